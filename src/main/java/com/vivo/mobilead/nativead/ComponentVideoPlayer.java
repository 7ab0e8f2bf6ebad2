package com.vivo.mobilead.nativead;

import org.json.JSONObject;

/**
 * A native video player that also shows an action button.
 */
public interface ComponentVideoPlayer {
    /**
     * Describes the player's action button. The implementation defines the JSON keys.
     */
    JSONObject getButtonComponentInfo();
}
