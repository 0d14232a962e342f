/*
 * Registers eight mapper classes with Koin so other code can inject each one by its own class
 * type.
 */
package com.jalnovan.android.di

import com.jalnovan.android.mapper.ClubMapper
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl
import com.jalnovan.android.mapper.MessageMapper
import com.jalnovan.android.mapper.NotificationMapper
import com.jalnovan.android.mapper.ProfileMapper
import com.jalnovan.android.mapper.RoomMapper
import com.jalnovan.android.mapper.SearchResultItemMapperImpl
import org.koin.dsl.module

val mapperModule = module {
    // factory builds a new instance for every injection, so the container never shares or caches a
    // mapper.
    factory { ClubMapper() }
    // Bound only to its own class type; no other type is bound to this definition.
    factory { ForumTopicItemMapperImpl() }
    factory { HomeTopicItemListMapperImpl() }
    factory { NotificationMapper() }
    factory { ProfileMapper() }
    factory { SearchResultItemMapperImpl() }
    factory { RoomMapper() }
    factory { MessageMapper() }
}
