/*
 * Holds a fixed table of named int constants in the nested Id class; there are no methods and no
 * values are computed. Each field with an initializer is a compile-time constant, so javac copies
 * its literal into every class that uses it, and a changed value reaches that code only after it
 * is recompiled. onTabSelectedListener is the one exception: it has no initializer and is set in a
 * static block, so callers read its current value at run time.
 */
package com.jalnovan.androidx.res;

/**
 * Final, so it cannot be subclassed; the constants are reached by name, as ResourceIds.Id.name,
 * and the class itself is never needed as an object.
 */
@SuppressWarnings({"unused"})
public final class ResourceIds {

    // Static nested class, so its fields are read without any ResourceIds instance; every field in
    // it is public static final int.
    public final static class Id {

        /**
         * Because it is a constant expression, this field can serve as a switch case label.
         * Declaration order has no effect: lookups go by name, and the values do not follow the
         * order of the lines.
         */
        public static final int notification_main_column = 2131362431;
        public static final int notification_main_column_container = 2131362432;
        /**
         * Worked example of inlining: code that reads ResourceIds.Id.text is compiled as if it
         * held the literal 2131362747, and reading it does not initialize Id.
         */
        public static final int text = 2131362747;
        public static final int text2 = 2131362748;
        public static final int icon = 2131362219;
        public static final int right_icon = 2131362563;
        public static final int chronometer = 2131362025;
        public static final int info = 2131362255;
        public static final int progress_circular = 2131362516;
        public static final int progress_horizontal = 2131362517;
        public static final int line3 = 2131362334;
        public static final int parallax = 2131362455;
        public static final int action_mode_bar_stub = 2131361851;
        public static final int action_mode_bar = 2131361850;
        public static final int action_mode_close_button = 2131361852;
        public static final int time = 2131362794;
        public static final int visible = 2131363022;
        public static final int action_text = 2131361855;
        public static final int ghost_view = 2131362191;
        public static final int transition_current_scene = 2131362811;
        public static final int action_bar_activity_content = 2131361836;
        public static final int action_bar_spinner = 2131361839;
        public static final int action_bar = 2131361835;
        public static final int action_bar_title = 2131361841;
        public static final int action_bar_subtitle = 2131361840;
        public static final int action_menu_presenter = 2131361849;
        public static final int action_menu_divider = 2131361847;
        public static final int split_action_bar = 2131362691;
        public static final int home = 2131362214;
        public static final int up = 2131363002;
        public static final int action_bar_container = 2131361837;
        public static final int action_context_bar = 2131361843;
        public static final int action_bar_root = 2131361838;
        /**
         * The numeric suffixes in these names do not index anything in the code. action_2 and
         * action_19 are declared further down, so code that needs the nth action must name its
         * field.
         */
        public static final int accessibility_custom_action_0 = 2131361802;
        public static final int accessibility_custom_action_1 = 2131361803;
        public static final int accessibility_custom_action_3 = 2131361825;
        public static final int accessibility_custom_action_4 = 2131361828;
        public static final int accessibility_custom_action_5 = 2131361829;
        public static final int spacer = 2131362690;
        public static final int accessibility_custom_action_6 = 2131361830;
        public static final int accessibility_custom_action_7 = 2131361831;
        public static final int accessibility_custom_action_8 = 2131361832;
        public static final int accessibility_custom_action_9 = 2131361833;
        public static final int accessibility_custom_action_10 = 2131361804;
        public static final int accessibility_custom_action_11 = 2131361805;
        public static final int accessibility_custom_action_12 = 2131361806;
        public static final int accessibility_custom_action_13 = 2131361807;
        public static final int accessibility_custom_action_14 = 2131361808;
        public static final int accessibility_custom_action_15 = 2131361809;
        public static final int accessibility_custom_action_16 = 2131361810;
        public static final int accessibility_custom_action_17 = 2131361811;
        public static final int accessibility_custom_action_18 = 2131361812;
        public static final int accessibility_custom_action_20 = 2131361815;
        public static final int tag_accessibility_actions = 2131362727;
        public static final int tag_accessibility_heading = 2131362729;
        public static final int accessibility_custom_action_21 = 2131361816;
        public static final int tag_accessibility_clickable_spans = 2131362728;
        public static final int blocking = 2131361895;
        public static final int accessibility_custom_action_22 = 2131361817;
        public static final int accessibility_custom_action_23 = 2131361818;
        public static final int tag_screen_reader_focusable = 2131362733;
        public static final int async = 2131361884;
        public static final int tag_accessibility_pane_title = 2131362730;
        public static final int forever = 2131362172;
        public static final int accessibility_custom_action_24 = 2131361819;
        public static final int onDateChanged = 2131362442;
        public static final int accessibility_custom_action_25 = 2131361820;
        public static final int wrap_content = 2131363031;
        public static final int accessibility_custom_action_26 = 2131361821;
        public static final int accessibility_custom_action_27 = 2131361822;
        public static final int masked = 2131362379;
        public static final int accessibility_custom_action_28 = 2131361823;
        public static final int accessibility_custom_action_29 = 2131361824;
        public static final int accessibility_custom_action_30 = 2131361826;
        public static final int accessibility_custom_action_31 = 2131361827;
        public static final int accessibility_action_clickable_span = 2131361801;
        public static final int bottom = 2131361896;
        public static final int search_go_btn = 2131362630;
        public static final int search_mag_icon = 2131362640;
        public static final int search_plate = 2131362641;
        public static final int submit_area = 2131362706;
        public static final int normal = 2131362423;
        public static final int auto = 2131361889;
        public static final int center = 2131362017;
        public static final int search_button = 2131362626;
        public static final int search_edit_frame = 2131362628;
        public static final int search_src_text = 2131362651;
        public static final int search_close_btn = 2131362627;
        public static final int search_voice_btn = 2131362661;
        public static final int uniform = 2131362999;
        public static final int none = 2131362422;
        public static final int multiply = 2131362410;
        public static final int screen = 2131362616;
        public static final int search_badge = 2131362623;
        public static final int radio = 2131362532;
        public static final int add = 2131361859;
        public static final int off = 2131362439;
        public static final int on = 2131362440;
        public static final int icon_group = 2131362221;
        public static final int custom = 2131362084;
        public static final int edit_query = 2131362110;
        public static final int textWatcher = 2131362754;
        public static final int left = 2131362330;
        public static final int tag_transition_group = 2131362742;
        public static final int right = 2131362561;
        public static final int src_atop = 2131362695;
        public static final int src_over = 2131362697;
        public static final int src_in = 2131362696;
        public static final int fill = 2131362147;
        public static final int scrollable = 2131362621;
        public static final int spread = 2131362692;
        public static final int spread_inside = 2131362693;
        public static final int labeled = 2131362283;
        public static final int unlabeled = 2131363001;
        public static final int wrap = 2131363030;
        public static final int selected = 2131362663;
        public static final int unchecked = 2131362997;
        public static final int checked = 2131362024;
        public static final int checkbox = 2131362023;
        public static final int parent = 2131362456;
        public static final int snackbar_action = 2131362683;
        public static final int snackbar_text = 2131362684;
        public static final int right_side = 2131362564;
        public static final int dataBinding = 2131362090;
        public static final int coordinator = 2131362074;

