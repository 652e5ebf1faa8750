/*
 * Maps Android resource names to int ids, grouped into nested classes named after resource types:
 * style, layout, id, drawable, color, string, styleable, attr and integer. BwRHelper.init walks
 * these nested classes by reflection and, for each field, asks Resources.getIdentifier for the
 * field's name under the nested class's simple name in the running package, writing the result
 * back into the field. Until init runs, readers see the literals written here; afterwards the int
 * fields it can write hold the ids of the running package. A failure on one field is caught and
 * printed inside init, and the loop moves on to the next field.
 */
package com.bw.bradaza.googleplay;

/**
 * Every field is public static but not final, and must stay so: Field.setInt on a static final
 * field throws IllegalAccessException. Also, javac copies a final constant's value into each
 * reader, so readers would never see what BwRHelper.init writes.
 */
public class BwR {
	
	/**
	 * The nested class name is the resource type: init passes getSimpleName(), here "style", to
	 * getIdentifier, so renaming a nested class changes the lookup for every field inside it.
	 */
	public static class style {
		/**
		 * A field name must spell the resource name exactly. When getIdentifier finds no resource
		 * of that name and type it returns 0, and init stores that 0 over the literal.
		 */
		public static int com_facebook_loginview_default_style = 2131230722;
        public static int com_facebook_loginview_silver_style = 2131230723;
	    public static int Theme_UPPay = 2131230720;
	    public static int AlertDialog = 2131230721;
	}
	
	/**
	 * Layout ids, resolved under type "layout". Field order does not matter here or in any other
	 * nested class, because each field is looked up by its own name, not by its position or its
	 * literal.
	 */
	public static class layout {
		public static int bwtest_demo = 2130903044;
        public static int com_facebook_login_activity_layout = 2130903046;
        public static int com_facebook_friendpickerfragment = 2130903045;
        public static int com_facebook_picker_activity_circle_row = 2130903047;
        public static int com_facebook_picker_checkbox = 2130903048;
        public static int com_facebook_picker_image = 2130903049;
        public static int com_facebook_picker_list_row = 2130903050;
        public static int com_facebook_picker_list_section_header = 2130903051;
        public static int com_facebook_picker_search_box = 2130903052;
        public static int com_facebook_picker_title_bar = 2130903053;
        public static int com_facebook_picker_title_bar_stub = 2130903054;
        public static int com_facebook_placepickerfragment = 2130903055;
        public static int com_facebook_placepickerfragment_list_row = 2130903056;
        public static int com_facebook_search_bar_layout = 2130903057;
        public static int com_facebook_usersettingsfragment = 2130903058;
        public static int bw_float_window_big = 2130903042;
        public static int bw_float_window_userinfo = 2130903043;
        public static int dialog_alert = 2130903059;

        /**
         * These two are grouped apart only visually. init resolves each one by name under "layout"
         * like the fields above it.
         */
        public static int alipay_title = 2130903041;
        public static int alipay = 2130903040;
     }
	
	/**
	 * View ids, resolved under type "id". Views declared in layouts and standalone id resources
	 * share this one type, so all of the groups below go through the same lookup.
	 */
	public static class id {
        public static int com_facebook_picker_title = 2130968620;
        public static int picker_subtitle = 2130968628;
        public static int com_facebook_picker_done_button = 2130968624;
        public static int com_facebook_picker_title_bar_stub = 2130968626;
        public static int com_facebook_picker_title_bar = 2130968627;
        public static int com_facebook_picker_list_section_header = 2130968622;
        public static int com_facebook_picker_top_bar = 2130968623;
        public static int com_facebook_picker_divider = 2130968625;
        public static int com_facebook_picker_checkbox_stub = 2130968621;
        public static int com_facebook_picker_checkbox = 2130968617;
        public static int com_facebook_picker_image = 2130968618;
        public static int com_facebook_picker_row_activity_circle = 2130968616;
        public static int com_facebook_login_activity_progress_bar = 2130968615;
        public static int com_facebook_picker_activity_circle = 2130968614;
        public static int com_facebook_picker_list_view = 2130968613;
        public static int com_facebook_picker_search_text = 2130968630;
        public static int com_facebook_search_bar_view = 2130968629;
        public static int com_facebook_usersettingsfragment_logo_image = 2130968631;
        public static int com_facebook_usersettingsfragment_profile_name = 2130968632;
        public static int com_facebook_usersettingsfragment_login_button = 2130968633;
        public static int dialog_title = 2130968634;
        public static int dialog_divider = 2130968635;
        public static int dialog_message = 2130968636;
        public static int dialog_content_view = 2130968637;
        public static int dialog_button_group = 2130968638;
        public static int left_button = 2130968639;
        /**
         * dialog_split_v is also a field of drawable. init makes two separate calls,
         * getIdentifier("dialog_split_v", "id", pkg) and getIdentifier("dialog_split_v",
         * "drawable", pkg), so the two fields can hold different ids. Their literals, 2130968640
         * and 2130837576, already differ.
         */
        public static int dialog_split_v = 2130968640;
        public static int right_button = 2130968641;
        
