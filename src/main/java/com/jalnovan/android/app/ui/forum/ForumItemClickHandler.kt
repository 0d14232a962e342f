package com.jalnovan.android.app.ui.forum

/** The first-page lists' click handler under the name the My Feed tab uses. */
typealias ForumItemClickHandler = FirstPageItemListener
