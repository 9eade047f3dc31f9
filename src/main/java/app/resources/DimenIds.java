/*
 * Holds a flat table of int identifiers: one public static final field per named key, with no
 * methods and no instance state, so callers only read the fields by name. Most fields get their
 * value from an initializer and are compile-time constants. Twelve are left blank and get their
 * value once in the static block at the end. Every value shares the upper half 0x7f07, and the
 * lower half rises with the field names in alphabetical order.
 */
package app.resources;

/**
 * Final, so no subclass can add entries or hide these fields behind its own fields of the same
 * name.
 */
public final class DimenIds {

    /**
     * A field written with a constant initializer like this is a compile-time constant, so the
     * compiler copies the number into every class that reads it. After a value here changes, each
     * reader must be recompiled, or it keeps the old number.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0702bc;

    public static final int abc_action_bar_content_inset_with_nav = 0x7f0702bd;
    public static final int abc_action_bar_default_height_material = 0x7f0702be;

    public static final int abc_action_bar_default_padding_end_material = 0x7f0702bf;

    public static final int abc_action_bar_default_padding_start_material = 0x7f0702c0;

    public static final int abc_action_bar_elevation_material = 0x7f0702c1;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0702c2;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0702c3;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0702c4;
    /**
     * This field has no initializer; the static block assigns it 0x7f0702c5. It is therefore not a
     * compile-time constant: it cannot serve as a switch case label or an annotation argument, and
     * readers load it at run time instead of inlining it. The value still fits the rising
     * sequence, between 0x7f0702c4 above and 0x7f0702c7 below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0702c7;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0702c8;

    public static final int abc_action_button_min_height_material = 0x7f0702c9;

    public static final int abc_action_button_min_width_material = 0x7f0702ca;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0702cb;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0702cc;
    public static final int abc_alert_dialog_button_dimen = 0x7f0702cd;
    public static final int abc_button_inset_horizontal_material = 0x7f0702ce;
    public static final int abc_button_inset_vertical_material = 0x7f0702cf;
    public static final int abc_button_padding_horizontal_material = 0x7f0702d0;
    public static final int abc_button_padding_vertical_material = 0x7f0702d1;
    /**
     * Another pair of blank finals. The static block assigns 0x7f0702d2 and 0x7f0702d3, the two
     * numbers between 0x7f0702d1 above and 0x7f0702d4 below.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 0x7f0702d4;

    public static final int abc_control_inset_material = 0x7f0702d5;
    public static final int abc_control_padding_material = 0x7f0702d6;
    public static final int abc_dialog_corner_radius_material = 0x7f0702d7;
    public static final int abc_dialog_fixed_height_major = 0x7f0702d8;
    public static final int abc_dialog_fixed_height_minor = 0x7f0702d9;
    public static final int abc_dialog_fixed_width_major = 0x7f0702da;
    public static final int abc_dialog_fixed_width_minor = 0x7f0702db;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0702dc;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0702dd;
    public static final int abc_dialog_min_width_major = 0x7f0702de;
    public static final int abc_dialog_min_width_minor = 0x7f0702df;
    public static final int abc_dialog_padding_material = 0x7f0702e0;
    public static final int abc_dialog_padding_top_material = 0x7f0702e1;

    public static final int abc_dialog_title_divider_material = 0x7f0702e2;
    public static final int abc_disabled_alpha_material_dark = 0x7f0702e3;
    public static final int abc_disabled_alpha_material_light = 0x7f0702e4;
    /**
     * Blank finals again, assigned 0x7f0702e5 and 0x7f0702e6 in the static block. Those are the
     * numbers missing between 0x7f0702e4 and 0x7f0702e7.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;

    public static final int abc_dropdownitem_text_padding_right = 0x7f0702e7;

    public static final int abc_edit_text_inset_bottom_material = 0x7f0702e8;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0702e9;
    public static final int abc_edit_text_inset_top_material = 0x7f0702ea;
    public static final int abc_floating_window_z = 0x7f0702eb;

    public static final int abc_list_item_height_large_material = 0x7f0702ec;

    public static final int abc_list_item_height_material = 0x7f0702ed;

    public static final int abc_list_item_height_small_material = 0x7f0702ee;

    public static final int abc_list_item_padding_horizontal_material = 0x7f0702ef;
    public static final int abc_panel_menu_list_width = 0x7f0702f0;

    public static final int abc_progress_bar_height_material = 0x7f0702f1;
    /**
     * Assigned 0x7f0702f2 and 0x7f0702f3 in the static block, filling the gap from 0x7f0702f1 to
     * 0x7f0702f4.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 0x7f0702f4;

    public static final int abc_seekbar_track_progress_height_material = 0x7f0702f5;

    public static final int abc_select_dialog_padding_start_material = 0x7f0702f6;
    public static final int abc_switch_padding = 0x7f0702f7;
    public static final int abc_text_size_body_1_material = 0x7f0702f8;
    public static final int abc_text_size_body_2_material = 0x7f0702f9;
    public static final int abc_text_size_button_material = 0x7f0702fa;
    public static final int abc_text_size_caption_material = 0x7f0702fb;
    public static final int abc_text_size_display_1_material = 0x7f0702fc;
    public static final int abc_text_size_display_2_material = 0x7f0702fd;
    public static final int abc_text_size_display_3_material = 0x7f0702fe;
    public static final int abc_text_size_display_4_material = 0x7f0702ff;
    public static final int abc_text_size_headline_material = 0x7f070300;
    public static final int abc_text_size_large_material = 0x7f070301;
    public static final int abc_text_size_medium_material = 0x7f070302;
    public static final int abc_text_size_menu_header_material = 0x7f070303;

    public static final int abc_text_size_menu_material = 0x7f070304;
    public static final int abc_text_size_small_material = 0x7f070305;
    public static final int abc_text_size_subhead_material = 0x7f070306;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070307;

    public static final int abc_text_size_title_material = 0x7f070308;
    public static final int abc_text_size_title_material_toolbar = 0x7f070309;

    /**
     * The lower half jumps here from 0x7f070309 to 0x7f070311. The values are therefore not
     * consecutive from one group of names to the next, and code must not derive one field's value
     * from another by adding an offset.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070311;

    public static final int compat_button_inset_vertical_material = 0x7f070312;

    public static final int compat_button_padding_horizontal_material = 0x7f070313;
    public static final int compat_button_padding_vertical_material = 0x7f070314;

    public static final int compat_control_corner_material = 0x7f070315;

    public static final int compat_notification_large_icon_max_height = 0x7f070316;
    public static final int compat_notification_large_icon_max_width = 0x7f070317;
    /**
     * Another jump, from 0x7f070317 to 0x7f07034f. No field of this class uses the numbers in
     * between.
     */
    public static final int disabled_alpha_material_dark = 0x7f07034f;
    public static final int disabled_alpha_material_light = 0x7f070350;

