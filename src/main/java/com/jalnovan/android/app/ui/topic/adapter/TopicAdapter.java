/*
 * Drives a RecyclerView of topic page rows, where each row is a Topic whose getItemType value
 * picks the view holder factory registered in the constructor; unknown types fall back to a blank
 * holder. Marker rows are found by linear scans: items of type 299 and 298 bracket the comment
 * rows and type 296 is the footer. replaceComments, removeComments2 and addFooterItems splice
 * lists relative to those markers. Other methods change model objects in place (bookmarks,
 * emotions, member names) and then notify the adapter so bound rows redraw. The bottom scroll
 * position reported to the scroll listener is the comment end marker's index.
 */
package com.jalnovan.android.app.ui.topic.adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

import com.jalnovan.android.app.topic.adapter.OnTopicListener;
import com.jalnovan.android.app.topic.model.AdsTopComment2C8;
import com.jalnovan.android.app.topic.model.CommentBox;
import com.jalnovan.android.app.topic.model.CommentTitle;
import com.jalnovan.android.app.topic.model.DescriptionImage;
import com.jalnovan.android.app.topic.model.DescriptionImageNoSize;
import com.jalnovan.android.app.topic.model.Emotion;
import com.jalnovan.android.app.topic.model.Topic;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.topic.viewholder.AdsLeaderBoardC6ViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.AdsTopComment1C7ViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.AdsTopComment2C8ViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.AnnouncementViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.BaseTopicViewHolder;
import com.jalnovan.android.app.topic.viewholder.BlankViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.BookmarkHolderFactory;
import com.jalnovan.android.app.topic.viewholder.CommentDeletedCollapsingViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.CommentDeletedViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.CommentErrorViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.CommentLoadingViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.CommentTitleViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.CommerceHeaderViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionImageNoSizeViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionImageViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionMapsViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionSpoilViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionTextViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionVimeoViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.DescriptionYoutubeViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.EmotionViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.FooterTextHolderFactory;
import com.jalnovan.android.app.topic.viewholder.ModifiedViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.PaginationViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.RelatedAdsViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.RelatedHeaderViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.RelatedTopicViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.ReplyViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.SectionViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicBusinessReviewViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicClubViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicDeIndexedViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicDeletedViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicMemberHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicReviewNewStyleViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicReviewViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicStatusClosedViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicTagsViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.TopicTitleViewHolderFactory;
import com.jalnovan.android.app.topic.viewholder.ViewHolderFactory;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.common.view.BottomScrollListener;
import com.jalnovan.androidx.glide.GlideRequests;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is expected to be a Topic: bindItem, viewTypeFor and the type scans cast each item to
 * Topic without checking, so any other object raises ClassCastException.
 */
public class TopicAdapter extends RecyclerListAdapter implements BottomScrollListener.BottomScrollPosition {

    /**
     * listener and imageLoader are handed to every factory's createViewHolder; the adapter itself
     * never calls either one.
     */
    private OnTopicListener listener;
    private GlideRequests imageLoader;
    /**
     * Maps an item type to the factory that builds its holder; it is filled once in the
     * constructor and only read afterwards, and SparseArrayCompat keeps the int keys unboxed.
     */
    private SparseArrayCompat<ViewHolderFactory> factories = new SparseArrayCompat<>();

    /**
     * descTextSize is fixed here and only reaches the description text and spoiler factories; the
     * adapter offers no way to change it later.
     */
    public TopicAdapter(OnTopicListener listener, GlideRequests imageLoader, int descTextSize) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        factories.put(101, new TopicTitleViewHolderFactory());
        factories.put(103, new AnnouncementViewHolderFactory());
        factories.put(102, new TopicMemberHolderFactory());
        factories.put(99, new SectionViewHolderFactory());
        factories.put(200, new CommentTitleViewHolderFactory());
        factories.put(201, new CommentDeletedViewHolderFactory());
        factories.put(400, new ReplyViewHolderFactory());
        factories.put(109, new TopicDeletedViewHolderFactory());
        factories.put(112, new BookmarkHolderFactory());
        factories.put(113, new ModifiedViewHolderFactory());
        factories.put(106, new TopicDeIndexedViewHolderFactory());
        factories.put(105, new TopicClubViewHolderFactory());
        factories.put(104, new TopicTagsViewHolderFactory());
        factories.put(107, new
                TopicBusinessReviewViewHolderFactory());
        factories.put(108, new TopicReviewViewHolderFactory());
        factories.put(1081, new
                TopicReviewNewStyleViewHolderFactory());
        factories.put(110, new FooterTextHolderFactory());
        factories.put(111, new EmotionViewHolderFactory());

