// Stand-in for the Umeng social SDK (share and sign-in): the share board is a plain list dialog; no platform client is reachable here, so every share reports failure through the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private ShareBoardlistener boardListener;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private String text, targetUrl, title;
	private Object media;
	private AlertDialog board;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		targetUrl = url;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		media = image;
		return this;
	}

	public ShareAction withMedia(UMusic music) {
		media = music;
		return this;
	}

	public ShareAction withMedia(UMVideo video) {
		media = video;
		return this;
	}

	/** Shows the display list; a tap goes to the board listener, or shares on that platform when there is none. */
	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) names[i] = displayList[i].name();
		board = new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (boardListener != null) {
					boardListener.onclick(new SnsPlatform(), displayList[which]);
				} else {
					setPlatform(displayList[which]).share();
				}
			}
		}).show();
	}

	public void close() {
		if (board != null) board.dismiss();
	}

	public void share() {
		if (callback != null) callback.onError(platform, new IllegalStateException(platform + " client not available"));
	}
}
