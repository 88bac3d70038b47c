package cn.com.pellaro.zqcy;

public final class R {

	public static final class drawable {
		public static final int cbb_ann_notice_have_attachment=0x7f020199;

		public static final int cbb_ann_pop_button=0x7f02019a;
		public static final int cbb_ann_pop_button_click=0x7f02019b;

		public static final int cbb_ann_progressbar_style=0x7f02019c;
		public static final int cbb_ann_searchbar_sousuo=0x7f02019d;
		public static final int cbb_ann_shadow=0x7f02019e;
		public static final int cbb_ann_title_arrow=0x7f02019f;
		public static final int cbb_ann_top_icon=0x7f0201a0;
		public static final int cbb_ann_txl_jg_fgx1=0x7f0201a1;
		public static final int cbb_ann_unit_select_bto=0x7f0201a2;

		public static final int cbb_ann_unit_select_not=0x7f0201a3;
		public static final int cbb_ann_xinpinhui=0x7f0201a4;
		public static final int cbb_ann_xlsx=0x7f0201a5;

		public static final int cbb_bs_pop_delete_click=0x7f0201a6;

		public static final int cbb_bs_sendcomment_btn=0x7f0201a7;
		public static final int cbb_doc_add_temp_pressed=0x7f0201a8;
		public static final int cbb_doc_approval_not_select=0x7f0201a9;

		public static final int cbb_doc_approval_select=0x7f0201aa;

		public static final int cbb_doc_approval_selector=0x7f0201ab;
		public static final int cbb_doc_arrow_grey=0x7f0201ac;
		public static final int cbb_doc_arrow_grey2=0x7f0201ad;
		public static final int cbb_doc_arrow_right=0x7f0201ae;
		public static final int cbb_doc_attachment=0x7f0201af;

		public static final int cbb_doc_attachment_adapter=0x7f0201b0;
		public static final int cbb_doc_attachment_adapter_b=0x7f0201b1;
		public static final int cbb_doc_attachment_adapter_t=0x7f0201b2;

		public static final int cbb_doc_bg_history=0x7f0201b3;
		public static final int cbb_doc_btn_left_line=0x7f0201b4;
		public static final int cbb_doc_btn_pop_black=0x7f0201b5;
		public static final int cbb_doc_btn_pop_white=0x7f0201b6;
		public static final int cbb_doc_btn_selector=0x7f0201b7;

		public static final int cbb_doc_check_normal=0x7f0201b8;
		public static final int cbb_doc_check_selected=0x7f0201b9;
		public static final int cbb_doc_circle_gray=0x7f0201ba;

		public static final int cbb_doc_depart_select=0x7f0201bb;
		public static final int cbb_doc_docx=0x7f0201bc;

		public static final int cbb_doc_headerbg=0x7f0201bd;
		public static final int cbb_doc_history_arrow=0x7f0201be;
		public static final int cbb_doc_history_bottom_bg=0x7f0201bf;

		public static final int cbb_doc_history_left=0x7f0201c0;

		public static final int cbb_doc_history_left_gray=0x7f0201c1;
		public static final int cbb_doc_history_left_green=0x7f0201c2;
		public static final int cbb_doc_history_left_green_grey=0x7f0201c3;
		public static final int cbb_doc_history_left_grey=0x7f0201c4;
		public static final int cbb_doc_history_no_over=0x7f0201c5;

		public static final int cbb_doc_history_over=0x7f0201c6;
		public static final int cbb_doc_history_over2=0x7f0201c7;
		public static final int cbb_doc_history_over_null=0x7f0201c8;

		public static final int cbb_doc_history_over_orange=0x7f0201c9;
		public static final int cbb_doc_history_top_bg=0x7f0201ca;

		public static final int cbb_doc_histroy_gray_line=0x7f0201cb;

