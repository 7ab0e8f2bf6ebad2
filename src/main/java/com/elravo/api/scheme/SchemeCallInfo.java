package com.elravo.api.scheme;

/** One scheme to open: type 10/20/40 deeplink, 30 intent scheme, 50 open by rule. */
public class SchemeCallInfo {
    /**
     * The fields are public and mutable, so a caller may rewrite type or uri.
     */
    public int type;
    public String uri;

    public SchemeCallInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }
}
