package com.elravo.sdk.render.component.bean;

import android.text.TextUtils;

/** Text template of a component, with a {time} placeholder. */
public class TextComponentDetail {
    public String text;

    public String getText(String defaultTemplate) {
        // Null and empty text both fall back to the default template.
        return TextUtils.isEmpty(text) ? defaultTemplate : text;
    }
}
