package com.elravo.apm.model;

/**
 * A timed step of an ad request.
 */
public class CtType {
    public static final CtType fetchHttpSsp = new CtType("fetchHttpSsp");
    public static final CtType fetchHttpSspRespParse = new CtType("fetchHttpSspRespParse");

    /**
     * Serves as the key in CtMonitor, so end() must be given this exact string.
     */
    public final String type;

    public CtType(String type) {
        this.type = type;
    }
}
