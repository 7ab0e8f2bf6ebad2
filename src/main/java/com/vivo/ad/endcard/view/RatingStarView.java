/*
 * Draws five stars in a row. Each star is a base-colour shape overlaid with a fill colour clipped
 * to its share of the rating. The size comes from setStarSize and the optional left padding,
 * setRating clamps the value and redraws, and onDraw rebuilds one star path per slot.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Five stars filled in proportion to a 0..5 rating.
 */
public class RatingStarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public RatingStarView(Context context) {
        super(context);
    }

    private int starWidth = 10, starHeight = 10;

    /** Each star's size in px (10 x 10 unless set); the view is five stars wide. */
    public void setStarSize(int width, int height) {
        starWidth = width;
        starHeight = height;
        requestLayout();
    }

    /** Without the margin the first star starts at the left edge; with it, a quarter star in. */
    public void setFirstNoMargin(boolean noMargin) {
        // The padding uses starWidth at call time, so call setStarSize first; a width of 40 gives
        // 10 px.
        setPadding(noMargin ? 0 : starWidth / 4, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is ignored while starWidth is positive: the width is the padding plus
        // five stars, and the height is one star.
        if (starWidth > 0) {
            setMeasuredDimension(getPaddingLeft() + starWidth * 5, starHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(5f, rating));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(getPaddingLeft(), 0);
        // Each slot is a square: the smaller of one fifth of the unpadded width and the full
        // height.
        float size = Math.min((getWidth() - getPaddingLeft()) / 5f, getHeight());
        for (int i = 0; i < 5; i++) {
            // A rating of 3.5 gives fills of 1, 1, 1, 0.5 and 0 for stars 0 to 4.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            buildStar(i * size, size);
            paint.setColor(0xFFE0E0E0);
            canvas.drawPath(star, paint);
            if (fill > 0f) {
                canvas.save();
                // Clipping to the left part of the slot shows the fill colour over the filled
                // fraction only.
                canvas.clipRect(i * size, 0, i * size + size * fill, size);
                paint.setColor(0xFFFDAB19);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2f, cy = size / 2f, outer = size / 2f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points sit 36 degrees apart, starting straight up; even points are the tips, and
            // odd points are the notches at 0.4 of the outer radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float px = (float) (cx + r * Math.cos(angle)), py = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
    }
}
