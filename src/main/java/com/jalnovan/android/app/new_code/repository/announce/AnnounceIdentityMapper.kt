/*
 * Returns each ResultAnnounceModel as given, so it can be supplied to RxJava's map wherever a
 * Function object is expected.
 */
package com.jalnovan.android.app.new_code.repository.announce

import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import io.reactivex.functions.Function

object AnnounceIdentityMapper : Function<ResultAnnounceModel, ResultAnnounceModel> {
    fun identity(model: ResultAnnounceModel) = model
    override fun apply(t: ResultAnnounceModel): ResultAnnounceModel = identity(t)
}