        // Most description kinds are registered under two keys, for example 2001 and 20011, each
        // with its own instance of the same factory class, so both item types render with the same
        // holder type; 2010 has a single key.
        factories.put(2001, new
                DescriptionTextViewHolderFactory(descTextSize));
        factories.put(20011, new
                DescriptionTextViewHolderFactory(descTextSize));
        factories.put(2003, new
                DescriptionYoutubeViewHolderFactory());
        factories.put(20031, new
                DescriptionYoutubeViewHolderFactory());
        factories.put(2004, new
                DescriptionVimeoViewHolderFactory());
        factories.put(20041, new
                DescriptionVimeoViewHolderFactory());
        factories.put(2002, new DescriptionImageViewHolderFactory());
        factories.put(20021, new
                DescriptionImageViewHolderFactory());
        factories.put(2009, new
                DescriptionImageNoSizeViewHolderFactory());
        factories.put(20091, new
                DescriptionImageNoSizeViewHolderFactory());
        factories.put(2007, new DescriptionMapsViewHolderFactory());
        factories.put(20071, new
                DescriptionMapsViewHolderFactory());
        factories.put(2010, new DescriptionSpoilViewHolderFactory
                (descTextSize));
        factories.put(297, new PaginationViewHolderFactory());
        factories.put(600, new
                TopicStatusClosedViewHolderFactory());

        factories.put(301, new RelatedHeaderViewHolderFactory());
        factories.put(302, new CommerceHeaderViewHolderFactory());
        factories.put(304, new RelatedTopicViewHolderFactory());
        factories.put(303, new RelatedAdsViewHolderFactory());

        factories.put(295, new
                CommentLoadingViewHolderFactory());
        factories.put(294, new CommentErrorViewHolderFactory());
        factories.put(293, new
                CommentDeletedCollapsingViewHolderFactory());

