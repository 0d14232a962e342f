/*
 * Shows page labels as radio rows and tracks the selected page as a 1-based number. setPages
 * stores the current page and the labels. Each bind checks the row whose position equals
 * currentPage minus one, and installs a click handler that selects that page and then reports it
 * to the optional listener.
 */
package com.jalnovan.android.app.ui.topic.dialog.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovan.android.app.ui.topic.dialog.adapter.holder.PaginationViewHolder;
import com.jalnovan.android.common.adapter.BaseViewHolder;
import com.jalnovan.android.common.adapter.RecyclerListAdapter;

import java.util.List;

public class PaginationAdapter extends RecyclerListAdapter {

	public interface OnPageItemClickListener{
		public void onPageItemClick(int page);
	}
	private OnPageItemClickListener pageItemClickListener;
	/**
	 * A 1-based page number; 0 or a value past the item count leaves no row checked.
	 */
	private int currentPage;
	
	@Override
	protected void bindItem(BaseViewHolder vh, int position, int viewType, Object item){
		bindPage((PaginationViewHolder) vh, position, viewType, (String) item);
	}

	@Override
	protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return createPaginationViewHolder(parent, viewType);
	}

	public void setPageItemClickListener(OnPageItemClickListener listener){
		this.pageItemClickListener = listener;
	}
	
	protected PaginationViewHolder createPaginationViewHolder(ViewGroup parent, int viewType){
		return new PaginationViewHolder(parent);
	}
	
	protected void bindPage(PaginationViewHolder paginationViewHolder,final int position, int viewType, String item){
		paginationViewHolder.setPageText(item);
		// With currentPage 3, only the row at position 2 is checked.
		paginationViewHolder.setPageChecked(isCurrentPage(position));
		paginationViewHolder.setOnClickListener3(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Selection changes before the listener runs, so isCurrentPage already reflects
				// the clicked page when the listener is called.
				selectPage(position + 1);
				if(pageItemClickListener != null){
					pageItemClickListener.onPageItemClick(position + 1);
				}
			}
		});
	}
	
	public void setPages(List<String> pages, int currentPage){
		// Assigned before setItems so that any binding which follows uses the new page.
		this.currentPage = currentPage;
		setItems(pages);
	}
	
	// Positions start at 0, page numbers at 1
	public boolean isCurrentPage(int position){
		return (position == currentPage - 1);
	}
	
	// Rebinds every item so the checked state follows the selected page
	public void selectPage(int page){
		currentPage = page;
		notifyItemRangeChanged(0, getItemCount());
	}
	
}
