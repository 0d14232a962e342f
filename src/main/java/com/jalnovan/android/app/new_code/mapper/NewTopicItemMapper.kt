/*
 * Turns server response models into the row models of a forum-style list: trending and forum
 * topics, native and banner ads, announcements, movie cards, weather, tag suggestions, headers and
 * end-of-list markers. Every helper is protected, so only subclasses call them, and none keeps
 * state: each call builds one row from its arguments. Most take a headerId that defaults to -1 and
 * is copied into the row. The two mapTopic overloads do not build ForumTopic themselves; they
 * repack their model into a TopicEntity and hand it to the inherited mapTopic of TopicItemMapper,
 * passing visits and display options through unchanged.
 */
package com.jalnovan.android.app.new_code.mapper

import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsDataJalnovanPickModel
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsDataRealtimeModel
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsDataRecommendModel
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAllTopicModel
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAuthorModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultDataModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel
import com.jalnovan.android.app.new_code.repository.data.korea_weather.ResultKoreaWeatherModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultExtendedDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultGetTagDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic.ResultTagForumDataModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend.ResultTagTopicTrendDataModel
import com.jalnovan.android.app.new_code.utils.DateTimeFormatUtils
import com.jalnovan.android.data.model.entity.AuthorEntity
import com.jalnovan.android.data.model.entity.TopicEntity
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.uimodel.Author
import com.jalnovan.android.data.uimodel.FollowTagStickyHeader
import com.jalnovan.android.data.uimodel.ForumAnnounce
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.android.data.uimodel.ForumEmptyContent
import com.jalnovan.android.data.uimodel.ForumEndOfList
import com.jalnovan.android.data.uimodel.ForumHeader
import com.jalnovan.android.data.uimodel.ForumKoreaWeather
import com.jalnovan.android.data.uimodel.ForumLogin
import com.jalnovan.android.data.uimodel.ForumMovie
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.android.data.uimodel.ForumNoContent
import com.jalnovan.android.data.uimodel.ForumTabFollow
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.android.data.uimodel.MoreItem
import com.jalnovan.android.data.uimodel.SubTitleHeader
import com.jalnovan.android.data.uimodel.SuggestViewAllItem
import com.jalnovan.android.data.uimodel.TitleHeader
import com.jalnovan.android.mapper.TopicItemMapper

/**
 * Declares no fields, so one instance can map any number of rows; being open lets screen-specific
 * mappers extend it and reach the protected helpers.
 */
open class NewTopicItemMapper : TopicItemMapper() {

    /**
     * Adapts a trend topic to the shared TopicEntity path. author must be non-null or the !!
     * throws a NullPointerException. Numeric counts become strings, imageList is always empty and
     * createdTime is formatted through DateTimeFormatUtils.getDateTimeFormatCompare.
     * isCustomizeHide and isCustomizeHighlight are not forwarded, so the base overload's own
     * defaults apply.
     */
    protected fun mapTopic(
            entity: ResultTagTopicTrendDataModel,
            visits: List<VisitedEntity>,
            headerId: Long = -1,
            ratio: String = "4:3",
            action: String? = null,
            label: String? = null
    ): ForumTopic {
        // The unnamed nulls fill TopicEntity parameters by position, which Kotlin only accepts
        // while every named argument stays in its declared slot; moving a named argument breaks
        // compilation.
        return mapTopic(
                TopicEntity(
                        id = entity.topicId.toString(),
                        title = entity.title,
                        detail = entity.detail,
                        author = AuthorEntity(
                                id = entity.author!!.id.toString(),
                                name = entity.author!!.name,
                                imgUrl = entity.author!!.avatar.url,
                                imageUrl = null
                        ),
                        viewCount = entity.viewCount.toString(),
                        null,
                        null,
                        author_name = entity.author!!.name,
                        null,
                        commentCount = entity.commentCount.toString(),
                        null,
                        loveCount = entity.loveCount.toString(),
                        null,
                        imageList = arrayListOf(),
                        dateTime = DateTimeFormatUtils.getDateTimeFormatCompare(entity.createdTime),
                        null
                ),
                visits,
                headerId,
                ratio,
                action,
                label
        )
    }

