/*
 * Gives every kind of app resource a fixed int handle under a readable name, with one nested class
 * per kind: animations, attributes, colors, dimensions, drawables, view ids, layouts, menus,
 * strings, styles, styleable attribute sets and XML files. Nothing here runs and no state is
 * shared, since each member is a static final constant reached through a qualified name such as
 * AppResources.LayoutRes.main. Each kind has its own high-order prefix, for example 0x7f04 for
 * animations, 0x7f02 for drawables and 0x7f09 for strings, so a handle of one kind never equals a
 * handle of another. StyleableRes is the one class that breaks this pattern: it holds small
 * positions and int arrays built from AttrRes values.
 */
package com.seldato.edu;

/**
 * Declared final with only static members, so it is never extended and has no per-instance data;
 * with no constructor written, Java supplies a public no-argument one, but an instance carries
 * nothing. Every int here is set from a literal, which makes it a compile-time constant that Java
 * copies into each class that reads it. A value changed in this class reaches another class only
 * once that class is compiled again, and the same property lets these names serve as case labels
 * in a switch.
 */
public final class AppResources {

	/**
	 * Animation
	 */
	public static final class AnimRes {
		/**
		 * Names are listed alphabetically and the values rise by exactly one per entry in that
		 * same order, starting at 0x7f040000, so an entry's value is its position. For example,
		 * slide_bottom_in is the eleventh entry and holds 0x7f04000a, and the 24 entries end at
		 * 0x7f040017.
		 */
		public static final int activity_from_left_in = 0x7f040000;
		/**
		 * Within each in/out pair the in entry holds the lower value, because in sorts before out;
		 * here the pair is 0x7f040000 and 0x7f040001.
		 */
		public static final int activity_from_left_out = 0x7f040001;
		public static final int activity_from_right_in = 0x7f040002;
		public static final int activity_from_right_out = 0x7f040003;
		/**
		 * popshow_anim and popshow_fodder_anim are two independent handles, 0x7f040004 and
		 * 0x7f040005; sharing a prefix does not tie them together in this class.
		 */
		public static final int popshow_anim = 0x7f040004;
		public static final int popshow_fodder_anim = 0x7f040005;
		/**
		 * These use enter and exit rather than in and out, but the pair still sits on consecutive
		 * values: enter is 0x7f040006 and exit 0x7f040007, since enter sorts first.
		 */
		public static final int scalex_colorset_enter = 0x7f040006;
		public static final int scalex_colorset_exit = 0x7f040007;
		/**
		 * Same enter/exit shape as the scalex pair just above, two values higher at 0x7f040008 and
		 * 0x7f040009.
		 */
		public static final int scaley_strokeset_enter = 0x7f040008;
		public static final int scaley_strokeset_exit = 0x7f040009;
		/**
		 * The eight slide entries run through bottom, left, right and top in alphabetical order
		 * and take 0x7f04000a through 0x7f040011. Each direction's in value is even and its out
		 * value is odd.
		 */
		public static final int slide_bottom_in = 0x7f04000a;
		public static final int slide_bottom_out = 0x7f04000b;
		public static final int slide_left_in = 0x7f04000c;
		public static final int slide_left_out = 0x7f04000d;
		public static final int slide_right_in = 0x7f04000e;
		public static final int slide_right_out = 0x7f04000f;
		public static final int slide_top_in = 0x7f040010;
		public static final int slide_top_out = 0x7f040011;
		/**
		 * The six umeng_ prefixed animations close the class at 0x7f040012 through 0x7f040017,
		 * after every other name because u sorts last among these.
		 */
		public static final int umeng_socialize_fade_in = 0x7f040012;
		public static final int umeng_socialize_fade_out = 0x7f040013;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040014;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040015;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040016;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040017;
	}

	/**
	 * Attribute
	 */
	public static final class AttrRes {
		/**
		 * Entries are listed by name, but the values do not follow that order. Together the 30
		 * entries cover 0x7f010000 through 0x7f01001d, each exactly once and with no gaps. Every
		 * one of the 30 values also appears in exactly one StyleableRes array, so each attribute
		 * has one owning set. This one is the lowest value and the first element of
		 * StyleableRes.PullToRefresh, which is why PullToRefresh_adapterViewBackground is 0.
		 */
		public static final int adapterViewBackground = 0x7f010000;
		/**
		 * The Preference array is a contiguous run starting at 0x7f010004, so an attribute's
		 * position there is its low byte minus 4. For 0x7f010008 that gives 8 minus 4, which is 4,
		 * matching Preference_alphabeticShortcut.
		 */
		public static final int alphabeticShortcut = 0x7f010008;
		/**
		 * The roundedimageview array starts at 0x7f010016, so 0x7f010017 minus that base gives
		 * position 1, matching roundedimageview_border_inside_color.
		 */
		public static final int border_inside_color = 0x7f010017;
		/**
		 * 0x7f010018 minus the roundedimageview base 0x7f010016 gives 2, the last slot of that
		 * three-element array and the value of roundedimageview_border_outside_color.
		 */
		public static final int border_outside_color = 0x7f010018;
		/**
		 * Holds the roundedimageview base value, so its position is 0 even though it is listed
		 * after the two colour attributes by name.
		 */
		public static final int border_thickness = 0x7f010016;
		/**
		 * 0x7f01000a is 10; minus the Preference base of 4 that gives 6, the value of
		 * Preference_checkable.
		 */
		public static final int checkable = 0x7f01000a;
		/**
		 * 0x7f010012 is 18 in its low byte, which places it at Preference position 14.
		 */
		public static final int defaultValue = 0x7f010012;
		/**
		 * Low byte 0x11 is 17, so its Preference position is 13, one below defaultValue's 14.
		 */
		public static final int dependency = 0x7f010011;
		/**
		 * 0x7f010005 is the second Preference value, position 1, directly after title at the
		 * array's start.
		 */
		public static final int enabled = 0x7f010005;
		/**
		 * Lowest of the five SwitchButton values, so it takes position 0; the other four switch
		 * attributes follow at 0x7f01001a through 0x7f01001d.
		 */
		public static final int frameDrawable = 0x7f010019;
		/**
		 * Second element of PullToRefresh. That array starts at 0x7f010000, so each position
		 * equals the low byte directly, giving 1 here.
		 */
		public static final int headerBackground = 0x7f010001;
		/**
		 * Low byte 2, so PullToRefresh position 2, between headerBackground and mode.
		 */
		public static final int headerTextColor = 0x7f010002;
		/**
		 * 0x0d is 13, and 13 minus 4 is 9, which is Preference_key.
		 */
		public static final int key = 0x7f01000d;
		/**
		 * Highest of the four PullToRefresh values, giving the last position, 3. No other constant
		 * in this file is named mode.
		 */
		public static final int mode = 0x7f010003;
		/**
		 * Sits one above alphabeticShortcut, so its Preference position is 5, one above that
		 * attribute's 4.
		 */
		public static final int numericShortcut = 0x7f010009;
		/**
		 * 0x0f is 15, giving Preference position 11, while orderingFromXml below at 0x0c lands at
		 * 8. The two are not neighbours despite their shared prefix.
		 */
		public static final int order = 0x7f01000f;
		/**
		 * 0x0c minus 4 gives 8, the value of Preference_orderingFromXml.
		 */
		public static final int orderingFromXml = 0x7f01000c;
		/**
		 * 0x06 minus 4 gives Preference position 2.
		 */
		public static final int persistent = 0x7f010006;
		/**
		 * 0x0b minus 4 gives Preference position 7.
		 */
		public static final int selectable = 0x7f01000b;
		/**
		 * 0x13 is 19, giving Preference position 15.
		 */
		public static final int shouldDisableView = 0x7f010013;
		/**
		 * 0x1c minus the SwitchButton base 0x19 gives 3. It is fourth by value even though it is
		 * listed second among the switch attributes by name.
		 */
		public static final int sliderDrawable = 0x7f01001c;
		/**
		 * 0x1a minus 0x19 gives SwitchButton position 1, and stateMaskDrawable follows one value
		 * higher at position 2.
		 */
		public static final int stateDrawable = 0x7f01001a;
		public static final int stateMaskDrawable = 0x7f01001b;
		/**
		 * 0x0e is 14, giving Preference position 10. Of the three summary attributes this one is
		 * lowest, then summaryOn, then summaryOff.
		 */
		public static final int summary = 0x7f01000e;
		/**
		 * 0x15 is 21, giving Preference position 17, the last slot of that 18-element array.
		 */
		public static final int summaryOff = 0x7f010015;
		/**
		 * Listed after summaryOff by name but one value lower, so its Preference position is 16
		 * against summaryOff's 17.
		 */
		public static final int summaryOn = 0x7f010014;
		/**
		 * 0x7f010004 is the Preference base, so its position is 0. IdRes also has a constant named
		 * title with an unrelated value, so the enclosing class name must always be written out.
		 */
		public static final int title = 0x7f010004;
		/**
		 * 0x07 minus 4 gives Preference position 3.
		 */
		public static final int titleCondensed = 0x7f010007;
		/**
		 * 0x10 is 16, giving Preference position 12.
		 */
		public static final int widgetLayout = 0x7f010010;
		/**
		 * Highest attribute value and the last SwitchButton element: 0x1d minus 0x19 gives
		 * position 4.
		 */
		public static final int withTextInterval = 0x7f01001d;
	}

	/**
	 * Color
	 */
	public static final class ColorRes {
		/**
		 * Sixteen entries cover 0x7f070000 through 0x7f07000f, each once. The first three are in
		 * both name and value order. The umeng_ entries are alphabetical by name, so their values
		 * run out of sequence, and reordering the declarations would not change any value.
		 */
		public static final int transhalf = 0x7f070000;
		public static final int transparent = 0x7f070001;
		public static final int white = 0x7f070002;
		/**
		 * Listed before comments_bg yet one value higher, 0x7f070004 against 0x7f070003.
		 */
		public static final int umeng_socialize_color_group = 0x7f070004;
		public static final int umeng_socialize_comments_bg = 0x7f070003;
		public static final int umeng_socialize_divider = 0x7f070007;
		/**
		 * edit_bg and grid_divider_line hold the two highest colour values, 0x7f07000e and
		 * 0x7f07000f, even though they sit mid-list.
		 */
		public static final int umeng_socialize_edit_bg = 0x7f07000e;
		public static final int umeng_socialize_grid_divider_line = 0x7f07000f;
		/**
		 * The bgcolor and textcolor pair runs opposite to its name order: textcolor is 0x7f070005
		 * and bgcolor is 0x7f070006.
		 */
		public static final int umeng_socialize_list_item_bgcolor = 0x7f070006;
		public static final int umeng_socialize_list_item_textcolor = 0x7f070005;
		public static final int umeng_socialize_text_friends_list = 0x7f07000a;
		public static final int umeng_socialize_text_share_content = 0x7f07000b;
		/**
		 * The four umeng_socialize_text_ entries take 0x7f070008 through 0x7f07000b in the order
		 * time, title, friends_list, share_content, which differs from their alphabetical listing.
		 */
		public static final int umeng_socialize_text_time = 0x7f070008;
		public static final int umeng_socialize_text_title = 0x7f070009;
		/**
		 * The ucenter text and background pair is 0x7f07000d and 0x7f07000c, with the background
		 * one lower.
		 */
		public static final int umeng_socialize_text_ucenter = 0x7f07000d;
		public static final int umeng_socialize_ucenter_bg = 0x7f07000c;
	}

	/**
	 * Dimension
	 */
	public static final class DimenRes {
		/**
		 * Nine values rise by one in the order written, from 0x7f080000 to 0x7f080008. That order
		 * is not alphabetical, since list_item_height comes before alphabet_size, so here
		 * declaration order rather than name order matches value order.
		 */
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
		/**
		 * The three preference_ dimensions are consecutive at 0x7f080002 through 0x7f080004.
		 */
		public static final int preference_icon_width = 0x7f080002;
		public static final int preference_margin = 0x7f080003;
		public static final int preference_widget_icon_width = 0x7f080004;
		/**
		 * list_item_height and alphabet_size sit between the preference_ and umeng_ groups at
		 * 0x7f080005 and 0x7f080006.
		 */
		public static final int list_item_height = 0x7f080005;
		public static final int alphabet_size = 0x7f080006;
		/**
		 * The pad window height is one below the width, 0x7f080007 against 0x7f080008, and the two
		 * close the class.
		 */
		public static final int umeng_socialize_pad_window_height = 0x7f080007;
		public static final int umeng_socialize_pad_window_width = 0x7f080008;
	}

