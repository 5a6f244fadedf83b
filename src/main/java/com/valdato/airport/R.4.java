package com.valdato.airport;

public final class R {
	
    public static final class id {
        public static final int btn5=0x7f0b03a6;
        public static final int btn6=0x7f0b03a7;
        public static final int btn7=0x7f0b03a8;
        public static final int btn_back=0x7f0b026a;
        public static final int btn_close=0x7f0b004c;
		public static final int btn_forgetpwd=0x7f0b0053;
		public static final int btn_login=0x7f0b0052;
		public static final int btn_my_login=0x7f0b0065;
		public static final int btn_myqrcode=0x7f0b005d;
		public static final int btn_pop_sex_female=0x7f0b041a;
		public static final int btn_pop_sex_male=0x7f0b0419;
		public static final int btn_refresh=0x7f0b0126;
		public static final int btn_regist=0x7f0b00c0;
		public static final int btn_regist_close=0x7f0b00ba;
		public static final int btn_send_regist_code=0x7f0b00bf;
		public static final int btn_sweep=0x7f0b005e;
		public static final int btn_txt2=0x7f0b0057;
		public static final int btn_txt3=0x7f0b0058;
		public static final int btn_txt4=0x7f0b0059;
		public static final int btn_uploadhead_able=0x7f0b00e3;
		public static final int btn_uploadhead_camera=0x7f0b00e2;
		public static final int btn_uploadhead_ok=0x7f0b00e6;
		public static final int busi_content_tx=0x7f0b022f;
		public static final int busi_name_tx=0x7f0b0308;
		public static final int busi_pic_im=0x7f0b0307;
		public static final int business_poi_detail_framelayout_relative=0x7f0b0284;
		public static final int business_poi_detail_imageView=0x7f0b0285;
		public static final int business_poi_detail_overall_linearlayout=0x7f0b0283;
		public static final int business_poi_detail_overall_scrollView=0x7f0b0282;
		public static final int business_poi_detail_relative_comment=0x7f0b028b;
		public static final int business_poi_detail_relative_comment_more=0x7f0b028d;
		public static final int business_poi_detail_relative_count=0x7f0b028f;
		public static final int business_poi_detail_relative_count_name=0x7f0b0290;
		public static final int business_poi_detail_relative_linear=0x7f0b0287;
		public static final int business_poi_detail_relative_people_comment_count=0x7f0b028e;
		public static final int business_poi_detail_relative_stars=0x7f0b028c;
		public static final int business_poi_detail_relative_total=0x7f0b0288;
		public static final int business_poi_detail_relative_total_name=0x7f0b0289;
		public static final int business_poi_detail_yellow=0x7f0b0286;
		public static final int button1=0x7f0b02b6;
		public static final int button2=0x7f0b02b7;
		public static final int button3=0x7f0b02b8;
		public static final int button4=0x7f0b02b9;
		public static final int button5=0x7f0b02ba;
		public static final int button6=0x7f0b03a9;
		public static final int call_service_phone_button=0x7f0b0297;
		public static final int cancle=0x7f0b00c8;
		public static final int car_item=0x7f0b0021;
		public static final int car_item_checked=0x7f0b001b;
		public static final int car_item_image=0x7f0b012d;
		public static final int car_item_myviewgroup=0x7f0b0130;
		public static final int car_item_num=0x7f0b012f;
		public static final int car_item_shop=0x7f0b012e;
		public static final int category_layout=0x7f0b02e2;
		public static final int category_title=0x7f0b01dd;
		public static final int cbx_regist=0x7f0b00c2;
		public static final int change_floor_button=0x7f0b0134;
		public static final int change_floor_count=0x7f0b0133;
		public static final int change_floor_imageView=0x7f0b0135;
		public static final int change_floor_view_linear=0x7f0b0131;
		public static final int change_floor_view_relative=0x7f0b0132;
		public static final int checkedImageView=0x7f0b0464;
		public static final int circle=0x7f0b0002;
		public static final int class_gv=0x7f0b01a2;
		public static final int class_iv_title=0x7f0b013f;
		public static final int class_tv_title=0x7f0b013d;
		public static final int closeImageView=0x7f0b0455;
		public static final int come_into_here=0x7f0b018d;
		public static final int comment_counts_listView=0x7f0b0147;
		public static final int comment_linearLayout=0x7f0b0141;
		public static final int commodity_detail_logo=0x7f0b01ff;
		public static final int commodity_detail_name=0x7f0b0200;
		public static final int commodity_detail_now_price=0x7f0b0201;
		public static final int commodity_detail_old_price=0x7f0b0202;
		public static final int commodity_detail_shop_detail_short=0x7f0b0206;
		public static final int commodity_detail_shop_logo=0x7f0b0204;
		public static final int commodity_detail_shop_name=0x7f0b0205;
		public static final int commodity_detail_shop_phone_logo=0x7f0b0208;
		public static final int commodity_detail_shop_phone_number=0x7f0b0209;
		public static final int commodity_detail_shop_time_logo=0x7f0b020b;
		public static final int commodity_detail_shop_time_txt=0x7f0b020a;
		public static final int commodity_details_tab_linear=0x7f0b02a4;
		public static final int commodity_details_tab_text=0x7f0b02a5;
		public static final int commpany_logo_gridView=0x7f0b0148;
		public static final int conmment_icon=0x7f0b0234;
		public static final int container_layout=0x7f0b026d;
		public static final int contentTv=0x7f0b0224;
		public static final int content_layout=0x7f0b0301;
		public static final int coupon_poplist=0x7f0b0149;
		public static final int coupons_airport=0x7f0b033c;
		public static final int coupons_condition=0x7f0b0339;
		public static final int coupons_detail_amount=0x7f0b032e;
		public static final int coupons_detail_desc=0x7f0b0330;
		public static final int coupons_detail_enter_store=0x7f0b032f;
		public static final int coupons_detail_matters=0x7f0b0334;
		public static final int coupons_detail_process=0x7f0b0333;
		public static final int coupons_detail_qr=0x7f0b032a;
		public static final int coupons_detail_range=0x7f0b0331;
		public static final int coupons_detail_reveive=0x7f0b0335;
		public static final int coupons_detail_store=0x7f0b032d;
		public static final int coupons_detail_time=0x7f0b0332;
		public static final int coupons_discount_amount=0x7f0b0338;
		public static final int coupons_record_isuse=0x7f0b0343;
		public static final int coupons_record_store=0x7f0b0340;
		public static final int coupons_record_store_conditions=0x7f0b0341;
		public static final int coupons_record_store_logo=0x7f0b033f;
		public static final int coupons_record_store_time=0x7f0b0342;
		public static final int coupons_recort_list=0x7f0b0344;
		public static final int coupons_store_bg=0x7f0b0337;
		public static final int coupons_store_conpons=0x7f0b033b;
		public static final int coupons_store_logo=0x7f0b033a;
		public static final int coupons_store_name_layout=0x7f0b033d;
		public static final int couponse_detail_detail=0x7f0b032c;
		public static final int couponse_detail_iv=0x7f0b032b;
		public static final int couponse_detail_layout=0x7f0b033e;
		public static final int couponse_detail_show=0x7f0b0329;
		public static final int couponse_detail_titlebar=0x7f0b0328;
		public static final int couponse_top=0x7f0b0336;
		public static final int cutting_line=0x7f0b0203;
		public static final int cutting_line_2=0x7f0b0207;
		public static final int cutting_line_3=0x7f0b020c;
		public static final int d7h_dialog_body=0x7f0b01c1;
		public static final int d7h_dialog_body_text=0x7f0b01c2;
		public static final int d7h_dialog_cancel=0x7f0b01c4;
		public static final int d7h_dialog_enter=0x7f0b01c6;
		public static final int d7h_dialog_foot=0x7f0b01c3;
		public static final int d7h_dialog_head=0x7f0b01bf;
		public static final int d7h_dialog_line=0x7f0b01c5;
		public static final int d7h_dialog_title_text=0x7f0b01c0;
		public static final int daohang=0x7f0b03cb;
		public static final int decode=0x7f0b0005;
		public static final int decode_failed=0x7f0b0006;
		public static final int decode_succeeded=0x7f0b0007;
		public static final int delete=0x7f0b0467;
		public static final int desc=0x7f0b0138;
		public static final int dialog_button_group=0x7f0b0150;
		public static final int dialog_content_view=0x7f0b014f;
		public static final int dialog_divider=0x7f0b014d;
		public static final int dialog_message=0x7f0b014e;
		public static final int dialog_pop=0x7f0b00f7;
		public static final int dialog_split_v=0x7f0b0152;
		public static final int dialog_title=0x7f0b014c;
		public static final int dianpubtn=0x7f0b00d5;
		public static final int dingdan_all_iamge=0x7f0b0158;
		public static final int dingdan_all_item_desc=0x7f0b015b;
		public static final int dingdan_all_item_id=0x7f0b015c;
		public static final int dingdan_all_item_ispay=0x7f0b015e;
		public static final int dingdan_all_item_price=0x7f0b015d;
		public static final int dingdan_all_item_shopname=0x7f0b015a;
		public static final int dingdan_deail_image=0x7f0b015f;
		public static final int dingdan_detail_bianhao=0x7f0b0164;
		public static final int dingdan_detail_create_time=0x7f0b0169;
		public static final int dingdan_detail_dianpuyouhui_desc=0x7f0b0166;
		public static final int dingdan_detail_list=0x7f0b0162;
		public static final int dingdan_detail_num=0x7f0b0161;
		public static final int dingdan_detail_pay_fangshi=0x7f0b0168;
		public static final int dingdan_detail_quan_list=0x7f0b0163;
		public static final int dingdan_detail_shop=0x7f0b0160;
		public static final int dingdan_detail_shoulid_pay=0x7f0b0167;
		public static final int dingdan_detail_zonngjia=0x7f0b0165;
		public static final int dingdan_item_buttomrll=0x7f0b016f;
		public static final int dingdan_item_dianpuyouhui=0x7f0b0171;
		public static final int dingdan_item_image=0x7f0b016c;
		public static final int dingdan_item_image1=0x7f0b0170;
		public static final int dingdan_item_list=0x7f0b01d3;
		public static final int dingdan_item_myviewgroup=0x7f0b0174;
		public static final int dingdan_item_num=0x7f0b016e;
		public static final int dingdan_item_shop=0x7f0b016d;
		public static final int dingdan_item_toprll=0x7f0b016b;
		public static final int dingdan_item_topview=0x7f0b016a;
		public static final int dingdan_item_youhui_desc=0x7f0b0172;
		public static final int dingdan_item_youhui_rightimg=0x7f0b0173;
		public static final int dishes_introduce_label=0x7f0b0274;
		public static final int divider=0x7f0b0456;
		public static final int domestic_airports_fl=0x7f0b00f6;
		public static final int dots_ll=0x7f0b01b8;
		public static final int down_arrow=0x7f0b0252;
		public static final int dpjs=0x7f0b03e0;
		public static final int empty_main=0x7f0b0175;
		public static final int empty_no_data=0x7f0b0355;
		public static final int empty_no_data_view=0x7f0b010f;
		public static final int encode_failed=0x7f0b0008;
		public static final int encode_succeeded=0x7f0b0009;
		
