package com.jalnovan.android.domain.rx

import io.reactivex.Scheduler

/**
 * The schedulers the app's Rx chains run on. mainThread() and ui() are other names for main().
 */
interface RxSchedulers {
    fun main(): Scheduler
    fun io(): Scheduler
    fun computation(): Scheduler

    fun mainThread(): Scheduler = main()

    fun ui(): Scheduler = main()
}
