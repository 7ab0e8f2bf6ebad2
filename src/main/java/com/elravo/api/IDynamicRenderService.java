/*
 * Starts the dynamic render module with a context and the SDK bridge it calls back into.
 */
package com.elravo.api;

import android.content.Context;

public interface IDynamicRenderService {
    void init(Context context, ISdkBridge bridge);
}