		public static final int cbb_doc_ic_launcher=0x7f0201cc;
		public static final int cbb_doc_icon_btn_left=0x7f0201cd;
		public static final int cbb_doc_icon_btn_right=0x7f0201ce;
		public static final int cbb_doc_icon_right_click=0x7f0201cf;
		public static final int cbb_doc_icon_txt=0x7f0201d0;
		public static final int cbb_doc_img=0x7f0201d1;
		public static final int cbb_doc_left_btn=0x7f0201d2;
		public static final int cbb_doc_left_selector=0x7f0201d3;
		public static final int cbb_doc_line_d=0x7f0201d4;
		public static final int cbb_doc_line_dot=0x7f0201d5;
		public static final int cbb_doc_list_bto=0x7f0201d6;
		public static final int cbb_doc_nothing=0x7f0201d7;
		public static final int cbb_doc_notice_have_attachment=0x7f0201d8;
		public static final int cbb_doc_pop_bg=0x7f0201d9;
		public static final int cbb_doc_rg_rb_left_select_click=0x7f0201da;
		public static final int cbb_doc_right_selector=0x7f0201db;
		public static final int cbb_doc_square_c=0x7f0201dc;
		public static final int cbb_doc_text=0x7f0201dd;
		public static final int cbb_doc_tip_bg1=0x7f0201de;
		public static final int cbb_doc_title_btn_right=0x7f0201df;
		public static final int cbb_doc_work_flow_history_over=0x7f0201e0;
		public static final int cbb_doc_worklog_comment=0x7f0201e1;

		public static final int cbb_doc_worklog_detail_bg=0x7f0201e2;
		public static final int cbb_doc_worklog_manage_comment=0x7f0201e3;
		public static final int cbb_doc_worklog_reply=0x7f0201e4;
		public static final int cbb_doc_worklog_rg_rb=0x7f0201e5;
		public static final int cbb_doc_worklog_rg_rb_select=0x7f0201e6;
		public static final int cbb_doc_worklog_rg_selector=0x7f0201e7;
		public static final int cbb_doc_xlsx=0x7f0201e8;
		public static final int cbb_downloadcenter_bg_btn_title_selector=0x7f0201e9;
		public static final int cbb_downloadcenter_bg_bto_btn=0x7f0201ea;
		public static final int cbb_downloadcenter_bg_click_color_selector=0x7f0201eb;
		public static final int cbb_downloadcenter_bg_click_color_selector_operate=0x7f0201ec;
		public static final int cbb_downloadcenter_bg_click_color_selector_white=0x7f0201ed;
		public static final int cbb_downloadcenter_bg_dialog=0x7f0201ee;
		public static final int cbb_downloadcenter_bg_dialog_btn_selector=0x7f0201ef;
		public static final int cbb_downloadcenter_down_progress_style=0x7f0201f0;
		public static final int cbb_downloadcenter_ic_launcher=0x7f0201f1;
		public static final int cbb_downloadcenter_icon_arrow_left=0x7f0201f2;
		public static final int cbb_downloadcenter_icon_attachment_doc=0x7f0201f3;
		public static final int cbb_downloadcenter_icon_attachment_gif=0x7f0201f4;
		public static final int cbb_downloadcenter_icon_attachment_jpg=0x7f0201f5;
		public static final int cbb_downloadcenter_icon_attachment_pdf=0x7f0201f6;
		public static final int cbb_downloadcenter_icon_attachment_png=0x7f0201f7;
		public static final int cbb_downloadcenter_icon_attachment_ppt=0x7f0201f8;
		public static final int cbb_downloadcenter_icon_attachment_psd=0x7f0201f9;
		public static final int cbb_downloadcenter_icon_attachment_rar=0x7f0201fa;
		public static final int cbb_downloadcenter_icon_attachment_txt=0x7f0201fb;
		public static final int cbb_downloadcenter_icon_attachment_unknow=0x7f0201fc;
		public static final int cbb_downloadcenter_icon_attachment_xls=0x7f0201fd;
		public static final int cbb_downloadcenter_icon_no_data=0x7f0201fe;
		public static final int cbb_downloadcenter_icon_three_point=0x7f0201ff;
		public static final int cbb_dxt_head_btn_back=0x7f020200;
		public static final int cbb_dxt_head_btn_bg=0x7f020201;
		public static final int cbb_dxt_icon_group_blue=0x7f020202;
		public static final int cbb_dxt_icon_group_pink=0x7f020203;
		public static final int cbb_dxt_icon_group_yellow=0x7f020204;
		public static final int cbb_dxt_icon_single_green=0x7f020205;
		public static final int cbb_dxt_rb_select_bto=0x7f020206;
		public static final int cbb_dxt_top_bg_az=0x7f020207;
		public static final int cbb_notice_icon=0x7f020208;
		public static final int cbb_notice_logo=0x7f020209;
		public static final int cbb_punch_bg_noselect=0x7f02020a;
		public static final int cbb_punch_bg_select=0x7f02020b;
		public static final int cbb_tzt_bg_btn_title_selector=0x7f02020c;
		public static final int cbb_tzt_bg_btn_white=0x7f02020d;
		public static final int cbb_tzt_bg_btn_white_click=0x7f02020e;
		public static final int cbb_tzt_bg_btn_white_selector=0x7f02020f;
		public static final int cbb_tzt_bg_bto_btn=0x7f020210;
		public static final int cbb_tzt_bg_click_color_selector=0x7f020211;
		public static final int cbb_tzt_icon_arrow_left=0x7f020212;
		public static final int cbb_tzt_icon_group_blue=0x7f020213;
		public static final int cbb_tzt_icon_group_pink=0x7f020214;
		public static final int cbb_tzt_icon_group_yellow=0x7f020215;
		public static final int cbb_tzt_icon_head_man=0x7f020216;
		public static final int cbb_tzt_icon_modle_nav_left=0x7f020217;
		public static final int cbb_tzt_icon_modle_nav_right=0x7f020218;
		public static final int cbb_tzt_icon_single_green=0x7f020219;
		public static final int cbb_tzt_rb_select_bto=0x7f02021a;
		public static final int cbb_xrkj_icon_lastperson_bg=0x7f02021b;
		public static final int cbb_xrkj_icon_lastperson_lineend_bg=0x7f02021c;
		public static final int cbb_xrkj_icon_sms_add_person=0x7f02021d;
		public static final int cbb_xrkj_line_d=0x7f02021e;
		public static final int cbb_xrkj_list_click_color=0x7f02021f;
		public static final int cbb_xrkj_message_bg_l=0x7f020220;
		public static final int cbb_xrkj_person_selected_click=0x7f020221;
		public static final int cbb_xrkj_person_selected_normal=0x7f020222;

