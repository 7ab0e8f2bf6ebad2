/*
 * Declares the calls a compliance text view exposes, covering drawing, measuring, touch handling,
 * ellipsizing, and reading or setting its text, colour and size, so one can be driven through this
 * contract alone.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ComplianceViewInterface {
    void draw(Canvas canvas);

    CharSequence ellipsize(CharSequence text, float width);

    int getHeightMeasureSpec();

    String getText();

    int getTextColor();

    float getTextSize();

    int getWidthMeasureSpec();

    void onDraw(Canvas canvas, String text);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onTouchEvent(MotionEvent event);

    boolean onTouchEventFixedText(MotionEvent event);

    void setTextColorRaw(int color);

    void setTextSize(float sp);

    void setTextSizeRaw(float sp);
}
