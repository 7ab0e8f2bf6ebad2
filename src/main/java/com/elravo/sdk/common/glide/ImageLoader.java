package com.elravo.sdk.common.glide;

/** Image loader of an ad (AdnProduct key 1025). */
public class ImageLoader {
}
