package com.elravo.common;

import android.util.SparseArray;

/**
 * An int-keyed bag of values; get returns the very object that was put.
 */
public class Params {
    private final SparseArray<Object> values = new SparseArray<>();

    public static Params create() {
        return new Params();
    }

    public synchronized Params put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public synchronized Object get(int key) {
        return values.get(key);
    }

    public synchronized Object get(int key, Object fallback) {
        // indexOfKey tells a stored null apart from a missing key: after put(k, null), get(k, x)
        // returns null, not x.
        return values.indexOfKey(key) >= 0 ? values.get(key) : fallback;
    }
}
