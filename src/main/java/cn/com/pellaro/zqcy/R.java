package cn.com.pellaro.zqcy;

public final class R {
    public static final class anim {
        public static final int android_contact_loading_anim=0x7f040000;
        public static final int android_xzry_anim=0x7f040001;
        public static final int anim=0x7f040002;
        public static final int anim_select_time_dialog_in=0x7f040003;
        public static final int anim_select_time_dialog_out=0x7f040004;
        public static final int base_progress_round=0x7f040005;
        public static final int dialog_enter=0x7f040006;
        public static final int dialog_enter_anim=0x7f040007;
        public static final int dialog_enter_anim_quick=0x7f040008;
        public static final int dialog_exit=0x7f040009;
        public static final int dialog_exit_anim=0x7f04000a;
        public static final int dialog_exit_anim_quick=0x7f04000b;
        public static final int dialog_loading_progress_anim2=0x7f04000c;
        public static final int h5_alpha=0x7f04000d;
        public static final int h5_slide_in_from_top=0x7f04000e;
        public static final int h5_slide_out_to_top=0x7f04000f;
        public static final int icon_set_in_from_bottom=0x7f040010;
        public static final int icon_set_out_to_bottom=0x7f040011;
        public static final int im_anim=0x7f040012;
        public static final int im_anim_send_voice_left=0x7f040013;
        public static final int im_anim_send_voice_right=0x7f040014;
        public static final int im_sound_left_anim=0x7f040015;
        public static final int im_sound_right_anim=0x7f040016;
        public static final int localphoto_alpha=0x7f040017;
        public static final int localphoto_null_anim=0x7f040018;
        public static final int null_anim=0x7f040019;
        public static final int pop_enter_anim=0x7f04001a;
        public static final int pop_exit_anim=0x7f04001b;
        public static final int push_down_out=0x7f04001c;
        public static final int push_finish_in=0x7f04001d;
        public static final int push_finish_out=0x7f04001e;
        public static final int push_left_in=0x7f04001f;
        public static final int push_left_out=0x7f040020;
        public static final int push_right_in=0x7f040021;
        public static final int push_right_out=0x7f040022;
        public static final int push_start_in=0x7f040023;
        public static final int push_start_out=0x7f040024;
        public static final int push_up_in=0x7f040025;
        public static final int red_point_anim=0x7f040026;
        public static final int shake_umeng_socialize_cycle_5=0x7f040027;
        public static final int shake_umeng_socialize_dlg_alpha=0x7f040028;
        public static final int shake_umeng_socialize_dlg_scale=0x7f040029;
        public static final int shake_umeng_socialize_edit_anim=0x7f04002a;
        public static final int shake_umeng_socialize_imageview_rotate=0x7f04002b;
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f04002c;
        public static final int slide_in_from_bottom=0x7f04002d;
        public static final int slide_in_from_top=0x7f04002e;
        public static final int slide_out_to_bottom=0x7f04002f;
        public static final int slide_out_to_top=0x7f040030;
        public static final int umeng_socialize_fade_in=0x7f040031;
        public static final int umeng_socialize_fade_out=0x7f040032;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040033;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040034;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040035;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040036;
    }
    public static final class array {
        public static final int CBB_DXT_ZD=0x7f0b0006;
        public static final int CBB_TZT_CHCS=0x7f0b0013;
        public static final int CBB_TZT_GXZD=0x7f0b0015;
        public static final int CBB_TZT_HQTX=0x7f0b0012;
        public static final int CBB_TZT_JGSJ=0x7f0b0014;
        public static final int CBB_TZT_ZD=0x7f0b0017;
        public static final int CBB_TZT_persional_write=0x7f0b0016;
        public static final int chcs=0x7f0b0002;
        public static final int fileEndingAudio=0x7f0b0009;
        public static final int fileEndingExcel=0x7f0b000f;
        public static final int fileEndingImage=0x7f0b0008;
        public static final int fileEndingPPT=0x7f0b0010;
        public static final int fileEndingPackage=0x7f0b000b;
        public static final int fileEndingPdf=0x7f0b0011;
        public static final int fileEndingText=0x7f0b000d;
        public static final int fileEndingVideo=0x7f0b000a;
        public static final int fileEndingWebText=0x7f0b000c;
        public static final int fileEndingWord=0x7f0b000e;
        public static final int gxzd=0x7f0b0004;
        public static final int hqtx=0x7f0b0001;
        public static final int hqtx_new=0x7f0b0007;
        public static final int jgsj=0x7f0b0003;
        public static final int msg_menu=0x7f0b0018;
        public static final int percent=0x7f0b0000;
        public static final int persional_write=0x7f0b0005;
        public static final int search_unit=0x7f0b0019;
    }
    public static final class attr {
        public static final int addIcon=0x7f010030;
        public static final int assetName=0x7f010053;
        public static final int behindOffset=0x7f010003;
        public static final int behindScrollScale=0x7f010005;
        public static final int behindWidth=0x7f010004;
        public static final int cbb_debugDraw=0x7f010046;
        public static final int cbb_horizontalSpacing=0x7f010043;
        public static final int cbb_layout_horizontalSpacing=0x7f010048;
        public static final int cbb_layout_newLine=0x7f010047;
        public static final int cbb_layout_verticalSpacing=0x7f010049;
        public static final int cbb_orientation=0x7f010045;
        public static final int cbb_verticalSpacing=0x7f010044;
        public static final int cbb_xrkj_debugDraw=0x7f01002c;
        public static final int cbb_xrkj_horizontalSpacing=0x7f010029;
        public static final int cbb_xrkj_layout_horizontalSpacing=0x7f01002e;
        public static final int cbb_xrkj_layout_newLine=0x7f01002d;
        public static final int cbb_xrkj_layout_verticalSpacing=0x7f01002f;
        public static final int cbb_xrkj_orientation=0x7f01002b;
        public static final int cbb_xrkj_verticalSpacing=0x7f01002a;
        public static final int debugDraw=0x7f01004e;
        public static final int debugDraw_Dxt=0x7f010038;
        public static final int fadeDegree=0x7f01000b;
        public static final int fadeEnabled=0x7f01000a;
        public static final int gifsrc=0x7f01004a;
        public static final int h5LeftButtonBackground=0x7f010026;
        public static final int h5ShowLeftButton=0x7f010023;
        public static final int h5ShowTitle=0x7f010024;
        public static final int h5ShowTitleBar=0x7f010022;
        public static final int h5TitleBarBackground=0x7f010025;
        public static final int h5TitleText=0x7f010027;
        public static final int h5TitleTextColor=0x7f010028;
        public static final int hint=0x7f010034;
        public static final int horizontalSpacing=0x7f01004b;
        public static final int horizontalSpacing_Dxt=0x7f010035;
        public static final int inputAble=0x7f010033;
        public static final int isChecked=0x7f01000e;
        public static final int layout_horizontalSpacing=0x7f010050;
        public static final int layout_horizontalSpacing_Dxt=0x7f01003a;
        public static final int layout_newLine=0x7f01004f;
        public static final int layout_newLine_Dxt=0x7f010039;
        public static final int layout_verticalSpacing=0x7f010051;
        public static final int layout_verticalSpacing_Dxt=0x7f01003b;
        public static final int meeting_cbb_debugDraw=0x7f01003f;
        public static final int meeting_cbb_horizontalSpacing=0x7f01003c;
        public static final int meeting_cbb_layout_horizontalSpacing=0x7f010041;
        public static final int meeting_cbb_layout_newLine=0x7f010040;
        public static final int meeting_cbb_layout_verticalSpacing=0x7f010042;
        public static final int meeting_cbb_orientation=0x7f01003e;
        public static final int meeting_cbb_verticalSpacing=0x7f01003d;
        public static final int mode=0x7f010000;
        public static final int openSearch=0x7f010032;
        public static final int orientation=0x7f01004d;
        public static final int orientation_Dxt=0x7f010037;
        public static final int panEnabled=0x7f010054;
        public static final int ptrAdapterViewBackground=0x7f01001f;
        public static final int ptrAnimationStyle=0x7f01001b;
        public static final int ptrDrawable=0x7f010015;
        public static final int ptrDrawableBottom=0x7f010021;
        public static final int ptrDrawableEnd=0x7f010017;
        public static final int ptrDrawableStart=0x7f010016;
        public static final int ptrDrawableTop=0x7f010020;
        public static final int ptrHeaderBackground=0x7f010010;
        public static final int ptrHeaderSubTextColor=0x7f010012;
        public static final int ptrHeaderTextAppearance=0x7f010019;
        public static final int ptrHeaderTextColor=0x7f010011;
        public static final int ptrListViewExtrasEnabled=0x7f01001d;
        public static final int ptrMode=0x7f010013;
        public static final int ptrOverScroll=0x7f010018;
        public static final int ptrRefreshableViewBackground=0x7f01000f;
        public static final int ptrRotateDrawableWhilePulling=0x7f01001e;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01001c;
        public static final int ptrShowIndicator=0x7f010014;
        public static final int ptrSubHeaderTextAppearance=0x7f01001a;
        public static final int selectorDrawable=0x7f01000d;
        public static final int selectorEnabled=0x7f01000c;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int showRecent=0x7f010031;
        public static final int src=0x7f010052;
        public static final int tileBackgroundColor=0x7f010056;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int verticalSpacing=0x7f01004c;
        public static final int verticalSpacing_Dxt=0x7f010036;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int zoomEnabled=0x7f010055;
    }
    public static final class color {
        public static final int Calendar_DayBgColor=0x7f0600f1;
        public static final int Calendar_WeekBgColor=0x7f0600ef;
        public static final int Calendar_WeekFontColor=0x7f0600f0;
        public static final int android_contact__select_people=0x7f06010a;
        public static final int android_contact_text_color_black=0x7f060109;
        public static final int android_contact_text_color_gray_c1=0x7f060108;
        public static final int android_contact_text_color_white=0x7f060107;
        public static final int android_xzry_app_slector_color=0x7f06018a;
        public static final int android_xzry_base_end_color_default=0x7f060053;
        public static final int android_xzry_base_end_color_pressed=0x7f060051;
        public static final int android_xzry_base_start_color_default=0x7f060052;
        public static final int android_xzry_base_start_color_pressed=0x7f060050;
        public static final int android_xzry_bg_color=0x7f060070;
        public static final int android_xzry_bg_color_f8=0x7f060076;
        public static final int android_xzry_bg_color_list=0x7f060071;
        public static final int android_xzry_call_log_list_click=0x7f06005f;
        public static final int android_xzry_color_black=0x7f060059;
        public static final int android_xzry_color_detail_selector=0x7f06018b;
        public static final int android_xzry_common_hint=0x7f06004f;
        public static final int android_xzry_connect_department_item_bg=0x7f06004e;
        public static final int android_xzry_detail_title_color=0x7f060077;
        public static final int android_xzry_detail_title_line_color=0x7f060078;
        public static final int android_xzry_div_color_deep=0x7f060072;
        public static final int android_xzry_div_color_light=0x7f060073;
        public static final int android_xzry_divier_color=0x7f060056;
        public static final int android_xzry_incall_bg=0x7f060062;
        public static final int android_xzry_item_rl_bg_color=0x7f060058;
        public static final int android_xzry_key_word=0x7f06005a;
        public static final int android_xzry_location_bg=0x7f060063;
        public static final int android_xzry_meeting_rb_text_blue=0x7f06007d;
        public static final int android_xzry_person_select_bto_color=0x7f06007c;
        public static final int android_xzry_phone_meeting_code=0x7f060079;
        public static final int android_xzry_phone_meeting_time=0x7f06007a;
        public static final int android_xzry_popuwindow_click=0x7f060060;
        public static final int android_xzry_popuwindow_close=0x7f060061;
        public static final int android_xzry_public_depart_color=0x7f060035;
        public static final int android_xzry_radiobutton_select_color=0x7f06018c;
        public static final int android_xzry_search_bg_color=0x7f060000;
        public static final int android_xzry_text_color_black=0x7f060065;
        public static final int android_xzry_text_color_blue_06c=0x7f06006c;
        public static final int android_xzry_text_color_blue_358=0x7f06006b;
        public static final int android_xzry_text_color_default=0x7f060054;
        public static final int android_xzry_text_color_gray_3=0x7f06006a;
        public static final int android_xzry_text_color_gray_5=0x7f060069;
        public static final int android_xzry_text_color_gray_8=0x7f060067;
        public static final int android_xzry_text_color_gray_ad=0x7f060066;
        public static final int android_xzry_text_color_gray_b1=0x7f060075;
        public static final int android_xzry_text_color_gray_c1=0x7f06007b;
        public static final int android_xzry_text_color_gray_d=0x7f060068;
        public static final int android_xzry_text_color_gray_d7=0x7f060074;
        public static final int android_xzry_text_color_green=0x7f06006d;
        public static final int android_xzry_text_color_orange=0x7f06006f;
        public static final int android_xzry_text_color_pressed=0x7f060055;
        public static final int android_xzry_text_color_red=0x7f06006e;
        public static final int android_xzry_text_color_selector_3=0x7f06018d;
        public static final int android_xzry_text_color_selector_5=0x7f06018e;
        public static final int android_xzry_text_color_selector_8=0x7f06018f;
        public static final int android_xzry_text_color_selector_ad=0x7f060190;
        public static final int android_xzry_text_color_selector_c1=0x7f060191;
        public static final int android_xzry_text_color_selector_d7=0x7f060192;
        public static final int android_xzry_text_color_white=0x7f060064;
        public static final int android_xzry_title_bg=0x7f060080;
        public static final int android_xzry_title_btn_click_color=0x7f060028;
        public static final int android_xzry_title_text_color=0x7f060057;
        public static final int android_xzry_top_rg_color=0x7f060034;
        public static final int android_xzry_txt_color_missed=0x7f06005e;
        public static final int android_xzry_txt_color_subject1=0x7f06005b;
        public static final int android_xzry_txt_color_subject2=0x7f06005c;
        public static final int android_xzry_txt_color_subject3=0x7f06005d;
        public static final int android_xzry_user_build_depart_color=0x7f060036;
        public static final int app_manage_rb_color_selector=0x7f060193;
        public static final int app_rb_select=0x7f060042;
        public static final int application_backcolor=0x7f0600da;
        public static final int approval_green=0x7f06008f;
        public static final int approval_red=0x7f060090;
        public static final int base_end_color_default=0x7f060006;
        public static final int base_end_color_pressed=0x7f060004;
        public static final int base_start_color_default=0x7f060005;
        public static final int base_start_color_pressed=0x7f060003;
        public static final int bg_bottom_home=0x7f06017d;
        public static final int bg_color=0x7f060024;
        public static final int bg_color1=0x7f060177;
        public static final int bg_color_eb=0x7f06010d;
        public static final int bg_color_f0=0x7f06002c;
        public static final int bg_color_f3=0x7f060175;
        public static final int bg_color_f4=0x7f060176;
        public static final int bg_color_f8=0x7f06002b;
        public static final int bg_color_f8_new=0x7f06003c;
        public static final int bg_color_grey=0x7f060044;
        public static final int bg_color_list=0x7f060025;
        public static final int bg_color_pro=0x7f06015f;
        public static final int bg_color_select_people=0x7f060081;
        public static final int bg_color_top=0x7f06010b;
        public static final int bg_color_top_green=0x7f060049;
        public static final int bg_color_white=0x7f060045;
        public static final int bg_list_ea=0x7f060160;
        public static final int bg_operate_green_click=0x7f06014e;
        public static final int bg_operate_green_normal=0x7f06014d;
        public static final int bg_pop_black_25=0x7f06017b;
        public static final int bg_text_color=0x7f060194;
        public static final int bgcolor=0x7f0600ec;
        public static final int black=0x7f0600eb;
        public static final int black_divider=0x7f060043;
        public static final int black_light=0x7f060102;
        public static final int blue=0x7f060103;
        public static final int blue_2283=0x7f0600fa;
        public static final int blue_bg=0x7f06004d;
        public static final int border_color=0x7f0600de;
        public static final int bottom_tab_item_text=0x7f060195;
        public static final int btn_login_enter_false=0x7f06017e;
        public static final int btn_login_enter_true=0x7f06017f;
        public static final int btn_txt_color=0x7f06016a;
        public static final int bule_bg_theme=0x7f060037;
        public static final int calendar_background=0x7f0600dc;
        public static final int calendarmanager_title_bg=0x7f0600f9;
        public static final int call_log_list_click=0x7f060013;
        public static final int cbb_ann_bg_click_qianlan=0x7f06015e;
        public static final int cbb_ann_bg_color_f8=0x7f06015a;
        public static final int cbb_ann_bg_menu_f2=0x7f060161;
        public static final int cbb_ann_bg_menu_f8=0x7f060162;
        public static final int cbb_ann_call_log_list_click=0x7f06015d;
        public static final int cbb_ann_list_click_color=0x7f060158;
        public static final int cbb_ann_list_click_color_beijing=0x7f060159;
        public static final int cbb_ann_text_111=0x7f060154;
        public static final int cbb_ann_text_color_black=0x7f06015b;
        public static final int cbb_ann_text_color_gray_1=0x7f060152;
        public static final int cbb_ann_text_color_gray_2=0x7f060151;
        public static final int cbb_ann_text_color_gray_5=0x7f060156;
        public static final int cbb_ann_text_color_gray_8=0x7f060155;
        public static final int cbb_ann_text_color_gray_c1=0x7f060157;
        public static final int cbb_ann_text_color_selector_black=0x7f060196;
        public static final int cbb_ann_text_color_white=0x7f060150;
        public static final int cbb_ann_text_faburen=0x7f060153;
        public static final int cbb_ann_white=0x7f06015c;
        public static final int cbb_doc_base_end_color_default=0x7f0600c0;
        public static final int cbb_doc_base_end_color_pressed=0x7f0600c2;
        public static final int cbb_doc_base_start_color_default=0x7f0600bf;
        public static final int cbb_doc_base_start_color_pressed=0x7f0600c1;
        public static final int cbb_doc_bg_color=0x7f0600d3;
        public static final int cbb_doc_bg_color_f8=0x7f0600d4;
        public static final int cbb_doc_bg_color_list=0x7f0600d5;
        public static final int cbb_doc_btn_return=0x7f0600b6;
        public static final int cbb_doc_btn_txt_color=0x7f0600c4;
        public static final int cbb_doc_calendarmanager_rg_selector_color=0x7f060197;
        public static final int cbb_doc_contents_text=0x7f06009e;
        public static final int cbb_doc_div_color_deep=0x7f0600d6;
        public static final int cbb_doc_div_color_light=0x7f0600d7;
        public static final int cbb_doc_divier_color=0x7f0600bb;
        public static final int cbb_doc_encode_view=0x7f06009f;
        public static final int cbb_doc_help_button_view=0x7f0600a0;
        public static final int cbb_doc_help_view=0x7f0600a1;
        public static final int cbb_doc_list_bg_color=0x7f0600c7;
        public static final int cbb_doc_list_click_color=0x7f0600c5;
        public static final int cbb_doc_main_bg=0x7f0600b5;
        public static final int cbb_doc_possible_result_points=0x7f0600a2;
        public static final int cbb_doc_radiobutton_select_color=0x7f060198;
        public static final int cbb_doc_result_image_border=0x7f0600a3;
        public static final int cbb_doc_result_minor_text=0x7f0600a4;
        public static final int cbb_doc_result_points=0x7f0600a5;
        public static final int cbb_doc_result_text=0x7f0600a6;
        public static final int cbb_doc_result_view=0x7f0600a7;
        public static final int cbb_doc_rounded_container_border=0x7f0600be;
        public static final int cbb_doc_sbc_header_text=0x7f0600a8;
        public static final int cbb_doc_sbc_header_view=0x7f0600a9;
        public static final int cbb_doc_sbc_layout_view=0x7f0600ab;
        public static final int cbb_doc_sbc_list_item=0x7f0600aa;
        public static final int cbb_doc_sbc_page_number_text=0x7f0600ac;
        public static final int cbb_doc_sbc_snippet_text=0x7f0600ad;
        public static final int cbb_doc_search_bg_color=0x7f0600bc;
        public static final int cbb_doc_share_text=0x7f0600ae;
        public static final int cbb_doc_share_view=0x7f0600af;
        public static final int cbb_doc_status_text=0x7f0600b1;
        public static final int cbb_doc_status_view=0x7f0600b0;
        public static final int cbb_doc_text_color_black=0x7f0600c8;
        public static final int cbb_doc_text_color_blue_06c=0x7f0600cf;
        public static final int cbb_doc_text_color_blue_358=0x7f0600ce;
        public static final int cbb_doc_text_color_gray_3=0x7f0600cc;
        public static final int cbb_doc_text_color_gray_5=0x7f0600cb;
        public static final int cbb_doc_text_color_gray_8=0x7f0600ca;
        public static final int cbb_doc_text_color_gray_ad=0x7f0600c9;
        public static final int cbb_doc_text_color_gray_c1=0x7f0600cd;
        public static final int cbb_doc_text_color_green=0x7f0600d0;
        public static final int cbb_doc_text_color_orange=0x7f0600d2;
        public static final int cbb_doc_text_color_red=0x7f0600d1;
        public static final int cbb_doc_text_color_white=0x7f0600c6;
        public static final int cbb_doc_txt888=0x7f0600ba;
        public static final int cbb_doc_txt_color_gren=0x7f0600c3;
        public static final int cbb_doc_txt_ftitle=0x7f0600bd;
        public static final int cbb_doc_txtblue=0x7f0600b8;
        public static final int cbb_doc_txtgreen=0x7f0600b7;
        public static final int cbb_doc_txtred=0x7f0600b9;
        public static final int cbb_doc_viewfinder_frame=0x7f0600b2;
        public static final int cbb_doc_viewfinder_laser=0x7f0600b3;
        public static final int cbb_doc_viewfinder_mask=0x7f0600b4;
        public static final int cbb_downloadcenter_bg_color_f8=0x7f060092;
        public static final int cbb_downloadcenter_bg_color_ff=0x7f060099;
        public static final int cbb_downloadcenter_click_color_all=0x7f060098;
        public static final int cbb_downloadcenter_dialog_bg_color=0x7f060097;
        public static final int cbb_downloadcenter_text_color_gray_5=0x7f060093;
        public static final int cbb_downloadcenter_text_color_gray_8=0x7f060095;
        public static final int cbb_downloadcenter_text_color_white=0x7f060094;
        public static final int cbb_downloadcenter_title_bg=0x7f060091;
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
		public static final int android_xzry_attachment_icon_rar=0x7f020034;
		public static final int android_xzry_attachment_icon_txt=0x7f020035;
		public static final int android_xzry_attachment_icon_xls=0x7f020036;
		public static final int android_xzry_attchment_stop=0x7f020037;
		public static final int android_xzry_bg_btn_title_selector=0x7f020038;
		public static final int android_xzry_bh_cz_dx_az=0x7f020039;
		public static final int android_xzry_bh_cz_fgx_az=0x7f02003a;
		public static final int android_xzry_btn_del_click=0x7f02003b;
		public static final int android_xzry_btn_del_normal=0x7f02003c;
		public static final int android_xzry_btn_del_selector=0x7f02003d;
		public static final int android_xzry_btn_left=0x7f02003e;
		public static final int android_xzry_btn_left_=0x7f02003f;
		public static final int android_xzry_btn_left_click=0x7f020040;
		public static final int android_xzry_btn_left_selector=0x7f020041;
		public static final int android_xzry_btn_next=0x7f020042;
		public static final int android_xzry_btn_next_click=0x7f020043;
		public static final int android_xzry_btn_next_selector=0x7f020044;
		public static final int android_xzry_btn_right=0x7f020045;
		public static final int android_xzry_btn_right_click=0x7f020046;
		public static final int android_xzry_btn_right_selector=0x7f020047;
		public static final int android_xzry_btn_selector=0x7f020048;
		public static final int android_xzry_btn_selector1=0x7f020049;
		public static final int android_xzry_cancel_btn=0x7f02004a;
		public static final int android_xzry_circle_bto=0x7f02004b;
		public static final int android_xzry_contact_icon_im_grey=0x7f02004c;
		public static final int android_xzry_contact_icon_im_normal=0x7f02004d;
		public static final int android_xzry_contact_icon_mail_new=0x7f02004e;
		public static final int android_xzry_contact_icon_message=0x7f02004f;
		public static final int android_xzry_contact_multiple_choice_normal=0x7f020050;
		public static final int android_xzry_contact_pop_bg=0x7f020051;
		public static final int android_xzry_contact_sawtooth=0x7f020052;
		public static final int android_xzry_contacts_department_bg=0x7f020053;
		public static final int android_xzry_contacts_department_btn_bg=0x7f020054;
		public static final int android_xzry_contacts_department_btn_bg_click=0x7f020055;
		public static final int android_xzry_contacts_department_btn_del_bg=0x7f020056;
		public static final int android_xzry_contacts_department_btn_del_bg_click=0x7f020057;
		public static final int android_xzry_contacts_department_btn_gray_selector=0x7f020058;
		public static final int android_xzry_contacts_department_btn_red_selector=0x7f020059;
		public static final int android_xzry_contacts_manage_group_bg=0x7f02005a;
		public static final int android_xzry_contacts_manager_renyuan_icon=0x7f02005b;
		public static final int android_xzry_contacts_manager_zuzhi_icon=0x7f02005c;
		public static final int android_xzry_contacts_person_selected_selector=0x7f02005d;
		public static final int android_xzry_contacts_selector=0x7f02005e;
		public static final int android_xzry_contacts_touch_icon=0x7f02005f;
		public static final int android_xzry_contacts_until=0x7f020060;
		public static final int android_xzry_dialog_bg=0x7f020061;
		public static final int android_xzry_dialog_cancle=0x7f020062;
		public static final int android_xzry_dialog_cancle_selector=0x7f020063;
		public static final int android_xzry_dialog_edit_bg=0x7f020064;
		public static final int android_xzry_dx_grtx1=0x7f020065;
		public static final int android_xzry_edit_call_edit_bg=0x7f020066;
		public static final int android_xzry_groups_down_icon=0x7f020067;
		public static final int android_xzry_groups_g_bto=0x7f020068;
		public static final int android_xzry_groups_right_icon=0x7f020069;
		public static final int android_xzry_head_btn_back_selector=0x7f02006a;
		public static final int android_xzry_head_btn_bg1=0x7f02006b;
		public static final int android_xzry_head_btn_bg_selector=0x7f02006c;
		public static final int android_xzry_head_btn_click_selector=0x7f02006d;
		public static final int android_xzry_head_icon_group=0x7f02006e;
		public static final int android_xzry_ic_contacts_select_person=0x7f02006f;
		public static final int android_xzry_ic_launcher=0x7f020070;
		public static final int android_xzry_icon_arrow=0x7f020071;
		public static final int android_xzry_icon_arrow_left=0x7f020072;
		public static final int android_xzry_icon_circle_trans=0x7f020073;
		public static final int android_xzry_icon_circle_yellow=0x7f020074;
		public static final int android_xzry_icon_contacts_manage_group_set=0x7f020075;
		public static final int android_xzry_icon_search=0x7f020076;
		public static final int android_xzry_icon_send_msg=0x7f020077;
		public static final int android_xzry_information_bg=0x7f020078;
		public static final int android_xzry_iv_message_default=0x7f020079;
		public static final int android_xzry_jg_hbg1=0x7f02007a;
		public static final int android_xzry_line_d=0x7f02007b;
		public static final int android_xzry_line_dd=0x7f02007c;
		public static final int android_xzry_line_s=0x7f02007d;
		public static final int android_xzry_list_click_color=0x7f02007e;
		public static final int android_xzry_loading_1=0x7f02007f;
		public static final int android_xzry_loading_10=0x7f020080;
		public static final int android_xzry_loading_11=0x7f020081;
		public static final int android_xzry_loading_12=0x7f020082;
		public static final int android_xzry_loading_2=0x7f020083;
		public static final int android_xzry_loading_3=0x7f020084;
		public static final int android_xzry_loading_4=0x7f020085;
		public static final int android_xzry_loading_5=0x7f020086;
		public static final int android_xzry_loading_6=0x7f020087;
		public static final int android_xzry_loading_7=0x7f020088;
		public static final int android_xzry_loading_8=0x7f020089;
		public static final int android_xzry_loading_9=0x7f02008a;
		public static final int android_xzry_more_bto_bg=0x7f02008b;
		public static final int android_xzry_no=0x7f02008c;
		public static final int android_xzry_operate_pop_bg=0x7f02008d;
		public static final int android_xzry_operate_pop_line=0x7f02008e;
		public static final int android_xzry_person_detail_line=0x7f02008f;
		public static final int android_xzry_personal_information_btn2=0x7f020090;
		public static final int android_xzry_personal_information_btn3=0x7f020091;
		public static final int android_xzry_personal_information_bto=0x7f020092;
		public static final int android_xzry_pop_bg=0x7f020093;
		public static final int android_xzry_pop_button=0x7f020094;
		public static final int android_xzry_pop_button_click=0x7f020095;
		public static final int android_xzry_pop_button_selector=0x7f020096;
		public static final int android_xzry_pop_slider=0x7f020097;
		public static final int android_xzry_progressbar_style=0x7f020098;
		public static final int android_xzry_radio_selector=0x7f020099;
		public static final int android_xzry_rg_bto=0x7f02009a;
		public static final int android_xzry_rg_rb_bto=0x7f02009b;
		public static final int android_xzry_rg_rb_left_not_select=0x7f02009c;
		public static final int android_xzry_rg_rb_left_not_select1=0x7f02009d;
		public static final int android_xzry_rg_rb_left_select=0x7f02009e;
		public static final int android_xzry_rg_rb_left_select1=0x7f02009f;
		public static final int android_xzry_rg_rb_left_selector=0x7f0200a0;
		public static final int android_xzry_rg_rb_left_selector1=0x7f0200a1;
		public static final int android_xzry_rg_rb_mid_not_select=0x7f0200a2;
		public static final int android_xzry_rg_rb_mid_select=0x7f0200a3;
		public static final int android_xzry_rg_rb_mid_selector=0x7f0200a4;
		public static final int android_xzry_rg_rb_right_not_select=0x7f0200a5;
		public static final int android_xzry_rg_rb_right_not_select1=0x7f0200a6;
		public static final int android_xzry_rg_rb_right_select=0x7f0200a7;
		public static final int android_xzry_rg_rb_right_select1=0x7f0200a8;
		public static final int android_xzry_rg_rb_right_selector=0x7f0200a9;
		public static final int android_xzry_rg_rb_right_selector1=0x7f0200aa;
		public static final int android_xzry_rg_rb_select=0x7f0200ab;
		public static final int android_xzry_rg_rb_select_record=0x7f0200ac;
		public static final int android_xzry_rg_rb_selector=0x7f0200ad;
		public static final int android_xzry_rg_rb_selector_record=0x7f0200ae;
		public static final int android_xzry_select=0x7f0200af;
		public static final int android_xzry_select_bto_line=0x7f0200b0;
		public static final int android_xzry_select_not=0x7f0200b1;
		public static final int android_xzry_selector=0x7f0200b2;
		public static final int android_xzry_shadow=0x7f0200b3;
		public static final int android_xzry_shadow1=0x7f0200b4;
		public static final int android_xzry_slider_phone1=0x7f0200b5;
		public static final int android_xzry_square_c1=0x7f0200b6;
		public static final int android_xzry_ss_bg=0x7f0200b7;
		public static final int android_xzry_ss_bg1=0x7f0200b8;
		public static final int android_xzry_ss_right=0x7f0200b9;
		public static final int android_xzry_ss_right_click=0x7f0200ba;
		public static final int android_xzry_ss_search_selector=0x7f0200bb;
		public static final int android_xzry_ss_ss=0x7f0200bc;
		public static final int android_xzry_ss_ss1=0x7f0200bd;
		public static final int android_xzry_title_arrow=0x7f0200be;
		public static final int android_xzry_top_bg_az=0x7f0200bf;
		public static final int android_xzry_top_bg_az1=0x7f0200c0;
		public static final int android_xzry_tree_ec=0x7f0200c1;
		public static final int android_xzry_tree_ex=0x7f0200c2;
		public static final int android_xzry_txl_jg_fgx=0x7f0200c3;
		public static final int android_xzry_txl_jg_fgx1=0x7f0200c4;
		public static final int android_xzry_txl_jg_hbg=0x7f0200c5;
		public static final int android_xzry_txl_jg_t=0x7f0200c6;
		public static final int android_xzry_txl_left_menu=0x7f0200c7;
		public static final int android_xzry_txl_left_menu1=0x7f0200c8;
		public static final int android_xzry_unit_icon=0x7f0200c9;
		public static final int android_xzry_unit_icon1=0x7f0200ca;
		public static final int android_xzry_unit_icon_open=0x7f0200cb;
		public static final int android_xzry_unit_icon_open1=0x7f0200cc;
		public static final int android_xzry_unit_select_bto=0x7f0200cd;
		public static final int android_xzry_unit_select_not=0x7f0200ce;
		public static final int android_xzry_v_code_blue=0x7f0200cf;
		public static final int android_xzry_v_code_gray=0x7f0200d0;
		public static final int android_xzry_vcard_bto=0x7f0200d1;
		public static final int android_xzry_vcard_button_selector=0x7f0200d2;
		public static final int android_xzry_vcard_click=0x7f0200d3;
		public static final int android_xzry_xlistview_arrow=0x7f0200d4;
		public static final int android_xzry_yes=0x7f0200d5;
		public static final int android_xzry_yixuanrenyuan=0x7f0200d6;
		public static final int android_xzry_yixuanrenyuan_white=0x7f0200d7;
		public static final int app_changyonghaoma=0x7f0200d8;
		public static final int app_contacts=0x7f0200d9;
		public static final int app_contacts_manage=0x7f0200da;
		public static final int app_dianhuahuiyi=0x7f0200db;
		public static final int app_duanxintong=0x7f0200dc;
		public static final int app_gushiwu=0x7f0200dd;
		public static final int app_huiwutong=0x7f0200de;
		public static final int app_ic_wxcs_logo=0x7f0200df;
		public static final int app_myapply=0x7f0200e0;
		public static final int app_myapproval=0x7f0200e1;
		public static final int app_newmsg=0x7f0200e2;
		public static final int app_notice=0x7f0200e3;
		public static final int app_onlineclassroom=0x7f0200e4;
		public static final int app_punch=0x7f0200e5;
		public static final int app_rengongzhuanjie=0x7f0200e6;
		public static final int app_shoujizhifu=0x7f0200e7;
		public static final int app_tongzhitong=0x7f0200e8;
		public static final int app_vquick=0x7f0200e9;
		public static final int app_wageslip=0x7f0200ea;
		public static final int app_wenjuandiaocha=0x7f0200eb;
		public static final int app_zaixiankecheng=0x7f0200ec;
		public static final int app_zhangshangxiaoxuntong=0x7f0200ed;
		public static final int appcenter_click_selector=0x7f0200ee;
		public static final int approval_corner_bot_bg=0x7f0200ef;
		public static final int approval_corner_bot_bg_click=0x7f0200f0;
		public static final int approval_corner_bto=0x7f0200f1;
		public static final int approval_corner_center=0x7f0200f2;
		public static final int approval_corner_center_bg=0x7f0200f3;
		public static final int approval_corner_center_bg_click=0x7f0200f4;
		public static final int approval_corner_top=0x7f0200f5;
		public static final int approval_corner_top_bg=0x7f0200f6;
		public static final int approval_corner_top_bg_click=0x7f0200f7;
		public static final int approval_dialog_bg=0x7f0200f8;
		public static final int approval_dialog_edit_bg=0x7f0200f9;
		public static final int attachment_bg=0x7f0200fa;
		public static final int attachment_bg_click=0x7f0200fb;
		public static final int attachment_bto_bg_click=0x7f0200fc;
		public static final int attachment_center_bg_click=0x7f0200fd;
		public static final int attachment_top_bg_click=0x7f0200fe;
		public static final int background_view_rounded_middle=0x7f0200ff;
		public static final int base_btn_left=0x7f020100;
		public static final int base_btn_left_click=0x7f020101;
		public static final int base_btn_right=0x7f020102;
		public static final int base_btn_right_click=0x7f020103;
		public static final int base_cbb_bg_btn_title_selector=0x7f020104;
		public static final int base_dialog_bg=0x7f020105;
		public static final int base_head_btn_back=0x7f020106;
		public static final int base_head_btn_back_click=0x7f020107;
		public static final int base_head_btn_bg=0x7f020108;
		public static final int base_head_btn_bg_click=0x7f020109;
		public static final int base_head_icon_man=0x7f02010a;
		public static final int base_head_icon_woman=0x7f02010b;
		public static final int base_ic_launcher=0x7f02010c;
		public static final int base_jg_hbg1=0x7f02010d;
		public static final int base_loading_background=0x7f02010e;
		public static final int base_multiple_choice_normal=0x7f02010f;
		public static final int base_person_selected_click=0x7f020110;
		public static final int base_person_selected_normal=0x7f020111;
		public static final int base_progress_1=0x7f020112;
		public static final int base_progress_2=0x7f020113;
		public static final int base_progress_3=0x7f020114;
		public static final int base_progress_4=0x7f020115;
		public static final int base_progress_5=0x7f020116;
		public static final int base_progress_6=0x7f020117;
		public static final int base_progress_7=0x7f020118;
		public static final int base_progress_8=0x7f020119;
		public static final int base_progress_9=0x7f02011a;
		public static final int base_web_bg=0x7f02011b;
		public static final int bg_app_rb_left_selector=0x7f02011c;
		public static final int bg_app_rb_right_selector=0x7f02011d;
		public static final int bg_appcenter_selector=0x7f02011e;
		public static final int bg_arrows_selecter_right=0x7f02011f;
		public static final int bg_attchment_click_color_selector=0x7f020120;
		public static final int bg_btn_add_person_selector=0x7f020121;
		public static final int bg_btn_app_send_click=0x7f020122;
		public static final int bg_btn_app_send_normal=0x7f020123;
		public static final int bg_btn_app_send_selector=0x7f020124;
		public static final int bg_btn_app_send_unenable=0x7f020125;
		public static final int bg_btn_blue=0x7f020126;
		public static final int bg_btn_blue_click=0x7f020127;
		public static final int bg_btn_blue_selector=0x7f020128;
		public static final int bg_btn_cancle_selector=0x7f020129;
		public static final int bg_btn_choices_selector=0x7f02012a;
		public static final int bg_btn_red_click=0x7f02012b;
		public static final int bg_btn_red_normal=0x7f02012c;
		public static final int bg_btn_red_selector=0x7f02012d;
		public static final int bg_btn_red_unenable=0x7f02012e;
		public static final int bg_btn_send_selector=0x7f02012f;
		public static final int bg_btn_send_voice_click=0x7f020130;
		public static final int bg_btn_send_voice_normal=0x7f020131;
		public static final int bg_btn_surver_selector=0x7f020132;
		public static final int bg_btn_title_add_selector=0x7f020133;
		public static final int bg_btn_title_arrow_selector=0x7f020134;
		public static final int bg_btn_title_search_selector=0x7f020135;
		public static final int bg_btn_title_selector=0x7f020136;
		public static final int bg_btn_white=0x7f020137;
		public static final int bg_btn_white_click=0x7f020138;
		public static final int bg_btn_white_selector=0x7f020139;
		public static final int bg_btn_white_unenable=0x7f02013a;
		public static final int bg_bto_btn=0x7f02013b;
		public static final int bg_click_color_head_back=0x7f02013c;
		public static final int bg_click_color_head_bottom=0x7f02013d;
		public static final int bg_click_color_head_top=0x7f02013e;
		public static final int bg_click_color_selector=0x7f02013f;
		public static final int bg_click_color_selector_blue=0x7f020140;
		public static final int bg_click_color_selector_operate=0x7f020141;
		public static final int bg_click_color_selector_white=0x7f020142;
		public static final int bg_click_selector_white=0x7f020143;
		public static final int bg_dialog=0x7f020144;
		public static final int bg_dialog_btn_selector=0x7f020145;
		public static final int bg_edit_focus_change_selector=0x7f020146;
		public static final int bg_et_bs_new_line=0x7f020147;
		public static final int bg_im_add_other_selector=0x7f020148;
		public static final int bg_im_dateanopinion=0x7f020149;
		public static final int bg_im_dialog_left_selector=0x7f02014a;
		public static final int bg_im_dialog_left_selector_new=0x7f02014b;
		public static final int bg_im_dialog_right_selector=0x7f02014c;
		public static final int bg_im_dialog_right_selector_new=0x7f02014d;
		public static final int bg_im_group_information_add_selector=0x7f02014e;
		public static final int bg_im_group_information_minus_selector=0x7f02014f;
		public static final int bg_im_input=0x7f020150;
		public static final int bg_im_input_edittext=0x7f020151;
		public static final int bg_im_input_edittext_grey=0x7f020152;
		public static final int bg_im_new_message_selector=0x7f020153;
		public static final int bg_im_open_board_selector=0x7f020154;
		public static final int bg_im_send_position_content=0x7f020155;
		public static final int bg_im_send_voice_selector=0x7f020156;
		public static final int bg_new_time=0x7f020157;
		public static final int bg_news_periodical_other_selector=0x7f020158;
		public static final int bg_operate_green_selector=0x7f020159;
		public static final int bg_operate_pop=0x7f02015a;
		public static final int bg_pop_dialog_operate=0x7f02015b;
		public static final int bg_pop_selector_item=0x7f02015c;
		public static final int bg_punch_card_btn_selector=0x7f02015d;
		public static final int bg_punch_clock_white2grey_selector=0x7f02015e;
		public static final int bg_punch_clock_white3grey_selector=0x7f02015f;
		public static final int bg_rb_left_normal=0x7f020160;
		public static final int bg_rb_left_select=0x7f020161;
		public static final int bg_rb_right_normal=0x7f020162;
		public static final int bg_rb_right_select=0x7f020163;
		public static final int bg_record=0x7f020164;
		public static final int bg_shuming_selector=0x7f020165;
		public static final int bg_slidingmenu=0x7f020166;
		public static final int bg_slidingmenu_item_selector=0x7f020167;
		public static final int bg_switchbutton_blue=0x7f020168;
		public static final int bg_switchbutton_gray=0x7f020169;
		public static final int bg_switchbutton_toggle=0x7f02016a;
		public static final int bg_title_menu_click_selector=0x7f02016b;
		public static final int bh_cz_fgx_az=0x7f02016c;
		public static final int bh_jtzt1=0x7f02016d;
		public static final int bh_jtzt2=0x7f02016e;
		public static final int bh_jtzt3=0x7f02016f;
		public static final int bhsz_icon=0x7f020170;
		public static final int btn_begin=0x7f020171;
		public static final int btn_detail_funbar_middle_download_bg=0x7f020172;
		public static final int btn_home_click=0x7f020173;
		public static final int btn_log_message=0x7f020174;
		public static final int btn_login_enter=0x7f020175;
		public static final int btn_selector=0x7f020176;
		public static final int btn_start_selecter_00ca0b=0x7f020177;
		public static final int cbb_ann_arrow_right=0x7f020178;
		public static final int cbb_ann_btn_dialog=0x7f020179;
		public static final int cbb_ann_btn_down_click=0x7f02017a;
		public static final int cbb_ann_btn_down_selector=0x7f02017b;
		public static final int cbb_ann_btn_down_unclick=0x7f02017c;
		public static final int cbb_ann_btn_search=0x7f02017d;
		public static final int cbb_ann_circle_corners_2=0x7f02017e;
		public static final int cbb_ann_dialog_biaoti=0x7f02017f;
		public static final int cbb_ann_dialog_shurukuang=0x7f020180;
		public static final int cbb_ann_docx=0x7f020181;
		public static final int cbb_ann_down_cancle=0x7f020182;
		public static final int cbb_ann_file_logo=0x7f020183;
		public static final int cbb_ann_head_btn_back=0x7f020184;
		public static final int cbb_ann_head_btn_back_click=0x7f020185;
		public static final int cbb_ann_head_btn_bg=0x7f020186;
		public static final int cbb_ann_head_btn_bg1=0x7f020187;
		public static final int cbb_ann_head_btn_bg_click=0x7f020188;
		public static final int cbb_ann_head_btn_left_selecter=0x7f020189;
		public static final int cbb_ann_head_btn_right_selecter=0x7f02018a;
		public static final int cbb_ann_headerbg=0x7f02018b;
		public static final int cbb_ann_ic_dmp_menu_dian=0x7f02018c;
		public static final int cbb_ann_ic_launcher=0x7f02018d;
		public static final int cbb_ann_icon_head_man=0x7f02018e;
		public static final int cbb_ann_icon_hot=0x7f02018f;
		public static final int cbb_ann_icon_moren_photo=0x7f020190;
		public static final int cbb_ann_icon_txt=0x7f020191;
		public static final int cbb_ann_img=0x7f020192;
		public static final int cbb_ann_layout_bg_click=0x7f020193;
		public static final int cbb_ann_left_menu1=0x7f020194;
		public static final int cbb_ann_list_bto=0x7f020195;
		public static final int cbb_ann_list_click_color=0x7f020196;
		public static final int cbb_ann_list_color_selector=0x7f020197;
		public static final int cbb_ann_nothing=0x7f020198;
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
        public static final int ic_voice_notice =0x7f02030c;
        public static final int ic_welcome_btn_click =0x7f02030d;
        public static final int ic_welcome_btn_normal =0x7f02030e;
        public static final int ic_welcome_contacts =0x7f02030f;
        public static final int ic_welcome_contacts_text =0x7f020310;
        public static final int ic_welcome_im =0x7f020311;
        public static final int ic_welcome_im_text =0x7f020312;
        public static final int ic_welcome_meeting =0x7f020313;
        public static final int ic_welcome_meeting_text =0x7f020314;
        public static final int ic_welcome_sms =0x7f020315;
        public static final int ic_welcome_sms_text =0x7f020316;
        public static final int ic_welcome_voice =0x7f020317;
        public static final int ic_welcome_voice_text =0x7f020318;
        public static final int ic_wifi =0x7f020319;
        public static final int ic_workmate =0x7f02031a;
        public static final int ic_yanzhengma =0x7f02031b;
        public static final int icon_about_logo_2 =0x7f02031c;
        public static final int icon_add_person_click =0x7f02031d;
        public static final int icon_add_person_normal =0x7f02031e;
        public static final int icon_app_gxzd =0x7f02031f;
        public static final int icon_app_mb =0x7f020320;
        public static final int icon_app_shuming =0x7f020321;
        public static final int icon_appcenter_click =0x7f020322;
        public static final int icon_appcenter_normal =0x7f020323;
        public static final int icon_appcenter_normal_new =0x7f020324;
        public static final int icon_arrow_left =0x7f020325;
        public static final int icon_arrow_left_c =0x7f020326;
        public static final int icon_arrow_left_click =0x7f020327;
        public static final int icon_attachment_doc =0x7f020328;
        public static final int icon_attachment_gif =0x7f020329;
        public static final int icon_attachment_jpg =0x7f02032a;
        public static final int icon_attachment_more =0x7f02032b;
        public static final int icon_attachment_more_click =0x7f02032c;
        public static final int icon_attachment_more_selector =0x7f02032d;
        public static final int icon_attachment_pdf =0x7f02032e;
        public static final int icon_attachment_png =0x7f02032f;
        public static final int icon_attachment_ppt =0x7f020330;
        public static final int icon_attachment_psd =0x7f020331;
        public static final int icon_attachment_rar =0x7f020332;
        public static final int icon_attachment_txt =0x7f020333;
        public static final int icon_attachment_unknow =0x7f020334;
        public static final int icon_attachment_xls =0x7f020335;
        public static final int icon_ball_red =0x7f020336;
        public static final int icon_blue_arrow_down =0x7f020337;
        public static final int icon_blue_arrow_up =0x7f020338;
        public static final int icon_blue_ball =0x7f020339;
        public static final int icon_btn_close =0x7f02033a;
        public static final int icon_btn_open =0x7f02033b;
        public static final int icon_call =0x7f02033c;
        public static final int icon_callrecords_click =0x7f02033d;
        public static final int icon_callrecords_normal =0x7f02033e;
        public static final int icon_cancle_click =0x7f02033f;
        public static final int icon_cancle_normal =0x7f020340;
        public static final int icon_cannotspeak =0x7f020341;
        public static final int icon_canspeak =0x7f020342;
        public static final int icon_click =0x7f020343;
        public static final int icon_code =0x7f020344;
        public static final int icon_contacts_click =0x7f020345;
        public static final int icon_contacts_normal =0x7f020346;
        public static final int icon_contacts_person_detail_bg =0x7f020347;
        public static final int icon_contacts_person_photo =0x7f020348;
        public static final int icon_copyright =0x7f020349;
        public static final int icon_copyright_2 =0x7f02034a;
        public static final int icon_copyright_ours_white =0x7f02034b;
        public static final int icon_dial_contacts_click =0x7f02034c;
        public static final int icon_dial_contacts_normal =0x7f02034d;
        public static final int icon_dialog_left =0x7f02034e;
        public static final int icon_error =0x7f02034f;
        public static final int icon_gcoding =0x7f020350;
        public static final int icon_group_manage_bg =0x7f020351;
        public static final int icon_group_manage_bg_click =0x7f020352;
        public static final int icon_gv_click =0x7f020353;
        public static final int icon_hang_up =0x7f020354;
        public static final int icon_head_man =0x7f020355;
        public static final int icon_head_woman =0x7f020356;
        public static final int icon_history_circle_black =0x7f020357;
        public static final int icon_history_circle_gray =0x7f020358;
        public static final int icon_history_circle_green =0x7f020359;
        public static final int icon_history_circle_yellow =0x7f02035a;
        public static final int icon_history_rect_gray =0x7f02035b;
        public static final int icon_history_rect_green =0x7f02035c;
        public static final int icon_im_add_other =0x7f02035d;
        public static final int icon_im_add_other_click =0x7f02035e;
        public static final int icon_im_click =0x7f02035f;
        public static final int icon_im_delet =0x7f020360;
        public static final int icon_im_detail_group =0x7f020361;
        public static final int icon_im_detail_group_click =0x7f020362;
        public static final int icon_im_detail_group_selector =0x7f020363;
        public static final int icon_im_detail_sigleperson =0x7f020364;
        public static final int icon_im_detail_sigleperson_click =0x7f020365;
        public static final int icon_im_detail_sigleperson_selector =0x7f020366;
        public static final int icon_im_dialog_left =0x7f020367;
        public static final int icon_im_dialog_left_click =0x7f020368;
        public static final int icon_im_dialog_normal =0x7f020369;
        public static final int icon_im_dialog_right =0x7f02036a;
        public static final int icon_im_dialog_right_click =0x7f02036b;
        public static final int icon_im_dialog_send_voice_left =0x7f02036c;
        public static final int icon_im_dialog_send_voice_left_0 =0x7f02036d;
        public static final int icon_im_dialog_send_voice_left_1 =0x7f02036e;
        public static final int icon_im_dialog_send_voice_left_3 =0x7f02036f;
        public static final int icon_im_dialog_send_voice_right =0x7f020370;
        public static final int icon_im_dialog_send_voice_right_0 =0x7f020371;
        public static final int icon_im_dialog_send_voice_right_1 =0x7f020372;
        public static final int icon_im_dialog_send_voice_right_3 =0x7f020373;
        public static final int icon_im_file =0x7f020374;
        public static final int icon_im_gray_notremind =0x7f020375;
        public static final int icon_im_green_sending =0x7f020376;
        public static final int icon_im_grey =0x7f020377;
        public static final int icon_im_left_pic_back =0x7f020378;
        public static final int icon_im_left_pic_back_click =0x7f020379;
        public static final int icon_im_location =0x7f02037a;
        public static final int icon_im_movie =0x7f02037b;
        public static final int icon_im_normal =0x7f02037c;
        public static final int icon_im_open_board =0x7f02037d;
        public static final int icon_im_open_board_click =0x7f02037e;
        public static final int icon_im_pic =0x7f02037f;
        public static final int icon_im_position =0x7f020380;
        public static final int icon_im_red_circle =0x7f020381;
        public static final int icon_im_red_fail =0x7f020382;
        public static final int icon_im_refresh =0x7f020383;
        public static final int icon_im_refresh_click =0x7f020384;
        public static final int icon_im_refresh_normal =0x7f020385;
        public static final int icon_im_right_pic_back =0x7f020386;
        public static final int icon_im_right_pic_back_click =0x7f020387;
        public static final int icon_im_send_voice =0x7f020388;
        public static final int icon_im_send_voice_click =0x7f020389;
        public static final int icon_im_sigh =0x7f02038a;
        public static final int icon_im_take_photo =0x7f02038b;
        public static final int icon_img_null =0x7f02038c;
        public static final int icon_lastperson_bg =0x7f02038d;
        public static final int icon_list_click =0x7f02038e;
        public static final int icon_list_normal =0x7f02038f;
        public static final int icon_list_selector =0x7f020390;
        public static final int icon_load_fail =0x7f020391;
        public static final int icon_log_message =0x7f020392;
        public static final int icon_log_message_false =0x7f020393;
        public static final int icon_log_message_true =0x7f020394;
        public static final int icon_login_pass =0x7f020395;
        public static final int icon_login_phone =0x7f020396;
        public static final int icon_logo =0x7f020397;
        public static final int icon_logo_hint =0x7f020398;
        public static final int icon_logo_hint_white =0x7f020399;
        public static final int icon_logo_name =0x7f02039a;
        public static final int icon_logo_name_big =0x7f02039b;
        public static final int icon_logo_name_big_white =0x7f02039c;
        public static final int icon_mail_new =0x7f02039d;
        public static final int icon_menu_click =0x7f02039e;
        public static final int icon_menu_normal =0x7f02039f;
        public static final int icon_menu_selector =0x7f0203a0;
        public static final int icon_message =0x7f0203a1;
        public static final int icon_mobile_meeting_cannotspeak =0x7f0203a2;
        public static final int icon_mobile_meeting_canspeak =0x7f0203a3;
        public static final int icon_mobile_meeting_clock =0x7f0203a4;
        public static final int icon_mobile_meeting_operate =0x7f0203a5;
        public static final int icon_mobile_meeting_operate_click =0x7f0203a6;
        public static final int icon_mobile_meeting_operate_selector =0x7f0203a7;
        public static final int icon_mobile_meeting_quiet =0x7f0203a8;
        public static final int icon_mobile_meeting_recording =0x7f0203a9;
        public static final int icon_mobile_meeting_recording_no =0x7f0203aa;
        public static final int icon_mobiletarget =0x7f0203ab;
        public static final int icon_modle_nav_left =0x7f0203ac;
        public static final int icon_modle_nav_right =0x7f0203ad;
        public static final int icon_more_click =0x7f0203ae;
        public static final int icon_more_normal =0x7f0203af;
        public static final int icon_more_normal_unread =0x7f0203b0;
        public static final int icon_msg_click =0x7f0203b1;
        public static final int icon_msg_gray_small =0x7f0203b2;
        public static final int icon_msg_normal =0x7f0203b3;
        public static final int icon_msm_call =0x7f0203b4;
        public static final int icon_msm_card =0x7f0203b5;
        public static final int icon_myapproval_main_list_detail_do_agree =0x7f0203b6;
        public static final int icon_myapproval_main_list_detail_do_disagree =0x7f0203b7;
        public static final int icon_news_normal =0x7f0203b8;
        public static final int icon_no =0x7f0203b9;
        public static final int icon_notice_attachment =0x7f0203ba;
        public static final int icon_notice_attachment_click =0x7f0203bb;
        public static final int icon_notice_attachment_normal =0x7f0203bc;
        public static final int icon_notice_unread =0x7f0203bd;
        public static final int icon_notice_voice_refresh =0x7f0203be;
        public static final int icon_out =0x7f0203bf;
        public static final int icon_phone =0x7f0203c0;
        public static final int icon_pop_copy =0x7f0203c1;
        public static final int icon_pop_detele =0x7f0203c2;
        public static final int icon_record_1 =0x7f0203c3;
        public static final int icon_record_2 =0x7f0203c4;
        public static final int icon_record_3 =0x7f0203c5;
        public static final int icon_record_4 =0x7f0203c6;
        public static final int icon_record_5 =0x7f0203c7;
        public static final int icon_record_cancle =0x7f0203c8;
        public static final int icon_rem_down =0x7f0203c9;
        public static final int icon_rem_up =0x7f0203ca;
        public static final int icon_rgzj_phone =0x7f0203cb;
        public static final int icon_right_title_operation =0x7f0203cc;
        public static final int icon_search =0x7f0203cd;
        public static final int icon_search_clean =0x7f0203ce;
        public static final int icon_search_click =0x7f0203cf;
        public static final int icon_sms_add_other =0x7f0203d0;
        public static final int icon_sms_add_person =0x7f0203d1;
        public static final int icon_sms_red_circle =0x7f0203d2;
        public static final int icon_sound_gray_small =0x7f0203d3;
        public static final int icon_sound_white_left_0 =0x7f0203d4;
        public static final int icon_sound_white_left_1 =0x7f0203d5;
        public static final int icon_sound_white_left_2 =0x7f0203d6;
        public static final int icon_sound_white_right_0 =0x7f0203d7;
        public static final int icon_sound_white_right_1 =0x7f0203d8;
        public static final int icon_sound_white_right_2 =0x7f0203d9;
        public static final int icon_status_connect_new =0x7f0203da;
        public static final int icon_status_notconnect_new =0x7f0203db;
        public static final int icon_triangle =0x7f0203dc;
        public static final int icon_unread_red_circle =0x7f0203dd;
        public static final int icon_unread_red_circle_big =0x7f0203de;
        public static final int icon_xlistview_arrow_up =0x7f0203df;
        public static final int icon_yes =0x7f0203e0;
        public static final int im_actionbar_particular_icon =0x7f0203e1;
        public static final int im_alert_green =0x7f0203e2;
        public static final int im_alert_white =0x7f0203e3;
        public static final int im_android_xzry_btn_del_click =0x7f0203e4;
        public static final int im_android_xzry_btn_del_normal =0x7f0203e5;
        public static final int im_android_xzry_btn_del_selector =0x7f0203e6;
        public static final int im_android_xzry_btn_left =0x7f0203e7;
        public static final int im_android_xzry_btn_left_click =0x7f0203e8;
        public static final int im_android_xzry_btn_left_selector =0x7f0203e9;
        public static final int im_android_xzry_head_icon_man =0x7f0203ea;
        public static final int im_android_xzry_head_icon_woman =0x7f0203eb;
        public static final int im_android_xzry_loading_1 =0x7f0203ec;
        public static final int im_android_xzry_loading_10 =0x7f0203ed;
        public static final int im_android_xzry_loading_11 =0x7f0203ee;
        public static final int im_android_xzry_loading_12 =0x7f0203ef;
        public static final int im_android_xzry_loading_2 =0x7f0203f0;
        public static final int im_android_xzry_loading_3 =0x7f0203f1;
        public static final int im_android_xzry_loading_4 =0x7f0203f2;
        public static final int im_android_xzry_loading_5 =0x7f0203f3;
        public static final int im_android_xzry_loading_6 =0x7f0203f4;
        public static final int im_android_xzry_loading_7 =0x7f0203f5;
        public static final int im_android_xzry_loading_8 =0x7f0203f6;
        public static final int im_android_xzry_loading_9 =0x7f0203f7;
        public static final int im_android_xzry_no =0x7f0203f8;
        public static final int im_android_xzry_yes =0x7f0203f9;
        public static final int im_bg_dialog_pop =0x7f0203fa;
        public static final int im_bg_im_gv =0x7f0203fb;
        public static final int im_btn_shape_selector =0x7f0203fc;
        public static final int im_btn_sound_record =0x7f0203fd;
        public static final int im_btn_sound_record_click =0x7f0203fe;
        public static final int im_chat_from_bg_normal =0x7f0203ff;
        public static final int im_chat_from_bg_pressed =0x7f020400;
        public static final int im_chat_tips_bg =0x7f020401;
        public static final int im_chat_to_bg_normal =0x7f020402;
        public static final int im_chat_to_bg_pressed =0x7f020403;
        public static final int im_circle_corner_greyback =0x7f020404;
        public static final int im_circle_corners_8_bg =0x7f020405;
        public static final int im_circle_corners_8_bottom =0x7f020406;
        public static final int im_circle_corners_8_top =0x7f020407;
        public static final int im_contacts_manager_btn_black =0x7f020408;
        public static final int im_contacts_manager_btn_black_click =0x7f020409;
        public static final int im_contacts_manager_btn_black_selector =0x7f02040a;
        public static final int im_contacts_manager_btn_gray =0x7f02040b;
        public static final int im_contacts_manager_btn_gray_click =0x7f02040c;
        public static final int im_contacts_manager_btn_gray_selector =0x7f02040d;
        public static final int im_contacts_manager_operate_bg =0x7f02040e;
        public static final int im_dialog_item =0x7f02040f;
        public static final int im_dx_gr_dhk1_az =0x7f020410;
        public static final int im_dx_gr_dhk2_az =0x7f020411;
        public static final int im_dx_gr_newbg_az =0x7f020412;
        public static final int im_face_bg_click_selector =0x7f020413;
        public static final int im_face_grey_click_selector =0x7f020414;
        public static final int im_gridview_item_selector =0x7f020415;
        public static final int im_head_btn_back =0x7f020416;
        public static final int im_head_btn_back_click =0x7f020417;
        public static final int im_head_btn_back_selector =0x7f020418;
        public static final int im_head_btn_bg =0x7f020419;
        public static final int im_head_btn_bg_click =0x7f02041a;
        public static final int im_head_btn_bg_selector =0x7f02041b;
        public static final int im_head_btn_click_selector =0x7f02041c;
        public static final int im_ic_launcher =0x7f02041d;
        public static final int im_icon_im_del =0x7f02041e;
        public static final int im_icon_im_warn =0x7f02041f;
        public static final int im_icon_im_warn_title =0x7f020420;
        public static final int im_icon_keyboad =0x7f020421;
        public static final int im_icon_picture =0x7f020422;
        public static final int im_icon_search =0x7f020423;
        public static final int im_icon_send_fail =0x7f020424;
        public static final int im_icon_shadow =0x7f020425;
        public static final int im_icon_sound_gray_left =0x7f020426;
        public static final int im_icon_sound_gray_right =0x7f020427;
        public static final int im_icon_sound_not_read =0x7f020428;
        public static final int im_icon_sound_whrite =0x7f020429;
        public static final int im_icon_takephoto =0x7f02042a;
        public static final int im_icon_video =0x7f02042b;
        public static final int im_item_sx_not_select =0x7f02042c;
        public static final int im_item_sx_select =0x7f02042d;
        public static final int im_line_d =0x7f02042e;
        public static final int im_list_click_color =0x7f02042f;
        public static final int im_list_click_color_istop =0x7f020430;
        public static final int im_mic_0 =0x7f020431;
        public static final int im_mic_4 =0x7f020432;
        public static final int im_mic_cancle =0x7f020433;
        public static final int im_mic_pop_bg =0x7f020434;
        public static final int im_mms_img =0x7f020435;
        public static final int im_more_shape_selector =0x7f020436;
        public static final int im_msg_add_btn =0x7f020437;
        public static final int im_msg_add_btn_click =0x7f020438;
        public static final int im_msg_add_btn_selector =0x7f020439;
        public static final int im_msg_edit_bg =0x7f02043a;
        public static final int im_picture_white =0x7f02043b;
        public static final int im_pop_button =0x7f02043c;
        public static final int im_pop_button_click =0x7f02043d;
        public static final int im_pop_button_selector =0x7f02043e;
        public static final int im_popuwindow_bg_color_select =0x7f02043f;
        public static final int im_record_click =0x7f020440;
        public static final int im_record_click_right =0x7f020441;
        public static final int im_right_send =0x7f020442;
        public static final int im_right_send_click =0x7f020443;
        public static final int im_right_send_selector =0x7f020444;
        public static final int im_search_voice =0x7f020445;
        public static final int im_switch_bottom =0x7f020446;
        public static final int im_switch_btn_pressed =0x7f020447;
        public static final int im_switch_button_no =0x7f020448;
        public static final int im_switch_button_point =0x7f020449;
        public static final int im_switch_button_yes =0x7f02044a;
        public static final int im_switch_frame =0x7f02044b;
        public static final int im_switch_mask =0x7f02044c;
        public static final int im_tc_b_bg =0x7f02044d;
        public static final int im_tc_top_bg =0x7f02044e;
        public static final int im_time_bg =0x7f02044f;
        public static final int im_title_arrow =0x7f020450;
        public static final int im_title_bg =0x7f020451;
        public static final int im_title_more_select =0x7f020452;
        public static final int im_title_more_seletor =0x7f020453;
        public static final int im_title_more_unselect =0x7f020454;
        public static final int im_top_bg_az =0x7f020455;
        public static final int im_txl_jg_t =0x7f020456;
        public static final int im_video_btn_black =0x7f020457;
        public static final int im_video_btn_black_normal =0x7f020458;
        public static final int im_video_btn_black_selected =0x7f020459;
        public static final int im_video_btn_title_background =0x7f02045a;
        public static final int im_video_btn_yellow =0x7f02045b;
        public static final int im_video_btn_yellow_normal =0x7f02045c;
        public static final int im_video_btn_yellow_selected =0x7f02045d;
        public static final int im_video_chat_bg =0x7f02045e;
        public static final int im_video_main_tab_normal =0x7f02045f;
        public static final int im_video_mask =0x7f020460;
        public static final int im_video_mask_land =0x7f020461;
        public static final int im_video_play_btn =0x7f020462;
        public static final int im_video_record_bg =0x7f020463;
        public static final int im_video_record_btn =0x7f020464;
        public static final int im_video_record_btn_camera_switch =0x7f020465;
        public static final int im_video_record_btn_stop =0x7f020466;
        public static final int im_video_record_light =0x7f020467;
        public static final int im_video_record_progress_backgroud =0x7f020468;
        public static final int im_video_record_time_text_bg_trans =0x7f020469;
        public static final int im_video_record_tips_backgroud =0x7f02046a;
        public static final int im_video_record_title_left_bg_land =0x7f02046b;
        public static final int im_video_record_title_right_bg_land =0x7f02046c;
        public static final int im_yixuanrenyuan =0x7f02046d;
        public static final int img_sms_info =0x7f02046e;
        public static final int incall_pop_bg =0x7f02046f;
        public static final int indicator_arrow =0x7f020470;
        public static final int indicator_bg_bottom =0x7f020471;
        public static final int indicator_bg_top =0x7f020472;
        public static final int information_bg =0x7f020473;
        public static final int item_news_periodical_other_bg =0x7f020474;
        public static final int item_news_periodical_other_bg_click =0x7f020475;
        public static final int item_news_periodical_other_bg_selector =0x7f020476;
        public static final int ldtp_x =0x7f020477;
        public static final int line =0x7f020478;
        public static final int line_d =0x7f020479;
        public static final int line_d_new =0x7f02047a;
        public static final int line_s =0x7f02047b;
        public static final int list_click_color =0x7f02047c;
        public static final int load_tb =0x7f02047d;
        public static final int loading_1 =0x7f02047e;
        public static final int loading_10 =0x7f02047f;
        public static final int loading_11 =0x7f020480;
        public static final int loading_12 =0x7f020481;
        public static final int loading_2 =0x7f020482;
        public static final int loading_3 =0x7f020483;
        public static final int loading_4 =0x7f020484;
        public static final int loading_5 =0x7f020485;
        public static final int loading_6 =0x7f020486;
        public static final int loading_7 =0x7f020487;
        public static final int loading_8 =0x7f020488;
        public static final int loading_9 =0x7f020489;
        public static final int loading_anim =0x7f02048a;
        public static final int loadmore_bg =0x7f02048b;
        public static final int login_edit_bg =0x7f02048c;
        public static final int login_txt =0x7f02048d;
        public static final int logo =0x7f02048e;
        public static final int logo_loading =0x7f02048f;
        public static final int menu_click_selector =0x7f020490;
        public static final int mms_icon =0x7f020491;
        public static final int mms_img =0x7f020492;
        public static final int more_about_juchi =0x7f020493;
        public static final int multiple_choice_checked =0x7f020494;
        public static final int multiple_choice_normal =0x7f020495;
		public static final int new_loading_1 = 0x7f020496;
		public static final int new_loading_10 = 0x7f020497;
		public static final int new_loading_11 = 0x7f020498;
		public static final int new_loading_12 = 0x7f020499;
		public static final int new_loading_2 = 0x7f02049a;
		public static final int new_loading_3 = 0x7f02049b;
		public static final int new_loading_4 = 0x7f02049c;
		public static final int new_loading_5 = 0x7f02049d;
		public static final int new_loading_6 = 0x7f02049e;
		public static final int new_loading_7 = 0x7f02049f;
		public static final int new_loading_8 = 0x7f0204a0;
		public static final int new_loading_9 = 0x7f0204a1;
		public static final int news_pop_item_false = 0x7f0204a2;
		public static final int news_pop_item_true = 0x7f0204a3;
		public static final int nothing = 0x7f0204a4;
		public static final int notice_bg_selector = 0x7f0204a5;
		public static final int notice_bto_bg_selector = 0x7f0204a6;
		public static final int notice_center_bg_selector = 0x7f0204a7;
		public static final int notice_icon = 0x7f0204a8;
		public static final int notice_time_bg = 0x7f0204a9;
		public static final int notice_top_bg_selector = 0x7f0204aa;
		public static final int notify_call_pic = 0x7f0204ab;
		public static final int notify_department_pic = 0x7f0204ac;
		public static final int notify_email_pic = 0x7f0204ad;
		public static final int notify_name_pic = 0x7f0204ae;
		public static final int notify_phone_pic = 0x7f0204af;
		public static final int notify_position_pic = 0x7f0204b0;
		public static final int notify_vcode_pic = 0x7f0204b1;
		public static final int pass_login = 0x7f0204b2;
		public static final int person_center_circle_bg = 0x7f0204b3;
		public static final int phone_bg_icon = 0x7f0204b4;
		public static final int pop_button = 0x7f0204b5;
		public static final int pop_button_click = 0x7f0204b6;
		public static final int pop_button_selector = 0x7f0204b7;
		public static final int pop_copy_click = 0x7f0204b8;
		public static final int pop_menu_bg = 0x7f0204b9;
		public static final int progress_color_horizontal = 0x7f0204ba;
		public static final int progress_style_delet = 0x7f0204bb;
		public static final int progressbar_style = 0x7f0204bc;
		public static final int quick_continue_to_download_icon = 0x7f0204bd;
		public static final int quick_download_icon = 0x7f0204be;
		public static final int quick_downloading_icon = 0x7f0204bf;
		public static final int quick_downloading_icon_1 = 0x7f0204c0;
		public static final int qybz = 0x7f0204c1;
		public static final int rb_im_face_tab01_check_selector = 0x7f0204c2;
		public static final int rb_im_face_tab02_check_selector = 0x7f0204c3;
		public static final int rb_select_person_selector = 0x7f0204c4;
		public static final int rbt_appcenter = 0x7f0204c5;
		public static final int rbt_appcenter_new = 0x7f0204c6;
		public static final int rbt_callrecords = 0x7f0204c7;
		public static final int rbt_contacts = 0x7f0204c8;
		public static final int rbt_im = 0x7f0204c9;
		public static final int rbt_im_new = 0x7f0204ca;
		public static final int rbt_more = 0x7f0204cb;
		public static final int rbt_more_new = 0x7f0204cc;
		public static final int rbt_msg = 0x7f0204cd;
		public static final int rg_rb_select_record = 0x7f0204ce;
		public static final int rgb_bg = 0x7f0204cf;
		public static final int rgb_bg1 = 0x7f0204d0;
		public static final int round_selector_checked = 0x7f0204d1;
		public static final int round_selector_normal = 0x7f0204d2;
		public static final int save_money_bg_shape = 0x7f0204d3;
		public static final int save_money_bg_shape_theme = 0x7f0204d4;
		public static final int sawtooth = 0x7f0204d5;
		public static final int select = 0x7f0204d6;
		public static final int select_not = 0x7f0204d7;
		public static final int send_btn_click = 0x7f0204d8;
		public static final int send_btn_normal = 0x7f0204d9;
		public static final int send_btn_selector = 0x7f0204da;
		public static final int send_progress_style = 0x7f0204db;
		public static final int set = 0x7f0204dc;
		public static final int set_pressed = 0x7f0204dd;
		public static final int shake_umeng_socialize_close = 0x7f0204de;
		public static final int shake_umeng_socialize_close_button_style = 0x7f0204df;
		public static final int shake_umeng_socialize_close_pressed = 0x7f0204e0;
		public static final int shake_umeng_socialize_edittext_corner = 0x7f0204e1;
		public static final int shake_umeng_socialize_imgview_border = 0x7f0204e2;
		public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f0204e3;
		public static final int shake_umeng_socialize_shake_layout_corner = 0x7f0204e4;
		public static final int shake_umeng_socialize_share_btn_style = 0x7f0204e5;
		public static final int sms_temple_icon = 0x7f0204e6;
		public static final int sound_seekbar_style = 0x7f0204e7;
		public static final int square_c1 = 0x7f0204e8;
		public static final int ss_bg = 0x7f0204e9;
		public static final int ss_ss = 0x7f0204ea;
		public static final int survey_noselect = 0x7f0204eb;
		public static final int survey_select = 0x7f0204ec;
		public static final int text = 0x7f0204ed;
		public static final int title_arrow = 0x7f0204ee;
		public static final int top_bg_az = 0x7f0204ef;
		public static final int umeng_socialize_action_back = 0x7f0204f0;
		public static final int umeng_socialize_action_back_normal = 0x7f0204f1;
		public static final int umeng_socialize_action_back_selected = 0x7f0204f2;
		public static final int umeng_socialize_action_like = 0x7f0204f3;
		public static final int umeng_socialize_action_personal_icon = 0x7f0204f4;
		public static final int umeng_socialize_action_personal_normal = 0x7f0204f5;
		public static final int umeng_socialize_action_personal_selected = 0x7f0204f6;
		public static final int umeng_socialize_action_share_icon = 0x7f0204f7;
		public static final int umeng_socialize_action_share_normal = 0x7f0204f8;
		public static final int umeng_socialize_action_share_selected = 0x7f0204f9;
		public static final int umeng_socialize_action_unlike = 0x7f0204fa;
		public static final int umeng_socialize_at_button = 0x7f0204fb;
		public static final int umeng_socialize_at_normal = 0x7f0204fc;
		public static final int umeng_socialize_at_selected = 0x7f0204fd;
		public static final int umeng_socialize_bind_bg = 0x7f0204fe;
		public static final int umeng_socialize_button_blue = 0x7f0204ff;
		public static final int umeng_socialize_button_grey = 0x7f020500;
		public static final int umeng_socialize_button_grey_blue = 0x7f020501;
		public static final int umeng_socialize_button_login = 0x7f020502;
		public static final int umeng_socialize_button_login_normal = 0x7f020503;
		public static final int umeng_socialize_button_login_pressed = 0x7f020504;
		public static final int umeng_socialize_button_red = 0x7f020505;
		public static final int umeng_socialize_button_red_blue = 0x7f020506;
		public static final int umeng_socialize_button_white = 0x7f020507;
		public static final int umeng_socialize_button_white_blue = 0x7f020508;
		public static final int umeng_socialize_checked = 0x7f020509;
		public static final int umeng_socialize_comment_bg = 0x7f02050a;
		public static final int umeng_socialize_comment_icon = 0x7f02050b;
		public static final int umeng_socialize_comment_item_bg_shape = 0x7f02050c;
		public static final int umeng_socialize_comment_normal = 0x7f02050d;
		public static final int umeng_socialize_comment_selected = 0x7f02050e;
		public static final int umeng_socialize_commnet_header_bg = 0x7f02050f;
		public static final int umeng_socialize_default_avatar = 0x7f020510;
		public static final int umeng_socialize_divider_line = 0x7f020511;
		public static final int umeng_socialize_douban_off = 0x7f020512;
		public static final int umeng_socialize_douban_on = 0x7f020513;
		public static final int umeng_socialize_facebook = 0x7f020514;
		public static final int umeng_socialize_facebook_close = 0x7f020515;
		public static final int umeng_socialize_facebook_off = 0x7f020516;
		public static final int umeng_socialize_fetch_image = 0x7f020517;
		public static final int umeng_socialize_fetch_location_disabled = 0x7f020518;
		public static final int umeng_socialize_follow_check = 0x7f020519;
		public static final int umeng_socialize_follow_off = 0x7f02051a;
		public static final int umeng_socialize_follow_on = 0x7f02051b;
		public static final int umeng_socialize_gmail_off = 0x7f02051c;
		public static final int umeng_socialize_gmail_on = 0x7f02051d;
		public static final int umeng_socialize_google = 0x7f02051e;
		public static final int umeng_socialize_instagram_off = 0x7f02051f;
		public static final int umeng_socialize_instagram_on = 0x7f020520;
		public static final int umeng_socialize_laiwang = 0x7f020521;
		public static final int umeng_socialize_laiwang_dynamic = 0x7f020522;
		public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f020523;
		public static final int umeng_socialize_laiwang_gray = 0x7f020524;
		public static final int umeng_socialize_light_bar_bg = 0x7f020525;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f020526;
		public static final int umeng_socialize_location_grey = 0x7f020527;
		public static final int umeng_socialize_location_ic = 0x7f020528;
		public static final int umeng_socialize_location_mark = 0x7f020529;
		public static final int umeng_socialize_location_off = 0x7f02052a;
		public static final int umeng_socialize_location_on = 0x7f02052b;
		public static final int umeng_socialize_nav_bar_bg = 0x7f02052c;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f02052d;
		public static final int umeng_socialize_oauth_check = 0x7f02052e;
		public static final int umeng_socialize_oauth_check_off = 0x7f02052f;
		public static final int umeng_socialize_oauth_check_on = 0x7f020530;
		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f020531;
		public static final int umeng_socialize_pv = 0x7f020532;
		public static final int umeng_socialize_qq_off = 0x7f020533;
		public static final int umeng_socialize_qq_on = 0x7f020534;
		public static final int umeng_socialize_qzone_off = 0x7f020535;
		public static final int umeng_socialize_qzone_on = 0x7f020536;
		public static final int umeng_socialize_refersh = 0x7f020537;
		public static final int umeng_socialize_renren_off = 0x7f020538;
		public static final int umeng_socialize_renren_on = 0x7f020539;
		public static final int umeng_socialize_search_icon = 0x7f02053a;
		public static final int umeng_socialize_shape_solid_black = 0x7f02053b;
		public static final int umeng_socialize_shape_solid_grey = 0x7f02053c;
		public static final int umeng_socialize_share_music = 0x7f02053d;
		public static final int umeng_socialize_share_pic = 0x7f02053e;
		public static final int umeng_socialize_share_to_button = 0x7f02053f;
		public static final int umeng_socialize_share_transparent_corner = 0x7f020540;
		public static final int umeng_socialize_share_video = 0x7f020541;
		public static final int umeng_socialize_shareboard_item_background = 0x7f020542;
		public static final int umeng_socialize_sidebar_normal = 0x7f020543;
		public static final int umeng_socialize_sidebar_selected = 0x7f020544;
		public static final int umeng_socialize_sidebar_selector = 0x7f020545;
		public static final int umeng_socialize_sina_off = 0x7f020546;
		public static final int umeng_socialize_sina_on = 0x7f020547;
		public static final int umeng_socialize_sms_off = 0x7f020548;
		public static final int umeng_socialize_sms_on = 0x7f020549;
		public static final int umeng_socialize_switchimage_choose = 0x7f02054a;
		public static final int umeng_socialize_switchimage_unchoose = 0x7f02054b;
		public static final int umeng_socialize_title_back_bt = 0x7f02054c;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f02054d;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f02054e;
		public static final int umeng_socialize_title_right_bt = 0x7f02054f;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f020550;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f020551;
		public static final int umeng_socialize_title_tab_button_left = 0x7f020552;
		public static final int umeng_socialize_title_tab_button_right = 0x7f020553;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f020554;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f020555;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f020556;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f020557;
		public static final int umeng_socialize_twitter = 0x7f020558;
		public static final int umeng_socialize_tx_off = 0x7f020559;
		public static final int umeng_socialize_tx_on = 0x7f02055a;
		public static final int umeng_socialize_wechat = 0x7f02055b;
		public static final int umeng_socialize_wechat_gray = 0x7f02055c;
		public static final int umeng_socialize_window_shadow_pad = 0x7f02055d;
		public static final int umeng_socialize_wxcircle = 0x7f02055e;
		public static final int umeng_socialize_wxcircle_gray = 0x7f02055f;
		public static final int umeng_socialize_x_button = 0x7f020560;
		public static final int umeng_socialize_yixin = 0x7f020561;
		public static final int umeng_socialize_yixin_circle = 0x7f020562;
		public static final int umeng_socialize_yixin_circle_gray = 0x7f020563;
		public static final int umeng_socialize_yixin_gray = 0x7f020564;
		public static final int welcom_mobile = 0x7f020565;
		public static final int welcom_txt = 0x7f020566;
		public static final int welcome_btn_bg_selector = 0x7f020567;
		public static final int welcome_page_dot = 0x7f020568;
		public static final int welcome_page_dot_checked = 0x7f020569;
		public static final int welcome_page_dot_not_check = 0x7f02056a;
		public static final int wheel_bg = 0x7f02056b;
		public static final int wheel_val = 0x7f02056c;
		public static final int xlistview_arrow = 0x7f02056d;
		public static final int yingyong = 0x7f02056e;
		public static final int zj_txgly_bg = 0x7f02056f;
    }
    public static final class id {
        public static final int txt_areaCode=0x7f0707d5;
        public static final int txtPhone=0x7f0707d4;
        public static final int txtJob=0x7f0707d3;
        public static final int txtGroupName=0x7f0707d2;
        public static final int rl_shuxing_xuanzhe_other_phone=0x7f0707d1;
        public static final int rl_shuxing_xuanzhe_item_unit_phone=0x7f0707d0;
        public static final int rl_shuxing_xuanzhe_item_phone=0x7f0707cf;
        public static final int rl_shuxing_xuanzhe_item_mail=0x7f0707ce;
        public static final int rl_shuxing_xuanzhe_item_home_phone=0x7f0707cd;
        public static final int rl_shuxing_xuanzhe_item_company=0x7f0707cc;
        public static final int rl_shuxing_xuanzhe_item_address=0x7f0707cb;
        public static final int rl_icon=0x7f070109;
        public static final int rl_exit=0x7f0707ca;
        public static final int phone_items_rootview=0x7f0707c9;
        public static final int other_items_rootview_title=0x7f0707c8;
        public static final int other_items_rootview=0x7f0707c7;
        public static final int mail_items_rootview_title=0x7f0707c6;
        public static final int mail_items_rootview=0x7f0707c5;
        public static final int ll_lianxiren_name=0x7f0707c4;
        public static final int ll_close_window=0x7f0707c3;
        public static final int iv_save_money=0x7f0707c2;
        public static final int iv_lianxiren_delete_icon=0x7f0707c1;
        public static final int iv_change_icon=0x7f0707c0;
        public static final int iv_adapter_icon_detail=0x7f0707bf;
        public static final int iv_adapter_icon=0x7f0707be;
        public static final int iv_activaty_bohao_laidian=0x7f0707bd;
        public static final int iv_activaty_bohao_icon=0x7f0707bc;
        public static final int ed_lianxiren_itemValue=0x7f0707bb;
        public static final int v_point=0x7f0707ba;
        public static final int tv_time=0x7f070277;
        public static final int rl_top=0x7f070034;
        public static final int rl_del=0x7f0707b9;
        public static final int rl_cancle_top=0x7f0707b8;
        public static final int iv_status=0x7f0701ac;
        public static final int iv_no_warn=0x7f0707b7;
        public static final int item_list=0x7f0707b6;
        public static final int ydzj_companyWord=0x7f0707b5;
        public static final int ydzj_companyPhone=0x7f0707b4;
        public static final int ydzj_companyName=0x7f0707b3;
        public static final int ydzj_btnCallCompany=0x7f0707b2;
        public static final int woman=0x7f0707b1;
        public static final int viewGroup=0x7f0702ac;
        public static final int v_line=0x7f070020;
        public static final int tzgly_qk_btn=0x7f0707b0;
        public static final int tv_vNumber=0x7f0707af;
        public static final int tv_userCount=0x7f070077;
        public static final int tv_unread=0x7f0707ae;
        public static final int tv_unit_worknumber_value=0x7f07009a;
        public static final int tv_unit_worknumber_key=0x7f07009b;
        public static final int tv_unit_vnum_value=0x7f070094;
        public static final int tv_unit_vnum_key=0x7f070096;
        public static final int tv_unit_phone_value=0x7f07008f;
        public static final int tv_unit_phone_key=0x7f070090;
        public static final int tv_unit_othernumber_value=0x7f0700a9;
        public static final int tv_unit_othernumber_key=0x7f0700aa;
        public static final int tv_unit_name=0x7f070085;
        public static final int tv_unit_mail_value=0x7f0700ad;
        public static final int tv_unit_mail_key=0x7f0700ae;
        public static final int tv_unit_hometel_value=0x7f0700a4;
        public static final int tv_unit_hometel_key=0x7f0700a5;
        public static final int tv_unit_extnumber_value=0x7f07009f;
        public static final int tv_unit_extnumber_key=0x7f0700a0;
        public static final int tv_unit_adress_value=0x7f0700b0;
        public static final int tv_unit_adress_key=0x7f0700b1;
        public static final int tv_suggest=0x7f070286;
        public static final int tv_subject=0x7f0707ad;
        public static final int tv_slogan=0x7f0707ac;
        public static final int rl_title=0x7f070025;
        public static final int rl_sex_select=0x7f0707ab;
        public static final int rl_search=0x7f070306;
        public static final int rl_quxiao_create_lianxiren=0x7f0707aa;
        public static final int rl_person_center_updatepwd=0x7f0707a9;
        public static final int rl_person_center_qm=0x7f0707a8;
        public static final int rl_mainView=0x7f0707a7;
        public static final int rl_item_root=0x7f0707a6;
        public static final int rl_create_new_lianxiren=0x7f0707a5;
        public static final int rl_create_lianxinren_xinxi_top=0x7f07007f;
        public static final int rl_add_new_lianxiren=0x7f0707a4;
        public static final int rl_activity_person_head=0x7f0707a3;
        public static final int rg_rg=0x7f0707a2;
        public static final int rb_unInstall=0x7f0707a1;
        public static final int rb_installed=0x7f0707a0;
        public static final int progressView=0x7f07079f;
        public static final int progressText=0x7f07079e;
        public static final int progressBar=0x7f07022d;
        public static final int notify_return_button=0x7f07079d;
        public static final int notify_add_button=0x7f07079c;
        public static final int no_data=0x7f070038;
        public static final int noScrollListView=0x7f07079b;
        public static final int news_detail_share_tx=0x7f07079a;
        public static final int news_detail_share_iv=0x7f070799;
        public static final int new_meet_button=0x7f070798;
        public static final int my_letter_listview=0x7f07030a;
        public static final int msg_more=0x7f070797;
        public static final int more_share_gv=0x7f070796;
        public static final int meet_title_text=0x7f07014d;
        public static final int meet_search_button=0x7f070795;
        public static final int man=0x7f070794;
        public static final int lv_useful_numbers=0x7f070793;
        public static final int lv_selectView=0x7f070792;
        public static final int lv_searchout=0x7f070078;
        public static final int lv_search_result=0x7f070791;
        public static final int lv_personalList=0x7f070790;
        public static final int lv_number_searchlist=0x7f07078f;
        public static final int lv_msg_dialog_edit=0x7f07078e;
        public static final int lv_msg_dialog=0x7f07078d;
        public static final int lv_message_main=0x7f07078c;
        public static final int lv_message_edit_main=0x7f07078b;
        public static final int lv_callrecord=0x7f070082;
        public static final int lv_apps=0x7f07078a;
        public static final int ll_ydyyt=0x7f070789;
        public static final int ll_worknumber_click=0x7f070099;
        public static final int ll_workmate=0x7f070788;
        public static final int ll_vote=0x7f070787;
        public static final int ll_vnum_click=0x7f070093;
        public static final int ll_userCount=0x7f070076;
        public static final int ll_update=0x7f070786;
        public static final int ll_unit_worknumber=0x7f070097;
        public static final int ll_unit_vnum=0x7f070091;
        public static final int ll_unit_phone=0x7f07008c;
        public static final int ll_unit_othernumber=0x7f0700a6;
        public static final int ll_unit_mail=0x7f0700ab;
        public static final int ll_unit_hometel=0x7f0700a1;
        public static final int ll_unit_extnumber=0x7f07009c;
        public static final int ll_unit_back=0x7f070080;
        public static final int ll_unit_adress=0x7f0700af;
        public static final int ll_speaking=0x7f070785;
        public static final int ll_send_msg_work=0x7f070098;
        public static final int ll_send_msg_vnum=0x7f070092;
        public static final int ll_send_msg_phone=0x7f07008d;
        public static final int ll_send_msg_othernumber=0x7f0700a7;
        public static final int ll_send_msg_mail=0x7f0700ac;
        public static final int ll_send_msg_hometel=0x7f0700a2;
        public static final int ll_send_msg_extnumber=0x7f07009d;
        public static final int ll_send_msg=0x7f0702de;
        public static final int ll_search_new=0x7f070784;
        public static final int ll_search=0x7f0700d8;
        public static final int ll_recommend=0x7f070783;
        public static final int ll_problem=0x7f070782;
        public static final int ll_phones=0x7f07008b;
        public static final int ll_phonelist_title=0x7f070180;
        public static final int ll_phonelist_rootview=0x7f070181;
        public static final int ll_phone_dialog=0x7f070781;
        public static final int ll_phone_click=0x7f07008e;
        public static final int ll_person_center=0x7f070780;
        public static final int ll_othernumber_click=0x7f0700a8;
        public static final int ll_otherlist_title=0x7f070184;
        public static final int ll_otherlist_rootview=0x7f070185;
        public static final int ll_news=0x7f07077f;
        public static final int ll_messageEditMain=0x7f07077e;
        public static final int ll_maillist_title=0x7f070182;
        public static final int ll_maillist_rootview=0x7f070183;
        public static final int ll_logintime=0x7f07017b;
        public static final int ll_loading=0x7f07011e;
        public static final int ll_invite=0x7f07017a;
        public static final int ll_introduce=0x7f07077d;
        public static final int ll_icon=0x7f07077c;
        public static final int ll_hometel_click=0x7f0700a3;
        public static final int ll_gongzi=0x7f07077b;
        public static final int ll_feedback=0x7f07077a;
        public static final int ll_extnumber_click=0x7f07009e;
        public static final int ll_dbuserInfo=0x7f070779;
        public static final int ll_content=0x7f07008a;
        public static final int ll_callrecord=0x7f070088;
        public static final int ll_call_tel=0x7f070778;
        public static final int ll_bodyviews=0x7f070777;
        public static final int ll_back=0x7f0700e4;
        public static final int ll_about=0x7f070776;
        public static final int list_view=0x7f070309;
        public static final int iv_update_icon=0x7f070775;
        public static final int iv_speaking_dot=0x7f070774;
        public static final int iv_send_message=0x7f0702e1;
        public static final int iv_select_icon=0x7f070773;
        public static final int iv_selectCompanyIcon=0x7f070772;
        public static final int iv_search_null_acllrecord=0x7f070362;
        public static final int iv_picture=0x7f070662;
        public static final int iv_null_acllrecord=0x7f070771;
        public static final int iv_mms_play=0x7f070770;
        public static final int iv_mms_flag=0x7f07076f;
        public static final int iv_line=0x7f0702df;
        public static final int iv_im=0x7f070084;
        public static final int iv_icon=0x7f070299;
        public static final int iv_head_pic=0x7f07076e;
        public static final int iv_head_icon=0x7f070083;
        public static final int iv_edit_select=0x7f07076d;
        public static final int iv_edit_mms_flag=0x7f07076c;
        public static final int iv_app_icon=0x7f07076b;
        public static final int iv_anmi=0x7f07011f;
        public static final int iv_activity_person_head=0x7f07076a;
        public static final int ivLogo=0x7f070769;
        public static final int img_search_clean=0x7f070074;
        public static final int img_outCall=0x7f070768;
        public static final int img_comeCall=0x7f070767;
        public static final int gv_default=0x7f070766;
        public static final int gv_app_work=0x7f070765;
        public static final int gv_app=0x7f070764;
        public static final int et_trueSearch=0x7f070075;
        public static final int et_sign=0x7f070763;
        public static final int et_searchshow=0x7f070244;
        public static final int et_search_key=0x7f070762;
        public static final int et_other_phone=0x7f070761;
        public static final int et_msg=0x7f070760;
        public static final int et_mobile_phone=0x7f07075f;
        public static final int et_messageContent=0x7f07075e;
        public static final int et_job=0x7f07005d;
        public static final int et_home_phone=0x7f07075d;
        public static final int et_email=0x7f070068;
        public static final int et_displayName=0x7f07075c;
        public static final int et_company_phone=0x7f07075b;
        public static final int et_company=0x7f07075a;
        public static final int et_address=0x7f070759;
        public static final int deleteCancle=0x7f070758;
        public static final int council_members_button=0x7f070757;
        public static final int mylayout=0x7f070756;
        public static final int ll_close=0x7f07038a;
        public static final int img=0x7f070388;
        public static final int dialog_view=0x7f070387;
        public static final int txt_phone=0x7f070755;
        public static final int vPager=0x7f070754;
        public static final int txt_yxtime=0x7f070753;
        public static final int txt_surePwd=0x7f070752;
        public static final int txt_oldPwd=0x7f070751;
        public static final int txt_newPwd=0x7f070750;
        public static final int txt_checkCode=0x7f07074f;
        public static final int txtUserName=0x7f07074e;
        public static final int txtPassword=0x7f07074d;
        public static final int tv_title=0x7f07003b;
        public static final int pro=0x7f07074c;
        public static final int pbDownload=0x7f07074b;
        public static final int list1=0x7f07074a;
        public static final int iv_login_user_delete=0x7f070749;
        public static final int iv_login_pass_delete=0x7f070748;
        public static final int iv_content_text=0x7f070747;
        public static final int iv_content=0x7f070746;
        public static final int iv_company_logo=0x7f070745;
        public static final int cousorLayout=0x7f070744;
        public static final int company_tingji=0x7f070743;
        public static final int company_in=0x7f070742;
		public static final int Logo = 0x7f070735;
		public static final int NumberDepartment_numbers = 0x7f070660;
		public static final int action_settings = 0x7f070741;
		public static final int addGRQM = 0x7f0704f6;
		public static final int addGXZD = 0x7f0702a1;
		public static final int addmuban = 0x7f0702a2;
		public static final int alpha_phone = 0x7f070323;
		public static final int appointment_time = 0x7f0703cb;
		public static final int approval_content = 0x7f07052c;
		public static final int approve_range = 0x7f0703d4;
		public static final int asCardSend = 0x7f070361;
		public static final int back_button = 0x7f07037a;
		public static final int back_main_button = 0x7f07014c;
		public static final int basePopOneButtonTrueId = 0x7f07057b;
		public static final int basePopTowButtonCancleId = 0x7f07057d;
		public static final int basePopTowButtonTrueId = 0x7f07057e;
		public static final int base_button_cancle = 0x7f070682;
		public static final int base_button_true = 0x7f070681;
		public static final int base_selected_view = 0x7f070000;
		public static final int bmapView = 0x7f07051a;
		public static final int body = 0x7f070551;
		public static final int both = 0x7f070010;
		public static final int bt_Submit = 0x7f0704e2;
		public static final int bt_addDept = 0x7f07015f;
		public static final int bt_back = 0x7f0704e1;
		public static final int bt_back_lianxiren = 0x7f0701d3;
		public static final int bt_cancle = 0x7f070217;
		public static final int bt_cancleDept = 0x7f070164;
		public static final int bt_continue = 0x7f070216;
		public static final int bt_delete = 0x7f070219;
		public static final int bt_deleteDept = 0x7f070162;
		public static final int bt_editDept = 0x7f070161;
		public static final int bt_get = 0x7f0705b2;
		public static final int bt_message_send_bt = 0x7f07024b;
		public static final int bt_msg_delete_edit = 0x7f070227;
		public static final int bt_msg_send = 0x7f070220;
		public static final int bt_msg_zf_edit = 0x7f070228;
		public static final int bt_pause = 0x7f070215;
		public static final int bt_return = 0x7f07045d;
		public static final int bt_save_lianxiren = 0x7f0701d4;
		public static final int bt_sortDept = 0x7f070163;
		public static final int bt_start = 0x7f070214;
		public static final int bt_stop = 0x7f070218;
		public static final int bt_submit = 0x7f07045e;
		public static final int btnDownload = 0x7f0700c6;
		public static final int btnLogin = 0x7f0701fb;
		public static final int btn_add = 0x7f070349;
		public static final int btn_addUser = 0x7f070315;
		public static final int btn_add_shuxing = 0x7f0701e1;
		public static final int btn_all = 0x7f070231;
		public static final int btn_approve = 0x7f07049f;
		public static final int btn_back = 0x7f070026;
		public static final int btn_back_app = 0x7f0702d1;
		public static final int btn_back_edit = 0x7f070223;
		public static final int btn_call = 0x7f070137;
		public static final int btn_callRecodes = 0x7f070186;
		public static final int btn_cancel = 0x7f070072;
		public static final int btn_comein = 0x7f07030f;
		public static final int btn_confirm = 0x7f0700b4;
		public static final int btn_confirm_more = 0x7f0700b5;
		public static final int btn_contact = 0x7f07065a;
		public static final int btn_del = 0x7f07034f;
		public static final int btn_delete = 0x7f07019f;
		public static final int btn_deleteUser = 0x7f070317;
		public static final int btn_depart_cancel = 0x7f07041c;
		public static final int btn_depart_sure = 0x7f07041b;
		public static final int btn_detailCommonCount = 0x7f070029;
		public static final int btn_detailListeners = 0x7f07002a;
		public static final int btn_detail_deit = 0x7f07021a;
		public static final int btn_dialog_cancle = 0x7f07069b;
		public static final int btn_dialog_true = 0x7f07069a;
		public static final int btn_dimis = 0x7f0702c0;
		public static final int btn_documentTypeBack = 0x7f0704df;
		public static final int btn_document_archive_return = 0x7f070406;
		public static final int btn_document_manager_return = 0x7f07041f;
		public static final int btn_down = 0x7f0703b3;
		public static final int btn_edit = 0x7f0700c2;
		public static final int btn_editUser = 0x7f070316;
		public static final int btn_edit_all_detail = 0x7f070224;
		public static final int btn_edit_back = 0x7f07068d;
		public static final int btn_edit_message_delete = 0x7f070234;
		public static final int btn_edit_message_main = 0x7f070235;
		public static final int btn_fanhui = 0x7f070035;
		public static final int btn_forsure = 0x7f07068e;
		public static final int btn_fromCamera = 0x7f0702c2;
		public static final int btn_info = 0x7f070226;
		public static final int btn_left_bottom = 0x7f070135;
		public static final int btn_loading = 0x7f0700bd;
		public static final int btn_loading2 = 0x7f0700be;
		public static final int btn_loading3 = 0x7f0700bf;
		public static final int btn_mainMessageEditBack = 0x7f070230;
		public static final int btn_makePhoto = 0x7f0702c1;
		public static final int btn_manage = 0x7f0703a4;
		public static final int btn_meeting_send = 0x7f070280;
		public static final int btn_messageMainEdit = 0x7f070240;
		public static final int btn_more = 0x7f07052e;
		public static final int btn_msgback = 0x7f070249;
		public static final int btn_msgdialog_new = 0x7f070241;
		public static final int btn_name = 0x7f070225;
		public static final int btn_new = 0x7f070036;
		public static final int btn_new_text_next = 0x7f07003f;
		public static final int btn_notice_comment = 0x7f070022;
		public static final int btn_notice_return = 0x7f0703bf;
		public static final int btn_operate = 0x7f07015b;
		public static final int btn_opertae = 0x7f070347;
		public static final int btn_opreate = 0x7f0700bc;
		public static final int btn_orderUser = 0x7f070318;
		public static final int btn_personalAlldelete = 0x7f0702e6;
		public static final int btn_personalBack = 0x7f0702e5;
		public static final int btn_punch = 0x7f0700f4;
		public static final int btn_recommend = 0x7f0700e3;
		public static final int btn_request = 0x7f07051b;
		public static final int btn_return = 0x7f07029c;
		public static final int btn_return_opinion = 0x7f07042a;
		public static final int btn_right_bottom = 0x7f070138;
		public static final int btn_ronreturn = 0x7f0703fd;
		public static final int btn_save = 0x7f070059;
		public static final int btn_search = 0x7f070307;
		public static final int btn_select = 0x7f0700b6;
		public static final int btn_select2 = 0x7f0700b7;
		public static final int btn_select3 = 0x7f0700b8;
		public static final int btn_selectBack = 0x7f070679;
		public static final int btn_select_all = 0x7f070393;
		public static final int btn_selectdate = 0x7f0700c1;
		public static final int btn_selecttime = 0x7f0700c0;
		public static final int btn_send = 0x7f070285;
		public static final int btn_send_other = 0x7f07019e;
		public static final int btn_send_secard = 0x7f070187;
		public static final int btn_send_voice = 0x7f070197;
		public static final int btn_single_button = 0x7f0700c3;
		public static final int btn_stop = 0x7f0703b5;
		public static final int btn_submit = 0x7f0705aa;
		public static final int btn_submit_opinion = 0x7f07042b;
		public static final int btn_sure = 0x7f070165;
		public static final int btn_switch_dialpad = 0x7f070136;
		public static final int btn_test = 0x7f070659;
		public static final int btn_test_pb_creat = 0x7f070683;
		public static final int btn_test_pb_query = 0x7f070684;
		public static final int btn_toast1 = 0x7f0700b9;
		public static final int btn_toast2 = 0x7f0700ba;
		public static final int btn_toast3 = 0x7f0700bb;
		public static final int btn_touch = 0x7f0700e9;
		public static final int btn_unitRecodes = 0x7f070334;
		public static final int btn_units = 0x7f07015a;
		public static final int btn_unkonwRecodes = 0x7f0702eb;
		public static final int btn_workflow_content_item_value = 0x7f070496;
		public static final int btn_workflow_operation = 0x7f070456;
		public static final int btn_worklog_return = 0x7f0704a9;
		public static final int btn_worklog_write = 0x7f070408;
		public static final int btnback = 0x7f070553;
		public static final int btnright = 0x7f070554;
		public static final int business_id = 0x7f07067f;
		public static final int buttom = 0x7f07000b;
		public static final int buttomView = 0x7f070006;
		public static final int button1 = 0x7f0700f7;
		public static final int button10 = 0x7f070102;
		public static final int button11 = 0x7f070103;
		public static final int button2 = 0x7f0700f8;
		public static final int button3 = 0x7f0700f9;
		public static final int button4 = 0x7f0700fa;
		public static final int button4_1 = 0x7f0700fb;
		public static final int button4_2 = 0x7f0700fc;
		public static final int button5 = 0x7f0700fd;
		public static final int button6 = 0x7f0700fe;
		public static final int button7 = 0x7f0700ff;
		public static final int button8 = 0x7f070100;
		public static final int button9 = 0x7f070101;
		public static final int button_cancle = 0x7f070158;
		public static final int button_cancle1 = 0x7f0701d1;
		public static final int button_ok = 0x7f0704ea;
		public static final int button_true = 0x7f070157;
		public static final int button_true1 = 0x7f0701d0;
		public static final int c_name = 0x7f07069f;
		public static final int callnumfail = 0x7f070297;
		public static final int callnumsucceed = 0x7f070296;
		public static final int camera_switch_btn = 0x7f0705d2;
		public static final int cancelBtn = 0x7f0706a8;
		public static final int cancel_btn = 0x7f0702bf;
		public static final int cancle = 0x7f070229;
		public static final int cbPass = 0x7f0701fd;
		public static final int cb_connect_department_select = 0x7f07033b;
		public static final int cb_flg = 0x7f070322;
		public static final int cb_select = 0x7f070381;
		public static final int cbb_punch_img_select = 0x7f070549;
		public static final int cbg_workflow_content_item_value = 0x7f07046e;
		public static final int center = 0x7f0705dd;
		public static final int changeFolder = 0x7f070007;
		public static final int chat_list = 0x7f0705c6;
		           public static final int rl_touch_pad=0x7f0700ea;

