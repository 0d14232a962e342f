package com.jalnovan.android.app.ui.tag.subscription.item

/**
 * The heading row above the followed tags.
 */
class TagSubscriptionHeader
