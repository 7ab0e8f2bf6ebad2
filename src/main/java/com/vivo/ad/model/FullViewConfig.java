/*
 * Parses the full view config object into a style number and template id.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class FullViewConfig {
    private Integer style;
    private String templateId;

    public Integer getStyle() {
        return style;
    }

    public String getTemplateId() {
        return templateId;
    }

    public static FullViewConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        FullViewConfig config = new FullViewConfig();
        // style is an Integer, yet fromJson always stores a value: 0 when the key is missing.
        config.style = json.optInt("style");
        config.templateId = json.optString("templateId");
        return config;
    }
}