	/**
	 * Drawable
	 */
	public static final class DrawableRes {
		/**
		 * All 442 entries are alphabetical by name, and the values rise by exactly one per entry
		 * from 0x7f020000, so a value can be read from its position. For example, ic_launcher is
		 * 129 entries after about_us_barcode and holds 0x7f020081, where 0x81 is 129.
		 */
		public static final int about_us_barcode = 0x7f020000;
		public static final int app_color_bg = 0x7f020001;
		public static final int app_set_modifypwd = 0x7f020002;
		public static final int app_share = 0x7f020003;
		public static final int appset_back = 0x7f020004;
		public static final int appset_head_bg = 0x7f020005;
		public static final int arrow_down = 0x7f020006;
		public static final int arrow_down_small = 0x7f020007;
		public static final int arrow_mark = 0x7f020008;
		public static final int arrow_up = 0x7f020009;
		public static final int back_bt = 0x7f02000a;
		public static final int barcode = 0x7f02000b;
		public static final int bgdialog = 0x7f02000c;
		/**
		 * A plain name sorts before its _bg and _bt variants, so bgset_box is 0x7f02000d and its
		 * variants follow at 0x7f02000e and 0x7f02000f.
		 */
		public static final int bgset_box = 0x7f02000d;
		public static final int bgset_box_bg = 0x7f02000e;
		public static final int bgset_box_bt = 0x7f02000f;
		public static final int bgset_btn = 0x7f020010;
		public static final int bgset_darkgreen_bg = 0x7f020011;
		public static final int bgset_green_bt = 0x7f020012;
		public static final int bgset_kehan_bt = 0x7f020013;
		public static final int bgset_khan_bg = 0x7f020014;
		/**
		 * The six bgset_line entries run 0x7f020015 through 0x7f02001a, with the plain trio before
		 * the red trio because "line_b" sorts ahead of "line_r".
		 */
		public static final int bgset_line = 0x7f020015;
		public static final int bgset_line_bg = 0x7f020016;
		public static final int bgset_line_bt = 0x7f020017;
		public static final int bgset_line_red = 0x7f020018;
		public static final int bgset_line_red_bg = 0x7f020019;
		public static final int bgset_line_red_bt = 0x7f02001a;
		public static final int bgset_paper_big = 0x7f02001b;
		public static final int bgset_paper_big_bg = 0x7f02001c;
		public static final int bgset_paper_small = 0x7f02001d;
		public static final int bgset_paper_small_bg = 0x7f02001e;
		/**
		 * Another bg, focus, nor trio, on 0x7f02001f, 0x7f020020 and 0x7f020021. The same order
		 * recurs for every such trio in this class because the three suffixes always sort that
		 * way.
		 */
		public static final int bgset_rel_bg = 0x7f02001f;
		public static final int bgset_rel_focus = 0x7f020020;
		public static final int bgset_rel_nor = 0x7f020021;
		public static final int bgset_white_bg = 0x7f020022;
		public static final int bgset_white_bt = 0x7f020023;
		public static final int black_point = 0x7f020024;
		public static final int bottom = 0x7f020025;
		public static final int box_bg = 0x7f020026;
		public static final int box_bg1 = 0x7f020027;
		public static final int box_bottom_bg = 0x7f020028;
		public static final int box_left_center_bg = 0x7f020029;
		public static final int box_left_top_bg = 0x7f02002a;
		public static final int box_modifyhead_bg = 0x7f02002b;
		public static final int box_modifymsg_bg = 0x7f02002c;
		public static final int box_recommend_bg = 0x7f02002d;
		public static final int box_right_bottom_bg = 0x7f02002e;
		public static final int box_set_bg = 0x7f02002f;
		public static final int box_top_bg = 0x7f020030;
		/**
		 * btn_pressed and btn_unpressed are neighbours at 0x7f020031 and 0x7f020032.
		 */
		public static final int btn_pressed = 0x7f020031;
		public static final int btn_unpressed = 0x7f020032;
		public static final int button_1 = 0x7f020033;
		public static final int clean = 0x7f020034;
		public static final int color_black_btn_bg = 0x7f020035;
		public static final int color_blue_btn_bg = 0x7f020036;
		public static final int color_green_btn_bg = 0x7f020037;
		public static final int color_purple_btn_bg = 0x7f020038;
		/**
		 * IdRes also declares color_red, as 0x7f06004f, so the enclosing class name decides which
		 * of the two handles is meant.
		 */
		public static final int color_red = 0x7f020039;
		public static final int color_red_btn_bg = 0x7f02003a;
		public static final int color_sel_bt = 0x7f02003b;
		public static final int color_sel_btn = 0x7f02003c;
		public static final int color_white_btn_bg = 0x7f02003d;
		public static final int color_yellow_btn_bg = 0x7f02003e;
		public static final int colorset_bt = 0x7f02003f;
		public static final int colorset_bt_clear = 0x7f020040;
		public static final int colorset_btn = 0x7f020041;
		/**
		 * comm_back and comm_go each form a bg, focus, nor trio at 0x7f020042–0x7f020044 and
		 * 0x7f020045–0x7f020047.
		 */
		public static final int comm_back_bg = 0x7f020042;
		public static final int comm_back_focus = 0x7f020043;
		public static final int comm_back_nor = 0x7f020044;
		public static final int comm_go_bg = 0x7f020045;
		public static final int comm_go_focus = 0x7f020046;
		public static final int comm_go_nor = 0x7f020047;
		public static final int cursor = 0x7f020048;
		public static final int default_big = 0x7f020049;
		public static final int default_head_icon = 0x7f02004a;
		public static final int default_middle = 0x7f02004b;
		public static final int default_small = 0x7f02004c;
		/**
		 * Four separate digital_pen handles from 0x7f02004d to 0x7f020050. focus and focused are
		 * distinct entries with different values.
		 */
		public static final int digital_pen = 0x7f02004d;
		public static final int digital_pen_focus = 0x7f02004e;
		public static final int digital_pen_focused = 0x7f02004f;
		public static final int digital_pen_normal = 0x7f020050;
		/**
		 * edit_bg and edit_bg_sel hold 0x7f020051 and 0x7f020052. The edit_big, edit_color,
		 * edit_del, edit_edit and edit_small trios then follow in name order.
		 */
		public static final int edit_bg = 0x7f020051;
		public static final int edit_bg_sel = 0x7f020052;
		public static final int edit_big_bg = 0x7f020053;
		public static final int edit_big_focus = 0x7f020054;
		public static final int edit_big_nor = 0x7f020055;
		public static final int edit_color_bg = 0x7f020056;
		public static final int edit_color_focus = 0x7f020057;
		public static final int edit_color_nor = 0x7f020058;
		public static final int edit_del_bg = 0x7f020059;
		public static final int edit_del_focus = 0x7f02005a;
		public static final int edit_del_nor = 0x7f02005b;
		public static final int edit_edit_bg = 0x7f02005c;
		public static final int edit_edit_focus = 0x7f02005d;
		public static final int edit_edit_nor = 0x7f02005e;
		public static final int edit_focus_bg = 0x7f02005f;
		public static final int edit_nor_bg = 0x7f020060;
		public static final int edit_popup_bg = 0x7f020061;
		public static final int edit_popup_color_bg = 0x7f020062;
		public static final int edit_small_bg = 0x7f020063;
		public static final int edit_small_focus = 0x7f020064;
		public static final int edit_small_nor = 0x7f020065;
		/**
		 * StringRes also has an email constant, as 0x7f0900a6, so the two must not be confused.
		 */
		public static final int email = 0x7f020066;
		public static final int evnote = 0x7f020067;
		public static final int expander_ic_minimized = 0x7f020068;
		public static final int explore_indicate = 0x7f020069;
		public static final int fodder_bt = 0x7f02006a;
		/**
		 * fodder_camera is 0x7f02006b. The entries spelled fooder_ further down are separate
		 * handles, so fooder_camera is 0x7f020073, and naming one never reaches the other.
		 */
		public static final int fodder_camera = 0x7f02006b;
		public static final int fodder_camera1 = 0x7f02006c;
		public static final int fodder_offer = 0x7f02006d;
		public static final int fodder_person = 0x7f02006e;
		public static final int fodder_photo = 0x7f02006f;
		public static final int fodder_photos = 0x7f020070;
		public static final int fodder_ppt = 0x7f020071;
		public static final int fodder_search = 0x7f020072;
		/**
		 * These five fooder_ entries, 0x7f020073 through 0x7f020077, are independent of the
		 * fodder_ ones above.
		 */
		public static final int fooder_camera = 0x7f020073;
		public static final int fooder_file = 0x7f020074;
		public static final int fooder_photo = 0x7f020075;
		public static final int fooder_text = 0x7f020076;
		public static final int fooder_theme = 0x7f020077;
		public static final int frame = 0x7f020078;
		public static final int get_validate_bg = 0x7f020079;
		public static final int get_validate_focus = 0x7f02007a;
		public static final int get_validate_nor = 0x7f02007b;
		public static final int gray_bg = 0x7f02007c;
		public static final int grid_item_nor = 0x7f02007d;
		public static final int grid_item_sel = 0x7f02007e;
		public static final int hand_btn = 0x7f02007f;
		public static final int head_loading = 0x7f020080;
		public static final int ic_launcher = 0x7f020081;
		public static final int ico_button = 0x7f020082;
		public static final int ico_button_down = 0x7f020083;
		public static final int ico_nav = 0x7f020084;
		public static final int ico_nav_down = 0x7f020085;
		public static final int img_rotate_nor = 0x7f020086;
		public static final int imgbtn_fodder_bg = 0x7f020087;
		/**
		 * ios7_btn, ios7_switch_off and ios7_switch_on take 0x7f020088 through 0x7f02008a, with
		 * off below on because it sorts first.
		 */
		public static final int ios7_btn = 0x7f020088;
		public static final int ios7_switch_off = 0x7f020089;
		public static final int ios7_switch_on = 0x7f02008a;
		public static final int line = 0x7f02008b;
		public static final int line2 = 0x7f02008c;
		public static final int loading = 0x7f02008d;
		/**
		 * Trio at 0x7f02008e through 0x7f020090. The unlock_ trio is far away at 0x7f020178,
		 * because alphabetical placement alone sets each value.
		 */
		public static final int lock_bg = 0x7f02008e;
		public static final int lock_focus = 0x7f02008f;
		public static final int lock_nor = 0x7f020090;
		public static final int login_bg = 0x7f020091;
		public static final int login_edit_bg = 0x7f020092;
		public static final int login_edit_focus = 0x7f020093;
		public static final int login_edit_nor = 0x7f020094;
		public static final int login_input_bg = 0x7f020095;
		public static final int login_input_color_bg = 0x7f020096;
		public static final int login_logo = 0x7f020097;
		/**
		 * Social login images come as bg, focus, nor trios: microblog at 0x7f020098, qq at
		 * 0x7f02009b, and login_wachat at 0x7f02009f.
		 */
		public static final int login_microblog_bg = 0x7f020098;
		public static final int login_microblog_focus = 0x7f020099;
		public static final int login_microblog_nor = 0x7f02009a;
		public static final int login_qq_bg = 0x7f02009b;
		public static final int login_qq_focus = 0x7f02009c;
		public static final int login_qq_nor = 0x7f02009d;
		public static final int login_user_head = 0x7f02009e;
		public static final int login_wachat_bg = 0x7f02009f;
		public static final int login_wachat_focus = 0x7f0200a0;
		public static final int login_wachat_nor = 0x7f0200a1;
		public static final int login_weike = 0x7f0200a2;
		public static final int mask = 0x7f0200a3;
		public static final int modify_user_msg = 0x7f0200a4;
		public static final int mydraft = 0x7f0200a5;
		public static final int myweike = 0x7f0200a6;
		public static final int nav_1 = 0x7f0200a7;
		public static final int new_lesson = 0x7f0200a8;
		public static final int newpage_item_bg = 0x7f0200a9;
		public static final int newpage_item_focus = 0x7f0200aa;
		public static final int newpage_item_nor = 0x7f0200ab;
		public static final int no_video = 0x7f0200ac;
		public static final int note_play_image = 0x7f0200ad;
		/**
		 * The six opt_ entries run 0x7f0200ae through 0x7f0200b3. opt_digital and opt_digital_pen
		 * are two different handles.
		 */
		public static final int opt_cursor = 0x7f0200ae;
		public static final int opt_digital = 0x7f0200af;
		public static final int opt_digital_pen = 0x7f0200b0;
		public static final int opt_hand = 0x7f0200b1;
		public static final int opt_pencil = 0x7f0200b2;
		public static final int opt_wipe = 0x7f0200b3;
		public static final int opttype_nor = 0x7f0200b4;
		public static final int opttype_nor_bg = 0x7f0200b5;
		public static final int pdf = 0x7f0200b6;
		public static final int pen_stroke = 0x7f0200b7;
		public static final int pic = 0x7f0200b8;
		public static final int play_continue = 0x7f0200b9;
		public static final int play_share = 0x7f0200ba;
		public static final int ppt = 0x7f0200bb;
		public static final int pre_bg = 0x7f0200bc;
		public static final int pre_bt = 0x7f0200bd;
		/**
		 * The two pulltorefresh arrows are neighbours, down at 0x7f0200be and up at 0x7f0200bf.
		 */
		public static final int pulltorefresh_down_arrow = 0x7f0200be;
		public static final int pulltorefresh_up_arrow = 0x7f0200bf;
		public static final int pure_bg = 0x7f0200c0;
		public static final int qq = 0x7f0200c1;
		/**
		 * Each rec_ button has a base, _bg and _on entry. For rec_front_bt these are 0x7f0200c2,
		 * 0x7f0200c3 and 0x7f0200c4.
		 */
		public static final int rec_front_bt = 0x7f0200c2;
		public static final int rec_front_bt_bg = 0x7f0200c3;
		public static final int rec_front_bt_on = 0x7f0200c4;
		public static final int rec_next_bt = 0x7f0200c5;
		public static final int rec_next_bt_bg = 0x7f0200c6;
		public static final int rec_next_bt_on = 0x7f0200c7;
		public static final int rec_pause_bt = 0x7f0200c8;
		public static final int rec_pen_style = 0x7f0200c9;
		public static final int rec_quit_btn = 0x7f0200ca;
		public static final int rec_save_bt = 0x7f0200cb;
		public static final int rec_start_bt = 0x7f0200cc;
		public static final int record_arrow = 0x7f0200cd;
		public static final int record_oval = 0x7f0200ce;
		public static final int recorde_cancel = 0x7f0200cf;
		public static final int recorde_eraser = 0x7f0200d0;
		public static final int recorde_hand = 0x7f0200d1;
		public static final int recorde_pencil = 0x7f0200d2;
		/**
		 * Sorting interleaves the numbered variants: bg 0x7f0200d3, bg2 0x7f0200d4, focus
		 * 0x7f0200d5, focus2 0x7f0200d6, nor 0x7f0200d7, nor2 0x7f0200d8. So the second set is
		 * never a contiguous block.
		 */
		public static final int rectangle_btn_bg = 0x7f0200d3;
		public static final int rectangle_btn_bg2 = 0x7f0200d4;
		public static final int rectangle_btn_focus = 0x7f0200d5;
		public static final int rectangle_btn_focus2 = 0x7f0200d6;
		public static final int rectangle_btn_nor = 0x7f0200d7;
		public static final int rectangle_btn_nor2 = 0x7f0200d8;
		public static final int register_back = 0x7f0200d9;
		public static final int register_back_bg = 0x7f0200da;
		public static final int register_back_on = 0x7f0200db;
		public static final int register_next_btn_bg = 0x7f0200dc;
		public static final int register_next_btn_focus = 0x7f0200dd;
		public static final int register_next_btn_nor = 0x7f0200de;
		public static final int replay = 0x7f0200df;
		public static final int reset_pwd_btn_bg = 0x7f0200e0;
		public static final int reset_pwd_btn_focus = 0x7f0200e1;
		public static final int reset_pwd_btn_nor = 0x7f0200e2;
		public static final int save_dialog_et_bg = 0x7f0200e3;
		public static final int scr_save_dialog_bg = 0x7f0200e4;
		public static final int select_box_bg = 0x7f0200e5;
		public static final int select_down = 0x7f0200e6;
		public static final int select_up = 0x7f0200e7;
		/**
		 * The selector_switch_ pair sits at 0x7f0200e8 and 0x7f0200e9. The switch_ drawables they
		 * sit beside by name are sixteen values further on, starting at 0x7f0200f8.
		 */
		public static final int selector_switch_slider = 0x7f0200e8;
		public static final int selector_switch_state = 0x7f0200e9;
		public static final int setting_about = 0x7f0200ea;
		public static final int setting_help = 0x7f0200eb;
		public static final int setting_qq = 0x7f0200ec;
		public static final int setting_sina = 0x7f0200ed;
		public static final int setting_tencent = 0x7f0200ee;
		public static final int sex_boy = 0x7f0200ef;
		public static final int sex_girl = 0x7f0200f0;
		public static final int shape_edittext_bg = 0x7f0200f1;
		public static final int shape_share_bg = 0x7f0200f2;
		public static final int shape_works_bg = 0x7f0200f3;
		public static final int sina = 0x7f0200f4;
		public static final int start_app_bg = 0x7f0200f5;
		public static final int start_app_logo = 0x7f0200f6;
		public static final int start_app_text = 0x7f0200f7;
		/**
		 * switch_frame, the two slider entries and the three state entries fill 0x7f0200f8 through
		 * 0x7f0200fd in name order.
		 */
		public static final int switch_frame = 0x7f0200f8;
		public static final int switch_slider_disable = 0x7f0200f9;
		public static final int switch_slider_normal = 0x7f0200fa;
		public static final int switch_state_disable = 0x7f0200fb;
		public static final int switch_state_mask = 0x7f0200fc;
		public static final int switch_state_normal = 0x7f0200fd;
		public static final int text_bt_bg = 0x7f0200fe;
		public static final int text_btn = 0x7f0200ff;
		public static final int text_btn_focus = 0x7f020100;
		public static final int text_btn_nor = 0x7f020101;
		/**
		 * toolbox at 0x7f020102 comes before its four shape entries at 0x7f020103 through
		 * 0x7f020106. IdRes uses related names for its own, unrelated ids.
		 */
		public static final int toolbox = 0x7f020102;
		public static final int toolbox_arrows = 0x7f020103;
		public static final int toolbox_line = 0x7f020104;
		public static final int toolbox_rectangle = 0x7f020105;
		public static final int toolbox_round = 0x7f020106;
		/**
		 * Six ui_dialog_ entries fill 0x7f020107 through 0x7f02010c, followed by ui_progress_bg
		 * and two ui_wheel_ entries.
		 */
		public static final int ui_dialog_bg = 0x7f020107;
		public static final int ui_dialog_btn_bg = 0x7f020108;
		public static final int ui_dialog_layout_btn_bg = 0x7f020109;
		public static final int ui_dialog_style_color = 0x7f02010a;
		public static final int ui_dialog_title_bg = 0x7f02010b;
		public static final int ui_dialog_wheel_bg = 0x7f02010c;
		public static final int ui_progress_bg = 0x7f02010d;
		public static final int ui_wheel_bg = 0x7f02010e;
		public static final int ui_wheel_val = 0x7f02010f;
		/**
		 * The umeng_ block spans 104 entries, 0x7f020110 through 0x7f020177, and is contiguous
		 * because every name in it shares the prefix.
		 */
		public static final int umeng_common_gradient_green = 0x7f020110;
		public static final int umeng_common_gradient_orange = 0x7f020111;
		public static final int umeng_common_gradient_red = 0x7f020112;
		public static final int umeng_socialize_action_back = 0x7f020113;
		public static final int umeng_socialize_action_back_normal = 0x7f020114;
		public static final int umeng_socialize_action_back_selected = 0x7f020115;
		public static final int umeng_socialize_at_button = 0x7f020116;
		public static final int umeng_socialize_at_normal = 0x7f020117;
		public static final int umeng_socialize_at_selected = 0x7f020118;
		public static final int umeng_socialize_bind_bg = 0x7f020119;
		public static final int umeng_socialize_button_blue = 0x7f02011a;
		public static final int umeng_socialize_button_grey = 0x7f02011b;
		public static final int umeng_socialize_button_grey_blue = 0x7f02011c;
		public static final int umeng_socialize_button_login = 0x7f02011d;
		public static final int umeng_socialize_button_login_normal = 0x7f02011e;
		public static final int umeng_socialize_button_login_pressed = 0x7f02011f;
		public static final int umeng_socialize_button_red = 0x7f020120;
		public static final int umeng_socialize_button_red_blue = 0x7f020121;
		public static final int umeng_socialize_button_white = 0x7f020122;
		public static final int umeng_socialize_button_white_blue = 0x7f020123;
		public static final int umeng_socialize_default_avatar = 0x7f020124;
		/**
		 * For each off/on pair in this block the off entry is one below on. douban is 0x7f020125
		 * and 0x7f020126, and qq, qzone, renren, sina and tx follow the same rule.
		 */
		public static final int umeng_socialize_douban_off = 0x7f020125;
		public static final int umeng_socialize_douban_on = 0x7f020126;
		public static final int umeng_socialize_evernote = 0x7f020127;
		public static final int umeng_socialize_evernote_gray = 0x7f020128;
		public static final int umeng_socialize_facebook = 0x7f020129;
		public static final int umeng_socialize_fetch_image = 0x7f02012a;
		public static final int umeng_socialize_follow_check = 0x7f02012b;
		public static final int umeng_socialize_follow_off = 0x7f02012c;
		public static final int umeng_socialize_follow_on = 0x7f02012d;
		public static final int umeng_socialize_google = 0x7f02012e;
		public static final int umeng_socialize_light_bar_bg = 0x7f02012f;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f020130;
		public static final int umeng_socialize_location_ic = 0x7f020131;
		public static final int umeng_socialize_location_off = 0x7f020132;
		public static final int umeng_socialize_location_on = 0x7f020133;
		public static final int umeng_socialize_nav_bar_bg = 0x7f020134;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020135;
		public static final int umeng_socialize_oauth_check = 0x7f020136;
		public static final int umeng_socialize_oauth_check_off = 0x7f020137;
		public static final int umeng_socialize_oauth_check_on = 0x7f020138;
		public static final int umeng_socialize_qq_off = 0x7f020139;
		public static final int umeng_socialize_qq_on = 0x7f02013a;
		public static final int umeng_socialize_qzone_off = 0x7f02013b;
		public static final int umeng_socialize_qzone_on = 0x7f02013c;
		public static final int umeng_socialize_refersh = 0x7f02013d;
		public static final int umeng_socialize_renren_off = 0x7f02013e;
		public static final int umeng_socialize_renren_on = 0x7f02013f;
		public static final int umeng_socialize_search_icon = 0x7f020140;
		public static final int umeng_socialize_shape_solid_black = 0x7f020141;
		public static final int umeng_socialize_shape_solid_grey = 0x7f020142;
		public static final int umeng_socialize_share_music = 0x7f020143;
		public static final int umeng_socialize_share_pic = 0x7f020144;
		public static final int umeng_socialize_share_to_button = 0x7f020145;
		public static final int umeng_socialize_share_transparent_corner = 0x7f020146;
		public static final int umeng_socialize_share_video = 0x7f020147;
		public static final int umeng_socialize_shareboard_item_background = 0x7f020148;
		public static final int umeng_socialize_sidebar_normal = 0x7f020149;
		public static final int umeng_socialize_sidebar_selected = 0x7f02014a;
		public static final int umeng_socialize_sidebar_selector = 0x7f02014b;
		public static final int umeng_socialize_sina_off = 0x7f02014c;
		public static final int umeng_socialize_sina_on = 0x7f02014d;
		public static final int umeng_socialize_title_back_bt = 0x7f02014e;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f02014f;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f020150;
		public static final int umeng_socialize_title_right_bt = 0x7f020151;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f020152;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f020153;
		public static final int umeng_socialize_title_tab_button_left = 0x7f020154;
		public static final int umeng_socialize_title_tab_button_right = 0x7f020155;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f020156;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f020157;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f020158;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f020159;
		public static final int umeng_socialize_twitter = 0x7f02015a;
		public static final int umeng_socialize_tx_off = 0x7f02015b;
		public static final int umeng_socialize_tx_on = 0x7f02015c;
		public static final int umeng_socialize_wechat = 0x7f02015d;
		public static final int umeng_socialize_wechat_gray = 0x7f02015e;
		public static final int umeng_socialize_window_shadow_pad = 0x7f02015f;
		public static final int umeng_socialize_wxcircle = 0x7f020160;
		public static final int umeng_socialize_wxcircle_gray = 0x7f020161;
		public static final int umeng_socialize_x_button = 0x7f020162;
		/**
		 * Six umeng_update check-box states, 0x7f020163 through 0x7f020168. All three off variants
		 * come before the three on variants.
		 */
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020163;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f020164;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020165;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020166;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f020167;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020168;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f020169;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f02016a;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f02016b;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f02016c;
		public static final int umeng_update_button_check_selector = 0x7f02016d;
		public static final int umeng_update_button_close_bg_selector = 0x7f02016e;
		public static final int umeng_update_button_ok_bg_focused = 0x7f02016f;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020170;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020171;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020172;
		public static final int umeng_update_close_bg_normal = 0x7f020173;
		public static final int umeng_update_close_bg_tap = 0x7f020174;
		public static final int umeng_update_dialog_bg = 0x7f020175;
		public static final int umeng_update_title_bg = 0x7f020176;
		public static final int umeng_update_wifi_disable = 0x7f020177;
		/**
		 * unlock_ trio at 0x7f020178 through 0x7f02017a, unrelated in value to the lock_ trio.
		 */
		public static final int unlock_bg = 0x7f020178;
		public static final int unlock_focus = 0x7f020179;
		public static final int unlock_nor = 0x7f02017a;
		public static final int user_center = 0x7f02017b;
		public static final int user_center_btn = 0x7f02017c;
		public static final int user_center_on = 0x7f02017d;
		/**
		 * IdRes also declares video_add, as 0x7f0601ea. The drawable here is 0x7f02017e, and both
		 * carry the same simple name.
		 */
		public static final int video_add = 0x7f02017e;
		public static final int video_add_bg = 0x7f02017f;
		public static final int video_add_on = 0x7f020180;
		public static final int video_checkbox_bg = 0x7f020181;
		/**
		 * Five video_del entries, base then _bg, _focus, _nor and _on, at 0x7f020182 through
		 * 0x7f020186.
		 */
		public static final int video_del = 0x7f020182;
		public static final int video_del_bg = 0x7f020183;
		public static final int video_del_focus = 0x7f020184;
		public static final int video_del_nor = 0x7f020185;
		public static final int video_del_on = 0x7f020186;
		public static final int video_edit = 0x7f020187;
		public static final int video_edit_bg = 0x7f020188;
		public static final int video_edit_on = 0x7f020189;
		public static final int video_img1 = 0x7f02018a;
		public static final int video_load_close = 0x7f02018b;
		public static final int video_load_progressbar = 0x7f02018c;
		public static final int video_menu_bg = 0x7f02018d;
		public static final int video_menu_focus = 0x7f02018e;
		public static final int video_menu_logout = 0x7f02018f;
		public static final int video_menu_nor = 0x7f020190;
		public static final int video_menu_pen = 0x7f020191;
		public static final int video_menu_search = 0x7f020192;
		public static final int video_menu_set = 0x7f020193;
		public static final int video_more = 0x7f020194;
		public static final int video_more_bg = 0x7f020195;
		public static final int video_more_on = 0x7f020196;
		/**
		 * The player pause and play images are neighbours at 0x7f020197 and 0x7f020198.
		 */
		public static final int video_player_pause = 0x7f020197;
		public static final int video_player_play = 0x7f020198;
		public static final int video_rec_bg = 0x7f020199;
		public static final int video_rec_focus = 0x7f02019a;
		public static final int video_rec_nor = 0x7f02019b;
		/**
		 * Three different constants carry the name video_search: this drawable 0x7f02019c, IdRes
		 * 0x7f0601e9 and LayoutRes 0x7f030066.
		 */
		public static final int video_search = 0x7f02019c;
		public static final int video_search_bg = 0x7f02019d;
		public static final int video_search_bt = 0x7f02019e;
		public static final int video_search_focus = 0x7f02019f;
		public static final int video_search_nor = 0x7f0201a0;
		public static final int video_search_on = 0x7f0201a1;
		public static final int video_seekbar_style = 0x7f0201a2;
		public static final int video_seekbar_thumb = 0x7f0201a3;
		public static final int video_select = 0x7f0201a4;
		public static final int video_selected = 0x7f0201a5;
		public static final int video_set_bg = 0x7f0201a6;
		public static final int video_set_focus = 0x7f0201a7;
		public static final int video_set_nor = 0x7f0201a8;
		public static final int video_share = 0x7f0201a9;
		public static final int video_share_bg = 0x7f0201aa;
		public static final int video_share_focus = 0x7f0201ab;
		public static final int video_share_nor = 0x7f0201ac;
		public static final int video_share_on = 0x7f0201ad;
		public static final int video_store_bg = 0x7f0201ae;
		public static final int video_store_focus = 0x7f0201af;
		public static final int video_store_nor = 0x7f0201b0;
		public static final int video_thumb_focused = 0x7f0201b1;
		public static final int video_thumb_normal = 0x7f0201b2;
		public static final int video_top_bg = 0x7f0201b3;
		public static final int vip_grade = 0x7f0201b4;
		public static final int weikebarcode = 0x7f0201b5;
		public static final int wipe_btn = 0x7f0201b6;
		public static final int word = 0x7f0201b7;
		public static final int wxhy = 0x7f0201b8;
		/**
		 * Last drawable, at 0x7f0201b9, 441 positions after the first, which confirms the count of
		 * 442 entries.
		 */
		public static final int wxpyq = 0x7f0201b9;
	}

