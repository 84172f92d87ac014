/*
 * Base activity that lets subclasses share text, images, links, music or video through the Umeng
 * social SDK. Each share method builds a ShareAction board listing the same eight platforms,
 * stores it in mShareAction and opens it. When the user taps a platform, the board callback builds
 * a fresh ShareAction that carries the content and the shared mShareListener, and sends it. The
 * listener reports success, failure or cancel with toasts and holds the activity only weakly. The
 * lifecycle overrides pass saved state and activity results to UMShareAPI, release it on destroy,
 * and close an open board when the configuration changes.
 */
package com.tordalia.vhr.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tordalia.vhr.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The click callbacks read mShareListener when a platform is tapped, not when the board is built,
 * so they always use the instance created in onCreate.
 */
public class ThreeShareActivity extends BaseActivity {
	private UMImage imagelocal;
	/**
	 * Board from the most recent share call; each share method replaces it. It stays null until
	 * the first share, which is why onConfigurationChanged checks it.
	 */
	private ShareAction mShareAction;
	/**
	 * One listener for every send; each per-platform ShareAction built in the click callbacks gets
	 * this same instance.
	 */
	private UMShareListener mShareListener;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Hands the outgoing bundle to the SDK after the base class has written its own state, so
		// both are saved together.
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		imagelocal = new UMImage(this, R.drawable.cxz_ic_launcher);
		imagelocal.setThumb(new UMImage(this, R.drawable.cxz_ic_launcher));
		// The listener reaches this activity only through a WeakReference, so a share result that
		// arrives after the activity is gone shows no toast and does not keep the activity alive.
		mShareListener = new CustomShareListener(this);
	}

//--------------------------------------------文本--------------------------------------------\\

	/**
	 * 文本分享
	 * 
	 * @param activity
	 * @param content
	 *            分享的文字
	 */
	public void shareText(final Activity activity, final String content) {
		// The board only lists the platforms; nothing is sent yet. The actual send happens in the
		// click callback, which is why content is captured as final and read at tap time.
		mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// A new ShareAction is built on each tap. For example, tapping SMS sends content
				// with platform SHARE_MEDIA.SMS, and the result is reported to mShareListener.
				new ShareAction(activity).withText(content).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		// Shows the board and returns at once; the share continues later in the callback.
		mShareAction.open();
	}
//--------------------------------------------文本--------------------------------------------\\

	/**
	 * 分享图片
	 * 
	 * @param activity
	 * @param content
	 *            文字
	 * @param imageLocal
	 *            图片地址
	 */
	public void shareImage(final Activity activity, final String content, String imageLocal) {
		// The same path string backs both the image and its thumbnail. The File, resource id,
		// Bitmap and byte-array overloads below follow the same pattern and delegate to the
		// UMImage overload.
		UMImage image = new UMImage(activity, imageLocal);
		image.setThumb(new UMImage(activity, imageLocal));
		shareImage(activity, content, image);
	}

	/**
	 * 分享图片
	 * 
	 * @param activity
	 * @param content
	 *            文字
	 * @param file
	 *            文件
	 */
	public void shareImage(final Activity activity, final String content, File file) {
		UMImage image = new UMImage(activity, file);
		image.setThumb(new UMImage(activity, file));
		shareImage(activity, content, image);
	}

	/**
	 * 分享图片
	 * 
	 * @param activity
	 * @param content
	 *            文字
	 * @param resId
	 *            资源ID
	 */
	public void shareImage(final Activity activity, final String content, int resId) {
		UMImage image = new UMImage(activity, resId);
		image.setThumb(new UMImage(activity, resId));
		shareImage(activity, content, image);
	}

	/**
	 * 分享图片
	 * 
	 * @param activity
	 * @param content
	 *            文字
	 * @param imgBitmap
	 *            图片
	 */
	public void shareImage(final Activity activity, final String content, Bitmap imgBitmap) {
		UMImage image = new UMImage(activity, imgBitmap);
		image.setThumb(new UMImage(activity, imgBitmap));
		shareImage(activity, content, image);
	}

	/**
	 * 分享图片
	 * 
	 * @param activity
	 * @param content
	 *            文字
	 * @param imgByte
	 *            图片数据
	 */
	public void shareImage(final Activity activity, final String content, byte[] imgByte) {
		UMImage image = new UMImage(activity, imgByte);
		image.setThumb(new UMImage(activity, imgByte));
		shareImage(activity, content, image);
	}

	/**
	 * Common end point of every image overload. imgObj is captured and attached with withMedia,
	 * alongside the text, on each tap.
	 */
	public void shareImage(final Activity activity, final String content, final UMImage imgObj) {
		mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				new ShareAction(activity).withText(content).withMedia(imgObj).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}