		public static final int check_button=0x7f020223;
		public static final int common_defalt_bg=0x7f020224;

		public static final int contacts__person_selected_selector=0x7f020225;
		public static final int contacts_bg_dial_callrecord_more_click_selector=0x7f020226;
		public static final int contacts_groupmanage_click_sekector=0x7f020227;
		public static final int contacts_icon_im_grey=0x7f020228;
		public static final int contacts_icon_mail_new=0x7f020229;
		public static final int contacts_icon_message=0x7f02022a;
		public static final int contacts_information_bg=0x7f02022b;
		public static final int contacts_sawtooth=0x7f02022c;

		public static final int custom_loc=0x7f02022d;
		public static final int default_ptr_flip=0x7f02022e;
		public static final int default_ptr_rotate=0x7f02022f;

		public static final int dial_bottom_bg_selector=0x7f020230;
		public static final int dial_btn_bg=0x7f020231;
		public static final int dial_btn_bg_bottom_normal=0x7f020232;
		public static final int dial_btn_bg_normal=0x7f020233;
		public static final int dial_btn_bg_pressed=0x7f020234;
		public static final int dial_btn_bottom_bg=0x7f020235;
		public static final int dial_call_bg_seletor=0x7f020236;
		public static final int dial_contacts_bg_selector=0x7f020237;
		public static final int dial_delet_bg_seletor=0x7f020238;
		public static final int dial_digitbar_del=0x7f020239;
		public static final int dial_digitbar_del_click=0x7f02023a;
		public static final int dial_ic_call=0x7f02023b;
		public static final int dial_ic_call_click=0x7f02023c;
		public static final int dial_news_top_s=0x7f02023d;
		public static final int dial_news_top_s_click=0x7f02023e;
		public static final int dial_num_0=0x7f02023f;
		public static final int dial_num_1=0x7f020240;
		public static final int dial_num_2=0x7f020241;
		public static final int dial_num_3=0x7f020242;
		public static final int dial_num_4=0x7f020243;
		public static final int dial_num_5=0x7f020244;
		public static final int dial_num_6=0x7f020245;
		public static final int dial_num_7=0x7f020246;
		public static final int dial_num_8=0x7f020247;
		public static final int dial_num_9=0x7f020248;
		public static final int dial_num_pound=0x7f020249;
		public static final int dial_num_star=0x7f02024a;
		public static final int dial_recive_bg_seletor=0x7f02024b;
		public static final int dialog_bg=0x7f02024c;
		public static final int dialog_edit_bg=0x7f02024d;
		public static final int down_progress_style=0x7f02024e;
		public static final int downcode=0x7f02024f;
		public static final int dx_t_dh=0x7f020250;
		public static final int dxt_icon=0x7f020251;

