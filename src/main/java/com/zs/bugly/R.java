package com.zs.bugly;

public final class R
{
    private R() {}

    public static final class anim
    {
        public static final int antiaddiction_anim_loading = 2130771968;
        public static final int tds_common_anim_loading = 2130771971;
        public static final int tds_common_slide_sheet_land_slide_in = 2130771972;
        public static final int tds_common_slide_sheet_land_slide_out = 2130771973;
        public static final int tds_common_slide_sheet_port_slide_in = 2130771974;
        public static final int tds_common_slide_sheet_port_slide_out = 2130771975;
        public static final int tds_common_tap_toast_enter = 2130771976;
        public static final int tds_common_tap_toast_exit = 2130771977;
        public static final int ttos_moment_in_bottom = 2130771979;
        public static final int ttos_moment_out_bottom = 2130771980;

        private anim() {}
    }


    public static final class attr
    {
        public static final int place = 2130837504;
        public static final int showBottom = 2130837505;

        private attr() {}
    }


    public static final class color
    {
        public static final int antiaddictionui_color_15c5ce = 2130903040;
        public static final int antiaddictionui_color_222222 = 2130903041;
        public static final int antiaddictionui_color_888888 = 2130903042;
        public static final int antiaddictionui_color_bfbfbf = 2130903043;
        public static final int antiaddictionui_color_black_a30 = 2130903044;
        public static final int connect_dialog_bg = 2130903046;
        public static final int float_ball_bg_bottom = 2130903048;
        public static final int float_ball_bg_top = 2130903049;
        public static final int fun_button_bg_bottom = 2130903050;
        public static final int fun_button_bg_top = 2130903051;
        public static final int moment_browser_load_failed_message = 2130903055;
        public static final int moment_security_jump_alert_message = 2130903056;
        public static final int moment_security_jump_alert_title = 2130903057;
        public static final int share_button_bg_bottom = 2130903062;
        public static final int share_button_bg_top_end = 2130903063;
        public static final int share_button_bg_top_start = 2130903064;
        public static final int share_child_button_bottom = 2130903065;
        public static final int share_child_button_top = 2130903066;
        public static final int tapMomentBlack = 2130903067;
        public static final int ttos_moment_black = 2130903068;
        public static final int ttos_moment_font = 2130903069;
        public static final int ttos_moment_white = 2130903070;
        public static final int white = 2130903071;
        public static final int white66 = 2130903072;

        private color() {}
    }


    public static final class dimen
    {
        public static final int connect_dialog_bg_radius = 2130968576;
        public static final int float_ball_bg_height = 2130968577;
        public static final int float_ball_bg_radius = 2130968578;
        public static final int float_ball_bg_thickness = 2130968579;
        public static final int float_ball_bg_width = 2130968580;
        public static final int float_ball_bottom_padding = 2130968581;
        public static final int float_ball_container_height = 2130968582;
        public static final int float_ball_container_width = 2130968583;
        public static final int float_ball_normal_padding = 2130968584;
        public static final int fun_button_arrow_size = 2130968585;
        public static final int fun_button_bottom_radius = 2130968586;
        public static final int fun_button_bottom_split_size = 2130968587;
        public static final int fun_button_icon_size = 2130968588;
        public static final int fun_button_margin_start = 2130968589;
        public static final int fun_button_split_size = 2130968590;
        public static final int fun_container_button_bg_radius = 2130968591;
        public static final int fun_container_button_bg_thickness = 2130968592;
        public static final int fun_container_margin = 2130968593;
        public static final int share_child_button_radius = 2130968595;
        public static final int share_game_child_padding_size = 2130968596;
        public static final int share_game_icon_size = 2130968597;
        public static final int share_game_split_size = 2130968598;
        public static final int ttos_moment_fragment_browser_button_margin = 2130968599;
        public static final int user_container_copy_height = 2130968600;
        public static final int user_container_copy_width = 2130968601;
        public static final int user_container_margin = 2130968602;
        public static final int user_container_padding_end = 2130968603;
        public static final int user_container_padding_start = 2130968604;
        public static final int user_container_padding_vertical = 2130968605;
        public static final int user_info_copy_margin = 2130968606;
        public static final int user_info_margin = 2130968607;

