package com.velvidex.b.core.ad;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int render_bg = 2131166402;
        public static int render_btn_bg = 2131166403;
        public static int render_close = 2131166404;
        public static int render_red_envelope = 2131166405;
        public static int render_tips_bg = 2131166406;
    }

    public static final class id {
        private id() {
        }

        public static int content_box = 2131296728;
        public static int render_btn = 2131298412;
        public static int render_cl = 2131298413;
        public static int render_close = 2131298414;
        public static int render_container = 2131298415;
        public static int render_content = 2131298416;
        public static int render_content_box = 2131298417;
        public static int render_icon = 2131298418;
        public static int render_ll = 2131298419;
        public static int render_loading = 2131298420;
        public static int render_red_e = 2131298421;
        public static int render_tips = 2131298422;
        public static int render_title = 2131298423;
        public static int tips_bg = 2131298666;
    }

    public static final class layout {
        private layout() {
        }

        public static int dialog_custom_layout = 2131493061;
    }

    public static final class string {
        private string() {
        }

        public static int more_red_e = 2131886448;
        public static int render_download = 2131886659;
        public static int render_install = 2131886660;
        public static int render_open = 2131886661;
        public static int render_tips = 2131886662;
    }
}
