package com.jalnovan.android.data.source.room

/**
 * Search history of the newer search screen (table `new_search_histories`).
 */
abstract class NewSearchDao
