package com.elravo.sdk.business.splash.strategy;

import java.util.List;

/** Look of the splash bottom banner, as the server sends it. Sizes are in dp unless noted. */
public class AdBannerStrategy {
    public Border border;
    public List<Icon> icons;
    public List<Content> contents;

    /** The rounded box; leftSpace/rightSpace are on a 375-unit screen width. */
    public static class Border {
        public String bgColor;
        public String sideColor;
        public float cornerRadius;
        /**
         * Scaled to the device width. For example, leftSpace 15 on a 1080 px screen is 15 * 1080 /
         * 375 = 43.2 px.
         */
        public float leftSpace;
        public float rightSpace;
        public int height;
        /**
         * These values add to the clickable area beyond the visible box.
         */
        public int clickWidthExtend;
        public int clickHeightExtend;
        public Animation animation;
    }

    /** posStyle: 0 left, 1 centre, 2 right; imageStyle: 0 plain, 1 round. */
    public static class Icon {
        public int width;
        public int height;
        public int posStyle;
        public int imageStyle;
        public float leftSpace;
        public float rightSpace;
        public String imageUrl;
    }

    /** One text line; font is the text size in sp. */
    public static class Content {
        public String title;
        public String color;
        public int font;
        public int textAlignment;
        public float leftSpace;
        public float rightSpace;
    }

    /** style "color", "alpha" or "scale"; props like "#rrggbb", "0.5", "200*40"; isRepeat 0 = forever; time in s. */
    public static class Animation {
        public String style;
        public String propFrom;
        public String propTo;
        public float isRepeat;
        public float time;
    }
}
