/*
 * Drives an MVP activity through a fixed sequence of creation hooks and forwards start, stop, save
 * and restore to its presenter. It also offers toasts, a top snackbar and a shared loading dialog.
 * The launch animation and creation time go straight into the outgoing bundle. Subclass and
 * presenter state are collected in a separate bundle handed to RoomState, read back on recreation,
 * and cleared in onDestroy. The launch helpers put the transition into the started activity's
 * extras so its finish can play the matching pop transition. A presenter must be set before
 * onStart and before any save or restore, because those calls use getPresenter without a null
 * check.
 */
package com.jalnovan.android.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnovan.android.common.R;
import com.jalnovan.android.common.dialog.LoadingDialogManager;
import com.jalnovan.android.common.utils.AnimationUtils;
import com.jalnovan.android.common.utils.AppHelper;
import com.jalnovan.androidx.base.ActivityIntents;
import com.jalnovan.androidx.savestate.room.RoomState;

@Deprecated
public abstract class BaseMvpActivity<P extends MvpContract.MvpPresenter>
    extends ActivityIntents
    implements MvpContract.MvpView<P> {

    static {
        // Runs once when the class loads and enables vector drawables from resources process-wide,
        // before any subclass inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private P                         presenter;
    /**
     * The transition this activity was launched with; finish reverses it when no explicit
     * animation is given.
     */
    private AnimationUtils.Animation  baseAnimation;
    /**
     * Wall-clock milliseconds of the first creation, carried through saved state so recreation
     * keeps the original value.
     */
    private long                      activityCreatedTime;

    public BaseMvpActivity(Integer menuRes) {
        super(menuRes);
    }

    /**
     * Read any data passed via intent extras
     */
    protected abstract void readExtras(Bundle extras);

    /**
     * Initialize state, called before the content view is set
     */
    protected abstract void initStateFromBundle(@Nullable Bundle savedInstanceState);

    /**
     * Obtain dependencies, called before any state is initialized
     */
    protected abstract void injectDependencies();

    /**
     * Layout to set as content view, or 0 for none
     */
    protected abstract int getLayoutId();

    /**
     * Setup views, called after views have been bound
     */
    protected abstract void setupViews();

    /**
     * Called on first creation, when there is no saved state
     */
    protected abstract void initData();

    /**
     * Save all state to bundle, which is then stored via SaveStateHelper
     */
    protected abstract void saveState(Bundle state);

    /**
     * Restore all state from the bundle retrieved via SaveStateHelper
     */
    protected abstract void restoreState(Bundle state);

    /**
     * Called when the activity is recreated from a saved state
     */
    protected abstract void restoreData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logIntentExtras();

        activityCreatedTime = System.currentTimeMillis();

        // A boolean resource decides per configuration whether the activity is locked to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AppHelper.getInstance().hideKeyboardFromFocus(this);

        // Injection comes before initStateFromBundle, and both come before setContentView, so
        // dependencies and initial state exist before views are bound and set up.
        injectDependencies();
        initStateFromBundle(savedInstanceState);

        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // Extras are read on every creation, including recreation; the animation taken from them
        // may be replaced by the saved value just below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            readExtras(extras);

            if (extras.containsKey("extra_base_animation")) {
                baseAnimation = getIntent().getExtras().getParcelable("extra_base_animation");
            }
        }

        // On recreation, the saved animation and original creation time overwrite the values set
        // above. The object state is fetched from RoomState and given first to the subclass, then
        // to the presenter.
        if (savedInstanceState != null) {
            baseAnimation = savedInstanceState.getParcelable("save_state_base_animation");
            activityCreatedTime = savedInstanceState.getLong("save_state_activity_created_time");

            Bundle objectState = RoomState.INSTANCE.restoreInstanceState(this, savedInstanceState);
            restoreState(objectState);
            getPresenter().onRestoreState(objectState);
        }
        // Binding happens after restoreState, so restoreState must not use bound views, while
        // setupViews can use the restored state.
        bindViews();
        setupViews();

        // A fresh start gets initData; recreation gets restoreData. Both run after the views are
        // set up.
        if (savedInstanceState == null) {
            initData();
        } else {
            restoreData();
        }
    }

    /**
     * Every non-null extra is recorded as a Crashlytics custom key, stringified, so a crash later
     * in the activity is reported with its launch arguments.
     */
    private void logIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key: extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey(key, String.valueOf(value));
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("save_state_base_animation", baseAnimation);
        outState.putLong("save_state_activity_created_time", activityCreatedTime);

        // Subclass and presenter write into a fresh bundle. RoomState receives it together with
        // outState, and onCreate later passes the saved bundle to RoomState.restoreInstanceState
        // to get it back.
        final Bundle state = new Bundle();
        saveState(state);
        getPresenter().onSaveState(state);
        RoomState.INSTANCE.saveInstanceState(this, state, outState);
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    protected View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        showSnackbar(getText(resId));
    }

    public void showSnackbar(CharSequence message) {
        // The length given to make is immediately replaced by setDuration(3000).
        TSnackbar snackbar = TSnackbar.make(getRootView(), message, -1);
        snackbar.setDuration(3000);
        View snackbarView = snackbar.getView();
        int backgroundColor = Color.parseColor("#E6FFF3BB");
        snackbarView.setBackgroundColor(backgroundColor);
        // Only the top padding is set, from the top_snack_bar_padding dimension; the other sides
        // become 0.
        snackbarView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_snack_bar_padding), 0, 0);

        TextView textView = snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        int textColor = Color.parseColor("#333333");
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        snackbar.show();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance().show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        // Dismisses only when the manager reports a dialog showing for this activity, so calling
        // it with nothing shown has no effect.
        if (LoadingDialogManager.getInstance().isShowing(getSupportFragmentManager()))
            LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public boolean isLoading() {
        return LoadingDialogManager.getInstance().isShowing(getSupportFragmentManager());
    }

    public void startActivity2(Class<? extends Activity> activity, Bundle extraBundle) {
        launchActivity(activity, extraBundle, null, null);
    }

    public void startActivityWithAnimation(Class<? extends Activity> activity, Bundle extraBundle, AnimationUtils.Animation animationContainer) {
        launchActivity(activity, extraBundle, animationContainer, null);
    }

    public void startActivityForResultWithAnimation(Class<? extends Activity> activity, Bundle extraBundle, AnimationUtils.Animation animationContainer, Integer requestCode) {
        launchActivity(activity, extraBundle, animationContainer, requestCode);
    }

    /**
     * Shared path for the start helpers. A null extras bundle becomes an empty one so the
     * animation can always be stored. The presence of a request code and of an animation picks one
     * of four start calls. Example: request code 7 with no animation calls
     * startActivityForResult(intent, 7) with no transition override.
     */
    private void launchActivity(Class<? extends Activity> activity, Bundle extraBundle, AnimationUtils.Animation animationContainer, Integer requestCode) {
        final Intent intent = new Intent(this, activity);

        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        if (animationContainer != null) {
            // Stored under the key that onCreate reads, so a started BaseMvpActivity can reverse
            // this transition when it finishes.
            extraBundle.putParcelable("extra_base_animation", animationContainer);
        }

        intent.putExtras(extraBundle);

        if (requestCode == null && animationContainer == null) {
            startActivity(intent);
        } else if (requestCode == null) {
            startIntentWithAnimation(intent, animationContainer);
        } else if (animationContainer == null) {
            startActivityForResult(intent, requestCode);
        } else {
            startIntentForResultWithAnimation(intent, requestCode, animationContainer);
        }
    }

    public void startIntentWithAnimation(Intent intent, AnimationUtils.Animation animation) {
        // overridePendingTransition must follow the start call to apply to that transition;
        // animation must not be null here.
        super.startActivity(intent);
        overridePendingTransition(animation.getEnterAnim(), animation.getExitAnim());
    }

    public void startIntentForResultWithAnimation(Intent intent, int requestCode, AnimationUtils.Animation animation) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(animation.getEnterAnim(), animation.getExitAnim());
    }

    @Override
    public void finish() {
        // Plain finish calls also go through finishWithAnimation, so the keyboard is hidden and
        // the launch transition reversed.
        finishWithAnimation(null, null);
    }

    /**
     * The result code is set only when non-null. An explicit animation takes precedence, then the
     * launch animation; with neither, the default transition is kept.
     */
    public void finishWithAnimation(Integer resultCode, AnimationUtils.Animation animation) {
        AppHelper.getInstance().hideKeyboard(this);
        if (resultCode != null) {
            setResult(resultCode);
        }
        super.finish();
        if (animation != null) {
            overridePendingTransition(animation.getPopEnterAnim(), animation.getPopExitAnim());
        } else if (baseAnimation != null) {
            overridePendingTransition(baseAnimation.getPopEnterAnim(), baseAnimation.getPopExitAnim());
        }
    }

    public void restartApp() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks RoomState to drop what it holds for this activity.
        RoomState.INSTANCE.clear(this);
    }
}
