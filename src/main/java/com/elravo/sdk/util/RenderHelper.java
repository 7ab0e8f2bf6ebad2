package com.elravo.sdk.util;

import android.content.Context;
import android.view.View;

import com.elravo.sdk.render.data.NoahRenderBean;

/** Helpers of the render components. */
public final class RenderHelper {
    private RenderHelper() {
    }

    /** The card root takes clicks only when the config says so; without a config it does. */
    public static void bindClickConfig(Context context, View root, NoahRenderBean.ClickConfigDTO config) {
        // Any value other than 1 makes the root not clickable.
        root.setClickable(config == null || config.root_clickable == 1);
    }

    /** Puts the seconds in for {time}; quote marks of the template are dropped. */
    public static CharSequence formatTime(String template, int seconds) {
        // Quotes are removed after the substitution. Example: template "'{time}'s" with 5 gives
        // "5s".
        return template.replace("{time}", String.valueOf(seconds)).replace("'", "");
    }
}
