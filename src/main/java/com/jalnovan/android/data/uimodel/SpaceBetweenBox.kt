package com.jalnovan.android.data.uimodel

/** Space between two boxes of the home page. */
object SpaceBetweenBox
