package com.vivo.mobilead.model;

/**
 * One touch on an ad: where it started and ended, whether it was a tap, and when.
 */
public class TouchInfo {
    /**
     * All coordinates are 0 until set. Start and end are set separately, so one may still hold an
     * earlier touch.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean touched;
    public long time;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touched, long time) {
        this.touched = touched;
        this.time = time;
    }
}
