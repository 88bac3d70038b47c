package com.pellaro.questionnaire;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class anim {
		/**
		 * 通讯录Loading动画
		 */
		public static final int android_contact_loading_anim=0x7f040000;
		/**
		 * 选择人员界面在出动画
		 */
		public static final int android_xzry_anim=0x7f040001;
		public static final int anim_select_time_dialog_in=0x7f040003;
		public static final int anim_select_time_dialog_out=0x7f040004;
		public static final int base_progress_round=0x7f040005;
		/**
		 * 进入动画
		 */
		public static final int dialog_enter_anim=0x7f040007;
		/**
		 * 快速进入
		 */
		public static final int dialog_enter_anim_quick=0x7f040008;
		/**
		 * 出去动画
		 */
		public static final int dialog_exit_anim=0x7f04000a;
		/**
		 * 快速退出
		 */
		public static final int dialog_exit_anim_quick=0x7f04000b;
		public static final int dialog_loading_progress_anim2=0x7f04000c;
		/**
		 * 透明度
		 */
		public static final int h5_alpha=0x7f04000d;
		/**
		 * 标题从上到下出现
		 */
		public static final int h5_slide_in_from_top=0x7f04000e;
		public static final int h5_slide_out_to_top=0x7f04000f;
		public static final int localphoto_alpha=0x7f040017;
		public static final int localphoto_null_anim=0x7f040018;
		public static final int null_anim=0x7f040019;
		public static final int pop_enter_anim=0x7f04001a;
		public static final int pop_exit_anim=0x7f04001b;
		public static final int push_finish_in=0x7f04001d;
		public static final int push_finish_out=0x7f04001e;
		/**
		 * 从左边划入
		 */
		public static final int push_left_in=0x7f04001f;
		public static final int push_left_out=0x7f040020;
		public static final int push_right_in=0x7f040021;
		/**
		 * 从右边划出
		 */
		public static final int push_right_out=0x7f040022;
		public static final int push_start_in=0x7f040023;
		public static final int push_start_out=0x7f040024;
	}
	public static final class array {
		public static final int percent=0x7f0b0000;
	}
	public static final class attr {
		public static final int behindOffset=0x7f010003;
		public static final int behindScrollScale=0x7f010005;
		public static final int behindWidth=0x7f010004;
		/**
		 * This attribute is an integer value from 0.0-1.0, with 0.0 being 0%
		 * opacity of the fade, and 1.0 being 100% opacity
		 */
		public static final int fadeDegree=0x7f01000b;
		/**
		 * This attribute indicates whether or not to fade the content view in
		 * relation to how far the menu is open
		 */
		public static final int fadeEnabled=0x7f01000a;
		public static final int h5LeftButtonBackground=0x7f010026;
		public static final int h5ShowLeftButton=0x7f010023;
		public static final int h5ShowTitle=0x7f010024;
		public static final int h5ShowTitleBar=0x7f010022;
		public static final int h5TitleBarBackground=0x7f010025;
		public static final int h5TitleText=0x7f010027;
		public static final int h5TitleTextColor=0x7f010028;
		public static final int isChecked=0x7f01000e;
		public static final int mode=0x7f010000;
		/**
		 * This attribute must be a reference to a Drawable resource. It is drawn
		 * when the user slides from the Behind view to the Content view
		 */
		public static final int selectorDrawable=0x7f01000d;
		/**
		 * This attribute indicates whether or not to enable the selector Drawable
		 */
		public static final int selectorEnabled=0x7f01000c;
		public static final int shadowDrawable=0x7f010008;
		public static final int shadowWidth=0x7f010009;
		public static final int touchModeAbove=0x7f010006;
		public static final int touchModeBehind=0x7f010007;
		public static final int viewAbove=0x7f010001;
		public static final int viewBehind=0x7f010002;
	}
	public static final class color {
		public static final int android_contact__select_people=0x7f06010a;
		public static final int android_contact_text_color_black=0x7f060109;
		public static final int android_contact_text_color_gray_c1=0x7f060108;
		public static final int android_contact_text_color_white=0x7f060107;
		public static final int android_xzry_bg_color=0x7f060070;
		public static final int android_xzry_public_depart_color=0x7f060035;
		public static final int android_xzry_search_bg_color=0x7f060000;
		public static final int android_xzry_title_btn_click_color=0x7f060028;
		public static final int android_xzry_top_rg_color=0x7f060034;
		public static final int android_xzry_user_build_depart_color=0x7f060036;
		public static final int app_rb_select=0x7f060042;
		public static final int base_end_color_default=0x7f060006;
		public static final int base_end_color_pressed=0x7f060004;
		public static final int base_start_color_default=0x7f060005;
		public static final int base_start_color_pressed=0x7f060003;
		public static final int bg_color=0x7f060024;
		public static final int bg_color_f0=0x7f06002c;
		public static final int bg_color_f8=0x7f06002b;
		public static final int bg_color_f8_new=0x7f06003c;
		public static final int bg_color_grey=0x7f060044;
		public static final int bg_color_list=0x7f060025;
		public static final int bg_color_top_green=0x7f060049;
		public static final int bg_color_white=0x7f060045;
		public static final int black=0x7f0600eb;
		public static final int black_divider=0x7f060043;
		public static final int black_light=0x7f060102;
		public static final int blue=0x7f060103;
		public static final int blue_bg=0x7f06004d;
		public static final int bule_bg_theme=0x7f060037;
		public static final int call_log_list_click=0x7f060013;
		public static final int cbb_downloadcenter_bg_color_f8=0x7f060092;
		public static final int cbb_downloadcenter_bg_color_ff=0x7f060099;
		public static final int cbb_downloadcenter_click_color_all=0x7f060098;
		public static final int cbb_downloadcenter_dialog_bg_color=0x7f060097;
		public static final int cbb_downloadcenter_text_color_gray_5=0x7f060093;
		public static final int cbb_downloadcenter_text_color_gray_8=0x7f060095;
		public static final int cbb_downloadcenter_text_color_white=0x7f060094;
		public static final int cbb_downloadcenter_title_bg=0x7f060091;
		public static final int cbb_downloadcenter_title_btn_click_color=0x7f060096;
		public static final int click_color_all=0x7f060041;
		public static final int color_black=0x7f06000d;
		public static final int color_greyefefef=0x7f06007e;
		public static final int color_title_text_click_selector=0x7f0601a5;
		public static final int common_bg=0x7f0600fd;
		public static final int common_hint=0x7f060002;
		public static final int common_text=0x7f0600fe;
		public static final int connect_department_item_bg=0x7f060001;
		public static final int detail_title_color=0x7f06002d;
		public static final int detail_title_line_color=0x7f06002e;
		public static final int dialog_bg_color=0x7f06003f;
		public static final int div_color_deep=0x7f060026;
		public static final int div_color_light=0x7f060027;
		public static final int divier_color=0x7f060009;
		public static final int gold=0x7f060101;
		public static final int gray=0x7f0600f8;
		public static final int green_forlist=0x7f060105;
		public static final int incall_bg=0x7f060016;
		public static final int item_rl_bg_color=0x7f06000b;
		public static final int key_word=0x7f06000e;
		public static final int light_black=0x7f0600fb;
		public static final int light_gray=0x7f0600fc;
		public static final int light_gray_1=0x7f0600ff;
		public static final int light_gray_2=0x7f060100;
		public static final int line_color_c1=0x7f060040;
		public static final int list_click_bg_d9=0x7f06003d;
		public static final int location_bg=0x7f060017;
		public static final int meeting_rb_text_blue=0x7f060033;
		public static final int menu_click_color=0x7f060106;
		public static final int person_select_bto_color=0x7f060032;
		public static final int phone_meeting_code=0x7f06002f;
		public static final int phone_meeting_time=0x7f060030;
		public static final int popuwindow_click=0x7f060014;
		public static final int popuwindow_close=0x7f060015;
		public static final int red=0x7f0600ee;
		public static final int red_1=0x7f060104;
		public static final int rg_text_clcik_color=0x7f06004b;
		public static final int rg_text_color_33_blue_selector=0x7f0601af;
		public static final int rg_text_color_selector=0x7f0601b0;
		public static final int search_bg_color=0x7f06000c;
		public static final int text_app_rb_selector=0x7f0601b1;
		public static final int text_color_black=0x7f060019;
		public static final int text_color_black_new=0x7f060038;
		public static final int text_color_blue_06c=0x7f060020;
		public static final int text_color_blue_358=0x7f06001f;
		public static final int text_color_blue_new=0x7f060047;
		public static final int text_color_default=0x7f060007;
		public static final int text_color_gray_3=0x7f06001e;
		public static final int text_color_gray_5=0x7f06001d;
		public static final int text_color_gray_8=0x7f06001b;
		public static final int text_color_gray_ad=0x7f06001a;
		public static final int text_color_gray_b1=0x7f06002a;
		public static final int text_color_gray_c1=0x7f060031;
		public static final int text_color_gray_c3=0x7f060039;
		public static final int text_color_gray_d=0x7f06001c;
		public static final int text_color_gray_d7=0x7f060029;
		public static final int text_color_gray_f8=0x7f06003a;
		public static final int text_color_green=0x7f060021;
		public static final int text_color_green_status=0x7f06003e;
		public static final int text_color_grey_3_enable_selector=0x7f0601b3;
		public static final int text_color_light_grey=0x7f060048;
		public static final int text_color_orange=0x7f060023;
		public static final int text_color_pressed=0x7f060008;
		public static final int text_color_rea1=0x7f06003b;
		public static final int text_color_red=0x7f060022;
		public static final int text_color_selector_3=0x7f0601b4;
		public static final int text_color_selector_5=0x7f0601b5;
		public static final int text_color_selector_5_black=0x7f0601b6;
		public static final int text_color_selector_8=0x7f0601b7;
		public static final int text_color_selector_ad=0x7f0601b8;
		public static final int text_color_selector_black=0x7f0601ba;
		public static final int text_color_selector_blue=0x7f0601bb;
		public static final int text_color_selector_c1=0x7f0601bc;
		public static final int text_color_selector_d7=0x7f0601bd;
		public static final int text_color_selector_green=0x7f0601be;
		public static final int text_color_selector_orange=0x7f0601bf;
		public static final int text_color_selector_red=0x7f0601c0;
		public static final int text_color_white=0x7f060018;
		public static final int text_color_white_enable_selector=0x7f0601c3;
		public static final int textcolor_selector=0x7f0601c4;
		public static final int title_bg=0x7f06004c;
		public static final int title_btn_click_color=0x7f06004a;
		public static final int title_text_color=0x7f06000a;
		public static final int transparent=0x7f060046;
		public static final int txt_color_missed=0x7f060012;
		public static final int txt_color_subject1=0x7f06000f;
		public static final int txt_color_subject2=0x7f060010;
		public static final int txt_color_subject3=0x7f060011;
		public static final int white=0x7f0600ea;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f0a0021;
		/**
		 * 间距
		 */
		public static final int activity_margin=0x7f0a0011;
		public static final int activity_vertical_margin=0x7f0a0022;
		/**
		 * 按钮控件的高度
		 */
		public static final int btn_height=0x7f0a0017;
		/**
		 * 小的按钮高度
		 */
		public static final int btn_height_small=0x7f0a0018;
		public static final int cbb_downloadcenter_largetext=0x7f0a002c;
		public static final int cbb_downloadcenter_midtext=0x7f0a002d;
		/**
		 * *小字体
		 */
		public static final int cbb_downloadcenter_smalltext=0x7f0a0030;
		/**
		 * *标题字体
		 */
		public static final int cbb_downloadcenter_titletext=0x7f0a002f;
		/**
		 * *标题旁边操作按钮字体
		 */
		public static final int cbb_downloadcenter_titletextoperate=0x7f0a002e;
		public static final int dialog_content_height=0x7f0a001a;
		/**
		 * 弹出框间距
		 */
		public static final int dialog_padding=0x7f0a0019;
		public static final int divider_height=0x7f0a000f;
		public static final int divider_height_high=0x7f0a0010;
		public static final int largetext=0x7f0a0001;
		public static final int line_ex=0x7f0a0005;
		public static final int line_space_defult=0x7f0a001e;
		public static final int list_double_space=0x7f0a0014;
		/**
		 * 两个一组的中的临界值
		 */
		public static final int list_height_double=0x7f0a0013;
		/**
		 * 列表控件的高度(普通列表标准高度)
		 */
		public static final int list_height_single=0x7f0a0012;
		/**
		 * 列表图标的宽度（两个一组员工头像）
		 */
		public static final int list_pic_size_double=0x7f0a0015;
		public static final int menu_textsize=0x7f0a0008;
		public static final int midtext=0x7f0a0002;
		public static final int no_date_padding_bottom=0x7f0a001d;
		public static final int scroll_bar_height=0x7f0a0020;
		public static final int setting_text_margin=0x7f0a001c;
		public static final int slidingmenu_offset=0x7f0a000c;
		public static final int smalltext=0x7f0a0003;
		public static final int smalltext_12=0x7f0a000b;
		/**
		 * Switch_Button的大小
		 */
		public static final int switch_button_height=0x7f0a000e;
		public static final int switch_button_width=0x7f0a000d;
		public static final int tab_height=0x7f0a0016;
		public static final int text_ex=0x7f0a0006;
		public static final int title=0x7f0a0000;
		public static final int title21=0x7f0a0004;
		public static final int title_back_width=0x7f0a001b;
		public static final int title_high=0x7f0a0007;
		public static final int title_large_text=0x7f0a001f;
		public static final int titletext=0x7f0a0009;
		public static final int titletextoperate=0x7f0a000a;
	}
	public static final class drawable {
		/**
		 * 左侧菜单列表线
		 */
		public static final int android_android_line_d=0x7f020002;
		public static final int android_base_btn_left_selector=0x7f020003;
		public static final int android_base_btn_right_selector=0x7f020004;
		/**
		 * 最左边背景图片
		 */
		public static final int android_contact_bg_slidingmenu=0x7f020005;
		public static final int android_contact_circle_bto=0x7f020006;
		/**
		 * 性别为男头像
		 */
		public static final int android_contact_head_icon_man=0x7f020007;
		/**
		 * 性别为女头像
		 */
		public static final int android_contact_head_icon_woman=0x7f020008;
		/**
		 * 搜索图标
		 */
		public static final int android_contact_ic_search_grey=0x7f020009;
		/**
		 * 设置按钮
		 */
		public static final int android_contact_icon_contacts_manage_group_set=0x7f02000a;
		public static final int android_contact_information_bg=0x7f02000b;
		/**
		 * 左侧菜单背景
		 */
		public static final int android_contact_left_menu=0x7f02000c;
		public static final int android_contact_line_d=0x7f02000d;
		public static final int android_contact_line_s=0x7f02000e;
		/**
		 * 多选
		 */
		public static final int android_contact_multiple_choice_checked=0x7f02000f;
		/**
		 * 非多选
		 */
		public static final int android_contact_multiple_choice_normal=0x7f020010;
		public static final int android_contact_rg_rb_select_record=0x7f020011;
		public static final int android_contact_rg_rb_selector_record=0x7f020012;
		public static final int android_contact_select_person_selector=0x7f020013;
		/**
		 * 左侧功能列表点击效果
		 */
		public static final int android_contact_slidingmenu_item_bg_selector=0x7f020014;
		/**
		 * 多选框按钮被选中选中值
		 */
		public static final int android_contacts__person_selected_selector=0x7f020015;
		public static final int android_contacts_groupmanage_click_sekector=0x7f020016;
		/**
		 * 向下箭头图标
		 */
		public static final int android_xzry_arrow_down_white=0x7f020025;
		/**
		 * 向右箭头图标
		 */
		public static final int android_xzry_arrow_right_white=0x7f020029;
		public static final int android_xzry_contact_icon_im_grey=0x7f02004c;
		public static final int android_xzry_contact_icon_im_normal=0x7f02004d;
		public static final int android_xzry_contact_icon_mail_new=0x7f02004e;
		public static final int android_xzry_contact_icon_message=0x7f02004f;
		public static final int android_xzry_contact_multiple_choice_normal=0x7f020050;
		public static final int android_xzry_contact_pop_bg=0x7f020051;
		public static final int android_xzry_contact_sawtooth=0x7f020052;
		public static final int android_xzry_contacts_person_selected_selector=0x7f02005d;
		public static final int android_xzry_contacts_selector=0x7f02005e;
		public static final int android_xzry_dialog_bg=0x7f020061;
		public static final int android_xzry_dialog_cancle=0x7f020062;
		public static final int android_xzry_dialog_cancle_selector=0x7f020063;
		public static final int android_xzry_head_btn_back_selector=0x7f02006a;
		public static final int android_xzry_head_btn_bg_selector=0x7f02006c;
		public static final int android_xzry_head_btn_click_selector=0x7f02006d;
		public static final int android_xzry_ic_contacts_select_person=0x7f02006f;
		/**
		 * loading
		 */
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
		/**
		 * 单位灰色
		 */
		public static final int android_xzry_unit_icon=0x7f0200c9;
		public static final int android_xzry_unit_icon_open=0x7f0200cb;
		/**
		 * 审批用
		 */
		public static final int approval_corner_bot_bg=0x7f0200ef;
		public static final int approval_corner_bot_bg_click=0x7f0200f0;
		public static final int approval_corner_bto=0x7f0200f1;
		public static final int approval_corner_center=0x7f0200f2;
		public static final int approval_corner_center_bg=0x7f0200f3;
		public static final int approval_corner_center_bg_click=0x7f0200f4;
		public static final int approval_corner_top=0x7f0200f5;
		public static final int approval_corner_top_bg=0x7f0200f6;
		public static final int approval_corner_top_bg_click=0x7f0200f7;
		/**
		 * 标题左侧功能按钮（图标）（常态）
		 */
		public static final int base_btn_left=0x7f020100;
		/**
		 * 标题左侧功能按钮（图标）（点击状态）
		 */
		public static final int base_btn_left_click=0x7f020101;
		/**
		 * 【标题右侧功能按钮（图标）】（弹出功能菜单(+新建功能)）（常态/使用状态）
		 */
		public static final int base_btn_right=0x7f020102;
		/**
		 * 标题右侧功能按钮（图标）（点击状态）
		 */
		public static final int base_btn_right_click=0x7f020103;
		/**
		 * 弹出框背景切图
		 */
		public static final int base_dialog_bg=0x7f020105;
		/**
		 * 标题左侧功能按钮（返回按钮）（常态）
		 */
		public static final int base_head_btn_back=0x7f020106;
		/**
		 * 标题左侧功能按钮（返回按钮）（点击状态）
		 */
		public static final int base_head_btn_back_click=0x7f020107;
		/**
		 * 【标题右侧功能按钮】（弹出功能菜单(+新建按钮)）（常态/使用状态）
		 */
		public static final int base_head_btn_bg=0x7f020108;
		/**
		 * 标题右侧功能按钮（点击状态、点击时的标题：背景）
		 */
		public static final int base_head_btn_bg_click=0x7f020109;
		public static final int base_head_icon_man=0x7f02010a;
		public static final int base_ic_launcher=0x7f02010c;
		public static final int base_jg_hbg1=0x7f02010d;
		/**
		 * 通讯录Loading背景
		 */
		public static final int base_loading_background=0x7f02010e;
		/**
		 * 多选框按钮被点击选中值
		 */
		public static final int base_person_selected_click=0x7f020110;
		/**
		 * 多选框按钮选中值（常态）
		 */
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
		/**
		 * 网页背景
		 */
		public static final int base_web_bg=0x7f02011b;
		/**
		 * APP底部图标（左）
		 */
		public static final int bg_app_rb_left_selector=0x7f02011c;
		/**
		 * APP底部图标（右）
		 */
		public static final int bg_app_rb_right_selector=0x7f02011d;
		/**
		 * 附件字体点击
		 */
		public static final int bg_attchment_click_color_selector=0x7f020120;
		/**
		 * 未选择用户添加图标按钮
		 */
		public static final int bg_btn_add_person_selector=0x7f020121;
		/**
		 * APP发送按钮（按钮（点击时））
		 */
		public static final int bg_btn_app_send_click=0x7f020122;
		public static final int bg_btn_app_send_normal=0x7f020123;
		public static final int bg_btn_app_send_selector=0x7f020124;
		/**
		 * APP发送按钮（按钮）
		 */
		public static final int bg_btn_app_send_unenable=0x7f020125;
		public static final int bg_btn_blue=0x7f020126;
		/**
		 * 按钮蓝色（点击时）
		 */
		public static final int bg_btn_blue_click=0x7f020127;
		/**
		 * 按钮（按钮）（点击状态下的颜色）
		 */
		public static final int bg_btn_blue_selector=0x7f020128;
		/**
		 * 按钮（取消按钮）
		 */
		public static final int bg_btn_cancle_selector=0x7f020129;
		public static final int bg_btn_choices_selector=0x7f02012a;
		/**
		 * 按钮红色（点击时）
		 */
		public static final int bg_btn_red_click=0x7f02012b;
		/**
		 * 按钮（按钮）红色按钮（常态）
		 */
		public static final int bg_btn_red_normal=0x7f02012c;
		/**
		 * 按钮（按钮）（点击状态下的颜色）
		 */
		public static final int bg_btn_red_selector=0x7f02012d;
		/**
		 * 用户未输入任何信息发送按钮
		 */
		public static final int bg_btn_red_unenable=0x7f02012e;
		/**
		 * 问卷上下箭头
		 */
		public static final int bg_btn_surver_selector=0x7f020132;
		/**
		 * 通讯录标题按钮（与搜索、设置并列）
		 */
		public static final int bg_btn_title_add_selector=0x7f020133;
		public static final int bg_btn_title_arrow_selector=0x7f020134;
		public static final int bg_btn_title_search_selector=0x7f020135;
		/**
		 * 通讯录标题
		 */
		public static final int bg_btn_title_selector=0x7f020136;
		/**
		 * 按钮未选中颜色
		 */
		public static final int bg_btn_white=0x7f020137;
		public static final int bg_btn_white_click=0x7f020138;
		public static final int bg_btn_white_selector=0x7f020139;
		public static final int bg_btn_white_unenable=0x7f02013a;
		public static final int bg_bto_btn=0x7f02013b;
		public static final int bg_click_color_selector=0x7f02013f;
		/**
		 * 菜单弹出选择（操作按钮）
		 */
		public static final int bg_click_color_selector_operate=0x7f020141;
		/**
		 * 员工详细信息页按钮背景色
		 */
		public static final int bg_click_color_selector_white=0x7f020142;
		public static final int bg_dialog=0x7f020144;
		public static final int bg_dialog_btn_selector=0x7f020145;
		public static final int bg_edit_focus_change_selector=0x7f020146;
		public static final int bg_im_input_edittext=0x7f020151;
		public static final int bg_im_input_edittext_grey=0x7f020152;
		public static final int bg_new_time=0x7f020157;
		/**
		 * 期刊详情页表格背景色
		 */
		public static final int bg_news_periodical_other_selector=0x7f020158;
		/**
		 * 菜单弹出边框（通用）（点击列表或文本时颜色）
		 */
		public static final int bg_operate_pop=0x7f02015a;
		public static final int bg_pop_dialog_operate=0x7f02015b;
		/**
		 * 日程标题左侧功能按钮（常态/使用状态、返回按钮）
		 */
		public static final int bg_rb_left_normal=0x7f020160;
		/**
		 * 日程标题左侧功能按钮（点击状态、返回按钮）
		 */
		public static final int bg_rb_left_select=0x7f020161;
		public static final int bg_rb_right_normal=0x7f020162;
		public static final int bg_rb_right_select=0x7f020163;
		/**
		 * SwitchButton背景色（蓝色）
		 */
		public static final int bg_switchbutton_blue=0x7f020168;
		/**
		 * SwitchButton背景色（灰色）
		 */
		public static final int bg_switchbutton_gray=0x7f020169;
		public static final int bg_switchbutton_toggle=0x7f02016a;
		public static final int bg_title_menu_click_selector=0x7f02016b;
		public static final int btn_log_message=0x7f020174;
		public static final int cbb_downloadcenter_bg_btn_title_selector=0x7f0201e9;
		public static final int cbb_downloadcenter_bg_bto_btn=0x7f0201ea;
		public static final int cbb_downloadcenter_bg_click_color_selector=0x7f0201eb;
		public static final int cbb_downloadcenter_bg_click_color_selector_operate=0x7f0201ec;
		public static final int cbb_downloadcenter_bg_click_color_selector_white=0x7f0201ed;
		public static final int cbb_downloadcenter_bg_dialog=0x7f0201ee;
		public static final int cbb_downloadcenter_bg_dialog_btn_selector=0x7f0201ef;
		/**
		 * 下载列表进度条
		 */
		public static final int cbb_downloadcenter_down_progress_style=0x7f0201f0;
		public static final int cbb_downloadcenter_ic_launcher=0x7f0201f1;
		/**
		 * 返回按钮
		 */
		public static final int cbb_downloadcenter_icon_arrow_left=0x7f0201f2;
		/**
		 * doc类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_doc=0x7f0201f3;
		/**
		 * gif类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_gif=0x7f0201f4;
		/**
		 * jpg类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_jpg=0x7f0201f5;
		/**
		 * pdf类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_pdf=0x7f0201f6;
		/**
		 * png类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_png=0x7f0201f7;
		/**
		 * ppt类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_ppt=0x7f0201f8;
		/**
		 * psd类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_psd=0x7f0201f9;
		/**
		 * rar类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_rar=0x7f0201fa;
		/**
		 * txt类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_txt=0x7f0201fb;
		/**
		 * 未知类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_unknow=0x7f0201fc;
		/**
		 * xls类型附件图标
		 */
		public static final int cbb_downloadcenter_icon_attachment_xls=0x7f0201fd;
		/**
		 * noData图标
		 */
		public static final int cbb_downloadcenter_icon_no_data=0x7f0201fe;
		public static final int cbb_downloadcenter_icon_three_point=0x7f0201ff;
		public static final int common_defalt_bg=0x7f020224;
		public static final int contacts_bg_dial_callrecord_more_click_selector=0x7f020226;
		public static final int contacts_icon_im_grey=0x7f020228;
		/**
		 * 邮件
		 */
		public static final int contacts_icon_mail_new=0x7f020229;
		public static final int contacts_icon_message=0x7f02022a;
		public static final int contacts_information_bg=0x7f02022b;
		public static final int contacts_sawtooth=0x7f02022c;
		public static final int gou_normal=0x7f02027f;
		/**
		 * gou选中
		 */
		public static final int gou_selected=0x7f020280;
		public static final int h5_left_btn=0x7f020284;
		public static final int h5_right_btn=0x7f020285;
		public static final int h5_webview_loading_anim=0x7f020286;
		/**
		 * +
		 */
		public static final int ic_add=0x7f02028e;
		public static final int ic_add_click=0x7f02028f;
		public static final int ic_arrow_right=0x7f020292;
		public static final int ic_contacts_dial_callrecord_more=0x7f02029f;
		public static final int ic_contacts_dial_callrecord_more_click=0x7f0202a0;
		public static final int ic_contacts_search_blue=0x7f0202a1;
		public static final int ic_contacts_search_call=0x7f0202a2;
		/**
		 * 搜索联系人，选择部门
		 */
		public static final int ic_contacts_search_department=0x7f0202a3;
		/**
		 * 搜索联系人，选择联系人
		 */
		public static final int ic_contacts_search_name=0x7f0202a4;
		/**
		 * 通讯录选人底部选中项背景
		 */
		public static final int ic_item_select_bg=0x7f0202cc;
		public static final int ic_launcher=0x7f0202cd;
		public static final int ic_menu=0x7f0202d3;
		public static final int ic_menu_click=0x7f0202d4;
		public static final int ic_no_data=0x7f0202e4;
		public static final int ic_nodata_curve=0x7f0202e5;
		public static final int ic_punch_clock_left=0x7f0202ee;
		public static final int ic_punch_clock_right=0x7f0202ef;
		/**
		 * 选中
		 */
		public static final int ic_punch_clock_select=0x7f0202f1;
		/**
		 * 对号有点击效果
		 */
		public static final int ic_punch_clock_select_ball=0x7f0202f2;
		public static final int ic_save_money=0x7f0202f4;
		public static final int ic_toast_bg=0x7f020309;
		public static final int ic_wifi=0x7f020319;
		public static final int icon_add_person_click=0x7f02031d;
		public static final int icon_add_person_normal=0x7f02031e;
		/**
		 * 公文速度图标
		 */
		public static final int icon_app_gxzd=0x7f02031f;
		/**
		 * 公文模板图标
		 */
		public static final int icon_app_mb=0x7f020320;
		/**
		 * 公文数名
		 */
		public static final int icon_app_shuming=0x7f020321;
		public static final int icon_arrow_left=0x7f020325;
		public static final int icon_arrow_left_click=0x7f020327;
		/**
		 * doc类型附件图标
		 */
		public static final int icon_attachment_doc=0x7f020328;
		/**
		 * gif类型附件图标
		 */
		public static final int icon_attachment_gif=0x7f020329;
		/**
		 * jpg类型附件图标
		 */
		public static final int icon_attachment_jpg=0x7f02032a;
		/**
		 * pdf类型附件图标
		 */
		public static final int icon_attachment_pdf=0x7f02032e;
		/**
		 * png类型附件图标
		 */
		public static final int icon_attachment_png=0x7f02032f;
		/**
		 * ppt类型附件图标
		 */
		public static final int icon_attachment_ppt=0x7f020330;
		/**
		 * psd类型附件图标
		 */
		public static final int icon_attachment_psd=0x7f020331;
		/**
		 * rar类型附件图标
		 */
		public static final int icon_attachment_rar=0x7f020332;
		/**
		 * txt类型附件图标
		 */
		public static final int icon_attachment_txt=0x7f020333;
		/**
		 * 未知类型附件图标
		 */
		public static final int icon_attachment_unknow=0x7f020334;
		/**
		 * xls类型附件图标
		 */
		public static final int icon_attachment_xls=0x7f020335;
		public static final int icon_blue_arrow_down=0x7f020337;
		public static final int icon_blue_arrow_up=0x7f020338;
		public static final int icon_btn_close=0x7f02033a;
		public static final int icon_btn_open=0x7f02033b;
		/**
		 * 取消（差）
		 */
		public static final int icon_cancle_click=0x7f02033f;
		/**
		 * 取消（差）
		 */
		public static final int icon_cancle_normal=0x7f020340;
		public static final int icon_group_manage_bg=0x7f020351;
		public static final int icon_group_manage_bg_click=0x7f020352;
		/**
		 * 男头像
		 */
		public static final int icon_head_man=0x7f020355;
		/**
		 * 女头像
		 */
		public static final int icon_head_woman=0x7f020356;
		/**
		 * 通用列表右侧（图标）（点击时）
		 */
		public static final int icon_list_click=0x7f02038e;
		/**
		 * 通用列表右侧（图标）（常态）
		 */
		public static final int icon_list_normal=0x7f02038f;
		public static final int icon_list_selector=0x7f020390;
		/**
		 * 聊天窗口bottom信息（表情）（常态）
		 */
		public static final int icon_log_message=0x7f020392;
		/**
		 * 聊天窗口bottom信息（表情）（常态）
		 */
		public static final int icon_log_message_false=0x7f020393;
		/**
		 * 聊天窗口bottom信息（表情）（常态）
		 */
		public static final int icon_log_message_true=0x7f020394;
		/**
		 * 底部菜单（点击时）
		 */
		public static final int icon_menu_click=0x7f02039e;
		/**
		 * 底部菜单（常态）
		 */
		public static final int icon_menu_normal=0x7f02039f;
		public static final int icon_menu_selector=0x7f0203a0;
		public static final int icon_modle_nav_left=0x7f0203ac;
		public static final int icon_modle_nav_right=0x7f0203ad;
		public static final int icon_news_normal=0x7f0203b8;
		public static final int icon_no=0x7f0203b9;
		/**
		 * 复制
		 */
		public static final int icon_pop_copy=0x7f0203c1;
		/**
		 * 删除
		 */
		public static final int icon_pop_detele=0x7f0203c2;
		/**
		 * 下载（常态/使用状态、目前是展开状态，可以收起）
		 */
		public static final int icon_rem_down=0x7f0203c9;
		/**
		 * 收起（常态/使用状态、目前是收起状态，可以展开）（点击状态、按钮箭头为向下）
		 */
		public static final int icon_rem_up=0x7f0203ca;
		public static final int icon_search=0x7f0203cd;
		/**
		 * 取消（差）
		 */
		public static final int icon_search_clean=0x7f0203ce;
		public static final int icon_search_click=0x7f0203cf;
		/**
		 * 未读邮件文本右侧小红点
		 */
		public static final int icon_unread_red_circle=0x7f0203dd;
		public static final int icon_unread_red_circle_big=0x7f0203de;
		public static final int icon_xlistview_arrow_up=0x7f0203df;
		public static final int icon_yes=0x7f0203e0;
		/**
		 * 期刊详情页表格背景色
		 */
		public static final int item_news_periodical_other_bg=0x7f020474;
		public static final int item_news_periodical_other_bg_click=0x7f020475;
		/**
		 * 弹出框列表点击颜色
		 */
		public static final int list_click_color=0x7f02047c;
		/**
		 * 图标Loading
		 */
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
		/**
		 * 通讯录loading
		 */
		public static final int logo_loading=0x7f02048f;
		public static final int menu_click_selector=0x7f020490;
		public static final int multiple_choice_checked=0x7f020494;
		public static final int multiple_choice_normal=0x7f020495;
		/**
		 * 图标Loading
		 */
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
		public static final int nothing=0x7f0204a4;
		/**
		 * 电话通知模板图片
		 */
		public static final int notify_call_pic=0x7f0204ab;
		/**
		 * 通知通知模板部门图片
		 */
		public static final int notify_department_pic=0x7f0204ac;
		/**
		 * 邮件通知模板图片
		 */
		public static final int notify_email_pic=0x7f0204ad;
		/**
		 * 通知通知模板姓名图片
		 */
		public static final int notify_name_pic=0x7f0204ae;
		/**
		 * 通知通知模板联系电话图片
		 */
		public static final int notify_phone_pic=0x7f0204af;
		/**
		 * 通知通知模板职位图片
		 */
		public static final int notify_position_pic=0x7f0204b0;
		/**
		 * 通知通知模板验证码图片
		 */
		public static final int notify_vcode_pic=0x7f0204b1;
		public static final int pop_copy_click=0x7f0204b8;
		/**
		 * 弹出菜单背景
		 */
		public static final int pop_menu_bg=0x7f0204b9;
		/**
		 * 删除列表进度条
		 */
		public static final int progress_style_delet=0x7f0204bb;
		public static final int progressbar_style=0x7f0204bc;
		public static final int round_selector_checked=0x7f0204d1;
		public static final int round_selector_normal=0x7f0204d2;
		public static final int save_money_bg_shape=0x7f0204d3;
		public static final int save_money_bg_shape_theme=0x7f0204d4;
		public static final int send_btn_click=0x7f0204d8;
		public static final int send_btn_normal=0x7f0204d9;
		public static final int send_btn_selector=0x7f0204da;
		public static final int survey_noselect=0x7f0204eb;
		public static final int survey_select=0x7f0204ec;
		/**
		 * 返回按钮（箭头）
		 */
		public static final int title_arrow=0x7f0204ee;
		public static final int wheel_bg=0x7f02056b;
		public static final int wheel_val=0x7f02056c;
		/**
		 * 下拉箭头
		 */
		public static final int xlistview_arrow=0x7f02056d;
	}
	public static final class id {
		public static final int action_settings=0x7f070741;
		public static final int alpha_phone=0x7f070323;
		public static final int basePopOneButtonTrueId=0x7f07057b;
		public static final int basePopTowButtonCancleId=0x7f07057d;
		public static final int basePopTowButtonTrueId=0x7f07057e;
		public static final int base_selected_view=0x7f070000;
		public static final int body=0x7f070551;
		public static final int btn_add=0x7f070349;
		public static final int btn_back=0x7f070026;
		public static final int btn_callRecodes=0x7f070186;
		public static final int btn_cancel=0x7f070072;
		public static final int btn_confirm=0x7f0700b4;
		public static final int btn_confirm_more=0x7f0700b5;
		public static final int btn_contact=0x7f07065a;
		public static final int btn_delete=0x7f07019f;
		public static final int btn_edit=0x7f0700c2;
		public static final int btn_edit_message_delete=0x7f070234;
		public static final int btn_edit_message_main=0x7f070235;
		public static final int btn_loading=0x7f0700bd;
		public static final int btn_loading2=0x7f0700be;
		public static final int btn_loading3=0x7f0700bf;
		public static final int btn_opertae=0x7f070347;
		public static final int btn_opreate=0x7f0700bc;
		public static final int btn_search=0x7f070307;
		public static final int btn_select=0x7f0700b6;
		public static final int btn_select2=0x7f0700b7;
		public static final int btn_select3=0x7f0700b8;
		public static final int btn_select_all=0x7f070393;
		public static final int btn_selectdate=0x7f0700c1;
		public static final int btn_selecttime=0x7f0700c0;
		public static final int btn_send_secard=0x7f070187;
		public static final int btn_single_button=0x7f0700c3;
		public static final int btn_sure=0x7f070165;
		public static final int btn_test=0x7f070659;
		public static final int btn_toast1=0x7f0700b9;
		public static final int btn_toast2=0x7f0700ba;
		public static final int btn_toast3=0x7f0700bb;
		public static final int btn_units=0x7f07015a;
		public static final int btnback=0x7f070553;
		public static final int btnright=0x7f070554;
		public static final int buttom=0x7f07000b;
		public static final int buttomView=0x7f070006;
		public static final int button1=0x7f0700f7;
		public static final int button10=0x7f070102;
		public static final int button11=0x7f070103;
		public static final int button2=0x7f0700f8;
		public static final int button3=0x7f0700f9;
		public static final int button4=0x7f0700fa;
		public static final int button4_1=0x7f0700fb;
		public static final int button4_2=0x7f0700fc;
		public static final int button5=0x7f0700fd;
		public static final int button6=0x7f0700fe;
		public static final int button7=0x7f0700ff;
		public static final int button8=0x7f070100;
		public static final int button9=0x7f070101;
		public static final int button_cancle=0x7f070158;
		public static final int button_ok=0x7f0704ea;
		public static final int cb_connect_department_select=0x7f07033b;
		public static final int cb_flg=0x7f070322;
		public static final int cb_select=0x7f070381;
		public static final int changeFolder=0x7f070007;
		public static final int check=0x7f070559;
		public static final int dataTime=0x7f07055f;
		public static final int datepicker=0x7f07059b;
		public static final int dialog_view=0x7f070387;
		public static final int download1=0x7f0704e6;
		public static final int download2=0x7f0704e7;
		public static final int download3=0x7f0704e8;
		public static final int downloadCenter=0x7f0704e9;
		public static final int et_searchshow=0x7f070244;
		public static final int et_trueSearch=0x7f070075;
		public static final int et_word=0x7f07014a;
		public static final int fileImg=0x7f0704ec;
		public static final int fileName=0x7f0704ee;
		public static final int floderListView=0x7f070009;
		public static final int fullscreen=0x7f07000e;
		public static final int gridview=0x7f070002;
		public static final int gv_date=0x7f070582;
		public static final int h5LoadingImg=0x7f0705c3;
		public static final int h5LoadingView=0x7f0705c2;
		/**
		 * H5WebView
		 */
		public static final int h5Webview=0x7f07073c;
		public static final int h5_leftButton=0x7f0705bf;
		public static final int h5_rightButton=0x7f0705bd;
		public static final int h5_title=0x7f0705c0;
		public static final int h5_titlebar=0x7f0705be;
		public static final int h5_webview=0x7f0705c1;
		public static final int hsv=0x7f070282;
		public static final int id_tv_loadingmsg=0x7f0703b0;
		public static final int image=0x7f07054e;
		public static final int imageView=0x7f070561;
		public static final int imc=0x7f07058e;
		public static final int imc_2=0x7f07058f;
		public static final int img=0x7f070388;
		public static final int img_icon_setting=0x7f07036a;
		public static final int img_left=0x7f070580;
		public static final int img_right=0x7f070581;
		public static final int img_search=0x7f070073;
		public static final int img_search_clean=0x7f070074;
		public static final int indicator=0x7f070566;
		public static final int info=0x7f070562;
		public static final int iv_ani=0x7f07031f;
		public static final int iv_anmi=0x7f07011f;
		public static final int iv_box=0x7f07034e;
		public static final int iv_check=0x7f070557;
		public static final int iv_connect_department_expend_icon=0x7f070339;
		public static final int iv_curve=0x7f07034b;
		public static final int iv_head_icon=0x7f070083;
		public static final int iv_icon=0x7f070299;
		public static final int iv_icon1=0x7f070366;
		public static final int iv_im=0x7f070084;
		public static final int iv_left=0x7f070196;
		public static final int iv_line=0x7f0702df;
		public static final int iv_more=0x7f07017e;
		public static final int iv_progress=0x7f070343;
		public static final int iv_right=0x7f07019b;
		public static final int iv_send_email=0x7f070319;
		public static final int iv_send_message=0x7f0702e1;
		public static final int iv_unit_icon=0x7f070336;
		public static final int left=0x7f07000c;
		public static final int left_back=0x7f070552;
		public static final int lin_no_data=0x7f070609;
		public static final int listView=0x7f070550;
		public static final int list_view=0x7f070309;
		public static final int ll_back=0x7f0700e4;
		public static final int ll_callrecord=0x7f070088;
		public static final int ll_cancle=0x7f070691;
		public static final int ll_close=0x7f07038a;
		public static final int ll_connect_department=0x7f070338;
		public static final int ll_content=0x7f07008a;
		public static final int ll_date=0x7f07062a;
		public static final int ll_department_info=0x7f07061b;
		public static final int ll_extnumber_click=0x7f07009e;
		public static final int ll_groupContext=0x7f07007d;
		public static final int ll_hometel_click=0x7f0700a3;
		public static final int ll_info=0x7f070320;
		public static final int ll_invite=0x7f07017a;
		public static final int ll_loading=0x7f07011e;
		public static final int ll_logintime=0x7f07017b;
		public static final int ll_maillist_rootview=0x7f070183;
		public static final int ll_maillist_title=0x7f070182;
		public static final int ll_manage_group=0x7f070369;
		public static final int ll_message=0x7f07034c;
		public static final int ll_more=0x7f07007c;
		public static final int ll_no_list7=0x7f07060f;
		public static final int ll_op_main=0x7f07033c;
		public static final int ll_operate=0x7f07019d;
		public static final int ll_operation=0x7f07015d;
		public static final int ll_otherlist_rootview=0x7f070185;
		public static final int ll_otherlist_title=0x7f070184;
		public static final int ll_othernumber_click=0x7f0700a8;
		public static final int ll_phone_click=0x7f07008e;
		public static final int ll_phonelist_rootview=0x7f070181;
		public static final int ll_phonelist_title=0x7f070180;
		public static final int ll_phones=0x7f07008b;
		public static final int ll_progressBar=0x7f0704ef;
		public static final int ll_search=0x7f0700d8;
		public static final int ll_send_msg=0x7f0702de;
		public static final int ll_send_msg_extnumber=0x7f07009d;
		public static final int ll_send_msg_hometel=0x7f0700a2;
		public static final int ll_send_msg_mail=0x7f0700ac;
		public static final int ll_send_msg_othernumber=0x7f0700a7;
		public static final int ll_send_msg_phone=0x7f07008d;
		public static final int ll_send_msg_vnum=0x7f070092;
		public static final int ll_send_msg_work=0x7f070098;
		public static final int ll_serch=0x7f07031a;
		public static final int ll_space=0x7f07006d;
		public static final int ll_time=0x7f07057f;
		public static final int ll_title_content=0x7f07006e;
		public static final int ll_unit_adress=0x7f0700af;
		public static final int ll_unit_back=0x7f070080;
		public static final int ll_unit_extnumber=0x7f07009c;
		public static final int ll_unit_hometel=0x7f0700a1;
		public static final int ll_unit_mail=0x7f0700ab;
		public static final int ll_unit_othernumber=0x7f0700a6;
		public static final int ll_unit_phone=0x7f07008c;
		public static final int ll_unit_vnum=0x7f070091;
		public static final int ll_unit_worknumber=0x7f070097;
		public static final int ll_userContext=0x7f07007a;
		public static final int ll_userCount=0x7f070076;
		public static final int ll_view=0x7f07057c;
		public static final int ll_vnum_click=0x7f070093;
		public static final int ll_wheel=0x7f070592;
		public static final int ll_worknumber_click=0x7f070099;
		public static final int loading=0x7f07054f;
		public static final int loadingImageView=0x7f07013e;
		public static final int loadingLay=0x7f070005;
		public static final int logo_loading=0x7f07013d;
		public static final int lv_callrecord=0x7f070082;
		public static final int lv_connect_department_list=0x7f07036b;
		public static final int lv_contacts=0x7f070070;
		public static final int lv_down_list=0x7f0704e5;
		public static final int lv_groups=0x7f07034a;
		public static final int lv_modle=0x7f070281;
		public static final int lv_persons=0x7f070348;
		public static final int lv_poplist=0x7f070692;
		public static final int lv_searchout=0x7f070078;
		public static final int lv_select=0x7f070591;
		public static final int margin=0x7f07000f;
		public static final int my_letter_listview=0x7f07030a;
		public static final int nlv_grouplist=0x7f07007e;
		public static final int nlv_userlist=0x7f07007b;
		public static final int num=0x7f070563;
		public static final int original=0x7f070558;
		public static final int pager=0x7f070565;
		public static final int pb_bar=0x7f0703b7;
		public static final int pop_layout=0x7f070155;
		public static final int preView=0x7f070008;
		public static final int progressBar=0x7f07022d;
		public static final int progressBar1=0x7f070590;
		public static final int progressBarTest=0x7f07055c;
		public static final int rb_geren=0x7f070364;
		public static final int rb_group=0x7f070365;
		public static final int rb_tab1=0x7f070117;
		public static final int rb_tab2=0x7f070118;
		public static final int rb_tab3=0x7f070119;
		public static final int rb_unit=0x7f070363;
		public static final int rel_more=0x7f0704f0;
		public static final int rel_title=0x7f0704e3;
		public static final int rg=0x7f070116;
		public static final int rg_group=0x7f07006a;
		public static final int rg_nav=0x7f070283;
		public static final int right=0x7f07000d;
		public static final int rl_create_lianxinren_xinxi_top=0x7f07007f;
		public static final int rl_dbuserInfo1=0x7f070619;
		public static final int rl_dep_item_bg=0x7f070335;
		public static final int rl_guide=0x7f07058d;
		public static final int rl_item=0x7f07031c;
		public static final int rl_layout=0x7f0702ed;
		public static final int rl_person_detail=0x7f0704ed;
		public static final int rl_person_down=0x7f0704eb;
		public static final int rl_select_bg=0x7f070321;
		public static final int rl_title=0x7f070025;
		public static final int ry_personal_name=0x7f07017f;
		public static final int select=0x7f07055a;
		public static final int selectImage=0x7f070564;
		public static final int selectListButtom=0x7f070555;
		public static final int selectPreViewButtom=0x7f070556;
		public static final int selected_view=0x7f070001;
		public static final int sender=0x7f07055e;
		public static final int senderInfo=0x7f07055d;
		public static final int showList=0x7f070560;
		public static final int slidingmenumain=0x7f0703b1;
		public static final int sv_content=0x7f070079;
		public static final int timepicker=0x7f07059a;
		public static final int tipTextView=0x7f070389;
		public static final int title=0x7f070159;
		public static final int title_text=0x7f070232;
		public static final int tl_search_title=0x7f07031e;
		public static final int top=0x7f07000a;
		public static final int tv_agree=0x7f0706b1;
		public static final int tv_callrecordAndPhone=0x7f07017d;
		public static final int tv_cancle=0x7f070176;
		public static final int tv_cancle_search=0x7f07031b;
		public static final int tv_clear=0x7f0704e4;
		public static final int tv_connect_department_name=0x7f07033a;
		public static final int tv_content=0x7f070046;
		public static final int tv_count=0x7f0701b1;
		public static final int tv_disagree=0x7f0706b2;
		public static final int tv_finish=0x7f07044b;
		public static final int tv_forward=0x7f0701c7;
		public static final int tv_from=0x7f070596;
		public static final int tv_grouName=0x7f070087;
		public static final int tv_groupName=0x7f07005c;
		public static final int tv_group_add_person=0x7f07033d;
		public static final int tv_group_delete_person=0x7f07033f;
		public static final int tv_group_dismiss=0x7f070341;
		public static final int tv_group_out=0x7f070342;
		public static final int tv_group_rename=0x7f070340;
		public static final int tv_head_name=0x7f0700c4;
		public static final int tv_hidden=0x7f0700b2;
		public static final int tv_input=0x7f07058b;
		public static final int tv_item_name=0x7f0702e3;
		public static final int tv_item_value=0x7f0702e2;
		public static final int tv_job=0x7f070086;
		public static final int tv_logintime=0x7f07017c;
		public static final int tv_message=0x7f07034d;
		public static final int tv_more=0x7f070089;
		public static final int tv_msg=0x7f070403;
		public static final int tv_name=0x7f0700cf;
		public static final int tv_new=0x7f0701b4;
		public static final int tv_no=0x7f0701b2;
		public static final int tv_no_record=0x7f070071;
		public static final int tv_null=0x7f0700ec;
		public static final int tv_num=0x7f07031d;
		public static final int tv_operate=0x7f070081;
		public static final int tv_operate1=0x7f0703da;
		public static final int tv_operate2=0x7f0703db;
		public static final int tv_path=0x7f07006f;
		public static final int tv_phoneNum=0x7f070324;
		public static final int tv_phone_address=0x7f0702e4;
		public static final int tv_pop_copy=0x7f070690;
		public static final int tv_pop_det=0x7f070402;
		public static final int tv_save=0x7f070149;
		public static final int tv_save_money=0x7f070095;
		public static final int tv_select=0x7f070599;
		public static final int tv_suggest=0x7f070286;
		public static final int tv_text=0x7f0702d6;
		public static final int tv_time=0x7f070277;
		public static final int tv_title=0x7f07003b;
		public static final int tv_unit_adress_key=0x7f0700b1;
		public static final int tv_unit_adress_value=0x7f0700b0;
		public static final int tv_unit_extnumber_key=0x7f0700a0;
		public static final int tv_unit_extnumber_value=0x7f07009f;
		public static final int tv_unit_hometel_key=0x7f0700a5;
		public static final int tv_unit_hometel_value=0x7f0700a4;
		public static final int tv_unit_mail_key=0x7f0700ae;
		public static final int tv_unit_mail_value=0x7f0700ad;
		public static final int tv_unit_name=0x7f070085;
		public static final int tv_unit_othernumber_key=0x7f0700aa;
		public static final int tv_unit_othernumber_value=0x7f0700a9;
		public static final int tv_unit_phone_key=0x7f070090;
		public static final int tv_unit_phone_value=0x7f07008f;
		public static final int tv_unit_vnum_key=0x7f070096;
		public static final int tv_unit_vnum_value=0x7f070094;
		public static final int tv_unit_worknumber_key=0x7f07009b;
		public static final int tv_unit_worknumber_value=0x7f07009a;
		public static final int tv_userCount=0x7f070077;
		public static final int tv_userJob1=0x7f07061a;
		public static final int tv_userName=0x7f070252;
		public static final int tv_userName1=0x7f070367;
		public static final int tv_userNum=0x7f070337;
		public static final int tv_userPhone=0x7f070355;
		public static final int tv_vnum=0x7f07061c;
		public static final int tv_yes=0x7f0701b3;
		public static final int v_delete_person=0x7f07033e;
		public static final int v_divider=0x7f070263;
		public static final int v_line=0x7f070020;
		public static final int v_tog=0x7f0706b3;
		public static final int v_vertical=0x7f07058c;
		public static final int view=0x7f07055b;
		public static final int vp=0x7f070284;
		public static final int wheel_fifth=0x7f070598;
		public static final int wheel_first=0x7f070593;
		public static final int wheel_fourth=0x7f070597;
		public static final int wheel_second=0x7f070594;
		public static final int wheel_third=0x7f070595;
		public static final int xlistview_footer_content=0x7f070397;
		public static final int xlistview_footer_progressbar=0x7f070398;
		public static final int xlistview_header_arrow=0x7f07039e;
		public static final int xlistview_header_content=0x7f07039a;
		public static final int xlistview_header_hint_textview=0x7f07039c;
		public static final int xlistview_header_progressbar=0x7f07039f;
		public static final int xlistview_header_text=0x7f07039b;
		public static final int xlistview_header_time=0x7f07039d;
	}
	public static final class layout {
		public static final int ac_main=0x7f03000d;
		public static final int ac_test=0x7f030016;
		public static final int activity123_main=0x7f03001b;
		public static final int activity_contacts_groupname_add=0x7f03001e;
		public static final int activity_contacts_renyuan_xiangqing_unit=0x7f030029;
		public static final int activity_contacts_zqcy_renyuan_xiangqing_personal=0x7f03002b;
		public static final int activity_contacts_zqcy_renyuan_xiangqing_personal_item_devider=0x7f03002c;
		public static final int activity_modle_list=0x7f030051;
		public static final int activity_modle_main=0x7f030052;
		public static final int activity_zqcy_contacts_renyuan_xiangqing_personal_item=0x7f030074;
		public static final int android_contact_select_unit_activity=0x7f030078;
		public static final int android_contact_xzry_item_group_manage=0x7f030079;
		public static final int android_contacts_search_department_person=0x7f03007a;
		public static final int android_contacts_search_new=0x7f03007b;
		public static final int android_contacts_select_unit_adapter=0x7f03007c;
		public static final int android_select_contacts_personal_adapter=0x7f03007d;
		public static final int android_xzry_connect_department_item=0x7f03007f;
		public static final int android_xzry_contact_group_edit_pop=0x7f030080;
		public static final int android_xzry_contact_renyuan_xiangqing_unit=0x7f030081;
		public static final int android_xzry_contact_unit_activity=0x7f030082;
		public static final int android_xzry_contacts_group_edits_activity=0x7f030086;
		public static final int android_xzry_contacts_group_manage_main_activity=0x7f030088;
		public static final int android_xzry_contacts_local_activity=0x7f030089;
		public static final int android_xzry_contacts_personal_adapter=0x7f03008c;
		public static final int android_xzry_contacts_top_rg_activity=0x7f030094;
		public static final int android_xzry_contacts_unit_activity=0x7f030095;
		public static final int android_xzry_contacts_unit_choices_activity=0x7f030097;
		public static final int android_xzry_loading_normal=0x7f0300a2;
		public static final int android_xzry_overlay=0x7f0300a3;
		public static final int android_xzry_select_contact_personal_adapter=0x7f0300a5;
		public static final int android_xzry_select_contacts_top=0x7f0300aa;
		public static final int base_customprogressdialog=0x7f0300ba;
		public static final int base_slidingmenumain=0x7f0300bb;
		public static final int cbb_downloadcenter_ac_down_center=0x7f03010d;
		public static final int cbb_downloadcenter_ac_test=0x7f03010e;
		public static final int cbb_downloadcenter_dl_submit=0x7f03010f;
		public static final int cbb_downloadcenter_item_down_center=0x7f030110;
		public static final int cbb_downloadcenter_pop_down_center=0x7f030111;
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
		public static final int custom_popwindow_simple_sure=0x7f030157;
		public static final int custom_popwindow_sure_cancle=0x7f030158;
		public static final int custom_popwindow_sure_cancle2=0x7f030159;
		public static final int date_view=0x7f03015a;
		public static final int dl_confirm=0x7f030160;
		public static final int dl_guide_scope=0x7f030162;
		public static final int dl_loading=0x7f030163;
		public static final int dl_loading2=0x7f030164;
		public static final int dl_select=0x7f030165;
		public static final int dl_select_all=0x7f030166;
		public static final int dl_select_date=0x7f030167;
		public static final int dl_select_item=0x7f030168;
		public static final int dl_select_time_android=0x7f030169;
		public static final int dl_toast=0x7f03016b;
		public static final int h5_button_pic_add=0x7f030172;
		public static final int h5webview=0x7f030173;
		public static final int inc_no_data=0x7f030184;
		public static final int inc_no_data_2=0x7f030185;
		public static final int inc_no_internet=0x7f030186;
		public static final int include_null_date=0x7f030188;
		public static final int item_contacts_department=0x7f03018e;
		public static final int item_contacts_search_department=0x7f03018f;
		public static final int item_contacts_search_person=0x7f030190;
		public static final int item_gridview=0x7f0301a4;
		public static final int item_modle_list=0x7f0301a9;
		public static final int item_modle_rb=0x7f0301aa;
		public static final int main=0x7f0301b4;
		public static final int pop_copy=0x7f0301cb;
		public static final int pop_copy_delete=0x7f0301cc;
		public static final int pop_dialog_confirm=0x7f0301cd;
		public static final int pop_dialog_nowifi=0x7f0301ce;
		public static final int pop_dialog_operate_progress=0x7f0301cf;
		public static final int pop_dialog_selet=0x7f0301d0;
		public static final int pop_menu=0x7f0301d1;
		public static final int switch_button=0x7f0301db;
		public static final int webview_cbb=0x7f030205;
		public static final int xlistview_footer=0x7f030208;
		public static final int xlistview_header=0x7f030209;
	}
	public static final class menu {
		public static final int main=0x7f0c0004;
	}
	public static final class string {
		public static final int action_settings=0x7f080164;
		public static final int addGroup=0x7f08006c;
		/**
		 * 返回
		 */
		public static final int android_xzry_btn_back=0x7f08001c;
		public static final int android_xzry_manage_former_pop_1=0x7f08005f;
		public static final int android_xzry_manage_former_pop_2=0x7f080060;
		public static final int android_xzry_manage_former_pop_3=0x7f080061;
		public static final int android_xzry_manage_former_pop_4=0x7f080062;
		public static final int android_xzry_xlistview_footer_hint_normal=0x7f08001d;
		public static final int android_xzry_xlistview_footer_hint_ready=0x7f080022;
		public static final int android_xzry_xlistview_header_hint_loading=0x7f080020;
		public static final int android_xzry_xlistview_header_hint_normal=0x7f08001e;
		public static final int android_xzry_xlistview_header_hint_ready=0x7f08001f;
		public static final int android_xzry_xlistview_header_last_time=0x7f080021;
		public static final int app_name=0x7f080006;
		/**
		 * 基础框架
		 */
		public static final int base_app_name=0x7f080000;
		public static final int base_contacts_unit_person=0x7f080001;
		/**
		 * 消息提示
		 */
		public static final int base_message_prompt=0x7f080002;
		public static final int base_pop_cancle=0x7f080004;
		public static final int base_pop_close=0x7f080005;
		/**
		 * 确定
		 */
		public static final int base_pop_sure=0x7f080003;
		/**
		 * 标题左侧返回按钮---android
		 */
		public static final int btn_back=0x7f080033;
		public static final int bug=0x7f08000e;
		public static final int cbb_contact_manager_addOrganizationUsers=0x7f080067;
		public static final int cbb_contact_manager_deleteOrganizationUsers=0x7f080068;
		/**
		 * 移动中间管理库 应用名称
		 */
		public static final int cbb_downloadcenter_app_name=0x7f080105;
		/**
		 * 取消
		 */
		public static final int cbb_downloadcenter_cancle=0x7f080107;
		/**
		 * 取消下载
		 */
		public static final int cbb_downloadcenter_cancle_download=0x7f08010b;
		/**
		 * 暂停下载
		 */
		public static final int cbb_downloadcenter_pause_download=0x7f080108;
		/**
		 * 重新下载
		 */
		public static final int cbb_downloadcenter_redown_download=0x7f08010a;
		/**
		 * 恢复下载
		 */
		public static final int cbb_downloadcenter_resume_download=0x7f080109;
		/**
		 * 确定
		 */
		public static final int cbb_downloadcenter_sure=0x7f080106;
		public static final int contacts_address=0x7f080015;
		/**
		 * 通讯录部门
		 */
		public static final int contacts_department_belong=0x7f08002c;
		public static final int contacts_department_del=0x7f080029;
		/**
		 * 部门成员
		 */
		public static final int contacts_department_member=0x7f08002d;
		public static final int contacts_department_name=0x7f08002a;
		/**
		 * 部门名称
		 */
		public static final int contacts_department_name_hint=0x7f08002b;
		public static final int contacts_edit_department=0x7f080028;
		public static final int contacts_group=0x7f080014;
		public static final int contacts_location=0x7f080017;
		public static final int contacts_manage_group=0x7f080030;
		public static final int contacts_manage_group_name=0x7f080023;
		public static final int contacts_manage_group_name_hint=0x7f080024;
		public static final int contacts_manage_group_title=0x7f080027;
		public static final int contacts_manager_renyuan=0x7f080051;
		public static final int contacts_manager_renyuan_hint=0x7f080052;
		public static final int contacts_manager_renyuan_order=0x7f080054;
		public static final int contacts_manager_title=0x7f08004e;
		public static final int contacts_manager_zuzhi=0x7f08004f;
		public static final int contacts_manager_zuzhi_hint=0x7f080050;
		public static final int contacts_manager_zuzhi_order=0x7f080053;
		public static final int contacts_operate=0x7f080025;
		public static final int contacts_operate_new=0x7f08002e;
		public static final int contacts_operate_sort=0x7f08002f;
		public static final int contacts_person=0x7f080013;
		public static final int contacts_search_hint=0x7f080018;
		public static final int contacts_unit=0x7f080032;
		public static final int contacts_unit_person=0x7f080016;
		public static final int contacts_units=0x7f080012;
		public static final int data2_key=0x7f080058;
		public static final int data_key=0x7f080057;
		public static final int dbUpdate=0x7f080177;
		public static final int deleteGroup=0x7f08006e;
		public static final int finish=0x7f080031;
		public static final int getBasicInfo=0x7f080178;
		public static final int h5_loading_str=0x7f08017d;
		public static final int hello_world=0x7f080173;
		public static final int info_type=0x7f08005a;
		public static final int initContact=0x7f08017b;
		public static final int message_del=0x7f080026;
		public static final int message_prompt=0x7f08005b;
		public static final int messages_edit=0x7f080010;
		public static final int messages_new=0x7f080011;
		public static final int modle_title=0x7f080007;
		public static final int nocompanyalert=0x7f080019;
		public static final int person_center_cancle=0x7f08001b;
		public static final int person_create=0x7f080043;
		/**
		 * 清空
		 */
		public static final int person_detail_clear=0x7f080040;
		/**
		 * 电子邮件
		 */
		public static final int person_detail_email=0x7f080039;
		/**
		 * 个人邮箱
		 */
		public static final int person_detail_email_personnal=0x7f08003a;
		/**
		 * 单位邮箱
		 */
		public static final int person_detail_email_unit=0x7f08003b;
		/**
		 * 其他电话
		 */
		public static final int person_detail_other=0x7f080037;
		public static final int person_detail_phone=0x7f080036;
		/**
		 * 备用电话：
		 */
		public static final int person_detail_phone_backup=0x7f080038;
		public static final int person_detail_read_record=0x7f08003d;
		public static final int person_detail_record=0x7f08003e;
		/**
		 * 保存
		 */
		public static final int person_detail_save=0x7f08003f;
		/**
		 * 保存到本地
		 */
		public static final int person_detail_save_location=0x7f08004a;
		/**
		 * 部门选择
		 */
		public static final int person_detail_select_department=0x7f080049;
		/**
		 * 发送名片
		 */
		public static final int person_detail_send_ecard=0x7f08003c;
		/**
		 * 联系人名片
		 */
		public static final int person_detail_title=0x7f080034;
		public static final int person_detail_unit=0x7f080046;
		public static final int person_detail_unit_hint=0x7f080047;
		public static final int person_detail_unit_hint_position=0x7f080048;
		/**
		 * 联系人详细信息
		 */
		public static final int person_information_title=0x7f080035;
		/**
		 * 保存并返回
		 */
		public static final int person_save=0x7f080042;
		/**
		 * 追加并返回
		 */
		public static final int person_save_add=0x7f080045;
		public static final int person_save_local=0x7f080041;
		/**
		 * 姓名不能为空，请输入姓名！
		 */
		public static final int person_save_name_hint=0x7f080044;
		/**
		 * 手机：
		 */
		public static final int phone_num=0x7f08001a;
		public static final int pop_cancle=0x7f08005d;
		public static final int pop_close=0x7f08005e;
		public static final int pop_sure=0x7f08005c;
		/**
		 * 预览
		 */
		public static final int preview=0x7f080175;
		public static final int record_family_phone=0x7f08004c;
		public static final int record_other_phone=0x7f08004d;
		public static final int record_unit_phone=0x7f08004b;
		public static final int search_input=0x7f08000f;
		/**
		 * 发送
		 */
		public static final int send=0x7f080174;
		public static final int updateContact=0x7f08017c;
		public static final int updateGroup=0x7f08006d;
		public static final int upgroupbroadcast=0x7f080055;
		public static final int upuserbroadcast=0x7f080056;
		public static final int view_key=0x7f080059;
		public static final int viewpager_indicator=0x7f080176;
		public static final int xlistview_footer_hint_normal=0x7f08000c;
		public static final int xlistview_footer_hint_ready=0x7f08000d;
		public static final int xlistview_header_hint_loading=0x7f08000a;
		public static final int xlistview_header_hint_normal=0x7f080008;
		public static final int xlistview_header_hint_ready=0x7f080009;
		public static final int xlistview_header_last_time=0x7f08000b;
		public static final int ydzjcbbUrl=0x7f080179;
		/**
		 * 获取单个人的详细信息
		 */
		public static final int ydzjcbb_basic=0x7f08017a;
	}
	public static final class style {
		public static final int AnimationRToL=0x7f090016;
		public static final int AppBaseTheme=0x7f090046;
		public static final int AppTheme=0x7f090047;
		public static final int Base_AppBaseTheme=0x7f090000;
		public static final int Base_AppTheme=0x7f090001;
		public static final int Base_CustomDialog=0x7f090002;
		public static final int Base_CustomProgressDialog=0x7f090003;
		public static final int Dialog_Fullscreen=0x7f09002a;
		public static final int PullFinishTheme=0x7f090017;
		public static final int android_base_title_btn_left=0x7f090004;
		public static final int android_base_title_btn_right=0x7f090005;
		public static final int android_contact_title_text=0x7f09005c;
		public static final int android_xzry_Dialog_Fullscreen=0x7f090006;
		public static final int android_xzry_basestyle_title_right_tv=0x7f090032;
		public static final int anim_select_time_dialog=0x7f09005f;
		public static final int base_Dialog_Fullscreen=0x7f090007;
		public static final int basestyle_title_left_iv=0x7f09000b;
		public static final int basestyle_title_left_ll=0x7f09000a;
		public static final int basestyle_title_left_tv=0x7f09000c;
		/*
		 * 标题栏公共样式
		 */
		public static final int basestyle_title_menu=0x7f090010;
		public static final int basestyle_title_right_add=0x7f09000e;
		public static final int basestyle_title_right_search=0x7f09000f;
		public static final int basestyle_title_right_tv=0x7f09000d;
		public static final int bg_btn_blue=0x7f09001c;
		public static final int bg_btn_red=0x7f09001b;
		public static final int bg_btn_white=0x7f09001a;
		public static final int bg_bto_btn=0x7f090019;
		public static final int cbb_downloadcenter_basestyle_title_left_iv=0x7f09004a;
		public static final int cbb_downloadcenter_basestyle_title_left_ll=0x7f090049;
		public static final int cbb_downloadcenter_basestyle_title_left_tv=0x7f09004b;
		public static final int cbb_downloadcenter_basestyle_title_right_tv=0x7f09004c;
		public static final int cbb_downloadcenter_bg_bto_btn=0x7f09004f;
		public static final int cbb_downloadcenter_dialog_fullscreen=0x7f09004d;
		public static final int cbb_downloadcenter_dialog_style=0x7f09004e;
		public static final int cbb_downloadcenter_title_text=0x7f090050;
		public static final int cbb_downloadcenter_v_line=0x7f090051;
		/**
		 * 弹出框
		 */
		public static final int dialogWindowAnim=0x7f090014;
		public static final int dialog_fullscreen=0x7f090012;
		public static final int dialog_fullscreen2=0x7f090013;
		public static final int dialog_style=0x7f090008;
		public static final int dialog_style_transparent=0x7f090009;
		public static final int grey_theme=0x7f090018;
		public static final int h5_title_left_tv=0x7f09005d;
		public static final int h5_title_right_tv=0x7f09005e;
		public static final int line_view=0x7f090021;
		public static final int listview_defult=0x7f090022;
		public static final int pop_menu_sigle=0x7f09001f;
		public static final int popupWindowAnim=0x7f090015;
		/**
		 * 底部导航
		 */
		public static final int rg_rb_app_time=0x7f09001e;
		public static final int rg_rb_top=0x7f09001d;
		public static final int title_text=0x7f090011;
		public static final int v_view=0x7f090020;
	}
	public static final class styleable {
		public static final int[] H5WebView = { 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028 };
		/**
		 * <p>
		 * 是否显示标题栏，对整个标题栏有效
		 * </p>
		 * 
		 * @attr ref R.styleable#H5WebView_h5ShowTitleBar
		 */
		public static final int H5WebView_h5ShowTitleBar = 0;
		/**
		 * <p>
		 * 是否显示左边按钮，对左边按钮有效
		 * </p>
		 * 
		 * @attr ref R.styleable#H5WebView_h5ShowLeftButton
		 */
		public static final int H5WebView_h5ShowLeftButton = 1;
		/**
		 * <p>
		 * 是否显示标题文字，对标题文字有效
		 * </p>
		 * 
		 * @attr ref R.styleable#H5WebView_h5ShowTitle
		 */
		public static final int H5WebView_h5ShowTitle = 2;
		/**
		 * <p>
		 * 标题栏的背景色(图样)
		 * </p>
		 * <p>
		 * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
		 * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
		 * </p>
		 * <p>
		 * This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]color/<i>filename</i></code>") or theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") containing a value of this type.
		 * </p>
		 * <p>
		 * Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
		 * </p>
		 * 
		 * @see #H5WebView_h5TitleBarBackground
		 */
		public static final int H5WebView_h5TitleBarBackground = 3;
		/**
		 * <p>
		 * 标题栏左边按钮的背景(图样)
		 * </p>
		 * <p>
		 * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
		 * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
		 * </p>
		 * <p>
		 * This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]color/<i>filename</i></code>") or theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") containing a value of this type.
		 * </p>
		 * <p>
		 * Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
		 * </p>
		 * 
		 * @see #H5WebView_h5LeftButtonBackground
		 */
		public static final int H5WebView_h5LeftButtonBackground = 4;
		/**
		 * <p>
		 * 设置标题上显示的字符串
		 * </p>
		 * 
		 * @attr ref R.styleable#H5WebView_h5TitleText
		 */
		public static final int H5WebView_h5TitleText = 5;
		/**
		 * <p>
		 * 标题栏的字体颜色
		 * </p>
		 * <p>
		 * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
		 * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
		 * </p>
		 * <p>
		 * This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]color/<i>filename</i></code>") or theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") containing a value of this type.
		 * </p>
		 * <p>
		 * Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
		 * </p>
		 * 
		 * @see #H5WebView_h5TitleTextColor
		 */
		public static final int H5WebView_h5TitleTextColor = 6;
		/**
		 * Attributes that can be used with a MySlidingMenu.
		 */
		public static final int[] SlidingMenu = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
		/**
		 * <p>
		 * Determines the behavior of the menu. <code>left</code> will use only a left menu, <code>right</code> will use only a right menu, and <code>left_right</code> will use
		 * both. The default value is <code>left</code>.
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_mode
		 */
		public static final int SlidingMenu_mode = 0;
		/**
		 * <p>
		 * This attribute must be an unsigned Resource ID for a View that becomes the content view of the Activity. This must be used if the mode is
		 * <code>LEFT_RIGHT</code>
		 * </p>
		 * <p>
		 * Must be a resource identifier
		 * </p>
		 * <p>
		 * This is a "magic code" attribute. It is only used internally.
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_viewAbove
		 */
		public static final int SlidingMenu_viewAbove = 1;
		/**
		 * <p>
		 * This attribute must be an unsigned Resource ID for a View that becomes the menu. This must be used if the mode is <code>LEFT_RIGHT</code>
		 * </p>
		 * <p>
		 * Must be a resource identifier
		 * </p>
		 * <p>
		 * This is a "magic code" attribute. It is only used internally.
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_viewBehind
		 */
		public static final int SlidingMenu_viewBehind = 2;
		/**
		 * <p>
		 * This attribute is the offset of the sliding drawer. Can be used instead of <code>R.styleable#slidingmenu_behindOffset</code>
		 * </p>
		 * <p>
		 * Must be a dimension, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
		 * Available units are: px (pixels), dip/dp (device independent pixels), sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_behindOffset
		 */
		public static final int SlidingMenu_behindOffset = 3;
		/**
		 * <p>
		 * The width of the sliding drawer when the activity is partially open. Can be used instead of <code>R.styleable#slidingmenu_behindWidth</code>.
		 * </p>
		 * <p>
		 * Must be a dimension, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
		 * Available units are: px (pixels), dip/dp (device independent pixels), sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_behindWidth
		 */
		public static final int SlidingMenu_behindWidth = 4;
		/**
		 * <p>
		 * The scrolling rate of the sliding drawer. 1.0f is normal rate. 0.0f is see-through
		 * </p>
		 * <p>
		 * Must be a floating point value, such as "<code>1.2</code>".
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_behindScrollScale
		 */
		public static final int SlidingMenu_behindScrollScale = 5;
		/**
		 * <p>
		 * This attribute is the ability to touch the above view to close it. Useful for a transparent above view
		 * </p>
		 * <p>
		 * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_touchModeAbove
		 */
		public static final int SlidingMenu_touchModeAbove = 6;
		/**
		 * <p>
		 * This attribute is the ability to touch the behind view to open it
		 * </p>
		 * <p>
		 * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_touchModeBehind
		 */
		public static final int SlidingMenu_touchModeBehind = 7;
		/**
		 * <p>
		 * This attribute must be a reference to a Drawable that will be drawn next to the Behind view as it slides
		 * </p>
		 * <p>
		 * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
		 * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
		 * </p>
		 * <p>
		 * This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]drawable/<i>filename</i></code>") or theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") containing a value of this type.
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_shadowDrawable
		 */
		public static final int SlidingMenu_shadowDrawable = 8;
		/**
		 * <p>
		 * This attribute sets the shadow width offset
		 * </p>
		 * <p>
		 * Must be a dimension, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
		 * Available units are: px (pixels), dip/dp (device independent pixels), sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_shadowWidth
		 */
		public static final int SlidingMenu_shadowWidth = 9;
		/**
		 * <p>
		 * This attribute indicates whether or not to fade the content view in relation to how far the menu is open
		 * </p>
		 * <p>
		 * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_fadeEnabled
		 */
		public static final int SlidingMenu_fadeEnabled = 10;
		/**
		 * <p>
		 * This attribute is an integer value from 0.0-1.0, with 0.0 being 0% opacity of the fade, and 1.0 being 100% opacity
		 * </p>
		 * <p>
		 * Must be a floating point value, such as "<code>1.2</code>".
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_fadeDegree
		 */
		public static final int SlidingMenu_fadeDegree = 11;
		/**
		 * <p>
		 * This attribute indicates whether or not to enable the selector Drawable
		 * </p>
		 * <p>
		 * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_selectorEnabled
		 */
		public static final int SlidingMenu_selectorEnabled = 12;
		/**
		 * <p>
		 * This attribute must be a reference to a Drawable resource. It is drawn when the user slides from the Behind view to the Content view
		 * </p>
		 * <p>
		 * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
		 * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
		 * </p>
		 * <p>
		 * This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]drawable/<i>filename</i></code>") or theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>") containing a value of this type.
		 * </p>
		 * 
		 * @attr ref R.styleable#SlidingMenu_selectorDrawable
		 */
		public static final int SlidingMenu_selectorDrawable = 13;
		/**
		 * Attributes that can be used with a touchButton.
		 */
		public static final int[] TouchButton = { 0x7f01000e };
		public static final int TouchButton_isChecked = 0;
	};
}
