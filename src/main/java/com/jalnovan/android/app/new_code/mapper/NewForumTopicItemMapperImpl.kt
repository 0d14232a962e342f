package com.jalnovan.android.app.new_code.mapper

/**
 * The topic-list mapper the room and tag repositories are given (Koin's newMapperModule).
 */
class NewForumTopicItemMapperImpl : ForumTopicItemMapperImpl()