        // Ads Viewholder
        factories.put(800, new
                AdsLeaderBoardC6ViewHolderFactory());
        factories.put(801, new
                AdsTopComment1C7ViewHolderFactory());
        factories.put(802, new
                AdsTopComment2C8ViewHolderFactory());

    }

    /**
     * The casts are unchecked: holders come from createTopicHolder, which only returns
     * BaseTopicViewHolder, and data is assumed to be a Topic.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, int viewType, Object data) {
        bindTopicHolder((BaseTopicViewHolder) holder, position, viewType, (Topic) data);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }

    /**
     * A viewType with no entry, such as the 296, 298 and 299 marker types, which are never
     * registered, gets a new BlankViewHolderFactory on each call, so it renders an empty row
     * instead of failing.
     */
    protected BaseTopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        ViewHolderFactory factory = factories.get(viewType, new BlankViewHolderFactory());
        return factory.createViewHolder(parent, listener, imageLoader);
    }

    /**
     * The data argument is ignored and the item is re-read at position, so the holder binds
     * whatever the list holds at bind time.
     */
    protected void bindTopicHolder(BaseTopicViewHolder holder, int position, int viewType, Topic
            data) {
        holder.bind((Topic) getItem(position));
    }

    /**
     * The row's getItemType value is used directly as the view type, so it must match a key in
     * factories to get a real holder; the debug log runs on every call.
     */
    @Override
    protected int viewTypeFor(int position) {
        Timber.d("getViewType() called with: " + ((Topic) getItem(position)).getItemId());
        return ((Topic) getItem(position)).getItemType();
    }

    /**
     * The order matters: old comments are cut first, then the new list is inserted right after the
     * 299 marker, whose index is unchanged because only rows after it were removed. Example:
     * marker at 5 and end marker at 8 give cutRange(6, 8), then the new rows go in at 6. A null
     * list leaves the current comments untouched.
     */
    public void replaceComments(List<Topic> commentItemList) {
        if (commentItemList == null) return;

        removeComments2();
        insertItems(indexOfCommentStart() + 1, commentItemList);
    }

    public void addFooterItems(List<Topic> footerItems) {
        if (footerItems == null) return;

        // With no 296 row, indexOfFooter returns -1, so position becomes 0 and the footer rows
        // land at the top of the list.
        int indexOfFooter = indexOfFooter();
        int position = indexOfFooter + 1;

        Timber.d("addFooterItemList(): %s", footerItems.toString());
        Timber.d("addFooterItemList(): %d", position);

        insertItems(position, footerItems);
    }

    /**
     * position is passed on as given, with no bounds check here; a null list is ignored.
     */
    public void addReplyItems(int position, List<Topic> replyItemList) {
        if (replyItemList == null) return;

        Timber.d("addReplyItemList(): %d : %s", position, replyItemList.toString());

        insertItems(position, replyItemList);
    }

    /**
     * Takes the span from one past the 299 row up to the 298 row's index and passes it to
     * cutRange. When the end marker is missing, end is -1, which is below start, so nothing is
     * removed and the case is only logged.
     */
    public void removeComments2() {
        int start = indexOfCommentStart() + 1;
        int end = indexOfCommentEnd();

        if (start < 0 || end > getItems().size() || end < start) {
            Timber.d("removeComments(): invalid position Start: " + start + ", End: " + end);
            return;
        }
        cutRange(start, end);
    }

    /**
     * Returns the first row of type 299, or -1 when there is none or the list is null;
     * replaceComments inserts new comments directly after it.
     */
    public int indexOfCommentStart() {
        if (getItems() != null) {
            for (int index = 0; index < getItems().size(); index++) {
                if (((Topic) getItem(index)).getItemType() == 299) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first row of type 298, or -1; it bounds removeComments2 and is also the bottom
     * scroll position.
     */
    public int indexOfCommentEnd() {
        if (getItems() != null) {
            for (int index = 0; index < getItems().size(); index++) {
                if (((Topic) getItem(index)).getItemType() == 298) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first row of type 296, or -1 when absent; addFooterItems inserts after it.
     */
    public int indexOfFooter() {
        if (getItems() != null) {
            for (int index = 0; index < getItems().size(); index++) {
                if (((Topic) getItem(index)).getItemType() == 296) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first CommentBox row's index, but also 0 for an empty list, a null list or no
     * CommentBox at all, so a result of 0 alone does not show that a box sits at index 0.
     */
    public int indexOfCommentBox() {
        if (getItems() != null) {
            if (getItems().size() == 0) return 0;

            for (int index = 0; index < getItems().size(); index++) {
                if (getItem(index) instanceof CommentBox) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Finds the first CommentTitle whose id equals commentId ignoring case, skipping titles with a
     * null or empty id; returns 0 when commentId is null or nothing matches.
     */
    public int indexOfCommentTitle(String commentId) {
        if (getItems() != null && commentId != null) {
            for (int index = 0; index < getItems().size(); index++) {
                if (getItem(index) instanceof CommentTitle) {
                    CommentTitle commentTitle = (CommentTitle) getItem(index);
                    if (commentTitle.getCommentId() != null && !commentTitle.getCommentId().equals("") && commentTitle
                            .getCommentId().equalsIgnoreCase(commentId)) {
                        return index;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Update bookmark of comment
     */
    public void updateBookmark2(String commentId, boolean isBookmarked) {
        // Walks every row, so afterwards only rows whose id matches commentId can hold a set flag:
        // matching CommentTitle and TopicMember rows get isBookmarked, and every other bookmarked
        // one of those kinds is cleared. CommentTitle ids are compared exactly, TopicMember ids
        // ignoring case.
        Timber.d("updateBookmark(): %s=%s", commentId, String.valueOf(isBookmarked));

        if (getItems() != null && commentId != null) {
            for (int index = 0; index < getItems().size(); index++) {
                Object topicItem = getItem(index);
                if (topicItem instanceof CommentTitle) {
                    CommentTitle commentTitle = (CommentTitle) topicItem;
                    // use bookmark for comment item
                    if (commentTitle.getCommentId() != null && commentTitle.getCommentId().equals(commentId)) {
                        commentTitle.setBookmarked(isBookmarked);
                    }
                    // reset previous marked comment
                    else if (commentTitle.isBookmarked()) {
                        commentTitle.setBookmarked(false);
                    }
                } else if (topicItem instanceof TopicMember) {
                    // Handle bookmark action on topic
                    TopicMember topic = (TopicMember) topicItem;
                    if (topic.getTopicId() != null && topic.getTopicId().equalsIgnoreCase(commentId)) {
                        topic.setBookmarked(isBookmarked);
                    } else if (topic.isBookmarked()) {
                        topic.setBookmarked(false);
                    }
                }
            }
        }
        // A full refresh is used because both the newly set row and any cleared rows changed; it
        // also runs when the list or commentId is null.
        notifyDataSetChanged();
    }

    /**
     * Collects, in list order, the URL of every DescriptionImage or DescriptionImageNoSize row
     * whose image name equals imageName, duplicates included; imageName and getItems must be
     * non-null because both are dereferenced.
     */
    public List<String> getImageUrls(String imageName) {
        List<String> imageUrls = new ArrayList<>();
        for (Topic topic : (List<Topic>) getItems()) {
            if (topic instanceof DescriptionImage) {
                DescriptionImage image = (DescriptionImage) topic;
                if (imageName.equals(image.getImageName())) {
                    imageUrls.add(image.getImageUrl());
                }
            } else if (topic instanceof DescriptionImageNoSize) {
                DescriptionImageNoSize imageNoSize = (DescriptionImageNoSize) topic;
                if (imageName.equals(imageNoSize.getImageName())) {
                    imageUrls.add(imageNoSize.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    /**
     * Reports the flag of the first CommentTitle whose id equals commentId exactly; returns false
     * when none matches, which includes a null commentId.
     */
    public boolean isBookmarked(String commentId) {
        for (Topic topic : (List<Topic>) getItems()) {
            if (topic instanceof CommentTitle) {
                CommentTitle commentTitle = (CommentTitle) topic;
                if (commentTitle.getCommentId() != null && commentTitle.getCommentId().equals(commentId)) {
                    return commentTitle.isBookmarked();
                }
            }
        }
        return false;
    }

    @Override
    public int getBottomScrollPosition() {
        // Returns -1 when the list has no 298 end marker.
        return indexOfCommentEnd();
    }

    // copies the state of newEmotion into every emotion item with the same id
    public void updateEmotion(Emotion newEmotion) {
        // Each matching row gets its own notifyItemChanged, so only those rows rebind; newEmotion
        // and the id of every Emotion row must be non-null because getId is dereferenced on both.
        if (getItems() != null) {
            for (int index = 0; index < getItems().size(); index++) {
                Object item = getItem(index);
                if (item instanceof Emotion) {
                    Emotion curEmotion = (Emotion) item;
                    if (curEmotion.getId().equals(newEmotion.getId())) {
                        curEmotion.setCounts(newEmotion.getCounts());
                        curEmotion.setTotal(newEmotion.getTotal());
                        curEmotion.setUserEmotion(newEmotion.getUserEmotion());
                        curEmotion.setVoters(newEmotion.getVoters());
                        curEmotion.setSummary(newEmotion.getSummary());
                        curEmotion.setStatus(newEmotion.getStatus());
                        notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * The given object is renamed directly and never looked up in the list, then every row is
     * redrawn; the change only shows if that object is one of the adapter's rows, and nothing
     * happens when the list or topicMember is null.
     */
    public void updateMemberName(TopicMember topicMember, String newMemName) {
        if (getItems() != null) {
            if (topicMember != null) {
                topicMember.setMemberName(newMemName);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the index of the first AdsTopComment2C8 row, or 0 when there is none; unlike the
     * other scans it does not check getItems for null.
     */
    public int indexOfAdsComment() {
        for (int index = 0; index < getItems().size(); index++) {
            Object item = getItem(index);
            if (item instanceof AdsTopComment2C8) {
                return index;
            }
        }
        return 0;
    }
}
