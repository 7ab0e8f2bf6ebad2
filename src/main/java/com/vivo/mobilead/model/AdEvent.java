/*
 * Groups ad event state codes; State.LOADED is the code 1.
 */
package com.vivo.mobilead.model;

public class AdEvent {
    public static final class State {
        public static final int LOADED = 1;
    }
}
