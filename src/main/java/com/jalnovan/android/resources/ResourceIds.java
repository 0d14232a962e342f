/*
 * Groups integer resource ids as public static final int fields in two nested holders, AnimIds for
 * animation names and StringIds for string names, so code can refer to them by name. Most fields
 * have initializers and are compile-time constants. Four fields, fade_in, fade_out,
 * room_forum_header_announce and token_expired, are assigned in static blocks and are read at run
 * time. Within each holder the values rise as the names go up in character order.
 */
package com.jalnovan.android.resources;

/**
 * The "unused" key tells tools that honour it not to flag these fields when nothing refers to
 * them, and it covers the nested classes too.
 */
@SuppressWarnings("unused")
public final class ResourceIds {

    /**
     * Animation ids run from 2130771968 for abc_fade_in to 2130772014 for top_out. The class is
     * static, so it needs no ResourceIds instance, and final, so it cannot be subclassed.
     */
    public static final class AnimIds {

        /**
         * A field with an initializer like this is a compile-time constant, so classes compiled
         * against it keep their own copy of the number and must be rebuilt if a value here
         * changes. The twelve abc_ entries take consecutive values from 2130771968 to 2130771979.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        /**
         * The activity_ entries continue the run at 2130771980 through 2130771983.
         */
        public static final int activity_close_enter = 2130771980;
        public static final int activity_close_exit = 2130771981;
        public static final int activity_open_enter = 2130771982;
        public static final int activity_open_exit = 2130771983;
        /**
         * Checkbox and radio animations fill 2130771984 to 2130771995, with the checkbox names
         * first because btn_c sorts before btn_r.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
        /**
         * The design_ entries take 2130771996 to 2130771999, the last values before fade_in.
         */
        public static final int design_bottom_sheet_slide_in = 2130771996;
        public static final int design_bottom_sheet_slide_out = 2130771997;
        public static final int design_snackbar_in = 2130771998;
        public static final int design_snackbar_out = 2130771999;
        /**
         * Declared blank and assigned in the static block below, fade_in and fade_out are not
         * constant variables. Other classes read their values when AnimIds is initialized, and
         * neither can be used as a switch case label or an annotation value. Their values,
         * 2130772000 and 2130772001, still fall in order between design_snackbar_out and
         * ic_toolbar_close_to_plus.
         */
        public static final int fade_in;
        public static final int fade_out;
        public static final int ic_toolbar_close_to_plus = 2130772002;
        public static final int ic_toolbar_plus_to_close = 2130772003;
        /**
         * push_in and push_out are 2130772004 and 2130772005.
         */
        public static final int push_in = 2130772004;
        public static final int push_out = 2130772005;
        /**
         * The run jumps here from 2130772005 to 2130772007, and again from 2130772010 to
         * 2130772012 at standing. A value therefore cannot be worked out as the previous one plus
         * one.
         */
        public static final int slide_in_left = 2130772007;
        public static final int slide_in_right = 2130772008;
        public static final int slide_out_left = 2130772009;
        public static final int slide_out_right = 2130772010;
        public static final int standing = 2130772012;
        public static final int top_in = 2130772013;
        public static final int top_out = 2130772014;

        static {
            // Each blank final must be assigned exactly once in this block. Dropping either line
            // or assigning one twice is a compile error.
            fade_in = 2130772000;
            fade_out = 2130772001;
        }
    }

    /**
     * String ids run from 2131820544 for abc_action_bar_home_description to 2131821516 for
     * txt_last_search, with much larger jumps between groups than in AnimIds.
     */
    public static final class StringIds {

