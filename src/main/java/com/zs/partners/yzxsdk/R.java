package com.zs.partners.yzxsdk;

public final class R
{
    private R(){}

    public static final class anim{
        private anim(){}

        public static final int antiaddiction_anim_loading=2130771968;

        public static final int float_dialog_enter=2130771969;

        public static final int float_dialog_exit=2130771970;

        public static final int tds_common_anim_loading=2130771971;

        public static final int tds_common_slide_sheet_land_slide_in=2130771972;

        public static final int tds_common_slide_sheet_land_slide_out=2130771973;

        public static final int tds_common_slide_sheet_port_slide_in=2130771974;

        public static final int tds_common_slide_sheet_port_slide_out=2130771975;

        public static final int tds_common_tap_toast_enter=2130771976;

        public static final int tds_common_tap_toast_exit=2130771977;

        public static final int translate_checkbox_shake=2130771978;

        public static final int ttos_moment_in_bottom=2130771979;

        public static final int ttos_moment_out_bottom=2130771980;

        public static final int zs_shake_privary=2130771981;

    }

    public static final class attr{
        private attr(){}

        public static final int place=2130837504;

        public static final int showBottom=2130837505;

    }

    public static final class color{
        private color(){}

        public static final int antiaddictionui_color_15c5ce=2130903040;

        public static final int antiaddictionui_color_222222=2130903041;

        public static final int antiaddictionui_color_888888=2130903042;

        public static final int antiaddictionui_color_bfbfbf=2130903043;

        public static final int antiaddictionui_color_black_a30=2130903044;

        public static final int bind_email_text_color=2130903045;

        public static final int connect_dialog_bg=2130903046;

        public static final int edittext_color=2130903047;

        public static final int float_ball_bg_bottom=2130903048;

        public static final int float_ball_bg_top=2130903049;

        public static final int fun_button_bg_bottom=2130903050;

        public static final int fun_button_bg_top=2130903051;

        public static final int guest_text_color=2130903052;

        public static final int hint_color=2130903053;

        public static final int main_bg=2130903054;

        public static final int moment_browser_load_failed_message=2130903055;

        public static final int moment_security_jump_alert_message=2130903056;

        public static final int moment_security_jump_alert_title=2130903057;

        public static final int pns_action_bar_background=2130903058;

        public static final int sdk_line=2130903059;

        public static final int sdk_line2=2130903060;

        public static final int sdk_line3=2130903061;

        public static final int share_button_bg_bottom=2130903062;

        public static final int share_button_bg_top_end=2130903063;

        public static final int share_button_bg_top_start=2130903064;

        public static final int share_child_button_bottom=2130903065;

        public static final int share_child_button_top=2130903066;

        public static final int tapMomentBlack=2130903067;

        public static final int ttos_moment_black=2130903068;

        public static final int ttos_moment_font=2130903069;

        public static final int ttos_moment_white=2130903070;

        public static final int white=2130903071;

        public static final int white66=2130903072;

        public static final int yellow=2130903073;

        public static final int zs_bg_color=2130903074;

        public static final int zs_black=2130903075;

        public static final int zs_black_text_646464=2130903076;

        public static final int zs_blue=2130903077;

        public static final int zs_blue_background_28bbff=2130903078;

        public static final int zs_blue_background_29bbff=2130903079;

        public static final int zs_blue_background_29d8ff=2130903080;

        public static final int zs_blue_background_4f96e5=2130903081;

        public static final int zs_blue_background_9addfc=2130903082;

        public static final int zs_cpb_circular_progress_default_background=2130903083;

        public static final int zs_cpb_circular_progress_default_progress=2130903084;

        public static final int zs_cpb_circular_progress_default_subtitle=2130903085;

        public static final int zs_cpb_circular_progress_default_title=2130903086;

        public static final int zs_dark_omlet_blue=2130903087;

        public static final int zs_gray=2130903088;

        public static final int zs_gray_background_676767=2130903089;

        public static final int zs_gray_background_9b9b9b=2130903090;

        public static final int zs_gray_background_aa000000=2130903091;

        public static final int zs_gray_background_bcbcbc=2130903092;

        public static final int zs_gray_background_cccccc=2130903093;

        public static final int zs_gray_background_d2d2d2=2130903094;

        public static final int zs_gray_background_e8e8e8=2130903095;

        public static final int zs_gray_background_f6f6f6=2130903096;

        public static final int zs_gray_background_hint=2130903097;

        public static final int zs_gray_dbdbdb=2130903098;

        public static final int zs_gray_line_979797=2130903099;

        public static final int zs_gray_line_b6b6b6=2130903100;

        public static final int zs_gray_line_cecece=2130903101;

        public static final int zs_gray_line_d3d2d2=2130903102;

        public static final int zs_gray_line_d8d8d8=2130903103;

        public static final int zs_gray_line_eaeaea=2130903104;

        public static final int zs_gray_tex_0000FF=2130903105;

        public static final int zs_gray_tex_323232=2130903106;

        public static final int zs_gray_tex_969696=2130903107;

        public static final int zs_gray_tex_FF1980F9=2130903108;

        public static final int zs_gray_tex_ff262626=2130903109;

        public static final int zs_gray_text_333333=2130903110;