		public static final int end_btn=0x7f0b0369;
		public static final int end_position=0x7f0b035d;
		public static final int et_comment_content=0x7f0b0028;
		public static final int et_comment_money=0x7f0b0029;
		public static final int et_feedback=0x7f0b009a;
		public static final int et_feedback_email=0x7f0b009b;
		public static final int et_my_setting_account_newpassword=0x7f0b0097;
		public static final int et_my_setting_account_newpassword_ok=0x7f0b0098;
		public static final int et_my_setting_account_oldpassword=0x7f0b0096;
		public static final int et_nickname=0x7f0b0418;
		public static final int et_pwd=0x7f0b0051;
		public static final int et_regist_code=0x7f0b00be;
		public static final int et_regist_pwd=0x7f0b00bc;
		public static final int et_regist_username=0x7f0b00bb;
		public static final int et_username=0x7f0b0050;
		public static final int evaluation_all_item_ratingbar=0x7f0b003b;
		public static final int evaluation_all_lv=0x7f0b003a;
		public static final int evaluation_all_titile=0x7f0b0039;
		
		public static final int find_btn=0x7f0b0365;
		
		public static final int find_distance=0x7f0b035f;
		public static final int find_time=0x7f0b035e;

		public static final int find_way_category_title=0x7f0b0363;
		public static final int find_way_layout=0x7f0b02cc;
		public static final int find_way_result=0x7f0b036e;
		