        /**
         * The abc_ strings run without a gap from 2131820544 to 2131820570, which is twenty-seven
         * values.
         */
        public static final int abc_action_bar_home_description = 2131820544;
        public static final int abc_action_bar_up_description = 2131820545;
        public static final int abc_action_menu_overflow_description = 2131820546;
        public static final int abc_action_mode_done = 2131820547;
        public static final int abc_activity_chooser_view_see_all = 2131820548;
        public static final int abc_activitychooserview_choose_application = 2131820549;
        public static final int abc_capital_off = 2131820550;
        public static final int abc_capital_on = 2131820551;
        public static final int abc_menu_alt_shortcut_label = 2131820552;
        public static final int abc_menu_ctrl_shortcut_label = 2131820553;
        public static final int abc_menu_delete_shortcut_label = 2131820554;
        public static final int abc_menu_enter_shortcut_label = 2131820555;
        public static final int abc_menu_function_shortcut_label = 2131820556;
        public static final int abc_menu_meta_shortcut_label = 2131820557;
        public static final int abc_menu_shift_shortcut_label = 2131820558;
        public static final int abc_menu_space_shortcut_label = 2131820559;
        public static final int abc_menu_sym_shortcut_label = 2131820560;
        public static final int abc_prepend_shortcut_label = 2131820561;
        public static final int abc_search_hint = 2131820562;
        public static final int abc_searchview_description_clear = 2131820563;
        public static final int abc_searchview_description_query = 2131820564;
        public static final int abc_searchview_description_search = 2131820565;
        public static final int abc_searchview_description_submit = 2131820566;
        public static final int abc_searchview_description_voice = 2131820567;
        public static final int abc_shareactionprovider_share_with = 2131820568;
        public static final int abc_shareactionprovider_share_with_application = 2131820569;
        public static final int abc_toolbar_collapse_description = 2131820570;
        /**
         * The run jumps here from 2131820570 to 2131820578. app_name follows at 2131820591 and
         * comes before appbar_scrolling_view_behavior at 2131820592, because the underscore sorts
         * before lowercase letters.
         */
        public static final int action_copy_message = 2131820578;
        public static final int action_copy_message_to_clipboard = 2131820579;
        public static final int app_name = 2131820591;
        public static final int appbar_scrolling_view_behavior = 2131820592;
        public static final int bottom_bar_behavior = 2131820639;
        public static final int bottom_sheet_behavior = 2131820640;
        public static final int browser_button_back = 2131820641;
        public static final int browser_button_proceed = 2131820642;
        /**
         * The browser_ entries run from 2131820641 to 2131820651 without a gap.
         */
        public static final int browser_error_ssl_date_invalid = 2131820643;
        public static final int browser_error_ssl_default = 2131820644;
        public static final int browser_error_ssl_expired = 2131820645;
        public static final int browser_error_ssl_id_mismatch = 2131820646;
        public static final int browser_error_ssl_invalid = 2131820647;
        public static final int browser_error_ssl_not_yet_valid = 2131820648;
        public static final int browser_error_ssl_title = 2131820649;
        public static final int browser_error_ssl_untrusted = 2131820650;
        public static final int browser_menu_open_external = 2131820651;
        public static final int character_counter_content_description = 2131820652;
        public static final int character_counter_pattern = 2131820653;
        /**
         * The common_ entries start at 2131820693 and follow name order. For example,
         * common_cancel is 2131820694 and common_cancel_send is 2131820695.
         */
        public static final int common_back = 2131820693;
        public static final int common_cancel = 2131820694;
        public static final int common_cancel_send = 2131820695;
        public static final int common_close = 2131820696;
        public static final int common_confirm = 2131820697;
        public static final int common_discard = 2131820698;
        public static final int common_dismiss = 2131820699;
        public static final int common_google_play_services_enable_button = 2131820700;
        public static final int common_google_play_services_enable_text = 2131820701;
        public static final int common_google_play_services_enable_title = 2131820702;
        public static final int common_google_play_services_install_button = 2131820703;
        public static final int common_google_play_services_install_text = 2131820704;
        public static final int common_google_play_services_install_title = 2131820705;
        public static final int common_google_play_services_notification_channel_name = 2131820706;
        public static final int common_google_play_services_notification_ticker = 2131820707;
        public static final int common_google_play_services_unknown_issue = 2131820708;
        public static final int common_google_play_services_unsupported_text = 2131820709;
        public static final int common_google_play_services_update_button = 2131820710;
        public static final int common_google_play_services_update_text = 2131820711;
        public static final int common_google_play_services_update_title = 2131820712;
        public static final int common_google_play_services_updating_text = 2131820713;
        public static final int common_google_play_services_wear_update_text = 2131820714;
        /**
         * After common_google_play_services_wear_update_text at 2131820714, the run skips
         * 2131820715 and resumes with common_no at 2131820716.
         */
        public static final int common_no = 2131820716;
        public static final int common_notice = 2131820717;
        public static final int common_ok = 2131820718;
        public static final int common_open_on_phone = 2131820719;
        public static final int common_or = 2131820720;
        public static final int common_process = 2131820721;
        public static final int common_share = 2131820722;
        public static final int common_signin_button_text = 2131820723;
        public static final int common_signin_button_text_long = 2131820724;
        public static final int common_try_again = 2131820725;
        public static final int common_yes = 2131820726;
        /**
         * default_category and default_pageview_referrer are 2131820765 and 2131820766.
         * define_roundedimageview follows at 2131820768 because defa sorts before defi.
         */
        public static final int default_category = 2131820765;
        public static final int default_pageview_referrer = 2131820766;
        public static final int define_roundedimageview = 2131820768;
        public static final int dialog_default_cancel = 2131820771;
        public static final int dialog_default_loading = 2131820772;
        /**
         * The four error_message_common_ entries are consecutive, from 2131820780 to 2131820783.
         */
        public static final int error_message_common_network_unavailable = 2131820780;
        public static final int error_message_common_parse_error = 2131820781;
        public static final int error_message_common_server_error = 2131820782;
        public static final int error_message_common_try_again = 2131820783;
        public static final int fab_transformation_scrim_behavior = 2131820785;
        public static final int fab_transformation_sheet_behavior = 2131820786;
        /**
         * hide_bottom_view_on_scroll_behavior sits at 2131820980, far past
         * fab_transformation_sheet_behavior at 2131820786.
         */
        public static final int hide_bottom_view_on_scroll_behavior = 2131820980;
        /**
         * The nine library_roundedimageview_ entries take 2131821015 to 2131821023. authorWebsite
         * follows author because the shorter name is a prefix of the longer one.
         */
        public static final int library_roundedimageview_author = 2131821015;
        public static final int library_roundedimageview_authorWebsite = 2131821016;
        public static final int library_roundedimageview_isOpenSource = 2131821017;
        public static final int library_roundedimageview_libraryDescription = 2131821018;
        public static final int library_roundedimageview_libraryName = 2131821019;
        public static final int library_roundedimageview_libraryVersion = 2131821020;
        public static final int library_roundedimageview_libraryWebsite = 2131821021;
        public static final int library_roundedimageview_licenseId = 2131821022;
        public static final int library_roundedimageview_repositoryLink = 2131821023;
        public static final int mtrl_chip_close_icon_content_description = 2131821108;
        /**
         * password_toggle_content_description at 2131821157 comes before the four path_ entries at
         * 2131821158 to 2131821161, since pas sorts before pat.
         */
        public static final int password_toggle_content_description = 2131821157;
        public static final int path_password_eye = 2131821158;
        public static final int path_password_eye_mask_strike_through = 2131821159;
        public static final int path_password_eye_mask_visible = 2131821160;
        public static final int path_password_strike_through = 2131821161;
        public static final int recycler_view_grid_layout_manager = 2131821188;
        /**
         * room_forum_header_announce and token_expired are blank finals set in the static block
         * below. Unlike their neighbours, they are not compile-time constants, and a reader gets
         * their values only after StringIds is initialized.
         */
        public static final int room_forum_header_announce;
        /**
         * sans_serif, sans_serif_light and sans_serif_medium are consecutive, from 2131821241 to
         * 2131821243.
         */
        public static final int sans_serif = 2131821241;
        public static final int sans_serif_light = 2131821242;
        public static final int sans_serif_medium = 2131821243;
        public static final int search_menu_title = 2131821255;
        public static final int status_bar_notification_info_overflow = 2131821291;
        public static final int token_expired;
        /**
         * txt_clear_search at 2131821487 and txt_last_search at 2131821516 are the two largest
         * string ids here.
         */
        public static final int txt_clear_search = 2131821487;
        public static final int txt_last_search = 2131821516;

        static {
            // room_forum_header_announce gets 2131821216, between
            // recycler_view_grid_layout_manager at 2131821188 and sans_serif at 2131821241.
            // token_expired gets 2131821351, between status_bar_notification_info_overflow and
            // txt_clear_search, so both keep the name order.
            room_forum_header_announce = 2131821216;
            token_expired = 2131821351;
        }
    }
}