		public static final int email_set_circle_bg=0x7f020252;
		public static final int email_set_circle_bg_click=0x7f020253;
		public static final int email_set_circle_selector=0x7f020254;
		public static final int emoji001=0x7f020255;
		public static final int emoji002=0x7f020256;
		public static final int emoji003=0x7f020257;
		public static final int emoji004=0x7f020258;
		public static final int emoji005=0x7f020259;
		public static final int emoji006=0x7f02025a;
		public static final int emoji007=0x7f02025b;
		public static final int emoji008=0x7f02025c;
		public static final int emoji009=0x7f02025d;
		public static final int emoji010=0x7f02025e;
		public static final int emoji011=0x7f02025f;
		public static final int emoji012=0x7f020260;
		public static final int emoji013=0x7f020261;
		public static final int emoji014=0x7f020262;
		public static final int emoji015=0x7f020263;
		public static final int emoji016=0x7f020264;
		public static final int emoji017=0x7f020265;
		public static final int emoji018=0x7f020266;
		public static final int emoji019=0x7f020267;
		public static final int emoji020=0x7f020268;
		public static final int emoji021=0x7f020269;
		public static final int emoji022=0x7f02026a;
		public static final int emoji023=0x7f02026b;
		public static final int emoji024=0x7f02026c;
		public static final int emoji025=0x7f02026d;
		public static final int emoji026=0x7f02026e;
		public static final int emoji027=0x7f02026f;
		public static final int emoji028=0x7f020270;
		public static final int emoji029=0x7f020271;
		public static final int emoji030=0x7f020272;
		public static final int emoji031=0x7f020273;
		public static final int emoji032=0x7f020274;
		public static final int emoji033=0x7f020275;
		public static final int emoji034=0x7f020276;
		public static final int emoji035=0x7f020277;
		public static final int emoji036=0x7f020278;
		public static final int emoji037=0x7f020279;
		public static final int emoji038=0x7f02027a;
		public static final int emoji039=0x7f02027b;
		public static final int emoji040=0x7f02027c;
		public static final int emoji041=0x7f02027d;
		public static final int face_del_icon=0x7f02027e;
		public static final int gou_normal=0x7f02027f;

		public static final int gou_selected=0x7f020280;
		public static final int gridview_circle_bg=0x7f020281;
		public static final int gridview_circle_point=0x7f020282;
		public static final int gridview_item_selector=0x7f020283;
		public static final int h5_left_btn=0x7f020284;
		public static final int h5_right_btn=0x7f020285;
		public static final int h5_webview_loading_anim=0x7f020286;
		public static final int head_btn_back=0x7f020287;
		public static final int head_btn_back_click=0x7f020288;
		public static final int head_btn_back_selector=0x7f020289;
		public static final int head_btn_bg=0x7f02028a;
		public static final int head_btn_bg_click=0x7f02028b;
		public static final int head_btn_bg_selector=0x7f02028c;
		public static final int head_btn_click_selector=0x7f02028d;

