package com.umeng.message.lib;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int vk_black = 2131099850;
        public static final int vk_black_pressed = 2131099851;
        public static final int vk_clear = 2131099852;
        public static final int vk_color = 2131099853;
        public static final int vk_grey_color = 2131099854;
        public static final int vk_light_color = 2131099855;
        public static final int vk_share_blue_color = 2131099856;
        public static final int vk_share_gray_line = 2131099857;
        public static final int vk_share_link_color = 2131099858;
        public static final int vk_share_link_title_color = 2131099859;
        public static final int vk_share_top_blue_color = 2131099860;
        public static final int vk_white = 2131099861;
    }

    public static final class dimen {
        private dimen() {}

        public static final int vk_share_dialog_padding = 2131165439;
        public static final int vk_share_dialog_padding_top = 2131165440;
        public static final int vk_share_dialog_view_padding = 2131165441;
        public static final int vk_share_link_top_margin = 2131165442;
        public static final int vk_share_send_text_size = 2131165443;
        public static final int vk_share_settings_button_min_height = 2131165444;
        public static final int vk_share_title_link_host_size = 2131165445;
        public static final int vk_share_title_link_title_size = 2131165446;
        public static final int vk_share_title_text_size = 2131165447;
        public static final int vk_share_top_button_padding_left = 2131165448;
        public static final int vk_share_top_button_padding_right = 2131165449;
        public static final int vk_share_top_image_margin = 2131165450;
        public static final int vk_share_top_line_margin = 2131165451;
        public static final int vk_share_top_panel_height = 2131165452;
        public static final int vk_share_top_title_margin = 2131165453;
    }

    public static final class drawable {
        private drawable() {}

        public static final int com_facebook_close = 2131230832;
        public static final int ic_ab_app = 2131230849;
        public static final int ic_ab_done = 2131230850;
        public static final int umeng_socialize_alipay = 2131230959;
        public static final int umeng_socialize_back_icon = 2131230960;
        public static final int umeng_socialize_btn_bg = 2131230961;
        public static final int umeng_socialize_copy = 2131230962;
        public static final int umeng_socialize_copyurl = 2131230963;
        public static final int umeng_socialize_delete = 2131230964;
        public static final int umeng_socialize_ding = 2131230965;
        public static final int umeng_socialize_douban = 2131230966;
        public static final int umeng_socialize_dropbox = 2131230967;
        public static final int umeng_socialize_edit_bg = 2131230968;
        public static final int umeng_socialize_evernote = 2131230969;
        public static final int umeng_socialize_facebook = 2131230970;
        public static final int umeng_socialize_fav = 2131230971;
        public static final int umeng_socialize_fbmessage = 2131230972;
        public static final int umeng_socialize_flickr = 2131230973;
        public static final int umeng_socialize_foursquare = 2131230974;
        public static final int umeng_socialize_gmail = 2131230975;
        public static final int umeng_socialize_google = 2131230976;
        public static final int umeng_socialize_instagram = 2131230977;
        public static final int umeng_socialize_kakao = 2131230978;
        public static final int umeng_socialize_laiwang = 2131230979;
        public static final int umeng_socialize_laiwang_dynamic = 2131230980;
        public static final int umeng_socialize_line = 2131230981;
        public static final int umeng_socialize_linkedin = 2131230982;
        public static final int umeng_socialize_menu_default = 2131230983;
        public static final int umeng_socialize_more = 2131230984;
        public static final int umeng_socialize_pinterest = 2131230985;
        public static final int umeng_socialize_pocket = 2131230986;
        public static final int umeng_socialize_qq = 2131230987;
        public static final int umeng_socialize_qzone = 2131230988;
        public static final int umeng_socialize_renren = 2131230989;
        public static final int umeng_socialize_share_music = 2131230990;
        public static final int umeng_socialize_share_video = 2131230991;
        public static final int umeng_socialize_share_web = 2131230992;
        public static final int umeng_socialize_sina = 2131230993;
        public static final int umeng_socialize_sms = 2131230994;
        public static final int umeng_socialize_tumblr = 2131230995;
        public static final int umeng_socialize_twitter = 2131230996;
        public static final int umeng_socialize_tx = 2131230997;
        public static final int umeng_socialize_wechat = 2131230998;
        public static final int umeng_socialize_whatsapp = 2131230999;
        public static final int umeng_socialize_wxcircle = 2131231000;
        public static final int umeng_socialize_wxwork = 2131231001;
        public static final int umeng_socialize_yixin = 2131231002;
        public static final int umeng_socialize_yixin_circle = 2131231003;
        public static final int umeng_socialize_ynote = 2131231004;
        public static final int vk_clear_shape = 2131231006;
        public static final int vk_gray_transparent_shape = 2131231007;
        public static final int vk_icon = 2131231008;
        public static final int vk_share_send_button_background = 2131231009;
    }

    public static final class id {
        private id() {}

        public static final int attachmentLinkLayout = 2131296298;
        public static final int captchaAnswer = 2131296319;
        public static final int captcha_container = 2131296320;
        public static final int com_facebook_fragment_container = 2131296348;
        public static final int com_facebook_login_activity_progress_bar = 2131296349;
        public static final int copyUrl = 2131296354;
        public static final int imageView = 2131296407;
        public static final int imagesContainer = 2131296411;
        public static final int imagesScrollView = 2131296412;
        public static final int linkHost = 2131296428;
        public static final int linkTitle = 2131296429;
        public static final int notification_bar_image = 2131296514;
        public static final int notification_large_icon1 = 2131296515;
        public static final int notification_large_icon2 = 2131296516;
        public static final int notification_text = 2131296519;
        public static final int notification_title = 2131296520;
        public static final int postContentLayout = 2131296533;
        public static final int postSettingsLayout = 2131296534;
        public static final int progress = 2131296535;
        public static final int progressBar = 2131296536;
        public static final int progress_bar = 2131296537;
        public static final int progress_bar_parent = 2131296538;
        public static final int root = 2131296555;
        public static final int sendButton = 2131296577;
        public static final int sendButtonLayout = 2131296578;
        public static final int sendProgress = 2131296579;
        public static final int shareText = 2131296584;
        public static final int socialize_image_view = 2131296594;
        public static final int socialize_text_view = 2131296595;
        public static final int topBarLayout = 2131296645;
        public static final int umeng_back = 2131296662;
        public static final int umeng_del = 2131296663;
        public static final int umeng_image_edge = 2131296664;
        public static final int umeng_share_btn = 2131296665;
        public static final int umeng_share_icon = 2131296666;
        public static final int umeng_socialize_follow = 2131296667;
        public static final int umeng_socialize_follow_check = 2131296668;
        public static final int umeng_socialize_share_bottom_area = 2131296669;
        public static final int umeng_socialize_share_edittext = 2131296670;
        public static final int umeng_socialize_share_titlebar = 2131296671;
        public static final int umeng_socialize_share_word_num = 2131296672;
        public static final int umeng_socialize_titlebar = 2131296673;
        public static final int umeng_title = 2131296674;
        public static final int umeng_web_title = 2131296675;
        public static final int upush_notification1 = 2131296680;
        public static final int upush_notification2 = 2131296681;
        public static final int webView = 2131296689;
        public static final int webview = 2131296690;
    }

    public static final class layout {
        private layout() {}

        public static final int com_facebook_activity_layout = 2131427378;
        public static final int com_facebook_login_fragment = 2131427379;
        public static final int socialize_share_menu_item = 2131427434;
        public static final int umeng_socialize_activity_kakao_webview = 2131427442;
        public static final int umeng_socialize_oauth_dialog = 2131427443;
        public static final int umeng_socialize_share = 2131427444;
        public static final int upush_bar_image_notification = 2131427445;
        public static final int upush_notification = 2131427446;
        public static final int vk_captcha_dialog = 2131427447;
        public static final int vk_open_auth_dialog = 2131427448;
        public static final int vk_share_dialog = 2131427449;
    }

    public static final class string {
        private string() {}

        public static final int com_facebook_dialogloginactivity_ok_button = 2131558448;
        public static final int com_facebook_image_download_unknown_error = 2131558449;
        public static final int com_facebook_internet_permission_error_message = 2131558450;
        public static final int com_facebook_internet_permission_error_title = 2131558451;
        public static final int com_facebook_like_button_liked = 2131558452;
        public static final int com_facebook_like_button_not_liked = 2131558453;
        public static final int com_facebook_loading = 2131558454;
        public static final int com_facebook_loginview_cancel_action = 2131558455;
        public static final int com_facebook_loginview_log_in_button = 2131558456;
        public static final int com_facebook_loginview_log_in_button_long = 2131558457;
        public static final int com_facebook_loginview_log_out_action = 2131558458;
        public static final int com_facebook_loginview_log_out_button = 2131558459;
        public static final int com_facebook_loginview_logged_in_as = 2131558460;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131558461;
        public static final int com_facebook_requesterror_password_changed = 2131558462;
        public static final int com_facebook_requesterror_permissions = 2131558463;
        public static final int com_facebook_requesterror_reconnect = 2131558464;
        public static final int com_facebook_send_button_text = 2131558465;
        public static final int com_facebook_share_button_text = 2131558466;
        public static final int com_facebook_tooltip_default = 2131558467;
        public static final int foursquare_content = 2131558493;
        public static final int foursquare_no_client = 2131558494;
        public static final int foursquare_showword = 2131558495;
        public static final int kakao_content = 2131558520;
        public static final int kakao_no_client = 2131558521;
        public static final int kakao_no_content = 2131558522;
        public static final int kakao_showword = 2131558523;
        public static final int messenger_send_button_text = 2131558567;
        public static final int umeng_socialize_sharetodouban = 2131558623;
        public static final int umeng_socialize_sharetolinkin = 2131558624;
        public static final int umeng_socialize_sharetorenren = 2131558625;
        public static final int umeng_socialize_sharetosina = 2131558626;
        public static final int umeng_socialize_sharetotencent = 2131558627;
        public static final int umeng_socialize_sharetotwitter = 2131558628;
        public static final int vk_enter_captcha_text = 2131558631;
        public static final int vk_name = 2131558632;
        public static final int vk_new_message_text = 2131558633;
        public static final int vk_new_post_settings = 2131558634;
        public static final int vk_retry = 2131558635;
        public static final int vk_send = 2131558636;
        public static final int vk_share = 2131558637;
    }

    public static final class style {
        private style() {}

        public static final int Theme_UMDefault = 2131624228;
        public static final int VKAlertDialog = 2131624237;
        public static final int VK_Transparent = 2131624236;
        public static final int umeng_socialize_popup_dialog = 2131624344;
    }
}
