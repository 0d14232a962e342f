/*
 * Requests an OTP by e-mail for a verified member and exposes the response through
 * resultRequestOtpEmailModel. getRequestOtpEmail attaches the fragment's network-state LiveData to
 * the base class and keeps the verification inputs, the address and three flags. It then starts
 * the call tagged 304 through the repository helper registered in init. Results come back through
 * this object's callbacks, which feed the LiveData and the base progress, error and no-internet
 * handling. onRefreshChildViewModel resends the stored request, so it depends on an earlier
 * getRequestOtpEmail call.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_otp_email.ResultRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class RequestOtpEmailViewModel(
   private val accountRepository: AccountRepository,
   private val newOAuthRepository: NewOAuthRepository,
   private val visitedDao: VisitedDao,
   private val schedulers: RxSchedulers,
   private val thread: RxThread,
   private val accountManager: AccountManager
   ) : NewBaseViewModel(newOAuthRepository, schedulers, thread),
   JalnovanRepositoryHelperInterface,
   NewBaseViewModelAndChildInterface
{
   // This object viewed as each interface: one is the helper's callback receiver, the other is
   // passed to checkTokenExpire.
   private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
   private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this

   // Assigned only in getRequestOtpEmail; they are lateinit, so a refresh before the first request
   // fails with UninitializedPropertyAccessException.
   private lateinit var verifyMemberType: String
   private lateinit var verifyMemberAuthen: String
   private lateinit var email: String

   val resultRequestOtpEmailModel = MutableLiveData<ResultRequestOtpEmailModel>()

   init {
      initJalnovanRepositoryHelper(
         jalnovanRepositoryHelperInterface,
         visitedDao,
         schedulers,
         thread
      )
   }

   fun getRequestOtpEmail(
      fragmentNetworkState: MutableLiveData<NetworkState>,
      fragmentInitialLoad: MutableLiveData<NetworkState>,
      verifyMemberType: String,
      verifyMemberAuthen: String,
      email: String,
      isNecessary: Boolean,
      isShowProgress: Boolean,
      isLast: Boolean
   ) {
      initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
      this.verifyMemberType = verifyMemberType
      this.verifyMemberAuthen = verifyMemberAuthen
      this.email = email
      // The arguments are stored crosswise: isForceLogin gets isNecessary, isLast gets
      // isShowProgress and isNecessary gets isLast. The refresh call hands them back in the same
      // argument order, so the same assignment results.
      this.isForceLogin = isNecessary
      this.isLast = isShowProgress
      this.isNecessary = isLast
      // 304 identifies the OTP e-mail request in the callbacks
      jalnovanRepositoryHelper.requestOtpEmail(verifyMemberType, verifyMemberAuthen,
         email, accountRepository, 304, isNecessary)
   }

   private fun onResultRequestOtpEmail(data: Any?) {
      // Other payload types post null rather than leaving the previous value in place.
      if (data is ResultRequestOtpEmailModel) {
         resultRequestOtpEmailModel.value = data
      } else {
         resultRequestOtpEmailModel.value = null
      }
   }

   override fun onProgress(type: Int, data: Any?) {
      // Progress is shown according to the stored isShowProgress value.
      if (this.isLast) {
         super.onBaseActionProgress()
      }
   }

   override fun onSuccess(type: Int, data: Any) {
      if (type == 304) {
         onResultRequestOtpEmail(data)
      }
      // The check uses the stored isLast argument; the repository received the original
      // isNecessary.
      if (this.isNecessary) {
         super.onBaseRefresh(this)
      }
   }

   override fun onRefresh() = onBaseSuccess()

   override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
      // token expiry is always checked first; the error is shown only if it was not handled there
      if (!checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface) && isNecessary) {
         super.onBaseActionError(null)
      }
   }

   override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
      if (isNecessary) {
         super.onBaseNoInternet()
      }
   }

   override fun onRefreshChildViewModel() {
      // Resends with the last stored inputs and reuses the LiveData already bound to the base
      // class.
      getRequestOtpEmail(baseNetworkState, baseInitialLoad, verifyMemberType,
         verifyMemberAuthen, email, this.isForceLogin, this.isLast, this.isNecessary)
   }

}