        public static final int rl_type_family_phone=0x7f0701ea;

        public static final int rl_type_other_phone=0x7f0701eb;

        public static final int rl_type_phone=0x7f0701e8;

        public static final int rl_type_unit_phone=0x7f0701e9;

        public static final int rl_unread=0x7f0701c9;

        public static final int rl_updata=0x7f070143;

        public static final int rl_worlkflow_waitme=0x7f07047d;

        public static final int rootView=0x7f0701ef;

        public static final int rotate=0x7f070018;

        public static final int rr_onclick_tonghuajilv=0x7f070115;

        public static final int rv_send_message=0x7f070328;

        public static final int ry_ll_email=0x7f070332;

        public static final int ry_personal_back=0x7f0702dd;

        public static final int ry_personal_name=0x7f07017f;

        public static final int ry_save_linkman=0x7f0702ec;

        public static final int ry_unit_back=0x7f070325;

        public static final int ry_unit_email=0x7f070333;

        public static final int ry_unit_extnumber=0x7f070331;

        public static final int ry_unit_llextnumber=0x7f070330;

        public static final int ry_unit_llvshort=0x7f07032b;

        public static final int ry_unit_name=0x7f070327;

        public static final int ry_unit_number=0x7f07032a;

        public static final int ry_unit_vshort=0x7f07032f;

