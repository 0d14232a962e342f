package com.jalnovan.android.app.new_code.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The new code's use cases. Its view models call their repositories directly, so none is
 * registered here yet.
 */
val newUseCaseModule: Module = module { }
