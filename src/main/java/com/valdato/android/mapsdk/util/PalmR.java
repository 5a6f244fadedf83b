package com.valdato.android.mapsdk.util;

/**
 * Declares no fields or methods of its own; all data lives in the nested classes. With no
 * constructor written, Java supplies a public no-argument one, but an instance would carry
 * nothing, so callers reach the values as PalmR.kind.name.
 */
public class PalmR {
    
    /**
     * Eighteen attribute handles numbered 0x7f010000 through 0x7f010011 in exactly their declared
     * order, so each field is the one above it plus 1 (titlePadding 0x7f010000, clipPadding
     * 0x7f010001, and so on to selected_count 0x7f010011). These same numbers reappear as literals
     * inside the arrays of the styleable class, so a change here that is not repeated there leaves
     * the two out of step without any compile error.
     */
    public static class attr {
        /**
         * First of the eight values copied into styleable.TitleIndicator; titlePadding through
         * footerTriangleHeight, 0x7f010000 to 0x7f010007, fill that array in this same order, so
         * titlePadding sits at index 0 there.
         */
        public static int titlePadding = 0x7f010000;
        public static int clipPadding = 0x7f010001;
        public static int textColor = 0x7f010002;
        public static int textSizeNormal = 0x7f010003;
        public static int textSizeSelected = 0x7f010004;
        public static int footerLineHeight = 0x7f010005;
        public static int footerColor = 0x7f010006;
        public static int footerTriangleHeight = 0x7f010007;
        /**
         * count opens the run 0x7f010008 to 0x7f01000d that styleable.FlowIndicator copies in
         * order. Its position in that array is styleable.FlowIndicator_count, which is 0, a
         * different number from this field's own value 0x7f010008; the two must not be swapped
         * when reading attributes.
         */
        public static int count = 0x7f010008;
        public static int space = 0x7f010009;
        public static int point_size = 0x7f01000a;
        /**
         * The name is spelled point_seleted_color here and in
         * styleable.FlowIndicator_point_seleted_color, so any reference has to use that exact
         * spelling. Its value 0x7f01000b is element 3 of FlowIndicator.
         */
        public static int point_seleted_color = 0x7f01000b;
        public static int point_normal_color = 0x7f01000c;
        public static int point_radius = 0x7f01000d;
        /**
         * all_count through selected_count, 0x7f01000e to 0x7f010011, are the four values held by
         * styleable.palm360_rating_view in the same order, so all_count is that array's element 0
         * and selected_count its element 3.
         */
        public static int all_count = 0x7f01000e;
        public static int star_width = 0x7f01000f;
        public static int star_height = 0x7f010010;
        public static int selected_count = 0x7f010011;
    }
    
    /**
     * Fifty-two color handles whose lower 16 bits cover 0x0000 through 0x0033 with each value used
     * once, but declared in name order rather than value order. palm360_bgColor holds the lowest
     * value, 0x7f090000, while bg_title_grey, declared first, holds 0x7f090029, so a field's place
     * in this list tells nothing about its number.
     */
    public static class color {
        public static int bg_title_grey = 0x7f090029;
        /**
         * black (0x7f090004) and palm360_black (0x7f090003) are two separate handles one apart;
         * both are plain ints, so using one where the other was meant compiles without complaint.
         */
        public static int black = 0x7f090004;
        public static int btn_bg = 0x7f090024;
        public static int dimgrey = 0x7f090025;
        public static int floorcolor = 0x7f09001e;
        public static int floralwhite = 0x7f090027;
        public static int gray = 0x7f090026;
        public static int green = 0x7f090023;
        public static int indicator_title_bg = 0x7f09002a;
        public static int indicator_title_text_off = 0x7f09002b;
        public static int indicator_title_text_on = 0x7f09002c;
        public static int lc_left_text_color = 0x7f090017;
        public static int orange = 0x7f090018;
        /**
         * In value order the select entry comes first: palm360_area_select_color is 0x7f09001b and
         * palm360_area_normal_color is 0x7f09001c, the reverse of how they are declared. The
         * drawable group has its own palm360_area_normal and palm360_area_select with unrelated
         * values.
         */
        public static int palm360_area_normal_color = 0x7f09001c;
        public static int palm360_area_select_color = 0x7f09001b;
        /**
         * Holds the lowest value in this group, 0x7f090000, even though many fields are declared
         * ahead of it.
         */
        public static int palm360_bgColor = 0x7f090000;
        public static int palm360_black = 0x7f090003;
        public static int palm360_business_detail_list_item_name_textColor = 0x7f090012;
        public static int palm360_business_detail_list_item_pre_price_textColor = 0x7f090014;
        public static int palm360_business_detail_list_item_price_textColor = 0x7f090013;
        public static int palm360_business_switch_floor_item_textColor = 0x7f09001a;
        public static int palm360_comment_list_content_textColor = 0x7f09000f;
        public static int palm360_comment_list_name_time_textColor = 0x7f090010;
        public static int palm360_comment_list_renjun_textColor = 0x7f09000e;
        public static int palm360_detail_btn_textColor = 0x7f09000b;
        public static int palm360_detail_info_textColor = 0x7f09000a;
        public static int palm360_detail_white_layout_textColor = 0x7f090009;
        /**
         * The blue and red bgColor entries and their _click partners take the consecutive values
         * 0x7f090005 to 0x7f090008, blue pair first, then red pair, each base entry directly
         * followed by its _click partner.
         */
        public static int palm360_long_btn_blue_bgColor = 0x7f090005;
        public static int palm360_long_btn_blue_bgColor_click = 0x7f090006;
        public static int palm360_long_btn_red_bgColor = 0x7f090007;
        public static int palm360_long_btn_red_bgColor_click = 0x7f090008;
        public static int palm360_mm_btn_text = 0x7f09002f;
        public static int palm360_mm_style_one_btn_text = 0x7f090030;
        public static int palm360_mm_style_two_btn_text = 0x7f090031;
        public static int palm360_orangeclor = 0x7f09001d;
        public static int palm360_price_list_item_textColor = 0x7f09000d;
        public static int palm360_price_list_item_title_textColor = 0x7f09000c;
        public static int palm360_textColor_a1 = 0x7f09001f;
        public static int palm360_textStyle1_textColor = 0x7f090015;
        public static int palm360_textStyle2_textColor = 0x7f090016;
        /**
         * Distinct from transparent_background, declared further down at 0x7f090011; the two names
         * share no value.
         */
        public static int palm360_transparent = 0x7f090002;
        public static int palm360_white = 0x7f090001;
        public static int red = 0x7f090022;
        public static int tab_indicator_text = 0x7f090032;
        public static int tab_indicator_text_black = 0x7f090033;
        /**
         * The four tab_indicator_text entries are not one run: _selected and _unselected are
         * 0x7f09002d and 0x7f09002e, while the plain and _black entries are 0x7f090032 and
         * 0x7f090033.
         */
        public static int tab_indicator_text_selected = 0x7f09002d;
        public static int tab_indicator_text_unselected = 0x7f09002e;
        /**
         * text_gray (0x7f090021) and txt_gray (0x7f090020) differ by one letter in name and by one
         * in value, so a slip between them yields a neighbouring color handle rather than an
         * error.
         */
        public static int text_gray = 0x7f090021;
        public static int text_nomal = 0x7f090028;
        public static int transparent_background = 0x7f090011;
        public static int txt_gray = 0x7f090020;
        public static int yellow = 0x7f090019;
    }
    
    /**
     * Forty-three dimension handles; as with color, names are sorted while the lower 16 bits run
     * 0x0000 through 0x002a with each value used once. activity_horizontal_margin and
     * activity_vertical_margin hold 0x7f050000 and 0x7f050001, and page_margin_width, near the top
     * of the list, holds the highest value 0x7f05002a.
     */
    public static class dimen {
        public static int activity_horizontal_margin = 0x7f050000;
        public static int activity_vertical_margin = 0x7f050001;
        public static int common_text_size_middle_2 = 0x7f050029;
        public static int page_margin_width = 0x7f05002a;
        /**
         * The order follows character codes, where upper-case letters come before lower-case,
         * which is why palm360_LargeTextSize (0x7f050003) and palm360_TitleTextSize (0x7f050002)
         * are declared ahead of the palm360_business_ entries.
         */
        public static int palm360_LargeTextSize = 0x7f050003;
        public static int palm360_TitleTextSize = 0x7f050002;
        public static int palm360_business_detail_list_item_name_textSize = 0x7f050019;
        public static int palm360_business_detail_list_item_pre_price_textSize = 0x7f05001b;
        public static int palm360_business_detail_list_item_price_textSize = 0x7f05001a;
        /**
         * The switch_floor_item height and textSize handles are neighbours, 0x7f050022 and
         * 0x7f050023.
         */
        public static int palm360_business_switch_floor_item_height = 0x7f050022;
        public static int palm360_business_switch_floor_item_textSize = 0x7f050023;
        public static int palm360_comment_list_author_textSize = 0x7f050017;
        public static int palm360_comment_list_content_textSize = 0x7f050016;
        public static int palm360_comment_list_item_star_width_height = 0x7f050021;
        public static int palm360_comment_list_renjun_textSize = 0x7f050015;
        public static int palm360_comment_list_time_textSize = 0x7f050018;
        public static int palm360_detail_info_textSize = 0x7f05000e;
        /**
         * The eight palm360_detail_white_layout_ entries fill 0x7f050006 to 0x7f05000d without a
         * gap. The names keep the spellings pading and marign, and references must match those
         * spellings exactly.
         */
        public static int palm360_detail_white_layout_height = 0x7f050006;
        public static int palm360_detail_white_layout_margin_left = 0x7f050007;
        public static int palm360_detail_white_layout_margin_right = 0x7f050008;
        public static int palm360_detail_white_layout_one_tv_width = 0x7f05000c;
        public static int palm360_detail_white_layout_pading_left = 0x7f050009;
        public static int palm360_detail_white_layout_pading_right = 0x7f05000a;
        public static int palm360_detail_white_layout_textSize = 0x7f05000b;
        public static int palm360_detail_white_layout_two_tv_marign_left = 0x7f05000d;
        public static int palm360_detailt_btn_paddinbg_top_bottom = 0x7f050010;
        public static int palm360_detailt_btn_padding_left_rignt = 0x7f05000f;
        public static int palm360_price_list_item_height = 0x7f050013;
        public static int palm360_price_list_item_margin_left_right = 0x7f050014;
        public static int palm360_price_list_textView_textSize = 0x7f050012;
        /**
         * right_arrow_height is 0x7f050020 and right_arrow_width 0x7f05001f; they are declared
         * height first but numbered width first.
         */
        public static int palm360_right_arrow_height = 0x7f050020;
        public static int palm360_right_arrow_width = 0x7f05001f;
        public static int palm360_shape_blue_with_border_Radius = 0x7f050024;
        public static int palm360_terminal_floor_textSize = 0x7f050025;
        public static int palm360_textStyle1_textSize = 0x7f05001c;
        public static int palm360_textStyle2_textSize = 0x7f05001d;
        public static int palm360_textStyle3_textSize = 0x7f05001e;
        public static int palm360_textView_width1 = 0x7f050011;
        public static int palm360_titleBar_center_testSize = 0x7f050005;
        public static int palm360_titleBar_height = 0x7f050004;
        /**
         * The three updatebar entries run padding 0x7f050026, height 0x7f050027, content_height
         * 0x7f050028, the reverse of their declared order.
         */
        public static int updatebar_content_height = 0x7f050028;
        public static int updatebar_height = 0x7f050027;
        public static int updatebar_padding = 0x7f050026;
    }
    
