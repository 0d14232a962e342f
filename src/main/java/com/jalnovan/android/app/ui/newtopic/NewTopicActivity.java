/*
 * Hosts the new-topic and edit-topic flow in one fragment container. On start it sends a
 * logged-out user to the login screen with request code 2000 and hides the root view until that
 * result arrives. initData picks the edit form when the edit extra is set, and otherwise the
 * type-selection screen, using the extras stored by readExtras. Back presses go to the current
 * fragment's popFragment while the back stack is non-empty, and every finish plays the push-out
 * transition.
 */
package com.jalnovan.android.app.ui.newtopic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.base.BanStatusMvpActivity;
import com.jalnovan.android.app.new_code.ui.login.LoginActivity;
import com.jalnovan.android.app.ui.newtopic.createtopic.CreateTopicFragment;
import com.jalnovan.android.app.ui.newtopic.select.SelectTypeFragment;
import com.jalnovan.android.common.base.BaseMvpFragment;
import com.jalnovan.android.common.utils.AnimationUtils;
import com.jalnovan.android.domain.account.AccountManager;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class NewTopicActivity extends BanStatusMvpActivity<NewTopicContract.NewTopicPresenter>
    implements NewTopicContract.NewTopicView {

  private String category;
  private String topicId;
  private String clubId;
  /**
   * Stops onStart from launching login again while the login result is still pending; it is
   * cleared when request 2000 returns.
   */
  private boolean awaitingLogin;
  Lazy<AccountManager> koinAuth = KoinJavaComponent.inject(AccountManager.class);

  /** The form on an existing topic of the member's, to edit it ("edit" on the topic screen). */
  public static Intent newEditIntent(Context context, String topicId) {
    // Sets no category or club extra, so for edits readExtras yields category "normal" and a null
    // clubId.
    return new Intent(context, NewTopicActivity.class)
        .putExtra("extra_action_edit", true)
        .putExtra("extra_topic_id", topicId);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_new_topic;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.push_in, R.anim.standing);
  }

  @Override protected void onStart() {
    super.onStart();
    if (!awaitingLogin && !koinAuth.getValue().isLoggedIn()) {
      awaitingLogin = true;
      startActivityForResultWithAnimation(LoginActivity.class, null, AnimationUtils.pushAnimation, 2000);
      // Keeps the form hidden behind the login screen; only a RESULT_OK from login makes it
      // visible again.
      getRootView().setVisibility(View.GONE);
    }
  }

  @Override protected void setupViews() {

  }

  @Override protected void injectDependencies() {
    NewTopicPresenterImpl.create(this);
  }

  @Override protected void readExtras(Bundle extras) {
    // Falls back to "normal" when the extra is absent; topicId and clubId stay null in that case.
    category = extras.getString("extra_topic_category", "normal");
    topicId = extras.getString("extra_topic_id");
    clubId = extras.getString("extra_club_id");
    debug.log.DebugLog.log("restoreArguments: " + category);
  }

  @Override protected void initStateFromBundle(Bundle savedInstanceState) {

  }

  @Override protected void saveState(Bundle outState) {

  }

  @Override protected void restoreState(Bundle savedInstanceState) {

  }

  @Override protected void restoreData() {

  }

  @Override protected void initData() {
    boolean isEdit = getIntent().getBooleanExtra("extra_action_edit", false);
    // The edit form gets only the topic id. The select screen gets category and club and is added
    // under its class name as tag.
    if (isEdit) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, CreateTopicFragment.newEditInstance(true, topicId))
          .commit();
    } else {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container,
              SelectTypeFragment.newInstance(category, clubId),
              SelectTypeFragment.class.getSimpleName())
          .commit();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2000) {
      awaitingLogin = false;
      if (resultCode == Activity.RESULT_OK) {
        getRootView().setVisibility(View.VISIBLE);
      } else {
        // Any result other than RESULT_OK closes the activity instead of leaving the hidden form
        // open.
        finish();
      }
    }
  }

  @Override public void finish() {
    super.finish();
    // Runs for every finish, including those called by fragments and by the login-cancel path.
    overridePendingTransition(R.anim.standing, R.anim.push_out);
  }

  @Override public void onBackPressed() {
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      try {
        // Lets the visible fragment decide; for example, CreateTopicFragment shows a discard
        // dialog when text or tags were entered.
        BaseMvpFragment fragment = (BaseMvpFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.popFragment();
      } catch (ClassCastException e) {
        // A container fragment that is not a BaseMvpFragment falls back to a plain back-stack pop.
        getSupportFragmentManager().popBackStack();
      }
    } else {
      super.onBackPressed();
    }

  }
}
