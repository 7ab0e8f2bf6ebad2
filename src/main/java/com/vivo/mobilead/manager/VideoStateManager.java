/*
 * One shared instance holds a paused flag, which starts false and which isPaused reports.
 */
package com.vivo.mobilead.manager;

public class VideoStateManager {
    private static final VideoStateManager INSTANCE = new VideoStateManager();
    private boolean paused;

    public static VideoStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return paused;
    }
}
