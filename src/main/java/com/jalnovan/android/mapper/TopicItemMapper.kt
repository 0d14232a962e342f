/*
 * Converts data-layer entities into the UI models of a forum list: topics, promotion schedules,
 * tags and boxes, banner and native ads, announcements and headers. Every method is protected in
 * an open class, so subclasses call them while building their lists. The three entity-specific
 * topic overloads repack their source into a TopicEntity and pass it to the general overload,
 * which builds the ForumTopic. That last step is the only place where visited state and the
 * fallback image ratio are decided. Each method takes a headerId and copies it unchanged into its
 * result, and most default it to -1.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.AnnounceEntity
import com.jalnovan.android.data.model.entity.AuthorEntity
import com.jalnovan.android.data.model.entity.ClubTopicsEntity
import com.jalnovan.android.data.model.entity.JalnovanPickEntity
import com.jalnovan.android.data.model.entity.PromoteBoxEntity
import com.jalnovan.android.data.model.entity.PromoteScheduleEntity
import com.jalnovan.android.data.model.entity.PromoteTagEntity
import com.jalnovan.android.data.model.entity.RoomTopicsEntity
import com.jalnovan.android.data.model.entity.TopicAdsEntity
import com.jalnovan.android.data.model.entity.TopicEntity
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.uimodel.Author
import com.jalnovan.android.data.uimodel.ForumAnnounce
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.android.data.uimodel.ForumHeader
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.android.data.uimodel.ForumPromoteBox
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule
import com.jalnovan.android.data.uimodel.ForumPromoteTag
import com.jalnovan.android.data.uimodel.ForumTopic

/**
 * Holds no state, so subclasses can call its mappers in any order and more than once.
 */
open class TopicItemMapper {

    /**
     * Repacks the entity positionally into the TopicEntity constructor and passes it to the
     * general mapTopic overload. Number results go through toString(), and unused slots get null
     * or an empty ArrayList. c() must not be null, because each !! throws NullPointerException
     * when it is. The ratio argument is used only when the built TopicEntity has no ratio of its
     * own.
     */
    protected fun mapTopic(
        entity: JalnovanPickEntity,
        visits: List<VisitedEntity>,
        headerId: Long,
        ratio: String
    ): ForumTopic {
        return mapTopic(
            TopicEntity(
                entity.a().toString(),
                entity.b(),
                entity.d(),
                AuthorEntity(
                    entity.c()!!.a().toString(),
                    entity.c()!!.b(),
                    entity.c()!!.c().a(),
                    null
                ),
                entity.f().toString(),
                null,
                null,
                entity.c()!!.b(),
                null,
                entity.g().toString(),
                null,
                entity.e().toString(),
                null,
                ArrayList(),
                entity.h().toString(),
                null
            ),
            visits,
            headerId,
            ratio
        )
    }

    /**
     * Follows the same positional layout as the JalnovanPickEntity overload, using h() as the
     * author source. It also fills the ninth constructor slot with h()!!.c().a(), where the other
     * two overloads pass null. A null h() throws NullPointerException.
     */
    protected fun mapTopic(
        entity: ClubTopicsEntity,
        visits: List<VisitedEntity>,
        headerId: Long,
        ratio: String
    ): ForumTopic {
        return mapTopic(
            TopicEntity(
                entity.a().toString(),
                entity.b(),
                entity.e(),
                AuthorEntity(
                    entity.h()!!.a().toString(),
                    entity.h()!!.b(),
                    entity.h()!!.c().a(),
                    null
                ),
                entity.f().toString(),
                null,
                null,
                entity.h()!!.b(),
                entity.h()!!.c().a(),
                entity.g().toString(),
                null,
                entity.c().toString(),
                null,
                ArrayList(),
                entity.d().toString(),
                null
            ),
            visits,
            headerId,
            ratio
        )
    }