    /**
     * Same repacking for a forum topic model, but stricter on nulls: author, its name, avatar,
     * avatar url and createdTime are all forced with !!, so any of them missing throws before a
     * row exists. A null title becomes an empty string. Both customize flags are forwarded to the
     * base mapper.
     */
    protected fun mapTopic(
            entity: ResultTagForumDataModel,
            visits: List<VisitedEntity>,
            headerId: Long = -1,
            ratio: String = "4:3",
            action: String? = null,
            label: String? = null,
            isCustomizeHide: Boolean = false,
            isCustomizeHighlight: Boolean = false
    ): ForumTopic {
        // detail is passed as-is, so a null detail reaches TopicEntity unchanged rather than being
        // replaced by an empty string.
        return mapTopic(
                TopicEntity(
                        id = entity.topicId.toString(),
                        title = entity.title ?: "",
                        detail = entity.detail,
                        author = AuthorEntity(
                                id = entity.author!!.id.toString(),
                                name = entity.author!!.name!!,
                                imgUrl = entity.author!!.avatar!!.url!!,
                                imageUrl = null
                        ),
                        viewCount = entity.viewCount.toString(),
                        null,
                        null,
                        author_name = entity.author!!.name,
                        null,
                        commentCount = entity.commentCount.toString(),
                        null,
                        loveCount = entity.loveCount.toString(),
                        null,
                        imageList = arrayListOf(),
                        dateTime = DateTimeFormatUtils.getDateTimeFormatCompare(entity.createdTime!!),
                        null
                ),
                visits,
                headerId,
                ratio,
                action,
                label,
                isCustomizeHide,
                isCustomizeHighlight
        )
    }

    /**
     * Builds a banner ad row. position becomes adaptersId, action is stored as layoutType and
     * label as fruktLabel. width and height default to 0 when the caller has no size.
     */
    protected fun mapAds(
            position: Int,
            url: String,
            headerId: Long = -1L,
            width: Int = 0,
            height: Int = 0,
            action: String? = null,
            label: String? = null
    ): ForumBannerAds {
        return ForumBannerAds(
                adaptersId = position,
                headerId = headerId,
                url = url,
                width = width,
                height = height,
                layoutType = action,
                fruktLabel = label
        )
    }

