package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;

/**
 * What kind of ad an AdData is and which parts of it are shown.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static boolean hasAppInfo(AdData adData) {
        return adData != null && adData.getAppInfo() != null;
    }

    /** An app ad names its developer and version, as app stores must show. */
    public static boolean hasPrivacyInfo(AdData adData) {
        // Both the developer and the version name must be non-empty.
        return hasAppInfo(adData) && !TextUtils.isEmpty(adData.getAppInfo().getDeveloper())
                && !TextUtils.isEmpty(adData.getAppInfo().getVersionName());
    }

    /** An ad that installs an app: it carries the app's package. */
    public static boolean isAppAd(AdData adData) {
        // App info without a package name is not an app ad.
        return hasAppInfo(adData) && !TextUtils.isEmpty(adData.getAppInfo().getPackageName());
    }

    /** Exposure is reported for an ad that came with a token. */
    public static boolean isExposeEnabled(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getToken());
    }

    /** An ad of this SDK's own source, i.e. with no third-party source tag. */
    public static boolean isSelfAd(AdData adData) {
        // A null ad is not a self ad. An empty tag counts the same as none.
        return adData != null && TextUtils.isEmpty(adData.getSourceTag());
    }

    public static boolean needShowAdTag(AdData adData) {
        // Either a mark text or a logo url is enough to show the tag.
        return adData != null && (!TextUtils.isEmpty(adData.getAdMarkText()) || !TextUtils.isEmpty(adData.getAdLogoUrl()));
    }

    public static boolean shouldShowAppInfo(AdData adData) {
        return isAppAd(adData);
    }
}
