/*
 * Maps each layout resource name to the fixed integer ID under which the Android resource table
 * stores that layout, so code can pass a plain int to inflation and content-view calls instead of
 * a name string. All values share the upper half 0x7f0d and differ only in the low 16 bits, which
 * count up by one from 0x0000 to 0x015a in the same order the names sort. There is no behaviour
 * and no mutable state: every member is a static final constant, and a private constructor keeps
 * the class from being instantiated.
 */
package com.brirato.yinge;

/**
 * Final and holding only static constants, so nothing can subclass it and there is no per-instance
 * data; callers read fields as R$layout.name. Each field is a compile-time constant with a literal
 * initializer, so the Java compiler copies the number itself into every class that reads it. A
 * class compiled against an older copy of these values keeps the old numbers until it is
 * recompiled as well, which matters if the values here ever change.
 */
public final class R$layout {
  /**
   * Android resource IDs pack three parts into one int as 0xPPTTEEEE: the package byte 0x7f, the
   * type byte 0x0d, and a 16-bit entry index, so this first field is entry 0 of the layout type.
   * The value is nonzero, which matters because the platform reads an ID of 0 as no resource at
   * all; every field here carries the 0x7f prefix, so none of them can be 0.
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  /**
   * Each value is the previous one plus one. Names beginning with an underscore come first because
   * the underscore character sorts before lowercase letters, so these leading entries take indices
   * 0 through 16.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  /**
   * Only the type byte tells resource kinds apart: this class's first ID, 0x7f0d0000, and the menu
   * ID 0x7f0e0000 share the entry index 0 and differ only in 0x0d against 0x0e. IDs must therefore
   * be compared as whole ints, never by their low 16 bits alone.
   */
  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0d0007;

  public static final int _xpopup_center_impl_list = 0x7f0d0008;

  public static final int _xpopup_center_impl_loading = 0x7f0d0009;

  /**
   * Worked example of reading an entry: 0x7f0d000a & 0xffff gives 0x000a, which is 10, and
   * (0x7f0d000a >> 16) & 0xff gives the type byte 0x0d, so this is the eleventh layout counting
   * from index 0.
   */
  public static final int _xpopup_center_popup_view = 0x7f0d000a;

  public static final int _xpopup_divider = 0x7f0d000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0d000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;

  public static final int _xpopup_position_popup_view = 0x7f0d0010;

  /**
   * First name without a leading underscore, at index 0x11, which is 17, directly after the
   * underscore-prefixed names at 0 through 16; from here the list runs in plain alphabetical
   * order, with "abc" before "activity" because 'b' sorts before 'c'.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0011;

  public static final int abc_action_bar_up_container = 0x7f0d0012;

  public static final int abc_action_menu_item_layout = 0x7f0d0013;

  public static final int abc_action_menu_layout = 0x7f0d0014;

  public static final int abc_action_mode_bar = 0x7f0d0015;

  public static final int abc_action_mode_close_item_material = 0x7f0d0016;

  public static final int abc_activity_chooser_view = 0x7f0d0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;

  public static final int abc_alert_dialog_material = 0x7f0d001a;

  public static final int abc_alert_dialog_title_material = 0x7f0d001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0d001c;

  public static final int abc_dialog_title_material = 0x7f0d001d;

  public static final int abc_expanded_menu_layout = 0x7f0d001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0d001f;

  public static final int abc_list_menu_item_icon = 0x7f0d0020;

  public static final int abc_list_menu_item_layout = 0x7f0d0021;

  public static final int abc_list_menu_item_radio = 0x7f0d0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;

  public static final int abc_popup_menu_item_layout = 0x7f0d0024;

  public static final int abc_screen_content_include = 0x7f0d0025;

  public static final int abc_screen_simple = 0x7f0d0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;

  public static final int abc_screen_toolbar = 0x7f0d0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;

  public static final int abc_search_view = 0x7f0d002a;

  public static final int abc_select_dialog_material = 0x7f0d002b;

  public static final int abc_tooltip = 0x7f0d002c;

  /**
   * Values follow sort position, not meaning. If a name sorting after activity_acount were added
   * and IDs were handed out in the same order, activity_acount would keep 0x2d, but
   * activity_article at 0x2e and every entry after it would move up by one. Code should therefore
   * reference the field and never copy a hexadecimal literal from this class.
   */
  public static final int activity_acount = 0x7f0d002d;