        public static final int zs_gray_text_343434=2130903111;

        public static final int zs_gray_text_4a4a4a=2130903112;

        public static final int zs_gray_text_585857=2130903113;

        public static final int zs_gray_text_70706f=2130903114;

        public static final int zs_gray_text_787878=2130903115;

        public static final int zs_gray_text_909090=2130903116;

        public static final int zs_gray_text_a6a5a5=2130903117;

        public static final int zs_gray_text_afafaf=2130903118;

        public static final int zs_gray_text_cbcbcb=2130903119;

        public static final int zs_green=2130903120;

        public static final int zs_green_5bcd78=2130903121;

        public static final int zs_green_background_22D174=2130903122;

        public static final int zs_light_black=2130903123;

        public static final int zs_newred=2130903124;

        public static final int zs_omlet_blue=2130903125;

        public static final int zs_omlet_blue_button_onclick=2130903126;

        public static final int zs_orange=2130903127;

        public static final int zs_permission_ask_background_FFFCF9=2130903128;

        public static final int zs_purple_text_663366=2130903129;

        public static final int zs_red=2130903130;

        public static final int zs_red_background_ff0064=2130903131;

        public static final int zs_red_background_ff5d5a=2130903132;

        public static final int zs_red_text_f06666=2130903133;

        public static final int zs_video_overlay_inner_background=2130903134;

        public static final int zs_video_overlay_outer_background=2130903135;

        public static final int zs_white=2130903136;

        public static final int zs_yellow_background_f19d27=2130903137;

        public static final int zs_yellow_background_f6c621=2130903138;

        public static final int zs_yellow_background_f6c82a=2130903139;

        public static final int zs_yellow_background_f7c826=2130903140;

        public static final int zs_yellow_background_faa32e=2130903141;

        public static final int zs_yellow_background_ff6904=2130903142;

        public static final int zs_yellow_background_ff820a=2130903143;

        public static final int zs_yellow_background_ffc319=2130903144;

    }

    public static final class dimen{
        private dimen(){}

        public static final int connect_dialog_bg_radius=2130968576;

        public static final int float_ball_bg_height=2130968577;

        public static final int float_ball_bg_radius=2130968578;

        public static final int float_ball_bg_thickness=2130968579;

        public static final int float_ball_bg_width=2130968580;

        public static final int float_ball_bottom_padding=2130968581;

        public static final int float_ball_container_height=2130968582;

        public static final int float_ball_container_width=2130968583;

        public static final int float_ball_normal_padding=2130968584;

        public static final int fun_button_arrow_size=2130968585;

        public static final int fun_button_bottom_radius=2130968586;

        public static final int fun_button_bottom_split_size=2130968587;

        public static final int fun_button_icon_size=2130968588;

        public static final int fun_button_margin_start=2130968589;

        public static final int fun_button_split_size=2130968590;

        public static final int fun_container_button_bg_radius=2130968591;

        public static final int fun_container_button_bg_thickness=2130968592;

        public static final int fun_container_margin=2130968593;

        public static final int pns_action_bar_height=2130968594;

        public static final int share_child_button_radius=2130968595;

        public static final int share_game_child_padding_size=2130968596;

        public static final int share_game_icon_size=2130968597;

        public static final int share_game_split_size=2130968598;

        public static final int ttos_moment_fragment_browser_button_margin=2130968599;

        public static final int user_container_copy_height=2130968600;

        public static final int user_container_copy_width=2130968601;

        public static final int user_container_margin=2130968602;

        public static final int user_container_padding_end=2130968603;

        public static final int user_container_padding_start=2130968604;

        public static final int user_container_padding_vertical=2130968605;

        public static final int user_info_copy_margin=2130968606;

        public static final int user_info_margin=2130968607;

    }

    public static final class drawable{
        private drawable(){}

        public static final int antiaddiction_loading=2131034112;

        public static final int antiaddiction_loading_bg=2131034113;

        public static final int antiaddictionui_alert_negative_gray_bg=2131034114;

        public static final int antiaddictionui_alert_positive_bg=2131034115;

        public static final int antiaddictionui_bg_white_radius_8dp=2131034116;

        public static final int antiaddictionui_common_bg_toast=2131034117;

        public static final int antiaddictionui_edit_cursor=2131034118;

        public static final int antiaddictionui_shape_bg_edit_text_18dp=2131034119;

        public static final int antiaddictionui_shape_bg_switch_account=2131034120;

        public static final int antiaddictionui_shape_solid_black_bg_12dp=2131034121;

        public static final int bg_dialog_connect=2131034122;

        public static final int bg_float_ball=2131034123;

        public static final int bg_fun_button=2131034124;

        public static final int bg_loading=2131034125;

        public static final int bg_share_button=2131034126;

        public static final int bg_share_child_button=2131034127;

        public static final int cancel=2131034129;

        public static final int cancel_pressed=2131034130;

        public static final int error_background=2131034131;

        public static final int ic_refresh=2131034132;

        public static final int ic_webview_close=2131034133;

        public static final int icon_back=2131034134;

        public static final int icon_close=2131034135;

        public static final int icon_copy=2131034136;

        public static final int icon_default_float_ball=2131034137;

        public static final int icon_default_user_avatar=2131034138;

