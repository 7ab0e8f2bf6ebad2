package com.elravo.sdk.business.extendres;

import org.json.JSONObject;

/** One extended resource of the server config: {name, url, md5, update_time}. */
public class SdkExtendResConfig {
    public String name;
    public String url;
    public String md5;
    public long updateTime;

    public static SdkExtendResConfig fromJson(JSONObject json) {
        SdkExtendResConfig config = new SdkExtendResConfig();
        // Missing fields become "" or 0, so an entry without a name is stored under "".
        config.name = json.optString("name");
        config.url = json.optString("url");
        config.md5 = json.optString("md5");
        config.updateTime = json.optLong("update_time");
        return config;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("name", name).put("url", url).put("md5", md5).put("update_time", updateTime);
        } catch (Exception e) {
            // put throws only for non-finite numbers or null keys; an empty object is the
            // fallback.
            return new JSONObject();
        }
    }

    /** Same resource version: same name, url, md5 and update time. */
    public boolean sameAs(SdkExtendResConfig other) {
        // Both sides are serialized by the same toJson, so the fields come out in the same order
        // and the text can be compared directly.
        return other != null && toJson().toString().equals(other.toJson().toString());
    }
}
