/*
 * Pages through the user's messages of one type. onCreate reads msgType and picks the title by
 * finding its position in DNAMessageType.getTypes() and using the same position in msg_type_names.
 * It then wires the pull container to getMessages and requests page 0. Each request carries its
 * page number, which comes back with the reply, so uiSuccess knows whether to replace the list or
 * append to it. uiFinish ends the container's refresh. MessageAdapter draws the shared messages
 * list and adds month headers when byMonth is true.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表: the user's messages of the type in the extra "msgType", page by page (pages from 0).
 */
public class MessageListActivity extends BaseActivtiy {

	/**
	 * The type code as a decimal string, such as "3", compared with String.valueOf of each entry
	 * in types.
	 */
	protected String msgType;
	/** true: a month header (yyyy-MM of the time) above the first message of each month */
	protected boolean byMonth = false;
	private PullListVeiwContainer mPullContainer;
	private List<MsgListPageBean.MsgItem> messages = new ArrayList<MsgListPageBean.MsgItem>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		msgType = getIntent().getStringExtra("msgType");
		Integer[] types = DNAMessageType.getTypes();
		String[] names = getResources().getStringArray(R.array.msg_type_names);
		// types and names are paired by index, so names needs at least as many entries as types. A
		// msgType not found in types leaves the title unset.
		for (int i = 0; i < types.length; i++) {
			if (String.valueOf(types[i]).equals(msgType)) {
				setTitles(names[i]);
			}
		}
		mPullContainer = (PullListVeiwContainer) findViewById(R.id.pullContainer);
		// The container chooses the page number, and getMessages only passes it on.
		mPullContainer.setRefreshDataListener(new PullListVeiwContainer.RefreshDataListener() {
			@Override
			public void getCurrentPageData(int page) {
				getMessages(page);
			}
		});
		adapter = new MessageAdapter();
		mPullContainer.getListView().setAdapter(adapter);
		getMessages(0);
	}

	private void getMessages(int page) {
		showProgressHUD("", "msgListPage");
		// The page goes as the last argument and returns in uiSuccess as netMessage.object, which
		// is cast back to Integer there.
		netPost("msgListPage", PackagePostData.msgListPage(msgType, page), MsgListPageBean.class, page);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		MsgListPageBean bean = (MsgListPageBean) netMessage.responsebean;
		// The reply's page count goes to the container before the list is changed.
		mPullContainer.setPages(bean.pages);
		// Page 0 (first load or pull down) replaces the list; later pages are appended.
		if ((Integer) netMessage.object == 0) {
			messages.clear();
		}
		// A page without msgList adds nothing. Whether the empty view shows then depends on what
		// earlier pages loaded.
		if (bean.detail.msgList != null) {
			messages.addAll(bean.detail.msgList);
		}
		// Empty means no messages at all after the merge, for example when page 0 returns none.
		if (messages.isEmpty()) {
			mPullContainer.showEmpty(getString(R.string.no_data));
		} else {
			mPullContainer.hideEmpty();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		// Ends the pull refresh before the base handling, so the indicator is reset for every
		// finished request.
		mPullContainer.onRefreshComplete();
		super.uiFinish(netMessage);
	}

	/**
	 * Uses the first seven characters as the month key, so a time that begins with yyyy-MM gives
	 * exactly that part. A null or shorter time gives "", so all such messages share one empty
	 * key.
	 */
	private static String month(MsgListPageBean.MsgItem item) {
		return item.time != null && item.time.length() >= 7 ? item.time.substring(0, 7) : "";
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.item_message, parent, false);
			}
			MsgListPageBean.MsgItem item = messages.get(position);
			TextView tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
			// A header shows on the first row and wherever the month key differs from the row
			// above: keys A, A, B put headers on rows 0 and 2. Visibility is set on every call
			// because convertView may be a recycled row that showed a header.
			boolean header = byMonth && (position == 0 || !month(item).equals(month(messages.get(position - 1))));
			tvMonth.setVisibility(header ? View.VISIBLE : View.GONE);
			tvMonth.setText(month(item));
			((TextView) convertView.findViewById(R.id.tv_msg)).setText(item.msg);
			((TextView) convertView.findViewById(R.id.tv_time)).setText(item.time);
			return convertView;
		}
	}
}
