/*
 * Maps Android layout resource ids and root-view tag strings to the binding classes that wrap
 * inflated views, for the androidx data binding library. A static SparseIntArray turns each
 * R.layout id into a dense local id from 1 to 48. getDataBinder switches on that local id, then
 * checks the root view's tag to pick the binding class, and returns null for layouts it does not
 * know. Two nested lookup classes answer the reverse questions: tag string to layout id, and
 * numeric variable id to variable name. collectDependencies lists the mappers of other modules, so
 * layouts not handled here can be resolved by them.
 */
package com.jalnovan.android.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.databinding.BottomSheetBindingImpl;
import com.jalnovan.android.app.databinding.TagTopicsBindingImpl;
import com.jalnovan.android.app.databinding.TagSearchBindingImpl;
import com.jalnovan.android.app.databinding.ToolbarBindingImpl;
import com.jalnovan.android.app.databinding.ForumFeaturedTopicItemBindingImpl;
import com.jalnovan.android.app.databinding.DialogOptionBindingImpl;
import com.jalnovan.android.app.databinding.SheetMenuTitleBindingImpl;
import com.jalnovan.android.app.databinding.SheetMenuActionBindingImpl;
import com.jalnovan.android.app.databinding.SheetMenuSubtitleBindingImpl;
import com.jalnovan.android.app.databinding.SheetSubMenuActionBindingImpl;
import com.jalnovan.android.app.databinding.ForumNativeAdsItemBinding;
import com.jalnovan.android.app.databinding.ForumNativeAdsListBinding;
import com.jalnovan.android.app.databinding.ForumNativeAdsBadgeBinding;
import com.jalnovan.android.app.databinding.AnnounceItemBinding;
import com.jalnovan.android.app.databinding.ForumTopicItemBinding;
import com.jalnovan.android.app.databinding.ForumTopicCardBinding;
import com.jalnovan.android.app.databinding.ForumTopicCompactItemBinding;
import com.jalnovan.android.app.databinding.FirstPageFollowBinding;
import com.jalnovan.android.app.databinding.ForumTopicItemBinding2;
import com.jalnovan.android.app.databinding.ForumPromoteBoxBinding;
import com.jalnovan.android.app.databinding.ForumPromoteScheduleBinding;
import com.jalnovan.android.app.databinding.ForumPromoteTagBinding;
import com.jalnovan.android.app.databinding.HighlightBinding;
import com.jalnovan.android.app.databinding.MenuItemBinding;
import com.jalnovan.android.app.databinding.MessageItemBindingImpl;
import com.jalnovan.android.app.databinding.NotificationItemBindingImpl;
import com.jalnovan.android.app.databinding.BlogGangBindingImpl;
import com.jalnovan.android.app.databinding.UserInfoBindingImpl;
import com.jalnovan.android.app.databinding.IntroductionBindingImpl;
import com.jalnovan.android.app.databinding.ProfileLoadingBindingImpl;
import com.jalnovan.android.app.databinding.ProfileMessageBinding2;
import com.jalnovan.android.app.databinding.ProfileWebsiteBindingImpl;
import com.jalnovan.android.app.databinding.RoomItemBindingImpl;
import com.jalnovan.android.app.databinding.RoomListItemBindingImpl;
import com.jalnovan.android.app.databinding.PopularTagItemBindingImpl;
import com.jalnovan.android.app.databinding.SearchTagItemBindingImpl;
import com.jalnovan.android.app.databinding.SubscriptionTagBindingImpl;
import com.jalnovan.android.app.databinding.LoadingErrorBindingImpl;
import com.jalnovan.android.app.databinding.ForumRefresherBinding;
import com.jalnovan.android.app.databinding.RoomTopicsBindingImpl;
import com.jalnovan.android.app.databinding.UnfollowBindingImpl;
import com.jalnovan.android.app.databinding.TabPagerBindingImpl;
import com.jalnovan.android.app.databinding.ListRefreshBindingImpl;
import com.jalnovan.android.app.databinding.NowTopicsBindingImpl;
import com.jalnovan.android.app.databinding.TabsViewPagerBinding;
import com.jalnovan.android.app.databinding.MessageListBinding;
import com.jalnovan.android.app.databinding.LoginBinding;
import com.jalnovan.android.app.databinding.ProfileBinding;
import com.jalnovan.android.app.databinding.ReportFormBinding;
import com.jalnovan.android.app.databinding.RoomTopicsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is filled once when the class is initialised.
 * Any number of instances therefore share the same lookups, and the methods only read them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 48 with no gaps and no duplicates, and 0 is never used. That matters
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder relies on this to
   * tell an unknown layout from a known one. Adding a layout takes four changes: a new constant, a
   * put in the static block below, a case in the switch, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYTAGSUBSCRIPTION = 1;

  private static final int LAYOUT_BACKUPFRAGMENTROOMFORUM = 2;

  private static final int LAYOUT_DIALOGBOTTOMSHEET = 3;

  private static final int LAYOUT_DIALOGNOTIFICATIONOPTIONS = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTHOMEMYFEED = 6;

  private static final int LAYOUT_FRAGMENTHOMENOW = 7;

  private static final int LAYOUT_FRAGMENTMESSAGE = 8;

  private static final int LAYOUT_FRAGMENTMESSAGEINBOXOUTBOX = 9;

  private static final int LAYOUT_FRAGMENTNEWLOGIN = 10;

  private static final int LAYOUT_FRAGMENTPROFILE = 11;

  private static final int LAYOUT_FRAGMENTREPORT = 12;

  private static final int LAYOUT_FRAGMENTROOMFORUM2 = 13;

  private static final int LAYOUT_FRAGMENTTAGFORUM2 = 14;

  private static final int LAYOUT_FRAGMENTTAGS = 15;

  private static final int LAYOUT_INCLUDEBINDINGTOOLBAR = 16;

  private static final int LAYOUT_INCLUDEITEMFORUMTOPICFOOTER = 17;

  private static final int LAYOUT_ITEMDIALOGOPTION = 18;

  private static final int LAYOUT_ITEMDIALOGSHEETHEADING = 19;

  private static final int LAYOUT_ITEMDIALOGSHEETMENUACTION = 20;

  private static final int LAYOUT_ITEMDIALOGSHEETSUBHEADING = 21;

  private static final int LAYOUT_ITEMDIALOGSHEETSUBMENUACTION = 22;

  /**
   * Covers both the default and the layout-sw540dp versions of this layout. They share one
   * R.layout id and so one local id, and getDataBinder tells them apart only by the view's tag.
   */
  private static final int LAYOUT_ITEMFORUMTOPICADSCARDITEMVIEW = 23;

  private static final int LAYOUT_ITEMFORUMTOPICADSCOMPACTITEMVIEW = 24;

  private static final int LAYOUT_ITEMFORUMTOPICANNOUNCEITEMVIEW = 25;

  /**
   * Like the ads card id, this one stands for two resource variants, the default folder and
   * layout-sw540dp, which are separated later by tag.
   */
  private static final int LAYOUT_ITEMFORUMTOPICCARD = 26;

  private static final int LAYOUT_ITEMFORUMTOPICCOMPACT = 27;

  private static final int LAYOUT_ITEMFORUMTOPICHEADER = 28;

  private static final int LAYOUT_ITEMFORUMTOPICHEADLINE = 29;

  private static final int LAYOUT_ITEMFORUMTOPICPROMOTEBOXITEMVIEW = 30;

  private static final int LAYOUT_ITEMFORUMTOPICPROMOTESCHEDULEITEMVIEW = 31;

  private static final int LAYOUT_ITEMFORUMTOPICPROMOTETAGITEMVIEW = 32;

  private static final int LAYOUT_ITEMHIGHLIGHTITEMVIEW = 33;

  private static final int LAYOUT_ITEMMENU = 34;

  private static final int LAYOUT_ITEMMESSAGE = 35;

  private static final int LAYOUT_ITEMNOTIFICATIONTOPIC = 36;

  private static final int LAYOUT_ITEMPROFILETOOLBARBLOGGANG = 37;

  private static final int LAYOUT_ITEMPROFILETOOLBARINFO = 38;

  private static final int LAYOUT_ITEMPROFILETOOLBARINTRODUCTION = 39;

  private static final int LAYOUT_ITEMPROFILETOOLBARLOADING = 40;

  private static final int LAYOUT_ITEMPROFILETOOLBARMESSAGE = 41;

  private static final int LAYOUT_ITEMPROFILETOOLBARSITE = 42;

  private static final int LAYOUT_ITEMROOM = 43;

  private static final int LAYOUT_ITEMROOMEDITING = 44;

  private static final int LAYOUT_ITEMTAGPOPULAR = 45;

  private static final int LAYOUT_ITEMTAGSEARCH = 46;

  private static final int LAYOUT_ITEMTAGSUBSCRIPTION = 47;

  /**
   * Highest local id, 48, which is also the number of entries put into INTERNAL_LAYOUT_ID_LOOKUP
   * and its initial capacity; if more were added the array would simply grow.
   */
  private static final int LAYOUT_NEWPAGINGITEMNETWORKSTATE = 48;

  /**
   * Keyed by R.layout resource id and valued by the local ids above, so getDataBinder switches on
   * a small local id rather than on the resource id itself.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Each R.layout id is put exactly once, so no later put overwrites an earlier one. A layout
    // missing from this block makes getDataBinder return null for it, even if the switch has a
    // case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tag_subscription, LAYOUT_ACTIVITYTAGSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.backup_fragment_room_forum, LAYOUT_BACKUPFRAGMENTROOMFORUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet, LAYOUT_DIALOGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notification_options, LAYOUT_DIALOGNOTIFICATIONOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_my_feed, LAYOUT_FRAGMENTHOMEMYFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_now, LAYOUT_FRAGMENTHOMENOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_inbox_outbox, LAYOUT_FRAGMENTMESSAGEINBOXOUTBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_login, LAYOUT_FRAGMENTNEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_forum2, LAYOUT_FRAGMENTROOMFORUM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tag_forum2, LAYOUT_FRAGMENTTAGFORUM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tags, LAYOUT_FRAGMENTTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_binding_toolbar, LAYOUT_INCLUDEBINDINGTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_item_forum_topic_footer, LAYOUT_INCLUDEITEMFORUMTOPICFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_option, LAYOUT_ITEMDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_sheet_heading, LAYOUT_ITEMDIALOGSHEETHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_sheet_menu_action, LAYOUT_ITEMDIALOGSHEETMENUACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_sheet_sub_heading, LAYOUT_ITEMDIALOGSHEETSUBHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_sheet_sub_menu_action, LAYOUT_ITEMDIALOGSHEETSUBMENUACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_ads_card_item_view, LAYOUT_ITEMFORUMTOPICADSCARDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_ads_compact_item_view, LAYOUT_ITEMFORUMTOPICADSCOMPACTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_announce_item_view, LAYOUT_ITEMFORUMTOPICANNOUNCEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_card, LAYOUT_ITEMFORUMTOPICCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_compact, LAYOUT_ITEMFORUMTOPICCOMPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_header, LAYOUT_ITEMFORUMTOPICHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_headline, LAYOUT_ITEMFORUMTOPICHEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_promote_box_item_view, LAYOUT_ITEMFORUMTOPICPROMOTEBOXITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_promote_schedule_item_view, LAYOUT_ITEMFORUMTOPICPROMOTESCHEDULEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_topic_promote_tag_item_view, LAYOUT_ITEMFORUMTOPICPROMOTETAGITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_highlight_item_view, LAYOUT_ITEMHIGHLIGHTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu, LAYOUT_ITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_topic, LAYOUT_ITEMNOTIFICATIONTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_toolbar_bloggang, LAYOUT_ITEMPROFILETOOLBARBLOGGANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_toolbar_info, LAYOUT_ITEMPROFILETOOLBARINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_toolbar_introduction, LAYOUT_ITEMPROFILETOOLBARINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_toolbar_loading, LAYOUT_ITEMPROFILETOOLBARLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_toolbar_message, LAYOUT_ITEMPROFILETOOLBARMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_toolbar_site, LAYOUT_ITEMPROFILETOOLBARSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room, LAYOUT_ITEMROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_editing, LAYOUT_ITEMROOMEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_popular, LAYOUT_ITEMTAGPOPULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_search, LAYOUT_ITEMTAGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_subscription, LAYOUT_ITEMTAGSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_paging_item_network_state, LAYOUT_NEWPAGINGITEMNETWORKSTATE);
  }

  /**
   * Works on a single root view. It resolves the local id, requires a tag on the view, compares
   * the tag with the exact strings accepted for that layout, and constructs the matching binding
   * from the given component and view. It returns null only when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP; a known layout with a wrong tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // No default value is passed, so an unknown resource id comes back as 0 and fails the > 0 test
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so this mapper never requires a tag on views of
      // layouts that belong to other modules.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws a RuntimeException instead of returning null,
      // so the failure surfaces here rather than being treated as a layout handled elsewhere.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, and none falls through. The return null
      // at the end is therefore reached only for layout ids that have no local id.
      switch(localizedLayoutId) {
        // Example: inflating activity_tag_subscription gives local id 1. A root tagged
        // "layout/activity_tag_subscription_0" yields a ForumRefresherBinding; any other tag, such
        // as one belonging to another layout, reaches the IllegalArgumentException below. The
        // class built for each layout is the one written in its case, whatever the layout's own
        // name suggests.
        case  LAYOUT_ACTIVITYTAGSUBSCRIPTION: {
          if("layout/activity_tag_subscription_0".equals(tag)) {
            return new ForumRefresherBinding(component, view);
          }
          // The received tag is concatenated into the message, so a non-String tag appears through
          // its toString and the wrong value can be seen in the stack trace.
          throw new IllegalArgumentException("The tag for activity_tag_subscription is invalid. Received: " + tag);
        }
        // This layout yields RoomTopicsBindingImpl, while fragment_room_forum2 further down yields
        // RoomTopicsBinding, a different class; keep the two apart when changing either case.
        case  LAYOUT_BACKUPFRAGMENTROOMFORUM: {
          if("layout/backup_fragment_room_forum_0".equals(tag)) {
            return new RoomTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for backup_fragment_room_forum is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSHEET: {
          if("layout/dialog_bottom_sheet_0".equals(tag)) {
            return new BottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIFICATIONOPTIONS: {
          if("layout/dialog_notification_options_0".equals(tag)) {
            return new UnfollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notification_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new TabPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMYFEED: {
          if("layout/fragment_home_my_feed_0".equals(tag)) {
            return new ListRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_my_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMENOW: {
          if("layout/fragment_home_now_0".equals(tag)) {
            return new NowTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_now is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if("layout/fragment_message_0".equals(tag)) {
            return new TabsViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEINBOXOUTBOX: {
          if("layout/fragment_message_inbox_outbox_0".equals(tag)) {
            return new MessageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_inbox_outbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWLOGIN: {
          if("layout/fragment_new_login_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if("layout/fragment_report_0".equals(tag)) {
            return new ReportFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        // Builds RoomTopicsBinding, not the RoomTopicsBindingImpl returned for
        // backup_fragment_room_forum.
        case  LAYOUT_FRAGMENTROOMFORUM2: {
          if("layout/fragment_room_forum2_0".equals(tag)) {
            return new RoomTopicsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_forum2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGFORUM2: {
          if("layout/fragment_tag_forum2_0".equals(tag)) {
            return new TagTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag_forum2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGS: {
          if("layout/fragment_tags_0".equals(tag)) {
            return new TagSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBINDINGTOOLBAR: {
          if("layout/include_binding_toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_binding_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEITEMFORUMTOPICFOOTER: {
          if("layout/include_item_forum_topic_footer_0".equals(tag)) {
            return new ForumFeaturedTopicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_item_forum_topic_footer is invalid. Received: " + tag);
        }
        // Local ids 18 to 22 are the dialog and bottom-sheet rows. Each accepts exactly one tag
        // from the default layout folder.
        case  LAYOUT_ITEMDIALOGOPTION: {
          if("layout/item_dialog_option_0".equals(tag)) {
            return new DialogOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSHEETHEADING: {
          if("layout/item_dialog_sheet_heading_0".equals(tag)) {
            return new SheetMenuTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_sheet_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSHEETMENUACTION: {
          if("layout/item_dialog_sheet_menu_action_0".equals(tag)) {
            return new SheetMenuActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_sheet_menu_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSHEETSUBHEADING: {
          if("layout/item_dialog_sheet_sub_heading_0".equals(tag)) {
            return new SheetMenuSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_sheet_sub_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSHEETSUBMENUACTION: {
          if("layout/item_dialog_sheet_sub_menu_action_0".equals(tag)) {
            return new SheetSubMenuActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_sheet_sub_menu_action is invalid. Received: " + tag);
        }
        // This case and LAYOUT_ITEMFORUMTOPICCARD are the only ones that accept two tags. The
        // default folder tag gives one binding class and the layout-sw540dp tag gives another, so
        // the class returned depends on which resource variant the system inflated for the current
        // smallest screen width.
        case  LAYOUT_ITEMFORUMTOPICADSCARDITEMVIEW: {
          if("layout/item_forum_topic_ads_card_item_view_0".equals(tag)) {
            return new ForumNativeAdsItemBinding(component, view);
          }
          // The sw540dp tag gives ForumNativeAdsListBinding instead of ForumNativeAdsItemBinding.
          // Both come back typed as ViewDataBinding, so code that needs the concrete type must
          // check which one it received.
          if("layout-sw540dp/item_forum_topic_ads_card_item_view_0".equals(tag)) {
            return new ForumNativeAdsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_ads_card_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICADSCOMPACTITEMVIEW: {
          if("layout/item_forum_topic_ads_compact_item_view_0".equals(tag)) {
            return new ForumNativeAdsBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_ads_compact_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICANNOUNCEITEMVIEW: {
          if("layout/item_forum_topic_announce_item_view_0".equals(tag)) {
            return new AnnounceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_announce_item_view is invalid. Received: " + tag);
        }
        // Example: a default-folder item_forum_topic_card root yields ForumTopicItemBinding, while
        // the same layout from layout-sw540dp yields ForumTopicCardBinding, even though both
        // arrive with the same layoutId.
        case  LAYOUT_ITEMFORUMTOPICCARD: {
          if("layout/item_forum_topic_card_0".equals(tag)) {
            return new ForumTopicItemBinding(component, view);
          }
          if("layout-sw540dp/item_forum_topic_card_0".equals(tag)) {
            return new ForumTopicCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICCOMPACT: {
          if("layout/item_forum_topic_compact_0".equals(tag)) {
            return new ForumTopicCompactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_compact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICHEADER: {
          if("layout/item_forum_topic_header_0".equals(tag)) {
            return new FirstPageFollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_header is invalid. Received: " + tag);
        }
        // The headline layout builds ForumTopicItemBinding2, a separate class from the
        // ForumTopicItemBinding returned by the card case above.
        case  LAYOUT_ITEMFORUMTOPICHEADLINE: {
          if("layout/item_forum_topic_headline_0".equals(tag)) {
            return new ForumTopicItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_headline is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICPROMOTEBOXITEMVIEW: {
          if("layout/item_forum_topic_promote_box_item_view_0".equals(tag)) {
            return new ForumPromoteBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_promote_box_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICPROMOTESCHEDULEITEMVIEW: {
          if("layout/item_forum_topic_promote_schedule_item_view_0".equals(tag)) {
            return new ForumPromoteScheduleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_promote_schedule_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORUMTOPICPROMOTETAGITEMVIEW: {
          if("layout/item_forum_topic_promote_tag_item_view_0".equals(tag)) {
            return new ForumPromoteTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_topic_promote_tag_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHIGHLIGHTITEMVIEW: {
          if("layout/item_highlight_item_view_0".equals(tag)) {
            return new HighlightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_highlight_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENU: {
          if("layout/item_menu_0".equals(tag)) {
            return new MenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if("layout/item_message_0".equals(tag)) {
            return new MessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONTOPIC: {
          if("layout/item_notification_topic_0".equals(tag)) {
            return new NotificationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_topic is invalid. Received: " + tag);
        }
        // Local ids 37 to 42 are the profile toolbar rows; each maps one default-folder tag to one
        // binding class.
        case  LAYOUT_ITEMPROFILETOOLBARBLOGGANG: {
          if("layout/item_profile_toolbar_bloggang_0".equals(tag)) {
            return new BlogGangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toolbar_bloggang is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETOOLBARINFO: {
          if("layout/item_profile_toolbar_info_0".equals(tag)) {
            return new UserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toolbar_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETOOLBARINTRODUCTION: {
          if("layout/item_profile_toolbar_introduction_0".equals(tag)) {
            return new IntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toolbar_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETOOLBARLOADING: {
          if("layout/item_profile_toolbar_loading_0".equals(tag)) {
            return new ProfileLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toolbar_loading is invalid. Received: " + tag);
        }
        // Builds ProfileMessageBinding2 for the profile toolbar message row.
        case  LAYOUT_ITEMPROFILETOOLBARMESSAGE: {
          if("layout/item_profile_toolbar_message_0".equals(tag)) {
            return new ProfileMessageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toolbar_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETOOLBARSITE: {
          if("layout/item_profile_toolbar_site_0".equals(tag)) {
            return new ProfileWebsiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toolbar_site is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOM: {
          if("layout/item_room_0".equals(tag)) {
            return new RoomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMEDITING: {
          if("layout/item_room_editing_0".equals(tag)) {
            return new RoomListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGPOPULAR: {
          if("layout/item_tag_popular_0".equals(tag)) {
            return new PopularTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_popular is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGSEARCH: {
          if("layout/item_tag_search_0".equals(tag)) {
            return new SearchTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGSUBSCRIPTION: {
          if("layout/item_tag_subscription_0".equals(tag)) {
            return new SubscriptionTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_subscription is invalid. Received: " + tag);
        }
        // Last case, local id 48. Like every other case it returns or throws, so control never
        // leaves the switch normally from here.
        case  LAYOUT_NEWPAGINGITEMNETWORKSTATE: {
          if("layout/new_paging_item_network_state_0".equals(tag)) {
            return new LoadingErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_paging_item_network_state is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP, including layouts
    // that belong to the dependency mappers.
    return null;
  }

  /**
   * Works on layouts inflated with several root views. It returns null for a null or empty array.
   * For a known layout it only checks that the first view has a tag, then returns null as well, so
   * this overload never constructs a binding for any layout listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes first so that views[0] below cannot index an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: unknown ids give 0 and skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root tag string into its R.layout id. It
   * returns 0 for a null or unknown tag, the same "not found" value that SparseIntArray gives for
   * missing ids.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an absent key, and the null test below avoids unboxing null,
    // which would throw NullPointerException. Example: "layout-sw540dp/item_forum_topic_card_0"
    // and "layout/item_forum_topic_card_0" both give R.layout.item_forum_topic_card.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored in InnerBrLookup for the id, or null for any id not stored
   * there. Example: 1 gives "viewModel", while 2 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a new list of new mapper instances on every call, one for each dependent module, so
   * layouts and ids this mapper answers with null or 0 can be resolved by them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of adds below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Each mapper is written fully qualified. Two of them share the simple name
    // DataBinderMapperImpl with this class, so an import could not tell them apart.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalnovan.android.apps.ui.authentication.AuthenticationDataBinderMapper());
    result.add(new com.jalnovan.android.common.CommonDataBinderMapper());
    result.add(new com.jalnovan.androidx.base.BaseDataBinderMapper());
    result.add(new com.jalnovan.androidx.core.CoreDataBinderMapper());
    result.add(new com.jalnovan.androidx.databinding.DataBinderMapperImpl());
    result.add(new com.jalnovan.androidx.recyclerview.RecyclerViewDataBinderMapper());
    return result;
  }

  /** The variable names of BR by id. */
  private static class InnerBrLookup {
    /**
     * Only ids 0, 1, 6, 14, 25, 29 and 30 are filled. Any id between them maps to nothing, and
     * convertBrIdToString returns null for it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      // Keys are put in ascending order, so each put lands at the end of the SparseArray's sorted
      // key list and no existing entries need to shift.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(6, "listener");
      sKeys.put(14, "itemData");
      sKeys.put(25, "listObject");
      sKeys.put(29, "fontScale");
      sKeys.put(30, "accountManager");
    }
  }

  /** The layout of each root tag. */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 50 entries: 48 tags from the default layout folder, one per layout, and 2
     * layout-sw540dp tags. The keys must match, character for character, the strings compared in
     * getDataBinder, otherwise getLayoutId returns 0 for a tag that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>();

    static {
      sKeys.put("layout/activity_tag_subscription_0", R.layout.activity_tag_subscription);
      sKeys.put("layout/backup_fragment_room_forum_0", R.layout.backup_fragment_room_forum);
      sKeys.put("layout/dialog_bottom_sheet_0", R.layout.dialog_bottom_sheet);
      sKeys.put("layout/dialog_notification_options_0", R.layout.dialog_notification_options);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_my_feed_0", R.layout.fragment_home_my_feed);
      sKeys.put("layout/fragment_home_now_0", R.layout.fragment_home_now);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_message_inbox_outbox_0", R.layout.fragment_message_inbox_outbox);
      sKeys.put("layout/fragment_new_login_0", R.layout.fragment_new_login);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
      sKeys.put("layout/fragment_room_forum2_0", R.layout.fragment_room_forum2);
      sKeys.put("layout/fragment_tag_forum2_0", R.layout.fragment_tag_forum2);
      sKeys.put("layout/fragment_tags_0", R.layout.fragment_tags);
      sKeys.put("layout/include_binding_toolbar_0", R.layout.include_binding_toolbar);
      sKeys.put("layout/include_item_forum_topic_footer_0", R.layout.include_item_forum_topic_footer);
      sKeys.put("layout/item_dialog_option_0", R.layout.item_dialog_option);
      sKeys.put("layout/item_dialog_sheet_heading_0", R.layout.item_dialog_sheet_heading);
      sKeys.put("layout/item_dialog_sheet_menu_action_0", R.layout.item_dialog_sheet_menu_action);
      sKeys.put("layout/item_dialog_sheet_sub_heading_0", R.layout.item_dialog_sheet_sub_heading);
      sKeys.put("layout/item_dialog_sheet_sub_menu_action_0", R.layout.item_dialog_sheet_sub_menu_action);
      sKeys.put("layout/item_forum_topic_ads_card_item_view_0", R.layout.item_forum_topic_ads_card_item_view);
      sKeys.put("layout/item_forum_topic_ads_compact_item_view_0", R.layout.item_forum_topic_ads_compact_item_view);
      sKeys.put("layout/item_forum_topic_announce_item_view_0", R.layout.item_forum_topic_announce_item_view);
      sKeys.put("layout/item_forum_topic_card_0", R.layout.item_forum_topic_card);
      sKeys.put("layout/item_forum_topic_compact_0", R.layout.item_forum_topic_compact);
      sKeys.put("layout/item_forum_topic_header_0", R.layout.item_forum_topic_header);
      sKeys.put("layout/item_forum_topic_headline_0", R.layout.item_forum_topic_headline);
      sKeys.put("layout/item_forum_topic_promote_box_item_view_0", R.layout.item_forum_topic_promote_box_item_view);
      sKeys.put("layout/item_forum_topic_promote_schedule_item_view_0", R.layout.item_forum_topic_promote_schedule_item_view);
      sKeys.put("layout/item_forum_topic_promote_tag_item_view_0", R.layout.item_forum_topic_promote_tag_item_view);
      sKeys.put("layout/item_highlight_item_view_0", R.layout.item_highlight_item_view);
      sKeys.put("layout/item_menu_0", R.layout.item_menu);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_notification_topic_0", R.layout.item_notification_topic);
      sKeys.put("layout/item_profile_toolbar_bloggang_0", R.layout.item_profile_toolbar_bloggang);
      sKeys.put("layout/item_profile_toolbar_info_0", R.layout.item_profile_toolbar_info);
      sKeys.put("layout/item_profile_toolbar_introduction_0", R.layout.item_profile_toolbar_introduction);
      sKeys.put("layout/item_profile_toolbar_loading_0", R.layout.item_profile_toolbar_loading);
      sKeys.put("layout/item_profile_toolbar_message_0", R.layout.item_profile_toolbar_message);
      sKeys.put("layout/item_profile_toolbar_site_0", R.layout.item_profile_toolbar_site);
      sKeys.put("layout/item_room_0", R.layout.item_room);
      sKeys.put("layout/item_room_editing_0", R.layout.item_room_editing);
      sKeys.put("layout/item_tag_popular_0", R.layout.item_tag_popular);
      sKeys.put("layout/item_tag_search_0", R.layout.item_tag_search);
      sKeys.put("layout/item_tag_subscription_0", R.layout.item_tag_subscription);
      sKeys.put("layout/new_paging_item_network_state_0", R.layout.new_paging_item_network_state);
      // These two sw540dp keys map to the same R.layout ids as their default-folder counterparts.
      // getLayoutId therefore cannot tell which variant a tag came from; only getDataBinder makes
      // that distinction.
      sKeys.put("layout-sw540dp/item_forum_topic_ads_card_item_view_0", R.layout.item_forum_topic_ads_card_item_view);
      sKeys.put("layout-sw540dp/item_forum_topic_card_0", R.layout.item_forum_topic_card);
    }
  }
}