        public static final int icon_default_user_bg=2131034139;

        public static final int icon_fun_moment=2131034140;

        public static final int icon_fun_reviews=2131034141;

        public static final int icon_right_arrow=2131034142;

        public static final int icon_triangle=2131034143;

        public static final int logo_tap_certification_service=2131034146;

        public static final int network_error=2131034147;

        public static final int tds_common_alert_negative_gray_bg=2131034148;

        public static final int tds_common_alert_positive_bg=2131034149;

        public static final int tds_common_authorize_cancel=2131034150;

        public static final int tds_common_authorize_cancel_pressed=2131034151;

        public static final int tds_common_bg_gray_radius_8dp=2131034152;

        public static final int tds_common_bg_loading=2131034153;

        public static final int tds_common_bg_tap_toast=2131034154;

        public static final int tds_common_bg_toast=2131034155;

        public static final int tds_common_bg_white_radius_8dp=2131034156;

        public static final int tds_common_btn_close=2131034157;

        public static final int tds_common_ic_avatar_default=2131034158;

        public static final int tds_common_ic_preloading_avatar=2131034159;

        public static final int tds_common_ic_refresh=2131034160;

        public static final int tds_common_loading_toast=2131034161;

        public static final int tds_common_permission_alert_bg=2131034162;

        public static final int tds_common_permission_close=2131034163;

        public static final int tds_common_permission_negative_bg=2131034164;

        public static final int tds_common_permission_positive_bg=2131034165;

        public static final int tds_common_tap_toast_avatar=2131034166;

        public static final int tds_common_webview_close=2131034167;

        public static final int ttos_moment_action_sheet=2131034168;

        public static final int ttos_moment_alert_bg=2131034169;

        public static final int ttos_moment_alert_close=2131034170;

        public static final int ttos_moment_alert_negative_bg=2131034171;

        public static final int ttos_moment_alert_positive_bg=2131034172;

        public static final int ttos_moment_back=2131034173;

        public static final int ttos_moment_browser_back=2131034174;

        public static final int ttos_moment_browser_close=2131034175;

        public static final int ttos_moment_browser_network_error=2131034176;

        public static final int ttos_moment_browser_reload=2131034177;

        public static final int ttos_moment_close=2131034178;

        public static final int ttos_moment_close_normal=2131034179;

        public static final int ttos_moment_close_pressed=2131034180;

        public static final int ttos_moment_download=2131034181;

        public static final int ttos_moment_indicator_bg=2131034182;

        public static final int ttos_moment_loading=2131034183;

        public static final int ttos_moment_permission_close=2131034184;

        public static final int ttos_moment_permission_top=2131034185;

        public static final int ttos_moment_security_jump_alert_content_close=2131034186;

        public static final int zs_account_list_checkbox_button=2131034188;

        public static final int zs_activity_bg=2131034189;

        public static final int zs_auth_button=2131034190;

        public static final int zs_auth_comfirm_input_bg=2131034191;

        public static final int zs_auth_exit_bg=2131034192;

        public static final int zs_auth_refuse_bg=2131034193;

        public static final int zs_back=2131034194;

        public static final int zs_bind_id_icon=2131034195;

        public static final int zs_bind_phone_icon=2131034196;

        public static final int zs_close_dialog=2131034197;

        public static final int zs_float_bind_chagne_pwd_unselect=2131034198;

        public static final int zs_float_bind_change_pwd=2131034199;

        public static final int zs_float_navigation_back=2131034200;

        public static final int zs_icon_account=2131034203;

        public static final int zs_icon_alipay=2131034204;

        public static final int zs_icon_close_eye=2131034205;

        public static final int zs_icon_delete=2131034206;

        public static final int zs_icon_down=2131034207;

        public static final int zs_icon_guest=2131034208;

        public static final int zs_icon_left_2=2131034209;

        public static final int zs_icon_mobile=2131034210;

        public static final int zs_icon_open_eye=2131034211;

        public static final int zs_icon_pay_back=2131034212;

        public static final int zs_icon_pay_port_account=2131034213;

        public static final int zs_icon_pay_port_check=2131034214;

        public static final int zs_icon_pay_port_goods=2131034215;

        public static final int zs_icon_pay_port_price=2131034216;

        public static final int zs_icon_pay_port_uncheck=2131034217;

        public static final int zs_icon_pwd=2131034218;

        public static final int zs_icon_register_auth_check=2131034219;

        public static final int zs_icon_register_auth_normal=2131034220;

        public static final int zs_icon_right_back=2131034221;

        public static final int zs_icon_up=2131034222;

        public static final int zs_icon_user=2131034223;

        public static final int zs_icon_wechat=2131034224;

        public static final int zs_id_number=2131034225;

        public static final int zs_input_box_bg=2131034226;

        public static final int zs_kefu_icon=2131034227;

        public static final int zs_kefu_select_icon=2131034228;

        public static final int zs_loading_1=2131034229;

        public static final int zs_loading_2=2131034230;

        public static final int zs_loading_3=2131034231;

        public static final int zs_loading_4=2131034232;

        public static final int zs_loading_5=2131034233;

        public static final int zs_loading_6=2131034234;

        public static final int zs_loading_7=2131034235;

        public static final int zs_loading_8=2131034236;

