/*
 * Shows a full-screen popup with one toy image loaded from the app's assets. A single setPreview
 * call builds the view, loads the image with Glide, sizes the window and shows it.
 */
package com.jalnovan.android.app.ui.pantiptoy

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData
import com.jalnovan.androidx.glide.GlideApp

class PreviewToyPopup(private val context: Context, private val rootView: ViewGroup) : PopupWindow(context) {

    fun setPreview(group: String, toy: JalnovanToyItemData) {
        val inflater = LayoutInflater.from(context)
        // Inflated against rootView for its layout params but not attached; the popup window hosts
        // it instead.
        val view = inflater.inflate(R.layout.layout_preview_toy, rootView, false)

        val pathImg = "file:///android_asset/$group/${toy.name}.${toy.extension}"
        debug.log.DebugLog.log("setPreview() called with: group = [$group], pathImg = [$pathImg]")
        GlideApp.with(view.context)
                .load(Uri.parse(pathImg))
                .into(view.findViewById<ImageView>(R.id.iv_preview_toy))

        // Each call replaces the previous content view.
        contentView = view
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        showAtBottom()
    }

    private fun setSize(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
    }

    private fun showAtBottom() {
        // Placed at the bottom of rootView's window with no offset; at match-parent size it covers
        // that window.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }
}
