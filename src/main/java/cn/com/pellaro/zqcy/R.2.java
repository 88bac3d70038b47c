package cn.com.pellaro.zqcy;

public final class R {

	public static final class color {
		public static final int cbb_downloadcenter_title_btn_click_color = 2131099798;
		public static final int cbb_tzt_rg_text_color_33_blue_selector = 2131100057;
		public static final int cbb_tzt_text_color_selector_3 = 2131100058;
		public static final int cbb_tzt_text_color_selector_5 = 2131100059;
		public static final int cbb_tzt_text_color_selector_8 = 2131100060;
		public static final int cbb_tzt_text_color_selector_ad = 2131100061;
		public static final int cbb_tzt_text_color_selector_black = 2131100062;
		public static final int cbb_tzt_text_color_selector_blue = 2131100063;
		public static final int cbb_tzt_text_color_selector_c1 = 2131100064;
		public static final int cbb_tzt_text_color_selector_d7 = 2131100065;
		public static final int cbb_tzt_text_color_selector_green = 2131100066;
		public static final int cbb_tzt_text_color_selector_orange = 2131100067;
		public static final int cbb_tzt_text_color_selector_red = 2131100068;
		public static final int cbb_xrkj_bg_color_f8 = 2131099978;
		public static final int cbb_xrkj_text_color_black = 2131099980;
		public static final int cbb_xrkj_text_color_gray_3 = 2131099975;
		public static final int cbb_xrkj_text_color_gray_8 = 2131099979;
		public static final int cbb_xrkj_text_color_gray_ad = 2131099977;
		public static final int cbb_xrkj_text_color_gray_c1 = 2131099976;
		public static final int cbb_xrkj_text_color_pressed = 2131099974;
		public static final int click_color_all = 2131099713;
		public static final int color_black = 2131099661;
		public static final int color_green3baa24 = 2131099775;
		public static final int color_greyefefef = 2131099774;
		public static final int color_title_text_click_selector = 2131100069;
		public static final int color_white = 2131100005;
		public static final int commonReminder = 2131099895;
		public static final int common_bg = 2131099901;
		public static final int common_hint = 2131099650;
		public static final int common_text = 2131099902;
		public static final int connect_department_item_bg = 2131099649;
		public static final int current_day_color = 2131099877;
		public static final int day_color = 2131099872;
		public static final int detail_title_color = 2131099693;
		public static final int detail_title_line_color = 2131099694;
		public static final int dial_bottom_btn_bg = 2131100034;
		public static final int dial_bottom_btn_bg_click = 2131100035;
		public static final int dial_bottom_button_textcolor = 2131100070;
		public static final int dial_list_divider = 2131100040;
		public static final int dial_title_clack = 2131100039;
		public static final int dial_unrecieve_red = 2131100041;
		public static final int dialer_button_text = 2131100071;
		public static final int dialog_00 = 2131100026;
		public static final int dialog_30 = 2131100025;
		public static final int dialog_70 = 2131100024;
		public static final int dialog_bg_color = 2131099711;
		public static final int div_color_deep = 2131099686;
		public static final int div_color_light = 2131099687;
		public static final int divier_color = 2131099657;
		public static final int gold = 2131099905;
		public static final int gray = 2131099896;
		public static final int green_forlist = 2131099909;
		public static final int icon_history_color_black = 2131099804;
		public static final int icon_history_color_gray = 2131099803;
		public static final int icon_history_color_green = 2131099805;
		public static final int icon_history_color_yellow = 2131099802;
		public static final int im_addRecommend_color = 2131099973;
		public static final int im_base_end_color_default = 2131099922;
		public static final int im_base_end_color_pressed = 2131099920;
		public static final int im_base_start_color_default = 2131099921;
		public static final int im_base_start_color_pressed = 2131099919;
		public static final int im_bg_color = 2131099952;
		public static final int im_bg_color_f8 = 2131099953;
		public static final int im_bg_color_list = 2131099954;
		public static final int im_call_log_list_click = 2131099935;
		public static final int im_call_log_list_click_istop = 2131099936;
		public static final int im_color_black = 2131099929;
		public static final int im_common_hint = 2131099918;
		public static final int im_detail_title_color = 2131099965;
		public static final int im_detail_title_line_color = 2131099966;
		public static final int im_dialog_00 = 2131099964;
		public static final int im_dialog_30 = 2131099963;
		public static final int im_dialog_70 = 2131099962;
		public static final int im_dialog_item_normal = 2131099959;
		public static final int im_dialog_item_pressed = 2131099960;
		public static final int im_div_color_deep = 2131099955;
		public static final int im_div_color_light = 2131099956;
		public static final int im_divier_color = 2131099925;
		public static final int im_incall_bg = 2131099939;
		public static final int im_item_rl_bg_color = 2131099927;
		public static final int im_key_word = 2131099930;
		public static final int im_location_bg = 2131099940;
		public static final int im_phone_meeting_code = 2131099967;
		public static final int im_phone_meeting_time = 2131099968;
		public static final int im_popuwindow_click = 2131099937;
		public static final int im_popuwindow_close = 2131099938;
		public static final int im_search_bg_color = 2131099928;
		public static final int im_text_color_black = 2131099942;
		public static final int im_text_color_blue_06c = 2131099948;
		public static final int im_text_color_blue_358 = 2131099947;
		public static final int im_text_color_default = 2131099923;
		public static final int im_text_color_gray_3 = 2131099946;
		public static final int im_text_color_gray_35 = 2131099969;
		public static final int im_text_color_gray_5 = 2131099945;
		public static final int im_text_color_gray_8 = 2131099944;
		public static final int im_text_color_gray_9 = 2131099970;
		public static final int im_text_color_gray_A = 2131099971;
		public static final int im_text_color_gray_a = 2131099972;
		public static final int im_text_color_gray_ad = 2131099943;
		public static final int im_text_color_gray_b1 = 2131099961;
		public static final int im_text_color_gray_c1 = 2131099957;
		public static final int im_text_color_green = 2131099949;
		public static final int im_text_color_orange = 2131099951;
		public static final int im_text_color_pressed = 2131099924;
		public static final int im_text_color_red = 2131099950;
		public static final int im_text_color_white = 2131099941;
		public static final int im_title_btn_click_color = 2131099958;
		public static final int im_title_text_color = 2131099926;
		public static final int im_txt_color_missed = 2131099934;
		public static final int im_txt_color_subject1 = 2131099931;
		public static final int im_txt_color_subject2 = 2131099932;
		public static final int im_txt_color_subject3 = 2131099933;
		public static final int incall_bg = 2131099670;
		public static final int inner_grid_color = 2131099873;
		public static final int isHoliday_BgColor = 2131099890;
		public static final int isPresentMonth_FontColor = 2131099892;
		public static final int isToday_BgColor = 2131099893;
		public static final int item_rl_bg_color = 2131099659;
		public static final int key_word = 2131099662;
		public static final int light_black = 2131099899;
		public static final int light_gray = 2131099900;
		public static final int light_gray_1 = 2131099903;
		public static final int light_gray_2 = 2131099904;
		public static final int line_color_a2 = 2131100036;
		public static final int line_color_c1 = 2131099712;
		public static final int list_click_bg_d9 = 2131099709;
		public static final int location_bg = 2131099671;
		public static final int login_font = 2131099867;
		public static final int main_bg = 2131100008;
		public static final int mb_radiobutton_select_color = 2131100072;
		public static final int meeting_rb_text_blue = 2131099699;
		public static final int menu_click_color = 2131099910;
		public static final int mobile_meeting_rg_text_color_selector = 2131100073;
		public static final int notice_rg_text_color_selector = 2131100074;
		public static final int notice_select_color = 2131100075;
		public static final int person_select_bto_color = 2131099698;
		public static final int phone_meeting_code = 2131099695;
		public static final int phone_meeting_time = 2131099696;
		public static final int popuwindow_click = 2131099668;
		public static final int popuwindow_close = 2131099669;
		public static final int possible_result_points = 2131100017;
		public static final int prev_next_month_day_color = 2131099874;
		public static final int radiobutton_select_color = 2131100076;
		public static final int radiobutton_select_color1 = 2131100077;
		public static final int recordremind_background = 2131099869;
		public static final int recordremindtext_color = 2131099876;
		public static final int red = 2131099886;
		public static final int red_1 = 2131099908;
		public static final int result_view = 2131100016;
		public static final int rg_select = 2131100078;
		public static final int rg_text_clcik_color = 2131099723;
		public static final int rg_text_color_33_blue_selector = 2131100079;
		public static final int rg_text_color_selector = 2131100080;
		public static final int rounded_container_border = 2131100004;
		public static final int search_bg_color = 2131099660;
		public static final int sound_seekbay_false = 2131100020;
		public static final int sound_seekbay_true = 2131100019;
		public static final int specialReminder = 2131099894;
		public static final int sunday_saturday_color = 2131099880;
		public static final int sunday_saturday_prev_next_month_day_color = 2131099881;
		public static final int text_app_rb_selector = 2131100081;
		public static final int text_color = 2131099875;
		public static final int text_color_1882f0 = 2131100037;
		public static final int text_color_black = 2131099673;
		public static final int text_color_black_new = 2131099704;
		public static final int text_color_blue_06c = 2131099680;
		public static final int text_color_blue_358 = 2131099679;
		public static final int text_color_blue_new = 2131099719;
		public static final int text_color_click_home = 2131100082;
		public static final int text_color_default = 2131099655;
		public static final int text_color_f96e3d = 2131100018;
		public static final int text_color_gary_ef = 2131100028;
		public static final int text_color_gray_3 = 2131099678;
		public static final int text_color_gray_5 = 2131099677;
		public static final int text_color_gray_6 = 2131100032;
		public static final int text_color_gray_7fc1 = 2131100033;
		public static final int text_color_gray_8 = 2131099675;
		public static final int text_color_gray_ad = 2131099674;
		public static final int text_color_gray_b1 = 2131099690;
		public static final int text_color_gray_c1 = 2131099697;
		public static final int text_color_gray_c3 = 2131099705;
		public static final int text_color_gray_d = 2131099676;
		public static final int text_color_gray_d7 = 2131099689;
		public static final int text_color_gray_f8 = 2131099706;
		public static final int text_color_green = 2131099681;
		public static final int text_color_green_status = 2131099710;
		public static final int text_color_grey_3_enable_selector = 2131100083;
		public static final int text_color_light_grey = 2131099720;
		public static final int text_color_orange = 2131099683;
		public static final int text_color_pressed = 2131099656;
		public static final int text_color_rea1 = 2131099707;
		public static final int text_color_red = 2131099682;
		public static final int text_color_red_draft = 2131099916;
		public static final int text_color_red_host = 2131099983;
		public static final int text_color_selector_3 = 2131100084;
		public static final int text_color_selector_5 = 2131100085;
		public static final int text_color_selector_5_black = 2131100086;
		public static final int text_color_selector_8 = 2131100087;
		public static final int text_color_selector_ad = 2131100088;
		public static final int text_color_selector_b = 2131100089;
		public static final int text_color_selector_black = 2131100090;
		public static final int text_color_selector_blue = 2131100091;
		public static final int text_color_selector_c1 = 2131100092;
		public static final int text_color_selector_d7 = 2131100093;
		public static final int text_color_selector_green = 2131100094;
		public static final int text_color_selector_orange = 2131100095;
		public static final int text_color_selector_red = 2131100096;
		public static final int text_color_selector_red_draft = 2131100097;
		public static final int text_color_theme_click_selector = 2131100098;
		public static final int text_color_white = 2131099672;
		public static final int text_color_white50 = 2131100038;
		public static final int text_color_white_enable_selector = 2131100099;
		public static final int text_minor = 2131099865;
		public static final int textcolor_selector = 2131100100;
		public static final int title_bg = 2131099724;
		public static final int title_btn_click_color = 2131099722;
		public static final int title_icon = 2131099864;
		public static final int title_text_color = 2131099658;
		public static final int today_background_color = 2131099878;
		public static final int today_color = 2131099879;
		public static final int transparent = 2131099718;
		public static final int transparent_background = 2131100003;
		public static final int txt_color_green = 2131100007;
		public static final int txt_color_gren = 2131100009;
		public static final int txt_color_missed = 2131099666;
		public static final int txt_color_red = 2131100006;
		public static final int txt_color_subject1 = 2131099663;
		public static final int txt_color_subject2 = 2131099664;
		public static final int txt_color_subject3 = 2131099665;
		public static final int txt_ftitle = 2131100012;
		public static final int txt_title = 2131100011;
		public static final int txtcolor = 2131099885;
		public static final int umeng_socialize_color_group = 2131099779;
		public static final int umeng_socialize_comments_bg = 2131099778;
		public static final int umeng_socialize_divider = 2131099782;
		public static final int umeng_socialize_edit_bg = 2131099789;
		public static final int umeng_socialize_grid_divider_line = 2131099790;
		public static final int umeng_socialize_list_item_bgcolor = 2131099781;
		public static final int umeng_socialize_list_item_textcolor = 2131099780;
		public static final int umeng_socialize_text_friends_list = 2131099785;
		public static final int umeng_socialize_text_share_content = 2131099786;
		public static final int umeng_socialize_text_time = 2131099783;
		public static final int umeng_socialize_text_title = 2131099784;
		public static final int umeng_socialize_text_ucenter = 2131099788;
		public static final int umeng_socialize_ucenter_bg = 2131099787;
		public static final int unPresentMonth_FontColor = 2131099891;
		public static final int viewfinder_frame = 2131100013;
		public static final int viewfinder_laser = 2131100014;
		public static final int viewfinder_mask = 2131100015;
		public static final int weekname_color = 2131099871;
		public static final int white = 2131099882;
	}