    /**
     * Builds one native ad row out of a group of ad items. mapRecommendAds, mapRealtimeAds and
     * mapJalnovanPickAds repeat this body for other model types, so a change here needs the same
     * change in all four.
     */
    protected fun mapAllTopicAds(
            position: Int,
            entities: List<ResultAllTopicModel>,
            headerId: Long = -1L,
            action: String? = null,
            label: String? = null
    ): ForumNativeAds {
        // The row id joins position and every item id with dashes: position 3 with items 10 and 11
        // gives "3-10-11". An empty list gives "3-", so the id changes whenever the set or order
        // of items does.
        val nativeItemId = "$position-${entities.joinToString(separator = "-") { it.id.toString() }}"
        // Each item is numbered from 1 in its label: label "ad_" on three items yields "ad_1",
        // "ad_2", "ad_3", while a null label stays null for all of them. Missing text fields
        // become empty strings, ratioAspect falls back to "4: 3", and imageUrl and ratioImage pass
        // through untouched.
        val nativeAdsItem = entities.mapIndexed { index, adsItem ->
            ForumNativeAds.Item(
                    fruktId = adsItem.id.toString(),
                    title = adsItem.title ?: "",
                    author = mapAuthor(adsItem.author),
                    description = adsItem.description ?: "",
                    imageUrl = adsItem.imageUrl,
                    logo = adsItem.logo ?: "",
                    tagCall = adsItem.tagCall ?: "",
                    ratioImage = adsItem.ratioImage,
                    ratioAspect = adsItem.ratioAspect ?: "4: 3",
                    layoutType = action,
                    fruktLabel = label?.let { it + (index + 1) }
            )
        }
        return ForumNativeAds(
                adaptersId = position,
                nativeId = nativeItemId,
                item = nativeAdsItem,
                headerId = headerId)
    }
    /**
     * Given an empty entities list this still returns a row, with no items and a nativeId ending
     * in a dash.
     */
    protected fun mapRecommendAds(
            position: Int,
            entities: List<ResultAdsDataRecommendModel>,
            headerId: Long = -1L,
            action: String? = null,
            label: String? = null
    ): ForumNativeAds {
        val nativeItemId = "$position-${entities.joinToString(separator = "-") { it.id.toString() }}"
        val nativeAdsItem = entities.mapIndexed { index, adsItem ->
            ForumNativeAds.Item(
                    fruktId = adsItem.id.toString(),
                    title = adsItem.title ?: "",
                    author = mapAuthor(adsItem.author),
                    description = adsItem.description ?: "",
                    imageUrl = adsItem.imageUrl,
                    logo = adsItem.logo ?: "",
                    tagCall = adsItem.tagCall ?: "",
                    ratioImage = adsItem.ratioImage,
                    ratioAspect = adsItem.ratioAspect ?: "4: 3",
                    layoutType = action,
                    fruktLabel = label?.let { it + (index + 1) }
            )
        }
        return ForumNativeAds(
                adaptersId = position,
                nativeId = nativeItemId,
                item = nativeAdsItem,
                headerId = headerId)
    }
    /**
     * Realtime ad groups take this copy; the group's order decides both the nativeId and the label
     * numbers.
     */
    protected fun mapRealtimeAds(
            position: Int,
            entities: List<ResultAdsDataRealtimeModel>,
            headerId: Long = -1L,
            action: String? = null,
            label: String? = null
    ): ForumNativeAds {
        val nativeItemId = "$position-${entities.joinToString(separator = "-") { it.id.toString() }}"
        val nativeAdsItem = entities.mapIndexed { index, adsItem ->
            ForumNativeAds.Item(
                    fruktId = adsItem.id.toString(),
                    title = adsItem.title ?: "",
                    author = mapAuthor(adsItem.author),
                    description = adsItem.description ?: "",
                    imageUrl = adsItem.imageUrl,
                    logo = adsItem.logo ?: "",
                    tagCall = adsItem.tagCall ?: "",
                    ratioImage = adsItem.ratioImage,
                    ratioAspect = adsItem.ratioAspect ?: "4: 3",
                    layoutType = action,
                    fruktLabel = label?.let { it + (index + 1) }
            )
        }
        return ForumNativeAds(
                adaptersId = position,
                nativeId = nativeItemId,
                item = nativeAdsItem,
                headerId = headerId)
    }
    /**
     * Same mapping as mapAllTopicAds, for Jalnovan Pick ads.
     */
    protected fun mapJalnovanPickAds(
            position: Int,
            entities: List<ResultAdsDataJalnovanPickModel>,
            headerId: Long = -1L,
            action: String? = null,
            label: String? = null
    ): ForumNativeAds {
        val nativeItemId = "$position-${entities.joinToString(separator = "-") { it.id.toString() }}"
        val nativeAdsItem = entities.mapIndexed { index, adsItem ->
            ForumNativeAds.Item(
                    fruktId = adsItem.id.toString(),
                    title = adsItem.title ?: "",
                    author = mapAuthor(adsItem.author),
                    description = adsItem.description ?: "",
                    imageUrl = adsItem.imageUrl,
                    logo = adsItem.logo ?: "",
                    tagCall = adsItem.tagCall ?: "",
                    ratioImage = adsItem.ratioImage,
                    ratioAspect = adsItem.ratioAspect ?: "4: 3",
                    layoutType = action,
                    fruktLabel = label?.let { it + (index + 1) }
            )
        }
        return ForumNativeAds(
                adaptersId = position,
                nativeId = nativeItemId,
                item = nativeAdsItem,
                headerId = headerId)
    }