	/**
	 * ID
	 */
	public static final class IdRes {
		/**
		 * Names are in ASCII order, which puts RelativeLayout1 first because uppercase letters
		 * sort before lowercase. Unlike DrawableRes and LayoutRes, the values here do not follow
		 * name order, so nothing can be read from an entry's position. For example,
		 * RelativeLayout1 is 0x7f060177 and relativeLayout2 is 0x7f060178, neighbours in value but
		 * far apart in the list.
		 */
		public static final int RelativeLayout1 = 0x7f060177;
		public static final int about_us_re = 0x7f060023;
		public static final int about_us_shareImge_re = 0x7f060009;
		public static final int about_us_tv = 0x7f060024;
		/**
		 * The _rl holder takes the lower value of each pair here: aboutus_back_rl is 0x7f060005
		 * and aboutus_back_btn 0x7f060006, although the button is listed first.
		 */
		public static final int aboutus_back_btn = 0x7f060006;
		public static final int aboutus_back_rl = 0x7f060005;
		public static final int aboutus_share_img = 0x7f060008;
		public static final int aboutus_share_rl = 0x7f060007;
		public static final int action_settings = 0x7f060212;
		public static final int anew_rec_cancel_el = 0x7f060041;
		public static final int anew_rec_el = 0x7f060040;
		public static final int app_set_arrow = 0x7f06001f;
		public static final int app_version = 0x7f06000d;
		/**
		 * DrawableRes also has appset_back, as 0x7f020004. The id here is 0x7f060013, and only the
		 * enclosing class tells them apart.
		 */
		public static final int appset_back = 0x7f060013;
		public static final int appset_back_re = 0x7f060012;
		public static final int appset_digital_pen_re = 0x7f06001e;
		public static final int appset_draftlist_rl = 0x7f060019;
		public static final int appset_mydraft = 0x7f06001a;
		public static final int appset_myweike = 0x7f060017;
		public static final int appset_penname = 0x7f060020;
		public static final int appset_top_layout = 0x7f060010;
		public static final int appset_upgrade_vip_rl = 0x7f06001c;
		public static final int appset_upgrade_vip_tv = 0x7f06001d;
		public static final int appset_user_head = 0x7f060011;
		public static final int appset_user_realname = 0x7f060014;
		public static final int appset_videolist_rl = 0x7f060016;
		public static final int appset_vip_back_btn = 0x7f0601e3;
		public static final int appset_vip_back_rl = 0x7f0601e2;
		public static final int appset_vip_serialnum = 0x7f0601e4;
		public static final int avoid_traffic_upgrade_tv = 0x7f060027;
		public static final int back_btn = 0x7f0600bc;
		public static final int bgset_cancel_tv = 0x7f060042;
		public static final int bgset_confirm_tv = 0x7f060043;
		public static final int bluetooth_name = 0x7f060029;
		/**
		 * Together with pullDownFromTop and pullUpFromBottom, both holds one of the three lowest
		 * ids, 0x7f060000 through 0x7f060002.
		 */
		public static final int both = 0x7f060002;
		public static final int boutique_gridview = 0x7f0601ee;
		public static final int bt_cancel = 0x7f060085;
		public static final int bt_vip_now = 0x7f0601e5;
		public static final int btn_digital_pen1 = 0x7f06012a;
		public static final int btn_digital_pen2 = 0x7f06012b;
		public static final int but_cancel = 0x7f0600ac;
		public static final int but_confirm = 0x7f0600ad;
		public static final int camera_btn = 0x7f060146;
		public static final int camera_del_cb = 0x7f06002f;
		public static final int camera_tv = 0x7f060064;
		/**
		 * cancel_btn at 0x7f06002d and cancle_btn at 0x7f0600a6 are separate ids, so a lookup with
		 * one never finds the view registered under the other.
		 */
		public static final int cancel_btn = 0x7f06002d;
		public static final int cancle_btn = 0x7f0600a6;
		public static final int check_layout = 0x7f060128;
		public static final int check_updates_re = 0x7f060025;
		public static final int clude_cancel_tv = 0x7f060031;
		/**
		 * The six color_ ids are contiguous from 0x7f06004e to 0x7f060053, but in the order black,
		 * red, purple, blue, green, yellow, not in name order.
		 */
		public static final int color_black = 0x7f06004e;
		public static final int color_blue = 0x7f060051;
		public static final int color_btn = 0x7f0600b9;
		public static final int color_btn_mark = 0x7f0600b8;
		public static final int color_green = 0x7f060052;
		public static final int color_purple = 0x7f060050;
		public static final int color_red = 0x7f06004f;
		public static final int color_yellow = 0x7f060053;
		public static final int confirm_btn = 0x7f0600a7;
		public static final int connect_btn = 0x7f060130;
		public static final int connect_pb = 0x7f06012f;
		public static final int continue_bt = 0x7f060179;
		public static final int cursor_img = 0x7f060125;
		public static final int dialog_msg = 0x7f06018a;
		public static final int digital_btn = 0x7f0600b6;
		public static final int edit_big_btn = 0x7f060056;
		public static final int edit_color_btn = 0x7f060057;
		public static final int edit_del_btn = 0x7f060058;
		public static final int edit_edit_btn = 0x7f060054;
		public static final int edit_lock_btn = 0x7f060059;
		public static final int edit_small_btn = 0x7f060055;
		public static final int edit_tag = 0x7f06003e;
		public static final int edit_title = 0x7f06003d;
		public static final int edit_video_cancel = 0x7f06003a;
		public static final int edit_video_confirm = 0x7f06003b;
		public static final int end_blink_btn = 0x7f060132;
		public static final int end_check_btn = 0x7f060134;
		public static final int firstknow_gv = 0x7f0600cb;
		public static final int fodder_btn = 0x7f0600bf;
		public static final int fodder_type_btn = 0x7f06013e;
		public static final int fodder_type_layout = 0x7f060143;
		public static final int front_btn = 0x7f0600c0;
		public static final int get_verifycode_bt = 0x7f06014d;
		public static final int grade_grid = 0x7f0600a8;
		public static final int grade_tv = 0x7f0600aa;
		public static final int green_btn = 0x7f060049;
		public static final int green_btn_re = 0x7f060048;
		/**
		 * gridview and webview hold the fourth and fifth lowest ids, 0x7f060003 and 0x7f060004.
		 */
		public static final int gridview = 0x7f060003;
		public static final int header = 0x7f0601b6;
		public static final int hint_textView = 0x7f0600ab;
		public static final int ibtn_stroke_big = 0x7f060098;
		public static final int ibtn_stroke_middle = 0x7f060097;
		public static final int ibtn_stroke_small = 0x7f060096;
		/**
		 * The numeric suffix does not track the value. imageView1 is 0x7f06000a, imageView2 is
		 * 0x7f0600fe and imageView3 is 0x7f06000f, so each must be looked up by name.
		 */
		public static final int imageView1 = 0x7f06000a;
		public static final int imageView2 = 0x7f0600fe;
		public static final int imageView3 = 0x7f06000f;
		public static final int imageView4 = 0x7f060108;
		public static final int imageView5 = 0x7f06010c;
		public static final int imageView6 = 0x7f060110;
		public static final int imageView7 = 0x7f060114;
		public static final int imageView8 = 0x7f060118;
		public static final int imageView9 = 0x7f0600f9;
		public static final int image_del_btn = 0x7f060065;
		public static final int image_lock_btn = 0x7f060067;
		public static final int img = 0x7f060148;
		public static final int img_gv = 0x7f060142;
		public static final int imgcamera = 0x7f06002e;
		public static final int imgppt = 0x7f060135;
		public static final int iv_fodder_camera = 0x7f06005f;
		public static final int iv_fodder_file = 0x7f06005b;
		public static final int iv_fodder_photo = 0x7f06005e;
		public static final int iv_fodder_text = 0x7f06005d;
		public static final int iv_fodder_theme = 0x7f06005c;
		public static final int iv_pdf_img = 0x7f060035;
		public static final int iv_pic_img = 0x7f060033;
		public static final int iv_ppt_img = 0x7f060037;
		public static final int iv_user_head = 0x7f0600f8;
		public static final int iv_word_img = 0x7f060039;
		public static final int kehan_btn = 0x7f06004b;
		public static final int kehan_btn_re = 0x7f06004a;
		public static final int know_hs = 0x7f0600ca;
		public static final int know_list = 0x7f0600ae;
		public static final int know_tv = 0x7f0600af;
		public static final int lin_Layout = 0x7f060077;
		public static final int line_btn = 0x7f060047;
		public static final int line_btn_re = 0x7f060046;
		public static final int linearLayout1 = 0x7f060166;
		public static final int listView = 0x7f0601a8;
		public static final int listroy_ll = 0x7f06020c;
		public static final int listroy_tv = 0x7f06020d;
		public static final int ll_colors = 0x7f06004d;
		public static final int ll_fodder = 0x7f06005a;
		public static final int ll_option_type = 0x7f06006e;
		public static final int ll_save = 0x7f06003f;
		public static final int ll_scroll_line = 0x7f060124;
		public static final int ll_share_email = 0x7f06008f;
		public static final int ll_share_evnote = 0x7f060090;
		public static final int ll_share_frined_circle = 0x7f06008b;
		public static final int ll_share_qq = 0x7f06008e;
		public static final int ll_share_sina = 0x7f06008c;
		public static final int ll_share_to = 0x7f060087;
		public static final int ll_share_wxfrined = 0x7f06008a;
		public static final int ll_shares_bottom = 0x7f06008d;
		public static final int ll_shares_top = 0x7f060089;
		public static final int ll_stroke = 0x7f060095;
		public static final int ll_toolbox = 0x7f060099;
		public static final int load_close_btn = 0x7f0601f7;
		public static final int load_pb = 0x7f0601f9;
		public static final int load_tip_tv = 0x7f0601f6;
		public static final int login_forget_re = 0x7f0600b5;
		public static final int login_login_btn = 0x7f0600b3;
		public static final int login_pwd_et = 0x7f0600b2;
		public static final int login_register_btn = 0x7f0600b4;
		public static final int login_username_et = 0x7f0600b1;
		public static final int mat_camera_cancel = 0x7f0600c8;
		public static final int mat_camera_finish = 0x7f0600c9;
		public static final int mat_pdf_cancel = 0x7f0600cf;
		public static final int mat_pdf_finish = 0x7f0600d0;
		public static final int mat_ppt_cancel = 0x7f0600d1;
		public static final int mat_ppt_finish = 0x7f0600d2;
		public static final int menu_digital_layout = 0x7f0600a2;
		public static final int menu_digital_line = 0x7f0600a1;
		public static final int menu_logout_layout = 0x7f0600a0;
		public static final int menu_search_layout = 0x7f06009e;
		public static final int menu_set_layout = 0x7f06009f;
		public static final int mine_gridview = 0x7f0601fa;
		public static final int mod_user_back = 0x7f0600f7;
		public static final int mod_user_back_re = 0x7f0600f6;
		/**
		 * A mod_user_ holder and its text view need not be neighbours. The birth entries are
		 * 0x7f060100 and 0x7f060103, with other ids in between.
		 */
		public static final int mod_user_birth_re = 0x7f060100;
		public static final int mod_user_birth_tv = 0x7f060103;
		public static final int mod_user_email_re = 0x7f060112;
		public static final int mod_user_email_tv = 0x7f060115;
		public static final int mod_user_intro_re = 0x7f060116;
		public static final int mod_user_intro_tv = 0x7f060119;
		public static final int mod_user_locality_re = 0x7f060105;
		public static final int mod_user_locality_tv = 0x7f060109;
		public static final int mod_user_loginout_bt = 0x7f06011b;
		public static final int mod_user_nickname_re = 0x7f0600fa;
		public static final int mod_user_nickname_tv = 0x7f0600fb;
		public static final int mod_user_phone_re = 0x7f06010e;
		public static final int mod_user_phone_tv = 0x7f060111;
		public static final int mod_user_pwd_re = 0x7f06011a;
		public static final int mod_user_school_re = 0x7f06010a;
		public static final int mod_user_school_tv = 0x7f06010d;
		public static final int mod_user_sex_re = 0x7f0600fc;
		public static final int mod_user_sex_tv = 0x7f0600ff;
		/**
		 * The boy, girl and secret text views are contiguous at 0x7f06011c through 0x7f06011e,
		 * though the list spreads them across the modify_ names.
		 */
		public static final int modify_boy_tv = 0x7f06011c;
		public static final int modify_camera_tv = 0x7f0600f3;
		public static final int modify_cancel_btn = 0x7f0600ec;
		public static final int modify_cancel_tv = 0x7f0600f5;
		public static final int modify_confirm_btn = 0x7f0600ed;
		public static final int modify_desc_back_btn = 0x7f0600ef;
		public static final int modify_desc_back_rl = 0x7f0600ee;
		public static final int modify_desc_et = 0x7f0600f2;
		public static final int modify_desc_finish_re = 0x7f0600f0;
		public static final int modify_desc_finish_tv = 0x7f0600f1;
		public static final int modify_email_back_btn = 0x7f0600d4;
		public static final int modify_email_back_rl = 0x7f0600d3;
		public static final int modify_email_et = 0x7f0600d7;
		public static final int modify_email_finish_re = 0x7f0600d5;
		public static final int modify_email_finish_tv = 0x7f0600d6;
		public static final int modify_et = 0x7f0600eb;
		public static final int modify_girl_tv = 0x7f06011d;
		public static final int modify_newpwd_et = 0x7f0600e7;
		public static final int modify_nick_back_btn = 0x7f0600d9;
		public static final int modify_nick_back_rl = 0x7f0600d8;
		public static final int modify_nick_et = 0x7f0600dc;
		public static final int modify_nick_finish_re = 0x7f0600da;
		public static final int modify_nick_finish_tv = 0x7f0600db;
		public static final int modify_oldpwd_et = 0x7f0600e6;
		public static final int modify_phone_back_bt = 0x7f0600de;
		public static final int modify_phone_back_rl = 0x7f0600dd;
		public static final int modify_phone_et = 0x7f0600e1;
		public static final int modify_phone_finish_re = 0x7f0600df;
		public static final int modify_phone_finish_tv = 0x7f0600e0;
		public static final int modify_photo_tv = 0x7f0600f4;
		public static final int modify_renewpwd_et = 0x7f0600e8;
		public static final int modify_secret_tv = 0x7f06011e;
		public static final int modify_tip_tv = 0x7f0600ea;
		public static final int modify_title_tv = 0x7f0600e9;
		public static final int modify_top_layout = 0x7f060030;
		public static final int modifypwd_back_bt = 0x7f0600e3;
		public static final int modifypwd_back_rl = 0x7f0600e2;
		public static final int modifypwd_save_btn = 0x7f0600e5;
		public static final int modifypwd_save_re = 0x7f0600e4;
		public static final int next_btn = 0x7f0600c2;
		public static final int no_draft_imag = 0x7f0601ef;
		public static final int no_video_imag = 0x7f0601fb;
		public static final int note_back = 0x7f06011f;
		public static final int note_edit_rl = 0x7f06006c;
		public static final int note_edit_tv = 0x7f06006d;
		public static final int note_marks = 0x7f060126;
		public static final int note_more = 0x7f060121;
		public static final int note_name_tv = 0x7f060120;
		public static final int note_num = 0x7f060122;
		public static final int note_share_all_rl = 0x7f06006a;
		public static final int note_share_all_tv = 0x7f06006b;
		public static final int note_share_current_rl = 0x7f060068;
		public static final int note_share_current_tv = 0x7f060069;
		public static final int note_viewPager = 0x7f060123;
		public static final int opt_cursor_btn = 0x7f060072;
		public static final int opt_digital_btn = 0x7f060073;
		public static final int opt_hand_btn = 0x7f060070;
		public static final int opt_pencil_btn = 0x7f06006f;
		public static final int opt_wipe_btn = 0x7f060071;
		public static final int opttype_btn = 0x7f0600b7;
		public static final int page_text = 0x7f0600c1;
		public static final int paint_pager = 0x7f0600be;
		public static final int pen_address_tv = 0x7f06012c;
		public static final int pen_state_tv = 0x7f06012e;
		public static final int photo_btn = 0x7f060145;
		public static final int photos_tv = 0x7f060063;
		public static final int player_group = 0x7f0601fd;
		public static final int player_layout = 0x7f0601fc;
		public static final int player_view = 0x7f0601fe;
		public static final int ppt_del_cb = 0x7f060136;
		public static final int ppt_image1 = 0x7f060137;
		public static final int ppt_image2 = 0x7f060138;
		public static final int ppt_tv = 0x7f060062;
		public static final int pre_btn = 0x7f0600bd;
		public static final int printerline = 0x7f06002a;
		public static final int printerlist = 0x7f06002c;
		public static final int progress_bar_parent = 0x7f0601c1;
		public static final int progress_small = 0x7f06002b;
		/**
		 * Lowest id, 0x7f060000, with pullUpFromBottom one above it.
		 */
		public static final int pullDownFromTop = 0x7f060000;
		public static final int pullUpFromBottom = 0x7f060001;
		public static final int pull_to_refresh_image = 0x7f06013b;
		public static final int pull_to_refresh_progress = 0x7f06013a;
		public static final int pull_to_refresh_text = 0x7f060139;
		public static final int pull_to_refresh_text_time = 0x7f06013c;
		public static final int quit_tv = 0x7f06017b;
		/**
		 * The three gender buttons share 0x7f06015e through 0x7f060160. rb_male is lowest although
		 * rb_female is listed first.
		 */
		public static final int rb_female = 0x7f06015f;
		public static final int rb_male = 0x7f06015e;
		public static final int rb_security = 0x7f060160;
		public static final int rec_btn = 0x7f0600c4;
		public static final int rec_time = 0x7f0601f5;
		public static final int rec_time_tv = 0x7f0600c3;
		public static final int recomm_btn = 0x7f060144;
		public static final int recover_but_cancel = 0x7f060149;
		public static final int recover_but_confirm = 0x7f06014a;
		public static final int register_finish_btn = 0x7f060155;
		public static final int register_group_gender = 0x7f06015d;
		public static final int register_main_layout = 0x7f0600b0;
		public static final int register_one_back_imag = 0x7f06014f;
		public static final int register_one_next_bt = 0x7f06014e;
		public static final int register_one_phone_et = 0x7f06014b;
		public static final int register_one_verifycode_et = 0x7f06014c;
		public static final int register_pwd_et = 0x7f060153;
		public static final int register_realname_et = 0x7f060152;
		public static final int register_realname_layout = 0x7f060151;
		public static final int register_repwd_et = 0x7f060154;
		public static final int register_tip_tv = 0x7f060150;
		/**
		 * register_two_finsih_bt is its own name, 0x7f060161. Any lookup must use this exact
		 * spelling.
		 */
		public static final int register_two_back_imag = 0x7f060162;
		public static final int register_two_finsih_bt = 0x7f060161;
		public static final int register_two_nickname = 0x7f06015a;
		public static final int register_two_pwd_et = 0x7f060156;
		public static final int register_two_qpwd_et = 0x7f060158;
		public static final int relativeLayout2 = 0x7f060178;
		public static final int relativeLayout_1 = 0x7f060204;
		public static final int reset_pwd_one_back_bt = 0x7f060164;
		public static final int reset_pwd_one_back_rl = 0x7f060163;
		public static final int reset_pwd_one_get_verifycode_bt = 0x7f060168;
		public static final int reset_pwd_one_next_bt = 0x7f060169;
		public static final int reset_pwd_one_phone_et = 0x7f060165;
		public static final int reset_pwd_one_verifycode_et = 0x7f060167;
		public static final int reset_pwd_two_back_btn = 0x7f06016b;
		public static final int reset_pwd_two_back_rl = 0x7f06016a;
		public static final int reset_pwd_two_finish_bt = 0x7f06016e;
		public static final int reset_two_confrim_pwd_et = 0x7f06016d;
		public static final int reset_two_pwd_et = 0x7f06016c;
		public static final int rl_bluetooth_connect = 0x7f060127;
		public static final int rl_option_type = 0x7f06004c;
		public static final int rl_pdf_fodder = 0x7f060034;
		public static final int rl_pic_fodder = 0x7f060032;
		public static final int rl_ppt_fodder = 0x7f060036;
		public static final int rl_share_list = 0x7f060086;
		public static final int rl_share_root = 0x7f060084;
		public static final int rl_stroke = 0x7f060094;
		public static final int rl_word_fodder = 0x7f060038;
		public static final int rotate_btn = 0x7f060066;
		public static final int save_btn = 0x7f0600c5;
		public static final int save_cancel_btn = 0x7f06016f;
		public static final int save_confirm_btn = 0x7f060171;
		public static final int save_quit_rec = 0x7f060076;
		public static final int save_save_draft = 0x7f060075;
		public static final int save_save_video = 0x7f060074;
		public static final int save_tag_et = 0x7f060173;
		public static final int save_title = 0x7f060170;
		public static final int save_title_et = 0x7f060172;
		public static final int scrollView1 = 0x7f06003c;
		public static final int search_btn = 0x7f060141;
		public static final int search_clean_img = 0x7f060207;
		public static final int search_et = 0x7f060140;
		public static final int search_history_lsitview = 0x7f06020f;
		public static final int search_histroy_list_tv = 0x7f060175;
		public static final int search_hot_gv = 0x7f06020b;
		public static final int search_hot_gv_bt = 0x7f060176;
		public static final int search_layout = 0x7f06013f;
		public static final int search_linearLayout = 0x7f06020a;
		public static final int search_text = 0x7f0601a7;
		public static final int search_textview = 0x7f06020e;
		public static final int section = 0x7f0601a4;
		public static final int select_btn = 0x7f06012d;
		public static final int share_barcode_imageView2 = 0x7f06000b;
		public static final int share_bt = 0x7f06017a;
		/**
		 * StringRes also has share_email, as 0x7f090119, which is a different handle from this id
		 * at 0x7f060078.
		 */
		public static final int share_email = 0x7f060078;
		public static final int share_evnote = 0x7f060091;
		public static final int share_qq = 0x7f06007e;
		public static final int share_sina = 0x7f060081;
		public static final int share_wxhy = 0x7f06007a;
		public static final int share_wxpyq = 0x7f06007c;
		public static final int shot_img = 0x7f0601f8;
		public static final int slideBar = 0x7f0601a9;
		public static final int split_tv = 0x7f0600c7;
		public static final int start_blink_btn = 0x7f060131;
		public static final int start_check_btn = 0x7f060133;
		public static final int store_gridview = 0x7f060211;
		public static final int stroke_btn = 0x7f0600ba;
		public static final int stroke_gv = 0x7f060093;
		public static final int subject_grid = 0x7f0600a9;
		public static final int sur_view = 0x7f060129;
		public static final int synchronization_bt = 0x7f060026;
		public static final int tab_draft = 0x7f0601ed;
		public static final int tab_mine = 0x7f0601ec;
		/**
		 * ASCII order puts textView10 and textView11 (0x7f060082, 0x7f060083) ahead of textView2
		 * (0x7f06000e). Neither list position nor suffix predicts the value.
		 */
		public static final int textView = 0x7f060092;
		public static final int textView1 = 0x7f06000c;
		public static final int textView10 = 0x7f060082;
		public static final int textView11 = 0x7f060083;
		public static final int textView1_camera = 0x7f0600c6;
		public static final int textView1_person = 0x7f0600cd;
		public static final int textView2 = 0x7f06000e;
		public static final int textView3 = 0x7f060018;
		public static final int textView4 = 0x7f06007f;
		public static final int textView5 = 0x7f06001b;
		public static final int textView6 = 0x7f060079;
		public static final int textView7 = 0x7f06007b;
		public static final int textView8 = 0x7f06007d;
		public static final int textView9 = 0x7f060080;
		public static final int text_tv = 0x7f060061;
		public static final int theme_tv = 0x7f060060;
		/**
		 * Same name as AttrRes.title but a view id, 0x7f0601a5. The two are unrelated and never
		 * interchangeable.
		 */
		public static final int title = 0x7f0601a5;
		public static final int toolbox_arrows_bt = 0x7f06009a;
		public static final int toolbox_btn = 0x7f0600bb;
		public static final int toolbox_line_bt = 0x7f06009b;
		public static final int toolbox_rectangle_bt = 0x7f06009c;
		public static final int toolbox_round_bt = 0x7f06009d;
		public static final int top_layout = 0x7f06013d;
		/**
		 * The tv1 through tv8 values do rise with the suffix, from 0x7f0600fd to 0x7f060117 in
		 * uneven steps of two to four, but that rise follows from values, not from any rule in
		 * this class.
		 */
		public static final int tv1 = 0x7f0600fd;
		public static final int tv2 = 0x7f060102;
		public static final int tv3 = 0x7f060104;
		public static final int tv4 = 0x7f060107;
		public static final int tv5 = 0x7f06010b;
		public static final int tv6 = 0x7f06010f;
		public static final int tv7 = 0x7f060113;
		public static final int tv8 = 0x7f060117;
		public static final int tv_choose_gender = 0x7f06015c;
		/**
		 * The picker and its three parts are contiguous: picker 0x7f06017f, province 0x7f060180,
		 * city 0x7f060181, county 0x7f060182. That differs from their alphabetical listing.
		 */
		public static final int ui_address_picker = 0x7f06017f;
		public static final int ui_address_picker_city = 0x7f060181;
		public static final int ui_address_picker_county = 0x7f060182;
		public static final int ui_address_picker_province = 0x7f060180;
		public static final int ui_dialog_bottom_cancel_btn = 0x7f060183;
		public static final int ui_dialog_bottom_clear_btn = 0x7f060186;
		public static final int ui_dialog_bottom_confirm_btn = 0x7f060184;
		public static final int ui_dialog_bottom_layout = 0x7f060185;
		public static final int ui_dialog_pb = 0x7f060189;
		public static final int ui_dialog_title_iv = 0x7f060188;
		public static final int ui_dialog_title_layout = 0x7f060187;
		public static final int ui_dialog_title_tv = 0x7f06017e;
		public static final int ui_progress_pb = 0x7f06018b;
		public static final int ui_progress_tv = 0x7f06018c;
		public static final int ui_scholl_picker = 0x7f06018d;
		/**
		 * The eight umeng_common_ ids fill 0x7f06019c through 0x7f0601a3 exactly, in an order
		 * unrelated to their names.
		 */
		public static final int umeng_common_icon_view = 0x7f06019c;
		public static final int umeng_common_notification = 0x7f0601a0;
		public static final int umeng_common_notification_controller = 0x7f06019d;
		public static final int umeng_common_progress_bar = 0x7f0601a3;
		public static final int umeng_common_progress_text = 0x7f0601a2;
		public static final int umeng_common_rich_notification_cancel = 0x7f06019f;
		public static final int umeng_common_rich_notification_continue = 0x7f06019e;
		public static final int umeng_common_title = 0x7f0601a1;
		public static final int umeng_socialize_alert_body = 0x7f0601ac;
		public static final int umeng_socialize_alert_button = 0x7f0601ae;
		public static final int umeng_socialize_alert_footer = 0x7f0601ad;
		public static final int umeng_socialize_avatar_imv = 0x7f060193;
		public static final int umeng_socialize_bind_cancel = 0x7f0601b5;
		public static final int umeng_socialize_bind_douban = 0x7f0601b3;
		public static final int umeng_socialize_bind_no_tip = 0x7f0601b4;
		public static final int umeng_socialize_bind_qzone = 0x7f0601af;
		public static final int umeng_socialize_bind_renren = 0x7f0601b2;
		public static final int umeng_socialize_bind_sina = 0x7f0601b1;
		public static final int umeng_socialize_bind_tel = 0x7f0601b0;
		public static final int umeng_socialize_first_area = 0x7f0601b9;
		public static final int umeng_socialize_first_area_title = 0x7f0601b8;
		public static final int umeng_socialize_follow = 0x7f0601be;
		public static final int umeng_socialize_follow_check = 0x7f0601bf;
		public static final int umeng_socialize_follow_layout = 0x7f0601c5;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0601bc;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f060195;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f060197;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f060196;
		public static final int umeng_socialize_line_serach = 0x7f0601a6;
		public static final int umeng_socialize_list_fds = 0x7f060190;
		public static final int umeng_socialize_list_fds_root = 0x7f060192;
		public static final int umeng_socialize_list_progress = 0x7f060191;
		public static final int umeng_socialize_list_recently_fds_root = 0x7f06018f;
		public static final int umeng_socialize_location_ic = 0x7f0601c7;
		public static final int umeng_socialize_location_progressbar = 0x7f0601c8;
		public static final int umeng_socialize_platforms_lv = 0x7f06019a;
		public static final int umeng_socialize_platforms_lv_second = 0x7f06019b;
		public static final int umeng_socialize_post_fetch_image = 0x7f0601cf;
		public static final int umeng_socialize_progress = 0x7f0601aa;
		public static final int umeng_socialize_second_area = 0x7f0601bb;
		public static final int umeng_socialize_second_area_title = 0x7f0601ba;
		public static final int umeng_socialize_share_at = 0x7f0601c9;
		public static final int umeng_socialize_share_bottom_area = 0x7f0601c4;
		public static final int umeng_socialize_share_edittext = 0x7f0601cd;
		public static final int umeng_socialize_share_info = 0x7f060199;
		public static final int umeng_socialize_share_location = 0x7f0601c6;
		public static final int umeng_socialize_share_previewImg = 0x7f0601ca;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0601cc;
		public static final int umeng_socialize_share_previewImg_remove = 0x7f0601cb;
		public static final int umeng_socialize_share_root = 0x7f0601c2;
		public static final int umeng_socialize_share_titlebar = 0x7f0601c3;
		public static final int umeng_socialize_share_word_num = 0x7f0601ce;
		public static final int umeng_socialize_shareboard_image = 0x7f0601d0;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0601d1;
		public static final int umeng_socialize_spinner_img = 0x7f0601d2;
		public static final int umeng_socialize_spinner_txt = 0x7f0601d3;
		public static final int umeng_socialize_switcher = 0x7f06018e;
		public static final int umeng_socialize_text_view = 0x7f060194;
		public static final int umeng_socialize_tipinfo = 0x7f0601ab;
		public static final int umeng_socialize_title = 0x7f060198;
		public static final int umeng_socialize_title_bar_leftBt = 0x7f0601d4;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f0601d5;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0601d6;
		public static final int umeng_socialize_title_bar_rightBt = 0x7f0601d9;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0601da;
		public static final int umeng_socialize_title_middle_left = 0x7f0601d7;
		public static final int umeng_socialize_title_middle_right = 0x7f0601d8;
		public static final int umeng_socialize_titlebar = 0x7f0601bd;
		/**
		 * The seven umeng_update_ ids, including the wifi indicator, fill 0x7f0601db through
		 * 0x7f0601e1.
		 */
		public static final int umeng_update_content = 0x7f0601dd;
		public static final int umeng_update_id_cancel = 0x7f0601e0;
		public static final int umeng_update_id_check = 0x7f0601de;
		public static final int umeng_update_id_close = 0x7f0601dc;
		public static final int umeng_update_id_ignore = 0x7f0601e1;
		public static final int umeng_update_id_ok = 0x7f0601df;
		public static final int umeng_update_wifi_indicator = 0x7f0601db;
		public static final int umeng_xp_ScrollView = 0x7f0601b7;
		public static final int upgrade_bt = 0x7f060028;
		public static final int usinghelp_re = 0x7f060021;
		public static final int usinghelp_tv = 0x7f060022;
		public static final int usinghelp_tv1 = 0x7f060101;
		public static final int usinghelp_tv2 = 0x7f060106;
		public static final int v_line = 0x7f060088;
		public static final int v_line1 = 0x7f060157;
		public static final int v_line2 = 0x7f060159;
		public static final int v_line3 = 0x7f06015b;
		public static final int video_add = 0x7f0601ea;
		public static final int video_control_layout = 0x7f0601ff;
		public static final int video_currtime_tv = 0x7f060201;
		public static final int video_del = 0x7f0600a5;
		public static final int video_edit = 0x7f0600a3;
		public static final int video_img = 0x7f0601f1;
		public static final int video_img_re = 0x7f0601f0;
		public static final int video_more = 0x7f0601f3;
		public static final int video_play_btn = 0x7f060200;
		public static final int video_play_quit = 0x7f06017d;
		public static final int video_play_quit_rl = 0x7f06017c;
		public static final int video_search = 0x7f0601e9;
		public static final int video_search_back_vv = 0x7f060209;
		public static final int video_search_cancel_vv = 0x7f060208;
		public static final int video_search_et = 0x7f060206;
		public static final int video_search_gridview = 0x7f060210;
		public static final int video_search_img = 0x7f060205;
		public static final int video_seekbar = 0x7f060202;
		public static final int video_share = 0x7f0600a4;
		public static final int video_sumtime_tv = 0x7f060203;
		public static final int video_tag = 0x7f0601f2;
		public static final int video_title = 0x7f0601f4;
		public static final int video_user_center = 0x7f0601e7;
		public static final int video_user_center_rl = 0x7f0601e6;
		public static final int video_user_name = 0x7f0601e8;
		public static final int view_gridView_camera = 0x7f0600cc;
		public static final int view_pager = 0x7f0601eb;
		public static final int view_pager_ppt = 0x7f0600ce;
		public static final int vip_grade_image = 0x7f060015;
		/**
		 * Java names are case-sensitive, so webView (0x7f0601c0) and webview (0x7f060004) are two
		 * different ids.
		 */
		public static final int webView = 0x7f0601c0;
		public static final int web_btn = 0x7f060147;
		public static final int webview = 0x7f060004;
		public static final int white_btn = 0x7f060045;
		public static final int white_btn_re = 0x7f060044;
		public static final int year_period_layout = 0x7f060174;
	}

