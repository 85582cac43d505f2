package com.example.lyyserverdemo;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034302;
        public static final int purple_500 = 2131034303;
        public static final int purple_700 = 2131034304;
        public static final int teal_200 = 2131034318;
        public static final int teal_700 = 2131034319;
        public static final int white = 2131034324;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dialog_bg = 2131165284;
        public static final int ic_chevron_left = 2131165285;
        public static final int ic_launcher_background = 2131165288;
        public static final int ic_play_arrow = 2131165293;
        public static final int ic_stop = 2131165294;
        public static final int icons8_cat_96px_1 = 2131165295;
        public static final int icons8_shutdown_96px_4 = 2131165296;
        public static final int launch_bg = 2131165297;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancelTv = 2131230810;
        public static final int confirmTv = 2131230831;
        public static final int contentTv = 2131230836;
        public static final int exit = 2131230879;
        public static final int start = 2131231071;
        public static final int stop = 2131231077;
        public static final int titleTv = 2131231118;
        public static final int toolbar = 2131231121;
        public static final int webView = 2131231144;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int lyy_dialog_layout = 2131427373;

        private layout() {
        }
    }

    public static final class menu {
        public static final int index_toolbar = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689499;
        public static final int exit = 2131689509;
        public static final int start_service = 2131689577;
        public static final int stop_service = 2131689579;

        private string() {
        }
    }

    public static final class style {
        public static final int LYY_DIALOG = 2131755240;
        public static final int Theme_LyyServerDemo = 2131755426;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_config = 2131886080;

        private xml() {
        }
    }
}