		public static final int ic_add=0x7f02028e;
		public static final int ic_add_click=0x7f02028f;
		public static final int ic_appcenter_circle_bg=0x7f020290;
		public static final int ic_appcenter_cliclk=0x7f020291;
		public static final int ic_arrow_right=0x7f020292;
		public static final int ic_bg_uplooding=0x7f020293;
		public static final int ic_bs_comment_write_icon=0x7f020294;
		public static final int ic_bs_detail_bg_btn=0x7f020295;
		public static final int ic_bs_detail_nice_false=0x7f020296;
		public static final int ic_bs_detail_nice_true=0x7f020297;

		public static final int ic_bs_pop_delete=0x7f020298;
		public static final int ic_bs_sendcomment_false=0x7f020299;
		public static final int ic_bs_sendcomment_true=0x7f02029a;

		public static final int ic_btn_look=0x7f02029b;
		public static final int ic_comment_nodate=0x7f02029c;
		public static final int ic_comment_nodate2=0x7f02029d;
		public static final int ic_comment_pro=0x7f02029e;

		public static final int ic_contacts_dial_callrecord_more=0x7f02029f;
		public static final int ic_contacts_dial_callrecord_more_click=0x7f0202a0;

		public static final int ic_contacts_search_blue=0x7f0202a1;
		public static final int ic_contacts_search_call=0x7f0202a2;
		public static final int ic_contacts_search_department=0x7f0202a3;
		public static final int ic_contacts_search_name=0x7f0202a4;
		public static final int ic_contacts_select_person=0x7f0202a5;
		public static final int ic_dmp_menu_dian=0x7f0202a6;
		public static final int ic_file_defult=0x7f0202a7;
		public static final int ic_find_gongzika=0x7f0202a8;
		public static final int ic_find_headpic_back_man=0x7f0202a9;
		public static final int ic_find_headpic_back_woman=0x7f0202aa;
		public static final int ic_grey_back=0x7f0202ab;
		public static final int ic_guide_fanwei=0x7f0202ac;
		public static final int ic_guide_more=0x7f0202ad;
		public static final int ic_im_accountmanager=0x7f0202ae;
		public static final int ic_im_admin=0x7f0202af;
		public static final int ic_im_am1=0x7f0202b0;
		public static final int ic_im_am2=0x7f0202b1;
		public static final int ic_im_am3=0x7f0202b2;
		public static final int ic_im_dept=0x7f0202b3;
		public static final int ic_im_dot_checked=0x7f0202b4;
		public static final int ic_im_dot_uncheck=0x7f0202b5;
		public static final int ic_im_face=0x7f0202b6;
		public static final int ic_im_face_bg_click=0x7f0202b7;
		public static final int ic_im_face_checked=0x7f0202b8;
		public static final int ic_im_face_new=0x7f0202b9;
		public static final int ic_im_face_tab01_checked=0x7f0202ba;
		public static final int ic_im_face_tab01_uncheck=0x7f0202bb;
		public static final int ic_im_face_tab02_checked=0x7f0202bc;
		public static final int ic_im_face_tab02_uncheck=0x7f0202bd;
		public static final int ic_im_mobile_helper=0x7f0202be;
		public static final int ic_im_new_message=0x7f0202bf;
		public static final int ic_im_new_message_click=0x7f0202c0;
		public static final int ic_im_new_message_point=0x7f0202c1;
		public static final int ic_im_new_message_up=0x7f0202c2;

		public static final int ic_im_news=0x7f0202c3;
		public static final int ic_im_notice=0x7f0202c4;
		public static final int ic_im_person_add=0x7f0202c5;
		public static final int ic_im_person_add_click=0x7f0202c6;
		public static final int ic_im_person_minus=0x7f0202c7;
		public static final int ic_im_person_minus_click=0x7f0202c8;

		public static final int ic_im_play=0x7f0202c9;
		public static final int ic_im_unread_checked=0x7f0202ca;
		public static final int ic_im_unread_unchecked=0x7f0202cb;

