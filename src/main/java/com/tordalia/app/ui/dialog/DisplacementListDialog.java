/*
 * Shows a pick list built from a single string whose entries are separated by "、". The constructor
 * splits, trims and formats the entries through AndroidUtils.getFormatL before the dialog is
 * shown, so nothing loads later. DisplacementAdapter renders the entries as single text rows.
 * Tapping a row passes its formatted string to the optional listener and closes the dialog.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.app.utils.AndroidUtils;

import java.util.ArrayList;

public class DisplacementListDialog extends Dialog {
	Context context;
	ListView mListview;
	DisplacementAdapter mAdapter;
	String displacementList;

	private ArrayList<String> data = new ArrayList<String>();
	TextView mTitle;
	MyFootView mFootView;

	public DisplacementListDialog(Context context, String displacementList) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.displacementList = displacementList;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		mTitle = (TextView) findViewById(R.id.dialogtitle);
		mTitle.setText(R.string.selectDisplacement);
		mListview = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		mFootView = new MyFootView(context);
	    // The footer is added before setAdapter, as ListView requires on older platform versions;
	    // getDisplacementlist removes it again once the rows exist.
	    mListview.addFooterView(mFootView, null, false);
		mAdapter = new DisplacementAdapter();
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String displacement = mAdapter.getItem(position);
				if (itemListener!=null) {
					itemListener.onItemClick(displacement);
				}
				dismiss();
			}
		});
		// Runs last because it needs mListview, mFootView and mAdapter to be assigned.
		getDisplacementlist();
	}

	public interface onItemOnclickListener {
		public void onItemClick(String displacement);
	}

	private onItemOnclickListener itemListener;

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	private void getDisplacementlist() {
			// Example: "A、 B" splits into "A" and " B", which are trimmed to "A" and "B" before
			// formatting; a string without the separator gives one row.
			String[] displacernlist=displacementList.split("、");
			data.clear();
			for (String item : displacernlist) {
				String s1=item.trim();
				s1=AndroidUtils.getFormatL(s1);
				data.add(s1);
			}
			// With the footer gone, click positions index data directly.
			mListview.removeFooterView(mFootView);
			mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Plain adapter over data that caches each row's TextView in the view's tag.
	 */
	private class DisplacementAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public String getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvName;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.dialog_listitem, null);
				tvName = (TextView) convertView.findViewById(R.id.txt_name);
				convertView.setTag(tvName);
			} else {
				tvName = (TextView) convertView.getTag();
			}
			tvName.setText(getItem(position));
			return convertView;
		}
	}

}