		public static final int find_way_result_layout=0x7f0b02cd;
		
		public static final int find_way_titleBar=0x7f0b0361;
		
		public static final int findway_end_img=0x7f0b036a;
		
		public static final int findway_end_txt=0x7f0b036b;
		
		public static final int findway_start_img=0x7f0b0367;
		
		public static final int findway_start_txt=0x7f0b0368;
		
		public static final int findway_swap_btn=0x7f0b0364;
		
		public static final int findway_step=0x7f0b0356;
		
		public static final int fl_home=0x7f0b003c;
        public static final int fl_my=0x7f0b0062;
		public static final int floor_tx=0x7f0b0312;
		public static final int foreignland_list_display=0x7f0b00f9;
		public static final int friends_item=0x7f0b01bd;
		public static final int friends_item_header_parent=0x7f0b01ba;
		public static final int friends_item_header_text=0x7f0b01bb;
		public static final int friends_list_header_text=0x7f0b01b9;
		public static final int friends_myletterlistview=0x7f0b00fa;
		public static final int gal_first=0x7f0b02ac;
		public static final int goods_deail_goumai=0x7f0b018e;
		public static final int goods_detail_add_car=0x7f0b018f;
		public static final int goods_detail_love=0x7f0b017d;
		public static final int goods_detail_love_iamge=0x7f0b017e;
		public static final int goods_detail_quan_desc=0x7f0b0181;
		public static final int goods_detail_quan_ll=0x7f0b0182;
		public static final int goods_detail_share=0x7f0b017f;
		public static final int goods_image=0x7f0b0179;
		public static final int goods_item1_checked=0x7f0b0190;
		public static final int goods_item1_desc=0x7f0b0193;
		public static final int goods_item1_iamge=0x7f0b0191;
		public static final int goods_item1_jia=0x7f0b0196;
		public static final int goods_item1_jian=0x7f0b0194;
		public static final int goods_item1_name=0x7f0b0192;
		public static final int goods_item1_num=0x7f0b0195;
		public static final int goods_item2_desc=0x7f0b019a;
		public static final int goods_item2_image=0x7f0b0197;
		public static final int goods_item2_linearlayout=0x7f0b0199;
		public static final int goods_item2_name=0x7f0b0198;
		public static final int goods_item2_num=0x7f0b019b;
		public static final int goods_item3_image=0x7f0b019c;
		public static final int goods_item3_name=0x7f0b019d;
		public static final int goods_item3_num=0x7f0b019f;
		public static final int goods_item3_price=0x7f0b019e;
		public static final int goods_money=0x7f0b017b;
		public static final int goods_old_money=0x7f0b017c;
		public static final int gps=0x7f0b024c;
		public static final int gridView=0x7f0b0461;
		public static final int grid_icon=0x7f0b0439;
		public static final int grid_item=0x7f0b043a;
		public static final int grid_iv=0x7f0b01a0;
		public static final int gridview=0x7f0b0010;
		public static final int hScrollView=0x7f0b045a;
		public static final int holder=0x7f0b0466;
		public static final int home_img=0x7f0b0374;
		public static final int horizontalScrollView1=0x7f0b0112;
		public static final int hot=0x7f0b00c9;
		
