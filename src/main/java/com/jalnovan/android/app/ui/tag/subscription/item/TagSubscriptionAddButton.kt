package com.jalnovan.android.app.ui.tag.subscription.item

/**
 * The row that opens the screen for following more tags.
 */
class TagSubscriptionAddButton
