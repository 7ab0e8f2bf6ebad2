package com.vivo.mobilead.track;

public class TrackScheduler {
    private static final TrackScheduler INSTANCE = new TrackScheduler();

    public static TrackScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
