/*
 * Holds one int, type, exposed through getType.
 */
package com.vivo.ad.model;

public class LinkInfo {
    private int type;

    public int getType() {
        return type;
    }
}
