package com.jalnovan.android.app.ui.search.search.item

/** The heading above the tags that match what was typed. */
class TagHeaderItem
