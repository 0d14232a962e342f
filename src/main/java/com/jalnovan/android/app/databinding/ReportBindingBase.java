/*
 * Declares the report screen's binding: two RadioGroups, for reason and type, exposed as final
 * fields, plus a protected ReportViewModel field left to subclasses.
 */
package com.jalnovan.android.app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.app.ui.report.ReportViewModel;

public abstract class ReportBindingBase extends ViewDataBinding {
  public final RadioGroup reasonGroup;
  
  public final RadioGroup typeGroup;
  
  protected ReportViewModel viewModel;
  
  protected ReportBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup reasonGroup, RadioGroup typeGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonGroup = reasonGroup;
    this.typeGroup = typeGroup;
  }
}
