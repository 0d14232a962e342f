/*
 * Shows one special event that was passed in the starting intent. restoreArguments reads the event
 * from the extras. setupView fills the title, the message, an optional picture and an optional
 * link button, or finishes at once when there is no event. initialize writes the event's id to
 * AppPreferences. Both steps read the event field, so they depend on restoreArguments having set
 * it.
 */
package com.jalnovan.android.app.ui.specialevent

import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.model.response.SpecialEventDialogData
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.browser.ext.openUrl
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_special_event.*
import org.koin.android.ext.android.inject

/**
 * The special-event popup MainTabActivity opens: the event's picture, title and message, with a
 * button to its link. Its id is stored once shown, so the server sends the next event after it.
 */
class SpecialEventActivity :
    BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    private val prefs by inject<AppPreferences>()

    private var event: SpecialEventDialogData? = null

    override val layoutResId: Int
        get() = R.layout.activity_special_event

    override fun restoreArguments(args: Bundle) {
        event = args.getParcelable(EXTRA_SPECIAL_EVENT)
    }

    override fun setupView() {
        // With no event there is nothing to show, so the screen closes instead of showing empty
        // fields.
        val event = event ?: return finish()
        tv_title.text = event.title
        tv_desc.text = event.message
        // A null or empty image URL hides the picture and skips loading it.
        image_view.setVisible(!event.imageUrl.isNullOrEmpty())
        if (!event.imageUrl.isNullOrEmpty()) {
            GlideApp.with(this).load(event.imageUrl).into(image_view)
        }
        // The button is hidden when there is no link. Its click still checks the link for null,
        // and tapping it always closes the popup.
        button_start.setVisible(!event.link.isNullOrEmpty())
        button_start.setOnClickListener {
            event.link?.openUrl(this)
            finish()
        }
        button_close.setOnClickListener { finish() }
    }

    override fun initialize() {
        // The key is written only when the event has an id. With no event nothing is stored.
        event?.id?.let { prefs.specialEventKey = it }
    }

    companion object {
        const val EXTRA_SPECIAL_EVENT = "com.jalnovan.android.intent.extra.SPECIAL_EVENT"
    }
}