	/**
	 * Layout
	 */
	public static final class LayoutRes {
		/**
		 * Values rise by one per entry in name order, from 0x7f030000 for about_us to 0x7f030067
		 * for video_store, across 104 entries. As in DrawableRes, an entry's value equals its
		 * position.
		 */
		public static final int about_us = 0x7f030000;
		public static final int app_set = 0x7f030001;
		public static final int bluetooth_line_item = 0x7f030002;
		public static final int bluetooth_search = 0x7f030003;
		public static final int camera_image_item = 0x7f030004;
		public static final int clude_fodder_activity = 0x7f030005;
		public static final int crash = 0x7f030006;
		public static final int editvideo_dialog = 0x7f030007;
		/**
		 * The nineteen float_ layouts run 0x7f030008 through 0x7f03001a.
		 */
		public static final int float_anew_record = 0x7f030008;
		public static final int float_bgset = 0x7f030009;
		public static final int float_clean_histroy = 0x7f03000a;
		public static final int float_colorset = 0x7f03000b;
		public static final int float_edit = 0x7f03000c;
		public static final int float_edit_colorset = 0x7f03000d;
		public static final int float_fodderset = 0x7f03000e;
		public static final int float_fodderset_vip = 0x7f03000f;
		public static final int float_imageview = 0x7f030010;
		public static final int float_note_share = 0x7f030011;
		public static final int float_opttypeset = 0x7f030012;
		public static final int float_saveset = 0x7f030013;
		public static final int float_share = 0x7f030014;
		public static final int float_share_list = 0x7f030015;
		public static final int float_stork = 0x7f030016;
		public static final int float_strokeset = 0x7f030017;
		public static final int float_toolbox = 0x7f030018;
		public static final int float_video_menu = 0x7f030019;
		public static final int float_video_more = 0x7f03001a;
		public static final int gradeset_dialog = 0x7f03001b;
		public static final int gradeset_item = 0x7f03001c;
		public static final int hint_dialog = 0x7f03001d;
		public static final int know_dropdown = 0x7f03001e;
		public static final int know_dropdown_item = 0x7f03001f;
		/**
		 * StringRes has its own login, 0x7f090025, unrelated to this layout handle 0x7f030020.
		 */
		public static final int login = 0x7f030020;


