/*
 * Shows a dialog of brands fetched from the server, with a MyFootView footer for the loading,
 * empty, error and retry states. getBrandlist posts the request under the
 * NetNameID.getHotBrandInfo name. Its callbacks fill data, remove the footer once rows exist and
 * notify BrandAdapter, which reads data directly. The footer's refresh button runs the same fetch
 * again, and detaching from the window cancels it by that name.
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
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;

import java.util.ArrayList;

/**
 * Lists the brands from the server. Picking a row reports it to the listener, if one is set, and
 * always dismisses the dialog.
 */
public class BrandlistDialog extends Dialog {
	Context context;
	ListView mListview;
	BrandAdapter mAdapter;
	MyFootView mFootView;

	/**
	 * Cleared and refilled on each successful fetch, so a retry never leaves duplicate rows.
	 */
	private ArrayList<BrandBean.BrandInfo> data = new ArrayList<BrandBean.BrandInfo>();

	public BrandlistDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.dialogtitle)).setText(R.string.select_brand_title);
		// The list view id comes from the vhr module's R class; the other ids here come from the
		// app's R.
		mListview = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		mFootView = new MyFootView(context);
		// The footer is added as not selectable, so taps on it never reach the item click listener
		// below. Every position that listener gets is therefore a row of data.
		mListview.addFooterView(mFootView, null, false);
		mAdapter = new BrandAdapter();
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BrandBean.BrandInfo info = mAdapter.getItem(position);
				if (itemListener != null) {
					itemListener.onItemClick(info);
				}
				dismiss();
			}
		});
		// Retry runs the whole fetch again, which calls showGetingProgress first.
		mFootView.getRefreshButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBrandlist();
			}
		});
	}

	public interface onItemOnclickListener {
		public void onItemClick(BrandBean.BrandInfo info);
	}

	private onItemOnclickListener itemListener;

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Fetches only while the list is empty, so a loaded list is reused on later shows.
	 */
	@Override
	public void show() {
		if (data.size() <= 0) {
			getBrandlist();
		}
		super.show();
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancels by the same name the request was posted under in getBrandlist.
		OkHttpNetWork.getInstance().cancleResponse(NetNameID.getHotBrandInfo);
	}

	private void getBrandlist() {
		mFootView.showGetingProgress();
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.threadName = NetNameID.getHotBrandInfo;
		ofNetMessage.beanType = BrandBean.class;
		OkHttpNetWork.getInstance().postResponse(NetNameID.getHotBrandInfo, MyApplication.APP_URL, PackagePostData.getHotBrandInfo(),
				new NetWorkHelpInterf() {

					@Override
					public void uiSuccess(OFNetMessage msg) {
						data.clear();
						// The response must carry detail.dataList. Its contents replace data
						// rather than being appended.
						data.addAll(((BrandBean) msg.responsebean).detail.dataList);
						// An empty result leaves the footer showing the no_data text. A non-empty
						// one removes the footer for good, since show fetches only while data is
						// empty.
						if (data.isEmpty()) {
							mFootView.showGetOverText(context.getString(com.tordalia.vhr.R.string.no_data));
						} else {
							mListview.removeFooterView(mFootView);
						}
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void uiError(OFNetMessage msg) {
						// uiError shows the response's resultNote as the footer text. uiFailure
						// below passes the errors to showRefreshButton, the path that leads back
						// to a retry.
						mFootView.showGetOverText(msg.responsebean.resultNote);
					}

					@Override
					public void uiFailure(OFNetMessage msg) {
						mFootView.showRefreshButton(msg.errors);
					}

					@Override
					public void uiFinish(OFNetMessage msg) {

					}

					@Override
					public void InterruptNet(String threadName) {

					}
				}, ofNetMessage, null);
	}

	/**
	 * Reads the outer data list directly, so calling notifyDataSetChanged after data changes is
	 * enough to redraw.
	 */
	private class BrandAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public BrandBean.BrandInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvName;
			// A recycled row keeps its name TextView as the tag, which saves the findViewById on
			// reuse.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.dialog_listitem, null);
				tvName = (TextView) convertView.findViewById(R.id.txt_name);
				convertView.setTag(tvName);
			} else {
				tvName = (TextView) convertView.getTag();
			}
			tvName.setText(getItem(position).name);
			return convertView;
		}
	}
}
