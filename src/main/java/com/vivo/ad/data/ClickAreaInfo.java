package com.vivo.ad.data;

/**
 * Where on an ad a click landed: its area and sub-area, for the ad with the given id.
 */
public class ClickAreaInfo {
    private final String adId;
    /**
     * area and subArea are 0 until set. adId is fixed at construction.
     */
    private int area;
    private int subArea;

    public ClickAreaInfo(String adId) {
        this.adId = adId;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getArea() {
        return area;
    }

    public void setSubArea(int subArea) {
        this.subArea = subArea;
    }
}
