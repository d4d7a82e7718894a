/*
 * Republishes the dimension resource IDs from the app's R.dimen class as int constants under
 * app.res, so callers can write Dimens.name instead of importing the app package's R. Every field
 * is a static final int copied straight from the R field of the same name with no computation, so
 * the class holds no state and needs no instance or call order. The values are resource IDs, not
 * sizes: a caller passes one to a Resources or Context lookup to get the measurement for the
 * current configuration. Because each line names an R field directly, this class compiles only
 * while every listed resource still exists in the build.
 */
package app.res;

import com.i2c.mcp.achievecard.R;

/**
 * Declared final so no subclass can add or shadow entries; it declares no constructor, so Java
 * supplies a public no-argument one, but every member is static and no instance is ever needed.
 */
public final class Dimens {

    /**
     * Each field holds the integer ID that the Android build assigned to the named dimen; a caller
     * gets pixels with, for example,
     * getResources().getDimensionPixelSize(Dimens.abc_action_bar_content_inset_material).
     * Generated IDs are never 0, so 0 stays free to mean no resource in code that takes an ID.
     */
    public static final int abc_action_bar_content_inset_material = R.dimen.abc_action_bar_content_inset_material;
    public static final int abc_action_bar_content_inset_with_nav = R.dimen.abc_action_bar_content_inset_with_nav;
    public static final int abc_action_bar_default_height_material = R.dimen.abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_end_material = R.dimen.abc_action_bar_default_padding_end_material;
    public static final int abc_action_bar_default_padding_start_material = R.dimen.abc_action_bar_default_padding_start_material;
    public static final int abc_action_bar_elevation_material = R.dimen.abc_action_bar_elevation_material;
    public static final int abc_action_bar_icon_vertical_padding_material = R.dimen.abc_action_bar_icon_vertical_padding_material;
    public static final int abc_action_bar_overflow_padding_end_material = R.dimen.abc_action_bar_overflow_padding_end_material;
    public static final int abc_action_bar_overflow_padding_start_material = R.dimen.abc_action_bar_overflow_padding_start_material;
    public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = R.dimen.abc_action_bar_subtitle_bottom_margin_material;
    public static final int abc_action_bar_subtitle_top_margin_material = R.dimen.abc_action_bar_subtitle_top_margin_material;
    public static final int abc_action_button_min_height_material = R.dimen.abc_action_button_min_height_material;
    public static final int abc_action_button_min_width_material = R.dimen.abc_action_button_min_width_material;
    public static final int abc_action_button_min_width_overflow_material = R.dimen.abc_action_button_min_width_overflow_material;
    /**
     * IDs are reassigned whenever the resource set changes between builds, so these numbers should
     * be used only at run time within one build; saving one in preferences, a database or a file
     * and reading it back after an update can point at a different resource or at none.
     */
    public static final int abc_alert_dialog_button_bar_height = R.dimen.abc_alert_dialog_button_bar_height;
    public static final int abc_alert_dialog_button_dimen = R.dimen.abc_alert_dialog_button_dimen;
    public static final int abc_button_inset_horizontal_material = R.dimen.abc_button_inset_horizontal_material;
    public static final int abc_button_inset_vertical_material = R.dimen.abc_button_inset_vertical_material;
    public static final int abc_button_padding_horizontal_material = R.dimen.abc_button_padding_horizontal_material;
    public static final int abc_button_padding_vertical_material = R.dimen.abc_button_padding_vertical_material;
    public static final int abc_cascading_menus_min_smallest_width = R.dimen.abc_cascading_menus_min_smallest_width;
    /**
     * The getter a caller picks decides the rounding: getDimension returns a float in pixels with
     * fractions kept, getDimensionPixelOffset truncates, and getDimensionPixelSize rounds and
     * keeps any nonzero size at least one pixel.
     */
    public static final int abc_config_prefDialogWidth = R.dimen.abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = R.dimen.abc_control_corner_material;
    public static final int abc_control_inset_material = R.dimen.abc_control_inset_material;
    public static final int abc_control_padding_material = R.dimen.abc_control_padding_material;
    public static final int abc_dialog_corner_radius_material = R.dimen.abc_dialog_corner_radius_material;
    /**
     * A dimen can have different values per configuration qualifier such as screen width or
     * orientation; the ID stays the same and the lookup picks the value for the Context's current
     * configuration, so a pixel result cached across a configuration change can be stale.
     */
    public static final int abc_dialog_fixed_height_major = R.dimen.abc_dialog_fixed_height_major;
    public static final int abc_dialog_fixed_height_minor = R.dimen.abc_dialog_fixed_height_minor;
    public static final int abc_dialog_fixed_width_major = R.dimen.abc_dialog_fixed_width_major;
    public static final int abc_dialog_fixed_width_minor = R.dimen.abc_dialog_fixed_width_minor;
    public static final int abc_dialog_list_padding_bottom_no_buttons = R.dimen.abc_dialog_list_padding_bottom_no_buttons;
    public static final int abc_dialog_list_padding_top_no_title = R.dimen.abc_dialog_list_padding_top_no_title;
    public static final int abc_dialog_min_width_major = R.dimen.abc_dialog_min_width_major;
    public static final int abc_dialog_min_width_minor = R.dimen.abc_dialog_min_width_minor;
    public static final int abc_dialog_padding_material = R.dimen.abc_dialog_padding_material;
    public static final int abc_dialog_padding_top_material = R.dimen.abc_dialog_padding_top_material;
    public static final int abc_dialog_title_divider_material = R.dimen.abc_dialog_title_divider_material;
    /**
     * A dimen entry can be declared as a plain float instead of a size, and the ID carries no hint
     * of that; it must be read with the call matching its declaration, because a size getter on a
     * non-size value throws Resources.NotFoundException.
     */
    public static final int abc_disabled_alpha_material_dark = R.dimen.abc_disabled_alpha_material_dark;
    public static final int abc_disabled_alpha_material_light = R.dimen.abc_disabled_alpha_material_light;
    public static final int abc_dropdownitem_icon_width = R.dimen.abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left = R.dimen.abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = R.dimen.abc_dropdownitem_text_padding_right;
    public static final int abc_edit_text_inset_bottom_material = R.dimen.abc_edit_text_inset_bottom_material;
    public static final int abc_edit_text_inset_horizontal_material = R.dimen.abc_edit_text_inset_horizontal_material;
    public static final int abc_edit_text_inset_top_material = R.dimen.abc_edit_text_inset_top_material;
    /**
     * Field names repeat the R names exactly, prefixes and abbreviations included, so one search
     * for a resource name finds its XML declaration, its R field and its copy here.
     */
    public static final int abc_floating_window_z = R.dimen.abc_floating_window_z;
    public static final int abc_list_item_height_large_material = R.dimen.abc_list_item_height_large_material;
    public static final int abc_list_item_height_material = R.dimen.abc_list_item_height_material;
    public static final int abc_list_item_height_small_material = R.dimen.abc_list_item_height_small_material;
    public static final int abc_list_item_padding_horizontal_material = R.dimen.abc_list_item_padding_horizontal_material;
    public static final int abc_panel_menu_list_width = R.dimen.abc_panel_menu_list_width;
    public static final int abc_progress_bar_height_material = R.dimen.abc_progress_bar_height_material;
    public static final int abc_search_view_preferred_height = R.dimen.abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width = R.dimen.abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = R.dimen.abc_seekbar_track_background_height_material;
    public static final int abc_seekbar_track_progress_height_material = R.dimen.abc_seekbar_track_progress_height_material;
    public static final int abc_select_dialog_padding_start_material = R.dimen.abc_select_dialog_padding_start_material;
    public static final int abc_switch_padding = R.dimen.abc_switch_padding;
    /**
     * Entries follow the same alphabetical order as R.dimen; new entries should keep that order so
     * a missing or duplicated name is easy to spot against the R class.
     */
    public static final int abc_text_size_body_1_material = R.dimen.abc_text_size_body_1_material;
    public static final int abc_text_size_body_2_material = R.dimen.abc_text_size_body_2_material;
    public static final int abc_text_size_button_material = R.dimen.abc_text_size_button_material;
    public static final int abc_text_size_caption_material = R.dimen.abc_text_size_caption_material;
    public static final int abc_text_size_display_1_material = R.dimen.abc_text_size_display_1_material;
    public static final int abc_text_size_display_2_material = R.dimen.abc_text_size_display_2_material;
    public static final int abc_text_size_display_3_material = R.dimen.abc_text_size_display_3_material;
    public static final int abc_text_size_display_4_material = R.dimen.abc_text_size_display_4_material;
    public static final int abc_text_size_headline_material = R.dimen.abc_text_size_headline_material;
    public static final int abc_text_size_large_material = R.dimen.abc_text_size_large_material;
    public static final int abc_text_size_medium_material = R.dimen.abc_text_size_medium_material;
    public static final int abc_text_size_menu_header_material = R.dimen.abc_text_size_menu_header_material;
    public static final int abc_text_size_menu_material = R.dimen.abc_text_size_menu_material;
    public static final int abc_text_size_small_material = R.dimen.abc_text_size_small_material;
    public static final int abc_text_size_subhead_material = R.dimen.abc_text_size_subhead_material;
    public static final int abc_text_size_subtitle_material_toolbar = R.dimen.abc_text_size_subtitle_material_toolbar;
    public static final int abc_text_size_title_material = R.dimen.abc_text_size_title_material;
    public static final int abc_text_size_title_material_toolbar = R.dimen.abc_text_size_title_material_toolbar;
    /**
     * Renaming or deleting one of these resources, or dropping the library that supplies it,
     * removes the R.dimen field and turns this line into a compile error, so the matching line
     * here has to change in the same edit.
     */
    public static final int compat_button_inset_horizontal_material = R.dimen.compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material = R.dimen.compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material = R.dimen.compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material = R.dimen.compat_button_padding_vertical_material;
    public static final int compat_control_corner_material = R.dimen.compat_control_corner_material;
    public static final int compat_notification_large_icon_max_height = R.dimen.compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width = R.dimen.compat_notification_large_icon_max_width;
    /**
     * Values from a size getter are already in pixels scaled by display density, so passing one to
     * an API expecting dp or sp scales it twice; TextView.setTextSize, for example, needs
     * TypedValue.COMPLEX_UNIT_PX when given such a value.
     */
    public static final int disabled_alpha_material_dark = R.dimen.disabled_alpha_material_dark;
    public static final int disabled_alpha_material_light = R.dimen.disabled_alpha_material_light;
    public static final int highlight_alpha_material_colored = R.dimen.highlight_alpha_material_colored;
    public static final int highlight_alpha_material_dark = R.dimen.highlight_alpha_material_dark;
    public static final int highlight_alpha_material_light = R.dimen.highlight_alpha_material_light;
    public static final int hint_alpha_material_dark = R.dimen.hint_alpha_material_dark;
    public static final int hint_alpha_material_light = R.dimen.hint_alpha_material_light;
    public static final int hint_pressed_alpha_material_dark = R.dimen.hint_pressed_alpha_material_dark;
    public static final int hint_pressed_alpha_material_light = R.dimen.hint_pressed_alpha_material_light;
    /**
     * Code that accepts an ID can take these constants directly; only code that needs a number
     * calls a Resources getter, which goes through the resource table on each call, so a value
     * used in a drawing loop is usually read once and kept in a field.
     */
    public static final int notification_action_icon_size = R.dimen.notification_action_icon_size;
    public static final int notification_action_text_size = R.dimen.notification_action_text_size;
    public static final int notification_big_circle_margin = R.dimen.notification_big_circle_margin;
    public static final int notification_content_margin_start = R.dimen.notification_content_margin_start;
    public static final int notification_large_icon_height = R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = R.dimen.notification_large_icon_width;
    public static final int notification_main_column_padding_top = R.dimen.notification_main_column_padding_top;
    public static final int notification_media_narrow_margin = R.dimen.notification_media_narrow_margin;
    public static final int notification_right_icon_size = R.dimen.notification_right_icon_size;
    public static final int notification_right_side_padding_top = R.dimen.notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding = R.dimen.notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large = R.dimen.notification_small_icon_size_as_large;
    public static final int notification_subtext_size = R.dimen.notification_subtext_size;
    public static final int notification_top_pad = R.dimen.notification_top_pad;
    public static final int notification_top_pad_large_text = R.dimen.notification_top_pad_large_text;
    /**
     * Copying an R field into a plain static final int keeps it an untyped int, so nothing checks
     * that it is a dimen ID; passing one of these to a drawable or string lookup compiles and
     * fails only at run time.
     */
    public static final int tooltip_corner_radius = R.dimen.tooltip_corner_radius;
    public static final int tooltip_horizontal_padding = R.dimen.tooltip_horizontal_padding;
    public static final int tooltip_margin = R.dimen.tooltip_margin;
    public static final int tooltip_precise_anchor_extra_offset = R.dimen.tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold = R.dimen.tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = R.dimen.tooltip_vertical_padding;
    public static final int tooltip_y_offset_non_touch = R.dimen.tooltip_y_offset_non_touch;
    /**
     * Adding a dimen to the app does not add it here, so any new resource that callers should
     * reach through this class needs its own line copied from R.dimen.
     */
    public static final int tooltip_y_offset_touch = R.dimen.tooltip_y_offset_touch;
}