        public static final int ry_unkonw_number=0x7f0702ea;

        public static final int sFlowLayout=0x7f07056d;

        public static final int save_video_file_btn=0x7f0705d4;

        public static final int sc=0x7f070454;

        public static final int sc_scrollbar=0x7f07045f;

        public static final int screen_snapshot_imageview=0x7f0706a2;

        public static final int scrollview=0x7f070004;

        public static final int scrshot_previewImg=0x7f0706a3;

        public static final int search_btn1=0x7f0702ef;

        public static final int search_edittext_id=0x7f0702f1;

        public static final int search_listview=0x7f07037d;

        public static final int search_ly_id=0x7f07037b;

        public static final int search_text=0x7f0706d7;

        public static final int search_title=0x7f070379;

        public static final int section=0x7f0706d5;

        public static final int select=0x7f07055a;

        public static final int selectImage=0x7f070564;

        public static final int selectListButtom=0x7f070555;

        public static final int selectPreViewButtom=0x7f070556;

        public static final int selectUserView=0x7f070251;

        public static final int select_box=0x7f07048f;

        public static final int select_depart_title=0x7f07041a;

        public static final int select_person_title=0x7f0702ee;

        public static final int select_rg=0x7f070266;

        public static final int selected_view=0x7f070001;

        public static final int send=0x7f07019c;

