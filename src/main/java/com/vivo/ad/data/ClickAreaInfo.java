package com.vivo.ad.data;

public class ClickAreaInfo {
    private Object area;
    private Object subArea;

    public ClickAreaInfo(String text) {
    }

    public void setArea(Object value) {
        this.area = value;
    }

    public void setSubArea(Object value) {
        this.subArea = value;
    }
}
