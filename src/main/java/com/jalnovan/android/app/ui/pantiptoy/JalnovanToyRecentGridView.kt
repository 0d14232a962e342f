/*
 * Shows the stored recent toys in a grid and writes toy taps back to the local database. The
 * constructor inflates the layout, wires the adapter callbacks to the inherited listener, and
 * starts an initial load. Every database call runs on the io scheduler and delivers its result to
 * the main thread. Adapter data and the empty-state text are updated there. Errors go to the
 * separate logger objects.
 */
package com.jalnovan.android.app.ui.pantiptoy

import android.content.Context
import android.view.LayoutInflater
import android.widget.GridView
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.pantiptoy.a.JalnovanToyAdapter
import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDb
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData
import com.jalnovan.androidx.extensions.ViewUtils
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as its own JalnovanToyRecent: taps on a toy in this grid are saved to the local db here.
 */
class JalnovanToyRecentGridView(context: Context, recents: JalnovanToyRecent) : JalnovanToyGridView(context, null, recents),
        JalnovanToyRecent {

    /**
     * Built on first access, which happens inside loadRecentList's callable, so the instance
     * lookup runs on an io thread rather than the main thread.
     */
    private val db: JalnovanToyDb by lazy {
        JalnovanToyDb.getInstance(context)
    }

    init {

        // Inflated with no parent, so the layout root's params are not applied. If the inflater
        // service is missing, view and rootView end up null.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.layout_jalnovan_toy_grid_view, null)

        view?.let {
            val gridView = it.findViewById<GridView>(R.id.grid_view)

            // Starts with an empty list; real rows arrive from loadRecentList once the db read
            // finishes.
            toyAdapter = JalnovanToyAdapter(context, listOf(), "")

            // A tap notifies the listener first and then records the toy through the one-argument
            // addRecent, which does not refresh this grid.
            toyAdapter.onToyItemClick = { item, _ ->
                listener?.onJalnovanToyClicked(item)
                addRecent(item)
            }

            // An item with a null group previews from the folder the adapter hands on.
            toyAdapter.onToyItemLongClick = { item, groupName ->
                listener?.onJalnovanToyLongClicked(item, item.group ?: groupName)
            }

            toyAdapter.onToyItemTouchClick = { item, event ->
                listener?.onJalnovanToyTouchClicked(item, event)
            }

            gridView.adapter = toyAdapter
        }
        // Must be set before loadRecentList's result arrives, since hideTextEmpty and
        // showTextEmpty dereference it with !!.
        rootView = view

        loadRecentList()
    }

    private fun loadRecentList() {
        Observable.fromCallable { db.jalnovanToyDao().getAll() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    debug.log.DebugLog.log("addRecent() called with: items = [$it]")
                    // An empty result only shows the empty-state text and leaves the adapter's
                    // current data in place.
                    if (it.isNotEmpty()) {
                        toyAdapter.data = it
                        toyAdapter.notifyDataSetChanged()
                        hideTextEmpty()
                    } else {
                        showTextEmpty()
                    }
                }, LoadRecentErrorLogger)
    }

    private fun hideTextEmpty() {
        val view = rootView!!.findViewById<TextView>(R.id.tv_empty_toy)
        ViewUtils.hide(view)
    }

    private fun showTextEmpty() {
        val view = rootView!!.findViewById<TextView>(R.id.tv_empty_toy)
        ViewUtils.show(view)
    }

    /**
     * Inserts a copy of the item stamped with the current time and keeping its own group. The grid
     * is not reloaded, and the insert result only goes to SaveRecentLogger.
     */
    private fun addRecent(item: JalnovanToyItemData) {
        Observable.fromCallable {
            db.jalnovanToyDao().insert(
                    item.copy(time = System.currentTimeMillis())
            )
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveRecentLogger, SaveRecentErrorLogger)
    }

    /**
     * Inserts the item stamped with the current time and the given group, which replaces the
     * item's own group even when group is null. It then reads the whole table. Both steps run on
     * the io thread because map sits before observeOn.
     */
    override fun addRecent(item: JalnovanToyItemData, group: String?) {
        Observable.fromCallable {
            db.jalnovanToyDao().insert(
                    item.copy(time = System.currentTimeMillis(), group = group)
            )
        }.map {
            db.jalnovanToyDao().getAll()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    debug.log.DebugLog.log("addRecent() called with: items = [$it]")
                    // Unlike loadRecentList, this assigns the list even when it is empty and never
                    // toggles the empty-state text.
                    toyAdapter.data = it
                    toyAdapter.notifyDataSetChanged()
                }, AddRecentErrorLogger)
    }

    /**
     * Repeats the initial load. Rows inserted by a tap only appear after this or the two-argument
     * addRecent reloads the table.
     */
    fun refreshData() {
        debug.log.DebugLog.log("refreshData() called")
        loadRecentList()
    }
}
