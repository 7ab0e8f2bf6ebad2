/*
 * Offline-state listener whose default onStateChanged does nothing, so implementors override it to
 * react.
 */
package com.vivo.mobilead.util.offline;

public interface OfflineStateListener {
    default void onStateChanged(OfflineState adOfflineStateType) {
    }
}
