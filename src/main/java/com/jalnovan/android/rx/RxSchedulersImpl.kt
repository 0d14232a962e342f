package com.jalnovan.android.rx

import com.jalnovan.android.domain.rx.RxSchedulers
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Maps the domain schedulers to Android's main thread and RxJava's IO and computation pools.
 */
class RxSchedulersImpl : RxSchedulers {

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()

    override fun computation(): Scheduler = Schedulers.computation()
}
