/*
 * Specializes OpenListDialog so that its list holds exactly one entry, id "custom" with the
 * localized custom label, in place of what the base class would load.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;

import com.ixmerio.xiaojuchelian.R;

public class CustomDialog extends OpenListDialog {
	private Context context;

	public CustomDialog(Context context,String currentName) {
		super(context,currentName);
		this.context = context;
	}

	@Override
	public void getListInfo() {
			data.clear();
			ListInfo info = new ListInfo();
			info.id = "custom";
			info.name = context.getString(R.string.custom);
			data.add(info);
			// The footer is dropped once the single row is in place.
			mListview.removeFooterView(mFootView);
			mAdapter.notifyDataSetChanged();
	}
}
