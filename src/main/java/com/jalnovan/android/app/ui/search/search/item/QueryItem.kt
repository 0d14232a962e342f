package com.jalnovan.android.app.ui.search.search.item

/** The suggestion row that searches topics for what was typed. */
data class QueryItem(val query: String)