    /**
     * Gives every ad item a non-null Author: a null author, or any null field in it, turns into an
     * empty string or an empty highlight tag list. Only the four native ad mappers call it.
     */
    private fun mapAuthor(entity: ResultAuthorModel?): Author {
        return Author(
                name = entity?.name ?: "",
                iconUrl = entity?.iconUrl ?: "",
                iconLabel = entity?.iconLabel ?: "",
                highlightTags = entity?.highlightTags ?: emptyList()
        )
    }
    /**
     * The end-of-list, no-content and empty-content markers that follow carry nothing but the
     * headerId.
     */
    protected fun mapEndOfList(
            headerId: Long = -1L,
    ): ForumEndOfList {
        return ForumEndOfList(headerId)
    }

    protected fun mapNoContent(
            headerId: Long = -1L,
    ): ForumNoContent {
        return ForumNoContent(headerId)
    }

    protected fun mapEmptyContent(
            headerId: Long = -1L,
    ): ForumEmptyContent {
        return ForumEmptyContent(headerId)
    }

    /**
     * Login prompt row; title is required while headerId keeps its -1 default.
     */
    protected fun mapForumLogin(
            headerId: Long = -1L,
            title: String
    ): ForumLogin {
        return ForumLogin(headerId, title)
    }
    /**
     * Copies image and tags straight from the tag data; nothing is filtered or defaulted here.
     */
    protected fun tabFollow(
            entity: ResultGetTagDataModel,
            headerId: Long = -1L
    ): ForumTabFollow {
        return ForumTabFollow(
                image = entity.image,
                tags = entity.tags,
                headerId = headerId
        )
    }
    protected fun mapHeaderNew(
            headerId: Long = -1L,
            title: String
    ): ForumHeader {
        return ForumHeader(headerId = headerId, title = title)
    }
    /**
     * ForumAnnounce gets its arguments by position in this order: headerId, top padding flag,
     * bottom padding flag, title, message, url, action, label. The two Boolean flags sit next to
     * each other, so swapping them still compiles but moves the padding.
     */
    protected fun mapAnnounceNew(
            entity: ResultDataModel,
            paddingStatus: Boolean = false,
            paddingBottomStatus: Boolean = false,
            headerId: Long = -1L,
            action : String? = null,
            label : String? = null
    ): ForumAnnounce {
        return ForumAnnounce(
                headerId,
                paddingStatus,
                paddingBottomStatus,
                entity.title,
                entity.message,
                entity.url,
                action,
                label
        )
    }
    /**
     * slug and tagName come from the caller, not from entity. title, image and description are
     * positional in the middle of named arguments and rely on matching ForumMovie's declared
     * order. iconLibrary takes the poster url and is null when poster is missing.
     */
    protected fun mapMovie(
            entity: ResultExtendedDataModel,
            slug: String? = null,
            tagName: String? = null,
            headerId: Long = -1L,
    ): ForumMovie {
        return ForumMovie(
                headerId = headerId,
                slug = slug,
                tagName = tagName,
                entity.title,
                entity.image,
                entity.description,
                sock = entity.sock,
                labelMoment = entity.labelMoment,
                labelPlays = entity.labelPlays,
                iconMoment = entity.iconMoment,
                iconPlays = entity.iconPlays,
                labelSock = entity.labelSock,
                imdbIcon = entity.imdbIcon,
                imdbUrl = entity.imdbUrl,
                linkImdb = entity.linkImdb,
                iconLibrary = entity.poster?.url,
                userStatusLibrary = entity.userStatusLibrary,
                iconStatusLibrary = entity.iconStatusLibrary,
                labelLibrary = entity.labelLibrary,
                libraryType = entity.libraryType,
                boxStatus = entity.boxStatus,
                backgroundColor1 = entity.backgroundColor1,
                backgroundColor2 = entity.backgroundColor2
        )
    }
    /**
     * rateInfo must be non-null or the !! throws. The nasdaq list is supplied by the caller as
     * already-mapped rows and is not derived from entity.
     */
    protected fun mapKoreaWeather(
            entity: ResultKoreaWeatherModel,
            listResultKoreaWeatherDataModel: List<ForumKoreaWeather.ResultKoreaWeatherDataModel>,
            headerId: Long = -1L,
    ): ForumKoreaWeather {
        return ForumKoreaWeather(
                title = entity.title,
                rate = entity.rateInfo!!.rate,
                changeRate = entity.rateInfo!!.changeRate,
                nasdaq = listResultKoreaWeatherDataModel,
                headerId = headerId
        )
    }
    /**
     * headerId serves twice, as the row id and inside the FollowTagStickyHeader together with
     * totalTagFollow. The action parameter is stored as slug and label as tagName, so callers pass
     * the slug and tag name through those two parameters.
     */
    protected fun mapTagRecommend(
            entity: ResultTagRecommendModel.ResultTagRecommendDataModel,
            headerId: Long = -1L,
            isHeaderItem: Boolean = false,
            isFollow: Boolean = false,
            action: String? = null,
            label: String? = null,
            totalTagFollow: Int = 0
    ): com.jalnovan.android.data.uimodel.TagRecommend {
        return com.jalnovan.android.data.uimodel.TagRecommend(
                id = headerId,
                headerItem = isHeaderItem,
                isFollow = isFollow,
                title = entity.title,
                tagID = entity.tagId,
                slug = action,
                tagName = label,
                stickyHeader = FollowTagStickyHeader(
                        headerId, totalTagFollow
                )
        )
    }
    /**
     * Mirrors mapTagRecommend field for field for tag-hit data, including action becoming slug,
     * label becoming tagName and headerId filling both id and the sticky header.
     */
    protected fun mapTagHit(
            entity: ResultTagHitModel.ResultTagHitDataModel,
            headerId: Long = -1L,
            isHeaderItem: Boolean = false,
            isFollow: Boolean = false,
            action: String? = null,
            label: String? = null,
            totalTagFollow: Int = 0
    ): com.jalnovan.android.data.uimodel.TagHit {
        return com.jalnovan.android.data.uimodel.TagHit(
                id = headerId,
                headerItem = isHeaderItem,
                isFollow = isFollow,
                title = entity.title,
                tagID = entity.tagId,
                slug = action,
                tagName = label,
                stickyHeader = FollowTagStickyHeader(
                        headerId, totalTagFollow
                )
        )
    }
    /**
     * icon is an optional Int image value; it defaults to null and is stored as image.
     */
    protected fun mapSubTitleHeader(
            headerId: Long = -1L,
            title: String,
            icon: Int? = null
    ): SubTitleHeader {
        return SubTitleHeader(
                image = icon,
                title = title,
                headerId = headerId
        )
    }
    /**
     * Minimal header row carrying only a title and its headerId.
     */
    protected fun mapTitleHeader(headerId: Long = -1L,title: String): TitleHeader {
        return TitleHeader(
                title = title,
                headerId = headerId
        )
    }
    /**
     * Its FollowTagStickyHeader is built from headerId and totalTagFollow exactly as in
     * mapTagRecommend and mapTagHit, so the same pair of values gives these rows an equal sticky
     * header.
     */
    protected fun mapMoreItem(
            headerId: Long = -1L,
            title: String,
            totalTagFollow: Int = 0
    ): MoreItem {
        return MoreItem(
                id = headerId,
                title = title,
                stickyHeader = FollowTagStickyHeader(
                        headerId, totalTagFollow
                )
        )
    }
    /**
     * All six values are passed to SuggestViewAllItem by position, and five of them are Strings,
     * so the compiler cannot catch a swap among type, name, category, action and label.
     */
    protected fun mapSuggestViewAllItem(
            headerId: Long = -1L,
            type: String,
            name: String,
            category: String,
            action: String,
            label: String
    ): SuggestViewAllItem {
        return SuggestViewAllItem(headerId,
                type,
                name,
                category,
                action,
                label)
    }
}
