/*
 * Decodes GIF bytes into an android.graphics.Movie and draws it at the top-left corner of the
 * drawable's bounds. setData has to come first, and start records the time base and asks for a
 * draw. Each draw picks the frame from the time elapsed since start and, while running is set,
 * asks for the next draw, so frames advance only while the view keeps drawing.
 */
package com.vivo.ad.widget.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Plays GIF bytes frame by frame while started.
 */
public class GifDrawable extends Drawable {
    private Movie movie;
    private boolean running;
    private long startTime;

    public void setData(byte[] data) {
        // A null array throws here; bytes Movie cannot decode leave movie null, so nothing draws
        // and both intrinsic sizes are -1.
        movie = Movie.decodeByteArray(data, 0, data.length);
    }

    public void start() {
        running = true;
        // Resetting the time base on every start makes playback begin again at the first frame.
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        if (duration > 0) {
            // Elapsed time wraps at the movie length so playback loops: with a 1000 ms movie and
            // 2500 ms since start, the frame at 500 ms is shown; a zero duration leaves the time
            // unset.
            movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
        }
        movie.draw(canvas, getBounds().left, getBounds().top);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie == null ? -1 : movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie == null ? -1 : movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
