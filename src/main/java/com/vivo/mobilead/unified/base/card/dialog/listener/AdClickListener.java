package com.vivo.mobilead.unified.base.card.dialog.listener;

import android.view.View;

import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickPosition;

/**
 * Receives a click in an ad dialog with the dialog's area code (503 install button, 504 action
 * text, 505 icon or panel).
 */
public interface AdClickListener {
    /**
     * area is one of the dialog's area codes, and clickPosition holds the points of the tap.
     */
    void onClick(View view, int area, ClickPosition clickPosition, ClickType clickType);
}
