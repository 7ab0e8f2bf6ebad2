package com.vivo.mobilead.unified.base.card.widget;

import com.vivo.mobilead.model.constant.ClickType;

/**
 * Events of an interactive reward web page.
 */
public interface WebCallback {
    /** One second of interaction has passed. */
    void onProgressTick();

    void onPageFinished(String url);

    void onLoadError();

    /**
     * RewardWebView sends interactType 1, abort false and ClickType.CLICK for a tap on the page.
     */
    void onClick(int interactType, boolean abort, ClickType clickType);
}