	public static final class dimen {

		public static final int header_footer_top_bottom_padding = 2131361835;

		public static final int smalltext_12 = 2131361803;
		public static final int smalltext = 2131361795;
		public static final int midtext = 2131361794;
		public static final int largetext = 2131361793;
		public static final int title = 2131361792;
		
		public static final int title21 = 2131361796;
		
		public static final int line_ex = 2131361797;
		
		public static final int text_ex = 2131361798;
		
		public static final int title_high = 2131361799;
		
		public static final int menu_textsize = 2131361800;
		
		public static final int titletext = 2131361801;
		
		public static final int titletextoperate = 2131361802;
		
		public static final int slidingmenu_offset = 2131361804;
		
		public static final int switch_button_width = 2131361805;
		
		public static final int switch_button_height = 2131361806;
		
		public static final int divider_height = 2131361807;
		public static final int divider_height_high = 2131361808;
		public static final int activity_margin = 2131361809;

		public static final int list_height_single = 2131361810;
		
		public static final int list_height_double = 2131361811;
		
		public static final int list_double_space = 2131361812;
		
		public static final int list_pic_size_double = 2131361813;

		public static final int tab_height = 2131361814;
		
		public static final int btn_height = 2131361815;
		
		public static final int btn_height_small = 2131361816;
		
