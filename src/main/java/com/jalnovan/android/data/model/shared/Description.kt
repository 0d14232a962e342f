/*
 * Models the blocks of a body as a sealed hierarchy and reads and writes them through Gson by a
 * type tag. Holder's factory, once registered with a GsonBuilder, handles every value whose
 * declared type is Description, including the elements of a spoil block's list. It looks the tag
 * up in one table and hands the rest of the object to Gson's reflective adapter for the chosen
 * subclass. On writing it adds the tag back, and the companion gives the plain text of a body.
 */
package com.jalnovan.android.data.model.shared

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * One block of a topic, comment or message body. The JSON object's `type` names the block:
 * text, youtube, vimeo, image, spoil (holds blocks of its own), divider, scribd, slideshare, map.
 */
sealed class Description {

    data class TextDescription(
        @SerializedName("text") val text: String?
    ) : Description() {
        fun text(): String? = text
    }

    data class YoutubeDescription(
        @SerializedName("detail") val detail: Media?
    ) : Description() {
        fun detail(): Media? = detail
    }

    data class VimeoDescription(
        @SerializedName("detail") val detail: Media?
    ) : Description() {
        fun detail(): Media? = detail
    }

    data class ImageDescription(
        @SerializedName("detail") val detail: Image?
    ) : Description() {
        fun detail(): Image? = detail
    }

    /**
     * Its list goes back through Holder's factory, so it may hold any block, other spoils too; a
     * block of unknown type is a null entry.
     */
    data class SpoilDescription(
        @SerializedName("alignment") val alignment: Alignment?,
        @SerializedName("descriptions") val descriptions: List<Description?>?
    ) : Description() {
        fun alignment(): Alignment? = alignment

        fun descriptions(): List<Description?>? = descriptions
    }

    /**
     * Has no fields; the adapter reads it as this one instance and writes it as just its tag.
     */
    object DividerDescription : Description()

    data class ScribdDescription(
        @SerializedName("url") val url: String?
    ) : Description() {
        fun url(): String? = url
    }

    data class SlideShareDescription(
        @SerializedName("url") val url: String?
    ) : Description() {
        fun url(): String? = url
    }

    data class MapDescription(
        @SerializedName("location") val location: Location
    ) : Description() {
        fun location(): Location = location
    }

    /** A video: its id, page URL, title and thumbnail. */
    data class Media(
        @SerializedName("id") val id: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("thumbnail") val thumbnail: String?
    ) {
        fun videoId(): String? = id

        fun title(): String? = title

        fun thumbnail(): String? = thumbnail
    }

    /**
     * Width and height are plain ints, so a missing value reads as 0.
     */
    data class Image(
        @SerializedName("src") val src: String?,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("alt") val alt: String?
    ) {
        fun url(): String? = src

        fun width(): Int = width

        fun height(): Int = height

        fun title(): String? = alt
    }

    /**
     * For example, latitude 13.75 and longitude 100.5 give coordinates() of "13.75,100.5".
     */
    data class Location(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("address") val address: String?
    ) {
        fun address(): String? = address

        /** "latitude,longitude" */
        fun coordinates(): String = "$latitude,$longitude"
    }

    /**
     * Gson matches these by their serialized names; any other string reads as null.
     */
    enum class Alignment {
        @SerializedName("left")
        LEFT,
        @SerializedName("center")
        CENTER,
        @SerializedName("right")
        RIGHT
    }

    /**
     * plainText keeps only top-level text blocks, so text inside a spoil is skipped: text "a", an
     * image and a text with null text give "a\n".
     */
    companion object {
        /** The text blocks of a body, a line each: the text an edit form starts from. */
        @JvmStatic
        fun plainText(blocks: List<Description?>?): String =
            blocks.orEmpty().filterIsInstance<TextDescription>().joinToString("\n") { it.text.orEmpty() }
    }

    /**
     * Reads a block by its `type` into the matching subclass; an unknown type reads as null.
     */
    object Holder {
        /**
         * The one table both directions use: a subclass missing here reads as null and cannot be
         * written.
         */
        private val TYPES: Map<String, Class<out Description>> = mapOf(
            "text" to TextDescription::class.java,
            "youtube" to YoutubeDescription::class.java,
            "vimeo" to VimeoDescription::class.java,
            "image" to ImageDescription::class.java,
            "spoil" to SpoilDescription::class.java,
            "divider" to DividerDescription::class.java,
            "scribd" to ScribdDescription::class.java,
            "slideshare" to SlideShareDescription::class.java,
            "map" to MapDescription::class.java
        )

        /**
         * Claims only the exact type Description; requests for a concrete subclass fall through to
         * Gson's other adapters.
         */
        @JvmStatic
        fun typeAdapterFactory(): TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                if (type.rawType != Description::class.java) return null
                @Suppress("UNCHECKED_CAST")
                return DescriptionAdapter(gson, this).nullSafe() as TypeAdapter<T>
            }
        }

        private class DescriptionAdapter(
            private val gson: Gson,
            private val factory: TypeAdapterFactory
        ) : TypeAdapter<Description>() {

            override fun write(out: JsonWriter, value: Description?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                // Finds the tag by exact class; first throws if the class has no entry.
                val name = TYPES.entries.first { it.value == value.javaClass }.key
                // A divider has no fields, so it is written as {"type":"divider"}.
                val tree = if (value is DividerDescription) {
                    com.google.gson.JsonObject()
                } else {
                    delegate(value.javaClass).toJsonTree(value).asJsonObject
                }
                tree.addProperty("type", name)
                gson.toJson(tree, out)
            }

            /**
             * getDelegateAdapter skips this factory, giving the reflective adapter for the
             * subclass rather than looping back into DescriptionAdapter.
             */
            @Suppress("UNCHECKED_CAST")
            private fun delegate(clazz: Class<out Description>): TypeAdapter<Description> =
                gson.getDelegateAdapter(factory, TypeToken.get(clazz)) as TypeAdapter<Description>

            override fun read(reader: JsonReader): Description? {
                // The whole object is parsed first so its tag can be read wherever it sits among
                // the keys.
                val element: JsonElement = JsonParser.parseReader(reader)
                // An array or primitive is consumed and read as null.
                if (!element.isJsonObject) return null
                // A missing or non-primitive tag leaves name null, which matches no entry.
                val name = element.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                val clazz = TYPES[name] ?: return null
                if (clazz == DividerDescription::class.java) return DividerDescription
                return delegate(clazz).fromJsonTree(element)
            }
        }
    }
}
