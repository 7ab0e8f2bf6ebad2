/*
 * Holds one small card's ad object, view and type, with exposure and click counts and flags that
 * callers set and read; nothing in this class changes them by itself. release() destroys the ad
 * and drops the view reference, but keeps the ad reference, type and counters.
 */
package com.vivo.mobilead.smallcard;

public class SmallCardHolder {

    private int type;
    private SmallCardAd smallCard;
    private SmallCardView adView;

    private int exposureCount = 0;
    private int clickCount = 0;

    private boolean exposed = false;
    private boolean clicked = false;

    public SmallCardHolder(int type, SmallCardAd smallCard) {
        this.type = type;
        this.smallCard = smallCard;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSmallCard(SmallCardAd smallCard) {
        this.smallCard = smallCard;
    }

    public void setAdView(SmallCardView adView) {
        this.adView = adView;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public SmallCardAd getSmallCard() {
        return smallCard;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public SmallCardView getAdView() {
        return adView;
    }

    public int getClickCount() {
        return clickCount;
    }

    public boolean isExposed() {
        return exposed;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * The ad reference is kept after destroy, so getSmallCard() still returns it; only the view is
     * cleared.
     */
    public void release() {
        if (smallCard != null) {
            smallCard.destroy();
        }
        this.adView = null;
    }
}
