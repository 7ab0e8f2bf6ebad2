package com.velvidex.base;

public final class R {
  private R() {}

  public static final class anim {
    public static int activity_alpha_in = 2130771980;

    public static int activity_alpha_out = 2130771981;

    private anim() {}
  }

  public static final class color {
    public static int black = 2131034183;

    public static int color_2395FF = 2131034223;

    public static int color_391A63 = 2131034236;

    public static int color_EE1212 = 2131034298;

    public static int color_FEFBE5 = 2131034317;

    public static int color_privacy = 2131034335;

    public static int debug_plugin_hot_word_text_selector = 2131034336;

    public static int gray = 2131034385;

    public static int primary_color = 2131035149;

    public static int purple_200 = 2131035162;

    public static int purple_500 = 2131035163;

    public static int purple_700 = 2131035164;

    public static int teal_200 = 2131035185;

    public static int teal_700 = 2131035186;

    public static int transparent = 2131035195;

    public static int white = 2131035199;

    private color() {}
  }

  public static final class drawable {
    public static int agree_dialog_bg = 2131165336;

    public static int bg_debug_pwd_confirm = 2131165576;

    public static int bg_login_check_box = 2131165582;

    public static int bg_pop_hint = 2131165584;

    public static int bg_privacy_agree = 2131165585;

    public static int bg_privacy_dialog = 2131165586;

    public static int bg_translucency = 2131165592;

    public static int debug_plugin_bg = 2131165602;

    public static int debug_plugin_bg_pressed = 2131165603;

    public static int debug_plugin_bg_select = 2131165604;

    public static int debug_plugin_edittext_bg = 2131165605;

    public static int debug_plugin_group_item_bg_pressed = 2131165606;

    public static int debug_plugin_header_tag_bg = 2131165607;

    public static int debug_plugin_item_bg_normal = 2131165608;

    public static int debug_plugin_item_bg_select = 2131165609;

    public static int debug_plugin_message_msg_bg = 2131165610;

    public static int debug_plugin_message_new_icon = 2131165611;

    public static int debug_plugin_popwindow_new_bg = 2131165612;

    public static int debug_plugin_switch_bg = 2131165613;

    public static int debug_plugin_transparent = 2131165614;

    public static int ic_common_btn_once = 2131165673;

    public static int ic_common_close = 2131165675;

    public static int ic_launcher = 2131165679;

    public static int ic_mine_back = 2131165685;

    public static int login_16_up = 2131165957;

    public static int login_age_hint = 2131165958;

    public static int login_bg = 2131165959;

    public static int login_bg_oppo = 2131165961;

    public static int login_bg_oppo_lock = 2131165962;

    public static int login_bg_other = 2131165963;

    public static int login_btn = 2131165964;

    public static int login_btn_visitor = 2131165965;

    public static int login_check_box_selected = 2131165966;

    public static int login_check_box_unselect = 2131165967;

    public static int login_title = 2131165968;

    public static int login_title_oppo = 2131165969;

    public static int login_title_oppo_lock = 2131165970;

    public static int login_title_other = 2131165971;

    public static int notification_btn = 2131166275;

    public static int notification_contain_ic_launcher = 2131166276;

    public static int notification_logo = 2131166278;

    public static int notification_no_ic_launcher = 2131166279;

    public static int privacy_title_icon = 2131166400;

    private drawable() {}
  }

  public static final class font {
    public static int cash = 2131230720;

    public static int font = 2131230721;

    public static int font_setting = 2131230722;

    public static int fzcy = 2131230723;

    public static int use_one = 2131230724;

    private font() {}
  }

  public static final class id {
    public static int ad_skip_confirm = 2131296355;

    public static int agreement = 2131296359;

    public static int and = 2131296365;

    public static int browser = 2131296672;

    public static int browser_back = 2131296673;

    public static int browser_body = 2131296674;

    public static int browser_progress = 2131296675;

    public static int browser_title = 2131296676;

    public static int browser_web = 2131296677;

    public static int channel_clear = 2131296704;

    public static int channel_confirm = 2131296705;

    public static int channel_default = 2131296706;

    public static int channel_input_edit = 2131296707;

    public static int checkbox_login = 2131296710;

    public static int debug_ad_skip_group = 2131296743;

    public static int debug_ad_skip_group_not_skip = 2131296744;

    public static int debug_ad_skip_group_skip = 2131296745;

    public static int debug_plugin_cancel = 2131296747;

    public static int debug_plugin_confirm = 2131296748;

    public static int debug_plugin_content = 2131296749;

    public static int debug_plugin_content_filter = 2131296750;

    public static int debug_plugin_content_lear = 2131296751;

    public static int debug_plugin_content_line1 = 2131296752;

    public static int debug_plugin_content_line2 = 2131296753;

    public static int debug_plugin_content_setting = 2131296754;

    public static int debug_plugin_content_tab = 2131296755;

    public static int debug_plugin_content_vp = 2131296756;

    public static int debug_plugin_drag_btn = 2131296757;

    public static int debug_plugin_linearlayout_root = 2131296758;

    public static int debug_plugin_linearlayout_title = 2131296759;

    public static int debug_plugin_list_layout = 2131296760;

    public static int debug_plugin_list_root_tips = 2131296761;

    public static int debug_plugin_log_group = 2131296762;

    public static int debug_plugin_log_group_offline = 2131296763;

    public static int debug_plugin_log_group_online = 2131296764;

    public static int debug_plugin_log_list = 2131296765;

