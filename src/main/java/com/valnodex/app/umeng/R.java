package com.valnodex.app.umeng;

public final class R {
    public static final class anim {
        public static final int umeng_fb_dialog_enter_anim = 2131034132;
        public static final int umeng_fb_dialog_exit_anim = 2131034133;
    }

    public static final class array {
        public static final int umeng_fb_contact_key_array = 2131689472;
        public static final int umeng_fb_contact_type_array = 2131689473;
        public static final int umeng_fb_tabs_title = 2131689474;
    }

    public static final class color {
        public static final int umeng_fb_audo_dialog_bg = 2131624082;
        public static final int umeng_fb_background = 2131624083;
        public static final int umeng_fb_gray = 2131624084;
        public static final int umeng_fb_lightblue = 2131624085;
        public static final int umeng_fb_line = 2131624086;
        public static final int umeng_fb_secondary_text_light = 2131624087;
        public static final int umeng_fb_tab_bg_pressed = 2131624088;
        public static final int umeng_fb_white = 2131624089;
        public static final int umeng_socialize_color_group = 2131624090;
        public static final int umeng_socialize_comments_bg = 2131624091;
        public static final int umeng_socialize_divider = 2131624092;
        public static final int umeng_socialize_edit_bg = 2131624093;
        public static final int umeng_socialize_grid_divider_line = 2131624094;
        public static final int umeng_socialize_list_item_bgcolor = 2131624095;
        public static final int umeng_socialize_list_item_textcolor = 2131624096;
        public static final int umeng_socialize_shareactivity = 2131624097;
        public static final int umeng_socialize_shareactivitydefault = 2131624098;
        public static final int umeng_socialize_text_friends_list = 2131624099;
        public static final int umeng_socialize_text_share_content = 2131624100;
        public static final int umeng_socialize_text_time = 2131624101;
        public static final int umeng_socialize_text_title = 2131624102;
        public static final int umeng_socialize_text_ucenter = 2131624103;
        public static final int umeng_socialize_ucenter_bg = 2131624104;
        public static final int umeng_socialize_web_bg = 2131624105;
    }

    public static final class dimen {
        public static final int alphabet_size = 2131427399;
        public static final int umeng_fb_item_content_size = 2131427450;
        public static final int umeng_fb_item_height = 2131427451;
        public static final int umeng_fb_item_line_height = 2131427452;
        public static final int umeng_fb_item_time_size = 2131427453;
        public static final int umeng_fb_normal_size = 2131427454;
        public static final int umeng_fb_record_btn_text_size = 2131427455;
        public static final int umeng_fb_spinner_padding_left = 2131427456;
        public static final int umeng_socialize_pad_window_height = 2131427457;
        public static final int umeng_socialize_pad_window_width = 2131427458;
    }

    public static final class drawable {
        public static final int umeng_fb_action_replay = 2130837922;
        public static final int umeng_fb_arrow_right = 2130837923;
        public static final int umeng_fb_audio_dialog_cancel = 2130837924;
        public static final int umeng_fb_audio_dialog_content = 2130837925;
        public static final int umeng_fb_audio_play_01 = 2130837926;
        public static final int umeng_fb_audio_play_02 = 2130837927;
        public static final int umeng_fb_audio_play_03 = 2130837928;
        public static final int umeng_fb_audio_play_anim = 2130837929;
        public static final int umeng_fb_audio_play_bg = 2130837930;
        public static final int umeng_fb_help_tab_bg = 2130837931;
        public static final int umeng_fb_keyboard = 2130837932;
        public static final int umeng_fb_plus = 2130837933;
        public static final int umeng_fb_record = 2130837934;
        public static final int umeng_fb_round_white_bg = 2130837935;
        public static final int umeng_socialize_back_icon = 2130837936;
        public static final int umeng_socialize_btn_bg = 2130837937;
        public static final int umeng_socialize_copy = 2130837938;
        public static final int umeng_socialize_copyurl = 2130837939;
        public static final int umeng_socialize_delete = 2130837940;
        public static final int umeng_socialize_edit_bg = 2130837941;
        public static final int umeng_socialize_fav = 2130837942;
        public static final int umeng_socialize_menu_default = 2130837943;
        public static final int umeng_socialize_more = 2130837944;
        public static final int umeng_socialize_qq = 2130837945;
        public static final int umeng_socialize_qzone = 2130837946;
        public static final int umeng_socialize_share_music = 2130837947;
        public static final int umeng_socialize_share_video = 2130837948;
        public static final int umeng_socialize_share_web = 2130837949;
        public static final int umeng_socialize_sina = 2130837950;
        public static final int umeng_socialize_wechat = 2130837951;
        public static final int umeng_socialize_wxcircle = 2130837952;
    }