		/**
		 * These names sit in the id class next to the view ids. They are resolved under "id" as
		 * well, so each one needs an id resource of that exact name, or it becomes 0.
		 */
		public static int small = 2130968576;
		public static int normal = 2130968577;
		public static int large = 2130968578;
		public static int satellite = 2130968580;	
		public static int terrain = 2130968581;
		public static int hybrid = 2130968582;	
		/**
		 * Mixed-case names such as mainView and AlipayTitle are looked up exactly as the Java
		 * field is spelled, so the resource must carry that same spelling.
		 */
		public static int mainView = 2130968583;
		public static int webView = 2130968584;	
		public static int btn_refresh = 2130968586;
		public static int none = 2130968579;
		public static int AlipayTitle = 2130968585;
		
		public static int big_window_layout = 2130968587;
		public static int image_zhuanpan_right = 2130968588;
		public static int image_zhuanpan_top = 2130968589;
		public static int image_zhuanpan_bottom = 2130968590;
		public static int image_zhuanpan_left = 2130968591;
		public static int button_luntan = 2130968592;
		public static int button_gengduoyouxi = 2130968593;
		public static int button_yonghuzhongxin = 2130968594;
		public static int button_chongzhi = 2130968595;
		public static int userinfo_window_layout = 2130968596;
		public static int usermain = 2130968597;
		
		/**
		 * The bw_test_ ids are resolved one by one like the rest. Adding, removing or renaming one
		 * leaves every other field's lookup unchanged.
		 */
		public static int bw_test_rg = 2130968598;
		public static int bw_test_rb_inservice = 2130968599;
		public static int bw_test_rb_test = 2130968600;
		public static int test_sign = 2130968601;
		public static int bw_test_money = 2130968602;
		public static int bw_test_zone = 2130968603;
		public static int bw_test_bradaza_register = 2130968604;
		public static int bw_test_gameserverzonelogin = 2130968605;
		public static int bw_test_googleplus_register = 2130968606;
		public static int bw_test_googleplus_logout = 2130968607;
		public static int bw_test_facebook_register = 2130968608;
		public static int bw_test_facebook_logout = 2130968609;
		public static int bw_test_charge = 2130968610;
		public static int bw_test_update = 2130968611;
		public static int bw_test_activation = 2130968612;
    }
	
