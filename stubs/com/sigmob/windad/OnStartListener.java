// Stand-in for the Sigmob ad SDK start listener (com.sigmob.windad.OnStartListener).
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