  public static final int activity_article = 0x7f0d002e;

  public static final int activity_avatar = 0x7f0d002f;

  public static final int activity_comm_fragment = 0x7f0d0030;

  public static final int activity_comment = 0x7f0d0031;

  public static final int activity_comment_edit = 0x7f0d0032;

  public static final int activity_cover = 0x7f0d0033;

  public static final int activity_draft = 0x7f0d0034;

  public static final int activity_fans = 0x7f0d0035;

  public static final int activity_follow = 0x7f0d0036;

  public static final int activity_goods_add = 0x7f0d0037;

  public static final int activity_goods_detail = 0x7f0d0038;

  public static final int activity_imgtag_edit = 0x7f0d0039;

  public static final int activity_imgtag_show = 0x7f0d003a;

  public static final int activity_liked_user = 0x7f0d003b;

  public static final int activity_main = 0x7f0d003c;

  public static final int activity_nickname = 0x7f0d003d;

  public static final int activity_publish = 0x7f0d003e;

  public static final int activity_search = 0x7f0d003f;

  public static final int activity_setting = 0x7f0d0040;

  public static final int activity_topic_add = 0x7f0d0041;

  public static final int activity_topic_detail = 0x7f0d0042;

  public static final int activity_user = 0x7f0d0043;

  public static final int activity_user_desc = 0x7f0d0044;

  public static final int activity_user_profile = 0x7f0d0045;

  public static final int activity_verify_code = 0x7f0d0046;

  /**
   * Java code that needs this ID must use the field name exactly as it is spelled here, since the
   * compiler resolves the reference by that identifier and nothing else.
   */
  public static final int activity_video_exo_palyer = 0x7f0d0047;

  public static final int activity_video_web_palyer = 0x7f0d0048;

  public static final int applog_activity_simulate = 0x7f0d0049;

  public static final int article_interactive = 0x7f0d004a;

  public static final int article_video_control = 0x7f0d004b;

  public static final int authsdk_dialog_layout = 0x7f0d004c;

  public static final int authsdk_loading_dialog_layout = 0x7f0d004d;

  public static final int bottom_comment = 0x7f0d004e;

  public static final int brvah_quick_view_load_more = 0x7f0d004f;

  public static final int comm_tip_icon_message_layout = 0x7f0d0050;

  public static final int comm_tip_message_layout = 0x7f0d0051;

  public static final int comm_view_fuction_bar = 0x7f0d0052;

  public static final int comment_bottom_loading = 0x7f0d0053;

  public static final int comment_edit_dialog = 0x7f0d0054;

  public static final int comment_item = 0x7f0d0055;

  public static final int comment_load_more = 0x7f0d0056;

  public static final int common_select_layout = 0x7f0d0057;

  public static final int common_upload_item_layout = 0x7f0d0058;

  public static final int custom_dialog = 0x7f0d0059;

  public static final int custom_dialog_frame = 0x7f0d005a;

  public static final int custom_part_shadow_popup = 0x7f0d005b;

  public static final int custom_tab_layout = 0x7f0d005c;

  /**
   * Sorting puts names with a shared prefix next to each other, so the entries from
   * design_bottom_navigation_item to design_text_input_start_icon hold the consecutive indices
   * 0x5d through 0x6b, which is 15 IDs.
   */
  public static final int design_bottom_navigation_item = 0x7f0d005d;

  public static final int design_bottom_sheet_dialog = 0x7f0d005e;

  public static final int design_layout_snackbar = 0x7f0d005f;

  public static final int design_layout_snackbar_include = 0x7f0d0060;

  public static final int design_layout_tab_icon = 0x7f0d0061;

  public static final int design_layout_tab_text = 0x7f0d0062;

  public static final int design_menu_item_action_area = 0x7f0d0063;

  public static final int design_navigation_item = 0x7f0d0064;

  public static final int design_navigation_item_header = 0x7f0d0065;

  public static final int design_navigation_item_separator = 0x7f0d0066;

  public static final int design_navigation_item_subheader = 0x7f0d0067;

  public static final int design_navigation_menu = 0x7f0d0068;

  public static final int design_navigation_menu_item = 0x7f0d0069;

  public static final int design_text_input_end_icon = 0x7f0d006a;

  public static final int design_text_input_start_icon = 0x7f0d006b;

