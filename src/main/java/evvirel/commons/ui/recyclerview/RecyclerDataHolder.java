package evvirel.commons.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * One item of a {@link RecyclerAdapter}: its data and how to create and bind its view holder.
 */
public abstract class RecyclerDataHolder {

	private final Object data;

	public RecyclerDataHolder(Object data) {
		this.data = data;
	}

	/**
	 * Creates a view holder for items of this holder's type.
	 */
	public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, int viewType);

	/**
	 * Binds the data to a view holder created for this holder's type.
	 */
	public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, Object data);

	/**
	 * @return the view type; holders of one type share view holders.
	 */
	public int getType() {
		return 0;
	}

	public Object getData() {
		return data;
	}
}
