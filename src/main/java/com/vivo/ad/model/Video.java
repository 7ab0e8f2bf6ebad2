/*
 * Parses an ad's video object; getUrl and getVideoUrl both return the value read from the url key.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class Video {
    private int duration;
    private int maxDuration;
    private int validPlaySeconds;
    private String videoId;
    private String videoUrl;

    /**
     * Public and defaults to true when the preload key is missing.
     */
    public boolean preloadEnabled;
    public int getDuration() {
        return duration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getValidPlaySeconds() {
        return validPlaySeconds;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUrl() {
        return videoUrl;
    }

    public static Video fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Video video = new Video();
        video.videoId = json.optString("videoId");
        video.videoUrl = json.optString("url");
        video.duration = json.optInt("duration");
        // duration must be read first because maxDuration and validPlaySeconds fall back to it.
        // Example: duration 15 with neither key gives 15 for both.
        video.maxDuration = json.optInt("maxDuration", video.duration);
        video.validPlaySeconds = json.optInt("validPlaySeconds", video.duration);
        video.preloadEnabled = json.optBoolean("preload", true);
        return video;
    }
}
