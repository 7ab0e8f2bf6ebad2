package com.meltezo.base.sdk.ad.model;

/**
 * The app an ad downloads: its name, package and the hit index it is reported under.
 */
public class ApkEntity extends BaseEntity {
    public String appName;
    public String packageName;
    /**
     * Kept as text, not as a number.
     */
    public String hitIndex;
}
