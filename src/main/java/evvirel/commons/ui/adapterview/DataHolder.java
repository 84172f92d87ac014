package evvirel.commons.ui.adapterview;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One row of a {@link GenericAdapter}: its data and how to build and update its view.
 */
public abstract class DataHolder {

	private final Object data;
	private final DisplayImageOptions[] displayImageOptions;

	public DataHolder(Object data) {
		this(data, null);
	}

	/**
	 * @param displayImageOptions
	 *            the image options the row's views use, in the order the holder reads them.
	 */
	public DataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		this.data = data;
		this.displayImageOptions = displayImageOptions;
	}

	/**
	 * Builds the row's view for the data; called when there is no view to reuse.
	 */
	public abstract View onCreateView(Context context, int position, Object data);

	/**
	 * Fills a reused view, built by onCreateView of a holder of the same type, with the data.
	 */
	public abstract void onUpdateView(Context context, int position, View view, Object data);

	/**
	 * @return the view type, from 0 to the adapter's view type count - 1.
	 */
	public int getType() {
		return 0;
	}

	public Object getData() {
		return data;
	}

	public DisplayImageOptions[] getDisplayImageOptions() {
		return displayImageOptions;
	}
}
