package com.vivo.ad.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Plain frame base for flat card widgets.
 */
public class FlatWidgetView extends FrameLayout {
    /**
     * There is no AttributeSet constructor, so it cannot be inflated from XML.
     */
    public FlatWidgetView(Context context) {
        super(context);
    }
}
