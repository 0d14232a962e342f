/*
 * Turns a topic-detail response and its paged comment responses into flat, ordered lists of Topic
 * row models, one row per visual block such as title, author, description, reactions, ads and
 * section dividers. createTopicCollection wraps the topic rows, footer rows, banner data and
 * paging data in a TopicCollection. convertCommentList2 builds the rows for one comment page,
 * grouping runs of deleted comments and replies and placing the C8 banner near comment 6. The
 * object keeps one piece of state, topicType, which createTopicCollection writes and every later
 * comment conversion reads, so the topic should be converted before its comment pages.
 */
package com.jalnovan.android.app.topic.converter

import android.text.TextUtils
import com.jalnovan.android.app.topic.model.AdsLeaderBoardC6
import com.jalnovan.android.app.topic.model.AdsTopComment1C7
import com.jalnovan.android.app.topic.model.AdsTopComment2C8
import com.jalnovan.android.app.topic.model.Announcement
import com.jalnovan.android.app.topic.model.CommentDeleted
import com.jalnovan.android.app.topic.model.CommentEndPlaceholder
import com.jalnovan.android.app.topic.model.CommentLoading
import com.jalnovan.android.app.topic.model.CommentStartPlaceholder
import com.jalnovan.android.app.topic.model.CommentTitle
import com.jalnovan.android.app.topic.model.CommerceTopicHeader
import com.jalnovan.android.app.topic.model.DeletedCommentGroup
import com.jalnovan.android.app.topic.model.Emotion
import com.jalnovan.android.app.topic.model.FooterPlaceholder
import com.jalnovan.android.app.topic.model.ModifiedTime
import com.jalnovan.android.app.topic.model.Pagination
import com.jalnovan.android.app.topic.model.Poll
import com.jalnovan.android.app.topic.model.RelatedTopic
import com.jalnovan.android.app.topic.model.RelatedTopicAds
import com.jalnovan.android.app.topic.model.RelatedTopicHeader
import com.jalnovan.android.app.topic.model.Reply
import com.jalnovan.android.app.topic.model.Section
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicBusinessReview
import com.jalnovan.android.app.topic.model.TopicClosed
import com.jalnovan.android.app.topic.model.TopicClubItem
import com.jalnovan.android.app.topic.model.TopicCollection
import com.jalnovan.android.app.topic.model.TopicDeIndexed
import com.jalnovan.android.app.topic.model.TopicDeleted
import com.jalnovan.android.app.topic.model.TopicMember
import com.jalnovan.android.app.topic.model.TopicReview
import com.jalnovan.android.app.topic.model.TopicTags
import com.jalnovan.android.app.topic.model.TopicTitle
import com.jalnovan.android.common.utils.createMatcher
import com.jalnovan.android.data.model.entity.BannerAdsEntity
import com.jalnovan.android.data.model.response.TopicCommentData
import com.jalnovan.android.data.model.response.TopicDetailData
import com.jalnovan.android.data.model.shared.Author
import com.jalnovan.android.data.model.shared.TopicStatus
import debug.log.DebugLog

/**
 * As a Kotlin object there is a single instance, so topicType is shared by every caller in the
 * process, including conversions of different topics running at the same time.
 */
object TopicModelTransformer {

    /**
     * Set from page.c() on each createTopicCollection call and read only in convertTopicComment as
     * topicTypeMember; comment pages converted before any topic see the initial 0.
     */
    private var topicType = 0;

    /**
     * Picks one of two branches on page.d(): a deleted topic gets an error collection with a
     * single TopicDeleted row, and any other status gets the full row list, footer rows, paging
     * data and the optional C8 banner.
     */
    fun createTopicCollection(page: TopicDetailData): TopicCollection {
        topicType = page.c();
        when (page.d()) {
            // Only isError, items, client and lastRid are set here; footerList, bannerAds, pages
            // and the other fields keep whatever defaults TopicCollection gives them.
            TopicStatus.STATUS_DELETED -> {
                return TopicCollection().apply {
                    isError = true
                    items = convertTopics(page)
                    // client stores the ordinal of the status enum, and 0 when page.d() is null.
                    client = page.d()?.ordinal ?: 0
                    // An empty lastRid marks that there is no thread to continue from in the
                    // deleted case.
                    setLastRid("")
                }
            }
            else -> {
                // The C8 banner is looked up in page.D() first, whose entries carry their own url,
                // width and height; page.C() is consulted only when D() is null or has no "C8"
                // key, and its plain URL gets a fixed 300 by 250 size.
                var c8Ads: BannerAdsEntity? = null
                page.D().let {
                    // If D() contains the key but maps it to null, no banner is built and C() is
                    // not tried.
                    if (it != null && it.containsKey(key = "C8")) {
                        page.D()?.get(key = "C8").let {
                            if (it != null) {
                                c8Ads = BannerAdsEntity(
                                    url = it.a(), width = it.b(),
                                    height = it.c()
                                )
                            }
                        }
                    } else {
                        page.C()?.get(key = "C8").let {
                            if (it != null) {
                                c8Ads = BannerAdsEntity(url = it, width = 300, height = 250)
                            }
                        }
                    }
                }
                return TopicCollection().apply {
                    // Null strings from the response become "" so the collection's setters never
                    // receive null for lastRid, thumbnail or last reply time.
                    setLastRid(page.e() ?: "")
                    setRidFilterIndex(page.y())
                    setStarterUserId(page.s())
                    setTopicThumbnail(page.r() ?: "")
                    setLastReplyTime(page.g() ?: "")
                    // The main rows and footer rows are built by separate passes over the same
                    // response, so changes to footer content belong in convertFooterList, not
                    // convertTopics.
                    items = convertTopics(page)
                    footerList = convertFooterList(page)
                    client = page.d()?.ordinal ?: 0;
                    this.cacheDataString = page.a() ?: "";
                    this.bannerAds = c8Ads
                    this.setPages(page.o()?.a())
                    // toList() gives the collection its own list rather than the array or list
                    // held by the response.
                    this.tagList = page.j()?.toList()
                    // A null pages object from page.o() passes null to setPages.
                    this.isBookmarked = page.O()
                }
            }
        }
    }