  /**
   * Because these fields are compile-time constants, they can serve as case labels in a switch
   * over a layout ID, and two IDs can be compared with == since they are primitive ints.
   */
  public static final int dialog_comm = 0x7f0d006c;

  public static final int dialog_comm_image = 0x7f0d006d;

  public static final int dialog_goods_link = 0x7f0d006e;

  public static final int dialog_img_tip = 0x7f0d006f;

  public static final int dialog_imgtag_edit = 0x7f0d0070;

  public static final int dialog_pic_share_bottom = 0x7f0d0071;

  public static final int dialog_privacy = 0x7f0d0072;

  public static final int dialog_publish_tools = 0x7f0d0073;

  public static final int dialog_share = 0x7f0d0074;

  public static final int dialog_share_bottom = 0x7f0d0075;

  public static final int dialog_url_share_bottom = 0x7f0d0076;

  /**
   * The exo_ entries run from index 0x77 to 0x81, 11 consecutive IDs. Only the integer value tells
   * one layout from another at run time; the name exists only in source.
   */
  public static final int exo_list_divider = 0x7f0d0077;

  public static final int exo_player_control_view = 0x7f0d0078;

  public static final int exo_player_view = 0x7f0d0079;

  public static final int exo_styled_player_control_ffwd_button = 0x7f0d007a;

  public static final int exo_styled_player_control_rewind_button = 0x7f0d007b;

  public static final int exo_styled_player_control_view = 0x7f0d007c;

  public static final int exo_styled_player_view = 0x7f0d007d;

  public static final int exo_styled_settings_list = 0x7f0d007e;

  public static final int exo_styled_settings_list_item = 0x7f0d007f;

  public static final int exo_styled_sub_settings_list_item = 0x7f0d0080;

  public static final int exo_track_selection_dialog = 0x7f0d0081;

  public static final int feed_pic_more_text = 0x7f0d0082;

  public static final int feed_video_control = 0x7f0d0083;

  public static final int followed_item_more = 0x7f0d0084;

  public static final int fragment_base_web = 0x7f0d0085;

  public static final int fragment_day_live = 0x7f0d0086;

  public static final int fragment_follow = 0x7f0d0087;

  public static final int fragment_goods = 0x7f0d0088;

  public static final int fragment_home = 0x7f0d0089;

  public static final int fragment_hot = 0x7f0d008a;

  public static final int fragment_message = 0x7f0d008b;

  public static final int fragment_simple_feed_list = 0x7f0d008c;

  public static final int fragment_splash = 0x7f0d008d;

  public static final int fragment_topic = 0x7f0d008e;

  public static final int fragment_user = 0x7f0d008f;

  public static final int fragment_user_works = 0x7f0d0090;

  public static final int full_control_view = 0x7f0d0091;

  public static final int guide_layout_drag_photo = 0x7f0d0092;

  public static final int home_search_bar = 0x7f0d0093;

  /**
   * Worked example: 0x7f0d0094 & 0xffff gives 0x94, which is 148, so this is entry 148 of the
   * layout type.
   */
  public static final int include_item = 0x7f0d0094;

  public static final int item_dong_tai = 0x7f0d0095;

  public static final int item_draft = 0x7f0d0096;

  public static final int item_fans_list = 0x7f0d0097;

  public static final int item_follow_list = 0x7f0d0098;

  public static final int item_follow_recommend = 0x7f0d0099;

  public static final int item_goods_list = 0x7f0d009a;

  public static final int item_pair_tab = 0x7f0d009b;

  public static final int item_select_phone_add = 0x7f0d009c;

  public static final int item_select_phone_image = 0x7f0d009d;

  public static final int item_select_phone_video = 0x7f0d009e;

  public static final int item_shop_layout = 0x7f0d009f;

  public static final int item_topic_list = 0x7f0d00a0;

  public static final int jpush_inapp_banner = 0x7f0d00a1;

  public static final int jpush_popwin_layout = 0x7f0d00a2;

  public static final int jpush_webview_layout = 0x7f0d00a3;

  public static final int layout_add_follow_item = 0x7f0d00a4;

  public static final int layout_article_pic = 0x7f0d00a5;

  public static final int layout_article_pic_tag = 0x7f0d00a6;

  public static final int layout_article_topic_tag = 0x7f0d00a7;

  public static final int layout_author_intro = 0x7f0d00a8;

  public static final int layout_comment_action = 0x7f0d00a9;

