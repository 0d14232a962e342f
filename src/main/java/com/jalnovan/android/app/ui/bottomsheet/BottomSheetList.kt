/*
 * Builds the item lists for several bottom-sheet menus: topic actions, profile picture options,
 * message options and forum display options. Each method creates SheetMenuAction,
 * SheetSubMenuAction or SheetMenuSubtitle entries and returns them as a new list in display order.
 * Each entry carries an integer id, a drawable and string resources. The only state is the
 * Context, which is used to resolve strings and is passed to each item. The caller tells entries
 * apart by id, and the same ids recur in different menus, so an id only has meaning within the
 * menu that produced it.
 */
package com.jalnovan.android.app.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.topic.model.TopicMember
import com.jalnovan.android.data.model.shared.TopicStatus

class BottomSheetList(private val context: Context) {

    fun addMenuTopicList(
        footerItem: TopicMember,
        subscribeType: String, topicStatus: Int
    ): MutableList<SheetMenuItem> {

        val sheetMenuItems = mutableListOf<SheetMenuItem>()

        // One Bundle holding the footer item under "extra_footer_item" is shared by every topic
        // action, so whichever entry is tapped, its handler can read the same TopicMember back
        // out.
        val bundle = Bundle()
        bundle.putParcelable("extra_footer_item", footerItem)

        // Entries appear in the order they are added, so when this best-answer action passes both
        // checks it is always the first row.
        if (footerItem.canSelectBestAnswer() && footerItem.topicType() == 3) {
            sheetMenuItems.add(SheetMenuAction(context, 113, R.drawable.topic_ic_selected_comment_best_answer, R.string.topic_option_selected_comment_best_answer, R.string.topic_menu_subtitle_selected_comment_best_answer, bundle))
        }

        // แก้กระทู้
        if (footerItem.canEdit()) {
            sheetMenuItems.add(SheetMenuAction(context, 101, R.drawable.topic_ic_edit, R.string.topic_option_edit, R.string.topic_menu_subtitle_edit, bundle))
        }

        // เพิ่ม/ลบ บุ๊กมาร์ก
        if (footerItem.memberType() == 3 || footerItem.memberType() == 4 ||
            footerItem.memberType() == 1 || footerItem.memberType() == 2) {
            // Only one of the two bookmark ids is ever added, chosen by current state: a
            // bookmarked item gets 103 (remove) and an unbookmarked one gets 102.
            if (footerItem.isBookmarked()) {
                sheetMenuItems.add(SheetMenuAction(context, 103, R.drawable.topic_ic_bookmark, R.string.topic_option_remove_bookmark, R.string.topic_menu_subtitle_cancel_bookmark, bundle))
            } else {
                sheetMenuItems.add(SheetMenuAction(context, 102, R.drawable.topic_ic_bookmark, R.string.topic_option_bookmark, R.string.topic_menu_subtitle_bookmark, bundle))
            }
        }

        // ตอบ
        if (topicStatus != TopicStatus.STATUS_CLOSED.ordinal) {
            // The status is compared against the enum's ordinal, so the reply entry depends on
            // STATUS_CLOSED keeping its position in TopicStatus.
            sheetMenuItems.add(SheetMenuAction(context, 100, R.drawable.topic_ic_reply, R.string.topic_option_reply, R.string.topic_menu_subtitle_reply, bundle))
        }

        // รายงาน
        sheetMenuItems.add(SheetMenuAction(context, 104, R.drawable.topic_ic_remove, R.string.topic_option_trash, R.string.topic_menu_subtitle_report, bundle))

        // กำหนดเป็นคำตอบ
        if (!footerItem.isSelectedCommentOwner() && (footerItem.memberType() == 1 || footerItem.memberType() == 2 ||
                    footerItem.memberType() == 0)) {
            // This entry is skipped once isSelectedCommentOwner() is true, so the option is
            // offered only while that selection has not been made.
            sheetMenuItems.add(SheetMenuAction(context, 112, R.drawable.topic_ic_selected_comment_owner, R.string.topic_option_selected_comment_owner, R.string.topic_menu_subtitle_selected_comment_owner, bundle))
        }

        // คัดลอก/แชร์ลิงค์
        if (footerItem.memberType() == 3 || footerItem.memberType() == 4 ||
            footerItem.memberType() == 1 || footerItem.memberType() == 2) {
            sheetMenuItems.add(SheetMenuAction(context, 111, R.drawable.topic_ic_copy_link, R.string.topic_option_copy_share_link, R.string.topic_menu_subtitle_copy_share_link, bundle))
        }

        // For memberType 0 a subtitle heads four checkable sub-actions; each check mark is set
        // when subscribeType equals its code string, e.g. "1" checks 107, while unfollow (109) has
        // no icon and is always passed true.
        if (footerItem.memberType() == 0) {
            sheetMenuItems.add(SheetMenuSubtitle(context.getString(R.string.topic_follow)))
            sheetMenuItems.add(SheetSubMenuAction(context, 106, R.drawable.icon_menu_opt_check, R.string.topic_follow_all, bundle, subscribeType == "3"))
            sheetMenuItems.add(SheetSubMenuAction(context, 107, R.drawable.icon_menu_opt_check, R.string.topic_follow_comment, bundle, subscribeType == "1"))
            sheetMenuItems.add(SheetSubMenuAction(context, 108, R.drawable.icon_menu_opt_check, R.string.topic_follow_own, bundle, subscribeType == "4"))
            sheetMenuItems.add(SheetSubMenuAction(context, 109, 0, R.string.topic_unfollow, bundle, true))
        }

        return sheetMenuItems
    }

