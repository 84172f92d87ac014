/*
 * Plays the video at the URL passed as the fragment's serializable argument, using MediaPlayer on
 * a SurfaceView. onCreateView sets up the surface holder and registers this fragment as its
 * callback. surfaceCreated builds the player and starts preparing it, and surfaceDestroyed stops
 * and releases it, so a player exists only while the surface does. Errors during setup or playback
 * show a toast.
 */
package com.tordalia.roadlens.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordalia.roadlens.R;

import evvirel.commons.ui.ToastManager;

public class SurfaceViewFragment extends BaseFragment implements SurfaceHolder.Callback{
	
	SurfaceView surfaceView;  //SurfaceView对象：(视图组件)视频显示 
    SurfaceHolder surfaceHolder;  //SurfaceHolder对象：(抽象接口)SurfaceView支持类
    MediaPlayer player;
    String playUrl;
    SurfaceView surface;
	private final int mHeight = 600;
	private final int mWidth = 600;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	playUrl = (String) this.getSerializable();
    	View view =  LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_test_surface_view, null);
    	surfaceView = (SurfaceView)view.findViewById(R.id.sv);
    	surfaceHolder = surfaceView.getHolder();
    	// Registering the callback here means surfaceCreated runs only once the surface exists, so
    	// the player always has a display to draw on.
    	surfaceHolder.addCallback(this);  
    	surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	// 320 by 480 stays in effect until onVideoSizeChanged replaces it with the video's width
    	// and mHeight.
    	surfaceHolder.setFixedSize(320, 480);//显示的分辨率,不设置为视频默认
		return view;  
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player = new MediaPlayer();
	    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    player.setDisplay(surfaceHolder);
		try {
			player.setDataSource(getActivity(), Uri.parse(playUrl));
            // prepareAsync() buffers the URL without blocking this UI callback. Playback starts
            // in onPrepared, and load errors arrive in onError.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showPlayError();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // an OnCompletionListener.
                    return true;
                }
            });
            player.prepareAsync();//缓冲
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {  
                    mp.start();//开始播放  
                }  
            });  
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override  
                public void onVideoSizeChanged(MediaPlayer mp, int width,  
                        int height) {  
                	// The cast requires the SurfaceView's parent in the layout to be a
                	// LinearLayout. The width follows the video and the height stays at mHeight;
                	// for example, a 1280x720 video gives a 1280x600 surface.
                	LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) surfaceView.getLayoutParams();
    	        	params.width = width;
    	        	params.height = mHeight;
                	surfaceView.setLayoutParams(params);
                	surfaceHolder.setFixedSize(params.width, params.height);
                }  
            });
        }catch (Exception e) {  
            // Errors are printed and shown to the user.
            e.printStackTrace();  
            showPlayError();
        }  
	}

	private void showPlayError() {
		// Error callbacks can arrive after the fragment detaches, which is why getActivity is
		// checked before showing the toast.
		if (getActivity() != null) {
			ToastManager.showShort(getActivity(), R.string.dialog_content_name_videoview_no_play);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// stop is called only while playing, then release frees the player. A new player is
		// created in surfaceCreated if the surface comes back.
		if (player.isPlaying()) {  
	        player.stop();  
        }
		player.release();  
	}
}
