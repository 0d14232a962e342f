/*
 * Reads the app configuration JSON once and answers two kinds of queries from it: boolean feature
 * switches under its version section, and per-endpoint strings under api.accountSetting. The JSON
 * comes from ServerEnvironment.appComponent.getConfigData(). Gson parses it into a
 * ResultAppConfigDataModel, which is held in one companion field that every getter reads. Callers
 * pick an account-setting endpoint by passing one of the integer mode constants to
 * getAccountSettingService, which dispatches to a private lookup. Every lookup walks the nested
 * nullable objects one step at a time and swallows exceptions, so a missing section, a null field
 * or a null model gives false for switches or STABLE_VERSION for endpoints instead of throwing.
 */
package com.jalnovan.android.app.new_code.utils

import com.google.gson.Gson
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataModel
import com.jalnovan.android.setting.ServerEnvironment

/**
 * Holds no instance state; all behaviour lives in the companion object, so callers use it as
 * ConfigVersionUtils.getX() without creating an instance.
 */
class ConfigVersionUtils {
    companion object {
        /**
         * Mode codes 1 to 16 accepted by getAccountSettingService, one per endpoint lookup; the
         * codes only need to stay distinct, since the when matches them by value, and an unmatched
         * code such as 0 or 17 returns STABLE_VERSION.
         */
        const val CHECK_STATUS = 1
        const val GET_ACKNOWLEDGE = 2
        const val GET_CANCEL_REQUEST_EMAIL = 3
        const val GET_CANCEL_REQUEST_NICKNAME = 4
        const val GET_CHANGE_PASSWORD = 5
        const val GET_CONFIRM_REQUEST_OTP_EMAIL = 6
        const val GET_DETECT_LOGIN = 7
        const val GET_LIST_STATUS = 8
        const val GET_REQUEST_NICKNAME = 9
        const val GET_REQUEST_OTP_EMAIL = 10
        const val GET_RESEND_REQUEST_OTP_EMAIL = 11
        const val GET_SET_PASSWORD = 12
        const val GET_VERIFY_EMAIL = 13
        const val GET_VERIFY_NICKNAME = 14
        const val LOGIN = 15
        const val LOGOUT = 16
        /**
         * Fallback returned by every endpoint lookup when the configured string cannot be found,
         * and by getAccountSettingService for unknown modes.
         */
        const val STABLE_VERSION = "v1.3.0"

        /**
         * Parsed once, when the companion object is first initialised; nothing in this class
         * reassigns it, so these getters do not see config data that changes after that point.
         */
        private var resultAppConfigDataModel =
            Gson().fromJson(
                ServerEnvironment.appComponent.getConfigData(),
                ResultAppConfigDataModel::class.java
            )

        /**
         * Returns the sprint4_y2021 switch from the version section, or false when version is null
         * or reading it throws, for example on a null model.
         */
        fun getSprint4_y2021(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    return value.sprint4_y2021
                }
            } catch (e: Exception) {

            }
            // Reached when version is null or the try block threw, so an absent section reads as
            // switched off.
            return false
        }

        /**
         * Same pattern as getSprint4_y2021 for the sprint7 switch: true only when the version
         * section exists and the flag is set.
         */
        fun getSprint7(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    return value.sprint7
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Same lookup for the sprint8 switch, with the same false fallback.
         */
        fun getSprint8(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    return value.sprint8
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Same lookup for the sprint11_12 switch, with the same false fallback.
         */
        fun getSprint11_12(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    return value.sprint11_12
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Reads the sprint13_y2020_1_2_3_y2021 switch; false when the version section is missing
         * or the read fails.
         */
        fun getSprint13_y2020_1_2_3_y2021(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    return value.sprint13_y2020_1_2_3_y2021
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Two-level lookup: version, then its searchBox object, returning that object's android
         * flag; a null at either level falls through to false.
         */
        fun getSearchBox(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    val value_1 = value.searchBox
                    if (value_1 != null) {
                        return value_1.android
                    }
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Same two-level lookup as getSearchBox, returning the loginByEmailNode object's android
         * flag.
         */
        fun getLoginByEmailNode(): Boolean {
            try {
                val value = resultAppConfigDataModel.version
                if (value != null) {
                    val value_1 = value.loginByEmailNode
                    if (value_1 != null) {
                        return value_1.android
                    }
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Maps a mode constant to its private lookup. For example, GET_CHANGE_PASSWORD (5) calls
         * getChangePassword, which returns api.accountSetting.changePassword, or STABLE_VERSION if
         * that path has a null; an unlisted mode returns STABLE_VERSION without touching the
         * parsed model.
         */
        fun getAccountSettingService(mode: Int): String {
            return when (mode) {
                CHECK_STATUS -> getCheckStatus()
                GET_ACKNOWLEDGE -> getAcknowledge()
                GET_CANCEL_REQUEST_EMAIL -> getCancelRequestEmail()
                GET_CANCEL_REQUEST_NICKNAME -> getCancelRequestNickname()
                GET_CHANGE_PASSWORD -> getChangePassword()
                GET_CONFIRM_REQUEST_OTP_EMAIL -> getConfirmRequestOtpEmail()
                GET_DETECT_LOGIN -> getDetectLogin()
                GET_LIST_STATUS -> getListStatus()
                GET_REQUEST_NICKNAME -> getRequestNickname()
                GET_REQUEST_OTP_EMAIL -> getRequestOtpEmail()
                GET_RESEND_REQUEST_OTP_EMAIL -> getResendRequestOtpEmail()
                GET_SET_PASSWORD -> getSetPassword()
                GET_VERIFY_EMAIL -> getVerifyEmail()
                GET_VERIFY_NICKNAME -> getVerifyNickname()
                LOGIN -> login()
                LOGOUT -> logout()
                else -> STABLE_VERSION
            }
        }

        /*
        *
        * ENTRY_ENDPOINT
        *
        * */
        private fun getCheckStatus(): String {
            // The try covers the whole chain, so a null model, whose dereference throws a
            // NullPointerException, ends in the same fallback as a null section; each endpoint
            // lookup below repeats this shape with a different final field.
            try {
                val account = resultAppConfigDataModel.api
                // api and accountSetting are checked separately, and any null along api,
                // accountSetting, checkStatus skips to the fallback.
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.checkStatus
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            // For example, a config without an api section, or one where
            // accountSetting.checkStatus is absent, returns "v1.3.0".
            return STABLE_VERSION
        }

        /**
         * Resolves GET_ACKNOWLEDGE (2) from accountSetting.acknowledge, falling back to
         * STABLE_VERSION.
         */
        private fun getAcknowledge(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.acknowledge
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_CANCEL_REQUEST_EMAIL (3) from accountSetting.cancelRequestEmail, with the
         * same fallback.
         */
        private fun getCancelRequestEmail(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.cancelRequestEmail
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_CANCEL_REQUEST_NICKNAME (4) from accountSetting.cancelRequestNickname, with
         * the same fallback.
         */
        private fun getCancelRequestNickname(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.cancelRequestNickname
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_CHANGE_PASSWORD (5) from accountSetting.changePassword, with the same
         * fallback.
         */
        private fun getChangePassword(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.changePassword
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_CONFIRM_REQUEST_OTP_EMAIL (6) from accountSetting.confirmRequestOtpEmail,
         * with the same fallback.
         */
        private fun getConfirmRequestOtpEmail(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.confirmRequestOtpEmail
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_DETECT_LOGIN (7) from accountSetting.detectLogin, with the same fallback.
         */
        private fun getDetectLogin(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.detectLogin
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_LIST_STATUS (8) from accountSetting.listStatus, with the same fallback.
         */
        private fun getListStatus(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.listStatus
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_REQUEST_NICKNAME (9) from accountSetting.requestNickname, with the same
         * fallback.
         */
        private fun getRequestNickname(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.requestNickname
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_REQUEST_OTP_EMAIL (10) from accountSetting.requestOtpEmail, with the same
         * fallback.
         */
        private fun getRequestOtpEmail(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.requestOtpEmail
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_RESEND_REQUEST_OTP_EMAIL (11) from accountSetting.resendRequestOtpEmail,
         * with the same fallback.
         */
        private fun getResendRequestOtpEmail(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.resendRequestOtpEmail
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_SET_PASSWORD (12) from accountSetting.setPassword, with the same fallback.
         */
        private fun getSetPassword(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.setPassword
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_VERIFY_EMAIL (13) from accountSetting.verifyEmail, with the same fallback.
         */
        private fun getVerifyEmail(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.verifyEmail
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves GET_VERIFY_NICKNAME (14) from accountSetting.verifyNickname, with the same
         * fallback.
         */
        private fun getVerifyNickname(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.verifyNickname
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves LOGIN (15) from accountSetting.login, with the same fallback.
         */
        private fun login(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.login
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }

        /**
         * Resolves LOGOUT (16) from accountSetting.logout, with the same fallback.
         */
        private fun logout(): String {
            try {
                val account = resultAppConfigDataModel.api
                if (account != null) {
                    val value = account.accountSetting
                    if (value != null) {
                        val result = value.logout
                        if (result != null) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return STABLE_VERSION
        }
    }
}
