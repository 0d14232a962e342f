/*
 * Converts a post's parsed body blocks into list rows, one description item per block, each tagged
 * with a view style, a row id, its parent id and an edge style. The companion functions build a
 * Mapper and call map. Spoiler blocks recurse through a nested Mapper that has isSpoil set and a
 * parent id extended by the spoiler's index. Null blocks and unrecognised block types produce no
 * row.
 */
package com.jalnovan.android.app.topic.converter

import com.jalnovan.android.app.topic.model.DescriptionImage
import com.jalnovan.android.app.topic.model.DescriptionImageNoSize
import com.jalnovan.android.app.topic.model.DescriptionItem
import com.jalnovan.android.app.topic.model.DescriptionMaps
import com.jalnovan.android.app.topic.model.DescriptionSpoil
import com.jalnovan.android.app.topic.model.DescriptionText
import com.jalnovan.android.app.topic.model.DescriptionVimeo
import com.jalnovan.android.app.topic.model.DescriptionYoutube
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.data.model.shared.Description

class TopicDescriptionMapper {
    companion object {
        /**
         * Always maps with isSpoil false, so every top-level row gets edge style -1; only rows
         * nested inside spoilers get positional edge styles.
         */
        fun fromHtml(
            descriptions: List<Description?>?,
            style: Int,
            parentId: String
        ): MutableList<Topic> = Mapper(descriptions, style, parentId, false).map()

        /**
         * The body blocks of a topic, comment or reply as topic rows of the given view type;
         * [dtString] identifies the post (e.g. "M0" for the topic itself) and prefixes the row ids.
         */
        fun convertDesList(
            desList: List<Description?>?,
            viewType: Int,
            dtString: String
        ): MutableList<Topic> = fromHtml(desList, viewType, dtString)
    }

    class Mapper(
        private val descriptions: List<Description?>?,
        private val itemStyle: Int,
        private val parentId: String,
        private val isSpoil: Boolean = false
    ) {
        fun map(): MutableList<Topic> {
            val list = mutableListOf<Topic>()
            // The index counts only non-null blocks, so ids and first/last checks ignore null
            // entries in the input.
            descriptions?.filterNotNull()?.forEachIndexed { index, description ->
                val isFirst = index == 0
                // Compared against the last index among the non-null descriptions
                val isLast = index == descriptions.count { it != null } - 1

                val descriptionItem: DescriptionItem? = when (description) {
                    is Description.TextDescription -> {
                        DescriptionText(text = description.text)
                    }

                    is Description.YoutubeDescription -> {
                        DescriptionYoutube(
                            id = description.detail?.id,
                            url = description.detail?.url,
                            thumbnail = description.detail?.thumbnail
                        )
                    }

                    is Description.VimeoDescription -> {
                        DescriptionVimeo(
                            id = description.detail?.id,
                            url = description.detail?.url,
                            thumbnail = description.detail?.thumbnail
                        )
                    }

                    is Description.ImageDescription -> {
                        // A missing detail or a missing size is treated as 0.
                        val width = description.detail?.width ?: 0
                        val height = description.detail?.height ?: 0

                        // An emoticon or toy image smaller than 100 in both dimensions, e.g.
                        // 20x20, becomes inline img HTML inside a text row. Because this check
                        // runs first, a 0x0 image from that host also lands here rather than in
                        // the no-size branch.
                        if ((width < 100 && height < 100
                                    && isJalnovanToy(description.detail?.src))
                        ) {
                            DescriptionText(
                                text = "<img src=\"${description.detail?.src}\">"
                            )
                        } else if (width == 0 && height == 0) {
                            // Only when both sizes are 0 is the image emitted without dimensions.
                            // With one size known, e.g. 300x0, it falls through to the sized item.
                            DescriptionImageNoSize(
                                url = description.detail?.src,
                                alt = description.detail?.alt,
                            )
                        } else {
                            DescriptionImage(
                                url = description.detail?.src,
                                width = width,
                                height = height,
                                alt = description.detail?.alt,
                            )
                        }
                    }

                    is Description.SpoilDescription -> {
                        // The {spoil_title} placeholder is left literal in the content.
                        val spoilText = StringBuilder(
                            "<sbtn>{spoil_title}</sbtn>"
                        )
                        // Only CENTER and RIGHT add wrapping tags; any other alignment leaves the
                        // button markup unwrapped.
                        if (description.alignment == Description.Alignment.CENTER) {
                            spoilText.insert(0, "<center>")
                            spoilText.append("</center>")
                        } else if (description.alignment == Description.Alignment.RIGHT) {
                            spoilText.insert(0, "<right>")
                            spoilText.append("</right>")
                        }

                        // The nested rows get a parent id with this spoiler's index appended. For
                        // example, a spoiler at index 2 under "M0" yields children "M0-2_0",
                        // "M0-2_1", and so on.
                        val spoilDescriptions = Mapper(
                            descriptions = description.descriptions,
                            itemStyle = itemStyle,
                            parentId = "$parentId-$index",
                            isSpoil = true
                        ).map()

                        // The item count is the number of rows the nested map produced, which
                        // excludes nested nulls and unrecognised types.
                        DescriptionSpoil(
                            content = spoilText.toString(),
                            descriptions = spoilDescriptions,
                            itemCount = spoilDescriptions.size
                        )
                    }

                    is Description.DividerDescription -> {
                        DescriptionText(
                            text = "<hr/>"
                        )
                    }

                    is Description.ScribdDescription -> {
                        // Scribd and SlideShare blocks are not embedded; they become a text row
                        // with a Thai-language link to the block's URL.
                        DescriptionText(
                            text = "<a href=\"${description.url}\">คลิกเพื่อดูสไลด์จากเว็บ Scribd</a>"
                        )
                    }

                    is Description.SlideShareDescription -> {
                        DescriptionText(
                            text = "<a href=\"${description.url}\">คลิกเพื่อดูสไลด์จากเว็บ SlideShare</a>"
                        )
                    }

                    is Description.MapDescription -> {
                        DescriptionMaps(
                            lat = description.location.latitude,
                            long = description.location.longitude
                        )
                    }

                    else -> null
                }

                // Blocks mapped to null still use up an index, so ids can skip numbers. Only
                // non-null items get their properties set and are added.
                descriptionItem?.apply {
                    setItemStyle(itemStyle)
                    setTopicID("${parentId}_$index")
                    setParentID(parentId)
                    // The edge style depends on the first/last flags computed above and on whether
                    // this Mapper renders spoiler content.
                    setEdgeStyle(getSpoilLevel(isSpoil, isFirst, isLast))
                }?.let(list::add)
            }
            return list
        }

        private fun isJalnovanToy(url: String?): Boolean {
            if (url != null) {
                val r = "https?://ptcdn.info/(emoticons|toy)/.*?".toRegex()
                // matches requires the whole URL to fit the pattern, so both http and https URLs
                // under the emoticons or toy path qualify.
                return url.matches(r)
            }
            return false
        }

        // -1 outside a spoil; otherwise the item's position inside it
        private fun getSpoilLevel(
            isSpoil: Boolean,
            isFirst: Boolean,
            isLast: Boolean
        ): Int {
            // Inside a spoiler, a lone item gets 0. Three items get 1, 2 and 3 in order, and any
            // middle items get 2.
            return if (isSpoil) {
                when {
                    isFirst && isLast -> 0
                    isFirst -> 1
                    isLast -> 3
                    else -> 2
                }
            } else {
                -1
            }
        }
    }
}