		/**
		 * The blank lines above break nothing: main takes 0x7f030021, the next value after login.
		 * MenuRes also has a main, so the class prefix picks which one is meant.
		 */
		public static final int main = 0x7f030021;
		public static final int materialcamera_dialog = 0x7f030022;
		public static final int materialpdf_dialog = 0x7f030023;
		public static final int materialppt_dialog = 0x7f030024;
		public static final int modify_email = 0x7f030025;
		public static final int modify_nickname = 0x7f030026;
		public static final int modify_phone = 0x7f030027;
		public static final int modify_pwd = 0x7f030028;
		public static final int modify_userbase = 0x7f030029;
		public static final int modify_userdesc = 0x7f03002a;
		public static final int modify_userhead = 0x7f03002b;
		public static final int modify_usermsg = 0x7f03002c;
		public static final int modify_usersex = 0x7f03002d;
		public static final int note_player = 0x7f03002e;
		public static final int pen_connect_activity = 0x7f03002f;
		public static final int pen_digital = 0x7f030030;
		public static final int ppt_image_item = 0x7f030031;
		/**
		 * pptimage1 and pptimage2 are neighbours at 0x7f030032 and 0x7f030033.
		 */
		public static final int pptimage1 = 0x7f030032;
		public static final int pptimage2 = 0x7f030033;
		public static final int pull_to_refresh_header = 0x7f030034;
		public static final int recommend_dialog = 0x7f030035;
		public static final int recommend_img_item = 0x7f030036;
		public static final int recover_dialog = 0x7f030037;
		/**
		 * Alphabetical order puts three before two, so register_one is 0x7f030038, register_three
		 * 0x7f030039 and register_two 0x7f03003a. The values do not follow step numbers.
		 */
		public static final int register_one = 0x7f030038;
		public static final int register_three = 0x7f030039;
		public static final int register_two = 0x7f03003a;
		/**
		 * reset_pwd_one and reset_pwd_two sit at 0x7f03003b and 0x7f03003c; unlike the register
		 * trio, their suffixes sort in step order.
		 */
		public static final int reset_pwd_one = 0x7f03003b;
		public static final int reset_pwd_two = 0x7f03003c;
		public static final int savevideo_dialog = 0x7f03003d;
		public static final int search_histroy_list_item = 0x7f03003e;
		public static final int search_hot_gv_item = 0x7f03003f;
		public static final int share_dialog = 0x7f030040;
		public static final int start_app = 0x7f030041;
		public static final int ui_address_picker_view = 0x7f030042;
		public static final int ui_dialog_bottom_view = 0x7f030043;
		public static final int ui_dialog_title_view = 0x7f030044;
		public static final int ui_dialog_view = 0x7f030045;
		public static final int ui_progress_view = 0x7f030046;
		public static final int ui_school_picker_view = 0x7f030047;
		/**
		 * The twenty-two umeng_ layouts fill 0x7f030048 through 0x7f03005d.
		 */
		public static final int umeng_bak_at_list = 0x7f030048;
		public static final int umeng_bak_at_list_item = 0x7f030049;
		public static final int umeng_bak_platform_item_simple = 0x7f03004a;
		public static final int umeng_bak_platform_selector_dialog = 0x7f03004b;
		public static final int umeng_common_download_notification = 0x7f03004c;
		public static final int umeng_socialize_at_item = 0x7f03004d;
		public static final int umeng_socialize_at_overlay = 0x7f03004e;
		public static final int umeng_socialize_at_view = 0x7f03004f;
		public static final int umeng_socialize_base_alert_dialog = 0x7f030050;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030051;
		public static final int umeng_socialize_bind_select_dialog = 0x7f030052;
		public static final int umeng_socialize_composer_header = 0x7f030053;
		public static final int umeng_socialize_failed_load_page = 0x7f030054;
		public static final int umeng_socialize_full_alert_dialog = 0x7f030055;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f030056;
		public static final int umeng_socialize_full_curtain = 0x7f030057;
		public static final int umeng_socialize_oauth_dialog = 0x7f030058;
		public static final int umeng_socialize_post_share = 0x7f030059;
		public static final int umeng_socialize_shareboard_item = 0x7f03005a;
		public static final int umeng_socialize_simple_spinner_item = 0x7f03005b;
		public static final int umeng_socialize_titile_bar = 0x7f03005c;
		public static final int umeng_update_dialog = 0x7f03005d;
		public static final int update_vip_activity = 0x7f03005e;
		public static final int video = 0x7f03005f;
		public static final int video_boutique = 0x7f030060;
		public static final int video_boutique_item = 0x7f030061;
		public static final int video_load = 0x7f030062;
		public static final int video_mine = 0x7f030063;
		public static final int video_mine_item = 0x7f030064;
		public static final int video_player = 0x7f030065;
		public static final int video_search = 0x7f030066;
		/**
		 * Last layout, 0x7f030067.
		 */
		public static final int video_store = 0x7f030067;
	}

