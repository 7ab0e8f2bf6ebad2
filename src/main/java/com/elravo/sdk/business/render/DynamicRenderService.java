package com.elravo.sdk.business.render;

import android.content.Context;

import com.elravo.api.IDynamicRenderService;
import com.elravo.api.ISdkBridge;

/** The render module: keeps the app context and the SDK bridge for the templates. */
public class DynamicRenderService implements IDynamicRenderService {
    /**
     * Stays null until init runs; RenderResource.getDrawable depends on it being set.
     */
    private static Context context;

    @Override
    public void init(Context ctx, ISdkBridge bridge) {
        // Keeps the application context, so the static field does not hold on to an Activity.
        context = ctx.getApplicationContext();
        SdkBridgeHolder.setBridge(bridge);
    }

    public static Context getContext() {
        return context;
    }
}