		public static final int ic_item_select_bg=0x7f0202cc;

		public static final int ic_launcher=0x7f0202cd;
		public static final int ic_login_theme_bg=0x7f0202ce;
		public static final int ic_login_theme_bg_grey=0x7f0202cf;
		public static final int ic_login_theme_bg_mobile=0x7f0202d0;
		public static final int ic_map_defult=0x7f0202d1;
		public static final int ic_meeting_hopper=0x7f0202d2;
		public static final int ic_menu=0x7f0202d3;
		public static final int ic_menu_click=0x7f0202d4;
		public static final int ic_mobile_logo=0x7f0202d5;
		public static final int ic_mobile_meeting=0x7f0202d6;
		public static final int ic_more_about=0x7f0202d7;

		public static final int ic_more_boss_speeking=0x7f0202d8;
		public static final int ic_more_feedback=0x7f0202d9;
		public static final int ic_more_introduce=0x7f0202da;
		public static final int ic_more_mobile=0x7f0202db;
		public static final int ic_more_problem=0x7f0202dc;
		public static final int ic_more_questionnaire_survey=0x7f0202dd;

		public static final int ic_more_recommend=0x7f0202de;
		public static final int ic_more_search=0x7f0202df;
		public static final int ic_more_top_bg=0x7f0202e0;
		public static final int ic_more_update=0x7f0202e1;
		public static final int ic_news_back=0x7f0202e2;
		public static final int ic_news_share=0x7f0202e3;
		public static final int ic_no_data=0x7f0202e4;
		public static final int ic_nodata_curve=0x7f0202e5;
		public static final int ic_preview_false=0x7f0202e6;
		public static final int ic_preview_true=0x7f0202e7;
		public static final int ic_punch_clock_calendar_bg=0x7f0202e8;
		public static final int ic_punch_clock_dialog_green=0x7f0202e9;
		public static final int ic_punch_clock_dialog_white=0x7f0202ea;
		public static final int ic_punch_clock_green_circle=0x7f0202eb;
		public static final int ic_punch_clock_green_solid=0x7f0202ec;
		public static final int ic_punch_clock_grey_circle=0x7f0202ed;
		public static final int ic_punch_clock_left=0x7f0202ee;
		public static final int ic_punch_clock_right=0x7f0202ef;
		public static final int ic_punch_clock_sawtooth=0x7f0202f0;
		public static final int ic_punch_clock_select=0x7f0202f1;
		public static final int ic_punch_clock_select_ball=0x7f0202f2;
		public static final int ic_ri_null=0x7f0202f3;
		public static final int ic_save_money=0x7f0202f4;
		public static final int ic_saw_back=0x7f0202f5;
		public static final int ic_search_grey=0x7f0202f6;
		public static final int ic_seekbay_thum=0x7f0202f7;
		public static final int ic_share_defult_icon=0x7f0202f8;
		public static final int ic_sms_helper=0x7f0202f9;
		public static final int ic_sound_creator=0x7f0202fa;
		public static final int ic_sound_creator_false=0x7f0202fb;
		public static final int ic_sound_delete_false=0x7f0202fc;
		public static final int ic_sound_delete_true=0x7f0202fd;
		public static final int ic_sound_out_false=0x7f0202fe;

		public static final int ic_sound_out_true=0x7f0202ff;
		public static final int ic_sound_start_false=0x7f020300;

		public static final int ic_sound_start_true=0x7f020301;
		public static final int ic_sound_stop_false=0x7f020302;
		public static final int ic_sound_stop_hint=0x7f020303;
		public static final int ic_sound_stop_hint_w=0x7f020304;
		public static final int ic_sound_stop_true=0x7f020305;
		public static final int ic_sound_view_start=0x7f020306;
		public static final int ic_sound_view_stop=0x7f020307;
		public static final int ic_sound_view_thum=0x7f020308;
		public static final int ic_toast_bg=0x7f020309;
		public static final int ic_usefull_number_defult=0x7f02030a;
		public static final int ic_voice=0x7f02030b;
	}
}
