package evvirel.commons.ui.adapterview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are {@link DataHolder}s: a new row view comes from onCreateView, a reused
 * one is filled by onUpdateView.
 */
public class GenericAdapter extends BaseAdapter {

	private final Context context;
	private final int viewTypeCount;
	private List<DataHolder> holders;

	public GenericAdapter(Context context, List<DataHolder> holders) {
		this(context, holders, 1);
	}

	/**
	 * @param viewTypeCount
	 *            the number of different DataHolder.getType() values.
	 */
	public GenericAdapter(Context context, List<DataHolder> holders, int viewTypeCount) {
		this.context = context;
		this.viewTypeCount = viewTypeCount;
		this.holders = holders == null ? new ArrayList<DataHolder>() : holders;
	}

	/**
	 * Replaces the rows (null for none) and updates the view.
	 */
	public void setDataHolders(List<DataHolder> holders) {
		this.holders = holders == null ? new ArrayList<DataHolder>() : holders;
		notifyDataSetChanged();
	}

	public DataHolder queryDataHolder(int position) {
		return holders.get(position);
	}

	/**
	 * @return the number of data holders.
	 */
	public int getRealCount() {
		return holders.size();
	}

	@Override
	public int getCount() {
		return holders.size();
	}

	@Override
	public Object getItem(int position) {
		return holders.get(position).getData();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return holders.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataHolder holder = holders.get(position);
		if (convertView == null) {
			return holder.onCreateView(context, position, holder.getData());
		}
		holder.onUpdateView(context, position, convertView, holder.getData());
		return convertView;
	}
}