    /**
     * Has the same shape as the ClubTopicsEntity overload, except that the ninth constructor slot
     * stays null. A null h() throws NullPointerException.
     */
    protected fun mapTopic(
        entity: RoomTopicsEntity,
        visits: List<VisitedEntity>,
        headerId: Long,
        ratio: String
    ): ForumTopic {
        return mapTopic(
            TopicEntity(
                entity.a().toString(),
                entity.b(),
                entity.e(),
                AuthorEntity(
                    entity.h()!!.a().toString(),
                    entity.h()!!.b(),
                    entity.h()!!.c().a(),
                    null
                ),
                entity.f().toString(),
                null,
                null,
                entity.h()!!.b(),
                null,
                entity.g().toString(),
                null,
                entity.c().toString(),
                null,
                ArrayList(),
                entity.d().toString(),
                null
            ),
            visits,
            headerId,
            ratio
        )
    }

    /**
     * Builds the ForumTopic that all topic overloads end in. Error action and label, and the
     * customize flags, are set only by direct callers. The entity-specific overloads leave them at
     * their null or false defaults.
     */
    protected fun mapTopic(
        entity: TopicEntity,
        visits: List<VisitedEntity>,
        headerId: Long = -1,
        ratio: String = "4:3",
        action: String? = null,
        label: String? = null,
        isCustomizeHide: Boolean = false,
        isCustomizeHighlight: Boolean = false
    ): ForumTopic {
        // isVisited builds a new VisitedEntity from a() and relies on VisitedEntity equality for
        // contains, so the list is scanned once for each topic. imageRatio prefers o(). If o() is
        // null and the caller passed no ratio, the result is "4:3".
        return ForumTopic(
            id = entity.a(),
            title = entity.b(),
            detail = entity.c(),
            author = mapAuthor(entity.d()),
            date = entity.e(),
            headerId = headerId,
            isVisited = visits.contains(VisitedEntity(entity.a())),
            authorImage = entity.f(),
            view = entity.g(),
            comment = entity.h(),
            maxReplyCount = entity.i(),
            tags = entity.j(),
            roomErrorAction = action,
            roomErrorLabel = label,
            image = entity.k(),
            imageValue = entity.l(),
            prompt = entity.m(),
            imageUrl = entity.n(),
            imageRatio = entity.o() ?: ratio,
            customizeHide = isCustomizeHide,
            customizeHighlight = isCustomizeHighlight
        )
    }

    /**
     * Maps each schedule entry in list order into one ForumPromoteSchedule, together with the room
     * name and id.
     */
    protected fun mapPromoteSchedule(
        entity: List<PromoteScheduleEntity>,
        roomName: String,
        roomId: Int = 0,
        headerId: Long = -1
    ): ForumPromoteSchedule {
        // An empty input list gives a schedule with no items.
        val promoteScheduleList: MutableList<ForumPromoteSchedule.ForumPromoteScheduleItem> =
            mutableListOf()
        for (i in entity.indices) {
            // scheduleDate reads only the second element of d() and casts it to String, which
            // throws ClassCastException if that element is not a String. With two or more
            // elements, index 1 is used. With zero or one element, the date is "". This differs
            // from the tag and box mappers, which fall back to index 0.
            val scheduleResponse = ForumPromoteSchedule.ForumPromoteScheduleItem(
                score = entity[i].a(),
                quotaTh = entity[i].b(),
                quotaEn = entity[i].c(),
                scheduleDate = if (entity[i].d().size > 1) entity[i].d()[1] as String else "",
                lastUpdate = entity[i].e(),
                price = entity[i].f()
            )
            promoteScheduleList.add(scheduleResponse)
        }
        return ForumPromoteSchedule(promoteScheduleList, headerId, roomName, roomId)
    }

    /**
     * Maps each tag entry, in list order, into a ForumPromoteTagItem.
     */
    protected fun mapPromoteTag(
        entity: List<PromoteTagEntity>,
        headerId: Long = -1
    ): ForumPromoteTag {
        val promoteTagList = mutableListOf<ForumPromoteTag.ForumPromoteTagItem>()
        for (i in entity.indices) {
            var date = ""
            val tag = entity[i].a()
            val type = entity[i].b()
            // Picks the date from c(). With two or more elements, index 1 is cast to String. With
            // one element, index 0 is used. With an empty list, the lookup throws, the catch
            // swallows it, and date stays "". A non-String element at index 0 is also swallowed
            // and leaves "", but a non-String at index 1 is not caught.
            if (entity[i].c().size > 1) {
                date = entity[i].c()[1] as String
            } else {
                try {
                    date = entity[i].c()[0] as String
                } catch (e: Exception) {
                    // no date available, keep it empty
                }
            }
            val detail = entity[i].d()
            promoteTagList.add(ForumPromoteTag.ForumPromoteTagItem(tag, type, date, detail))
        }
        return ForumPromoteTag(promoteTagList, headerId)
    }

