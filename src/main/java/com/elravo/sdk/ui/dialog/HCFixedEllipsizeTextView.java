package com.elravo.sdk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** Dialog title: one line at most two, cut with an ellipsis at the end. */
public class HCFixedEllipsizeTextView extends TextView {
    public HCFixedEllipsizeTextView(Context context) {
        this(context, null);
    }

    public HCFixedEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so these override any maxLines or ellipsize given in the XML attrs.
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
