/*
 * Shows a rounded dialog with either one button or two, depending on the model object passed in.
 * setDataModel must be called before the view is created, because initInstances reads the lateinit
 * data and would throw if it were unset. initInstances matches the model's type, binds title,
 * message and button labels, shows the matching button row and sets this fragment as the click
 * listener. onClick then finds which button was pressed and forwards the event to the callback
 * interface taken from the same model.
 */
package com.jalnovan.android.app.new_code.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds.btnClickDialog
import com.jalnovan.android.app.AppResourceIds.ViewIds.btnNegative
import com.jalnovan.android.app.AppResourceIds.ViewIds.btnPositive
import com.jalnovan.android.app.AppResourceIds.ViewIds.lineBtnSingleDialog
import com.jalnovan.android.app.AppResourceIds.ViewIds.lineBtnTwoDialog
import com.jalnovan.android.app.AppResourceIds.ViewIds.txtMessageDialog
import com.jalnovan.android.app.AppResourceIds.ViewIds.txtTitleDialog
import com.jalnovan.android.app.new_code.view.dialog.model.DialogSingleButtonModel
import com.jalnovan.android.app.new_code.view.dialog.model.DialogTwoButtonModel

class DialogFragment : RoundedDialogFragment(), View.OnClickListener {
    private lateinit var dialogSingleButtonModel: DialogSingleButtonModel
    private lateinit var dialogTwoButtonModel: DialogTwoButtonModel
    private lateinit var dialogSingleButtonInterface: DialogSingleButtonInterface
    private lateinit var dialogTwoButtonInterface: DialogTwoButtonInterface
    /**
     * Holds whichever model was supplied; an object of any other type leaves the inflated layout
     * unbound and without click listeners.
     */
    private lateinit var data: Any

    /**
     * Defaults to the fragment itself, so clicks reach onClick below.
     */
    private var onClickListener: View.OnClickListener = this
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_custom_dialog, container, false)
        initInstances(rootView)
        return rootView
    }

    private fun initInstances(rootView: View) {
        if (data is DialogSingleButtonModel) {
            dialogSingleButtonModel = data as DialogSingleButtonModel
            // Whether back press or an outside tap dismisses the dialog comes from the model, not
            // the layout.
            isCancelable = dialogSingleButtonModel.isCancelable()
            (rootView.findViewById<View>(btnClickDialog) as TextView).setOnClickListener(onClickListener)
            // A null title hides the title view instead of showing empty text; the message is
            // always set.
            if (dialogSingleButtonModel.getTitle() != null) {
                (rootView.findViewById<View>(txtTitleDialog) as TextView).setText(dialogSingleButtonModel.getTitle())
            } else {
                (rootView.findViewById<View>(txtTitleDialog) as TextView).visibility = View.GONE
            }
            (rootView.findViewById<View>(txtMessageDialog) as TextView).setText(dialogSingleButtonModel.getMessage())
            (rootView.findViewById<View>(lineBtnSingleDialog) as RelativeLayout).visibility = View.VISIBLE
            (rootView.findViewById<View>(btnClickDialog) as TextView).setText(dialogSingleButtonModel.getButtonText())
        } else if (data is DialogTwoButtonModel) {
            // Same binding path as the single-button case, but it fills both button labels and
            // registers the listener on each.
            dialogTwoButtonModel = data as DialogTwoButtonModel
            isCancelable = dialogTwoButtonModel.isCancelable()
            (rootView.findViewById<View>(btnPositive) as TextView).setOnClickListener(onClickListener)
            (rootView.findViewById<View>(btnNegative) as TextView).setOnClickListener(onClickListener)
            if (dialogTwoButtonModel.getTitle() != null) {
                (rootView.findViewById<View>(txtTitleDialog) as TextView).setText(dialogTwoButtonModel.getTitle())
            } else {
                (rootView.findViewById<View>(txtTitleDialog) as TextView).visibility = View.GONE
            }
            (rootView.findViewById<View>(txtMessageDialog) as TextView).setText(dialogTwoButtonModel.getMessage())
            (rootView.findViewById<View>(lineBtnTwoDialog) as RelativeLayout).visibility = View.VISIBLE
            (rootView.findViewById<View>(btnPositive) as TextView).setText(dialogTwoButtonModel.getPositiveText())
            (rootView.findViewById<View>(btnNegative) as TextView).setText(dialogTwoButtonModel.getNegativeText())
        }
    }

    /**
     * Must be called before the fragment's view is created; a later call does not rebind views
     * that are already inflated.
     */
    fun setDataModel(data: Any) {
        this.data = data
    }

    override fun onClick(view: View?) {
        // Identifies the pressed button by comparing it with views looked up again in the
        // fragment's current root.
        if (view == this.view?.findViewById<View>(btnClickDialog)) {
            // The callback is read from the model at click time, so it is the interface that was
            // set on the model object.
            dialogSingleButtonInterface = dialogSingleButtonModel.getInterface()
            // The single-button callback receives only the model's type, while the two-button
            // callbacks also receive the whole data object.
            dialogSingleButtonInterface.onClickBtnListener(dialogSingleButtonModel.getType())
        } else if (view == this.view?.findViewById<View>(btnPositive)) {
            dialogTwoButtonInterface = dialogTwoButtonModel.getInterface()
            dialogTwoButtonInterface.onPositiveClick(dialogTwoButtonModel.getType(), data)
        } else if (view == this.view?.findViewById<View>(btnNegative)) {
            dialogTwoButtonInterface = dialogTwoButtonModel.getInterface()
            dialogTwoButtonInterface.onNegativeClick(dialogTwoButtonModel.getType(), data)
        }
    }
}
