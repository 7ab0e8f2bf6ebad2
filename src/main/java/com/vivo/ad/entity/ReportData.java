/*
 * Holds the report's source type, set through a single setter.
 */
package com.vivo.ad.entity;

public class ReportData {
    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
