package com.vivo.mobilead.bridge;

/**
 * What the ad SDK asks of its host: a chance to check for a plugin update on every ad load.
 */
public interface HostInterface {
    /**
     * Runs on every ad load, so it should return quickly.
     */
    void touchUpdatePlugin();
}
