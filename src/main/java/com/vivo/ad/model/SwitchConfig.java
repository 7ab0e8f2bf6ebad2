package com.vivo.ad.model;

public class SwitchConfig {
    private int flags;

    public int getFlags() {
        return flags;
    }
}
