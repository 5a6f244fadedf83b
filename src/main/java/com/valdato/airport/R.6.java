package com.valdato.airport;

public final class R {

	public static final class string {
		public static final int action_settings = 2131165290;
		public static final int airportsJson = 2131165238;
		public static final int app_name = 2131165289;
		public static final int app_tip = 2131165447;
		public static final int baidutieba = 2131165388;
		public static final int baidutieba_client_inavailable = 2131165343;
		public static final int beijing_international = 2131165423;
		public static final int bluetooth = 2131165378;
		public static final int btn_female = 2131165449;
		public static final int btn_male = 2131165448;
		public static final int cancel = 2131165186;
		public static final int cancel_install_alipay = 2131165193;
		public static final int cancel_install_msp = 2131165192;
		public static final int check_pay = 2131165436;
		public static final int chose_stars = 2131165258;
		public static final int comeintohere = 2131165422;
		public static final int comment_title = 2131165256;
		public static final int commit_comment = 2131165261;
		public static final int commit_comment_content = 2131165259;
		public static final int commit_comment_price = 2131165260;
		public static final int commodity_name = 2131165262;
		public static final int common_domestic = 2131165245;
		public static final int common_international = 2131165246;
		public static final int confirm_title = 2131165184;
		public static final int content_description_icon = 2131165187;
		public static final int couponse_can_use = 2131165275;
		public static final int couponse_desc = 2131165269;
		public static final int couponse_detail = 2131165266;
		public static final int couponse_has_expired = 2131165277;
		public static final int couponse_has_receive = 2131165268;
		public static final int couponse_has_used = 2131165276;
		public static final int couponse_matters = 2131165273;
		public static final int couponse_process = 2131165272;
		public static final int couponse_range = 2131165270;
		public static final int couponse_receive = 2131165267;
		public static final int couponse_time = 2131165271;
		public static final int daohang = 2131165283;
		public static final int delete_fail = 2131165281;
		public static final int delete_success = 2131165280;
		public static final int dialog_hint = 2131165432;
		public static final int douban = 2131165359;
		public static final int download = 2131165190;
		public static final int download_fail = 2131165191;
		public static final int dropbox = 2131165369;
		public static final int email = 2131165354;
		public static final int ensure = 2131165185;
		public static final int enter = 2131165433;
		public static final int evernote = 2131165361;
		public static final int facebook = 2131165350;
		public static final int facebookmessenger = 2131165387;
		public static final int finish = 2131165293;
		public static final int flickr = 2131165367;
		public static final int focus = 2131165284;
		public static final int focused = 2131165285;
		public static final int foursquare = 2131165364;
		public static final int get_access_token_fail = 2131165442;
		public static final int get_access_token_succ = 2131165441;
		public static final int get_prepayid_fail = 2131165446;
		public static final int get_prepayid_succ = 2131165445;
		public static final int getting_access_token = 2131165440;
		public static final int getting_prepayid = 2131165443;
		public static final int goods_info = 2131165421;
		public static final int google_plus_client_inavailable = 2131165334;
		public static final int googleplus = 2131165363;
		public static final int hello_world = 2131165291;
		public static final int input_package_value = 2131165438;
		public static final int input_reqkey = 2131165437;
		public static final int input_sign = 2131165439;
		public static final int instagram = 2131165371;
		public static final int instagram_client_inavailable = 2131165337;
		public static final int install_alipay = 2131165196;
		public static final int install_msp = 2131165195;
		public static final int instapager_email_or_password_incorrect = 2131165386;
		public static final int instapager_login_html = 2131165292;
		public static final int instapaper = 2131165381;
		public static final int instapaper_email = 2131165382;
		public static final int instapaper_login = 2131165384;
		public static final int instapaper_logining = 2131165385;
		public static final int instapaper_pwd = 2131165383;
		public static final int into_shop = 2131165424;
		public static final int kaixin = 2131165353;
		public static final int kakaostory = 2131165376;
		public static final int kakaostory_client_inavailable = 2131165341;
		public static final int kakaotalk = 2131165375;
		public static final int kakaotalk_client_inavailable = 2131165340;
		public static final int kongqi = 2131165430;
		public static final int line = 2131165377;
		public static final int line_client_inavailable = 2131165339;
		public static final int linkedin = 2131165362;
		public static final int list_friends = 2131165301;
		public static final int mingdao = 2131165374;
		public static final int mingdao_share_content = 2131165392;
		public static final int msg_login_error = 2131165396;
		public static final int multi_share = 2131165297;
		public static final int my_couponse = 2131165274;
		public static final int neteasemicroblog = 2131165358;
		public static final int nodesc = 2131165431;
		public static final int now_price = 2131165264;
		public static final int old_price = 2131165265;
		public static final int open_time = 2131165263;
		public static final int oto_product_location = 2131165426;
		public static final int oto_product_phone = 2131165427;
		public static final int oto_product_time = 2131165425;
		public static final int palm360_app_cancel = 2131165199;
		public static final int palm360_app_name = 2131165197;
		public static final int palm360_app_ok = 2131165198;
		public static final int palm360_comment = 2131165219;
		public static final int palm360_comment_hint = 2131165220;
		public static final int palm360_comment_size = 2131165231;
		public static final int palm360_commodity_price = 2131165224;
		public static final int palm360_dishes_i_want_to_pj = 2131165228;
		public static final int palm360_dishes_introduce = 2131165225;
		public static final int palm360_dishes_jingZhongLiang = 2131165227;
		public static final int palm360_dishes_price = 2131165223;
		public static final int palm360_dishes_yuanJia = 2131165226;
		public static final int palm360_house_checkin_time = 2131165204;
		public static final int palm360_house_detail = 2131165201;
		public static final int palm360_house_leave_time = 2131165205;
		public static final int palm360_house_num = 2131165203;
		public static final int palm360_house_over_night = 2131165206;
		public static final int palm360_house_type = 2131165202;
		public static final int palm360_info_checkInTimeSholdEarlyThanLeaveTime = 2131165213;
		public static final int palm360_listview_load_error = 2131165236;
		public static final int palm360_listview_load_more = 2131165234;
		public static final int palm360_listview_loading = 2131165235;
		public static final int palm360_load_finished = 2131165222;
		public static final int palm360_load_more = 2131165221;
		public static final int palm360_map_xunlu_title_info = 2131165237;
		public static final int palm360_money_rmb = 2131165217;
		public static final int palm360_no_comment = 2131165230;
		public static final int palm360_num_1 = 2131165214;
		public static final int palm360_only_for_reference = 2131165210;
		public static final int palm360_please_choice = 2131165211;
		public static final int palm360_please_input_avgFee = 2131165233;
		public static final int palm360_price = 2131165207;
		public static final int palm360_price_list = 2131165215;
		public static final int palm360_quick_shafa = 2131165229;
		public static final int palm360_renJun = 2131165232;
		public static final int palm360_renjiun = 2131165218;
		public static final int palm360_retry = 2131165200;
		public static final int palm360_sum = 2131165209;
		public static final int palm360_text1 = 2131165208;
		public static final int palm360_time = 2131165216;
		public static final int palm360_time_choice = 2131165212;
		public static final int pay_by_wx = 2131165435;
		public static final int pay_result_callback_msg = 2131165453;
		public static final int pay_result_tip = 2131165454;
		public static final int paying = 2131165444;
		public static final int phone = 2131165282;
		public static final int picture_image_loading = 2131165316;
		public static final int picture_load_image_failed = 2131165315;
		public static final int picture_next_album = 2131165328;
		public static final int picture_previous_album = 2131165329;
		public static final int picture_save_fail = 2131165327;
		public static final int picture_save_succeed = 2131165326;
		public static final int pinterest = 2131165366;
		public static final int pinterest_client_inavailable = 2131165336;
		public static final int pocket = 2131165380;
		public static final int processing = 2131165189;
		public static final int pull_to_refresh = 2131165303;
		public static final int pull_to_refresh_footer_hint_ready = 2131165322;
		public static final int pull_to_refresh_header_hint_loading = 2131165320;
		public static final int pull_to_refresh_header_hint_normal = 2131165317;
		public static final int pull_to_refresh_header_hint_normal2 = 2131165318;
		public static final int pull_to_refresh_header_hint_ready = 2131165319;
		public static final int pull_to_refresh_header_last_time = 2131165321;
		public static final int pull_to_refresh_network_error = 2131165325;
		public static final int pull_to_refresh_no_more_data = 2131165324;
		public static final int pull_to_refresh_refreshing_label = 2131165323;
		public static final int pushmsg_center_load_more_ongoing_text = 2131165313;
		public static final int pushmsg_center_no_more_msg = 2131165308;
		public static final int pushmsg_center_pull_down_text = 2131165310;
		public static final int pushmsg_center_pull_down_update_time = 2131165312;
		public static final int pushmsg_center_pull_release_text = 2131165311;
		public static final int pushmsg_center_pull_up_text = 2131165309;
		public static final int qq = 2131165365;
		public static final int qq_client_inavailable = 2131165335;
		public static final int qzone = 2131165346;
		public static final int receive_fail = 2131165279;
		public static final int receive_success = 2131165278;
		public static final int redo = 2131165194;
		public static final int refresh = 2131165188;
		public static final int refreshing = 2131165305;
		public static final int release_to_refresh = 2131165304;
		public static final int renren = 2131165352;
		public static final int scan_text = 2131165450;
		public static final int select_a_friend = 2131165307;
		public static final int select_one_plat_at_least = 2131165300;
		public static final int shake2share = 2131165306;
		public static final int share = 2131165296;
		public static final int share_canceled = 2131165299;
		public static final int share_completed = 2131165298;
		public static final int share_failed = 2131165302;
		public static final int share_to = 2131165295;
		public static final int share_to_baidutieba = 2131165389;
		public static final int share_to_mingdao = 2131165393;
		public static final int share_to_qq = 2131165391;
		public static final int share_to_qzone = 2131165390;
		public static final int share_to_qzone_default = 2131165394;
		public static final int sharing = 2131165294;
		public static final int shop_detail_all_category = 2131165251;
		public static final int shop_detail_all_commodity = 2131165248;
		public static final int shop_detail_category = 2131165250;
		public static final int shop_detail_details = 2131165252;
		public static final int shop_detail_new_putaway = 2131165249;
		public static final int shop_detail_people_evaluate = 2131165255;
		public static final int shop_detail_service_phone = 2131165253;
		public static final int shop_detail_shop_name = 2131165247;
		public static final int shop_detail_shop_position = 2131165254;
		public static final int shortmessage = 2131165355;
		public static final int sinaweibo = 2131165344;
		public static final int sohumicroblog = 2131165356;
		public static final int sohusuishenkan = 2131165357;
		public static final int tencentweibo = 2131165345;
		public static final int title_activity_order_confirmation = 2131165434;
		public static final int title_activity_pay_over = 2131165452;
		public static final int title_activity_pay_yj = 2131165451;
		public static final int tumblr = 2131165368;
		public static final int tv_shopdetail_comments = 2131165286;
		public static final int twitter = 2131165351;
		public static final int txt_activity_car_heji = 2131165495;
		public static final int txt_activity_car_jiesuan = 2131165497;
		public static final int txt_activity_car_money = 2131165493;
		public static final int txt_activity_car_quanxuan = 2131165492;
		public static final int txt_activity_car_youhuidesc = 2131165496;
		public static final int txt_activity_dingdan_cancle = 2131165499;
		public static final int txt_activity_dingdan_pay = 2131165498;
		public static final int txt_activity_dingdan_youhuidesc = 2131165500;
		public static final int txt_airport_quan_isuse = 2131165509;
		public static final int txt_airport_quan_name = 2131165508;
		public static final int txt_all_order = 2131165458;
		public static final int txt_consumercd = 2131165408;
		public static final int txt_dingdan_create_time = 2131165507;
		public static final int txt_dingdan_detail = 2131165502;
		public static final int txt_dingdan_detail_jichangquan = 2131165501;
		public static final int txt_dingdan_item_dianpuyouhui = 2131165491;
		public static final int txt_dingdan_num = 2131165503;
		public static final int txt_dingdan_pay_fangshi = 2131165506;
		public static final int txt_dingdan_pay_money = 2131165505;
		public static final int txt_dingdan_zong = 2131165504;
		public static final int txt_feedback_desc = 2131165515;
		public static final int txt_feedback_email = 2131165516;
		public static final int txt_forgetpwd = 2131165403;
		public static final int txt_hint_pwd = 2131165418;
		public static final int txt_hint_regist_code = 2131165419;
		public static final int txt_hint_regsit_phone = 2131165416;
		public static final int txt_hint_regsit_pwd = 2131165417;
		public static final int txt_hint_username = 2131165415;
		public static final int txt_login = 2131165400;
		public static final int txt_login2 = 2131165401;
		public static final int txt_money = 2131165494;
		public static final int txt_my = 2131165455;
		public static final int txt_my_coupon = 2131165459;
		public static final int txt_my_focus = 2131165461;
		public static final int txt_my_love = 2131165460;
		public static final int txt_my_youhui_quan_date = 2131165490;
		public static final int txt_my_youhui_quan_desc = 2131165489;
		public static final int txt_my_youhui_quan_name = 2131165487;
		public static final int txt_my_youhui_quan_price = 2131165488;
		public static final int txt_my_youhui_quan_shop = 2131165486;
		public static final int txt_myqrcode = 2131165405;
		public static final int txt_mywallet = 2131165407;
		public static final int txt_order_canpay = 2131165511;
		public static final int txt_order_onpay = 2131165514;
		public static final int txt_order_pass = 2131165513;
		public static final int txt_order_payed = 2131165512;
		public static final int txt_quan_item_desc = 2131165510;
		public static final int txt_regist = 2131165398;
		public static final int txt_regist2 = 2131165402;
		public static final int txt_regist_info = 2131165404;
		public static final int txt_send_regist_code = 2131165420;
		public static final int txt_setting = 2131165462;
		public static final int txt_setting_about = 2131165468;
		public static final int txt_setting_account = 2131165463;
		public static final int txt_setting_account_back = 2131165482;
		public static final int txt_setting_account_men = 2131165480;
		public static final int txt_setting_account_name = 2131165477;
		public static final int txt_setting_account_newpassword_ok = 2131165484;
		public static final int txt_setting_account_ok = 2131165485;
		public static final int txt_setting_account_oldpassword = 2131165483;
		public static final int txt_setting_account_settingpassword = 2131165481;
		public static final int txt_setting_account_sex = 2131165478;
		public static final int txt_setting_account_women = 2131165479;
		public static final int txt_setting_change_pwd = 2131165472;
		public static final int txt_setting_cur_pwd = 2131165474;
		public static final int txt_setting_declaration = 2131165467;
		public static final int txt_setting_feedback = 2131165464;
		public static final int txt_setting_head = 2131165469;
		public static final int txt_setting_help = 2131165466;
		public static final int txt_setting_logout = 2131165473;
		public static final int txt_setting_nickname = 2131165470;
		public static final int txt_setting_pwd = 2131165475;
		public static final int txt_setting_repwd = 2131165476;
		public static final int txt_setting_sex = 2131165471;
		public static final int txt_setting_update = 2131165465;
		public static final int txt_settings = 2131165409;
		public static final int txt_sweep = 2131165406;
		public static final int txt_tabbar_first = 2131165410;
		public static final int txt_tabbar_five = 2131165414;
		public static final int txt_tabbar_four = 2131165413;
		public static final int txt_tabbar_second = 2131165411;
		public static final int txt_tabbar_third = 2131165412;
		public static final int txt_title_login = 2131165397;
		public static final int txt_title_regist = 2131165399;
		public static final int txt_will_pay = 2131165457;
		public static final int txt_will_use = 2131165456;
		public static final int use_login_button = 2131165395;
		public static final int vkontakte = 2131165370;
		public static final int website = 2131165331;
		public static final int wechat = 2131165347;
		public static final int wechat_client_inavailable = 2131165333;
		public static final int wechatfavorite = 2131165349;
		public static final int wechatmoments = 2131165348;
		public static final int weibo_oauth_regiseter = 2131165330;
		public static final int weibo_upload_content = 2131165332;
		public static final int whatsapp = 2131165379;
		public static final int whatsapp_client_inavailable = 2131165342;
		public static final int write_comment = 2131165257;
		public static final int xlistview_footer_hint_normal = 2131165243;
		public static final int xlistview_footer_hint_ready = 2131165244;
		public static final int xlistview_header_hint_loading = 2131165241;
		public static final int xlistview_header_hint_normal = 2131165239;
		public static final int xlistview_header_hint_ready = 2131165240;
		public static final int xlistview_header_last_time = 2131165242;
		public static final int xsearch_loading = 2131165314;
		public static final int yishenghuo = 2131165428;
		public static final int yitiyan = 2131165429;
		public static final int yixin = 2131165372;
		public static final int yixin_client_inavailable = 2131165338;
		public static final int yixinmoments = 2131165373;
		public static final int youdao = 2131165360;
		public static final int youhuiquan = 2131165287;
		public static final int youhuiquan_desc = 2131165288;
	}

