package com.elravo.api.monitor;

/** Public face of the SDK monitor. */
public final class NoahMonitor {
    private NoahMonitor() {
    }

    /** Told whether a scheme launch really opened an app; the code is 0 ok, 1 no scheme, 2 failed. */
    public abstract static class ResultVerifyCallback {
        public abstract void onResult(int resultCode, int subCode, String failedMsg);

        /** Reports the launch result. */
        public void setSchemeCallResCode(int code) {
            // Only code 0 counts as success; any other code reports a fixed message with subCode
            // 0.
            onResult(code, 0, code == 0 ? null : "scheme call failed");
        }
    }
}
