package cn.com.pellaro.zqcy;

public final class R {

	public static final class string {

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
