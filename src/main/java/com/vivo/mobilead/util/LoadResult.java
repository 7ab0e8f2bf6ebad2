/*
 * Holds one load outcome that is built by chaining its setters, each of which returns this. Inside
 * this class the fields are read back only by toString, which is how the outcome turns into text
 * when ReportUtil.reportLoadResult posts it.
 */
package com.vivo.mobilead.util;

/**
 * The outcome of one ad load as handed to a LoadResultListener.
 */
public class LoadResult {
    private int source;
    private boolean success;
    private String adId;
    private String token;
    private int showPriority;
    private String requestId;
    private int errorCode;
    private String errorMsg;

    /**
     * Setters can be called in any order. A field that is never set stays at its default value.
     */
    public LoadResult setSource(int source) {
        this.source = source;
        return this;
    }

    public LoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoadResult setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public LoadResult setToken(String token) {
        this.token = token;
        return this;
    }

    public LoadResult setShowPriority(int showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public LoadResult setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public LoadResult setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public LoadResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    @Override
    public String toString() {
        // For example, source 3 with success true and adId "a1", and nothing else set, gives
        // "source=3,success=true,adId=a1,token=null,showPriority=0,requestId=null,errorCode=0,errorMsg=null".
        return "source=" + source + ",success=" + success + ",adId=" + adId + ",token=" + token + ",showPriority=" + showPriority
                + ",requestId=" + requestId + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg;
    }
}