        public static final int sendBtn=0x7f0706ae;

        public static final int send_image=0x7f0701a2;

        public static final int send_takephoto=0x7f0701a3;

        public static final int send_video_btn=0x7f0705d8;

        public static final int sender=0x7f07055e;

        public static final int senderInfo=0x7f07055d;

        public static final int seven=0x7f07012e;

        public static final int showList=0x7f070560;

        public static final int showWords=0x7f0702a0;

        public static final int six=0x7f07012d;

        public static final int sk_sound_seekbar=0x7f07004f;

        public static final int sk_sound_seekbar_view=0x7f07059d;

        public static final int slideBar=0x7f0706d8;

        public static final int slidingmenumain=0x7f0703b1;

        public static final int slv_text_detail=0x7f07002f;

        public static final int sp_workflow_content_item_value=0x7f070494;

        public static final int star=0x7f070131;

        public static final int start_Logo=0x7f0705a0;

        public static final int start_pro=0x7f0705a1;

        public static final int stop_Logo=0x7f0705a2;

        public static final int stop_pro=0x7f0705a3;

        public static final int surfaceCamera=0x7f0705d9;

        public static final int surfaceMediaPlayer=0x7f0705da;

        public static final int sv=0x7f0701cf;

        public static final int sv_content=0x7f070079;

