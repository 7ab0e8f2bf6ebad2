/*
 * Holds a single boolean flag exposed through isNoTopPadding.
 */
package com.vivo.ad.model;

public class AdConfig2 {
    private boolean noTopPadding;

    public boolean isNoTopPadding() {
        return noTopPadding;
    }
}
