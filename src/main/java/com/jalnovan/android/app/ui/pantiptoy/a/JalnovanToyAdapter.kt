/*
 * Shows each list item as an image that Glide loads from the app's assets, reusing row views
 * through a holder kept in the view's tag. Each row's image passes click, long-click and touch
 * events to optional callbacks set on the adapter, along with the item and either its resolved
 * asset folder or the raw event.
 */
package com.jalnovan.android.app.ui.pantiptoy.a

import android.content.Context
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData
import com.jalnovan.androidx.glide.GlideApp

class JalnovanToyAdapter(val context: Context, var data: List<JalnovanToyItemData>, var group: String?) : BaseAdapter() {
    var onToyItemClick: ((JalnovanToyItemData, String) -> Unit)? = null
    var onToyItemLongClick: ((JalnovanToyItemData, String) -> Unit)? = null
    var onToyItemTouchClick: ((JalnovanToyItemData, MotionEvent) -> Unit)? = null

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var mView = convertView
        var holder: ViewHolder
        // A view is inflated only when none is recycled; storing the holder in the tag lets later
        // binds skip the lookup.
        if (mView == null) {
            mView = View.inflate(context, R.layout.jalnovan_toy_item, null)
            holder = ViewHolder()
            holder.image = mView!!.findViewById<View>(R.id.iv_jalnovan_toy) as ImageView

            mView.tag = holder
        }
        val item = data[position]
        holder = mView.tag as ViewHolder
        // An item's own folder is used in place of the adapter's group folder
        val itemGroup = if (item.folder != null) item.folder!! else group
        val sourceUri = "file:///android_asset/$itemGroup/${item.name}.${item.extension}"
        GlideApp.with(context.applicationContext)
                .load(Uri.parse(sourceUri))
                .placeholder(R.drawable.shape_jalnovan_toy_blank)
                .into(holder.image!!)

        // Listeners are set again on every bind, so a recycled view reports the item it currently
        // shows.
        holder.image!!.setOnClickListener {
            onToyItemClick?.invoke(item, itemGroup!!)
        }

        holder.image!!.setOnLongClickListener {
            onToyItemLongClick?.invoke(item, itemGroup!!)
            // Returning true consumes the long press, so the click listener does not also run.
            true
        }

        holder.image!!.setOnTouchListener { v, event ->
            onToyItemTouchClick?.invoke(item, event)
            // Returning false leaves the event unconsumed, so the click and long-click listeners
            // still receive it.
            false
        }

        return mView
    }

    inner class ViewHolder {
        var image: ImageView? = null
    }
}