    /**
     * Five hundred fifty-two drawable handles that, unlike color and dimen, are numbered in
     * declaration order: ad_btn_bg is 0x7f020000 and each following field adds one, up to
     * ziyouliulan at 0x7f020227. The order is by characters, so numbered names do not follow
     * numeric order; spinner_0 plus 2 is 0x7f020204, which is spinner_10, not spinner_2.
     */
    public static class drawable {
        public static int ad_btn_bg = 0x7f020000;
        public static int ad_btn_icon = 0x7f020001;
        public static int ad_btn_light_icon = 0x7f020002;
        public static int ad_list_item_bg = 0x7f020003;
        public static int air_logo = 0x7f020004;
        /**
         * airport_floor and airport_floor_h are adjacent handles, 0x7f020005 and 0x7f020006.
         */
        public static int airport_floor = 0x7f020005;
        public static int airport_floor_h = 0x7f020006;
        public static int airport_merchant_big_selected2x = 0x7f020007;
        public static int airport_merchant_big_unselected2x = 0x7f020008;
        public static int airport_merchant_description2x = 0x7f020009;
        public static int airport_merchant_guide2x = 0x7f02000a;
        public static int airport_merchant_introduce2x = 0x7f02000b;
        public static int airport_merchant_location2x = 0x7f02000c;
        public static int airport_merchant_logo2x = 0x7f02000d;
        public static int airport_merchant_logo_placehoder2x = 0x7f02000e;
        public static int airport_merchant_logobg2x = 0x7f02000f;
        public static int airport_merchant_merchant_placehodel2x = 0x7f020010;
        public static int airport_merchant_no_data_placehodel2x = 0x7f020011;
        public static int airport_merchant_phone12x = 0x7f020012;
        public static int airport_merchant_phone2x = 0x7f020013;
        public static int airport_merchant_placeholder22x = 0x7f020014;
        public static int airport_merchant_placeholder2x = 0x7f020015;
        public static int airport_merchant_product_placehoder2x = 0x7f020016;
        public static int airport_merchant_right_dre2x = 0x7f020017;
        public static int airport_merchant_star2x = 0x7f020018;
        public static int airport_merchant_startempty2x = 0x7f020019;
        public static int airport_merchant_store2x = 0x7f02001a;
        public static int airport_merchant_them2x = 0x7f02001b;
        public static int airport_merchant_time2x = 0x7f02001c;
        public static int airport_server_middle_1 = 0x7f02001d;
        public static int airport_server_middle_2 = 0x7f02001e;
        public static int airportcommpany = 0x7f02001f;
        /**
         * all, all_1, all_normal and all_select occupy 0x7f020020 to 0x7f020023 in that order.
         */
        public static int all = 0x7f020020;
        public static int all_1 = 0x7f020021;
        public static int all_normal = 0x7f020022;
        public static int all_select = 0x7f020023;
        public static int app_logo = 0x7f020024;
        public static int arrow_down = 0x7f020025;
        public static int arrow_up = 0x7f020026;
        public static int ask = 0x7f020027;
        public static int ask_1 = 0x7f020028;
        public static int b = 0x7f020029;
        public static int background_left = 0x7f02002a;
        public static int background_middle = 0x7f02002b;
        public static int background_right = 0x7f02002c;
        public static int bar_state = 0x7f02002d;
        public static int bg_list_g = 0x7f02002e;
        public static int bianlifuwu = 0x7f02002f;
        public static int binfengouwu = 0x7f020030;
        public static int border = 0x7f020031;
        public static int bottom_btn_remind_icon = 0x7f020032;
        public static int buy = 0x7f020033;
        public static int buy_1 = 0x7f020034;
        public static int card_category = 0x7f020035;
        public static int category_bg = 0x7f020036;
        public static int chengjizhiyin = 0x7f020037;
        public static int cs54_54 = 0x7f020038;
        public static int def_good2 = 0x7f020039;
        public static int default_big_icon = 0x7f02003a;
        public static int default_icon = 0x7f02003b;
        public static int del_icon_normal = 0x7f02003c;
        public static int detail_no = 0x7f02003d;
        public static int dever_1 = 0x7f02003e;
        public static int dialog_progress_hud_bg = 0x7f02003f;
        public static int divide_shu = 0x7f020040;
        public static int dot_disable = 0x7f020041;
        public static int dot_enable = 0x7f020042;
        public static int dot_gray = 0x7f020043;
        public static int dot_green = 0x7f020044;
        public static int end_icon = 0x7f020045;
        public static int entertainment = 0x7f020046;
        public static int entertainment_1 = 0x7f020047;
        public static int finance = 0x7f020048;
        public static int finance_1 = 0x7f020049;
        public static int findway_bg1 = 0x7f02004a;
        public static int findway_end = 0x7f02004b;
        public static int findway_img = 0x7f02004c;
        public static int findway_input_bg = 0x7f02004d;
        public static int findway_start = 0x7f02004e;
        public static int fivestar = 0x7f02004f;
        public static int food = 0x7f020050;
        public static int food_1 = 0x7f020051;
        public static int gexian = 0x7f020052;
        public static int gonggongsheshi = 0x7f020053;
        public static int guibinfuwu = 0x7f020054;
        public static int guide = 0x7f020055;
        public static int guide_1 = 0x7f020056;
        public static int holder_bg = 0x7f020057;
        /**
         * ic_launcher (0x7f020058) and palm360_ic_launcher (0x7f020138) are two separate handles.
         */
        public static int ic_launcher = 0x7f020058;
        /**
         * ico_3dmap through ico_yvr run 0x7f020059 to 0x7f020097 without a break, with ico_default
         * placed among them by its name at 0x7f020064, so none of these values can be derived from
         * a name suffix.
         */
        public static int ico_3dmap = 0x7f020059;
        public static int ico_ams = 0x7f02005a;
        public static int ico_atl = 0x7f02005b;
        public static int ico_bkk = 0x7f02005c;
        public static int ico_can = 0x7f02005d;
        public static int ico_cdg = 0x7f02005e;
        public static int ico_cgo = 0x7f02005f;
        public static int ico_cgq = 0x7f020060;
        public static int ico_ckg = 0x7f020061;
        public static int ico_csx = 0x7f020062;
        public static int ico_ctu = 0x7f020063;
        public static int ico_default = 0x7f020064;
        public static int ico_den = 0x7f020065;
        public static int ico_dlc = 0x7f020066;
        public static int ico_dxb = 0x7f020067;
        public static int ico_foc = 0x7f020068;
        public static int ico_fra = 0x7f020069;
        public static int ico_hak = 0x7f02006a;
        public static int ico_hgh = 0x7f02006b;
        public static int ico_hkg = 0x7f02006c;
        public static int ico_hrb = 0x7f02006d;
        public static int ico_icn = 0x7f02006e;
        public static int ico_jfk = 0x7f02006f;
        public static int ico_jjn = 0x7f020070;
        public static int ico_khn = 0x7f020071;
        public static int ico_kix = 0x7f020072;
        public static int ico_kmg = 0x7f020073;
        public static int ico_kul = 0x7f020074;
        public static int ico_kwe = 0x7f020075;
        public static int ico_kwl = 0x7f020076;
        public static int ico_lax = 0x7f020077;
        public static int ico_lhr = 0x7f020078;
        public static int ico_lhw = 0x7f020079;
        public static int ico_mfm = 0x7f02007a;
        public static int ico_ngb = 0x7f02007b;
        public static int ico_nkg = 0x7f02007c;
        public static int ico_nng = 0x7f02007d;
        public static int ico_nrt = 0x7f02007e;
        public static int ico_pek = 0x7f02007f;
        public static int ico_pus = 0x7f020080;
        public static int ico_pvg = 0x7f020081;
        public static int ico_sfo = 0x7f020082;
        public static int ico_sha = 0x7f020083;
        public static int ico_she = 0x7f020084;
        public static int ico_sin = 0x7f020085;
        public static int ico_syd = 0x7f020086;
        public static int ico_syx = 0x7f020087;
        public static int ico_szx = 0x7f020088;
        public static int ico_tao = 0x7f020089;
        public static int ico_tna = 0x7f02008a;
        public static int ico_tpe = 0x7f02008b;
        public static int ico_tsa = 0x7f02008c;
        public static int ico_tsn = 0x7f02008d;
        public static int ico_tyn = 0x7f02008e;
        public static int ico_urc = 0x7f02008f;
        public static int ico_wnz = 0x7f020090;
        public static int ico_wuh = 0x7f020091;
        public static int ico_wux = 0x7f020092;
        public static int ico_xiy = 0x7f020093;
        public static int ico_xmn = 0x7f020094;
        public static int ico_xnn = 0x7f020095;
        public static int ico_ynt = 0x7f020096;
        public static int ico_yvr = 0x7f020097;
        public static int item_point_bg = 0x7f020098;
        public static int jiaotongchuxing = 0x7f020099;
        public static int jinrongfuwu = 0x7f02009a;
        public static int left_arrow = 0x7f02009b;
        public static int left_item = 0x7f02009c;
        public static int line_set2 = 0x7f02009d;
        public static int list_item_bg = 0x7f02009e;
        public static int listview_bg = 0x7f02009f;
        public static int loadmore = 0x7f0200a0;
        public static int main_bg = 0x7f0200a1;
        public static int meishitianxia = 0x7f0200a2;
        public static int mianshuidian = 0x7f0200a3;
        public static int navi_btn = 0x7f0200a4;
        public static int oto_class_search = 0x7f0200a5;
        public static int oto_comeback = 0x7f0200a6;
        public static int oto_merchant_detail_attent = 0x7f0200a7;
        public static int oto_my_coupon_login = 0x7f0200a8;
        public static int oto_my_line = 0x7f0200a9;
        public static int oto_pay_select = 0x7f0200aa;
        public static int oto_product_detail_coupon = 0x7f0200ab;
        public static int oto_product_detail_findroud = 0x7f0200ac;
        public static int oto_product_detail_phone = 0x7f0200ad;
        public static int oto_product_detail_roud = 0x7f0200ae;
        public static int palm360_180_128 = 0x7f0200af;
        /**
         * palm360_1_star, palm360_1_star_empty and palm360_1_star_half (0x7f0200b0 to 0x7f0200b2)
         * are separate from palm360_star_empty, palm360_star_full and palm360_star_half
         * (0x7f020187 to 0x7f020189) and from star_full and startempty near the end of this class.
         */
        public static int palm360_1_star = 0x7f0200b0;
        public static int palm360_1_star_empty = 0x7f0200b1;
        public static int palm360_1_star_half = 0x7f0200b2;
        public static int palm360_a = 0x7f0200b3;
        public static int palm360_ad_dot_selector = 0x7f0200b4;
        public static int palm360_add_btn = 0x7f0200b5;
        public static int palm360_airport_list_bg = 0x7f0200b6;
        public static int palm360_airport_search = 0x7f0200b7;
        /**
         * These drawables (0x7f0200b8, 0x7f0200b9) are unrelated to the color handles
         * palm360_area_normal_color and palm360_area_select_color, which hold 0x7f09001c and
         * 0x7f09001b.
         */
        public static int palm360_area_normal = 0x7f0200b8;
        public static int palm360_area_select = 0x7f0200b9;
        public static int palm360_b = 0x7f0200ba;
        public static int palm360_back = 0x7f0200bb;
        public static int palm360_back2 = 0x7f0200bc;
        public static int palm360_back_zjt = 0x7f0200bd;
        public static int palm360_bar_blue = 0x7f0200be;
        public static int palm360_bar_download_state_bg = 0x7f0200bf;
        public static int palm360_bar_setected = 0x7f0200c0;
        public static int palm360_bg_bottom = 0x7f0200c1;
        public static int palm360_bg_gray1 = 0x7f0200c2;
        public static int palm360_bg_no = 0x7f0200c3;
        public static int palm360_bg_white = 0x7f0200c4;
        public static int palm360_bg_yellow = 0x7f0200c5;
        public static int palm360_bg_yhq = 0x7f0200c6;
        public static int palm360_bg_yhq_yin_s = 0x7f0200c7;
        public static int palm360_blue_border = 0x7f0200c8;
        public static int palm360_blue_left = 0x7f0200c9;
        public static int palm360_btn_add = 0x7f0200ca;
        public static int palm360_btn_add_selector = 0x7f0200cb;
        /**
         * palm360_btn_blue_click, palm360_btn_blue_def and palm360_btn_blue_selector are
         * consecutive, 0x7f0200cc to 0x7f0200ce; the red trio repeats the pattern at 0x7f0200e1 to
         * 0x7f0200e3.
         */
        public static int palm360_btn_blue_click = 0x7f0200cc;
        public static int palm360_btn_blue_def = 0x7f0200cd;
        public static int palm360_btn_blue_selector = 0x7f0200ce;
        public static int palm360_btn_cancle_download = 0x7f0200cf;
        public static int palm360_btn_cartyello = 0x7f0200d0;
        public static int palm360_btn_change_floor_selector = 0x7f0200d1;
        public static int palm360_btn_clean = 0x7f0200d2;
        public static int palm360_btn_clean_selector = 0x7f0200d3;
        public static int palm360_btn_close = 0x7f0200d4;
        public static int palm360_btn_collect_gray = 0x7f0200d5;
        public static int palm360_btn_collect_red = 0x7f0200d6;
        public static int palm360_btn_down = 0x7f0200d7;
        public static int palm360_btn_download_airport = 0x7f0200d8;
        public static int palm360_btn_download_selector = 0x7f0200d9;
        public static int palm360_btn_edit = 0x7f0200da;
        public static int palm360_btn_edit_selector = 0x7f0200db;
        public static int palm360_btn_gps = 0x7f0200dc;
        public static int palm360_btn_gps_2 = 0x7f0200dd;
        public static int palm360_btn_jiantou = 0x7f0200de;
        public static int palm360_btn_jt = 0x7f0200df;
        public static int palm360_btn_ok = 0x7f0200e0;
        public static int palm360_btn_red_click = 0x7f0200e1;
        public static int palm360_btn_red_def = 0x7f0200e2;
        public static int palm360_btn_red_selector = 0x7f0200e3;
        public static int palm360_btn_reduce = 0x7f0200e4;
        public static int palm360_btn_reduce_selector = 0x7f0200e5;
        public static int palm360_btn_reload = 0x7f0200e6;
        public static int palm360_btn_right = 0x7f0200e7;
        public static int palm360_btn_seach = 0x7f0200e8;
        public static int palm360_btn_share = 0x7f0200e9;
        public static int palm360_btn_share_selector = 0x7f0200ea;
        public static int palm360_btn_style_alert_dialog_background = 0x7f0200eb;
        public static int palm360_btn_style_alert_dialog_button = 0x7f0200ec;
        public static int palm360_btn_style_alert_dialog_button_normal = 0x7f0200ed;
        public static int palm360_btn_style_alert_dialog_button_pressed = 0x7f0200ee;
        public static int palm360_btn_style_alert_dialog_cancel = 0x7f0200ef;
        public static int palm360_btn_style_alert_dialog_cancel_normal = 0x7f0200f0;
        public static int palm360_btn_style_alert_dialog_special = 0x7f0200f1;
        public static int palm360_btn_style_alert_dialog_special_normal = 0x7f0200f2;
        public static int palm360_btn_style_alert_dialog_special_pressed = 0x7f0200f3;
        public static int palm360_btn_style_one = 0x7f0200f4;
        public static int palm360_btn_style_one_disabled = 0x7f0200f5;
        public static int palm360_btn_style_one_focused = 0x7f0200f6;
        public static int palm360_btn_style_one_normal = 0x7f0200f7;
        public static int palm360_btn_style_one_pressed = 0x7f0200f8;
        public static int palm360_btn_sx = 0x7f0200f9;
        public static int palm360_btn_tel = 0x7f0200fa;
        public static int palm360_btn_tel_selector = 0x7f0200fb;
        public static int palm360_btn_undownload_airport = 0x7f0200fc;
        public static int palm360_btn_up = 0x7f0200fd;
        public static int palm360_btn_xiala = 0x7f0200fe;
        public static int palm360_btn_xunlu_selector = 0x7f0200ff;
        public static int palm360_btns_bg = 0x7f020100;
        /**
         * The eleven business_menu_btn handles are ordered btn1, btn10, btn11, btn2 through btn9
         * (0x7f020101 to 0x7f02010b), so btnN cannot be computed as btn1 plus N minus 1: btn2 is
         * btn1 plus 3. A lookup has to name each field.
         */
        public static int palm360_business_menu_btn1 = 0x7f020101;
        public static int palm360_business_menu_btn10 = 0x7f020102;
        public static int palm360_business_menu_btn11 = 0x7f020103;
        public static int palm360_business_menu_btn2 = 0x7f020104;
        public static int palm360_business_menu_btn3 = 0x7f020105;
        public static int palm360_business_menu_btn4 = 0x7f020106;
        public static int palm360_business_menu_btn5 = 0x7f020107;
        public static int palm360_business_menu_btn6 = 0x7f020108;
        public static int palm360_business_menu_btn7 = 0x7f020109;
        public static int palm360_business_menu_btn8 = 0x7f02010a;
        public static int palm360_business_menu_btn9 = 0x7f02010b;
        public static int palm360_c = 0x7f02010c;
        public static int palm360_c1 = 0x7f02010d;
        public static int palm360_card_cardae = 0x7f02010e;
        public static int palm360_card_dc = 0x7f02010f;
        public static int palm360_card_jcb = 0x7f020110;
        public static int palm360_card_mc = 0x7f020111;
        public static int palm360_card_up = 0x7f020112;
        public static int palm360_card_visa = 0x7f020113;
        public static int palm360_city_map = 0x7f020114;
        public static int palm360_close_icon = 0x7f020115;
        public static int palm360_copyright = 0x7f020116;
        public static int palm360_copyright0 = 0x7f020117;
        public static int palm360_d = 0x7f020118;
        public static int palm360_d1 = 0x7f020119;
        public static int palm360_defau_500_300 = 0x7f02011a;
        public static int palm360_del_btn = 0x7f02011b;
        public static int palm360_del_search = 0x7f02011c;
        public static int palm360_download_not = 0x7f02011d;
        public static int palm360_download_ok = 0x7f02011e;
        public static int palm360_download_update = 0x7f02011f;
        public static int palm360_driver = 0x7f020120;
        public static int palm360_drop_down2x = 0x7f020121;
        public static int palm360_e = 0x7f020122;
        public static int palm360_e1 = 0x7f020123;
        public static int palm360_expandlist_group_indicator = 0x7f020124;
        public static int palm360_f = 0x7f020125;
        public static int palm360_f1 = 0x7f020126;
        public static int palm360_findway_down = 0x7f020127;
        public static int palm360_findway_line = 0x7f020128;
        public static int palm360_findway_up = 0x7f020129;
        public static int palm360_floor_bg = 0x7f02012a;
        public static int palm360_floor_down = 0x7f02012b;
        public static int palm360_floor_normal = 0x7f02012c;
        public static int palm360_floor_select = 0x7f02012d;
        public static int palm360_floor_select_bg = 0x7f02012e;
        /**
         * palm360_help_1 to palm360_help_5 are five consecutive values, 0x7f02012f to 0x7f020133;
         * because every suffix is a single digit, text order and numeric order agree and help_1
         * plus (N minus 1) gives help_N.
         */
        public static int palm360_help_1 = 0x7f02012f;
        public static int palm360_help_2 = 0x7f020130;
        public static int palm360_help_3 = 0x7f020131;
        public static int palm360_help_4 = 0x7f020132;
        public static int palm360_help_5 = 0x7f020133;
        public static int palm360_help_arrow = 0x7f020134;
        public static int palm360_help_arrow_down = 0x7f020135;
        public static int palm360_help_btn = 0x7f020136;
        public static int palm360_ic_dialog_alert = 0x7f020137;
        public static int palm360_ic_launcher = 0x7f020138;
        public static int palm360_ico_card = 0x7f020139;
        public static int palm360_ico_comment = 0x7f02013a;
        public static int palm360_ico_comment_selector = 0x7f02013b;
        public static int palm360_ico_discount = 0x7f02013c;
        public static int palm360_ico_fl = 0x7f02013d;
        public static int palm360_ico_jing = 0x7f02013e;
        public static int palm360_ico_jiong = 0x7f02013f;
        public static int palm360_ico_king = 0x7f020140;
        public static int palm360_ico_seach = 0x7f020141;
        public static int palm360_ico_ticket = 0x7f020142;
        public static int palm360_incline_2d = 0x7f020143;
        public static int palm360_incline_3d = 0x7f020144;
        public static int palm360_input_no = 0x7f020145;
        public static int palm360_input_seach_bar = 0x7f020146;
        public static int palm360_input_seach_long = 0x7f020147;
        public static int palm360_inputmain_seach_bar = 0x7f020148;
        public static int palm360_jiantou = 0x7f020149;
        public static int palm360_jichang_gonglue_icon = 0x7f02014a;
        public static int palm360_ka = 0x7f02014b;
        public static int palm360_lc_middle = 0x7f02014c;
        public static int palm360_lc_normal = 0x7f02014d;
        public static int palm360_lc_select = 0x7f02014e;
        public static int palm360_left_down = 0x7f02014f;
        public static int palm360_left_up = 0x7f020150;
        public static int palm360_line_blue = 0x7f020151;
        public static int palm360_line_cho = 0x7f020152;
        public static int palm360_line_long = 0x7f020153;
        public static int palm360_list_defau_icon = 0x7f020154;
        public static int palm360_list_divider_line = 0x7f020155;
        /**
         * This drawable handle, 0x7f020156, is a different number from anim.palm360_loading,
         * 0x7f040005, although the names are identical.
         */
        public static int palm360_loading = 0x7f020156;
        public static int palm360_loading_text = 0x7f020157;
        /**
         * palm360_loadmap0 to palm360_loadmap3 are consecutive, 0x7f020158 to 0x7f02015b, so
         * loadmap0 plus N gives loadmapN for N from 0 to 3.
         */
        public static int palm360_loadmap0 = 0x7f020158;
        public static int palm360_loadmap1 = 0x7f020159;
        public static int palm360_loadmap2 = 0x7f02015a;
        public static int palm360_loadmap3 = 0x7f02015b;
        public static int palm360_location = 0x7f02015c;
        public static int palm360_location2 = 0x7f02015d;
        public static int palm360_location3 = 0x7f02015e;
        public static int palm360_maininput_seach_bar = 0x7f02015f;
        public static int palm360_map_btn_1 = 0x7f020160;
        public static int palm360_map_btn_2 = 0x7f020161;
        public static int palm360_map_logo = 0x7f020162;
        public static int palm360_merchant_search = 0x7f020163;
        public static int palm360_mm_trans = 0x7f020164;
        public static int palm360_pause_download_btn = 0x7f020165;
        public static int palm360_pause_update = 0x7f020166;
        public static int palm360_personcenter_shape_selector = 0x7f020167;
        public static int palm360_photos_background = 0x7f020168;
        public static int palm360_pic_default_170_120 = 0x7f020169;
        public static int palm360_pic_default_212_144 = 0x7f02016a;
        public static int palm360_pic_default_640_320 = 0x7f02016b;
        public static int palm360_progressbar = 0x7f02016c;
        public static int palm360_protocal_titlebar_tiny_2x = 0x7f02016d;
        public static int palm360_quan = 0x7f02016e;
        public static int palm360_rating_bar_drawable = 0x7f02016f;
        public static int palm360_rectangle_border = 0x7f020170;
        public static int palm360_reduce_btn = 0x7f020171;
        public static int palm360_right_down = 0x7f020172;
        public static int palm360_right_up = 0x7f020173;
        public static int palm360_search = 0x7f020174;
        public static int palm360_search_icon2 = 0x7f020175;
        public static int palm360_shape_airlistitem = 0x7f020176;
        public static int palm360_shape_blue__bg = 0x7f020177;
        public static int palm360_shape_blue_border = 0x7f020178;
        public static int palm360_shape_blue_select__bg = 0x7f020179;
        /**
         * palm360_shape_blue_whith_border, its 1, _click and _selector variants run 0x7f02017a to
         * 0x7f02017d; the green and red families follow the same base, _click, _selector layout.
         */
        public static int palm360_shape_blue_whith_border = 0x7f02017a;
        public static int palm360_shape_blue_whith_border1 = 0x7f02017b;
        public static int palm360_shape_blue_whith_border_click = 0x7f02017c;
        public static int palm360_shape_blue_whith_border_selector = 0x7f02017d;
        public static int palm360_shape_gray_bg = 0x7f02017e;
        public static int palm360_shape_gray_whith_border = 0x7f02017f;
        public static int palm360_shape_green_whith_border = 0x7f020180;
        public static int palm360_shape_green_whith_border_click = 0x7f020181;
        public static int palm360_shape_green_whith_border_selector = 0x7f020182;
        public static int palm360_shape_long_gray = 0x7f020183;
        public static int palm360_shape_red_whith_border = 0x7f020184;
        public static int palm360_shape_red_whith_border_click = 0x7f020185;
        public static int palm360_shape_red_whith_border_selector = 0x7f020186;
        public static int palm360_star_empty = 0x7f020187;
        public static int palm360_star_full = 0x7f020188;
        public static int palm360_star_half = 0x7f020189;
        public static int palm360_start_download_btn = 0x7f02018a;
        public static int palm360_start_update = 0x7f02018b;
        public static int palm360_switch_floor_def_selector = 0x7f02018c;
        public static int palm360_switch_floor_selected_selector = 0x7f02018d;
        public static int palm360_switch_left = 0x7f02018e;
        public static int palm360_switch_terminal_def_selector = 0x7f02018f;
        public static int palm360_switch_terminal_selected_selector = 0x7f020190;
        public static int palm360_tab_lc_bg = 0x7f020191;
        public static int palm360_tab_lc_select_bg = 0x7f020192;
        public static int palm360_tab_ms_bg = 0x7f020193;
        public static int palm360_tab_ms_select_bg = 0x7f020194;
        public static int palm360_tab_ms_selector = 0x7f020195;
        public static int palm360_tab_px_bg = 0x7f020196;
        public static int palm360_tab_px_select_bg = 0x7f020197;
        public static int palm360_terminal_bg = 0x7f020198;
        public static int palm360_terminal_item_selector = 0x7f020199;
        public static int palm360_terminal_pressed_bg = 0x7f02019a;
        public static int palm360_terminal_select_bg = 0x7f02019b;
        public static int palm360_terminal_select_driver = 0x7f02019c;
        public static int palm360_terminal_selected_bg = 0x7f02019d;
        public static int palm360_terminal_up = 0x7f02019e;
        public static int palm360_text_bg = 0x7f02019f;
        public static int palm360_time_choice_selector = 0x7f0201a0;
        public static int palm360_time_selector_bg = 0x7f0201a1;
        public static int palm360_title_bar_black = 0x7f0201a2;
        public static int palm360_to_mapicon = 0x7f0201a3;
        public static int palm360_txt_style_selector = 0x7f0201a4;
        public static int palm360_v_driver = 0x7f0201a5;
        public static int palm360_wheel_bg = 0x7f0201a6;
        public static int palm360_wheel_val = 0x7f0201a7;
        public static int palm360_xunlu_bg = 0x7f0201a8;
        public static int palm360_xunlu_end = 0x7f0201a9;
        public static int palm360_xunlu_icon1 = 0x7f0201aa;
        public static int palm360_xunlu_icon2 = 0x7f0201ab;
        public static int palm360_xunlu_start = 0x7f0201ac;
        public static int palm360_zhe = 0x7f0201ad;
        public static int poi_detail_bg = 0x7f0201ae;
        public static int public_facility = 0x7f0201af;
        public static int public_facility_1 = 0x7f0201b0;
        public static int right_1 = 0x7f0201b1;
        public static int right_2 = 0x7f0201b2;
        public static int right_3 = 0x7f0201b3;
        public static int right_arrow = 0x7f0201b4;
        public static int right_arrow1 = 0x7f0201b5;
        /**
         * The sdk_ handles follow text order: sdk_1 is 0x7f0201b6, then sdk_10 through sdk_19, and
         * only then sdk_2 at 0x7f0201c1; sdk_2_2 (0x7f0201cb) sits between sdk_28 and sdk_3.
         */
        public static int sdk_1 = 0x7f0201b6;
        public static int sdk_10 = 0x7f0201b7;
        public static int sdk_11 = 0x7f0201b8;
        public static int sdk_12 = 0x7f0201b9;
        public static int sdk_13 = 0x7f0201ba;
        public static int sdk_14 = 0x7f0201bb;
        public static int sdk_15 = 0x7f0201bc;
        public static int sdk_16 = 0x7f0201bd;
        public static int sdk_17 = 0x7f0201be;
        public static int sdk_18 = 0x7f0201bf;
        public static int sdk_19 = 0x7f0201c0;
        public static int sdk_2 = 0x7f0201c1;
        public static int sdk_20 = 0x7f0201c2;
        public static int sdk_21 = 0x7f0201c3;
        public static int sdk_22 = 0x7f0201c4;
        public static int sdk_23 = 0x7f0201c5;
        public static int sdk_24 = 0x7f0201c6;
        public static int sdk_25 = 0x7f0201c7;
        public static int sdk_26 = 0x7f0201c8;
        public static int sdk_27 = 0x7f0201c9;
        public static int sdk_28 = 0x7f0201ca;
        public static int sdk_2_2 = 0x7f0201cb;
        public static int sdk_3 = 0x7f0201cc;
        public static int sdk_30 = 0x7f0201cd;
        public static int sdk_4 = 0x7f0201ce;
        public static int sdk_5 = 0x7f0201cf;
        public static int sdk_6 = 0x7f0201d0;
        public static int sdk_7 = 0x7f0201d1;
        public static int sdk_8 = 0x7f0201d2;
        public static int sdk_9 = 0x7f0201d3;
        public static int sdk_airport_find_roud2x = 0x7f0201d4;
        public static int sdk_airport_search2x = 0x7f0201d5;
        public static int sdk_category = 0x7f0201d6;
        public static int sdk_commoditycategory_cellitembg = 0x7f0201d7;
        public static int sdk_commoditycategory_cellitembg2 = 0x7f0201d8;
        public static int sdk_map_compass_bg_2x = 0x7f0201d9;
        public static int sdk_map_mapnavipick_btn_end = 0x7f0201da;
        public static int sdk_map_mapnavipick_btn_end_line = 0x7f0201db;
        /**
         * sdk_map_model_logo_ and sdk_map_poi_logo_ share several suffixes but are separate runs,
         * 0x7f0201dc to 0x7f0201e3 and 0x7f0201e5 to 0x7f0201fd, with sdk_map_poi_icon_598 at
         * 0x7f0201e4 between them, so a suffix alone does not pick one handle.
         */
        public static int sdk_map_model_logo_3u = 0x7f0201dc;
        public static int sdk_map_model_logo_ca = 0x7f0201dd;
        public static int sdk_map_model_logo_cz = 0x7f0201de;
        public static int sdk_map_model_logo_hu = 0x7f0201df;
        public static int sdk_map_model_logo_ka = 0x7f0201e0;
        public static int sdk_map_model_logo_mu = 0x7f0201e1;
        public static int sdk_map_model_logo_sc = 0x7f0201e2;
        public static int sdk_map_model_logo_zh = 0x7f0201e3;
        public static int sdk_map_poi_icon_598 = 0x7f0201e4;
        public static int sdk_map_poi_logo_3u = 0x7f0201e5;
        public static int sdk_map_poi_logo_8l = 0x7f0201e6;
        public static int sdk_map_poi_logo_9c = 0x7f0201e7;
        public static int sdk_map_poi_logo_bk = 0x7f0201e8;
        public static int sdk_map_poi_logo_ca = 0x7f0201e9;
        public static int sdk_map_poi_logo_cz = 0x7f0201ea;
        public static int sdk_map_poi_logo_fm = 0x7f0201eb;
        public static int sdk_map_poi_logo_g5 = 0x7f0201ec;
        public static int sdk_map_poi_logo_gs = 0x7f0201ed;
        public static int sdk_map_poi_logo_ho = 0x7f0201ee;
        public static int sdk_map_poi_logo_hu = 0x7f0201ef;
        public static int sdk_map_poi_logo_j5 = 0x7f0201f0;
        public static int sdk_map_poi_logo_jd = 0x7f0201f1;
        public static int sdk_map_poi_logo_jr = 0x7f0201f2;
        public static int sdk_map_poi_logo_ka = 0x7f0201f3;
        public static int sdk_map_poi_logo_ky = 0x7f0201f4;
        public static int sdk_map_poi_logo_mf = 0x7f0201f5;
        public static int sdk_map_poi_logo_mu = 0x7f0201f6;
        public static int sdk_map_poi_logo_ns = 0x7f0201f7;
        public static int sdk_map_poi_logo_nx = 0x7f0201f8;
        public static int sdk_map_poi_logo_oq = 0x7f0201f9;
        public static int sdk_map_poi_logo_pn = 0x7f0201fa;
        public static int sdk_map_poi_logo_sc = 0x7f0201fb;
        public static int sdk_map_poi_logo_tv = 0x7f0201fc;
        public static int sdk_map_poi_logo_zh = 0x7f0201fd;
        public static int service = 0x7f0201fe;
        public static int service_1 = 0x7f0201ff;
        public static int shop = 0x7f020200;
        public static int shop_1 = 0x7f020201;
        /**
         * The twelve spinner_ handles are stored in text order 0, 1, 10, 11, 2 through 9
         * (0x7f020202 to 0x7f02020d); stepping up one at a time from spinner_0 visits spinner_1,
         * spinner_10 and spinner_11 before reaching spinner_2.
         */
        public static int spinner_0 = 0x7f020202;
        public static int spinner_1 = 0x7f020203;
        public static int spinner_10 = 0x7f020204;
        public static int spinner_11 = 0x7f020205;
        public static int spinner_2 = 0x7f020206;
        public static int spinner_3 = 0x7f020207;
        public static int spinner_4 = 0x7f020208;
        public static int spinner_5 = 0x7f020209;
        public static int spinner_6 = 0x7f02020a;
        public static int spinner_7 = 0x7f02020b;
        public static int spinner_8 = 0x7f02020c;
        public static int spinner_9 = 0x7f02020d;
        public static int ssl_progressbar_lightgreen = 0x7f02020e;
        public static int star_full = 0x7f02020f;
        public static int start_icon = 0x7f020210;
        public static int startempty = 0x7f020211;
        public static int step_bg = 0x7f020212;
        public static int step_bg1 = 0x7f020213;
        public static int swap_icon = 0x7f020214;
        public static int top_backgd = 0x7f020215;
        public static int top_left_bg = 0x7f020216;
        public static int top_more_bg = 0x7f020217;
        public static int traffic = 0x7f020218;
        public static int traffic_1 = 0x7f020219;
        public static int u106_normal = 0x7f02021a;
        public static int u72_normal = 0x7f02021b;
        public static int usericon = 0x7f02021c;
        public static int vip = 0x7f02021d;
        public static int vip_1 = 0x7f02021e;
        public static int vp_current_normal = 0x7f02021f;
        public static int vp_current_selected = 0x7f020220;
        public static int walk = 0x7f020221;
        public static int walk1 = 0x7f020222;
        public static int wenxunqiuzhu = 0x7f020223;
        public static int xiuxianyule = 0x7f020224;
        public static int xlistview_arrow = 0x7f020225;
        public static int yellowright = 0x7f020226;
        public static int ziyouliulan = 0x7f020227;
    }
    
