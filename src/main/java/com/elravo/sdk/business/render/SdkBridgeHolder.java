package com.elravo.sdk.business.render;

import com.elravo.api.ISdkBridge;

/** The SDK bridge handed to the render module. */
public final class SdkBridgeHolder {
    /**
     * Null until DynamicRenderService.init sets it; every reader checks for that.
     */
    private static ISdkBridge bridge;

    private SdkBridgeHolder() {
    }

    public static ISdkBridge getBridge() {
        return bridge;
    }

    public static void setBridge(ISdkBridge sdkBridge) {
        bridge = sdkBridge;
    }
}
