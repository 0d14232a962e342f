/*
 * Serves the terms-of-service and defamation HTML pages by combining a stored copy with a fresh
 * download from ResourceApi. Each getter builds two streams on the io scheduler. One reads the row
 * kept under a fixed key in MiscDao. The other downloads the page, injects CSS through addCss and
 * writes the result back under the same key. Subscribers should therefore expect up to two values,
 * the stored text and the downloaded text, in whichever order they arrive.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.entity.AboutEntity
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.MiscDao
import com.jalnovan.android.domain.repository.TermsRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import io.reactivex.Observable

class TermsRepositoryImpl(
    private val resourceApi: ResourceApi,
    private val miscDao: MiscDao,
    private val schedulers: RxSchedulers
) :
    TermsRepository {

    override fun getAboutTos(): Observable<String> {
        // The download is styled before it is stored, so text later read from the DAO already
        // carries the CSS and needs no second pass.
        val observableFromNet = resourceApi.getAboutTos()
            .map { addCss(it) }
            .doOnNext { miscDao.addAbout(AboutEntity("TOS", it)) }
            .subscribeOn(schedulers.io())

        // The key must match the one written in doOnNext above, or the stored copy is never found.
        // toObservable lets this read be merged with the network stream.
        val observableFromDb = miscDao.getAbout("TOS")
            .map { it.text }
            .toObservable()
            .subscribeOn(schedulers.io())

        // Cached copy and network copy are both emitted; errors are delayed until both finish.
        return Observable.mergeDelayError(observableFromDb, observableFromNet)
    }

    /**
     * Same pattern as getAboutTos, with the DEFAMATION key used for both the write and the read.
     */
    override fun getAboutDefamation(): Observable<String> {
        val observableFromNet = resourceApi.getAboutDefamation()
            .map { addCss(it) }
            .doOnNext { miscDao.addAbout(AboutEntity("DEFAMATION", it)) }
            .subscribeOn(schedulers.io())

        val observableFromDb = miscDao.getAbout("DEFAMATION")
            .map { it.text }
            .toObservable()
            .subscribeOn(schedulers.io())

        return Observable.mergeDelayError(observableFromDb, observableFromNet)
    }

    /**
     * Kotlin's String.replace swaps every occurrence. The style block is inserted just before
     * "</head>", and a horizontal rule follows each "</h1>". If the HTML has no "</head>", no CSS
     * is added.
     */
    private fun addCss(html: String) : String {
        return html.replace(
            ("</head>"),
            ("<style type=\"text/css\">"
                    + "* {-webkit-touch-callout: none;"
                    + "-webkit-user-select: none;}"
                    + "body {margin: 0;"
                    + "padding: 0 10pt;"
                    + "line-height: 17pt;"
                    + "font-family: 'Arial', 'Sans-serif';"
                    + "color: #cccccc;"
                    + "font-size:  12.5pt;"
                    + "background-color: #3C3964;}"
                    + "h1 {line-height: 120%;"
                    + "font-size: 20pt;}"
                    + "hr {border: none;"
                    + "border-bottom: 1px solid #8c8b8b;}"
                    + ".focus02-txt {color: #E5C700;}"
                    + "</style></head>")
        ).replace(("</h1>"), ("</h1><hr/>"))
    }
}
