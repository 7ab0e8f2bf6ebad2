package com.elravo.build;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int adn_download_notification_paused_progress_bg_color = 2131034139;

        public static int adn_download_notification_paused_progress_color = 2131034140;

        public static int adn_download_notification_paused_secondary_progress_color = 2131034141;

        public static int adn_download_notification_running_progress_bg_color = 2131034142;

        public static int adn_download_notification_running_progress_color = 2131034143;

        public static int adn_download_notification_running_secondary_progress_color = 2131034144;

        public static int background = 2131034168;

        public static int background_gray = 2131034171;

        public static int black = 2131034183;

        public static int button_background = 2131034190;

        public static int button_border = 2131034191;

        public static int card_background = 2131034196;

        public static int divider = 2131034379;

        public static int noah_black = 2131035081;

        public static int noah_green_babanongchang = 2131035082;

        public static int noah_hc_voucher_keyword_color = 2131035083;

        public static int noah_line_color = 2131035084;

        public static int noah_render_style_19_convert_type_color = 2131035085;

        public static int noah_white = 2131035086;

        public static int primary_purple = 2131035154;

        public static int primary_purple_dark = 2131035155;

        public static int purple_200 = 2131035162;

        public static int purple_500 = 2131035163;

        public static int purple_700 = 2131035164;

        public static int switch_off = 2131035171;

        public static int switch_on = 2131035172;

        public static int tab_selected = 2131035179;

        public static int tab_unselected = 2131035180;

        public static int teal_200 = 2131035185;

        public static int teal_700 = 2131035186;

        public static int text_hint = 2131035190;

        public static int text_primary = 2131035191;

        public static int text_secondary = 2131035192;

        public static int white = 2131035199;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int adn_notification_button_margin_left = 2131099729;

        public static int adn_notification_content_padding_left = 2131099730;

        public static int adn_notification_content_text_size = 2131099731;

        public static int adn_notification_content_title_size = 2131099732;

        public static int adn_notification_content_title_size_hw = 2131099733;

        public static int adn_notification_padding_right = 2131099734;

        public static int button_height = 2131099777;

        public static int button_height_large = 2131099778;

        public static int button_height_small = 2131099779;

        public static int button_text_size = 2131099780;

        public static int card_elevation = 2131099781;

        public static int card_padding = 2131099782;

        public static int checkbox_height = 2131099786;

        public static int corner_radius_large = 2131099796;

        public static int corner_radius_medium = 2131099797;

        public static int corner_radius_small = 2131099798;

        public static int corner_radius_xlarge = 2131099799;

        public static int divider_height = 2131099852;

        public static int icon_size_small = 2131099870;

        public static int input_height = 2131099871;

        public static int input_padding = 2131099872;

        public static int spacing_10dp = 2131100759;

        public static int spacing_20dp = 2131100760;

        public static int spacing_24dp = 2131100761;

        public static int spacing_2dp = 2131100762;

        public static int spacing_large = 2131100763;

        public static int spacing_medium = 2131100764;

        public static int spacing_small = 2131100765;

        public static int spacing_tiny = 2131100766;

        public static int spacing_xlarge = 2131100767;

        public static int spacing_xxlarge = 2131100768;

        public static int text_size_13sp = 2131100777;

        public static int text_size_24sp = 2131100778;

        public static int text_size_large = 2131100779;

        public static int text_size_medium = 2131100780;

        public static int text_size_normal = 2131100781;

        public static int text_size_small = 2131100782;

        public static int text_size_xlarge = 2131100783;

        public static int title_bar_height = 2131100784;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int adn_download_control_btn_downloading_bg = 2131165308;

        public static int adn_download_control_btn_downloading_normal_bg = 2131165309;

        public static int adn_download_control_btn_downloading_pressed_bg = 2131165310;

        public static int adn_download_control_btn_paused_bg = 2131165311;

        public static int adn_download_control_btn_paused_normal_bg = 2131165312;

        public static int adn_download_control_btn_paused_pressed_bg = 2131165313;

        public static int adn_download_notification_control_bg = 2131165314;

        public static int adn_download_oprator_btn_normal = 2131165315;

        public static int adn_download_oprator_btn_pressed = 2131165316;

        public static int adn_icon_apk = 2131165317;

        public static int adn_notification_action_button_bg = 2131165318;

        public static int adn_notification_action_button_pressed = 2131165319;

        public static int adn_notification_action_button_selector = 2131165320;

        public static int adn_notification_download_type_icon = 2131165321;

        public static int adn_notification_interminate_progress = 2131165322;

        public static int adn_notification_progress = 2131165323;

        public static int adn_notification_progress_bg = 2131165324;

        public static int adn_progressbar_indeterminate_holo1 = 2131165325;

        public static int adn_progressbar_indeterminate_holo2 = 2131165326;

        public static int adn_progressbar_indeterminate_holo3 = 2131165327;

        public static int adn_progressbar_indeterminate_holo4 = 2131165328;

        public static int adn_progressbar_indeterminate_holo5 = 2131165329;

        public static int adn_progressbar_indeterminate_holo6 = 2131165330;

        public static int adn_progressbar_indeterminate_holo7 = 2131165331;

        public static int adn_progressbar_indeterminate_holo8 = 2131165332;

        public static int adn_xml_notification_progress = 2131165333;

        public static int adn_xml_notification_progress_paused_for_intl = 2131165334;

        public static int adn_xml_notification_progress_running_for_intl = 2131165335;

        public static int bg_button = 2131165572;

        public static int bg_button_primary = 2131165573;

        public static int bg_card = 2131165574;

        public static int bg_input = 2131165578;

        public static int native_splash_icon_close = 2131166031;

        public static int noah_ad_loading = 2131166034;

        public static int noah_ad_swipe_hand = 2131166035;

        public static int noah_ad_swipe_trace_line = 2131166036;

        public static int noah_adn_inact_browser_back = 2131166037;

        public static int noah_adn_inact_browser_close = 2131166038;

        public static int noah_adn_player_start = 2131166039;

        public static int noah_adn_reward_banner_bg = 2131166040;

        public static int noah_adn_reward_cta_tip_bg = 2131166041;

        public static int noah_adn_reward_cta_tip_v2_bg = 2131166042;

        public static int noah_adn_shape_bg_hc_dialog_withcornor = 2131166043;

        public static int noah_adn_shape_bg_hc_tip = 2131166044;

        public static int noah_adn_sound_close = 2131166045;

        public static int noah_adn_sound_open = 2131166046;

        public static int noah_adq_close = 2131166047;

        public static int noah_banner_live_shape_bg = 2131166048;

        public static int noah_banner_voucher_bg = 2131166049;

        public static int noah_bg_rewardvideo_dialog_btn = 2131166050;

        public static int noah_bottom_banner_close = 2131166051;

        public static int noah_carouse_ic_left_arrow = 2131166052;

        public static int noah_click_tips_v2_bg = 2131166053;

        public static int noah_click_tips_v2_hand = 2131166054;

        public static int noah_click_tips_v2_reward_bg = 2131166055;

        public static int noah_component_101_content = 2131166056;

        public static int noah_component_101_hand = 2131166057;

        public static int noah_component_101_triangle = 2131166058;

        public static int noah_component_102_arrow = 2131166059;

        public static int noah_component_102_bg = 2131166060;

        public static int noah_component_102_bg_babanongchang = 2131166061;

        public static int noah_component_102_bg_fulizhu = 2131166062;

        public static int noah_component_102_progressbar = 2131166063;

        public static int noah_component_104_back = 2131166064;

        public static int noah_component_104_bottom_bar_bg = 2131166065;

        public static int noah_component_104_close = 2131166066;

        public static int noah_component_104_countdown_bg = 2131166067;

        public static int noah_component_104_detail_bg = 2131166068;

        public static int noah_component_104_mute = 2131166069;

        public static int noah_component_104_sound = 2131166070;

        public static int noah_component_104_sound_stat = 2131166071;

        public static int noah_component_104_top_bar_bg = 2131166072;

        public static int noah_component_202_bottom_bg = 2131166073;

        public static int noah_component_30_bg = 2131166074;

        public static int noah_component_30_cta_bg = 2131166075;

        public static int noah_component_30_info_bg = 2131166076;

        public static int noah_component_30_task_finish = 2131166077;

        public static int noah_component_app_default_icon = 2131166078;

        public static int noah_component_bg = 2131166079;

        public static int noah_component_progressbar_bg_blue = 2131166080;

        public static int noah_config_forward_arrow = 2131166081;

        public static int noah_default_card_background = 2131166082;

        public static int noah_dg_shape_search = 2131166083;

        public static int noah_dots_bg = 2131166084;

        public static int noah_download_progressbar_bg_blue = 2131166085;

        public static int noah_hc_adn_logo = 2131166086;

        public static int noah_hc_banner_bg = 2131166087;

        public static int noah_hc_btn_close = 2131166088;

        public static int noah_hc_dialog_button_confirm_red = 2131166089;

        public static int noah_hc_download_dialog_bg = 2131166090;

        public static int noah_hc_download_progressbar_bg_blue = 2131166091;

        public static int noah_hc_download_progressbar_bg_red = 2131166092;

        public static int noah_hc_falling_rain_bg = 2131166093;

        public static int noah_hc_fellow_shape_bg = 2131166094;

        public static int noah_hc_red_bag_icon = 2131166095;

        public static int noah_hc_red_rain_bn_close = 2131166096;

        public static int noah_hc_red_rain_text = 2131166097;

        public static int noah_hc_reward_endcard_bg = 2131166098;

        public static int noah_hc_reward_landing_click_tips_bg = 2131166099;

        public static int noah_hc_reward_tips_bg = 2131166100;

        public static int noah_hc_reward_transparent_bg = 2131166101;

        public static int noah_hc_reward_web_mask = 2131166102;

        public static int noah_hc_reward_web_tips = 2131166103;

        public static int noah_hc_rewardvideo_gift = 2131166104;

        public static int noah_hc_rewardvideo_gift_bg = 2131166105;

        public static int noah_hc_rewardvideo_speed_circle = 2131166106;

        public static int noah_hc_rewardvideo_speed_hand = 2131166107;

        public static int noah_hc_rewardvideo_speed_play = 2131166108;

        public static int noah_hc_rewardvideo_speed_tips = 2131166109;

        public static int noah_hc_shake_bg = 2131166110;

        public static int noah_hc_shape_bg_tip = 2131166111;

        public static int noah_hc_slide_bg = 2131166112;

        public static int noah_hc_splash_info_layout_bg = 2131166113;

        public static int noah_hc_splash_jump_tag = 2131166114;

        public static int noah_hc_splash_logo = 2131166115;

        public static int noah_hc_splash_multiple_btn_jump_bg = 2131166116;

        public static int noah_hc_splash_multiple_btn_layout_bg = 2131166117;

        public static int noah_hc_splash_multiple_btn_left_line_bg = 2131166118;

        public static int noah_hc_splash_multiple_btn_right_line_bg = 2131166119;

        public static int noah_hc_splash_shake_layout_bg = 2131166120;

        public static int noah_hc_voucher_bg = 2131166121;

        public static int noah_hc_voucher_content_bg = 2131166122;

        public static int noah_hc_voucher_small_bg = 2131166123;

        public static int noah_hclive_interact_bg = 2131166124;

        public static int noah_hclive_interact_tips_bg = 2131166125;

        public static int noah_hor_progressbar_bg = 2131166126;

        public static int noah_hor_progressbar_bg_new = 2131166127;

        public static int noah_horizontal_slide_bg = 2131166128;

        public static int noah_hs_ad_logo = 2131166129;

        public static int noah_ic_dl_status_downloading_day = 2131166130;

        public static int noah_ic_dl_status_downloading_night = 2131166131;

        public static int noah_ic_dl_status_pause_day = 2131166132;

        public static int noah_ic_dl_status_pause_night = 2131166133;

        public static int noah_ic_dl_task_item_close = 2131166134;

        public static int noah_ic_dl_task_item_default_icon = 2131166135;

        public static int noah_ic_upward = 2131166136;

        public static int noah_icon_hc_download_default_app_logo = 2131166137;

        public static int noah_icon_wifi_remind_dialog_close = 2131166138;

        public static int noah_inact_browser_share = 2131166139;

        public static int noah_intersitital_progressbar_bg_new = 2131166140;

        public static int noah_interstitial_blue_btn_bg = 2131166141;

        public static int noah_interstitial_blur_default = 2131166142;

        public static int noah_interstitial_bottom_corner_bg = 2131166143;

        public static int noah_interstitial_btn_bg = 2131166144;

        public static int noah_interstitial_btn_blue_bg = 2131166145;

        public static int noah_interstitial_card_background = 2131166146;

        public static int noah_interstitial_gift_bg = 2131166147;

        public static int noah_interstitial_half_black_bg = 2131166148;

        public static int noah_interstitial_half_text_bg = 2131166149;

        public static int noah_interstitial_left_corner_bg = 2131166150;

        public static int noah_interstitial_mask_title_bg = 2131166151;

        public static int noah_interstitial_right_corner_bg = 2131166152;

        public static int noah_interstitial_tape = 2131166153;

        public static int noah_interstitial_top_corner_bg = 2131166154;

        public static int noah_jad_logo_normal = 2131166155;

        public static int noah_jd_logo = 2131166156;

        public static int noah_landing_click_tips = 2131166157;

        public static int noah_live_playing = 2131166158;

        public static int noah_loading_progressbar_anim = 2131166159;

        public static int noah_loading_progressbar_anim_shape = 2131166160;

        public static int noah_multi_slide_arrow = 2131166161;

        public static int noah_native_card_background = 2131166162;

        public static int noah_native_dislike_bg = 2131166163;

        public static int noah_native_reward_coin = 2131166164;

        public static int noah_oppo_logo = 2131166165;

        public static int noah_pangolin_logo = 2131166166;

        public static int noah_query_reward_shape_bg = 2131166167;

        public static int noah_render_style_18_app_info_shape_bg = 2131166168;

        public static int noah_render_style_18_bg = 2131166169;

        public static int noah_render_style_18_close = 2131166170;

        public static int noah_render_style_18_red = 2131166171;

        public static int noah_render_style_18_step_1_bg = 2131166172;

        public static int noah_render_style_18_step_2_bg = 2131166173;

        public static int noah_render_style_18_tips = 2131166174;

        public static int noah_render_style_18_tips_bg = 2131166175;

        public static int noah_render_style_19_1 = 2131166176;

        public static int noah_render_style_19_1_bg = 2131166177;

        public static int noah_render_style_19_2 = 2131166178;

        public static int noah_render_style_19_2_bg = 2131166179;

        public static int noah_render_style_19_bg = 2131166180;

        public static int noah_render_style_19_cta_bg = 2131166181;

        public static int noah_render_style_19_plus = 2131166182;

        public static int noah_reward_ad_logo_bg = 2131166183;

        public static int noah_reward_banner_download_progressbar_bg = 2131166184;

        public static int noah_reward_banner_download_progressbar_bg_blue = 2131166185;

        public static int noah_reward_banner_download_progressbar_bg_blue_rect = 2131166186;

        public static int noah_reward_black_shape_bg = 2131166187;

        public static int noah_reward_black_tip_shape = 2131166188;

        public static int noah_reward_button_half_transparent = 2131166189;

        public static int noah_reward_card_background = 2131166190;

        public static int noah_reward_close_cancel_bg = 2131166191;

        public static int noah_reward_close_cancel_v2btn_bg = 2131166192;

        public static int noah_reward_close_confirm_bg = 2131166193;

        public static int noah_reward_close_confirm_v2btn_bg = 2131166194;

        public static int noah_reward_close_dialog_confirm_bg = 2131166195;

        public static int noah_reward_close_v2_bg = 2131166196;

        public static int noah_reward_close_v2_cancel_bg = 2131166197;

        public static int noah_reward_cta_click_tip = 2131166198;

        public static int noah_reward_dialog_button_confirm_red = 2131166199;

        public static int noah_reward_download_progressbar_bg_red = 2131166200;

        public static int noah_reward_finish_tv_bg = 2131166201;

        public static int noah_reward_form_gift = 2131166202;

        public static int noah_reward_red_finish = 2131166203;

        public static int noah_reward_red_start = 2131166204;

        public static int noah_reward_scrollbar_bg = 2131166205;

        public static int noah_sdk_baidu_ad_logo = 2131166206;

        public static int noah_sdk_domob_ad_logo = 2131166207;

        public static int noah_sdk_kuaishou_ad_logo = 2131166208;

        public static int noah_sdk_meishu_ad_logo = 2131166209;

        public static int noah_sdk_mimo_ad_logo = 2131166210;

        public static int noah_sdk_ptg_ad_logo = 2131166211;

        public static int noah_sdk_toast_shape = 2131166212;

        public static int noah_sdk_youku_ad_logo = 2131166213;

        public static int noah_shape_adn_dl_card_left_dark = 2131166214;

        public static int noah_shape_adn_dl_card_left_light = 2131166215;

        public static int noah_shape_adn_dl_card_right_dark = 2131166216;

        public static int noah_shape_adn_dl_card_right_light = 2131166217;

        public static int noah_shape_adn_dl_close_dark = 2131166218;

        public static int noah_shape_adn_dl_close_night = 2131166219;

        public static int noah_shape_adn_dl_icon_bg_night = 2131166220;

        public static int noah_shape_adn_dl_item_bg_dark = 2131166221;

        public static int noah_shape_adn_dl_item_bg_night = 2131166222;

        public static int noah_shape_adn_dl_red_point_dark = 2131166223;

        public static int noah_shape_adn_dl_red_point_night = 2131166224;

        public static int noah_shape_bg_hc_download_dialog = 2131166225;

        public static int noah_shape_bg_hc_download_dialog_btn = 2131166226;

        public static int noah_shape_bg_hc_download_dialog_horizontal = 2131166227;

        public static int noah_shape_bg_hc_wifi_remind_dialog = 2131166228;

        public static int noah_shape_bg_logo_view = 2131166229;

        public static int noah_shape_hc_splash_skip = 2131166230;

        public static int noah_shape_reward_form_bg = 2131166231;

        public static int noah_shape_reward_form_cta_bg = 2131166232;

        public static int noah_shape_reward_form_tip_bg = 2131166233;

        public static int noah_shape_shake_phone = 2131166234;

        public static int noah_splash_card_background = 2131166235;

        public static int noah_splash_click_banner = 2131166236;

        public static int noah_splash_lp_top_arrow_down = 2131166237;

        public static int noah_splash_lp_top_bg = 2131166238;

        public static int noah_splash_native_bg = 2131166239;

        public static int noah_splash_native_star = 2131166240;

        public static int noah_splash_shake_circle = 2131166241;

        public static int noah_splash_shake_circle1 = 2131166242;

        public static int noah_splash_slide_unlock_arrow_horizontal = 2131166243;

        public static int noah_splash_slide_unlock_arrow_vertical = 2131166244;

        public static int noah_tanx_ad_logo = 2131166245;

        public static int noah_template_1004_bg = 2131166246;

        public static int noah_template_gradient_shape_bg = 2131166247;

        public static int noah_template_gradient_top_bg = 2131166248;

        public static int noah_template_live_shape_bg = 2131166249;

        public static int noah_template_move_light = 2131166250;

        public static int noah_template_shadow_bottom_bg = 2131166251;

        public static int noah_template_three_combine_bg = 2131166252;

        public static int noah_temptate_slide_eagle_bg = 2131166253;

        public static int noah_tencent_ad_logo = 2131166254;

        public static int noah_text_color_selector = 2131166255;

        public static int noah_voucher_ad_mask = 2131166256;

        public static int noah_voucher_bg = 2131166257;

        public static int noah_voucher_glow_bg = 2131166258;

        public static int noah_voucher_gold_icon = 2131166259;

        public static int noah_voucher_radius_shape_bg = 2131166260;

        public static int noah_voucher_radius_shape_night_bg = 2131166261;

        public static int noah_voucher_shape_bg = 2131166262;

        public static int noah_voucher_source_shape_bg = 2131166263;

        public static int noah_voucher_v2_bg = 2131166264;

        public static int noah_voucher_v2_night_bg = 2131166265;

        public static int noah_warning = 2131166266;

        public static int noah_wo_long_direct_icon = 2131166267;

        public static int tanx_splash_skip_bg = 2131166476;
    }

    public static final class id {
        private id() {
        }

        public static int adn_dialog_download_title = 2131296358;

        public static int dialog_content = 2131296799;

        public static int dialog_message_view = 2131296800;

        public static int dialog_title = 2131296803;

        public static int download_control_btn = 2131296819;

        public static int download_service_info = 2131296820;

        public static int download_service_iv = 2131296821;

        public static int download_service_pb = 2131296822;

        public static int download_service_pb_paused_for_intl = 2131296823;

        public static int download_service_pb_running_for_intl = 2131296824;

        public static int download_service_speed = 2131296825;

        public static int download_service_title = 2131296826;

        public static int download_type_icon = 2131296827;

        public static int hc_live_flag = 2131296899;

        public static int hc_live_status = 2131296900;

        public static int layoutIsNeedEncrypt = 2131297659;

        public static int line = 2131297667;

        public static int ll_mm = 2131297678;

        public static int ll_task_info = 2131297689;

        public static int loading_progress = 2131297696;

        public static int lpRootContainer = 2131297704;

        public static int native_ad_download_source = 2131297767;

        public static int noah_100_close_button = 2131297780;

        public static int noah_100_close_button_external = 2131297781;

        public static int noah_100_countdown_container = 2131297782;

        public static int noah_100_countdown_split = 2131297783;

        public static int noah_100_countdown_view = 2131297784;

        public static int noah_100_sound_switch_button = 2131297785;

        public static int noah_100_topbar = 2131297786;

        public static int noah_ad_adn_icon = 2131297787;

        public static int noah_ad_desc = 2131297788;

        public static int noah_ad_title = 2131297789;

        public static int noah_add_mediation = 2131297790;

        public static int noah_adn_advertiser = 2131297791;

        public static int noah_adn_dialog_download_app_logo = 2131297792;

        public static int noah_adn_dialog_download_app_name = 2131297793;

        public static int noah_adn_dialog_download_cancel = 2131297794;

        public static int noah_adn_dialog_download_description = 2131297795;

        public static int noah_adn_dialog_download_divider = 2131297796;

        public static int noah_adn_dialog_download_divider_2 = 2131297797;

        public static int noah_adn_dialog_download_download_btn = 2131297798;

        public static int noah_adn_dialog_download_permission = 2131297799;

        public static int noah_adn_dialog_download_privacy = 2131297800;

        public static int noah_adn_dialog_download_remind = 2131297801;

        public static int noah_adn_dialog_download_version_name = 2131297802;

        public static int noah_adn_dialog_function_desc = 2131297803;

        public static int noah_adn_function = 2131297804;

        public static int noah_adn_logo_iv = 2131297805;

        public static int noah_adn_logo_tv = 2131297806;

        public static int noah_adn_permission = 2131297807;

        public static int noah_adn_privacy = 2131297808;

        public static int noah_adn_version = 2131297809;

        public static int noah_app_logo = 2131297810;

        public static int noah_arrow1 = 2131297811;

        public static int noah_arrow2 = 2131297812;

        public static int noah_arrow3 = 2131297813;

        public static int noah_arrow4 = 2131297814;

        public static int noah_back = 2131297815;

        public static int noah_back_icon = 2131297816;

        public static int noah_back_mediation = 2131297817;

        public static int noah_browser_video_container = 2131297818;

        public static int noah_browser_webview_container = 2131297819;

        public static int noah_browser_webview_tag_scroll_view = 2131297820;

        public static int noah_btOSSRuleEngineTest = 2131297821;

        public static int noah_btOneApiRuleEngineTest = 2131297822;

        public static int noah_btOneApiRuleEngineTestCases = 2131297823;

        public static int noah_btRewardBatchQueryTest = 2131297824;

        public static int noah_btnItem1 = 2131297825;

        public static int noah_btnItem2 = 2131297826;

        public static int noah_btnItem3 = 2131297827;

        public static int noah_btnJumpCommonParam = 2131297828;

        public static int noah_btnJumpWifiConfig = 2131297829;

        public static int noah_btn_dump_heap = 2131297830;

        public static int noah_btn_dump_maps = 2131297831;

        public static int noah_btn_monitor = 2131297832;

        public static int noah_cbAdn = 2131297833;

        public static int noah_cbDebugAdTypeSW = 2131297834;

        public static int noah_cbDebugAppKeySW = 2131297835;

        public static int noah_cbDebugHCAd = 2131297836;

        public static int noah_cbDebugMockSW = 2131297837;

        public static int noah_cbDebugMockSW_realtime_config = 2131297838;

        public static int noah_cbDebugMockSW_realtime_config_switch = 2131297839;

        public static int noah_cbDebugSlotKeySW = 2131297840;

        public static int noah_cbDebugSwitch = 2131297841;

        public static int noah_cbDebugSwitchTop = 2131297842;

        public static int noah_cbDebugXSS = 2131297843;

        public static int noah_cbDisableFloorPriceSwitch = 2131297844;

        public static int noah_cbEnableAppLifecycleTestUrl = 2131297845;

        public static int noah_cbEnableAppLifecycleUpload = 2131297846;

        public static int noah_cbEnableExitDlgTestMode = 2131297847;

        public static int noah_cbEnableMenuTopTestMode = 2131297848;

        public static int noah_cbHookTemplateSwitch = 2131297849;

        public static int noah_cbIsNeedEncrypt = 2131297850;

        public static int noah_cbUcBlockingAdTestMode = 2131297851;

        public static int noah_cbWinAdnSW = 2131297852;

        public static int noah_cd_clear = 2131297853;

        public static int noah_cd_update = 2131297854;

        public static int noah_check_box_dcg = 2131297855;

        public static int noah_click_tips = 2131297856;

        public static int noah_close_icon = 2131297857;

        public static int noah_component_101 = 2131297858;

        public static int noah_component_101_content = 2131297859;

        public static int noah_component_101_layout = 2131297860;

        public static int noah_component_102 = 2131297861;

        public static int noah_component_102_progressbar = 2131297862;

        public static int noah_component_102_text = 2131297863;

        public static int noah_component_102_text_reward = 2131297864;

        public static int noah_component_104_ad_name = 2131297865;

        public static int noah_component_104_back = 2131297866;

        public static int noah_component_104_bottom_bar = 2131297867;

        public static int noah_component_104_img_close = 2131297868;

        public static int noah_component_104_ll_close = 2131297869;

        public static int noah_component_104_mute = 2131297870;

        public static int noah_component_104_ticker = 2131297871;

        public static int noah_component_104_top_bar = 2131297872;

        public static int noah_component_104_tv_detail = 2131297873;

        public static int noah_component_202_app_icon = 2131297874;

        public static int noah_component_202_app_source = 2131297875;

        public static int noah_component_202_app_time = 2131297876;

        public static int noah_component_202_app_title = 2131297877;

        public static int noah_component_30_task_finish = 2131297878;

        public static int noah_component_layout = 2131297879;

        public static int noah_container = 2131297880;

        public static int noah_continue_message = 2131297881;

        public static int noah_cover = 2131297882;

        public static int noah_cv_stencil_native_icon = 2131297883;

        public static int noah_dialogBottomBtn = 2131297884;

        public static int noah_dialogBtnPadding = 2131297885;

        public static int noah_dialogLeftBtn = 2131297886;

        public static int noah_dialogRightBtn = 2131297887;

        public static int noah_dialog_bottom_content_container = 2131297888;

        public static int noah_dialog_btnLayout = 2131297889;

        public static int noah_dialog_cancel_btn = 2131297890;

        public static int noah_dialog_close = 2131297891;

        public static int noah_dialog_close_btn = 2131297892;

        public static int noah_dialog_content_root_view = 2131297893;

        public static int noah_dialog_left_btn = 2131297894;

        public static int noah_dialog_message = 2131297895;

        public static int noah_dialog_message_relativeLayout = 2131297896;

        public static int noah_dialog_ok_btn = 2131297897;

        public static int noah_dialog_rewardvideo_btn_cancel = 2131297898;

        public static int noah_dialog_rewardvideo_btn_close = 2131297899;

        public static int noah_dialog_rewardvideo_btn_continue = 2131297900;

        public static int noah_dialog_rewardvideo_close_container = 2131297901;

        public static int noah_dialog_rewardvideo_close_main = 2131297902;

        public static int noah_dialog_title = 2131297903;

        public static int noah_dialog_title_view = 2131297904;

        public static int noah_download_tips = 2131297905;

        public static int noah_edi_WinPid = 2131297906;

        public static int noah_edi_gvAdn = 2131297907;

        public static int noah_editText_oss_log_path_name = 2131297908;

        public static int noah_element_1_cta = 2131297909;

        public static int noah_element_layout_1 = 2131297910;

        public static int noah_element_layout_2 = 2131297911;

        public static int noah_elements_layout = 2131297912;

        public static int noah_end_ad_desc = 2131297913;

        public static int noah_end_ad_title = 2131297914;

        public static int noah_end_app_bk_image = 2131297915;

        public static int noah_end_app_logo = 2131297916;

        public static int noah_end_download_tips = 2131297917;

        public static int noah_end_hc_progressbar = 2131297918;

        public static int noah_etCDMock = 2131297919;

        public static int noah_etHCAd = 2131297920;

        public static int noah_etKey = 2131297921;

        public static int noah_etLogContent = 2131297922;

        public static int noah_etMediation = 2131297923;

        public static int noah_etMock = 2131297924;

        public static int noah_etMock_realtime_config = 2131297925;

        public static int noah_etOSSRuleEngineTestPath = 2131297926;

        public static int noah_etSearchKeyWord = 2131297927;

        public static int noah_etSlotKey = 2131297928;

        public static int noah_etValue = 2131297929;

        public static int noah_etXSS = 2131297930;

        public static int noah_external_interstital_cbx = 2131297931;

        public static int noah_external_native_cbx = 2131297932;

        public static int noah_external_reward_cbx = 2131297933;

        public static int noah_external_splash_cbx = 2131297934;

        public static int noah_flTitleLayout = 2131297935;

        public static int noah_fl_cover_layout = 2131297936;

        public static int noah_fl_download_apk = 2131297937;

        public static int noah_fl_falling_rain_container = 2131297938;

        public static int noah_fl_stencil_native_ad_layout = 2131297939;

        public static int noah_fl_view_container = 2131297940;

        public static int noah_gvAdn = 2131297941;

        public static int noah_hand_button = 2131297942;

        public static int noah_hc_ad_desc = 2131297943;

        public static int noah_hc_ad_sub_title = 2131297944;

        public static int noah_hc_ad_title = 2131297945;

        public static int noah_hc_app_logo = 2131297946;

        public static int noah_hc_banner_cta = 2131297947;

        public static int noah_hc_belowAdSceneDriver = 2131297948;

        public static int noah_hc_cbHCEnvSwitch = 2131297949;

        public static int noah_hc_cbNativeMock = 2131297950;

        public static int noah_hc_cbXSSMock = 2131297951;

        public static int noah_hc_close_button = 2131297952;

        public static int noah_hc_close_button_external = 2131297953;

        public static int noah_hc_countdown_container = 2131297954;

        public static int noah_hc_countdown_split = 2131297955;

        public static int noah_hc_countdown_view = 2131297956;

        public static int noah_hc_dialog_content = 2131297957;

        public static int noah_hc_download_tips = 2131297958;

        public static int noah_hc_edHCEnv = 2131297959;

        public static int noah_hc_error_container = 2131297960;

        public static int noah_hc_error_desc_text = 2131297961;

        public static int noah_hc_error_text = 2131297962;

        public static int noah_hc_etCustomAdId = 2131297963;

        public static int noah_hc_external_interstital_spAdCategory = 2131297964;

        public static int noah_hc_external_interstital_spAdFilter = 2131297965;

        public static int noah_hc_external_native_spAdCategory = 2131297966;

        public static int noah_hc_external_native_spAdFilter = 2131297967;

        public static int noah_hc_external_reward_spAdCategory = 2131297968;

        public static int noah_hc_external_reward_spAdFilter = 2131297969;

        public static int noah_hc_external_splash_spAdCategory = 2131297970;

        public static int noah_hc_external_splash_spAdFilter = 2131297971;

        public static int noah_hc_interstitial_banner_view = 2131297972;

        public static int noah_hc_interstitial_dy_light = 2131297973;

        public static int noah_hc_interstitial_six_element_view = 2131297974;

        public static int noah_hc_interstitial_tape = 2131297975;

        public static int noah_hc_item_0 = 2131297976;

        public static int noah_hc_item_1 = 2131297977;

        public static int noah_hc_item_2 = 2131297978;

        public static int noah_hc_live_desc = 2131297979;

        public static int noah_hc_live_fellow = 2131297980;

        public static int noah_hc_live_img_bg = 2131297981;

        public static int noah_hc_llAdActionFirst = 2131297982;

        public static int noah_hc_llAdLoop = 2131297983;

        public static int noah_hc_llAdScene = 2131297984;

        public static int noah_hc_llMock = 2131297985;

        public static int noah_hc_loading_container = 2131297986;

        public static int noah_hc_loading_progress = 2131297987;

        public static int noah_hc_loading_text = 2131297988;

        public static int noah_hc_progressbar = 2131297989;

        public static int noah_hc_quiz_card_close = 2131297990;

        public static int noah_hc_rbAdActionFirst = 2131297991;

        public static int noah_hc_rbAdLoop = 2131297992;

        public static int noah_hc_rbAdScene = 2131297993;

        public static int noah_hc_rbCustomAdId = 2131297994;

        public static int noah_hc_reward_cta_progressbar = 2131297995;

        public static int noah_hc_reward_tips_bn_close = 2131297996;

        public static int noah_hc_reward_tips_view = 2131297997;

        public static int noah_hc_rewardvideo_banner_view = 2131297998;

        public static int noah_hc_rewardvideo_banner_view_top = 2131297999;

        public static int noah_hc_rewardvideo_component_15 = 2131298000;

        public static int noah_hc_rewardvideo_component_17 = 2131298001;

        public static int noah_hc_rewardvideo_end_main = 2131298002;

        public static int noah_hc_rewardvideo_gift = 2131298003;

        public static int noah_hc_rewardvideo_img_first_frame = 2131298004;

        public static int noah_hc_rewardvideo_query_btn = 2131298005;

        public static int noah_hc_rewardvideo_query_cancel_btn = 2131298006;

        public static int noah_hc_rewardvideo_query_container = 2131298007;

        public static int noah_hc_rewardvideo_query_content = 2131298008;

        public static int noah_hc_rewardvideo_query_tips = 2131298009;

        public static int noah_hc_rewardvideo_quiz_card_view = 2131298010;

        public static int noah_hc_rewardvideo_render_style_18_view = 2131298011;

        public static int noah_hc_rewardvideo_speed_circle = 2131298012;

        public static int noah_hc_rewardvideo_speed_click_container = 2131298013;

        public static int noah_hc_rewardvideo_speed_container = 2131298014;

        public static int noah_hc_rewardvideo_speed_hand = 2131298015;

        public static int noah_hc_rewardvideo_speed_play_1 = 2131298016;

        public static int noah_hc_rewardvideo_speed_play_2 = 2131298017;

        public static int noah_hc_rewardvideo_speed_play_3 = 2131298018;

        public static int noah_hc_rewardvideo_speed_tips = 2131298019;

        public static int noah_hc_rewardvideo_video_view = 2131298020;

        public static int noah_hc_sound_switch_button = 2131298021;

        public static int noah_hc_spAdActionFirstAction = 2131298022;

        public static int noah_hc_spAdActionFirstDivider = 2131298023;

        public static int noah_hc_spAdActionFirstScene = 2131298024;

        public static int noah_hc_spAdCategory = 2131298025;

        public static int noah_hc_spAdFilter = 2131298026;

        public static int noah_hc_spAdLoopDivider = 2131298027;

        public static int noah_hc_spAdScene = 2131298028;

        public static int noah_hc_spAdSceneDivider = 2131298029;

        public static int noah_hc_spAdSceneLoop = 2131298030;

        public static int noah_hc_spAdTypeScene = 2131298031;

        public static int noah_hc_spCustomAdIdDivider = 2131298032;

        public static int noah_hc_spCustomAdIdScene = 2131298033;

        public static int noah_hc_spCustomAdIdScene_layout = 2131298034;

        public static int noah_hc_svMockLayout = 2131298035;

        public static int noah_hc_top_banner_cta = 2131298036;

        public static int noah_hc_top_close_button = 2131298037;

        public static int noah_hc_topbar = 2131298038;

        public static int noah_hc_tv_clear_poll_ideas = 2131298039;

        public static int noah_hc_viewpager = 2131298040;

        public static int noah_hc_voucher_content = 2131298041;

        public static int noah_hc_voucher_description = 2131298042;

        public static int noah_hc_voucher_display_area = 2131298043;

        public static int noah_hc_voucher_divider = 2131298044;

        public static int noah_im_reward_hc_logo = 2131298045;

        public static int noah_infoContainer = 2131298046;

        public static int noah_interstitial_ad_desc = 2131298047;

        public static int noah_interstitial_ad_subtitle = 2131298048;

        public static int noah_interstitial_ad_title = 2131298049;

        public static int noah_interstitial_advertiser = 2131298050;

        public static int noah_interstitial_app_logo = 2131298051;

        public static int noah_interstitial_blur_bg_image = 2131298052;

        public static int noah_interstitial_card_layout = 2131298053;

        public static int noah_interstitial_close_button = 2131298054;

        public static int noah_interstitial_container = 2131298055;

        public static int noah_interstitial_countdown_container = 2131298056;

        public static int noah_interstitial_countdown_view = 2131298057;

        public static int noah_interstitial_download_parent = 2131298058;

        public static int noah_interstitial_download_tips = 2131298059;

        public static int noah_interstitial_download_view = 2131298060;

        public static int noah_interstitial_full_ver_container = 2131298061;

        public static int noah_interstitial_mask = 2131298062;

        public static int noah_interstitial_mask_title = 2131298063;

        public static int noah_interstitial_media_parent = 2131298064;

        public static int noah_interstitial_media_view = 2131298065;

        public static int noah_interstitial_no_click_area = 2131298066;

        public static int noah_interstitial_progressbar = 2131298067;

        public static int noah_interstitial_shake_container = 2131298068;

        public static int noah_interstitial_shake_view = 2131298069;

        public static int noah_interstitial_sound_switch_button = 2131298070;

        public static int noah_iv_task_close = 2131298071;

        public static int noah_iv_task_logo = 2131298072;

        public static int noah_iv_task_logo_mask = 2131298073;

        public static int noah_iv_task_state = 2131298074;

        public static int noah_keyTextView = 2131298075;

        public static int noah_layoutDebugTab = 2131298076;

        public static int noah_layout_icon_desc = 2131298077;

        public static int noah_layout_icon_elements = 2131298078;

        public static int noah_layout_stencil_native_tvtable = 2131298079;

        public static int noah_listMediation = 2131298080;

        public static int noah_list_global_config = 2131298081;

        public static int noah_list_mediation_request = 2131298082;

        public static int noah_list_sdk_configs = 2131298083;

        public static int noah_llContainer = 2131298084;

        public static int noah_ll_cd_config = 2131298085;

        public static int noah_ll_topbar = 2131298086;

        public static int noah_loading = 2131298087;

        public static int noah_lvLog = 2131298088;

        public static int noah_media_parent = 2131298089;

        public static int noah_mediation_request_checkbox = 2131298090;

        public static int noah_monitor_enable = 2131298091;

        public static int noah_multi_task_ad1_cover = 2131298092;

        public static int noah_multi_task_ad1_cta = 2131298093;

        public static int noah_multi_task_ad1_icon = 2131298094;

        public static int noah_multi_task_ad1_layout = 2131298095;

        public static int noah_multi_task_ad1_sound_switch = 2131298096;

        public static int noah_multi_task_ad1_task_hint = 2131298097;

        public static int noah_multi_task_ad1_title = 2131298098;

        public static int noah_multi_task_ad1_video_container = 2131298099;

        public static int noah_multi_task_ad1_video_mask = 2131298100;

        public static int noah_multi_task_ad1_video_view = 2131298101;

        public static int noah_multi_task_ad2_cover = 2131298102;

        public static int noah_multi_task_ad2_cta = 2131298103;

        public static int noah_multi_task_ad2_icon = 2131298104;

        public static int noah_multi_task_ad2_layout = 2131298105;

        public static int noah_multi_task_ad2_sound_switch = 2131298106;

        public static int noah_multi_task_ad2_task_hint = 2131298107;

        public static int noah_multi_task_ad2_title = 2131298108;

        public static int noah_multi_task_ad2_video_container = 2131298109;

        public static int noah_multi_task_ad2_video_mask = 2131298110;

        public static int noah_multi_task_ad2_video_view = 2131298111;

        public static int noah_multi_task_progress_text = 2131298112;

        public static int noah_native_ad_call_to_action = 2131298113;

        public static int noah_native_ad_check_details = 2131298114;

        public static int noah_native_ad_close = 2131298115;

        public static int noah_native_ad_description = 2131298116;

        public static int noah_native_ad_icon = 2131298117;

        public static int noah_native_ad_info_layout = 2131298118;

        public static int noah_native_ad_media_layout = 2131298119;

        public static int noah_native_ad_media_view = 2131298120;

        public static int noah_native_ad_root_id = 2131298121;

        public static int noah_native_ad_source = 2131298122;

        public static int noah_native_card_layout = 2131298123;

        public static int noah_native_click_tip = 2131298124;

        public static int noah_native_coin_text = 2131298125;

        public static int noah_native_layout_root_view = 2131298126;

        public static int noah_native_reward_admark = 2131298127;

        public static int noah_native_reward_btn = 2131298128;

        public static int noah_native_reward_coin_icon = 2131298129;

        public static int noah_native_reward_icon = 2131298130;

        public static int noah_native_reward_title = 2131298131;

        public static int noah_native_splash_ad = 2131298132;

        public static int noah_native_splash_countdown = 2131298133;

        public static int noah_native_splash_intercept = 2131298134;

        public static int noah_native_splash_skip = 2131298135;

        public static int noah_noah_native_ad_title = 2131298136;

        public static int noah_price_container = 2131298137;

        public static int noah_progress = 2131298138;

        public static int noah_progressbar = 2131298139;

        public static int noah_rbAll = 2131298140;

        public static int noah_rbCore = 2131298141;

        public static int noah_rbInfo = 2131298142;

        public static int noah_rbNoah = 2131298143;

        public static int noah_rbStat = 2131298144;

        public static int noah_render_19_1_content = 2131298145;

        public static int noah_render_19_2_content = 2131298146;

        public static int noah_render_style_18_app_description = 2131298147;

        public static int noah_render_style_18_app_info_container = 2131298148;

        public static int noah_render_style_18_count_down_tips = 2131298149;

        public static int noah_render_style_18_red = 2131298150;

        public static int noah_render_style_18_reward_count = 2131298151;

        public static int noah_render_style_18_reward_dot = 2131298152;

        public static int noah_render_style_18_small_container = 2131298153;

        public static int noah_render_style_18_small_title = 2131298154;

        public static int noah_render_style_18_title = 2131298155;

        public static int noah_render_style_19_1_bg = 2131298156;

        public static int noah_render_style_19_1_container = 2131298157;

        public static int noah_render_style_19_1_count = 2131298158;

        public static int noah_render_style_19_1_desc = 2131298159;

        public static int noah_render_style_19_2_bg = 2131298160;

        public static int noah_render_style_19_2_container = 2131298161;

        public static int noah_render_style_19_2_count = 2131298162;

        public static int noah_render_style_19_2_desc = 2131298163;

        public static int noah_render_style_19_left_container = 2131298164;

        public static int noah_render_style_19_plus_container = 2131298165;

        public static int noah_render_style_19_right_container = 2131298166;

        public static int noah_render_style_19_small_title = 2131298167;

        public static int noah_render_style_19_title = 2131298168;

        public static int noah_reset_mediation = 2131298169;

        public static int noah_reward_20_click_tips_app_icon = 2131298170;

        public static int noah_reward_20_click_tips_app_name = 2131298171;

        public static int noah_reward_20_click_tips_close = 2131298172;

        public static int noah_reward_20_click_tips_container = 2131298173;

        public static int noah_reward_20_click_tips_countdown = 2131298174;

        public static int noah_reward_20_click_tips_icon = 2131298175;

        public static int noah_reward_20_click_tips_v2 = 2131298176;

        public static int noah_reward_20_click_tips_weak_mode_tip = 2131298177;

        public static int noah_reward_20_cta_progressbar = 2131298178;

        public static int noah_reward_20_cta_tip_tv = 2131298179;

        public static int noah_reward_app_icon = 2131298180;

        public static int noah_reward_app_name = 2131298181;

        public static int noah_reward_card_layout = 2131298182;

        public static int noah_reward_click_countdown = 2131298183;

        public static int noah_reward_click_tips = 2131298184;

        public static int noah_reward_click_tips_app_icon = 2131298185;

        public static int noah_reward_click_tips_app_name = 2131298186;

        public static int noah_reward_click_tips_center = 2131298187;

        public static int noah_reward_click_tips_close = 2131298188;

        public static int noah_reward_click_tips_icon = 2131298189;

        public static int noah_reward_click_tips_title = 2131298190;

        public static int noah_reward_click_tips_v2 = 2131298191;

        public static int noah_reward_click_tips_v2_container = 2131298192;

        public static int noah_reward_click_tips_v2_countdown = 2131298193;

        public static int noah_reward_click_tips_v2_weak_mode_tip = 2131298194;

        public static int noah_reward_click_tips_v5 = 2131298195;

        public static int noah_reward_component_21_cta_layout = 2131298196;

        public static int noah_reward_cta_click = 2131298197;

        public static int noah_reward_cta_tip_container = 2131298198;

        public static int noah_reward_cta_tip_im = 2131298199;

        public static int noah_reward_cta_tip_tv = 2131298200;

        public static int noah_reward_dialog_download_description = 2131298201;

        public static int noah_reward_dialog_download_divider = 2131298202;

        public static int noah_reward_dialog_download_divider_2 = 2131298203;

        public static int noah_reward_dialog_download_permission = 2131298204;

        public static int noah_reward_dialog_download_privacy = 2131298205;

        public static int noah_reward_dialog_download_version_name = 2131298206;

        public static int noah_reward_dialog_function_desc = 2131298207;

        public static int noah_reward_dy_light = 2131298208;

        public static int noah_reward_finish_tv = 2131298209;

        public static int noah_reward_red_count_down_view = 2131298210;

        public static int noah_reward_red_image = 2131298211;

        public static int noah_reward_render_style_18_container = 2131298212;

        public static int noah_reward_render_style_18_content = 2131298213;

        public static int noah_reward_render_style_19_container = 2131298214;

        public static int noah_reward_rewardvideo_img_first_frame = 2131298215;

        public static int noah_reward_title = 2131298216;

        public static int noah_reward_v20_download_description = 2131298217;

        public static int noah_reward_v20_download_divider_2 = 2131298218;

        public static int noah_reward_v20_download_permission = 2131298219;

        public static int noah_reward_v20_download_privacy = 2131298220;

        public static int noah_reward_v20_download_version_name = 2131298221;

        public static int noah_reward_v20_function_desc = 2131298222;

        public static int noah_reward_video_container = 2131298223;

        public static int noah_rewardvideo_progressBar = 2131298224;

        public static int noah_rgTagGroup = 2131298225;

        public static int noah_rgUcNoStandAdTestMode = 2131298226;

        public static int noah_rootContainer = 2131298227;

        public static int noah_root_view_task_item = 2131298228;

        public static int noah_rrl_stencil_native_close = 2131298229;

        public static int noah_sdk_bottom_banner_ad_container = 2131298230;

        public static int noah_sdk_business_widget = 2131298231;

        public static int noah_sdk_content_layout = 2131298232;

        public static int noah_sdk_reward_red_container = 2131298233;

        public static int noah_sdk_toast_tv = 2131298234;

        public static int noah_slide_eagle_tv = 2131298235;

        public static int noah_spAdHCAd = 2131298236;

        public static int noah_spAdType = 2131298237;

        public static int noah_spAdXSS = 2131298238;

        public static int noah_spAppKey = 2131298239;

        public static int noah_spCDParam = 2131298240;

        public static int noah_spDataMock = 2131298241;

        public static int noah_spDataMock_realtime_config = 2131298242;

        public static int noah_spLevel = 2131298243;

        public static int noah_spTemplateId = 2131298244;

        public static int noah_spWinAdn = 2131298245;

        public static int noah_splash_ad_bottom_container = 2131298246;

        public static int noah_splash_card_layout = 2131298247;

        public static int noah_splash_lp_top = 2131298248;

        public static int noah_splash_lp_top_arrow = 2131298249;

        public static int noah_ssp_response_checkbox = 2131298250;

        public static int noah_start_btn = 2131298251;

        public static int noah_stencil_native_coupon_action = 2131298252;

        public static int noah_stencil_native_coupon_layout = 2131298253;

        public static int noah_stencil_native_coupon_source = 2131298254;

        public static int noah_svMockLayout = 2131298255;

        public static int noah_tips_20_reward_top_bg = 2131298256;

        public static int noah_tips_v2_reward_top_bg = 2131298257;

        public static int noah_titleView = 2131298258;

        public static int noah_title_line = 2131298259;

        public static int noah_top_banner_cta = 2131298260;

        public static int noah_triangle_button = 2131298261;

        public static int noah_triangle_button2 = 2131298262;

        public static int noah_tv1 = 2131298263;

        public static int noah_tv2 = 2131298264;

        public static int noah_tv3 = 2131298265;

        public static int noah_tvAndroidId = 2131298266;

        public static int noah_tvDesc = 2131298267;

        public static int noah_tvEditMediation = 2131298268;

        public static int noah_tvImei = 2131298269;

        public static int noah_tvLeft = 2131298270;

        public static int noah_tvMediationModify = 2131298271;

        public static int noah_tvMediationTitle = 2131298272;

        public static int noah_tvNoStandAdInfoCopy = 2131298273;

        public static int noah_tvNoahSDKVersion = 2131298274;

        public static int noah_tvOaId = 2131298275;

        public static int noah_tvPhoneType = 2131298276;

        public static int noah_tvRam = 2131298277;

        public static int noah_tvRight = 2131298278;

        public static int noah_tvScreenWH = 2131298279;

        public static int noah_tvShow = 2131298280;

        public static int noah_tvSystemVersion = 2131298281;

        public static int noah_tvThirdPartSDKVersion = 2131298282;

        public static int noah_tvTime = 2131298283;

        public static int noah_tvTitle = 2131298284;

        public static int noah_tvTitle2 = 2131298285;

        public static int noah_tvTitle2_parent = 2131298286;

        public static int noah_tvTitle_div = 2131298287;

        public static int noah_tvTitle_div2 = 2131298288;

        public static int noah_tvTitle_div_v2 = 2131298289;

        public static int noah_tvTitle_parent = 2131298290;

        public static int noah_tvTitle_parent_v2 = 2131298291;

        public static int noah_tvTitle_v2 = 2131298292;

        public static int noah_tvUtdid = 2131298293;

        public static int noah_tv_clear_ssp = 2131298294;

        public static int noah_tv_mediation_request = 2131298295;

        public static int noah_tv_ssp_response = 2131298296;

        public static int noah_tv_stencil_apk_source = 2131298297;

        public static int noah_tv_stencil_bottom_shadow = 2131298298;

        public static int noah_tv_stencil_native_app_name = 2131298299;

        public static int noah_tv_stencil_native_cta = 2131298300;

        public static int noah_tv_stencil_native_desc = 2131298301;

        public static int noah_tv_stencil_native_developer = 2131298302;

        public static int noah_tv_stencil_native_dynamic = 2131298303;

        public static int noah_tv_stencil_native_function_desc = 2131298304;

        public static int noah_tv_stencil_native_live = 2131298305;

        public static int noah_tv_stencil_native_permission = 2131298306;

        public static int noah_tv_stencil_native_permission_line = 2131298307;

        public static int noah_tv_stencil_native_privacy = 2131298308;

        public static int noah_tv_stencil_native_privacy_line = 2131298309;

        public static int noah_tv_stencil_native_source = 2131298310;

        public static int noah_tv_stencil_native_sub_desc = 2131298311;

        public static int noah_tv_stencil_native_title = 2131298312;

        public static int noah_tv_stencil_native_version = 2131298313;

        public static int noah_tv_stencil_native_version_line = 2131298314;

        public static int noah_tv_stencil_native_voucher_price = 2131298315;

        public static int noah_tv_stencil_native_voucher_price_total = 2131298316;

        public static int noah_tv_stencil_native_voucher_time = 2131298317;

        public static int noah_tv_stencil_tv_enter = 2131298318;

        public static int noah_tv_task_name = 2131298319;

        public static int noah_tv_task_state = 2131298320;

        public static int noah_upload_log = 2131298321;

        public static int noah_valueTextView = 2131298322;

        public static int noah_video_container = 2131298323;

        public static int noah_viewBack = 2131298324;

        public static int noah_view_task_read_point = 2131298325;

        public static int noah_view_top_mask = 2131298326;

        public static int noah_voucher_container = 2131298327;

        public static int noah_voucher_desc = 2131298328;

        public static int noah_voucher_desc_title = 2131298329;

        public static int noah_voucher_dollar = 2131298330;

        public static int noah_voucher_gold_icon = 2131298331;

        public static int noah_voucher_price = 2131298332;

        public static int noah_vsLayout = 2131298333;

        public static int noah_webContainer = 2131298334;

        public static int noah_webView = 2131298335;

        public static int noah_webviewContainer = 2131298336;

        public static int noah_webview_container = 2131298337;

        public static int noah_webview_tag_scroll_view = 2131298338;

        public static int rl_stencil_native_layout = 2131298439;

        public static int viewBottomMask = 2131298791;

        public static int view_top_mask = 2131298801;
    }

    public static final class layout {
        private layout() {
        }

        public static int adn_download_service_notification_bar = 2131492904;

        public static int adn_download_service_notification_bar_huawei = 2131492905;

        public static int noah_activity_ad_test_external = 2131493339;

        public static int noah_activity_hc_debug_v2 = 2131493340;

        public static int noah_activity_mediation = 2131493341;

        public static int noah_activity_noah_debug_v2 = 2131493342;

        public static int noah_activity_noah_setting = 2131493343;

        public static int noah_activity_tab_debug = 2131493344;

        public static int noah_adapter_log = 2131493345;

        public static int noah_adapter_mediation = 2131493346;

        public static int noah_adn_browser_layout = 2131493347;

        public static int noah_adn_dialog_download = 2131493348;

        public static int noah_adn_dialog_download_horizontal = 2131493349;

        public static int noah_adn_dialog_rewardvideo_close = 2131493350;

        public static int noah_adn_dl_task_item = 2131493351;

        public static int noah_adn_feed_video_layout = 2131493352;

        public static int noah_adn_hc_dialog_wifi_remind = 2131493353;

        public static int noah_adn_interstitial_banner = 2131493354;

        public static int noah_adn_loading_layout = 2131493355;

        public static int noah_adn_progress_layout = 2131493356;

        public static int noah_adn_reward_advance_web_layout = 2131493357;

        public static int noah_adn_reward_component_13 = 2131493358;

        public static int noah_adn_reward_component_15 = 2131493359;

        public static int noah_adn_reward_component_17 = 2131493360;

        public static int noah_adn_reward_component_18 = 2131493361;

        public static int noah_adn_reward_component_19 = 2131493362;

        public static int noah_adn_reward_component_20 = 2131493363;

        public static int noah_adn_rewardvideo_banner = 2131493364;

        public static int noah_adn_rewardvideo_banner_v1 = 2131493365;

        public static int noah_adn_rewardvideo_banner_v2 = 2131493366;

        public static int noah_adn_rewardvideo_banner_v3 = 2131493367;

        public static int noah_adn_rewardvideo_doublespeed_view = 2131493368;

        public static int noah_adn_rewardvideo_end_horizontal = 2131493369;

        public static int noah_adn_rewardvideo_end_portrait = 2131493370;

        public static int noah_adn_rewardvideo_end_v2 = 2131493371;

        public static int noah_adn_rewardvideo_hc_querying = 2131493372;

        public static int noah_adn_rewardvideo_layout = 2131493373;

        public static int noah_adn_rewardvideo_layout_v1 = 2131493374;

        public static int noah_adn_rewardvideo_layout_v1002 = 2131493375;

        public static int noah_adn_rewardvideo_layout_v16 = 2131493376;

        public static int noah_adn_rewardvideo_layout_v2 = 2131493377;

        public static int noah_adn_rewardvideo_layout_v3 = 2131493378;

        public static int noah_adn_rewardvideo_layout_v4 = 2131493379;

        public static int noah_adn_rewardvideo_layout_v5 = 2131493380;

        public static int noah_adn_rewardvideo_logo = 2131493381;

        public static int noah_adn_rewardvideo_quizcard = 2131493382;

        public static int noah_adn_rewardvideo_quizcard_tips = 2131493383;

        public static int noah_adn_rewardvideo_topbar = 2131493384;

        public static int noah_adn_splash_multiple_btn_layout = 2131493385;

        public static int noah_adn_splash_slide_lp_layout = 2131493386;

        public static int noah_adn_splash_slide_unlock_horizontal_layout = 2131493387;

        public static int noah_adn_splash_slide_unlock_layout = 2131493388;

        public static int noah_adn_splash_slide_unlock_vertical_layout = 2131493389;

        public static int noah_adn_splash_slide_unlock_vertical_two_arrow_layout = 2131493390;

        public static int noah_adn_splash_slide_web_layout = 2131493391;

        public static int noah_adn_splash_slide_with_btn_unlock_layout = 2131493392;

        public static int noah_adn_view_hc_live_interact = 2131493393;

        public static int noah_adn_view_style_dialog = 2131493394;

        public static int noah_banner_voucher = 2131493395;

        public static int noah_common_params = 2131493396;

        public static int noah_component_100 = 2131493397;

        public static int noah_component_101 = 2131493398;

        public static int noah_component_102 = 2131493399;

        public static int noah_component_104 = 2131493400;

        public static int noah_component_2 = 2131493401;

        public static int noah_component_20 = 2131493402;

        public static int noah_component_21 = 2131493403;

        public static int noah_component_30 = 2131493404;

        public static int noah_component_7 = 2131493405;

        public static int noah_component_99 = 2131493406;

        public static int noah_debug_adapter_adn = 2131493407;

        public static int noah_debug_top_layout = 2131493408;

        public static int noah_dg_include_title = 2131493409;

        public static int noah_dialog_input = 2131493410;

        public static int noah_element_1 = 2131493411;

        public static int noah_element_2 = 2131493412;

        public static int noah_hc_debug_config_view = 2131493413;

        public static int noah_hc_debug_config_view_new = 2131493414;

        public static int noah_hc_reward_dialog_18 = 2131493415;

        public static int noah_hc_small_voucher_auto = 2131493416;

        public static int noah_hc_voucher_auto = 2131493417;

        public static int noah_hybrid_rewardvideo_loading_state_view = 2131493418;

        public static int noah_interstitial_full_h_layout = 2131493419;

        public static int noah_interstitial_full_ver_layout = 2131493420;

        public static int noah_interstitial_half_hor_h_layout = 2131493421;

        public static int noah_interstitial_half_hor_v_layout = 2131493422;

        public static int noah_interstitial_half_ver_h_layout = 2131493423;

        public static int noah_interstitial_half_ver_v_layout = 2131493424;

        public static int noah_interstitial_line_six_element = 2131493425;

        public static int noah_interstitial_mask = 2131493426;

        public static int noah_interstitial_six_element_template = 2131493427;

        public static int noah_list_item = 2131493428;

        public static int noah_log_show_layout = 2131493429;

        public static int noah_mediation_request = 2131493430;

        public static int noah_native_reward = 2131493431;

        public static int noah_native_splash_ad = 2131493432;

        public static int noah_oss_log_upload_layout = 2131493433;

        public static int noah_param_layout = 2131493434;

        public static int noah_reward_close_v2_dialog = 2131493435;

        public static int noah_sdk_bottom_banner_layout = 2131493436;

        public static int noah_sdk_browser_layout = 2131493437;

        public static int noah_sdk_notice_toast_layout = 2131493438;

        public static int noah_sdk_reward_red_layout = 2131493439;

        public static int noah_sdk_template_banner_ad_layout = 2131493440;

        public static int noah_sdk_template_banner_apk_layout = 2131493441;

        public static int noah_sdk_template_banner_live_layout = 2131493442;

        public static int noah_sdk_template_banner_three_ad_layout = 2131493443;

        public static int noah_sdk_template_coupon_layout = 2131493444;

        public static int noah_sdk_template_mt_banner_ad_layout = 2131493445;

        public static int noah_sdk_template_native_ad_layout = 2131493446;

        public static int noah_sdk_template_native_ad_tv1_layout = 2131493447;

        public static int noah_sdk_template_native_ad_tv2_layout = 2131493448;

        public static int noah_sdk_template_native_app_info_ad_layout = 2131493449;

        public static int noah_sdk_template_native_bubble_layout = 2131493450;

        public static int noah_sdk_template_native_live_layout = 2131493451;

        public static int noah_sdk_template_native_live_tv_layout = 2131493452;

        public static int noah_sdk_template_rect_shape = 2131493453;

        public static int noah_sdk_template_three_combine_layout = 2131493454;

        public static int noah_simple_list_item = 2131493455;

        public static int noah_splash_multiple_btn_item = 2131493456;

        public static int noah_splash_top_banner = 2131493457;

        public static int noah_ssp_request = 2131493458;

        public static int noah_stub_layout = 2131493459;
    }

    public static final class raw {
        private raw() {
        }

        public static int keep = 2131820545;
    }

    public static final class string {
        private string() {
        }

        public static int adn_download_connecting_n_times = 2131886115;

        public static int adn_download_fail = 2131886116;

        public static int adn_download_fail_with_n_times_retry = 2131886117;

        public static int adn_download_mgmt_dlg_msg_filesize_default = 2131886118;

        public static int adn_download_more_n_days_left = 2131886119;

        public static int adn_download_n_days_left = 2131886120;

        public static int adn_download_n_hours_left = 2131886121;

        public static int adn_download_n_minutes_left = 2131886122;

        public static int adn_download_n_seconds_left = 2131886123;

        public static int adn_download_paused = 2131886124;

        public static int adn_download_paused_toast_not_space = 2131886125;

        public static int adn_download_success = 2131886126;

        public static int adn_downloaded_status_retrying = 2131886127;

        public static int adn_downloaded_status_waiting_proxy = 2131886128;

        public static int adn_downloading = 2131886129;

        public static int adn_no_connecting_trying = 2131886130;

        public static int adn_resume_download = 2131886131;

        public static int app_name = 2131886287;

        public static int noah_adn_btn_browser = 2131886512;

        public static int noah_adn_btn_expire = 2131886513;

        public static int noah_hc_download_dialog_btn = 2131886514;

        public static int noah_hc_download_dialog_cancel = 2131886515;

        public static int noah_hc_download_dialog_function_desc = 2131886516;

        public static int noah_hc_download_dialog_function_desc_short = 2131886517;

        public static int noah_hc_download_dialog_permission = 2131886518;

        public static int noah_hc_download_dialog_permission_short = 2131886519;

        public static int noah_hc_download_dialog_privacy = 2131886520;

        public static int noah_hc_download_dialog_privacy_short = 2131886521;

        public static int noah_hc_download_dialog_remind = 2131886522;

        public static int noah_hc_download_dialog_title = 2131886523;

        public static int noah_hc_download_dialog_update_time = 2131886524;

        public static int noah_hc_download_dialog_version = 2131886525;

        public static int noah_hc_download_wifi_dialog_cancel = 2131886526;

        public static int noah_hc_download_wifi_dialog_content = 2131886527;

        public static int noah_hc_download_wifi_dialog_ok = 2131886528;

        public static int noah_hc_download_wifi_dialog_title = 2131886529;

        public static int noah_hc_logo_title = 2131886530;

        public static int noah_hc_quiz_card_sub_title = 2131886531;

        public static int noah_hc_reward_close_dialog_confirm_text = 2131886532;

        public static int noah_hc_reward_close_dialog_confirm_text_install = 2131886533;

        public static int noah_hc_reward_close_dialog_install_title = 2131886534;

        public static int noah_hc_reward_close_dialog_title = 2131886535;

        public static int noah_hc_reward_component_20_title = 2131886536;

        public static int noah_hc_reward_cta_tips = 2131886537;

        public static int noah_hc_reward_dialog_style_18_title = 2131886538;

        public static int noah_hc_reward_download_template_title = 2131886539;

        public static int noah_hc_reward_query_again = 2131886540;

        public static int noah_hc_reward_query_confirm = 2131886541;

        public static int noah_hc_reward_query_fail = 2131886542;

        public static int noah_hc_reward_query_fail_2 = 2131886543;

        public static int noah_hc_reward_query_fail_content = 2131886544;

        public static int noah_hc_reward_query_fail_content_1 = 2131886545;

        public static int noah_hc_reward_query_fail_content_2 = 2131886546;

        public static int noah_hc_reward_query_success = 2131886547;

        public static int noah_hc_reward_query_success_content = 2131886548;

        public static int noah_hc_reward_querying = 2131886549;

        public static int noah_hc_reward_querying_content = 2131886550;

        public static int noah_hc_reward_tips = 2131886551;

        public static int noah_hc_reward_tips_v2 = 2131886552;

        public static int noah_hc_reward_tips_v2_click = 2131886553;

        public static int noah_hc_reward_tips_v2_click_weak_mode = 2131886554;

        public static int noah_hc_reward_tips_v2_click_weak_mode_desc = 2131886555;

        public static int noah_hc_reward_tips_v2_remain_title = 2131886556;

        public static int noah_hc_reward_video_dialog_cancel = 2131886557;

        public static int noah_hc_reward_video_dialog_confirm = 2131886558;

        public static int noah_hc_reward_video_dialog_content = 2131886559;

        public static int noah_hc_reward_video_dialog_continue = 2131886560;

        public static int noah_hc_reward_video_dialog_exit = 2131886561;

        public static int noah_hc_reward_video_dialog_title = 2131886562;

        public static int noah_hc_reward_video_dialog_title_tip_v2 = 2131886563;

        public static int noah_msg_interstitial_tips = 2131886564;

        public static int noah_msg_rewardvideo_browser = 2131886565;

        public static int noah_msg_rewardvideo_browser_tips = 2131886566;

        public static int noah_msg_rewardvideo_browser_v5 = 2131886567;

        public static int noah_msg_rewardvideo_browser_v5_confirm = 2131886568;

        public static int noah_msg_rewardvideo_browser_v5_title = 2131886569;

        public static int noah_msg_rewardvideo_click_tips = 2131886570;

        public static int noah_msg_rewardvideo_get = 2131886571;

        public static int noah_msg_rewardvideo_get_tips = 2131886572;

        public static int noah_msg_rewardvideo_only_countdown_tips = 2131886573;

        public static int noah_msg_rewardvideo_quizcard_tips = 2131886574;

        public static int noah_msg_rewardvideo_tips = 2131886575;

        public static int noah_msg_rewardvideo_watch_time_tips = 2131886576;

        public static int noah_msg_watch_base = 2131886577;

        public static int noah_msg_watch_base_reward = 2131886578;

        public static int noah_native_ad_download_now = 2131886579;

        public static int noah_native_ad_function_desc = 2131886580;

        public static int noah_native_ad_permission = 2131886581;

        public static int noah_native_ad_privacy = 2131886582;

        public static int noah_native_ad_try_play_now = 2131886583;

        public static int noah_native_enter_live_room = 2131886584;

        public static int noah_render_style_18_count_down = 2131886585;

        public static int noah_reward_btn_download = 2131886586;

        public static int noah_reward_btn_expire = 2131886587;

        public static int noah_reward_close_dialog_install = 2131886588;

        public static int noah_reward_component_21_cta = 2131886589;

        public static int noah_reward_component_21_cta_for_1001 = 2131886590;

        public static int noah_reward_component_21_cta_remain = 2131886591;

        public static int noah_reward_component_21_finish_cta_for_1001 = 2131886592;

        public static int noah_reward_component_21_tips = 2131886593;

        public static int noah_reward_component_21_unfinish_cta_for_1001 = 2131886594;

        public static int noah_reward_count_down_tips = 2131886595;

        public static int noah_reward_cta_tips = 2131886596;

        public static int noah_reward_download_and_open = 2131886597;

        public static int noah_reward_download_dialog_function_desc_short = 2131886598;

        public static int noah_reward_download_dialog_permission_short = 2131886599;

        public static int noah_reward_download_dialog_privacy_short = 2131886600;

        public static int noah_reward_download_dialog_version = 2131886601;

        public static int noah_reward_download_open_app_tips = 2131886602;

        public static int noah_reward_download_tips = 2131886603;

        public static int noah_reward_install_title = 2131886604;

        public static int noah_reward_installed_finish = 2131886605;

        public static int noah_reward_remain_title = 2131886606;

        public static int noah_reward_task_text = 2131886607;

        public static int noah_rewardvideo_continue_play = 2131886608;

        public static int sdk_debug_ad_cd_config = 2131886665;

        public static int sdk_debug_ad_config = 2131886666;

        public static int sdk_debug_ad_hc = 2131886667;

        public static int sdk_debug_ad_type = 2131886668;

        public static int sdk_debug_ad_type_new = 2131886669;

        public static int sdk_debug_ad_xss = 2131886670;

        public static int sdk_debug_app_key = 2131886671;

        public static int sdk_debug_app_scene = 2131886672;

        public static int sdk_debug_block_adn = 2131886673;

        public static int sdk_debug_data_mock = 2131886674;

        public static int sdk_debug_data_mock_realtime = 2131886675;

        public static int sdk_debug_data_mock_realtime_switch = 2131886676;

        public static int sdk_debug_hook = 2131886677;

        public static int sdk_debug_ideas = 2131886678;

        public static int sdk_debug_reset = 2131886679;

        public static int sdk_debug_slot_key = 2131886680;

        public static int sdk_debug_slot_key_hint = 2131886681;

        public static int sdk_debug_win_adn = 2131886682;
    }

    public static final class style {
        private style() {
        }

        public static int AdnNotificationButton = 2131951617;

        public static int AdnNotificationLargeIcon = 2131951618;

        public static int AdnNotificationText = 2131951619;

        public static int AdnNotificationTitle = 2131951620;

        public static int AdnNotificationTitleHW = 2131951621;

        public static int NoahSwitchTheme = 2131951957;

        public static int noah_AdnNoTitleDialog = 2131952825;
    }

    public static final class xml {
        private xml() {
        }

        public static int noah_sdk_hc_paths = 2132082698;
    }
}
