package com.jalnovan.android.data.uimodel

/** Shown in place of the pinned rooms when the member has pinned none. */
class RoomPinnedEmpty
