/*
 * Replaces each tab's default view with an inflated layout that shows the tab's title with an
 * emotion icon at its start. setupCustomView works only on tabs that already exist, and it reads
 * each title from the tab itself. emotionTypes is matched to tabs by position.
 */
package com.jalnovan.android.app.ui.emotionlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.topic.view.EmotionUtil
import com.jalnovan.android.data.model.shared.EmotionType
import kotlinx.android.synthetic.main.view_tab_layout_emotion.view.*

class EmotionTabLayout @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : TabLayout(context, attrs, defStyleAttr) {

    fun setupCustomView(adapter: PagerAdapter?, emotionTypes: List<EmotionType?>) {
        // A null adapter returns at once. emotionTypes needs at least adapter.count entries, or
        // the indexing below throws.
        for (index in 0 until (adapter?.count ?: return)) {
            // An index with no tab yet is skipped, and that tab keeps its default view.
            val tab = getTabAt(index) ?: continue
            val customView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_tab_layout_emotion, this, false)

            // set title
            customView.tv_title.text = tab.text
            // set drawable
            customView.tv_title.setCompoundDrawablesWithIntrinsicBounds(EmotionUtil.getDrawable(emotionTypes[index]), 0, 0, 0)
            tab.customView = customView
        }
    }

}
