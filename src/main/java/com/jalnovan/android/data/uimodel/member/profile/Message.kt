package com.jalnovan.android.data.uimodel.member.profile

/**
 * "Send a message" on someone else's profile: the action opens a new private message to the user.
 */
class Message(
    val userId: String,
    val userName: String
) : Profile(TYPE) {

    val action: String get() = ACTION_SEND_MESSAGE

    val actionValue: String get() = userId

    companion object {
        const val TYPE = 5
        const val ACTION_SEND_MESSAGE = "send_message"
    }
}
