package com.vivo.mobilead;

public final class R {
    public static final class id {
        public static final int vivo_ad_user_click_long_key = 538120228;
    }
}