    /**
     * Entry point for one page of comments; a null response yields an empty list instead of an
     * error, and defaultCommentId is the value later compared to decide which comment or reply is
     * highlighted.
     */
    fun convertCommentList2(
        result: TopicCommentData?,
        tid: String,
        viewingRid: String?,
        defaultCommentId: String?,
        bannerAds: BannerAdsEntity?,
    ): List<Topic> {
        return result?.let {
            convertCommentPage(
                result,
                tid,
                viewingRid,
                defaultCommentId,
                bannerAds
            )
        } ?: arrayListOf()
    }

    /**
     * Builds the topic's main rows in display order: optional C6 ad, title, status and club rows,
     * author, tags, description, poll, edit time, review, reactions, optional C7 ad, announcement,
     * top comments, selected comment, commerce topics, comment placeholders and a final footer
     * placeholder.
     */
    private fun convertTopics(page: TopicDetailData): List<Topic> {
        val result = mutableListOf<Topic>();

        // A deleted topic returns just this one row, so none of the rows below are built for it.
        if (page.d() == TopicStatus.STATUS_DELETED) {
            result.add(TopicDeleted(ErrorCode = page.k()))
            return result
        }

        // Same D()-then-C() lookup as the C8 banner, with a fixed 320 by 100 size when only a URL
        // is available from C().
        page.D().let {
            if (it != null && it.containsKey(key = "C6")) {
                page.D()?.get(key = "C6").let {
                    if (it != null) {
                        result.add(
                            AdsLeaderBoardC6(
                                url = it.a(), width = it.b(),
                                height = it.c()
                            )
                        )
                    }
                }
            } else {
                page.C()?.get(key = "C6").let {
                    if (it != null) {
                        result.add(AdsLeaderBoardC6(url = it, width = 320, height = 100))
                    }
                }
            }
        }

        var dtString = "MAIN:" + page.g()
        // The title row is always added for a non-deleted topic, even when page.e() is null.
        result.add(TopicTitle(text = page.e(), dt = page.c()))
        // The de-index notice is added directly after the title only when the status equals
        // STATUS_DEINDEX.
        if (page.d() == TopicStatus.STATUS_DEINDEX) {
            result.add(TopicDeIndexed(_text = page.f()))
        }

        // The club row needs both page.h() and page.g(); if either is null nothing is added.
        if (page.h() != null && page.g() != null) {
            result.add(TopicClubItem(caster = page.g() ?: "", title = page.h() ?: ""))
        }

        if (page.n() != null && page.n() == TopicDetailData.ReviewType.REVIEW_BR) {
            result.add(TopicBusinessReview())
        }

        // Main-topic rows use viewType 0; comments use 1 or 3, replies 2 or 4, top comments 5 and
        // the selected comment 6, and the row builders are assumed to pick layouts from these
        // values.
        result.add(
            TopicMember(
                topicType = page.t(),
                userId = page.b() ?: "",
                author = page.o(),
                userPicture = page.p(),
                createWho = "\u0e01\u0e23\u0e30\u0e17\u0e39\u0e49",
                cacheDataString = page.a() ?: "",
                isOwner = page.K(),
                viewType = 0,
                memberType = 2
            )
        )

        // isNullOrEmpty skips the tags row for both a null and an empty tag collection.
        val tags = page.i()
        if (!tags.isNullOrEmpty()) {
            result.add(TopicTags(tags = tags))
        }

        // The description list expands into any number of rows, all tagged with viewType 0 and the
        // fixed dtString "M0".
        result.addAll(TopicDescriptionMapper.convertDesList(
            page.l(),
            viewType = 0,
            dtString = "M0"
        ))

        // The vote URL is built from page.b() and is only added when page.c() equals TYPE_POLL.
        if (page.c() == TopicDetailData.TYPE_POLL) {
            result.add(Poll(voteUrl = "https://forum.example/topic/${page.b()}/desktop"))
        }

        if (page.q() != null) {
            result.add(ModifiedTime(dateTime = page.q()!!, viewType = 0))
        }

        // The review row is added only when page.m() is non-null; its viewType is 1081 when
        // ratingStatistic.a() is true and 108 otherwise.
        val ratingStatistic = page.m()
        if (ratingStatistic != null) {
            result.add(TopicReview().apply {
                viewType = if (ratingStatistic.a()) 1081 else 108
                totalCount = ratingStatistic.b()
                setMyReviewId(ratingStatistic.d())
                // A rating string that does not parse falls back to 0: "4.5" gives 4.5f, while "",
                // "abc" or null give 0f.
                myRating = ratingStatistic.c()?.toFloatOrNull() ?: 0f
                isReviewEditable = ratingStatistic.f()
                setReviewStat(ratingStatistic.e())
                // isReviewed is true exactly when g() is non-null, and the header, description and
                // rating text all read from that same g() value.
                isReviewed = ratingStatistic.g() != null
                reviewHeader = ratingStatistic.g()?.b()
                reviewDescription = ratingStatistic.g()?.c()
                ratingText = ratingStatistic.g()?.a()
            })
        }

        // The topic's reaction row; the total is the sum of the per-emotion map values, so a map
        // with values 2, 3 and 1 gives 6, and a null map gives 0.
        result.add(Emotion().apply {
            setTid(page.b())
            setViewCount(page.I())
            setLaughCount(page.F())
            setEmotions(page.G() as MutableList<String>?)
            setCommentCount(page.J())
            setSmileCount(page.E())
            setSadCount(page.H())
            setViewType(0)
            setNoAcknowledge(page.K())
            setEmotionCounts(page.L())
            setTotalCount(page.L()?.values?.sum() ?: 0)
            setVoteScore(page.M())
            setVoted(page.N())
        })

        // The C7 ad follows the same rule as C6 and C8: D() when it has the key, otherwise C()
        // with a fixed 300 by 250 size.
        if (page.D()?.containsKey("C7") == true) {
            page.D().let {
                if (it != null) {
                    it.get("C7").let {
                        if (it != null) {
                            result.add(
                                AdsTopComment1C7(
                                    url = it.a(), width = it.b(),
                                    height = it.c()
                                )
                            )
                        }
                    }
                }
            }
        } else {
            page.C().let {
                if (it != null) {
                    val adsTopComment1Url = it.get(key = "C7")
                    if (adsTopComment1Url != null) {
                        result.add(
                            AdsTopComment1C7(
                                url = adsTopComment1Url,
                                width = 300,
                                height = 250
                            )
                        )
                    }
                }
            }
        }

        // The announcement comes after the reactions and C7 ad and before every comment section.
        convertAnnouncement(result, page.u())

        // Comment
        // Top Comment
        convertTopComments(result, page.v(), page.b())
        // The selected comment follows the top comments and receives page.b() as its third
        // argument.
        convertSelectedComment(result, page.w(), page.b())
        // page.o() supplies the owner whose b() value names the commerce header.
        convertCommerceTopics(result, page.x(), page.o())
        // Comment rows are only prepared when page.y() is positive; the Section row with that
        // count is skipped when page.K() is true, but the start, loading and end rows are still
        // added in that order.
        if (page.y() > 0) {
            if (page.K().not()) {
                result.add(Section(3, page.y()))
            }
            result.add(CommentStartPlaceholder())
            result.add(CommentLoading())
            result.add(CommentEndPlaceholder())
        }

        // The footer placeholder is always the last main row for a non-deleted topic.
        result.add(FooterPlaceholder())
        return result;
    }

