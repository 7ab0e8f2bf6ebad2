/*
 * An object holding a single string constant used as a storage key.
 */
package com.velvidex.b.base.clip

object ClipNotification {
    /**
     * 提现记录金额，逗号分隔
     */
    const val KEY_ALL_RECORD = "key_all_record"
}