    /**
     * View and tag ids, declared in name order; their lower 16 bits range from 0x0000 (tag_first)
     * to 0x0294 (action_settings), so declaration order and value order differ throughout. Several
     * names also appear in other nested classes with other values, such as palm360_back,
     * 0x7f0a01dc here and 0x7f0200bb in drawable, and empty_main, 0x7f0a0042 here and 0x7f03000f
     * in layout, so the enclosing class has to be written out. Because these fields are not final,
     * a switch statement cannot use them as case labels, which need constant expressions;
     * comparisons have to use if and else.
     */
    public static class id {
        public static int accept_card = 0x7f0a00af;
        /**
         * Highest id value in this group, 0x7f0a0294; string.action_settings is a different
         * number, 0x7f060001.
         */
        public static int action_settings = 0x7f0a0294;
        public static int activity_shop_detail_linear_layout = 0x7f0a00f0;
        public static int ad_iv = 0x7f0a0162;
        public static int ad_list_view_reload_but = 0x7f0a00d0;
        public static int airportNameTv = 0x7f0a00ea;
        /**
         * The airport_commpany_ ids occupy 0x7f0a0002 to 0x7f0a0007 in an order unrelated to their
         * names: llayout is lowest, then relativeLayout, back, name, drop and logo.
         */
        public static int airport_commpany_list_back = 0x7f0a0004;
        public static int airport_commpany_list_drop = 0x7f0a0006;
        public static int airport_commpany_list_logo = 0x7f0a0007;
        public static int airport_commpany_list_name = 0x7f0a0005;
        public static int airport_commpany_list_relativeLayout = 0x7f0a0003;
        public static int airport_commpany_llayout = 0x7f0a0002;
        public static int airport_icon_3dmark = 0x7f0a01b3;
        public static int airport_icon_logo = 0x7f0a01b2;
        /**
         * The airport_location_list_ ids run relativeLayout 0x7f0a0009, back, name, drop, logo,
         * inland and foreign 0x7f0a000f, one apart each.
         */
        public static int airport_location_list_back = 0x7f0a000a;
        public static int airport_location_list_drop = 0x7f0a000c;
        public static int airport_location_list_foreign = 0x7f0a000f;
        public static int airport_location_list_inland = 0x7f0a000e;
        public static int airport_location_list_logo = 0x7f0a000d;
        public static int airport_location_list_name = 0x7f0a000b;
        public static int airport_location_list_relativeLayout = 0x7f0a0009;
        public static int airport_service_above_gridView = 0x7f0a002b;
        public static int airport_service_back = 0x7f0a001c;
        public static int airport_service_down_gridView = 0x7f0a0008;
        public static int airport_service_drop = 0x7f0a001f;
        public static int airport_service_horizonscrollview = 0x7f0a0022;
        public static int airport_service_item_logo = 0x7f0a002d;
        public static int airport_service_item_name = 0x7f0a002e;
        public static int airport_service_item_relativelayout = 0x7f0a002c;
        public static int airport_service_linear_layout = 0x7f0a0021;
        public static int airport_service_linearlayout = 0x7f0a001d;
        public static int airport_service_logo = 0x7f0a0020;
        public static int airport_service_name = 0x7f0a001e;
        public static int airport_service_relativeLayout = 0x7f0a001b;
        public static int airport_service_rl = 0x7f0a001a;
        public static int airport_service_scrollview = 0x7f0a0028;
        public static int airport_service_show = 0x7f0a0024;
        public static int all_commodity_listView = 0x7f0a0111;
        public static int all_commodity_no_goods = 0x7f0a0112;
        public static int all_commodity_tab_linear = 0x7f0a0110;
        public static int allarea_but = 0x7f0a005b;
        public static int area_select_btn = 0x7f0a01fe;
        public static int area_select_detail = 0x7f0a01f5;
        public static int area_select_detail_content = 0x7f0a01f6;
        public static int area_select_end = 0x7f0a01fd;
        public static int area_select_poiview_image = 0x7f0a01f7;
        public static int area_select_poiview_ratingBar = 0x7f0a01fa;
        public static int area_select_poiview_star = 0x7f0a01f9;
        public static int area_select_poiview_title = 0x7f0a01f8;
        public static int area_select_select_btn = 0x7f0a01fb;
        public static int area_select_start = 0x7f0a01fc;
        public static int area_tx = 0x7f0a0181;
        public static int arrive_isolatearea_but = 0x7f0a005e;
        public static int avredline = 0x7f0a0230;
        public static int back_linear = 0x7f0a0039;
        /**
         * bt1 to bt4 are 0x7f0a020f to 0x7f0a0212 and continue straight into btn5 to btn7
         * (0x7f0a0213 to 0x7f0a0215) and button6 (0x7f0a0216), while button1 to button5 sit
         * elsewhere, so the prefix alone does not say which run a number belongs to.
         */
        public static int bt1 = 0x7f0a020f;
        public static int bt2 = 0x7f0a0210;
        public static int bt3 = 0x7f0a0211;
        public static int bt4 = 0x7f0a0212;
        public static int btn5 = 0x7f0a0213;
        public static int btn6 = 0x7f0a0214;
        public static int btn7 = 0x7f0a0215;
        public static int btn_back = 0x7f0a00d9;
        public static int busi_content_tx = 0x7f0a009e;
        public static int busi_name_tx = 0x7f0a0176;
        public static int busi_pic_im = 0x7f0a0175;
        public static int business_poi_detail_framelayout_relative = 0x7f0a00f3;
        public static int business_poi_detail_imageView = 0x7f0a00f4;
        public static int business_poi_detail_overall_linearlayout = 0x7f0a00f2;
        public static int business_poi_detail_overall_scrollView = 0x7f0a00f1;
        public static int business_poi_detail_relative_comment = 0x7f0a00fa;
        public static int business_poi_detail_relative_comment_more = 0x7f0a00fc;
        public static int business_poi_detail_relative_count = 0x7f0a00fe;
        public static int business_poi_detail_relative_count_name = 0x7f0a00ff;
        public static int business_poi_detail_relative_linear = 0x7f0a00f6;
        public static int business_poi_detail_relative_people_comment_count = 0x7f0a00fd;
        public static int business_poi_detail_relative_stars = 0x7f0a00fb;
        public static int business_poi_detail_relative_total = 0x7f0a00f7;
        public static int business_poi_detail_relative_total_name = 0x7f0a00f8;
        public static int business_poi_detail_yellow = 0x7f0a00f5;
        /**
         * button1 to button5 are consecutive, 0x7f0a0125 to 0x7f0a0129, but button6 is 0x7f0a0216,
         * directly after btn7, so button1 plus 5 is not button6.
         */
        public static int button1 = 0x7f0a0125;
        public static int button2 = 0x7f0a0126;
        public static int button3 = 0x7f0a0127;
        public static int button4 = 0x7f0a0128;
        public static int button5 = 0x7f0a0129;
        public static int button6 = 0x7f0a0216;
        public static int call_service_phone_button = 0x7f0a0106;
        public static int category_layout = 0x7f0a0150;
        public static int category_title = 0x7f0a004c;
        public static int change_floor_button = 0x7f0a0036;
        public static int change_floor_count = 0x7f0a0035;
        public static int change_floor_imageView = 0x7f0a0037;
        public static int change_floor_view_linear = 0x7f0a0033;
        public static int change_floor_view_relative = 0x7f0a0034;
        public static int comment_counts_listView = 0x7f0a003e;
        public static int comment_linearLayout = 0x7f0a0038;
        public static int commodity_detail_logo = 0x7f0a006e;
        public static int commodity_detail_name = 0x7f0a006f;
        public static int commodity_detail_now_price = 0x7f0a0070;
        public static int commodity_detail_old_price = 0x7f0a0071;
        public static int commodity_detail_shop_detail_short = 0x7f0a0075;
        public static int commodity_detail_shop_logo = 0x7f0a0073;
        public static int commodity_detail_shop_name = 0x7f0a0074;
        public static int commodity_detail_shop_phone_logo = 0x7f0a0077;
        public static int commodity_detail_shop_phone_number = 0x7f0a0078;
        public static int commodity_detail_shop_time_logo = 0x7f0a007a;
        public static int commodity_detail_shop_time_txt = 0x7f0a0079;
        public static int commodity_details_tab_linear = 0x7f0a0113;
        public static int commodity_details_tab_text = 0x7f0a0114;
        public static int commpany_logo_gridView = 0x7f0a003f;
        public static int conmment_icon = 0x7f0a00a3;
        public static int container_layout = 0x7f0a00dc;
        public static int contentTv = 0x7f0a0093;
        public static int content_layout = 0x7f0a016f;
        public static int coupons_airport = 0x7f0a01aa;
        public static int coupons_condition = 0x7f0a01a7;
        public static int coupons_detail_amount = 0x7f0a019c;
        public static int coupons_detail_desc = 0x7f0a019e;
        public static int coupons_detail_enter_store = 0x7f0a019d;
        public static int coupons_detail_matters = 0x7f0a01a2;
        public static int coupons_detail_process = 0x7f0a01a1;
        public static int coupons_detail_qr = 0x7f0a0198;
        public static int coupons_detail_range = 0x7f0a019f;
        public static int coupons_detail_reveive = 0x7f0a01a3;
        public static int coupons_detail_store = 0x7f0a019b;
        public static int coupons_detail_time = 0x7f0a01a0;
        public static int coupons_discount_amount = 0x7f0a01a6;
        public static int coupons_record_store = 0x7f0a01ae;
        public static int coupons_record_store_conditions = 0x7f0a01af;
        public static int coupons_record_store_logo = 0x7f0a01ad;
        public static int coupons_record_store_time = 0x7f0a01b0;
        public static int coupons_recort_list = 0x7f0a01b1;
        public static int coupons_store_bg = 0x7f0a01a5;
        public static int coupons_store_conpons = 0x7f0a01a9;
        public static int coupons_store_logo = 0x7f0a01a8;
        public static int coupons_store_name_layout = 0x7f0a01ab;
        public static int couponse_detail_detail = 0x7f0a019a;
        public static int couponse_detail_iv = 0x7f0a0199;
        public static int couponse_detail_layout = 0x7f0a01ac;
        public static int couponse_detail_show = 0x7f0a0197;
        public static int couponse_detail_titlebar = 0x7f0a0196;
        public static int couponse_top = 0x7f0a01a4;
        public static int cutting_line = 0x7f0a0072;
        public static int cutting_line_2 = 0x7f0a0076;
        public static int cutting_line_3 = 0x7f0a007b;
        /**
         * daohang here is 0x7f0a023a; string.daohang is 0x7f060059.
         */
        public static int daohang = 0x7f0a023a;
        public static int delete = 0x7f0a028d;
        public static int dialog_pop = 0x7f0a0011;
        public static int dishes_introduce_label = 0x7f0a00e3;
        public static int domestic_airports_fl = 0x7f0a0010;
        public static int down_arrow = 0x7f0a00c1;
        public static int dpjs = 0x7f0a0250;
        public static int empty_main = 0x7f0a0042;
        public static int empty_no_data = 0x7f0a01c2;
        public static int empty_no_data_view = 0x7f0a0027;
        public static int end_btn = 0x7f0a01d6;
        public static int end_position = 0x7f0a01ca;
        public static int find_btn = 0x7f0a01d2;
        public static int find_distance = 0x7f0a01cc;
        public static int find_time = 0x7f0a01cb;
        public static int find_way_category_title = 0x7f0a01d0;
        public static int find_way_layout = 0x7f0a013b;
        public static int find_way_result = 0x7f0a01db;
        public static int find_way_result_layout = 0x7f0a013c;
        public static int find_way_titleBar = 0x7f0a01ce;
        public static int findway_end_img = 0x7f0a01d7;
        public static int findway_end_txt = 0x7f0a01d8;
        public static int findway_start_img = 0x7f0a01d4;
        public static int findway_start_txt = 0x7f0a01d5;
        public static int findway_step = 0x7f0a01c3;
        public static int findway_swap_btn = 0x7f0a01d1;
        public static int floor_tx = 0x7f0a0180;
        public static int foreignland_list_display = 0x7f0a0013;
        public static int friends_item = 0x7f0a0047;
        public static int friends_item_header_parent = 0x7f0a0044;
        public static int friends_item_header_text = 0x7f0a0045;
        public static int friends_list_header_text = 0x7f0a0043;
        public static int friends_myletterlistview = 0x7f0a0014;
        public static int gal_first = 0x7f0a011b;
        public static int gps = 0x7f0a00bb;
        public static int gridview = 0x7f0a0266;
        public static int holder = 0x7f0a028c;
        public static int home_img = 0x7f0a01e1;
        public static int horizontalScrollView1 = 0x7f0a002a;
        /**
         * iamge (0x7f0a0247) and image on the next line (0x7f0a01ee) are separate fields with
         * different values; the exact spelling decides which one a reference gets.
         */
        public static int iamge = 0x7f0a0247;
        public static int image = 0x7f0a01ee;
        /**
         * image0 to image4 hold consecutive values 0x7f0a017a to 0x7f0a017e, so image0 plus N
         * equals imageN for N from 0 to 4; image_item follows at 0x7f0a017f, and palm360_image0 to
         * palm360_image4 form a separate run at 0x7f0a0097 to 0x7f0a009b.
         */
        public static int image0 = 0x7f0a017a;
        public static int image1 = 0x7f0a017b;
        public static int image2 = 0x7f0a017c;
        public static int image3 = 0x7f0a017d;
        public static int image4 = 0x7f0a017e;
        public static int imageView = 0x7f0a0136;
        public static int imageView1 = 0x7f0a00f9;
        public static int image_item = 0x7f0a017f;
        public static int include_title = 0x7f0a0233;
        public static int index = 0x7f0a0161;
        public static int inland_list_display = 0x7f0a0012;
        public static int introduce_id = 0x7f0a00c0;
        public static int introduce_lay_id = 0x7f0a00bf;
        public static int isolatearea_but = 0x7f0a005d;
        public static int item_imageView1 = 0x7f0a025a;
        public static int item_imageView1_second = 0x7f0a025e;
        public static int item_imageView2 = 0x7f0a025c;
        public static int item_textView1 = 0x7f0a025b;
        public static int item_textView1_second = 0x7f0a025f;
        public static int item_textView2_second = 0x7f0a0260;
        public static int iv_content = 0x7f0a028a;
        public static int iv_quan = 0x7f0a024a;
        public static int iv_shopdetail_focus = 0x7f0a023c;
        public static int iv_title_bottom = 0x7f0a0270;
        public static int iv_title_left = 0x7f0a026e;
        public static int iv_title_next = 0x7f0a0271;
        public static int iv_title_right = 0x7f0a0273;
        public static int jiong_badwang = 0x7f0a0059;
        public static int jiong_nodata = 0x7f0a0056;
        public static int jiong_nosearch = 0x7f0a0057;
        public static int ka = 0x7f0a0179;
        public static int left_arrow_btn = 0x7f0a01c5;
        public static int line_id = 0x7f0a009f;
        public static int listView1 = 0x7f0a028e;
        public static int listView_firstClasses = 0x7f0a0172;
        public static int listView_ms_firstClasses = 0x7f0a0170;
        public static int listView_ms_secondClasses = 0x7f0a0171;
        public static int listView_paixuClasses = 0x7f0a0173;
        public static int listView_secondClasses = 0x7f0a0188;
        public static int listview = 0x7f0a0130;
        public static int ll_back = 0x7f0a026d;
        public static int ll_daohang = 0x7f0a0239;
        public static int ll_dyn_vp_ind = 0x7f0a0026;
        public static int ll_fixed_vp_ind = 0x7f0a0023;
        public static int ll_focus = 0x7f0a023b;
        public static int ll_phone = 0x7f0a0237;
        public static int ll_serch = 0x7f0a0272;
        public static int ll_shopimage = 0x7f0a0245;
        public static int ll_star = 0x7f0a023e;
        public static int ll_tab = 0x7f0a024d;
        public static int load_more = 0x7f0a01f4;
        public static int loading = 0x7f0a01ef;
        public static int location_gridView = 0x7f0a0048;
        public static int location_list_item_gridView = 0x7f0a0019;
        public static int location_list_item_linear = 0x7f0a0017;
        public static int location_list_item_linear_a = 0x7f0a0046;
        public static int location_list_item_name = 0x7f0a0018;
        public static int location_list_terminal_linear = 0x7f0a0015;
        public static int location_list_terminal_name = 0x7f0a0016;
        public static int map_base_view = 0x7f0a0139;
        public static int map_but = 0x7f0a0183;
        public static int map_content_view = 0x7f0a013a;
        public static int map_distance = 0x7f0a0184;
        public static int map_layout = 0x7f0a0138;
        public static int merchant_image_lc = 0x7f0a004f;
        public static int merchant_image_ms = 0x7f0a0051;
        public static int merchant_image_px = 0x7f0a0053;
        public static int merchant_lc = 0x7f0a004e;
        public static int merchant_ms = 0x7f0a0050;
        public static int merchant_msgList = 0x7f0a0055;
        public static int merchant_msgList_linerLayout = 0x7f0a0054;
        public static int merchant_px = 0x7f0a0052;
        public static int message = 0x7f0a0041;
        public static int ms_text = 0x7f0a0217;
        public static int myImage_logo = 0x7f0a00a4;
        public static int nameTv = 0x7f0a0083;
        public static int nosearch_tx = 0x7f0a0058;
        public static int nouse_id = 0x7f0a01f2;
        public static int pager = 0x7f0a0293;
        public static int pager_iv = 0x7f0a00de;
        public static int pagerindicator = 0x7f0a0292;
        public static int palm360_Restaurant_listview_layout = 0x7f0a00c6;
        public static int palm360_Restaurantlv = 0x7f0a00c7;
        public static int palm360_accept_cash = 0x7f0a00ac;
        /**
         * palm360_acceptcard1 to palm360_acceptcard6 are consecutive, 0x7f0a00b1 to 0x7f0a00b6, so
         * acceptcard1 plus (N minus 1) gives acceptcardN for N from 1 to 6.
         */
        public static int palm360_acceptcard1 = 0x7f0a00b1;
        public static int palm360_acceptcard2 = 0x7f0a00b2;
        public static int palm360_acceptcard3 = 0x7f0a00b3;
        public static int palm360_acceptcard4 = 0x7f0a00b4;
        public static int palm360_acceptcard5 = 0x7f0a00b5;
        public static int palm360_acceptcard6 = 0x7f0a00b6;
        public static int palm360_acceptcard_layout = 0x7f0a00ae;
        public static int palm360_acceptcard_yellow = 0x7f0a00b7;
        public static int palm360_acceptcash_layout = 0x7f0a00ab;
        public static int palm360_acceptcash_yellow = 0x7f0a00ad;
        public static int palm360_ad_icon_iv = 0x7f0a0137;
        public static int palm360_airport = 0x7f0a0224;
        public static int palm360_airport_list = 0x7f0a012c;
        public static int palm360_arrow = 0x7f0a01e8;
        public static int palm360_avgFee_et = 0x7f0a0068;
        public static int palm360_avg_fee = 0x7f0a0067;
        /**
         * This id, 0x7f0a01dc, is unrelated to drawable.palm360_back, 0x7f0200bb.
         */
        public static int palm360_back = 0x7f0a01dc;
        public static int palm360_backBtn = 0x7f0a0118;
        public static int palm360_bg_view = 0x7f0a0262;
        public static int palm360_big_rela = 0x7f0a00be;
        public static int palm360_book_btn = 0x7f0a01eb;
        public static int palm360_bottom_btns_lay = 0x7f0a014c;
        /**
         * palm360_btn_add here is 0x7f0a0087, while drawable.palm360_btn_add is 0x7f0200ca; the
         * same holds for palm360_btn_tel, 0x7f0a0092 here against 0x7f0200fa in drawable.
         */
        public static int palm360_btn_add = 0x7f0a0087;
        public static int palm360_btn_back = 0x7f0a003a;
        public static int palm360_btn_ok = 0x7f0a0064;
        public static int palm360_btn_price_list = 0x7f0a0084;
        public static int palm360_btn_reduce = 0x7f0a0085;
        public static int palm360_btn_search = 0x7f0a0223;
        public static int palm360_btn_search_real = 0x7f0a00eb;
        public static int palm360_btn_tel = 0x7f0a0092;
        public static int palm360_btn_time_choice = 0x7f0a0089;
        public static int palm360_btn_write_comment = 0x7f0a0060;
        public static int palm360_btns_layout = 0x7f0a01c1;
        public static int palm360_busi_pic_im = 0x7f0a0095;
        public static int palm360_bussiness_house_detail = 0x7f0a007e;
        public static int palm360_bussiness_main = 0x7f0a0049;
        public static int palm360_card_line = 0x7f0a00b0;
        public static int palm360_check_in_time_rl = 0x7f0a011e;
        public static int palm360_checkin_day_tv = 0x7f0a011f;
        public static int palm360_checkin_time_tv = 0x7f0a0120;
        public static int palm360_close = 0x7f0a0189;
        public static int palm360_collection = 0x7f0a006c;
        public static int palm360_comment = 0x7f0a009c;
        public static int palm360_comment_author = 0x7f0a016c;
        public static int palm360_comment_content = 0x7f0a0066;
        public static int palm360_comment_date = 0x7f0a016d;
        public static int palm360_comment_list_footer_tv = 0x7f0a018d;
        public static int palm360_commodity_item_iv = 0x7f0a018f;
        public static int palm360_commodity_item_ll = 0x7f0a018e;
        public static int palm360_commodity_item_name = 0x7f0a0190;
        public static int palm360_commodity_item_nowprice = 0x7f0a0191;
        public static int palm360_commodity_item_preprice = 0x7f0a0192;
        public static int palm360_commodity_layout = 0x7f0a00c9;
        public static int palm360_commodity_sort_item = 0x7f0a0193;
        public static int palm360_container_layout = 0x7f0a0080;
        public static int palm360_content_list = 0x7f0a015a;
        public static int palm360_del_search_btn = 0x7f0a00ed;
        public static int palm360_dishes_introduce_label = 0x7f0a00d5;
        public static int palm360_download_lv = 0x7f0a012d;
        public static int palm360_download_manager = 0x7f0a012b;
        public static int palm360_download_manager_btn1 = 0x7f0a01b8;
        public static int palm360_download_manager_btn2 = 0x7f0a01b9;
        public static int palm360_download_manager_btn3 = 0x7f0a01ba;
        public static int palm360_download_manager_group_name = 0x7f0a01bc;
        public static int palm360_download_manager_lv = 0x7f0a012e;
        public static int palm360_download_state = 0x7f0a01bf;
        public static int palm360_driver = 0x7f0a00e7;
        public static int palm360_enter = 0x7f0a0227;
        public static int palm360_et_search = 0x7f0a00ee;
        public static int palm360_expand_list = 0x7f0a0268;
        public static int palm360_find_way_delete = 0x7f0a01cf;
        public static int palm360_floor = 0x7f0a0226;
        public static int palm360_floor_linear_layout = 0x7f0a0141;
        public static int palm360_floor_list = 0x7f0a0186;
        public static int palm360_floor_rel_layout = 0x7f0a0147;
        public static int palm360_floor_select_btn = 0x7f0a014d;
        public static int palm360_gps_button = 0x7f0a00bd;
        public static int palm360_gps_tx = 0x7f0a00bc;
        public static int palm360_gridview_menu = 0x7f0a011a;
        public static int palm360_gridview_menu_item = 0x7f0a011c;
        public static int palm360_group_indicator = 0x7f0a01bd;
        public static int palm360_help_btn = 0x7f0a014f;
        public static int palm360_help_image_layout = 0x7f0a01e5;
        public static int palm360_help_image_view = 0x7f0a01e6;
        public static int palm360_help_item_layout = 0x7f0a01e2;
        public static int palm360_help_item_name = 0x7f0a01e3;
        public static int palm360_help_item_pointer = 0x7f0a01e4;
        public static int palm360_help_lv = 0x7f0a012f;
        public static int palm360_house_hours_label = 0x7f0a008e;
        public static int palm360_house_list_item_desc = 0x7f0a01ed;
        public static int palm360_house_list_item_iv = 0x7f0a01e7;
        public static int palm360_house_list_item_name = 0x7f0a01ec;
        public static int palm360_house_total_label = 0x7f0a0090;
        public static int palm360_image0 = 0x7f0a0097;
        public static int palm360_image1 = 0x7f0a0098;
        public static int palm360_image2 = 0x7f0a0099;
        public static int palm360_image3 = 0x7f0a009a;
        public static int palm360_image4 = 0x7f0a009b;
        public static int palm360_incline_btn = 0x7f0a0145;
        public static int palm360_introduce_tx = 0x7f0a00c2;
        public static int palm360_item_download = 0x7f0a01b6;
        public static int palm360_item_info = 0x7f0a01b5;
        public static int palm360_item_name = 0x7f0a01b4;
        public static int palm360_item_size = 0x7f0a01b7;
        public static int palm360_iv = 0x7f0a0153;
        public static int palm360_ka = 0x7f0a00a2;
        public static int palm360_layout1 = 0x7f0a00c4;
        public static int palm360_layout3 = 0x7f0a00c5;
        public static int palm360_layout_checkInTime = 0x7f0a008a;
        public static int palm360_layout_leaveTime = 0x7f0a008c;
        public static int palm360_layout_time_choice = 0x7f0a0088;
        public static int palm360_leave_day_tv = 0x7f0a0122;
        public static int palm360_leave_time_rl = 0x7f0a0121;
        public static int palm360_leave_time_tv = 0x7f0a0123;
        public static int palm360_ll_close = 0x7f0a00e6;
        public static int palm360_location_btn = 0x7f0a0148;
        public static int palm360_low_price = 0x7f0a01e9;
        public static int palm360_lv = 0x7f0a004a;
        public static int palm360_lv_comment_list = 0x7f0a0061;
        public static int palm360_map_floors_change_3d = 0x7f0a0140;
        public static int palm360_map_layout_floor = 0x7f0a0149;
        public static int palm360_map_layout_floor_grid = 0x7f0a014a;
        public static int palm360_map_list_btn = 0x7f0a014e;
        public static int palm360_map_pois_detail = 0x7f0a014b;
        public static int palm360_mapsdk_poiview_details = 0x7f0a0207;
        public static int palm360_mapsdk_poiview_image = 0x7f0a0205;
        public static int palm360_mapsdk_poiview_other_logo = 0x7f0a0208;
        public static int palm360_mapsdk_poiview_title = 0x7f0a0206;
        public static int palm360_merchant_search_tv = 0x7f0a00ec;
        public static int palm360_name = 0x7f0a01bb;
        public static int palm360_navigation = 0x7f0a0146;
        public static int palm360_network_error_layout = 0x7f0a00cf;
        public static int palm360_no_comment_view = 0x7f0a0062;
        public static int palm360_note = 0x7f0a009d;
        public static int palm360_parentLayout = 0x7f0a0124;
        public static int palm360_poi_category = 0x7f0a0151;
        public static int palm360_poi_category_but = 0x7f0a0200;
        public static int palm360_poi_category_lay = 0x7f0a01ff;
        public static int palm360_poi_category_light = 0x7f0a0201;
        public static int palm360_points = 0x7f0a0082;
        public static int palm360_popup_text = 0x7f0a015c;
        public static int palm360_price_list_view = 0x7f0a018a;
        public static int palm360_price_tv = 0x7f0a008f;
        public static int palm360_progressText = 0x7f0a0156;
        public static int palm360_progressTv = 0x7f0a0155;
        public static int palm360_progresspercent = 0x7f0a0154;
        public static int palm360_promote_rela = 0x7f0a00a5;
        /**
         * palm360_quan here is 0x7f0a00a0, quan further down is 0x7f0a0177, and
         * drawable.palm360_quan is 0x7f02016e; all three are different numbers.
         */
        public static int palm360_quan = 0x7f0a00a0;
        public static int palm360_ratingBar = 0x7f0a0065;
        public static int palm360_reload_btn = 0x7f0a0158;
        public static int palm360_restaurant_item_iv = 0x7f0a00ca;
        public static int palm360_restaurant_item_name = 0x7f0a00cb;
        public static int palm360_restaurant_item_nowprice = 0x7f0a00cc;
        public static int palm360_restaurant_item_preprice = 0x7f0a00cd;
        public static int palm360_restaurant_list_item_iv = 0x7f0a021f;
        public static int palm360_restaurant_list_item_name = 0x7f0a0220;
        public static int palm360_restaurant_list_item_pre_price = 0x7f0a0222;
        public static int palm360_restaurant_list_item_price = 0x7f0a0221;
        public static int palm360_restaurant_right_go = 0x7f0a00ce;
        public static int palm360_right_block = 0x7f0a00e8;
        public static int palm360_rstaurant_item_detail_main = 0x7f0a021d;
        public static int palm360_salemtime_layout = 0x7f0a00a8;
        public static int palm360_saletime_tx = 0x7f0a00a9;
        public static int palm360_saletime_yellow = 0x7f0a00aa;
        public static int palm360_scrollView = 0x7f0a0094;
        public static int palm360_search_btn = 0x7f0a0143;
        public static int palm360_search_category_recommend = 0x7f0a0142;
        public static int palm360_search_category_right = 0x7f0a013f;
        public static int palm360_search_key = 0x7f0a0174;
        public static int palm360_search_lv = 0x7f0a00ef;
        public static int palm360_sharebutton = 0x7f0a006b;
        public static int palm360_size_tv = 0x7f0a01c0;
        public static int palm360_special_scrollView = 0x7f0a00d1;
        /**
         * palm360_start_1 to palm360_start_5 are consecutive, 0x7f0a0164 to 0x7f0a0168, so start_1
         * plus (N minus 1) gives start_N.
         */
        public static int palm360_start_1 = 0x7f0a0164;
        public static int palm360_start_2 = 0x7f0a0165;
        public static int palm360_start_3 = 0x7f0a0166;
        public static int palm360_start_4 = 0x7f0a0167;
        public static int palm360_start_5 = 0x7f0a0168;
        public static int palm360_start_to_shangquan = 0x7f0a0256;
        public static int palm360_switch_floor_tv = 0x7f0a00e9;
        public static int palm360_switch_layout = 0x7f0a00c3;
        public static int palm360_switch_listview_layout = 0x7f0a00c8;
        public static int palm360_switch_terminal_tv = 0x7f0a0187;
        public static int palm360_tel_button = 0x7f0a00ba;
        public static int palm360_tel_tx = 0x7f0a00b9;
        public static int palm360_terminal = 0x7f0a0225;
        public static int palm360_terminal_list = 0x7f0a0185;
        public static int palm360_text1 = 0x7f0a0263;
        public static int palm360_text2 = 0x7f0a0264;
        public static int palm360_title = 0x7f0a003b;
        public static int palm360_titleBar = 0x7f0a00e5;
        /**
         * palm360_title_bar as an id is 0x7f0a011d; layout.palm360_title_bar is 0x7f030078, and
         * palm360_titleBar two lines up is yet another id, 0x7f0a00e5.
         */
        public static int palm360_title_bar = 0x7f0a011d;
        public static int palm360_title_layout = 0x7f0a01be;
        public static int palm360_to_back = 0x7f0a0157;
        public static int palm360_to_map_download = 0x7f0a0159;
        public static int palm360_to_shangquan = 0x7f0a016e;
        public static int palm360_top = 0x7f0a0163;
        public static int palm360_total_price_tv = 0x7f0a0091;
        public static int palm360_tuan = 0x7f0a00a1;
        public static int palm360_tv_checkInTime = 0x7f0a008b;
        public static int palm360_tv_comment_content = 0x7f0a016b;
        public static int palm360_tv_dishes_introduce = 0x7f0a00d6;
        public static int palm360_tv_dishes_jingZl = 0x7f0a00d8;
        public static int palm360_tv_dishes_jingZl_label = 0x7f0a00d7;
        public static int palm360_tv_dishes_price = 0x7f0a00d3;
        public static int palm360_tv_dishes_price_lable = 0x7f0a00d2;
        public static int palm360_tv_dishes_yprice = 0x7f0a00d4;
        public static int palm360_tv_house_num = 0x7f0a0086;
        public static int palm360_tv_leaveTime = 0x7f0a008d;
        public static int palm360_tv_price = 0x7f0a0219;
        public static int palm360_tv_qi = 0x7f0a01ea;
        public static int palm360_tv_renjun = 0x7f0a016a;
        public static int palm360_tv_text_renjun = 0x7f0a0169;
        public static int palm360_tv_time = 0x7f0a0218;
        public static int palm360_tv_title_bar_center = 0x7f0a005f;
        public static int palm360_view_pager_container = 0x7f0a0081;
        public static int palm360_waiting_layout = 0x7f0a0152;
        public static int palm360_xunlu_btn = 0x7f0a0144;
        public static int part_floor = 0x7f0a01c7;
        public static int part_floor1 = 0x7f0a01c8;
        /**
         * phone here is 0x7f0a0238; string.phone is 0x7f060058.
         */
        public static int phone = 0x7f0a0238;
        public static int poi_detail = 0x7f0a0202;
        public static int poi_detail_content = 0x7f0a0203;
        public static int points = 0x7f0a00df;
        public static int popup_layout = 0x7f0a015b;
        public static int progressBar1 = 0x7f0a01f0;
        public static int promotion_id = 0x7f0a00a6;
        public static int publicarea_but = 0x7f0a005c;
        public static int pull_to_refresh_progress = 0x7f0a01f3;
        public static int quan = 0x7f0a0177;
        public static int recommend_category_listView = 0x7f0a010e;
        public static int recommend_category_logo = 0x7f0a0282;
        public static int recommend_category_name = 0x7f0a0283;
        public static int recommend_category_no_goods = 0x7f0a010f;
        public static int recommend_category_tab_linear = 0x7f0a010d;
        public static int recommend_category_tabrow_linear_layout = 0x7f0a0281;
        public static int recommend_item_rl = 0x7f0a021c;
        public static int recommend_layout_listView1 = 0x7f0a021b;
        public static int recommend_layout_ll = 0x7f0a021a;
        public static int ref = 0x7f0a0287;
        public static int refbar = 0x7f0a0288;
        public static int relativeLayout1 = 0x7f0a006a;
        public static int reload_but = 0x7f0a005a;
        public static int restaurant_imageView = 0x7f0a021e;
        public static int result_arrow = 0x7f0a01e0;
        public static int result_list = 0x7f0a01df;
        public static int result_summary = 0x7f0a01dd;
        public static int result_viewpager = 0x7f0a01de;
        public static int rightBottom = 0x7f0a0096;
        public static int right_arrow = 0x7f0a00a7;
        public static int right_arrow_btn = 0x7f0a01cd;
        public static int right_category_logo = 0x7f0a0286;
        public static int right_category_name = 0x7f0a0285;
        public static int right_category_tabrow_linear_layout = 0x7f0a0284;
        public static int right_rel = 0x7f0a0182;
        public static int rl1 = 0x7f0a026c;
        public static int rl2 = 0x7f0a0275;
        public static int scrollView1 = 0x7f0a006d;
        public static int search_but = 0x7f0a004d;
        public static int search_rl = 0x7f0a0119;
        public static int second_listview_id = 0x7f0a01da;
        public static int service_category_layout = 0x7f0a002f;
        public static int service_category_logo = 0x7f0a0031;
        public static int service_category_title = 0x7f0a0030;
        public static int service_category_view_title = 0x7f0a0032;
        public static int service_coupons_lv = 0x7f0a0029;
        public static int service_telephone = 0x7f0a0103;
        public static int service_telephone_name = 0x7f0a0104;
        public static int service_telephone_number = 0x7f0a0105;
        public static int shop_commodity = 0x7f0a0115;
        public static int shop_commodity_description = 0x7f0a022b;
        public static int shop_commodity_detail_layout = 0x7f0a0069;
        public static int shop_commodity_location = 0x7f0a022e;
        public static int shop_commodity_location_logo = 0x7f0a022f;
        public static int shop_commodity_logo = 0x7f0a0229;
        public static int shop_commodity_message_logo = 0x7f0a007c;
        public static int shop_commodity_message_name = 0x7f0a007d;
        public static int shop_commodity_name = 0x7f0a022a;
        public static int shop_commodity_no_goods = 0x7f0a0116;
        public static int shop_commodity_oldprice = 0x7f0a022d;
        public static int shop_commodity_price = 0x7f0a022c;
        public static int shop_commodity_relative_layout = 0x7f0a0228;
        public static int shop_desc_webview = 0x7f0a0231;
        public static int shop_detail_head_quan_desc = 0x7f0a024b;
        public static int shop_detail_head_quan_ll = 0x7f0a024c;
        public static int shop_detail_layout = 0x7f0a0232;
        public static int shop_fragment_layout = 0x7f0a0235;
        /**
         * shop_guanzhu_star1 to shop_guanzhu_star5 are consecutive, 0x7f0a023f to 0x7f0a0243, so
         * star1 plus (N minus 1) gives starN for N from 1 to 5.
         */
        public static int shop_guanzhu_star1 = 0x7f0a023f;
        public static int shop_guanzhu_star2 = 0x7f0a0240;
        public static int shop_guanzhu_star3 = 0x7f0a0241;
        public static int shop_guanzhu_star4 = 0x7f0a0242;
        public static int shop_guanzhu_star5 = 0x7f0a0243;
        public static int shop_head = 0x7f0a0234;
        public static int shop_image = 0x7f0a0236;
        public static int shop_image_name = 0x7f0a0246;
        public static int shop_logo = 0x7f0a0100;
        public static int shop_name = 0x7f0a0102;
        public static int shop_name_logo = 0x7f0a0101;
        public static int shop_position = 0x7f0a0107;
        public static int shop_position_name = 0x7f0a0108;
        public static int shop_position_txt = 0x7f0a0109;
        public static int shop_product_list = 0x7f0a0251;
        public static int shop_product_no_data = 0x7f0a0252;
        public static int sort_LinearLayout1 = 0x7f0a0194;
        public static int sort_LinearLayout2 = 0x7f0a0195;
        public static int special_scrollView = 0x7f0a00db;
        public static int spinnerImageView = 0x7f0a0040;
        public static int ssk_GetbackButt = 0x7f0a004b;
        public static int start_btn = 0x7f0a01d3;
        public static int start_end_include_id = 0x7f0a01d9;
        public static int start_end_point_backBtn = 0x7f0a0254;
        public static int start_end_point_item_rl = 0x7f0a0259;
        public static int start_end_point_item_rl_second = 0x7f0a025d;
        public static int start_end_point_list = 0x7f0a0258;
        public static int start_end_point_result = 0x7f0a0257;
        public static int start_end_point_title = 0x7f0a0255;
        public static int start_end_point_titleBar = 0x7f0a0253;
        public static int start_position = 0x7f0a01c9;
        public static int step_num = 0x7f0a01c4;
        public static int storey_tx = 0x7f0a0261;
        public static int switch_bar = 0x7f0a012a;
        public static int sysp = 0x7f0a024f;
        public static int tabHost = 0x7f0a015d;
        public static int tabHost_layout = 0x7f0a010c;
        public static int tab_HScrollView = 0x7f0a015e;
        public static int tab_gridView = 0x7f0a015f;
        public static int tab_title = 0x7f0a028f;
        public static int tab_title_sum = 0x7f0a0290;
        public static int tab_title_tips = 0x7f0a0291;
        public static int tabhost = 0x7f0a010b;
        /**
         * tag_first (0x7f0a0000) and tag_second (0x7f0a0001) hold the two lowest id values.
         */
        public static int tag_first = 0x7f0a0000;
        public static int tag_second = 0x7f0a0001;
        public static int tel = 0x7f0a00b8;
        public static int terminal_floor_chara = 0x7f0a018c;
        public static int terminal_floor_info = 0x7f0a018b;
        /**
         * text1 to text5 are consecutive, 0x7f0a0131 to 0x7f0a0135; palm360_text1 and
         * palm360_text2 are a separate pair at 0x7f0a0263 and 0x7f0a0264.
         */
        public static int text1 = 0x7f0a0131;
        public static int text2 = 0x7f0a0132;
        public static int text3 = 0x7f0a0133;
        public static int text4 = 0x7f0a0134;
        public static int text5 = 0x7f0a0135;
        public static int titleBar = 0x7f0a0117;
        public static int title_back = 0x7f0a0269;
        public static int title_bar_name = 0x7f0a007f;
        public static int title_content = 0x7f0a026a;
        public static int title_info = 0x7f0a013e;
        public static int title_info_bar = 0x7f0a013d;
        public static int title_logo = 0x7f0a026b;
        public static int tjsp = 0x7f0a024e;
        public static int to_shop_button = 0x7f0a010a;
        public static int triangle1 = 0x7f0a0265;
        public static int triangle2 = 0x7f0a0267;
        public static int tuan = 0x7f0a0178;
        public static int tv_dishes_introduce = 0x7f0a00e4;
        public static int tv_dishes_price = 0x7f0a00e1;
        public static int tv_dishes_price_lable = 0x7f0a00e0;
        public static int tv_dishes_yprice = 0x7f0a00e2;
        public static int tv_load = 0x7f0a01f1;
        public static int tv_shop_desc = 0x7f0a0249;
        public static int tv_shop_name = 0x7f0a0248;
        public static int tv_shopdetail_comments = 0x7f0a0244;
        public static int tv_shopdetail_focus = 0x7f0a023d;
        public static int tv_title = 0x7f0a0289;
        public static int tv_title_bar_center = 0x7f0a00da;
        public static int tv_title_cancle = 0x7f0a0277;
        public static int tv_title_center = 0x7f0a026f;
        public static int tv_title_right = 0x7f0a0274;
        public static int tv_title_search = 0x7f0a0276;
        public static int viewPager = 0x7f0a0160;
        public static int view_content = 0x7f0a028b;
        public static int view_pager_container = 0x7f0a00dd;
        public static int vp_service_trends = 0x7f0a0025;
        public static int walk_style = 0x7f0a01c6;
        public static int wayfinding_btn = 0x7f0a020e;
        public static int wayfinding_end = 0x7f0a020d;
        public static int wayfinding_select_btn = 0x7f0a0209;
        public static int wayfinding_select_layout = 0x7f0a0204;
        public static int wayfinding_start = 0x7f0a020c;
        public static int wayfinding_start_my = 0x7f0a020a;
        public static int wayfinding_start_my_name = 0x7f0a020b;
        public static int write_but = 0x7f0a0063;
        /**
         * write_comment as an id is 0x7f0a003d, while string.write_comment is 0x7f06003f.
         */
        public static int write_comment = 0x7f0a003d;
        public static int write_comment_linear = 0x7f0a003c;
        /**
         * The xlistview_footer_ and xlistview_header_ ids fill one unbroken span, 0x7f0a0278 to
         * 0x7f0a0280, footer ids first (content, progressbar, hint) and header ids after (content,
         * text, hint, time, arrow, progressbar).
         */
        public static int xlistview_footer_content = 0x7f0a0278;
        public static int xlistview_footer_hint_textview = 0x7f0a027a;
        public static int xlistview_footer_progressbar = 0x7f0a0279;
        public static int xlistview_header_arrow = 0x7f0a027f;
        public static int xlistview_header_content = 0x7f0a027b;
        public static int xlistview_header_hint_textview = 0x7f0a027d;
        public static int xlistview_header_progressbar = 0x7f0a0280;
        public static int xlistview_header_text = 0x7f0a027c;
        public static int xlistview_header_time = 0x7f0a027e;
    }
    
