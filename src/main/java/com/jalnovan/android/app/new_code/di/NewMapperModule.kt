/*
 * Koin module that registers the two mapper implementations as factories, so each injection gets a
 * new instance and none is shared.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val newMapperModule: Module = module {
    factory { NewForumTopicItemMapperImpl() }
    factory { NewFirstPageItemMapperImpl() }
}
