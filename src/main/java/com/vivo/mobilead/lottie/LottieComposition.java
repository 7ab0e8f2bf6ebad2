package com.vivo.mobilead.lottie;

import org.json.JSONObject;

/**
 * A parsed animation: its frame range, frame rate and size from the Lottie JSON.
 */
public class LottieComposition {
    private final JSONObject json;

    LottieComposition(JSONObject json) {
        this.json = json;
    }

    public float getStartFrame() {
        return (float) json.optDouble("ip", 0);
    }

    public float getEndFrame() {
        return (float) json.optDouble("op", 0);
    }

    public float getFrameRate() {
        return (float) json.optDouble("fr", 30);
    }

    /**
     * Length of one pass in milliseconds.
     */
    public long getDuration() {
        float rate = getFrameRate();
        return rate <= 0 ? 0 : (long) ((getEndFrame() - getStartFrame()) / rate * 1000);
    }

    public int getWidth() {
        return json.optInt("w");
    }

    public int getHeight() {
        return json.optInt("h");
    }
}
