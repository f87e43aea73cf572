package com.zs.toutiao;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int antiaddiction_anim_loading = 0x7f010000;
		public static final int tds_common_anim_loading = 0x7f010003;
		public static final int tds_common_slide_sheet_land_slide_in = 0x7f010004;
		public static final int tds_common_slide_sheet_land_slide_out = 0x7f010005;
		public static final int tds_common_slide_sheet_port_slide_in = 0x7f010006;
		public static final int tds_common_slide_sheet_port_slide_out = 0x7f010007;
		public static final int tds_common_tap_toast_enter = 0x7f010008;
		public static final int tds_common_tap_toast_exit = 0x7f010009;
		public static final int ttos_moment_in_bottom = 0x7f01000b;
		public static final int ttos_moment_out_bottom = 0x7f01000c;

		private anim() {
		}
	}

	public static final class attr {
		public static final int place = 0x7f020000;
		public static final int showBottom = 0x7f020001;

		private attr() {
		}
	}

	public static final class color {
		public static final int antiaddictionui_color_15c5ce = 0x7f030000;
		public static final int antiaddictionui_color_222222 = 0x7f030001;
		public static final int antiaddictionui_color_888888 = 0x7f030002;
		public static final int antiaddictionui_color_bfbfbf = 0x7f030003;
		public static final int antiaddictionui_color_black_a30 = 0x7f030004;
		public static final int connect_dialog_bg = 0x7f030006;
		public static final int float_ball_bg_bottom = 0x7f030008;
		public static final int float_ball_bg_top = 0x7f030009;
		public static final int fun_button_bg_bottom = 0x7f03000a;
		public static final int fun_button_bg_top = 0x7f03000b;
		public static final int moment_browser_load_failed_message = 0x7f03000f;
		public static final int moment_security_jump_alert_message = 0x7f030010;
		public static final int moment_security_jump_alert_title = 0x7f030011;
		public static final int share_button_bg_bottom = 0x7f030016;
		public static final int share_button_bg_top_end = 0x7f030017;
		public static final int share_button_bg_top_start = 0x7f030018;
		public static final int share_child_button_bottom = 0x7f030019;
		public static final int share_child_button_top = 0x7f03001a;
		public static final int tapMomentBlack = 0x7f03001b;
		public static final int ttos_moment_black = 0x7f03001c;
		public static final int ttos_moment_font = 0x7f03001d;
		public static final int ttos_moment_white = 0x7f03001e;
		public static final int white = 0x7f03001f;
		public static final int white66 = 0x7f030020;

		private color() {
		}
	}

	public static final class dimen {
		public static final int connect_dialog_bg_radius = 0x7f040000;
		public static final int float_ball_bg_height = 0x7f040001;
		public static final int float_ball_bg_radius = 0x7f040002;
		public static final int float_ball_bg_thickness = 0x7f040003;
		public static final int float_ball_bg_width = 0x7f040004;
		public static final int float_ball_bottom_padding = 0x7f040005;
		public static final int float_ball_container_height = 0x7f040006;
		public static final int float_ball_container_width = 0x7f040007;
		public static final int float_ball_normal_padding = 0x7f040008;
		public static final int fun_button_arrow_size = 0x7f040009;
		public static final int fun_button_bottom_radius = 0x7f04000a;
		public static final int fun_button_bottom_split_size = 0x7f04000b;
		public static final int fun_button_icon_size = 0x7f04000c;
		public static final int fun_button_margin_start = 0x7f04000d;
		public static final int fun_button_split_size = 0x7f04000e;
		public static final int fun_container_button_bg_radius = 0x7f04000f;
		public static final int fun_container_button_bg_thickness = 0x7f040010;
		public static final int fun_container_margin = 0x7f040011;
		public static final int share_child_button_radius = 0x7f040013;
		public static final int share_game_child_padding_size = 0x7f040014;
		public static final int share_game_icon_size = 0x7f040015;
		public static final int share_game_split_size = 0x7f040016;
		public static final int ttos_moment_fragment_browser_button_margin = 0x7f040017;
		public static final int user_container_copy_height = 0x7f040018;
		public static final int user_container_copy_width = 0x7f040019;
		public static final int user_container_margin = 0x7f04001a;
		public static final int user_container_padding_end = 0x7f04001b;
		public static final int user_container_padding_start = 0x7f04001c;
		public static final int user_container_padding_vertical = 0x7f04001d;
		public static final int user_info_copy_margin = 0x7f04001e;
		public static final int user_info_margin = 0x7f04001f;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int antiaddiction_loading = 0x7f050000;
		public static final int antiaddiction_loading_bg = 0x7f050001;
		public static final int antiaddictionui_alert_negative_gray_bg = 0x7f050002;
		public static final int antiaddictionui_alert_positive_bg = 0x7f050003;
		public static final int antiaddictionui_bg_white_radius_8dp = 0x7f050004;
		public static final int antiaddictionui_common_bg_toast = 0x7f050005;
		public static final int antiaddictionui_edit_cursor = 0x7f050006;
		public static final int antiaddictionui_shape_bg_edit_text_18dp = 0x7f050007;
		public static final int antiaddictionui_shape_bg_switch_account = 0x7f050008;
		public static final int antiaddictionui_shape_solid_black_bg_12dp = 0x7f050009;
		public static final int bg_dialog_connect = 0x7f05000a;
		public static final int bg_float_ball = 0x7f05000b;
		public static final int bg_fun_button = 0x7f05000c;
		public static final int bg_loading = 0x7f05000d;
		public static final int bg_share_button = 0x7f05000e;
		public static final int bg_share_child_button = 0x7f05000f;
		public static final int cancel = 0x7f050011;
		public static final int cancel_pressed = 0x7f050012;
		public static final int error_background = 0x7f050013;
		public static final int ic_refresh = 0x7f050014;
		public static final int ic_webview_close = 0x7f050015;
		public static final int icon_back = 0x7f050016;
		public static final int icon_close = 0x7f050017;
		public static final int icon_copy = 0x7f050018;
		public static final int icon_default_float_ball = 0x7f050019;
		public static final int icon_default_user_avatar = 0x7f05001a;
		public static final int icon_default_user_bg = 0x7f05001b;
		public static final int icon_fun_moment = 0x7f05001c;
		public static final int icon_fun_reviews = 0x7f05001d;
		public static final int icon_right_arrow = 0x7f05001e;
		public static final int icon_triangle = 0x7f05001f;
		public static final int logo_tap_certification_service = 0x7f050022;
		public static final int network_error = 0x7f050023;
		public static final int tds_common_alert_negative_gray_bg = 0x7f050024;
		public static final int tds_common_alert_positive_bg = 0x7f050025;
		public static final int tds_common_authorize_cancel = 0x7f050026;
		public static final int tds_common_authorize_cancel_pressed = 0x7f050027;
		public static final int tds_common_bg_gray_radius_8dp = 0x7f050028;
		public static final int tds_common_bg_loading = 0x7f050029;
		public static final int tds_common_bg_tap_toast = 0x7f05002a;
		public static final int tds_common_bg_toast = 0x7f05002b;
		public static final int tds_common_bg_white_radius_8dp = 0x7f05002c;
		public static final int tds_common_btn_close = 0x7f05002d;
		public static final int tds_common_ic_avatar_default = 0x7f05002e;
		public static final int tds_common_ic_preloading_avatar = 0x7f05002f;
		public static final int tds_common_ic_refresh = 0x7f050030;
		public static final int tds_common_loading_toast = 0x7f050031;
		public static final int tds_common_permission_alert_bg = 0x7f050032;
		public static final int tds_common_permission_close = 0x7f050033;
		public static final int tds_common_permission_negative_bg = 0x7f050034;
		public static final int tds_common_permission_positive_bg = 0x7f050035;
		public static final int tds_common_tap_toast_avatar = 0x7f050036;
		public static final int tds_common_webview_close = 0x7f050037;
		public static final int ttos_moment_action_sheet = 0x7f050038;
		public static final int ttos_moment_alert_bg = 0x7f050039;
		public static final int ttos_moment_alert_close = 0x7f05003a;
		public static final int ttos_moment_alert_negative_bg = 0x7f05003b;
		public static final int ttos_moment_alert_positive_bg = 0x7f05003c;
		public static final int ttos_moment_back = 0x7f05003d;
		public static final int ttos_moment_browser_back = 0x7f05003e;
		public static final int ttos_moment_browser_close = 0x7f05003f;
		public static final int ttos_moment_browser_network_error = 0x7f050040;
		public static final int ttos_moment_browser_reload = 0x7f050041;
		public static final int ttos_moment_close = 0x7f050042;
		public static final int ttos_moment_close_normal = 0x7f050043;
		public static final int ttos_moment_close_pressed = 0x7f050044;
		public static final int ttos_moment_download = 0x7f050045;
		public static final int ttos_moment_indicator_bg = 0x7f050046;
		public static final int ttos_moment_loading = 0x7f050047;
		public static final int ttos_moment_permission_close = 0x7f050048;
		public static final int ttos_moment_permission_top = 0x7f050049;
		public static final int ttos_moment_security_jump_alert_content_close = 0x7f05004a;
		public static final int zs_activity_bg = 0x7f05004d;
		public static final int zs_icon_left_2 = 0x7f050061;
		public static final int zs_loading_1 = 0x7f050075;
		public static final int zs_loading_2 = 0x7f050076;
		public static final int zs_loading_3 = 0x7f050077;
		public static final int zs_loading_4 = 0x7f050078;
		public static final int zs_loading_5 = 0x7f050079;
		public static final int zs_loading_6 = 0x7f05007a;
		public static final int zs_loading_7 = 0x7f05007b;
		public static final int zs_loading_8 = 0x7f05007c;
		public static final int zs_loading_anim = 0x7f05007d;
		public static final int zs_loading_security_anim = 0x7f05007e;
		public static final int zs_round_black_bg = 0x7f05008d;
		public static final int zs_security_loading_1 = 0x7f050094;
		public static final int zs_security_loading_10 = 0x7f050095;
		public static final int zs_security_loading_2 = 0x7f050096;
		public static final int zs_security_loading_3 = 0x7f050097;
		public static final int zs_security_loading_4 = 0x7f050098;
		public static final int zs_security_loading_5 = 0x7f050099;
		public static final int zs_security_loading_6 = 0x7f05009a;
		public static final int zs_security_loading_7 = 0x7f05009b;
		public static final int zs_security_loading_8 = 0x7f05009c;
		public static final int zs_security_loading_9 = 0x7f05009d;
		public static final int zs_simple_round_white_bg = 0x7f05009e;

		private drawable() {
		}
	}

	public static final class id {
		public static final int back = 0x7f060005;
		public static final int bt_permission_cancel = 0x7f06000a;
		public static final int bt_permission_ok = 0x7f06000b;
		public static final int close = 0x7f06001a;
		public static final int container = 0x7f06001c;
		public static final int et_user_identification = 0x7f060029;
		public static final int et_user_real_name = 0x7f06002a;
		public static final int fl_toast_loading = 0x7f06002c;
		public static final int imageView = 0x7f060032;
		public static final int include_title_bar = 0x7f060034;
		public static final int iv_alert_close = 0x7f060035;
		public static final int iv_back = 0x7f060036;
		public static final int iv_close = 0x7f060038;
		public static final int iv_exit = 0x7f06003a;
		public static final int iv_floatBall = 0x7f06003e;
		public static final int iv_game_icon = 0x7f060040;
		public static final int iv_moment = 0x7f060042;
		public static final int iv_permission_close = 0x7f060044;
		public static final int iv_reviews = 0x7f060045;
		public static final int iv_tap_toast = 0x7f060046;
		public static final int iv_toast_loading = 0x7f060048;
		public static final int iv_user_avatar = 0x7f060049;
		public static final int iv_user_container_bg = 0x7f06004a;
		public static final int ll_container = 0x7f060051;
		public static final int ll_detail_tips = 0x7f060052;
		public static final int ll_fun_container = 0x7f060053;
		public static final int ll_root = 0x7f060056;
		public static final int ll_share_container = 0x7f060057;
		public static final int ll_use_tap_real_name_tips = 0x7f060059;
		public static final int loadFailedLayout = 0x7f06005d;
		public static final int loading = 0x7f06005e;
		public static final int moment_container = 0x7f060062;
		public static final int moment_fg_container = 0x7f060063;
		public static final int preLoadingLinearLayout = 0x7f06006b;
		public static final int progress = 0x7f06006c;
		public static final int refreshAreaLinearLayout = 0x7f06006e;
		public static final int refreshMessageTextView = 0x7f06006f;
		public static final int reload = 0x7f060070;
		public static final int reloadIcon = 0x7f060071;
		public static final int reloadMessage = 0x7f060072;
		public static final int rl_moment_container = 0x7f060078;
		public static final int rl_permission_top = 0x7f060079;
		public static final int rl_reviews_container = 0x7f06007b;
		public static final int rl_user_container = 0x7f06007c;
		public static final int root = 0x7f06007e;
		public static final int sdk_fg_container = 0x7f06007f;
		public static final int taptap_sdk_container = 0x7f060088;
		public static final int tds_common_tag_unhandled_key_event_manager = 0x7f060089;
		public static final int tds_common_tag_unhandled_key_listeners = 0x7f06008a;
		public static final int text = 0x7f06008b;
		public static final int titleBar = 0x7f06008e;
		public static final int tv_agree_use_button = 0x7f060091;
		public static final int tv_alert_button_container = 0x7f060092;
		public static final int tv_alert_container = 0x7f060093;
		public static final int tv_alert_content = 0x7f060094;
		public static final int tv_alert_negative = 0x7f060095;
		public static final int tv_alert_positive = 0x7f060096;
		public static final int tv_alert_title = 0x7f060097;
		public static final int tv_back_game = 0x7f06009c;
		public static final int tv_bottom_cancel = 0x7f06009e;
		public static final int tv_connect_share = 0x7f0600a1;
		public static final int tv_detail_information_tips = 0x7f0600a3;
		public static final int tv_disagree_use_button = 0x7f0600a5;
		public static final int tv_function_button = 0x7f0600ab;
		public static final int tv_game_name = 0x7f0600ad;
		public static final int tv_limit_tips = 0x7f0600b0;
		public static final int tv_moment = 0x7f0600b3;
		public static final int tv_negative = 0x7f0600b5;
		public static final int tv_permission_content = 0x7f0600b6;
		public static final int tv_permission_title = 0x7f0600b7;
		public static final int tv_positive = 0x7f0600b8;
		public static final int tv_real_name_tips = 0x7f0600bd;
		public static final int tv_reviews = 0x7f0600bf;
		public static final int tv_switch_account_button = 0x7f0600c1;
		public static final int tv_tap_toast = 0x7f0600c2;
		public static final int tv_title = 0x7f0600c4;
		public static final int tv_toast_message = 0x7f0600c5;
		public static final int tv_user_authorization_verifying_tips = 0x7f0600c6;
		public static final int tv_user_nickname = 0x7f0600c7;
		public static final int webView = 0x7f0600cd;
		public static final int web_container = 0x7f0600cf;
		public static final int web_content = 0x7f0600d0;
		public static final int webview = 0x7f0600d1;
		public static final int zs_simple_login_btn = 0x7f0600d5;
		public static final int zs_simple_reg_btn = 0x7f0600d6;

		private id() {
		}
	}

	public static final class layout {
		public static final int antiaddiction_loading_toast = 0x7f070000;
		public static final int antiaddictionui_dialog_common_title_bar = 0x7f070001;
		public static final int antiaddictionui_dialog_game_health_reminder = 0x7f070002;
		public static final int antiaddictionui_dialog_game_real_name = 0x7f070003;
		public static final int antiaddictionui_dialog_tap_authorization = 0x7f070004;
		public static final int antiaddictionui_view_alert = 0x7f070005;
		public static final int antiaddictionui_view_toast_message = 0x7f070006;
		public static final int fragment_login = 0x7f070007;
		public static final int fragment_webview_login = 0x7f070008;
		public static final int sdk_activity_container = 0x7f070009;
		public static final int tapconnect_dialog_connect = 0x7f07000a;
		public static final int tapconnect_float_ball = 0x7f07000b;
		public static final int tds_common_activity_oauth_entry = 0x7f07000c;
		public static final int tds_common_permission_forward_setting = 0x7f07000d;
		public static final int tds_common_tap_toast = 0x7f07000e;
		public static final int tds_common_view_alert = 0x7f07000f;
		public static final int tds_common_view_preloading = 0x7f070010;
		public static final int tds_common_view_refresh_area = 0x7f070011;
		public static final int tds_common_view_toast = 0x7f070012;
		public static final int tds_common_view_toast_message = 0x7f070013;
		public static final int tds_common_webview_authorize = 0x7f070014;
		public static final int ttos_moment_activity_container = 0x7f070015;
		public static final int ttos_moment_dialog_alert = 0x7f070016;
		public static final int ttos_moment_dialog_bottom_sheet = 0x7f070017;
		public static final int ttos_moment_fragment_browser = 0x7f070018;
		public static final int ttos_moment_fragment_moment = 0x7f070019;
		public static final int ttos_moment_security_jump_alert_content = 0x7f07001a;
		public static final int zs_dialog_loading = 0x7f070021;
		public static final int zs_dialog_loading_security = 0x7f070022;
		public static final int zs_dialog_pay_web = 0x7f07002c;
		public static final int zs_dialog_progress = 0x7f070030;
		public static final int zs_simple_dialog_login_tips = 0x7f070044;
		public static final int zs_simple_dialog_pay_tips = 0x7f070045;
		public static final int zs_simple_login_dialog = 0x7f070046;

		private layout() {
		}
	}

	public static final class string {
		public static final int antiaddictionui_dialog_tap_authorization_title = 0x7f080001;
		public static final int antiaddictionui_fetch_realname_fail = 0x7f080002;
		public static final int antiaddictionui_network_error = 0x7f080003;
		public static final int antiaddictionui_realname_success = 0x7f080004;
		public static final int antiaddictionui_retry = 0x7f080005;
		public static final int antiaddictionui_return_game = 0x7f080006;
		public static final int connect_copy_success = 0x7f080007;
		public static final int connect_fun_moment = 0x7f080008;
		public static final int connect_fun_review = 0x7f080009;
		public static final int connect_fun_share = 0x7f08000a;
		public static final int connect_share_url_tip = 0x7f08000b;
		public static final int login_account_logged_tip = 0x7f08000c;
		public static final int moment_browser_load_failed_message = 0x7f08000d;
		public static final int moment_dialog_cancel = 0x7f08000e;
		public static final int moment_dialog_confirm = 0x7f08000f;
		public static final int moment_dialog_content = 0x7f080010;
		public static final int moment_dialog_title = 0x7f080011;
		public static final int moment_load_fail_hint = 0x7f080012;
		public static final int moment_permission_intent_confirm = 0x7f080013;
		public static final int moment_permission_intent_reason = 0x7f080014;
		public static final int moment_permission_intent_title = 0x7f080015;
		public static final int moment_permission_tip_confirm = 0x7f080016;
		public static final int moment_permission_tip_reason = 0x7f080017;
		public static final int moment_permission_tip_title = 0x7f080018;
		public static final int moment_save_fail = 0x7f080019;
		public static final int moment_save_image = 0x7f08001a;
		public static final int moment_save_success = 0x7f08001b;
		public static final int moment_security_jump_alert_message = 0x7f08001c;
		public static final int moment_security_jump_alert_title = 0x7f08001d;

		private string() {
		}
	}

	public static final class style {
		public static final int AlertDialogStyle = 0x7f090000;
		public static final int BottomSheetStyle = 0x7f090001;
		public static final int Theme_Tap_Light_NoActionBar = 0x7f090003;
		public static final int antiaddictionui_common_text_style = 0x7f090004;
		public static final int dialog = 0x7f090005;
		public static final int dialog_fragment_animation = 0x7f090007;
		public static final int layout_width_max_335dp = 0x7f090013;
		public static final int line = 0x7f090014;
		public static final int public_dialog = 0x7f090024;
		public static final int public_float_exit_image = 0x7f090028;
		public static final int public_float_left_title = 0x7f09003a;
		public static final int public_input_edit = 0x7f09003f;
		public static final int public_input_edit_length12 = 0x7f090041;
		public static final int public_input_layout = 0x7f090044;
		public static final int public_root_layout = 0x7f090050;
		public static final int public_title = 0x7f090051;
		public static final int save_pwd_input_layout = 0x7f090056;
		public static final int save_pwd_line = 0x7f090057;
		public static final int save_pwd_root_layout = 0x7f090059;
		public static final int save_pwd_title = 0x7f09005a;
		public static final int tds_common_DialogTheme = 0x7f09005b;
		public static final int tds_common_animation_slideSheetDialog_landscape = 0x7f09005c;
		public static final int tds_common_animation_slideSheetDialog_portrait = 0x7f09005d;
		public static final int tds_common_permission_dialog = 0x7f09005e;
		public static final int tds_common_tap_toast = 0x7f09005f;
		public static final int zs_line = 0x7f090060;
		public static final int zs_public_dialog = 0x7f090061;
		public static final int zs_public_float_exit_image = 0x7f090062;
		public static final int zs_public_float_left_title = 0x7f090063;
		public static final int zs_public_input_edit = 0x7f090064;
		public static final int zs_public_input_edit_length12 = 0x7f090065;
		public static final int zs_public_input_layout = 0x7f090066;
		public static final int zs_public_root_layout = 0x7f090067;
		public static final int zs_public_title = 0x7f090068;

		private style() {
		}
	}

	public static final class styleable {
		public static final int NetImageView_place = 0;
		public static final int RoundedView_showBottom = 0;
		public static final int[] NetImageView = { 0x7f020000 };
		public static final int[] RoundedView = { 0x7f020001 };

		private styleable() {
		}
	}

	public static final class xml {
		public static final int network_security_config = 0x7f0b0000;

		private xml() {
		}
	}
}
