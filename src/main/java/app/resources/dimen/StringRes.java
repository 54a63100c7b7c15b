/*
 * Holds named int constants and no methods, in the same form as the other class in this package.
 * Most fields are compile-time constants that javac inlines into the classes reading them. Twelve
 * are blank finals assigned in the static block, so reading one of those triggers class
 * initialization and returns the stored value. Across the file, values rise in the same order as
 * the alphabetical field names.
 */
package app.resources.dimen;

/**
 * Every value is distinct and rises with the declaration order. There are no instance members, and
 * no constructor is declared, so the default public one applies.
 */
public final class StringRes {
    /**
     * The first run counts up by one from 2131755011 to 2131755037 on the
     * abc_toolbar_collapse_description line.
     */
    public static final int abc_action_bar_home_description = 2131755011;
    public static final int abc_action_bar_up_description = 2131755012;
    public static final int abc_action_menu_overflow_description = 2131755013;
    public static final int abc_action_mode_done = 2131755014;
    public static final int abc_activity_chooser_view_see_all = 2131755015;
    public static final int abc_activitychooserview_choose_application = 2131755016;
    public static final int abc_capital_off = 2131755017;
    public static final int abc_capital_on = 2131755018;
    public static final int abc_menu_alt_shortcut_label = 2131755019;
    public static final int abc_menu_ctrl_shortcut_label = 2131755020;
    public static final int abc_menu_delete_shortcut_label = 2131755021;
    public static final int abc_menu_enter_shortcut_label = 2131755022;
    public static final int abc_menu_function_shortcut_label = 2131755023;
    public static final int abc_menu_meta_shortcut_label = 2131755024;
    public static final int abc_menu_shift_shortcut_label = 2131755025;
    public static final int abc_menu_space_shortcut_label = 2131755026;
    public static final int abc_menu_sym_shortcut_label = 2131755027;
    public static final int abc_prepend_shortcut_label = 2131755028;
    public static final int abc_search_hint = 2131755029;
    public static final int abc_searchview_description_clear = 2131755030;
    public static final int abc_searchview_description_query = 2131755031;
    public static final int abc_searchview_description_search = 2131755032;
    public static final int abc_searchview_description_submit = 2131755033;
    public static final int abc_searchview_description_voice = 2131755034;
    public static final int abc_shareactionprovider_share_with = 2131755035;
    public static final int abc_shareactionprovider_share_with_application = 2131755036;
    public static final int abc_toolbar_collapse_description = 2131755037;
    /**
     * The run breaks here: 2131755037 above jumps to 2131755046, and the next field jumps again to
     * 2131755058.
     */
    public static final int appbar_scrolling_view_behavior = 2131755046;
    public static final int bottom_sheet_behavior = 2131755058;
    /**
     * This field and the two after it are blank finals that the static block sets to 2131755072,
     * 2131755073 and 2131755074. Chip_text then continues with 2131755075.
     */
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int chip_text = 2131755075;
    public static final int clear_text_end_icon_content_description;
    /**
     * This value, 2131755163 in the static block, follows 2131755076 on the previous field, so the
     * numbers in between belong to no field here.
     */
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = 2131755174;
    public static final int fab_transformation_sheet_behavior = 2131755175;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755252;
    public static final int icon_content_description = 2131755255;
    public static final int mtrl_badge_numberless_content_description = 2131755328;
    /**
     * Blank final, set to 2131755329 in the static block, between 2131755328 above and 2131755330
     * below.
     */
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755330;
    public static final int mtrl_picker_a11y_next_month = 2131755331;
    public static final int mtrl_picker_a11y_prev_month = 2131755332;
    public static final int mtrl_picker_announce_current_selection = 2131755333;
    public static final int mtrl_picker_cancel = 2131755334;
    public static final int mtrl_picker_confirm = 2131755335;
    public static final int mtrl_picker_date_header_selected = 2131755336;
    public static final int mtrl_picker_date_header_title = 2131755337;
    public static final int mtrl_picker_date_header_unselected = 2131755338;
    /**
     * Blank final, set to 2131755339, which fills the one-step run from 2131755331 to 2131755345
     * together with the blank final on the navigate-to-year field.
     */
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format = 2131755340;
    public static final int mtrl_picker_invalid_format_example = 2131755341;
    public static final int mtrl_picker_invalid_format_use = 2131755342;
    public static final int mtrl_picker_invalid_range = 2131755343;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range = 2131755345;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755346;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755347;
    public static final int mtrl_picker_range_header_selected = 2131755348;
    public static final int mtrl_picker_range_header_title = 2131755349;
    public static final int mtrl_picker_range_header_unselected = 2131755350;
    public static final int mtrl_picker_save = 2131755351;
    public static final int mtrl_picker_text_input_date_hint = 2131755352;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755353;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755354;
    public static final int mtrl_picker_text_input_day_abbr = 2131755355;
    public static final int mtrl_picker_text_input_month_abbr = 2131755356;
    public static final int mtrl_picker_text_input_year_abbr = 2131755357;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755358;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755360;
    public static final int mtrl_picker_toggle_to_year_selection;
    /**
     * Blank final, set to 2131755385. Together with the four path_ fields that follow, it forms a
     * run from 2131755385 to 2131755389.
     */
    public static final int password_toggle_content_description;
    public static final int path_password_eye = 2131755386;
    public static final int path_password_eye_mask_strike_through = 2131755387;
    public static final int path_password_eye_mask_visible = 2131755388;
    public static final int path_password_strike_through = 2131755389;
    /**
     * The last two fields leave wide gaps: 2131755389 jumps to 2131755486, then to 2131755523.
     */
    public static final int search_menu_title = 2131755486;
    public static final int status_bar_notification_info_overflow = 2131755523;

    static {
        // This block gives each of the twelve blank finals its single assignment, which Java
        // requires. These fields are not constant expressions, so they cannot appear as switch
        // case labels.
        character_counter_content_description = 2131755072;
        character_counter_overflowed_content_description = 2131755073;
        character_counter_pattern = 2131755074;
        clear_text_end_icon_content_description = 2131755076;
        error_icon_content_description = 2131755163;
        exposed_dropdown_menu_content_description = 2131755172;
        mtrl_chip_close_icon_content_description = 2131755329;
        mtrl_picker_day_of_week_column_header = 2131755339;
        mtrl_picker_navigate_to_year_description = 2131755344;
        mtrl_picker_toggle_to_day_selection = 2131755359;
        mtrl_picker_toggle_to_year_selection = 2131755361;
        password_toggle_content_description = 2131755385;
    }
}