		public static final int dialog_padding = 2131361817;
		
		public static final int dialog_content_height = 2131361818;
		
		public static final int title_back_width = 2131361819;
		
		public static final int setting_text_margin = 2131361820;
		
		public static final int no_date_padding_bottom = 2131361821;
		
		public static final int line_space_defult = 2131361822;
		
		public static final int title_large_text = 2131361823;
		
		public static final int scroll_bar_height = 2131361824;
		
		public static final int activity_horizontal_margin = 2131361825;
		
		public static final int activity_vertical_margin = 2131361826;
		
		public static final int shadow_width = 2131361827;
		
		public static final int alphabet_size = 2131361828;
		
		public static final int umeng_socialize_pad_window_height = 2131361829;
		public static final int umeng_socialize_pad_window_width = 2131361830;
		public static final int indicator_right_padding = 2131361831;
		public static final int indicator_corner_radius = 2131361832;
		public static final int indicator_internal_padding = 2131361833;
		public static final int header_footer_left_right_padding = 2131361834;
		     
		public static final int cbb_downloadcenter_largetext = 2131361836;
		public static final int cbb_downloadcenter_midtext = 2131361837;
		public static final int cbb_downloadcenter_titletextoperate = 2131361838;
		public static final int cbb_downloadcenter_titletext = 2131361839;
		public static final int cbb_downloadcenter_smalltext = 2131361840;