        private dimen() {}
    }


    public static final class drawable
    {
        public static final int antiaddiction_loading = 2131034112;
        public static final int antiaddiction_loading_bg = 2131034113;
        public static final int antiaddictionui_alert_negative_gray_bg = 2131034114;
        public static final int antiaddictionui_alert_positive_bg = 2131034115;
        public static final int antiaddictionui_bg_white_radius_8dp = 2131034116;
        public static final int antiaddictionui_common_bg_toast = 2131034117;
        public static final int antiaddictionui_edit_cursor = 2131034118;
        public static final int antiaddictionui_shape_bg_edit_text_18dp = 2131034119;
        public static final int antiaddictionui_shape_bg_switch_account = 2131034120;
        public static final int antiaddictionui_shape_solid_black_bg_12dp = 2131034121;
        public static final int bg_dialog_connect = 2131034122;
        public static final int bg_float_ball = 2131034123;
        public static final int bg_fun_button = 2131034124;
        public static final int bg_loading = 2131034125;
        public static final int bg_share_button = 2131034126;
        public static final int bg_share_child_button = 2131034127;
        public static final int cancel = 2131034129;
        public static final int cancel_pressed = 2131034130;
        public static final int error_background = 2131034131;
        public static final int ic_refresh = 2131034132;
        public static final int ic_webview_close = 2131034133;
        public static final int icon_back = 2131034134;
        public static final int icon_close = 2131034135;
        public static final int icon_copy = 2131034136;
        public static final int icon_default_float_ball = 2131034137;
        public static final int icon_default_user_avatar = 2131034138;
        public static final int icon_default_user_bg = 2131034139;
        public static final int icon_fun_moment = 2131034140;
        public static final int icon_fun_reviews = 2131034141;
        public static final int icon_right_arrow = 2131034142;
        public static final int icon_triangle = 2131034143;
        public static final int logo_tap_certification_service = 2131034146;
        public static final int network_error = 2131034147;
        public static final int tds_common_alert_negative_gray_bg = 2131034148;
        public static final int tds_common_alert_positive_bg = 2131034149;
        public static final int tds_common_authorize_cancel = 2131034150;
        public static final int tds_common_authorize_cancel_pressed = 2131034151;
        public static final int tds_common_bg_gray_radius_8dp = 2131034152;
        public static final int tds_common_bg_loading = 2131034153;
        public static final int tds_common_bg_tap_toast = 2131034154;
        public static final int tds_common_bg_toast = 2131034155;
        public static final int tds_common_bg_white_radius_8dp = 2131034156;
        public static final int tds_common_btn_close = 2131034157;
        public static final int tds_common_ic_avatar_default = 2131034158;
        public static final int tds_common_ic_preloading_avatar = 2131034159;
        public static final int tds_common_ic_refresh = 2131034160;
        public static final int tds_common_loading_toast = 2131034161;
        public static final int tds_common_permission_alert_bg = 2131034162;
        public static final int tds_common_permission_close = 2131034163;
        public static final int tds_common_permission_negative_bg = 2131034164;
        public static final int tds_common_permission_positive_bg = 2131034165;
        public static final int tds_common_tap_toast_avatar = 2131034166;
        public static final int tds_common_webview_close = 2131034167;
        public static final int ttos_moment_action_sheet = 2131034168;
        public static final int ttos_moment_alert_bg = 2131034169;
        public static final int ttos_moment_alert_close = 2131034170;
        public static final int ttos_moment_alert_negative_bg = 2131034171;
        public static final int ttos_moment_alert_positive_bg = 2131034172;
        public static final int ttos_moment_back = 2131034173;
        public static final int ttos_moment_browser_back = 2131034174;
        public static final int ttos_moment_browser_close = 2131034175;
        public static final int ttos_moment_browser_network_error = 2131034176;
        public static final int ttos_moment_browser_reload = 2131034177;
        public static final int ttos_moment_close = 2131034178;
        public static final int ttos_moment_close_normal = 2131034179;
        public static final int ttos_moment_close_pressed = 2131034180;
        public static final int ttos_moment_download = 2131034181;
        public static final int ttos_moment_indicator_bg = 2131034182;
        public static final int ttos_moment_loading = 2131034183;
        public static final int ttos_moment_permission_close = 2131034184;
        public static final int ttos_moment_permission_top = 2131034185;
        public static final int ttos_moment_security_jump_alert_content_close = 2131034186;
        public static final int zs_activity_bg = 2131034189;
        public static final int zs_icon_left_2 = 2131034209;
        public static final int zs_loading_1 = 2131034229;
        public static final int zs_loading_2 = 2131034230;
        public static final int zs_loading_3 = 2131034231;
        public static final int zs_loading_4 = 2131034232;
        public static final int zs_loading_5 = 2131034233;
        public static final int zs_loading_6 = 2131034234;
        public static final int zs_loading_7 = 2131034235;
        public static final int zs_loading_8 = 2131034236;
        public static final int zs_loading_anim = 2131034237;
        public static final int zs_loading_security_anim = 2131034238;
        public static final int zs_round_black_bg = 2131034253;
        public static final int zs_security_loading_1 = 2131034260;
        public static final int zs_security_loading_10 = 2131034261;
        public static final int zs_security_loading_2 = 2131034262;
        public static final int zs_security_loading_3 = 2131034263;
        public static final int zs_security_loading_4 = 2131034264;
        public static final int zs_security_loading_5 = 2131034265;
        public static final int zs_security_loading_6 = 2131034266;
        public static final int zs_security_loading_7 = 2131034267;
        public static final int zs_security_loading_8 = 2131034268;
        public static final int zs_security_loading_9 = 2131034269;
        public static final int zs_simple_round_white_bg = 2131034270;

