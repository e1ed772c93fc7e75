package com.dormeren.mouse;

public final class R {
    public static final class anim {
        public static final int activity_close = 0x7f040000;
        public static final int activity_open = 0x7f040001;
        public static final int my_scale = 0x7f040002;
    }
    public static final class attr {
        /**  Determine how SlidingMenu behaves and where it is placed.
             <p>May be one of the following constant values.</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
             <tr><td><code>left</code></td><td>0</td><td>the menu slides in from the left and the
             content is shifted to the right</td></tr>
             <tr><td><code>right</code></td><td>1</td><td>the menu slides in from the right and the
             content is shifted to the left</td></tr>
             <tr><td><code>left_right</code></td><td>2</td><td>there are two menus: one on the left
             and one on the right</td></tr>
             </table>
         */
        public static final int mode = 0x7f010000;
        /**  content xml
         */
        public static final int viewAbove = 0x7f010001;
        /**  menu xml
         */
        public static final int viewBehind = 0x7f010002;
        /**  Sets the content view's offset width of left
         */
        public static final int behindOffset = 0x7f010003;
        /**  Sets the menu view's width
         */
        public static final int behindWidth = 0x7f010004;
        /**  Set the ScrollScale To make it behind parallax scrolling
         */
        public static final int behindScrollScale = 0x7f010005;
        /**  Determine3where you can scroll out menu. Default is TOUCHMODE_MARGIN.<br/>
             <li> <code>SlidingMenu.TOUCHE_MODE_FULLSCREEN </code> <br>
             <li> <code>SlidingMenu.TOUCHMODE_MARGIN</code><br>
             <li><code>SlidingMenu.TOUCHMODE_NONE</code><br>
         */
        public static final int touchModeAbove = 0x7f010006;
        public static final int touchModeBehind = 0x7f010007;
        /**  Add the shadows width
         */
        public static final int shadowWidth = 0x7f010009;
        /**  Add shadows to show how deep the static views hierarchy.
         */
        public static final int shadowDrawable = 0x7f010008;
        public static final int fadeEnabled = 0x7f01000a;
        /**  Degree of fade.
         */
        public static final int fadeDegree = 0x7f01000b;
        public static final int selectorEnabled = 0x7f01000c;
        public static final int selectorDrawable = 0x7f01000d;
        public static final int width = 0x7f01000e;
        public static final int color = 0x7f01000f;
        public static final int circleRadio = 0x7f010010;
        public static final int text = 0x7f010011;
        public static final int border_width = 0x7f010012;
        public static final int border_color = 0x7f010013;
        public static final int pickPoint = 0x7f010014;
        public static final int pickColorRing = 0x7f010015;
        public static final int radiusOffset = 0x7f010016;
        public static final int onDrawable = 0x7f010017;
        public static final int offDrawable = 0x7f010018;
        public static final int thumbDrawable = 0x7f010019;
        public static final int thumb_margin = 0x7f01001a;
        public static final int thumb_marginTop = 0x7f01001b;
        public static final int thumb_marginBottom = 0x7f01001c;
        public static final int thumb_marginLeft = 0x7f01001d;
        public static final int thumb_marginRight = 0x7f01001e;
        public static final int thumb_width = 0x7f01001f;
        public static final int thumb_height = 0x7f010020;
        public static final int onColor = 0x7f010021;
        public static final int offColor = 0x7f010022;
        public static final int thumbColor = 0x7f010023;
        public static final int thumbPressedColor = 0x7f010024;
        public static final int animationVelocity = 0x7f010025;
        public static final int radius = 0x7f010026;
        public static final int measureFactor = 0x7f010027;
        public static final int insetLeft = 0x7f010028;
        public static final int insetRight = 0x7f010029;
        public static final int insetTop = 0x7f01002a;
        public static final int insetBottom = 0x7f01002b;
        public static final int img = 0x7f01002c;
        public static final int progress_background = 0x7f01002d;
        public static final int track_background = 0x7f01002e;
        public static final int left_icon = 0x7f01002f;
        public static final int right_icon = 0x7f010030;
    }
    public static final class color {
        public static final int activity_history_record_radio_button_check_color_selector = 0x7f07000c;
        public static final int application_main_back_ground_color = 0x7f070005;
        public static final int background_tab_pressed = 0x7f070000;
        public static final int black = 0x7f070002;
        public static final int button_text_color_selector = 0x7f07000d;
        public static final int dialog_background_color = 0x7f070006;
        public static final int dpi_setting_color_selector = 0x7f07000e;
        public static final int favorite_game_button_text_color = 0x7f07000f;
        public static final int favorite_game_radio_button_text_color = 0x7f070010;
        public static final int fill_data_gender_radio_color_selector = 0x7f070011;
        public static final int frag_test_type_color = 0x7f070012;
        public static final int gold = 0x7f07000b;
        public static final int light_color_pick_group_item_color_normal = 0x7f070004;
        public static final int light_color_pick_radio_group_item_color_selector = 0x7f070013;
        public static final int personal_data_game_type_color_selector = 0x7f070014;
        public static final int popup_window_rank_check_text_color = 0x7f070015;
        public static final int province_line_border = 0x7f070007;
        public static final int tabwidget_selected = 0x7f070008;
        public static final int tabwidget_unselected = 0x7f070009;
        public static final int transparent = 0x7f07000a;
        public static final int white = 0x7f070001;
        public static final int white_button_color_selector = 0x7f070016;
        public static final int white_button_normal = 0x7f070003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        /**  The SlidingMenu's default drawshadow width.
         */
        public static final int shadow_width = 0x7f080003;
        /**  The SlidingMenu's default width.
         */
        public static final int slidingmenu_offset = 0x7f080002;
    }
    public static final class drawable {
        public static final int anniubaise = 0x7f020000;
        public static final int aray_go = 0x7f020001;
        public static final int arrow = 0x7f020002;
        public static final int arrow_gray = 0x7f020003;
        public static final int arrow_gray1 = 0x7f020004;
        public static final int bas = 0x7f020005;
        public static final int bg_bombbox = 0x7f020006;
        public static final int bind = 0x7f020007;
        public static final int bind_img = 0x7f020008;
        public static final int blue_tooth_scanning_big = 0x7f020009;
        public static final int blue_tooth_scanning_medium = 0x7f02000a;
        public static final int blue_tooth_scanning_small = 0x7f02000b;
        public static final int bluetooth_lianjie_button = 0x7f02000c;
        public static final int bluetoothlogo = 0x7f02000d;
        public static final int btn_cancel = 0x7f02000e;
        public static final int btn_cancel_pressed = 0x7f02000f;
        public static final int btn_cancel_selector = 0x7f020010;
        public static final int btn_ok_normal = 0x7f020011;
        public static final int btn_ok_pressed = 0x7f020012;
        public static final int btn_ok_selector = 0x7f020013;
        public static final int button_save = 0x7f020014;
        public static final int button_zairu = 0x7f020015;
        public static final int change_password_input_background = 0x7f020016;
        public static final int change_password_show_password_checked = 0x7f020017;
        public static final int change_password_show_password_normal = 0x7f020018;
        public static final int change_password_show_password_selector = 0x7f020019;
        public static final int changekey_details = 0x7f02001a;
        public static final int changekey_hongdingyi_selector = 0x7f02001b;
        public static final int changekey_hongdy_checked = 0x7f02001c;
        public static final int changekey_hongdy_normal = 0x7f02001d;
        public static final int changekey_math_bj = 0x7f02001e;
        public static final int changekey_math_button = 0x7f02001f;
        public static final int changekey_restore = 0x7f020020;
        public static final int changekey_save = 0x7f020021;
        public static final int changekey_xuanze = 0x7f020022;
        public static final int changekey_zairu = 0x7f020023;
        public static final int changekey_zidingyi_checked = 0x7f020024;
        public static final int changekey_zidingyi_selector = 0x7f020025;
        public static final int changepassword = 0x7f020026;
        public static final int changepassword_button = 0x7f020027;
        public static final int changepassword_suo = 0x7f020028;
        public static final int collect_yuanjiao = 0x7f020029;
        public static final int column = 0x7f02002a;
        public static final int common_button_color_selector = 0x7f02002b;
        public static final int data_dianji_checked = 0x7f02002c;
        public static final int data_dianji_normal = 0x7f02002d;
        public static final int data_dianji_shubiao_logo = 0x7f02002e;
        public static final int data_juli_checked = 0x7f02002f;
        public static final int data_juli_normal = 0x7f020030;
        public static final int data_juli_selector = 0x7f020031;
        public static final int data_juli_shubiao_logo = 0x7f020032;
        public static final int data_pingjia_logo = 0x7f020033;
        public static final int data_pingjia_youxiu = 0x7f020034;
        public static final int data_pingjia_zhengchang = 0x7f020035;
        public static final int data_shubiao_selector = 0x7f020036;
        public static final int data_shubiao_xian = 0x7f020037;
        public static final int data_shubiao_xian_you = 0x7f020038;
        public static final int data_shubiao_xian_zuo = 0x7f020039;
        public static final int data_two_xuanze_bj = 0x7f02003a;
        public static final int dialog_bottom_bg = 0x7f02003b;
        public static final int dialog_circle_background = 0x7f02003c;
        public static final int dialog_info_huise_top_yangshi = 0x7f02003d;
        public static final int dialog_info_huise_yangshi = 0x7f02003e;
        public static final int divider = 0x7f02003f;
        public static final int divider_h = 0x7f020040;
        public static final int divider_v = 0x7f020041;
        public static final int dpi_bianji_logo = 0x7f020042;
        public static final int dpi_jichu_checked = 0x7f020043;
        public static final int dpi_jichu_normal = 0x7f020044;
        public static final int dpi_jichu_selector = 0x7f020045;
        public static final int dpi_mingxing_checked = 0x7f020046;
        public static final int dpi_mingxing_down = 0x7f020047;
        public static final int dpi_mingxing_go = 0x7f020048;
        public static final int dpi_mingxing_normal = 0x7f020049;
        public static final int dpi_mingxing_right = 0x7f02004a;
        public static final int dpi_mingxing_selector = 0x7f02004b;
        public static final int dpi_text = 0x7f02004c;
        public static final int dpi_three_xuanzedian = 0x7f02004d;
        public static final int dpi_tuijian_checked = 0x7f02004e;
        public static final int dpi_tuijian_normal = 0x7f02004f;
        public static final int dpi_tuijian_selector = 0x7f020050;
        public static final int dpi_xiangqing_logo = 0x7f020051;
        public static final int dpi_xuanze_checked = 0x7f020052;
        public static final int dpi_xuanze_normal = 0x7f020053;
        public static final int equip_keyboard = 0x7f020054;
        public static final int equip_mouse = 0x7f020055;
        public static final int equip_search_btn = 0x7f020056;
        public static final int equipment_add = 0x7f020057;
        public static final int equipment_back = 0x7f020058;
        public static final int equipment_bluetooth_yn = 0x7f020059;
        public static final int equipment_circle_bg = 0x7f02005a;
        public static final int equipment_code = 0x7f02005b;
        public static final int equipment_go = 0x7f02005c;
        public static final int equipment_keyboardlight = 0x7f02005d;
        public static final int equipment_linelight = 0x7f02005e;
        public static final int equipment_name = 0x7f02005f;
        public static final int equipment_rate = 0x7f020060;
        public static final int equipment_reset = 0x7f020061;
        public static final int equipment_search = 0x7f020062;
        public static final int equipment_set = 0x7f020063;
        public static final int equipment_speed = 0x7f020064;
        public static final int equipment_switch = 0x7f020065;
        public static final int equipment_unbind = 0x7f020066;
        public static final int equipment_version = 0x7f020067;
        public static final int equipment_wen = 0x7f020068;
        public static final int equipment_xuanze = 0x7f020069;
        public static final int equipment_xuanze_text_style = 0x7f02006a;
        public static final int event_best_new_tixing_button_selector = 0x7f02006b;
        public static final int events_group_xian = 0x7f02006c;
        public static final int events_image = 0x7f02006d;
        public static final int events_news_buy = 0x7f02006e;
        public static final int events_news_tixing = 0x7f02006f;
        public static final int events_news_tixing_ok = 0x7f020070;
        public static final int feedback_xiala = 0x7f020071;
        public static final int fill_data_carema = 0x7f020072;
        public static final int find_bbs = 0x7f020073;
        public static final int find_events = 0x7f020074;
        public static final int find_rank = 0x7f020075;
        public static final int find_shop = 0x7f020076;
        public static final int find_sina = 0x7f020077;
        public static final int find_zhuangbei = 0x7f020078;
        public static final int games_jia = 0x7f020079;
        public static final int gang = 0x7f02007a;
        public static final int guanbidise = 0x7f02007b;
        public static final int guanbidise1 = 0x7f02007c;
        public static final int guide1 = 0x7f02007d;
        public static final int guide2 = 0x7f02007e;
        public static final int guide3 = 0x7f02007f;
        public static final int guide_circle_selected = 0x7f020080;
        public static final int guide_circle_unselected = 0x7f020081;
        public static final int heise = 0x7f020082;
        public static final int history_group = 0x7f020083;
        public static final int history_huhuan = 0x7f020084;
        public static final int history_none = 0x7f020085;
        public static final int history_text = 0x7f020086;
        public static final int hongdian = 0x7f020087;
        public static final int ic = 0x7f020088;
        public static final int ic_arrow_right_gray = 0x7f020089;
        public static final int ic_back = 0x7f02008a;
        public static final int ic_back1 = 0x7f02008b;
        public static final int ic_launcher = 0x7f02008c;
        public static final int ic_mine_my_coupon = 0x7f02008d;
        public static final int ic_mine_setting = 0x7f02008e;
        public static final int ic_news_item = 0x7f02008f;
        public static final int ic_news_no = 0x7f020090;
        public static final int ic_point_gray = 0x7f020091;
        public static final int ic_point_green = 0x7f020092;
        public static final int ic_toast_fail = 0x7f020093;
        public static final int ic_toast_success = 0x7f020094;
        public static final int info_comment_search = 0x7f020095;
        public static final int kaiqidise = 0x7f020096;
        public static final int keyboard_button_selector = 0x7f020097;
        public static final int keyboard_color_btn = 0x7f020098;
        public static final int keyboard_gaijian_gaijian = 0x7f020099;
        public static final int keyboard_gaijian_hong = 0x7f02009a;
        public static final int keyboard_gaijian_yang = 0x7f02009b;
        public static final int keyboard_light_zidingyi_button = 0x7f02009c;
        public static final int keyboard_xuanze_checked = 0x7f02009d;
        public static final int keyboard_xuanze_normal = 0x7f02009e;
        public static final int keyborad_btn = 0x7f02009f;
        public static final int keyborad_color = 0x7f0200a0;
        public static final int keyborad_color_black = 0x7f0200a1;
        public static final int keyborad_color_blue = 0x7f0200a2;
        public static final int keyborad_color_green = 0x7f0200a3;
        public static final int keyborad_color_red = 0x7f0200a4;
        public static final int keyborad_color_white = 0x7f0200a5;
        public static final int keyborad_color_yellow = 0x7f0200a6;
        public static final int keyborad_gaijian_xiala = 0x7f0200a7;
        public static final int left_bangding = 0x7f0200a8;
        public static final int left_bj = 0x7f0200a9;
        public static final int left_click_color = 0x7f0200aa;
        public static final int left_click_my_color = 0x7f0200ab;
        public static final int left_lishi = 0x7f0200ac;
        public static final int left_mima = 0x7f0200ad;
        public static final int left_next = 0x7f0200ae;
        public static final int left_qiandao_image = 0x7f0200af;
        public static final int left_shubiao = 0x7f0200b0;
        public static final int left_title_image = 0x7f0200b1;
        public static final int light_bj = 0x7f0200b2;
        public static final int light_button_slide_off = 0x7f0200b3;
        public static final int light_button_slide_on = 0x7f0200b4;
        public static final int light_button_slide_selector = 0x7f0200b5;
        public static final int light_changjing_chaoshen = 0x7f0200b6;
        public static final int light_changjing_checked = 0x7f0200b7;
        public static final int light_changjing_checked_button = 0x7f0200b8;
        public static final int light_changjing_comeback = 0x7f0200b9;
        public static final int light_changjing_game_data2 = 0x7f0200ba;
        public static final int light_changjing_game_fengbao = 0x7f0200bb;
        public static final int light_changjing_game_lol = 0x7f0200bc;
        public static final int light_changjing_game_war3 = 0x7f0200bd;
        public static final int light_changjing_game_xingji2 = 0x7f0200be;
        public static final int light_changjing_gg = 0x7f0200bf;
        public static final int light_changjing_jingjing = 0x7f0200c0;
        public static final int light_changjing_normal = 0x7f0200c1;
        public static final int light_changjing_selector = 0x7f0200c2;
        public static final int light_changjing_yingzi = 0x7f0200c3;
        public static final int light_color_pick_point = 0x7f0200c4;
        public static final int light_color_pick_ring = 0x7f0200c5;
        public static final int light_color_select_1_checked = 0x7f0200c6;
        public static final int light_color_select_1_normal = 0x7f0200c7;
        public static final int light_color_select_1_selector = 0x7f0200c8;
        public static final int light_color_select_2_checked = 0x7f0200c9;
        public static final int light_color_select_2_normal = 0x7f0200ca;
        public static final int light_color_select_2_selector = 0x7f0200cb;
        public static final int light_color_select_3_checked = 0x7f0200cc;
        public static final int light_color_select_3_normal = 0x7f0200cd;
        public static final int light_color_select_3_selector = 0x7f0200ce;
        public static final int light_color_select_4_checked = 0x7f0200cf;
        public static final int light_color_select_4_normal = 0x7f0200d0;
        public static final int light_color_select_4_selector = 0x7f0200d1;
        public static final int light_frag_bulb_checked = 0x7f0200d2;
        public static final int light_frag_bulb_normal = 0x7f0200d3;
        public static final int light_frag_bulb_selector = 0x7f0200d4;
        public static final int light_frag_hand_checked = 0x7f0200d5;
        public static final int light_frag_hand_normal = 0x7f0200d6;
        public static final int light_frag_hand_selector = 0x7f0200d7;
        public static final int light_fragment_textcolor = 0x7f0200d8;
        public static final int light_moren_checked = 0x7f0200d9;
        public static final int light_moren_normal = 0x7f0200da;
        public static final int light_moren_selector = 0x7f0200db;
        public static final int light_seek_back_blue = 0x7f0200dc;
        public static final int light_seek_back_gray = 0x7f0200dd;
        public static final int light_seek_bar_left_heart = 0x7f0200de;
        public static final int light_seek_bar_right_heart = 0x7f0200df;
        public static final int light_seek_bar_thumb = 0x7f0200e0;
        public static final int light_slide_back_blue = 0x7f0200e1;
        public static final int light_three_xuanzedian = 0x7f0200e2;
        public static final int light_zidingyi_checked = 0x7f0200e3;
        public static final int light_zidingyi_normal = 0x7f0200e4;
        public static final int light_zidingyi_selector = 0x7f0200e5;
        public static final int login_bj_mao = 0x7f0200e6;
        public static final int login_button = 0x7f0200e7;
        public static final int login_edittext = 0x7f0200e8;
        public static final int login_mima = 0x7f0200e9;
        public static final int login_dormeren = 0x7f0200ea;
        public static final int login_text1 = 0x7f0200eb;
        public static final int login_text2 = 0x7f0200ec;
        public static final int login_touxiang = 0x7f0200ed;
        public static final int login_x = 0x7f0200ee;
        public static final int menu_bangzhu_checked = 0x7f0200ef;
        public static final int menu_bangzhu_normal = 0x7f0200f0;
        public static final int menu_ceshi = 0x7f0200f1;
        public static final int menu_ceshi_pres = 0x7f0200f2;
        public static final int menu_ceshi_selector = 0x7f0200f3;
        public static final int menu_dengguang_selector = 0x7f0200f4;
        public static final int menu_fankui_checked = 0x7f0200f5;
        public static final int menu_fankui_normal = 0x7f0200f6;
        public static final int menu_jianpangaijian = 0x7f0200f7;
        public static final int menu_jianpangaijian_normal = 0x7f0200f8;
        public static final int menu_jianpangaijian_selector = 0x7f0200f9;
        public static final int menu_jianpangame = 0x7f0200fa;
        public static final int menu_jianpangame_normal = 0x7f0200fb;
        public static final int menu_jianpangame_selector = 0x7f0200fc;
        public static final int menu_jianpanshezhi = 0x7f0200fd;
        public static final int menu_jianpanshezhi_normal = 0x7f0200fe;
        public static final int menu_jianpanshezhi_selector = 0x7f0200ff;
        public static final int menu_liebiao_checked = 0x7f020100;
        public static final int menu_liebiao_normal = 0x7f020101;
        public static final int menu_luntan = 0x7f020102;
        public static final int menu_luntan_pres = 0x7f020103;
        public static final int menu_luntan_selector = 0x7f020104;
        public static final int menu_menu = 0x7f020105;
        public static final int menu_mingrentang = 0x7f020106;
        public static final int menu_mingrentang_pres = 0x7f020107;
        public static final int menu_next = 0x7f020108;
        public static final int menu_paihang_selector = 0x7f020109;
        public static final int menu_setting = 0x7f02010a;
        public static final int menu_shangchang = 0x7f02010b;
        public static final int menu_shangchang_pres = 0x7f02010c;
        public static final int menu_shangcheng_selector = 0x7f02010d;
        public static final int menu_shangyige = 0x7f02010e;
        public static final int menu_shuju_selector = 0x7f02010f;
        public static final int menu_shujutongji = 0x7f020110;
        public static final int menu_shujutongji_pres = 0x7f020111;
        public static final int menu_xuankudeng = 0x7f020112;
        public static final int menu_xuankudeng_pres = 0x7f020113;
        public static final int menu_yidong_selector = 0x7f020114;
        public static final int menu_yidongsudu = 0x7f020115;
        public static final int menu_yidongsudu_pres = 0x7f020116;
        public static final int menu_zhineng_selector = 0x7f020117;
        public static final int menu_zhinenggaijian = 0x7f020118;
        public static final int menu_zhinenggaijian_pres = 0x7f020119;
        public static final int menu_zhinenggaijian_suo = 0x7f02011a;
        public static final int menu_zhinenggaijian_weikaifang = 0x7f02011b;
        public static final int my_fankui = 0x7f02011c;
        public static final int my_lishi = 0x7f02011d;
        public static final int my_news = 0x7f02011e;
        public static final int my_password = 0x7f02011f;
        public static final int my_shezhi = 0x7f020120;
        public static final int normal_right = 0x7f020121;
        public static final int personal_info_xiangji = 0x7f020122;
        public static final int personal_man_img = 0x7f020123;
        public static final int personal_woman_img = 0x7f020124;
        public static final int personal_xingqu = 0x7f020125;
        public static final int qukankan_button = 0x7f020126;
        public static final int radio_button_button_checked = 0x7f020127;
        public static final int radio_button_button_normal = 0x7f020128;
        public static final int radio_button_button_selector = 0x7f020129;
        public static final int ranking_bj_checked = 0x7f02012a;
        public static final int ranking_bj_normal = 0x7f02012b;
        public static final int ranking_info_huise_yangshi = 0x7f02012c;
        public static final int ranking_info_yangshi = 0x7f02012d;
        public static final int ranking_info_yangshi1 = 0x7f02012e;
        public static final int ranking_info_yangshi_bottom = 0x7f02012f;
        public static final int ranking_info_yangshi_top = 0x7f020130;
        public static final int ranking_one = 0x7f020131;
        public static final int ranking_pop_logo = 0x7f020132;
        public static final int ranking_three = 0x7f020133;
        public static final int ranking_two = 0x7f020134;
        public static final int ranking_wen = 0x7f020135;
        public static final int ranking_xuanze_selector = 0x7f020136;
        public static final int ranking_zhandou_img = 0x7f020137;
        public static final int regist_or_login_button = 0x7f020138;
        public static final int scan_device_left_checked = 0x7f020139;
        public static final int scan_device_left_normal = 0x7f02013a;
        public static final int scan_device_right_checked = 0x7f02013b;
        public static final int scan_device_right_normal = 0x7f02013c;
        public static final int scan_device_right_selector = 0x7f02013d;
        public static final int seekbar_bjhui = 0x7f02013e;
        public static final int seekbar_bjlan = 0x7f02013f;
        public static final int seekbar_check = 0x7f020140;
        public static final int seekbar_img = 0x7f020141;
        public static final int send_feedbak_camera = 0x7f020142;
        public static final int send_feedbak_camera_jia = 0x7f020143;
        public static final int shadow = 0x7f020144;
        public static final int sign = 0x7f020145;
        public static final int ssdk_auth_title_back = 0x7f020146;
        public static final int ssdk_back_arr = 0x7f020147;
        public static final int ssdk_logo = 0x7f020148;
        public static final int ssdk_oks_auth_follow_cb_chd = 0x7f020149;
        public static final int ssdk_oks_auth_follow_cb_unc = 0x7f02014a;
        public static final int ssdk_oks_auth_title_back = 0x7f02014b;
        public static final int ssdk_oks_blue_point = 0x7f02014c;
        public static final int ssdk_oks_btn_back_nor = 0x7f02014d;
        public static final int ssdk_oks_classic_platform_corners_bg = 0x7f02014e;
        public static final int ssdk_oks_classic_sinaweibo = 0x7f02014f;
        public static final int ssdk_oks_edittext_back = 0x7f020150;
        public static final int ssdk_oks_img_cancel = 0x7f020151;
        public static final int ssdk_oks_light_blue_point = 0x7f020152;
        public static final int ssdk_oks_logo_alipay = 0x7f020153;
        public static final int ssdk_oks_logo_bluetooth = 0x7f020154;
        public static final int ssdk_oks_logo_douban = 0x7f020155;
        public static final int ssdk_oks_logo_dropbox = 0x7f020156;
        public static final int ssdk_oks_logo_email = 0x7f020157;
        public static final int ssdk_oks_logo_evernote = 0x7f020158;
        public static final int ssdk_oks_logo_facebook = 0x7f020159;
        public static final int ssdk_oks_logo_facebookmessenger = 0x7f02015a;
        public static final int ssdk_oks_logo_flickr = 0x7f02015b;
        public static final int ssdk_oks_logo_foursquare = 0x7f02015c;
        public static final int ssdk_oks_logo_googleplus = 0x7f02015d;
        public static final int ssdk_oks_logo_instagram = 0x7f02015e;
        public static final int ssdk_oks_logo_instapaper = 0x7f02015f;
        public static final int ssdk_oks_logo_kaixin = 0x7f020160;
        public static final int ssdk_oks_logo_kakaostory = 0x7f020161;
        public static final int ssdk_oks_logo_kakaotalk = 0x7f020162;
        public static final int ssdk_oks_logo_laiwang = 0x7f020163;
        public static final int ssdk_oks_logo_laiwangmoments = 0x7f020164;
        public static final int ssdk_oks_logo_line = 0x7f020165;
        public static final int ssdk_oks_logo_linkedin = 0x7f020166;
        public static final int ssdk_oks_logo_mingdao = 0x7f020167;
        public static final int ssdk_oks_logo_pinterest = 0x7f020168;
        public static final int ssdk_oks_logo_pocket = 0x7f020169;
        public static final int ssdk_oks_logo_qq = 0x7f02016a;
        public static final int ssdk_oks_logo_qzone = 0x7f02016b;
        public static final int ssdk_oks_logo_renren = 0x7f02016c;
        public static final int ssdk_oks_logo_shortmessage = 0x7f02016d;
        public static final int ssdk_oks_logo_sinaweibo = 0x7f02016e;
        public static final int ssdk_oks_logo_sohusuishenkan = 0x7f02016f;
        public static final int ssdk_oks_logo_tencentweibo = 0x7f020170;
        public static final int ssdk_oks_logo_tumblr = 0x7f020171;
        public static final int ssdk_oks_logo_twitter = 0x7f020172;
        public static final int ssdk_oks_logo_vkontakte = 0x7f020173;
        public static final int ssdk_oks_logo_wechat = 0x7f020174;
        public static final int ssdk_oks_logo_wechatfavorite = 0x7f020175;
        public static final int ssdk_oks_logo_wechatmoments = 0x7f020176;
        public static final int ssdk_oks_logo_whatsapp = 0x7f020177;
        public static final int ssdk_oks_logo_yixin = 0x7f020178;
        public static final int ssdk_oks_logo_yixinmoments = 0x7f020179;
        public static final int ssdk_oks_logo_youdao = 0x7f02017a;
        public static final int ssdk_oks_pin = 0x7f02017b;
        public static final int ssdk_oks_ptr_ptr = 0x7f02017c;
        public static final int ssdk_oks_shake_to_share_back = 0x7f02017d;
        public static final int ssdk_oks_skyblue_actionbar_back_btn = 0x7f02017e;
        public static final int ssdk_oks_skyblue_actionbar_ok_btn = 0x7f02017f;
        public static final int ssdk_oks_skyblue_editpage_bg = 0x7f020180;
        public static final int ssdk_oks_skyblue_editpage_close = 0x7f020181;
        public static final int ssdk_oks_skyblue_editpage_divider = 0x7f020182;
        public static final int ssdk_oks_skyblue_editpage_image_bg = 0x7f020183;
        public static final int ssdk_oks_skyblue_editpage_image_remove = 0x7f020184;
        public static final int ssdk_oks_skyblue_logo_alipayshare = 0x7f020185;
        public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 0x7f020186;
        public static final int ssdk_oks_skyblue_logo_baidutieba = 0x7f020187;
        public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 0x7f020188;
        public static final int ssdk_oks_skyblue_logo_bluetooth = 0x7f020189;
        public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 0x7f02018a;
        public static final int ssdk_oks_skyblue_logo_douban = 0x7f02018b;
        public static final int ssdk_oks_skyblue_logo_douban_checked = 0x7f02018c;
        public static final int ssdk_oks_skyblue_logo_dropbox = 0x7f02018d;
        public static final int ssdk_oks_skyblue_logo_dropbox_checked = 0x7f02018e;
        public static final int ssdk_oks_skyblue_logo_email = 0x7f02018f;
        public static final int ssdk_oks_skyblue_logo_email_checked = 0x7f020190;
        public static final int ssdk_oks_skyblue_logo_evernote = 0x7f020191;
        public static final int ssdk_oks_skyblue_logo_evernote_checked = 0x7f020192;
        public static final int ssdk_oks_skyblue_logo_facebook = 0x7f020193;
        public static final int ssdk_oks_skyblue_logo_facebook_checked = 0x7f020194;
        public static final int ssdk_oks_skyblue_logo_facebookmessenger = 0x7f020195;
        public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 0x7f020196;
        public static final int ssdk_oks_skyblue_logo_flickr = 0x7f020197;
        public static final int ssdk_oks_skyblue_logo_flickr_checked = 0x7f020198;
        public static final int ssdk_oks_skyblue_logo_foursquare = 0x7f020199;
        public static final int ssdk_oks_skyblue_logo_foursquare_checked = 0x7f02019a;
        public static final int ssdk_oks_skyblue_logo_googleplus = 0x7f02019b;
        public static final int ssdk_oks_skyblue_logo_googleplus_checked = 0x7f02019c;
        public static final int ssdk_oks_skyblue_logo_instagram = 0x7f02019d;
        public static final int ssdk_oks_skyblue_logo_instagram_checked = 0x7f02019e;
        public static final int ssdk_oks_skyblue_logo_instapaper = 0x7f02019f;
        public static final int ssdk_oks_skyblue_logo_instapaper_checked = 0x7f0201a0;
        public static final int ssdk_oks_skyblue_logo_kaixin = 0x7f0201a1;
        public static final int ssdk_oks_skyblue_logo_kaixin_checked = 0x7f0201a2;
        public static final int ssdk_oks_skyblue_logo_kakaostory = 0x7f0201a3;
        public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 0x7f0201a4;
        public static final int ssdk_oks_skyblue_logo_kakaotalk = 0x7f0201a5;
        public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 0x7f0201a6;
        public static final int ssdk_oks_skyblue_logo_laiwangmoments = 0x7f0201a7;
        public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 0x7f0201a8;
        public static final int ssdk_oks_skyblue_logo_line = 0x7f0201a9;
        public static final int ssdk_oks_skyblue_logo_line_checked = 0x7f0201aa;
        public static final int ssdk_oks_skyblue_logo_linkedin = 0x7f0201ab;
        public static final int ssdk_oks_skyblue_logo_linkedin_checked = 0x7f0201ac;
        public static final int ssdk_oks_skyblue_logo_mingdao = 0x7f0201ad;
        public static final int ssdk_oks_skyblue_logo_mingdao_checked = 0x7f0201ae;
        public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 0x7f0201af;
        public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 0x7f0201b0;
        public static final int ssdk_oks_skyblue_logo_pinterest = 0x7f0201b1;
        public static final int ssdk_oks_skyblue_logo_pinterest_checked = 0x7f0201b2;
        public static final int ssdk_oks_skyblue_logo_pocket = 0x7f0201b3;
        public static final int ssdk_oks_skyblue_logo_pocket_checked = 0x7f0201b4;
        public static final int ssdk_oks_skyblue_logo_qq = 0x7f0201b5;
        public static final int ssdk_oks_skyblue_logo_qq_checked = 0x7f0201b6;
        public static final int ssdk_oks_skyblue_logo_qzone = 0x7f0201b7;
        public static final int ssdk_oks_skyblue_logo_qzone_checked = 0x7f0201b8;
        public static final int ssdk_oks_skyblue_logo_renren = 0x7f0201b9;
        public static final int ssdk_oks_skyblue_logo_renren_checked = 0x7f0201ba;
        public static final int ssdk_oks_skyblue_logo_shortmessage = 0x7f0201bb;
        public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 0x7f0201bc;
        public static final int ssdk_oks_skyblue_logo_sinaweibo = 0x7f0201bd;
        public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 0x7f0201be;
        public static final int ssdk_oks_skyblue_logo_sohumicroblog = 0x7f0201bf;
        public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 0x7f0201c0;
        public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 0x7f0201c1;
        public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 0x7f0201c2;
        public static final int ssdk_oks_skyblue_logo_tencentweibo = 0x7f0201c3;
        public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 0x7f0201c4;
        public static final int ssdk_oks_skyblue_logo_tumblr = 0x7f0201c5;
        public static final int ssdk_oks_skyblue_logo_tumblr_checked = 0x7f0201c6;
        public static final int ssdk_oks_skyblue_logo_twitter = 0x7f0201c7;
        public static final int ssdk_oks_skyblue_logo_twitter_checked = 0x7f0201c8;
        public static final int ssdk_oks_skyblue_logo_vkontakte = 0x7f0201c9;
        public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 0x7f0201ca;
        public static final int ssdk_oks_skyblue_logo_wechat = 0x7f0201cb;
        public static final int ssdk_oks_skyblue_logo_wechat_checked = 0x7f0201cc;
        public static final int ssdk_oks_skyblue_logo_wechatfavorite = 0x7f0201cd;
        public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 0x7f0201ce;
        public static final int ssdk_oks_skyblue_logo_wechatmoments = 0x7f0201cf;
        public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 0x7f0201d0;
        public static final int ssdk_oks_skyblue_logo_whatsapp = 0x7f0201d1;
        public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 0x7f0201d2;
        public static final int ssdk_oks_skyblue_logo_yixin = 0x7f0201d3;
        public static final int ssdk_oks_skyblue_logo_yixin_checked = 0x7f0201d4;
        public static final int ssdk_oks_skyblue_logo_yixinmoments = 0x7f0201d5;
        public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 0x7f0201d6;
        public static final int ssdk_oks_skyblue_logo_youdao = 0x7f0201d7;
        public static final int ssdk_oks_skyblue_logo_youdao_checked = 0x7f0201d8;
        public static final int ssdk_oks_skyblue_platform_checked = 0x7f0201d9;
        public static final int ssdk_oks_skyblue_platform_checked_disabled = 0x7f0201da;
        public static final int ssdk_oks_skyblue_platform_list_item = 0x7f0201db;
        public static final int ssdk_oks_skyblue_platform_list_item_selected = 0x7f0201dc;
        public static final int ssdk_oks_skyblue_platform_list_selector = 0x7f0201dd;
        public static final int ssdk_oks_title_back = 0x7f0201de;
        public static final int ssdk_oks_title_shadow = 0x7f0201df;
        public static final int ssdk_oks_yaoyiyao = 0x7f0201e0;
        public static final int ssdk_title_div = 0x7f0201e1;
        public static final int tab_find_checked = 0x7f0201e2;
        public static final int tab_find_click = 0x7f0201e3;
        public static final int tab_find_normal = 0x7f0201e4;
        public static final int tab_menu_checked = 0x7f0201e5;
        public static final int tab_menu_click = 0x7f0201e6;
        public static final int tab_menu_normal = 0x7f0201e7;
        public static final int tab_my_checked = 0x7f0201e8;
        public static final int tab_my_click = 0x7f0201e9;
        public static final int tab_my_normal = 0x7f0201ea;
        public static final int tab_text_click_style = 0x7f0201eb;
        public static final int tabwidget_selector = 0x7f0201ec;
        public static final int dormeren = 0x7f0201ed;
        public static final int test_bj = 0x7f0201ee;
        public static final int test_end_again = 0x7f0201ef;
        public static final int test_end_details = 0x7f0201f0;
        public static final int test_end_level = 0x7f0201f1;
        public static final int test_end_levela = 0x7f0201f2;
        public static final int test_end_levelb = 0x7f0201f3;
        public static final int test_end_levelc = 0x7f0201f4;
        public static final int test_end_leveld = 0x7f0201f5;
        public static final int test_end_levele = 0x7f0201f6;
        public static final int test_end_levels = 0x7f0201f7;
        public static final int test_end_share = 0x7f0201f8;
        public static final int test_logo = 0x7f0201f9;
        public static final int test_pinggu_time_close_selector = 0x7f0201fa;
        public static final int test_pinggu_time_open_selector = 0x7f0201fb;
        public static final int test_pinggu_type_fps_selector = 0x7f0201fc;
        public static final int test_pinggu_type_moba_selector = 0x7f0201fd;
        public static final int test_pinggu_type_rts_selector = 0x7f0201fe;
        public static final int test_running_close = 0x7f0201ff;
        public static final int test_running_start = 0x7f020200;
        public static final int test_running_startorstop_selector = 0x7f020201;
        public static final int test_running_stop = 0x7f020202;
        public static final int test_start_img = 0x7f020203;
        public static final int test_time_bj = 0x7f020204;
        public static final int test_time_bj_xuanze = 0x7f020205;
        public static final int test_time_close_checked = 0x7f020206;
        public static final int test_time_close_normal = 0x7f020207;
        public static final int test_time_open_checked = 0x7f020208;
        public static final int test_time_open_normal = 0x7f020209;
        public static final int test_time_xuanze_checked = 0x7f02020a;
        public static final int test_time_xuanze_normal = 0x7f02020b;
        public static final int test_time_xuanze_xian_checked = 0x7f02020c;
        public static final int test_time_xuanze_xian_normal = 0x7f02020d;
        public static final int test_type_bj = 0x7f02020e;
        public static final int test_type_bj_xuanze = 0x7f02020f;
        public static final int test_type_fps_checked = 0x7f020210;
        public static final int test_type_fps_normal = 0x7f020211;
        public static final int test_type_moba_checked = 0x7f020212;
        public static final int test_type_moba_normal = 0x7f020213;
        public static final int test_type_rts_checked = 0x7f020214;
        public static final int test_type_rts_normal = 0x7f020215;
        public static final int thumb = 0x7f020216;
        public static final int thumb2 = 0x7f020217;
        public static final int usedappicon = 0x7f020218;
        public static final int welcome_main = 0x7f020219;
        public static final int welcome_star_0 = 0x7f02021a;
        public static final int welcome_star_1 = 0x7f02021b;
        public static final int welcome_star_10 = 0x7f02021c;
        public static final int welcome_star_11 = 0x7f02021d;
        public static final int welcome_star_12 = 0x7f02021e;
        public static final int welcome_star_13 = 0x7f02021f;
        public static final int welcome_star_2 = 0x7f020220;
        public static final int welcome_star_3 = 0x7f020221;
        public static final int welcome_star_4 = 0x7f020222;
        public static final int welcome_star_5 = 0x7f020223;
        public static final int welcome_star_6 = 0x7f020224;
        public static final int welcome_star_7 = 0x7f020225;
        public static final int welcome_star_8 = 0x7f020226;
        public static final int welcome_star_9 = 0x7f020227;
        public static final int welcome_star_drawable = 0x7f020228;
        public static final int wheel_bg = 0x7f020229;
        public static final int wheel_val = 0x7f02022a;
        public static final int x = 0x7f02022b;
    }
    public static final class id {
        public static final int Mydetail_fankui = 0x7f0600b6;
        public static final int Mydetail_lishi = 0x7f0600b4;
        public static final int Mydetail_news = 0x7f0600b2;
        public static final int Mydetail_setting = 0x7f0600b7;
        public static final int Mydetail_update_mima = 0x7f0600b5;
        public static final int MyhistogramView = 0x7f06015b;
        public static final int Textview = 0x7f0601ad;
        public static final int action_settings = 0x7f0601fa;
        public static final int actionbarLayout = 0x7f0601e3;
        public static final int activity_keyboard__st_cap_swtich = 0x7f060075;
        public static final int activity_keyboard__st_light_swtich = 0x7f060074;
        public static final int activity_keyboard__st_lunxun_group = 0x7f060076;
        public static final int activity_keyboard__st_yanchi_group = 0x7f06007b;
        public static final int address = 0x7f06003c;
        public static final int address_click = 0x7f06003b;
        public static final int again = 0x7f060124;
        public static final int agreement_web_view = 0x7f06000c;
        public static final int answer = 0x7f06001a;
        public static final int atDescTextView = 0x7f0601ef;
        public static final int atLayout = 0x7f0601ea;
        public static final int atTextView = 0x7f0601ee;
        public static final int back = 0x7f06000b;
        public static final int backImageView = 0x7f0601f2;
        public static final int baibu = 0x7f060010;
        public static final int baibu_game = 0x7f06014e;
        public static final int baibu_xinqing = 0x7f06014b;
        public static final int baifenbi_you = 0x7f060159;
        public static final int baifenbi_zuo = 0x7f060156;
        public static final int bbs_web_view = 0x7f06000d;
        public static final int birthday = 0x7f0600c4;
        public static final int birthday_click = 0x7f060035;
        public static final int bj = 0x7f06000f;
        public static final int blue = 0x7f0601bd;
        public static final int blue_listview = 0x7f0600c0;
        public static final int blue_search = 0x7f0600bd;
        public static final int blue_tooth_scan_device_status = 0x7f0600bf;
        public static final int board_cap_fragment_chongzhi = 0x7f060136;
        public static final int board_cap_fragment_seekbar = 0x7f060138;
        public static final int board_cap_fragment_switch = 0x7f06013a;
        public static final int board_game_detail_reset = 0x7f060066;
        public static final int board_game_detail_zairu = 0x7f060065;
        public static final int board_light_fragment_chongzhi = 0x7f060140;
        public static final int board_light_fragment_group = 0x7f060144;
        public static final int board_light_fragment_seekbar = 0x7f060142;
        public static final int board_light_fragment_switch = 0x7f060145;
        public static final int board_light_list = 0x7f060137;
        public static final int btn = 0x7f060147;
        public static final int btn1 = 0x7f060148;
        public static final int btn2 = 0x7f060149;
        public static final int buy = 0x7f06019b;
        public static final int change_password_input_again_new_password = 0x7f060016;
        public static final int change_password_input_new_password = 0x7f060015;
        public static final int change_password_input_old_password = 0x7f060014;
        public static final int change_password_modify = 0x7f060017;
        public static final int check_text = 0x7f0601ae;
        public static final int checkedImageView = 0x7f0601f7;
        public static final int ci = 0x7f060081;
        public static final int close = 0x7f060095;
        public static final int closeImageView = 0x7f0601e7;
        public static final int color_pick_layout = 0x7f0601af;
        public static final int color_pick_select_1 = 0x7f0601b8;
        public static final int color_pick_select_2 = 0x7f0601b9;
        public static final int color_pick_select_3 = 0x7f0601ba;
        public static final int color_pick_select_4 = 0x7f0601bb;
        public static final int color_pick_select_group = 0x7f0601b7;
        public static final int comment = 0x7f060063;
        public static final int common_title_layout_back = 0x7f060001;
        public static final int common_title_layout_right = 0x7f060003;
        public static final int common_title_layout_title = 0x7f060002;
        public static final int content = 0x7f06016c;
        public static final int data_click = 0x7f060163;
        public static final int data_click_times = 0x7f060162;
        public static final int data_distance = 0x7f06015f;
        public static final int data_distance_baifenbi_you = 0x7f06015c;
        public static final int data_distance_jingshi = 0x7f06015e;
        public static final int data_distance_pingjia_you = 0x7f06015d;
        public static final int data_move_distance = 0x7f060161;
        public static final int data_move_distance_meter = 0x7f060160;
        public static final int dengguang = 0x7f0601bf;
        public static final int device_ing = 0x7f060196;
        public static final int devicecheck = 0x7f0601d1;
        public static final int devicename = 0x7f06019e;
        public static final int devicenickname = 0x7f060197;
        public static final int devicestate = 0x7f060198;
        public static final int dialog_dpi_mingxing_achievement = 0x7f06016a;
        public static final int dialog_dpi_mingxing_namecn = 0x7f060167;
        public static final int dialog_dpi_mingxing_nameen = 0x7f060168;
        public static final int dialog_dpi_mingxing_profession = 0x7f060169;
        public static final int dianjicount = 0x7f060080;
        public static final int divider = 0x7f0601e8;
        public static final int dpi_custom_listview = 0x7f060175;
        public static final int dpi_custom_position = 0x7f06019f;
        public static final int dpi_custom_seekbar = 0x7f060177;
        public static final int dpi_custom_seekbar_bj = 0x7f060178;
        public static final int dpi_custom_seekbar_progress = 0x7f060176;
        public static final int dpi_custom_title = 0x7f0601a0;
        public static final int dpi_custom_value = 0x7f0601a1;
        public static final int dpi_custom_xuanze = 0x7f0601a2;
        public static final int dpi_star_desc = 0x7f0601a6;
        public static final int dpi_star_desc1 = 0x7f0601a7;
        public static final int dpi_star_details = 0x7f0601a4;
        public static final int dpi_star_fps_list = 0x7f060184;
        public static final int dpi_star_fps_open = 0x7f060182;
        public static final int dpi_star_fps_open_image = 0x7f060183;
        public static final int dpi_star_moba_list = 0x7f060181;
        public static final int dpi_star_moba_open = 0x7f06017f;
        public static final int dpi_star_moba_open_image = 0x7f060180;
        public static final int dpi_star_rts_list = 0x7f06017e;
        public static final int dpi_star_rts_open = 0x7f06017c;
        public static final int dpi_star_rts_open_image = 0x7f06017d;
        public static final int dpi_star_username = 0x7f0601a3;
        public static final int dpi_star_xuanze = 0x7f0601a5;
        public static final int equit_group = 0x7f060020;
        public static final int events_info_checkbox = 0x7f060029;
        public static final int events_info_over = 0x7f06002a;
        public static final int events_news_info_details = 0x7f06002e;
        public static final int events_news_info_img = 0x7f06002b;
        public static final int events_news_info_time = 0x7f06002d;
        public static final int events_news_info_title = 0x7f06002c;
        public static final int events_news_list_img = 0x7f06018b;
        public static final int events_news_list_time = 0x7f06018d;
        public static final int events_news_list_title = 0x7f06018c;
        public static final int everycount = 0x7f060060;
        public static final int fill_data_age_picker = 0x7f060036;
        public static final int fill_data_gender_female_button = 0x7f060034;
        public static final int fill_data_gender_group = 0x7f060032;
        public static final int fill_data_gender_male_button = 0x7f060033;
        public static final int fill_data_input_nick_name = 0x7f060031;
        public static final int find_bbs = 0x7f060043;
        public static final int find_events = 0x7f060041;
        public static final int find_group = 0x7f060026;
        public static final int find_group_b1 = 0x7f060027;
        public static final int find_group_xian = 0x7f06001c;
        public static final int find_rank = 0x7f060042;
        public static final int find_shop = 0x7f060046;
        public static final int find_sinaweibo = 0x7f060044;
        public static final int find_zhuangbei = 0x7f060045;
        public static final int findpass = 0x7f06009c;
        public static final int findpassword_ok = 0x7f06004c;
        public static final int foot = 0x7f060028;
        public static final int foot_btn = 0x7f06007e;
        public static final int foot_info_no = 0x7f0600e4;
        public static final int foot_info_yes = 0x7f0600df;
        public static final int forget_password_code = 0x7f060048;
        public static final int forget_password_get_code = 0x7f060049;
        public static final int forget_password_new_password = 0x7f06004a;
        public static final int forget_password_password_again = 0x7f06004b;
        public static final int forget_password_phone = 0x7f060047;
        public static final int fragment = 0x7f060094;
        public static final int fragment1 = 0x7f0601b3;
        public static final int fullscreen = 0x7f060009;
        public static final int game_text = 0x7f060187;
        public static final int games = 0x7f0600d4;
        public static final int games_click = 0x7f0600d5;
        public static final int go = 0x7f0600a0;
        public static final int green = 0x7f060061;
        public static final int gridView = 0x7f0601f4;
        public static final int gridview_1 = 0x7f060056;
        public static final int gridview_1_yseorno = 0x7f060055;
        public static final int gridview_2 = 0x7f060059;
        public static final int gridview_2_yseorno = 0x7f060058;
        public static final int gridview_3 = 0x7f06005c;
        public static final int gridview_3_yseorno = 0x7f06005b;
        public static final int gridview_4 = 0x7f06005f;
        public static final int gridview_4_yseorno = 0x7f06005e;
        public static final int gridview__r_1_yseorno = 0x7f060054;
        public static final int gridview__r_2_yseorno = 0x7f060057;
        public static final int gridview__r_3_yseorno = 0x7f06005a;
        public static final int gridview__r_4_yseorno = 0x7f06005d;
        public static final int gridview_every = 0x7f060070;
        public static final int gridview_you = 0x7f060073;
        public static final int gridview_zhong = 0x7f060072;
        public static final int gridview_zuo = 0x7f060071;
        public static final int group = 0x7f060011;
        public static final int group_game = 0x7f06014f;
        public static final int group_xinqing = 0x7f06014c;
        public static final int guide_item_iv = 0x7f06018f;
        public static final int guide_layout_dots = 0x7f06004e;
        public static final int guide_viewpager = 0x7f06004d;
        public static final int hScrollView = 0x7f0601ec;
        public static final int head = 0x7f06000e;
        public static final int head_arrowImageView = 0x7f060191;
        public static final int head_contentLayout = 0x7f060190;
        public static final int head_lastUpdatedTextView = 0x7f060194;
        public static final int head_progressBar = 0x7f060192;
        public static final int head_r = 0x7f06007d;
        public static final int head_tipsTextView = 0x7f060193;
        public static final int height = 0x7f0600cf;
        public static final int height_click = 0x7f0600ce;
        public static final int history_list = 0x7f060052;
        public static final int history_listview_apm = 0x7f0601a8;
        public static final int history_listview_bpm = 0x7f0601a9;
        public static final int history_listview_date = 0x7f0601ac;
        public static final int history_listview_jiasudu = 0x7f0601aa;
        public static final int history_listview_score = 0x7f0601ab;
        public static final int hori_xinqing = 0x7f06014a;
        public static final int hot_article_b1 = 0x7f060021;
        public static final int hour = 0x7f060109;
        public static final int huifu = 0x7f06017b;
        public static final int huxideng = 0x7f0601c2;
        public static final int id_city = 0x7f0601d6;
        public static final int id_gamelevel = 0x7f0601d9;
        public static final int id_gamename = 0x7f0601d8;
        public static final int id_gametype = 0x7f0601d7;
        public static final int id_province = 0x7f0601d5;
        public static final int imageRemoveBtn = 0x7f0601f1;
        public static final int imageView = 0x7f0601f0;
        public static final int image_pick_by_camera = 0x7f060004;
        public static final int image_pick_by_choose = 0x7f060005;
        public static final int image_pick_cancel = 0x7f060006;
        public static final int imagesLinearLayout = 0x7f0601ed;
        public static final int img = 0x7f060067;
        public static final int img1 = 0x7f0600f1;
        public static final int img2 = 0x7f0600f2;
        public static final int img3 = 0x7f0600f3;
        public static final int info_popup_comment_linear = 0x7f060171;
        public static final int interest = 0x7f0600d3;
        public static final int interest_click = 0x7f0600d2;
        public static final int interest_text = 0x7f0601b2;
        public static final int jiebang = 0x7f06008d;
        public static final int keyboard_show_banben = 0x7f06008a;
        public static final int keyboard_show_cap_swtich = 0x7f060089;
        public static final int keyboard_show_disconnect = 0x7f06008b;
        public static final int keyboard_show_disconnect_bangding = 0x7f06008c;
        public static final int keyboard_show_light_swtich = 0x7f060088;
        public static final int keyboard_show_reset = 0x7f060092;
        public static final int keyboard_show_setlunxunlv = 0x7f06008f;
        public static final int keyboard_show_setlunxunlv_dian = 0x7f06008e;
        public static final int keyboard_show_setname_text = 0x7f060085;
        public static final int keyboard_show_setname_text_dian = 0x7f060084;
        public static final int keyboard_show_setpwd_text = 0x7f060087;
        public static final int keyboard_show_setpwd_text_dian = 0x7f060086;
        public static final int keyboard_show_setsudu = 0x7f060091;
        public static final int keyboard_show_setsudu_dian = 0x7f060090;
        public static final int keyboard_show_title = 0x7f06007f;
        public static final int keycap_light_project_name = 0x7f06006a;
        public static final int keygaijian_showpop = 0x7f06001e;
        public static final int kill_keys = 0x7f06006c;
        public static final int lamp_light_project_name = 0x7f060069;
        public static final int layout = 0x7f0601b4;
        public static final int left = 0x7f060007;
        public static final int left_img = 0x7f0600b0;
        public static final int light_brightness_seek = 0x7f0601c1;
        public static final int light_dengguang_switch = 0x7f0601c0;
        public static final int light_huxideng_jianbian_switch = 0x7f0601c6;
        public static final int light_huxideng_seek = 0x7f0601c4;
        public static final int light_huxideng_switch = 0x7f0601c3;
        public static final int light_huxideng_text = 0x7f0601c5;
        public static final int light_pick_color = 0x7f0601b0;
        public static final int light_rainbow_switch = 0x7f0601c8;
        public static final int light_rainbow_text = 0x7f0601c7;
        public static final int light_save_energy_check = 0x7f0601b6;
        public static final int light_worm_hand_mode_check = 0x7f0601b5;
        public static final int linearLayout = 0x7f0601be;
        public static final int listview = 0x7f060022;
        public static final int login_show_password = 0x7f0600e9;
        public static final int logoImageView = 0x7f0601f5;
        public static final int lunxun_searchRb1 = 0x7f060077;
        public static final int lunxun_searchRb2 = 0x7f060078;
        public static final int lunxun_searchRb3 = 0x7f060079;
        public static final int lunxun_searchRb4 = 0x7f06007a;
        public static final int main = 0x7f06001d;
        public static final int main1 = 0x7f060096;
        public static final int mainRelLayout = 0x7f0601e4;
        public static final int margin = 0x7f06000a;
        public static final int marriedType = 0x7f06003a;
        public static final int marriedType_click = 0x7f060039;
        public static final int max = 0x7f060143;
        public static final int menu_bangding = 0x7f0601d4;
        public static final int menu_fragment_ceshi = 0x7f0600a3;
        public static final int menu_fragment_dengguang = 0x7f0600a2;
        public static final int menu_fragment_keyboard_changekey = 0x7f0601cc;
        public static final int menu_fragment_keyboard_jianpan = 0x7f0601cb;
        public static final int menu_fragment_keyboard_light = 0x7f060082;
        public static final int menu_fragment_keyboard_shuju = 0x7f060083;
        public static final int menu_fragment_next = 0x7f0601ca;
        public static final int menu_fragment_sudu = 0x7f0600a4;
        public static final int menu_fragment_tongji = 0x7f0600a5;
        public static final int menu_head = 0x7f06003e;
        public static final int menu_lishi = 0x7f0601d2;
        public static final int menu_update_mima = 0x7f0601d3;
        public static final int menu_viewpager = 0x7f0600a1;
        public static final int menu_zhuye = 0x7f06003f;
        public static final int message = 0x7f06016d;
        public static final int min = 0x7f060141;
        public static final int mint = 0x7f060127;
        public static final int mis = 0x7f060170;
        public static final int more_go = 0x7f06019d;
        public static final int more_l = 0x7f06019c;
        public static final int mouse_show_banben = 0x7f0600ab;
        public static final int mouse_show_disconnect = 0x7f0600ac;
        public static final int mouse_show_disconnect_bangding = 0x7f0600ad;
        public static final int mouse_show_light_swtich = 0x7f0600aa;
        public static final int mouse_show_reset = 0x7f0600ae;
        public static final int mouse_show_setname_text = 0x7f0600a7;
        public static final int mouse_show_setname_text_dian = 0x7f0600a6;
        public static final int mouse_show_setpwd_text = 0x7f0600a9;
        public static final int mouse_show_setpwd_text_dian = 0x7f0600a8;
        public static final int myTextView = 0x7f06018e;
        public static final int mydetails_bianji = 0x7f0600af;
        public static final int name = 0x7f06007c;
        public static final int nameTextView = 0x7f0601f6;
        public static final int negativeButton = 0x7f06016f;
        public static final int news_info_message = 0x7f0600bc;
        public static final int news_info_time = 0x7f0600bb;
        public static final int news_info_title = 0x7f0600ba;
        public static final int news_info_username = 0x7f0600b9;
        public static final int news_item_info = 0x7f0601d0;
        public static final int news_item_isread = 0x7f0600b3;
        public static final int news_item_time = 0x7f0601ce;
        public static final int news_item_title = 0x7f0601cf;
        public static final int news_item_username = 0x7f0601cd;
        public static final int no = 0x7f060173;
        public static final int no_list = 0x7f060051;
        public static final int no_listview = 0x7f0600b8;
        public static final int no_rush_mode = 0x7f06006f;
        public static final int okImageView = 0x7f0601f3;
        public static final int password = 0x7f060099;
        public static final int password_x = 0x7f06009a;
        public static final int personal__info_comment = 0x7f0600c9;
        public static final int personal_goinfo = 0x7f0600c1;
        public static final int personal_man = 0x7f0600ca;
        public static final int personal_man_img = 0x7f0600cb;
        public static final int personal_sex = 0x7f0600c2;
        public static final int personal_title_img = 0x7f060030;
        public static final int personal_username = 0x7f0600c3;
        public static final int personal_woman = 0x7f0600cc;
        public static final int personal_woman_img = 0x7f0600cd;
        public static final int phone = 0x7f060097;
        public static final int phone_x = 0x7f060098;
        public static final int pingjia_you = 0x7f06015a;
        public static final int pingjia_zuo = 0x7f060157;
        public static final int polling_rate = 0x7f06006d;
        public static final int pop_yes = 0x7f060153;
        public static final int pop_yes_img = 0x7f060152;
        public static final int positiveButton = 0x7f06016e;
        public static final int professionId = 0x7f060038;
        public static final int professionId_click = 0x7f060037;
        public static final int qingling = 0x7f06001b;
        public static final int qudong = 0x7f0601c9;
        public static final int question = 0x7f060019;
        public static final int question_image1 = 0x7f0600da;
        public static final int question_image2 = 0x7f0600db;
        public static final int question_image3 = 0x7f0600dc;
        public static final int question_info = 0x7f0600d9;
        public static final int question_time = 0x7f0600dd;
        public static final int qukan = 0x7f06019a;
        public static final int quxiao = 0x7f060025;
        public static final int ranking_info_A = 0x7f0600c8;
        public static final int ranking_info_Image = 0x7f0601da;
        public static final int ranking_info_S = 0x7f0600c7;
        public static final int ranking_info_cishu = 0x7f0600c5;
        public static final int ranking_info_comment = 0x7f0601dd;
        public static final int ranking_info_name = 0x7f0601db;
        public static final int ranking_info_sex = 0x7f0601dc;
        public static final int ranking_info_time = 0x7f0600c6;
        public static final int ranking_list = 0x7f0600e5;
        public static final int ranking_mine_Image = 0x7f0600e1;
        public static final int ranking_mine_rank = 0x7f0600e0;
        public static final int ranking_mine_score = 0x7f0600e3;
        public static final int ranking_mine_username = 0x7f0600e2;
        public static final int ranking_other_Image = 0x7f0601df;
        public static final int ranking_other_rank = 0x7f0601de;
        public static final int ranking_other_score = 0x7f0601e1;
        public static final int ranking_other_username = 0x7f0601e0;
        public static final int red = 0x7f0601bc;
        public static final int regist = 0x7f06009b;
        public static final int register_agreement_check = 0x7f0600ec;
        public static final int register_agreement_text_view = 0x7f0600ed;
        public static final int register_get_code = 0x7f0600eb;
        public static final int register_input_code = 0x7f0600ea;
        public static final int register_input_password = 0x7f0600e7;
        public static final int register_input_password_again = 0x7f0600e8;
        public static final int register_input_phone = 0x7f0600e6;
        public static final int register_next = 0x7f06003d;
        public static final int repeat_speed = 0x7f06006e;
        public static final int resconstruct_project_name = 0x7f06006b;
        public static final int reset = 0x7f060053;
        public static final int right = 0x7f060008;
        public static final int roundview = 0x7f0601b1;
        public static final int rss_group_b1 = 0x7f060012;
        public static final int rss_group_b2 = 0x7f060150;
        public static final int save = 0x7f06017a;
        public static final int scanning_progress_layout = 0x7f0600be;
        public static final int sdsd = 0x7f060093;
        public static final int search = 0x7f06001f;
        public static final int search_title = 0x7f060023;
        public static final int sec = 0x7f060128;
        public static final int selected_view = 0x7f060000;
        public static final int send_feedback = 0x7f060018;
        public static final int send_img = 0x7f0600f0;
        public static final int send_spinner = 0x7f0600ee;
        public static final int send_text = 0x7f0600ef;
        public static final int setting = 0x7f060040;
        public static final int setting_close = 0x7f0600f9;
        public static final int setting_music_switchbtton = 0x7f0600f6;
        public static final int setting_push = 0x7f0600f4;
        public static final int setting_share = 0x7f0600f7;
        public static final int setting_switchbtton = 0x7f0600f5;
        public static final int setting_xieyi = 0x7f0600f8;
        public static final int sevencount = 0x7f060062;
        public static final int share_zhuangbei = 0x7f060135;
        public static final int shop_web_view = 0x7f06002f;
        public static final int shubiao = 0x7f060154;
        public static final int slidingmenumain = 0x7f0601e2;
        public static final int start = 0x7f0600fa;
        public static final int tabhost_img = 0x7f0601f8;
        public static final int tabhost_title = 0x7f0601f9;
        public static final int test_end_again = 0x7f060125;
        public static final int test_end_apm_avg = 0x7f060116;
        public static final int test_end_apm_details = 0x7f060118;
        public static final int test_end_apm_zhanbi = 0x7f060117;
        public static final int test_end_bpm_avg = 0x7f060119;
        public static final int test_end_bpm_details = 0x7f06011b;
        public static final int test_end_bpm_zhanbi = 0x7f06011a;
        public static final int test_end_cishu_count = 0x7f06011f;
        public static final int test_end_cishu_zhanbi = 0x7f060120;
        public static final int test_end_jiasudu_avg = 0x7f06011c;
        public static final int test_end_jiasudu_details = 0x7f06011e;
        public static final int test_end_jiasudu_zhanbi = 0x7f06011d;
        public static final int test_end_juli_count = 0x7f060121;
        public static final int test_end_juli_zhanbi = 0x7f060122;
        public static final int test_end_level = 0x7f060115;
        public static final int test_end_score = 0x7f060114;
        public static final int test_end_share = 0x7f060123;
        public static final int test_end_time = 0x7f060112;
        public static final int test_end_time1 = 0x7f060113;
        public static final int test_pic_Linechart = 0x7f06010c;
        public static final int test_pic_average = 0x7f06010e;
        public static final int test_pic_share = 0x7f060111;
        public static final int test_pic_test = 0x7f060110;
        public static final int test_pic_time = 0x7f06010a;
        public static final int test_pic_time1 = 0x7f06010b;
        public static final int test_pic_type = 0x7f06010d;
        public static final int test_pic_type_item = 0x7f06010f;
        public static final int test_running_animation = 0x7f060129;
        public static final int test_running_close = 0x7f060134;
        public static final int test_running_maxapm = 0x7f06012d;
        public static final int test_running_maxjiasudu = 0x7f060131;
        public static final int test_running_maxxinlv = 0x7f06012f;
        public static final int test_running_nowapm = 0x7f06012c;
        public static final int test_running_nowjiasudu = 0x7f060130;
        public static final int test_running_nowxinlv = 0x7f06012e;
        public static final int test_running_nowyidongcishu = 0x7f060132;
        public static final int test_running_nowyidongjuli = 0x7f060133;
        public static final int test_running_start_or_pause = 0x7f06012a;
        public static final int test_s_cancel = 0x7f060189;
        public static final int test_s_go = 0x7f06018a;
        public static final int test_s_text = 0x7f060188;
        public static final int text = 0x7f06009f;
        public static final int textCounterTextView = 0x7f0601eb;
        public static final int textEditText = 0x7f0601e9;
        public static final int texta = 0x7f06013b;
        public static final int textb = 0x7f06013e;
        public static final int texttitle = 0x7f06013d;
        public static final int time = 0x7f0600d8;
        public static final int time_baibu = 0x7f060100;
        public static final int time_bj = 0x7f0600ff;
        public static final int time_group = 0x7f060101;
        public static final int time_group_b1 = 0x7f060102;
        public static final int time_xuanze_baibu = 0x7f060108;
        public static final int time_xuanze_bj = 0x7f060104;
        public static final int time_xuanze_bj_re = 0x7f060139;
        public static final int time_xuanze_group = 0x7f060105;
        public static final int time_xuanze_group_b1 = 0x7f060106;
        public static final int time_xuanze_group_b5 = 0x7f060107;
        public static final int time_xuanze_math = 0x7f060103;
        public static final int title = 0x7f060064;
        public static final int title2 = 0x7f060068;
        public static final int titleEditText = 0x7f0601e6;
        public static final int titleLayout = 0x7f0601e5;
        public static final int title_img = 0x7f06013c;
        public static final int title_info = 0x7f06013f;
        public static final int top = 0x7f060126;
        public static final int total_click = 0x7f060166;
        public static final int total_distance = 0x7f060165;
        public static final int total_distance_layout = 0x7f060164;
        public static final int tuijian_fenbianlv = 0x7f060185;
        public static final int tuijian_shubiaodian = 0x7f060186;
        public static final int type_baibu = 0x7f0600fc;
        public static final int type_bj = 0x7f0600fb;
        public static final int type_group = 0x7f0600fd;
        public static final int type_group_b1 = 0x7f0600fe;
        public static final int username = 0x7f0600b1;
        public static final int viewpager = 0x7f060013;
        public static final int version = 0x7f06004f;
        public static final int vision = 0x7f0600d7;
        public static final int vision_click = 0x7f0600d6;
        public static final int weight = 0x7f0600d1;
        public static final int weight_click = 0x7f0600d0;
        public static final int welcome_main_layout = 0x7f06009d;
        public static final int welcome_star_image_view = 0x7f06009e;
        public static final int wen1 = 0x7f060195;
        public static final int wen2 = 0x7f060199;
        public static final int wheelview = 0x7f060172;
        public static final int why = 0x7f0600de;
        public static final int x = 0x7f060024;
        public static final int xinlv = 0x7f06012b;
        public static final int xintiao = 0x7f060050;
        public static final int xuanze = 0x7f060146;
        public static final int yes = 0x7f060174;
        public static final int yingzi_game = 0x7f060151;
        public static final int yingzi_xinqing = 0x7f06014d;
        public static final int youxian = 0x7f060158;
        public static final int zairu = 0x7f060179;
        public static final int zhuangbei = 0x7f06016b;
        public static final int zuoxian = 0x7f060155;
    }
    public static final class layout {
        public static final int activity_agreement = 0x7f030000;
        public static final int activity_bbs = 0x7f030001;
        public static final int activity_change_key = 0x7f030002;
        public static final int activity_change_password = 0x7f030003;
        public static final int activity_common_info = 0x7f030004;
        public static final int activity_data = 0x7f030005;
        public static final int activity_dpi = 0x7f030006;
        public static final int activity_equipment = 0x7f030007;
        public static final int activity_equipment_search = 0x7f030008;
        public static final int activity_events = 0x7f030009;
        public static final int activity_events__info_ = 0x7f03000a;
        public static final int activity_events__u = 0x7f03000b;
        public static final int activity_feedback = 0x7f03000c;
        public static final int activity_fill_data = 0x7f03000d;
        public static final int activity_find = 0x7f03000e;
        public static final int activity_find_password = 0x7f03000f;
        public static final int activity_guide = 0x7f030010;
        public static final int activity_history = 0x7f030011;
        public static final int activity_image_picker = 0x7f030012;
        public static final int activity_keyboard__cap_zidingyi = 0x7f030013;
        public static final int activity_keyboard__change_key = 0x7f030014;
        public static final int activity_keyboard__data = 0x7f030015;
        public static final int activity_keyboard__gaijian = 0x7f030016;
        public static final int activity_keyboard__game_detail = 0x7f030017;
        public static final int activity_keyboard__game_style = 0x7f030018;
        public static final int activity_keyboard__light_zidingyi = 0x7f030019;
        public static final int activity_keyboard__setting_ = 0x7f03001a;
        public static final int activity_keyboard_change_keypeizhi = 0x7f03001b;
        public static final int activity_keyboard_light_ = 0x7f03001c;
        public static final int activity_keyboard_show = 0x7f03001d;
        public static final int activity_keyboard_show_setting = 0x7f03001e;
        public static final int activity_light = 0x7f03001f;
        public static final int activity_login = 0x7f030020;
        public static final int activity_main = 0x7f030021;
        public static final int activity_menu = 0x7f030022;
        public static final int activity_mouse_shoow = 0x7f030023;
        public static final int activity_mouse_show_setting = 0x7f030024;
        public static final int activity_my_detail = 0x7f030025;
        public static final int activity_news = 0x7f030026;
        public static final int activity_news__info = 0x7f030027;
        public static final int activity_pair_bluetooth = 0x7f030028;
        public static final int activity_personal = 0x7f030029;
        public static final int activity_personal_info = 0x7f03002a;
        public static final int activity_question_info = 0x7f03002b;
        public static final int activity_ranking = 0x7f03002c;
        public static final int activity_regist = 0x7f03002d;
        public static final int activity_send_feedback = 0x7f03002e;
        public static final int activity_setting = 0x7f03002f;
        public static final int activity_shopping = 0x7f030030;
        public static final int activity_sina = 0x7f030031;
        public static final int activity_tab = 0x7f030032;
        public static final int activity_test = 0x7f030033;
        public static final int activity_test__picture = 0x7f030034;
        public static final int activity_test_end = 0x7f030035;
        public static final int activity_test_ing = 0x7f030036;
        public static final int activity_zhuangbei = 0x7f030037;
        public static final int board_cap_fragment = 0x7f030038;
        public static final int board_gaijian_fragment = 0x7f030039;
        public static final int board_gaijian_fragment_item = 0x7f03003a;
        public static final int board_gaijianpeizhi_fragment_item = 0x7f03003b;
        public static final int board_light_fragment = 0x7f03003c;
        public static final int board_list_list_item = 0x7f03003d;
        public static final int ceshitankuan = 0x7f03003e;
        public static final int changekey_zidingyi_fragment = 0x7f03003f;
        public static final int changjing_fragment = 0x7f030040;
        public static final int collect_yes = 0x7f030041;
        public static final int data_click_fragment = 0x7f030042;
        public static final int data_distance_fragment = 0x7f030043;
        public static final int dialog_data_synchronized = 0x7f030044;
        public static final int dialog_dpimingxing_details = 0x7f030045;
        public static final int dialog_normal_layout = 0x7f030046;
        public static final int dialog_select_image_way = 0x7f030047;
        public static final int dpi_jichu_dialog = 0x7f030048;
        public static final int dpi_jichu_fragment = 0x7f030049;
        public static final int dpi_mingxing_fragment = 0x7f03004a;
        public static final int dpi_tuijian_fragment = 0x7f03004b;
        public static final int dpi_tuijian_item = 0x7f03004c;
        public static final int dpi_zidingyi_dialog = 0x7f03004d;
        public static final int events_ing_fragment = 0x7f03004e;
        public static final int events_new_fragment = 0x7f03004f;
        public static final int events_news_list_item = 0x7f030050;
        public static final int events_over_fragment = 0x7f030051;
        public static final int feedback_common_fragment = 0x7f030052;
        public static final int feedback_common_listview_item = 0x7f030053;
        public static final int feedback_question_fragment = 0x7f030054;
        public static final int feedback_question_listview_item = 0x7f030055;
        public static final int gridview_item = 0x7f030056;
        public static final int guide_item_layout = 0x7f030057;
        public static final int head = 0x7f030058;
        public static final int homepage_fragment = 0x7f030059;
        public static final int homepage_list_item = 0x7f03005a;
        public static final int item_list_dpi_custom = 0x7f03005b;
        public static final int item_list_dpi_star = 0x7f03005c;
        public static final int item_list_history_score = 0x7f03005d;
        public static final int keyboard_cap_zidingyi_item = 0x7f03005e;
        public static final int keyboard_change_item = 0x7f03005f;
        public static final int keyboard_gamesyle_item = 0x7f030060;
        public static final int keyboard_light_pop_zidingyi = 0x7f030061;
        public static final int keyboard_light_zidingyi_item = 0x7f030062;
        public static final int keyboard_setname_dialog = 0x7f030063;
        public static final int keyboard_setpwd_dialog = 0x7f030064;
        public static final int keyboard_zairu_item = 0x7f030065;
        public static final int keyboard_zairu_item_list = 0x7f030066;
        public static final int leftmenu = 0x7f030067;
        public static final int light_fragment = 0x7f030068;
        public static final int menu_fragment = 0x7f030069;
        public static final int menu_fragment2 = 0x7f03006a;
        public static final int news_list_view_item = 0x7f03006b;
        public static final int pairbluetooth_list_item = 0x7f03006c;
        public static final int personal_fragment = 0x7f03006d;
        public static final int personal_game_item = 0x7f03006e;
        public static final int personaldata_city_dialog = 0x7f03006f;
        public static final int personaldata_game_dialog = 0x7f030070;
        public static final int personaldata_interest_dialog = 0x7f030071;
        public static final int popupwindow_test_time = 0x7f030072;
        public static final int questioninfopop = 0x7f030073;
        public static final int rank_popwindow = 0x7f030074;
        public static final int ranking_info_pop = 0x7f030075;
        public static final int ranking_info_why = 0x7f030076;
        public static final int ranking_list_item = 0x7f030077;
        public static final int slidingmenumain = 0x7f030078;
        public static final int ssdk_oks_skyblue_editpage = 0x7f030079;
        public static final int ssdk_oks_skyblue_editpage_at_layout = 0x7f03007a;
        public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 0x7f03007b;
        public static final int ssdk_oks_skyblue_share_actionbar = 0x7f03007c;
        public static final int ssdk_oks_skyblue_share_platform_list = 0x7f03007d;
        public static final int ssdk_oks_skyblue_share_platform_list_item = 0x7f03007e;
        public static final int tab_item = 0x7f03007f;
        public static final int test_pinggu_zidingyi_dialog = 0x7f030080;
    }
    public static final class menu {
        public static final int main = 0x7f0b0000;
        public static final int menu = 0x7f0b0001;
    }
    public static final class raw {
        public static final int buttonclick = 0x7f050000;
        /**  音乐
         */
        public static final int cheermusic = 0x7f050001;
        public static final int iconclick = 0x7f050002;
    }
    public static final class string {
        public static final int action_settings = 0x7f090059;
        public static final int app_name = 0x7f090058;
        public static final int bbs_url = 0x7f0900a0;
        public static final int cancel = 0x7f09006c;
        public static final int change_password = 0x7f09007b;
        public static final int find_get_code = 0x7f09006e;
        public static final int find_get_code_success = 0x7f090073;
        public static final int find_input_code = 0x7f09006f;
        public static final int find_input_new_password = 0x7f090071;
        public static final int find_input_new_password_again = 0x7f090072;
        public static final int find_input_phone = 0x7f090070;
        public static final int find_password = 0x7f09006d;
        public static final int find_password_success = 0x7f090074;
        public static final int hello_world = 0x7f09005a;
        public static final int input_new_password = 0x7f09007d;
        public static final int input_new_password_again = 0x7f09007e;
        public static final int input_old_password = 0x7f09007c;
        public static final int login = 0x7f090076;
        public static final int login_forget_password = 0x7f090079;
        public static final int login_input_password = 0x7f090078;
        public static final int login_input_phone_number = 0x7f090077;
        public static final int login_show_password = 0x7f09007a;
        public static final int notice_input_new_password = 0x7f090089;
        public static final int notice_input_nick_name = 0x7f090086;
        public static final int notice_input_nick_name_too_short = 0x7f090087;
        public static final int notice_input_old_password = 0x7f090088;
        public static final int notice_input_password = 0x7f090081;
        public static final int notice_input_password_again = 0x7f090082;
        public static final int notice_input_password_not_match = 0x7f090084;
        public static final int notice_input_password_too_short = 0x7f09008a;
        public static final int notice_input_phone = 0x7f09007f;
        public static final int notice_input_phone_format_wrong = 0x7f090080;
        public static final int notice_input_select_gender = 0x7f090085;
        public static final int notice_input_verify_code = 0x7f090083;
        public static final int ok = 0x7f09006b;
        public static final int register = 0x7f09008b;
        public static final int register_agreement = 0x7f09008f;
        public static final int register_agreement_notice = 0x7f090090;
        public static final int register_get_code_success = 0x7f09008e;
        public static final int register_input_password = 0x7f09008c;
        public static final int register_input_password_again = 0x7f09008d;
        public static final int shop_url = 0x7f0900a2;
        public static final int sina_url = 0x7f0900a3;
        public static final int ssdk_alipay = 0x7f090050;
        public static final int ssdk_alipay_client_inavailable = 0x7f090020;
        public static final int ssdk_baidutieba = 0x7f09004d;
        public static final int ssdk_baidutieba_client_inavailable = 0x7f09001e;
        public static final int ssdk_bluetooth = 0x7f090043;
        public static final int ssdk_douban = 0x7f090030;
        public static final int ssdk_dropbox = 0x7f09003a;
        public static final int ssdk_email = 0x7f09002b;
        public static final int ssdk_evernote = 0x7f090032;
        public static final int ssdk_facebook = 0x7f090027;
        public static final int ssdk_facebookmessenger = 0x7f09004c;
        public static final int ssdk_flickr = 0x7f090038;
        public static final int ssdk_foursquare = 0x7f090035;
        public static final int ssdk_google_plus_client_inavailable = 0x7f090015;
        public static final int ssdk_googleplus = 0x7f090034;
        public static final int ssdk_instagram = 0x7f09003c;
        public static final int ssdk_instagram_client_inavailable = 0x7f090018;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f09004b;
        public static final int ssdk_instapager_login_html = 0x7f090000;
        public static final int ssdk_instapaper = 0x7f090046;
        public static final int ssdk_instapaper_email = 0x7f090047;
        public static final int ssdk_instapaper_login = 0x7f090049;
        public static final int ssdk_instapaper_logining = 0x7f09004a;
        public static final int ssdk_instapaper_pwd = 0x7f090048;
        public static final int ssdk_kaixin = 0x7f09002a;
        public static final int ssdk_kakaostory = 0x7f090041;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f09001c;
        public static final int ssdk_kakaotalk = 0x7f090040;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f09001b;
        public static final int ssdk_laiwang = 0x7f09004e;
        public static final int ssdk_laiwang_client_inavailable = 0x7f09001f;
        public static final int ssdk_laiwangmoments = 0x7f09004f;
        public static final int ssdk_line = 0x7f090042;
        public static final int ssdk_line_client_inavailable = 0x7f09001a;
        public static final int ssdk_linkedin = 0x7f090033;
        public static final int ssdk_mingdao = 0x7f09003f;
        public static final int ssdk_mingdao_share_content = 0x7f090054;
        public static final int ssdk_neteasemicroblog = 0x7f09002f;
        public static final int ssdk_oks_cancel = 0x7f090001;
        public static final int ssdk_oks_finish = 0x7f090002;
        public static final int ssdk_oks_list_friends = 0x7f09000a;
        public static final int ssdk_oks_multi_share = 0x7f090006;
        public static final int ssdk_oks_pull_to_refresh = 0x7f09000c;
        public static final int ssdk_oks_refreshing = 0x7f09000e;
        public static final int ssdk_oks_release_to_refresh = 0x7f09000d;
        public static final int ssdk_oks_select_a_friend = 0x7f090010;
        public static final int ssdk_oks_select_one_plat_at_least = 0x7f090009;
        public static final int ssdk_oks_shake2share = 0x7f09000f;
        public static final int ssdk_oks_share = 0x7f090005;
        public static final int ssdk_oks_share_canceled = 0x7f090008;
        public static final int ssdk_oks_share_completed = 0x7f090007;
        public static final int ssdk_oks_share_failed = 0x7f09000b;
        public static final int ssdk_oks_share_to = 0x7f090004;
        public static final int ssdk_oks_sharing = 0x7f090003;
        public static final int ssdk_pinterest = 0x7f090037;
        public static final int ssdk_pinterest_client_inavailable = 0x7f090017;
        public static final int ssdk_pocket = 0x7f090045;
        public static final int ssdk_qq = 0x7f090036;
        public static final int ssdk_qq_client_inavailable = 0x7f090016;
        public static final int ssdk_qzone = 0x7f090023;
        public static final int ssdk_renren = 0x7f090029;
        public static final int ssdk_share_to_baidutieba = 0x7f090051;
        public static final int ssdk_share_to_mingdao = 0x7f090055;
        public static final int ssdk_share_to_qq = 0x7f090053;
        public static final int ssdk_share_to_qzone = 0x7f090052;
        public static final int ssdk_share_to_qzone_default = 0x7f090056;
        public static final int ssdk_shortmessage = 0x7f09002c;
        public static final int ssdk_sinaweibo = 0x7f090021;
        public static final int ssdk_sohumicroblog = 0x7f09002d;
        public static final int ssdk_sohusuishenkan = 0x7f09002e;
        public static final int ssdk_tencentweibo = 0x7f090022;
        public static final int ssdk_tumblr = 0x7f090039;
        public static final int ssdk_twitter = 0x7f090028;
        public static final int ssdk_use_login_button = 0x7f090057;
        public static final int ssdk_vkontakte = 0x7f09003b;
        public static final int ssdk_website = 0x7f090012;
        public static final int ssdk_wechat = 0x7f090024;
        public static final int ssdk_wechat_client_inavailable = 0x7f090014;
        public static final int ssdk_wechatfavorite = 0x7f090026;
        public static final int ssdk_wechatmoments = 0x7f090025;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f090011;
        public static final int ssdk_weibo_upload_content = 0x7f090013;
        public static final int ssdk_whatsapp = 0x7f090044;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f09001d;
        public static final int ssdk_yixin = 0x7f09003d;
        public static final int ssdk_yixin_client_inavailable = 0x7f090019;
        public static final int ssdk_yixinmoments = 0x7f09003e;
        public static final int ssdk_youdao = 0x7f090031;
        public static final int title_activity_agreement = 0x7f090063;
        public static final int title_activity_bbs = 0x7f09009f;
        public static final int title_activity_change_key = 0x7f090094;
        public static final int title_activity_change_password = 0x7f09005f;
        public static final int title_activity_common_info = 0x7f090066;
        public static final int title_activity_data = 0x7f090096;
        public static final int title_activity_dpi = 0x7f090062;
        public static final int title_activity_equipment = 0x7f0900b7;
        public static final int title_activity_equipment_search = 0x7f0900b8;
        public static final int title_activity_events = 0x7f0900a7;
        public static final int title_activity_events__info_ = 0x7f0900aa;
        public static final int title_activity_events__url_ = 0x7f0900ac;
        public static final int title_activity_feedback = 0x7f090065;
        public static final int title_activity_fill_data = 0x7f090091;
        public static final int title_activity_find = 0x7f0900a4;
        public static final int title_activity_find_password = 0x7f090092;
        public static final int title_activity_guide = 0x7f09009a;
        public static final int title_activity_history = 0x7f090099;
        public static final int title_activity_image_picker = 0x7f09009d;
        public static final int title_activity_keyboard__cap_zidingyi = 0x7f0900b4;
        public static final int title_activity_keyboard__change_key = 0x7f0900b1;
        public static final int title_activity_keyboard__data = 0x7f0900af;
        public static final int title_activity_keyboard__gaijian = 0x7f0900b0;
        public static final int title_activity_keyboard__game_detail = 0x7f0900b6;
        public static final int title_activity_keyboard__game_style = 0x7f0900b5;
        public static final int title_activity_keyboard__light_zidingyi = 0x7f0900b3;
        public static final int title_activity_keyboard__setting_ = 0x7f0900ae;
        public static final int title_activity_keyboard_change_keypeizhi = 0x7f0900b2;
        public static final int title_activity_keyboard_light_ = 0x7f0900ad;
        public static final int title_activity_keyboard_show = 0x7f0900b9;
        public static final int title_activity_keyboard_show_setting = 0x7f0900ba;
        public static final int title_activity_light = 0x7f090060;
        public static final int title_activity_login = 0x7f09005d;
        public static final int title_activity_menu = 0x7f09005b;
        public static final int title_activity_mouse_shoow = 0x7f0900bb;
        public static final int title_activity_mouse_show_setting = 0x7f0900bc;
        public static final int title_activity_my_detail = 0x7f0900a5;
        public static final int title_activity_news = 0x7f0900a9;
        public static final int title_activity_news__info = 0x7f0900ab;
        public static final int title_activity_pair_blue_tooth = 0x7f09005c;
        public static final int title_activity_personal = 0x7f09009b;
        public static final int title_activity_personal_info = 0x7f09009c;
        public static final int title_activity_question_info = 0x7f090068;
        public static final int title_activity_ranking = 0x7f09009e;
        public static final int title_activity_regist = 0x7f09005e;
        public static final int title_activity_send_feedback = 0x7f090067;
        public static final int title_activity_setting = 0x7f090093;
        public static final int title_activity_shopping = 0x7f090064;
        public static final int title_activity_sina = 0x7f0900a6;
        public static final int title_activity_tab = 0x7f090069;
        public static final int title_activity_test = 0x7f090061;
        public static final int title_activity_test__picture = 0x7f090098;
        public static final int title_activity_test_end = 0x7f090097;
        public static final int title_activity_test_ing = 0x7f090095;
        public static final int title_activity_zhuangbei = 0x7f0900a8;
        public static final int title_alert = 0x7f09006a;
        public static final int verify_code_wait = 0x7f090075;
        public static final int zhuangbei_url = 0x7f0900a1;
    }
    public static final class style {
        /**  Base application theme.
         */
        public static final int AppBaseTheme = 0x7f0a0000;
        /**  Application theme.
         */
        public static final int AppTheme = 0x7f0a0001;
        public static final int change_password_input_style = 0x7f0a0003;
        public static final int light_color_pick_radio_group_style = 0x7f0a0002;
        public static final int fill_data_key_style = 0x7f0a0004;
        public static final int fill_data_gender_radio_button_style = 0x7f0a0005;
        public static final int radio_button_style = 0x7f0a0006;
        public static final int upload_data_project_name_style = 0x7f0a0007;
        public static final int upload_data_project_value_style = 0x7f0a0008;
        public static final int text_18_ffffff = 0x7f0a0009;
        public static final int text_16_666666 = 0x7f0a000a;
        public static final int sdw_white = 0x7f0a000b;
        public static final int sdw_79351b = 0x7f0a000c;
        public static final int text_15_ffffff_sdw = 0x7f0a000d;
        public static final int text_15_666666_sdw = 0x7f0a000e;
        public static final int Dialog = 0x7f0a000f;
    }
    public static final class styleable {
        /**  Attributes that can be used with a CircleImageView.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #CircleImageView_border_width com.dormeren.mouse:border_width}</code></td><td></td></tr>
             <tr><td><code>{@link #CircleImageView_border_color com.dormeren.mouse:border_color}</code></td><td></td></tr>
             </table>
             @see #CircleImageView_border_color
             @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010012, 0x7f010013
        };
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This corresponds to the global attribute resource symbol <code>border_width</code>.</p>
             @attr name com.dormeren.mouse:border_width
         */
        public static final int CircleImageView_border_width = 0;
        /**  
             <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
             "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             This enumeration allows a variety of different types of input values to be used to configure the
             same set of functionality.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:border_color
         */
        public static final int CircleImageView_border_color = 1;
        /**  Attributes that can be used with a MyAttrs.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #MyAttrs_circleRadio com.dormeren.mouse:circleRadio}</code></td><td></td></tr>
             <tr><td><code>{@link #MyAttrs_text com.dormeren.mouse:text}</code></td><td></td></tr>
             </table>
             @see #MyAttrs_circleRadio
             @see #MyAttrs_text
         */
        public static final int[] MyAttrs = {
            0x7f010010, 0x7f010011
        };
        public static final int MyAttrs_circleRadio = 0;
        /**  the text
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:text
         */
        public static final int MyAttrs_text = 1;
        /**  Attributes that can be used with a MySeekBar.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #MySeekBar_android_max android:max}</code></td><td>Defines the maximum value the SeekBar can represent.</td></tr>
             <tr><td><code>{@link #MySeekBar_android_progress android:progress}</code></td><td>Defines the default progress value, between 0 and
                          android:max.</td></tr>
             <tr><td><code>{@link #MySeekBar_img com.dormeren.mouse:img}</code></td><td></td></tr>
             <tr><td><code>{@link #MySeekBar_progress_background com.dormeren.mouse:progress_background}</code></td><td></td></tr>
             <tr><td><code>{@link #MySeekBar_track_background com.dormeren.mouse:track_background}</code></td><td></td></tr>
             <tr><td><code>{@link #MySeekBar_left_icon com.dormeren.mouse:left_icon}</code></td><td></td></tr>
             <tr><td><code>{@link #MySeekBar_right_icon com.dormeren.mouse:right_icon}</code></td><td></td></tr>
             </table>
             @see #MySeekBar_android_max
             @see #MySeekBar_android_progress
             @see #MySeekBar_img
             @see #MySeekBar_left_icon
             @see #MySeekBar_progress_background
             @see #MySeekBar_right_icon
             @see #MySeekBar_track_background
         */
        public static final int[] MySeekBar = {
            0x01010136, 0x01010137, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030
        };
        /**  Defines the maximum value the SeekBar can represent.
             <p>Must be an integer value, such as "<code>100</code>".</p>
             <p>This is a private symbol.</p>
             @attr name android:max
         */
        public static final int MySeekBar_android_max = 0;
        /**  Defines the default progress value, between 0 and
             android:max.
             <p>Must be an integer value, such as "<code>100</code>".</p>
             <p>This is a private symbol.</p>
             @attr name android:progress
         */
        public static final int MySeekBar_android_progress = 1;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:img
         */
        public static final int MySeekBar_img = 2;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:progress_background
         */
        public static final int MySeekBar_progress_background = 3;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:track_background
         */
        public static final int MySeekBar_track_background = 4;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:left_icon
         */
        public static final int MySeekBar_left_icon = 5;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:right_icon
         */
        public static final int MySeekBar_right_icon = 6;
        /**  Attributes that can be used with a PickImageView.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #PickImageView_pickPoint com.dormeren.mouse:pickPoint}</code></td><td></td></tr>
             <tr><td><code>{@link #PickImageView_pickColorRing com.dormeren.mouse:pickColorRing}</code></td><td></td></tr>
             <tr><td><code>{@link #PickImageView_radiusOffset com.dormeren.mouse:radiusOffset}</code></td><td></td></tr>
             </table>
             @see #PickImageView_pickColorRing
             @see #PickImageView_pickPoint
             @see #PickImageView_radiusOffset
         */
        public static final int[] PickImageView = {
            0x7f010014, 0x7f010015, 0x7f010016
        };
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:pickPoint
         */
        public static final int PickImageView_pickPoint = 0;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:pickColorRing
         */
        public static final int PickImageView_pickColorRing = 1;
        /**  
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:radiusOffset
         */
        public static final int PickImageView_radiusOffset = 2;
        /**  Attributes that can be used with a RoundView.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #RoundView_width com.dormeren.mouse:width}</code></td><td></td></tr>
             <tr><td><code>{@link #RoundView_color com.dormeren.mouse:color}</code></td><td></td></tr>
             </table>
             @see #RoundView_color
             @see #RoundView_width
         */
        public static final int[] RoundView = {
            0x7f01000e, 0x7f01000f
        };
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:width
         */
        public static final int RoundView_width = 0;
        /**  
             <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
             "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             This enumeration allows a variety of different types of input values to be used to configure the
             same set of functionality.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:color
         */
        public static final int RoundView_color = 1;
        /**  Attributes that can be used with a SlidingMenu.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #SlidingMenu_mode com.dormeren.mouse:mode}</code></td><td> Determine how SlidingMenu behaves and where it is placed.</td></tr>
             <tr><td><code>{@link #SlidingMenu_viewAbove com.dormeren.mouse:viewAbove}</code></td><td> content xml</td></tr>
             <tr><td><code>{@link #SlidingMenu_viewBehind com.dormeren.mouse:viewBehind}</code></td><td> menu xml</td></tr>
             <tr><td><code>{@link #SlidingMenu_behindOffset com.dormeren.mouse:behindOffset}</code></td><td> Sets the content view's offset width of left</td></tr>
             <tr><td><code>{@link #SlidingMenu_behindWidth com.dormeren.mouse:behindWidth}</code></td><td> Sets the menu view's width</td></tr>
             <tr><td><code>{@link #SlidingMenu_behindScrollScale com.dormeren.mouse:behindScrollScale}</code></td><td> Set the ScrollScale To make it behind parallax scrolling</td></tr>
             <tr><td><code>{@link #SlidingMenu_touchModeAbove com.dormeren.mouse:touchModeAbove}</code></td><td> Determine3where you can scroll out menu</td></tr>
             <tr><td><code>{@link #SlidingMenu_touchModeBehind com.dormeren.mouse:touchModeBehind}</code></td><td></td></tr>
             <tr><td><code>{@link #SlidingMenu_shadowDrawable com.dormeren.mouse:shadowDrawable}</code></td><td> Add shadows to show how deep the static views hierarchy</td></tr>
             <tr><td><code>{@link #SlidingMenu_shadowWidth com.dormeren.mouse:shadowWidth}</code></td><td> Add the shadows width</td></tr>
             <tr><td><code>{@link #SlidingMenu_fadeEnabled com.dormeren.mouse:fadeEnabled}</code></td><td> Should enable fade</td></tr>
             <tr><td><code>{@link #SlidingMenu_fadeDegree com.dormeren.mouse:fadeDegree}</code></td><td> Degree of fade</td></tr>
             <tr><td><code>{@link #SlidingMenu_selectorEnabled com.dormeren.mouse:selectorEnabled}</code></td><td> Should enable selected view, the shadow photo will show on the static views.</td></tr>
             <tr><td><code>{@link #SlidingMenu_selectorDrawable com.dormeren.mouse:selectorDrawable}</code></td><td></td></tr>
             </table>
             @see #SlidingMenu_behindOffset
             @see #SlidingMenu_behindScrollScale
             @see #SlidingMenu_behindWidth
             @see #SlidingMenu_fadeDegree
             @see #SlidingMenu_fadeEnabled
             @see #SlidingMenu_mode
             @see #SlidingMenu_selectorDrawable
             @see #SlidingMenu_selectorEnabled
             @see #SlidingMenu_shadowDrawable
             @see #SlidingMenu_shadowWidth
             @see #SlidingMenu_touchModeAbove
             @see #SlidingMenu_touchModeBehind
             @see #SlidingMenu_viewAbove
             @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**  Determine how SlidingMenu behaves and where it is placed.
             <p>Must be one of the following constant values.</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
             <tr><td><code>left</code></td><td>0</td><td>the menu slides in from the left and the
             content is shifted to the right</td></tr>
             <tr><td><code>right</code></td><td>1</td><td>the menu slides in from the right and the
             content is shifted to the left</td></tr>
             <tr><td><code>left_right</code></td><td>2</td><td>there are two menus: one on the left
             and one on the right</td></tr>
             </table>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:mode
         */
        public static final int SlidingMenu_mode = 0;
        /**  content xml
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:viewAbove
         */
        public static final int SlidingMenu_viewAbove = 1;
        /**  menu xml
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:viewBehind
         */
        public static final int SlidingMenu_viewBehind = 2;
        /**  Sets the content view's offset width of left
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:behindOffset
         */
        public static final int SlidingMenu_behindOffset = 3;
        /**  Sets the menu view's width
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:behindWidth
         */
        public static final int SlidingMenu_behindWidth = 4;
        /**  Set the ScrollScale To make it behind parallax scrolling
             <p>Must be a floating point value, such as "<code>1.2</code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:behindScrollScale
         */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**  Determine3where you can scroll out menu. Default is TOUCHMODE_MARGIN.<br/>
             <li> <code>SlidingMenu.TOUCHE_MODE_FULLSCREEN </code> <br>
             <li> <code>SlidingMenu.TOUCHMODE_MARGIN</code><br>
             <li><code>SlidingMenu.TOUCHMODE_NONE</code><br>
             <p>Must be one of the following constant values.</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
             <tr><td><code>fullscreen</code></td><td>0x0</td><td></td></tr>
             <tr><td><code>margin</code></td><td>0x1</td><td></td></tr>
             <tr><td><code>none</code></td><td>0x2</td><td></td></tr>
             </table>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:touchModeAbove
         */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**  <p>Must be one of the following constant values.</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
             <tr><td><code>fullscreen</code></td><td>0x0</td><td></td></tr>
             <tr><td><code>margin</code></td><td>0x1</td><td></td></tr>
             <tr><td><code>none</code></td><td>0x2</td><td></td></tr>
             </table>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:touchModeBehind
         */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**  Add the shadows width
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:shadowWidth
         */
        public static final int SlidingMenu_shadowWidth = 9;
        /**  Add shadows to show how deep the static views hierarchy.
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:shadowDrawable
         */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**  
             <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:fadeEnabled
         */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**  Degree of fade.
             <p>Must be a floating point value, such as "<code>1.2</code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:fadeDegree
         */
        public static final int SlidingMenu_fadeDegree = 11;
        /**  
             <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:selectorEnabled
         */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**  
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:selectorDrawable
         */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**  Attributes that can be used with a SwitchButton.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #SwitchButton_onDrawable com.dormeren.mouse:onDrawable}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_offDrawable com.dormeren.mouse:offDrawable}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumbDrawable com.dormeren.mouse:thumbDrawable}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_margin com.dormeren.mouse:thumb_margin}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_marginTop com.dormeren.mouse:thumb_marginTop}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_marginBottom com.dormeren.mouse:thumb_marginBottom}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_marginLeft com.dormeren.mouse:thumb_marginLeft}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_marginRight com.dormeren.mouse:thumb_marginRight}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_width com.dormeren.mouse:thumb_width}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumb_height com.dormeren.mouse:thumb_height}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_onColor com.dormeren.mouse:onColor}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_offColor com.dormeren.mouse:offColor}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumbColor com.dormeren.mouse:thumbColor}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_thumbPressedColor com.dormeren.mouse:thumbPressedColor}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_animationVelocity com.dormeren.mouse:animationVelocity}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_radius com.dormeren.mouse:radius}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_measureFactor com.dormeren.mouse:measureFactor}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_insetLeft com.dormeren.mouse:insetLeft}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_insetRight com.dormeren.mouse:insetRight}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_insetTop com.dormeren.mouse:insetTop}</code></td><td></td></tr>
             <tr><td><code>{@link #SwitchButton_insetBottom com.dormeren.mouse:insetBottom}</code></td><td></td></tr>
             </table>
             @see #SwitchButton_animationVelocity
             @see #SwitchButton_insetBottom
             @see #SwitchButton_insetLeft
             @see #SwitchButton_insetRight
             @see #SwitchButton_insetTop
             @see #SwitchButton_measureFactor
             @see #SwitchButton_offColor
             @see #SwitchButton_offDrawable
             @see #SwitchButton_onColor
             @see #SwitchButton_onDrawable
             @see #SwitchButton_radius
             @see #SwitchButton_thumbColor
             @see #SwitchButton_thumbDrawable
             @see #SwitchButton_thumbPressedColor
             @see #SwitchButton_thumb_height
             @see #SwitchButton_thumb_margin
             @see #SwitchButton_thumb_marginBottom
             @see #SwitchButton_thumb_marginLeft
             @see #SwitchButton_thumb_marginRight
             @see #SwitchButton_thumb_marginTop
             @see #SwitchButton_thumb_width
         */
        public static final int[] SwitchButton = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b
        };
        /**  
             <p>Must be a reference to another
             resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:onDrawable
         */
        public static final int SwitchButton_onDrawable = 0;
        /**  
             <p>Must be a reference to another
             resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:offDrawable
         */
        public static final int SwitchButton_offDrawable = 1;
        /**  
             <p>Must be a reference to another
             resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumbDrawable
         */
        public static final int SwitchButton_thumbDrawable = 2;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_margin
         */
        public static final int SwitchButton_thumb_margin = 3;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_marginTop
         */
        public static final int SwitchButton_thumb_marginTop = 4;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_marginBottom
         */
        public static final int SwitchButton_thumb_marginBottom = 5;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_marginLeft
         */
        public static final int SwitchButton_thumb_marginLeft = 6;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_marginRight
         */
        public static final int SwitchButton_thumb_marginRight = 7;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_width
         */
        public static final int SwitchButton_thumb_width = 8;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumb_height
         */
        public static final int SwitchButton_thumb_height = 9;
        /**  
             <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
             "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             This enumeration allows a variety of different types of input values to be used to configure the
             same set of functionality.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:onColor
         */
        public static final int SwitchButton_onColor = 10;
        /**  
             <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
             "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             This enumeration allows a variety of different types of input values to be used to configure the
             same set of functionality.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:offColor
         */
        public static final int SwitchButton_offColor = 11;
        /**  
             <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
             "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             This enumeration allows a variety of different types of input values to be used to configure the
             same set of functionality.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumbColor
         */
        public static final int SwitchButton_thumbColor = 12;
        /**  
             <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
             "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             This enumeration allows a variety of different types of input values to be used to configure the
             same set of functionality.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:thumbPressedColor
         */
        public static final int SwitchButton_thumbPressedColor = 13;
        /**  
             <p>Must be an integer value, such as "<code>100</code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:animationVelocity
         */
        public static final int SwitchButton_animationVelocity = 14;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:radius
         */
        public static final int SwitchButton_radius = 15;
        /**  
             <p>May be an integer value, such as "<code>100</code>".</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:measureFactor
         */
        public static final int SwitchButton_measureFactor = 16;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:insetLeft
         */
        public static final int SwitchButton_insetLeft = 17;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:insetRight
         */
        public static final int SwitchButton_insetRight = 18;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:insetTop
         */
        public static final int SwitchButton_insetTop = 19;
        /**  
             <p>Must be a dimension value, which is a floating point number appended with a units such as "<code>143<b>px</b></code>".
             Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
             in (inches), mm (millimeters).
             This may also be a reference to a resource (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
             containing a value of this type.</p>
             <p>This is a private symbol.</p>
             @attr name com.dormeren.mouse:insetBottom
         */
        public static final int SwitchButton_insetBottom = 20;
    };
}
