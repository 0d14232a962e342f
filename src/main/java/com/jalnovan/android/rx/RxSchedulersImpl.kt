package com.jalnovan.android.rx

import com.jalnovan.android.domain.rx.RxSchedulers
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Maps the domain schedulers to Android's main thread and RxJava's IO pool.
 */
class RxSchedulersImpl : RxSchedulers {

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()
}
