package com.oblano;

/** Automatically generated file. DO NOT MODIFY **/
public final class R {

	public static final class styleable {
		public static final int SimpleAlertDialog_simpleAlertDialogStyle = 0;
	  	public static final int[] SimpleAlertDialog = {0x7f01003a};
		public static final int[] SimpleAlertDialogStyle = {
			0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
			0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
			0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048
		};

		public static final int SimpleAlertDialogStyle_sadBackgroundBottom = 13;
		public static final int SimpleAlertDialogStyle_sadBackgroundFull = 10;
		public static final int SimpleAlertDialogStyle_sadBackgroundMiddle = 12;
		public static final int SimpleAlertDialogStyle_sadBackgroundTop = 11;
		public static final int SimpleAlertDialogStyle_sadButtonTextStyle = 2;
		public static final int SimpleAlertDialogStyle_sadButtonTopDividerBackground = 8;
		public static final int SimpleAlertDialogStyle_sadButtonVerticalDividerBackground = 9;
		public static final int SimpleAlertDialogStyle_sadListChoiceIndicatorSingle = 7;
		public static final int SimpleAlertDialogStyle_sadListItemTextStyle = 3;
		public static final int SimpleAlertDialogStyle_sadListSelectorBackground = 4;
		public static final int SimpleAlertDialogStyle_sadMessageTextStyle = 1;
		public static final int SimpleAlertDialogStyle_sadTitleSeparatorBackground = 5;
		public static final int SimpleAlertDialogStyle_sadTitleSeparatorHeight = 6;
		public static final int SimpleAlertDialogStyle_sadTitleTextStyle = 0;
	}

	public static final class string {
		public static final int sad__icon_description = 0x7f040097;
	}

	public static final class layout {
		public static final int sad__dialog_simple = 0x7f03008b;
		public static final int sad__dialog_simple_footer = 0x7f03008c;
		public static final int sad__dialog_view_editor = 0x7f03008d;
	}

	public static final class id {
		public static final int bar = 0x7f0a001e;
		public static final int bar_wrapper = 0x7f0a001f;
		public static final int body = 0x7f0a002d;
		public static final int button_divider = 0x7f0a0033;
		public static final int button_divider_neutral = 0x7f0a0034;
		public static final int button_divider_top = 0x7f0a0035;
		public static final int button_negative = 0x7f0a0036;
		public static final int button_negative_label = 0x7f0a0037;
		public static final int button_neutral = 0x7f0a0038;
		public static final int button_neutral_label = 0x7f0a0039;
		public static final int button_positive = 0x7f0a003a;
		public static final int button_positive_label = 0x7f0a003b;
		public static final int fill_parent = 0x7f0a01a4;
		public static final int header = 0x7f0a007b;
		public static final int icon = 0x7f0a008d;
		public static final int list = 0x7f0a009e;
		public static final int match_parent = 0x7f0a01a5;
		public static final int message = 0x7f0a00df;
		public static final int title = 0x7f0a015d;
		public static final int view = 0x7f0a0189;
		public static final int wrap_content = 0x7f0a01a6;
		public static final int footer = 0x7f0a0066;
	}

