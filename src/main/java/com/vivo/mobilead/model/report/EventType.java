package com.vivo.mobilead.model.report;

public class EventType {
    public static int CLICK;
    public static int SHOW;
}