  public static final int layout_common_feed_item = 0x7f0d00aa;

  public static final int layout_double_click_like_guide = 0x7f0d00ab;

  public static final int layout_draft_header = 0x7f0d00ac;

  public static final int layout_follow = 0x7f0d00ad;

  public static final int layout_follow_list_item = 0x7f0d00ae;

  public static final int layout_gen_share_pic = 0x7f0d00af;

  public static final int layout_goods_item = 0x7f0d00b0;

  public static final int layout_home_pager_tab = 0x7f0d00b1;

  public static final int layout_hot_header_item = 0x7f0d00b2;

  public static final int layout_hot_pager_item = 0x7f0d00b3;

  public static final int layout_identifying_code = 0x7f0d00b4;

  public static final int layout_like_guide = 0x7f0d00b5;

  public static final int layout_loading = 0x7f0d00b6;

  public static final int layout_loading_default = 0x7f0d00b7;

  public static final int layout_navi_banner = 0x7f0d00b8;

  public static final int layout_navi_item_view = 0x7f0d00b9;

  public static final int layout_pic_indicator_item = 0x7f0d00ba;

  public static final int layout_picture_tag_content_left = 0x7f0d00bb;

  public static final int layout_picture_tag_content_right = 0x7f0d00bc;

  public static final int layout_picture_tag_view = 0x7f0d00bd;

  public static final int layout_tab = 0x7f0d00be;

  public static final int layout_tab_bottom = 0x7f0d00bf;

  public static final int layout_tab_left = 0x7f0d00c0;

  public static final int layout_tab_right = 0x7f0d00c1;

  public static final int layout_tab_segment = 0x7f0d00c2;

  public static final int layout_tab_text = 0x7f0d00c3;

  public static final int layout_tab_top = 0x7f0d00c4;

  public static final int layout_topic_list_item = 0x7f0d00c5;

  public static final int layout_user_item = 0x7f0d00c6;

  public static final int layout_video_control = 0x7f0d00c7;

  public static final int layout_yinge_title_bar = 0x7f0d00c8;

  public static final int loading_view = 0x7f0d00c9;

  public static final int login_head = 0x7f0d00ca;

  public static final int login_phone = 0x7f0d00cb;

  public static final int marquee_view = 0x7f0d00cc;

  /**
   * The material_ entries run from 0xcd to 0xda, 14 IDs, and the mtrl_ entries from 0xdd to 0xf9,
   * 29 IDs. They sort apart because "ma" comes before "me" and "me" before "mt", so
   * message_count_divider and message_item sit between them at 0xdb and 0xdc.
   */
  public static final int material_chip_input_combo = 0x7f0d00cd;

  public static final int material_clock_display = 0x7f0d00ce;

  public static final int material_clock_display_divider = 0x7f0d00cf;

  public static final int material_clock_period_toggle = 0x7f0d00d0;

  public static final int material_clock_period_toggle_land = 0x7f0d00d1;

  public static final int material_clockface_textview = 0x7f0d00d2;

  public static final int material_clockface_view = 0x7f0d00d3;

  public static final int material_radial_view_group = 0x7f0d00d4;

  public static final int material_textinput_timepicker = 0x7f0d00d5;

  public static final int material_time_chip = 0x7f0d00d6;

  public static final int material_time_input = 0x7f0d00d7;

  public static final int material_timepicker = 0x7f0d00d8;

  public static final int material_timepicker_dialog = 0x7f0d00d9;

  public static final int material_timepicker_textinput_display = 0x7f0d00da;

  public static final int message_count_divider = 0x7f0d00db;

  public static final int message_item = 0x7f0d00dc;

  public static final int mtrl_alert_dialog = 0x7f0d00dd;

  public static final int mtrl_alert_dialog_actions = 0x7f0d00de;

  public static final int mtrl_alert_dialog_title = 0x7f0d00df;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d00e0;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d00e1;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d00e2;

  public static final int mtrl_calendar_day = 0x7f0d00e3;

  public static final int mtrl_calendar_day_of_week = 0x7f0d00e4;

  public static final int mtrl_calendar_days_of_week = 0x7f0d00e5;

  public static final int mtrl_calendar_horizontal = 0x7f0d00e6;

  public static final int mtrl_calendar_month = 0x7f0d00e7;

  public static final int mtrl_calendar_month_labeled = 0x7f0d00e8;

