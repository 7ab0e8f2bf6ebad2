package com.elravo.api;

/** The host's size wishes for a rendered ad: 0 width/height and -1 margins mean unset. */
public class AdRenderParam {
    public int width;
    public int height;
    /**
     * Margins start at -1 so that 0 stays a valid, explicit margin.
     */
    public int leftMargin = -1;
    public int rightMargin = -1;
    /** Media height of vertical ads, in dp. */
    public int verticalAdMediaHeight;
}