	/**
	 * Drawable ids, resolved under type "drawable". A name here is searched only among drawables,
	 * even where a field of the same name exists in another nested class.
	 */
	public static class drawable {
        public static int com_facebook_picker_item_background = 2130837530;
        public static int com_facebook_picker_list_selector = 2130837534;
        public static int com_facebook_picker_list_selector_disabled = 2130837536;
        public static int com_facebook_picker_list_selector_background_transition = 2130837535;
        public static int com_facebook_picker_list_focused = 2130837531;
        public static int com_facebook_picker_list_longpressed = 2130837532;
        public static int com_facebook_picker_list_pressed = 2130837533;
        public static int com_facebook_picker_magnifier = 2130837537;
        public static int com_facebook_picker_top_button = 2130837538;
        public static int com_facebook_button_blue = 2130837514;
        public static int com_facebook_button_blue_focused = 2130837515;
        public static int com_facebook_button_blue_normal = 2130837516;
        public static int com_facebook_button_blue_pressed = 2130837517;
        public static int com_facebook_button_check = 2130837518;
        public static int com_facebook_button_check_off = 2130837519;
        public static int com_facebook_button_check_on = 2130837520;
        public static int com_facebook_button_grey_focused = 2130837521;
        public static int com_facebook_button_grey_normal = 2130837522;
        public static int com_facebook_button_grey_pressed = 2130837523;
        public static int com_facebook_list_divider = 2130837526;
        public static int com_facebook_list_section_header_background = 2130837527;
        public static int com_facebook_place_default_icon = 2130837539;
        public static int com_facebook_profile_default_icon = 2130837540;
        public static int com_facebook_profile_picture_blank_portrait = 2130837541;
        public static int com_facebook_profile_picture_blank_square = 2130837542;
        public static int com_facebook_top_background = 2130837543;
        public static int com_facebook_top_button = 2130837544;
        public static int com_facebook_usersettingsfragment_background_gradient = 2130837545;
        public static int com_facebook_logo = 2130837529;
        public static int com_facebook_inverse_icon = 2130837525;
        public static int com_facebook_picker_default_separator_color = 2130837588;
        public static int com_facebook_close = 2130837524;
        public static int com_facebook_loginbutton_silver = 2130837528;
        public static int ic_plusone_tall_off_client = 2130837581;
        public static int ic_plusone_small_off_client = 2130837579;
        public static int ic_plusone_standard_off_client = 2130837580;
        public static int ic_plusone_medium_off_client = 2130837578;
        public static int common_signin_btn_icon_dark = 2130837546;
        public static int common_signin_btn_icon_light = 2130837553;
        public static int common_signin_btn_icon_normal_dark = 2130837554;
        public static int common_signin_btn_icon_focus_dark = 2130837551;
        public static int common_signin_btn_icon_pressed_dark = 2130837556;
        public static int common_signin_btn_icon_disabled_dark = 2130837547;
        public static int common_signin_btn_icon_disabled_focus_dark = 2130837548;
        public static int common_signin_btn_icon_normal_light = 2130837555;
        public static int common_signin_btn_icon_focus_light = 2130837552;
        public static int common_signin_btn_icon_pressed_light = 2130837557;
        public static int common_signin_btn_icon_disabled_light = 2130837550;
        public static int common_signin_btn_icon_disabled_focus_light = 2130837549;
        public static int common_signin_btn_text_dark = 2130837558;
        public static int common_signin_btn_text_light = 2130837565;
        public static int common_signin_btn_text_normal_dark = 2130837566;
        public static int common_signin_btn_text_focus_dark = 2130837563;
        public static int common_signin_btn_text_pressed_dark = 2130837568;
        public static int common_signin_btn_text_disabled_dark = 2130837559;
        public static int common_signin_btn_text_disabled_focus_dark = 2130837560;
        public static int common_signin_btn_text_normal_light = 2130837567;
        public static int common_signin_btn_text_focus_light = 2130837564;
        public static int common_signin_btn_text_pressed_light = 2130837569;
        public static int common_signin_btn_text_disabled_light = 2130837562;
        public static int common_signin_btn_text_disabled_focus_light = 2130837561;
        
        public static int ic_launcher = 2130837577;
        public static int title = 2130837586;
        
        /**
         * refresh is also a field of string. This one is resolved under "drawable" and that one
         * under "string", so the two do not share an id.
         */
        public static int refresh = 2130837583;
        public static int refresh_button = 2130837584;
        public static int refresh_push = 2130837585;
        
        public static int title_background = 2130837587;
        public static int dialog_bg_normal = 2130837571;
        public static int dialog_bg_click = 2130837570;
        public static int dialog_button_submit = 2130837573;
        public static int dialog_button_colorlist = 2130837572;
        public static int dialog_split_h = 2130837575;
        /**
         * This is the drawable counterpart of id.dialog_split_v, looked up separately under
         * "drawable".
         */
        public static int dialog_split_v = 2130837576;
        public static int dialog_cut_line = 2130837574;
        
        public static int bw_zhuanpan_left = 2130837511;
        public static int bw_zhuanpan_right = 2130837512;
        public static int bw_zhuanpan_bottom = 2130837510;
        public static int bw_zhuanpan_top = 2130837513;
        public static int bw_btn_lt = 2130837508;
        public static int bw_btn_gdyx = 2130837507;
        public static int bw_btn_yhzx = 2130837509;
        public static int bw_btn_cz = 2130837504;
        public static int bw_btn_gcmain_tm = 2130837506;
        public static int bw_btn_gcmain = 2130837505;
        public static int popup_bg = 2130837582;
    }

