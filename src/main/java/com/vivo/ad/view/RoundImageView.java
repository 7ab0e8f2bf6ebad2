/*
 * ImageView that decodes a bitmap from bytes or from a file and clips all its drawing to a rounded
 * rectangle with a fixed radius. The rounded outline is rebuilt from the current size on every
 * draw.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;

/**
 * An image with rounded corners of the given radius (pixels).
 */
public class RoundImageView extends ImageView {
    private final float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, int radius) {
        super(context);
        // The int radius is stored as a float in pixels and applied to both x and y of every
        // corner.
        this.radius = radius;
    }

    /** Shows image bytes; a file is read when there are no bytes. */
    public void loadImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            // Bytes win when both are given; the file is read only when data is null.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // A failed decode returns null and leaves the image already shown.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect fields are reused rather than allocated per draw; rebuilding them each
        // time picks up size changes.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw so the image is drawn inside it. For example,
        // radius 20 on a 200x100 view gives 20 px quarter-circle corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
