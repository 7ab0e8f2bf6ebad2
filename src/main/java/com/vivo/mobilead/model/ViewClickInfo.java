/*
 * recordEvent fills the down half on ACTION_DOWN and the up half on ACTION_UP; it ignores other
 * actions and null. copy takes a snapshot of all six fields, so a later gesture does not change a
 * saved one.
 */
package com.vivo.mobilead.model;

import android.view.MotionEvent;

/**
 * Where and when the last gesture on a view went down and up (raw screen coordinates).
 */
public class ViewClickInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public long downTime;
    public long upTime;

    public void recordEvent(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            // Times come from the wall clock, not from the event's own timestamp. A down with no
            // following up leaves the previous up values in place.
            downTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
            upTime = System.currentTimeMillis();
        }
    }

    public ViewClickInfo copy() {
        ViewClickInfo info = new ViewClickInfo();
        info.downX = downX;
        info.downY = downY;
        info.upX = upX;
        info.upY = upY;
        info.downTime = downTime;
        info.upTime = upTime;
        return info;
    }
}
