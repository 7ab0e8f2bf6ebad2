/*
 * Mutable data holders for a single payload or a code-plus-message result, with an enum that maps
 * outcome names to integer codes.
 */
package com.velvidex.b.base.js.call

class JsEntity {
    data class CommonEntity(
        var base64Str: Any
    )

    data class ActionResultEntity(
        var code: Int? = 0,
        var message: String,
        var action: String
    )

    data class ResultEntity(
        var message: String,
        var code: Int? = 0
    )

    /**
     * FAILED has the value 0, the same value that both result classes use as their default code.
     */
    enum class RetCode(val value: Int) {
        SUCCESS(1),
        UNKNOWN(2),
        FAILED(0),
        ERROR(-1),
    }
}
