package com.elravo.api.scheme;

/** Outcome of a scheme list: 0 with the item that opened, or 2 with none. */
public class SchemeInvokeResult {
    /**
     * Fixed once built; item is null when resultCode is 2.
     */
    public final int resultCode;
    public final SchemeCallInfo item;

    public SchemeInvokeResult(int resultCode, SchemeCallInfo item) {
        this.resultCode = resultCode;
        this.item = item;
    }
}
