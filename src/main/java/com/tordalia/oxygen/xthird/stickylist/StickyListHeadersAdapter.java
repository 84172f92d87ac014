package com.tordalia.oxygen.xthird.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose items are grouped into sections. Items of one section must be adjacent
 * and share a header id; the section's header is shown above its first item.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/** The header of the section the item at position belongs to. */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
