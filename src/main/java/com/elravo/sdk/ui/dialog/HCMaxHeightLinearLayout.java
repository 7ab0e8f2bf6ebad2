/*
 * Linear layout that can cap its measured height and set a fixed height through its layout params.
 * When maxHeight is positive, onMeasure passes the incoming specs through a MaxHeightMeasurer and
 * measures with the specs it returns; otherwise they go through unchanged. setMaxHeight and
 * setHeight ignore repeated values and call requestLayout to re-measure.
 */
package com.elravo.sdk.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HCMaxHeightLinearLayout extends LinearLayout {
    /**
     * -1, or any value of zero or below, disables the cap.
     */
    public int maxHeight = -1;
    public MaxHeightMeasurer measurer;

    public HCMaxHeightLinearLayout(final Context context) {
        super(context);
    }

    public HCMaxHeightLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HCMaxHeightLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = widthMeasureSpec;
        int heightSize = heightMeasureSpec;
        if (maxHeight > 0) {
            if (measurer == null) {
                // setMaxHeight drops the measurer, so a new one takes the current maxHeight.
                measurer = new MaxHeightMeasurer(maxHeight);
            }
            measurer.measure(widthMeasureSpec, heightMeasureSpec);

            widthSize = measurer.getWidthMeasureSpec();
            heightSize = measurer.getHeightMeasureSpec();
        }
        super.onMeasure(widthSize, heightSize);
    }

    public void setMaxHeight(final int maxHeight) {
        if (maxHeight != this.maxHeight) {
            this.maxHeight = maxHeight;
            measurer = null;
            requestLayout();
        }
    }

    /**
     * -1 until setHeight first stores a positive value.
     */
    public int height = -1;

    /**
     * Ignores zero and negative values and writes into the existing layout params, so those must
     * already be set, as they are once the view sits in a parent.
     */
    public void setHeight(final int height) {
        if (this.height != height && height > 0) {
            this.height = height;
            getLayoutParams().height = this.height;
            requestLayout();
        }
    }
}
