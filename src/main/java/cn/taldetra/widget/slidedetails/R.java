package cn.taldetra.widget.slidedetails;

public final class R {
    public static final class attr {
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialog_simpleAlertDialogStyle simpleAlertDialogStyle
         */
        public static final int simpleAlertDialogStyle = 0x7f01003a;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadBackgroundBottom sadBackgroundBottom
         */
        public static final int sadBackgroundBottom = 0x7f010048;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadTitleTextStyle sadTitleTextStyle
         */
        public static final int sadTitleTextStyle = 0x7f01003b;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadMessageTextStyle sadMessageTextStyle
         */
        public static final int sadMessageTextStyle = 0x7f01003c;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadButtonTextStyle sadButtonTextStyle
         */
        public static final int sadButtonTextStyle = 0x7f01003d;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadListItemTextStyle sadListItemTextStyle
         */
        public static final int sadListItemTextStyle = 0x7f01003e;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadListSelectorBackground sadListSelectorBackground
         */
        public static final int sadListSelectorBackground = 0x7f01003f;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadTitleSeparatorBackground sadTitleSeparatorBackground
         */
        public static final int sadTitleSeparatorBackground = 0x7f010040;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadTitleSeparatorHeight sadTitleSeparatorHeight
         */
        public static final int sadTitleSeparatorHeight = 0x7f010041;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadListChoiceIndicatorSingle sadListChoiceIndicatorSingle
         */
        public static final int sadListChoiceIndicatorSingle = 0x7f010042;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadButtonTopDividerBackground sadButtonTopDividerBackground
         */
        public static final int sadButtonTopDividerBackground = 0x7f010043;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadButtonVerticalDividerBackground sadButtonVerticalDividerBackground
         */
        public static final int sadButtonVerticalDividerBackground = 0x7f010044;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadBackgroundFull sadBackgroundFull
         */
        public static final int sadBackgroundFull = 0x7f010045;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadBackgroundTop sadBackgroundTop
         */
        public static final int sadBackgroundTop = 0x7f010046;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SimpleAlertDialogStyle_sadBackgroundMiddle sadBackgroundMiddle
         */
        public static final int sadBackgroundMiddle = 0x7f010047;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SlideDetailsLayout_default_panel default_panel
         */
        public static final int default_panel = 0x7f01004b;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SlideDetailsLayout_duration duration
         */
        public static final int duration = 0x7f01004a;
        /** @attr ref cn.taldetra.widget.slidedetails.R.styleable#SlideDetailsLayout_percent percent
         */
        public static final int percent = 0x7f010049;
    }
    public static final class color {
        public static final int sad__black = 0x7f080037;
        public static final int sad__holo_blue = 0x7f080038;
        public static final int sad__holo_dark_divider = 0x7f080039;
        public static final int sad__holo_light_divider = 0x7f08003a;
        public static final int sad__white = 0x7f08003b;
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
        /** Dialog title height
             */
        public static final int sad__dialog_title_height = 0x7f09002d;
        /** Dialog title separator height
             */
        public static final int sad__dialog_title_separator_height = 0x7f09002e;
        /** Left padding of list item text
             */
        public static final int sad__simple_list_item_padding_left = 0x7f09002f;
        /** Right padding of list item text
             */
        public static final int sad__simple_list_item_padding_right = 0x7f090030;
    }
    public static final class id {
        public static final int bar = 0x7f0a001e;
        public static final int bar_wrapper = 0x7f0a001f;
        public static final int behind = 0x7f0a01a7;
        /** The id for the dialog body view.
         */
        public static final int body = 0x7f0a002d;
        public static final int button_divider = 0x7f0a0033;
        public static final int button_divider_neutral = 0x7f0a0034;
        public static final int button_divider_top = 0x7f0a0035;
        /** The id for the negative button.
         */
        public static final int button_negative = 0x7f0a0036;
        /** The id for the negative-button label.
         */
        public static final int button_negative_label = 0x7f0a0037;
        /** The id for the neutral button.
         */
        public static final int button_neutral = 0x7f0a0038;
        /** The id for the neutral-button label.
         */
        public static final int button_neutral_label = 0x7f0a0039;
        public static final int button_positive = 0x7f0a003a;
        /** The id for the positive button label.
         */
        public static final int button_positive_label = 0x7f0a003b;
        public static final int fill_parent = 0x7f0a01a4;
        /** The id for the dialog footer view.
         */
        public static final int footer = 0x7f0a0066;
        public static final int front = 0x7f0a01a8;
        public static final int header = 0x7f0a007b;
        /** The id for the icon image.
         */
        public static final int icon = 0x7f0a008d;
        /** The id for the simpleAlertDialog body list.
         */
        public static final int list = 0x7f0a009e;
        public static final int match_parent = 0x7f0a01a5;
        public static final int message = 0x7f0a00df;
        /** The id for the simpleAlertDialog title.
         */
        public static final int title = 0x7f0a015d;
        /** The id for a generic content view.
         */
        public static final int view = 0x7f0a0189;
        public static final int wrap_content = 0x7f0a01a6;
    }
    public static final class layout {
        public static final int sad__dialog_simple = 0x7f03008b;
        public static final int sad__dialog_simple_footer = 0x7f03008c;
        public static final int sad__dialog_view_editor = 0x7f03008d;
    }
    public static final class string {
        public static final int sad__icon_description = 0x7f050097;
    }
    public static final class style {
        public static final int Theme_SimpleAlertDialogBase = 0x7f060024;
        public static final int Theme_SimpleAlertDialog = 0x7f060002;
        public static final int Theme_SimpleAlertDialog_Light = 0x7f060003;
        public static final int TextAppearance_SimpleAlertDialog_Widget = 0x7f06001e;
        public static final int TextAppearance_SimpleAlertDialog_Widget_Title = 0x7f060022;
        public static final int TextAppearance_SimpleAlertDialog_Widget_ListItem = 0x7f060020;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Button = 0x7f06001a;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Message = 0x7f06001c;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget = 0x7f060019;
        public static final int TextAppearance_SimpleAlertDialog = 0x7f060017;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_ListItem = 0x7f06001b;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Title = 0x7f06001d;
        public static final int TextAppearance_SimpleAlertDialog_Light = 0x7f060018;
        public static final int TextAppearance_SimpleAlertDialog_Widget_Button = 0x7f06001f;
        public static final int TextAppearance_SimpleAlertDialog_Widget_Message = 0x7f060021;
        public static final int Theme = 0x7f060023;
        public static final int TextAppearance = 0x7f060016;
        public static final int Theme_SimpleAlertDialogBase_Light = 0x7f060025;
    }

