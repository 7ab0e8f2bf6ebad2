package com.elravo.sdk.business.download;

/** Outcome of one download for the stats: result 1 = done, 0 = failed. */
public class DownloadStatsInfo {
    public String url;
    public String name;
    public String errorMessage;
    /**
     * Only 1 and 0 are defined as results.
     */
    public int result;
    public int errorCode;
    public long duration;
}
