package cn.com.pellaro.zqcy;

public final class R {

		public static final class id {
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
}
