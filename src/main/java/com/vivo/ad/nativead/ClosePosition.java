/*
 * Lists four corner positions: left or right, top or bottom.
 */
package com.vivo.ad.nativead;

public enum ClosePosition {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
