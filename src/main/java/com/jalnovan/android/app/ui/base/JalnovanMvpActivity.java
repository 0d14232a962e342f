/*
 * Serves as the base activity for MVP screens, implementing the shared view calls with alert
 * dialogs and handling the common toolbar menu. A confirm dialog passes its fields to the
 * presenter's submit, an alert's OK triggers the presenter's logout, and restartApp relaunches the
 * main tab screen in a fresh task. On creation it records the application context and, for a
 * logged-in user, tags crash reports with the user id.
 */
package com.jalnovan.android.app.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils;
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity;
import com.jalnovan.android.app.ui.search.search.SearchActivity;
import com.jalnovan.android.common.base.BaseMvpActivity;
import com.jalnovan.android.common.utils.AppContextHolder;
import com.jalnovan.android.common.utils.AnimationUtils;
import com.jalnovan.android.setting.ServerEnvironment;
import com.jalnovan.androidx.util.StatusBarUtils;
import org.koin.java.KoinJavaComponent;

import java.util.List;

public abstract class JalnovanMvpActivity<P extends BaseContract.Presenter> extends BaseMvpActivity<P> implements BaseContract.View2<P> {

  public JalnovanMvpActivity() {
    // The status-bar colour comes from the server environment at construction time, before onCreate runs.
    super(StatusBarUtils.Companion.getStatusBarColor(ServerEnvironment.getEnvironment()));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Stores the application context rather than this activity, so the shared holder does not
    // refer to the activity itself.
    AppContextHolder.getInstance().setContext(getApplicationContext());

    logIntentExtras();
  }

  private void logIntentExtras() {
    // AccountManager comes from the Koin container; the Crashlytics user id is set only for a
    // logged-in user, and a guest leaves it untouched.
    AccountManager accountManager = KoinJavaComponent.get(AccountManager.class);
    if (accountManager.isLoggedIn()) {
      FirebaseCrashlytics.getInstance().setUserId(accountManager.getUserId());
    }
  }

  @Override
  public void showConfirmDialog(final String message, final String url, final String user,
                                final String email, final String website, final String block,
                                final List<String> images, final String captcha, final String sid) {
    // The message text is parsed as HTML; Cancel only dismisses the dialog, while OK passes every
    // field back to the presenter's submit.
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog_Red_Inverse);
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
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.common_notice);
    builder.setMessage(Html.fromHtml(message));
    // OK dismisses the dialog and then logs out, which ends in restartApp through the presenter.
    builder.setPositiveButton(R.string.common_ok, this::onAlertConfirmed);
    builder.create().show();
  }

  private void onAlertConfirmed(DialogInterface dialog, int id) {
    dialog.dismiss();
    getPresenter().logout();
  }

  @Override
  public void restartApp() {
    Intent i = new Intent(this, MainTabActivity.class);
    // NEW_TASK with CLEAR_TASK removes every activity in the current task, so MainTabActivity
    // starts as the only one; the action marks the intent as a restart.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.setAction("action_restart");
    finish();
    startActivity(i);
    // Replaces the default transition with a fade out of the old screen and a fade into the new
    // one.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  public void showMessage(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.common_notice);
    // Unlike showAlert, the message is shown as plain text without HTML parsing.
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
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      case R.id.menu_action_search:
        // A config flag chooses between NewSearchActivity and SearchActivity.
        if (ConfigVersionUtils.Companion.getSearchBox()) {
          startActivity(new Intent(this, NewSearchActivity.class));
        } else {
          startActivity(new Intent(this, SearchActivity.class));
        }
        return true;

      case R.id.menu_action_add:
        // Opens NewTopicActivity with the push animation.
        startActivityWithAnimation(NewTopicActivity.class, null, AnimationUtils.pushAnimation);
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onSuccess() {

  }
}
