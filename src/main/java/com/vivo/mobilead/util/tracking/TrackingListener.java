package com.vivo.mobilead.util.tracking;

public interface TrackingListener {
    default void onTrack(TrackingEvent event) {
    }
}