		public static final int cbb_doc_search_box_width = 2131361841;
		public static final int cbb_doc_bottom_tab_font_size = 2131361842;
		public static final int cbb_doc_bottom_tab_padding_up = 2131361843;
		public static final int cbb_doc_bottom_tab_padding_drawable = 2131361844;
		public static final int cbb_doc_activity_horizontal_margin = 2131361845;
		public static final int cbb_doc_activity_vertical_margin = 2131361846;
		
		public static final int cbb_doc_title21 = 2131361847;
		public static final int cbb_doc_title = 2131361848;
		public static final int cbb_doc_largetext = 2131361849;
		public static final int cbb_doc_midtext = 2131361850;
		public static final int cbb_doc_smalltext = 2131361851;
		
		public static final int punch_clock_vertical_line_margin_left = 2131361852;
		public static final int im_activity_horizontal_margin = 2131361853;
		public static final int im_activity_vertical_margin = 2131361854;
		public static final int im_shadow_width = 2131361855;
		public static final int im_slidingmenu_offset = 2131361856;
		public static final int progress_w = 2131361857;
		public static final int headIcocWidth = 2131361858;
		public static final int headIcocHight = 2131361859;
		public static final int itemLeftPadding = 2131361860;
		public static final int itemRightPadding = 2131361861;
		
