/*
 * Lists the users near the current position. Each time the tab starts, reqNearby posts that
 * position, and leaving the tab cancels any request still running. A successful answer replaces
 * the users list, which both the adapter and the click handler index by position. The empty view's
 * text reports the state: no location, loading, nothing found, or failure. Tapping a row opens the
 * chat info screen with that user's name and card.
 */
package com.tordalia.client.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ChatMapUserNearbyBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.tab.TabFragmentActivity;
import com.tordalia.client.util.XMPPHelper;
import com.tordalia.network.NetNameID;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 附近车友 (列表): the users near the signed-in user's position (chat_userNearby); a tap opens the
 * chat with that user.
 */
public class MainNearByFragment extends BaseFragment implements TabFragmentActivity.TabListener {
	public static final String TAG = "MainNearByFragment";
	/** 名片等用的时间格式 */
	public static final DateFormat ALL_PASER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/** chat_userNearby 的应答 */
	public static class NearbyBean extends OFBaseBean {
		/**
		 * detail may be null in an answer; uiSuccess checks it before reading userList.
		 */
		public Detail detail;

		public static class Detail {
			public List<ChatMapUserNearbyBean.Detail> userList;
		}
	}

	/**
	 * Holds the adapter's data, and the click handler uses the same list, so a list position is
	 * also an index here.
	 */
	private final List<ChatMapUserNearbyBean.Detail> users = new ArrayList<ChatMapUserNearbyBean.Detail>();
	private NearbyAdapter adapter;
	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_nearby_fragment, container, false);
		ListView list = (ListView) view.findViewById(R.id.nearby_list);
		emptyView = (TextView) view.findViewById(R.id.nearby_empty);
		// The list shows emptyView whenever the adapter has no rows, so setting its text is how
		// each state is reported.
		list.setEmptyView(emptyView);
		adapter = new NearbyAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ChatMapUserNearbyBean.Detail user = users.get(position);
				XMPPHelper.startChartInfoActivity(getActivity(), user.userName, user.getCard());
			}
		});
		return view;
	}

	@Override
	public void onTabStart(Activity activity) {
		// Starts a new request each time the tab is shown; reqNearby cancels any request still
		// pending first.
		reqNearby();
	}

	@Override
	public void onTabStop() {
		// Cancels the request when the tab is left, so a late answer does not update a hidden
		// list.
		cancelNet(NetNameID.chatUserNearby);
	}

	private void reqNearby() {
		Double lat = LocManager.getInstance().getMyLatitude();
		Double lon = LocManager.getInstance().getMyLongitude();
		// 0, 0 until the first fix
		if (lat == 0 && lon == 0) {
			emptyView.setText(R.string.chat_nearby_no_location);
			return;
		}
		emptyView.setText(R.string.chat_nearby_loading);
		cancelNet(NetNameID.chatUserNearby);
		// Coordinates are sent as strings, so 31.23 becomes "31.23". The user name comes from the
		// app preferences.
		netPost(NetNameID.chatUserNearby, MyApplication.CHAT_URL, PackagePostData.getNearbyParams(MyApplication.getPref().username, lat + "", lon + ""),
				NearbyBean.class, null);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		// Answers to other requests, and answers that arrive while the fragment is not attached,
		// are ignored.
		if (NetNameID.chatUserNearby.equals(netMessage.threadName) && isAdded()) {
			NearbyBean bean = (NearbyBean) netMessage.responsebean;
			// The answer replaces the list rather than adding to it. A null detail or userList
			// leaves it empty, and the empty-view text below then shows.
			users.clear();
			if (bean.detail != null && bean.detail.userList != null) {
				users.addAll(bean.detail.userList);
			}
			// Set before the refresh; it is seen only when the new list is empty.
			emptyView.setText(R.string.chat_nearby_empty);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		super.uiError(netMessage);
		if (NetNameID.chatUserNearby.equals(netMessage.threadName) && isAdded()) {
			// An error answer and a network failure show the same text.
			emptyView.setText(R.string.chat_nearby_fail);
		}
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		super.uiFailure(netMessage);
		if (NetNameID.chatUserNearby.equals(netMessage.threadName) && isAdded()) {
			emptyView.setText(R.string.chat_nearby_fail);
		}
	}

	private class NearbyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public ChatMapUserNearbyBean.Detail getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, since the users have no stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_nearby_item, parent, false);
			}
			ChatMapUserNearbyBean.Detail user = getItem(position);
			Card card = user.getCard();
			// Uses the card's nickname when there is one, otherwise the account name.
			String nickName = card != null && card.getNickName() != null ? card.getNickName() : user.userName;
			((TextView) convertView.findViewById(R.id.nearby_name)).setText(nickName);
			((TextView) convertView.findViewById(R.id.nearby_sign)).setText(card != null ? card.getSignature() : null);
			String avatar = card != null && card.getAvatar() != null ? card.getAvatar().thumbnail : null;
			ImageView avatarView = (ImageView) convertView.findViewById(R.id.nearby_avatar);
			// Resets to the default image first, so a reused row never shows the previous user's
			// avatar while loading or when this user has none.
			avatarView.setImageResource(R.drawable.cxz_chat_userimg_d);
			if (avatar != null) {
				ImageLoader.getInstance().displayImage(avatar, avatarView);
			}
			return convertView;
		}
	}
}
