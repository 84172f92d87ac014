/*
 * Shows SelectorInfo choices in a translucent dialog with a title and no footer. setData hands
 * SelectorAdapter the list it reads from, and setShowKey switches which field every row shows.
 * Both notify the adapter, so the rows redraw at once. A tap reports the SelectorInfo of that row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SelectorInfo choices. Each row shows the key when show key is set, otherwise the value.
 * Picking a row reports it to the listener, if one is set, and always dismisses the dialog.
 */
public class SelectorDialog extends Dialog {
	private Context context;
	private TextView mTitle;
	private ListView mListview;
	private SelectorAdapter mAdapter;
	/**
	 * False by default, so rows show value until setShowKey(true) is called.
	 */
	private boolean showKey;
	/**
	 * Empty until setData. setData then replaces this reference with the caller's own list, so
	 * later changes to that list show once the adapter is notified.
	 */
	private List<SelectorInfo> data = new ArrayList<SelectorInfo>();

	public SelectorDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		mTitle = (TextView) findViewById(R.id.dialogtitle);
		mListview = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		mAdapter = new SelectorAdapter();
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SelectorInfo info = mAdapter.getItem(position);
				if (itemListener != null) {
					itemListener.onItemClick(info);
				}
				dismiss();
			}
		});
	}

	public interface onItemOnclickListener {
		public void onItemClick(SelectorInfo data);
	}

	private onItemOnclickListener itemListener;

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setShowKey(boolean showKey) {
		this.showKey = showKey;
		// Notifies the adapter so visible rows switch field without new data.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Overrides Dialog.setTitle(int) to write into the layout's own title view instead of the
	 * window title.
	 */
	@Override
	public void setTitle(int titleId) {
		mTitle.setText(titleId);
	}

	/**
	 * Keeps the list itself and shows it.
	 */
	public void setData(List<SelectorInfo> data) {
		this.data = data;
		mAdapter.notifyDataSetChanged();
	}

	private class SelectorAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public SelectorInfo getItem(int position) {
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
				// A recycled row carries its TextView as the tag, set when the row was first
				// inflated.
				tvName = (TextView) convertView.getTag();
			}
			SelectorInfo info = getItem(position);
			// For example, new SelectorInfo("A", "1") shows 1 by default and A after
			// setShowKey(true).
			tvName.setText(showKey ? info.key : info.value);
			return convertView;
		}
	}
}