		public static final int cbb_ann_search_box_width = 2131361862;
		public static final int cbb_ann_bottom_tab_font_size = 2131361863;
		public static final int cbb_ann_bottom_tab_padding_up = 2131361864;
		public static final int cbb_ann_bottom_tab_padding_drawable = 2131361865;
		public static final int cbb_ann_activity_horizontal_margin = 2131361866;
		public static final int cbb_ann_activity_vertical_margin = 2131361867;
		public static final int cbb_ann_shadow_width = 2131361868;
		public static final int cbb_ann_slidingmenu_offset = 2131361869;
		public static final int cbb_ann_about_1 = 2131361870;
		public static final int cbb_ann_about_2 = 2131361871;
		
		public static final int cbb_ann_title21 = 2131361872;
		public static final int cbb_ann_title = 2131361873;
		public static final int cbb_ann_largetext = 2131361874;
		public static final int cbb_ann_midtext = 2131361875;
		public static final int cbb_ann_smalltext = 2131361876;
		
		public static final int cbb_ann_neirong = 2131361877;
		public static final int cbb_ann_fabu = 2131361879;
		public static final int cbb_ann_chaoxiao = 2131361878;
		
		public static final int sound_stop_time = 2131361880;
	}

	public static final class drawable {
		public static final int aaaaaa = 2130837504;
		public static final int add_icon = 2130837505;
		public static final int android_android_line_d = 2130837506;
		public static final int android_base_btn_left_selector = 2130837507;
		public static final int android_base_btn_right_selector = 2130837508;
		public static final int android_contact_bg_slidingmenu = 2130837509;
		public static final int android_contact_circle_bto = 2130837510;
		public static final int android_contact_head_icon_man = 2130837511;
		public static final int android_contact_head_icon_woman = 2130837512;
		public static final int android_contact_ic_search_grey = 2130837513;
		public static final int android_contact_icon_contacts_manage_group_set = 2130837514;
		public static final int android_contact_information_bg = 2130837515;
		public static final int android_contact_left_menu = 2130837516;
		public static final int android_contact_line_d = 2130837517;
		public static final int android_contact_line_s = 2130837518;
		public static final int android_contact_multiple_choice_checked = 2130837519;
		public static final int android_contact_multiple_choice_normal = 2130837520;
		public static final int android_contact_rg_rb_select_record = 2130837521;
		public static final int android_contact_rg_rb_selector_record = 2130837522;
		public static final int android_contact_select_person_selector = 2130837523;
		public static final int android_contact_slidingmenu_item_bg_selector = 2130837524;
		public static final int android_contacts__person_selected_selector = 2130837525;
		public static final int android_contacts_groupmanage_click_sekector = 2130837526;
		public static final int android_meeting_pop_bg = 2130837527;
		public static final int android_xzry_add_receiver = 2130837528;
		public static final int android_xzry_add_receiver_click = 2130837529;
		public static final int android_xzry_add_receiver_selector = 2130837530;
		public static final int android_xzry_app_left = 2130837531;
		public static final int android_xzry_app_left_select = 2130837532;
		public static final int android_xzry_app_list_item_top_bg = 2130837533;
		public static final int android_xzry_app_list_item_top_bg_click = 2130837534;
		public static final int android_xzry_app_list_item_top_bg_selector = 2130837535;
		public static final int android_xzry_app_rg_left_selector = 2130837536;
		public static final int android_xzry_app_rg_right_selector = 2130837537;
		public static final int android_xzry_app_right = 2130837538;
		public static final int android_xzry_app_right_select = 2130837539;
		public static final int android_xzry_arrow_down_gray = 2130837540;
		public static final int android_xzry_arrow_down_white = 2130837541;
		public static final int android_xzry_arrow_down_white1 = 2130837542;
		public static final int android_xzry_arrow_right = 2130837543;
		public static final int android_xzry_arrow_right_gray = 2130837544;
		public static final int android_xzry_arrow_right_white = 2130837545;
		public static final int android_xzry_arrow_right_white1 = 2130837546;
		public static final int android_xzry_arrow_selector = 2130837547;
		public static final int android_xzry_attachment_icon_doc = 2130837548;
		public static final int android_xzry_attachment_icon_gif = 2130837549;
		public static final int android_xzry_attachment_icon_jpg = 2130837550;
		public static final int android_xzry_attachment_icon_no = 2130837551;
		public static final int android_xzry_attachment_icon_pdf = 2130837552;
		public static final int android_xzry_attachment_icon_png = 2130837553;
		public static final int android_xzry_attachment_icon_ppt = 2130837554;
		public static final int android_xzry_attachment_icon_psd = 2130837555;
	}
}
