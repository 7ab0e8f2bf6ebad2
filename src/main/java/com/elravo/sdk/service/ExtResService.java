package com.elravo.sdk.service;

/** The extended-resource service, created by name by ServiceRegistry. */
public interface ExtResService {
    /**
     * Called each time BaseConfigModel loads extended resources, so it can run more than once.
     */
    void init();
}
