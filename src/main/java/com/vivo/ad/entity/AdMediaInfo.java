/*
 * Holds an ad's media type as an int, read through a single getter.
 */
package com.vivo.ad.entity;

public class AdMediaInfo {
    private int mediaType;

    public int getMediaType() {
        return mediaType;
    }
}