    public static final class styleable {
        /** Attributes that can be used with a SimpleAlertDialog.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SimpleAlertDialog_simpleAlertDialogStyle cn.taldetra.widget.slidedetails:simpleAlertDialogStyle}</code></td><td></td></tr>
           </table>
           @see #SimpleAlertDialog_simpleAlertDialogStyle
         */
        public static final int[] SimpleAlertDialog = {
            0x7f01003a
        };
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#simpleAlertDialogStyle}
          attribute's value can be found in the {@link #SimpleAlertDialog} array.


          @attr name cn.taldetra.widget.slidedetails:simpleAlertDialogStyle
        */
        public static final int SimpleAlertDialog_simpleAlertDialogStyle = 0;
        /** Attributes that can be used with a SimpleAlertDialogStyle.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadBackgroundBottom cn.taldetra.widget.slidedetails:sadBackgroundBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadBackgroundFull cn.taldetra.widget.slidedetails:sadBackgroundFull}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadBackgroundMiddle cn.taldetra.widget.slidedetails:sadBackgroundMiddle}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadBackgroundTop cn.taldetra.widget.slidedetails:sadBackgroundTop}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadButtonTextStyle cn.taldetra.widget.slidedetails:sadButtonTextStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadButtonTopDividerBackground cn.taldetra.widget.slidedetails:sadButtonTopDividerBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadButtonVerticalDividerBackground cn.taldetra.widget.slidedetails:sadButtonVerticalDividerBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadListChoiceIndicatorSingle cn.taldetra.widget.slidedetails:sadListChoiceIndicatorSingle}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadListItemTextStyle cn.taldetra.widget.slidedetails:sadListItemTextStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadListSelectorBackground cn.taldetra.widget.slidedetails:sadListSelectorBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadMessageTextStyle cn.taldetra.widget.slidedetails:sadMessageTextStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadTitleSeparatorBackground cn.taldetra.widget.slidedetails:sadTitleSeparatorBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadTitleSeparatorHeight cn.taldetra.widget.slidedetails:sadTitleSeparatorHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #SimpleAlertDialogStyle_sadTitleTextStyle cn.taldetra.widget.slidedetails:sadTitleTextStyle}</code></td><td></td></tr>
           </table>
           @see #SimpleAlertDialogStyle_sadBackgroundBottom
           @see #SimpleAlertDialogStyle_sadBackgroundFull
           @see #SimpleAlertDialogStyle_sadBackgroundMiddle
           @see #SimpleAlertDialogStyle_sadBackgroundTop
           @see #SimpleAlertDialogStyle_sadButtonTextStyle
           @see #SimpleAlertDialogStyle_sadButtonTopDividerBackground
           @see #SimpleAlertDialogStyle_sadButtonVerticalDividerBackground
           @see #SimpleAlertDialogStyle_sadListChoiceIndicatorSingle
           @see #SimpleAlertDialogStyle_sadListItemTextStyle
           @see #SimpleAlertDialogStyle_sadListSelectorBackground
           @see #SimpleAlertDialogStyle_sadMessageTextStyle
           @see #SimpleAlertDialogStyle_sadTitleSeparatorBackground
           @see #SimpleAlertDialogStyle_sadTitleSeparatorHeight
           @see #SimpleAlertDialogStyle_sadTitleTextStyle
         */
        public static final int[] SimpleAlertDialogStyle = {
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
            0x7f010047, 0x7f010048
        };
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadBackgroundBottom}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadBackgroundBottom
        */
        public static final int SimpleAlertDialogStyle_sadBackgroundBottom = 13;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadBackgroundFull}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadBackgroundFull
        */
        public static final int SimpleAlertDialogStyle_sadBackgroundFull = 10;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadBackgroundMiddle}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadBackgroundMiddle
        */
        public static final int SimpleAlertDialogStyle_sadBackgroundMiddle = 12;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadBackgroundTop}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadBackgroundTop
        */
        public static final int SimpleAlertDialogStyle_sadBackgroundTop = 11;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadButtonTextStyle}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadButtonTextStyle
        */
        public static final int SimpleAlertDialogStyle_sadButtonTextStyle = 2;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadButtonTopDividerBackground}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadButtonTopDividerBackground
        */
        public static final int SimpleAlertDialogStyle_sadButtonTopDividerBackground = 8;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadButtonVerticalDividerBackground}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadButtonVerticalDividerBackground
        */
        public static final int SimpleAlertDialogStyle_sadButtonVerticalDividerBackground = 9;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadListChoiceIndicatorSingle}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadListChoiceIndicatorSingle
        */
        public static final int SimpleAlertDialogStyle_sadListChoiceIndicatorSingle = 7;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadListItemTextStyle}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadListItemTextStyle
        */
        public static final int SimpleAlertDialogStyle_sadListItemTextStyle = 3;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadListSelectorBackground}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadListSelectorBackground
        */
        public static final int SimpleAlertDialogStyle_sadListSelectorBackground = 4;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadMessageTextStyle}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadMessageTextStyle
        */
        public static final int SimpleAlertDialogStyle_sadMessageTextStyle = 1;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadTitleSeparatorBackground}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadTitleSeparatorBackground
        */
        public static final int SimpleAlertDialogStyle_sadTitleSeparatorBackground = 5;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadTitleSeparatorHeight}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadTitleSeparatorHeight
        */
        public static final int SimpleAlertDialogStyle_sadTitleSeparatorHeight = 6;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#sadTitleTextStyle}
          attribute's value can be found in the {@link #SimpleAlertDialogStyle} array.


          @attr name cn.taldetra.widget.slidedetails:sadTitleTextStyle
        */
        public static final int SimpleAlertDialogStyle_sadTitleTextStyle = 0;
        /** Attributes that can be used with a SlideDetailsLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlideDetailsLayout_default_panel cn.taldetra.widget.slidedetails:default_panel}</code></td><td></td></tr>
           <tr><td><code>{@link #SlideDetailsLayout_duration cn.taldetra.widget.slidedetails:duration}</code></td><td></td></tr>
           <tr><td><code>{@link #SlideDetailsLayout_percent cn.taldetra.widget.slidedetails:percent}</code></td><td></td></tr>
           </table>
           @see #SlideDetailsLayout_default_panel
           @see #SlideDetailsLayout_duration
           @see #SlideDetailsLayout_percent
         */
        public static final int[] SlideDetailsLayout = {
            0x7f010049, 0x7f01004a, 0x7f01004b
        };
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#default_panel}
          attribute's value can be found in the {@link #SlideDetailsLayout} array.


          @attr name cn.taldetra.widget.slidedetails:default_panel
        */
        public static final int SlideDetailsLayout_default_panel = 2;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#duration}
          attribute's value can be found in the {@link #SlideDetailsLayout} array.


          @attr name cn.taldetra.widget.slidedetails:duration
        */
        public static final int SlideDetailsLayout_duration = 1;
        /** <p>This symbol is the offset where the {@link cn.taldetra.widget.slidedetails.R.attr#percent}
          attribute's value can be found in the {@link #SlideDetailsLayout} array.


          @attr name cn.taldetra.widget.slidedetails:percent
        */
        public static final int SlideDetailsLayout_percent = 0;
    };
}