    /**
     * Color ids, resolved under type "color". As elsewhere, a missing color name leaves its field
     * at 0 after init.
     */
    public static class color {
        public static int com_facebook_blue = 2131099675;
        public static int common_action_bar_splitter = 2131099674;
        public static int com_facebook_picker_search_bar_background = 2131099663;
        public static int com_facebook_picker_search_bar_text = 2131099664;
        public static int common_signin_btn_dark_text_default = 2131099665;
        public static int common_signin_btn_dark_text_pressed = 2131099666;
        public static int common_signin_btn_dark_text_disabled = 2131099667;
        public static int common_signin_btn_dark_text_focused = 2131099668;
        public static int common_signin_btn_light_text_default = 2131099669;
        public static int common_signin_btn_light_text_pressed = 2131099670;
        public static int common_signin_btn_light_text_disabled = 2131099671;
        public static int common_signin_btn_light_text_focused = 2131099672;

        public static int common_signin_btn_default_background = 2131099673;
        public static int com_facebook_usersettingsfragment_connected_text_color = 2131099676;
        public static int com_facebook_usersettingsfragment_connected_shadow_color = 2131099677;
        public static int com_facebook_usersettingsfragment_not_connected_text_color = 2131099678;

        public static int com_facebook_loginview_text_color = 2131099679;
        public static int common_signin_btn_text_dark = 2131099680;
        public static int common_signin_btn_text_light = 2131099681;
        
        /**
         * These names differ from the com_facebook_ and common_signin_ names above only in prefix.
         * init treats every field of the class alike, whatever its name.
         */
        public static int TextColorBlack = 2131099648;
    	public static int TextColorWhite = 2131099649;
    	public static int TextColorGray = 2131099650;
    	public static int ToastBgColor = 2131099651;
    	public static int btnColor = 2131099652;
    	public static int textColorforItemTitle = 2131099653;
    	public static int secondbtntextColor = 2131099654;
    	public static int textColorforCheckBox = 2131099655;
        
        // Common Dialog Style
        public static int downLoadTextNomal = 2131099657;
        public static int downLoadTextPressed = 2131099658;
        public static int downLoadBackNomal = 2131099659;
        public static int downLoadBackFocus = 2131099660;
        public static int downLoadBackPressed = 2131099661;
        public static int dialog_tiltle_blue = 2131099662;
        
        public static int bgColor = 2131099656;
    }
    
	/**
	 * String ids, resolved under type "string". Fields such as cancel and gc_string_cancel are
	 * separate lookups of two distinct names and need not share an id.
	 */
	public static class string {
        public static int app_id = 2131034165;
        public static int common_google_play_services_install_text_phone = 2131034113;
        public static int common_google_play_services_install_text_tablet = 2131034114;
        public static int common_google_play_services_install_title = 2131034112;
        public static int common_google_play_services_install_button = 2131034115;
        public static int common_google_play_services_enable_text = 2131034117;
        public static int common_google_play_services_enable_title = 2131034116;
        public static int common_google_play_services_enable_button = 2131034118;
        public static int common_google_play_services_update_text = 2131034120;
        public static int common_google_play_services_update_title = 2131034119;
        public static int common_google_play_services_update_button = 2131034129;
        public static int common_google_play_services_network_error_text = 2131034122;
        public static int common_google_play_services_network_error_title = 2131034121;
        public static int common_google_play_services_invalid_account_text = 2131034124;
        public static int common_google_play_services_invalid_account_title = 2131034123;
        public static int common_google_play_services_unknown_issue = 2131034125;
        public static int common_google_play_services_unsupported_title = 2131034126;
        public static int common_google_play_services_unsupported_text = 2131034127;
        public static int common_google_play_services_unsupported_date_text = 2131034128;
        public static int common_signin_button_text = 2131034130;
        public static int common_signin_button_text_long = 2131034131;
        public static int auth_client_play_services_err_notification_msg = 2131034136;
        public static int auth_client_using_bad_version_title = 2131034132;
        public static int auth_client_needs_enabling_title = 2131034133;
        public static int auth_client_needs_installation_title = 2131034134;
        public static int auth_client_needs_update_title = 2131034135;
        public static int auth_client_requested_by_msg = 2131034137;
        public static int com_facebook_dialogloginactivity_ok_button = 2131034138;
        public static int com_facebook_loginview_log_out_button = 2131034139;
        public static int com_facebook_loginview_log_in_button = 2131034140;
        public static int com_facebook_loginview_logged_in_as = 2131034141;
        public static int com_facebook_loginview_logged_in_using_facebook = 2131034142;
        public static int com_facebook_loginview_log_out_action = 2131034143;
        public static int com_facebook_loginview_cancel_action = 2131034144;
        public static int com_facebook_logo_content_description = 2131034145;
        public static int com_facebook_usersettingsfragment_log_in_button = 2131034146;
        public static int com_facebook_usersettingsfragment_logged_in = 2131034147;
        public static int com_facebook_usersettingsfragment_not_logged_in = 2131034148;
        public static int com_facebook_placepicker_subtitle_catetory_only_format = 2131034150;
        public static int com_facebook_placepicker_subtitle_were_here_only_format = 2131034151;
        public static int com_facebook_placepicker_subtitle_format = 2131034149;
        public static int com_facebook_picker_done_button_text = 2131034152;
        public static int com_facebook_nearby = 2131034154;
        public static int com_facebook_loading = 2131034155;
        public static int com_facebook_internet_permission_error_title = 2131034156;
        public static int com_facebook_internet_permission_error_message = 2131034157;
        public static int com_facebook_requesterror_web_login = 2131034158;
        public static int com_facebook_requesterror_relogin = 2131034159;
        public static int com_facebook_requesterror_password_changed = 2131034160;
        public static int com_facebook_requesterror_reconnect = 2131034161;
        public static int com_facebook_requesterror_permissions = 2131034162;
        public static int com_facebook_choose_friends = 2131034153;
        public static int plus_generic_error = 2131034163;
        public static int unknown_person = 2131034164;
       
