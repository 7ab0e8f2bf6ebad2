package com.elravo.sdk.service;

/** Ad services the SDK core asks for. */
public interface AdServiceProvider {
    /**
     * The default provider returns one shared controller, so its counts span instances.
     */
    FrequencyController getFrequencyController();

    void filterByAudit();

    void filterByTemplate();

    float getFps();

    float getDeviceMaxRefreshRate();

    float getCpuRate();
}
