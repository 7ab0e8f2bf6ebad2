/*
 * Draws a white, optionally rounded rectangle with a soft drop shadow behind its children, inset
 * by padding that leaves room for the shadow. The setters update the shared Paint's shadow layer,
 * and the radius and offset setters also recompute that padding before invalidating. Each frame,
 * onDraw fills contentRect, the area inside the padding, and dispatchDraw then reuses that rect to
 * clip children to the same rounded corners.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    /**
     * One Paint serves as both the card fill and the software layer paint; its shadow layer must
     * be reset whenever radius, offset or color change.
     */
    private Paint shadowPaint;
    private float cornerRadius = 0;
    private float shadowRadius = 20f;
    private float shadowDx = 0f;
    private float shadowDy = 0f;
    private int shadowColor = Color.parseColor("#33000000");

    private RectF contentRect;
    private Path clipPath;

    public ShadowLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Without this a FrameLayout skips onDraw, and neither the card nor its shadow would be
        // drawn.
        setWillNotDraw(false);
        // Children are not clipped to the padding box; clipping to the card shape comes from
        // dispatchDraw instead.
        setClipToPadding(false);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // 核心：启用软件层以确保阴影渲染，同时在 dispatchDraw 中处理圆角裁剪
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);


        contentRect = new RectF();
        clipPath = new Path();

        updatePadding();
    }

    private void updatePadding() {
        // Adds a fixed 4px margin beyond the shadow's reach.
        int p = 4;

        // 计算阴影向四周延伸的额度
        int paddingLeft   = (int) (shadowRadius + Math.abs(Math.min(0, shadowDx)) + p);
        int paddingTop    = (int) (shadowRadius + Math.abs(Math.min(0, shadowDy)) + p);
        int paddingRight  = (int) (shadowRadius + Math.max(0, shadowDx) + p);
        int paddingBottom = (int) (shadowRadius + Math.max(0, shadowDy) + p);

        // 为阴影留出绘制空间
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    // 单独提供一个方法，允许外部精准调整阴影偏移
    public void setShadowOffset(float dx, float dy) {
        this.shadowDx = dx;
        this.shadowDy = dy;
        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        updatePadding();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // contentRect here is the one onDraw filled earlier in the same pass, since View draws its
        // own content before dispatching to children.
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);

            // Saving and restoring to this count keeps the clip from affecting anything drawn
            // after the children.
            int count = canvas.save();

            canvas.clipPath(clipPath);

            super.dispatchDraw(canvas);

            canvas.restoreToCount(count);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        contentRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());

        if (cornerRadius > 0) {
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(contentRect, shadowPaint);
        }
    }

    /**
     * Corner radius plays no part in the padding, so only a redraw is needed.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();

    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }
}
