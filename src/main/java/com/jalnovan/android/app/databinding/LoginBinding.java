/*
 * Binds the login layout to two view models: the login model supplies email, password, sign-in
 * progress and button-enabled LiveData, and the authentication model supplies two social loading
 * flags. A setter or an observed LiveData change sets a bit in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads only the affected
 * LiveData, re-registers each under a fixed local slot and updates the views. Typed email and
 * password text flows back through the two InverseBindingListener fields into the login model.
 */
package com.jalnovan.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.viewmodel.LoginViewModel;
import com.jalnovan.androidx.binding.adapter.ViewBindingAdapter;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;
import com.jalnovan.androidx.widget.VectorCompatButton;

public class LoginBinding extends LoginBindingBase {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  /**
   * Maps layout ids to slots 7 to 17 of the array mapBindings returns; slots 0 to 6 hold views
   * found by binding tag, such as the root ScrollView at 0 and the two inputs at 1 and 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Copies the email field's text into the login model's email MutableLiveData, and does nothing
   * if the model or that LiveData is null. The setValue fires onEmailChanged, and the next pass
   * writes the same text back, which TextViewBindingAdapter.setText skips when the contents
   * already match.
   */
  private InverseBindingListener emailTextWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
        String textEmail = TextViewBindingAdapter.getTextString(LoginBinding.this.emailInput);
        LoginViewModel loginModel = LoginBinding.this.loginViewModel;
        boolean loginModelJavaLangObjectNull = (loginModel != null) ? true : false;
        if (loginModelJavaLangObjectNull) {
          MutableLiveData<String> emailGet = loginModel.getEmailLive();
          boolean emailGetJavaLangObjectNull = (emailGet != null) ? true : false;
          if (emailGetJavaLangObjectNull)
            emailGet.setValue(textEmail); 
        } 
      }
    };
  
  /**
   * Same two-way path, for passwordInput and the password LiveData.
   */
  private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
        String textPassword = TextViewBindingAdapter.getTextString(LoginBinding.this.passwordInput);
        LoginViewModel loginModel = LoginBinding.this.loginViewModel;
        boolean loginModelJavaLangObjectNull = (loginModel != null) ? true : false;
        if (loginModelJavaLangObjectNull) {
          MutableLiveData<String> passwordGet = loginModel.getPasswordLive();
          boolean passwordGetJavaLangObjectNull = (passwordGet != null) ? true : false;
          if (passwordGetJavaLangObjectNull)
            passwordGet.setValue(textPassword); 
        } 
      }
    };
  
  /**
   * Bits 0x1 to 0x20 mark LiveData changes in local slots 0 to 5, 0x40 a new login model, 0x80 a
   * new authentication model and 0x100 a full rebind. Starting at -1 sets every bit, so
   * hasPendingBindings stays true until the first pass.
   */
  private long dirtyFlags = -1L;
  
  private final ProgressBar emailProgressBar;
  
  private final ProgressBar facebookProgressBar;
  
  private final ProgressBar googleProgressBar;
  
  private final ScrollView scrollView;
  
  static {
    sViewsWithIds.put(R.id.btnGoBack, 7);
    sViewsWithIds.put(R.id.app_logo, 8);
    sViewsWithIds.put(R.id.guideline, 9);
    sViewsWithIds.put(R.id.loginEmailLayout, 10);
    sViewsWithIds.put(R.id.loginPasswordLayout, 11);
    sViewsWithIds.put(R.id.tvForgotPassword, 12);
    sViewsWithIds.put(R.id.authentication_or, 13);
    sViewsWithIds.put(R.id.facebookSigninButton, 14);
    sViewsWithIds.put(R.id.googleSigninButton, 15);
    sViewsWithIds.put(R.id.tvAboutTos, 16);
    sViewsWithIds.put(R.id.tvAboutPrivacy, 17);
  }
  
  public LoginBinding(DataBindingComponent bindingComponent, View view) {
    // 18 slots: 7 tagged views plus the 11 ids in sViewsWithIds.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 18, includes, sViewsWithIds));
  }
  
  private LoginBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
    // 6 is the count of local LiveData slots, ids 0 to 5 in onFieldChange. The casts follow the
    // base constructor's parameter order, so moving a view means updating both its index here and
    // sViewsWithIds.
    super(bindingComponent, view, 6, (ImageView)os[8], (TextView)os[13], (ImageView)os[7], (MeizuTextInputEditText)os[1], (VectorCompatButton)os[14], (VectorCompatButton)os[15], (Guideline)os[9], (TextInputLayout)os[10], (TextInputLayout)os[11], (MeizuTextInputEditText)os[2], (VectorCompatButton)os[3], (TextView)os[17], (TextView)os[16], (TextView)os[12]);
    this.emailInput.setTag(null);
    this.scrollView = (ScrollView)os[0];
    this.scrollView.setTag(null);
    this.emailProgressBar = (ProgressBar)os[4];
    this.emailProgressBar.setTag(null);
    this.facebookProgressBar = (ProgressBar)os[5];
    this.facebookProgressBar.setTag(null);
    this.googleProgressBar = (ProgressBar)os[6];
    this.googleProgressBar.setTag(null);
    this.passwordInput.setTag(null);
    this.loginButton.setTag(null);
    setRootTag(view);
    // Queues the first full pass, which is also when the text watchers get attached.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x100 is in every mask in executeBindings, so the next pass re-reads all values and
      // reattaches the text watchers.
      this.dirtyFlags = 256L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags != 0L) ? true : false;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 17 sets the login model and id 1 the authentication model, matching the ids their setters
    // notify. Any other id returns false, and a value of the wrong type throws ClassCastException.
    if (17 == variableId) {
      setLoginViewModel((LoginViewModel)variable);
    } else if (1 == variableId) {
      setAuthenticationViewModel((com.jalnovan.android.apps.ui.authentication.LoginViewModel)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  @Override
  public void setLoginViewModel(LoginViewModel LoginViewModel) {
    // Marks bit 0x40, so the next pass re-reads all four login LiveData and moves observation to
    // the new model's LiveData. Null unregisters them and empties both fields.
    this.loginViewModel = LoginViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x40L;
    } 
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  
  @Override
  public void setAuthenticationViewModel(com.jalnovan.android.apps.ui.authentication.LoginViewModel LoginViewModel) {
    // Bit 0x80 is in only the two social loading masks, so just those progress bars refresh.
    this.authenticationViewModel = LoginViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x80L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object localFieldObj, int i) {
    switch (localFieldId) {
      case 5:
        return onFacebookLoadingChanged((MutableLiveData<Boolean>)localFieldObj, i);
      case 4:
        return onPasswordChanged((MutableLiveData<String>)localFieldObj, i);
      case 3:
        return onLoginEnabledChanged((LiveData<Boolean>)localFieldObj, i);
      case 2:
        return onLoadingChanged((MutableLiveData<Boolean>)localFieldObj, i);
      case 1:
        return onGoogleLoadingChanged((MutableLiveData<Boolean>)localFieldObj, i);
      case 0:
        return onEmailChanged((MutableLiveData<String>)localFieldObj, i);
    } 
    return false;
  }
  
  private boolean onEmailChanged(MutableLiveData<String> Object, int fieldId) {
    // Only property id 0, which LiveData changes use, marks the bit; any other id returns false
    // and requests nothing. The five handlers below repeat this pattern with their own bit.
    switch (fieldId) {
      case 0:
        synchronized (this) {
          this.dirtyFlags |= 0x1L;
        } 
        return true;
    } 
    return false;
  }
  
  private boolean onGoogleLoadingChanged(MutableLiveData<Boolean> Object, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          this.dirtyFlags |= 0x2L;
        } 
        return true;
    } 
    return false;
  }
  
  private boolean onLoadingChanged(MutableLiveData<Boolean> Object, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          this.dirtyFlags |= 0x4L;
        } 
        return true;
    } 
    return false;
  }
  
  private boolean onLoginEnabledChanged(LiveData<Boolean> Object, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          this.dirtyFlags |= 0x8L;
        } 
        return true;
    } 
    return false;
  }
  
  private boolean onPasswordChanged(MutableLiveData<String> Object, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          this.dirtyFlags |= 0x10L;
        } 
        return true;
    } 
    return false;
  }
  
  private boolean onFacebookLoadingChanged(MutableLiveData<Boolean> Object, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized (this) {
          this.dirtyFlags |= 0x20L;
        } 
        return true;
    } 
    return false;
  }
  
  @Override
  protected void executeBindings() {
    boolean loginClickable = false, loginEnabled = false;
    long dirtyFlags = 0L;
    // Taking and clearing the bits in one locked step means a change made during the view updates
    // sets fresh bits and schedules another pass rather than being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    LoginViewModel loginModel = this.loginViewModel;
    com.jalnovan.android.apps.ui.authentication.LoginViewModel authModel = this.authenticationViewModel;
    String emailGetB = null;
    Boolean loadingGetB = null;
    String passwordGetB = null;
    Boolean facebookLoadingGetB = null, googleLoadingGetB = null;
    // Each mask joins one LiveData bit with 0x40 and 0x100. Example: after setLoginViewModel alone
    // the flags are 0x40. Since 0x40 & 0x15D is non-zero, all four login values are read, while
    // 0x40 & 0x1A2 is zero, so the social block is skipped.
    if ((dirtyFlags & 0x15DL) != 0L) {
      if ((dirtyFlags & 0x141L) != 0L) {
        MutableLiveData<String> emailGet = null;
        if (loginModel != null)
          emailGet = loginModel.getEmailLive(); 
        // Moves slot 0's observation to this LiveData, so its changes reach onEmailChanged; null
        // drops the old registration. Slots 2 to 5 follow the same pattern.
        updateLiveDataRegistration(0, emailGet);
        boolean emailGetJavaLangObjectNull = false;
        if (emailGet != null)
          emailGetJavaLangObjectNull = true; 
        if (emailGetJavaLangObjectNull)
          emailGetB = emailGet.getValue(); 
      } 
      if ((dirtyFlags & 0x144L) != 0L) {
        MutableLiveData<Boolean> loadingGet = null;
        if (loginModel != null)
          loadingGet = loginModel.getSignInProgressVisibleLive(); 
        updateLiveDataRegistration(2, loadingGet);
        boolean loadingGetJavaLangObjectNull3 = false;
        if (loadingGet != null)
          loadingGetJavaLangObjectNull3 = true; 
        if (loadingGetJavaLangObjectNull3)
          loadingGetB = loadingGet.getValue(); 
        // The login button only reacts to clicks while no login is running.
        boolean loadingGetB4 = ViewDataBinding.safeUnbox(loadingGetB);
        // safeUnbox turns null into false, so with no model or value yet the button stays
        // clickable; true makes it unclickable.
        loginClickable = ViewDataBinding.safeUnbox(Boolean.valueOf(!loadingGetB4));
      } 
      if ((dirtyFlags & 0x148L) != 0L) {
        LiveData<Boolean> loginEnabledGet = null;
        if (loginModel != null)
          loginEnabledGet = loginModel.isLoginButtonEnabled(); 
        updateLiveDataRegistration(3, loginEnabledGet);
        Boolean loginEnabledGetB3 = null;
        if (loginEnabledGet != null)
          loginEnabledGetB3 = loginEnabledGet.getValue(); 
        // A null model, LiveData or value unboxes to false and leaves the button disabled.
        loginEnabled = ViewDataBinding.safeUnbox(loginEnabledGetB3);
      } 
      if ((dirtyFlags & 0x150L) != 0L) {
        MutableLiveData<String> passwordGet = null;
        if (loginModel != null)
          passwordGet = loginModel.getPasswordLive(); 
        updateLiveDataRegistration(4, passwordGet);
        boolean passwordGetJavaLangObjectNull = false;
        if (passwordGet != null)
          passwordGetJavaLangObjectNull = true; 
        if (passwordGetJavaLangObjectNull)
          passwordGetB = passwordGet.getValue(); 
      } 
    } 
    // Masks here join each social bit with 0x80 and 0x100.
    if ((dirtyFlags & 0x1A2L) != 0L) {
      if ((dirtyFlags & 0x182L) != 0L) {
        MutableLiveData<Boolean> googleLoadingGet = null;
        if (authModel != null)
          googleLoadingGet = authModel.getGoogleLoading(); 
        updateLiveDataRegistration(1, googleLoadingGet);
        boolean googleLoadingGetJavaLangObjectNull = false;
        if (googleLoadingGet != null)
          googleLoadingGetJavaLangObjectNull = true; 
        if (googleLoadingGetJavaLangObjectNull)
          googleLoadingGetB = googleLoadingGet.getValue(); 
      } 
      if ((dirtyFlags & 0x1A0L) != 0L) {
        MutableLiveData<Boolean> facebookLoadingGet = null;
        if (authModel != null)
          facebookLoadingGet = authModel.getFacebookLoading(); 
        updateLiveDataRegistration(5, facebookLoadingGet);
        boolean facebookLoadingGetJavaLangObjectNull = false;
        if (facebookLoadingGet != null)
          facebookLoadingGetJavaLangObjectNull = true; 
        if (facebookLoadingGetJavaLangObjectNull)
          facebookLoadingGetB = facebookLoadingGet.getValue(); 
      } 
    } 
    if ((dirtyFlags & 0x141L) != 0L) {
      TextViewBindingAdapter.setText(this.emailInput, emailGetB);
    } 
    if ((dirtyFlags & 0x100L) != 0L) {
      // First bind: attach the two-way listeners that write typed text back to the view model.
      TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = null;
      TextViewBindingAdapter.OnTextChanged onTextChanged = null;
      TextViewBindingAdapter.AfterTextChanged afterTextChanged = null;
      // Only the inverse listener is supplied. Since 0x100 comes only from invalidateAll, the
      // watchers are attached on the first pass and again after any later invalidateAll.
      TextViewBindingAdapter.setTextWatcher(this.emailInput, beforeTextChanged, onTextChanged, afterTextChanged, this.emailTextWatcher);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, beforeTextChanged, onTextChanged, afterTextChanged, this.passwordTextWatcher);
    } 
    if ((dirtyFlags & 0x144L) != 0L) {
      // Both updates share mask 0x144 because they derive from the same progress LiveData;
      // loadingGetB goes in as is, possibly null.
      ViewBindingAdapter.setGoneUnless(this.emailProgressBar, loadingGetB);
      this.loginButton.setClickable(loginClickable);
    } 
    if ((dirtyFlags & 0x1A0L) != 0L) {
      ViewBindingAdapter.setGoneUnless(this.facebookProgressBar, facebookLoadingGetB);
    } 
    if ((dirtyFlags & 0x182L) != 0L) {
      ViewBindingAdapter.setGoneUnless(this.googleProgressBar, googleLoadingGetB);
    } 
    if ((dirtyFlags & 0x150L) != 0L) {
      TextViewBindingAdapter.setText(this.passwordInput, passwordGetB);
    } 
    if ((dirtyFlags & 0x148L) != 0L) {
      this.loginButton.setEnabled(loginEnabled);
    } 
  }
}
