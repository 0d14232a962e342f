package com.jalnovan.android.app.ui.search.search.item

/** A tag that matches what was typed. */
data class TagItem(val name: String)
