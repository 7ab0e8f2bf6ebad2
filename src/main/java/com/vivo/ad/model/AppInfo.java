/*
 * Parses the appInfo JSON object into an app's display and install details. Several getter pairs
 * are aliases filled from one key: name feeds appName and title, packageName feeds appPackage, and
 * size feeds appSize.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AppInfo {
    private String appName;
    private String appPackage;
    private long appSize;
    private String deepLinkUrl;
    private String description;
    private String developer;
    private String downloadCount;
    private String iconUrl;
    private String name;
    private String packageName;
    private String quickAppPackage;
    private float score;
    private long size;
    private String title;
    private String versionName;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQuickAppPackage() {
        return quickAppPackage;
    }

    public float getScore() {
        return score;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns null for a null object; strings missing from the JSON read as empty strings.
     */
    public static AppInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.name = json.optString("name");
        // Example: name "Notes" makes getName, getAppName and getTitle all return "Notes".
        info.appName = info.name;
        info.title = info.name;
        info.packageName = json.optString("packageName");
        info.appPackage = info.packageName;
        info.versionName = json.optString("versionName");
        info.developer = json.optString("developer");
        info.iconUrl = json.optString("iconUrl");
        info.description = json.optString("description");
        // downloadCount is kept as text, so a numeric JSON value arrives as its string form.
        info.downloadCount = json.optString("downloadCount");
        // The double is narrowed to float; a missing or non-numeric score gives 0.
        info.score = (float) json.optDouble("score", 0);
        // optLong gives 0 when size is missing, so getSize and getAppSize both report 0 then.
        info.size = json.optLong("size");
        info.appSize = info.size;
        return info;
    }
}
