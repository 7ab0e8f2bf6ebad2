/*
 * Keeps the single debug delegator the SDK consults, falling back to a built-in one that reports
 * debugging off and sets no price.
 */
package com.elravo.api;

import com.elravo.api.delegate.ISdkDebugDelegator;

/**
 * Holds the debug module once attached; until then a delegator with debugging off.
 */
public final class SdkDebugEnvoy {
    private static final ISdkDebugDelegator OFF = new ISdkDebugDelegator() {
        @Override
        public boolean isDebugEnable() {
            return false;
        }

        @Override
        public boolean isWinAdnSetPrice(int adnId) {
            return false;
        }

        @Override
        public void init(com.elravo.remote.ShellAdContext context) {
        }
    };
    /**
     * Volatile so an attach on one thread is seen by readers on others; never null, since
     * attachDebugger swaps null for OFF.
     */
    private static volatile ISdkDebugDelegator delegator = OFF;

    private SdkDebugEnvoy() {
    }

    public static ISdkDebugDelegator getInstance() {
        return delegator;
    }

    public static void attachDebugger(ISdkDebugDelegator debugger) {
        delegator = debugger == null ? OFF : debugger;
    }
}
