/*
 * Holds one ResultAppConfigDataForumItemModel per room key of the config's forum object. Gson
 * fills the mutable fields by their serialized names, and each one-letter method replaces exactly
 * one field. A key missing from the JSON leaves its field null, so readers must handle null for
 * each room. The setters are not declared in field order and their letters do not follow the keys,
 * so check the body of each one to see which field it writes.
 */
package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

/**
 * The configured rooms, one entry per room key.
 */
class ResultAppConfigDataForumModel {
    /**
     * Mutable and nullable so Gson can assign it after building the object with the no-argument
     * constructor; the same holds for every field below.
     */
    @SerializedName("jatujak")
    var jatujak: ResultAppConfigDataForumItemModel? = null

    @SerializedName("theoldsiam")
    var theoldsiam: ResultAppConfigDataForumItemModel? = null

    @SerializedName("horoscope")
    var horoscope: ResultAppConfigDataForumItemModel? = null

    @SerializedName("beauty")
    var beauty: ResultAppConfigDataForumItemModel? = null

    @SerializedName("camera")
    var camera: ResultAppConfigDataForumItemModel? = null

    @SerializedName("family")
    var family: ResultAppConfigDataForumItemModel? = null

    @SerializedName("gadget")
    var gadget: ResultAppConfigDataForumItemModel? = null

    @SerializedName("jalnovan")
    var jalnovan: ResultAppConfigDataForumItemModel? = null

    @SerializedName("region")
    var region: ResultAppConfigDataForumItemModel? = null

    @SerializedName("social")
    var social: ResultAppConfigDataForumItemModel? = null

    @SerializedName("tvshow")
    var tvshow: ResultAppConfigDataForumItemModel? = null

    @SerializedName("wahkor")
    var wahkor: ResultAppConfigDataForumItemModel? = null

    @SerializedName("writer")
    var writer: ResultAppConfigDataForumItemModel? = null

    @SerializedName("chalermkrung")
    var chalermkrung: ResultAppConfigDataForumItemModel? = null

    @SerializedName("supachalasai")
    var supachalasai: ResultAppConfigDataForumItemModel? = null

    @SerializedName("bangrak")
    var bangrak: ResultAppConfigDataForumItemModel? = null

    @SerializedName("gallery")
    var gallery: ResultAppConfigDataForumItemModel? = null

    /**
     * Mapped from the key "all". Like the other fields, it is a single room entry, not a
     * collection of rooms.
     */
    @SerializedName("all")
    var all: ResultAppConfigDataForumItemModel? = null

    @SerializedName("art")
    var art: ResultAppConfigDataForumItemModel? = null

    @SerializedName("mbk")
    var mbk: ResultAppConfigDataForumItemModel? = null

    @SerializedName("food")
    var food: ResultAppConfigDataForumItemModel? = null

    @SerializedName("home")
    var home: ResultAppConfigDataForumItemModel? = null

    /**
     * The key "siam" is separate from "theoldsiam" above, and each key maps to its own field.
     */
    @SerializedName("siam")
    var siam: ResultAppConfigDataForumItemModel? = null

    @SerializedName("korea")
    var korea: ResultAppConfigDataForumItemModel? = null

    @SerializedName("silom")
    var silom: ResultAppConfigDataForumItemModel? = null

    @SerializedName("library")
    var library: ResultAppConfigDataForumItemModel? = null

    @SerializedName("religious")
    var religious: ResultAppConfigDataForumItemModel? = null

    @SerializedName("ratchada")
    var ratchada: ResultAppConfigDataForumItemModel? = null

    @SerializedName("sinthorn")
    var sinthorn: ResultAppConfigDataForumItemModel? = null

    @SerializedName("lumpini")
    var lumpini: ResultAppConfigDataForumItemModel? = null

    @SerializedName("cartoon")
    var cartoon: ResultAppConfigDataForumItemModel? = null

    @SerializedName("blueplanet")
    var blueplanet: ResultAppConfigDataForumItemModel? = null

    @SerializedName("siliconvalley")
    var siliconvalley: ResultAppConfigDataForumItemModel? = null

    @SerializedName("klaibann")
    var klaibann: ResultAppConfigDataForumItemModel? = null

    @SerializedName("rajdumnern")
    var rajdumnern: ResultAppConfigDataForumItemModel? = null

    @SerializedName("chalermthai")
    var chalermthai: ResultAppConfigDataForumItemModel? = null

    @SerializedName("greenzone")
    var greenzone: ResultAppConfigDataForumItemModel? = null

    @SerializedName("isolate")
    var isolate: ResultAppConfigDataForumItemModel? = null