        public static final int zs_loading_anim=2131034237;

        public static final int zs_loading_security_anim=2131034238;

        public static final int zs_login_btn_normal=2131034239;

        public static final int zs_login_btn_press=2131034240;

        public static final int zs_login_btn_unable=2131034241;

        public static final int zs_mobile_edit_tip=2131034243;

        public static final int zs_modify_pwd_icon=2131034244;

        public static final int zs_msg=2131034245;

        public static final int zs_onekey_icon_close=2131034246;

        public static final int zs_onekey_login_btn_bg=2131034247;

        public static final int zs_pay_bottom_bg=2131034248;

        public static final int zs_pay_check_selector=2131034249;

        public static final int zs_pop_bg=2131034250;

        public static final int zs_pwd_checkbox_button=2131034251;

        public static final int zs_realname=2131034252;

        public static final int zs_round_black_bg=2131034253;

        public static final int zs_round_blue_bg=2131034254;

        public static final int zs_round_default_bg=2131034255;

        public static final int zs_round_pay_bg=2131034256;

        public static final int zs_round_white_bg=2131034257;

        public static final int zs_round_yellowff820a_bg=2131034258;

        public static final int zs_save_pwd_title_bg=2131034259;

        public static final int zs_security_loading_1=2131034260;

        public static final int zs_security_loading_10=2131034261;

        public static final int zs_security_loading_2=2131034262;

        public static final int zs_security_loading_3=2131034263;

        public static final int zs_security_loading_4=2131034264;

        public static final int zs_security_loading_5=2131034265;

        public static final int zs_security_loading_6=2131034266;

        public static final int zs_security_loading_7=2131034267;

        public static final int zs_security_loading_8=2131034268;

        public static final int zs_security_loading_9=2131034269;

        public static final int zs_simple_round_white_bg=2131034270;

        public static final int zs_star=2131034271;

        public static final int zs_star_edge_left=2131034272;

        public static final int zs_star_edge_right=2131034273;

        public static final int zs_switch_icon=2131034274;

        public static final int zs_tap_login=2131034275;

    }

    public static final class id{
        private id(){}

        public static final int and1=2131099648;

        public static final int and2=2131099649;

        public static final int app_icon=2131099650;

        public static final int app_name=2131099651;

        public static final int authtitle=2131099652;

        public static final int back=2131099653;

        public static final int bind_id_ll=2131099654;

        public static final int bind_id_rl=2131099655;

        public static final int bind_phone_ll=2131099656;

        public static final int bind_phone_rl=2131099657;

        public static final int bt_permission_cancel=2131099658;

        public static final int bt_permission_ok=2131099659;

        public static final int btn_change=2131099660;

        public static final int btn_close=2131099661;

        public static final int btn_confirm=2131099662;

        public static final int btn_enter_game=2131099663;

        public static final int btn_entry=2131099664;

        public static final int btn_exit=2131099665;

        public static final int btn_go_to_bind_phone=2131099666;

        public static final int btn_login=2131099667;

        public static final int btn_modify=2131099668;

        public static final int btn_next=2131099669;

        public static final int btn_register=2131099670;

        public static final int cancel=2131099671;

        public static final int change_moblie=2131099672;

        public static final int check_auth=2131099673;

        public static final int close=2131099674;

        public static final int confirm=2131099675;

        public static final int container=2131099676;

        public static final int content=2131099677;

        public static final int desc1=2131099678;

        public static final int et_code=2131099679;

        public static final int et_id_card=2131099680;

        public static final int et_mobile=2131099681;

        public static final int et_name=2131099682;

        public static final int et_password=2131099683;

        public static final int et_phone_num=2131099684;

        public static final int et_pwd_new=2131099685;

        public static final int et_pwd_old=2131099686;

        public static final int et_real_name=2131099687;

        public static final int et_title=2131099688;

        public static final int et_user_identification=2131099689;

        public static final int et_user_real_name=2131099690;

        public static final int et_username=2131099691;

        public static final int fl_toast_loading=2131099692;

        public static final int float_bind_edit_line=2131099693;

        public static final int float_navigation_rl=2131099694;

        public static final int fragment=2131099695;

        public static final int imageView=2131099698;

        public static final int include_title_bar=2131099700;

        public static final int iv_alert_close=2131099701;

        public static final int iv_back=2131099702;

        public static final int iv_callback=2131099703;

        public static final int iv_close=2131099704;

        public static final int iv_delete=2131099705;

        public static final int iv_exit=2131099706;

        public static final int iv_eye=2131099707;

        public static final int iv_eye_new=2131099708;

        public static final int iv_eye_old=2131099709;

        public static final int iv_floatBall=2131099710;

        public static final int iv_forget_pwd=2131099711;

        public static final int iv_game_icon=2131099712;

        public static final int iv_logo=2131099713;

        public static final int iv_moment=2131099714;

        public static final int iv_more=2131099715;

        public static final int iv_permission_close=2131099716;

        public static final int iv_reviews=2131099717;

        public static final int iv_tap_toast=2131099718;

        public static final int iv_tips=2131099719;

        public static final int iv_toast_loading=2131099720;

        public static final int iv_user_avatar=2131099721;

        public static final int iv_user_container_bg=2131099722;

        public static final int listView=2131099723;