    /**
     * Adds a header followed by one RelatedTopic row per commerce topic; null or empty input adds
     * nothing, not even the header.
     */
    private fun convertCommerceTopics(
        result: MutableList<Topic>,
        commerceTopics: List<TopicDetailData.RelatedTopic>?,
        owner: Author?
    ) {
        if (!commerceTopics.isNullOrEmpty()) {
            result.add(
                CommerceTopicHeader(
                    ownerDisplayName = owner?.b()
                )
            )

            // isLast is true only for the final entry, so with three topics only index 2 is
            // marked.
            commerceTopics.forEachIndexed { index, it ->
                result.add(
                    RelatedTopic(
                        rid = it.h(),
                        text = it.c(),
                        createBy = it.i(),
                        topicThumbnail = it.j(),
                        isLast = commerceTopics.size - 1 == index
                    )
                )
            }
        }
    }

    /**
     * Adds one Announcement row when the notice text is non-empty; null or "" adds nothing.
     */
    private fun convertAnnouncement(
        result: MutableList<Topic>,
        adminTextNotice: String?
    ) {
        if (!TextUtils.isEmpty(adminTextNotice)) {
            val matcher = createMatcher(
                text = adminTextNotice ?: "",
                pattern = "<a.+?href=\"(https?://cdn.forum.example/doc/.+?)\".+?>(.+?)</a>"
            )
            // When a matching anchor is found, the notice keeps only the text before the anchor
            // and the first captured group becomes the document URL; for "Read this <a ...>doc</a>
            // now" the notice is "Read this " and the trailing text is dropped.
            if (matcher.find()) {
                val index = matcher.start()
                val notice = adminTextNotice?.substring(0, index)
                val docUrl = matcher.group(1)
                result.add(Announcement(notice, docUrl))
            } else {
                // Without a matching anchor the whole text, including any markup, is used as the
                // notice.
                result.add(Announcement(adminTextNotice))
            }
        }
    }

