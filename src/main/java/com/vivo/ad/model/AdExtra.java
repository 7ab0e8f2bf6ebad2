package com.vivo.ad.model;

import org.json.JSONObject;

public class AdExtra {
    private boolean cardClickable;
    private Boolean closeVisible;
    private boolean enabled;

    /** Whether the ad says if its close button shows at all. */
    public boolean hasCloseSetting() {
        return closeVisible != null;
    }

    public boolean isCardClickable() {
        return cardClickable;
    }

    public boolean isCloseVisible() {
        // A missing setting counts as not visible.
        return Boolean.TRUE.equals(closeVisible);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The ad's extra settings with its texts and reward count (an AdExtraText, which every card's reader takes). */
    public static AdExtra fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdExtraText extra = new AdExtraText();
        AdExtra base = extra;
        base.cardClickable = json.optBoolean("cardClickable");
        // Present key gives true or false; a missing key gives null, so hasCloseSetting and
        // isCloseVisible both return false.
        base.closeVisible = json.has("closeVisible") ? json.optBoolean("closeVisible") : null;
        base.enabled = json.optBoolean("enabled");
        extra.setText(json.optString("text"));
        extra.setRewardText(json.optString("rewardText"));
        // The count comes from the rewardCount key.
        extra.setCount(json.optInt("rewardCount"));
        return extra;
    }
}