    public static final class id {
        public static final int fb_reply_item_view_line = 2131755972;
        public static final int fb_reply_item_view_tag = 2131755971;
        public static final int progress_bar_parent = 2131755990;
        public static final int umeng_back = 2131755986;
        public static final int umeng_fb_action_collapse = 2131755956;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131755954;
        public static final int umeng_fb_audio_dialog_count_down_tv = 2131755952;
        public static final int umeng_fb_audio_dialog_count_tv = 2131755953;
        public static final int umeng_fb_audio_dialog_layout = 2131755951;
        public static final int umeng_fb_contact_spinner = 2131755966;
        public static final int umeng_fb_contact_title = 2131755955;
        public static final int umeng_fb_container = 2131755948;
        public static final int umeng_fb_help_pager = 2131755950;
        public static final int umeng_fb_help_tabs = 2131755949;
        public static final int umeng_fb_image_detail_imageview = 2131755962;
        public static final int umeng_fb_input_layout = 2131755963;
        public static final int umeng_fb_keyboard_tag_btn = 2131755973;
        public static final int umeng_fb_plus_btn = 2131755970;
        public static final int umeng_fb_question = 2131755961;
        public static final int umeng_fb_record_btn = 2131755974;
        public static final int umeng_fb_record_tag_btn = 2131755969;
        public static final int umeng_fb_reply_audio_duration = 2131755978;
        public static final int umeng_fb_reply_audio_layout = 2131755976;
        public static final int umeng_fb_reply_audio_play_anim = 2131755977;
        public static final int umeng_fb_reply_content = 2131755981;
        public static final int umeng_fb_reply_content_layout = 2131755975;
        public static final int umeng_fb_reply_date = 2131755979;
        public static final int umeng_fb_reply_image = 2131755982;
        public static final int umeng_fb_reply_item_view_line = 2131755965;
        public static final int umeng_fb_reply_item_view_tag = 2131755964;
        public static final int umeng_fb_reply_list = 2131755960;
        public static final int umeng_fb_resend = 2131755980;
        public static final int umeng_fb_send_btn = 2131755967;
        public static final int umeng_fb_send_content = 2131755968;
        public static final int umeng_fb_send_layout = 2131755958;
        public static final int umeng_fb_spinnerTarget = 2131755957;
        public static final int umeng_fb_swipe_container = 2131755959;
        public static final int umeng_fb_welcome_info = 2131755983;
        public static final int umeng_share_btn = 2131755987;
        public static final int umeng_socialize_follow = 2131755988;
        public static final int umeng_socialize_follow_check = 2131755989;
        public static final int umeng_socialize_titlebar = 2131755984;
        public static final int umeng_title = 2131755985;
        public static final int webView = 2131755315;
    }

    public static final class layout {
        public static final int umeng_fb_activity_conversation = 2130968858;
        public static final int umeng_fb_activity_help = 2130968859;
        public static final int umeng_fb_audio_dialog = 2130968860;
        public static final int umeng_fb_contact = 2130968861;
        public static final int umeng_fb_contact_spinner = 2130968862;
        public static final int umeng_fb_fragment = 2130968863;
        public static final int umeng_fb_fragment_question = 2130968864;
        public static final int umeng_fb_image_dialog = 2130968865;
        public static final int umeng_fb_input_contact = 2130968866;
        public static final int umeng_fb_input_conversation = 2130968867;
        public static final int umeng_fb_input_conversation_audio = 2130968868;
        public static final int umeng_fb_reply_item_audio = 2130968869;
        public static final int umeng_fb_reply_item_image = 2130968870;
        public static final int umeng_fb_reply_item_text = 2130968871;
        public static final int umeng_fb_welcome_item = 2130968872;
        public static final int umeng_socialize_oauth_dialog = 2130968873;
    }

