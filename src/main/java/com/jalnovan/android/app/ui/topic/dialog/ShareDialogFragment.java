/*
 * Bottom sheet that shares a topic link through a chosen app, copies the link to the clipboard, or
 * just closes. The link is built from the topic id when the arguments are read. It is saved
 * together with the id and title, so a restored fragment keeps all three. Every button routed to
 * onViewClicked dismisses the sheet after its action.
 */
package com.jalnovan.android.app.ui.topic.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.base.BaseBottomSheetDialogFragment;
import com.jalnovan.android.common.base.BaseMvpActivity;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.common.utils.CommonUtils;
import com.jalnovan.android.common.utils.ShareUtils;

public class ShareDialogFragment extends BaseBottomSheetDialogFragment {
    private static final String ARGUMENT_TOPIC_ID = "ARGUMENT_TOPIC_ID";
    private static final String ARGUMENT_TOPIC_TITLE = "ARGUMENT_TOPIC_TITLE";

    private static final String KEY_TOPIC_ID = "KEY_TOPIC_ID";
    private static final String KEY_TOPIC_TITLE = "KEY_TOPIC_TITLE";
    private static final String KEY_TOPIC_URL = "KEY_TOPIC_URL";

    public static ShareDialogFragment newInstance(String topicId, String topicTitle) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_TOPIC_ID, topicId);
        args.putString(ARGUMENT_TOPIC_TITLE, topicTitle);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String topicId;
    private String topicUrl;
    private String topicTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_topic_share;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {

    }

    @Override
    protected void readArguments(Bundle args) {
        topicId = args.getString(ARGUMENT_TOPIC_ID);
        topicTitle = args.getString(ARGUMENT_TOPIC_TITLE);

        // Appends the id to a fixed base address; a null id becomes the text null in the link.
        topicUrl = "https://webboard.example/topic/" + topicId;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void saveState(Bundle outState) {
        // The link is saved along with the id and title, so restoreState does not need to rebuild
        // it.
        outState.putString(KEY_TOPIC_ID, topicId);
        outState.putString(KEY_TOPIC_TITLE, topicTitle);
        outState.putString(KEY_TOPIC_URL, topicUrl);
    }

    @Override
    protected void restoreState(@NonNull Bundle state) {
        topicId = state.getString(KEY_TOPIC_ID);
        topicTitle = state.getString(KEY_TOPIC_TITLE);
        topicUrl = state.getString(KEY_TOPIC_URL);
    }

    @OnClick({
            R.id.button_share_twitter,
            R.id.button_share_facebook,
            R.id.button_share_line,
            R.id.button_copy_to_clipboard,
            R.id.button_share_close
    })
    public void onViewClicked(View view) {
        String packageName;
        // The three share branches differ only in the target app package given to
        // ShareUtils.share, together with the title and link.
        switch (view.getId()) {
            case R.id.button_share_twitter:
                packageName = "com.twitter.android";
                ShareUtils.share(
                        getActivity(),
                        packageName,
                        topicTitle,
                        topicUrl);
                dismiss();
                break;
            case R.id.button_share_facebook:
                packageName = "com.facebook.katana";
                ShareUtils.share(
                        getActivity(),
                        packageName,
                        topicTitle,
                        topicUrl);
                dismiss();
                break;
            case R.id.button_share_line:
                packageName = "jp.naver.line.android";
                ShareUtils.share(
                        getActivity(),
                        packageName,
                        topicTitle,
                        topicUrl);
                dismiss();
                break;
            case R.id.button_copy_to_clipboard:
                CommonUtils.copyToClipboard(topicUrl, topicUrl);
                // The confirmation message needs a BaseMvpActivity host; any other host is
                // reported to CrashReporter, and the sheet still closes.
                try {
                    BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                    activity.showMessage(R.string.copied_link_to_clipboard);
                } catch (ClassCastException e) {
                    CrashReporter.recordException(e);
                }
                dismiss();
                break;
            case R.id.button_share_close:
                dismiss();
                break;
        }
    }

}
