package cn.mividor.platform.module;

public final class R {
    public static final class color {
        public static final int adapter_transparent=0x7f060000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int adapter_button_bg=0x7f020000;
        public static final int adapter_dialog_bg=0x7f020001;
        public static final int adapter_title_bg=0x7f020002;
        public static final int ic_launcher=0x7f020004;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0068;
        public static final int btn_ok=0x7f0a0016;
        public static final int tv_dialog_content=0x7f0a0015;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int adapter_dialog_layout=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070007;
        public static final int app_name=0x7f070005;
        public static final int btn_ok=0x7f070000;
        public static final int dialog_content_first=0x7f070002;
        public static final int dialog_content_second=0x7f070003;
        public static final int dialog_content_start=0x7f070004;
        public static final int dialog_title=0x7f070001;
        public static final int hello=0x7f070006;
        public static final int hello_world=0x7f070008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050001;
        public static final int AppTheme=0x7f050002;
        public static final int adapter_dialog_white=0x7f050000;
    }
}
