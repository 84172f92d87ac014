package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list pickers: a list of ListInfo entries with a loading footer, the entry named
 * currentName checked. Subclasses fill data in getListInfo, which runs when the dialog is shown
 * with an empty list. Picking a row reports it to the listener, if one is set, and always
 * dismisses the dialog.
 */
public abstract class OpenListDialog extends Dialog {

	public static class ListInfo {
		public String id;
		public String name;
	}

	protected List<ListInfo> data = new ArrayList<ListInfo>();
	protected ListView mListview;
	protected MyFootView mFootView;
	protected BaseAdapter mAdapter;
	private String currentName;

	public OpenListDialog(Context context, String currentName) {
		super(context, R.style.ThemeTranslucentDialog);
		this.currentName = currentName;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.dialogtitle).setVisibility(View.GONE);
		mListview = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		mFootView = new MyFootView(context);
		mListview.addFooterView(mFootView, null, false);
		mAdapter = new ListInfoAdapter(context);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener != null) {
					itemListener.onItemClick(data.get(position));
				}
				dismiss();
			}
		});
	}

	/**
	 * Fills data, then removes the footer or shows a text in it, and notifies mAdapter.
	 */
	public abstract void getListInfo();

	public interface onItemOnclickListener {
		public void onItemClick(ListInfo info);
	}

	private onItemOnclickListener itemListener;

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void show() {
		if (data.isEmpty()) {
			getListInfo();
		}
		super.show();
	}

	private class ListInfoAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		ListInfoAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public ListInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_textview, parent, false);
			}
			CheckedTextView tvName = (CheckedTextView) convertView;
			ListInfo info = getItem(position);
			tvName.setText(info.name);
			tvName.setChecked(info.name.equals(currentName));
			return convertView;
		}
	}
}
