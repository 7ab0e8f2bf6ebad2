package com.vivo.mobilead.config.constant;

public class AdTypes {
    /**
     * Non-final and never assigned here, so it is null until code sets it.
     */
    public static String REWARD_VIDEO;
}