	public static final class style {
		public static final int AlertDialog = 2131230722;
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int CustomDialog = 2131230770;
		public static final int CustomProgressDialog = 2131230771;
		public static final int LayoutBottomRadioStyle = 2131230768;
		public static final int LayoutMMStyle = 2131230767;
		public static final int LayoutMWStyle = 2131230763;
		public static final int LayoutWMStyle = 2131230764;
		public static final int LayoutWWStyle = 2131230765;
		public static final int Left_in_Right_out = 2131230766;
		public static final int NavPage = 2131230774;
		public static final int NoActionBar = 2131230723;
		public static final int ProgressHUD = 2131230762;
		public static final int RoboTheme = 2131230773;
		public static final int common_toolbar_style = 2131230761;
		public static final int main_tab_bottom = 2131230769;
		public static final int mydialog = 2131230772;
		public static final int palm360_AppTheme = 2131230724;
		public static final int palm360_MMButton = 2131230731;
		public static final int palm360_MMLineActionButton = 2131230728;
		public static final int palm360_MMLineButton = 2131230730;
		public static final int palm360_MMTheme_DataSheet = 2131230725;
		public static final int palm360_TransparenceTheme = 2131230729;
		public static final int palm360_business_detail_list_item_name_style = 2131230751;
		public static final int palm360_business_detail_list_item_pre_price_style = 2131230753;
		public static final int palm360_business_detail_list_item_price_style = 2131230752;
		public static final int palm360_business_switch_floor_item_textStyle = 2131230758;
		public static final int palm360_comment_list_item_star_style = 2131230756;
		public static final int palm360_detail_blue_btn_style = 2131230746;
		public static final int palm360_detail_btn_style = 2131230745;
		public static final int palm360_detail_info_textStyle = 2131230744;
		public static final int palm360_detail_layout_style = 2131230739;
		public static final int palm360_detail_layout_style_0 = 2131230741;
		public static final int palm360_detail_red_btn_style = 2131230747;
		public static final int palm360_detail_white_layout_style = 2131230740;
		public static final int palm360_detail_white_layout_textStyle = 2131230742;
		public static final int palm360_detail_white_layout_textStyle_1 = 2131230743;
		public static final int palm360_popwindow_anim_style = 2131230732;
		public static final int palm360_popwindow_anim_up_to_down_style = 2131230733;
		public static final int palm360_price_list_item_textView_style = 2131230749;
		public static final int palm360_price_list_textView_style = 2131230748;
		public static final int palm360_right_arrow_style = 2131230755;
		public static final int palm360_roomRatingBar = 2131230750;
		public static final int palm360_service_category_item = 2131230759;
		public static final int palm360_textStyle1 = 2131230754;
		public static final int palm360_textStyle3 = 2131230757;
		public static final int palm360_text_style_title_big_black = 2131230727;
		public static final int palm360_text_style_title_big_white = 2131230726;
		public static final int palm360_titleBar_center_text_Style = 2131230736;
		public static final int palm360_titleBar_layoutStyle = 2131230734;
		public static final int palm360_titleBar_left_btn_Style = 2131230735;
		public static final int palm360_titleBar_right_btn_Style = 2131230737;
		public static final int palm360_titleBar_right_btn_Style2 = 2131230738;
		public static final int terminal_list_title_style = 2131230760;
	}

