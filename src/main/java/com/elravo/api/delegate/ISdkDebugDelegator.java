package com.elravo.api.delegate;

import com.elravo.remote.ShellAdContext;

public interface ISdkDebugDelegator {
    boolean isDebugEnable();

    /** Whether the winning ad of this ADN gets the debug price. */
    boolean isWinAdnSetPrice(int adnId);

    /**
     * Receives the shell context; SdkDebugEnvoy's default implementation ignores it.
     */
    void init(ShellAdContext context);
}
