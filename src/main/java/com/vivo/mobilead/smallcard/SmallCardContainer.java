package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The card body that holds the header, material and info rows.
 */
public class SmallCardContainer extends RelativeLayout {

    /**
     * Code-only constructor; with no AttributeSet variant, this view cannot be inflated from XML.
     */
    public SmallCardContainer(Context context) {
        super(context);
    }
}
