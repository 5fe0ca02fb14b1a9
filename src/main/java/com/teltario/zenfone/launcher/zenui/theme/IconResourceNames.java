/*
 * Two static tables of drawable resource names for theming. defaultAppNames lists per-app icon
 * names. iconResourceNames is a flat list of 49 names: a pattern name, app names 0 to 18 at
 * positions 1 to 19, launcher chrome such as buttons, mask, backgrounds, folder, pager dots and
 * shade, and then app names 19 to 25 at positions 42 to 48.
 */
package com.teltario.zenfone.launcher.zenui.theme;

public final class IconResourceNames {
	/**
	 * iconResourceNames copies entries from here by index, so inserting a name mid-array changes
	 * which names it picks up.
	 */
	public static String[] defaultAppNames = { "camera", "phone", "gallery",
			"music", "browser", "calculator", "market", "alarm_clock",
			"settings", "calendar", "filemanager", "", "mms", "contacts",
			"weixin", "google_maps", "qq", "weibo", "gmail" ,"whatsapp","facebook","instagram","lines","messenger","youtube","twitter" };

	/**
	 * This initializer reads defaultAppNames, which works because static fields are initialized in
	 * textual order.
	 */
	public static String[] iconResourceNames = { "pattern_carbon_fiber_dark",

	defaultAppNames[0], defaultAppNames[1], defaultAppNames[2],
			defaultAppNames[3], defaultAppNames[4], defaultAppNames[5],
			defaultAppNames[6], defaultAppNames[7], defaultAppNames[8],
			defaultAppNames[9], defaultAppNames[10], defaultAppNames[11],
			defaultAppNames[12], defaultAppNames[13], defaultAppNames[14],
			defaultAppNames[15], defaultAppNames[16], defaultAppNames[17],
			defaultAppNames[18],
			
			"jalmelio_pressed_background",
			"jalmelio_all_apps_button_normal",
			"jalmelio_all_apps_button_focused",
			"jalmelio_mainmenu_home_normal",
			"jalmelio_mainmenu_home_focused",
			"jalmelio_all_apps_layout_bg",
			
			"jalmelio_mainmenu_icon_mask",
			"jalmelio_mainmenu_icon_background",
			"jalmelio_mainmenu_icon_background0",
			"jalmelio_mainmenu_icon_background1",
			"jalmelio_mainmenu_icon_background2",
			"jalmelio_mainmenu_icon_background3",
			"icon_folder",
			"pager_dot_normal",
			"pager_dot_selected",
			"jalmelio_mainmenu_detail_more_normal",
			"jalmelio_mainmenu_search_normal",
			
			"jalmelio_icon_shade",
			"",
			"",
			"desk_home_menu_bg_outer",
			"widget_bg",defaultAppNames[19], defaultAppNames[20], defaultAppNames[21],
			defaultAppNames[22],defaultAppNames[23],defaultAppNames[24],defaultAppNames[25]};
}
