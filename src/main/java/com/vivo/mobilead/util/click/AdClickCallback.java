/*
 * Receives click events for an ad. Implementing onEvent is optional, since the default does
 * nothing.
 */
package com.vivo.mobilead.util.click;

public interface AdClickCallback {
    default void onEvent(ClickEvent type) {
    }
}
