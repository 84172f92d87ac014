/*
 * Supplies a fixed list of five rows for a RecyclerView, each showing placeholder text built from
 * its position, independent of any data.
 */
package com.tordalia.vhr.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.vhr.R;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ContentView(inflater.inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentView) holder).textView.setText("content" + position);
    }

    @Override
    public int getItemCount() {
        // With a fixed count, positions 0 to 4 bind, showing "content0" to "content4".
        return 5;
    }

    /**
     * Holds the row's text view, looked up once when the holder is created.
     */
    public class ContentView extends RecyclerView.ViewHolder {
        private TextView textView;

        public ContentView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.context_text);
        }
    }
}