        public static final int sv_dateview=0x7f0700e5;

        public static final int sv_download=0x7f0700c5;

        public static final int sv_player=0x7f070045;

        public static final int sv_scroll=0x7f07029e;

        public static final int sv_sondview=0x7f07002e;

        public static final int sv_video=0x7f0700b3;

        public static final int swbtn_tixing=0x7f0705ca;

        public static final int swbtn_zhiding=0x7f0701bf;

        public static final int tab_1=0x7f0704bb;

        public static final int tab_row=0x7f07066c;

        public static final int textView1=0x7f070469;

        public static final int three=0x7f07012a;

        public static final int dialpad=0x7f070127;
        public static final int one=0x7f070128;
        public static final int two=0x7f070129;
        public static final int four=0x7f07012b;
        public static final int five=0x7f07012c;
        public static final int eight=0x7f07012f;
        public static final int nine=0x7f070130;
        public static final int zero=0x7f070132;
        public static final int pound=0x7f070133;
        public static final int digits=0x7f070134;

        public static final int time=0x7f07061f;

        public static final int time_btn_cancle=0x7f0702ba;

        public static final int timeline=0x7f0705ef;

        public static final int timepicker=0x7f07059a;

        public static final int tipTextView=0x7f070389;

        public static final int tips_display_text=0x7f0705e4;

        public static final int title=0x7f070159;

        public static final int titleStr=0x7f07024a;

        public static final int title_bar=0x7f0705d0;

        public static final int title_centent=0x7f070667;

        public static final int title_text=0x7f070232;

        public static final int tl_search_title=0x7f07031e;

        public static final int toolbar_layout=0x7f0706a4;

        public static final int top=0x7f07000a;

        public static final int tuichu=0x7f0701c3;

        public static final int tv1=0x7f0702a4;

        public static final int tv2=0x7f0702a5;

        public static final int tv3=0x7f0702a6;

        public static final int tv4=0x7f0702a7;

        public static final int tv5=0x7f0702a8;

        public static final int tv6=0x7f0702a9;

        public static final int tv7=0x7f0702aa;

        public static final int tvProcess=0x7f0703a3;

        public static final int tvTimeLeft=0x7f0701ad;

        public static final int tv_1234=0x7f070658;

        public static final int tv_ApproveHistory=0x7f0704d5;

        public static final int tv_CompyCode=0x7f070673;

        public static final int tv_I_am_text=0x7f070499;

        public static final int tv_Submit=0x7f070450;

        public static final int tv_activity_about_arrow=0x7f0700df;

        public static final int tv_activity_person_birth=0x7f0702cb;

        public static final int tv_activity_person_email=0x7f0702cd;

        public static final int tv_activity_person_phone=0x7f0702cc;

        public static final int tv_activity_person_sex=0x7f0702c7;

        public static final int tv_adapter_date=0x7f070147;

        public static final int tv_adapter_time=0x7f070148;

        public static final int tv_adapter_time_detail=0x7f070649;

        public static final int tv_adapter_timelong=0x7f07061e;

        public static final int tv_adapter_type=0x7f07061d;

        public static final int tv_add_title=0x7f070152;

        public static final int tv_address=0x7f070172;

        public static final int tv_agree=0x7f0706b1;

        public static final int tv_already=0x7f07054c;

        public static final int tv_app_name=0x7f0705bb;

        public static final int tv_appname=0x7f0703a1;

        public static final int tv_appover=0x7f0703d1;

        public static final int tv_approval=0x7f070437;

        public static final int tv_approval_time=0x7f070529;

        public static final int tv_approve=0x7f07052a;

        public static final int tv_approveContent=0x7f070444;

        public static final int tv_approver=0x7f070536;

        public static final int tv_assessDocument=0x7f0704c3;

        public static final int tv_attachName=0x7f07046c;

        public static final int tv_attachSize=0x7f07046d;

        public static final int tv_attach_name=0x7f0703b9;

        public static final int tv_attach_size=0x7f0703ba;

        public static final int tv_attender=0x7f07025e;

        public static final int tv_attenderNum=0x7f07025f;

        public static final int tv_attenders=0x7f070640;

        public static final int tv_attenderstext=0x7f07063f;

        public static final int tv_avtivaty_bohao_cishu=0x7f07010e;

        public static final int tv_avtivaty_bohao_data=0x7f07010b;

        public static final int tv_avtivaty_bohao_haoma=0x7f070111;

        public static final int tv_avtivaty_bohao_haoma_detail=0x7f070648;

        public static final int tv_avtivaty_bohao_name=0x7f07010d;

        public static final int tv_avtivaty_bohao_name_detail=0x7f07064b;

        public static final int tv_avtivaty_bohao_pinyin=0x7f070651;

        public static final int tv_avtivaty_lv_bohao_address=0x7f070113;

        public static final int tv_beginTime=0x7f07063c;

        public static final int tv_beginTimetext=0x7f07063b;

        public static final int tv_biaoti=0x7f070037;

        public static final int tv_birth=0x7f0702ca;

        public static final int tv_body=0x7f070289;

        public static final int tv_branch_createtime=0x7f0703de;

        public static final int tv_branch_name=0x7f0703df;

        public static final int tv_branch_subject=0x7f0703e0;

        public static final int tv_buildTime=0x7f07025c;

        public static final int tv_call=0x7f0700ca;

        public static final int tv_callrecordAndPhone=0x7f07017d;

        public static final int tv_cancel=0x7f070434;

        public static final int tv_cancle=0x7f070176;

        public static final int tv_cancle_meeting=0x7f070265;

        public static final int tv_cancle_search=0x7f07031b;

        public static final int tv_change_unit=0x7f0702c3;

        public static final int tv_chatname=0x7f0701bd;

        public static final int tv_checkDocumentForm=0x7f0704d0;

        public static final int tv_checkOriginalForm=0x7f0704d1;

        public static final int tv_checkReadHistory=0x7f0704c4;

        public static final int tv_checkSendSign=0x7f0704d3;

        public static final int tv_clear=0x7f0704e4;

        public static final int tv_click_add=0x7f070574;

        public static final int tv_close=0x7f070419;

        public static final int tv_column=0x7f07053a;

        public static final int tv_comment=0x7f0703e3;

        public static final int tv_comment_more=0x7f0703c7;

        public static final int tv_commonAndClick=0x7f070616;

        public static final int tv_companyurl=0x7f0700cb;

        public static final int tv_compeleteCheck=0x7f0704c7;

        public static final int tv_complanyName=0x7f070641;

        public static final int tv_completeRead=0x7f0704bd;

        public static final int tv_comppany=0x7f0700d0;

        public static final int tv_comppanyName=0x7f0702c9;

        public static final int tv_compyName=0x7f070670;

        public static final int tv_compyTxt=0x7f070674;

        public static final int tv_connect_department_name=0x7f07033a;

        public static final int tv_content=0x7f070046;

        public static final int tv_content_left=0x7f0705f6;

        public static final int tv_content_right=0x7f0705fc;

        public static final int tv_count=0x7f0701b1;

        public static final int tv_countInfo=0x7f07056b;

        public static final int tv_count_bg=0x7f0705ba;

        public static final int tv_counts=0x7f070294;

        public static final int tv_create=0x7f070435;

        public static final int tv_create_name=0x7f070528;

        public static final int tv_create_quxiao_create=0x7f07018c;

        public static final int tv_create_time=0x7f070527;

        public static final int tv_createtime=0x7f0703e2;

        public static final int tv_dataid=0x7f0701e7;

        public static final int tv_date=0x7f070276;

        public static final int tv_date_1=0x7f0704a5;

        public static final int tv_date_md=0x7f07051f;

        public static final int tv_day=0x7f0700f0;

        public static final int tv_dbUserJob=0x7f070351;

        public static final int tv_dbuserName=0x7f0702e8;

        public static final int tv_dealoperation=0x7f070544;

        public static final int tv_delete=0x7f0701c8;

        public static final int tv_deleteCount=0x7f07022e;

        public static final int tv_depart=0x7f070617;

        public static final int tv_department=0x7f070386;

        public static final int tv_department_name=0x7f070350;

        public static final int tv_department_number=0x7f070664;

        public static final int tv_department_number_name=0x7f070663;

        public static final int tv_department_number_name_test=0x7f070688;

        public static final int tv_department_number_test=0x7f070689;

        public static final int tv_deptName=0x7f070384;

        public static final int tv_detailTitle=0x7f07002c;

        public static final int tv_detail_content=0x7f0704f2;

        public static final int tv_detail_context=0x7f0703c3;

        public static final int tv_detail_time=0x7f07002d;

        public static final int tv_detail_title=0x7f070027;

        public static final int tv_detailcontent=0x7f070030;

        public static final int tv_details_title=0x7f07053d;

        public static final int tv_detailsupportCount=0x7f070033;

        public static final int tv_dialog_msg=0x7f070699;

        public static final int tv_dialog_title=0x7f070698;

        public static final int tv_disagree=0x7f0706b2;

        public static final int tv_documentType=0x7f070490;

        public static final int tv_document_archive_title_text=0x7f070407;

        public static final int tv_document_manager_title_text=0x7f0703fe;

        public static final int tv_documnet_manage_item_step_who=0x7f07049e;

        public static final int tv_down=0x7f07048b;

        public static final int tv_down_preview=0x7f07048e;

        public static final int tv_draft=0x7f07023e;

        public static final int tv_dration=0x7f070628;

        public static final int tv_edit=0x7f070177;

        public static final int tv_edit_msintroduce=0x7f07023f;

        public static final int tv_edit_msname=0x7f07023d;

        public static final int tv_edit_unread=0x7f070239;

        public static final int tv_email_read_operation_popup_del=0x7f0704d8;

        public static final int tv_email_read_operation_popup_forward=0x7f0704d7;

        public static final int tv_email_read_operation_popup_move=0x7f0704d9;

        public static final int tv_email_read_operation_popup_response=0x7f0704d6;

        public static final int tv_enter_sign=0x7f070671;

        public static final int tv_enterprise_phone_pro=0x7f070672;

        public static final int tv_enterprise_website=0x7f070584;

        public static final int tv_esc=0x7f070506;

        public static final int tv_find_pass_pro1=0x7f0705b3;

        public static final int tv_find_pass_pro5=0x7f0705b5;

        public static final int tv_find_yan_pro1=0x7f0705ae;

        public static final int tv_finish=0x7f07044b;

        public static final int tv_forget_meeting=0x7f0701fc;

        public static final int tv_forward=0x7f0701c7;

        public static final int tv_from=0x7f070596;

        public static final int tv_get_password=0x7f0701ff;

        public static final int tv_grouName=0x7f070087;

        public static final int tv_group=0x7f07037f;

        public static final int tv_groupName=0x7f07005c;

        public static final int tv_group_add_person=0x7f07033d;

        public static final int tv_group_child=0x7f070394;

        public static final int tv_group_delete_person=0x7f07033f;

        public static final int tv_group_dismiss=0x7f070341;

        public static final int tv_group_number=0x7f070192;

        public static final int tv_group_out=0x7f070342;

        public static final int tv_group_rename=0x7f070340;

        public static final int tv_gxqm=0x7f0705cb;

        public static final int tv_head_lianxiren_num=0x7f070188;

        public static final int tv_head_name=0x7f0700c4;

        public static final int tv_head_title=0x7f0700d1;

        public static final int tv_header_title=0x7f07030b;

        public static final int tv_hidden=0x7f0700b2;

        public static final int tv_hintwords=0x7f0701cd;

        public static final int tv_hisTime=0x7f070477;

        public static final int tv_history=0x7f0700ee;

        public static final int tv_hourMin=0x7f0700f2;

        public static final int tv_immediately_send=0x7f070264;

        public static final int tv_index=0x7f07054d;

        public static final int tv_information=0x7f070531;

        public static final int tv_input=0x7f07058b;

        public static final int tv_invisible=0x7f070430;

        public static final int tv_item_1=0x7f070503;

        public static final int tv_item_2=0x7f070504;

        public static final int tv_item_name=0x7f0702e3;

        public static final int tv_item_value=0x7f0702e2;

        public static final int tv_job=0x7f070086;

        public static final int tv_jobPos=0x7f070615;

        public static final int tv_jtl=0x7f070535;

        public static final int tv_largeTitle=0x7f070471;

        public static final int tv_largeValue=0x7f070472;

        public static final int tv_last=0x7f070642;

        public static final int tv_left=0x7f070636;

        public static final int tv_left_time=0x7f070484;

        public static final int tv_lianxiren_itemName=0x7f0701e3;

        public static final int tv_lianxiren_position=0x7f0701db;

        public static final int tv_lianxiren_unit=0x7f0701d8;

        public static final int tv_liji=0x7f070505;

        public static final int tv_list=0x7f070271;

        public static final int tv_logintime=0x7f07017c;

        public static final int tv_lookHistory=0x7f0704d4;

        public static final int tv_mail=0x7f070067;

        public static final int tv_md_date=0x7f07053e;

        public static final int tv_meetingIDtext=0x7f07063a;

        public static final int tv_meetingId=0x7f070259;

        public static final int tv_message=0x7f07034d;

        public static final int tv_mobile_phone=0x7f070063;

        public static final int tv_modify=0x7f0704da;

        public static final int tv_more=0x7f070089;

        public static final int tv_msg=0x7f070403;

        public static final int tv_msintroduce=0x7f0705ed;

        public static final int tv_msname=0x7f07065d;

        public static final int tv_mstime=0x7f07023b;

        public static final int tv_mystart_num1=0x7f07040b;

        public static final int tv_mystart_num2=0x7f07040e;

        public static final int tv_mystart_num3=0x7f070411;

        public static final int tv_mystart_num4=0x7f070414;

        public static final int tv_name=0x7f0700cf;

        public static final int tv_nameAndTime=0x7f07051d;

        public static final int tv_new=0x7f0701b4;

        public static final int tv_newNum=0x7f0703dd;

        public static final int tv_new_person=0x7f070174;

        public static final int tv_new_title=0x7f07053c;

        public static final int tv_newpic=0x7f0703e7;

        public static final int tv_newprocateTitle=0x7f0703e9;

        public static final int tv_news_content=0x7f070521;

        public static final int tv_news_title=0x7f07051e;

        public static final int tv_next=0x7f070446;

        public static final int tv_nextFlow=0x7f070433;

        public static final int tv_next_person=0x7f070449;

        public static final int tv_next_step=0x7f070467;

        public static final int tv_nickname=0x7f070061;

        public static final int tv_no=0x7f0701b2;

        public static final int tv_no_info=0x7f070532;

        public static final int tv_no_internet=0x7f07026f;

        public static final int tv_no_record=0x7f070071;

        public static final int tv_no_result=0x7f070305;

        public static final int tv_notSet=0x7f0700e1;

        public static final int tv_notice_cotent=0x7f070543;

        public static final int tv_notice_mode=0x7f070291;

        public static final int tv_notice_null=0x7f070401;

        public static final int tv_notice_time=0x7f070541;

        public static final int tv_notice_title=0x7f0703e8;

        public static final int tv_notice_title_text=0x7f07001d;

        public static final int tv_notice_type=0x7f070542;

        public static final int tv_notif=0x7f07025a;

        public static final int tv_null=0x7f0700ec;

        public static final int tv_null_info=0x7f0700c7;

        public static final int tv_null_list3=0x7f0704b3;

        public static final int tv_null_list5=0x7f070425;

        public static final int tv_num=0x7f07031d;

        public static final int tv_number=0x7f07066d;

        public static final int tv_number_count=0x7f07066e;

        public static final int tv_old_person=0x7f070175;

        public static final int tv_opcontent=0x7f07047a;

        public static final int tv_open=0x7f07048c;

        public static final int tv_openTime=0x7f070257;

        public static final int tv_openattachment=0x7f070417;

        public static final int tv_operate=0x7f070081;

        public static final int tv_operate1=0x7f0703da;

        public static final int tv_operate2=0x7f0703db;

        public static final int tv_operationBack=0x7f0704de;

        public static final int tv_opinion=0x7f070476;

        public static final int tv_opinion_advice=0x7f070475;

        public static final int tv_opname=0x7f070478;

        public static final int tv_optime=0x7f070479;

        public static final int tv_path=0x7f07006f;

        public static final int tv_per_name=0x7f07056c;

        public static final int tv_person_name=0x7f0705e9;

        public static final int tv_persons=0x7f070346;

        public static final int tv_phone=0x7f07016b;

        public static final int tv_phone1=0x7f07016d;

        public static final int tv_phone2=0x7f07016f;

        public static final int tv_phone3=0x7f070065;

        public static final int tv_phoneNum=0x7f070324;

        public static final int tv_phone_address=0x7f0702e4;

        public static final int tv_phone_answer=0x7f07057a;

        public static final int tv_phone_name1=0x7f070578;

        public static final int tv_phone_num1=0x7f070579;

        public static final int tv_podelete=0x7f0703f8;

        public static final int tv_pogress=0x7f0703b6;

        public static final int tv_pop_copy=0x7f070690;

