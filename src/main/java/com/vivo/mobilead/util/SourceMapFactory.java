package com.vivo.mobilead.util;

import java.util.HashMap;

/**
 * The media sources a loader can report, by source id; empty until sources are added.
 */
public final class SourceMapFactory {
    private SourceMapFactory() {
    }

    /**
     * Each call returns a new empty map that the caller owns.
     */
    public static HashMap<Integer, String> create() {
        return new HashMap<>();
    }
}
