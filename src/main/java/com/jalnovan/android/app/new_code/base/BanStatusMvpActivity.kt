package com.jalnovan.android.app.new_code.base

import android.os.Bundle
import com.jalnovan.android.app.ui.base.BaseContract
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity

/**
 * Base of the writing screens (new topic, new message): a [JalnovanMvpActivity] whose state step
 * sets up the screen's adapters through [initAdapter].
 */
abstract class BanStatusMvpActivity<P : BaseContract.Presenter> : JalnovanMvpActivity<P>() {

    override fun initStateFromBundle(savedInstanceState: Bundle?) {
        initAdapter(savedInstanceState)
    }

    /** Creates the screen's adapters before the layout is set; nothing by default. */
    protected open fun initAdapter(savedInstanceState: Bundle?) {
    }
}