    public static int debug_plugin_log_list_item = 2131296766;

    public static int debug_plugin_log_list_item_title = 2131296767;

    public static int debug_plugin_log_list_new_msg = 2131296768;

    public static int debug_plugin_net_group = 2131296769;

    public static int debug_plugin_net_group_offline = 2131296770;

    public static int debug_plugin_net_group_online = 2131296771;

    public static int debug_plugin_pwd_input_edit = 2131296772;

    public static int debug_plugin_pwd_input_edit_del = 2131296773;

    public static int debug_plugin_setting_item_tag_group = 2131296774;

    public static int debug_plugin_setting_item_tag_group_bottom = 2131296775;

    public static int debug_plugin_setting_item_tag_group_top = 2131296776;

    public static int debug_plugin_setting_item_tag_size = 2131296777;

    public static int debug_plugin_setting_item_tag_size_full = 2131296778;

    public static int debug_plugin_setting_item_tag_size_half = 2131296779;

    public static int debug_plugin_tab_item_text = 2131296780;

    public static int debug_plugin_tv_item_title = 2131296781;

    public static int debug_plugin_tv_key = 2131296782;

    public static int debug_plugin_tv_line = 2131296783;

    public static int debug_plugin_tv_value = 2131296784;

    public static int debug_plugin_viewpager = 2131296785;

    public static int ecpm_input_edit = 2131296841;

    public static int filter_layout = 2131296863;

    public static int filter_layout_clear = 2131296864;

    public static int filter_layout_edit = 2131296865;

    public static int filter_layout_refresh = 2131296866;

    public static int filter_layout_tag_clear = 2131296867;

    public static int guest_login = 2131296897;

    public static int hide_debug_view = 2131296902;

    public static int hide_debug_view_clear_cache = 2131296903;

    public static int immersion_toolbar = 2131296925;

    public static int login_16_up = 2131297697;

    public static int login_bg = 2131297698;

    public static int login_hint = 2131297699;

    public static int login_ll_agreement = 2131297700;

    public static int login_title = 2131297701;

    public static int notify_icon = 2131298347;

    public static int notify_logo = 2131298348;

    public static int privacy = 2131298395;

    public static int privacy_bg = 2131298397;

    public static int privacy_close = 2131298398;

    public static int privacy_content_bg = 2131298399;

    public static int privacy_title_layout = 2131298400;

    public static int textView2 = 2131298654;

    public static int title_bg = 2131298669;

    public static int title_name = 2131298670;

    public static int tv_agree = 2131298725;

    public static int tv_disagree = 2131298734;

    public static int tv_ecpm = 2131298735;

    public static int tv_login_privacy_content = 2131298741;

    public static int tv_privacy_confirm_content = 2131298754;

    public static int tv_privacy_content = 2131298755;

    public static int tv_privacy_hint = 2131298756;

    public static int versionCode_input_edit = 2131298784;

    public static int versionName_input_edit = 2131298785;

    public static int version_confirm = 2131298786;

    public static int wechat_login = 2131298809;

    private id() {}
  }

  public static final class layout {
    public static int activity_browser = 2131492893;

    public static int debug_plugin_base_info_item = 2131493030;

    public static int debug_plugin_function = 2131493031;

    public static int debug_plugin_function_tab_item = 2131493032;

    public static int debug_plugin_list = 2131493033;

    public static int debug_plugin_list_empty = 2131493034;

    public static int debug_plugin_list_foot = 2131493035;

    public static int debug_plugin_list_item = 2131493036;

    public static int debug_plugin_page_main_layout = 2131493037;

    public static int debug_plugin_page_message_log_list_item = 2131493038;

    public static int debug_plugin_passwrod_dialog = 2131493039;

    public static int debug_plugin_tab_debug = 2131493040;

    public static int debug_plugin_tab_game = 2131493041;

    public static int debug_plugin_tab_log = 2131493042;

    public static int debug_plugin_tab_setting = 2131493043;

    public static int debug_plugin_title_textview = 2131493044;

    public static int debug_plugin_vertical_line_textview = 2131493045;

    public static int include_login = 2131493068;

    public static int layout_login_hint_dialog = 2131493276;

    public static int layout_privacy_dialog = 2131493277;

    public static int layout_privacy_dialog_confirm = 2131493278;

    public static int login_activity = 2131493285;

    public static int notification_layout = 2131493462;

    private layout() {}
  }

  public static final class raw {
    public static int bgm = 2131820544;

    private raw() {}
  }

  public static final class string {
    public static int about_company = 2131886108;

    public static int about_right = 2131886111;

    public static int about_title = 2131886112;

    public static int background = 2131886289;

    public static int empty = 2131886339;

    public static int login_error = 2131886394;

    public static int login_guest = 2131886395;

    public static int login_hint = 2131886396;

    public static int login_privacy = 2131886397;

    public static int login_wechat = 2131886398;

    public static int notify_tip = 2131886609;

    public static int privacy_confirm_content = 2131886653;

    public static int privacy_content = 2131886654;

    public static int privacy_hint = 2131886655;

    public static int right_age = 2131886664;

    public static int title = 2131886799;

    private string() {}
  }

  public static final class style {
    public static int MainActivityTheme = 2131951935;

    public static int PopButtonOne = 2131951973;

    public static int Theme_Zygote = 2131952285;

    public static int login_check_box = 2131952824;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 2132082690;

    public static int fileprovider_paths = 2132082691;

    private xml() {}
  }
}
