/*
 * Process-wide holder for at most one loading dialog, created lazily on the first getInstance
 * call. show always dismisses any held dialog first, so repeated calls replace the dialog instead
 * of stacking them. isShowing is true only when a dialog is held and a fragment exists under the
 * shared tag.
 */
package com.jalnovan.android.common.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class LoadingDialogManager {

    private static LoadingDialogManager instance;

    private DialogFragment dialog;

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    public void show(FragmentManager fragmentManager) {
        dismiss();
        dialog = new LoadingDialogFragment.LoadingDialogBuilder().build();
        dialog.show(fragmentManager, "tag_loading_dialog");
    }

    public boolean isShowing(FragmentManager fragmentManager) {
        return isShowingTag(fragmentManager, "tag_loading_dialog");
    }

    public boolean isShowingTag(FragmentManager fragmentManager,String dialogTag){
        return dialog != null && fragmentManager.findFragmentByTag(dialogTag) != null;
    }

    public void dismiss() {
        // A held dialog is dismissed and cleared even if its show transaction has not run yet.
        if (dialog != null) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                // Even when dismiss throws, the reference is dropped so the next show starts
                // fresh.
                dialog=null;
            }
        }
    }

}
