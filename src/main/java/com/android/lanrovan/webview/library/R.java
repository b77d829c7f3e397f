package com.android.lanrovan.webview.library;

public final class R {

    public static final class array {
        private array() {}

        public static final int carrier = 0x7f03000a;
    }
    public static final class attr {
        private attr() {}

        public static final int tool_bar_background = 0x7f0403ea;
    }
    public static final class dimen {
        private dimen() {}

        public static final int webv_sdk_default_txtSize15 = 0x7f070510;
    }
    public static final class drawable {
        private drawable() {}

        public static final int webv_sdk_ic_disconnected = 0x7f08044c;
        public static final int webv_sdk_loading1 = 0x7f08044d;
        public static final int webv_sdk_loading10 = 0x7f08044e;
        public static final int webv_sdk_loading11 = 0x7f08044f;
        public static final int webv_sdk_loading12 = 0x7f080450;
        public static final int webv_sdk_loading2 = 0x7f080451;
        public static final int webv_sdk_loading3 = 0x7f080452;
        public static final int webv_sdk_loading4 = 0x7f080453;
        public static final int webv_sdk_loading5 = 0x7f080454;
        public static final int webv_sdk_loading6 = 0x7f080455;
        public static final int webv_sdk_loading7 = 0x7f080456;
        public static final int webv_sdk_loading8 = 0x7f080457;
        public static final int webv_sdk_loading9 = 0x7f080458;
        public static final int webv_sdk_loding_dialog_radius = 0x7f080459;
        public static final int webv_sdk_progress_round = 0x7f08045a;
    }
    public static final class id {
        private id() {}

        public static final int cancel = 0x7f090098;
        public static final int content = 0x7f0900d1;
        public static final int enter = 0x7f090117;
        public static final int webv_ivWaitAnim = 0x7f09063b;
        public static final int webv_tvCircleValue = 0x7f090645;
        public static final int wv_load_dialog_not_full = 0x7f090661;
        public static final int wv_load_error = 0x7f090662;
    }
    public static final class layout {
        private layout() {}

        public static final int layout_set_debug_url = 0x7f0c0130;
        public static final int webv_loading = 0x7f0c01f5;
        public static final int webv_webview_error = 0x7f0c01fc;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f100063;
        public static final int webv_sdk_default_loading = 0x7f1003e9;
        public static final int webv_txtNetworkErrorRefresh = 0x7f1003f1;
    }
    public static final class style {
        private style() {}

        public static final int LanrovanBlueTheme = 0x7f1101b0;
        public static final int LanrovanDefaultTheme = 0x7f1101b1;
        public static final int LanrovanWhiteTheme = 0x7f1101b2;
    }
    public static final class xml {
        private xml() {}

        public static final int planck_file_paths = 0x7f130006;
    }
}