		public static final int iamge=0x7f0b03d8;
		public static final int id_tv_loadingmsg=0x7f0b014b;
		public static final int image=0x7f0b0381;
		public static final int image0=0x7f0b030c;
		public static final int image1=0x7f0b030d;
		public static final int image2=0x7f0b030e;
		public static final int image3=0x7f0b030f;
		public static final int image4=0x7f0b0310;
		public static final int imageRemoveBtn=0x7f0b045e;
		public static final int imageView=0x7f0b02c7;
		public static final int imageView1=0x7f0b028a;
		public static final int image_item=0x7f0b0311;
		public static final int imagesLinearLayout=0x7f0b045b;
		public static final int img_comein=0x7f0b018c;
		public static final int img_daohang=0x7f0b043f;
		public static final int img_nothing=0x7f0b018a;
		public static final int img_theme=0x7f0b0082;
		public static final int immediately_pay_ment_btn_submit=0x7f0b0048;
		public static final int immediately_pay_ment_buttomtv=0x7f0b0049;
		public static final int immediately_pay_ment_imggoods=0x7f0b0042;
		public static final int immediately_pay_ment_ivlogo=0x7f0b003f;
		public static final int immediately_pay_ment_title=0x7f0b003d;
		public static final int immediately_pay_ment_toprelall=0x7f0b003e;
		public static final int immediately_pay_ment_tv_money=0x7f0b004a;
		public static final int immediately_pay_ment_tvgoodsmoney=0x7f0b0044;
		public static final int immediately_pay_ment_tvgoodsname=0x7f0b0043;		
		public static final int immediately_pay_ment_tvshopcount=0x7f0b0041;
		public static final int immediately_pay_ment_tvshopname=0x7f0b0040;
		public static final int include=0x7f0b002a;
		public static final int include_bottom=0x7f0b0178;
		public static final int include_title=0x7f0b0014;
		public static final int index=0x7f0b02f3;
		public static final int inland_list_display=0x7f0b00f8;
		public static final int into_shop=0x7f0b0186;
		public static final int introduce_id=0x7f0b0251;
		public static final int introduce_lay_id=0x7f0b0250;
		public static final int isolatearea_but=0x7f0b01ee;
		public static final int item_image=0x7f0b0136;
		public static final int item_imageView1=0x7f0b03ea;
		public static final int item_imageView1_second=0x7f0b03ee;
		public static final int item_imageView2=0x7f0b03ec;
		public static final int item_textView1=0x7f0b03eb;
		public static final int item_textView1_second=0x7f0b03ef;
		public static final int item_textView2_second=0x7f0b03f0;
		public static final int iv=0x7f0b01d7;
		public static final int iv_air_ticket_icon=0x7f0b01a4;
		public static final int iv_comment_shop_icon=0x7f0b0024;
		public static final int iv_content=0x7f0b0431;
		public static final int iv_coupon=0x7f0b002b;
		public static final int iv_icon_head=0x7f0b005b;
		public static final int iv_img_colse=0x7f0b0416;
		public static final int iv_item_coupon=0x7f0b01b0;
		public static final int iv_item_coupon_shopicon=0x7f0b01af;
		public static final int iv_item_pop_qrcode=0x7f0b01b3;
		
