package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * The action button of an interactive reward page.
 */
public class ActionButton extends TextView {

    /**
     * Adds nothing to TextView; the page that creates it does the styling.
     */
    public ActionButton(Context context) {
        super(context);
    }
}
