/*
 * Shows one FileResource passed in the starting Intent, either as a playing video with media
 * controls or as an image loaded through ImageLoader. onCreate chooses the source and the view
 * once. onPause and onDestroy act only on the video view, which is looked up before the early
 * return on missing data, so both calls always have a view.
 */
package com.tordalia.roadlens;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tordalia.roadlens.entity.FileResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import evvirel.commons.ui.GenericAppCompatActivity;

/**
 * 查看一个文件：视频（type 或 fileType 为 "2"）在 VideoView 里播放，其它显示为图片。
 * 额外参数 TITLE 为标题，DATA 为 FileResource；已下载到本地的文件（path 存在）播放本地文件，否则用 playUrl。
 */
public class VideoActivity extends GenericAppCompatActivity {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		setTitle(getIntent().getStringExtra("TITLE"));
		mVideoView = (VideoView) findViewById(R.id.video_view);
		ImageView ivPicture = (ImageView) findViewById(R.id.iv_picture);

		FileResource fileResource = (FileResource) getIntent().getSerializableExtra("DATA");
		if (fileResource == null) {
			return;
		}
		String url = fileResource.playUrl;
		// A local copy replaces playUrl only when path is non-empty and that file still exists;
		// otherwise the remote playUrl is used unchanged.
		if (!TextUtils.isEmpty(fileResource.path) && new File(fileResource.path).exists()) {
			url = Uri.fromFile(new File(fileResource.path)).toString();
		}
		// Either field equal to "2" selects the video branch; for example type "1" with fileType
		// "2" still plays as video.
		if ("2".equals(fileResource.type) || "2".equals(fileResource.fileType)) {
			ivPicture.setVisibility(View.GONE);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.setVideoURI(Uri.parse(url));
			mVideoView.start();
		} else {
			mVideoView.setVisibility(View.GONE);
			ivPicture.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, ivPicture, Utilities.createDisplayImageOptions(R.drawable.picture_bg, true));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.stopPlayback();
	}
}