		public static final int iv_logoname=0x7f0b005a;
		public static final int iv_my_all_order=0x7f0b006d;
		public static final int iv_my_coupon=0x7f0b0070;
		public static final int iv_my_focus=0x7f0b0076;
		public static final int iv_my_head=0x7f0b0063;
		public static final int iv_my_love=0x7f0b0073;
		public static final int iv_my_pay=0x7f0b006a;
		
		public static final int iv_my_qrcode=0x7f0b009d;
		public static final int iv_my_setting=0x7f0b0079;
		public static final int iv_my_setting_arrow_head=0x7f0b008b;
		public static final int iv_my_setting_head=0x7f0b008c;
		public static final int iv_my_setting_head2=0x7f0b008e;
		public static final int iv_my_setting_head3=0x7f0b0091;
		public static final int iv_my_use=0x7f0b0067;
		public static final int iv_mycoupon_bg=0x7f0b01cd;
		public static final int iv_order_nothing=0x7f0b01d9;
		public static final int iv_pager_jcsq_nothing=0x7f0b01d6;
		public static final int iv_quan=0x7f0b0180;
		public static final int iv_shop=0x7f0b0183;
		public static final int iv_shopdetail_focus=0x7f0b03cd;
		public static final int iv_title_bottom=0x7f0b03fe;
		public static final int iv_title_left=0x7f0b03fc;
		public static final int iv_title_next=0x7f0b03ff;
		public static final int iv_title_right=0x7f0b0401;
		public static final int jiong_badwang=0x7f0b01ea;
		public static final int jiong_nodata=0x7f0b01e7;
		public static final int jiong_nosearch=0x7f0b01e8;
		public static final int ka=0x7f0b030b;
		public static final int launch_product_query=0x7f0b000a;
		public static final int layout_content=0x7f0b0177;
		public static final int left_arrow_btn=0x7f0b0358;
		public static final int left_button=0x7f0b0151;
			
