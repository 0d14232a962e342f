/*
 * Drives a report form: on creation it loads the form from the repository and exposes its report
 * types, title and email as LiveData. It narrows the rule list to the selected type and recomputes
 * input validity whenever the rule, free text, email or telephone changes. setData must be called
 * before sendReport so that the thread identifiers go out with the report, and the send outcome is
 * posted as an Event holding true or false.
 */
package com.jalnovan.android.app.ui.report

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.data.model.response.ReportFormData
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.manager.repository.ResourceRepository
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event
import debug.log.DebugLog

class ReportViewModel(
  private val repository: ResourceRepository,
  private val thread: RxThread
) : BaseViewModel() {
  //thread data
  private var topicId: String? = null
  private var commentId: String? = null
  private var commentNo: String? = null
  private var replyId: String? = null
  private var replyNo: String? = null

  private val _reportForm: MutableLiveData<Resource<ReportFormData>> = MutableLiveData()
  val reportForm: LiveData<Resource<ReportFormData>> = _reportForm
  private val _sentReportResult: MutableLiveData<Event<Boolean>> = MutableLiveData()
  val sentReportResult: LiveData<Event<Boolean>> = _sentReportResult
  val reportTypes: LiveData<List<ReportFormData.ReportType>?> =
    Transformations.map(_reportForm) { it.data?.types }

  private val _reportRules: MediatorLiveData<List<ReportFormData.ReportRule>?> =
    MediatorLiveData()
  val reportRules: LiveData<List<ReportFormData.ReportRule>?> =
    _reportRules
  val nickname: LiveData<String?> = Transformations.map(_reportForm) { it.data?.title }
  val typeId: MutableLiveData<Int?> = MutableLiveData<Int?>().apply { value = 0 }
  /**
   * Starts at 0, which validateUserInput treats as no rule chosen, so isValidData stays false
   * until a rule is picked.
   */
  val ruleId: MutableLiveData<Int?> = MutableLiveData<Int?>().apply { value = 0 }
  val other: MutableLiveData<String?> = MutableLiveData<String?>()
  val email: MediatorLiveData<String?> = MediatorLiveData<String?>()
  val telephone: MutableLiveData<String?> = MutableLiveData<String?>()
  private val _isValidData: MediatorLiveData<Boolean> =
    MediatorLiveData<Boolean>().apply { value = false }
  val isValidData: LiveData<Boolean> = _isValidData

  init {
    loadReportForm()
    // Email is prefilled from each form emission, replacing whatever value it held before.
    email.addSource(_reportForm) {
      email.value = it.data?.email
    }

    // Picks the rules of the one report type whose id matches the selected type
    _reportRules.addSource(typeId) { integer ->
      _reportRules.value = reportTypes.value?.singleOrNull {
        // singleOrNull gives null when no type or more than one type matches the id, so the rules
        // become null. For example, typeId 3 with one type whose id is "3" yields that type's
        // rules.
        it.id.toInt() == integer
      }?.rules
    }

    // Each source passes its own new value and reads the current values of the other three, so
    // validity always reflects the latest state of all four fields.
    _isValidData.addSource(ruleId) { _isValidData.value = validateUserInput(it, other.value, email.value, telephone.value)}
    _isValidData.addSource(other) { _isValidData.value = validateUserInput(ruleId.value, it, email.value, telephone.value)}
    _isValidData.addSource(email) { _isValidData.value = validateUserInput(ruleId.value, other.value, it, telephone.value)}
    _isValidData.addSource(telephone) { _isValidData.value = validateUserInput(ruleId.value, other.value,  email.value, it)}
  }

 fun setData(
    topicId: String?,
    commentId: String?,
    commentNo: String?,
    replyId: String?,
    replyNo: String?
  ) {
   this.topicId = topicId
   this. commentId = commentId
   this. commentNo = commentNo
   this. replyId = replyId
   this.  replyNo = replyNo
 }

  /**
   * The ids are sent through string templates, so ruleId 5 becomes "5" and a null value becomes
   * "null".
   */
  fun sendReport(){
    disposables.add(
      repository.sendReportTopic(
        topicId,
        "${typeId.value}",
        "${ruleId.value}",
        email.value,
        other.value,
        telephone.value,
        commentId,
        commentNo,
        replyId,
        replyNo
      )
        .compose(this.thread.applyAsync())
        .subscribe({
          DebugLog.log("sendReport() called with: success = [$it]")
          // Posts true on success and false on any error, so the screen can react once to each
          // attempt.
          _sentReportResult.postValue(Event(true))

        }, {
          DebugLog.log("sendReport() called with: error = [$it]")
          _sentReportResult.postValue(Event(false))
        })
    )
  }

  private fun validateUserInput(ruleId: Int?, other: String?, email: String?, phone: String?): Boolean {
    // Rule 11 needs non-empty other text, and any other non-zero rule, including null, passes that
    // part. Email must be non-empty and match EMAIL_ADDRESS, and phone is optional but must match
    // PHONE if given. For example, rule 11 with empty other gives false.
    return ((ruleId == 11 && other?.isNotEmpty() == true) || (ruleId != 0 && ruleId != 11)) && email?.isNotEmpty() == true && Patterns.EMAIL_ADDRESS.matcher(email).matches() && (phone.isNullOrEmpty() || Patterns.PHONE.matcher(phone).matches())
  }

  private fun loadReportForm() {
    disposables.add(repository.getReportForm()
      .compose(this.thread.applyAsync())
      .doOnSubscribe {
        // Loading is posted on subscribe, before success or error replaces it.
        _reportForm.postValue(Resource.loading())
      }
      .subscribe({
        _reportForm.postValue(Resource.success(it))
      }, {
        _reportForm.postValue(Resource.error(it))
      }))
  }
}
