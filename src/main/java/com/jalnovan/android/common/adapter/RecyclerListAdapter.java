/*
 * Holds a list of items for a RecyclerView and routes row work to abstract hooks.
 * onCreateViewHolder goes through createListViewHolder to createItemViewHolder. onBindViewHolder
 * goes through bindListViewHolder to bindItem, which receives the holder, position, view type and
 * item. Each edit method changes the backing list and then sends the matching notify call, so the
 * positions the RecyclerView knows stay in step with the list. Every read goes through
 * getItemList, which subclasses can override. saveState and restoreState carry the list through a
 * Bundle using Parceler.
 */
package com.jalnovan.android.common.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

@Deprecated
public abstract class RecyclerListAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter{

    private List<T> items = new ArrayList<>();

    protected ItemClickListener<T> itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListViewHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createListViewHolder(ViewGroup parent, int viewType){
        return createItemViewHolder(parent, viewType);
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public void bindListViewHolder(BaseViewHolder holder, int position){
        // The holder is cast to VH without a check, so createItemViewHolder must build holders of
        // the type that bindItem expects.
        bindItem((VH) holder, position, holder.getItemViewType(), getItem(position));
    }

    protected abstract void bindItem(VH holder, int position, int viewType, T item);

    @Override
    public int getItemViewType(int position) {
        return viewTypeFor(position);
    }

    protected int viewTypeFor(int position){
        return 0;
    }

    @Override
    public int getItemCount() {
        return getItemList().size();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener){
        this.itemClickListener = listener;
    }

    public void setItems(List<T> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems(){
        return getItemList();
    }

    public T getItem(int position){
        return getItemList().get(position);
    }

    public void addAll2(List<T> items){
        // Items are appended at the current size. The empty check yields 0, which equals the size
        // anyway.
        insertItems(getItemList().isEmpty() ? 0 : getItemList().size(), items);
    }

    public void insertItems(int index, List<T> items){
        // A null or empty list, or an index outside 0..size, is ignored and sends no notification.
        if(items == null || items.isEmpty() || (index < 0 || index > getItemList().size())) return;

        getItemList().addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void removeItem(T item){
        int index = getItemList().indexOf(item);
        // indexOf matches by equals, so only the first equal item is removed. An absent item
        // leaves the list unchanged.
        if(index == -1) return;

        getItemList().remove(index);
        notifyItemRemoved(index);
    }

    public List<T> cutRange(int start, int end){
        List<T> nearRange = new ArrayList<>();
        // subList is a view over the backing list, so clearing it removes positions start to end-1
        // from items. The copy is taken first so the removed items can be returned. For example,
        // cutRange(2, 5) removes and returns the items at 2, 3 and 4. A range outside 0..size, or
        // start greater than end, throws IndexOutOfBoundsException.
        List<T> rangeToRemove = getItemList().subList(start, end);
        nearRange.addAll(rangeToRemove);
        rangeToRemove.clear();

        notifyItemRangeRemoved(start, end - start);
        return nearRange;
    }

    public T removeItemAt(int position){
        // An out-of-range position returns null without touching the list.
        if(position >= getItemList().size() || position < 0) return null;
        T removedItem = getItemList().remove(position);
        notifyItemRemoved(position);
        return removedItem;
    }

    public List<T> removeRange(int start, int length){
        // The length becomes an exclusive end, so removeRange(2, 3) cuts positions 2 to 4.
        List<T> removedItems = cutRange(start, start + length);
        return removedItems;
    }

    public void saveState(Bundle outState){
        outState.putParcelable("saved_state_items", Parcels.wrap(getItems()));
    }

    public void restoreState(Bundle savedState){
        setItems(Parcels.unwrap(savedState.getParcelable("saved_state_items")));
    }

    protected List<T> getItemList(){
        // A null list reads as empty, so getItemCount is 0 after setItems(null).
        return items == null ? new ArrayList<T>() : items;
    }
}