	public static final class styleable {

		public static final int CustomImageView_src = 2;
		public static final int CustomImageView_type = 1;
		public static final int CustomImageView_borderRadius = 0;

		public static final int palm360_rating_view_star_height = 2;
		public static final int FlowIndicator_count = 0;
		public static final int FlowIndicator_point_normal_color = 4;
		public static final int FlowIndicator_point_radius = 5;
		public static final int FlowIndicator_point_seleted_color = 3;
		public static final int FlowIndicator_point_size = 2;
		public static final int FlowIndicator_space = 1;
		public static final int TitleIndicator_clipPadding = 1;
		public static final int TitleIndicator_footerColor = 6;
		public static final int TitleIndicator_footerLineHeight = 5;
		public static final int TitleIndicator_footerTriangleHeight = 7;
		public static final int TitleIndicator_textColor = 2;
		public static final int TitleIndicator_textSizeNormal = 3;
		public static final int TitleIndicator_textSizeSelected = 4;
		public static final int TitleIndicator_titlePadding = 0;
		public static final int mypayment_methods_confirmation = 3;
		public static final int mypayment_methods_details = 2;
		public static final int mypayment_methods_imglogo = 0;
		public static final int mypayment_methods_name = 1;
		public static final int myshocar_item_car_img = 2;
		public static final int myshocar_item_car_ischeck = 3;
		public static final int myshocar_item_car_name = 0;
		public static final int myshocar_item_car_num = 4;
		public static final int myshocar_item_car_price = 1;
		public static final int myshopcartedit_content = 0;
		public static final int palm360_rating_view_all_count = 0;
		public static final int palm360_rating_view_selected_count = 3;
		public static final int palm360_rating_view_star_width = 1;
		public static final int[] CustomImageView = { 2130771996, 2130771997, 2130771998 };

