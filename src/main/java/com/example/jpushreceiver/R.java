package com.example.jpushreceiver;

public final class R {
    public static final class anim {
        public static final int android_xzry_anim=0x7f040001;
        public static final int base_progress_round=0x7f040005;
        public static final int dialog_loading_progress_anim2=0x7f04000c;
    }
    public static final class attr {
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int behindOffset=0x7f010003;
        public static final int behindWidth=0x7f010004;
        public static final int behindScrollScale=0x7f010005;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
    }
    public static final class color {
        public static final int android_xzry_public_depart_color=0x7f060035;
        public static final int android_xzry_search_bg_color=0x7f060000;
        public static final int android_xzry_title_btn_click_color=0x7f060028;
        public static final int android_xzry_top_rg_color=0x7f060034;
        public static final int android_xzry_user_build_depart_color=0x7f060036;
        public static final int base_end_color_default=0x7f060006;
        public static final int base_end_color_pressed=0x7f060004;
        public static final int base_start_color_default=0x7f060005;
        public static final int base_start_color_pressed=0x7f060003;
        public static final int bg_color=0x7f060024;
        public static final int bg_color_f0=0x7f06002c;
        public static final int bg_color_f8=0x7f06002b;
        public static final int bg_color_list=0x7f060025;
        public static final int bule_bg_theme=0x7f060037;
        public static final int call_log_list_click=0x7f060013;
        public static final int color_black=0x7f06000d;
        public static final int common_hint=0x7f060002;
        public static final int connect_department_item_bg=0x7f060001;
        public static final int detail_title_color=0x7f06002d;
        public static final int detail_title_line_color=0x7f06002e;
        public static final int div_color_deep=0x7f060026;
        public static final int div_color_light=0x7f060027;
        public static final int divier_color=0x7f060009;
        public static final int incall_bg=0x7f060016;
        public static final int item_rl_bg_color=0x7f06000b;
        public static final int key_word=0x7f06000e;
        public static final int location_bg=0x7f060017;
        public static final int meeting_rb_text_blue=0x7f060033;
        public static final int person_select_bto_color=0x7f060032;
        public static final int phone_meeting_code=0x7f06002f;
        public static final int phone_meeting_time=0x7f060030;
        public static final int popuwindow_click=0x7f060014;
        public static final int popuwindow_close=0x7f060015;
        public static final int search_bg_color=0x7f06000c;
        public static final int text_color_black=0x7f060019;
        public static final int text_color_blue_06c=0x7f060020;
        public static final int text_color_blue_358=0x7f06001f;
        public static final int text_color_default=0x7f060007;
        public static final int text_color_gray_3=0x7f06001e;
        public static final int text_color_gray_5=0x7f06001d;
        public static final int text_color_gray_8=0x7f06001b;
        public static final int text_color_gray_ad=0x7f06001a;
        public static final int text_color_gray_b1=0x7f06002a;
        public static final int text_color_gray_c1=0x7f060031;
        public static final int text_color_gray_d=0x7f06001c;
        public static final int text_color_gray_d7=0x7f060029;
        public static final int text_color_green=0x7f060021;
        public static final int text_color_orange=0x7f060023;
        public static final int text_color_pressed=0x7f060008;
        public static final int text_color_red=0x7f060022;
        public static final int text_color_white=0x7f060018;
        public static final int title_text_color=0x7f06000a;
        public static final int txt_color_missed=0x7f060012;
        public static final int txt_color_subject1=0x7f06000f;
        public static final int txt_color_subject2=0x7f060010;
        public static final int txt_color_subject3=0x7f060011;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0021;
        public static final int activity_vertical_margin=0x7f0a0022;
        public static final int largetext=0x7f0a0001;
        public static final int midtext=0x7f0a0002;
        public static final int smalltext=0x7f0a0003;
        public static final int title=0x7f0a0000;
        public static final int title21=0x7f0a0004;
    }
    public static final class drawable {
        public static final int android_base_btn_left_selector=0x7f020003;
        public static final int android_base_btn_right_selector=0x7f020004;
        public static final int android_xzry_dialog_bg=0x7f020061;
        public static final int android_xzry_dialog_cancle=0x7f020062;
        public static final int android_xzry_dialog_cancle_selector=0x7f020063;
        public static final int android_xzry_head_btn_back_selector=0x7f02006a;
        public static final int android_xzry_head_btn_bg_selector=0x7f02006c;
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
        public static final int base_btn_left=0x7f020100;
        public static final int base_btn_left_click=0x7f020101;
        public static final int base_btn_right=0x7f020102;
        public static final int base_btn_right_click=0x7f020103;
        public static final int base_dialog_bg=0x7f020105;
        public static final int base_head_btn_back=0x7f020106;
        public static final int base_head_btn_back_click=0x7f020107;
        public static final int base_head_btn_bg=0x7f020108;
        public static final int base_head_btn_bg_click=0x7f020109;
        public static final int base_head_icon_man=0x7f02010a;
        public static final int base_ic_launcher=0x7f02010c;
        public static final int base_jg_hbg1=0x7f02010d;
        public static final int base_loading_background=0x7f02010e;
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
        public static final int ic_launcher=0x7f0202cd;
        public static final int ic_toast_bg=0x7f020309;
        public static final int loading_1=0x7f02047e;
        public static final int loading_10=0x7f02047f;
        public static final int loading_11=0x7f020480;
        public static final int loading_12=0x7f020481;
        public static final int loading_2=0x7f020482;
        public static final int loading_3=0x7f020483;
        public static final int loading_4=0x7f020484;
        public static final int loading_5=0x7f020485;
        public static final int loading_6=0x7f020486;
        public static final int loading_7=0x7f020487;
        public static final int loading_8=0x7f020488;
        public static final int loading_9=0x7f020489;
        public static final int loading_anim=0x7f02048a;
        public static final int logo_loading=0x7f02048f;
        public static final int new_loading_1=0x7f020496;
        public static final int new_loading_10=0x7f020497;
        public static final int new_loading_11=0x7f020498;
        public static final int new_loading_12=0x7f020499;
        public static final int new_loading_2=0x7f02049a;
        public static final int new_loading_3=0x7f02049b;
        public static final int new_loading_4=0x7f02049c;
        public static final int new_loading_5=0x7f02049d;
        public static final int new_loading_6=0x7f02049e;
        public static final int new_loading_7=0x7f02049f;
        public static final int new_loading_8=0x7f0204a0;
        public static final int new_loading_9=0x7f0204a1;
    }
    public static final class id {
        public static final int action_settings=0x7f070741;
        public static final int basePopOneButtonTrueId=0x7f07057b;
        public static final int basePopTowButtonCancleId=0x7f07057d;
        public static final int basePopTowButtonTrueId=0x7f07057e;
        public static final int base_selected_view=0x7f070000;
        public static final int dialog_view=0x7f070387;
        public static final int fullscreen=0x7f07000e;
        public static final int id_tv_loadingmsg=0x7f0703b0;
        public static final int img=0x7f070388;
        public static final int iv_anmi=0x7f07011f;
        public static final int left=0x7f07000c;
        public static final int ll_close=0x7f07038a;
        public static final int ll_view=0x7f07057c;
        public static final int loadingImageView=0x7f07013e;
        public static final int logo_loading=0x7f07013d;
        public static final int margin=0x7f07000f;
        public static final int pop_layout=0x7f070155;
        public static final int progressBar1=0x7f070590;
        public static final int right=0x7f07000d;
        public static final int slidingmenumain=0x7f0703b1;
        public static final int tipTextView=0x7f070389;
        public static final int tv_msg=0x7f070403;
        public static final int tv_text=0x7f0702d6;
        public static final int tv_title=0x7f07003b;
    }
    public static final class layout {
        public static final int activity123_main=0x7f03001b;
        public static final int android_xzry_loading_normal=0x7f0300a2;
        public static final int base_customprogressdialog=0x7f0300ba;
        public static final int base_slidingmenumain=0x7f0300bb;
        public static final int custom_popwindow_simple_sure=0x7f030157;
        public static final int custom_popwindow_sure_cancle=0x7f030158;
        public static final int custom_popwindow_sure_cancle2=0x7f030159;
        public static final int dl_loading=0x7f030163;
        public static final int dl_loading2=0x7f030164;
    }
    public static final class menu {
        public static final int main=0x7f0c0004;
    }
    public static final class string {
        public static final int action_settings=0x7f080164;
        public static final int app_name=0x7f080006;
        public static final int base_app_name=0x7f080000;
        public static final int base_contacts_unit_person=0x7f080001;
        public static final int base_message_prompt=0x7f080002;
        public static final int base_pop_cancle=0x7f080004;
        public static final int base_pop_close=0x7f080005;
        public static final int base_pop_sure=0x7f080003;
        public static final int hello_world=0x7f080173;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090046;
        public static final int AppTheme=0x7f090047;
        public static final int Base_AppBaseTheme=0x7f090000;
        public static final int Base_AppTheme=0x7f090001;
        public static final int Base_CustomDialog=0x7f090002;
        public static final int Base_CustomProgressDialog=0x7f090003;
        public static final int android_base_title_btn_left=0x7f090004;
        public static final int android_base_title_btn_right=0x7f090005;
        public static final int android_xzry_Dialog_Fullscreen=0x7f090006;
        public static final int base_Dialog_Fullscreen=0x7f090007;
        public static final int dialog_style=0x7f090008;
        public static final int dialog_style_transparent=0x7f090009;
    }
    public static final class styleable {
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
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
    };
}
