/*
 * Holds a failure's code and message, which setters may replace later, with the request id, token
 * and show priority fixed at construction, plus an optional sub code and sub message.
 */
package com.vivo.ad.model;

/**
 * An ad load or show failure: the SDK code and message, with the request it belongs to.
 */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private final String requestId;
    private final String token;
    private final int showPriority;
    private String aDID;
    private int subCode;
    private String subMsg;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        // Delegates with a null show priority, which the full constructor turns into 0.
        this(errorCode, errorMsg, requestId, token, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, Integer showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        // Unboxing is guarded, so passing null gives 0 rather than an exception.
        this.showPriority = showPriority == null ? 0 : showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public int getShowPriority() {
        return showPriority;
    }

    public String getADID() {
        return aDID;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    @Override
    public String toString() {
        // Only the code and message appear; request id, token and sub fields are left out, so a
        // line built from this alone cannot be tied to a request.
        return "AdError{" + errorCode + ", " + errorMsg + "}";
    }
}
