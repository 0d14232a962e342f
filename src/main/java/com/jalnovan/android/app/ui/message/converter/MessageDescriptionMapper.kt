/*
 * Turns a list of server Description blocks into Message models, mostly DescriptionText holding
 * HTML-like markup. fromHtml runs a top-level Mapper with isSpoil false. Each spoil block builds a
 * nested Mapper with isSpoil true over its own child descriptions. As a result, top-level items
 * get spoil level -1 and spoil children get 0 to 3. Every produced item is stamped with parentId,
 * an id of "$parentId-$index" and its spoil level before it is collected.
 */
package com.jalnovan.android.app.ui.message.converter

import com.jalnovan.android.app.ui.message.model.DescriptionImage
import com.jalnovan.android.app.ui.message.model.DescriptionImageNoSize
import com.jalnovan.android.app.ui.message.model.DescriptionMaps
import com.jalnovan.android.app.ui.message.model.DescriptionSpoil
import com.jalnovan.android.app.ui.message.model.DescriptionText
import com.jalnovan.android.app.ui.message.model.DescriptionVimeo
import com.jalnovan.android.app.ui.message.model.DescriptionYoutube
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.android.data.model.shared.Description
import java.util.regex.Matcher
import java.util.regex.Pattern

class MessageDescriptionMapper {

    companion object {

        fun fromHtml(descriptions: List<Description?>?, parentId: String) : List<Message> {
            return Mapper(descriptions, parentId, false).map()
        }

    }

    class Mapper(private val descriptions: List<Description?>?, private val parentId: String, private val isSpoil: Boolean) {

        fun map() : List<Message> {
            val items = mutableListOf<Message>()
            // A null list gives an empty result. Null entries are dropped before indexing, so
            // index counts only non-null descriptions.
            descriptions?.filterNotNull()?.forEachIndexed { index, description ->
                val isFirst = index == 0
                // isLast is measured against the non-null input, not the produced items. For
                // example, [A, null, B] gives size 2, so B at index 1 is last. If the last
                // description yields no item, no item is marked last.
                val isLast = index == descriptions.count { it != null } - 1
                // A branch that yields null produces no item. This happens for a null text, a null
                // detail or an unknown subtype. Its index is still used up, so ids can skip, e.g.
                // "p-0" then "p-2".
                val item = when (description) {
                    is Description.TextDescription -> {
                        val text = description.text()
                        text?.let {
                            DescriptionText(text)
                        }
                    }
                    is Description.YoutubeDescription -> {
                        description.detail()?.let { media ->
                            DescriptionYoutube(videoId = media.videoId(), title = media.title(), imageUrl = media.thumbnail())
                        }
                    }
                    is Description.VimeoDescription -> {
                        description.detail()?.let { media ->
                            DescriptionVimeo(videoId = media.videoId(), title = media.title(), imageUrl = media.thumbnail())
                        }
                    }
                    is Description.ImageDescription -> {
                        description.detail()?.let { image ->
                            val width = image.width()
                            val height = image.height()
                            // Branch order matters. An image under 100 on both sides whose URL
                            // matches isJalnovanToy becomes an inline img tag, even at 0x0. Only the
                            // other 0x0 images reach DescriptionImageNoSize.
                            when {
                                // find() accepts a match anywhere in the URL. A 40x40 image at
                                // such a URL becomes inline HTML, while a 40x40 image elsewhere
                                // becomes DescriptionImage.
                                width < 100 && height < 100 && isJalnovanToy(image.url()) -> DescriptionText("<img src=\"${image.url()}\">")
                                width == 0 && height == 0 -> DescriptionImageNoSize(imageUrl = image.url(), title = image.title())
                                else -> DescriptionImage(imageUrl = image.url(), width = width, height = height, title = image.title())
                            }
                        }
                    }
                    is Description.SpoilDescription -> {
                        // {spoil_title} is kept as literal text in the title markup.
                        val builder = StringBuilder("<sbtn>{spoil_title}</sbtn>")
                        // CENTER gives "<center><sbtn>{spoil_title}</sbtn></center>" and RIGHT
                        // uses <right>. Any other alignment leaves the title unwrapped.
                        if (description.alignment() == Description.Alignment.CENTER) {
                            builder.insert(0, "<center>")
                            builder.append("</center>")
                        } else if (description.alignment() == Description.Alignment.RIGHT) {
                            builder.insert(0, "<right>")
                            builder.append("</right>")
                        }
                        // The recursion nests as deep as the input does. Children inherit this
                        // Mapper's parentId, and their ids use their own indexes.
                        val messages = Mapper(description.descriptions(), parentId, true).map().toMutableList()
                        DescriptionSpoil(builder.toString(), messages, messages.size, false)
                    }
                    is Description.DividerDescription -> {
                        DescriptionText("<hr/>")
                    }
                    is Description.ScribdDescription -> {
                        // Produces a link to the description URL with fixed link text.
                        DescriptionText("<a href=\"${description.url()}\">\u0e04\u0e25\u0e34\u0e01\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e2a\u0e44\u0e25\u0e14\u0e4c\u0e08\u0e32\u0e01\u0e40\u0e27\u0e47\u0e1a Scribd</a>")
                    }
                    is Description.SlideShareDescription -> {
                        // Same link form as the Scribd branch, with its own fixed text.
                        DescriptionText("<a href=\"${description.url()}\">\u0e04\u0e25\u0e34\u0e01\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e2a\u0e44\u0e25\u0e14\u0e4c\u0e08\u0e32\u0e01\u0e40\u0e27\u0e47\u0e1a SlideShare</a>")
                    }
                    is Description.MapDescription -> {
                        DescriptionMaps(address = description.location().address(), coordinates = description.location().coordinates())
                    }
                    else -> null
                }
                // parentId, id and spoilLevel are assigned after construction, so every Message
                // subtype exposes them as mutable properties.
                item?.also {
                    it.parentId = parentId
                    it.id = "$parentId-$index"
                    it.spoilLevel = getSpoilLevel(isSpoil, isFirst, isLast)
                    items.add(it)
                }
            }
            return items
        }

        private fun isJalnovanToy(url: String?): Boolean {
            // The pattern is compiled again on every call.
            return getMatcher(url, "https?://ptcdn.info/(emoticons|toy)/.*?").find()
        }

        private fun getMatcher(input: CharSequence?, regex: String) : Matcher {
            return Pattern.compile(regex).matcher(input)
        }

        // -1 outside a spoil; inside: 0 only item, 1 first, 3 last, 2 middle
        private fun getSpoilLevel(isSpoil: Boolean, isFirst: Boolean, isLast: Boolean): Int {
            return if (isSpoil) {
                when {
                    // For example, a spoil with three children gives levels 1, 2, 3, and a spoil
                    // with one child gives 0.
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
