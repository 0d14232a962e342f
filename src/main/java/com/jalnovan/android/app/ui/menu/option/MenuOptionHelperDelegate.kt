/*
 * Handles clicks on the options-menu items of the given activity. Every handled item first sends
 * an analytics event, then starts the matching screen and returns true. Unknown ids return false,
 * so the caller's own menu handling can take over. Search picks one of two search screens based on
 * a config flag that is read on each click.
 */
package com.jalnovan.android.app.ui.menu.option

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity
import com.jalnovan.android.app.ui.message.NewMessageActivity
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity
import com.jalnovan.android.app.ui.search.search.SearchActivity
import com.jalnovan.androidx.util.ResourceUtils

class MenuOptionHelperDelegate(val activity: Activity) {
    fun onMenuItemClick(item: MenuItem): Boolean {
        // The three analytics calls share the main-page pageview and the click action and differ
        // only in their label string.
        return when (item.itemId) {
            R.id.menu_action_search -> {
                AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_main_page)
                        , ResourceUtils.getString(R.string.ga_action_click)
                        , ResourceUtils.getString(R.string.ga_label_search))
                // The flag is read again on every click, so a config change takes effect the next
                // time search is tapped, without recreating this delegate.
                if (ConfigVersionUtils.getSearchBox()) {
                    val intentNew = Intent(activity, NewSearchActivity::class.java)
                    activity.startActivity(intentNew)
                } else {
                    val intentOld = Intent(activity, SearchActivity::class.java)
                    activity.startActivity(intentOld)
                }
                true
            }
            R.id.menu_action_add -> {
                AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_main_page)
                        , ResourceUtils.getString(R.string.ga_action_click)
                        , ResourceUtils.getString(R.string.ga_label_create_new_topic_top))
                activity.startActivity(Intent(activity, NewTopicActivity::class.java))
                true
            }
            R.id.menu_action_add_message -> {
                AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_main_page),
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_add_message))
                activity.startActivity(Intent(activity, NewMessageActivity::class.java))
                true
            }
            else -> false
        }
    }

}
