package evvirel.commons.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain view holder for an item view.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

	public RecyclerViewHolder(View itemView) {
		super(itemView);
	}
}
