/*
 * A callback with no data, used where only completion matters.
 */
package com.velvidex.base.library.callback

interface MCallBackProcess {
    fun onProcessComplete()
}
