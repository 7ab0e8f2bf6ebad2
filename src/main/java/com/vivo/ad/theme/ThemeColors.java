/*
 * Holds default, pressed and disabled color ints, each resolved once through ColorUtils.parseColor
 * when the class loads. The static block also makes one extra call whose result is dropped.
 */
package com.vivo.ad.theme;

import com.vivo.mobilead.util.ColorUtils;

public class ThemeColors
{
    public static final int defaultColor;
    public static final int disabledColor;
    public static final int pressedColor;
    
    public static int parseColor(final String s) {
        return ColorUtils.parseColor(s);
    }
    
    static {
        parseColor("");
        defaultColor = parseColor("");
        pressedColor = parseColor("");
        disabledColor = parseColor("");
    }
}
