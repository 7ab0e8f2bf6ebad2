package com.elravo.common;

/** An ad image: url and pixel size. */
public class Image {
    private final String url;
    private final int width;
    private final int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    /** Aspect ratio width/height, or 0 when the height is unknown. */
    public double calucuteScale() {
        // A non-positive height gives 0 instead of dividing by zero; 1280x720 gives about 1.78.
        return height <= 0 ? 0 : (double) width / height;
    }
}
