package evvirel.commons.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose items are {@link RecyclerDataHolder}s.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private List<RecyclerDataHolder> holders = new ArrayList<RecyclerDataHolder>();

	public RecyclerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the items (null for none) and updates the view.
	 */
	public void setDataHolders(List<RecyclerDataHolder> holders) {
		this.holders = holders == null ? new ArrayList<RecyclerDataHolder>() : holders;
		notifyDataSetChanged();
	}

	public RecyclerDataHolder queryDataHolder(int position) {
		return holders.get(position);
	}

	@Override
	public int getItemCount() {
		return holders.size();
	}

	@Override
	public int getItemViewType(int position) {
		return holders.get(position).getType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// the first holder of the type creates the view holder for all of them
		for (RecyclerDataHolder holder : holders) {
			if (holder.getType() == viewType) {
				return holder.onCreateViewHolder(context, viewType);
			}
		}
		throw new IllegalStateException("no data holder of type " + viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		RecyclerDataHolder holder = holders.get(position);
		holder.onBindViewHolder(context, position, viewHolder, holder.getData());
	}
}
