/*
 * Lists every message type from DNAMessageType.getTypes(), each named by the same index in
 * msg_type_names and shown with a new-message badge. The counts are kept in
 * MyApplication.messageCounts, keyed by the type as a string. Each onResume posts getNewMsgCount,
 * uiSuccess copies the returned counts into that map and redraws the rows, and getView reads from
 * the map. A tap opens MessageMonthListActivity for MONTH_REPORT and MessageListActivity for any
 * other type, passing the type as a string extra.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.GetNewMsgCountBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 消息类型: one row per DNAMessageType type with its new-message count. A row opens the type's
 * messages; the month reports open by month.
 */
public class MessageTypeActivity extends BaseActivtiy {

	/**
	 * Sets the row order. Position i gives both the type and the index into names.
	 */
	private Integer[] types = DNAMessageType.getTypes();
	private String[] names;
	private TypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_type);
		setTitles(R.string.msg_type_title);
		// msg_type_names needs at least as many entries as types, or getView would read past the
		// end of the array.
		names = getResources().getStringArray(R.array.msg_type_names);
		ListView listView = (ListView) findViewById(R.id.lv_message_type);
		adapter = new TypeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int type = types[position];
				Intent intent = new Intent(MessageTypeActivity.this,
						type == DNAMessageType.MONTH_REPORT ? MessageMonthListActivity.class : MessageListActivity.class);
				// Sent as a string, so type 3 becomes "3", the form MessageListActivity compares
				// against.
				intent.putExtra("msgType", String.valueOf(type));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted on every resume without a progress HUD, so coming back from a list screen fetches
		// fresh counts in the background.
		netPost("getNewMsgCount", PackagePostData.getNewMsgCount(MyApplication.getPref().userId), GetNewMsgCountBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("getNewMsgCount".equals(netMessage.threadName)) {
			GetNewMsgCountBean.Detail detail = ((GetNewMsgCountBean) netMessage.responsebean).detail;
			// msgTypes and count are parallel lists. Entry i of count is parsed with
			// Integer.valueOf and stored under msgTypes[i], so ("2", "5") stores 5 under "2".
			// Types missing from the reply keep their earlier count in the shared map.
			for (int i = 0; i < detail.msgTypes.size(); i++) {
				MyApplication.messageCounts.put(detail.msgTypes.get(i), Integer.valueOf(detail.count.get(i)));
			}
			adapter.notifyDataSetChanged();
		}
	}

	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return types.length;
		}

		@Override
		public Object getItem(int position) {
			return types[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MessageTypeActivity.this).inflate(R.layout.item_message_type, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tv_type_name)).setText(names[position]);
			// The lookup key is the type as a string, the same form uiSuccess stores.
			Integer count = MyApplication.messageCounts.get(String.valueOf(types[position]));
			TextView tvCount = (TextView) convertView.findViewById(R.id.tv_type_count);
			tvCount.setText(count == null ? "" : String.valueOf(count));
			// The badge hides when the count is unknown or zero: 0 is hidden and 4 shows as 4.
			tvCount.setVisibility(count == null || count == 0 ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}
}