    /**
     * Builds one item for each entry of e(), then attaches the expiration dates and comments from
     * a() through d(). All items share one headerId.
     */
    protected fun mapPromoteBox(
        entity: PromoteBoxEntity,
        headerId: Long = -1
    ): ForumPromoteBox {
        val promoteBoxList = mutableListOf<ForumPromoteBox.ForumPromoteBoxItem>()
        for (i in entity.e().indices) {
            var date = ""
            val roomName = entity.e()[i].a()
            val type = entity.e()[i].b()
            val room = entity.e()[i].c()
            val topic = entity.e()[i].d()
            // Uses the same date fallback as mapPromoteTag: index 1 when there are at least two
            // elements, otherwise index 0. When index 0 is absent or not a String, the date stays
            // "".
            if (entity.e()[i].e().size > 1) {
                date = entity.e()[i].e()[1] as String
            } else {
                try {
                    date = entity.e()[i].e()[0] as String
                } catch (e: Exception) {
                    // no date available, keep it empty
                }
            }
            val detail = entity.e()[i].f()
            promoteBoxList.add(
                ForumPromoteBox.ForumPromoteBoxItem(
                    roomName,
                    type,
                    room,
                    topic,
                    date,
                    detail
                )
            )
        }
        return ForumPromoteBox(
            promoteBox = promoteBoxList,
            expirationDateEN = entity.a(),
            expirationDateTH = entity.b(),
            commentEN = entity.c(),
            commentTH = entity.d(),
            headerId = headerId
        )
    }

    /**
     * width and height default to 1 when the caller gives no size.
     */
    protected fun mapBannerAds(
        position: Int,
        url: String,
        headerId: Long = -1,
        width: Int = 1,
        height: Int = 1
    ): ForumBannerAds {
        return ForumBannerAds(position, url, headerId, width = width, height = height)
    }

    /**
     * Wraps all the given ad entities into a single ForumNativeAds.
     */
    protected fun mapTopicAds(
        position: Int,
        entities: List<TopicAdsEntity>,
        headerId: Long = -1,
        action: String? = null,
        label: String? = null,
        mapTopicAdsPosition: Int = 0
    ): ForumNativeAds {
        // nativeId joins the position with every a() value. For example, position 3 with a()
        // values "x" and "y" gives "3-x-y", and an empty list gives "3-". The same action and
        // label are applied to every item.
        return ForumNativeAds(
            adaptersId = position,
            nativeId = "$position-${entities.joinToString("-") { it.a() }}",
            item = entities.map { item ->
                ForumNativeAds.Item(
                    item.a(),
                    item.b(),
                    mapAuthor(item.d()),
                    item.e(),
                    item.c(),
                    item.f(),
                    item.g(),
                    item.h(),
                    item.i() ?: "",
                    layoutType = action,
                    fruktLabel = label?.let { label + mapTopicAdsPosition }
                )
            },
            headerId = headerId
        )
    }

    /**
     * Never returns null. A null entity, or any null field within it, becomes an empty string or
     * an empty tag list.
     */
    protected fun mapAuthor(entity: AuthorEntity?): Author {
        return Author(
            id = entity?.a() ?: "",
            name = entity?.b() ?: "",
            image = entity?.c() ?: "",
            tags = entity?.d() ?: emptyList()
        )
    }

    /**
     * The padding flags default to false, and the arguments are passed positionally with headerId
     * first.
     */
    protected fun mapAnnounce(
        entity: AnnounceEntity,
        paddingStatus: Boolean = false,
        paddingBottomStatus: Boolean = false,
        headerId: Long = -1
    ): ForumAnnounce {
        return ForumAnnounce(
            headerId,
            paddingStatus,
            paddingBottomStatus,
            entity.a(),
            entity.b(),
            entity.c()
        )
    }

    /**
     * Wraps the title with its headerId. The headerId defaults to -1 as in the other mappers.
     */
    protected fun mapHeader(
        headerId: Long = -1,
        title: String,
    ): ForumHeader {
        return ForumHeader(headerId, title)
    }
}
