package com.jalnovan.android.app.ui.newtopic.select.viewmodel

import androidx.annotation.StringRes

/**
 * The title row above the topic types.
 */
class HeaderTypeItem(@StringRes val titleRes: Int) : BaseItem(ViewTypes.headerType())