        public static final int ll_auth=2131099724;

        public static final int ll_bind_phone=2131099725;

        public static final int ll_change_pwd=2131099726;

        public static final int ll_code=2131099727;

        public static final int ll_colon=2131099728;

        public static final int ll_container=2131099729;

        public static final int ll_detail_tips=2131099730;

        public static final int ll_fun_container=2131099731;

        public static final int ll_pay=2131099732;

        public static final int ll_read_phone_state=2131099733;

        public static final int ll_root=2131099734;

        public static final int ll_share_container=2131099735;

        public static final int ll_title=2131099736;

        public static final int ll_use_tap_real_name_tips=2131099737;

        public static final int ll_user_tip=2131099738;

        public static final int ll_username=2131099739;

        public static final int ll_write_external_storage_detail=2131099740;

        public static final int loadFailedLayout=2131099741;

        public static final int loading=2131099742;

        public static final int modify_psw_ll=2131099744;

        public static final int modify_psw_rl=2131099745;

        public static final int moment_container=2131099746;

        public static final int moment_fg_container=2131099747;

        public static final int msg_icon=2131099748;

        public static final int permission_cancle=2131099749;

        public static final int permission_confirm=2131099750;

        public static final int permission_content=2131099751;

        public static final int pns_optional_layer_container=2131099752;

        public static final int pns_protocol_checkbox=2131099753;

        public static final int pns_protocol_textview=2131099754;

        public static final int preLoadingLinearLayout=2131099755;

        public static final int progress=2131099756;

        public static final int radio=2131099757;

        public static final int refreshAreaLinearLayout=2131099758;

        public static final int refreshMessageTextView=2131099759;

        public static final int reload=2131099760;

        public static final int reloadIcon=2131099761;

        public static final int reloadMessage=2131099762;

        public static final int rl_change_pwd=2131099763;

        public static final int rl_float_title=2131099764;

        public static final int rl_input=2131099765;

        public static final int rl_input_bing_phone=2131099766;

        public static final int rl_iv_callback=2131099767;

        public static final int rl_moment_container=2131099768;

        public static final int rl_permission_top=2131099769;

        public static final int rl_pwd_input=2131099770;

        public static final int rl_reviews_container=2131099771;

        public static final int rl_user_container=2131099772;

        public static final int rl_zs_float_navigation_back=2131099773;

        public static final int root=2131099774;

        public static final int sdk_fg_container=2131099775;

        public static final int sdkversion=2131099776;

        public static final int show_user_name_rl=2131099777;

        public static final int switch_account_ll=2131099779;

        public static final int switch_account_rl=2131099780;

        public static final int tap_auth=2131099781;

        public static final int tap_check_auth=2131099782;

        public static final int tap_login_im=2131099783;

        public static final int taptap_sdk_container=2131099784;

        public static final int tds_common_tag_unhandled_key_event_manager=2131099785;

        public static final int tds_common_tag_unhandled_key_listeners=2131099786;

        public static final int text=2131099787;

        public static final int title=2131099789;

        public static final int titleBar=2131099790;

        public static final int title_tv=2131099791;

        public static final int tv_account_login=2131099792;

        public static final int tv_agree_use_button=2131099793;

        public static final int tv_alert_button_container=2131099794;

        public static final int tv_alert_container=2131099795;

        public static final int tv_alert_content=2131099796;

        public static final int tv_alert_negative=2131099797;

        public static final int tv_alert_positive=2131099798;

        public static final int tv_alert_title=2131099799;

        public static final int tv_auth=2131099800;

        public static final int tv_auth2=2131099801;

        public static final int tv_auth3=2131099802;

        public static final int tv_back=2131099803;

        public static final int tv_back_game=2131099804;

        public static final int tv_bind_phone_tip=2131099805;

        public static final int tv_bottom_cancel=2131099806;

        public static final int tv_change=2131099807;

        public static final int tv_change_mobile=2131099808;

        public static final int tv_connect_share=2131099809;

        public static final int tv_desc=2131099810;

        public static final int tv_detail_information_tips=2131099811;

        public static final int tv_detail_tips=2131099812;

        public static final int tv_disagree_use_button=2131099813;

        public static final int tv_exit=2131099814;

        public static final int tv_extension=2131099815;

        public static final int tv_extension_colon=2131099816;

        public static final int tv_extension_id=2131099817;

        public static final int tv_float_copy=2131099818;

        public static final int tv_function_button=2131099819;

        public static final int tv_game_discount=2131099820;

        public static final int tv_game_name=2131099821;

        public static final int tv_get_code=2131099822;

        public static final int tv_goods_name=2131099823;

        public static final int tv_limit_tips=2131099824;

        public static final int tv_login=2131099825;

        public static final int tv_mobile_login=2131099826;

        public static final int tv_moment=2131099827;

        public static final int tv_money=2131099828;

        public static final int tv_negative=2131099829;

        public static final int tv_permission_content=2131099830;

        public static final int tv_permission_title=2131099831;

        public static final int tv_positive=2131099832;

        public static final int tv_price=2131099833;

        public static final int tv_read_phone_state=2131099834;

        public static final int tv_read_phone_state_detail=2131099835;

        public static final int tv_real_name=2131099836;

