package com.elravo.api.scheme;

/** The caller's part in opening schemes: it may open one itself, and hears each result. */
public interface SchemeCallback {
    /**
     * Only these two values count as handled; 0 or any other value passes.
     */
    int CALLER_HANDLE_RESULT_SUCCESS = 1;
    int CALLER_HANDLE_RESULT_FAILED = 2;

    /** CALLER_HANDLE_RESULT_SUCCESS or _FAILED when the caller handled it, anything else to pass. */
    int preHandleScheme(int type, String uri);

    /** resultCode 0 opened, 2 failed. */
    void onProcess(int type, String uri, int resultCode);
}
