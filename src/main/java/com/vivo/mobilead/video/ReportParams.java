/*
 * Values RewardVideoView passes to AdClickReporter.report on completion. Strings default to empty,
 * extraParam to null, reportType to 1.
 */
package com.vivo.mobilead.video;

public class ReportParams {
    public String extraParam;
    public String adId = "";
    public String token = "";
    public String traceId = "";
    public String sessionId = "";
    public int reportType = 1;
    public String pageName = "";
    public String actionName = "";
    public String extraInfo = "";
}
