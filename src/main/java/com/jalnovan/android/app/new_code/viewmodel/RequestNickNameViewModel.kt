/*
 * Sends a nickname request for a verified member and publishes the result through
 * resultRequestNickNameModel. getRequestNickName binds the fragment's network-state LiveData to
 * the base class and stores the inputs and three flags. It then asks the repository helper set up
 * in init to run the call tagged 402. The helper answers through this object's callbacks, which
 * update the LiveData and the base progress, error and no-internet states. onRefreshChildViewModel
 * replays the last request from the stored values, so getRequestNickName must run first.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_nickname.ResultRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class RequestNickNameViewModel(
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
   // Both fields are this object seen through one of its interfaces: the first is registered with
   // the helper as its callback target, the second goes to the token-expiry check.
   private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
   private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this

   // Set only by getRequestNickName; because they are lateinit, reading them in
   // onRefreshChildViewModel before any request throws UninitializedPropertyAccessException.
   private lateinit var verifyMemberType: String
   private lateinit var verifyMemberAuthen: String
   private lateinit var nickName: String

   val resultRequestNickNameModel = MutableLiveData<ResultRequestNickNameModel>()

   init {
      initJalnovanRepositoryHelper(
         jalnovanRepositoryHelperInterface,
         visitedDao,
         schedulers,
         thread
      )
   }

   fun getRequestNickName(
      fragmentNetworkState: MutableLiveData<NetworkState>,
      fragmentInitialLoad: MutableLiveData<NetworkState>,
      verifyMemberType: String,
      verifyMemberAuthen: String,
      nickName: String,
      isNecessary: Boolean,
      isShowProgress: Boolean,
      isLast: Boolean
   ) {
      initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
      this.verifyMemberType = verifyMemberType
      this.verifyMemberAuthen = verifyMemberAuthen
      this.nickName = nickName
      // The flags go into base fields under other names: isForceLogin holds isNecessary, isLast
      // holds isShowProgress and isNecessary holds isLast. onRefreshChildViewModel passes them
      // back in the same positions, so a replay keeps this mapping.
      this.isForceLogin = isNecessary
      this.isLast = isShowProgress
      this.isNecessary = isLast
      // 402 identifies the nickname request in the callbacks
      jalnovanRepositoryHelper.requestNickName(verifyMemberType, verifyMemberAuthen,
         nickName, accountRepository, 402, isNecessary)
   }

   private fun onResultRequestNickName(data: Any?) {
      // Any payload that is not a ResultRequestNickNameModel posts null, so observers must cope
      // with a null value.
      if (data is ResultRequestNickNameModel) {
         resultRequestNickNameModel.value = data
      } else {
         resultRequestNickNameModel.value = null
      }
   }

   override fun onProgress(type: Int, data: Any?) {
      // This field holds the isShowProgress argument.
      if (this.isLast) {
         super.onBaseActionProgress()
      }
   }

   override fun onSuccess(type: Int, data: Any) {
      if (type == 402) {
         onResultRequestNickName(data)
      }
      // Tests the field holding the isLast argument, not the isNecessary flag handed to the
      // repository.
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
      getRequestNickName(baseNetworkState,
         baseInitialLoad,
         verifyMemberType,
         verifyMemberAuthen,
         nickName,
         this.isForceLogin,
         this.isLast,
         this.isNecessary)
   }

}
