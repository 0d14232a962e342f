/*
 * Declares the account-settings contract: login-status listing and acknowledgement, email and
 * nickname verification and change requests, OTP confirmation and resending, and password set or
 * change. Each call returns an RxJava Observable typed to its own result model. Only the shape of
 * each call is fixed here; URLs, tokens and threading are left to the implementing class. Setting
 * and changing a password share ResultChangePasswordModel, so callers can handle both outcomes
 * with one result type.
 */
package com.jalnovan.android.app.new_code.repository.account.impl

import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.acknowledge.ResultAcknowledgeModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_email.ResultCancelRequestEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_nickname.ResultCancelRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.confirm_request_otp_email.ResultConfirmRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultDetectLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.list_status.ResultListStatusLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_nickname.ResultRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_otp_email.ResultRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.resend_request_otp_email.ResultResendRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_email.ResultVerifyEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_nickname.ResultVerifyNickNameModel
import io.reactivex.Observable

interface AccountRepository {
  fun getListStatus(): Observable<ResultListStatusLoginModel>

  /**
   * Takes a numeric log id as an Int, so ids outside the Int range cannot be passed through this
   * call.
   */
  fun getAcknowledge(logId: Int): Observable<ResultAcknowledgeModel>

  fun getVerifyEmail(email: String): Observable<ResultVerifyEmailModel>

  /**
   * Needs both the reference code and the OTP the user typed; the two are passed as separate
   * strings, so the caller must keep the reference code from the earlier OTP request.
   */
  fun getConfirmRequestOtpEmail(referenceCode: String, otpCode: String): Observable<ResultConfirmRequestOtpEmailModel>

  /**
   * The verify type and authen strings go in beside the email; the same pair also appears on the
   * nickname request below.
   */
  fun getRequestOtpEmail(verifyMemberType: String, verifyMemberAuthen: String, email: String): Observable<ResultRequestOtpEmailModel>

  fun getDetectLogin(): Observable<ResultDetectLoginModel>

  fun getVerifyNickName(nickName: String): Observable<ResultVerifyNickNameModel>

  /**
   * Takes only the new password and its confirmation, with no old password, unlike
   * getChangePassword.
   */
  fun getSetPassword(nPassword: String, cPassword: String): Observable<ResultChangePasswordModel>

  /**
   * Uses the same verifyMemberType and verifyMemberAuthen pair as getRequestOtpEmail, followed by
   * the requested nickname.
   */
  fun getRequestNickName(
    verifyMemberType: String,
    verifyMemberAuthen: String,
    nickName: String
  ): Observable<ResultRequestNickNameModel>

  /**
   * Takes no arguments, so the caller passes nothing that identifies which earlier OTP request is
   * being resent.
   */
  fun getResendRequestOtpEmail(): Observable<ResultResendRequestOtpEmailModel>

  /**
   * Needs the old password as well as the new one and its confirmation; it returns the same model
   * type as getSetPassword.
   */
  fun getChangePassword(oPassword: String, nPassword: String, cPassword: String): Observable<ResultChangePasswordModel>

  /**
   * Takes no arguments, like the nickname cancel below, so nothing identifying the pending request
   * comes from the caller.
   */
  fun getCancelRequestEmail(): Observable<ResultCancelRequestEmailModel>

  fun getCancelRequestNickName(): Observable<ResultCancelRequestNickNameModel>

}
