package com.jalnovan.android.data.uimodel

/** Shown in place of the pinned clubs when the member has pinned none. */
class ClubPinnedEmpty