	public static final class drawable {
		public static final int sad__btn_radio_holo_dark = 0x7f020124;
		public static final int sad__btn_radio_holo_light = 0x7f020125;
		public static final int sad__btn_radio_off_disabled_focused_holo_dark = 0x7f020126;
		public static final int sad__btn_radio_off_disabled_focused_holo_light = 0x7f020127;
		public static final int sad__btn_radio_off_disabled_holo_dark = 0x7f020128;
		public static final int sad__btn_radio_off_disabled_holo_light = 0x7f020129;
		public static final int sad__btn_radio_off_focused_holo_dark = 0x7f02012a;
		public static final int sad__btn_radio_off_focused_holo_light = 0x7f02012b;
		public static final int sad__btn_radio_off_holo_dark = 0x7f02012c;
		public static final int sad__btn_radio_off_holo_light = 0x7f02012d;
		public static final int sad__btn_radio_off_pressed_holo_dark = 0x7f02012e;
		public static final int sad__btn_radio_off_pressed_holo_light = 0x7f02012f;
		public static final int sad__btn_radio_on_disabled_focused_holo_dark = 0x7f020130;
		public static final int sad__btn_radio_on_disabled_focused_holo_light = 0x7f020131;
		public static final int sad__btn_radio_on_disabled_holo_dark = 0x7f020132;
		public static final int sad__btn_radio_on_disabled_holo_light = 0x7f020133;
		public static final int sad__btn_radio_on_focused_holo_dark = 0x7f020134;
		public static final int sad__btn_radio_on_focused_holo_light = 0x7f020135;
		public static final int sad__btn_radio_on_holo_dark = 0x7f020136;
		public static final int sad__btn_radio_on_holo_light = 0x7f020137;
		public static final int sad__btn_radio_on_pressed_holo_dark = 0x7f020138;
		public static final int sad__btn_radio_on_pressed_holo_light = 0x7f020139;
		public static final int sad__dialog_bottom_holo_dark = 0x7f02013a;
		public static final int sad__dialog_bottom_holo_light = 0x7f02013b;
		public static final int sad__dialog_full_holo_dark = 0x7f02013c;
		public static final int sad__dialog_full_holo_light = 0x7f02013d;
		public static final int sad__dialog_middle_holo_dark = 0x7f02013e;
		public static final int sad__dialog_middle_holo_light = 0x7f02013f;
		public static final int sad__dialog_top_holo_dark = 0x7f020140;
		public static final int sad__dialog_top_holo_light = 0x7f020141;
		public static final int sad__list_focused_holo = 0x7f020142;
		public static final int sad__list_longpressed_holo = 0x7f020143;
		public static final int sad__list_longpressed_holo_dark = 0x7f020144;
		public static final int sad__list_longpressed_holo_light = 0x7f020145;
		public static final int sad__list_pressed_holo_dark = 0x7f020146;
		public static final int sad__list_pressed_holo_light = 0x7f020147;
		public static final int sad__list_pressed_jb_holo = 0x7f020148;
		public static final int sad__list_selector_background_transition_holo_dark = 0x7f020149;
		public static final int sad__list_selector_background_transition_holo_light = 0x7f02014a;
		public static final int sad__list_selector_background_transition_jb_holo_dark = 0x7f02014b;
		public static final int sad__list_selector_background_transition_jb_holo_light = 0x7f02014c;
		public static final int sad__list_selector_disabled_holo_dark = 0x7f02014d;
		public static final int sad__list_selector_disabled_holo_light = 0x7f02014e;
		public static final int sad__list_selector_focused_holo_dark = 0x7f02014f;
		public static final int sad__list_selector_focused_holo_light = 0x7f020150;
		public static final int sad__list_selector_holo_dark = 0x7f020151;
		public static final int sad__list_selector_holo_light = 0x7f020152;
		public static final int sad__list_selector_jb_holo_dark = 0x7f020153;
		public static final int sad__list_selector_jb_holo_light = 0x7f020154;
	}

	public static final class dimen {
		public static final int sad__dialog_title_height = 0x7f09002d;
		public static final int sad__dialog_title_separator_height = 0x7f09002e;
		public static final int sad__simple_list_item_padding_left = 0x7f09002f;
		public static final int sad__simple_list_item_padding_right = 0x7f090030;
	}

	public static final class color {
		public static final int sad__black = 0x7f080037;
		public static final int sad__holo_blue = 0x7f080038;
		public static final int sad__holo_dark_divider = 0x7f080039;
		public static final int sad__holo_light_divider = 0x7f08003a;
		public static final int sad__white = 0x7f08003b;
	}

	public static final class style {
		public static final int Theme = 0x7f060023;
		public static final int Theme_SimpleAlertDialog = 0x7f060002;
		public static final int Theme_SimpleAlertDialog_Light = 0x7f060003;
		public static final int Theme_SimpleAlertDialogBase = 0x7f060024;
		public static final int Theme_SimpleAlertDialogBase_Light = 0x7f060025;
		public static final int TextAppearance = 0x7f060016;
		public static final int TextAppearance_SimpleAlertDialog = 0x7f060017;
		public static final int TextAppearance_SimpleAlertDialog_Light = 0x7f060018;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget = 0x7f060019;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Button = 0x7f06001a;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_ListItem = 0x7f06001b;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Message = 0x7f06001c;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Title = 0x7f06001d;
		public static final int TextAppearance_SimpleAlertDialog_Widget = 0x7f06001e;
		public static final int TextAppearance_SimpleAlertDialog_Widget_Button = 0x7f06001f;
		public static final int TextAppearance_SimpleAlertDialog_Widget_ListItem = 0x7f060020;
		public static final int TextAppearance_SimpleAlertDialog_Widget_Message = 0x7f060021;
		public static final int TextAppearance_SimpleAlertDialog_Widget_Title = 0x7f060022;
	}

	public static final class attr {
		public static final int sadBackgroundBottom = 0x7f010048;
		public static final int sadBackgroundFull = 0x7f010045;
		public static final int sadBackgroundMiddle = 0x7f010047;
		public static final int sadBackgroundTop = 0x7f010046;
		public static final int sadButtonTextStyle = 0x7f01003d;
		public static final int sadButtonTopDividerBackground = 0x7f010043;
		public static final int sadButtonVerticalDividerBackground = 0x7f010044;
		public static final int sadListChoiceIndicatorSingle = 0x7f010042;
		public static final int sadListItemTextStyle = 0x7f01003e;
		public static final int sadListSelectorBackground = 0x7f01003f;
		public static final int sadMessageTextStyle = 0x7f01003c;
		public static final int sadTitleSeparatorBackground = 0x7f010040;
		public static final int sadTitleSeparatorHeight = 0x7f010041;
		public static final int sadTitleTextStyle = 0x7f01003b;
		public static final int simpleAlertDialogStyle = 0x7f01003a;
	}
}
