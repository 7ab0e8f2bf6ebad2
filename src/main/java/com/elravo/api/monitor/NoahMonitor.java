package com.elravo.api.monitor;

/** Public face of the SDK monitor. */
public final class NoahMonitor {
    private NoahMonitor() {
    }

    /** Told whether a scheme launch really opened an app; the code is 0 ok, 1 no scheme, 2 failed. */
    public abstract static class ResultVerifyCallback {
        private volatile int schemeCallResCode = -1;

        public abstract void onResult(int resultCode, int subCode, String failedMsg);

        /** Stores the launch result and reports it. */
        public void setSchemeCallResCode(int code) {
            schemeCallResCode = code;
            onResult(code, 0, code == 0 ? null : "scheme call failed");
        }

        public int getSchemeCallResCode() {
            return schemeCallResCode;
        }
    }
}
