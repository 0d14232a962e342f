/*
 * Keeps an `error` value in one of two forms: message for a string or number, json for an object.
 * The nested TypeAdapter reads and writes these forms, and reading any other shape yields null.
 */
package com.jalnovan.android.data.source.api.model

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.json.JSONObject

/**
 * The `error` of a reply: either a plain message (`"error": "text"`) or an object whose flags
 * (error, waiting_time, has_acknowledge, has_ban, need_add_meta, messages ...) tell what happened.
 */
class ResponseError(
    val message: String?,
    val json: JSONObject?
) {

    class TypeAdapter private constructor() : com.google.gson.TypeAdapter<ResponseError>() {

        /**
         * message is written in preference to json, so a value holding both is written as the
         * plain string.
         */
        override fun write(out: JsonWriter, value: ResponseError?) {
            when {
                value == null -> out.nullValue()
                value.message != null -> out.value(value.message)
                value.json != null -> out.jsonValue(value.json.toString())
                else -> out.nullValue()
            }
        }

        /**
         * Every branch consumes exactly one value so the reader stays in step; booleans and arrays
         * are read, then dropped as null.
         */
        override fun read(reader: JsonReader): ResponseError? {
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }
                JsonToken.STRING, JsonToken.NUMBER -> ResponseError(reader.nextString(), null)
                JsonToken.BOOLEAN -> {
                    reader.nextBoolean()
                    null
                }
                else -> {
                    // Parses the whole value into a tree, then rebuilds it as org.json's
                    // JSONObject from its text.
                    val element: JsonElement = JsonParser.parseReader(reader)
                    if (element.isJsonObject) ResponseError(null, JSONObject(element.toString())) else null
                }
            }
        }

        companion object {
            /**
             * The constructor is private, so INSTANCE is the only way to get the adapter.
             */
            @JvmField
            val INSTANCE = TypeAdapter()
        }
    }
}
