/*
 * Custom view that hands measuring, drawing and touch handling to a ComplianceViewInterface
 * delegate made once in the constructor by the overridable createDelegate. onMeasure lets the
 * delegate measure first and then adopts the sizes it reports. onDraw draws the view's own
 * background through super, then the delegate on top. onTouchEvent always feeds the event to the
 * delegate, and the standard View handling runs only if the delegate does not claim it.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativeview.FixedTextView;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;

/**
 * Host view of the compliance texts: drawing, measuring and touches go to its FixedTextView.
 */
public class FixedText extends View {
    public float size;
    public int color;
    protected final ComplianceViewInterface delegate;

    public FixedText(Context context) {
        this(context, null);
    }

    public FixedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned in the constructor, so every later callback sees a non-null delegate.
        delegate = createDelegate(context);
    }

    protected ComplianceViewInterface createDelegate(Context context) {
        return new FixedTextView(this, context);
    }

    /**
     * Requires the delegate to be a FixedTextView; the cast throws ClassCastException for any
     * other type.
     */
    public void setText(CharSequence text) {
        ((FixedTextView) delegate).setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The two delegate values are passed straight to setMeasuredDimension, so after
        // delegate.onMeasure they must hold the final pixel width and height.
        setMeasuredDimension(delegate.getWidthMeasureSpec(), delegate.getHeightMeasureSpec());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        delegate.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        delegate.onTouchEvent(event);
        // The result of delegate.onTouchEvent is ignored; super.onTouchEvent runs only when
        // onTouchEventFixedText returns false.
        return delegate.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }

    public abstract static class CustomClickableSpan extends ClickableSpan {
    }
}