        private drawable() {}
    }


    public static final class id
    {
        public static final int back = 2131099653;
        public static final int bt_permission_cancel = 2131099658;
        public static final int bt_permission_ok = 2131099659;
        public static final int close = 2131099674;
        public static final int container = 2131099676;
        public static final int et_user_identification = 2131099689;
        public static final int et_user_real_name = 2131099690;
        public static final int fl_toast_loading = 2131099692;
        public static final int imageView = 2131099698;
        public static final int include_title_bar = 2131099700;
        public static final int iv_alert_close = 2131099701;
        public static final int iv_back = 2131099702;
        public static final int iv_close = 2131099704;
        public static final int iv_exit = 2131099706;
        public static final int iv_floatBall = 2131099710;
        public static final int iv_game_icon = 2131099712;
        public static final int iv_moment = 2131099714;
        public static final int iv_permission_close = 2131099716;
        public static final int iv_reviews = 2131099717;
        public static final int iv_tap_toast = 2131099718;
        public static final int iv_toast_loading = 2131099720;
        public static final int iv_user_avatar = 2131099721;
        public static final int iv_user_container_bg = 2131099722;
        public static final int ll_container = 2131099729;
        public static final int ll_detail_tips = 2131099730;
        public static final int ll_fun_container = 2131099731;
        public static final int ll_root = 2131099734;
        public static final int ll_share_container = 2131099735;
        public static final int ll_use_tap_real_name_tips = 2131099737;
        public static final int loadFailedLayout = 2131099741;
        public static final int loading = 2131099742;
        public static final int moment_container = 2131099746;
        public static final int moment_fg_container = 2131099747;
        public static final int preLoadingLinearLayout = 2131099755;
        public static final int progress = 2131099756;
        public static final int refreshAreaLinearLayout = 2131099758;
        public static final int refreshMessageTextView = 2131099759;
        public static final int reload = 2131099760;
        public static final int reloadIcon = 2131099761;
        public static final int reloadMessage = 2131099762;
        public static final int rl_moment_container = 2131099768;
        public static final int rl_permission_top = 2131099769;
        public static final int rl_reviews_container = 2131099771;
        public static final int rl_user_container = 2131099772;
        public static final int root = 2131099774;
        public static final int sdk_fg_container = 2131099775;
        public static final int taptap_sdk_container = 2131099784;
        public static final int tds_common_tag_unhandled_key_event_manager = 2131099785;
        public static final int tds_common_tag_unhandled_key_listeners = 2131099786;
        public static final int text = 2131099787;
        public static final int titleBar = 2131099790;
        public static final int tv_agree_use_button = 2131099793;
        public static final int tv_alert_button_container = 2131099794;
        public static final int tv_alert_container = 2131099795;
        public static final int tv_alert_content = 2131099796;
        public static final int tv_alert_negative = 2131099797;
        public static final int tv_alert_positive = 2131099798;
        public static final int tv_alert_title = 2131099799;
        public static final int tv_back_game = 2131099804;
        public static final int tv_bottom_cancel = 2131099806;
        public static final int tv_connect_share = 2131099809;
        public static final int tv_detail_information_tips = 2131099811;
        public static final int tv_disagree_use_button = 2131099813;
        public static final int tv_function_button = 2131099819;
        public static final int tv_game_name = 2131099821;
        public static final int tv_limit_tips = 2131099824;
        public static final int tv_moment = 2131099827;
        public static final int tv_negative = 2131099829;
        public static final int tv_permission_content = 2131099830;
        public static final int tv_permission_title = 2131099831;
        public static final int tv_positive = 2131099832;
        public static final int tv_real_name_tips = 2131099837;
        public static final int tv_reviews = 2131099839;
        public static final int tv_switch_account_button = 2131099841;
        public static final int tv_tap_toast = 2131099842;
        public static final int tv_title = 2131099844;
        public static final int tv_toast_message = 2131099845;
        public static final int tv_user_authorization_verifying_tips = 2131099846;
        public static final int tv_user_nickname = 2131099847;
        public static final int webView = 2131099853;
        public static final int web_container = 2131099855;
        public static final int web_content = 2131099856;
        public static final int webview = 2131099857;
        public static final int zs_simple_login_btn = 2131099861;
        public static final int zs_simple_reg_btn = 2131099862;

