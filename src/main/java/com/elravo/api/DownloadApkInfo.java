package com.elravo.api;

import java.util.List;

/** Facts of a downloadable app ad that the compliance rules require on screen. */
public class DownloadApkInfo {
    /**
     * Public fields with no defaults: any value the ad leaves unset is null.
     */
    public String appName;
    public String authorName;
    public String versionName;
    public String privacyAgreementUrl;
    public String permissionUrl;
    public String functionDescUrl;
    public List<String> permissionDescriptions;
}