        public static final int tv_real_name_tips=2131099837;

        public static final int tv_register=2131099838;

        public static final int tv_reviews=2131099839;

        public static final int tv_role_name=2131099840;

        public static final int tv_switch_account_button=2131099841;

        public static final int tv_tap_toast=2131099842;

        public static final int tv_tips=2131099843;

        public static final int tv_title=2131099844;

        public static final int tv_toast_message=2131099845;

        public static final int tv_user_authorization_verifying_tips=2131099846;

        public static final int tv_user_nickname=2131099847;

        public static final int tv_username=2131099848;

        public static final int tv_username_account=2131099849;

        public static final int tv_username_colon=2131099850;

        public static final int user_center=2131099851;

        public static final int webView=2131099853;

        public static final int web_container=2131099855;

        public static final int web_content=2131099856;

        public static final int webview=2131099857;

        public static final int zs_id_number=2131099858;

        public static final int zs_login_title=2131099859;

        public static final int zs_realname=2131099860;

        public static final int zs_simple_login_btn=2131099861;

        public static final int zs_simple_reg_btn=2131099862;

        public static final int zstips=2131099863;

    }

    public static final class layout{
        private layout(){}

        public static final int antiaddiction_loading_toast=2131165184;

        public static final int antiaddictionui_dialog_common_title_bar=2131165185;

        public static final int antiaddictionui_dialog_game_health_reminder=2131165186;

        public static final int antiaddictionui_dialog_game_real_name=2131165187;

        public static final int antiaddictionui_dialog_tap_authorization=2131165188;

        public static final int antiaddictionui_view_alert=2131165189;

        public static final int antiaddictionui_view_toast_message=2131165190;

        public static final int fragment_login=2131165191;

        public static final int fragment_webview_login=2131165192;

        public static final int sdk_activity_container=2131165193;

        public static final int tapconnect_dialog_connect=2131165194;

        public static final int tapconnect_float_ball=2131165195;

        public static final int tds_common_activity_oauth_entry=2131165196;

        public static final int tds_common_permission_forward_setting=2131165197;

        public static final int tds_common_tap_toast=2131165198;

        public static final int tds_common_view_alert=2131165199;

        public static final int tds_common_view_preloading=2131165200;

        public static final int tds_common_view_refresh_area=2131165201;

        public static final int tds_common_view_toast=2131165202;

        public static final int tds_common_view_toast_message=2131165203;

        public static final int tds_common_webview_authorize=2131165204;

        public static final int ttos_moment_activity_container=2131165205;

        public static final int ttos_moment_dialog_alert=2131165206;

        public static final int ttos_moment_dialog_bottom_sheet=2131165207;

        public static final int ttos_moment_fragment_browser=2131165208;

        public static final int ttos_moment_fragment_moment=2131165209;

        public static final int ttos_moment_security_jump_alert_content=2131165210;

        public static final int zs_activity_customer=2131165211;

        public static final int zs_dialog_auth=2131165212;

        public static final int zs_dialog_exit=2131165213;

        public static final int zs_dialog_fast_login=2131165214;

        public static final int zs_dialog_forget_pwd=2131165215;

        public static final int zs_dialog_game_time_out=2131165216;

        public static final int zs_dialog_loading=2131165217;

        public static final int zs_dialog_loading_security=2131165218;

        public static final int zs_dialog_login=2131165219;

        public static final int zs_dialog_login_tap=2131165220;

        public static final int zs_dialog_login_tip=2131165221;

        public static final int zs_dialog_login_trans=2131165222;

        public static final int zs_dialog_mobile_login=2131165223;

        public static final int zs_dialog_pay=2131165224;

        public static final int zs_dialog_pay_fail=2131165225;

        public static final int zs_dialog_pay_tips=2131165226;

        public static final int zs_dialog_pay_tips2=2131165227;

        public static final int zs_dialog_pay_web=2131165228;

        public static final int zs_dialog_permission=2131165229;

        public static final int zs_dialog_permission_detail=2131165230;

        public static final int zs_dialog_permission_tips=2131165231;

        public static final int zs_dialog_progress=2131165232;

        public static final int zs_dialog_register=2131165233;

        public static final int zs_dialog_save_pwd_img=2131165234;

        public static final int zs_float_bind_id=2131165235;

        public static final int zs_float_bind_phone=2131165236;

        public static final int zs_float_change_bind_phone=2131165237;

        public static final int zs_float_change_pwd=2131165238;

        public static final int zs_float_change_pwd_mobile=2131165239;

        public static final int zs_float_navigation_bar=2131165240;

        public static final int zs_float_root=2131165241;

        public static final int zs_float_user_center_main=2131165242;

        public static final int zs_list_login_item=2131165243;

        public static final int zs_list_pay_item=2131165244;

        public static final int zs_login_dialog_bind_id=2131165245;

        public static final int zs_login_dialog_check_bind_id=2131165246;

        public static final int zs_login_dialog_nonage_tip=2131165247;

        public static final int zs_one_key_login=2131165249;

        public static final int zs_pay_dialog_bind_id=2131165250;

        public static final int zs_pay_dialog_check_bind_id=2131165251;

        public static final int zs_simple_dialog_login_tips=2131165252;

        public static final int zs_simple_dialog_pay_tips=2131165253;

