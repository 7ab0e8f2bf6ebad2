/*
 * Frame layout that reports each layout pass to one optional listener, passing on the changed flag
 * and bounds it received. The listener runs after super.onLayout, so children are already
 * positioned when it is called.
 */
package com.elravo.sdk.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HCLayoutWatchFrameLayout extends FrameLayout {
    public OnLayoutListener layoutListener;

    public HCLayoutWatchFrameLayout(Context context) {
        super(context);
    }

    public HCLayoutWatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HCLayoutWatchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(changed, left, top, right, bottom);
        }
    }

    /**
     * A new listener replaces the old one; null stops the callbacks.
     */
    public void setOnLayoutListener(final OnLayoutListener listener) {
        layoutListener = listener;
    }

    public interface OnLayoutListener {
        void onLayoutChanged(boolean changed, int left, int top, int right, int bottom);
    }
}
