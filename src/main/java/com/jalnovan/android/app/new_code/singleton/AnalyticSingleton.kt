/*
 * Wraps one FirebaseAnalytics instance, built from the context held by AppContextHolder, behind
 * one shared AnalyticSingleton returned by getInstance. Screen views and events both go through
 * that single analytics instance.
 */
package com.jalnovan.android.app.new_code.singleton

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.android.common.utils.AppContextHolder

class AnalyticSingleton {

    // The screen class name loses its Activity/Fragment suffix and gets "Reference" appended
    fun setAnalyticScreenView(mActivity: BaseActivity, screenName: String, className: String) {
        var mClassName = className
        // Each replace acts on every occurrence anywhere in the name, so "ProfileFragment" ends up
        // reported as "ProfileReference".
        mClassName = mClassName.replace("Activity", "").replace("Fragment", "")
        mFireBaseAnalytics.setCurrentScreen(mActivity, screenName, "${mClassName}Reference")
    }

    // Logs eventPage with a single parameter: action = label
    fun setAnalyticEvent(eventPage: String, action: String, label: String) {
        val params = Bundle()
        // The action string becomes the parameter key, so each call logs exactly one key/value
        // pair.
        params.putString(action, label)
        mFireBaseAnalytics.logEvent(eventPage, params)
    }

    companion object {
        private val mInstance = AnalyticSingleton()

        /**
         * This runs when the companion is first initialized, so AppContextHolder must already hold
         * a context by then.
         */
        private val mFireBaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(
            AppContextHolder.getInstance().getContext()
        )

        @Synchronized
        fun getInstance(): AnalyticSingleton {
            return mInstance
        }
    }
}
