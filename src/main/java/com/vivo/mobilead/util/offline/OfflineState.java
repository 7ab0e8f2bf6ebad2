/*
 * Empty class whose instances serve as the events given to offline-state listeners.
 */
package com.vivo.mobilead.util.offline;

public class OfflineState {
}
