/*
 * Shows a menu as a bottom sheet dialog. newInstance packs the items, title and cancel flag into
 * arguments, restoreArguments reads them back into fields, and setupView attaches the adapter,
 * sets its click listener and submits the list, so the fields must be restored before setupView
 * runs. An action tap is passed, with this fragment's tag, to whichever of the parent fragment or
 * host context implements OnSelectedOptionListener, and then the sheet closes.
 */
package com.jalnovan.android.app.ui.bottomsheet

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.androidx.base.BaseBottomSheetDialogFragment

class BottomSheetFragment : BaseBottomSheetDialogFragment() {

    interface OnSelectedOptionListener {
        fun onSelectedOptionSelected(item: SheetActionItem, fragmentTag: String?)
    }

    private val sheetAdapter = BottomSheetAdapter()

    private var items: MutableList<SheetMenuAction> = ArrayList()
    private var isSubMenuClickable = true
    private var title: String? = ""
    private var cancellable = false

    override val layoutResId: Int
        get() = R.layout.dialog_bottom_sheet

    /**
     * Resolved again on each access, with the parent fragment taking precedence over the context.
     * If neither implements the interface the result is null, and action taps then only dismiss
     * the sheet.
     */
    val listener: OnSelectedOptionListener?
        get() = when {
            parentFragment is OnSelectedOptionListener -> parentFragment as OnSelectedOptionListener
            context is OnSelectedOptionListener -> context as OnSelectedOptionListener
            else -> null
        }

    override fun restoreArguments(args: Bundle) {
        // A missing list becomes empty rather than null.
        items = args.getParcelableArrayList<SheetMenuAction>(ARGUMENT_ITEMS) ?: ArrayList()
        title = args.getString(ARGUMENT_TITLE)
        cancellable = args.getBoolean("cancellable")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // Once laid out, open the sheet fully expanded
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the expansion runs only on the first layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val bottomSheetDialog = dialog as? BottomSheetDialog
                bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // A zero peek height leaves no partly visible collapsed height.
                    behavior.peekHeight = 0
                }
            }
        })
    }

    override fun setupView() {
        val rvBottomSheet = this.requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.rv_bottom_sheet)
        rvBottomSheet.adapter = sheetAdapter
        sheetAdapter.setBottomSheetItemListener(object : BottomSheetItemListener {
            override fun onSheetClicked(item: Any?, position: Int) {
                // Other row types are ignored. The tag lets a host with several sheets tell them
                // apart.
                if (item is SheetActionItem) {
                    listener?.onSelectedOptionSelected(item, tag)
                    dismiss()
                }else if (item is SheetMenuButton) {
                    dismiss()
                }
            }
        })
        sheetAdapter.submitSheetList(items, title, cancellable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_ITEMS = "items"
        private const val ARGUMENT_TITLE = "title"

        /**
         * Lets Java callers use static overloads that omit title and cancellable.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(items: List<SheetMenuItem>, title: String? = null, cancellable: Boolean = false): BottomSheetFragment {
            return BottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because the Bundle method takes one; the items are
                    // Parcelable through SheetMenuItem.
                    putParcelableArrayList(ARGUMENT_ITEMS, ArrayList(items))
                    putString(ARGUMENT_TITLE, title)
                    putBoolean("cancellable", cancellable)
                }
            }
        }
    }
}
