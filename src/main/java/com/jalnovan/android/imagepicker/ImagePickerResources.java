package com.jalnovan.android.imagepicker;

/**
 * Resource ids of the image picker, grouped by resource type, as the picker's adapters read them.
 */
public final class ImagePickerResources {

    private ImagePickerResources() {
    }

    public static final class Layout {
        public static final int image_picker_holder_image = R.layout.image_picker_holder_image;
        public static final int image_picker_holder_camera = R.layout.image_picker_holder_camera;
    }

    public static final class Id {
        public static final int image_picker_iv_image_thumbnail = R.id.image_picker_iv_image_thumbnail;
        public static final int image_picker_rb_selected = R.id.image_picker_rb_selected;
    }
}