    /**
     * Footer rows are either a TopicClosed row with close time and reason or a Section(with = 4)
     * divider, followed by the related topics.
     */
    private fun convertFooterList(page: TopicDetailData): List<Topic> {
        val result = mutableListOf<Topic>()
        if (page.d() == TopicStatus.STATUS_CLOSED) {
            result.add(
                TopicClosed(
                    closeTime = page.A(),
                    closeReason = page.z(),
                )
            )
        } else {
            result.add(Section(with = 4))
        }
        convertRelatedTopicList(result, page.B())

        return result
    }

    /**
     * The header is added whenever the list is non-null, so an empty list still produces a lone
     * RelatedTopicHeader.
     */
    private fun convertRelatedTopicList(
        result: MutableList<Topic>,
        relatedTopics: List<TopicDetailData.RelatedTopic>?
    ) {
        if (relatedTopics != null) {
            result.add(RelatedTopicHeader())
            relatedTopics.forEachIndexed() { index, it ->
                val isLast = index == relatedTopics.size - 1
                // Entries of TYPE_TOPIC become RelatedTopic rows and every other type becomes an
                // ad row; both share the same isLast rule, so the last row is marked whichever
                // kind it is.
                if (it.a() == TopicDetailData.RelatedTopic.TYPE_TOPIC) {
                    result.add(
                        RelatedTopic(
                            rid = it.h(),
                            text = it.c(),
                            createBy = it.i(),
                            topicThumbnail = it.j(),
                            isLast = isLast
                        )
                    )
                } else {
                    // imageResource is derived from it.g() by inserting it into a fixed banner
                    // path with a ".jpg" ending.
                    result.add(
                        RelatedTopicAds(
                            id = it.b(),
                            title = it.c(),
                            link = it.d(),
                            jalnovanCdn = it.e(),
                            type = it.f(),
                            image = it.g(),
                            imageResource = "https://ads.forum.example/ads/imagesBanner/${it.g()}.jpg",
                            isLast = isLast
                        )
                    )
                }
            }
        }
    }

    /**
     * The third parameter receives page.b() from convertTopics and is passed on as the title's
     * adminTextNotice, the member's userId and the reaction's tid.
     */
    private fun convertTopComments(
        result: MutableList<Topic>,
        topComments: List<TopicDetailData.Comment>?,
        adminTextNotice: String?,
    ) {
        // The Section(with = 2) divider is added only when there is at least one top comment.
        if (topComments != null && topComments.isNotEmpty()) {
            result.add(Section(with = 2))
            for (comment in topComments) {
                // A deleted top comment becomes a single CommentDeleted row with viewType 5 and a
                // null number replaced by ""; no title, author, body or reaction rows are added
                // for it.
                if (comment.g() == TopicStatus.STATUS_DELETED) {
                    result.add(
                        CommentDeleted(
                            commentNo = comment.b() ?: "",
                            time = comment.c(),
                            hasParent = comment.d(),
                            viewType = 5
                        )
                    )

                } else {
                    // The "TOP:" prefix plus the comment's a() value tags this comment's
                    // description rows, keeping them apart from rows of the same comment built in
                    // other sections.
                    val dtString = "TOP:" + comment.a()
                    result.add(
                        CommentTitle(
                            adminTextNotice = adminTextNotice,
                            rid = comment.a(),
                            commentNo = comment.b(),
                            commentNoApi = null,
                            time = comment.c(),
                            viewType = 5,
                            isHightLight = false,
                        )
                    )
                    result.add(
                        TopicMember(
                            topicType = comment.k(),
                            userId = adminTextNotice ?: "",
                            rid = comment.a(),
                            commentNo = comment.b(),
                            quoteNo = comment.b(),
                            author = comment.f(),
                            userPicture = comment.h(),
                            createWho = comment.c() ?: "",
                            viewType = 5
                        )
                    )
                    result.addAll(TopicDescriptionMapper.convertDesList(
                        comment.e(),
                        viewType = 5,
                        dtString = dtString
                    ))
                    // The edit-time row only appears when comment.j() is non-null.
                    if (comment.j() != null) {
                        result.add(
                            ModifiedTime(
                                dateTime = comment.j()!!,
                                viewType = 5
                            )
                        )
                    }
                    // The reaction total is the sum of the t() map values, or 0 when that map is
                    // null.
                    result.add(
                        Emotion(
                            tid = adminTextNotice,
                            rid = comment.a() ?: "",
                            commentNo = comment.b() ?: "",
                            commentNoApi = comment.b() ?: "",
                            sadCount = comment.p(),
                            viewCount = comment.q(),
                            commentCount = comment.r(),
                            smileCount = comment.m(),
                            laughCount = comment.n(),
                            emotions = comment.o() as MutableList<String>?,
                            viewType = 5,
                            counts = comment.t(),
                            total = comment.t()?.values?.sum() ?: 0,
                            voters = comment.u(),
                            status = comment.v()
                        )
                    )
                }
            }
        }
    }

