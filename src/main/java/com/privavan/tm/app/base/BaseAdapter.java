/*
 * Adapts a list to a RecyclerView: each view type picks one of the layouts passed in, the subclass
 * fills each row in bindData, and a tap on a row reports the holder, its current position and its
 * item to the click listener. setNewData swaps in a whole new list and redraws every row.
 */
package com.privavan.tm.app.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. The view type indexes the item layouts given to the
 * constructor (one layout: type 0).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context mContext;

    /**
     * Indexed directly by viewType, so every view type must be below its length; without an
     * override of getItemViewType every row is type 0 and uses the first layout.
     */
    private final int[] mLayoutRes;

    private List<T> mData = new ArrayList<>();

    private OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(Context context, int... layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    protected abstract void bindData(BaseViewHolder holder, int position, T item);

    public void setNewData(List<T> data) {
        // The caller's list is stored as it is, so later edits to it appear only after another
        // notify call.
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutRes[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than captured at bind time, because inserts or removes
            // since binding may have moved the row; NO_POSITION means the row is being removed, so
            // the click is dropped.
            int current = holder.getAdapterPosition();
            if (mOnItemClickListener != null && current != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(holder, current, mData.get(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, int position, T item);
    }
}
