package com.jalnovan.android.common.loadmore;

/**
 * Notified when the adapter shows its load-more row and the page for the given token should be loaded.
 */

public interface LoadMoreListener {

    /**
     * The token is never empty here, because the load-more row only exists when there is one.
     */
    void onLoadMore(String nextPage);

}