        /**
         * A second block with the same rules; the blank line before it changes no value.
         */
        public static final int accessibility_custom_action_2 = 2131361814;
        public static final int accessibility_custom_action_19 = 2131361813;
        public static final int italic = 2131362258;
        public static final int mtrl_internal_children_alpha_tag = 2131362409;
        public static final int mtrl_child_content_container = 2131362408;
        public static final int item_touch_helper_previous_elevation = 2131362259;
        public static final int customPanel = 2131362085;
        public static final int view_offset_helper = 2131363018;
        public static final int packed = 2131362451;
        public static final int expand_activities_button = 2131362141;
        public static final int image = 2131362224;
        public static final int touch_outside = 2131362810;
        public static final int parent_matrix = 2131362480;
        public static final int dialog_button = 2131362101;

        /**
         * A third block, also made of compile-time constants that are inlined into callers.
         */
        public static final int action_container = 2131361842;
        public static final int action_divider = 2131361845;
        public static final int action_image = 2131361846;
        public static final int actions = 2131361857;
        public static final int activity_chooser_view_content = 2131361858;
        public static final int alertTitle = 2131361867;
        public static final int buttonPanel = 2131361986;
        public static final int container = 2131362068;
        public static final int content = 2131362071;
        public static final int contentPanel = 2131362072;
        public static final int decor_content_parent = 2131362093;
        public static final int default_activity_button = 2131362094;
        public static final int design_bottom_sheet = 2131362095;
        public static final int design_menu_item_action_area = 2131362096;
        public static final int design_menu_item_action_area_stub = 2131362097;
        public static final int design_menu_item_text = 2131362098;
        public static final int design_navigation_view = 2131362099;
        public static final int end = 2131362123;
        public static final int expanded_menu = 2131362142;
        public static final int filled = 2131362150;
        public static final int fixed = 2131362152;
        public static final int glide_custom_view_target_tag = 2131362192;
        public static final int gone = 2131362194;
        public static final int group_divider = 2131362198;
        public static final int invisible = 2131362257;
        public static final int largeLabel = 2131362285;
        public static final int line1 = 2131362333;
        public static final int listMode = 2131362339;
        public static final int list_item = 2131362340;
        public static final int message = 2131362398;
        public static final int mini = 2131362406;
        public static final int navigation_header_container = 2131362414;
        public static final int notification_background = 2131362425;
        public static final int onAttachStateChangeListener = 2131362441;
        /**
         * A blank final with no initializer, so it is not a constant expression. It cannot be a
         * switch case label, and callers read the field instead of a copied literal. The compiler
         * requires it to be assigned exactly once, which the static block does; removing that
         * assignment is a compile error.
         */
        public static final int onTabSelectedListener;
        public static final int outline = 2131362447;
        public static final int parentPanel = 2131362469;
        public static final int percent = 2131362491;
        public static final int pin = 2131362500;
        public static final int save_image_matrix = 2131362611;
        public static final int save_non_transition_alpha = 2131362612;
        public static final int save_scale_type = 2131362613;
        public static final int scrollIndicatorDown = 2131362618;
        public static final int scrollIndicatorUp = 2131362619;
        public static final int scrollView = 2131362620;
        public static final int search_bar = 2131362624;
        public static final int select_dialog_listview = 2131362662;
        public static final int shortcut = 2131362673;
        public static final int smallLabel = 2131362682;
        public static final int start = 2131362700;
        public static final int stretch = 2131362702;
        public static final int submenuarrow = 2131362705;
        public static final int tabMode = 2131362719;
        public static final int tag_unhandled_key_event_manager = 2131362743;
        public static final int tag_unhandled_key_listeners = 2131362744;
        public static final int textSpacerNoButtons = 2131362749;
        public static final int textSpacerNoTitle = 2131362750;
        public static final int text_input_password_toggle = 2131362755;
        public static final int textinput_counter = 2131362768;
        public static final int textinput_error = 2131362769;
        public static final int textinput_helper_text = 2131362770;
        public static final int title = 2131362795;
        public static final int titleDividerNoCustom = 2131362796;
        public static final int title_template = 2131362797;
        public static final int top = 2131362801;
        public static final int topPanel = 2131362802;
        public static final int transition_layout_save = 2131362812;
        public static final int transition_position = 2131362813;
        public static final int transition_scene_layoutid_cache = 2131362814;
        public static final int transition_transform = 2131362815;

        static {
            // Runs once, when Id is initialized. Reading this field triggers that initialization,
            // but reading any of the inlined constants does not, since those reads never touch the
            // class.
            onTabSelectedListener = 2131362443;
        }
    }
}