    /**
     * One hundred thirty-four layout handles numbered in declaration order from activity_main
     * (0x7f030000) to titled_fragment_tab_activity (0x7f030085), one apart each. The same
     * text-order rule as drawable applies: airport_service2 (0x7f030006) comes before
     * airport_service_above (0x7f030007).
     */
    public static class layout {
        public static int activity_main = 0x7f030000;
        public static int airport_commpany_logo = 0x7f030001;
        public static int airport_location_list = 0x7f030002;
        /**
         * The double underscore is part of this field's name, so a reference with a single
         * underscore names no field.
         */
        public static int airport_location_list__terminal = 0x7f030003;
        public static int airport_location_list_item = 0x7f030004;
        public static int airport_service = 0x7f030005;
        public static int airport_service2 = 0x7f030006;
        public static int airport_service_above = 0x7f030007;
        public static int airport_service_above_item = 0x7f030008;
        public static int airport_service_right_category = 0x7f030009;
        public static int airport_service_right_category_view = 0x7f03000a;
        public static int change_floor_view_now = 0x7f03000b;
        public static int commodity_comment_counts = 0x7f03000c;
        public static int commpany_logo = 0x7f03000d;
        public static int dialog_progress_hud = 0x7f03000e;
        public static int empty_main = 0x7f03000f;
        public static int listview_head = 0x7f030010;
        public static int listview_item = 0x7f030011;
        public static int palm360_activity_business_ad_list = 0x7f030012;
        public static int palm360_activity_business_bigcategory = 0x7f030013;
        public static int palm360_activity_business_comment_list = 0x7f030014;
        public static int palm360_activity_business_comment_list2 = 0x7f030015;
        public static int palm360_activity_business_comment_write = 0x7f030016;
        public static int palm360_activity_business_commodity_detail = 0x7f030017;
        public static int palm360_activity_business_house_detail = 0x7f030018;
        public static int palm360_activity_business_house_detail_two = 0x7f030019;
        public static int palm360_activity_business_main = 0x7f03001a;
        public static int palm360_activity_business_main_detail = 0x7f03001b;
        public static int palm360_activity_business_main_detail_items = 0x7f03001c;
        public static int palm360_activity_business_network_error_layout = 0x7f03001d;
        public static int palm360_activity_business_restaurant_item_detail = 0x7f03001e;
        public static int palm360_activity_business_restaurant_item_detail2 = 0x7f03001f;
        public static int palm360_activity_business_search = 0x7f030020;
        public static int palm360_activity_business_shop_detail = 0x7f030021;
        public static int palm360_activity_business_strategy = 0x7f030022;
        public static int palm360_activity_business_strategy_item = 0x7f030023;
        public static int palm360_activity_business_time_choice = 0x7f030024;
        public static int palm360_activity_coupons = 0x7f030025;
        public static int palm360_activity_left_margin_show = 0x7f030026;
        public static int palm360_activity_local_map_download_list = 0x7f030027;
        public static int palm360_activity_map_operation_help = 0x7f030028;
        public static int palm360_activity_shop_promote = 0x7f030029;
        public static int palm360_activity_shop_promote_detail = 0x7f03002a;
        public static int palm360_activity_shop_promote_item = 0x7f03002b;
        public static int palm360_activity_splash = 0x7f03002c;
        public static int palm360_ad_btn_layout = 0x7f03002d;
        public static int palm360_airport_view_layout = 0x7f03002e;
        public static int palm360_alert_dialog_menu_layout = 0x7f03002f;
        public static int palm360_alert_dialog_menu_list_layout = 0x7f030030;
        public static int palm360_alert_dialog_menu_list_layout_cancel = 0x7f030031;
        public static int palm360_alert_dialog_menu_list_layout_special = 0x7f030032;
        public static int palm360_alert_dialog_menu_list_layout_title = 0x7f030033;
        public static int palm360_all_restaurant = 0x7f030034;
        public static int palm360_bigimage = 0x7f030035;
        public static int palm360_business_ad_list_item = 0x7f030036;
        public static int palm360_business_ad_viewpager_item = 0x7f030037;
        public static int palm360_business_comment_list_item = 0x7f030038;
        public static int palm360_business_map_layout = 0x7f030039;
        public static int palm360_business_ms_categorys = 0x7f03003a;
        public static int palm360_business_paixu_categorys = 0x7f03003b;
        public static int palm360_business_search_adapter_item = 0x7f03003c;
        public static int palm360_business_search_item = 0x7f03003d;
        public static int palm360_business_switch_floor = 0x7f03003e;
        public static int palm360_business_switch_floor_item = 0x7f03003f;
        public static int palm360_business_switch_terminal_item = 0x7f030040;
        public static int palm360_business_three_lc_categorys = 0x7f030041;
        public static int palm360_bussiness_house_price_list = 0x7f030042;
        public static int palm360_characteristic_layout = 0x7f030043;
        public static int palm360_comment_list_footer_view = 0x7f030044;
        public static int palm360_commodity_detail_items = 0x7f030045;
        public static int palm360_commodity_sort_detail_items = 0x7f030046;
        public static int palm360_coupons_detail = 0x7f030047;
        /**
         * palm360_coupons_item, palm360_coupons_item1 and palm360_coupons_item_empty are
         * consecutive, 0x7f030048 to 0x7f03004a.
         */
        public static int palm360_coupons_item = 0x7f030048;
        public static int palm360_coupons_item1 = 0x7f030049;
        public static int palm360_coupons_item_empty = 0x7f03004a;
        public static int palm360_coupons_record_item = 0x7f03004b;
        public static int palm360_couponse_record = 0x7f03004c;
        public static int palm360_download_list_airport_item = 0x7f03004d;
        public static int palm360_download_manager_child = 0x7f03004e;
        public static int palm360_download_manager_down = 0x7f03004f;
        public static int palm360_download_manager_finish = 0x7f030050;
        public static int palm360_download_manager_group = 0x7f030051;
        public static int palm360_download_manager_item = 0x7f030052;
        public static int palm360_empty_no_data = 0x7f030053;
        public static int palm360_find_result_item = 0x7f030054;
        public static int palm360_find_way_layout = 0x7f030055;
        public static int palm360_find_way_result_layout = 0x7f030056;
        public static int palm360_gallery_item = 0x7f030057;
        public static int palm360_gallery_item2 = 0x7f030058;
        public static int palm360_help_item = 0x7f030059;
        public static int palm360_house_list_item = 0x7f03005a;
        public static int palm360_image_big = 0x7f03005b;
        public static int palm360_list_footer = 0x7f03005c;
        public static int palm360_listivew_listfooter_more = 0x7f03005d;
        public static int palm360_map_area_selection_view = 0x7f03005e;
        public static int palm360_map_layout = 0x7f03005f;
        public static int palm360_map_layout_category_item = 0x7f030060;
        public static int palm360_map_poi_view = 0x7f030061;
        public static int palm360_mapsdk_main = 0x7f030062;
        public static int palm360_msfirst_item = 0x7f030063;
        public static int palm360_popwin_listview = 0x7f030064;
        public static int palm360_price_list_item = 0x7f030065;
        public static int palm360_recommend_layout = 0x7f030066;
        public static int palm360_recommend_layout_item = 0x7f030067;
        public static int palm360_restaurant_item_detail_gallery = 0x7f030068;
        public static int palm360_restaurant_list_item = 0x7f030069;
        public static int palm360_sdk_index = 0x7f03006a;
        public static int palm360_sdk_select_airport = 0x7f03006b;
        public static int palm360_shop_commodity_item = 0x7f03006c;
        public static int palm360_shop_desc = 0x7f03006d;
        public static int palm360_shop_detail = 0x7f03006e;
        public static int palm360_shop_detail_head = 0x7f03006f;
        public static int palm360_shop_product = 0x7f030070;
        public static int palm360_start_end_point_layout = 0x7f030071;
        public static int palm360_start_end_point_layout_item = 0x7f030072;
        public static int palm360_start_end_point_layout_second = 0x7f030073;
        public static int palm360_storey_item = 0x7f030074;
        public static int palm360_termianl_floor_item = 0x7f030075;
        public static int palm360_terminal_floor_sel_layout = 0x7f030076;
        public static int palm360_test_expandablelist = 0x7f030077;
        /**
         * This layout handle, 0x7f030078, shares its name with id.palm360_title_bar, 0x7f0a011d.
         */
        public static int palm360_title_bar = 0x7f030078;
        public static int palm360_title_list = 0x7f030079;
        /**
         * The two xlistview layouts are adjacent, footer 0x7f03007a then header 0x7f03007b.
         */
        public static int palm360_xlistview_footer = 0x7f03007a;
        public static int palm360_xlistview_header = 0x7f03007b;
        public static int recommend_category_button = 0x7f03007c;
        public static int recommend_category_view = 0x7f03007d;
        public static int ref2 = 0x7f03007e;
        public static int refresh_bar = 0x7f03007f;
        public static int service_category_view = 0x7f030080;
        public static int slide_view_merge = 0x7f030081;
        public static int test = 0x7f030082;
        public static int title_flow_indicator = 0x7f030083;
        public static int title_flow_indicator_v2 = 0x7f030084;
        public static int titled_fragment_tab_activity = 0x7f030085;
    }
    
