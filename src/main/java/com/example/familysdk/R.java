package com.example.familysdk;

public final class R {
    public static final class attr {
        public static final int sl_cornerRadius = 2130771987;
        public static final int sl_dx = 2130771990;
        public static final int sl_dy = 2130771991;
        public static final int sl_shadowColor = 2130771989;
        public static final int sl_shadowRadius = 2130771988;
    }
    public static final class color {
        public static final int default_fill_color = 2131361793;
        public static final int default_shadow_color = 2131361792;
        public static final int shadow = 2131361794;
    }
    public static final class dimen {
        public static final int default_corner_radius = 2131165191;
        public static final int default_shadow_radius = 2131165192;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837562;
        public static final int sdk_button_bg_blue = 2130837613;
        public static final int sdk_button_bg_blue_gray = 2130837614;
        public static final int sdk_message_button_selector = 2130837615;
        public static final int sdk_message_dialog_bg_white = 2130837616;
        public static final int sdk_mprogress_rectangle_shap = 2130837617;
    }
    public static final class id {
        public static final int sdk_message_btnCancel = 2131099831;
        public static final int sdk_message_btnConfirm = 2131099830;
        public static final int sdk_message_msg = 2131099829;
        public static final int sdk_mprogress_msg = 2131099832;
    }
    public static final class layout {
        public static final int activity_main = 2130903043;
        public static final int sdk_message_dialog_layout = 2130903092;
        public static final int sdk_mprogress_dialog_layout = 2130903093;
    }
    public static final class array {
        public static final int DELETE_HISTORY_VIDEO = 2131427342;
        public static final int GET_IPC_PICTURE = 2131427338;
        public static final int GET_IPC_PREVIEW = 2131427337;
        public static final int GET_LAST_TIME_PICTURE = 2131427339;
        public static final int HALF_DUPLEX_TALK = 2131427343;
        public static final int QUERY_DEVICES_STATUS = 2131427334;
        public static final int QUERY_HISTORY_VIDEO_LIST = 2131427336;
        public static final int QUERY_LIVE_URL = 2131427335;
        public static final int QUERY_MUSIC_LIST = 2131427340;
        public static final int QUERY_P2P_INFO = 2131427331;
        public static final int QUERY_RELATED_DEVICES = 2131427333;
        public static final int QUERY_SERVER_INFO = 2131427332;
        public static final int QUERY_VIDEO_DOWNLOAD_URL = 2131427341;
        public static final int USER_LOGIN = 2131427329;
        public static final int USER_LOGOUT = 2131427330;
        public static final int USER_REGISTER = 2131427328;
    }
    public static final class raw {
        public static final int add_shchedule = 2131034112;
        public static final int all_shchedule = 2131034113;
        public static final int iooutputport = 2131034115;
        public static final int iooutputport_blue = 2131034116;
        public static final int iooutputportlist = 2131034117;
        public static final int schedule_list = 2131034119;
        public static final int videoinputchannel = 2131034120;
        public static final int videoinputchannellist = 2131034121;
    }
    public static final class string {
        public static final int BASE_SERVER_URL = 2131230729;
        public static final int app_name = 2131230726;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int sdk_MyDialog = 2131296258;
    }
    public static final class styleable {
        public static final int[] ShadowLayout = new int[]{2130771987,2130771988,2130771989,2130771990,2130771991};
        public static final int ShadowLayout_sl_cornerRadius  = 0;
        public static final int ShadowLayout_sl_dx            = 3;
        public static final int ShadowLayout_sl_dy            = 4;
        public static final int ShadowLayout_sl_shadowColor   = 2;
        public static final int ShadowLayout_sl_shadowRadius  = 1;
    }
}
