package com.example.test2;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0021;
        public static final int activity_vertical_margin = 0x7f0a0022;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f0202cd;
    }
    public static final class id {
        public static final int bt_cancle = 0x7f070217;
        public static final int bt_continue = 0x7f070216;
        public static final int bt_delete = 0x7f070219;
        public static final int bt_pause = 0x7f070215;
        public static final int bt_start = 0x7f070214;
        public static final int bt_stop = 0x7f070218;
    }
    public static final class layout {
        public static final int activity_main_sound = 0x7f03003f;
    }
    public static final class string {
        public static final int action_settings = 0x7f080164;
        public static final int app_name = 0x7f080006;
        public static final int hello_world = 0x7f080173;
    }
}