    /**
     * Thirteen animation handles, 0x7f040000 to 0x7f04000c, numbered in declaration order.
     */
    public static class anim {
        public static int dialog_progress_spinner = 0x7f040000;
        public static int palm360_activity_anim_roll = 0x7f040001;
        public static int palm360_activity_anim_roll_down = 0x7f040002;
        public static int palm360_activity_anim_roll_up = 0x7f040003;
        public static int palm360_dismiss_anim = 0x7f040004;
        public static int palm360_loading = 0x7f040005;
        public static int palm360_pop_hide_anim = 0x7f040006;
        /**
         * palm360_pop_hide_anim (0x7f040006) precedes palm360_pop_show_anim (0x7f040007), and the
         * up_to_down pair follows at 0x7f040008 and 0x7f040009, hide before show.
         */
        public static int palm360_pop_show_anim = 0x7f040007;
        public static int palm360_pop_up_to_down_hide_anim = 0x7f040008;
        public static int palm360_pop_up_to_down_show_anim = 0x7f040009;
        public static int palm360_show_anim = 0x7f04000a;
        /**
         * rotate_down and rotate_up are the last two values, 0x7f04000b and 0x7f04000c.
         */
        public static int rotate_down = 0x7f04000b;
        public static int rotate_up = 0x7f04000c;
    }
    
