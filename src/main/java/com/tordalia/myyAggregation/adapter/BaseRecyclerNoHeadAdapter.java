/*
 * RecyclerView asks onCreateViewHolder for a holder per view type, which inflates
 * getLayoutId(viewType). onBindViewHolder hands convert the item at that position from the one
 * list the adapter owns. The count comes from that same list, so edits through getData only show
 * after a notify call.
 */
package com.tordalia.myyAggregation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter without a header row: each item is inflated from getLayoutId and filled by
 * convert. Callers change getData() and then notify.
 */
public abstract class BaseRecyclerNoHeadAdapter<T> extends RecyclerView.Adapter<BaseRecyclerNoHeadAdapter.VH> {

    private final List<T> mData = new ArrayList<T>();

    public List<T> getData() {
        return mData;
    }

    /**
     * getItemViewType is not overridden, so RecyclerView.Adapter's default of 0 arrives here for
     * every row.
     */
    public abstract int getLayoutId(int itemType);

    public abstract void convert(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the XML layout params apply while RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up on every call; nothing is cached in the holder.
         */
        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }
}
