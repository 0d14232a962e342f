/*
 * Pairs a view type and a presenter type for the profile-image crop screen, adding nothing to the
 * base contract.
 */
package com.jalnovan.android.app.ui.member.imageprofileupload;

import com.jalnovan.android.app.ui.base.BaseContract;

public interface ImageProfileContract {
    interface View2 extends BaseContract.View2<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