    /**
     * Mirrors convertTopComments for a single comment, with viewType 6 and the "SELECTED:" prefix.
     */
    private fun convertSelectedComment(
        result: MutableList<Topic>,
        selectedComment: TopicDetailData.Comment?,
        adminTextNotice: String?,
    ) {
        // selected comment
        if (selectedComment != null) {
            // The divider is added before the deleted check, so a deleted selected comment still
            // gets its Section row followed by one CommentDeleted row.
            result.add(Section(with = 1))
            if (selectedComment.g() == TopicStatus.STATUS_DELETED) {
                result.add(
                    CommentDeleted(
                        commentNo = selectedComment.b() ?: "",
                        time = selectedComment.c(),
                        hasParent = selectedComment.d(),
                        viewType = 6
                    )
                )

            } else {
                val dtString = "SELECTED:" + selectedComment.a()
                result.add(
                    CommentTitle(
                        adminTextNotice = adminTextNotice,
                        rid = selectedComment.a(),
                        commentNo = selectedComment.b(),
                        commentNoApi = null,
                        time = selectedComment.c(),
                        viewType = 6,
                        isHightLight = false
                    )
                )
                // Unlike the top-comment member row, this one sets no quoteNo and replaces a null
                // picture with "".
                result.add(
                    TopicMember(
                        topicType = selectedComment.k(),
                        userId = adminTextNotice ?: "",
                        rid = selectedComment.a() ?: "",
                        commentNo = selectedComment.b() ?: "",
                        author = selectedComment.f(),
                        userPicture = selectedComment.h() ?: "",
                        createWho = selectedComment.c() ?: "",
                        viewType = 6
                    )
                )
                result.addAll(TopicDescriptionMapper.convertDesList(
                    selectedComment.e(),
                    viewType = 6,
                    dtString = dtString,
                ))
                if (selectedComment.j() != null) {
                    result.add(
                        ModifiedTime(
                            dateTime = selectedComment.j()!!,
                            viewType = 6
                        )
                    )
                }
                // Same values as the constructor-built reaction rows, set through setters; tid is
                // not set here.
                result.add(Emotion().apply {
                    setViewType(6)
                    setRid(selectedComment.a() ?: "")
                    setCommentNo(selectedComment.b() ?: "")
                    setCommentNoApi(selectedComment.b() ?: "")
                    setSmileCount(selectedComment.m())
                    setSadCount(selectedComment.p())
                    setLaughCount(selectedComment.n())
                    setViewCount(selectedComment.q())
                    setCommentCount(selectedComment.r())
                    setEmotions(selectedComment.o() as MutableList<String>?)
                    setEmotionCounts(selectedComment.t())
                    setTotalCount(selectedComment.t()?.values?.sum() ?: 0)
                    setVoteScore(selectedComment.u())
                    setVoted(selectedComment.v())
                })
            }
        }
    }

