package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Vertical bar docked at the side of an end card.
 */
public class SideBarView extends LinearLayout {
    public SideBarView(Context context) {
        super(context);
        // Children stack top to bottom; a plain LinearLayout would lay them out in a row.
        setOrientation(VERTICAL);
    }
}