  public static final int mtrl_calendar_month_navigation = 0x7f0d00e9;

  public static final int mtrl_calendar_months = 0x7f0d00ea;

  public static final int mtrl_calendar_vertical = 0x7f0d00eb;

  public static final int mtrl_calendar_year = 0x7f0d00ec;

  public static final int mtrl_layout_snackbar = 0x7f0d00ed;

  public static final int mtrl_layout_snackbar_include = 0x7f0d00ee;

  public static final int mtrl_navigation_rail_item = 0x7f0d00ef;

  public static final int mtrl_picker_actions = 0x7f0d00f0;

  public static final int mtrl_picker_dialog = 0x7f0d00f1;

  public static final int mtrl_picker_fullscreen = 0x7f0d00f2;

  public static final int mtrl_picker_header_dialog = 0x7f0d00f3;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d00f4;

  public static final int mtrl_picker_header_selection_text = 0x7f0d00f5;

  public static final int mtrl_picker_header_title_text = 0x7f0d00f6;

  public static final int mtrl_picker_header_toggle = 0x7f0d00f7;

  public static final int mtrl_picker_text_input_date = 0x7f0d00f8;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d00f9;

  /**
   * The notification_ entries fill 0xfa through 0x109, 16 consecutive IDs, and their run crosses
   * the point where the entry index needs a third hexadecimal digit.
   */
  public static final int notification_action = 0x7f0d00fa;

  public static final int notification_action_tombstone = 0x7f0d00fb;

  public static final int notification_guide_dialog = 0x7f0d00fc;

  public static final int notification_media_action = 0x7f0d00fd;

  public static final int notification_media_cancel_action = 0x7f0d00fe;

  public static final int notification_template_big_media = 0x7f0d00ff;

  /**
   * Here the index passes 0xff and becomes 0x100, which is 256. The entry field is 16 bits wide,
   * so the carry stays in the low half and the type byte 0x0d is unchanged. That field can reach
   * 0xffff, 65535, so at 346 entries this class is far from spilling into the type byte.
   */
  public static final int notification_template_big_media_custom = 0x7f0d0100;

  public static final int notification_template_big_media_narrow = 0x7f0d0101;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d0102;

  public static final int notification_template_custom_big = 0x7f0d0103;

  public static final int notification_template_icon_group = 0x7f0d0104;

  public static final int notification_template_lines_media = 0x7f0d0105;

  public static final int notification_template_media = 0x7f0d0106;

  public static final int notification_template_media_custom = 0x7f0d0107;

  public static final int notification_template_part_chronometer = 0x7f0d0108;

  public static final int notification_template_part_time = 0x7f0d0109;

  public static final int permission_dialog_wait = 0x7f0d010a;

  /**
   * The picture_ entries run from 0x10b to 0x123, 25 IDs. They are numbered with the rest and not
   * in a separate range, so no part of the ID shows which prefix group an entry belongs to.
   */
  public static final int picture_activity_external_preview = 0x7f0d010b;

  public static final int picture_activity_video_play = 0x7f0d010c;

  public static final int picture_album_folder_item = 0x7f0d010d;

  public static final int picture_alert_dialog = 0x7f0d010e;

  public static final int picture_audio_dialog = 0x7f0d010f;

  public static final int picture_bottom_bar = 0x7f0d0110;

  public static final int picture_camera_view = 0x7f0d0111;

  public static final int picture_custom_camera = 0x7f0d0112;

  public static final int picture_dialog_camera_selected = 0x7f0d0113;

  public static final int picture_empty = 0x7f0d0114;

  public static final int picture_image_grid_item = 0x7f0d0115;

  public static final int picture_image_preview = 0x7f0d0116;

  public static final int picture_item_camera = 0x7f0d0117;

  public static final int picture_new_bottom_bar = 0x7f0d0118;

  public static final int picture_new_title_bar = 0x7f0d0119;

  public static final int picture_play_audio = 0x7f0d011a;

  public static final int picture_preview = 0x7f0d011b;

  public static final int picture_prompt_dialog = 0x7f0d011c;

  public static final int picture_selector = 0x7f0d011d;

  public static final int picture_title_bar = 0x7f0d011e;

  public static final int picture_wechat_preview_gallery = 0x7f0d011f;

  public static final int picture_wechat_style_preview = 0x7f0d0120;

