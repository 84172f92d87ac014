/*
 * Plays the video whose address is passed as the argument in a VideoView with media controls,
 * pausing it on pause and stopping it when the view is destroyed.
 */
package com.tordalia.roadlens.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tordalia.roadlens.R;

/**
 * 播放视频（TYPE_FRAGMENT_VIDEO），参数为视频地址（String）。
 */
public class VideoFragment extends BaseFragment {

	private VideoView mVideoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The argument must be a String address, and Uri.parse below turns it into the playback
		// URI.
		String playUrl = (String) getSerializable();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video, null);
		mVideoView = (VideoView) view.findViewById(R.id.video_view);
		mVideoView.setMediaController(new MediaController(getActivity()));
		mVideoView.setVideoURI(Uri.parse(playUrl));
		mVideoView.start();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses playback whenever the fragment leaves the foreground.
		mVideoView.pause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// stopPlayback stops the video and releases the player's resources with the view.
		mVideoView.stopPlayback();
	}
}
