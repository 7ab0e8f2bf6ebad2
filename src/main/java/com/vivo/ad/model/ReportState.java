/*
 * Holds whether close was reported for one ad; starts false in each new instance.
 */
package com.vivo.ad.model;

public class ReportState {
    private boolean closeReported;

    public boolean isCloseReported() {
        return closeReported;
    }

    public void setCloseReported(boolean value) {
        this.closeReported = value;
    }
}
