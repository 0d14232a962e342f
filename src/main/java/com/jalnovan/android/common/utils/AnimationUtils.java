/*
 * Parcelable sets of four animation resource ids (enter, exit, pop enter, pop exit), plus shared
 * presets built from the app's animation resources. writeToParcel writes the four ints in a fixed
 * order and the Parcel constructor reads them back in the same order, so the two must always
 * change together.
 */
package com.jalnovan.android.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnovan.android.common.AppResources;

public class AnimationUtils {

    public static class Animation implements Parcelable {
        private int enterAnim;
        private int exitAnim;
        private int popEnterAnim;
        private int popExitAnim;

        /**
         * All four ids stay 0 here, which is what noAnimation relies on.
         */
        public Animation() { }

        public Animation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            this.popEnterAnim = popEnterAnim;
            this.popExitAnim = popExitAnim;
        }

        public int getEnterAnim() {
            return enterAnim;
        }

        public int getExitAnim() {
            return exitAnim;
        }

        public int getPopEnterAnim() {
            return popEnterAnim;
        }

        public int getPopExitAnim() {
            return popExitAnim;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor below; a mismatch would swap animations
            // without any error.
            dest.writeInt(this.enterAnim);
            dest.writeInt(this.exitAnim);
            dest.writeInt(this.popEnterAnim);
            dest.writeInt(this.popExitAnim);
        }

        protected Animation(Parcel in) {
            this.enterAnim = in.readInt();
            this.exitAnim = in.readInt();
            this.popEnterAnim = in.readInt();
            this.popExitAnim = in.readInt();
        }

        /**
         * CREATOR is the static field the platform looks up to rebuild Animation instances from a
         * Parcel.
         */
        public static final Creator<Animation> CREATOR = new Creator<Animation>() {
            @Override
            public Animation createFromParcel(Parcel source) {
                return new Animation(source);
            }

            @Override
            public Animation[] newArray(int size) {
                return new Animation[size];
            }
        };
    }

    public static Animation noAnimation = new Animation();

    public static Animation slideAnimation = new Animation(
            AppResources.AnimRes.slide_in_right,
            AppResources.AnimRes.slide_out_left,
            AppResources.AnimRes.slide_in_left,
            AppResources.AnimRes.slide_out_right
    );

    /**
     * The standing resource fills the exit and pop-enter slots, so only the incoming and the
     * popped screens get the push resources.
     */
    public static Animation pushAnimation = new Animation(
            AppResources.AnimRes.push_in,
            AppResources.AnimRes.standing,
            AppResources.AnimRes.standing,
            AppResources.AnimRes.push_out
    );

    /**
     * Forward navigation uses standing for both slots, so only popping uses the slide resources.
     */
    public static Animation leftSlideAnimation = new Animation(
            AppResources.AnimRes.standing,
            AppResources.AnimRes.standing,
            AppResources.AnimRes.slide_in_left,
            AppResources.AnimRes.slide_out_right
    );
}
