package com.vivo.mobilead.model;

public class TouchInfo {
    public void setEndCoordinate(float value, float value1) {
    }

    public void setStartCoordinate(float value, float value1) {
    }

    public void setTouch(boolean value, long value1) {
    }
}
