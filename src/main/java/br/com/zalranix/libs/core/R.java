package br.com.zalranix.libs.core;

public final class R {
    private R() {}
    public static final class animator {
        public static int check_mark_animation = 0x7f020000;
        private animator() {}
    }
    public static final class attr {
        private attr() {}
        public static int customLayout = 0x7f04017b;
        public static int text = 0x7f040487;
    }
    public static final class color {
        private color() {}
        public static int base_text_mormaii = 0x7f060026;
        public static int black = 0x7f06002b;
        public static int black_technos = 0x7f06002c;
        public static int condor_background = 0x7f060050;
        public static int condor_font_iconr = 0x7f060051;
        public static int condor_grey = 0x7f060052;
        public static int condor_primary = 0x7f060053;
        public static int condor_secondary = 0x7f060054;
        public static int condor_tertiary = 0x7f060055;
        public static int gray_technos = 0x7f0600a8;
        public static int green_mormaii = 0x7f0600aa;
        public static int green_technos = 0x7f0600ab;
        public static int green_touch_go = 0x7f0600ac;
        public static int mormaii_background = 0x7f060330;
        public static int mormaii_background2 = 0x7f060331;
        public static int mormaii_background3 = 0x7f060332;
        public static int red_mormaii = 0x7f06038a;
        public static int red_technos = 0x7f06038b;
        public static int red_touch_go = 0x7f06038c;
        public static int white = 0x7f0603b2;
        public static int yellow_mormaii = 0x7f0603b5;
        public static int yellow_technos = 0x7f0603b6;
        public static int yellow_touch_go = 0x7f0603b7;
    }
    public static final class drawable {
        private drawable() {}
        public static int animated_check_mark = 0x7f080079;
        public static int check_mark = 0x7f080085;
        public static int connect_max_location_pin = 0x7f08009b;
        public static int end_marker_condor = 0x7f0800a5;
        public static int end_marker_mormaii = 0x7f0800a6;
        public static int end_marker_technos = 0x7f0800a7;
        public static int end_marker_touch = 0x7f0800a8;
        public static int favicon_mormaii = 0x7f0800a9;
        public static int favicon_technos = 0x7f0800aa;
        public static int favicon_touch = 0x7f0800ab;
        public static int find_phone_condor = 0x7f0800ac;
        public static int find_phone_grand_list = 0x7f0800ad;
        public static int find_phone_mormaii_background1 = 0x7f0800ae;
        public static int find_phone_mormaii_background2 = 0x7f0800af;
        public static int find_phone_overlay_permission = 0x7f0800b0;
        public static int find_phone_technos_max = 0x7f0800b1;
        public static int find_phone_technos_max_bamboo = 0x7f0800b2;
        public static int find_phone_technos_max_call = 0x7f0800b3;
        public static int find_phone_technos_max_flamengo = 0x7f0800b4;
        public static int find_phone_technos_max_pro = 0x7f0800b5;
        public static int fit_gps_location_pin = 0x7f0800b8;
        public static int fit_sport_location_pin = 0x7f0800b9;
        public static int force_location_pin = 0x7f0800ba;
        public static int forward_arrow_condor = 0x7f0800bb;
        public static int forward_arrow_mormaii = 0x7f0800bc;
        public static int forward_arrow_technos = 0x7f0800bd;
        public static int init_marker_condor = 0x7f0800d7;
        public static int init_marker_mormaii = 0x7f0800d8;
        public static int init_marker_technos = 0x7f0800d9;
        public static int init_marker_touch = 0x7f0800da;
        public static int km_pin_background_ms = 0x7f0800db;
        public static int km_pin_background_tc = 0x7f0800dc;
        public static int life_gps_location_pin = 0x7f0800dd;
        public static int life_location_pin = 0x7f0800de;
        public static int life_plus_location_pin = 0x7f0800df;
        public static int life_ultra_location_pin = 0x7f0800e0;
        public static int life_ultra_redondo_location_pin = 0x7f0800e1;
        public static int max_bamboo_location_pin = 0x7f0800f7;
        public static int max_flamengo_location_pin = 0x7f0800f8;
        public static int max_pro_location_pin = 0x7f0800f9;
        public static int maxx_call_location_pin = 0x7f0800fa;
        public static int mormaii_camera_icon = 0x7f0800fb;
        public static int reebok_location_pin = 0x7f08016b;
        public static int shape_button = 0x7f08016f;
        public static int shape_button_technos = 0x7f080170;
        public static int shape_rounded_condor = 0x7f080171;
        public static int shape_rounded_mormaii = 0x7f080172;
        public static int shape_rounded_technos = 0x7f080173;
        public static int smart1_location_pin = 0x7f080174;
        public static int sports_call_location_pin = 0x7f080176;
        public static int sports_flamengo_location_pin = 0x7f080177;
        public static int sports_location_pin = 0x7f080178;
        public static int technos_camera_icon = 0x7f080475;
        public static int ultra_gps_location_pin = 0x7f080479;
        public static int user_pointer_condor = 0x7f08047a;
        public static int user_pointer_mormaii = 0x7f08047b;
        public static int user_pointer_technos = 0x7f08047c;
        public static int user_pointer_touch = 0x7f08047d;
    }
    public static final class font {
        private font() {}
        public static int gotham_bold = 0x7f090000;
        public static int gotham_book = 0x7f090001;
    }
    public static final class id {
        private id() {}
        public static int background = 0x7f0a006d;
        public static int check_mark = 0x7f0a008a;
        public static int custom_marker_view = 0x7f0a00a5;
        public static int disableFindPhoneBtn = 0x7f0a00b7;
        public static int disableFindPhoneLayout = 0x7f0a00b8;
        public static int headerTitle = 0x7f0a0102;
        public static int icon = 0x7f0a010b;
        public static int iconConstraint = 0x7f0a010c;
        public static int iconImage = 0x7f0a010d;
        public static int imageView2 = 0x7f0a0114;
        public static int infoText = 0x7f0a0119;
        public static int km_text_view = 0x7f0a0121;
        public static int textView = 0x7f0a0218;
        public static int title = 0x7f0a0223;
    }
    public static final class layout {
        private layout() {}
        public static int activity_find_phone_condor = 0x7f0d001c;
        public static int activity_find_phone_mormaii = 0x7f0d001d;
        public static int activity_find_phone_technos = 0x7f0d001e;
        public static int km_pin_mormaii_layout = 0x7f0d0039;
        public static int km_pin_technos_layout = 0x7f0d003a;
        public static int swipe_button_condor = 0x7f0d0086;
        public static int swipe_button_mormaii = 0x7f0d0087;
        public static int swipe_button_technos = 0x7f0d0088;
    }
    public static final class raw {
        private raw() {}
        public static int custom1 = 0x7f110001;
        public static int custom2 = 0x7f110002;
        public static int custom_max_call = 0x7f110003;
        public static int custom_max_pro = 0x7f110004;
    }
    public static final class string {
        private string() {}
        public static int db_name = 0x7f12007e;
        public static int find_phone_btn_text = 0x7f1200a5;
        public static int find_phone_screen_header = 0x7f1200a6;
        public static int find_phone_screen_info_text = 0x7f1200a7;
        public static int find_phone_screen_title = 0x7f1200a8;
        public static int find_phone_screen_title_technos = 0x7f1200a9;
        public static int technos_db_name = 0x7f120147;
    }
    public static final class styleable {
        private styleable() {}
        public static int[] SwipeButton = { 0x7f04017b, 0x7f040487 };
        public static int SwipeButton_customLayout = 0;
        public static int SwipeButton_text = 1;
    }
    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f150000;
    }
}
