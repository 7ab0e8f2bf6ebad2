/*
 * Custom view whose measuring, size changes, drawing, background colour and touches all go to a
 * ComplianceButtonView built in the constructor. onMeasure takes the sizes the delegate reports,
 * and onSizeChanged passes the new size on after the View has stored it. A touch always reaches
 * the delegate first, and the standard View handling runs only when the delegate does not claim
 * the event.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativeview.ComplianceButtonView;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;

/**
 * Host view of the native ad's action button; its ComplianceButtonView draws and measures it.
 */
public class NativeAdButton extends View {
    private final ComplianceButtonInterface delegate;

    public NativeAdButton(Context context) {
        this(context, null);
    }

    public NativeAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new ComplianceButtonView(this, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(delegate.getWidthMeasureSpec(), delegate.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super, so the view's own width and height are already updated when the
        // delegate receives them.
        delegate.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        delegate.draw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Super is not called, so the View's own background stays unchanged and only the delegate
        // gets the colour.
        delegate.setBackgroundColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        delegate.onTouchEvent(event);
        // The event is consumed when onTouchEventFixedText returns true; otherwise the default
        // View handling decides.
        return delegate.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }
}
