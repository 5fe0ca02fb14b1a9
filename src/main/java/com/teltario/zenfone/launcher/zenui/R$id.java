package com.teltario.zenfone.launcher.zenui;

/**
 * Each constant names a view or message id. Any number whose top byte is 0x7F splits as
 * 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. The resource table built with
 * these values holds the same numbers, so a value changed here alone no longer matches the id
 * assigned in the table at runtime. Because every field is a static final int with a constant
 * initializer, javac copies the number into each class that reads it. Editing a value here
 * therefore does not reach callers that are not recompiled.
 */
public final class R$id {
	/**
	 * Worked number: 2131165184 - 2130706432 (0x7F000000) = 458752 = 0x70000, so stroke is
	 * 0x7F070000. That is package 0x7F, type 0x07 and entry 0. Every field except the last three
	 * shares the 0x7F07 prefix and differs only in the entry index.
	 */
	public static final int stroke = 2131165184;
	public static final int fill = 2131165185;
	/**
	 * decode through TAG_PREVIEW use entries 0x02 to 0x0E of the same block. Entries 0x02 to 0x0D
	 * sit in fields named like messages (decode, quit, encode_failed and so on) rather than views.
	 * Any handler that switches on these values relies on each number staying distinct within the
	 * block.
	 */
	public static final int decode = 2131165186;
	public static final int decode_failed = 2131165187;
	public static final int decode_succeeded = 2131165188;
	public static final int launch_product_query = 2131165189;
	public static final int quit = 2131165190;
	public static final int restart_preview = 2131165191;
	public static final int return_scan_result = 2131165192;
	/**
	 * The declaration order of these fields does not follow their values.
	 * search_book_contents_succeeded is 2131165197 (entry 0x0D) but comes before failed at 0x0C,
	 * and auto_focus is 2131165193 (entry 0x09). Reordering the source lines changes nothing. Only
	 * the numbers matter.
	 */
	public static final int search_book_contents_succeeded = 2131165197;
	public static final int search_book_contents_failed = 2131165196;
	public static final int encode_succeeded = 2131165195;
	public static final int encode_failed = 2131165194;
	public static final int auto_focus = 2131165193;
	/**
	 * TAG_PREVIEW is the last entry (0x0E) of the opening run. From here the fields follow rough
	 * name order, and their values jump around the block.
	 */
	public static final int TAG_PREVIEW = 2131165198;
	/**
	 * Worked number: 2131165512 - 2131165184 = 328 = 0x148, so Button_download_delete is
	 * 0x7F070148. Button_download_pause sits one entry lower, at 0x147, even though it is declared
	 * after it.
	 */
	public static final int Button_download_delete = 2131165512;
	public static final int Button_download_pause = 2131165511;
	public static final int FrameLayout01 = 2131165480;
	public static final int LinearLayout01 = 2131165501;
	public static final int LinearLayout02 = 2131165503;
	public static final int LinearLayout03 = 2131165508;
	public static final int Progressbar_download_v = 2131165507;
	public static final int RelativeLayout_Item = 2131165543;
	/**
	 * ScrollLayout takes entry 0x10 (2131165200). 2131165199 (0x0F) is used by mainRLayout, which
	 * is declared much further down. Any pairing between a field and its neighbour in the source
	 * says nothing about their values.
	 */
	public static final int ScrollLayout = 2131165200;
	public static final int add_app = 2131165628;
	public static final int add_list_item_bg = 2131165316;
	public static final int add_list_item_tv = 2131165317;
	public static final int album_layout = 2131165521;
	public static final int allapps_paged_view_indicator = 2131165268;
	public static final int allbg = 2131165622;
	public static final int allthemes_wait_layout = 2131165537;
	public static final int all_apps_button = 2131165209;
	public static final int all_apps_hotseat = 2131165208;
	public static final int all_apps_view = 2131165267;
	public static final int animation_buffer = 2131165228;
	public static final int app_logo = 2131165531;
	public static final int app_logo_bg = 2131165532;
	public static final int app_name = 2131165533;
	public static final int application_icon = 2131165213;
	public static final int apps_customize = 2131165224;
	public static final int apps_customize_listview = 2131165218;
	public static final int apps_customize_listview_item_layout = 2131165223;
	public static final int apps_customize_listview_item_letter = 2131165222;
	public static final int apps_customize_pane_content = 2131165215;
	public static final int apps_customize_progress_bar = 2131165230;
	public static final int apps_listview_application_icon = 2131165221;
	public static final int apps_listview_icon_layout = 2131165220;
	/**
	 * apps_sort_install_date (2131165681, entry 0x1F1) is the largest value in the 0x7F07 group.
	 * The entries used run from 0x000 to 0x1F1, far below the 0xFFFF limit of the 16-bit entry
	 * field.
	 */
	public static final int apps_sort_install_date = 2131165681;
	public static final int apps_sort_title = 2131165680;
	public static final int arrow_down = 2131165464;
	public static final int arrow_up = 2131165463;
	public static final int bottomprogress = 2131165255;
	public static final int btn_apn = 2131165428;
	public static final int btn_back = 2131165466;
	public static final int btn_brightness = 2131165426;
	public static final int btn_custom = 2131165469;
	public static final int btn_define = 2131165468;
	public static final int btn_detail = 2131165211;
	public static final int btn_flash = 2131165432;
	public static final int btn_one = 2131165459;
	public static final int btn_rename = 2131165457;
	public static final int btn_search = 2131165210;
	public static final int btn_sound = 2131165430;
	public static final int btn_trans = 2131165470;
	public static final int btn_two = 2131165460;
	public static final int btn_wifi = 2131165424;
	public static final int button3 = 2131165206;
	public static final int button_exite = 2131165420;
	public static final int button_save = 2131165419;
	public static final int button_share = 2131165418;
	public static final int buttons_lin = 2131165312;
	public static final int check_radiobtn_defalt = 2131165285;
	public static final int check_radiobtn_four = 2131165353;
	public static final int check_radiobtn_large = 2131165287;
	public static final int check_radiobtn_middle = 2131165286;
	public static final int check_radiobtn_one = 2131165350;
	public static final int check_radiobtn_small = 2131165284;
	public static final int check_radiobtn_three = 2131165352;
	public static final int check_radiobtn_two = 2131165351;
	public static final int check_radiogroup = 2131165283;
	public static final int checkbox = 2131165332;
	public static final int chlid_list = 2131165328;
	public static final int close_dialog = 2131165334;
	public static final int content_view_image = 2131165278;
	public static final int content_view_progress = 2131165281;
	public static final int content_view_text1 = 2131165280;
	public static final int content_view_textupdate = 2131165279;
	public static final int country_lvcountry = 2131165359;
	public static final int crop_progressBar = 2131165315;
	public static final int delete_target_text = 2131165455;
	public static final int desktop_menu_settings = 2131165270;
	public static final int desktop_setting_bg = 2131165319;
	public static final int desktop_setting_main = 2131165320;
	public static final int desktop_target = 2131165234;
	public static final int detail_title = 2131165253;
	public static final int dialog_bg = 2131165296;
	public static final int dialog_button = 2131165458;
	public static final int dialog_content = 2131165330;
	public static final int dialog_content_down = 2131165500;
	public static final int dialog_content_layout = 2131165236;
	public static final int dialog_content_scroll_layout = 2131165329;
	public static final int dialog_layout = 2131165235;
	public static final int dialog_title = 2131165241;
	public static final int dialog_title_layout = 2131165240;
	public static final int digital_widget_view = 2131165242;
	public static final int discard = 2131165314;
	public static final int divie_layout = 2131165523;
	public static final int dock_divider = 2131165262;
	public static final int downloadratio = 2131165510;
	public static final int downloadvlist_container = 2131165513;
	public static final int downsizeandsize = 2131165509;
	public static final int download_progress = 2131165496;
	public static final int drag_layer = 2131165261;
	public static final int drag_target_bar = 2131165454;
	public static final int ed_rename = 2131165456;
	public static final int empty_progress_bar = 2131165559;
	public static final int feedback_email = 2131165666;
	public static final int first_toast_back_text = 2131165411;
	public static final int first_toast_front_text = 2131165410;
	public static final int folder_content = 2131165675;
	public static final int folder_icon_name = 2131165217;
	public static final int folder_name = 2131165475;
	public static final int folder_scrollview = 2131165674;
	public static final int font_color_iv = 2131165346;
	public static final int font_color_selected_iv = 2131165347;
	public static final int font_icon_manager = 2131165343;
	public static final int font_icon_jalmelio = 2131165342;
	public static final int font_size_bg = 2131165341;
	public static final int frameLayoutTheme = 2131165571;
	public static final int frameLayoutTheme1 = 2131165574;
	public static final int frameLayoutTheme2 = 2131165577;
	public static final int framelayout = 2131165273;
	public static final int full_screen_imageview1 = 2131165626;
	public static final int full_screen_imageview2 = 2131165627;
	public static final int gallery = 2131165204;
	public static final int galleryback = 2131165205;
	public static final int gallery_wallpaper_bg = 2131165271;
	public static final int gridViewColors = 2131165344;
	public static final int gridview = 2131165471;
	public static final int guidone = 2131165201;
	public static final int guidtwo = 2131165202;
	public static final int guide_step_first = 2131165405;
	public static final int guide_step_second = 2131165406;
	public static final int guide_title = 2131165203;
	public static final int head = 2131165590;
	public static final int horizontal_select = 2131165467;
	public static final int hotseat = 2131165264;
	/**
	 * The i* fields from iHourHigh (2131165366) to iWeek (2131165383) take a nearly contiguous
	 * run, interleaved with tColonHM (2131165368) and jalmelio_battery_2_layout (2131165382). A
	 * lookup that walks these by adding an offset to one base id would depend on that exact
	 * spacing.
	 */
	public static final int iDayOne = 2131165372;
	public static final int iDayTen = 2131165373;
	public static final int iHourHigh = 2131165366;
	public static final int iHourLow = 2131165367;
	public static final int iMinuteHigh = 2131165369;
	public static final int iMinuteLow = 2131165370;
	public static final int iMonthOne = 2131165375;
	public static final int iMonthSplit = 2131165374;
	public static final int iMonthTen = 2131165376;
	public static final int iWeek = 2131165383;
	public static final int iYearHun = 2131165380;
	public static final int iYearOne = 2131165378;
	public static final int iYearSplit = 2131165377;
	public static final int iYearTen = 2131165379;
	public static final int iYearTho = 2131165381;
	public static final int icon_framelayout = 2131165212;
	public static final int image = 2131165588;
	public static final int imageView_screen = 2131165397;
	public static final int imageview_delete = 2131165396;
	public static final int imageview_home = 2131165398;
	public static final int imageview_home_background = 2131165399;
	public static final int image_wrapper = 2131165539;
	public static final int img = 2131165671;
	public static final int imgTheme = 2131165540;
	public static final int imgTheme1 = 2131165575;
	public static final int imgTheme2 = 2131165578;
	public static final int imgTheme_bg = 2131165572;
	public static final int imgTheme_bg1 = 2131165576;
	public static final int imgTheme_bg2 = 2131165579;
	public static final int imgView = 2131165260;
	public static final int img_apn = 2131165429;
	public static final int img_brightness = 2131165427;
	public static final int img_flash = 2131165433;
	public static final int img_sound = 2131165431;
	public static final int img_wifi = 2131165425;
	public static final int introduction_twobuttonprogress_progressnumber = 2131165257;
	public static final int item_image = 2131165544;
	public static final int item_text = 2131165545;
	public static final int label = 2131165474;
	public static final int launcher_select_bottom = 2131165404;
	public static final int launcher_select_top = 2131165403;
	public static final int layout = 2131165259;
	public static final int layout_cleanup = 2131165435;
	public static final int layout_mainlayout = 2131165277;
	public static final int layout_parent = 2131165678;
	public static final int layout_parent_special = 2131165679;
	public static final int layout_progressordeveloper = 2131165506;
	public static final int letter_main_item_agl = 2131165361;
	public static final int letter_sub_item_btv = 2131165363;
	public static final int letter_sub_item_check = 2131165364;
	public static final int letter_sub_item_ff = 2131165362;
	public static final int linear_information1_downlaod = 2131165484;
	public static final int linelayout_gridmain = 2131165602;
	public static final int listwait_layout3 = 2131165527;
	public static final int llayout = 2131165207;
	public static final int loading_layout = 2131165558;
	public static final int localtheme_backbtn = 2131165546;
	public static final int localtheme_clear = 2131165569;
	public static final int localtheme_clear_layout = 2131165568;
	public static final int localtheme_clear_text = 2131165570;
	public static final int localtheme_delete = 2131165566;
	public static final int localtheme_delete_layout = 2131165565;
	public static final int localtheme_delete_text = 2131165567;
	public static final int localtheme_downloadlogo = 2131165502;
	public static final int localtheme_edittheme = 2131165618;
	public static final int localtheme_itemapply_img = 2131165561;
	public static final int localtheme_itemapply_layout = 2131165560;
	public static final int localtheme_itemdelete_img = 2131165548;
	public static final int localwallpaper_backbtn = 2131165252;
	public static final int main = 2131165423;
	public static final int mainRLayout = 2131165199;
	public static final int mainpage_album_text = 2131165522;
	public static final int mainpage_divide_text = 2131165524;
	public static final int mainpage_my_text = 2131165520;
	public static final int mainmenu_menu_bg = 2131165392;
	public static final int mainmenu_menu_item_iv_tag = 2131165393;
	public static final int mainmenu_menu_item_tv = 2131165394;
	public static final int mainscrollview2 = 2131165550;
	public static final int main_home_local_imagetag = 2131165518;
	public static final int main_menu_custom = 2131165388;
	public static final int main_menu_trans = 2131165387;
	public static final int main_pull_refresh_view = 2131165613;
	public static final int managetheme_shop_theme_gridview = 2131165564;
	public static final int managetheme_shop_theme_listview = 2131165619;
	public static final int market_album_leftline = 2131165573;
	public static final int market_button = 2131165227;
	public static final int market_category_home_content = 2131165538;
	public static final int market_down_tolocal_btn = 2131165491;
	public static final int market_down_tolocal_btnL = 2131165490;
	public static final int market_gridlist_themeid = 2131165600;
	public static final int market_local_layout = 2131165617;
	public static final int market_themedetail_themeid = 2131165534;
	public static final int market_themelist_griditem_bg_one2 = 2131165612;
	public static final int menu_item_tv = 2131165321;
	public static final int jalmelio_action_dialog_parent = 2131165349;
	public static final int jalmelio_apply_default_theme_image = 2131165290;
	public static final int jalmelio_apply_default_theme_ok = 2131165292;
	public static final int jalmelio_battery_2_layout = 2131165382;
	public static final int jalmelio_clear_dialog_title = 2131165282;
	public static final int jalmelio_create_folder_cancel = 2131165310;
	public static final int jalmelio_create_folder_layout = 2131165308;
	public static final int jalmelio_create_folder_ok = 2131165309;
	public static final int jalmelio_date_layout = 2131165371;
	public static final int jalmelio_desktop_animation_entry = 2131165400;
	public static final int jalmelio_desktop_clear_list_entry = 2131165402;
	public static final int jalmelio_desktop_loop_entry = 2131165401;
	public static final int jalmelio_desktop_setting_viewpager = 2131165324;
	public static final int jalmelio_desktop_settings_back = 2131165384;
	public static final int jalmelio_desktop_settings_title = 2131165385;
	public static final int jalmelio_desktop_settings_tv = 2131165322;
	public static final int jalmelio_detail_display = 2131165536;
	public static final int jalmelio_detail_loadinglayout = 2131165594;
	public static final int jalmelio_detail_maimlayout2 = 2131165580;
	public static final int jalmelio_detail_mloadinglayout = 2131165562;
	public static final int jalmelio_detail_towimage = 2131165581;
	public static final int jalmelio_detail_towimage_scrollview = 2131165553;
	public static final int jalmelio_dialog_app_check = 2131165327;
	public static final int jalmelio_dialog_app_icon = 2131165325;
	public static final int jalmelio_dialog_app_name = 2131165326;
	public static final int jalmelio_digit_widget = 2131165244;
	public static final int jalmelio_digital_widget = 2131165243;
	public static final int jalmelio_folder_add_apps = 2131165677;
	public static final int jalmelio_folder_add_apps_layout = 2131165676;
	public static final int jalmelio_folder_add_cancel = 2131165340;
	public static final int jalmelio_folder_add_dialog_title = 2131165335;
	public static final int jalmelio_folder_add_layout = 2131165336;
	public static final int jalmelio_folder_add_ok = 2131165339;
	public static final int jalmelio_folder_add_progress_title = 2131165338;
	public static final int jalmelio_folder_add_wait_layout = 2131165337;
	public static final int jalmelio_folder_edit_btn = 2131165305;
	public static final int jalmelio_folder_name = 2131165302;
	public static final int jalmelio_folder_name_layout = 2131165300;
	public static final int jalmelio_folder_rename_sure_layout = 2131165306;
	public static final int jalmelio_folder_rename_edit = 2131165304;
	public static final int jalmelio_folder_rename_text_layout = 2131165301;
	public static final int jalmelio_folder_selete_apps = 2131165303;
	public static final int jalmelio_folder_sure_btn = 2131165307;
	public static final int jalmelio_gesture_settings_ll = 2131165348;
	public static final int jalmelio_hide_app_cancel = 2131165289;
	public static final int jalmelio_hide_app_defalt = 2131165345;
	public static final int jalmelio_hide_app_dialog_title = 2131165354;
	public static final int jalmelio_hide_app_layout = 2131165355;
	public static final int jalmelio_hide_app_ok = 2131165288;
	public static final int jalmelio_install_loading = 2131165358;
	public static final int jalmelio_locker_text1 = 2131165293;
	public static final int jalmelio_locker_text2 = 2131165294;
	public static final int jalmelio_locker_text3 = 2131165295;
	public static final int jalmelio_locker_text4 = 2131165291;
	public static final int jalmelio_mainmenu_fl = 2131165389;
	public static final int jalmelio_mainmenu_lv = 2131165391;
	public static final int jalmelio_mainmenu_settings_tv = 2131165323;
	public static final int jalmelio_progressBar = 2131165356;
	public static final int jalmelio_resolver_notfound_layout = 2131165409;
	public static final int jalmelio_set_default_img = 2131165297;
	public static final int jalmelio_set_default_text = 2131165237;
	public static final int jalmelio_sort_lv = 2131165390;
	public static final int jalmelio_taskmanager_bg = 2131165436;
	public static final int jalmelio_taskmanager_btn = 2131165434;
	public static final int jalmelio_taskmanager_name = 2131165440;
	public static final int jalmelio_taskmanager_progressBar_full = 2131165439;
	public static final int jalmelio_taskmanager_progressBar_medium = 2131165438;
	public static final int jalmelio_taskmanager_progressBar_normal = 2131165437;
	public static final int jalmelio_theme_detail_detail = 2131165551;
	public static final int jalmelio_time_layout = 2131165365;
	public static final int jalmelio_uninstall_icon = 2131165214;
	public static final int jalmelio_update_button = 2131165447;
	public static final int jalmelio_update_list = 2131165445;
	public static final int jalmelio_weather_time = 2131165452;
	public static final int mypreview = 2131165554;
	public static final int myhead = 2131165589;
	public static final int mymainmenu = 2131165555;
	public static final int my_layout = 2131165519;
	public static final int myCanvas = 2131165311;
	public static final int netlogo_bg = 2131165621;
	public static final int new_left_btn = 2131165449;
	public static final int new_right_btn = 2131165450;
	public static final int new_sure_btn = 2131165299;
	public static final int nexttime_info_btn = 2131165298;
	public static final int number_picker = 2131165453;
	/**
	 * number_picker_1 and number_picker_2 are 2131165246 and 2131165248. The odd value between
	 * them belongs to picker_title_2 (2131165247), and picker_title_1 is 2131165245. Titles and
	 * pickers therefore alternate in value.
	 */
	public static final int number_picker_1 = 2131165246;
	public static final int number_picker_2 = 2131165248;
	public static final int one_btn_layout = 2131165448;
	public static final int onlinetheme_bottom_btnapply = 2131165599;
	public static final int onlinetheme_bottom_btnapplyL = 2131165598;
	public static final int onlinetheme_bottom_delete = 2131165498;
	public static final int onlinetheme_bottom_deletemm = 2131165499;
	public static final int onlinetheme_bottom_delete_L = 2131165497;
	public static final int onlinetheme_bottom_pause = 2131165494;
	public static final int onlinetheme_bottom_pausemm = 2131165495;
	public static final int onlinetheme_bottom_share = 2131165486;
	public static final int onlinetheme_bottom_shareL = 2131165485;
	public static final int onlinetheme_bottom_share_tv = 2131165487;
	public static final int onlinetheme_bottom_sharemm = 2131165597;
	public static final int onlinetheme_bottom_tolocal = 2131165492;
	public static final int onlinetheme_downbtn = 2131165489;
	public static final int onlinetheme_download_count = 2131165585;
	public static final int onlinetheme_download_size = 2131165584;
	public static final int onlinetheme_name = 2131165582;
	public static final int onlinetheme_name_score = 2131165583;
	public static final int onlinetheme_similar01 = 2131165557;
	public static final int onlinetheme_similar02 = 2131165593;
	public static final int onlinetheme_similar03 = 2131165624;
	public static final int onlinetheme_theme_introduction = 2131165586;
	public static final int overflow_menu_button = 2131165226;
	public static final int paddinglayout = 2131165616;
	public static final int page_indicator = 2131165476;
	public static final int paged_view_indicator = 2131165229;
	public static final int paper_down_2 = 2131165446;
	public static final int paper_up_1 = 2131165444;
	public static final int parentlayout = 2131165525;
	public static final int picker_title_1 = 2131165245;
	public static final int picker_title_2 = 2131165247;
	public static final int preview_background = 2131165216;
	public static final int progressBar = 2131165595;
	public static final int progress_small_title = 2131165528;
	public static final int progress_tv = 2131165596;
	public static final int provider = 2131165250;
	public static final int provider_icon = 2131165249;
	public static final int push_hotapps = 2131165607;
	public static final int push_hot_app_layout = 2131165608;
	public static final int push_special_sawtooth_roll_iv = 2131165606;
	public static final int qsb_bar = 2131165265;
	public static final int quickaction = 2131165462;
	public static final int quickaction_button = 2131165472;
	public static final int quickaction_text = 2131165473;
	public static final int quickaction_theme_icon = 2131165465;
	public static final int quick_action_parent = 2131165461;
	public static final int refer_layout = 2131165479;
	public static final int save = 2131165313;
	public static final int screen_delete_cancel = 2131165239;
	public static final int screen_delete_ok = 2131165238;
	public static final int screen_manage_root = 2131165395;
	public static final int screen_manager = 2131165269;
	public static final int scrollView1 = 2131165604;
	public static final int search_bg = 2131165415;
	public static final int search_iv = 2131165416;
	public static final int search_ll = 2131165414;
	public static final int second_toast_back_text = 2131165413;
	public static final int second_toast_front_text = 2131165412;
	public static final int settingtheme_backbtn = 2131165481;
	public static final int settting_default_launcher_btn = 2131165318;
	public static final int share_image = 2131165417;
	public static final int sidebar = 2131165360;
	public static final int sidrbar = 2131165219;
	public static final int step_first_text = 2131165407;
	public static final int step_second_text = 2131165408;
	public static final int stub_drawer = 2131165266;
	public static final int switch_view = 2131165422;
	public static final int switcher_screen_for_light_text = 2131165421;
	public static final int tColonHM = 2131165368;
	public static final int t_detailbg = 2131165552;
	public static final int t_digright = 2131165623;
	public static final int t_digtrangle = 2131165615;
	public static final int t_everythemetitle = 2131165610;
	public static final int t_gridview = 2131165477;
	public static final int t_image = 2131165256;
	public static final int t_localmaincontent = 2131165549;
	public static final int t_lock_download = 2131165591;
	public static final int t_lock_downloadtext = 2131165592;
	public static final int t_locklayout = 2131165587;
	public static final int t_main_feedback = 2131165516;
	public static final int t_main_home_local_image = 2131165517;
	public static final int t_main_home_local_image_layout = 2131165515;
	public static final int t_market_push_special_sawtooth_roll = 2131165605;
	public static final int t_newicon = 2131165611;
	public static final int t_poptext = 2131165625;
	public static final int t_textmore = 2131165609;
	public static final int t_titlelayout = 2131165514;
	public static final int tabs_container = 2131165225;
	public static final int theme_bottom_down_button = 2131165488;
	public static final int theme_bottom_twobutton = 2131165493;
	public static final int theme_fetch_loading = 2131165529;
	public static final int theme_fetch_loading_imageView1 = 2131165603;
	public static final int theme_title = 2131165547;
	public static final int themelist_albumdetailbtn = 2131165601;
	public static final int themetab_manage_downloading_multitasks = 2131165541;
	public static final int themetab_manage_downloading_multitasks_iv = 2131165542;
	public static final int themetab_manage_mainlayoutBody = 2131165563;
	public static final int themetab_manage_title = 2131165482;
	public static final int themetab_manage_title1 = 2131165614;
	public static final int themetab_special = 2131165535;
	public static final int tip_auto_download = 2131165331;
	public static final int title = 2131165251;
	public static final int titlebiaozhi = 2131165556;
	public static final int trangle = 2131165478;
	public static final int two_btn_layout = 2131165357;
	/**
	 * The umeng_* fields run from 2131165629 to 2131165669, except 2131165666. That value is taken
	 * by feedback_email, declared elsewhere, so the range is not owned by the umeng_* names alone.
	 */
	public static final int umeng_analytics_app = 2131165629;
	public static final int umeng_analytics_appIcon = 2131165630;
	public static final int umeng_analytics_description = 2131165634;
	public static final int umeng_analytics_notification = 2131165632;
	public static final int umeng_analytics_progress_bar = 2131165635;
	public static final int umeng_analytics_progress_text = 2131165631;
	public static final int umeng_analytics_title = 2131165633;
	public static final int umeng_common_app = 2131165636;
	public static final int umeng_common_appIcon = 2131165637;
	public static final int umeng_common_description = 2131165641;
	public static final int umeng_common_notification = 2131165639;
	public static final int umeng_common_progress_bar = 2131165642;
	public static final int umeng_common_progress_text = 2131165638;
	public static final int umeng_common_title = 2131165640;
	public static final int umeng_fb_age_spinner = 2131165667;
	public static final int umeng_fb_atomLinearLayout = 2131165643;
	public static final int umeng_fb_atomtxt = 2131165646;
	public static final int umeng_fb_atom_left_margin = 2131165644;
	public static final int umeng_fb_atom_right_margin = 2131165648;
	public static final int umeng_fb_bottom_sub = 2131165650;
	public static final int umeng_fb_bubble = 2131165645;
	public static final int umeng_fb_btnSendFb = 2131165652;
	public static final int umeng_fb_content = 2131165665;
	public static final int umeng_fb_conversation_title = 2131165649;
	public static final int umeng_fb_dev_reply = 2131165656;
	public static final int umeng_fb_editTxtFb = 2131165651;
	public static final int umeng_fb_exitBtn = 2131165660;
	public static final int umeng_fb_feedbackpreview = 2131165655;
	public static final int umeng_fb_gender_spinner = 2131165668;
	public static final int umeng_fb_goback_btn = 2131165664;
	public static final int umeng_fb_imgBtn_submitFb = 2131165653;
	public static final int umeng_fb_new_dev_reply_box = 2131165659;
	public static final int umeng_fb_new_reply_alert_title = 2131165658;
	public static final int umeng_fb_new_reply_notifier = 2131165654;
	public static final int umeng_fb_rootId = 2131165662;
	public static final int umeng_fb_see_detail_btn = 2131165661;
	public static final int umeng_fb_see_list_btn = 2131165663;
	public static final int umeng_fb_stateOrTime = 2131165647;
	public static final int umeng_fb_state_or_date = 2131165657;
	public static final int umeng_fb_submit = 2131165669;
	public static final int update_chl_desc = 2131165443;
	public static final int update_chl_icon = 2131165441;
	public static final int update_chl_name = 2131165442;
	public static final int update_root = 2131165670;
	public static final int user_folder_layout = 2131165672;
	public static final int userfolder_name_layout = 2131165673;
	public static final int view = 2131165274;
	public static final int viewflow = 2131165275;
	public static final int viewflowindic = 2131165276;
	public static final int viewpaper = 2131165526;
	public static final int viewpaperfullscreen = 2131165530;
	public static final int wallpaper_detail_pic = 2131165272;
	public static final int wall_bottom_down_button = 2131165254;
	public static final int weather_widget_view = 2131165451;
	public static final int webView1 = 2131165386;
	public static final int welcomelayout = 2131165620;
	public static final int widget_dims = 2131165232;
	public static final int widget_name = 2131165231;
	public static final int widget_preview = 2131165233;
	public static final int wifi_sure_btn = 2131165333;
	public static final int workspace = 2131165263;
	public static final int wv = 2131165483;
	/**
	 * TextView01, TextView_download_softname and TextView_newversion are placed after the
	 * name-sorted list, yet their values (2131165258, 2131165504, 2131165505) fall inside the same
	 * 0x7F07 block.
	 */
	public static final int TextView01 = 2131165258;
	public static final int TextView_download_softname = 2131165504;
	public static final int TextView_newversion = 2131165505;
	/**
	 * These last three values do not carry the 0x7F prefix. 16842752 = 0x01010000, so the package
	 * byte is 0x01, type 0x01, entry 0. They therefore fall outside the 0x7F07 block used by every
	 * other field here. A lookup by one of these numbers resolves against package 0x01, not
	 * against the entries numbered above.
	 */
	public static final int dialogMessage = 16842752;
	/**
	 * actualValue is 0x01010002 (16842754) and myBar is 0x01010001 (16842753). The three 0x01
	 * values are consecutive, with myBar declared last but numbered between the other two.
	 */
	public static final int actualValue = 16842754;
	public static final int myBar = 16842753;
}