	/**
	 * Menu
	 */
	public static final class MenuRes {
		/**
		 * The only menu handle. It shares the simple name main with LayoutRes.main (0x7f030021)
		 * but not its value.
		 */
		public static final int main = 0x7f0b0000;
	}

	/**
	 * String
	 */
	public static final class StringRes {
		/**
		 * Names are in ASCII order, with uppercase ones first, and values do not follow it.
		 * BTN_USB_WAIT, the MSG_ entries, TEXT_NULL_BTADDRESS and the TEXT_HELPER_ entries
		 * together fill 0x7f090006 through 0x7f090012 without gaps.
		 */
		public static final int BTN_USB_WAIT = 0x7f09000b;
		/**
		 * Image_load_bad (0x7f0900bd) and Image_load_fail (0x7f0900bc) are separate from the
		 * lowercase image_load (0x7f0900b6), since names differing only in case are different
		 * constants.
		 */
		public static final int Image_load_bad = 0x7f0900bd;
		public static final int Image_load_fail = 0x7f0900bc;
		/**
		 * The five MSG_ strings occupy 0x7f090006 through 0x7f09000a. MSG_DEVICE_CONNECTING is
		 * lowest, while MSG_STATUS_DISCONNECT at 0x7f090007 is listed last.
		 */
		public static final int MSG_DEVICE_CONNECTING = 0x7f090006;
		public static final int MSG_STATUS_CONNECTED = 0x7f090008;
		public static final int MSG_STATUS_CONNECTING_FAILED = 0x7f090009;
		public static final int MSG_STATUS_DISCONNECT = 0x7f090007;
		public static final int MSG_STATUS_DOWN = 0x7f09000a;
		public static final int SD_sure = 0x7f0900db;
		/**
		 * Seek is 0x7f09006d and seek is 0x7f09006c. The two differ only in the case of the first
		 * letter but are separate handles.
		 */
		public static final int Seek = 0x7f09006d;
		/**
		 * The TEXT_HELPER_ strings fill 0x7f09000d through 0x7f090012 in an order unlike their
		 * listing: CONNECTED first, then the two DISCONNECT_STATE entries.
		 */
		public static final int TEXT_HELPER_CANCELLING = 0x7f090011;
		public static final int TEXT_HELPER_CONNECTED = 0x7f09000d;
		public static final int TEXT_HELPER_CONNECTING_STATE = 0x7f090010;
		public static final int TEXT_HELPER_DISCONNECT_BTN = 0x7f090012;
		public static final int TEXT_HELPER_DISCONNECT_STATE_1 = 0x7f09000e;
		public static final int TEXT_HELPER_DISCONNECT_STATE_2 = 0x7f09000f;
		public static final int TEXT_NULL_BTADDRESS = 0x7f09000c;
		/**
		 * The fourteen UM-prefixed strings occupy 0x7f09018a through 0x7f090197, the top of the
		 * string range, each once.
		 */
		public static final int UMAppUpdate = 0x7f090192;
		public static final int UMBreak_Network = 0x7f09018a;
		public static final int UMDialog_InstallAPK = 0x7f090196;
		public static final int UMGprsCondition = 0x7f090190;
		public static final int UMIgnore = 0x7f090194;
		public static final int UMNewVersion = 0x7f09018c;
		public static final int UMNotNow = 0x7f090193;
		public static final int UMTargetSize = 0x7f09018f;
		public static final int UMToast_IsUpdating = 0x7f090195;
		public static final int UMUpdateCheck = 0x7f090197;
		public static final int UMUpdateContent = 0x7f09018d;
		public static final int UMUpdateNow = 0x7f090191;
		public static final int UMUpdateSize = 0x7f09018e;
		public static final int UMUpdateTitle = 0x7f09018b;
		public static final int about = 0x7f0900ee;
		public static final int about_copyright = 0x7f090128;
		public static final int aboutus = 0x7f090083;
		public static final int add_microlecture = 0x7f09005a;
		public static final int address_location = 0x7f090127;
		public static final int again_exit = 0x7f090065;
		/**
		 * album is 0x7f0900dd and album1 0x7f0900de, while photograph is 0x7f0900e0 and
		 * photograph1 0x7f0900df. So the suffix 1 marks the higher value in one pair and the lower
		 * in the other.
		 */
		public static final int album = 0x7f0900dd;
		public static final int album1 = 0x7f0900de;
		public static final int alert_dialog_title = 0x7f090106;
		public static final int alert_negative_text = 0x7f090108;
		public static final int alert_positive_text = 0x7f090107;
		public static final int apk_download_failed = 0x7f09012d;
		public static final int apk_download_success = 0x7f09012c;
		/**
		 * app_name and app_name_title are 0x7f090004 and 0x7f090005, just above the four lowest
		 * string values.
		 */
		public static final int app_name = 0x7f090004;
		public static final int app_name_title = 0x7f090005;
		public static final int appset_update_vip_title = 0x7f09001e;
		public static final int appset_upgrade_vip = 0x7f090112;
		public static final int appset_vip_failed = 0x7f090022;
		public static final int appset_vip_hint = 0x7f09001f;
		public static final int appset_vip_now = 0x7f090020;
		public static final int appset_vip_ok = 0x7f090021;
		public static final int appset_vip_user = 0x7f090023;
		public static final int art = 0x7f0900ce;
		/**
		 * auth_code, input_auth_code and verification_again are consecutive at 0x7f09003d through
		 * 0x7f09003f, while auth_code_succeed sits apart at 0x7f090046.
		 */
		public static final int auth_code = 0x7f09003d;
		public static final int auth_code_error = 0x7f090040;
		public static final int auth_code_fail = 0x7f090041;
		public static final int auth_code_succeed = 0x7f090046;
		public static final int auth_code_to = 0x7f09013f;
		public static final int back = 0x7f0900b1;
		/**
		 * The four backgroud_ strings fill 0x7f0900d7 through 0x7f0900da in the order w, paper,
		 * green, kehan.
		 */
		public static final int backgroud_green = 0x7f0900d9;
		public static final int backgroud_kehan = 0x7f0900da;
		public static final int backgroud_paper = 0x7f0900d8;
		public static final int backgroud_w = 0x7f0900d7;
		public static final int binding = 0x7f09007f;
		public static final int binding_QQ = 0x7f090080;
		public static final int binding_QQ_weibo = 0x7f090081;
		public static final int binding_sina_weibo = 0x7f090082;
		public static final int birthday = 0x7f0900a1;
		public static final int ble_not_supported = 0x7f090109;
		public static final int bluetooth_connected_tip = 0x7f09010e;
		public static final int bluetooth_disconnected_tip = 0x7f09010f;
		public static final int bluetooth_no_connect = 0x7f090111;
		public static final int bluetooth_not_found = 0x7f09010d;
		public static final int bluetooth_text = 0x7f09008e;
		public static final int bluetooth_un = 0x7f090091;
		public static final int calibration_end = 0x7f090096;
		public static final int calibration_error = 0x7f090142;
		public static final int calibration_ok = 0x7f090141;
		public static final int calibration_start = 0x7f090095;
		public static final int cancel = 0x7f0900c0;
		public static final int cancel_scan_bluetooth = 0x7f09010c;
		public static final int canceling = 0x7f090090;
		public static final int change_intro = 0x7f0900ea;
		public static final int change_nickname = 0x7f0900e9;
		public static final int change_password = 0x7f090072;
		public static final int change_pw_failed = 0x7f09007c;
		public static final int change_pw_succeed = 0x7f09007d;
		public static final int change_pw_succeed_no_net = 0x7f09007e;
		public static final int check_update = 0x7f090085;
		public static final int check_version = 0x7f0900ef;
		public static final int choose_gender = 0x7f090140;
		public static final int click_bt_give_up = 0x7f0900d5;
		public static final int code_sended = 0x7f090126;
		public static final int college = 0x7f0900c7;
		/**
		 * com_facebook_loading at 0x7f090189 sits directly below the UM block's first value.
		 */
		public static final int com_facebook_loading = 0x7f090189;
		public static final int comfirm_password = 0x7f090076;
		public static final int complete = 0x7f090097;
		public static final int con = 0x7f09008a;
		public static final int con_un = 0x7f090093;
		public static final int connect_bluetooth_ok = 0x7f09010b;
		public static final int connect_fail_upgrade_vip = 0x7f09001d;
		public static final int connect_to = 0x7f09008c;
		public static final int connecting = 0x7f09008b;
		public static final int continue_play = 0x7f090102;
		public static final int decided_quit = 0x7f090101;
		public static final int developing = 0x7f090018;
		public static final int device_disconnect = 0x7f09013e;
		public static final int device_not_supported = 0x7f09010a;
		/**
		 * DrawableRes also has digital_pen, as 0x7f02004d, while the string is 0x7f09009b.
		 */
		public static final int digital_pen = 0x7f09009b;
		public static final int dont_download = 0x7f0900f5;
		public static final int download = 0x7f0900f3;
		public static final int download_fail = 0x7f0900f7;
		public static final int download_failed_share = 0x7f090134;
		public static final int download_succeed = 0x7f0900f6;
		public static final int download_wait = 0x7f0900f4;
		public static final int downloading_your_works = 0x7f090133;
		public static final int edit = 0x7f0900c1;
		public static final int email = 0x7f0900a6;
		public static final int email_registered = 0x7f090044;
		public static final int english = 0x7f0900cc;
		public static final int favorite = 0x7f09005c;
		public static final int featured = 0x7f09005b;
		public static final int female = 0x7f0900a9;
		public static final int forgotpw_byemail = 0x7f09002c;
		public static final int forgotpw_byphone = 0x7f09002b;
		public static final int gender = 0x7f0900a0;
		public static final int get_code_failed = 0x7f090123;
		public static final int get_verify_code = 0x7f090120;
		public static final int giveup = 0x7f0900d2;
		public static final int giveup_rec = 0x7f0900ff;
		public static final int giveup_record = 0x7f090103;
		public static final int help = 0x7f090084;
		public static final int high = 0x7f0900c6;
		public static final int his_search = 0x7f0900b2;
		public static final int image_inputing = 0x7f0900f8;
		public static final int image_load = 0x7f0900b6;
		public static final int import_correct_email = 0x7f090030;
		public static final int import_correct_phone = 0x7f09002f;
		public static final int import_email = 0x7f09002d;
		public static final int import_phone = 0x7f09002e;
		public static final int imput_tag = 0x7f0900d0;
		public static final int imput_titil = 0x7f0900cf;
		public static final int information = 0x7f090070;
		public static final int input_PPT_fail = 0x7f0900f9;
		public static final int input_auth_code = 0x7f09003e;
		public static final int input_change_phone = 0x7f0900ae;
		public static final int input_email = 0x7f0900af;
		public static final int input_intro = 0x7f0900b0;
		public static final int input_keyword = 0x7f0900e8;
		public static final int input_nickname = 0x7f09004c;
		public static final int input_search = 0x7f0900e6;
		public static final int input_seek_keyword = 0x7f09006e;
		public static final int intro = 0x7f0900a4;
		public static final int isdelete_note = 0x7f090137;
		public static final int isdelete_video = 0x7f090138;
		public static final int last_updata_time = 0x7f090017;
		public static final int local_albums = 0x7f0900e1;
		public static final int location = 0x7f0900a2;
		public static final int login = 0x7f090025;
		public static final int login_WKId = 0x7f090024;
		public static final int login_error = 0x7f090026;
		public static final int login_failed = 0x7f090035;
		public static final int login_forgotpw = 0x7f09002a;
		public static final int login_import_pw = 0x7f090027;
		public static final int login_import_username = 0x7f090028;
		public static final int login_name = 0x7f09009e;
		public static final int login_succeed = 0x7f090034;
		public static final int login_user_pw_error = 0x7f090037;
		public static final int login_user_pw_null = 0x7f090036;
		public static final int loginning = 0x7f090033;
		public static final int loginout = 0x7f090086;
		public static final int male = 0x7f0900a8;
		public static final int math = 0x7f0900ca;
		public static final int mod_bg_fail = 0x7f0900fa;
		public static final int modify_data = 0x7f0900ac;
		public static final int my_draft = 0x7f090059;
		public static final int my_videos = 0x7f090058;
		public static final int myprofile = 0x7f090071;
		public static final int net_error = 0x7f090029;
		public static final int new_password = 0x7f090074;
		public static final int new_password_bad = 0x7f090075;
		public static final int new_version = 0x7f09012a;
		public static final int newpw_modify_empty = 0x7f09007a;
		public static final int newversion_download = 0x7f0900f2;
		public static final int next = 0x7f090031;
		public static final int next_step = 0x7f090121;
		public static final int nickname = 0x7f09009f;
		public static final int nickname_exists = 0x7f090050;
		public static final int nickname_limit = 0x7f0900ad;
		public static final int no_adress = 0x7f0900ab;
		public static final int no_bluetooth_pen = 0x7f090092;
		public static final int no_material = 0x7f0900ed;
		public static final int no_net_toupdata = 0x7f0900f1;
		public static final int no_network = 0x7f090019;
		public static final int no_newversion = 0x7f0900f0;
		public static final int no_recording = 0x7f0900fc;
		public static final int no_search = 0x7f0900e5;
		public static final int no_topic = 0x7f0900d6;
		public static final int not_network_edit = 0x7f09012e;
		public static final int note_edit_pdf = 0x7f090110;
		public static final int note_play_marks = 0x7f09013c;
		public static final int note_play_nomark = 0x7f09013d;
		public static final int note_play_pages = 0x7f09013b;
		public static final int note_share_all = 0x7f090105;
		public static final int note_share_current = 0x7f090104;
		public static final int obtain_after_seconds = 0x7f090122;
		public static final int off = 0x7f09008d;
		public static final int ok = 0x7f0900bf;
		public static final int old_password = 0x7f090073;
		public static final int oldpw_error = 0x7f09007b;
		public static final int oldpw_newpw = 0x7f090077;
		public static final int other = 0x7f0900c8;
		public static final int pen = 0x7f090088;
		public static final int pen_con = 0x7f090087;
		public static final int pen_state = 0x7f090089;
		public static final int person_fodder = 0x7f0900e3;
		public static final int personal_data = 0x7f09009c;
		public static final int phone_email = 0x7f09011e;
		public static final int phone_num = 0x7f0900a5;
		public static final int phone_registered = 0x7f090045;
		public static final int photograph = 0x7f0900e0;
		public static final int photograph1 = 0x7f0900df;
		public static final int play_failure = 0x7f090057;
		public static final int playing_to_exit = 0x7f090100;
		public static final int portrait = 0x7f09009d;
		public static final int position = 0x7f0900eb;
		public static final int ppt_fodder = 0x7f0900e4;
		public static final int primary = 0x7f0900c4;
		/**
		 * Each pull_to_refresh label has a variant ending in 1, and those variants hold the four
		 * lowest strings, 0x7f090000 through 0x7f090003. The plain labels sit at 0x7f090013
		 * through 0x7f090016 in the order pull, release, refreshing, tap.
		 */
		public static final int pull_to_refresh_pull_label = 0x7f090013;
		public static final int pull_to_refresh_pull_label1 = 0x7f090000;
		public static final int pull_to_refresh_refreshing_label = 0x7f090015;
		public static final int pull_to_refresh_refreshing_label1 = 0x7f090002;
		public static final int pull_to_refresh_release_label = 0x7f090014;
		public static final int pull_to_refresh_release_label1 = 0x7f090001;
		public static final int pull_to_refresh_tap_label = 0x7f090016;
		public static final int pull_to_refresh_tap_label1 = 0x7f090003;
		public static final int pw_modify = 0x7f090078;
		public static final int pw_modify_empty = 0x7f090079;
		public static final int rec_pause = 0x7f0900b7;
		public static final int recommend = 0x7f0900dc;
		public static final int recover_rec = 0x7f0900b5;
		public static final int register = 0x7f090038;
		public static final int register_byemail = 0x7f09003c;
		public static final int register_byphone = 0x7f09003b;
		public static final int register_email = 0x7f09003a;
		public static final int register_fail = 0x7f09004f;
		public static final int register_phone = 0x7f090039;
		public static final int register_succeed = 0x7f09004e;
		public static final int registering = 0x7f09004d;
		/**
		 * reset_pw, reset_pw_1, reset_pw_2 and reset_pw_ing are consecutive at 0x7f090048 through
		 * 0x7f09004b. reset_pw_succeed (0x7f090052) and reset_pw_fail (0x7f090053) come later.
		 */
		public static final int reset_pw = 0x7f090048;
		public static final int reset_pw_1 = 0x7f090049;
		public static final int reset_pw_2 = 0x7f09004a;
		public static final int reset_pw_fail = 0x7f090053;
		public static final int reset_pw_ing = 0x7f09004b;
		public static final int reset_pw_succeed = 0x7f090052;
		public static final int reset_record = 0x7f0900fb;
		public static final int save = 0x7f0900c2;
		public static final int save_data = 0x7f0900a7;
		public static final int save_drafts = 0x7f0900fe;
		public static final int save_fail = 0x7f0900b9;
		public static final int save_fail_no_net = 0x7f0900ba;
		public static final int save_microclass = 0x7f0900fd;
		public static final int save_succeed = 0x7f0900bb;
		public static final int save_weike = 0x7f0900d1;
		public static final int school = 0x7f0900a3;
		public static final int science = 0x7f0900cd;
		/**
		 * IdRes also has search_text, as 0x7f0601a7; this string handle is 0x7f0900b3.
		 */
		public static final int search_text = 0x7f0900b3;
		public static final int secondary = 0x7f0900c5;
		public static final int secrecy = 0x7f0900aa;
		public static final int seek = 0x7f09006c;
		public static final int seeking = 0x7f090098;
		public static final int select = 0x7f090094;
		public static final int select_g = 0x7f0900c3;
		public static final int select_image = 0x7f0900ec;
		public static final int select_pen = 0x7f09008f;
		public static final int select_s = 0x7f0900c9;
		public static final int select_s_g = 0x7f0900be;
		public static final int senior_member = 0x7f09001c;
		public static final int set = 0x7f09006f;
		public static final int set_account = 0x7f090047;
		public static final int share_cancel = 0x7f09011a;
		public static final int share_email = 0x7f090119;
		public static final int share_evernote = 0x7f090118;
		public static final int share_evernote_content = 0x7f09011b;
		public static final int share_from = 0x7f09011d;
		public static final int share_link_address = 0x7f09011c;
		public static final int share_moments = 0x7f090115;
		public static final int share_qq = 0x7f090117;
		public static final int share_to = 0x7f090113;
		public static final int share_wechat = 0x7f090114;
		public static final int share_weibo = 0x7f090116;
		public static final int sk_recommend = 0x7f0900e7;
		/**
		 * topic_1 and topic_2 are neighbours at 0x7f0900d3 and 0x7f0900d4.
		 */
		public static final int topic_1 = 0x7f0900d3;
		public static final int topic_2 = 0x7f0900d4;
		/**
		 * The fifteen umeng_common_ strings fill 0x7f090143 through 0x7f090151 exactly.
		 */
		public static final int umeng_common_action_cancel = 0x7f090147;
		public static final int umeng_common_action_continue = 0x7f090146;
		public static final int umeng_common_action_info_exist = 0x7f090143;
		public static final int umeng_common_action_pause = 0x7f090145;
		public static final int umeng_common_download_failed = 0x7f09014d;
		public static final int umeng_common_download_finish = 0x7f09014e;
		public static final int umeng_common_download_notification_prefix = 0x7f090148;
		public static final int umeng_common_icon = 0x7f090151;
		public static final int umeng_common_info_interrupt = 0x7f090144;
		public static final int umeng_common_network_break_alert = 0x7f09014c;
		public static final int umeng_common_patch_finish = 0x7f09014f;
		public static final int umeng_common_pause_notification_prefix = 0x7f090149;
		public static final int umeng_common_silent_download_finish = 0x7f090150;
		public static final int umeng_common_start_download_notification = 0x7f09014a;
		public static final int umeng_common_start_patch_notification = 0x7f09014b;
		/**
		 * umeng_example_home_btn_plus at 0x7f090182 lies inside the range held by the
		 * umeng_socialize_ strings, which span 0x7f090152 to 0x7f090188.
		 */
		public static final int umeng_example_home_btn_plus = 0x7f090182;
		public static final int umeng_socialize_back = 0x7f090155;
		public static final int umeng_socialize_cancel_btn_str = 0x7f090185;
		public static final int umeng_socialize_comment = 0x7f090153;
		public static final int umeng_socialize_comment_detail = 0x7f090154;
		public static final int umeng_socialize_content_hint = 0x7f090184;
		public static final int umeng_socialize_friends = 0x7f090157;
		public static final int umeng_socialize_img_des = 0x7f090187;
		public static final int umeng_socialize_login = 0x7f090162;
		public static final int umeng_socialize_login_qq = 0x7f090161;
		public static final int umeng_socialize_msg_hor = 0x7f09015d;
		public static final int umeng_socialize_msg_min = 0x7f09015c;
		public static final int umeng_socialize_msg_sec = 0x7f09015b;
		public static final int umeng_socialize_near_At = 0x7f090156;
		public static final int umeng_socialize_network_break_alert = 0x7f090152;
		public static final int umeng_socialize_send = 0x7f090158;
		public static final int umeng_socialize_send_btn_str = 0x7f090186;
		public static final int umeng_socialize_share = 0x7f090188;
		public static final int umeng_socialize_share_content = 0x7f090160;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f090181;
		public static final int umeng_socialize_text_authorize = 0x7f090164;
		public static final int umeng_socialize_text_choose_account = 0x7f090163;
		public static final int umeng_socialize_text_comment_hint = 0x7f090168;
		/**
		 * The platform key strings, from tencent at 0x7f090179 to weixin_circle at 0x7f090180, are
		 * contiguous but listed alphabetically, so douban comes first.
		 */
		public static final int umeng_socialize_text_douban_key = 0x7f09017e;
		public static final int umeng_socialize_text_friend_list = 0x7f090169;
		public static final int umeng_socialize_text_loading_message = 0x7f090178;
		public static final int umeng_socialize_text_login_fail = 0x7f090167;
		public static final int umeng_socialize_text_qq_key = 0x7f09017b;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f09017c;
		public static final int umeng_socialize_text_renren_key = 0x7f09017d;
		public static final int umeng_socialize_text_sina_key = 0x7f09017a;
		public static final int umeng_socialize_text_tencent_key = 0x7f090179;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f09016b;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f09016e;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f09016c;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f09016d;
		public static final int umeng_socialize_text_ucenter = 0x7f090166;
		public static final int umeng_socialize_text_unauthorize = 0x7f090165;
		public static final int umeng_socialize_text_visitor = 0x7f09016a;
		public static final int umeng_socialize_text_waitting = 0x7f09016f;
		public static final int umeng_socialize_text_waitting_message = 0x7f090177;
		public static final int umeng_socialize_text_waitting_qq = 0x7f090174;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f090175;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f090176;
		public static final int umeng_socialize_text_waitting_share = 0x7f090183;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f090170;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f090171;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f090172;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f090173;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f090180;
		public static final int umeng_socialize_text_weixin_key = 0x7f09017f;
		public static final int umeng_socialize_tip_blacklist = 0x7f090159;
		public static final int umeng_socialize_tip_loginfailed = 0x7f09015a;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f09015e;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f09015f;
		public static final int unable_operate = 0x7f0900b4;
		public static final int unziping = 0x7f090132;
		public static final int update_db_failed = 0x7f09013a;
		public static final int update_free = 0x7f09009a;
		public static final int update_tips = 0x7f09012b;
		public static final int upgrade_vip_fail = 0x7f09001b;
		public static final int upgrade_vip_succeed = 0x7f09001a;
		public static final int upload_behind = 0x7f09012f;
		public static final int upload_failed_network = 0x7f090136;
		public static final int upload_failed_wait = 0x7f090135;
		public static final int uploading = 0x7f090130;
		public static final int user_null = 0x7f090032;
		/**
		 * username_no_exists (0x7f090051) and username_not_exist (0x7f090124) are two different
		 * strings.
		 */
		public static final int username_no_exists = 0x7f090051;
		public static final int username_not_exist = 0x7f090124;
		public static final int username_null = 0x7f090042;
		/**
		 * Likewise username_registed (0x7f090125) and username_registered (0x7f090043) are
		 * separate handles.
		 */
		public static final int username_registed = 0x7f090125;
		public static final int username_registered = 0x7f090043;
		/**
		 * The vedio_ names stand as spelled. They are separate from the video_ strings below, and
		 * vedio_load at 0x7f090054 sits far from the rest of its group.
		 */
		public static final int vedio_down_fail = 0x7f090067;
		public static final int vedio_load = 0x7f090054;
		public static final int vedio_saveing = 0x7f0900b8;
		public static final int vedio_try_load = 0x7f090066;
		public static final int vedio_updated = 0x7f090068;
		public static final int vedio_updated_wait = 0x7f090069;
		public static final int verification_again = 0x7f09003f;
		public static final int verify_code = 0x7f09011f;
		/**
		 * Most video_ strings fill 0x7f09005d through 0x7f090064, but video_load_failure is
		 * 0x7f090055, next to vedio_load.
		 */
		public static final int video_Unchecked = 0x7f09005e;
		public static final int video_fa_Unchecked = 0x7f090060;
		public static final int video_fa_remove_Unchecked = 0x7f09005f;
		public static final int video_favorite = 0x7f090061;
		public static final int video_favorite_cancel = 0x7f090063;
		public static final int video_favorite_yet = 0x7f090062;
		public static final int video_load_failure = 0x7f090055;
		public static final int video_remove = 0x7f09005d;
		public static final int video_remove_yet = 0x7f090064;
		public static final int voice_load_failure = 0x7f090056;
		public static final int web_search = 0x7f0900e2;
		public static final int weike = 0x7f09006a;
		public static final int weike_draft = 0x7f09006b;
		public static final int wifi_synchro = 0x7f090099;
		public static final int works_default_name = 0x7f090129;
		public static final int works_unzip_failed = 0x7f090139;
		public static final int works_uploading = 0x7f090131;
		/**
		 * yuwen is last by name at 0x7f0900cb, well below the highest string value.
		 */
		public static final int yuwen = 0x7f0900cb;
	}