        private id() {}
    }


    public static final class layout
    {
        public static final int antiaddiction_loading_toast = 2131165184;
        public static final int antiaddictionui_dialog_common_title_bar = 2131165185;
        public static final int antiaddictionui_dialog_game_health_reminder = 2131165186;
        public static final int antiaddictionui_dialog_game_real_name = 2131165187;
        public static final int antiaddictionui_dialog_tap_authorization = 2131165188;
        public static final int antiaddictionui_view_alert = 2131165189;
        public static final int antiaddictionui_view_toast_message = 2131165190;
        public static final int fragment_login = 2131165191;
        public static final int fragment_webview_login = 2131165192;
        public static final int sdk_activity_container = 2131165193;
        public static final int tapconnect_dialog_connect = 2131165194;
        public static final int tapconnect_float_ball = 2131165195;
        public static final int tds_common_activity_oauth_entry = 2131165196;
        public static final int tds_common_permission_forward_setting = 2131165197;
        public static final int tds_common_tap_toast = 2131165198;
        public static final int tds_common_view_alert = 2131165199;
        public static final int tds_common_view_preloading = 2131165200;
        public static final int tds_common_view_refresh_area = 2131165201;
        public static final int tds_common_view_toast = 2131165202;
        public static final int tds_common_view_toast_message = 2131165203;
        public static final int tds_common_webview_authorize = 2131165204;
        public static final int ttos_moment_activity_container = 2131165205;
        public static final int ttos_moment_dialog_alert = 2131165206;
        public static final int ttos_moment_dialog_bottom_sheet = 2131165207;
        public static final int ttos_moment_fragment_browser = 2131165208;
        public static final int ttos_moment_fragment_moment = 2131165209;
        public static final int ttos_moment_security_jump_alert_content = 2131165210;
        public static final int zs_dialog_loading = 2131165217;
        public static final int zs_dialog_loading_security = 2131165218;
        public static final int zs_dialog_pay_web = 2131165228;
        public static final int zs_dialog_progress = 2131165232;
        public static final int zs_simple_dialog_login_tips = 2131165252;
        public static final int zs_simple_dialog_pay_tips = 2131165253;
        public static final int zs_simple_login_dialog = 2131165254;

