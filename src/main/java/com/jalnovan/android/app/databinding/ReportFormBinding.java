/*
 * Binds a report form's views to a ReportViewModel in both directions. Nine LiveData values from
 * the model are observed and written into three text inputs, two radio groups, a caption and the
 * submit button, while text watchers and checked-change listeners push edits back into the model's
 * LiveData. Changes are recorded as bits in mDirtyFlags by setViewModel, invalidateAll and the
 * per-slot onChange methods. Each later executeBindings pass snapshots those bits, re-reads only
 * the affected LiveData values and updates only the matching views, deriving the title field's and
 * container's visibility from the reason and type ids. A submit click calls sendReport on whatever
 * model is current.
 */
package com.jalnovan.android.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.androidx.databinding.listener.ClickListener;
import com.jalnovan.android.app.ui.report.ReportFragmentBindingAdapters;
import com.jalnovan.android.app.ui.report.ReportViewModel;
import com.jalnovan.android.data.model.response.ReportFormData;
import com.jalnovan.androidx.extensions.ViewUtils;
import com.jalnovan.androidx.widget.MeizuTextInputEditText;

import java.util.List;

/**
 * Acts as its own click callback: the ClickListener built in the constructor routes submit-button
 * clicks back to onItemClick.
 */
public class ReportFormBinding extends ReportBindingBase implements ClickListener.ClickCallback {
    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings fills its ten-slot array only from tagged views; the private
     * constructor casts indexes 0 to 9.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ScrollView scrollView; private final LinearLayout container;
    private final TextInputLayout titleLayout;
    /**
     * On each text change of titleInput, the listener declared here copies the input's text into
     * the model's getOther() LiveData. It does nothing while no model is set or that LiveData is
     * null.
     */
    private final MeizuTextInputEditText titleInput; private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String titleInputTextString = TextViewBindingAdapter.getTextString(titleInput);
            ReportViewModel viewModel = ReportFormBinding.this.viewModel;
            if ((viewModel != null) ? true : false) {
                MutableLiveData<String> title = viewModel.getOther();
                if ((title != null) ? true : false) {
                    title.setValue(titleInputTextString);
                }
            }
        }
    }; private final TextView byText; private final MeizuTextInputEditText detailInput; private InverseBindingListener detailListener = new InverseBindingListener() {
        // Copies detailInput's text into the model's getEmail() MediatorLiveData, with the same
        // two null guards as the title listener.
        @Override
        public void onChange() {
            String detailInputTextString = TextViewBindingAdapter.getTextString(detailInput);
            ReportViewModel viewModel = ReportFormBinding.this.viewModel;
            if ((viewModel != null) ? true : false) {
                MediatorLiveData<String> detail = viewModel.getEmail();
                if ((detail != null) ? true : false) {
                    detail.setValue(detailInputTextString);
                }
            }
        }
    }; private final MeizuTextInputEditText otherInput; private InverseBindingListener otherListener = new InverseBindingListener() {
        // Copies otherInput's text into the model's getTelephone() LiveData.
        @Override
        public void onChange() {
            String otherInputTextString = TextViewBindingAdapter.getTextString(otherInput);
            ReportViewModel viewModel = ReportFormBinding.this.viewModel;
            if ((viewModel != null) ? true : false) {
                MutableLiveData<String> other = viewModel.getTelephone();
                if ((other != null) ? true : false) {
                    other.setValue(otherInputTextString);
                }
            }
        }
    }; private final AppCompatButton submitButton; private final View.OnClickListener submitClickListener; private InverseBindingListener reasonGroupListener = new InverseBindingListener() {
        // Writes the reason group's checked button id into getRuleId(); getCheckedRadioButtonId
        // returns -1 when nothing is checked, and that -1 is stored as it is.
        @Override
        public void onChange() {
            int reasonId = reasonGroup.getCheckedRadioButtonId();
            ReportViewModel viewModel = ReportFormBinding.this.viewModel;
            if ((viewModel != null) ? true : false) {
                MutableLiveData<Integer> reason = viewModel.getRuleId();
                if ((reason != null) ? true : false) {
                    reason.setValue(reasonId);
                }
            }
        }
    }; private InverseBindingListener typeGroupListener = new InverseBindingListener() {
        // Mirrors the type group's checked id into getTypeId(), again -1 when the group is
        // cleared.
        @Override
        public void onChange() {
            int typeId = typeGroup.getCheckedRadioButtonId();
            ReportViewModel viewModel = ReportFormBinding.this.viewModel;
            if ((viewModel != null) ? true : false) {
                MutableLiveData<Integer> type = viewModel.getTypeId();
                if ((type != null) ? true : false) {
                    type.setValue(typeId);
                }
            }
        }
    }; private long mDirtyFlags = -1; 
    /**
     * mapBindings walks the inflated root and returns the ten views indexed by their binding tags,
     * which the private constructor then unpacks.
     */
    public ReportFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReportFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields match the LiveData slots 0 to 8 used by updateLiveDataRegistration and
        // onFieldChange; the RadioGroups at indexes 3 and 1 go to the base class.
        super(bindingComponent, root, 9
            , (RadioGroup) bindings[3]
            , (RadioGroup) bindings[1]
            );
        // Fails fast when no binding component supplies ReportFragmentBindingAdapters, which
        // executeBindings needs to fill both radio groups.
        ensureBindingComponentIsNotNull(ReportFragmentBindingAdapters.class);
        this.scrollView = (ScrollView) bindings[0];
        // Clears the binding tag mapBindings used to find this view; every bound view below gets
        // the same treatment.
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[2];
        this.container.setTag(null);
        this.titleLayout = (TextInputLayout) bindings[4];
        this.titleLayout.setTag(null);
        this.titleInput = (MeizuTextInputEditText) bindings[5];
        this.titleInput.setTag(null);
        this.byText = (TextView) bindings[6];
        this.byText.setTag(null);
        this.detailInput = (MeizuTextInputEditText) bindings[7];
        this.detailInput.setTag(null);
        this.otherInput = (MeizuTextInputEditText) bindings[8];
        this.otherInput.setTag(null);
        this.submitButton = (AppCompatButton) bindings[9];
        this.submitButton.setTag(null);
        this.reasonGroup.setTag(null);
        this.typeGroup.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Id 1 is passed back to onItemClick, which ignores it.
        this.submitClickListener = new ClickListener(this, 1);
        // Schedules the first full bind; mDirtyFlags starts at -1 but is replaced by the single
        // 0x400 bit here.
        invalidateAll(); 
    }
    /**
     * In mDirtyFlags, bits 0x1 through 0x100 are LiveData slots 0 to 8, 0x200 is the viewModel
     * variable and 0x400 means everything. Assigning 0x400 instead of OR-ing is enough because
     * every mask tested in executeBindings includes 0x400, so all views refresh and the listeners
     * get installed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending while any dirty bit remains; executeBindings clears them all at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.jalnovan.android.app.ui.report.ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Stores the model and sets bit 0x200, so every LiveData slot is re-read and re-registered
     * against the new model, then schedules a rebind. Listeners are not reattached, because they
     * read this.viewModel at each change.
     */
    public void setViewModel(@Nullable com.jalnovan.android.app.ui.report.ReportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDetail((MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRules((LiveData<java.util.List<com.jalnovan.android.data.model.response.ReportFormData.ReportRule>>) object, fieldId);
            case 3 :
                return onChangeTypeId((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeOther((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeTypes((LiveData<java.util.List<com.jalnovan.android.data.model.response.ReportFormData.ReportType>>) object, fieldId);
            case 6 :
                return onChangeReasonId((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeLoading((LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeReportBy((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what a LiveData observer reports on a value change, so only that marks bit 0x1;
     * the handlers below follow the same pattern with bits 0x2 up to 0x100.
     */
    private boolean onChangeTitle(MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetail(MediatorLiveData<java.lang.String> Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRules(LiveData<java.util.List<com.jalnovan.android.data.model.response.ReportFormData.ReportRule>> Rules, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeId(MutableLiveData<java.lang.Integer> TypeId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOther(MutableLiveData<java.lang.String> Other, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypes(LiveData<java.util.List<com.jalnovan.android.data.model.response.ReportFormData.ReportType>> Types, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReasonId(MutableLiveData<java.lang.Integer> ReasonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReportBy(LiveData<java.lang.String> ReportBy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each LiveData section runs when its own bit, the viewModel bit 0x200 or the all bit 0x400 is
     * set. It re-registers the slot (a null LiveData unregisters it) and reads the current value;
     * views are then written only under the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive mid-pass set fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleValue = null;
        java.lang.String viewModelDetailValue = null;
        java.util.List<ReportFormData.ReportRule> viewModelRulesValue = null;
        java.lang.Integer viewModelTypeIdValue = null;
        boolean viewModelTypeIdNotNull = false;
        int viewModelTypeIdUnboxed = 0;
        java.lang.String viewModelOtherValue = null;
        java.util.List<ReportFormData.ReportType> viewModelTypesValue = null;
        java.lang.Integer viewModelReasonIdValue = null;
        boolean viewModelReasonIdNotNull = false;
        int viewModelReasonIdUnboxed = 0;
        java.lang.Boolean viewModelLoadingValue = null;
        boolean viewModelLoadingUnboxed = false;
        java.lang.String viewModelReportByValue = null;
        java.lang.String byTextString = null;
        boolean viewModelReportByNotEmpty = false;
        boolean titleLayoutVisible = true;
        boolean containerVisible = false;
        ReportViewModel viewModel = this.viewModel;
        // 0x7ff covers the nine slot bits plus 0x200 and 0x400; nothing is read when none of them
        // is set.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: with only 0x1 set, 0x1 & 0x601 is nonzero, so the title section runs, while
            // 0x602 and the other masks give zero and are skipped.
            if ((dirtyFlags & 0x601L) != 0) {
                    MutableLiveData<String> viewModelTitle = null;
                    if (viewModel != null) {
                        viewModelTitle = viewModel.getOther();
                    }
                    updateLiveDataRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    MediatorLiveData<String> viewModelDetail = null;
                    if (viewModel != null) {
                        viewModelDetail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(1, viewModelDetail);
                    if (viewModelDetail != null) {
                        viewModelDetailValue = viewModelDetail.getValue();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    LiveData<List<ReportFormData.ReportRule>> viewModelRules = null;
                    if (viewModel != null) {
                        viewModelRules = viewModel.getReportRules();
                    }
                    updateLiveDataRegistration(2, viewModelRules);
                    if (viewModelRules != null) {
                        viewModelRulesValue = viewModelRules.getValue();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    MutableLiveData<Integer> viewModelTypeId = null;
                    if (viewModel != null) {
                        viewModelTypeId = viewModel.getTypeId();
                    }
                    updateLiveDataRegistration(3, viewModelTypeId);
                    if (viewModelTypeId != null) {
                        viewModelTypeIdValue = viewModelTypeId.getValue();
                    }
                    // safeUnbox turns a null id into 0, so the checked-button update below
                    // receives 0 instead of throwing.
                    viewModelTypeIdUnboxed = ViewDataBinding.safeUnbox(viewModelTypeIdValue);
                    viewModelTypeIdNotNull = (viewModelTypeIdValue) != (null);
                // Records whether the type id was present as derived bit 0x4000, or null as
                // 0x2000, in the local copy only; these bits steer the visibility logic after the
                // reads.
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelTypeIdNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    MutableLiveData<String> viewModelOther = null;
                    if (viewModel != null) {
                        viewModelOther = viewModel.getTelephone();
                    }
                    updateLiveDataRegistration(4, viewModelOther);
                    if (viewModelOther != null) {
                        viewModelOtherValue = viewModelOther.getValue();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    LiveData<List<ReportFormData.ReportType>> viewModelTypes = null;
                    if (viewModel != null) {
                        viewModelTypes = viewModel.getReportTypes();
                    }
                    updateLiveDataRegistration(5, viewModelTypes);
                    if (viewModelTypes != null) {
                        viewModelTypesValue = viewModelTypes.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    MutableLiveData<Integer> viewModelReasonId = null;
                    if (viewModel != null) {
                        viewModelReasonId = viewModel.getRuleId();
                    }
                    updateLiveDataRegistration(6, viewModelReasonId);
                    if (viewModelReasonId != null) {
                        viewModelReasonIdValue = viewModelReasonId.getValue();
                    }
                    viewModelReasonIdNotNull = (viewModelReasonIdValue) != (null);
                    viewModelReasonIdUnboxed = ViewDataBinding.safeUnbox(viewModelReasonIdValue);
                // Same scheme for the reason id: 0x1000 when present, 0x800 when null.
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelReasonIdNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    LiveData<Boolean> viewModelLoading = null;
                    if (viewModel != null) {
                        // The value comes from isValidData(); a null value unboxes to false, which
                        // disables the submit button further down.
                        viewModelLoading = viewModel.isValidData();
                    }
                    updateLiveDataRegistration(7, viewModelLoading);
                    if (viewModelLoading != null) {
                        viewModelLoadingValue = viewModelLoading.getValue();
                    }
                    viewModelLoadingUnboxed = ViewDataBinding.safeUnbox(viewModelLoadingValue);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                    LiveData<String> viewModelReportBy = null;
                    if (viewModel != null) {
                        viewModelReportBy = viewModel.getNickname();
                    }
                    updateLiveDataRegistration(8, viewModelReportBy);
                    if (viewModelReportBy != null) {
                        viewModelReportByValue = viewModelReportBy.getValue();
                    }
                // The caption is formatted from R.string.report_by even when the nickname is null
                // or empty; in that case it is hidden further down instead.
                byTextString = byText.getResources().getString(R.string.report_by, viewModelReportByValue);
                    viewModelReportByNotEmpty = !TextUtils.isEmpty(viewModelReportByValue);
            }
        }
        // Example: a type id of 5 sets 0x4000 and is nonzero, so typeSelected is true; a type id
        // of 0 or null leaves it false.
        boolean typeSelected = (dirtyFlags & 0x4000L) != 0 && viewModelTypeIdUnboxed != 0;
        // The title field is shown only while reason 11 is checked.
        if ((dirtyFlags & 0x1000L) == 0 || viewModelReasonIdUnboxed != 11) {
            titleLayoutVisible = false;
        }
        // Example: a reason id of 11 sets 0x1000 and passes both checks, keeping
        // titleLayoutVisible true; a null reason sets 0x800 instead, so it is hidden.
        if ((dirtyFlags & 0x640L) == 0 || !viewModelReasonIdNotNull) {
            titleLayoutVisible = false;
        }
        // The container stays hidden when the type id is null; otherwise it follows typeSelected.
        if ((dirtyFlags & 0x608L) != 0 && viewModelTypeIdNotNull) {
            containerVisible = typeSelected;
        }
        // Visibility and checked state are pushed only when the type slot, the model or everything
        // changed.
        if ((dirtyFlags & 0x608L) != 0) {
            ViewUtils.setVisible(this.container, containerVisible);
            RadioGroupBindingAdapter.setCheckedButton(this.typeGroup, viewModelTypeIdUnboxed);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            ViewUtils.setVisible(this.titleLayout, titleLayoutVisible);
            RadioGroupBindingAdapter.setCheckedButton(this.reasonGroup, viewModelReasonIdUnboxed);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the content is unchanged, so the
            // watcher's own write-back to the model does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.titleInput, viewModelTitleValue);
        }
        // Listeners are attached only on a full bind (0x400), which the constructor triggers;
        // setViewModel's 0x200 does not reattach them.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.titleInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.detailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, detailListener);
            TextViewBindingAdapter.setTextWatcher(this.otherInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, otherListener);
            this.submitButton.setOnClickListener(submitClickListener);
            RadioGroupBindingAdapter.setListeners(this.reasonGroup, (RadioGroup.OnCheckedChangeListener) null, reasonGroupListener);
            RadioGroupBindingAdapter.setListeners(this.typeGroup, (RadioGroup.OnCheckedChangeListener) null, typeGroupListener);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.byText, byTextString);
            // The caption is hidden whenever the nickname is null or empty.
            ViewUtils.setVisible(this.byText, viewModelReportByNotEmpty);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.detailInput, viewModelDetailValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.otherInput, viewModelOtherValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.submitButton.setEnabled(viewModelLoadingUnboxed);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Rule and type lists, possibly null, go through the binding component's adapters,
            // which is why the constructor insists on that component.
            this.mBindingComponent.getReportFragmentBindingAdapters().setReportRules(this.reasonGroup, viewModelRulesValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.mBindingComponent.getReportFragmentBindingAdapters().setReportTypes(this.typeGroup, viewModelTypesValue);
        }
    }
    @Override
    public final void onItemClick(int _internalCallbackViewId, android.view.View _internalCallbackView) {
        com.jalnovan.android.app.ui.report.ReportViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null) ? true : false;
        if(viewModelNotNull) {
            viewModel.sendReport();
        }
    }

}
