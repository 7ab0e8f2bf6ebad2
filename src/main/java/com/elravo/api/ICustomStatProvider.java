package com.elravo.api;

import java.util.Map;

/** The host's own stat channel. */
public interface ICustomStatProvider {
    /**
     * tags travel with event through the host's own channel.
     */
    void stat(String event, Map<String, String> tags);
}
