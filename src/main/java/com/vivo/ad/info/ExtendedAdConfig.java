package com.vivo.ad.info;

/**
 * Template config whose touch layout replaces the click layout for slides.
 */
public class ExtendedAdConfig extends AdConfig2 {
    /**
     * Stored as passed, with no null check; the click layout is still returned unchanged by
     * getClickLayout.
     */
    private final LayoutRect touchLayout;

    public ExtendedAdConfig(int templateId, LayoutRect mainLayout, LayoutRect clickLayout, boolean slideView, boolean clickAreaLimited, LayoutRect touchLayout) {
        super(templateId, mainLayout, clickLayout, slideView, clickAreaLimited);
        this.touchLayout = touchLayout;
    }

    public LayoutRect getTouchLayout() {
        return touchLayout;
    }
}