        /**
         * Like every field here, this holds the id of the string resource, not the text itself.
         */
        public static int app_name = 2131034175;
        public static int hello = 2131034174;
        public static int confirm_title = 2131034176;
        public static int ensure = 2131034177;
        public static int cancel = 2131034178;
        public static int content_description_icon = 2131034179;
        public static int refresh = 2131034180;
        public static int processing = 2131034181;
        public static int download = 2131034182;
        public static int download_fail = 2131034183;
        public static int redo = 2131034186;
        
        public static int gc_string_notify = 2131034166;
        public static int gc_string_update = 2131034167;
        public static int gc_string_ok = 2131034168;
        public static int gc_string_cancel = 2131034169;
        public static int gc_string_servererror = 2131034170;
        public static int gc_string_wait = 2131034171;
        public static int gc_string_usercancel = 2131034172;
        public static int gc_string_sdcarderror = 2131034173;
        
        
        /**
         * The last two string fields are resolved the same way as the rest. Their place in the
         * class has no effect on the lookup.
         */
        public static int cancel_install_msp = 2131034184;
        public static int cancel_install_alipay = 2131034185;
    }
	
	/**
	 * Holds int[] attribute arrays and int index constants into them. Field.setInt cannot write an
	 * int[] field, so for each array init's call throws IllegalArgumentException, which it catches
	 * and prints, and the array keeps the literals written here.
	 */
	public static class styleable {
		/**
		 * Seven attribute ids. The index constants below address entries 0 through 6, so the
		 * entries can only be reordered together with those indexes.
		 */
		public static int[] com_facebook_picker_fragment = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
                2130771975, 2130771976};
        public static int com_facebook_picker_fragment_show_pictures = 0;
        public static int com_facebook_picker_fragment_extra_fields = 1;
        public static int com_facebook_picker_fragment_show_title_bar = 2;
        /**
         * Index 3 selects the fourth entry, 2130771973, the same literal that attr.title_text
         * holds.
         */
        public static int com_facebook_picker_fragment_title_text = 3;
        public static int com_facebook_picker_fragment_done_button_text = 4;
        public static int com_facebook_picker_fragment_title_bar_background = 5;
        public static int com_facebook_picker_fragment_done_button_background = 6;

        /**
         * A single-entry array, so its only index, multi_select, is 0. It picks 2130771977, the
         * literal of attr.multi_select.
         */
        public static int[] com_facebook_friend_picker_fragment = {2130771977};
        public static int com_facebook_friend_picker_fragment_multi_select = 0;
        /**
         * Four entries, indexed 0 to 3 below. For example, radius_in_meters = 0 picks 2130771978
         * and results_limit = 1 picks 2130771979, matching the attr fields of those names.
         */
        public static int[] com_facebook_place_picker_fragment = {2130771978, 2130771979, 2130771980, 2130771981};
        public static int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static int com_facebook_place_picker_fragment_results_limit = 1;
        public static int com_facebook_place_picker_fragment_search_text = 2;
        public static int com_facebook_place_picker_fragment_show_search_box = 3;
        /**
         * Four entries, addressed by the four indexes that follow. For example, confirm_logout = 0
         * picks 2130771982 and logout_text = 3 picks 2130771985, matching attr.
         */
        public static int[] com_facebook_login_view = {2130771982, 2130771983, 2130771984, 2130771985};

