package com.meltezo.base.sdk;

public final class R {

    private R() {}

    public static final class id {

        public static int unique_ad_container = 2131298832;
        public static int unique_iv_close = 2131298833;

        private id() {}
    }
}
