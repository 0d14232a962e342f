/*
 * Holds one parsed ad response, with Gson filling each field from the JSON key in its
 * @SerializedName, and lets it be passed between Android components as a Parcelable. writeToParcel
 * writes the nine fields in declaration order, and each field starts with a presence flag: 1 if
 * present, 0 if null. Map fields then write their entry count, and for each entry the key, the
 * list size and every element through that element's own writeToParcel.
 * ResultAdsModelCreator.createFromParcel reads the same sequence back in the same order. Any
 * change to field order or encoding must be made on both sides, or every later read goes out of
 * step.
 */
package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/**
 * Every field is nullable because Gson leaves a field null when its key is missing from the JSON,
 * and the parcel format keeps that null.
 */
data class ResultAdsModel(
    @SerializedName("all_topic")
    val resultAllTopicModel: Map<String, List<ResultAllTopicModel>>?,
    @SerializedName("recommend")
    val resultRecommendModel: Map<String, List<ResultAdsDataRecommendModel>>?,
    @SerializedName("tabloid")
    val resultTabloidModel: ResultAdsDataTabloidModel?,
    @SerializedName("billboard")
    val resultBillboardModel: ResultAdsDataBillboardModel?,
    @SerializedName("second_tabloid")
    val resultSecondTabloidModel: ResultAdsDataSecondTabloidModel?,
    @SerializedName("realtime")
    val resultRealtimeModel: Map<String, List<ResultAdsDataRealtimeModel>>?,
    @SerializedName("pick")
    val resultJalnovanPickModel: Map<String, List<ResultAdsDataJalnovanPickModel>>?,
    @SerializedName("top_banner")
    val resultTopBannerModel: ResultAdsDataBannerModel?,
    @SerializedName("top_banner_2")
    val resultTopBannerModel2: ResultAdsDataBannerModel?
)  : Parcelable {
    /**
     * Returns 0 because nothing written here needs special handling such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout of a map field: for {"a": [x, y]} it writes 1, 1, "a", 2, then the bytes of x and
        // then y; a null map writes only 0.
        resultAllTopicModel.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                // Entries are written in the map's iteration order, and the reader puts them into
                // a LinkedHashMap, so this order survives the round trip.
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeInt(value.size)
                    // Elements are written back to back with no separators, so the reader depends
                    // on the size written just above to know how many to read.
                    value.forEach { data ->
                        data.writeToParcel(parcel, 0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }
        // Same map layout as all_topic, with recommend elements.
        resultRecommendModel.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeInt(value.size)
                    value.forEach { data ->
                        data.writeToParcel(parcel, 0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }

        // Single-object layout: the flag and then the object's own bytes, with no length prefix.
        resultTabloidModel.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        resultBillboardModel.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        resultSecondTabloidModel.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        // Same map layout, with realtime elements.
        resultRealtimeModel.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeInt(value.size)
                    value.forEach { data ->
                        data.writeToParcel(parcel, 0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }

        // Same map layout, with pick elements.
        resultJalnovanPickModel.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeInt(value.size)
                    value.forEach { data ->
                        data.writeToParcel(parcel, 0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }

        // Both banner fields share one type, so on reading they are told apart only by their
        // position: top_banner comes before top_banner_2.
        resultTopBannerModel.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        resultTopBannerModel2.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ResultAdsModelCreator()
    }

    class ResultAdsModelCreator : Parcelable.Creator<ResultAdsModel> {
        /**
         * Each read must match the matching write in writeToParcel, in kind and in order.
         */
        override fun createFromParcel(parcel: Parcel): ResultAdsModel {
            // A non-zero flag means the writer found the map present; 0 means it wrote nothing
            // more for this field.
            val resultAllTopicModel = if (parcel.readInt() != 0) {
                val resultAllTopicSize = parcel.readInt()
                // The entry count sizes the LinkedHashMap and bounds the loop, and insertion order
                // matches the writer's order.
                LinkedHashMap<String, List<ResultAllTopicModel>>(resultAllTopicSize).apply {
                    for (index in 0 until resultAllTopicSize) {
                        // readString is typed as nullable, so orEmpty turns a null into an empty
                        // key instead of failing.
                        val key = parcel.readString().orEmpty()
                        val listData = mutableListOf<ResultAllTopicModel>()
                        val dataSize = parcel.readInt()
                        for (dataIndex in 0 until dataSize) {
                            // Each element's creator reads exactly its own bytes and leaves the
                            // parcel at the start of the next element.
                            listData.add(ResultAllTopicModel.CREATOR.createFromParcel(parcel))
                        }
                        put(key, listData)
                    }
                }
            } else {
                null
            }

            // Despite its name, resultRecommendSize holds the recommend map itself, or null, and
            // is passed as the second constructor argument.
            val resultRecommendSize = if (parcel.readInt() != 0) {
                val resultRecommendSize = parcel.readInt()
                LinkedHashMap<String, List<ResultAdsDataRecommendModel>>(resultRecommendSize).apply {
                    for (index in 0 until resultRecommendSize) {
                        val key = parcel.readString().orEmpty()
                        val listData = mutableListOf<ResultAdsDataRecommendModel>()
                        val dataSize = parcel.readInt()
                        for (dataIndex in 0 until dataSize) {
                            listData.add(ResultAdsDataRecommendModel.CREATOR.createFromParcel(parcel))
                        }
                        put(key, listData)
                    }
                }
            } else {
                null
            }

            // A single object is read only when its flag is non-zero, which mirrors the writer.
            val resultTabloidModel = if (parcel.readInt() != 0) {
                ResultAdsDataTabloidModel.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val resultBillboardModel = if (parcel.readInt() != 0) {
                ResultAdsDataBillboardModel.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val resultSecondTabloidModel = if (parcel.readInt() != 0) {
                ResultAdsDataSecondTabloidModel.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            // Same map layout as all_topic, with realtime elements.
            val resultRealtimeModel = if (parcel.readInt() != 0) {
                val dataSize = parcel.readInt()
                LinkedHashMap<String, List<ResultAdsDataRealtimeModel>>(dataSize).apply {
                    for (index in 0 until dataSize) {
                        val key = parcel.readString().orEmpty()
                        val listData = mutableListOf<ResultAdsDataRealtimeModel>()
                        val size = parcel.readInt()
                        for (dataIndex in 0 until size) {
                            listData.add(ResultAdsDataRealtimeModel.CREATOR.createFromParcel(parcel))
                        }
                        put(key, listData)
                    }
                }
            } else {
                null
            }

            // Same map layout, with pick elements.
            val resultJalnovanPickModel = if (parcel.readInt() != 0) {
                val dataSize = parcel.readInt()
                LinkedHashMap<String, List<ResultAdsDataJalnovanPickModel>>(dataSize).apply {
                    for (index in 0 until dataSize) {
                        val key = parcel.readString().orEmpty()
                        val listData = mutableListOf<ResultAdsDataJalnovanPickModel>()
                        val size = parcel.readInt()
                        for (dataIndex in 0 until size) {
                            listData.add(ResultAdsDataJalnovanPickModel.CREATOR.createFromParcel(parcel))
                        }
                        put(key, listData)
                    }
                }
            } else {
                null
            }

            // Must be read before the second banner because both were written in that order with
            // the same type.
            val resultTopBannerModel = if (parcel.readInt() != 0) {
                ResultAdsDataBannerModel.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val resultTopBannerModel2 = if (parcel.readInt() != 0) {
                ResultAdsDataBannerModel.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // Arguments follow the constructor's declaration order, which is also the order the
            // fields were read from the parcel.
            return ResultAdsModel(
                resultAllTopicModel,
                resultRecommendSize,
                resultTabloidModel,
                resultBillboardModel,
                resultSecondTabloidModel,
                resultRealtimeModel,
                resultJalnovanPickModel,
                resultTopBannerModel,
                resultTopBannerModel2
            )
        }

        /**
         * Returns an array of the requested length filled with nulls.
         */
        override fun newArray(size: Int): Array<ResultAdsModel?> = arrayOfNulls(size)
    }
}
