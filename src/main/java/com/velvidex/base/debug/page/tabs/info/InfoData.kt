/*
 * One row of key and value text; InfoAdapter does not read type.
 */
package com.velvidex.base.debug.page.tabs.info

data class InfoData(val key: String, val value: String, val type: Int)
