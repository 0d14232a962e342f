/*
 * Builds the app's configuration model from JSON text read once from the bundled
 * "default_app_config.json" asset, or from an inline default document when that read throws. The
 * text is parsed into one JSONObject held by the companion and shared by every call.
 * generateResultAppConfigDataModel reads values from it through layered getters. Each getter calls
 * the one above it (data, then version, api, account_setting or forum) and then reads one key. The
 * version flags, per-forum id/name/sort entries and account-setting strings are packed into
 * version, forum and API models and returned together. The context holder must be ready before the
 * companion is first touched, because reading and parsing happen while it initializes.
 */
package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataApiAccountSettingModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataApiModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataForumItemModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataForumModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataVersionModel
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataVersionPlatformModel
import com.jalnovan.android.common.utils.AppContextHolder as ContextManager
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

/**
 * Has no instance state; all behavior lives in the companion, so callers use
 * ApplicationConfigUtils.generateResultAppConfigDataModel() without creating an instance.
 */
class ApplicationConfigUtils {
    companion object {
        /**
         * Parsed once, when the companion is first initialized, and reused by every later call, so
         * later edits to the asset are not seen until the process restarts. The inline default
         * covers only a failed read. Text that reads but does not parse makes this JSONObject
         * constructor throw during initialization.
         */
        private val jsonLocalResultAppConfigDataModel = JSONObject(readJSONFromAsset())
        private var errorMessage = ""

        /**
         * Builds new model objects on each call, but from the same parsed object, so repeated
         * calls give equal content. A JSONException that escapes a getter's catch branch is not
         * caught here and leaves this method. No partial model is returned.
         */
        fun generateResultAppConfigDataModel(): ResultAppConfigDataModel {
            // Created empty and filled one setter at a time in the forum loop below. A forum key
            // missing from the config leaves its slot as whatever the model holds by default.
            val forumModel = ResultAppConfigDataForumModel()
            val status = getStatus(getJSONObject())
            val data = getData(getJSONObject())
            val dataVersion = getDataVersion(getJSONObject())
            // Each flag getter walks from the root to data.version on its own. If "version" is
            // missing from the shared object, each of these calls throws instead of yielding
            // false, and the first throw ends the build.
            val dataVersionSprint7 = getDataVersionSprint7(getJSONObject())
            val dataVersionSprint8 = getDataVersionSprint8(getJSONObject())
            val dataVersionSprint11_12 = getDataVersionSprint11_12(getJSONObject())
            val dataVersionSprint13_y2020_1_2_3_y2021 = getDataVersionSprint13_y2020_1_2_3_y2021(getJSONObject())
            val dataVersionSprint4_y2021 = getDataVersionSprint4_y2021(getJSONObject())
            val dataVersionLoginByEmailNode = getDataVersionLoginByEmailNode(getJSONObject())
            val dataVersionLoginByEmailNodeAndroid = getDataVersionLoginByEmailNodeAndroid(getJSONObject())
            // Only the "android" member of login_by_email_node is read here, and it is the sole
            // argument of the platform model, so the "ios" member never reaches the result.
            val dataVersionLoginByEmailNodePlatform = ResultAppConfigDataVersionPlatformModel(dataVersionLoginByEmailNodeAndroid)
            val dataVersionSearchBox = getDataVersionSearchBox(getJSONObject())
            // Same pattern as the login node: search_box's "android" flag is read alone and
            // wrapped in its own platform model.
            val dataVersionSearchBoxAndroid = getDataVersionSearchBoxAndroid(getJSONObject())
            val dataVersionSearchBoxPlatform = ResultAppConfigDataVersionPlatformModel(dataVersionSearchBoxAndroid)
            // The five sprint flags are positional Booleans, so swapping two of them here would
            // compile and silently exchange features. Keep this order in step with the model's
            // constructor.
            val versionModel = ResultAppConfigDataVersionModel(
                dataVersionSprint7,
                dataVersionSprint8,
                dataVersionSprint11_12,
                dataVersionSprint13_y2020_1_2_3_y2021,
                dataVersionSprint4_y2021,
                dataVersionLoginByEmailNodePlatform,
                dataVersionSearchBoxPlatform
            )

            // The set of forums comes from the keys the config actually holds, not from the branch
            // list below. Adding a forum to the JSON does nothing until a branch is added for its
            // key.
            val forum = getDataForum(getJSONObject())
            // Inside the loop, forum.getJSONObject(dynamicKey) throws JSONException when a forum's
            // value is not an object, for example "camera": 1. That check runs before the id, name
            // and sort reads, and the throw aborts the whole build.
            forum.keys().forEach { dynamicKey ->
                val dataForumKeyJsonObject = forum.getJSONObject(dynamicKey)
                // Id, name and sort are each fetched by walking again from the root down to
                // data.forum.<key>, not from the object read just above. With the inline default,
                // key "camera" yields id 1.
                val dataForumKeyJsonObjectId = getDataForumKeyId(getJSONObject(), dynamicKey)
                val dataForumKeyJsonObjectName = getDataForumKeyName(getJSONObject(), dynamicKey)
                // sort must be a JSON array. A plain string such as "sort": "tabloid" makes
                // getJSONArray fail in both the try and catch branches of the getter, and the
                // exception escapes this method.
                val dataForumKeyJsonArraySort = getDataForumKeySort(getJSONObject(), dynamicKey)
                val dataForumKeyJsonArraySortArrayList = ArrayList<String>()

                // Copies the elements in index order, so the list keeps the config's sequence. For
                // the inline default "camera", index 0 is "tabloid" and index 6 is the last entry.
                // An empty array gives an empty list.
                for (i in 0 until dataForumKeyJsonArraySort.length()) {
                    // toString turns each element into text instead of checking its type, so a
                    // number 3 becomes "3" and nested arrays or objects become their JSON text.
                    dataForumKeyJsonArraySortArrayList.add(dataForumKeyJsonArraySort.get(i).toString())
                }

                // Arguments are positional: integer id, display name, then the copied sort list.
                val dataForumKeyModel = ResultAppConfigDataForumItemModel(
                    dataForumKeyJsonObjectId,
                    dataForumKeyJsonObjectName,
                    dataForumKeyJsonArraySortArrayList
                )

                // Each known key maps to exactly one setter on the forum model. Keys are matched
                // exactly and case-sensitively, so "Camera" matches nothing. A key with no branch
                // falls through, and its item is built but dropped. Because every branch writes a
                // different slot, the order in which keys arrive does not change the result.
                when (dynamicKey) {
                    "jatujak" -> forumModel.e(dataForumKeyModel)
                    "theoldsiam" -> forumModel.H(dataForumKeyModel)
                    "horoscope" -> forumModel.G(dataForumKeyModel)
                    "beauty" -> forumModel.k(dataForumKeyModel)
                    "camera" -> forumModel.a(dataForumKeyModel)
                    "family" -> forumModel.h(dataForumKeyModel)
                    "gadget" -> forumModel.J(dataForumKeyModel)
                    "jalnovan" -> forumModel.n(dataForumKeyModel)
                    "region" -> forumModel.o(dataForumKeyModel)
                    "social" -> forumModel.s(dataForumKeyModel)
                    "tvshow" -> forumModel.E(dataForumKeyModel)
                    "wahkor" -> forumModel.z(dataForumKeyModel)
                    "writer" -> forumModel.l(dataForumKeyModel)
                    "chalermkrung" -> forumModel.f(dataForumKeyModel)
                    "supachalasai" -> forumModel.u(dataForumKeyModel)
                    "bangrak" -> forumModel.F(dataForumKeyModel)
                    "gallery" -> forumModel.c(dataForumKeyModel)
                    "all" -> forumModel.L(dataForumKeyModel)
                    "art" -> forumModel.C(dataForumKeyModel)
                    "mbk" -> forumModel.p(dataForumKeyModel)
                    "food" -> forumModel.b(dataForumKeyModel)
                    "home" -> forumModel.i(dataForumKeyModel)
                    "siam" -> forumModel.v(dataForumKeyModel)
                    "korea" -> forumModel.I(dataForumKeyModel)
                    "silom" -> forumModel.y(dataForumKeyModel)
                    "library" -> forumModel.A(dataForumKeyModel)
                    "religious" -> forumModel.t(dataForumKeyModel)
                    "ratchada" -> forumModel.q(dataForumKeyModel)
                    "sinthorn" -> forumModel.x(dataForumKeyModel)
                    "lumpini" -> forumModel.w(dataForumKeyModel)
                    "cartoon" -> forumModel.D(dataForumKeyModel)
                    "blueplanet" -> forumModel.m(dataForumKeyModel)
                    "siliconvalley" -> forumModel.j(dataForumKeyModel)
                    "klaibann" -> forumModel.d(dataForumKeyModel)
                    "rajdumnern" -> forumModel.r(dataForumKeyModel)
                    "chalermthai" -> forumModel.g(dataForumKeyModel)
                    "greenzone" -> forumModel.B(dataForumKeyModel)
                    "isolate" -> forumModel.K(dataForumKeyModel)
                }
            }

            // Each string is read on its own from data.api.account_setting. One missing key throws
            // from that getter and stops the build, even when the other thirteen are present.
            val dataApiAccountSettingAcknowledge = getDataApiAccountSettingAcknowledge(getJSONObject())
            val dataApiAccountSettingCancelRequestEmail = getDataApiAccountSettingCancelRequestEmail(getJSONObject())
            val dataApiAccountSettingCancelRequestNickname = getDataApiAccountSettingCancelRequestNickname(getJSONObject())
            val dataApiAccountSettingChangePassword = getDataApiAccountSettingChangePassword(getJSONObject())
            val dataApiAccountSettingConfirmRequestOtpEmail = getDataApiAccountSettingConfirmRequestOtpEmail(getJSONObject())
            val dataApiAccountSettingGetDetectLogin = getDataApiAccountSettingGetDetectLogin(getJSONObject())
            val dataApiAccountSettingRequestOtpEmail = getDataApiAccountSettingRequestOtpEmail(getJSONObject())
            val dataApiAccountSettingRequestNickname = getDataApiAccountSettingRequestNickname(getJSONObject())
            val dataApiAccountSettingResendRequestOtpEmail = getDataApiAccountSettingResendRequestOtpEmail(getJSONObject())
            val dataApiAccountSettingSetPassword = getDataApiAccountSettingSetPassword(getJSONObject())
            val dataApiAccountSettingListStatus = getDataApiAccountSettingListStatus(getJSONObject())
            val dataApiAccountSettingVerifyEmail = getDataApiAccountSettingVerifyEmail(getJSONObject())
            val dataApiAccountSettingVerifyNickname = getDataApiAccountSettingVerifyNickname(getJSONObject())
            val dataApiAccountSettingLogout = getDataApiAccountSettingLogout(getJSONObject())
            // The fourteen arguments are all Strings passed by position in the order they were
            // read above. Swapping two would compile and route one endpoint's value to another
            // field.
            val apiAccountSetting = ResultAppConfigDataApiAccountSettingModel(
                dataApiAccountSettingAcknowledge,
                dataApiAccountSettingCancelRequestEmail,
                dataApiAccountSettingCancelRequestNickname,
                dataApiAccountSettingChangePassword,
                dataApiAccountSettingConfirmRequestOtpEmail,
                dataApiAccountSettingGetDetectLogin,
                dataApiAccountSettingRequestOtpEmail,
                dataApiAccountSettingRequestNickname,
                dataApiAccountSettingResendRequestOtpEmail,
                dataApiAccountSettingSetPassword,
                dataApiAccountSettingListStatus,
                dataApiAccountSettingVerifyEmail,
                dataApiAccountSettingVerifyNickname,
                dataApiAccountSettingLogout
            )
            // The API model wraps only the account-setting group; no other part of data.api is
            // read by the builder.
            val api = ResultAppConfigDataApiModel(apiAccountSetting)

            // Positional order is forum, version, then API, matching the three models built above.
            return ResultAppConfigDataModel(
                forumModel,
                versionModel,
                api
            )
        }

        // Reads the bundled config asset; on any failure the built-in default config is returned.
        private fun readJSONFromAsset(): String {
            // Set only after a successful read. The catch path returns its own text directly, so
            // the final return never sees an unassigned value.
            var json: String
            try {
                // The context comes from the application-wide holder because the companion has
                // none of its own. If the holder has no context yet, the resulting exception is
                // caught below like a missing asset.
                val `is`: InputStream = ContextManager.getInstance().getContext().getAssets().open(
                    "default_app_config.json"
                )
                // use closes the reader, and with it the asset stream, whether or not readText
                // throws. Kotlin's bufferedReader defaults to UTF-8, so the Thai display names in
                // the asset must be stored in that encoding.
                json = `is`.bufferedReader().use { it.readText() }
            } catch (ex: Exception) {
                // Catches every Exception, not just a missing file: an absent asset, an absent
                // context or a read error all print the trace and fall back to the inline text
                // below.
                ex.printStackTrace()
                // Inline default: status true, every version flag false, each account_setting
                // endpoint the same string, and a forum block whose entries each hold an integer
                // id, a Thai display name and an ordered sort list. It is built by concatenation,
                // so every quote must stay escaped and every comma in place; one slip makes the
                // JSONObject constructor fail during initialization. Worked example: with this
                // text the builder yields false for all five sprint flags and "v1.3.0" for logout.
                return "{" +
                        "\"status\":true," +
                        "\"data\":{" +
                        "\"version\":{" +
                        "\"sprint7\":false," +
                        "\"sprint8\":false," +
                        "\"sprint11_12\":false," +
                        "\"sprint13_y2020_1_2_3_y2021\":false," +
                        "\"sprint4_y2021\":false," +
                        "\"login_by_email_node\":{" +
                        "\"android\":false," +
                        "\"ios\":false" +
                        "}," +
                        "\"search_box\":{" +
                        "\"android\":false," +
                        "\"ios\":false" +
                        "}" +
                        "}," +
                        "\"ios_version_control\":{" +
                        "\"show_menu_account_setting\":false" +
                        "}," +
                        "\"api\":{" +
                        "\"account_setting\":{" +
                        "\"acknowledge\":\"v1.3.0\"," +
                        "\"cancel_request_email\":\"v1.3.0\"," +
                        "\"cancel_request_nickname\":\"v1.3.0\"," +
                        "\"change_password\":\"v1.3.0\"," +
                        "\"confirm_request_otp_email\":\"v1.3.0\"," +
                        "\"get_detect_login\":\"v1.3.0\"," +
                        "\"request_otp_email\":\"v1.3.0\"," +
                        "\"request_nickname\":\"v1.3.0\"," +
                        "\"resend_request_otp_email\":\"v1.3.0\"," +
                        "\"set_password\":\"v1.3.0\"," +
                        "\"list_status\":\"v1.3.0\"," +
                        "\"verify_email\":\"v1.3.0\"," +
                        "\"verify_nickname\":\"v1.3.0\"," +
                        "\"logout\":\"v1.3.0\"," +
                        "\"login\":\"v1.3.0\"" +
                        "}" +
                        "}," +
                        "\"forum\":{" +
                        "\"camera\":{" +
                        "\"id\":1," +
                        "\"name\":\"กล้อง\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"food\":{" +
                        "\"id\":2," +
                        "\"name\":\"ก้นครัว\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_pick\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"gallery\":{" +
                        "\"id\":3," +
                        "\"name\":\"แกลเลอรี่\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"klaibann\":{" +
                        "\"id\":4," +
                        "\"name\":\"ไกลบ้าน\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"jatujak\":{" +
                        "\"id\":5," +
                        "\"name\":\"จตุจักร\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"chalermkrung\":{" +
                        "\"id\":6," +
                        "\"name\":\"เฉลิมกรุง\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_pick\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"chalermthai\":{" +
                        "\"id\":7," +
                        "\"name\":\"เฉลิมไทย\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_schedule\"," +
                        "\"promote_tag\"," +
                        "\"billboard\"," +
                        "\"pantip_pick\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_recommend\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"family\":{" +
                        "\"id\":8," +
                        "\"name\":\"ชานเรือน\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"club_topic\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"home\":{" +
                        "\"id\":9," +
                        "\"name\":\"ชายคา\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"siliconvalley\":{" +
                        "\"id\":10," +
                        "\"name\":\"ซิลิคอนวัลเลย์\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"beauty\":{" +
                        "\"id\":11," +
                        "\"name\":\"โต๊ะเครื่องแป้ง\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_pick\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_recommend\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"writer\":{" +
                        "\"id\":12," +
                        "\"name\":\"ถนนนักเขียน\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"blueplanet\":{" +
                        "\"id\":13," +
                        "\"name\":\"บลูแพลนเน็ต\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_pick\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_recommend\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"pantip\":{" +
                        "\"id\":14," +
                        "\"name\":\"พันทิป\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_pick\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"region\":{" +
                        "\"id\":15," +
                        "\"name\":\"ภูมิภาค\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"mbk\":{" +
                        "\"id\":16," +
                        "\"name\":\"มาบุญครอง\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"ratchada\":{" +
                        "\"id\":17," +
                        "\"name\":\"รัชดา\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"promote_box\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"rajdumnern\":{" +
                        "\"id\":18," +
                        "\"name\":\"ราชดำเนิน\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"room_topic\"," +
                        "\"billboard\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"social\":{" +
                        "\"id\":19," +
                        "\"name\":\"ศาลาประชาคม\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"religious\":{" +
                        "\"id\":20," +
                        "\"name\":\"ศาสนา\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"supachalasai\":{" +
                        "\"id\":21," +
                        "\"name\":\"ศุภชลาศัย\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"promote_tag\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"siam\":{" +
                        "\"id\":22," +
                        "\"name\":\"สยามสแควร์\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_pick\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"lumpini\":{" +
                        "\"id\":23," +
                        "\"name\":\"สวนลุมพินี\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_pick\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"sinthorn\":{" +
                        "\"id\":24," +
                        "\"name\":\"สินธร\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"room_topic\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"silom\":{" +
                        "\"id\":25," +
                        "\"name\":\"สีลม\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"wahkor\":{" +
                        "\"id\":26," +
                        "\"name\":\"หว้ากอ\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"library\":{" +
                        "\"id\":27," +
                        "\"name\":\"ห้องสมุด\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"greenzone\":{" +
                        "\"id\":28," +
                        "\"name\":\"กรีนโซน\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"art\":{" +
                        "\"id\":29," +
                        "\"name\":\"หอศิลป์\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"cartoon\":{" +
                        "\"id\":30," +
                        "\"name\":\"การ์ตูน\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"tvshow\":{" +
                        "\"id\":31," +
                        "\"name\":\"บางขุนพรหม\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_schedule\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"bangrak\":{" +
                        "\"id\":32," +
                        "\"name\":\"บางรัก\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"horoscope\":{" +
                        "\"id\":33," +
                        "\"name\":\"พรหมชาติ\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_pick\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"theoldsiam\":{" +
                        "\"id\":34," +
                        "\"name\":\"ดิโอลด์สยาม\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_recommend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"korea\":{" +
                        "\"id\":35," +
                        "\"name\":\"กรุงโซล\"," +
                        "\"sort\":[" +
                        "\"korea_weather\"," +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_tag\"," +
                        "\"promote_schedule\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_pick\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_recommend\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"gadget\":{" +
                        "\"id\":36," +
                        "\"name\":\"แก็ดเจ็ต\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"promote_tag\"," +
                        "\"promote_box\"," +
                        "\"billboard\"," +
                        "\"pantip_pick\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_trend\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"isolate\":{" +
                        "\"id\":99," +
                        "\"name\":\"ไร้สังกัด\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}," +
                        "\"all\":{" +
                        "\"id\":100," +
                        "\"name\":\"รวมมิตร\"," +
                        "\"sort\":[" +
                        "\"tabloid\"," +
                        "\"announce\"," +
                        "\"pantip_recommend\"," +
                        "\"billboard\"," +
                        "\"pantip_trend\"," +
                        "\"second_tabloid\"," +
                        "\"pantip_all\"" +
                        "]" +
                        "}" +
                        "}" +
                        "}" +
                        "}"
            }

            // Reached only after a successful read. The text is returned unchecked; only the
            // JSONObject constructor in the companion's initializer validates it.
            return json
        }

        /**
         * Returns the one instance parsed at initialization rather than a copy, so anything that
         * mutated it would change what every later lookup reads.
         */
        private fun getJSONObject(): JSONObject {
            return jsonLocalResultAppConfigDataModel
        }

        /**
         * Reads the top-level "status" flag. If obj lacks it or holds something that is neither a
         * boolean nor the text true/false, the same read is repeated on the shared object. A
         * second failure leaves as JSONException.
         */
        private fun getStatus(obj: JSONObject): Boolean {
            return try {
                obj.getBoolean("status")
            } catch (ex: Exception) {
                getJSONObject().getBoolean("status")
            }
        }

        /**
         * Every chain below starts here, so obj must be the whole document, not the data block
         * itself. Passing the data block makes the try fail and the catch read the shared object.
         */
        private fun getData(obj: JSONObject): JSONObject {
            return try {
                obj.getJSONObject("data")
            } catch (ex: Exception) {
                getJSONObject().getJSONObject("data")
            }
        }

        /**
         * Worked example: for a document {"data":{}}, the try fails at "version", the catch runs
         * the same chain on the shared object, and that result is returned.
         */
        private fun getDataVersion(obj: JSONObject): JSONObject {
            return try {
                getData(obj).getJSONObject("version")
            } catch (ex: Exception) {
                getData(getJSONObject()).getJSONObject("version")
            }
        }

        /**
         * The flag must be a JSON boolean or the text "true"/"false". A number such as 1 is not
         * converted, so the read falls through to the catch branch.
         */
        private fun getDataVersionSprint7(obj: JSONObject): Boolean {
            return try {
                getDataVersion(obj).getBoolean("sprint7")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getBoolean("sprint7")
            }
        }

        /**
         * Walks data.version from the root again rather than reusing a prior result, so each flag
         * read costs a full chain of lookups.
         */
        private fun getDataVersionSprint8(obj: JSONObject): Boolean {
            return try {
                getDataVersion(obj).getBoolean("sprint8")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getBoolean("sprint8")
            }
        }

        /**
         * Public, unlike the two flags above, so other code can read it from any document shaped
         * like the config. The catch branch still answers from the shared object, not from obj.
         */
        fun getDataVersionSprint11_12(obj: JSONObject): Boolean {
            return try {
                getDataVersion(obj).getBoolean("sprint11_12")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getBoolean("sprint11_12")
            }
        }

        /**
         * The key is matched literally, underscores and digits included; renaming it in the JSON
         * without updating this string makes both branches fail.
         */
        fun getDataVersionSprint13_y2020_1_2_3_y2021(obj: JSONObject): Boolean {
            return try {
                getDataVersion(obj).getBoolean("sprint13_y2020_1_2_3_y2021")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getBoolean("sprint13_y2020_1_2_3_y2021")
            }
        }

        /**
         * Like the other flags, the result is a plain Boolean. There is no third state for a key
         * that is present but null; that case throws.
         */
        fun getDataVersionSprint4_y2021(obj: JSONObject): Boolean {
            return try {
                getDataVersion(obj).getBoolean("sprint4_y2021")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getBoolean("sprint4_y2021")
            }
        }

        /**
         * Returns the whole nested object, "ios" member included. The builder reaches only its
         * "android" member, through the getter below.
         */
        fun getDataVersionLoginByEmailNode(obj: JSONObject): JSONObject {
            return try {
                getDataVersion(obj).getJSONObject("login_by_email_node")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getJSONObject("login_by_email_node")
            }
        }

        /**
         * Three levels deep: root, data.version, login_by_email_node. A failure at any level in
         * obj moves the read to the shared object.
         */
        private fun getDataVersionLoginByEmailNodeAndroid(obj: JSONObject): Boolean {
            return try {
                getDataVersionLoginByEmailNode(obj).getBoolean("android")
            } catch (ex: Exception) {
                getDataVersionLoginByEmailNode(getJSONObject()).getBoolean("android")
            }
        }

        /**
         * Parallel to the login node getter: returns the nested search_box object for its
         * per-platform flags.
         */
        fun getDataVersionSearchBox(obj: JSONObject): JSONObject {
            return try {
                getDataVersion(obj).getJSONObject("search_box")
            } catch (ex: Exception) {
                getDataVersion(getJSONObject()).getJSONObject("search_box")
            }
        }

        /**
         * Reads only the Android flag of search_box. The builder wraps it in a platform model on
         * its own.
         */
        private fun getDataVersionSearchBoxAndroid(obj: JSONObject): Boolean {
            return try {
                getDataVersionSearchBox(obj).getBoolean("android")
            } catch (ex: Exception) {
                getDataVersionSearchBox(getJSONObject()).getBoolean("android")
            }
        }

        /**
         * The parent of the account_setting group. The builder reaches it only through
         * getDataApiAccountSetting, so other members of data.api are never read here.
         */
        fun getDataApi(obj: JSONObject): JSONObject {
            return try {
                getData(obj).getJSONObject("api")
            } catch (ex: Exception) {
                getData(getJSONObject()).getJSONObject("api")
            }
        }

        /**
         * Every account-setting getter below goes through this method, so the chain data, api,
         * account_setting is walked again for each of the fourteen reads.
         */
        fun getDataApiAccountSetting(obj: JSONObject): JSONObject {
            return try {
                getDataApi(obj).getJSONObject("account_setting")
            } catch (ex: Exception) {
                getDataApi(getJSONObject()).getJSONObject("account_setting")
            }
        }

        /**
         * Reads "acknowledge". With the inline default, each of the fourteen account-setting
         * getters returns the same text, "v1.3.0".
         */
        fun getDataApiAccountSettingAcknowledge(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("acknowledge")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("acknowledge")
            }
        }