        public static final int tv_pop_det=0x7f070402;

        public static final int tv_pop_former_1=0x7f07038b;

        public static final int tv_pop_former_2=0x7f07038d;

        public static final int tv_pop_former_3=0x7f07038f;

        public static final int tv_pop_former_4=0x7f070391;

        public static final int tv_position=0x7f07062f;

        public static final int tv_preview_person=0x7f070043;

        public static final int tv_preview_person_select=0x7f070042;

        public static final int tv_preview_uplooding=0x7f070047;

        public static final int tv_pro=0x7f07059e;

        public static final int tv_pro1=0x7f07059f;

        public static final int tv_process=0x7f0703f9;

        public static final int tv_progress=0x7f07068b;

        public static final int tv_qlmc=0x7f0701bc;

        public static final int tv_readName=0x7f070495;

        public static final int tv_readtime=0x7f0703ed;

        public static final int tv_receiver=0x7f070502;

        public static final int tv_records=0x7f070178;

        public static final int tv_registerAndSend=0x7f0704bf;

        public static final int tv_registerAndcheck=0x7f0704be;

        public static final int tv_remind=0x7f07025b;

        public static final int tv_replication=0x7f0701c6;

        public static final int tv_reply_content=0x7f0704a7;

        public static final int tv_reply_content_1=0x7f0704a6;

        public static final int tv_resend=0x7f070262;

        public static final int tv_right=0x7f070639;

        public static final int tv_right_add=0x7f070153;

        public static final int tv_right_feedback=0x7f070310;

        public static final int tv_right_next=0x7f0705a9;

        public static final int tv_rocord_next=0x7f070058;

        public static final int tv_rocord_out_sound=0x7f07004a;

        public static final int tv_rocord_time=0x7f07004b;

        public static final int tv_save=0x7f070149;

        public static final int tv_save_money=0x7f070095;

        public static final int tv_saveattachment=0x7f070418;

        public static final int tv_search=0x7f070303;

        public static final int tv_search_result=0x7f070255;

        public static final int tv_searchshow=0x7f07036c;

        public static final int tv_sec=0x7f0700f3;

        public static final int tv_secret=0x7f070069;

        public static final int tv_select=0x7f070599;

        public static final int tv_selectCompanyName=0x7f07067b;

        public static final int tv_send=0x7f070179;

        public static final int tv_sendTime=0x7f0704f1;

        public static final int tv_set=0x7f07027a;

        public static final int tv_setting=0x7f0700cc;

        public static final int tv_sex=0x7f07005f;

        public static final int tv_sex_select=0x7f070060;

        public static final int tv_share=0x7f07052d;

        public static final int tv_shut=0x7f0704b9;

        public static final int tv_shut_count=0x7f0704ba;

        public static final int tv_shuxing_select_quxiao=0x7f070302;

        public static final int tv_shuxing_xuanzhe_item_address=0x7f070301;

        public static final int tv_shuxing_xuanzhe_item_company=0x7f0702ff;

        public static final int tv_shuxing_xuanzhe_item_home_phone=0x7f0702f9;

        public static final int tv_shuxing_xuanzhe_item_mail=0x7f0702fd;

