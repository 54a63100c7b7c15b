/*
 * Holds named int constants and no methods, so its only behaviour is field initialisation when the
 * class is first used. Most fields are compile-time constants, which javac copies into any class
 * that reads them. Four fields are blank finals set in the static block at the end, so their
 * values are read from this class at run time, and loading the class runs that block first. Values
 * rise in the same order as the alphabetical field names, mostly by one, with gaps where numbers
 * are skipped.
 */
package app.resources.dimen;

/**
 * Every member is static, and no constructor is declared, so the compiler supplies a public
 * no-argument one; final only stops subclassing. Every value in the class is distinct, and each is
 * greater than the value of the field declared before it.
 */
public final class DrawableRes {
    /**
     * Numbering starts at 2131230763, and the following fields count up by one; the next field is
     * 2131230764. A field added between two others must take an unused number between their values
     * to keep the order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
    public static final int abc_action_bar_item_background_material = 2131230764;
    public static final int abc_btn_borderless_material = 2131230765;
    public static final int abc_btn_check_material = 2131230766;
    public static final int abc_btn_check_material_anim = 2131230767;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;
    public static final int abc_btn_colored_material = 2131230770;
    public static final int abc_btn_default_mtrl_shape = 2131230771;
    public static final int abc_btn_radio_material = 2131230772;
    public static final int abc_btn_radio_material_anim = 2131230773;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230774;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230775;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230776;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230777;
    public static final int abc_cab_background_internal_bg = 2131230778;
    public static final int abc_cab_background_top_material = 2131230779;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230780;
    public static final int abc_control_background_material = 2131230781;
    public static final int abc_dialog_material_background = 2131230782;
    public static final int abc_edit_text_material = 2131230783;
    public static final int abc_ic_ab_back_material = 2131230784;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230785;
    public static final int abc_ic_clear_material = 2131230786;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230787;
    public static final int abc_ic_go_search_api_material = 2131230788;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230790;
    public static final int abc_ic_menu_overflow_material = 2131230791;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230793;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230794;
    public static final int abc_ic_search_api_material = 2131230795;
    public static final int abc_ic_star_black_16dp = 2131230796;
    public static final int abc_ic_star_black_36dp = 2131230797;
    public static final int abc_ic_star_black_48dp = 2131230798;
    public static final int abc_ic_star_half_black_16dp = 2131230799;
    public static final int abc_ic_star_half_black_36dp = 2131230800;
    public static final int abc_ic_star_half_black_48dp = 2131230801;
    public static final int abc_ic_voice_search_api_material = 2131230802;
    public static final int abc_item_background_holo_dark = 2131230803;
    public static final int abc_item_background_holo_light = 2131230804;
    public static final int abc_list_divider_material = 2131230805;
    public static final int abc_list_divider_mtrl_alpha = 2131230806;
    public static final int abc_list_focused_holo = 2131230807;
    public static final int abc_list_longpressed_holo = 2131230808;
    public static final int abc_list_pressed_holo_dark = 2131230809;
    public static final int abc_list_pressed_holo_light = 2131230810;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230811;
    public static final int abc_list_selector_background_transition_holo_light = 2131230812;
    public static final int abc_list_selector_disabled_holo_dark = 2131230813;
    public static final int abc_list_selector_disabled_holo_light = 2131230814;
    public static final int abc_list_selector_holo_dark = 2131230815;
    public static final int abc_list_selector_holo_light = 2131230816;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230817;
    public static final int abc_popup_background_mtrl_mult = 2131230818;
    public static final int abc_ratingbar_indicator_material = 2131230819;
    public static final int abc_ratingbar_material = 2131230820;
    public static final int abc_ratingbar_small_material = 2131230821;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230822;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230823;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230824;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230825;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230826;
    public static final int abc_seekbar_thumb_material = 2131230827;
    public static final int abc_seekbar_tick_mark_material = 2131230828;
    public static final int abc_seekbar_track_material = 2131230829;
    public static final int abc_spinner_mtrl_am_alpha = 2131230830;
    public static final int abc_spinner_textfield_background_material = 2131230831;
    public static final int abc_switch_thumb_material = 2131230832;
    public static final int abc_switch_track_mtrl_alpha = 2131230833;
    public static final int abc_tab_indicator_material = 2131230834;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230835;
    public static final int abc_text_cursor_material = 2131230836;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230837;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230838;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230839;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230840;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230841;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230842;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;
    public static final int abc_textfield_default_mtrl_alpha = 2131230844;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_material = 2131230847;
    /**
     * The sequence breaks after this field: 2131230848 is followed by 2131230851, so 2131230849
     * and 2131230850 belong to no field here.
     */
    public static final int abc_vector_test = 2131230848;
    public static final int avd_hide_password = 2131230851;
    public static final int avd_show_password = 2131230852;
    public static final int btn_checkbox_checked_mtrl = 2131230858;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230859;
    public static final int btn_checkbox_unchecked_mtrl = 2131230860;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230861;
    public static final int btn_radio_off_mtrl = 2131230862;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230863;
    public static final int btn_radio_on_mtrl = 2131230864;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230865;
    /**
     * A larger gap comes before this field: the value before it is 2131230865 and this one is
     * 2131230889, so 23 numbers in between are unused here.
     */
    public static final int design_bottom_navigation_item_background = 2131230889;
    public static final int design_fab_background = 2131230890;
    public static final int design_ic_visibility = 2131230891;
    public static final int design_ic_visibility_off = 2131230892;
    /**
     * A blank final with no initializer: Java requires exactly one assignment in the static block,
     * and that block gives it 2131230893. That value sits between 2131230892 above and 2131230894
     * below, so the ascending order holds. Because it is not a constant expression, it cannot be a
     * switch case label, and other classes read it at run time instead of inlining it.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131230894;
    /**
     * The ic_ fields skip numbers between each other; for example, 2131230909 here is followed by
     * 2131230915 on the next line.
     */
    public static final int ic_calendar_black_24dp = 2131230909;
    public static final int ic_clear_black_24dp = 2131230915;
    public static final int ic_edit_black_24dp = 2131230924;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131230930;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131230931;
    public static final int ic_menu_arrow_down_black_24dp = 2131230932;
    public static final int ic_menu_arrow_up_black_24dp = 2131230933;
    public static final int ic_mtrl_checked_circle = 2131230937;
    public static final int ic_mtrl_chip_checked_black = 2131230938;
    public static final int ic_mtrl_chip_checked_circle = 2131230939;
    public static final int ic_mtrl_chip_close_circle = 2131230940;
    public static final int mtrl_dialog_background = 2131231027;
    /**
     * Another blank final, assigned 2131231028 in the static block. That value fills the gap
     * between 2131231027 above and 2131231029 below.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 2131231029;
    public static final int mtrl_ic_arrow_drop_up = 2131231030;
    /**
     * Blank final, set to 2131231031 in the static block, between 2131231030 and 2131231032.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131231032;
    public static final int mtrl_popupmenu_background = 2131231033;
    public static final int mtrl_popupmenu_background_dark = 2131231034;
    public static final int mtrl_tabs_default_indicator = 2131231035;
    /**
     * Blank final, set to 2131231036 in the static block, which keeps the run from 2131231035 to
     * 2131231037 unbroken.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131231037;
    public static final int notification_bg = 2131231038;
    public static final int notification_bg_low = 2131231039;
    public static final int notification_bg_low_normal = 2131231040;
    public static final int notification_bg_low_pressed = 2131231041;
    public static final int notification_bg_normal = 2131231042;
    public static final int notification_bg_normal_pressed = 2131231043;
    public static final int notification_icon_background = 2131231044;
    public static final int notification_template_icon_bg = 2131231045;
    public static final int notification_template_icon_low_bg = 2131231046;
    public static final int notification_tile_bg = 2131231047;
    public static final int notify_panel_notification_icon_bg = 2131231048;
    /**
     * A gap of 23 unused numbers comes before this field: 2131231048 above, then 2131231072 here.
     * The last three fields then count up by one to 2131231074.
     */
    public static final int test_custom_background = 2131231072;
    public static final int tooltip_frame_dark = 2131231073;
    public static final int tooltip_frame_light = 2131231074;

    static {
        // This block runs once, during class initialization, before any outside read of the four
        // blank finals sees their values. Reading any field of this class that is not a constant
        // triggers that initialization.
        design_password_eye = 2131230893;
        mtrl_dropdown_arrow = 2131231028;
        mtrl_ic_cancel = 2131231031;
        // If any of the four assignments were removed, compilation would fail, because a blank
        // static final must be definitely assigned by the end of static initialization.
        navigation_empty_icon = 2131231036;
    }
}
