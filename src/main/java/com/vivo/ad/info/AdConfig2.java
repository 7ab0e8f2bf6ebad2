package com.vivo.ad.info;

/**
 * Template and interaction config of an ad: the template id (which decides the slide direction),
 * the main and click layouts in template dp (-1 = no limit), and whether a slide hint view exists
 * or clicks are limited to the click layout.
 */
public class AdConfig2 {
    /**
     * Ids outside both slide sets have no direction, and no id is in both sets, so at most one of
     * isSlideUp and isSlideRight is true.
     */
    private final int templateId;
    private final LayoutRect mainLayout;
    private final LayoutRect clickLayout;
    private final boolean slideView;
    private final boolean clickAreaLimited;

    public AdConfig2(int templateId, LayoutRect mainLayout, LayoutRect clickLayout, boolean slideView, boolean clickAreaLimited) {
        this.templateId = templateId;
        this.mainLayout = mainLayout;
        this.clickLayout = clickLayout;
        this.slideView = slideView;
        this.clickAreaLimited = clickAreaLimited;
    }

    public LayoutRect getClickLayout() {
        return clickLayout;
    }

    public LayoutRect getMainLayout() {
        return mainLayout;
    }

    public int getTemplateId() {
        return templateId;
    }

    public boolean hasSlideView() {
        return slideView;
    }

    public boolean isClickAreaLimited() {
        return clickAreaLimited;
    }

    /**
     * Templates 1, 12, 15 and 19 are slid up.
     */
    public boolean isSlideUp() {
        return templateId == 1 || templateId == 12 || templateId == 15 || templateId == 19;
    }

    /**
     * Templates 2, 13, 16 and 20 are slid right.
     */
    public boolean isSlideRight() {
        return templateId == 2 || templateId == 13 || templateId == 16 || templateId == 20;
    }

    /**
     * Slide type 0 means the ad takes no slides.
     */
    public static boolean isSlideTypeEnabled(int slideType) {
        // A negative type counts as disabled too, not only 0.
        return slideType > 0;
    }

    /**
     * Slides with a direction must also keep to the angle threshold.
     */
    public boolean needCheckAngle(int templateId) {
        // A different id gives false even when this config's own template has a direction, so
        // callers must pass the id the slide came from.
        return templateId == this.templateId && (isSlideUp() || isSlideRight());
    }
}
