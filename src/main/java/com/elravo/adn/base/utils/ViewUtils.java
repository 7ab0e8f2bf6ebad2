package com.elravo.adn.base.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** View helpers; the dp conversions answer whole pixels. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * All three names delegate to DisplayUtils.dip2px, so they round identically and can be used
     * interchangeably.
     */
    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    /** A one-line text of font sp in color; textAlignment only ranks the lines for the caller. */
    public static TextView createTextView(Context context, int font, int color, String text, int textAlignment) {
        TextView textView = new TextView(context);
        // font is read as sp, so the text follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
        textView.setTextColor(color);
        textView.setText(text);
        textView.setSingleLine(true);
        // With no horizontal gravity, the text is vertically centred and starts at the leading
        // edge.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /** Null-safe: a view that was not found is skipped. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