        public static final int zs_simple_login_dialog=2131165254;

        public static final int zs_time_out_dialog_bind_id=2131165256;

    }

    public static final class string{
        private string(){}

        public static final int and=2131230720;

        public static final int antiaddictionui_dialog_tap_authorization_title=2131230721;

        public static final int antiaddictionui_fetch_realname_fail=2131230722;

        public static final int antiaddictionui_network_error=2131230723;

        public static final int antiaddictionui_realname_success=2131230724;

        public static final int antiaddictionui_retry=2131230725;

        public static final int antiaddictionui_return_game=2131230726;

        public static final int connect_copy_success=2131230727;

        public static final int connect_fun_moment=2131230728;

        public static final int connect_fun_review=2131230729;

        public static final int connect_fun_share=2131230730;

        public static final int connect_share_url_tip=2131230731;

        public static final int login_account_logged_tip=2131230732;

        public static final int moment_browser_load_failed_message=2131230733;

        public static final int moment_dialog_cancel=2131230734;

        public static final int moment_dialog_confirm=2131230735;

        public static final int moment_dialog_content=2131230736;

        public static final int moment_dialog_title=2131230737;

        public static final int moment_load_fail_hint=2131230738;

        public static final int moment_permission_intent_confirm=2131230739;

        public static final int moment_permission_intent_reason=2131230740;

        public static final int moment_permission_intent_title=2131230741;

        public static final int moment_permission_tip_confirm=2131230742;

        public static final int moment_permission_tip_reason=2131230743;

        public static final int moment_permission_tip_title=2131230744;

        public static final int moment_save_fail=2131230745;

        public static final int moment_save_image=2131230746;

        public static final int moment_save_success=2131230747;

        public static final int moment_security_jump_alert_message=2131230748;

        public static final int moment_security_jump_alert_title=2131230749;

        public static final int switch_msg=2131230750;

        public static final int underline_key1=2131230751;

        public static final int underline_key2=2131230752;

        public static final int underline_key3=2131230753;

        public static final int zs_account_login_btn=2131230754;

        public static final int zs_anti_addiction_back_to_login_btn=2131230755;

        public static final int zs_anti_addiction_comfirm_btn=2131230756;

        public static final int zs_anti_addiction_entry_btn=2131230757;

        public static final int zs_anti_addiction_exit_btn=2131230758;

        public static final int zs_anti_addiction_modify_btn=2131230759;

        public static final int zs_anti_addiction_next_comfirm_btn=2131230760;

        public static final int zs_app_name=2131230761;

        public static final int zs_bind_btn=2131230762;

        public static final int zs_bind_change_phone_msg_tips=2131230763;

        public static final int zs_bind_change_phone_pwd_tips=2131230764;

        public static final int zs_bind_change_phone_tips=2131230765;

        public static final int zs_bind_moblie_reward_tips=2131230766;

        public static final int zs_bind_phone_btn=2131230767;

        public static final int zs_bind_phone_success_btn=2131230768;

        public static final int zs_bind_phone_tips=2131230769;

        public static final int zs_bind_phone_title=2131230770;

        public static final int zs_bind_qq_title=2131230771;

        public static final int zs_bind_wechat_title=2131230772;

        public static final int zs_change_bind_btn=2131230773;

        public static final int zs_change_phone_title=2131230774;

        public static final int zs_confirm_btn=2131230775;

        public static final int zs_finsh_binding_btn=2131230776;

        public static final int zs_finsh_identifying_btn=2131230777;

        public static final int zs_forget_pwd_btn=2131230778;

        public static final int zs_get_sms_code=2131230779;

        public static final int zs_goback_title=2131230780;

        public static final int zs_identify_btn=2131230781;

        public static final int zs_login_btn=2131230782;

        public static final int zs_login_dialog_bind_id_tips=2131230783;

        public static final int zs_login_tips=2131230784;

        public static final int zs_main_title=2131230785;

        public static final int zs_modify_pwd_by_phone_title=2131230786;

        public static final int zs_modify_pwd_title=2131230787;

        public static final int zs_phone_login_btn=2131230788;

        public static final int zs_quick_register_btn=2131230789;

        public static final int zs_realname_confirm_title=2131230790;

        public static final int zs_register_tips=2131230791;

        public static final int zs_save_pwd_title=2131230792;

        public static final int zs_switch_account_btn=2131230793;

        public static final int zs_unbind_phone_tips=2131230794;

        public static final int zs_usercenter_title=2131230795;

        public static final int zs_warming_confirm_btn=2131230796;

        public static final int zs_warming_title=2131230797;

    }

    public static final class style{
        private style(){}

        public static final int AlertDialogStyle=2131296256;

        public static final int BottomSheetStyle=2131296257;

        public static final int SplashTheme=2131296258;

        public static final int Theme_Tap_Light_NoActionBar=2131296259;

        public static final int antiaddictionui_common_text_style=2131296260;

        public static final int dialog=2131296261;

        public static final int dialog_float_animation=2131296262;

        public static final int dialog_fragment_animation=2131296263;

        public static final int fast_login_line=2131296264;

        public static final int float_bind_edit_line=2131296265;

        public static final int float_input_pwd_layout=2131296266;

