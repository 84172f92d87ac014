/*
 * Base activity for screens that share. shareImage or shareUrl opens a board listing the platforms
 * in PLATFORMS, and tapping one builds a fresh ShareAction for that platform with the content and
 * the shared mShareListener, which toasts the outcome. The latest board is kept in mShareAction so
 * a configuration change can close it. The share SDK is handed this activity's saved state and
 * activity results and is released in onDestroy.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OFActionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

/**
 * BaseActivtiy with a share board, as the vhr module's ThreeShareActivity has it: an image or a
 * link goes out on the platform tapped on the board, and the result is toasted.
 */
public class ThreeShareActivity extends BaseActivtiy {
	/**
	 * The order here is the order the platforms appear on the board.
	 */
	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL };
	/**
	 * The board opened last; null until a share method is called, hence the null check in
	 * onConfigurationChanged.
	 */
	private ShareAction mShareAction;

	private final UMShareListener mShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// SMS and e-mail report nothing on success.
			if (platform == SHARE_MEDIA.WEIXIN_FAVORITE) {
				// Saving to WeChat favourites gets its own message, and other platforms apart from
				// SMS and e-mail get the general success toast.
				Toast.makeText(ThreeShareActivity.this, R.string.vhr_the_collection_is_a_success, Toast.LENGTH_SHORT).show();
			} else if (platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL) {
				Toast.makeText(ThreeShareActivity.this, R.string.vhr_share_success, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Failures on SMS and e-mail are not toasted either.
			if (platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL) {
				Toast.makeText(ThreeShareActivity.this, R.string.vhr_share_failure, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// A cancel is toasted for every platform, SMS and e-mail included.
			Toast.makeText(ThreeShareActivity.this, R.string.vhr_the_share_was_canceled, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Gives callers the action bar field inherited from the base class.
	 */
	public OFActionBar getmActionBar() {
		return mActionBar;
	}

	/**
	 * 分享图片
	 *
	 * @param content
	 *            文字
	 * @param file
	 *            图片文件
	 */
	public void shareImage(final Activity activity, final String content, File file) {
		// The same file serves as the image and its thumbnail; the activity passed in, not
		// necessarily this one, hosts the share.
		final UMImage image = new UMImage(activity, file);
		image.setThumb(new UMImage(activity, file));
		mShareAction = new ShareAction(activity).setDisplayList(PLATFORMS).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// A new ShareAction is built for each tap, so the board's own action only picks
				// the platform.
				new ShareAction(activity).withText(content).withMedia(image).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}

	/**
	 * 分享链接
	 *
	 * @param content
	 *            文字
	 * @param urlStr
	 *            链接
	 * @param title
	 *            标题
	 * @param resId
	 *            小图片
	 */
	public void shareUrl(final Activity activity, final String content, final String urlStr, final String title, final int resId) {
		mShareAction = new ShareAction(activity).setDisplayList(PLATFORMS).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// The small image comes from a drawable resource id, unlike shareImage, which
				// takes a file.
				new ShareAction(activity).withText(content).withTargetUrl(urlStr).withMedia(new UMImage(activity, resId)).withTitle(title)
						.setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Passes the saved state to the share SDK so it can restore its state after recreation.
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so the SDK can finish shares that come back to this activity through an
		// activity result.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mShareAction != null) {
			// Closes an open board when the configuration changes.
			mShareAction.close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share SDK's resources held for this activity.
		UMShareAPI.get(this).release();
	}
}
