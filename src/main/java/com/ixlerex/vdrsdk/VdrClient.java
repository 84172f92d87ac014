/*
 * Abstract base for the device clients. It fixes the set of operations a client offers and holds
 * one listener per callback group. Subclasses implement create, destroy, live video and the device
 * and file operations, and report outcomes later by calling whichever listener field has been set.
 * Callers pick a concrete client, register listeners through the setters, and call create before
 * any other operation.
 */
package com.ixlerex.vdrsdk;

import android.view.SurfaceView;

import java.util.List;

public abstract class VdrClient {

    /*   数据成员     */
    public OnConnectDeviceListener 	mOnConnectDeviceListener 	= null;
    /**
     * Each listener field starts null and stays null until its setter runs. MonetClient and
     * WifiApClient check mOnLiveVideoListener for null before calling it, so an unset listener
     * drops those events.
     */
    public OnGetDeviceInfoListener 	mOnGetDeviceInfoListener 	= null;
    public OnLiveVideoListener 		mOnLiveVideoListener 		= null;
    public OnCaptureFileListener		mOnCaptureFileListener 		= null;
    public OnGetFileListListener 	mOnGetFileListListener 		= null;
    public OnDownloadFileListener 	mOnDownloadFileListener 	= null;
    
    /*   公有方法接口    */
    /*
     * 接口：
     * 初始化
     */
	public abstract void create();

	/*
	 * 接口：
	 * 销毁
	 */
	public abstract void destroy();

	/*
	 * 接口：
	 * 从设备获得设备信息
	 */
	public abstract void getDeviceInfo();

	/*
	 * 接口：
	 * 启动实时视频
	 */
	public abstract int startLiveVideo(String strIvpURL);

	/*
	 * 接口：
	 * 停止实时视频
	 */
	public abstract void stopLiveVideo();

	/*
	 * 接口：
	 * 连接设备
	 */
	public abstract void connectDevice(String strIP, int nPort);
	
	/*
	 * 接口：
	 * 拍照
	 */
	public abstract void captureImage();
	
    /*
     * 接口：
     * 录像
     */
	public abstract void captureVideo(int nTimeLengthSec);
	
    /*
     * 接口：
     * 获取设备上已拍图片列表
     */
	public abstract void getCapturedImageList();
	
    /*
     * 接口：
     * 获取设备上录像列表
     */
	public abstract void getCapturedVideoList();

	/*
	 * 接口：
	 * 获取设备上预存视频列表
	 */
	public abstract void getSavedVideoList();
    
    /*
     * 接口：
     * 下载图片，录像，预存视频
     */
	public abstract void downloadFile(FileInfo fileInfo);

	/*       回调设置接口      */
	public void setOnConnectDeviceListener(OnConnectDeviceListener listener) {
		// Each setter replaces any earlier listener; passing null turns off that group of
		// callbacks.
		mOnConnectDeviceListener = listener;
	}

	public void setOnGetDeviceInfoListener(OnGetDeviceInfoListener listener) {
		mOnGetDeviceInfoListener = listener;
	}

	public void setOnLiveVideoListener(OnLiveVideoListener listener) {
		// The subclasses' call-state handlers read this field directly, so a listener set after a
		// call starts still receives later events.
		mOnLiveVideoListener = listener;
	}

	public void setOnCaptureFileListener(OnCaptureFileListener listener) {
		mOnCaptureFileListener = listener;
	}

	public void setOnGetFileListListener(OnGetFileListListener listener) {
		mOnGetFileListListener = listener;
	}

	public void setOnDownloadFileListener(OnDownloadFileListener listener) {
		mOnDownloadFileListener = listener;
	}

	/* 回调接口声明 */

	/*          连接设备回调接口           */
	public interface OnConnectDeviceListener {
		public void onConnectDeviceResult(int nResult);
	}

	/*          获得设备信息回调接口           */
	public interface OnGetDeviceInfoListener {
		public void onGetDeviceInfoResult(int nResult, String strInfo);
	}

	/*          实时视频流回调接口            */
	public interface OnLiveVideoListener {
		/**
		 * MonetClient and WifiApClient pass 0 here when the remote side answers and -1 when the
		 * call is canceled.
		 */
		public void onStartLiveVideoResult(int nResult);
		/**
		 * Carries the local preview view that is handed over when a call starts.
		 */
		public void onLocalVideoStarted(SurfaceView localView);
		/**
		 * Carries the remote view delivered on a media update of the call.
		 */
		public void onLiveVideoStarted(SurfaceView remoteView);
		/**
		 * Fired when the call is hung up.
		 */
		public void onLiveVideoStopped();
	}

	/*          拍照回调接口            */
	public interface OnCaptureFileListener {
		public  void onStartCaptureVideo(int nResult);
		public  void onImageCaptured(int nResult, FileInfo fileInfo);
		public  void onVideoCaptured(FileInfo fileInfo);
	}

	/*          获取文件列表回调接口           */
	public interface OnGetFileListListener {
		public void onGetCapturedImageList(int nResult, List<FileInfo> fileList);	
		public void onGetCapturedVideoList(int nResult, List<FileInfo> fileList);	
		public void onGetSavedVideoList(int nResult, List<FileInfo> fileList);	
	}

	/*          文件下载回调接口           */
	public interface OnDownloadFileListener {
		public void onDownloadFileStarted(FileInfo fileInfo, String savePath);		
		public void onDownloadFilePercent(FileInfo fileInfo, String savePath, int nPercent);
		public void onDownloadFileFinished(FileInfo fileInfo, String usedPath);
		public void onDownloadFileFailed(FileInfo fileInfo, int nErrorCode, String err);
	}
}
