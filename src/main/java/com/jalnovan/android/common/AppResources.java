/*
 * Constants copied from the common module's R ids, one nested holder per resource type; each field
 * equals the R field of the same name. AlertDialogFragment, for one, reads its layout through
 * LayoutRes.
 */
package com.jalnovan.android.common;

/**
 * Resource ids of the common module, grouped by resource type, as the common classes read them.
 */
public final class AppResources {

    /**
     * No instances; only the nested holders are used.
     */
    private AppResources() {
    }

    /**
     * common_dialog_alert is the layout AlertDialogFragment inflates.
     */
    public static final class LayoutRes {
        public static final int common_activity_web_view = R.layout.common_activity_web_view;
        public static final int common_dialog_loading = R.layout.common_dialog_loading;
        public static final int common_holder_load_more_progress = R.layout.common_holder_load_more_progress;
        public static final int common_dialog_alert = R.layout.common_dialog_alert;
    }

    /**
     * View ids, grouped by type rather than by the layout that declares them.
     */
    public static final class IdRes {
        public static final int toolbar = R.id.toolbar;
        public static final int web_view = R.id.web_view;
        public static final int progress_bar = R.id.progress_bar;
        public static final int text_view_error = R.id.text_view_error;
        public static final int action_copy_message = R.id.action_copy_message;
    }

    /**
     * Strings are kept as resource ids, so the text follows the device language when read.
     */
    public static final class StringRes {
        public static final int common_ok = R.string.common_ok;
        public static final int common_notice = R.string.common_notice;
        public static final int action_copy_message_to_clipboard = R.string.action_copy_message_to_clipboard;
    }

    /**
     * These are color resources, not resolved colors; reading the color needs a context.
     */
    public static final class ColorRes {
        public static final int color_primary = R.color.color_primary;
        public static final int color_primary_dark = R.color.color_primary_dark;
    }

    public static final class DrawableRes {
        public static final int dialog_background_default_loading = R.drawable.dialog_background_default_loading;
        public static final int ic_toolbar_close = R.drawable.ic_toolbar_close;
        public static final int img_unknown_avatar = R.drawable.img_unknown_avatar;
    }

    /**
     * Enter and exit animations, plus standing.
     */
    public static final class AnimRes {
        public static final int push_in = R.anim.push_in;
        public static final int push_out = R.anim.push_out;
        public static final int slide_in_left = R.anim.slide_in_left;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_left = R.anim.slide_out_left;
        public static final int slide_out_right = R.anim.slide_out_right;
        public static final int standing = R.anim.standing;
    }

    public static final class MenuRes {
        public static final int menu_copy = R.menu.menu_copy;
    }

    /**
     * Only the AlertDialog style is exposed.
     */
    public static final class StyleRes {
        public static final int AlertDialog = R.style.AlertDialog;
    }

    /**
     * Attributes of the support library that the common views pass as default styles.
     */
    public static final class R2 {
        /**
         * An attribute id, not a style: the default style comes from the theme's value of this
         * attribute.
         */
        public static final int actionOverflowMenuStyle = R.attr.actionOverflowMenuStyle;
    }
}