    /**
     * String handles declared in name order but numbered otherwise: app_name holds 0x7f060000 and
     * action_settings 0x7f060001, though airportsJson, declared between them, holds 0x7f06002c.
     * The highest value here is youhuiquan_desc, 0x7f06005e.
     */
    public static class string {
        /**
         * Shares its name with id.action_settings but holds 0x7f060001, a string handle, not the
         * id 0x7f0a0294.
         */
        public static int action_settings = 0x7f060001;
        public static int airportsJson = 0x7f06002c;
        public static int app_name = 0x7f060000;
        public static int chose_stars = 0x7f060040;
        public static int comment_title = 0x7f06003e;
        public static int commit_comment = 0x7f060043;
        public static int commit_comment_content = 0x7f060041;
        public static int commit_comment_price = 0x7f060042;
        public static int commodity_name = 0x7f060044;
        public static int common_domestic = 0x7f060033;
        public static int common_international = 0x7f060034;
        /**
         * The couponse_ strings cluster at 0x7f060048 to 0x7f060053, with my_couponse at
         * 0x7f060050 among them; receive_success and receive_fail follow at 0x7f060054 and
         * 0x7f060055.
         */
        public static int couponse_can_use = 0x7f060051;
        public static int couponse_desc = 0x7f06004b;
        public static int couponse_detail = 0x7f060048;
        public static int couponse_has_expired = 0x7f060053;
        public static int couponse_has_receive = 0x7f06004a;
        public static int couponse_matters = 0x7f06004f;
        public static int couponse_process = 0x7f06004e;
        public static int couponse_range = 0x7f06004c;
        public static int couponse_receive = 0x7f060049;
        public static int couponse_time = 0x7f06004d;
        public static int daohang = 0x7f060059;
        /**
         * delete_success (0x7f060056) comes before delete_fail (0x7f060057) in value, the reverse
         * of their declared order.
         */
        public static int delete_fail = 0x7f060057;
        public static int delete_success = 0x7f060056;
        /**
         * focus and focused are adjacent, 0x7f06005a and 0x7f06005b.
         */
        public static int focus = 0x7f06005a;
        public static int focused = 0x7f06005b;
        public static int hello_world = 0x7f060002;
        public static int my_couponse = 0x7f060050;
        public static int now_price = 0x7f060046;
        public static int old_price = 0x7f060047;
        public static int open_time = 0x7f060045;
        public static int palm360_app_cancel = 0x7f060005;
        public static int palm360_app_name = 0x7f060003;
        public static int palm360_app_ok = 0x7f060004;
        public static int palm360_comment = 0x7f060019;
        public static int palm360_comment_hint = 0x7f06001a;
        public static int palm360_comment_size = 0x7f060025;
        public static int palm360_commodity_price = 0x7f06001e;
        public static int palm360_dishes_i_want_to_pj = 0x7f060022;
        public static int palm360_dishes_introduce = 0x7f06001f;
        public static int palm360_dishes_jingZhongLiang = 0x7f060021;
        public static int palm360_dishes_price = 0x7f06001d;
        public static int palm360_dishes_yuanJia = 0x7f060020;
        public static int palm360_house_checkin_time = 0x7f06000a;
        public static int palm360_house_detail = 0x7f060007;
        public static int palm360_house_leave_time = 0x7f06000b;
        public static int palm360_house_num = 0x7f060009;
        public static int palm360_house_over_night = 0x7f06000c;
        public static int palm360_house_type = 0x7f060008;
        public static int palm360_info_checkInTimeSholdEarlyThanLeaveTime = 0x7f060013;
        /**
         * In value order the three palm360_listview_ strings run load_more 0x7f060028, loading
         * 0x7f060029, load_error 0x7f06002a, not in their declared order.
         */
        public static int palm360_listview_load_error = 0x7f06002a;
        public static int palm360_listview_load_more = 0x7f060028;
        public static int palm360_listview_loading = 0x7f060029;
        public static int palm360_load_finished = 0x7f06001c;
        public static int palm360_load_more = 0x7f06001b;
        public static int palm360_map_xunlu_title_info = 0x7f06002b;
        public static int palm360_money_rmb = 0x7f060017;
        public static int palm360_no_comment = 0x7f060024;
        public static int palm360_num_1 = 0x7f060014;
        public static int palm360_only_for_reference = 0x7f060010;
        public static int palm360_please_choice = 0x7f060011;
        public static int palm360_please_input_avgFee = 0x7f060027;
        public static int palm360_price = 0x7f06000d;
        public static int palm360_price_list = 0x7f060015;
        public static int palm360_quick_shafa = 0x7f060023;
        /**
         * palm360_renJun (0x7f060026) and palm360_renjiun (0x7f060018) are separate handles with
         * similar names, so each must be spelled as declared.
         */
        public static int palm360_renJun = 0x7f060026;
        public static int palm360_renjiun = 0x7f060018;
        public static int palm360_retry = 0x7f060006;
        public static int palm360_sum = 0x7f06000f;
        public static int palm360_text1 = 0x7f06000e;
        public static int palm360_time = 0x7f060016;
        public static int palm360_time_choice = 0x7f060012;
        public static int phone = 0x7f060058;
        public static int receive_fail = 0x7f060055;
        public static int receive_success = 0x7f060054;
        public static int shop_detail_all_category = 0x7f060039;
        public static int shop_detail_all_commodity = 0x7f060036;
        public static int shop_detail_category = 0x7f060038;
        public static int shop_detail_details = 0x7f06003a;
        public static int shop_detail_new_putaway = 0x7f060037;
        public static int shop_detail_people_evaluate = 0x7f06003d;
        public static int shop_detail_service_phone = 0x7f06003b;
        public static int shop_detail_shop_name = 0x7f060035;
        public static int shop_detail_shop_position = 0x7f06003c;
        public static int tv_shopdetail_comments = 0x7f06005c;
        public static int write_comment = 0x7f06003f;
        /**
         * The six xlistview_ strings form the run 0x7f06002d to 0x7f060032, header strings first
         * (hint_normal, hint_ready, hint_loading, then last_time) and footer hints after, the
         * reverse of how they are declared here.
         */
        public static int xlistview_footer_hint_normal = 0x7f060031;
        public static int xlistview_footer_hint_ready = 0x7f060032;
        public static int xlistview_header_hint_loading = 0x7f06002f;
        public static int xlistview_header_hint_normal = 0x7f06002d;
        public static int xlistview_header_hint_ready = 0x7f06002e;
        public static int xlistview_header_last_time = 0x7f060030;
        public static int youhuiquan = 0x7f06005d;
        public static int youhuiquan_desc = 0x7f06005e;
    }
    
