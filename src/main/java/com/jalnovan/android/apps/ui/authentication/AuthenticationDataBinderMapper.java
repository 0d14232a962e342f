/*
 * Resolves data-binding objects for four authentication layouts. A static table turns each layout
 * resource id into a local index from 1 to 4. getDataBinder uses that index, checks the root
 * view's tag and builds the matching binding class, while getLayoutId does the reverse lookup from
 * tag to layout id. convertBrIdToString names the two variable ids this module knows, and
 * collectDependencies lists mappers from other modules.
 */
package com.jalnovan.android.apps.ui.authentication;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationDataBinderMapper extends DataBinderMapper {

    /**
     * Keys are layout resource ids; values are the local indices that the branches in
     * getDataBinder test.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(LoginIds.layout.auth_dialog_acknowledge, 1);
        layoutIds.put(LoginIds.layout.auth_dialog_link_account, 2);
        layoutIds.put(LoginIds.layout.auth_fragment_forgot_password, 3);
        layoutIds.put(LoginIds.layout.auth_fragment_login, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View v, int layoutId) {
        // SparseIntArray returns 0 for an absent key, so a layout outside the four yields 0 and
        // the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = v.getTag();
            // A root without a tag cannot be checked against the expected layout, so it fails here
            // instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 1) {
                // A tag that does not equal the expected string is rejected, with the received tag
                // in the message.
                if ("layout/auth_dialog_acknowledge_0".equals(tag)) {
                    return new com.jalnovan.android.apps.ui.authentication.databinding.LinkAccountConfirmBinding(bindingComponent, v);
                }
                throw new IllegalArgumentException("The tag for auth_dialog_acknowledge is invalid. Received: " + tag);

            } else if (localizedLayoutId == 2) {
                if ("layout/auth_dialog_link_account_0".equals(tag)) {
                    return new com.jalnovan.android.apps.ui.authentication.databinding.LinkAccountPasswordDialogBinding(bindingComponent, v);
                }
                throw new IllegalArgumentException("The tag for auth_dialog_link_account is invalid. Received: " + tag);

            } else if (localizedLayoutId == 3) {
                if ("layout/auth_fragment_forgot_password_0".equals(tag)) {
                    return new com.jalnovan.android.apps.ui.authentication.databinding.ForgotPasswordFragmentBinding(bindingComponent, v);
                }
                throw new IllegalArgumentException("The tag for auth_fragment_forgot_password is invalid. Received: " + tag);

            } else if (localizedLayoutId == 4) {
                // Example: auth_fragment_login maps to 4, and a root tagged
                // "layout/auth_fragment_login_0" gets a LoginBinding; binding class names do not
                // follow the layout names.
                if ("layout/auth_fragment_login_0".equals(tag)) {
                    return new com.jalnovan.android.apps.ui.authentication.databinding.LoginBinding(bindingComponent, v);
                }
                throw new IllegalArgumentException("The tag for auth_fragment_login is invalid. Received: " + tag);

            }
        }
        // null tells the caller that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Unknown or null tags fall through to 0; equals is called on the literal, so a null tag
        // does not throw.
        if ("layout/auth_dialog_acknowledge_0".equals(tag)) {
            return LoginIds.layout.auth_dialog_acknowledge;
        } else if ("layout/auth_dialog_link_account_0".equals(tag)) {
            return LoginIds.layout.auth_dialog_link_account;
        } else if ("layout/auth_fragment_forgot_password_0".equals(tag)) {
            return LoginIds.layout.auth_fragment_forgot_password;
        } else if ("layout/auth_fragment_login_0".equals(tag)) {
            return LoginIds.layout.auth_fragment_login;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only _all and viewModel are named; any other id returns null.
        if (localId == BR._all) {
            return "_all";
        } else if (localId == BR.viewModel) {
            return "viewModel";
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds mappers from other modules so their layouts can be resolved alongside these.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalnovan.androidx.databinding.DataBinderMapperImpl());
        result.add(new com.jalnovan.androidx.databinding.DataBinderMapperImpl());
        result.add(new com.jalnovan.androidx.databinding.DataBinderMapperImpl());
        result.add(new com.jalnovan.androidx.databinding.DataBinderMapperImpl());
        result.add(new com.jalnovan.androidx.databinding.DataBinderMapperImpl());
        return result;
    }
}
