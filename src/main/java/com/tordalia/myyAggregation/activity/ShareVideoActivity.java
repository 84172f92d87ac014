/*
 * onCreate reads the share's extras once and shows the title and, for pictures, a preview of the
 * first picture. The share button opens a board with five platforms. Each pick there builds a
 * fresh ShareAction with the title as both text and title, the url as the link, and at most one
 * media item. One listener reports the result of every share by toast.
 */
package com.tordalia.myyAggregation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享一个路况: the share page link (url) with its title, and the first picture (isPic) or the
 * video (playUrl) as its media, on the platform picked from the share board.
 */
public class ShareVideoActivity extends BaseActivity {
	private String url, playUrl, title;
	private String[] pictures;
	private boolean isPic;

	/**
	 * One listener is shared by every share started from this screen.
	 */
	private final UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ShareVideoActivity.this, R.string.myy_share_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShareVideoActivity.this, R.string.toast_share_msg_failture, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ShareVideoActivity.this, R.string.myy_share_cancel, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_video);
		url = getIntent().getStringExtra("url");
		playUrl = getIntent().getStringExtra("playUrl");
		title = getIntent().getStringExtra("title");
		pictures = getIntent().getStringArrayExtra("pictures");
		// Defaults to false, so without the extra the video branch is taken.
		isPic = getIntent().getBooleanExtra("isPic", false);

		((TextView) findViewById(R.id.share_title)).setText(title);
		// Without pictures, the preview keeps whatever the layout shows.
		if (isPic && pictures != null && pictures.length > 0) {
			ImageLoaderUtil.loadImage((ImageView) findViewById(R.id.share_image), pictures[0], R.drawable.zhanweitu3);
		}
		findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShareBoard();
			}
		});
	}

	private void openShareBoard() {
		new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
						// The url extra is the link target; playUrl is only used as video media.
						ShareAction action = new ShareAction(ShareVideoActivity.this).withText(title).withTitle(title).withTargetUrl(url)
								.setPlatform(platform).setCallback(shareListener);
						// isPic with no pictures, or a video with an empty playUrl, shares the
						// text and link with no media.
						if (isPic) {
							if (pictures != null && pictures.length > 0) {
								action.withMedia(new UMImage(ShareVideoActivity.this, pictures[0]));
							}
						} else if (!TextUtils.isEmpty(playUrl)) {
							UMVideo video = new UMVideo(playUrl);
							video.setTitle(title);
							action.withMedia(video);
						}
						action.share();
					}
				}).open();
	}
}