        public static final int tv_shuxing_xuanzhe_item_other_phone=0x7f0702fb;

    }
    public static final class layout {
        public static final int activity_callrecords_main=0x7f030187;
        public static final int item_renyuan_xiangqing_record_list=0x7f030237;
        public static final int incall_top_pop_activity=0x7f030236;
        public static final int activity_lianxiren_xinxi_select_pop=0x7f030235;
        public static final int activity_lianxiren_xinxi_item_devider=0x7f030234;
        public static final int activity_lianxiren_xinxi_item=0x7f030233;
        public static final int activity_lianxiren_create_xinxi=0x7f030232;
        public static final int activity_adapter_jilu=0x7f030231;
        public static final int activaty_lv_bohao=0x7f030230;
        public static final int talker_apapter_right_detail=0x7f03022f;
        public static final int talker_apapter_right=0x7f03022e;
        public static final int talker_apapter_left_detail=0x7f03022d;
        public static final int talker_apapter_left=0x7f03022c;
        public static final int person_center_set_sign_activity=0x7f03022b;
        public static final int overlay=0x7f03022a;
        public static final int news_detail_share_gridview=0x7f030229;
        public static final int more_switch_units_item=0x7f030228;
        public static final int more_switch_units_activity=0x7f030227;
        public static final int more_set_activity=0x7f030226;
        public static final int mobile_activity_useful_numbers=0x7f030225;
        public static final int mobile_activity_sms_add_zjtj=0x7f030224;
        public static final int mobile_activity_number_department_adapter=0x7f030223;
        public static final int mobile_activity_number_department=0x7f030222;
        public static final int message_listview=0x7f030221;
        public static final int item_vquick=0x7f030220;
        public static final int item_more_search_hot=0x7f03021f;
        public static final int item_dial_person_information_callrecord_big=0x7f03021e;
        public static final int activity_create_people=0x7f03021d;
        public static final int activity_contacts_unit_person_detail_pop=0x7f03021c;
        public static final int activity_contacts_person_detail_pop=0x7f03021b;
        public static final int activity_contacts_person_detail_dialog=0x7f03021a;
        public static final int activity_contacts_person_add=0x7f030219;
        public static final int activity_contacts_info_2=0x7f030218;
        public static final int ac_vquick_defult=0x7f030217;
        public static final int ac_more_recommend=0x7f030216;
        public static final int ac_more_main_new1=0x7f030215;
        public static final int ac_more_main_new=0x7f030214;
        public static final int ac_meeting_helper_defult=0x7f030213;
        public static final int main_tab_item=0x7f030212;
        public static final int activity_main=0x7f030211;
        public static final int forget_getphone_activity=0x7f030210;
        public static final int welcome_pages_contacts=0x7f03020f;
        public static final int welcome_mobile=0x7f03020e;
        public static final int update_password_activity=0x7f03020d;
        public static final int update=0x7f03020c;
        public static final int select_company_adapter=0x7f03020b;
        public static final int activity_login=0x7f03020a;
    public static final int activity_message_detail=0x7f030040;
    public static final int activity_message_detail_edit=0x7f030041;
    public static final int activity_message_edit_main=0x7f030042;
    public static final int activity_message_edit_main_item=0x7f030043;
    public static final int activity_message_main=0x7f030044;
    public static final int activity_message_mms_detail_activity=0x7f030045;
    public static final int activity_message_new=0x7f030046;
    public static final int activity_message_new_gv_item=0x7f030047;
    public static final int activity_message_search=0x7f030048;
    public static final int activity_mobile_meeting_detail=0x7f030049;
    public static final int activity_mobile_meeting_detail_cancle_pop=0x7f03004a;
    public static final int activity_mobile_meeting_detail_history_pop=0x7f03004b;
    public static final int activity_mobile_meeting_detail_reserve_pop=0x7f03004c;
    public static final int activity_mobile_meeting_detail_sponsor_doing=0x7f03004d;
    public static final int activity_mobile_meeting_list=0x7f03004e;
    public static final int activity_mobile_meeting_monitoring_list=0x7f03004f;
    public static final int activity_mobile_meeting_new=0x7f030050;
    public static final int activity_modle_list=0x7f030051;
    public static final int activity_modle_main=0x7f030052;
    public static final int activity_more_feedback=0x7f030053;
    public static final int activity_more_news_list=0x7f030054;
    public static final int activity_more_news_list_item=0x7f030055;
    public static final int activity_more_news_list_item_detail=0x7f030056;
    public static final int activity_more_search_result=0x7f030057;
    public static final int activity_notice_voice_list_detail=0x7f030058;
    public static final int activity_notice_voice_monitor_detail=0x7f030059;
    public static final int activity_notice_voice_new=0x7f03005a;
    public static final int activity_notice_voice_spacetime=0x7f03005b;
    public static final int activity_notice_voice_times=0x7f03005c;
    public static final int activity_person_center_modify_headpic_pop=0x7f03005d;
    public static final int activity_person_center_new=0x7f03005e;
    public static final int activity_person_center_sex_pop=0x7f03005f;
    public static final int activity_photo=0x7f030060;
    public static final int activity_progressbar_pop=0x7f030061;
    public static final int activity_record_operation_popwindow=0x7f030062;
    public static final int activity_renyuan_xiangqing_personal=0x7f030063;
    public static final int activity_renyuan_xiangqing_personal_item=0x7f030064;
    public static final int activity_renyuan_xiangqing_personal_item_devider=0x7f030065;
    public static final int activity_renyuan_xiangqing_record_list=0x7f030066;
    public static final int activity_renyuan_xiangqing_unit=0x7f030067;
    public static final int activity_renyuan_xiangqing_unknow=0x7f030068;
    public static final int activity_search_cornet=0x7f030069;
    public static final int activity_select_company=0x7f03006a;
    public static final int activity_shuxing_select=0x7f03006b;
    public static final int activity_useful_number_search=0x7f03006c;
    public static final int activity_vquick=0x7f03006d;
    public static final int activity_vquick_header=0x7f03006e;
    public static final int activity_webview_util=0x7f03006f;
    public static final int activity_welcome_pages=0x7f030070;
    public static final int activity_xzry_contacts_manager_main=0x7f030071;
    public static final int activity_xzry_contacts_manager_renyuan=0x7f030072;
    public static final int activity_xzry_contacts_manager_renyuan_top=0x7f030073;
    public static final int activity_zqcy_contacts_renyuan_xiangqing_personal_item=0x7f030074;
    public static final int activity_zqcy_renyuan_xiangqing_personal=0x7f030075;
    public static final int activity_zqcy_renyuan_xiangqing_personal_item=0x7f030076;
    public static final int activity_zqcy_renyuan_xiangqing_personal_item_devider=0x7f030077;
    public static final int android_contact_select_unit_activity=0x7f030078;
    public static final int android_contact_xzry_item_group_manage=0x7f030079;
    public static final int android_contacts_search_department_person=0x7f03007a;
    public static final int android_contacts_search_new=0x7f03007b;
    public static final int android_contacts_select_unit_adapter=0x7f03007c;
    public static final int android_select_contacts_personal_adapter=0x7f03007d;
    public static final int android_xzry_activity_renyuan_xiangqing_unit=0x7f03007e;
    public static final int android_xzry_connect_department_item=0x7f03007f;
    public static final int android_xzry_contact_group_edit_pop=0x7f030080;
    public static final int android_xzry_contact_renyuan_xiangqing_unit=0x7f030081;
    public static final int android_xzry_contact_unit_activity=0x7f030082;
    public static final int android_xzry_contacts_group_add_activity=0x7f030083;
    public static final int android_xzry_contacts_group_edit_activity=0x7f030084;
    public static final int android_xzry_contacts_group_edit_pop=0x7f030085;
    public static final int android_xzry_contacts_group_edits_activity=0x7f030086;
    public static final int android_xzry_contacts_group_manage_activity=0x7f030087;
    public static final int android_xzry_contacts_group_manage_main_activity=0x7f030088;
    public static final int android_xzry_contacts_local_activity=0x7f030089;
    public static final int android_xzry_contacts_new_department_activity=0x7f03008a;
    public static final int android_xzry_contacts_personal_activity=0x7f03008b;
    public static final int android_xzry_contacts_personal_adapter=0x7f03008c;
    public static final int android_xzry_contacts_personal_detail_activity=0x7f03008d;
    public static final int android_xzry_contacts_pop_department=0x7f03008e;
    public static final int android_xzry_contacts_pop_slide=0x7f03008f;
    public static final int android_xzry_contacts_search_activity=0x7f030090;
    public static final int android_xzry_contacts_search_activity_new=0x7f030091;
    public static final int android_xzry_contacts_search_activity_new_1=0x7f030092;
    public static final int android_xzry_contacts_top_main_activity=0x7f030093;
    public static final int android_xzry_contacts_top_rg_activity=0x7f030094;
    public static final int android_xzry_contacts_unit_activity=0x7f030095;
    public static final int android_xzry_contacts_unit_adapter=0x7f030096;
    public static final int android_xzry_contacts_unit_choices_activity=0x7f030097;
    public static final int android_xzry_contacts_unit_manager_activity=0x7f030098;
    public static final int android_xzry_contacts_unit_manager_adapter=0x7f030099;
    public static final int android_xzry_contacts_unit_sort_activity=0x7f03009a;
    public static final int android_xzry_contacts_unit_sort_adapter=0x7f03009b;
    public static final int android_xzry_contacts_user_select_activity=0x7f03009c;
    public static final int android_xzry_dialog_search=0x7f03009d;
    public static final int android_xzry_groups_area_group=0x7f03009e;
    public static final int android_xzry_item_group_manage=0x7f03009f;
    public static final int android_xzry_item_zuzhi=0x7f0300a0;
    public static final int android_xzry_item_zuzhi_order=0x7f0300a1;
    public static final int android_xzry_loading_normal=0x7f0300a2;
    public static final int android_xzry_overlay=0x7f0300a3;
    public static final int android_xzry_pop_manage_former=0x7f0300a4;
    public static final int android_xzry_select_contact_personal_adapter=0x7f0300a5;
    public static final int android_xzry_select_contacts_groups_activity=0x7f0300a6;
    public static final int android_xzry_select_contacts_main=0x7f0300a7;
    public static final int android_xzry_select_contacts_personal_activity=0x7f0300a8;
    public static final int android_xzry_select_contacts_personal_adapter=0x7f0300a9;
    public static final int android_xzry_select_contacts_top=0x7f0300aa;
    public static final int android_xzry_select_contacts_top_rg_activity=0x7f0300ab;
    public static final int android_xzry_select_contacts_unit_activity=0x7f0300ac;
    public static final int android_xzry_select_contacts_unit_adapter=0x7f0300ad;
    public static final int android_xzry_select_groups_area_group_child=0x7f0300ae;
    public static final int android_xzry_slider_contacts_detail=0x7f0300af;
    public static final int android_xzry_slider_until_activity=0x7f0300b0;
    public static final int android_xzry_xlistview_footer=0x7f0300b1;
    public static final int android_xzry_xlistview_header=0x7f0300b2;
    public static final int apk_down=0x7f0300b3;
    public static final int app_center_activity=0x7f0300b4;
    public static final int app_center_adapter=0x7f0300b5;
    public static final int app_center_addlist_activity=0x7f0300b6;
    public static final int app_center_category_activity=0x7f0300b7;
    public static final int app_center_manage_list=0x7f0300b8;
    public static final int app_center_managelist_activity=0x7f0300b9;
    public static final int base_customprogressdialog=0x7f0300ba;
    public static final int base_slidingmenumain=0x7f0300bb;
    public static final int cbb_ann_ac_attachment_img_preview=0x7f0300bc;
    public static final int cbb_ann_ac_attachment_preview=0x7f0300bd;
    public static final int cbb_ann_ac_branch_list=0x7f0300be;
    public static final int cbb_ann_ac_comment_list=0x7f0300bf;
    public static final int cbb_ann_ac_document_look_detail=0x7f0300c0;
    public static final int cbb_ann_ac_notice_detail_area=0x7f0300c1;
    public static final int cbb_ann_ac_notice_detail_process=0x7f0300c2;
    public static final int cbb_ann_ac_notice_detail_readrecords=0x7f0300c3;
    public static final int cbb_ann_ac_notice_list=0x7f0300c4;
    public static final int cbb_ann_contacts_unit_choices_activity=0x7f0300c5;
    public static final int cbb_ann_dl_comment_send=0x7f0300c6;
    public static final int cbb_ann_dl_down_center=0x7f0300c7;
    public static final int cbb_ann_item_branch_main=0x7f0300c8;
    public static final int cbb_ann_item_comment_list=0x7f0300c9;
    public static final int cbb_ann_item_detail_attachment_adapter=0x7f0300ca;
    public static final int cbb_ann_item_list_pic_activity_adapter=0x7f0300cb;
    public static final int cbb_ann_item_newproduct_cate=0x7f0300cc;
    public static final int cbb_ann_item_notice_detail_area=0x7f0300cd;
    public static final int cbb_ann_item_notice_detail_recordlist=0x7f0300ce;
    public static final int cbb_ann_item_notice_list=0x7f0300cf;
    public static final int cbb_ann_item_xinpinhui_list=0x7f0300d0;
    public static final int cbb_ann_pager_notice_detail_recordlist=0x7f0300d1;
    public static final int cbb_ann_pop_copy=0x7f0300d2;
    public static final int cbb_ann_pop_notice_detail=0x7f0300d3;
    public static final int cbb_annd_ac_newpro_index=0x7f0300d4;
    public static final int cbb_annd_item_newproduct_cate=0x7f0300d5;
    public static final int cbb_annd_item_xinpinhui_list=0x7f0300d6;
    public static final int cbb_bs_pop_delete=0x7f0300d7;
    public static final int cbb_contact_pop_dialog_confirm=0x7f0300d8;
    public static final int cbb_daw_ac_activity_work_stream=0x7f0300d9;
    public static final int cbb_daw_ac_activity_workfolw_progress=0x7f0300da;
    public static final int cbb_daw_ac_attachment_img_preview=0x7f0300db;
    public static final int cbb_daw_ac_attachment_pop=0x7f0300dc;
    public static final int cbb_daw_ac_attachment_preview=0x7f0300dd;
    public static final int cbb_daw_ac_depart=0x7f0300de;
    public static final int cbb_daw_ac_document_manage=0x7f0300df;
    public static final int cbb_daw_ac_document_select_file_style=0x7f0300e0;
    public static final int cbb_daw_ac_document_write_tip=0x7f0300e1;
    public static final int cbb_daw_ac_myapply_create=0x7f0300e2;
    public static final int cbb_daw_ac_myapply_create_dialog=0x7f0300e3;
    public static final int cbb_daw_ac_myapply_main_list=0x7f0300e4;
    public static final int cbb_daw_ac_myapply_main_list_detail=0x7f0300e5;
    public static final int cbb_daw_ac_myapply_main_list_detail_attachment=0x7f0300e6;
    public static final int cbb_daw_ac_myapply_main_list_detail_form=0x7f0300e7;
    public static final int cbb_daw_ac_myapply_main_list_detail_history=0x7f0300e8;
    public static final int cbb_daw_ac_myapproval_main=0x7f0300e9;
    public static final int cbb_daw_ac_myapproval_main_list=0x7f0300ea;
    public static final int cbb_daw_ac_myapproval_main_list_detail_do=0x7f0300eb;
    public static final int cbb_daw_ac_myapproval_main_list_detail_do_write=0x7f0300ec;
    public static final int cbb_daw_ac_notice_item_detail_attachment_preview=0x7f0300ed;
    public static final int cbb_daw_ac_select_person=0x7f0300ee;
    public static final int cbb_daw_ac_workflow_content_detail=0x7f0300ef;
    public static final int cbb_daw_ac_workflow_form_progress=0x7f0300f0;
    public static final int cbb_daw_ac_workflow_list_menu=0x7f0300f1;
    public static final int cbb_daw_ac_workflow_list_waitme_item_wait_list=0x7f0300f2;
    public static final int cbb_daw_ac_workflow_list_waitme_item_wait_operation_approval=0x7f0300f3;
    public static final int cbb_daw_item_activity_myapply_main_list_detail_attachment=0x7f0300f4;
    public static final int cbb_daw_item_activity_myapply_main_list_detail_form=0x7f0300f5;
    public static final int cbb_daw_item_activity_myapply_main_list_detail_form_more=0x7f0300f6;
    public static final int cbb_daw_item_activity_myapply_main_list_detail_history=0x7f0300f7;
    public static final int cbb_daw_item_document_tips=0x7f0300f8;
    public static final int cbb_daw_item_myapply_main_list=0x7f0300f9;
    public static final int cbb_daw_item_new_android_xzry_connect_department=0x7f0300fa;
    public static final int cbb_daw_item_new_workflow_list_waitme_item_wait_list=0x7f0300fb;
    public static final int cbb_daw_item_notice_item_detail_attachment=0x7f0300fc;
    public static final int cbb_daw_item_select_person=0x7f0300fd;
    public static final int cbb_daw_item_shouwen=0x7f0300fe;
    public static final int cbb_daw_item_workflow_content_detail=0x7f0300ff;
    public static final int cbb_daw_item_workflow_list_atme=0x7f030100;
    public static final int cbb_daw_item_workflow_list_atme_detail_view=0x7f030101;
    public static final int cbb_daw_item_workflow_list_atme_history_adapter1=0x7f030102;
    public static final int cbb_daw_item_workflow_list_atme_menu_activity=0x7f030103;
    public static final int cbb_daw_item_workflow_list_waitme=0x7f030104;
    public static final int cbb_daw_item_workflow_radiobutton=0x7f030105;
    public static final int cbb_daw_item_workfolw_progress=0x7f030106;
    public static final int cbb_daw_pop_document_assess_operationregister=0x7f030107;
    public static final int cbb_doc_activity_document_select_file_style=0x7f030108;
    public static final int cbb_doc_document_write_tip=0x7f030109;
    public static final int cbb_doc_new_android_xzry_connect_department_item=0x7f03010a;
    public static final int cbb_doc_select_person_activity=0x7f03010b;
    public static final int cbb_doc_workflow_content_detail_item=0x7f03010c;
    public static final int cbb_downloadcenter_ac_down_center=0x7f03010d;
    public static final int cbb_downloadcenter_ac_test=0x7f03010e;
    public static final int cbb_downloadcenter_dl_submit=0x7f03010f;
    public static final int cbb_downloadcenter_item_down_center=0x7f030110;
    public static final int cbb_downloadcenter_pop_down_center=0x7f030111;
    public static final int cbb_dxt_ac_helper_detail=0x7f030112;
    public static final int cbb_dxt_ac_new=0x7f030113;
    public static final int cbb_dxt_ac_notice_sms_list=0x7f030114;
    public static final int cbb_dxt_item_ac_notice_sms_list=0x7f030115;
    public static final int cbb_dxt_item_detail_person=0x7f030116;
    public static final int cbb_dxt_pop_detail_cancled=0x7f030117;
    public static final int cbb_dxt_pop_detail_waited=0x7f030118;
    public static final int cbb_mb_ac_list=0x7f030119;
    public static final int cbb_mb_ac_main=0x7f03011a;
    public static final int cbb_mb_item_modle_rb=0x7f03011b;
    public static final int cbb_mb_item_sms_temple_list=0x7f03011c;
    public static final int cbb_meeting_activity_moble_meeting_monitor_attended_pop=0x7f03011d;
    public static final int cbb_mobile_punch_ac_sign_in=0x7f03011e;
    public static final int cbb_notice_ac__approval_detail_content=0x7f03011f;
    public static final int cbb_notice_ac__approval_detail_content_news1=0x7f030120;
    public static final int cbb_notice_ac_approval_detail=0x7f030121;
    public static final int cbb_notice_ac_approval_detail_content_news=0x7f030122;
    public static final int cbb_notice_ac_approval_detail_process=0x7f030123;
    public static final int cbb_notice_ac_approval_fw_list=0x7f030124;
    public static final int cbb_notice_ac_approval_main=0x7f030125;
    public static final int cbb_notice_ac_approval_main_list=0x7f030126;
    public static final int cbb_notice_ac_approval_opinion_pop=0x7f030127;
    public static final int cbb_notice_ac_contacts_manager_pop=0x7f030128;
    public static final int cbb_notice_ac_myapproval_main_list_detail_do=0x7f030129;
    public static final int cbb_notice_ac_myapproval_main_list_detail_do_write=0x7f03012a;
    public static final int cbb_notice_ac_news_detail_main=0x7f03012b;
    public static final int cbb_notice_ac_news_detail_main_pop=0x7f03012c;
    public static final int cbb_notice_ac_news_main_list=0x7f03012d;
    public static final int cbb_notice_ac_notice_detail_area=0x7f03012e;
    public static final int cbb_notice_ac_notice_detail_attenderornot=0x7f03012f;
    public static final int cbb_notice_ac_notice_detail_information=0x7f030130;
    public static final int cbb_notice_ac_notice_detail_main=0x7f030131;
    public static final int cbb_notice_ac_notice_detail_main_pop=0x7f030132;
    public static final int cbb_notice_ac_notice_detail_readrecords=0x7f030133;
    public static final int cbb_notice_ac_notices_main=0x7f030134;
    public static final int cbb_notice_item_approval_main_list=0x7f030135;
    public static final int cbb_notice_item_myapply_main_list=0x7f030136;
    public static final int cbb_notice_item_news_periodical=0x7f030137;
    public static final int cbb_notice_item_news_periodical_list=0x7f030138;
    public static final int cbb_notice_item_news_periodical_other=0x7f030139;
    public static final int cbb_notice_item_notice_detail_area=0x7f03013a;
    public static final int cbb_notice_item_notice_detail_attenderornot=0x7f03013b;
    public static final int cbb_notice_item_notice_main=0x7f03013c;
    public static final int cbb_notice_item_notice_main_list=0x7f03013d;
    public static final int cbb_pop_more_operation=0x7f03013e;
    public static final int cbb_punch_ac_show_locus=0x7f03013f;
    public static final int cbb_punch_ac_sign_in=0x7f030140;
    public static final int cbb_punch_item_company_select=0x7f030141;
    public static final int cbb_punch_item_main_list=0x7f030142;
    public static final int cbb_sphoto_ac_fragment_image_detail=0x7f030143;
    public static final int cbb_sphoto_ac_fragment_photofolder=0x7f030144;
    public static final int cbb_sphoto_ac_fragment_photoselect=0x7f030145;
    public static final int cbb_sphoto_ac_selectphoto=0x7f030146;
    public static final int cbb_sphoto_ac_test=0x7f030147;
    public static final int cbb_sphoto_ac_viewphoto=0x7f030148;
    public static final int cbb_sphoto_item_photofolder=0x7f030149;
    public static final int cbb_sphoto_item_selectphoto=0x7f03014a;
    public static final int cbb_sphoto_pager_image_detail=0x7f03014b;
    public static final int cbb_sphoto_pop_viewphoto=0x7f03014c;
    public static final int cbb_tzt_activity_modle_list=0x7f03014d;
    public static final int cbb_tzt_activity_modle_main=0x7f03014e;
    public static final int cbb_tzt_activity_notice_voice_list=0x7f03014f;
    public static final int cbb_tzt_item_activity_notice_voice_list=0x7f030150;
    public static final int cbb_tzt_item_modle_rb=0x7f030151;
    public static final int cbb_xrkj_item_search_db_user=0x7f030152;
    public static final int cbb_xrkj_item_select_recent_user=0x7f030153;
    public static final int cbb_xrkj_view_main=0x7f030154;
    public static final int contacts_search_activity=0x7f030155;
    public static final int contral_detail_adapter=0x7f030156;
    public static final int custom_popwindow_simple_sure=0x7f030157;
    public static final int custom_popwindow_sure_cancle=0x7f030158;
    public static final int custom_popwindow_sure_cancle2=0x7f030159;
    public static final int date_view=0x7f03015a;
    public static final int dialog_about_down=0x7f03015b;
    public static final int dialog_about_lookus=0x7f03015c;
    public static final int dialog_photo_entry=0x7f03015d;
    public static final int dialog_select_remind=0x7f03015e;
    public static final int dialog_vquick_search=0x7f03015f;
    public static final int dl_confirm=0x7f030160;
    public static final int dl_confirm_dialog=0x7f030161;
    public static final int dl_guide_scope=0x7f030162;
    public static final int dl_loading=0x7f030163;
    public static final int dl_loading2=0x7f030164;
    public static final int dl_select=0x7f030165;
    public static final int dl_select_all=0x7f030166;
    public static final int dl_select_date=0x7f030167;
    public static final int dl_select_item=0x7f030168;
    public static final int dl_select_time_android=0x7f030169;
    public static final int dl_sound_uploading=0x7f03016a;
    public static final int dl_toast=0x7f03016b;
    public static final int download_control=0x7f03016c;
    public static final int footer=0x7f03016d;
    public static final int forget_sendphone_activity=0x7f03016e;
    public static final int forget_setpassword_activity=0x7f03016f;
    public static final int gridview_item=0x7f030170;
    public static final int gv_face_item=0x7f030171;
    public static final int h5_button_pic_add=0x7f030172;
    public static final int h5webview=0x7f030173;
    public static final int im_activity_forwards_message=0x7f030174;
    public static final int im_activity_im_group_dialog_fix_name=0x7f030175;
    public static final int im_activity_im_main_pop=0x7f030176;
    public static final int im_activity_im_new=0x7f030177;
    public static final int im_activity_im_personal_dialog_detail=0x7f030178;
    public static final int im_activity_main=0x7f030179;
    public static final int im_activity_video_record=0x7f03017a;
    public static final int im_dialog=0x7f03017b;
    public static final int im_item_im_dialog_attender=0x7f03017c;
    public static final int im_item_im_dialog_point=0x7f03017d;
    public static final int im_item_im_main=0x7f03017e;
    public static final int im_position_look=0x7f03017f;
    }
    public static final class string {
        public static final int main_tab_more=0x7f080497;
        public static final int main_tab_messages=0x7f080496;
        public static final int main_tab_calls=0x7f080495;
        public static final int main_tab_apps=0x7f080494;
        public static final int main_tab_contacts=0x7f080493;
        public static final int contacts_units=0x7f080012;
        public static final int info_type=0x7f08005a;
        public static final int hwt_packetname=0x7f080492;
        public static final int getBillInfo=0x7f080491;
        public static final int find_byId=0x7f080490;
        public static final int edit_view_key=0x7f08048f;
        public static final int edit_data_key=0x7f08048e;
        public static final int data_key=0x7f080057;
        public static final int contacts_unit=0x7f080032;
        public static final int contacts_address=0x7f080015;
        public static final int close_btn=0x7f08048d;
        public static final int cbb_txzlbmc_url=0x7f08048c;
        public static final int cancle=0x7f08048b;
        public static final int appcenter_yxbd_name=0x7f08048a;
        public static final int appcenter_wjdc_name=0x7f080489;
        public static final int appcenter_wageslip_name=0x7f080488;
        public static final int appcenter_vquick_name=0x7f080487;
        public static final int appcenter_tzt_name=0x7f080486;
        public static final int appcenter_rgzj_name=0x7f080485;
        public static final int appcenter_punch_name=0x7f080484;
        public static final int appcenter_onlineclassroom_name=0x7f080483;
        public static final int appcenter_notification_name=0x7f080482;
        public static final int appcenter_myapproval_name=0x7f080481;
        public static final int appcenter_myapply_name=0x7f080480;
        public static final int appcenter_im_name=0x7f08047f;
        public static final int appcenter_hwt_name=0x7f08047e;
        public static final int appcenter_dxt_name=0x7f08047d;
        public static final int appcenter_dhhy_name=0x7f08047c;
        public static final int appcenter_cyhm_name=0x7f08047b;
        public static final int appcenter_contactmanager_name=0x7f08047a;
        public static final int appcenter_contact_name=0x7f080479;
        public static final int appcenter_add=0x7f080478;
        public static final int android_xzry_txzl_pic_url=0x7f080066;
        public static final int login=0x7f080477;
        public static final int isUserActionUploadOpen=0x7f080476;
        public static final int isLoginedNew=0x7f080475;
        public static final int initContact=0x7f08017b;
        public static final int info_not_perfect=0x7f080474;
        public static final int identifying_code=0x7f080473;
        public static final int hyzlHttpUrl=0x7f080472;
        public static final int headPictureUpload=0x7f080471;
        public static final int getphonebook=0x7f080470;
        public static final int getTemplate=0x7f08046f;
        public static final int getRedPointCount=0x7f08046e;
        public static final int getNewVersion=0x7f08046d;
        public static final int getBasicInfo=0x7f080178;
        public static final int find_myPush=0x7f08046c;
        public static final int findCompanyList=0x7f08046b;
        public static final int findBatchData=0x7f08046a;
        public static final int companyLogoView=0x7f080469;
        public static final int closing_down=0x7f080468;
        public static final int checkpwd=0x7f080467;
        public static final int checknewsurpwd=0x7f080466;
        public static final int checkCompOrderType=0x7f080465;
        public static final int arrearage=0x7f080464;
        public static final int app_name_mobile=0x7f080463;
        public static final int appLogin=0x7f080462;
        public static final int addRecommend=0x7f080461;
        public static final int addGuest=0x7f080460;
        public static final int accounting_mode_changes=0x7f08045f;
		public static final int matezoneunread=0x7f080459;
		public static final int meet_main_hcjk=0x7f0802f8;
		public static final int meet_main_wjhy=0x7f0802f9;
		public static final int meet_main_xjhy=0x7f0802f6;
		public static final int meet_main_yyhy=0x7f0802f7;
		public static final int meet_xjhy_chr=0x7f0802fb;
		public static final int meet_xjhy_hqtx=0x7f080300;
		public static final int meet_xjhy_hysj=0x7f0802fc;
		public static final int meet_xjhy_hytz=0x7f0802ff;
		public static final int meet_xjhy_title=0x7f0802fa;
		public static final int meet_xjhy_yyrq=0x7f0802fd;
		public static final int meet_xjhy_yysj=0x7f0802fe;
		public static final int meetingAddUser=0x7f080228;
		public static final int meetingPhone=0x7f080443;
		public static final int meetingService=0x7f080440;
		public static final int meeting_answer_call=0x7f080390;
		public static final int meeting_answer_call_warn=0x7f080391;
		public static final int meeting_cbb_headurl=0x7f080222;
		public static final int meeting_incall_num=0x7f080392;
		public static final int meeting_incall_num_warn=0x7f080393;
		public static final int meeting_monitor=0x7f08038a;
		public static final int meeting_moreset=0x7f08038b;
		public static final int meeting_new=0x7f080389;
		public static final int meeting_news=0x7f08038c;
		public static final int meeting_news_detail=0x7f08038d;
		public static final int meeting_opinion_input=0x7f080396;
		public static final int meeting_opinion_later=0x7f080398;
		public static final int meeting_opinion_now=0x7f080397;
		public static final int meeting_receiver_hint=0x7f080395;
		public static final int meeting_record=0x7f08038e;
		public static final int meeting_record_warn=0x7f08038f;
		public static final int meeting_remind=0x7f080394;
		public static final int message=0x7f080373;
		public static final int message_click_add=0x7f080382;
		public static final int message_del=0x7f080026;
		public static final int message_delete_check=0x7f080384;
		public static final int message_delete_msg=0x7f080385;
		public static final int message_delete_no=0x7f080388;
		public static final int message_delete_yes=0x7f080387;
		public static final int message_no_msg_delete=0x7f080386;
		public static final int message_pop_call=0x7f08037d;
		public static final int message_pop_card=0x7f080380;
		public static final int message_pop_del=0x7f08037e;
		public static final int message_pop_detail=0x7f08037f;
		public static final int message_prompt=0x7f08005b;
		public static final int message_receiver=0x7f08037b;
		public static final int message_receiver_hint=0x7f08037c;
		public static final int message_sel_all=0x7f080381;
		public static final int messages_edit=0x7f080010;
		public static final int messages_mms_detail=0x7f080379;
		public static final int messages_new=0x7f080011;
		public static final int messages_search_hint=0x7f080378;
		public static final int messages_title=0x7f080376;
		public static final int mms_theme=0x7f08037a;
		public static final int mobileFlow=0x7f080246;
		public static final int mobileRead=0x7f080248;
		public static final int mobileUnread=0x7f080249;
		public static final int mobileView=0x7f080247;
		public static final int mobile_meeting_send=0x7f08021c;
		public static final int mobile_punch_card=0x7f080166;
		public static final int mobile_punch_init=0x7f080165;
		public static final int mobile_switch_com=0x7f080359;
		public static final int mobile_switch_company=0x7f080358;
		public static final int mobile_switch_service=0x7f08035a;
		public static final int mobile_switch_title=0x7f080357;
		public static final int modle_title=0x7f080007;
		public static final int more=0x7f080375;
		public static final int more_about=0x7f080405;
		public static final int more_about_down=0x7f080407;
		public static final int more_about_update=0x7f080406;
		public static final int more_about_we=0x7f080408;
		public static final int more_call_phone=0x7f08040d;
		public static final int more_can_input=0x7f080410;
		public static final int more_change_unit=0x7f080419;
		public static final int more_do_call_phone=0x7f08042a;
		public static final int more_feedback=0x7f08040f;
		public static final int more_file_not_found=0x7f08041c;
		public static final int more_font=0x7f080411;
		public static final int more_help=0x7f080401;
		public static final int more_input_unit=0x7f080426;
		public static final int more_introduce=0x7f08040b;
		public static final int more_item_about_down_code=0x7f080409;
		public static final int more_loading=0x7f080415;
		public static final int more_man=0x7f08041e;
		public static final int more_msg_content=0x7f08040e;
		public static final int more_net_con=0x7f080416;
		public static final int more_no_oper=0x7f080424;
		public static final int more_none=0x7f080420;
		public static final int more_noset_icon=0x7f080418;
		public static final int more_not_data=0x7f080427;
		public static final int more_not_des=0x7f08042b;
		public static final int more_not_find_data=0x7f080428;
		public static final int more_not_find_unit=0x7f080429;
		public static final int more_recommend_content=0x7f080413;
		public static final int more_recommend_default_content=0x7f080412;
		public static final int more_save_user_fail=0x7f080425;
		public static final int more_send_recomment_sms=0x7f080417;
		public static final int more_settings=0x7f080402;
		public static final int more_settings_laidian=0x7f080403;
		public static final int more_settings_qudian=0x7f080404;
		public static final int more_signame_fail=0x7f080422;
		public static final int more_signame_not_null=0x7f080423;
		public static final int more_signame_succ=0x7f080421;
		public static final int more_sms_send_succ=0x7f080414;
		public static final int more_tryalign_exit=0x7f08040c;
		public static final int more_upload_fail=0x7f08041b;
		public static final int more_upload_succ=0x7f08041a;
		public static final int more_uploading=0x7f08041d;
		public static final int more_woman=0x7f08041f;
		public static final int more_ydyyt=0x7f08040a;
		public static final int moreset__txt=0x7f080302;
		public static final int moreset_seluser_txt=0x7f080303;
		public static final int moreset_title=0x7f080301;
		public static final int myapply_create=0x7f080152;
		public static final int myapply_detail_attachments=0x7f080150;
		public static final int myapply_detail_form=0x7f08014f;
		public static final int myapply_detail_history=0x7f080151;
		public static final int myapply_new=0x7f08014d;
		public static final int myapply_submit=0x7f08014e;
		public static final int myapply_title=0x7f08014c;
		public static final int myapproval_do=0x7f080156;
		public static final int myapproval_done=0x7f080155;
		public static final int myapproval_finish=0x7f080157;
		public static final int myapproval_title=0x7f080153;
		public static final int myapproval_waited=0x7f080154;
		public static final int name=0x7f080207;
		public static final int name_department=0x7f080205;
		public static final int name_department_detail=0x7f080206;
		public static final int name_detail=0x7f080208;
		public static final int new_sms=0x7f0801fa;
		public static final int newpwd=0x7f080367;
		public static final int no=0x7f08033a;
		public static final int no_punch_report=0x7f080169;
		public static final int no_sdcard_tips_text=0x7f0801d4;
		public static final int nocompanyalert=0x7f080019;
		public static final int none=0x7f080203;
		public static final int none_detail=0x7f080204;
		public static final int nopoweralert=0x7f080335;
		public static final int notice_content=0x7f080285;
		public static final int notice_content_hint=0x7f080284;
		public static final int notice_detail_rg_one=0x7f0803fe;
		public static final int notice_detail_rg_three=0x7f080400;
		public static final int notice_detail_rg_two=0x7f0803ff;
		public static final int notice_detail_title=0x7f0803fd;
		public static final int notice_more_set=0x7f080282;
		public static final int notice_new_title=0x7f080281;
		public static final int notice_receiver_hint=0x7f080283;
		public static final int notice_title=0x7f0803fc;
		public static final int notice_voice_detail_title=0x7f080289;
		public static final int notify_base_url=0x7f0800f3;
		public static final int notify_content_title=0x7f080280;
		public static final int notify_hint=0x7f0803c5;
		public static final int notify_list=0x7f0803d8;
		public static final int notify_list1=0x7f0803c4;
		public static final int notify_list_detail=0x7f0803c6;
		public static final int notify_list_detail_more=0x7f0803c7;
		public static final int notify_model=0x7f0803d9;
		public static final int notify_new=0x7f0803c3;
		public static final int notify_receiver=0x7f08027f;
		public static final int oa_gettoDealWith=0x7f080126;
		public static final int ok=0x7f080338;
		public static final int onlineExamlogin=0x7f08045e;
		public static final int operate_list=0x7f080217;
		public static final int operate_new=0x7f080218;
		public static final int operate_operate=0x7f080219;
		public static final int order_title=0x7f080399;
		public static final int ordre_null=0x7f08039b;
		public static final int pass_login=0x7f080360;
		public static final int password=0x7f08035d;
		public static final int password_confirm=0x7f0803c1;
		public static final int password_confirm_hint=0x7f0803c2;
		public static final int password_current=0x7f0803bd;
		public static final int password_current_hint=0x7f0803be;
		public static final int password_hint=0x7f08035e;
		public static final int password_input=0x7f0803fb;
		public static final int password_new=0x7f0803bf;
		public static final int password_new_hint=0x7f0803c0;
		public static final int password_newset=0x7f0803b8;
		public static final int password_you_phonenum=0x7f0803b9;
		public static final int password_you_phonenum_check=0x7f0803bb;
		public static final int password_you_phonenum_check_opinion=0x7f0803bc;
		public static final int password_you_phonenum_hint=0x7f0803ba;
		public static final int person_center_birth=0x7f0803a0;
		public static final int person_center_cancle=0x7f08001b;
		public static final int person_center_edit_sign=0x7f0803aa;
		public static final int person_center_email=0x7f0803a2;
		public static final int person_center_head_icon=0x7f08039d;
		public static final int person_center_makephoto=0x7f0803a8;
		public static final int person_center_num=0x7f08039e;
		public static final int person_center_num_unit=0x7f0803a3;
		public static final int person_center_out=0x7f0803a7;
		public static final int person_center_phone=0x7f0803a1;
		public static final int person_center_select=0x7f0803a9;
		public static final int person_center_setpassword=0x7f0803a5;
		public static final int person_center_sex=0x7f08039f;
		public static final int person_center_sign=0x7f0803a4;
		public static final int person_center_switch=0x7f0803a6;
		public static final int person_center_title=0x7f08039c;
		public static final int person_change_add=0x7f0803de;
		public static final int person_change_add_hint=0x7f0803df;
		public static final int person_change_change=0x7f0803e0;
		public static final int person_change_change_hint=0x7f0803e1;
		public static final int person_change_department=0x7f0803ec;
		public static final int person_change_department_new=0x7f0803ed;
		public static final int person_change_email=0x7f0803f2;
		public static final int person_change_leave=0x7f0803e2;
		public static final int person_change_leave_hint=0x7f0803e3;
		public static final int person_change_name=0x7f0803ea;
		public static final int person_change_name_new=0x7f0803eb;
		public static final int person_change_people=0x7f0803e9;
		public static final int person_change_phone=0x7f0803f0;
		public static final int person_change_phone_new=0x7f0803f1;
		public static final int person_change_position=0x7f0803ee;
		public static final int person_change_position_new=0x7f0803ef;
		public static final int person_change_record=0x7f0803e4;
		public static final int person_change_record_detail_title=0x7f0803f3;
		public static final int person_change_record_hint=0x7f0803e5;
		public static final int person_change_record_title=0x7f0803f4;
		public static final int person_change_submit=0x7f0803e6;
		public static final int person_change_title=0x7f0803dd;
		public static final int person_change_title1=0x7f0803e7;
		public static final int person_change_title2=0x7f0803e8;
		public static final int person_create=0x7f080043;
		public static final int person_detail_clear=0x7f080040;
		public static final int person_detail_email=0x7f080039;
		public static final int person_detail_email_personnal=0x7f08003a;
		public static final int person_detail_email_unit=0x7f08003b;
		public static final int person_detail_other=0x7f080037;
		public static final int person_detail_phone=0x7f080036;
		public static final int person_detail_phone_backup=0x7f080038;
		public static final int person_detail_read_record=0x7f08003d;
		public static final int person_detail_record=0x7f08003e;
		public static final int person_detail_save=0x7f08003f;
		public static final int person_detail_save_location=0x7f08004a;
		public static final int person_detail_select_department=0x7f080049;
		public static final int person_detail_send_ecard=0x7f08003c;
		public static final int person_detail_title=0x7f080034;
		public static final int person_detail_unit=0x7f080046;
		public static final int person_detail_unit_hint=0x7f080047;
		public static final int person_detail_unit_hint_position=0x7f080048;
		public static final int person_information_title=0x7f080035;
		public static final int person_save=0x7f080042;
		public static final int person_save_add=0x7f080045;
		public static final int person_save_local=0x7f080041;
		public static final int person_save_name_hint=0x7f080044;
		public static final int phone_num=0x7f08001a;
		public static final int phone_num_hint=0x7f08035c;
		public static final int phone_str=0x7f0802e0;
		public static final int point=0x7f08033c;
		public static final int pop_cancle=0x7f08005d;
		public static final int pop_close=0x7f08005e;
		public static final int pop_sure=0x7f08005c;
		public static final int preview=0x7f080175;
		public static final int pull_to_refresh_from_bottom_pull_label=0x7f080102;
		public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080104;
		public static final int pull_to_refresh_from_bottom_release_label=0x7f080103;
		public static final int pull_to_refresh_pull_label=0x7f08008c;
		public static final int pull_to_refresh_pull_up_label=0x7f0800ff;
		public static final int pull_to_refresh_refreshing_label=0x7f08008e;
		public static final int pull_to_refresh_refreshing_up_label=0x7f080101;
		public static final int pull_to_refresh_release_label=0x7f08008d;
		public static final int pull_to_refresh_release_up_label=0x7f080100;
		public static final int pull_to_refresh_tap_label=0x7f08008f;
		public static final int question=0x7f08045a;
		public static final int reSend=0x7f08028d;
		public static final int recommend_business=0x7f0803d3;
		public static final int recommend_business_hint=0x7f0803d4;
		public static final int recommend_client=0x7f0803d5;
		public static final int recommend_client_hint=0x7f0803d6;
		public static final int recommend_ecard=0x7f0803cf;
		public static final int recommend_ecard_hint=0x7f0803d0;
		public static final int recommend_ecard_v=0x7f0803d1;
		public static final int recommend_ecard_v_hint=0x7f0803d2;
		public static final int recommend_title=0x7f0803ce;
		public static final int record_all=0x7f080343;
		public static final int record_alls=0x7f08034c;
		public static final int record_clean=0x7f08034d;
		public static final int record_create_add=0x7f080348;
		public static final int record_create_contact=0x7f080347;
		public static final int record_create_contact_add=0x7f08034a;
		public static final int record_dialed=0x7f080346;
		public static final int record_dialog_title=0x7f08034f;
		public static final int record_family_phone=0x7f08004c;
		public static final int record_missed=0x7f080345;
		public static final int record_other_phone=0x7f08004d;
		public static final int record_read_record=0x7f080349;
		public static final int record_received=0x7f080344;
		public static final int record_select=0x7f08034e;
		public static final int record_send_message=0x7f08034b;
		public static final int record_unit_phone=0x7f08004b;
		public static final int refresh=0x7f08039a;
		public static final int regetpwd=0x7f08036b;
		public static final int save_password=0x7f080362;
		public static final int save_userinfo_fail=0x7f080370;
		public static final int sdcasd_no_size=0x7f0801e0;
		public static final int search_input=0x7f08000f;
		public static final int search_unit_detail=0x7f0803ad;
		public static final int search_unit_introducation=0x7f0803ae;
		public static final int search_unit_s=0x7f0803ac;
		public static final int search_unit_s_hint=0x7f0803af;
		public static final int search_unit_s_key=0x7f0803b0;
		public static final int search_unit_s_phone=0x7f0803b1;
		public static final int search_unit_title=0x7f0803ab;
		public static final int select_meeting_user=0x7f080220;
		public static final int select_user=0x7f0803cd;
		public static final int send=0x7f080174;
		public static final int sendForgetPassSMS=0x7f080448;
		public static final int sendHangUpSms=0x7f080065;
		public static final int setMeetingState=0x7f080229;
		public static final int shortcut_title=0x7f0803d7;
		public static final int show_locus=0x7f080167;
		public static final int sjzf_packetname=0x7f08032b;
		public static final int sjzf_url=0x7f08032a;
		public static final int sms_detail=0x7f0801fb;
		public static final int sms_helper=0x7f0801f9;
		public static final int sms_main_tzlb=0x7f0802f2;
		public static final int sms_main_tzmb=0x7f0802f3;
		public static final int sms_main_xjtz=0x7f0802f1;
		public static final int startCall=0x7f080295;
		public static final int startMeeting=0x7f080226;
		public static final int startNoticeAtOnce=0x7f08028f;
		public static final int surepwd=0x7f080368;
		public static final int tag_key=0x7f0801b0;
		public static final int tag_key1=0x7f0801b2;
		public static final int taskIsEnd=0x7f080111;
		public static final int temp_str=0x7f0802e2;
		public static final int test=0x7f08028b;
		public static final int title_activity_comment_list=0x7f08026c;
		public static final int title_activity_show_locus=0x7f08016a;
		public static final int title_detail=0x7f08021e;
		public static final int title_gxzd=0x7f0801fe;
		public static final int title_left=0x7f0802cd;
		public static final int title_left_iv=0x7f08033b;
		public static final int title_mb=0x7f0801ff;
		public static final int title_monitor=0x7f08021f;
		public static final int title_name_new=0x7f080286;
		public static final int title_new=0x7f08021a;
		public static final int title_new_sms=0x7f0801fc;
		public static final int title_operate=0x7f080288;
		public static final int title_operate_new=0x7f0801f7;
		public static final int title_operate_start=0x7f0801fd;
		public static final int title_set=0x7f08021d;
		public static final int title_shuming=0x7f080200;
		public static final int toast_name=0x7f0802e8;
		public static final int toast_phone=0x7f0802e6;
		public static final int toast_phone_less_eight=0x7f0802ea;
		public static final int toast_phone_repeat=0x7f0802e9;
		public static final int toast_to_search=0x7f0802e7;
		public static final int tv_add_person_hint=0x7f08021b;
		public static final int tv_per_name_hint=0x7f080287;
		public static final int tv_sms_add_person_hint=0x7f080201;
		public static final int tv_sms_message_hint=0x7f080202;
		public static final int txzlUrl=0x7f0802c8;
		public static final int txzl_pic_url=0x7f0802cb;
		public static final int type_file_left=0x7f0801c4;
		public static final int type_file_right=0x7f0801c5;
		public static final int type_opeation=0x7f0801b7;
		public static final int type_pic_left=0x7f0801bc;
		public static final int type_pic_right=0x7f0801bd;
		public static final int type_position_left=0x7f0801c2;
		public static final int type_position_right=0x7f0801c3;
		public static final int type_text_left=0x7f0801ba;
		public static final int type_text_right=0x7f0801bb;
		public static final int type_unknow_left=0x7f0801b8;
		public static final int type_unkonw_right=0x7f0801b9;
		public static final int type_video_left=0x7f0801c0;
		public static final int type_video_right=0x7f0801c1;
		public static final int type_voice_left=0x7f0801be;
		public static final int type_voice_right=0x7f0801bf;
		public static final int tztPhone=0x7f080444;
		public static final int tztService=0x7f080441;
		public static final int tzt_mainclassname=0x7f080325;
		public static final int tzt_packetname=0x7f080324;
		public static final int tzt_url=0x7f080323;
		public static final int umeng_example_home_btn_plus=0x7f0800c0;
		public static final int umeng_socialize_back=0x7f080093;
		public static final int umeng_socialize_cancel_btn_str=0x7f0800c3;
		public static final int umeng_socialize_comment=0x7f080091;
		public static final int umeng_socialize_comment_detail=0x7f080092;
		public static final int umeng_socialize_content_hint=0x7f0800c2;
		public static final int umeng_socialize_friends=0x7f080095;
		public static final int umeng_socialize_img_des=0x7f0800c5;
		public static final int umeng_socialize_laiwang_default_content=0x7f08008b;
		public static final int umeng_socialize_login=0x7f0800a0;
		public static final int umeng_socialize_login_qq=0x7f08009f;
		public static final int umeng_socialize_msg_hor=0x7f08009b;
		public static final int umeng_socialize_msg_min=0x7f08009a;
		public static final int umeng_socialize_msg_sec=0x7f080099;
		public static final int umeng_socialize_near_At=0x7f080094;
		public static final int umeng_socialize_network_break_alert=0x7f080090;
		public static final int umeng_socialize_send=0x7f080096;
		public static final int umeng_socialize_send_btn_str=0x7f0800c4;
		public static final int umeng_socialize_share=0x7f0800c6;
		public static final int umeng_socialize_share_content=0x7f08009e;
		public static final int umeng_socialize_text_add_custom_platform=0x7f0800bf;
		public static final int umeng_socialize_text_authorize=0x7f0800a2;
		public static final int umeng_socialize_text_choose_account=0x7f0800a1;
		public static final int umeng_socialize_text_comment_hint=0x7f0800a6;
		public static final int umeng_socialize_text_douban_key=0x7f0800bc;
		public static final int umeng_socialize_text_friend_list=0x7f0800a7;
		public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f08008a;
		public static final int umeng_socialize_text_laiwang_key=0x7f080089;
		public static final int umeng_socialize_text_loading_message=0x7f0800b6;
		public static final int umeng_socialize_text_login_fail=0x7f0800a5;
		public static final int umeng_socialize_text_qq_key=0x7f0800b9;
		public static final int umeng_socialize_text_qq_zone_key=0x7f0800ba;
		public static final int umeng_socialize_text_renren_key=0x7f0800bb;
		public static final int umeng_socialize_text_sina_key=0x7f0800b8;
		public static final int umeng_socialize_text_tencent_key=0x7f0800b7;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f0800a9;
		public static final int umeng_socialize_text_tencent_no_install=0x7f0800ac;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0800aa;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f0800ab;
		public static final int umeng_socialize_text_ucenter=0x7f0800a4;
		public static final int umeng_socialize_text_unauthorize=0x7f0800a3;
		public static final int umeng_socialize_text_visitor=0x7f0800a8;
		public static final int umeng_socialize_text_waitting=0x7f0800ad;
		public static final int umeng_socialize_text_waitting_message=0x7f0800b5;
		public static final int umeng_socialize_text_waitting_qq=0x7f0800b2;
		public static final int umeng_socialize_text_waitting_qzone=0x7f0800b3;
		public static final int umeng_socialize_text_waitting_redirect=0x7f0800b4;
		public static final int umeng_socialize_text_waitting_share=0x7f0800c1;
		public static final int umeng_socialize_text_waitting_weixin=0x7f0800ae;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0800af;
		public static final int umeng_socialize_text_waitting_yixin=0x7f0800b0;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0800b1;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f0800be;
		public static final int umeng_socialize_text_weixin_key=0x7f0800bd;
		public static final int umeng_socialize_tip_blacklist=0x7f080097;
		public static final int umeng_socialize_tip_loginfailed=0x7f080098;

