package com.elravo.sdk.service;

/** View info of a remote-rendered ad (AdnProduct key 1068). */
public class RemoteViewInfo {
    private final int type;

    public RemoteViewInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