    public static final class string {
        public static final int umeng_example_home_btn_plus = 2131296527;
        public static final int umeng_fb_back = 2131296299;
        public static final int umeng_fb_change_contact_title = 2131296300;
        public static final int umeng_fb_contact_email = 2131296301;
        public static final int umeng_fb_contact_info = 2131296302;
        public static final int umeng_fb_contact_info_hint = 2131296303;
        public static final int umeng_fb_contact_key_email = 2131296304;
        public static final int umeng_fb_contact_key_other = 2131296305;
        public static final int umeng_fb_contact_key_phone = 2131296306;
        public static final int umeng_fb_contact_key_qq = 2131296307;
        public static final int umeng_fb_contact_other = 2131296308;
        public static final int umeng_fb_contact_phone = 2131296309;
        public static final int umeng_fb_contact_qq = 2131296310;
        public static final int umeng_fb_contact_save = 2131296311;
        public static final int umeng_fb_count_down = 2131296312;
        public static final int umeng_fb_feedback = 2131296313;
        public static final int umeng_fb_no_record_permission = 2131296314;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131296315;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131296316;
        public static final int umeng_fb_notification_ticker_text = 2131296317;
        public static final int umeng_fb_please_select_picture = 2131296318;
        public static final int umeng_fb_press_speech = 2131296319;
        public static final int umeng_fb_questions_anwser = 2131296528;
        public static final int umeng_fb_questions_question = 2131296529;
        public static final int umeng_fb_record_fail = 2131296320;
        public static final int umeng_fb_record_time_short = 2131296321;
        public static final int umeng_fb_release_cancel = 2131296322;
        public static final int umeng_fb_release_send = 2131296323;
        public static final int umeng_fb_reply_content_default = 2131296324;
        public static final int umeng_fb_send = 2131296325;
        public static final int umeng_fb_send_fail = 2131296326;
        public static final int umeng_fb_sending = 2131296327;
        public static final int umeng_fb_slide_up_cancel = 2131296328;
        public static final int umeng_fb_time_minutes_ago = 2131296329;
        public static final int umeng_fb_time_pre_year_format = 2131296330;
        public static final int umeng_fb_time_right_now = 2131296331;
        public static final int umeng_fb_time_this_year_format = 2131296332;
        public static final int umeng_fb_title = 2131296333;
        public static final int umeng_fb_write_contact_title = 2131296334;
        public static final int umeng_socialize_cancel_btn_str = 2131296530;
        public static final int umeng_socialize_content_hint = 2131296531;
        public static final int umeng_socialize_female = 2131296532;
        public static final int umeng_socialize_mail = 2131296533;
        public static final int umeng_socialize_male = 2131296534;
        public static final int umeng_socialize_send_btn_str = 2131296535;
        public static final int umeng_socialize_share = 2131296536;
        public static final int umeng_socialize_sina = 2131296537;
        public static final int umeng_socialize_sms = 2131296538;
        public static final int umeng_socialize_text_add_custom_platform = 2131296539;
        public static final int umeng_socialize_text_alipay_key = 2131296540;
        public static final int umeng_socialize_text_dingding_key = 2131296541;
        public static final int umeng_socialize_text_douban_key = 2131296542;
        public static final int umeng_socialize_text_dropbox_key = 2131296543;
        public static final int umeng_socialize_text_evernote_key = 2131296544;
        public static final int umeng_socialize_text_facebook_key = 2131296545;
        public static final int umeng_socialize_text_facebookmessager_key = 2131296546;
        public static final int umeng_socialize_text_flickr_key = 2131296547;
        public static final int umeng_socialize_text_foursquare_key = 2131296548;
        public static final int umeng_socialize_text_googleplus_key = 2131296549;
        public static final int umeng_socialize_text_instagram_key = 2131296550;
        public static final int umeng_socialize_text_kakao_key = 2131296551;
        public static final int umeng_socialize_text_laiwangdynamic_key = 2131296552;
        public static final int umeng_socialize_text_line_key = 2131296553;
        public static final int umeng_socialize_text_linkedin_key = 2131296554;
        public static final int umeng_socialize_text_more_key = 2131296555;
        public static final int umeng_socialize_text_pinterest_key = 2131296556;
        public static final int umeng_socialize_text_pocket_key = 2131296557;
        public static final int umeng_socialize_text_qq_key = 2131296558;
        public static final int umeng_socialize_text_qq_zone_key = 2131296559;
        public static final int umeng_socialize_text_renren_key = 2131296560;
        public static final int umeng_socialize_text_sina_key = 2131296561;
        public static final int umeng_socialize_text_tencent_key = 2131296562;
        public static final int umeng_socialize_text_tumblr_key = 2131296563;
        public static final int umeng_socialize_text_twitter_key = 2131296564;
        public static final int umeng_socialize_text_vkontakte_key = 2131296565;
        public static final int umeng_socialize_text_waitting_share = 2131296566;
        public static final int umeng_socialize_text_weixin_circle_key = 2131296567;
        public static final int umeng_socialize_text_weixin_fav_key = 2131296568;
        public static final int umeng_socialize_text_weixin_key = 2131296569;
        public static final int umeng_socialize_text_wenxin_fav = 2131296570;
        public static final int umeng_socialize_text_whatsapp_key = 2131296571;
        public static final int umeng_socialize_text_ydnote_key = 2131296572;
        public static final int umeng_socialize_text_yixin_key = 2131296573;
        public static final int umeng_socialize_text_yixincircle_key = 2131296574;
    }

    public static final class style {
        public static final int ACPLDialog = 2131492999;
        public static final int Theme_UMDefault = 2131493138;
        public static final int Theme_UMDialog = 2131493139;
        public static final int umeng_fb_image_dialog_anim = 2131493276;
        public static final int umeng_fb_speech_dialog_style = 2131493277;
        public static final int umeng_socialize_action_bar_item_im = 2131493278;
        public static final int umeng_socialize_action_bar_item_tv = 2131493279;
        public static final int umeng_socialize_action_bar_itemlayout = 2131493280;
        public static final int umeng_socialize_divider = 2131493281;
        public static final int umeng_socialize_edit_padding = 2131493282;
        public static final int umeng_socialize_list_item = 2131493283;
        public static final int umeng_socialize_popup_dialog = 2131493284;
    }
}