    /**
     * Forty-five style handles, 0x7f070000 to 0x7f07002c, each value used once but out of
     * declaration order: LayoutMWStyle, LayoutWMStyle and LayoutWWStyle hold the three highest
     * values, 0x7f07002a to 0x7f07002c, even though they are declared near the top.
     */
    public static class style {
        /**
         * AppBaseTheme (0x7f070000) and AppTheme (0x7f070001) hold the two lowest values;
         * palm360_AppTheme further down is a separate handle, 0x7f070003.
         */
        public static int AppBaseTheme = 0x7f070000;
        public static int AppTheme = 0x7f070001;
        public static int LayoutMWStyle = 0x7f07002a;
        public static int LayoutWMStyle = 0x7f07002b;
        public static int LayoutWWStyle = 0x7f07002c;
        public static int NoActionBar = 0x7f070002;
        /**
         * ProgressHUD (0x7f070029) sits just above common_toolbar_style (0x7f070028) in value.
         */
        public static int ProgressHUD = 0x7f070029;
        public static int common_toolbar_style = 0x7f070028;
        public static int palm360_AppTheme = 0x7f070003;
        /**
         * The palm360_MM entries are not one run: DataSheet is 0x7f070004, LineActionButton
         * 0x7f070007, LineButton 0x7f070009 and MMButton 0x7f07000a, with
         * palm360_TransparenceTheme (0x7f070008) between them.
         */
        public static int palm360_MMButton = 0x7f07000a;
        public static int palm360_MMLineActionButton = 0x7f070007;
        public static int palm360_MMLineButton = 0x7f070009;
        public static int palm360_MMTheme_DataSheet = 0x7f070004;
        public static int palm360_TransparenceTheme = 0x7f070008;
        public static int palm360_business_detail_list_item_name_style = 0x7f07001e;
        public static int palm360_business_detail_list_item_pre_price_style = 0x7f070020;
        public static int palm360_business_detail_list_item_price_style = 0x7f07001f;
        public static int palm360_business_switch_floor_item_textStyle = 0x7f070025;
        public static int palm360_comment_list_item_star_style = 0x7f070023;
        /**
         * palm360_detail_btn_style, palm360_detail_blue_btn_style and palm360_detail_red_btn_style
         * are consecutive, 0x7f070018 to 0x7f07001a, plain first.
         */
        public static int palm360_detail_blue_btn_style = 0x7f070019;
        public static int palm360_detail_btn_style = 0x7f070018;
        public static int palm360_detail_info_textStyle = 0x7f070017;
        public static int palm360_detail_layout_style = 0x7f070012;
        public static int palm360_detail_layout_style_0 = 0x7f070014;
        public static int palm360_detail_red_btn_style = 0x7f07001a;
        public static int palm360_detail_white_layout_style = 0x7f070013;
        public static int palm360_detail_white_layout_textStyle = 0x7f070015;
        public static int palm360_detail_white_layout_textStyle_1 = 0x7f070016;
        /**
         * The two popwindow animation styles are adjacent, 0x7f07000b and 0x7f07000c.
         */
        public static int palm360_popwindow_anim_style = 0x7f07000b;
        public static int palm360_popwindow_anim_up_to_down_style = 0x7f07000c;
        public static int palm360_price_list_item_textView_style = 0x7f07001c;
        public static int palm360_price_list_textView_style = 0x7f07001b;
        public static int palm360_right_arrow_style = 0x7f070022;
        public static int palm360_roomRatingBar = 0x7f07001d;
        public static int palm360_service_category_item = 0x7f070026;
        /**
         * palm360_textStyle1 (0x7f070021) and palm360_textStyle3 (0x7f070024) are the only
         * textStyle entries in this group; the dimen and color groups have their own textStyle
         * handles with unrelated values.
         */
        public static int palm360_textStyle1 = 0x7f070021;
        public static int palm360_textStyle3 = 0x7f070024;
        public static int palm360_text_style_title_big_black = 0x7f070006;
        public static int palm360_text_style_title_big_white = 0x7f070005;
        /**
         * The five titleBar styles span 0x7f07000d to 0x7f070011, with layoutStyle lowest and
         * right_btn_Style2 highest.
         */
        public static int palm360_titleBar_center_text_Style = 0x7f07000f;
        public static int palm360_titleBar_layoutStyle = 0x7f07000d;
        public static int palm360_titleBar_left_btn_Style = 0x7f07000e;
        public static int palm360_titleBar_right_btn_Style = 0x7f070010;
        public static int palm360_titleBar_right_btn_Style2 = 0x7f070011;
        public static int terminal_list_title_style = 0x7f070027;
    }
    