    /**
     * With an avatar the ids are 100, 101 and 102; without one 101 is dropped, so 102 sits at
     * index 1 and callers must match on id rather than position.
     */
    fun addMenuProfileList(hasAvatar: Boolean): MutableList<SheetMenuAction> {

        val sheetMenuItems = mutableListOf<SheetMenuAction>()
        if (hasAvatar) {
            sheetMenuItems.apply {
                add(SheetMenuAction(context, 100, R.drawable.ic_profile_picture_add, R.string.profile_option_choose_img))
                add(SheetMenuAction(context, 101, R.drawable.ic_profile_picture_remove, R.string.profile_option_delete_img))
                add(SheetMenuAction(context, 102, R.drawable.ic_profile_picture_see, R.string.profile_option_see_img))
            }
        } else {
            sheetMenuItems.apply {
                add(SheetMenuAction(context, 100, R.drawable.ic_profile_picture_add, R.string.profile_option_choose_img))
                add(SheetMenuAction(context, 102, R.drawable.ic_profile_picture_see, R.string.profile_option_see_img))
            }
        }
        return sheetMenuItems
    }

    fun addMenuMessageList(isGroupChat: Boolean): MutableList<SheetMenuAction> {
        val sheetMenuItems = mutableListOf<SheetMenuAction>()

        // Leave (100) is added only for group chats and always above delete (101), which every
        // chat gets.
        if (isGroupChat)  {
            sheetMenuItems.add(SheetMenuAction(context, 100, R.drawable.ic_message_leave_chat, R.string.message_leave_chat))
        }
        sheetMenuItems.add(SheetMenuAction(context, 101, R.drawable.topic_ic_remove, R.string.message_option_delete))

        return sheetMenuItems
    }

    fun addMenuTopicForum(viewType: Int): MutableList<SheetMenuItem> {
        val sheetMenuItems = mutableListOf<SheetMenuItem>()
        // The new-topic entry uses a view resource id instead of a small integer, and passes 0 for
        // the subtitle and null for the bundle and last argument.
        sheetMenuItems.add(SheetMenuAction(context, R.id.action_menu_new_topic, R.drawable.ic_toolbar_add_topic, R.string.action_new_topic, 0, null, null))
        sheetMenuItems.add(SheetMenuSubtitle(context.getString(R.string.room_forum_display_option)))

        val tablet = context.resources.getBoolean(R.bool.is_tablet)
        // On phones viewType 100 or 102 both check the compact row, so either value shows compact
        // as selected.
        if (!tablet) {
            // compact & card mode for non-tablet
            sheetMenuItems.add(SheetSubMenuAction(context, 102, R.drawable.icon_menu_opt_check, R.string.topic_list_option_compact, null, viewType == 102 || viewType == 100))
            sheetMenuItems.add(SheetSubMenuAction(context, 101, R.drawable.icon_menu_opt_check, R.string.topic_list_option_card, null, viewType == 101))
        }

        // Classic is added on every device; on tablets it is the only display row, so a viewType
        // of 101 or 102 leaves nothing checked.
        sheetMenuItems.add(SheetSubMenuAction(context, 103, R.drawable.icon_menu_opt_check, R.string.topic_list_option_classic, null, viewType == 103))

        return sheetMenuItems
    }
}