        public static int com_facebook_login_view_confirm_logout = 0;
        public static int com_facebook_login_view_fetch_user_info = 1;
        public static int com_facebook_login_view_login_text = 2;
        public static int com_facebook_login_view_logout_text = 3;

        /**
         * Two entries: preset_size = 0 picks 2130771986 and is_cropped = 1 picks 2130771987, the
         * literals of attr.preset_size and attr.is_cropped.
         */
        public static int[] com_facebook_profile_picture_view = {2130771986, 2130771987};
        public static int com_facebook_profile_picture_view_preset_size = 0;
        public static int com_facebook_profile_picture_view_is_cropped = 1;

        /**
         * Fourteen entries, so the valid indexes run from 0 to 13. mapType = 0 picks 2130771988,
         * which is attr.mapType.
         */
        public static int[] MapAttrs = {2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
                2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
        public static int MapAttrs_mapType = 0;
        public static int MapAttrs_cameraBearing = 1;
        public static int MapAttrs_cameraTargetLat = 2;
        public static int MapAttrs_cameraTargetLng = 3;
        public static int MapAttrs_cameraTilt = 4;
        public static int MapAttrs_cameraZoom = 5;
        public static int MapAttrs_uiCompass = 6;
        public static int MapAttrs_uiRotateGestures = 7;
        public static int MapAttrs_uiScrollGestures = 8;
        public static int MapAttrs_uiTiltGestures = 9;
        public static int MapAttrs_uiZoomControls = 10;
        public static int MapAttrs_uiZoomGestures = 11;
        public static int MapAttrs_useViewLifecycle = 12;
        /**
         * The highest index: 13 picks the last entry, 2130772001, which is attr.zOrderOnTop. An
         * index of 14 would fall outside the array.
         */
        public static int MapAttrs_zOrderOnTop = 13;
        /**
         * Two entries: adSize = 0 picks 2130771968 and adUnitId = 1 picks 2130771969, matching the
         * attr fields of those names.
         */
        public static int[] AdsAttrs = {2130771968, 2130771969};
        public static int AdsAttrs_adSize = 0;
        public static int AdsAttrs_adUnitId = 1;
        
    }
	
	/**
	 * Attribute ids, resolved under type "attr". Their literals are the same values found inside
	 * the styleable arrays above, listed here by name and not in id order.
	 */
	public static class attr {
        /**
         * extra_fields (2130771971) is the entry at index 1 of com_facebook_picker_fragment, the
         * position named by com_facebook_picker_fragment_extra_fields.
         */
        public static int extra_fields = 2130771971;
        public static int show_title_bar = 2130771972;
        public static int done_button_background = 2130771976;
        public static int multi_select = 2130771977;
        public static int search_text = 2130771980;
        public static int radius_in_meters = 2130771978;
        public static int is_cropped = 2130771987;
        public static int logout_text = 2130771985;
        public static int preset_size = 2130771986;
        public static int fetch_user_info = 2130771983;
        public static int login_text = 2130771984;
        public static int cameraBearing = 2130771989;
        public static int cameraTargetLng = 2130771991;
        public static int uiZoomControls = 2130771998;
        public static int uiRotateGestures = 2130771995;
        public static int uiScrollGestures = 2130771996;
        public static int cameraTargetLat = 2130771990;
        public static int cameraZoom = 2130771993;
        public static int uiTiltGestures = 2130771997;
        public static int cameraTilt = 2130771992;
        public static int show_search_box = 2130771981;
        public static int uiZoomGestures = 2130771999;
        public static int zOrderOnTop = 2130772001;
        public static int results_limit = 2130771979;
        public static int mapType = 2130771988;
        public static int show_pictures = 2130771970;
        public static int confirm_logout = 2130771982;
        public static int useViewLifecycle = 2130772000;
        public static int uiCompass = 2130771994;
        public static int title_text = 2130771973;
        public static int done_button_text = 2130771974;
        public static int adSize = 2130771968;
        public static int adUnitId = 2130771969;
        public static int title_bar_background = 2130771975;
    }

	/**
	 * The only field resolved under type "integer".
	 */
	public static class integer {
        /**
         * Holds the id of the integer resource named google_play_services_version, not that
         * integer's value.
         */
        public static int google_play_services_version = 2131296256;
    }
}
