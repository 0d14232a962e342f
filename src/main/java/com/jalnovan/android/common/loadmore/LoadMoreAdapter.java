/*
 * Adds a trailing load-more row to the list adapter for paged data. While nextPage is non-empty,
 * getItemCount adds one, and the position past the last item reports view type -9988, for which a
 * LoadMoreViewHolder is built. Binding that row shows either the spinner or the error view. It
 * also calls the LoadMoreListener with nextPage when a listener is set, no request is loading and
 * no error is showing. Results come back through replacePage or appendPage, which drop the old
 * footer, update the items, store the new token and clear loading. setLoadMoreError switches the
 * row to its error view, and clicking that view retries.
 */
package com.jalnovan.android.common.loadmore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;
import com.jalnovan.android.common.loadmore.holder.LoadMoreViewHolder;

@Deprecated
public abstract class LoadMoreAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerListAdapter{

    protected LoadMoreListener loadMoreListener;

    protected boolean loading = false;
    protected boolean loadMoreError;

    protected String nextPage;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        // Subclasses must not return -9988 from viewTypeFor, or item rows would be built as
        // load-more rows.
        if(viewType == -9988) return createLoadMoreViewHolder(parent);
        return super.createListViewHolder(parent, viewType);
    }

    @Override
    public void bindListViewHolder(BaseViewHolder holder, int position) {
        // Each bind of the load-more row requests nextPage unless an error is being shown or a
        // request is already loading.
        if(holder.getItemViewType() == -9988) {
            bindLoadMoreViewHolder(holder);
            if(loadMoreListener != null && !loadMoreError && !loading) {
                loading = true;
                loadMoreListener.onLoadMore(nextPage);
            }
        } else {
            super.bindListViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position size. With 10 items and a token, the count is 11 and
        // position 10 gets -9988.
        if(position >= getItemList().size() && !TextUtils.isEmpty(nextPage)) {
            return -9988;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty token means no further page, so no footer is counted.
        return TextUtils.isEmpty(nextPage) ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("save_state_next_page", nextPage);
        outState.putBoolean("save_state_load_more_error", loadMoreError);
        outState.putBoolean("save_state_loading", loading);
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        nextPage = savedState.getString("save_state_next_page");
        loadMoreError = savedState.getBoolean("save_state_load_more_error");
        // A restored loading value of true blocks requests until resetLoading or a new page clears
        // it.
        loading = savedState.getBoolean("save_state_loading");
    }

    protected BaseViewHolder createLoadMoreViewHolder(ViewGroup parent){
        return new LoadMoreViewHolder(parent);
    }

    protected void bindLoadMoreViewHolder(BaseViewHolder holder){
        if(holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // The error flag decides which view shows: true shows the error text, false shows the
            // spinner.
            loadMoreViewHolder.setLoading(loadMoreError);
            // A new listener is set on every bind. loading is set before the error is cleared,
            // because clearing it rebinds the footer, and that rebind must not send a second
            // request alongside the explicit one below.
            loadMoreViewHolder.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(loadMoreListener != null) {
                        loading = true;
                        setLoadMoreError(false);
                        loadMoreListener.onLoadMore(nextPage);
                    }
                }
            });
        }
    }

    /**
     * For the screen's onStart: a page request that its presenter cancelled at stop is asked again
     * on the load-more row's next bind.
     */
    public void resetLoading(){
        if(loading){
            loading = false;
            if(!TextUtils.isEmpty(nextPage)){
                // The footer is the last position. Rebinding it with loading now false can send
                // the request again.
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    public void setLoadMoreError(boolean error){
        this.loadMoreError = error;
        // Refreshes the footer so it shows the new state. Clearing the error this way can also
        // start a request on the next bind.
        if(!TextUtils.isEmpty(nextPage)){
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    public void replacePage(List<T> items, String nextPage){
        if(!TextUtils.isEmpty(this.nextPage)) {
            // Reports the old footer removed at its current last position before the list is
            // replaced. setItems then refreshes everything.
            notifyItemRemoved(getItemCount() - 1);
        }
        setItems(items);
        setNextPage(nextPage);
    }

    public void appendPage(List<T> items, String nextPage){
        if(!TextUtils.isEmpty(this.nextPage)) {
            // With 10 items and a footer, this reports position 10 removed. addAll2 then reports
            // the new items inserted from position 10.
            notifyItemRemoved(getItemCount() - 1);
        }
        addAll2(items);
        setNextPage(nextPage);
    }

    private void setNextPage(String nextPage){
        this.nextPage = nextPage;
        // An arriving page always ends the in-flight request, so the next footer bind can ask for
        // the new token.
        this.loading = false;
    }

}
