package com.elravo.api;

import android.view.View;

import com.elravo.common.INativeAssets;

/** What a render request carries: the ad's assets and the host's request and render wishes. */
public class SdkRenderRequestInfo {
    /**
     * Every field is public and starts null; the renderer reads only what the host has set.
     */
    public String slotKey;
    public RequestInfo adRequestInfo;
    public INativeAssets assets;
    public AdRenderParam renderParam;
    public View replaceCtaView;
}