	/**
	 * Style
	 */
	public static final class StyleRes {
		/**
		 * Twenty-seven styles cover 0x7f0a0000 through 0x7f0a001a, each once. They are listed in
		 * ASCII name order, so all capitalised names come before item and nav.
		 */
		public static final int EditVideoDialogTheme = 0x7f0a000b;
		public static final int GradeSetDialogTheme = 0x7f0a0002;
		public static final int HintFinishDialogTheme = 0x7f0a000d;
		/**
		 * MyDialogTheme holds the lowest style value, 0x7f0a0000, and VideoLoadDialogTheme the
		 * next, 0x7f0a0001.
		 */
		public static final int MyDialogTheme = 0x7f0a0000;
		public static final int RecommendDialogTheme = 0x7f0a0003;
		/**
		 * Theme_UMDefault (0x7f0a0017) sits one above Theme_UMDialog (0x7f0a0016), against their
		 * name order.
		 */
		public static final int Theme_UMDefault = 0x7f0a0017;
		public static final int Theme_UMDialog = 0x7f0a0016;
		public static final int VideoLoadDialogTheme = 0x7f0a0001;
		public static final int item = 0x7f0a000c;
		public static final int nav = 0x7f0a0004;
		/**
		 * The six popup and scale animation styles are consecutive from 0x7f0a0005 to 0x7f0a000a,
		 * in the order listed.
		 */
		public static final int popupBottomAnimation = 0x7f0a0005;
		public static final int popupTopAnimation = 0x7f0a0006;
		public static final int scaleX_popupLeft = 0x7f0a0007;
		public static final int scaleY_popupBottom = 0x7f0a0008;
		public static final int scrBt_popupLeft = 0x7f0a0009;
		public static final int scrBt_popupRight = 0x7f0a000a;
		/**
		 * Together with the two Theme_UM styles, the umeng_ styles fill 0x7f0a000e through
		 * 0x7f0a001a, in an order unrelated to their names.
		 */
		public static final int umeng_socialize_action_bar_item_im = 0x7f0a000f;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0010;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a000e;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f0a0014;
		public static final int umeng_socialize_dialog_animations = 0x7f0a0013;
		public static final int umeng_socialize_divider = 0x7f0a0018;
		public static final int umeng_socialize_edit_padding = 0x7f0a001a;
		public static final int umeng_socialize_list_item = 0x7f0a0019;
		public static final int umeng_socialize_popup_dialog = 0x7f0a0012;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f0a0011;
		public static final int umeng_socialize_shareboard_animation = 0x7f0a0015;
	}

