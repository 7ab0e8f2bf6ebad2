/*
 * Receives a url with its image bytes and the cached file for them.
 */
package com.vivo.mobilead.util.loader.file.callback;

import java.io.File;

public interface ImageLoadCallback {
    void onLoaded(String url, byte[] bytes, File imageFile);
}
