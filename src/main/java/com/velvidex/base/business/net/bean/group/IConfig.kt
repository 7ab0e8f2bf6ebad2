/*
 * Turns a group-specific config into the shared CommonConfig that the app reads.
 */
package com.velvidex.base.business.net.bean.group

interface IConfig {
    fun convert2CommonConfig(): CommonConfig
}
