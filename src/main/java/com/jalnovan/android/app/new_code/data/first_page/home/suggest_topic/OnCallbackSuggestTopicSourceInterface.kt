/*
 * Declares one callback that receives a suggest-topic type as a string.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.suggest_topic

interface OnCallbackSuggestTopicSourceInterface {

    fun onSetTypeSuggestTopic(typeSuggestTopic: String)
}
