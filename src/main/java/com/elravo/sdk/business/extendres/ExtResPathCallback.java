/*
 * Receives the resource's final path once its download has been verified.
 */
package com.elravo.sdk.business.extendres;

public interface ExtResPathCallback {

    void onPathReady(String path);
}
