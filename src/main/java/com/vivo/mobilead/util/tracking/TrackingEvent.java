package com.vivo.mobilead.util.tracking;

public class TrackingEvent {
}
