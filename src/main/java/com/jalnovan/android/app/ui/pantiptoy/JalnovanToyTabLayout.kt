/*
 * Gives each existing tab of this TabLayout an inflated custom view whose icon drawable is looked
 * up by name. The name comes from a string list indexed by tab position.
 */
package com.jalnovan.android.app.ui.pantiptoy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.common.utils.ScreenSizeHelper

class JalnovanToyTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attributeSet, defStyleAttr) {

    fun setupCustomView(pagerAdapter: PagerAdapter?, iconTab: List<String>) {
        // A null adapter gives zero iterations. iconTab needs at least as many entries as the
        // adapter's count, and positions with no tab are skipped.
        for (i in 0 until (pagerAdapter?.count ?: 0)) {
            val tab: Tab = getTabAt(i) ?: continue
            val view = LayoutInflater.from(context).inflate(R.layout.view_tab_layout_jalnovan_toy, this, false)
            // The entry is put into a drawable name, so "home" gives ic_tab_home, and that name is
            // resolved to a resource id.
            val icon = ScreenSizeHelper.getDrawableId(
                view.context,
                String.format("ic_tab_%s", iconTab[i])
            )
            view.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(icon)
            tab.customView = view
        }
    }
}