    /**
     * Produces one comment page: a Pagination row at both ends, and between them each comment with
     * its replies, runs of deleted comments folded into DeletedCommentGroup rows and the C8 banner
     * inserted around comment 6.
     */
    private fun convertCommentPage(
        response: TopicCommentData,
        tid: String,
        viewingRid: String?,
        defaultCommentId: String?,
        bannerAds: BannerAdsEntity?
    ): List<Topic> {
        val results = mutableListOf<Topic>()

        var page: Pagination? = null
        if (response.b() != null) {
            // The zero-based index of the current page in the pages list, clamped at 0: page 3
            // gives index 2, while page 1 and page 0 both give index 0.
            val prev = if ((response.b()!!.a() - 1) <= 0) 0 else (response.b()!!.a() - 1);
            page = Pagination().apply {
                first = response.c()
                last = response.d()
                this.prev = response.e()
                next = response.f()
                this.page = response.b()!!.a()
                // A null pages list becomes an empty list.
                pages = response.b()!!.b() ?: listOf();
                // firstCommentNoOfCurrentPage is read from the original b() list at the clamped
                // index, so page 3 reads its third entry.
                firstCommentNoOfCurrentPage = response.b()!!.b()?.get(prev);
            }
        }
        // The same Pagination instance is added here and again after the comments, so both ends
        // share one object.
        if (page != null) results.add(page)

        response.a()?.let {
            // Deleted comments, and Reply rows for their replies, collect here until a live
            // comment or the end of the page flushes them into one group.
            val deletedComments = mutableListOf<Topic>()
            // Holds the banner between the moment comment "6" is seen and the moment it is placed,
            // since a deleted comment 6 is not emitted right away.
            var c8: AdsTopComment2C8? = null
            it.forEachIndexed { index, comment ->
                val isDeleted = comment.g() == TopicStatus.STATUS_DELETED
                // Comments whose i() equals OWNER_COMMENT get viewType 1, all others 3.
                val viewType =
                    if (comment.i() == TopicDetailData.OwnerType.OWNER_COMMENT) 1 else 3
                // the C8 banner is placed next to comment number 6
                if (comment.b() == "6" && (bannerAds != null)) {
                    c8 = AdsTopComment2C8(bannerAds.url, bannerAds.width, bannerAds.height)
                }
                // Deleted comments are buffered, not emitted, so consecutive deletions become one
                // group.
                if (isDeleted) {
                    deletedComments.add(
                        getDeletedComment(
                            item = comment,
                            viewType = viewType
                        )
                    )
                } else {
                    // Before a live comment is emitted, any buffered deletions are written as one
                    // group joined with "|", for example "4|5|6".
                    if (deletedComments.size > 0) {
                        // When the group ends with comment 6 the banner goes above the group; if
                        // deleted comment 6 had replies, the buffer ends with a Reply whose number
                        // reads as "", so this test fails and the banner goes below the group.
                        if (getDeletedCommentNo(deletedComments).last() == "6" && c8 != null) {
                            results.add(c8!!)
                            c8 = null
                        }
                        results.add(
                            DeletedCommentGroup(
                                commentNo = getDeletedCommentNo(deletedComments).joinToString("|"),
                                deletedItemList = ArrayList(deletedComments),
                                viewType = 3,
                                isBetweenAds = isBetweenAds(deletedComments),
                            )
                        )
                        if (getDeletedCommentNo(deletedComments).last() != "6" && c8 != null) {
                            results.add(c8!!)
                            c8 = null
                        }
                        // The buffer must be cleared here, or the same deleted comments would
                        // appear again in the next group.
                        deletedComments.clear()
                    }
                    // A banner still pending is placed directly above the live comment; when
                    // comment 6 itself is live, this puts the banner just before it.
                    if (c8 != null) {
                        results.add(c8!!)
                        c8 = null
                    }
                    // hasAcknowledge comes from response.g() for every comment on the page, and
                    // defaultCommentId is the value compared with the comment number to set
                    // highlighting.
                    convertTopicComment(results, comment, tid, defaultCommentId, response.g())
                }
                //convert reply
                if (comment.l() != null) {
                    // Passes tid as contentRid, defaultCommentId as the highlight target and the
                    // parent comment's a() and b() as rid and commentNo.
                    val replyList = getReplyItems2(
                        comment.l()!!,
                        tid,
                        defaultCommentId,
                        comment.a(),
                        comment.b(),
                        response.g(),
                    )
                    DebugLog.e("convertCommentList(): commentNo = [" + comment.b() + "], replyItems = [" + replyList + "]")
                    // Replies of a deleted comment join the deleted buffer as one Reply row so
                    // they end up inside that comment's group.
                    if (isDeleted) {
                        // delete group
                        deletedComments.add(Reply(replies = replyList.toMutableList()))
                    } else {
                        // normal group
                        // quote
                        if ((viewingRid ?: "").startsWith(comment.b() + "-")) {
                            results.addAll(replyList)
                        } else {
                            // normal
                            results.add(Reply(replies = replyList.toMutableList()))
                        }
                    }
                }
            }

            // Deletions at the end of the page are flushed here; a banner still pending is added
            // only inside this branch, after the trailing group.
            if (deletedComments.size > 0) {
                results.add(
                    DeletedCommentGroup(
                        commentNo = getDeletedCommentNo(deletedComments).joinToString("|"),
                        deletedItemList = ArrayList(deletedComments),
                        viewType = 3,
                        isBetweenAds = isBetweenAds(deletedComments),
                    )
                )
                deletedComments.clear()
                if (c8 != null) {
                    results.add(c8!!)
                    c8 = null
                }
            }
        }

        if (page != null) results.add(page)

        return results
    }

