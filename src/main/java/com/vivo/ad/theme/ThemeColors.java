package com.vivo.ad.theme;

import android.graphics.Color;

public class ThemeColors
{
    public static final int defaultColor;
    public static final int disabledColor;
    public static final int pressedColor;
    
    public static int parseColor(final String s) {
        return Color.parseColor(s);
    }
    
    static {
        parseColor("");
        defaultColor = parseColor("");
        pressedColor = parseColor("");
        disabledColor = parseColor("");
    }
}
