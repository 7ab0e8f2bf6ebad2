package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.unified.base.rewardview.component.click.ClickPosition;

/**
 * Receives click and exposure events for a view, with the position and click type behind each.
 */
public interface ButtonClickListener {
    void onClick(View view, ClickPosition clickPosition, ConfigUrls.ClickType clickType);
    void onExpose(View view, ClickPosition clickPosition, ConfigUrls.ClickType clickType);
}
