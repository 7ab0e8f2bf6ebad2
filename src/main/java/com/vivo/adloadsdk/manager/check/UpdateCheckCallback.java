/*
 * Outcome of an update query: a plugin record, or a reason and type.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.PluginInfo;

public interface UpdateCheckCallback {
    void onSuccess(PluginInfo info);

    void onFailure(String reason, int type);
}