        private layout() {}
    }


    public static final class string
    {
        public static final int antiaddictionui_dialog_tap_authorization_title = 2131230721;
        public static final int antiaddictionui_fetch_realname_fail = 2131230722;
        public static final int antiaddictionui_network_error = 2131230723;
        public static final int antiaddictionui_realname_success = 2131230724;
        public static final int antiaddictionui_retry = 2131230725;
        public static final int antiaddictionui_return_game = 2131230726;
        public static final int connect_copy_success = 2131230727;
        public static final int connect_fun_moment = 2131230728;
        public static final int connect_fun_review = 2131230729;
        public static final int connect_fun_share = 2131230730;
        public static final int connect_share_url_tip = 2131230731;
        public static final int login_account_logged_tip = 2131230732;
        public static final int moment_browser_load_failed_message = 2131230733;
        public static final int moment_dialog_cancel = 2131230734;
        public static final int moment_dialog_confirm = 2131230735;
        public static final int moment_dialog_content = 2131230736;
        public static final int moment_dialog_title = 2131230737;
        public static final int moment_load_fail_hint = 2131230738;
        public static final int moment_permission_intent_confirm = 2131230739;
        public static final int moment_permission_intent_reason = 2131230740;
        public static final int moment_permission_intent_title = 2131230741;
        public static final int moment_permission_tip_confirm = 2131230742;
        public static final int moment_permission_tip_reason = 2131230743;
        public static final int moment_permission_tip_title = 2131230744;
        public static final int moment_save_fail = 2131230745;
        public static final int moment_save_image = 2131230746;
        public static final int moment_save_success = 2131230747;
        public static final int moment_security_jump_alert_message = 2131230748;
        public static final int moment_security_jump_alert_title = 2131230749;

        private string() {}
    }


    public static final class style
    {
        public static final int AlertDialogStyle = 2131296256;
        public static final int BottomSheetStyle = 2131296257;
        public static final int Theme_Tap_Light_NoActionBar = 2131296259;
        public static final int antiaddictionui_common_text_style = 2131296260;
        public static final int dialog = 2131296261;
        public static final int dialog_fragment_animation = 2131296263;
        public static final int layout_width_max_335dp = 2131296275;
        public static final int line = 2131296276;
        public static final int public_dialog = 2131296292;
        public static final int public_float_exit_image = 2131296296;
        public static final int public_float_left_title = 2131296314;
        public static final int public_input_edit = 2131296319;
        public static final int public_input_edit_length12 = 2131296321;
        public static final int public_input_layout = 2131296324;
        public static final int public_root_layout = 2131296336;
        public static final int public_title = 2131296337;
        public static final int save_pwd_input_layout = 2131296342;
        public static final int save_pwd_line = 2131296343;
        public static final int save_pwd_root_layout = 2131296345;
        public static final int save_pwd_title = 2131296346;
        public static final int tds_common_DialogTheme = 2131296347;
        public static final int tds_common_animation_slideSheetDialog_landscape = 2131296348;
        public static final int tds_common_animation_slideSheetDialog_portrait = 2131296349;
        public static final int tds_common_permission_dialog = 2131296350;
        public static final int tds_common_tap_toast = 2131296351;
        public static final int zs_line = 2131296352;
        public static final int zs_public_dialog = 2131296353;
        public static final int zs_public_float_exit_image = 2131296354;
        public static final int zs_public_float_left_title = 2131296355;
        public static final int zs_public_input_edit = 2131296356;
        public static final int zs_public_input_edit_length12 = 2131296357;
        public static final int zs_public_input_layout = 2131296358;
        public static final int zs_public_root_layout = 2131296359;
        public static final int zs_public_title = 2131296360;

        private style() {}
    }


    public static final class styleable
    {
        public static final int NetImageView_place = 0;
        public static final int RoundedView_showBottom = 0;
        public static final int[] NetImageView = {2130837504};
        public static final int[] RoundedView = {2130837505};

        private styleable() {}
    }


    public static final class xml
    {
        public static final int network_security_config = 2131427328;

        private xml() {}
    }
}