		public static final int line=0x7f0b001f;
		public static final int line1=0x7f0b0020;
		public static final int line_id=0x7f0b0230;
		public static final int listView1=0x7f0b0468;
		public static final int listView_firstClasses=0x7f0b0304;
		public static final int listView_ms_firstClasses=0x7f0b0302;
		public static final int listView_ms_secondClasses=0x7f0b0303;
				
		public static final int listView_paixuClasses=0x7f0b0305;		
		public static final int listView_secondClasses=0x7f0b031a;
				
		public static final int listview=0x7f0b02c1;
		public static final int ll_back=0x7f0b013e;
		public static final int ll_comein=0x7f0b018b;
		public static final int ll_daohang=0x7f0b03ca;
		public static final int ll_dingdan_all=0x7f0b0159;
		public static final int ll_dyn_vp_ind=0x7f0b010e;
		public static final int ll_fixed_vp_ind=0x7f0b010b;
		public static final int ll_focus=0x7f0b03cc;
		public static final int ll_hroll=0x7f0b01b4;
				
		public static final int ll_left=0x7f0b017a;
		
		public static final int ll_login_info=0x7f0b004f;
		
		public static final int ll_other_login=0x7f0b0055;
		
		public static final int ll_phone=0x7f0b03c9;
		
		public static final int ll_pop_dot=0x7f0b0417;
		
		public static final int ll_regist=0x7f0b00bd;
		
		public static final int ll_regist_book=0x7f0b00c1;
		
		public static final int ll_serch=0x7f0b0400;
		
		public static final int ll_shopimage=0x7f0b03d6;
		
		public static final int ll_star=0x7f0b03cf;
		
		public static final int ll_tab=0x7f0b03dd;
		
		public static final int ll_titlebar=0x7f0b004b;
		
		public static final int load_more=0x7f0b0387;
		
		public static final int loading=0x7f0b0382;
		
		public static final int loadingImageView=0x7f0b014a;
		
		public static final int location_gridView=0x7f0b01be;
		
		public static final int location_list_item_gridView=0x7f0b00ff;
		
		public static final int location_list_item_linear=0x7f0b00fd;
		
		public static final int location_list_item_linear_a=0x7f0b01bc;
		
		public static final int location_list_item_name=0x7f0b00fe;
		
		public static final int location_list_terminal_linear=0x7f0b00fb;
		
