package com.jalnovan.android.app.ui.search.search.item

/** The suggestion row shown while a search is running. */
class LoadingItem