    /**
     * True when the deleted group holds both comment "5" and comment "6", for example "4|5|6";
     * "6|7" gives false.
     */
    private fun isBetweenAds(deletedComments: List<Topic>): Boolean {
        return getDeletedCommentNo(deletedComments).contains("5")
                && getDeletedCommentNo(deletedComments).contains("6")
    }

    /**
     * Maps every row to its number, with "" for rows that are not CommentDeleted, such as buffered
     * Reply rows, so the list stays the same length as the input.
     */
    private fun getDeletedCommentNo(deletedComments: List<Topic>): List<String> {
        return deletedComments.map {
            if (it is CommentDeleted) it.commentNo ?: "" else ""
        }
    }

    /**
     * Applies the comment-page grouping to one comment's replies: runs of deleted replies become
     * DeletedCommentGroup rows with viewType 4, and live replies are expanded by convertReplyItem;
     * no banner handling happens here.
     */
    private fun getReplyItems2(
        replyItems: List<TopicDetailData.Reply>,
        contentRid: String,
        adminTextNotice: String?,
        rid: String?,
        commentNo: String?,
        hasAcknowledge: Boolean,
    ): List<Topic> {
        val items = mutableListOf<Topic>()
        val deletedComments = mutableListOf<CommentDeleted>()
        replyItems.forEach { reply ->
            val isDeleted = reply.g() == TopicStatus.STATUS_DELETED
            // Replies whose j() equals OWNER_REPLY get viewType 2, all others 4.
            val viewType =
                if (reply.j() == TopicDetailData.OwnerType.OWNER_REPLY) 2 else 4
            DebugLog.e("getReplyItems(): replyNo = [" + commentNo + "-" + reply.b() + "], isDeleted = [" + isDeleted + "]")
            if (isDeleted) {
                deletedComments.add(
                    getDeletedReply(
                        viewType = viewType,
                        commentNo = commentNo,
                        reply = reply
                    )
                )
            } else {
                // Deleted replies seen before this live reply are flushed as one group first, so
                // groups keep their place in reply order.
                if (deletedComments.size > 0) {
                    items.add(
                        DeletedCommentGroup(
                            commentNo = getDeletedCommentNo(deletedComments).joinToString("|"),
                            deletedItemList = ArrayList(deletedComments),
                            viewType = 4,
                        )
                    )
                    deletedComments.clear()
                }
                convertReplyItem(
                    items,
                    reply,
                    contentRid,
                    rid,
                    commentNo,
                    adminTextNotice,
                    hasAcknowledge
                )
            }
        }
        // Deleted replies at the end of the list form a final group.
        if (deletedComments.size > 0) {
            items.add(
                DeletedCommentGroup(
                    commentNo = getDeletedCommentNo(deletedComments).joinToString("|"),
                    deletedItemList = ArrayList(deletedComments),
                    viewType = 4,
                )
            )
            deletedComments.clear()
        }
        return items
    }

    /**
     * Adds the title, member, description, optional edit time and reaction rows for one live
     * reply, all sharing the owner-based viewType.
     */
    private fun convertReplyItem(
        items: MutableList<Topic>,
        reply: TopicDetailData.Reply,
        contentRid: String,
        rid: String?,
        commentNo: String?,
        adminTextNotice: String?,
        hasAcknowledge: Boolean,
    ) {
        val viewType =
            if (reply.j() == TopicDetailData.OwnerType.OWNER_REPLY) 2 else 4
        val dtString = "REPLY:" + reply.a()
        // The reply address joins the parent comment number and reply number with a dash: comment
        // "12" and reply "3" give "12-3"; a null part appears as the text "null".
        val replyNoApi = "$commentNo-${reply.b()}"
        // A reply is highlighted when its address equals this argument. From convertCommentPage
        // that argument receives defaultCommentId.
        val isHighLight = replyNoApi == adminTextNotice

        // The title's adminTextNotice receives contentRid, which is the topic tid passed down from
        // convertCommentPage.
        items.add(
            CommentTitle(
                adminTextNotice = contentRid,
                rid = rid ?: "",
                commentNo = commentNo ?: "",
                commentNoApi = replyNoApi,
                replyRid = reply.a() ?: "",
                replyNo = reply.b() ?: "",
                time = reply.c(),
                viewType = viewType,
                isHightLight = isHighLight,
            )
        )
        // The member row carries the reply address as quoteNo, along with the same highlight flag
        // as the title.
        items.add(
            TopicMember(
                topicType = reply.k(),
                userId = contentRid,
                rid = rid ?: "",
                commentNo = commentNo ?: "",
                quoteNo = replyNoApi,
                replyRid = reply.a() ?: "",
                replyNo = reply.b() ?: "",
                author = reply.f(),
                userPicture = reply.h() ?: "",
                isHightLight = isHighLight,
                createWho = reply.c() ?: "",
                isOwner = hasAcknowledge,
                viewType = viewType
            )
        )
        items.addAll(TopicDescriptionMapper.convertDesList(
            desList = reply.e(),
            viewType = viewType,
            dtString = dtString
        ))
        // The edit-time row is added only when reply.i() is non-null.
        if (reply.i() != null) {
            items.add(ModifiedTime(dateTime = reply.i()!!, viewType = viewType))
        }

        // The reaction total is the sum of the r() map values, or 0 when that map is null.
        items.add(
            Emotion(
                tid = contentRid,
                rid = rid ?: "",
                commentNo = commentNo ?: "",
                replyRid = reply.a() ?: "",
                replyNo = reply.b() ?: "",
                commentNoApi = replyNoApi,
                sadCount = reply.o(),
                viewCount = reply.p(),
                commentCount = reply.q(),
                smileCount = reply.l(),
                laughCount = reply.m(),
                emotions = reply.n() as MutableList<String>?,
                noAcknowledge = hasAcknowledge,
                viewType = viewType,
                counts = reply.r(),
                total = reply.r()?.values?.sum() ?: 0,
                voters = reply.s(),
                status = reply.t()
            )
        )
    }

