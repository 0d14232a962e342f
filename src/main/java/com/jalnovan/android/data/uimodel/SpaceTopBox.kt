package com.jalnovan.android.data.uimodel

/** Space above the first box of the home page. */
object SpaceTopBox
