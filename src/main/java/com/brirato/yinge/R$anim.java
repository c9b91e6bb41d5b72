/*
 * Holds the integer IDs of the app's animation resources, one public static final int per name,
 * for passing to Android calls that load an animation by ID. The class is final with a private
 * constructor, so it is only a namespace for these constants and is never instantiated. All 69
 * values share the upper half 0x7f01, and the lower 16 bits rise by one in alphabetical name
 * order, from 0x0000 for abc_fade_in to 0x0044 for ucrop_loader_circle_scale, so the block has no
 * gaps.
 */
package com.brirato.yinge;

public final class R$anim {
  /**
   * In Android's 0xPPTTEEEE resource ID layout, 0x7f is the package byte, 0x01 is the type byte
   * that every constant in this class shares, and the low 16 bits are the entry index, so
   * abc_fade_in is entry 0 and abc_fade_out below it is entry 1. Because these are static final
   * ints set to constant expressions, Java copies each value into every class that reads it, so a
   * changed value only reaches callers once they are recompiled too.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int activity_in_from_bottom = 0x7f01000c;

  public static final int activity_in_from_top = 0x7f01000d;

  public static final int authsdk_anim_loading = 0x7f01000e;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

  /**
   * The index follows the sorted names rather than any grouping by feature. circle is 0x1b, or 27,
   * and falls between the btn_radio entries and design_bottom_sheet_slide_in at 0x1c.
   */
  public static final int circle = 0x7f01001b;

  public static final int design_bottom_sheet_slide_in = 0x7f01001c;

  public static final int design_bottom_sheet_slide_out = 0x7f01001d;

  public static final int design_snackbar_in = 0x7f01001e;

  public static final int design_snackbar_out = 0x7f01001f;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010020;

  public static final int grid_list_anim = 0x7f010021;

  public static final int integral_shopping_list_anim = 0x7f010022;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010023;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010024;

  public static final int mtrl_card_lowers_interpolator = 0x7f010025;

  public static final int page_alpha_in = 0x7f010026;

  public static final int page_alpha_main_in = 0x7f010027;

  public static final int page_alpha_main_out = 0x7f010028;

  public static final int page_alpha_out = 0x7f010029;

  public static final int page_anim_normal = 0x7f01002a;

  public static final int page_push_in_down = 0x7f01002b;

  public static final int page_push_in_up = 0x7f01002c;

  public static final int page_push_out_down = 0x7f01002d;

  public static final int page_push_out_up = 0x7f01002e;

  public static final int page_slide_in_right = 0x7f01002f;

  public static final int page_slide_out_left = 0x7f010030;

  public static final int page_slide_out_right = 0x7f010031;

  public static final int picture_anim_album_dismiss = 0x7f010032;

  public static final int picture_anim_album_show = 0x7f010033;

  public static final int picture_anim_anticipate_interpolator = 0x7f010034;

  public static final int picture_anim_down_out = 0x7f010035;

  public static final int picture_anim_enter = 0x7f010036;

  public static final int picture_anim_exit = 0x7f010037;

  public static final int picture_anim_fade_in = 0x7f010038;

  public static final int picture_anim_fade_out = 0x7f010039;

  public static final int picture_anim_modal_in = 0x7f01003a;

  public static final int picture_anim_modal_out = 0x7f01003b;

  public static final int picture_anim_overshoot_interpolator = 0x7f01003c;

  public static final int picture_anim_up_in = 0x7f01003d;

  public static final int slide_out_to_bottom = 0x7f01003e;

  /**
   * The ucrop names sort last and take the final six indices, 0x3f through 0x44, or 63 through 68,
   * which closes this type's range.
   */
  public static final int ucrop_anim_fade_in = 0x7f01003f;

  public static final int ucrop_close = 0x7f010040;

  public static final int ucrop_item_animation_fall_down = 0x7f010041;

  public static final int ucrop_layout_animation_fall_down = 0x7f010042;

  public static final int ucrop_loader_circle_path = 0x7f010043;

  public static final int ucrop_loader_circle_scale = 0x7f010044;

  /**
   * With the constructor private and the class final, code elsewhere can neither create nor
   * subclass R$anim and reaches each ID only as a static field.
   */
  private R$anim() {
  }
}