    /**
     * Ten array handles, 0x7f080000 to 0x7f080009, each used once, in name order rather than value
     * order: palm360_clockadd_hour_array holds 0x7f080000 though declared third, and
     * palm360_business_menu_array, declared first, holds 0x7f080003.
     */
    public static class array {
        public static int palm360_business_menu_array = 0x7f080003;
        /**
         * The three clockadd arrays run hour 0x7f080000, 12hour 0x7f080001, mins 0x7f080002.
         */
        public static int palm360_clockadd_12hour_array = 0x7f080001;
        public static int palm360_clockadd_hour_array = 0x7f080000;
        public static int palm360_clockadd_mins_array = 0x7f080002;
        public static int palm360_commpany_values = 0x7f080009;
        /**
         * palm360_map_category_array and palm360_map_category_array_values are adjacent,
         * 0x7f080004 and 0x7f080005, and the two xunlu arrays follow at 0x7f080006 and 0x7f080007.
         */
        public static int palm360_map_category_array = 0x7f080004;
        public static int palm360_map_category_array_values = 0x7f080005;
        public static int palm360_map_xunlu_menu_values = 0x7f080006;
        public static int palm360_map_xunlu_menu_values2 = 0x7f080007;
        public static int palm360_start_end_point_values = 0x7f080008;
    }
    
    /**
     * The only menu handle, 0x7f0b0000; its upper bits 0x7f0b are used by no other group in this
     * class.
     */
    public static class menu {
        public static int main = 0x7f0b0000;
    }
    
    /**
     * Three attribute sets, each an int[] of attr values plus one index field per attribute giving
     * that attribute's position in the array. The arrays hold attr values as literals rather than
     * reading attr's fields, so editing PalmR.attr alone leaves them unchanged. When such an array
     * is passed to Android's obtainStyledAttributes, the returned TypedArray is indexed by
     * position in it, so a getter is called with, for example, FlowIndicator_space (1) to read the
     * value for attr.space (0x7f010009). The arrays are built once, when this nested class is
     * initialized.
     */
    public static class styleable {
        /**
         * Six entries, 0x7f010008 to 0x7f01000d, matching attr.count, space, point_size,
         * point_seleted_color, point_normal_color and point_radius in that order. The field is
         * non-final and Java arrays are mutable, so both the reference and its elements can be
         * changed by any code, and every reader sees the change.
         */
        public static int[] FlowIndicator = {0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d};
        /**
         * Index 0 into FlowIndicator, whose element there is 0x7f010008, attr.count. The index
         * fields are declared by name, so their numbers are not in order: count 0,
         * point_normal_color 4, point_radius 5, point_seleted_color 3, point_size 2, space 1.
         */
        public static int FlowIndicator_count = 0;
        /**
         * FlowIndicator[4] is 0x7f01000c, the value of attr.point_normal_color.
         */
        public static int FlowIndicator_point_normal_color = 4;
        /**
         * FlowIndicator[5] is 0x7f01000d, attr.point_radius; 5 is the largest valid index for this
         * six-element array.
         */
        public static int FlowIndicator_point_radius = 5;
        /**
         * FlowIndicator[3] is 0x7f01000b, attr.point_seleted_color.
         */
        public static int FlowIndicator_point_seleted_color = 3;
        /**
         * FlowIndicator[2] is 0x7f01000a, attr.point_size.
         */
        public static int FlowIndicator_point_size = 2;
        /**
         * FlowIndicator[1] is 0x7f010009, attr.space.
         */
        public static int FlowIndicator_space = 1;
        /**
         * Eight entries, attr.titlePadding through attr.footerTriangleHeight (0x7f010000 to
         * 0x7f010007), so each index field equals its attr value minus 0x7f010000; footerColor,
         * for example, is 0x7f010006 and TitleIndicator_footerColor is 6.
         */
        public static int[] TitleIndicator = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007};
        /**
         * TitleIndicator[1] is 0x7f010001, attr.clipPadding.
         */
        public static int TitleIndicator_clipPadding = 1;
        /**
         * TitleIndicator[6] is 0x7f010006, attr.footerColor.
         */
        public static int TitleIndicator_footerColor = 6;
        /**
         * TitleIndicator[5] is 0x7f010005, attr.footerLineHeight.
         */
        public static int TitleIndicator_footerLineHeight = 5;
        /**
         * TitleIndicator[7] is 0x7f010007, attr.footerTriangleHeight; 7 is the last valid index of
         * this eight-element array.
         */
        public static int TitleIndicator_footerTriangleHeight = 7;
        /**
         * TitleIndicator[2] is 0x7f010002, attr.textColor.
         */
        public static int TitleIndicator_textColor = 2;
        /**
         * TitleIndicator[3] is 0x7f010003, attr.textSizeNormal.
         */
        public static int TitleIndicator_textSizeNormal = 3;
        /**
         * TitleIndicator[4] is 0x7f010004, attr.textSizeSelected.
         */
        public static int TitleIndicator_textSizeSelected = 4;
        /**
         * TitleIndicator[0] is 0x7f010000, attr.titlePadding, the first element.
         */
        public static int TitleIndicator_titlePadding = 0;
        /**
         * Four entries, 0x7f01000e to 0x7f010011, the last four attr values, so each index is its
         * attr value minus 0x7f01000e; star_width, 0x7f01000f, gives index 1.
         */
        public static int[] palm360_rating_view = {0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011};
        /**
         * palm360_rating_view[0] is 0x7f01000e, attr.all_count.
         */
        public static int palm360_rating_view_all_count = 0;
        /**
         * palm360_rating_view[3] is 0x7f010011, attr.selected_count, the last valid index; it is
         * declared before star_height and star_width only because of name order.
         */
        public static int palm360_rating_view_selected_count = 3;
        /**
         * palm360_rating_view[2] is 0x7f010010, attr.star_height.
         */
        public static int palm360_rating_view_star_height = 2;
        /**
         * palm360_rating_view[1] is 0x7f01000f, attr.star_width.
         */
        public static int palm360_rating_view_star_width = 1;
    }
}
