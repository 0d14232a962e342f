/*
 * Base holder for RecyclerView rows. The constructor inflates the given layout into the parent
 * without attaching it, then calls bindViews on the result. bindViews binds with ButterKnife, and
 * subclasses can override it to look views up by hand. bind receives each row's item.
 */
package com.jalnovan.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

@Deprecated
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{

    public BaseViewHolder(ViewGroup parent, int layoutRes){
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        // This runs inside the base constructor, before any subclass field initializers run. A
        // field that an overriding bindViews assigns must therefore have no initializer, or the
        // initializer would overwrite the value afterwards.
        bindViews(itemView);
    }

    protected void bindViews(View v){
        ButterKnife.bind(this, v);
    }

    public abstract void bind(T t);

    protected Context getContext(){
        return itemView.getContext();
    }

    public void setOnClickListener3(View.OnClickListener clickListener){
        itemView.setOnClickListener(clickListener);
    }

}