    public static final int highlight_alpha_material_colored = 0x7f070354;

    public static final int highlight_alpha_material_dark = 0x7f070355;
    public static final int highlight_alpha_material_light = 0x7f070356;
    public static final int hint_alpha_material_dark = 0x7f070357;
    public static final int hint_alpha_material_light = 0x7f070358;
    public static final int hint_pressed_alpha_material_dark = 0x7f070359;
    public static final int hint_pressed_alpha_material_light = 0x7f07035a;
    /**
     * The sequence jumps from 0x7f07035a to 0x7f070406 at this group of names. Within the group it
     * then runs without gaps up to 0x7f070414.
     */
    public static final int notification_action_icon_size = 0x7f070406;
    public static final int notification_action_text_size = 0x7f070407;
    public static final int notification_big_circle_margin = 0x7f070408;
    public static final int notification_content_margin_start = 0x7f070409;
    public static final int notification_large_icon_height = 0x7f07040a;
    public static final int notification_large_icon_width = 0x7f07040b;
    public static final int notification_main_column_padding_top = 0x7f07040c;
    public static final int notification_media_narrow_margin = 0x7f07040d;
    public static final int notification_right_icon_size = 0x7f07040e;
    public static final int notification_right_side_padding_top = 0x7f07040f;
    public static final int notification_small_icon_background_padding = 0x7f070410;
    public static final int notification_small_icon_size_as_large = 0x7f070411;
    public static final int notification_subtext_size = 0x7f070412;
    public static final int notification_top_pad = 0x7f070413;
    public static final int notification_top_pad_large_text = 0x7f070414;
    /**
     * Starts at 0x7f070416, one step past 0x7f070415, which no field here uses.
     */
    public static final int tooltip_corner_radius = 0x7f070416;
    public static final int tooltip_horizontal_padding = 0x7f070417;
    public static final int tooltip_margin = 0x7f070418;
    /**
     * Assigned 0x7f070419 and 0x7f07041a in the static block. The initialized field just below, at
     * 0x7f07041b, follows them directly.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 0x7f07041b;
    /**
     * Assigned 0x7f07041c and 0x7f07041d in the static block, the two highest values in the class.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Java requires each blank static final above to be assigned exactly once here, or the
        // class does not compile. The assignments run in text order when the class is initialized.
        // Reading one of these fields triggers that initialization; reading an initialized
        // constant field does not, since its value was already copied in. All twelve right-hand
        // sides are literals, so reordering these lines leaves every value unchanged.
        abc_action_bar_stacked_max_height = 0x7f0702c5;
        abc_action_bar_stacked_tab_max_width = 0x7f0702c6;
        abc_cascading_menus_min_smallest_width = 0x7f0702d2;
        abc_config_prefDialogWidth = 0x7f0702d3;
        abc_dropdownitem_icon_width = 0x7f0702e5;
        abc_dropdownitem_text_padding_left = 0x7f0702e6;
        abc_search_view_preferred_height = 0x7f0702f2;
        abc_search_view_preferred_width = 0x7f0702f3;
        tooltip_precise_anchor_extra_offset = 0x7f070419;
        tooltip_precise_anchor_threshold = 0x7f07041a;
        tooltip_y_offset_non_touch = 0x7f07041c;
        tooltip_y_offset_touch = 0x7f07041d;
    }
}
