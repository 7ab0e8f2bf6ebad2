package com.elravo.api.delegate;

import android.graphics.Bitmap;

/** Told when a network image has been decoded, on the main thread. */
public abstract class SimpleImageDecodeListener {
    /**
     * url tells which image has finished when one listener serves several requests.
     */
    public abstract void onImageDecoded(String url, boolean success, Bitmap bitmap);
}