    /**
     * Takes a non-null item, so none of these setters can reset a room to null. Assigning the
     * field directly can.
     */
    fun e(item: ResultAppConfigDataForumItemModel) {
        jatujak = item
    }

    /**
     * Kotlin names are case-sensitive, so lower-case h is a different method that sets family
     * instead.
     */
    fun H(item: ResultAppConfigDataForumItemModel) {
        theoldsiam = item
    }

    /**
     * Distinct from g, which writes chalermthai instead of horoscope.
     */
    fun G(item: ResultAppConfigDataForumItemModel) {
        horoscope = item
    }

    fun k(item: ResultAppConfigDataForumItemModel) {
        beauty = item
    }

    fun a(item: ResultAppConfigDataForumItemModel) {
        camera = item
    }

    fun h(item: ResultAppConfigDataForumItemModel) {
        family = item
    }

    /**
     * Distinct from j, which writes siliconvalley instead of gadget.
     */
    fun J(item: ResultAppConfigDataForumItemModel) {
        gadget = item
    }

    /**
     * Stores the given reference as it is. Later changes to item's mutable sort list show through
     * this field.
     */
    fun n(item: ResultAppConfigDataForumItemModel) {
        jalnovan = item
    }

    fun o(item: ResultAppConfigDataForumItemModel) {
        region = item
    }

    fun s(item: ResultAppConfigDataForumItemModel) {
        social = item
    }

    /**
     * Distinct from e, which writes jatujak instead of tvshow.
     */
    fun E(item: ResultAppConfigDataForumItemModel) {
        tvshow = item
    }

    fun z(item: ResultAppConfigDataForumItemModel) {
        wahkor = item
    }

    fun l(item: ResultAppConfigDataForumItemModel) {
        writer = item
    }

    fun f(item: ResultAppConfigDataForumItemModel) {
        chalermkrung = item
    }

    fun u(item: ResultAppConfigDataForumItemModel) {
        supachalasai = item
    }

    /**
     * Distinct from f, which writes chalermkrung instead of bangrak.
     */
    fun F(item: ResultAppConfigDataForumItemModel) {
        bangrak = item
    }

    fun c(item: ResultAppConfigDataForumItemModel) {
        gallery = item
    }

    /**
     * Distinct from l, which writes writer instead of all.
     */
    fun L(item: ResultAppConfigDataForumItemModel) {
        all = item
    }

    /**
     * Distinct from c, which writes gallery instead of art.
     */
    fun C(item: ResultAppConfigDataForumItemModel) {
        art = item
    }

    fun p(item: ResultAppConfigDataForumItemModel) {
        mbk = item
    }

    fun b(item: ResultAppConfigDataForumItemModel) {
        food = item
    }

    fun i(item: ResultAppConfigDataForumItemModel) {
        home = item
    }

    fun v(item: ResultAppConfigDataForumItemModel) {
        siam = item
    }

    /**
     * Distinct from i, which writes home instead of korea.
     */
    fun I(item: ResultAppConfigDataForumItemModel) {
        korea = item
    }

    fun y(item: ResultAppConfigDataForumItemModel) {
        silom = item
    }

    /**
     * Distinct from a, which writes camera instead of library.
     */
    fun A(item: ResultAppConfigDataForumItemModel) {
        library = item
    }

    fun t(item: ResultAppConfigDataForumItemModel) {
        religious = item
    }

    fun q(item: ResultAppConfigDataForumItemModel) {
        ratchada = item
    }

    fun x(item: ResultAppConfigDataForumItemModel) {
        sinthorn = item
    }

    fun w(item: ResultAppConfigDataForumItemModel) {
        lumpini = item
    }

    /**
     * Distinct from d, which writes klaibann instead of cartoon.
     */
    fun D(item: ResultAppConfigDataForumItemModel) {
        cartoon = item
    }

    fun m(item: ResultAppConfigDataForumItemModel) {
        blueplanet = item
    }

    fun j(item: ResultAppConfigDataForumItemModel) {
        siliconvalley = item
    }

    fun d(item: ResultAppConfigDataForumItemModel) {
        klaibann = item
    }

    fun r(item: ResultAppConfigDataForumItemModel) {
        rajdumnern = item
    }

    fun g(item: ResultAppConfigDataForumItemModel) {
        chalermthai = item
    }

    /**
     * Distinct from b, which writes food instead of greenzone.
     */
    fun B(item: ResultAppConfigDataForumItemModel) {
        greenzone = item
    }

    /**
     * Distinct from k, which writes beauty instead of isolate.
     */
    fun K(item: ResultAppConfigDataForumItemModel) {
        isolate = item
    }
}
