/*
 * Callback told when a plugin install finishes, with a force flag.
 */
package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.PluginInfo;

public interface UpdateListener {
    void onComplete(PluginInfo info, boolean force);
}
