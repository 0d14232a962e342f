/*
 * Loads the members who reacted to a topic, comment or reply, and hands them to the view in three
 * forms. load subscribes to the repository's stream through the scheduler provider. It shows
 * loading when the subscription starts and hides it on the first result or on an error. Each
 * result becomes the full member list, a map of members grouped by emotion and ordered by
 * EmotionGroupComparator, and a list of seven counts that the view uses to title its tabs.
 */
package com.jalnovan.android.app.ui.emotionlist

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.ui.base.BasePresenter
import com.jalnovan.android.data.model.response.EmotionResponse
import com.jalnovan.android.data.model.shared.EmotionType
import com.jalnovan.android.data.model.shared.MemberEmotionData
import com.jalnovan.android.domain.repository.EmotionListRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.repository.ApiRepository
import debug.log.DebugLog
import io.reactivex.observers.DisposableObserver

class EmotionListPresenter(view: EmotionListContract.View?,
                           resourceRepository: ApiRepository,
                           private val emoRepository: EmotionListRepository,
                           thread: RxThread?,
                           accountManager: AccountManager
) : BasePresenter<EmotionListContract.View>(view, resourceRepository, thread, accountManager),
        EmotionListContract.Presenter {


    companion object {

        fun createPresenter(view: EmotionListContract.View,
                            resourceRepository: ApiRepository,
                            emoRepository: EmotionListRepository,
                            thread: RxThread?,
                            accountManager: AccountManager
        ) : EmotionListPresenter {

            return EmotionListPresenter(view, resourceRepository,emoRepository, thread, accountManager)
        }

    }

    /**
     * All six arguments go to the repository unchanged, so any null ids are the repository's to
     * handle.
     */
    override fun load(topicId: String, commentId: String?, commentNo: String?, replyId: String?,
                      replyNo: String?, emoType:String) {

        emoRepository
                .load(topicId, commentId, commentNo, replyId, replyNo, emoType)
                .compose(schedulerProvider.applyAsync())
                .doOnSubscribe {
                    // Loading is hidden only in onNext and onError, so showLoading and hideLoading
                    // pair up only when one of those two runs.
                    view?.showLoading()
                }
                .subscribeWith(object : DisposableObserver<EmotionResponse>() {
                    override fun onComplete() {
                        // Completion only logs, and the view is not touched here.
                        DebugLog.log("onComplete() called")
                    }

                    // A null member list throws here, after loading is already hidden.
                    override fun onNext(o: EmotionResponse) {
                        view?.hideLoading()
                        // The counts the view titles its tabs with: all members first, then one
                        // per emotion in the order LIKE, LAUGH, LOVE, IMPRESS, SCARY, SURPRISED.
                        val data = ArrayList<String>()
                        val members = o.members!!
                        // Worked example: members with types LIKE, LIKE and LOVE give
                        // ["3","2","0","1","0","0","0"]. A member whose type is null, or is none
                        // of the six listed, adds only to the first total.
                        data.add(members.size.toString())
                        listOf(EmotionType.LIKE, EmotionType.LAUGH, EmotionType.LOVE, EmotionType.IMPRESS,
                                EmotionType.SCARY, EmotionType.SURPRISED).forEach { type ->
                            data.add(members.count { it.emotionType == type }.toString())
                        }
                        // The second argument is built from the same list, so its group sizes add
                        // up to the first count in data.
                        view.show(
                                o.members!!,
                                o.members.groupByEmotionList(),
                                data
                        )
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        view?.showErrorMessage()
                    }
                })
    }

    private fun List<MemberEmotionData>?.groupByEmotionList(): Map<EmotionType?, List<MemberEmotionData>> {
        // groupBy keeps members in list order within each group. toMap keeps the sorted pair
        // order, so the view gets groups in comparator order. Example: LOVE with 3 members, and
        // LIKE, LAUGH and null with 1 each, gives LOVE first, then the size-1 groups in enum
        // order, with null last.
        return this!!.groupBy { it.emotionType }.toList().sortedWith(EmotionGroupComparator).toMap()
    }

    // larger groups first; groups of equal size in emotion type order, an unknown type last
    private object EmotionGroupComparator : Comparator<Pair<EmotionType?, List<MemberEmotionData>>> {

        override fun compare(o1: Pair<EmotionType?, List<MemberEmotionData>>, o2: Pair<EmotionType?, List<MemberEmotionData>>): Int {
            return if (o2.second.size == o1.second.size) {
                // Non-null types compare by the enum's natural order, which is the order they are
                // declared in.
                nullsLast<EmotionType>().compare(o1.first, o2.first)
            } else {
                o2.second.size.compareTo(o1.second.size)
            }
        }

    }
}
