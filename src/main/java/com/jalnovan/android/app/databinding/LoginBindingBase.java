/*
 * Declares the login screen's binding contract. It holds final references to the layout's views
 * for callers, keeps the two view model fields that the subclass's setters and bindings use, and
 * inflates the fragment_new_login layout through ViewDataBinding, which returns the concrete
 * binding. Both setters are abstract, and the subclass's versions also schedule a rebind.
 */
package com.jalnovan.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.viewmodel.LoginViewModel;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;
import com.jalnovan.androidx.widget.VectorCompatButton;

public abstract class LoginBindingBase extends ViewDataBinding {
  public final ImageView appLogo;
  
  public final TextView authenticationOr;
  
  /**
   * Fully qualified because its simple name clashes with the imported LoginViewModel; the subclass
   * reads its two social loading flags from it.
   */
  protected com.jalnovan.android.apps.ui.authentication.LoginViewModel authenticationViewModel;
  
  public final TextView aboutPrivacyText;
  
  public final TextView aboutTosText;
  
  public final ImageView btnGoBack;
  
  /**
   * These text fields are bound two-way by the subclass to the login model's email and password
   * LiveData.
   */
  public final MeizuTextInputEditText emailInput;
  
  public final TextInputLayout emailLayout;
  
  public final VectorCompatButton facebookSignInButton;
  
  public final TextView forgotPasswordText;
  
  public final VectorCompatButton googleSignInButton;
  
  public final Guideline guideline;
  
  /**
   * Written by the subclass's setLoginViewModel; a null value unbinds all login LiveData on the
   * next pass.
   */
  protected LoginViewModel loginViewModel;
  
  /**
   * The subclass sets its enabled and clickable states from separate LiveData.
   */
  public final VectorCompatButton loginButton;
  
  public final TextInputLayout passwordLayout;
  
  public final MeizuTextInputEditText passwordInput;
  
  protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView appLogo, TextView authenticationOr, ImageView btnGoBack, MeizuTextInputEditText emailInput, VectorCompatButton facebookSignInButton, VectorCompatButton googleSignInButton, Guideline guideline, TextInputLayout emailLayout, TextInputLayout passwordLayout, MeizuTextInputEditText passwordInput, VectorCompatButton loginButton, TextView aboutPrivacyText, TextView aboutTosText, TextView forgotPasswordText) {
    // _localFieldCount sizes the base class's LiveData registration slots; the subclass passes 6.
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.authenticationOr = authenticationOr;
    this.btnGoBack = btnGoBack;
    this.emailInput = emailInput;
    this.facebookSignInButton = facebookSignInButton;
    this.googleSignInButton = googleSignInButton;
    this.guideline = guideline;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
    this.aboutPrivacyText = aboutPrivacyText;
    this.aboutTosText = aboutTosText;
    this.forgotPasswordText = forgotPasswordText;
  }
  
  public static LoginBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
    // Uses the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static LoginBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object bindingComponent) {
    // inflateInternal creates the binding registered for this layout id, which the cast relies on;
    // with attachToParent true the inflated view is added to root.
    return (LoginBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_login, root, attachToParent, bindingComponent);
  }
  
  /**
   * Returns whatever the last setter stored, possibly null; the same holds for getLoginViewModel.
   */
  public com.jalnovan.android.apps.ui.authentication.LoginViewModel getAuthenticationViewModel() {
    return authenticationViewModel;
  }
  
  public LoginViewModel getLoginViewModel() {
    return loginViewModel;
  }
  
  public abstract void setAuthenticationViewModel(com.jalnovan.android.apps.ui.authentication.LoginViewModel paramLoginViewModel);
  
  public abstract void setLoginViewModel(LoginViewModel paramLoginViewModel);
}
