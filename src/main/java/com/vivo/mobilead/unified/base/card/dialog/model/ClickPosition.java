package com.vivo.mobilead.unified.base.card.dialog.model;

/**
 * Where a dialog was tapped: raw screen point, point in the view, and the click area and jump url
 * of the view.
 */
public class ClickPosition {
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;
    public final int area;
    public final String url;

    /**
     * This form takes only the points. area defaults to 0 and url to an empty string, never null.
     */
    public ClickPosition(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, "");
    }

    public ClickPosition(int rawX, int rawY, int x, int y, int area, String url) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.url = url;
    }
}
