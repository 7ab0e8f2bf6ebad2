package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.ad.widget.BasicClickView;

/**
 * Compliance row of a large express card; clicks are reported like any BasicClickView.
 */
public class ExpressActionLayout extends BasicClickView {
    /**
     * Adds nothing to BasicClickView. The type alone marks the compliance row.
     */
    public ExpressActionLayout(Context context) {
        super(context);
    }
}