        /**
         * Reads "cancel_request_email". The catch repeats the whole chain on the shared object, so
         * a key missing there throws out of this method.
         */
        fun getDataApiAccountSettingCancelRequestEmail(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("cancel_request_email")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("cancel_request_email")
            }
        }

        /**
         * Reads "cancel_request_nickname". It is independent of request_nickname despite the
         * shared suffix; either can be missing without affecting the other's read.
         */
        fun getDataApiAccountSettingCancelRequestNickname(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("cancel_request_nickname")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("cancel_request_nickname")
            }
        }

        /**
         * Reads "change_password" under data.api.account_setting. It is a separate key from
         * set_password below and is read on its own.
         */
        fun getDataApiAccountSettingChangePassword(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("change_password")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("change_password")
            }
        }

        /**
         * Reads "confirm_request_otp_email", one of three OTP-email keys read here; they are
         * looked up separately and fail separately.
         */
        fun getDataApiAccountSettingConfirmRequestOtpEmail(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("confirm_request_otp_email")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("confirm_request_otp_email")
            }
        }

        /**
         * Reads "get_detect_login". The value is returned as a String with no format check.
         */
        fun getDataApiAccountSettingGetDetectLogin(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("get_detect_login")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("get_detect_login")
            }
        }

        /**
         * Reads "request_otp_email". In the builder its result takes the seventh position in the
         * account-setting model.
         */
        fun getDataApiAccountSettingRequestOtpEmail(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("request_otp_email")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("request_otp_email")
            }
        }

        /**
         * Reads "request_nickname" and passes the text through as found.
         */
        fun getDataApiAccountSettingRequestNickname(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("request_nickname")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("request_nickname")
            }
        }

        /**
         * Reads "resend_request_otp_email". The key differs from request_otp_email only by its
         * prefix, so a typo in either string reads the other's slot or nothing.
         */
        fun getDataApiAccountSettingResendRequestOtpEmail(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("resend_request_otp_email")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("resend_request_otp_email")
            }
        }

        /**
         * Reads "set_password" with the same fallback and throwing rules as the other
         * account-setting getters.
         */
        fun getDataApiAccountSettingSetPassword(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("set_password")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("set_password")
            }
        }

        /**
         * Reads "list_status". It is the eleventh of the fourteen values passed to the
         * account-setting model.
         */
        fun getDataApiAccountSettingListStatus(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("list_status")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("list_status")
            }
        }

        /**
         * Reads "verify_email". Like its neighbours, it is public and can be pointed at any
         * document with a data.api.account_setting block.
         */
        fun getDataApiAccountSettingVerifyEmail(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("verify_email")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("verify_email")
            }
        }

        /**
         * Reads "verify_nickname". A document whose account_setting block lacks it but is
         * otherwise valid still fails the whole build.
         */
        fun getDataApiAccountSettingVerifyNickname(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("verify_nickname")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("verify_nickname")
            }
        }

        /**
         * Reads "logout", the last account-setting value the builder collects. The inline default
         * also holds a "login" entry, which no getter here reads.
         */
        fun getDataApiAccountSettingLogout(obj: JSONObject): String {
            return try {
                getDataApiAccountSetting(obj).getString("logout")
            } catch (ex: Exception) {
                getDataApiAccountSetting(getJSONObject()).getString("logout")
            }
        }

        /**
         * Returns the forum block whole. Its key set drives the loop in the builder, so its
         * contents decide which forum slots are filled.
         */
        private fun getDataForum(obj: JSONObject): JSONObject {
            return try {
                getData(obj).getJSONObject("forum")
            } catch (ex: Exception) {
                getData(getJSONObject()).getJSONObject("forum")
            }
        }

        /**
         * The builder passes keys taken from the forum block itself, so the try normally succeeds.
         * A key absent from obj is looked up in the shared object, and a key missing from both
         * throws.
         */
        private fun getDataForumKey(obj: JSONObject, key: String): JSONObject {
            return try {
                getDataForum(obj).getJSONObject(key)
            } catch (ex: Exception) {
                getDataForum(getJSONObject()).getJSONObject(key)
            }
        }

        /**
         * getInt converts numeric values, so an id written as 35.0 returns 35. In the inline
         * default, ids run 1 to 36 and then jump to 99 and 100.
         */
        private fun getDataForumKeyId(obj: JSONObject, key: String): Int {
            return try {
                getDataForumKey(obj, key).getInt("id")
            } catch (ex: Exception) {
                getDataForumKey(getJSONObject(), key).getInt("id")
            }
        }

        /**
         * Reads the display name as a String. The inline default's names are Thai text and are
         * passed through unchanged.
         */
        private fun getDataForumKeyName(obj: JSONObject, key: String): String {
            return try {
                getDataForumKey(obj, key).getString("name")
            } catch (ex: Exception) {
                getDataForumKey(getJSONObject(), key).getString("name")
            }
        }

        /**
         * Returns the JSON array itself. The builder copies its elements into a list, converting
         * each one to text.
         */
        private fun getDataForumKeySort(obj: JSONObject, key: String): JSONArray {
            return try {
                getDataForumKey(obj, key).getJSONArray("sort")
            } catch (ex: Exception) {
                getDataForumKey(getJSONObject(), key).getJSONArray("sort")
            }
        }
    }
}
