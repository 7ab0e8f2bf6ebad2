package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.constant.ClickType;
import android.view.View;

import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickPosition;

/**
 * Receives the left and right button clicks of a two-button view, with the position and click
 * type behind each.
 */
public interface ButtonClickListener {
    void onLeftClick(View view, ClickPosition clickPosition, ClickType clickType);
    void onRightClick(View view, ClickPosition clickPosition, ClickType clickType);
}
