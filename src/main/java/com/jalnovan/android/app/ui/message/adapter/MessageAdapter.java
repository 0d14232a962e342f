/*
 * Shows a message thread as a flat, load-more list of Message items in which each item supplies
 * its own view type. The constructor registers one holder factory per view type, and each factory
 * builds its holder with the shared MessageActionListener. Types with no factory get a blank
 * holder. setNextPage gathers the image URLs that belong to one message.
 */
package com.jalnovan.android.app.ui.message.adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

import com.jalnovan.android.app.ui.message.model.DescriptionImage;
import com.jalnovan.android.app.ui.message.model.DescriptionImageNoSize;
import com.jalnovan.android.app.ui.message.model.Message;
import com.jalnovan.android.app.ui.message.vholder.BaseMessageViewHolder;
import com.jalnovan.android.app.ui.message.vholder.BlankViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionImageNoSizeViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionImageViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionMapsViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionSpoilViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionTextViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionVimeoViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.DescriptionYoutubeViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.MessageFooterViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.MessageLeaveViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.MessageTitleViewHolderFactory;
import com.jalnovan.android.app.ui.message.vholder.ViewHolderFactory;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.loadmore.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageAdapter extends LoadMoreAdapter {

    /**
     * Keys are the values returned by Message.getViewType: 1 to 3 for the title, footer and leave
     * rows, and the 2xx keys for the description content kinds. An item whose type has no key here
     * is drawn by a blank holder.
     */
    private SparseArrayCompat<ViewHolderFactory> viewHolders = new SparseArrayCompat<>();
    private MessageActionListener listener;

    @Override
    protected void bindItem(BaseViewHolder holder, int position, int viewType, Object item) {
        bindMessageViewHolder((BaseMessageViewHolder) holder, position, viewType, (Message) item);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public MessageAdapter(MessageActionListener listener) {
        this.listener = listener;
        viewHolders.put(1, new MessageTitleViewHolderFactory());
        viewHolders.put(2, new MessageFooterViewHolderFactory());

        viewHolders.put(3, new MessageLeaveViewHolderFactory());
        viewHolders.put(201, new DescriptionTextViewHolderFactory());
        viewHolders.put(205, new DescriptionYoutubeViewHolderFactory());
        viewHolders.put(208, new DescriptionVimeoViewHolderFactory());
        viewHolders.put(202, new DescriptionImageViewHolderFactory());
        viewHolders.put(203, new DescriptionImageNoSizeViewHolderFactory());

        viewHolders.put(204, new DescriptionMapsViewHolderFactory());
        viewHolders.put(209, new DescriptionSpoilViewHolderFactory());
    }

    protected BaseMessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        // An unregistered view type falls back to BlankViewHolderFactory instead of returning
        // null, so holder creation never fails on an unknown type.
        return viewHolders.get(viewType, new BlankViewHolderFactory())
                .createViewHolder(parent, listener);
    }

    protected void bindMessageViewHolder(BaseMessageViewHolder holder, int position, int viewType, Message item) {

        holder.setupView((Message) getItem(position));
    }

    @Override
    protected int viewTypeFor(int position) {
        // The row type comes from the item itself, which lets one list mix titles, text, images,
        // maps, videos and spoilers.
        return ((Message) getItem(position)).getViewType();
    }

    /**
     * Scans every item and collects the image URL of both image kinds whose message id equals
     * msgId, in list order, then reverses the result. For example, with image a (message 7), a
     * text item, image b (message 7) and image c (message 8), calling it with "7" collects [a, b]
     * and returns [b, a]. msgId must not be null because equals is called on it, and if nothing
     * matches the result is an empty list.
     */
    public List<String> setNextPage(String msgId) {
        List<String> imgs = new ArrayList<>();
        List<Message> messageItems = getItems();
        for (Message item : messageItems) {
            if (item instanceof DescriptionImage) {
                DescriptionImage descriptionImage = (DescriptionImage) item;
                if (msgId.equals(descriptionImage.getMessageId())) {
                    imgs.add(descriptionImage.getImageUrl());
                }

            } else if (item instanceof DescriptionImageNoSize) {
                DescriptionImageNoSize descriptionImage = (DescriptionImageNoSize) item;
                if (msgId.equals(descriptionImage.getMessageId())) {
                    imgs.add(descriptionImage.getImageUrl());
                }
            }

        }
        Collections.reverse(imgs);
        return imgs;
    }
}
