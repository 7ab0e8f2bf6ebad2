/*
 * Exposes a native ad's texts, images, live info and flags for a template to read, plus two
 * setters for cover and call-to-action animation styles.
 */
package com.elravo.common;

/** The assets of a native ad that a template renders. */
public interface INativeAssets {
    String getAdChineseName();

    int getAdnId();

    String getAssetId();

    Image getBusinessWidget();

    String getCallToAction();

    Image getCover();

    int getCreateType();

    String getDescription();

    Image getIcon();

    LiveInfo getLiveInfo();

    String getOriginCallToAction();

    String getSlotKey();

    String getTitle();

    boolean isAppAd();

    boolean openSdkSlideTouch();

    void setCoverAnimStyle(int style);

    void setCtaAnimStyle(int style);
}
