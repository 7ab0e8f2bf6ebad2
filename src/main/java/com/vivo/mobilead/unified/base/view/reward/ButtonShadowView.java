/*
 * Draws a translucent black rounded rectangle, blurred by a third of the corner radius and inset
 * by that same amount from the view's edges, as a shadow under a button.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A soft shadow strip drawn under a rounded button.
 */
public class ButtonShadowView extends View {

    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ButtonShadowView(Context context, float radius) {
        super(context);
        this.radius = radius;
        // A software layer makes the blur mask filter take effect even when the window is hardware
        // accelerated.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(0x33000000);
        paint.setMaskFilter(new BlurMaskFilter(radius / 3, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the blur radius keeps the blurred edge inside the view; for example, radius
        // 12 gives a 4 px inset and a 4 px blur.
        float inset = radius / 3;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