	/**
	 * Styleable
	 */
	public static final class StyleableRes {
		/**
		 * The int constants are positions into the arrays below, named array_attribute, and each
		 * position holds the AttrRes value of the same attribute. For example,
		 * Preference_alphabeticShortcut is 4, Preference[4] is 0x7f010008, and that equals
		 * AttrRes.alphabeticShortcut. These small ints are positions, not handles, so they never
		 * carry a 0x7f prefix.
		 */
		public static final int Preference_alphabeticShortcut = 4;
		public static final int Preference_checkable = 6;
		public static final int Preference_defaultValue = 14;
		public static final int Preference_dependency = 13;
		public static final int Preference_enabled = 1;
		public static final int Preference_key = 9;
		public static final int Preference_numericShortcut = 5;
		public static final int Preference_order = 11;
		public static final int Preference_orderingFromXml = 8;
		public static final int Preference_persistent = 2;
		public static final int Preference_selectable = 7;
		public static final int Preference_shouldDisableView = 15;
		public static final int Preference_summary = 10;
		public static final int Preference_summaryOff = 17;
		public static final int Preference_summaryOn = 16;
		/**
		 * Position 0 of Preference holds 0x7f010004, which is AttrRes.title, the array's lowest
		 * value.
		 */
		public static final int Preference_title = 0;
		public static final int Preference_titleCondensed = 3;
		public static final int Preference_widgetLayout = 12;
		/**
		 * The four PullToRefresh positions equal the low bytes of their attributes, because that
		 * array starts at 0x7f010000. For instance, mode is 3 and PullToRefresh[3] is 0x7f010003.
		 */
		public static final int PullToRefresh_adapterViewBackground = 0;
		public static final int PullToRefresh_headerBackground = 1;
		public static final int PullToRefresh_headerTextColor = 2;
		public static final int PullToRefresh_mode = 3;
		/**
		 * The SwitchButton positions are the low byte minus 0x19. sliderDrawable is 3 because 0x1c
		 * minus 0x19 is 3, so the alphabetical listing here does not match position order.
		 */
		public static final int SwitchButton_frameDrawable = 0;
		public static final int SwitchButton_sliderDrawable = 3;
		public static final int SwitchButton_stateDrawable = 1;
		public static final int SwitchButton_stateMaskDrawable = 2;
		public static final int SwitchButton_withTextInterval = 4;
		/**
		 * The roundedimageview positions are the low byte minus 0x16. Thickness has the lowest
		 * value and gets 0, then the inside colour 1 and the outside colour 2.
		 */
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		public static final int roundedimageview_border_thickness = 0;
		/**
		 * Eighteen ascending values, 0x7f010004 through 0x7f010015, with no gaps, so the valid
		 * Preference positions are 0 to 17. An array is not a compile-time constant, so readers
		 * fetch it from this class at run time rather than holding a copied value.
		 */
		public static final int[] Preference = {
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014, 0x7f010015
		};
		/**
		 * Four ascending values from 0x7f010000, so the valid positions are 0 to 3.
		 */
		public static final int[] PullToRefresh = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		/**
		 * Five ascending values, 0x7f010019 through 0x7f01001d, so the valid positions are 0 to 4.
		 * All four arrays together hold each of the 30 AttrRes values exactly once.
		 */
		public static final int[] SwitchButton = {
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
		};
		/**
		 * Three ascending values, 0x7f010016 through 0x7f010018, so the valid positions are 0 to
		 * 2.
		 */
		public static final int[] roundedimageview = {
			0x7f010016, 0x7f010017, 0x7f010018
		};
	}

	/**
	 * Xml
	 */
	public static final class XmlRes {
		/**
		 * android is a legal Java identifier, not a keyword, so it can name a constant. The two
		 * XML handles are consecutive at 0x7f050000 and 0x7f050001.
		 */
		public static final int android = 0x7f050000;
		public static final int device_filter = 0x7f050001;
	}

}
