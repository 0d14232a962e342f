/*
 * Builds one grid page for a group of toys. The constructor inflates a layout and binds the
 * group's toy list to its GridView through an adapter. It then forwards the adapter's tap,
 * long-press and touch callbacks to the host context, but only if that context implements the
 * nested listener. Taps are also recorded in the shared recents. If data is null or inflation
 * fails, no view or adapter is created.
 */
package com.jalnovan.android.app.ui.pantiptoy

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.ListAdapter
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.pantiptoy.a.JalnovanToyAdapter
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyData
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData

open class JalnovanToyGridView(
    val context: Context,
    var data: JalnovanToyData?,
    recents: JalnovanToyRecent
) {

    /**
     * This is null unless the given context implements the listener, and in that case every
     * callback is silently dropped.
     */
    val listener: OnJalnovanToyClickedListener?
    val recents: JalnovanToyRecent
    /**
     * This is assigned only when inflation succeeds, so reading it after a null group or failed
     * inflation throws.
     */
    lateinit var toyAdapter: JalnovanToyAdapter
    /**
     * This stays null when no view could be built, so callers must check it before adding it
     * anywhere.
     */
    var rootView: View?

    init {
        listener = context as? JalnovanToyGridView.OnJalnovanToyClickedListener
        this.recents = recents
        rootView = null
        val group: JalnovanToyData? = this.data
        if (group != null) {
            val inflater = this.context.getSystemService("layout_inflater") as? LayoutInflater
            if (inflater != null) {
                val view: View? = inflater.inflate(R.layout.layout_jalnovan_toy_grid_view, null)
                if (view != null) {
                    val view2 = view.findViewById<GridView>(R.id.grid_view)
                    val context2 = view2.context
                    // Both toys and name must be non-null, or the constructor throws.
                    val data: List<JalnovanToyItemData> = group.toys!!
                    val name: String = group.name!!
                    this.toyAdapter = JalnovanToyAdapter(context2, data, name)
                    // The listener is notified before the toy is added to recents, along with the
                    // group name the adapter reports.
                    toyAdapter.onToyItemClick = { itemToy, groupName ->
                        listener?.onJalnovanToyClicked(itemToy)
                        this.recents.addRecent(itemToy, groupName)
                    }
                    toyAdapter.onToyItemLongClick = { toy, groupName ->
                        listener?.onJalnovanToyLongClicked(toy, groupName)
                    }
                    toyAdapter.onToyItemTouchClick = { toy, event ->
                        listener?.onJalnovanToyTouchClicked(toy, event)
                    }
                    view2.setAdapter(toyAdapter as ListAdapter?)
                    rootView = view
                }
            }
        }
    }

    //---------------------------interface------------------------
    interface OnJalnovanToyClickedListener {
        fun onJalnovanToyClicked(toy: JalnovanToyItemData)
        fun onJalnovanToyTouchClicked(toy: JalnovanToyItemData, event: MotionEvent)
        fun onJalnovanToyLongClicked(toy: JalnovanToyItemData, group: String)
    }
}