		public static final int location_list_terminal_name=0x7f0b00fc;
				
		public static final int logoImageView=0x7f0b0462;
		
		public static final int lv_air_ticket=0x7f0b01a7;
		
		public static final int lv_goods_list=0x7f0b0441;
		
		public static final int lv_item_news=0x7f0b01d5;
		
		public static final int lv_order_used=0x7f0b01d8;
				
		public static final int lv_theme=0x7f0b00e1;
		
		public static final int mainRelLayout=0x7f0b0452;
		
		public static final int mainView=0x7f0b0123;
		
		public static final int main_radio=0x7f0b0127;
		
		public static final int map_base_view=0x7f0b02ca;
		
		public static final int map_but=0x7f0b0315;
		
		public static final int map_content_view=0x7f0b02cb;
		
		public static final int map_distance=0x7f0b0316;
		
		public static final int map_layout=0x7f0b02c9;
		public static final int merchant_image_lc=0x7f0b01e0;
		
		public static final int merchant_image_ms=0x7f0b01e2;
		
		public static final int merchant_image_px=0x7f0b01e4;
		
		public static final int merchant_lc=0x7f0b01df;
				public static final int merchant_ms=0x7f0b01e1;
				public static final int merchant_px=0x7f0b01e3;
				public static final int merchant_msgList=0x7f0b01e6;
				public static final int merchant_msgList_linerLayout=0x7f0b01e5;
				public static final int message=0x7f0b0155;
				public static final int ms_text=0x7f0b03aa;
				public static final int myImage_logo=0x7f0b0235;
				
				public static final int my_coupon_viewPager=0x7f0b007e;
				
				public static final int my_setting_button=0x7f0b0099;
				
				public static final int my_title=0x7f0b0019;
				
				public static final int my_youhui_quan_item_date=0x7f0b01cc;
				
				public static final int my_youhui_quan_item_desc=0x7f0b01cb;
				
				public static final int my_youhui_quan_item_image=0x7f0b01c7;
				
				public static final int my_youhui_quan_item_price=0x7f0b01ca;			
				
				public static final int my_youhui_quan_item_quan=0x7f0b01c9;
				
				public static final int my_youhui_quan_item_shop=0x7f0b01c8;
				
				public static final int mypayment_methods_img_confirmation=0x7f0b01d2;
				
				public static final int mypayment_methods_imgpaylogo=0x7f0b01cf;
				
				public static final int mypayment_methods_rrlpayment=0x7f0b01ce;
				
				public static final int mypayment_methods_tv_details=0x7f0b01d1;
				
				public static final int mypayment_methods_tv_name=0x7f0b01d0;
				
				public static final int myshopcartedit_edit=0x7f0b0046;
				
				public static final int myshopcartedit_tvleft=0x7f0b0045;
				
				public static final int myshopcartedit_tvright=0x7f0b0047;
				
				public static final int name=0x7f0b0137;
				
				public static final int nameTextView=0x7f0b0463;
				
				public static final int nameTv=0x7f0b0214;
				
				public static final int nosearch_tx=0x7f0b01e9;
				
				public static final int nouse_id=0x7f0b0385;
				
				public static final int okImageView=0x7f0b0460;
				
				public static final int order_confirmation_imglogo=0x7f0b00a0;
				
				public static final int order_confirmation_linearlayout=0x7f0b00a1;
				
				public static final int order_confirmation_list=0x7f0b00ab;
				
				public static final int order_confirmation_myview_weixin=0x7f0b00a3;	
				
				public static final int order_confirmation_myview_zhifubao=0x7f0b00a2;
				
				public static final int order_confirmation_rl=0x7f0b00a4;
				
				public static final int order_confirmation_rllogo=0x7f0b009f;
				
				public static final int order_confirmation_titile=0x7f0b009e;
				
				public static final int order_confirmation_tv_buttomheji=0x7f0b00a6;
				
				public static final int pager=0x7f0b046d;
    }

}
