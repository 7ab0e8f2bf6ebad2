package com.vivo.mobilead.util.text;

public class ShadowTextSpan {
    private boolean bold;
    private int textColor;

    public ShadowTextSpan setBold(boolean value) {
        this.bold = value; return this;
    }

    public Object setShadowLayer(int value, int value1, int value2, int value3) {
        return null;
    }

    public ShadowTextSpan setTextColor(int value) {
        this.textColor = value; return this;
    }
}
