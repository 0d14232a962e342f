package com.jalnovan.android.app.new_code.singleton

/** A screen that logs a click of one of its rows or views as an analytics event (action, label). */
interface AnalyticSingletonInterface {
    fun onEventClick(action: String, label: String)
}
