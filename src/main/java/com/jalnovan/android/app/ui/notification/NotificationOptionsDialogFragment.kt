/*
 * Shows a bottom sheet of options for one notification topic, and displays that topic's title.
 * newInstance stores the topic in the arguments, and onViewCreated reads it back and wires the
 * unfollow row. A tap reports the clicked view's id and the topic to the host that implements the
 * callback interface, then closes the sheet.
 */
package com.jalnovan.android.app.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.NotificationTopic
import com.jalnovan.androidx.widget.VectorCompatTextView
import com.jalnovan.android.app.AppResourceIds.ViewIds

class NotificationOptionsDialogFragment : BottomSheetDialogFragment() {

    /**
     * viewId identifies which option was tapped; topic is null if the arguments held none.
     */
    interface OnNotificationOptionItemClickListener {
        fun onNotificationItemClick(viewId: Int, topic: NotificationTopic?)
    }


    // The parent fragment takes precedence over the hosting activity
    private val optionItemClickListener: OnNotificationOptionItemClickListener?
        get() {
            // Resolved on each access rather than cached, so it always reflects the fragment's
            // current parent and activity; if neither implements the interface, taps only dismiss.
            var listener: OnNotificationOptionItemClickListener? = parentFragment as? OnNotificationOptionItemClickListener
            if (listener == null) {
                listener = activity as? OnNotificationOptionItemClickListener
            }
            return listener
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_notification_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Despite its name, title holds the whole topic; a fragment built without newInstance gets
        // null here and shows an empty title.
        val title = arguments?.getParcelable<NotificationTopic>("topic")
        requireView().findViewById<TextView>(ViewIds.title).text = title?.title
        requireView().findViewById<VectorCompatTextView>(ViewIds.action_unfollow).setOnClickListener {
            // it.id is the unfollow view's id, so the host can tell options apart through one
            // callback.
            optionItemClickListener?.onNotificationItemClick(it.id, title)
            // Dismissed even when no listener received the tap.
            dismiss()
        }
    }

    companion object {
        /**
         * Prefer this over the constructor: the topic travels in the arguments bundle, which the
         * framework restores when the fragment is recreated.
         */
        fun newInstance(title: NotificationTopic): NotificationOptionsDialogFragment {
            val dialogFragment = NotificationOptionsDialogFragment()
            val args = Bundle()
            args.putParcelable("topic", title)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
