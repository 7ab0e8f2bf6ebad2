package com.vivo.ad.info;

public class LayoutRect {
    private float height;
    private float left;
    private float top;
    private float width;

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
