package com.vivo.mobilead.model.report;

public final class EventType {
    public static final int SHOW = 1;
    public static final int CLICK = 2;

    private EventType() {
    }
}
