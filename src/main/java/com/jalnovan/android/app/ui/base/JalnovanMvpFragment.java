/*
 * Acts as the fragment counterpart of the base MVP activity, showing the same dialogs from its
 * context and handling the shared menu items. Unlike the activity, an alert's OK only dismisses
 * the dialog, restartApp is passed to the hosting activity, and home finishes that activity
 * outright.
 */
package com.jalnovan.android.app.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils;
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity;
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity;
import com.jalnovan.android.app.ui.search.search.SearchActivity;
import com.jalnovan.android.common.base.BaseMvpFragment;

import java.util.List;

public abstract class JalnovanMvpFragment<P extends BaseContract.Presenter>
		extends BaseMvpFragment<P> implements BaseContract.View2<P> {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without this call, the fragment's onOptionsItemSelected is not called for menu items.
		setHasOptionsMenu(true);
	}

	@Override
	public void showConfirmDialog(final String message, final String url, final String user,
								  final String email, final String website, final String block,
								  final List<String> images, final String captcha, final String sid) {
		// requireContext throws if the fragment is not attached, so the dialog needs an attached
		// fragment; OK hands all fields to the presenter's submit.
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialog_Red_Inverse);
		builder.setTitle(R.string.common_notice);
		builder.setMessage(Html.fromHtml(message));
		builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getPresenter().submit(url, user, email, website, block, images, captcha, sid);
			}
		});
		builder.create().show();
	}

	@Override
	public void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		builder.setTitle(R.string.common_notice);
		builder.setMessage(Html.fromHtml(message));
		// This OK only dismisses the dialog; no logout follows, unlike the activity's alert.
		builder.setPositiveButton(R.string.common_ok, JalnovanMvpFragment::dismissDialog);
		builder.create().show();
	}

	private static void dismissDialog(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	@Override
	public void restartApp() {
		// The hosting activity performs the task-clearing relaunch.
		getBaseActivity().restartApp();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Finishes the whole hosting activity rather than going back within it.
				getActivity().finish();
				return true;
			case R.id.menu_action_search:
				// The same flag as in the activity decides which search screen opens.
				if (ConfigVersionUtils.Companion.getSearchBox()) {
					startActivity(new Intent(getContext(), NewSearchActivity.class));
				} else {
					startActivity(new Intent(getContext(), SearchActivity.class));
				}
				return true;
			case R.id.menu_action_add:
				// Starts NewTopicActivity with a plain intent, without the activity's push
				// animation.
				startActivity(new Intent(getActivity(), NewTopicActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void showMessage(String message) {
		// Shows the message as plain text without HTML parsing.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.common_notice);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onSuccess() {}
}
