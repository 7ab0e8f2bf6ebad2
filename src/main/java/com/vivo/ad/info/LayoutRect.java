package com.vivo.ad.info;

/**
 * A rectangle of a template in dp; -1 for width or height means no limit.
 */
public class LayoutRect {
    private final float left;
    private final float top;
    private final float width;
    private final float height;

    /**
     * Nothing is checked, so -1 passes through; readers must test width and height for -1 before
     * using them as sizes.
     */
    public LayoutRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }
}