		/**
		 * Attributes that can be used with a FlowIndicator. Includes the following attributes:
		 * 
		 * <p>
		 * 
		 * <table border="1" width="100%" align="left">
		 * <colgroup>
		 * <col width="25%" />
		 * <col />
		 * </colgroup> <tr>
		 * <th align="left">Attribute</th>
		 * <th align="left">Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #FlowIndicator_count com.valdato.airport:count}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #FlowIndicator_point_normal_color com.valdato.airport:point_normal_color}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #FlowIndicator_point_radius com.valdato.airport:point_radius}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #FlowIndicator_point_seleted_color com.valdato.airport:point_seleted_color}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #FlowIndicator_point_size com.valdato.airport:point_size}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #FlowIndicator_space com.valdato.airport:space}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * </p>
		 * 
		 * @see #FlowIndicator_count
		 * @see #FlowIndicator_point_normal_color
		 * @see #FlowIndicator_point_radius
		 * @see #FlowIndicator_point_seleted_color
		 * @see #FlowIndicator_point_size
		 * @see #FlowIndicator_space
		 */
		public static final int[] FlowIndicator = { 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };

		public static final int[] TitleIndicator = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
				2130771973, 2130771974, 2130771975 };
		public static final int[] mypayment_methods = { 2130771987, 2130771988, 2130771989, 2130771990 };
		public static final int[] myshocar_item = { 2130771991, 2130771992, 2130771993, 2130771994, 2130771995 };
		public static final int[] myshopcartedit = { 2130771986 };
		public static final int[] palm360_rating_view = { 2130771982, 2130771983, 2130771984, 2130771985 };
	}
}
