package com.welmelio;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772013;
        public static final int adSizes = 2130772014;
        public static final int adUnitId = 2130772015;
        public static final int cameraBearing = 2130772076;
        public static final int cameraTargetLat = 2130772077;
        public static final int cameraTargetLng = 2130772078;
        public static final int cameraTilt = 2130772079;
        public static final int cameraZoom = 2130772080;
        public static final int mapType = 2130772075;
        public static final int uiCompass = 2130772082;
        public static final int uiRotateGestures = 2130772083;
        public static final int uiScrollGestures = 2130772084;
        public static final int uiTiltGestures = 2130772085;
        public static final int uiZoomControls = 2130772086;
        public static final int uiZoomGestures = 2130772087;
        public static final int useViewLifecycle = 2130772088;
        public static final int zOrderOnTop = 2130772089;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131427362;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_disabled_dark = 2130837813;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837814;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837815;
        public static final int common_signin_btn_icon_disabled_light = 2130837816;
        public static final int common_signin_btn_icon_focus_dark = 2130837817;
        public static final int common_signin_btn_icon_focus_light = 2130837818;
        public static final int common_signin_btn_icon_normal_dark = 2130837819;
        public static final int common_signin_btn_icon_normal_light = 2130837820;
        public static final int common_signin_btn_icon_pressed_dark = 2130837821;
        public static final int common_signin_btn_icon_pressed_light = 2130837822;
        public static final int common_signin_btn_text_disabled_dark = 2130837823;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837824;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837825;
        public static final int common_signin_btn_text_disabled_light = 2130837826;
        public static final int common_signin_btn_text_focus_dark = 2130837827;
        public static final int common_signin_btn_text_focus_light = 2130837828;
        public static final int common_signin_btn_text_normal_dark = 2130837829;
        public static final int common_signin_btn_text_normal_light = 2130837830;
        public static final int common_signin_btn_text_pressed_dark = 2130837831;
        public static final int common_signin_btn_text_pressed_light = 2130837832;
        public static final int ic_launcher = 2130837871;
    }

    public static final class id {
        public static final int hybrid = 2131492920;
        public static final int none = 2131492884;
        public static final int normal = 2131492880;
        public static final int satellite = 2131492921;
        public static final int terrain = 2131492922;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361801;
    }

    public static final class layout {
        public static final int activity_main = 2130903077;
    }

    public static final class string {
        public static final int app_name = 2131034469;
        public static final int common_google_play_services_enable_button = 2131034132;
        public static final int common_google_play_services_enable_text = 2131034133;
        public static final int common_google_play_services_enable_title = 2131034134;
        public static final int common_google_play_services_install_button = 2131034135;
        public static final int common_google_play_services_install_text_phone = 2131034136;
        public static final int common_google_play_services_install_text_tablet = 2131034137;
        public static final int common_google_play_services_install_title = 2131034138;
        public static final int common_google_play_services_invalid_account_text = 2131034139;
        public static final int common_google_play_services_invalid_account_title = 2131034140;
        public static final int common_google_play_services_network_error_text = 2131034141;
        public static final int common_google_play_services_network_error_title = 2131034142;
        public static final int common_google_play_services_unknown_issue = 2131034148;
        public static final int common_google_play_services_unsupported_text = 2131034149;
        public static final int common_google_play_services_unsupported_title = 2131034150;
        public static final int common_google_play_services_update_button = 2131034151;
        public static final int common_google_play_services_update_text = 2131034152;
        public static final int common_google_play_services_update_title = 2131034153;
        public static final int common_signin_button_text = 2131034158;
        public static final int common_signin_button_text_long = 2131034159;
        public static final int hello_world = 2131034486;
        public static final int menu_settings = 2131034321;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296389;
        public static final int AppTheme = 2131296390;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130772013, 2130772014, 2130772015};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = {2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
    }
}