//--------------------------------------------图片--------------------------------------------\\

	/**
	 * 分享链接
	 * 
	 * @param activity
	 *            activity
	 * @param content
	 *            文字
	 * @param urlStr
	 *            链接
	 * @param title
	 *            标题
	 */
	public void shareUrl(final Activity activity, final String content, final String urlStr, final String title) {
		// Link share without a picture: the text, target URL and title go to the chosen platform.
		mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				new ShareAction(activity).withText(content).withTargetUrl(urlStr).withTitle(title).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}

	/**
	 * 分享链接
	 * 
	 * @param activity
	 *            activity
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
		mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// The UMImage for resId is created inside the callback, so each tap builds a new
				// image object, which is attached as the link's small picture.
				new ShareAction(activity).withText(content).withTargetUrl(urlStr).withMedia(new UMImage(activity, resId)).withTitle(title).setPlatform(share_media)
						.setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}
//--------------------------------------------链接--------------------------------------------\\

	/***
	 * 分享音乐
	 * 
	 * @param activity
	 * @param content
	 *            分享内容
	 * @param musicUrl
	 *            音乐链接
	 * @param title
	 *            标题
	 * @param imgUrl
	 *            图片链接地址
	 * @param description
	 *            描述
	 */
	public void shareMusic(final Activity activity, final String content, final String musicUrl, final String title, final String imgUrl,
			final String description) {
		// Wraps musicUrl in a UMusic. Its title, its thumbnail (loaded from imgUrl) and its
		// description are set before delegating to the UMusic overload.
		UMusic music = new UMusic(musicUrl);
		music.setTitle(title);
		music.setThumb(new UMImage(activity, imgUrl));
		music.setDescription(description);
		shareMusic(activity, content, music);
	}

	/**
	 * 分享音乐
	 * 
	 * @param activity
	 * @param content
	 *            分享内容
	 * @param uMusic
	 *            音乐对象
	 */
	public void shareMusic(final Activity activity, final String content, final UMusic uMusic) {
		// Same board as the other methods; uMusic is attached as media together with the text.
		mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				new ShareAction(activity).withText(content).withMedia(uMusic).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}
//--------------------------------------------音乐--------------------------------------------\\

	/***
	 * 分享视频
	 * 
	 * @param activity
	 * @param content
	 *            分享内容
	 * @param videoUrl
	 *            视频链接
	 * @param title
	 *            标题
	 * @param imgUrl
	 *            图片链接地址
	 * @param description
	 *            描述
	 */
	public void shareVideo(final Activity activity, final String content, final String videoUrl, final String title, final String imgUrl,
			final String description) {
		// Builds a UMVideo from videoUrl the same way shareMusic builds its UMusic, then hands it
		// to the UMVideo overload.
		UMVideo video = new UMVideo(videoUrl);
		// 视频的标题
		video.setTitle(title);
		// 视频的缩略图
		video.setThumb(new UMImage(activity, imgUrl));
		// 视频的描述
		video.setDescription(description);
		shareVideo(activity, content, video);
	}

	/**
	 * 分享视频
	 * 
	 * @param activity
	 * @param content
	 *            分享内容
	 * @param video
	 *            视频对象
	 */
	public void shareVideo(final Activity activity, final String content, final UMVideo video) {
		mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				new ShareAction(activity).withText(content).withMedia(video).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		mShareAction.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SDK's hold on this activity after the base class has finished tearing down.
		UMShareAPI.get(this).release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to the SDK after the base class has seen it.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mShareAction != null) {
			// Closes the board from the last share call when the configuration changes, such as on
			// rotation. The null check covers the case where no share has been started yet.
			mShareAction.close();
		}
	}

	/**
	 * Static, so it holds no implicit reference to the outer activity; the WeakReference is its
	 * only link to it.
	 */
	private static class CustomShareListener implements UMShareListener {
		private WeakReference<ThreeShareActivity> mActivity;

		private CustomShareListener(ThreeShareActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Each callback first resolves the weak reference and returns silently if the activity
			// has already been collected.
			ThreeShareActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			
			// WEIXIN_FAVORITE gets its own collection-success message. It is matched by the enum's
			// name string rather than by comparing the constant.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(activity, R.string.vhr_the_collection_is_a_success, Toast.LENGTH_SHORT).show();
			}else {
				// The listed platforms (MORE, SMS, EMAIL and the others) show no toast. Any other
				// platform, for example QQ, shows the share-success toast.
				if (platform==SHARE_MEDIA.MORE ||
					platform==SHARE_MEDIA.SMS ||
					platform==SHARE_MEDIA.EMAIL ||
					platform==SHARE_MEDIA.FLICKR ||
					platform==SHARE_MEDIA.FOURSQUARE ||
					platform==SHARE_MEDIA.TUMBLR ||
					platform==SHARE_MEDIA.POCKET ||
					platform==SHARE_MEDIA.PINTEREST ||
					
					platform==SHARE_MEDIA.LINKEDIN ||
					platform==SHARE_MEDIA.INSTAGRAM ||
					platform==SHARE_MEDIA.GOOGLEPLUS ||
					platform==SHARE_MEDIA.YNOTE ||
					platform==SHARE_MEDIA.EVERNOTE) {
					
				}else {
					Toast.makeText(activity, R.string.vhr_share_success, Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ThreeShareActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			
			// Same platform list as in onResult: these show no failure toast and log nothing.
			// Every other platform toasts the failure and logs the throwable's message when one is
			// given.
			if (platform==SHARE_MEDIA.MORE ||
				platform==SHARE_MEDIA.SMS ||
				platform==SHARE_MEDIA.EMAIL ||
				platform==SHARE_MEDIA.FLICKR ||
				platform==SHARE_MEDIA.FOURSQUARE ||
				platform==SHARE_MEDIA.TUMBLR ||
				platform==SHARE_MEDIA.POCKET ||
				platform==SHARE_MEDIA.PINTEREST ||
				
				platform==SHARE_MEDIA.LINKEDIN ||
				platform==SHARE_MEDIA.INSTAGRAM ||
				platform==SHARE_MEDIA.GOOGLEPLUS ||
				platform==SHARE_MEDIA.YNOTE ||
				platform==SHARE_MEDIA.EVERNOTE) {
				
			}else {
				Toast.makeText(activity, R.string.vhr_share_failure, Toast.LENGTH_SHORT).show();
				if (t != null) {
					Log.d("throw", "throw:" + t.getMessage());
				}
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ThreeShareActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			// Cancel shows its toast for every platform; there is no exception list here.
			Toast.makeText(activity, R.string.vhr_the_share_was_canceled, Toast.LENGTH_SHORT).show();
		}
	}
}
