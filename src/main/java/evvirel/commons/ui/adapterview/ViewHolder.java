package evvirel.commons.ui.adapterview;

import android.view.View;

/**
 * Keeps the child views of a row (usually as the row view's tag), so onUpdateView need not look
 * them up again.
 */
public class ViewHolder {

	private View[] params;
	private Object tag;

	public ViewHolder() {
	}

	public ViewHolder(View... params) {
		this.params = params;
	}

	public View[] getParams() {
		return params;
	}

	public void setParams(View... params) {
		this.params = params;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
