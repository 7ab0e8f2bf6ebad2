/*
 * Holds the player type enum, whose single value is EXO.
 */
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {
    public enum PlayerType {
        EXO
    }
}