  public static final int picture_wechat_style_selector = 0x7f0d0121;

  public static final int picture_wind_base_dialog = 0x7f0d0122;

  public static final int picture_window_folder = 0x7f0d0123;

  public static final int portrait_control_view = 0x7f0d0124;

  public static final int publish_guide_layout = 0x7f0d0125;

  public static final int push_notification = 0x7f0d0126;

  public static final int push_notification_large = 0x7f0d0127;

  public static final int push_notification_middle = 0x7f0d0128;

  public static final int refresh_header = 0x7f0d0129;

  public static final int refresh_recyclerview = 0x7f0d012a;

  public static final int reply_item = 0x7f0d012b;

  public static final int reply_load_more = 0x7f0d012c;

  public static final int select_dialog_item_material = 0x7f0d012d;

  public static final int select_dialog_multichoice_material = 0x7f0d012e;

  public static final int select_dialog_singlechoice_material = 0x7f0d012f;

  public static final int simple_loading = 0x7f0d0130;

  public static final int simple_sound_control_view = 0x7f0d0131;

  public static final int single_avatar = 0x7f0d0132;

  public static final int single_photo_view = 0x7f0d0133;

  public static final int socialize_share_menu_item = 0x7f0d0134;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d0135;

  /**
   * The test_ entries at 0x136 through 0x13f are ordinary public constants like every other field;
   * nothing in this class limits where they may be used.
   */
  public static final int test_action_chip = 0x7f0d0136;

  public static final int test_chip_zero_corner_radius = 0x7f0d0137;

  public static final int test_design_checkbox = 0x7f0d0138;

  public static final int test_design_radiobutton = 0x7f0d0139;

  public static final int test_navigation_bar_item_layout = 0x7f0d013a;

  public static final int test_reflow_chipgroup = 0x7f0d013b;

  public static final int test_toolbar = 0x7f0d013c;

  public static final int test_toolbar_custom_background = 0x7f0d013d;

  public static final int test_toolbar_elevation = 0x7f0d013e;

  public static final int test_toolbar_surface = 0x7f0d013f;

  /**
   * These text_view_ names come after the test_ ones because 's' sorts before 'x'; with that
   * order, text_view_with_line_height_from_appearance gets index 0x140, which is 320.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0d0140;

  public static final int text_view_with_line_height_from_layout = 0x7f0d0141;

  public static final int text_view_with_line_height_from_style = 0x7f0d0142;

  public static final int text_view_with_theme_line_height = 0x7f0d0143;

  public static final int text_view_without_line_height = 0x7f0d0144;

  public static final int topic_tab_text = 0x7f0d0145;

  /**
   * These seven ucrop_ entries occupy 0x146 through 0x14c.
   */
  public static final int ucrop_activity_photobox = 0x7f0d0146;

  public static final int ucrop_aspect_ratio = 0x7f0d0147;

  public static final int ucrop_controls = 0x7f0d0148;

  public static final int ucrop_layout_rotate_wheel = 0x7f0d0149;

  public static final int ucrop_layout_scale_wheel = 0x7f0d014a;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0d014b;

  public static final int ucrop_view = 0x7f0d014c;

  public static final int umeng_socialize_oauth_dialog = 0x7f0d014d;

  public static final int umeng_socialize_share = 0x7f0d014e;

  public static final int user_bar = 0x7f0d014f;

  public static final int user_header = 0x7f0d0150;

  public static final int user_list_load_more = 0x7f0d0151;

  public static final int view_load_default = 0x7f0d0152;

  public static final int view_load_layout = 0x7f0d0153;

  public static final int view_load_more = 0x7f0d0154;

  public static final int view_titlebar = 0x7f0d0155;

  public static final int view_update_dialog = 0x7f0d0156;

  public static final int widget_pns_action_bar = 0x7f0d0157;

  public static final int widget_pns_optional_viewgroup = 0x7f0d0158;

  public static final int widget_pns_protocol = 0x7f0d0159;

  /**
   * Last entry, at index 0x15a, which is 346, so the class holds 347 IDs from 0x7f0d0000 to
   * 0x7f0d015a with no gaps. The next free index in this range would be 0x7f0d015b.
   */
  public static final int yinge_switch_view = 0x7f0d015a;

  /**
   * Private and empty, so no code outside the class can create an instance; the class serves only
   * as a namespace for the constants above.
   */
  private R$layout() {}
}