		public static final int umeng_socialize_ucenter_login_title_guide = 2131230876;

		public static final int umeng_socialize_ucenter_login_title_platform = 2131230877;

		public static final int updateGroup = 2131230829;
		public static final int updateUsersInfo = 2131230826;
		public static final int updateContact = 2131231100;
		public static final int updatePass = 2131231822;
        public static final int updatePassByCheckCode = 2131231818;
        public static final int updateSign = 2131231817;
        public static final int updateUserSex = 2131231824;
		public static final int useful_num_search_hint = 2131231689;

		public static final int useful_num_title = 2131231688;
		public static final int userActionUploadUrl = 2131231434;
		public static final int userOrder = 2131230832;
		public static final int update_meeting_list_action = 2131231265;

		public static final int upgroupbroadcast = 2131230805;
		public static final int upmainreddot = 2131231430;
		public static final int upuserbroadcast = 2131230806;


        public static final int versionName = 2131231493;
        public static final int viewpager_indicator = 2131231094;
        public static final int vquick_title = 2131231706;
        public static final int vquick_title_all = 2131231708;
        public static final int vquick_title_point = 2131231707;

        public static final int video_camera_open_failed = 2131231186;
        public static final int video_camera_state_idel_tipstext = 2131231187;
        public static final int video_compress_failed = 2131231183;
        public static final int video_re_record_btn_txt = 2131231193;
        public static final int video_record_no_diskspace_stop = 2131231197;
        public static final int video_record_stop = 2131231190;
        public static final int video_recordstatus_txt_prepared = 2131231192;
        public static final int video_recordstatus_txt_recording = 2131231191;
        public static final int video_save_make_path_failed = 2131231196;
        public static final int video_save_success_toast = 2131231195;
        public static final int video_start_record_btn_txt = 2131231194;
        public static final int video_start_record_failed = 2131231189;
        public static final int view_key = 2131230809;
        public static final int voip_busy_unvideo = 2131231198;
        public static final int vedio_file_path_not_exist = 2131231201;
        public static final int vedio_play_util = 2131231202;

        public static final int wxcs_packetname = 2131231528;
        public static final int wxcs_url = 2131231527;

        public static final int welcomeVersion = 2131231813;

        public static final int xjtz_content_hint = 2131231477;
		public static final int xjtz_user_hint = 2131231476;

		public static final int xlistview_footer_hint_normal = 2131230732;
		public static final int xlistview_footer_hint_ready = 2131230733;
		public static final int xlistview_header_hint_loading = 2131230730;
		public static final int xlistview_header_hint_normal = 2131230728;
		public static final int xlistview_header_hint_ready = 2131230729;
		public static final int xlistview_header_last_time = 2131230731;

		public static final int ydzjcbbUrl = 2131231097;
		public static final int ydzjcbb_basic = 2131231098;
		public static final int ydzjurl = 2131230820;
		public static final int yes = 2131231545;

		public static final int zjcall_title_centent = 2131231453;
		public static final int zjcall_title_left = 2131231454;
		public static final int zqcy_changesuccess = 2131231797;
        public static final int zqcy_compeleteinfo = 2131231799;
        public static final int zqcy_haschange = 2131231801;
        public static final int zqcy_hasputdown = 2131231800;
        public static final int zqcy_inputnew = 2131231795;
        public static final int zqcy_inputold = 2131231796;
        public static final int zqcy_inputpass = 2131231805;
        public static final int zqcy_inputphonenum = 2131231803;
        public static final int zqcy_loading_fail = 2131231788;
        public static final int zqcy_newpasswrong = 2131231794;
        public static final int zqcy_nomoney = 2131231798;
        public static final int zqcy_numwrong = 2131231804;
        public static final int zqcy_oldpasswrong = 2131231792;
        public static final int zqcy_out = 2131231807;
        public static final int zqcy_passdifferent = 2131231791;
        public static final int zqcy_passnull = 2131231793;
        public static final int zqcy_passrepart = 2131231790;
        public static final int zqcy_passwrong = 2131231806;
        public static final int zqcy_savefail = 2131231802;
        public static final int zqcy_uppass = 2131231789;

        public static final int zsxxt_packetname = 2131231534;
        public static final int zsxxt_url = 2131231533;
        public static final int zxkc_packetname = 2131231537;
        public static final int zxkc_url = 2131231536;
    }
    public static final class style {
		public static final int  AnimationRToL= 0X7F090016;
		public static final int  AppBaseTheme= 0X7F090046;
		public static final int  AppTheme= 0X7F090047;
		public static final int  Base_AppBaseTheme= 0X7F090000;
		public static final int  Base_AppTheme= 0X7F090001;
		public static final int  Base_CustomDialog= 0X7F090002;
		public static final int  Base_CustomProgressDialog= 0X7F090003;
		public static final int  DialogAnimation= 0X7F09006D;
		public static final int  Dialog_Fullscreen= 0X7F09002A;
		public static final int  MeetDetail_Item= 0X7F09008C;
		public static final int  MeetDetail_Title= 0X7F09008E;
		public static final int  MeetDetail_Title_Text= 0X7F09008F;
		public static final int  MeetDetail_UserList_Item= 0X7F090090;
		public static final int  MeetDetail_UserList_Item_Name_Common= 0X7F09007B;
		public static final int  MeetDetail_UserList_Item_Phone_Common= 0X7F090091;
		public static final int  MyDialog= 0X7F090094;
		public static final int  MyMeet_ListItem_Item= 0X7F090084;
		public static final int  MyMeet_ListItem_Item_MeetAlert= 0X7F090089;
		public static final int  MyMeet_ListItem_Item_People_Content= 0X7F090082;
		public static final int  MyMeet_ListItem_Item_People_Count= 0X7F090088;
		public static final int  MyMeet_ListItem_Title_Content_Yuyue= 0X7F090086;
		public static final int  MyMeet_ListItem_Title_Left_Seq= 0X7F090085;
		public static final int  MyMeet_ListItem_Title_Right_CancelBtn= 0X7F090087;
		public static final int  MyMeet_ListItem_UnBegin= 0X7F090083;
		public static final int  MyTheme_NoTitleBar_CustomBackground= 0X7F090074;
		public static final int  Notitle_Fullscreen= 0X7F090038;
		public static final int  PullFinishTheme= 0X7F090017;
		public static final int  Sys_FontSize_Memo= 0X7F09007D;
		public static final int  Sys_FontSize_Number= 0X7F09007C;
		public static final int  Sys_TextFont= 0X7F09008A;
		public static final int  Sys_TextFont_Middle= 0X7F09008D;
		public static final int  Theme_UMDefault= 0X7F090042;
		public static final int  Theme_UMDialog= 0X7F090041;
		public static final int  Transparent= 0X7F090078;
		public static final int  add_dialog= 0X7F090077;
		public static final int  android_base_title_btn_left= 0X7F090004;
		public static final int  android_base_title_btn_right= 0X7F090005;
		public static final int  android_contact_title_text= 0X7F09005C;
		public static final int  android_xzry_Dialog_Fullscreen= 0X7F090006;
		public static final int  android_xzry_basestyle_title_left_iv= 0X7F090031;
		public static final int  android_xzry_basestyle_title_left_ll= 0X7F090030;
		public static final int  android_xzry_basestyle_title_right_tv= 0X7F090032;
		public static final int  android_xzry_detail_top_rg= 0X7F09002B;
		public static final int  android_xzry_pop_menu_sigle= 0X7F090033;
		public static final int  android_xzry_title_btn_left= 0X7F090023;
		public static final int  android_xzry_title_btn_right= 0X7F090024;
		public static final int  android_xzry_title_left_iv= 0X7F090027;
		public static final int  android_xzry_title_left_ll= 0X7F090026;
		public static final int  android_xzry_title_left_tv= 0X7F090028;
		public static final int  android_xzry_title_right_tv= 0X7F090029;
		public static final int  android_xzry_title_text= 0X7F090025;
		public static final int  anim_select_time_dialog= 0X7F09005F;
		public static final int  base_Dialog_Fullscreen= 0X7F090007;
		public static final int  basestyle_title_left_iv= 0X7F09000B;
		public static final int  basestyle_title_left_ll= 0X7F09000A;
		public static final int  basestyle_title_left_tv= 0X7F09000C;
		public static final int  basestyle_title_menu= 0X7F090010;
		public static final int  basestyle_title_right_add= 0X7F09000E;
		public static final int  basestyle_title_right_search= 0X7F09000F;
		public static final int  basestyle_title_right_tv= 0X7F09000D;
		public static final int  bg_btn_blue= 0X7F09001C;
		public static final int  bg_btn_red= 0X7F09001B;
		public static final int  bg_btn_white = 0X7F09001A;
		public static final int  bg_bto_btn= 0X7F090019;
		public static final int  bottom_button_text= 0X7F090062;
		public static final int  btn_left= 0X7F090080;
		public static final int  button_text= 0X7F090060;
		public static final int  cbb_ann_title_btn_left= 0X7F090071;
		public static final int  cbb_ann_title_btn_right= 0X7F090073;
		public static final int  cbb_ann_title_left_iv= 0X7F09006E;
		public static final int  cbb_ann_title_left_ll= 0X7F090070;
		public static final int  cbb_ann_title_left_tv= 0X7F09006F;
		public static final int  cbb_ann_title_text= 0X7F090072;
		public static final int  cbb_doc_AnimationActivity= 0X7F090059;
		public static final int  cbb_doc_AppBaseTheme= 0X7F090052;
		public static final int  cbb_doc_AppTheme= 0X7F090053;
		public static final int  cbb_doc_rg_rb= 0X7F090056;
		public static final int  cbb_doc_title= 0X7F090058;
		public static final int  cbb_doc_title_btn_left= 0X7F090054;
		public static final int  cbb_doc_title_btn_right= 0X7F090057;
		public static final int  cbb_doc_title_text= 0X7F090055;
		public static final int  cbb_downloadcenter_basestyle_title_left_iv= 0X7F09004A;
		public static final int  cbb_downloadcenter_basestyle_title_left_ll= 0X7F090049;
		public static final int  cbb_downloadcenter_basestyle_title_left_tv= 0X7F09004B;
		public static final int  cbb_downloadcenter_basestyle_title_right_tv= 0X7F09004C;
		public static final int  cbb_downloadcenter_bg_bto_btn= 0X7F09004F;
		public static final int  cbb_downloadcenter_dialog_fullscreen= 0X7F09004D;
		public static final int  cbb_downloadcenter_dialog_style= 0X7F09004E;
		public static final int  cbb_downloadcenter_title_text= 0X7F090050;
		public static final int  cbb_downloadcenter_v_line= 0X7F090051;
		public static final int  cbb_workflow_myapply= 0X7F09005A;
		public static final int  cbb_workflow_myapply_btn= 0X7F09005B;
		public static final int  dialog_style = 0X7F090008;
		public static final int  dialog_style_transparent = 0X7F090009;
		public static final int  dial_num_style= 0X7F090097;
		public static final int  dialogWindowAnim = 0X7F090014;
		public static final int  dialog_fullscreen= 0X7F090012;
		public static final int  dialog_fullscreen2= 0X7F090013;
		
		public static final int  grey_theme= 0X7F090018;
		public static final int  dialog_uplooding = 0X7F090079;
		public static final int  h5_title_left_tv = 0X7F09005D;
		public static final int  h5_title_right_tv = 0X7F09005E;
		public static final int  hy_txt_title = 0X7F09008B;
		public static final int  im_title_btn_left = 0X7F090063;
		public static final int  im_title_btn_right = 0X7F090064;
		public static final int  im_title_left_iv = 0X7F090066;
		public static final int  im_title_left_ll = 0X7F090065;
		public static final int  im_title_left_tv = 0X7F090067;
		public static final int  im_title_right_iv = 0X7F09006B;
		public static final int  im_title_right_ll = 0X7F09006A;
		public static final int  im_title_right_tv = 0X7F090069;
		public static final int  im_title_text = 0X7F090068;
		public static final int  lan_DialogWindowAnim= 0X7F090035;
		public static final int  line_view= 0X7F090021;
		public static final int  listview_defult= 0X7F090022;
		public static final int  loading_theme= 0X7F09009A;
		public static final int  loading_translucent_theme = 0X7F090099;
		public static final int  main_tab_bottom = 0X7F090075;
		public static final int  mobile_zjtj_content_content = 0X7F090093;
		public static final int  mobile_zjtj_content_title= 0X7F090092;
		public static final int  myDialog= 0X7F09006C;
		public static final int  mystyle= 0X7F090098;
		public static final int  notitleDialog= 0X7F090037;
		public static final int  pop_menu_sigle= 0X7F09001F;
		public static final int  pop_text_item = 0X7F090048;
		public static final int  popupWindowAnim= 0X7F090015;
		public static final int  progressBarHorizontal_color= 0X7F09007E;
		public static final int  rg_rb = 0X7F090076;
		public static final int  rg_rb_app_time= 0X7F09001E;
		public static final int  rg_rb_top= 0X7F09001D;
		public static final int  scrshot_dlg_style= 0X7F090034;
		public static final int  set_head_pic= 0X7F090096;
		public static final int  sms_list_item_middle= 0X7F090081;
		public static final int  snapshotDialogWindowAnim= 0X7F090036;
		public static final int  title_bar_title_text= 0X7F090061;
		public static final int  title_btn_left= 0X7F09007F;
		public static final int  title_btn_right= 0X7F09007A;
		public static final int  title_left_iv= 0X7F09002D;
		public static final int  title_left_ll= 0X7F09002C;
		public static final int  title_left_tv= 0X7F09002E;
		public static final int  title_left_tv_sigle = 0X7F090095;
		public static final int  title_right_tv = 0X7F09002F;
		public static final int  title_text = 0X7F090011;
		public static final int  umeng_socialize_action_bar_item_im= 0X7F09003A;
		public static final int  umeng_socialize_action_bar_item_tv= 0X7F09003B;
		public static final int  umeng_socialize_action_bar_itemlayout= 0X7F090039;
		public static final int  umeng_socialize_dialog_anim_fade= 0X7F09003F;
		public static final int  umeng_socialize_dialog_animations= 0X7F09003E;
		public static final int  umeng_socialize_divider= 0X7F090043;
		public static final int  umeng_socialize_edit_padding= 0X7F090045;
		public static final int  umeng_socialize_list_item= 0X7F090044;
		public static final int  umeng_socialize_popup_dialog= 0X7F09003D;
		public static final int  umeng_socialize_popup_dialog_anim= 0X7F09003C;
		public static final int  umeng_socialize_shareboard_animation= 0X7F090040;
		public static final int  v_view= 0X7F090020;
		
    }
    public static final class styleable {
		/**
		 * Attributes for FlowLayout_LayoutParams.
		 */
		public static final int[] FlowLayout_LayoutParams = {
                2130772032,
				2130772033,
                    2130772034,
				2130772039,
				2130772040,
                    2130772041,
				2130772047,
                2130772048,
				2130772049,
        };
		/**
		 * This indicates that this child view should be drawn on a new line.
		 */
		public static final int FlowLayout_LayoutParams_Dxt_layout_newLine_Dxt = 0;
		/**
		 * Defines how much horizontal space should exist to the left of this
		 * child view.
		 */
		public static final int FlowLayout_LayoutParams_Dxt_layout_horizontalSpacing_Dxt = 1;
		/**
		 * Defines how much vertical space should exist above this child view.
		 */
		public static final int FlowLayout_LayoutParams_Dxt_layout_verticalSpacing_Dxt = 2;

		public static final int FlowLayout_verticalSpacing = 9;
		public static final int FlowLayout_horizontalSpacing = 8;
		public static final int FlowLayout_orientation = 10;
		public static final int FlowLayout_debugDraw = 11;

		public static final int FlowLayout_Dxt_debugDraw_Dxt = 3;
		public static final int FlowLayout_Dxt_horizontalSpacing_Dxt = 0;
		public static final int FlowLayout_Dxt_orientation_Dxt = 2;
		public static final int FlowLayout_Dxt_verticalSpacing_Dxt = 1;
		public static final int FlowLayout_LayoutParams_cbb_layout_horizontalSpacing = 4;
		public static final int FlowLayout_LayoutParams_cbb_layout_newLine = 3;
		public static final int FlowLayout_LayoutParams_cbb_layout_verticalSpacing = 5;
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 7;
		public static final int FlowLayout_LayoutParams_layout_newLine = 6;
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 8;
		public static final int FlowLayout_LayoutParams_meeting_cbb_layout_horizontalSpacing = 1;
		public static final int FlowLayout_LayoutParams_meeting_cbb_layout_newLine = 0;
		public static final int FlowLayout_LayoutParams_meeting_cbb_layout_verticalSpacing = 2;
		public static final int FlowLayout_cbb_debugDraw = 7;
		public static final int FlowLayout_cbb_horizontalSpacing = 4;
		public static final int FlowLayout_cbb_orientation = 6;
		public static final int FlowLayout_cbb_verticalSpacing = 5;
		public static final int FlowLayout_meeting_cbb_debugDraw = 3;
		public static final int FlowLayout_meeting_cbb_horizontalSpacing = 0;
		public static final int FlowLayout_meeting_cbb_orientation = 2;
		public static final int FlowLayout_meeting_cbb_verticalSpacing = 1;
		public static final int GifView_gifsrc = 0;
		public static final int H5WebView_h5LeftButtonBackground = 4;
		public static final int H5WebView_h5ShowLeftButton = 1;
		public static final int H5WebView_h5ShowTitle = 2;
		public static final int H5WebView_h5ShowTitleBar = 0;
		public static final int H5WebView_h5TitleBarBackground = 3;
		public static final int H5WebView_h5TitleText = 5;
		public static final int H5WebView_h5TitleTextColor = 6;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int SelectUser_addIcon = 0;
		public static final int SelectUser_hint = 4;
		public static final int SelectUser_inputAble = 3;
		public static final int SelectUser_openSearch = 2;
		public static final int SelectUser_showRecent = 1;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SubsamplingScaleImageView_assetName = 1;
		public static final int SubsamplingScaleImageView_panEnabled = 2;
		public static final int SubsamplingScaleImageView_src = 0;
		public static final int SubsamplingScaleImageView_tileBackgroundColor = 4;
		public static final int SubsamplingScaleImageView_zoomEnabled = 3;
		public static final int TouchButton_isChecked = 0;
		public static final int cbb_xrkj_FlowLayout_LayoutParams_cbb_xrkj_layout_horizontalSpacing = 1;
		public static final int cbb_xrkj_FlowLayout_LayoutParams_cbb_xrkj_layout_newLine = 0;
		public static final int cbb_xrkj_FlowLayout_LayoutParams_cbb_xrkj_layout_verticalSpacing = 2;
		public static final int cbb_xrkj_FlowLayout_cbb_xrkj_debugDraw = 3;
		public static final int cbb_xrkj_FlowLayout_cbb_xrkj_horizontalSpacing = 0;
		public static final int cbb_xrkj_FlowLayout_cbb_xrkj_orientation = 2;
		public static final int cbb_xrkj_FlowLayout_cbb_xrkj_verticalSpacing = 1;
		public static final int[] FlowLayout = {2130772028, 2130772029, 2130772030, 2130772031, 2130772035, 2130772036,
				2130772037, 2130772038, 2130772043, 2130772044, 2130772045, 2130772046};
		public static final int[] FlowLayout_Dxt = {2130772021, 2130772022, 2130772023, 2130772024};
		public static final int[] FlowLayout_LayoutParams_Dxt = {2130772025, 2130772026, 2130772027};
		public static final int[] GifView = {2130772042};
		public static final int[] H5WebView = {2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
				2130772008};
		public static final int[] PullToRefresh = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
				2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
				2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
		public static final int[] SelectUser = {2130772016, 2130772017, 2130772018, 2130772019, 2130772020};
		public static final int[] SlidingMenu = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
				2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
		public static final int[] SubsamplingScaleImageView = {2130772050, 2130772051, 2130772052, 2130772053,
				2130772054};
		public static final int[] TouchButton = {2130771982};
		public static final int[] cbb_xrkj_FlowLayout = {2130772009, 2130772010, 2130772011, 2130772012};
		public static final int[] cbb_xrkj_FlowLayout_LayoutParams = {2130772013, 2130772014, 2130772015};
    }
}
