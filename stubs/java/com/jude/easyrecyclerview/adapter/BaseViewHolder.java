// Stand-in for EasyRecyclerView (not served): view holder bound to one item of a RecyclerArrayAdapter.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates the layout into the parent's context without attaching it. */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Called with the item each time the holder is bound. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position of the given item in the owning adapter's data, or -1. (Inside a holder a call
     * getPosition(item) resolves here rather than to the adapter's method of that name.)
     */
    @SuppressWarnings("unchecked")
    protected int getPosition(M item) {
        if (ownerAdapter == null) return -1;
        return ((RecyclerArrayAdapter<M>) ownerAdapter).getPosition(item);
    }

    /** Position of the item in the adapter's data list (the adapter position less the headers). */
    protected int getDataPosition() {
        if (ownerAdapter != null) {
            return getAdapterPosition() - ownerAdapter.getHeaderCount();
        }
        return getAdapterPosition();
    }
}
