package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
/**
 * The report form: the kinds of report, each with its rules, and the reporter's stored name and
 * e-mail to fill in.
 */
data class ReportFormData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("types")
    val types: List<ReportType>?
) {
    data class ReportType(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String?,
        @SerializedName("rules")
        val rules: List<ReportRule>?
    )

    data class ReportRule(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String?
    )

    /**
     * Reads the form; the server sends `types` either as a list or as an object keyed by type id.
     */
    class ReportFromAdapter : JsonDeserializer<ReportFormData> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ReportFormData {
            val obj = json.asJsonObject
            val typesElement = obj.get("types")
            val types: List<ReportType>? = when {
                typesElement == null || typesElement.isJsonNull -> null
                typesElement.isJsonArray -> typesElement.asJsonArray.map { context.deserialize<ReportType>(it, ReportType::class.java) }
                typesElement.isJsonObject -> typesElement.asJsonObject.entrySet().map { context.deserialize<ReportType>(it.value, ReportType::class.java) }
                else -> null
            }
            return ReportFormData(
                obj.get("title")?.takeUnless { it.isJsonNull }?.asString,
                obj.get("email")?.takeUnless { it.isJsonNull }?.asString,
                types
            )
        }
    }
}