    /**
     * Keeps a null comment number as null, unlike the top and selected paths, which substitute "".
     */
    private fun getDeletedComment(item: TopicDetailData.Comment, viewType: Int): CommentDeleted {
        return CommentDeleted(
            commentNo = item.b(),
            time = item.c(),
            hasParent = item.d(),
            viewType = viewType
        )
    }

    /**
     * The number uses the same "comment-reply" form as live replies, for example "12-3", so
     * grouped deleted replies join as "12-3|12-4".
     */
    private fun getDeletedReply(viewType: Int, commentNo: String?, reply: TopicDetailData.Reply): CommentDeleted {
        return CommentDeleted(
            commentNo = commentNo + "-" + reply.b(),
            time = reply.c(),
            hasParent = reply.d(),
            viewType = viewType
        )
    }

    /**
     * The parameter named rid receives defaultCommentId from convertCommentPage, and
     * hasAcknowledge fills both the member's isOwner and the reaction's noAcknowledge.
     */
    private fun convertTopicComment(
        items: MutableList<Topic>,
        it: TopicDetailData.Comment,
        contentRid: String,
        rid: String?,
        hasAcknowledge: Boolean,
    ) {
        val isDeleted = it.g() == TopicStatus.STATUS_DELETED
        // The owner test matches the one in convertCommentPage, so the viewType here agrees with
        // the caller's.
        val viewType =
            if (it.i() == TopicDetailData.OwnerType.OWNER_COMMENT) 1 else 3
        if (isDeleted) {
            getDeletedComment(item = it, viewType = viewType)
        } else {
            // The "COMMENT:" prefix plus the comment's a() value tags its description rows.
            val dtString = "COMMENT:" + it.a()
            // A comment is highlighted when its number equals rid. From convertCommentPage, rid
            // receives defaultCommentId.
            val isHighLight = it.b() == rid
            items.add(
                CommentTitle(
                    adminTextNotice = contentRid,
                    rid = it.a() ?: "",
                    commentNo = it.b() ?: "",
                    commentNoApi = it.b(),
                    time = it.c() ?: "",
                    viewType = viewType,
                    isHightLight = isHighLight,
                )
            )
            // topicTypeMember reads the shared topicType field, so it reflects the most recent
            // createTopicCollection call, not anything in this comment response.
            items.add(
                TopicMember(
                    topicType = it.k(),
                    userId = contentRid,
                    rid = it.a() ?: "",
                    commentNo = it.b() ?: "",
                    quoteNo = it.b() ?: "",
                    author = it.f(),
                    userPicture = it.h() ?: "",
                    isHightLight = isHighLight,
                    createWho = it.c() ?: "",
                    isOwner = hasAcknowledge,
                    starterUserId = it.s(),
                    topicTypeMember = topicType,
                    viewType = viewType
                )
            )
            // Description rows inherit the comment's viewType, 1 or 3, so they follow the owner
            // styling.
            items.addAll(TopicDescriptionMapper.convertDesList(
                desList = it.e(),
                viewType = viewType,
                dtString = dtString
            ))
            if (it.j() != null) {
                items.add(ModifiedTime(dateTime = it.j()!!, viewType = viewType))
            }

            // The reaction total is the sum of the t() map values, or 0 when that map is null.
            items.add(
                Emotion(
                    tid = contentRid,
                    rid = it.a() ?: "",
                    commentNo = it.b() ?: "",
                    commentNoApi = it.b() ?: "",
                    sadCount = it.p(),
                    viewCount = it.q(),
                    commentCount = it.r(),
                    smileCount = it.m(),
                    laughCount = it.n(),
                    emotions = it.o() as MutableList<String>?,
                    noAcknowledge = hasAcknowledge,
                    viewType = viewType,
                    counts = it.t(),
                    total = it.t()?.values?.sum() ?: 0,
                    voters = it.u(),
                    status = it.v()
                )
            )
        }
    }
}