        public static final int float_left_divline=2131296267;

        public static final int float_left_divline1=2131296268;

        public static final int float_title_line=2131296269;

        public static final int float_title_line2=2131296270;

        public static final int float_title_under_line=2131296271;

        public static final int float_top_divline=2131296272;

        public static final int float_top_divline1=2131296273;

        public static final int float_user_center_line=2131296274;

        public static final int layout_width_max_335dp=2131296275;

        public static final int line=2131296276;

        public static final int login_auth_msg_layout=2131296277;

        public static final int login_button_style_bg=2131296278;

        public static final int login_input_layout=2131296279;

        public static final int login_line=2131296280;

        public static final int login_login_auth_layout=2131296281;

        public static final int public_account_list_checkbox=2131296282;

        public static final int public_account_login_title_tip=2131296283;

        public static final int public_auth_checkbox=2131296284;

        public static final int public_auth_desc=2131296285;

        public static final int public_auth_layout=2131296286;

        public static final int public_auth_title=2131296287;

        public static final int public_bottom_text=2131296288;

        public static final int public_bottom_text_sytle=2131296289;

        public static final int public_button_bg=2131296290;

        public static final int public_button_style_bg=2131296291;

        public static final int public_dialog=2131296292;

        public static final int public_fast_login_auth_layout=2131296293;

        public static final int public_float_bottom_text=2131296294;

        public static final int public_float_btn_style_new=2131296295;

        public static final int public_float_exit_image=2131296296;

        public static final int public_float_exit_login=2131296297;

        public static final int public_float_input_edit=2131296298;

        public static final int public_float_item_image=2131296299;

        public static final int public_float_item_land_icon=2131296300;

        public static final int public_float_item_layout=2131296301;

        public static final int public_float_item_text=2131296302;

        public static final int public_float_land_btn_style=2131296303;

        public static final int public_float_land_btn_style_new=2131296304;

        public static final int public_float_land_icon=2131296305;

        public static final int public_float_land_layout=2131296306;

        public static final int public_float_land_right=2131296307;

        public static final int public_float_land_root_layout=2131296308;

        public static final int public_float_land_root_title_layout=2131296309;

        public static final int public_float_land_src_style=2131296310;

        public static final int public_float_land_text=2131296311;

        public static final int public_float_land_title=2131296312;

        public static final int public_float_land_user_center_item=2131296313;

        public static final int public_float_left_title=2131296314;

        public static final int public_float_portrait_user_center_item=2131296315;

        public static final int public_float_root_layout=2131296316;

        public static final int public_float_title=2131296317;

        public static final int public_float_top_title=2131296318;

        public static final int public_input_edit=2131296319;

        public static final int public_input_edit_code=2131296320;

        public static final int public_input_edit_length12=2131296321;

        public static final int public_input_edit_phone=2131296322;

        public static final int public_input_icon=2131296323;

        public static final int public_input_layout=2131296324;

        public static final int public_loginRoot_layout=2131296325;

        public static final int public_login_auth_layout=2131296326;

        public static final int public_login_bottom_text_sytle=2131296327;

        public static final int public_other_desc=2131296328;

        public static final int public_other_layout=2131296329;

        public static final int public_other_title=2131296330;

        public static final int public_pay_text_desc=2131296331;

        public static final int public_pay_text_name=2131296332;

        public static final int public_pwd_checkbox=2131296333;

        public static final int public_register_bg_tip=2131296334;

        public static final int public_root_account_show_list_layout=2131296335;

        public static final int public_root_layout=2131296336;

        public static final int public_title=2131296337;

        public static final int public_title_tip=2131296338;

        public static final int save_pwd_auth_desc=2131296339;

        public static final int save_pwd_auth_layout=2131296340;

        public static final int save_pwd_button_bg=2131296341;

        public static final int save_pwd_input_layout=2131296342;

        public static final int save_pwd_line=2131296343;

        public static final int save_pwd_other_layout=2131296344;

        public static final int save_pwd_root_layout=2131296345;

        public static final int save_pwd_title=2131296346;

        public static final int tds_common_DialogTheme=2131296347;

        public static final int tds_common_animation_slideSheetDialog_landscape=2131296348;

        public static final int tds_common_animation_slideSheetDialog_portrait=2131296349;

        public static final int tds_common_permission_dialog=2131296350;

        public static final int tds_common_tap_toast=2131296351;

        public static final int zs_line=2131296352;

        public static final int zs_public_dialog=2131296353;

        public static final int zs_public_float_exit_image=2131296354;

        public static final int zs_public_float_left_title=2131296355;

        public static final int zs_public_input_edit=2131296356;

        public static final int zs_public_input_edit_length12=2131296357;

        public static final int zs_public_input_layout=2131296358;

        public static final int zs_public_root_layout=2131296359;

        public static final int zs_public_title=2131296360;

    }

    public static final class styleable{
        private styleable(){}

        public static final int[] NetImageView=new int[]{
            2130837504
        };

        public static final int NetImageView_place=0;

        public static final int[] RoundedView=new int[]{
            2130837505
        };

        public static final int RoundedView_showBottom=0;

    }

    public static final class xml{
        private xml(){}

        public static final int network_security_config=2131427328;

        public static final int provider_paths=2131427329;

    }

}
