/*
 * Runs an Android service that connects a SIP user agent to the host app and keeps its lifecycle,
 * login and call state in static fields, so static entry points work before an instance exists.
 * The static start and stop methods persist the server settings, move a four-value service state
 * forward, and rely on onCreate and onDestroy to finish each transition and broadcast a start or
 * stop notice. While the service is created, a dynamically registered receiver turns call
 * broadcasts into answering, media setup and hang-up, and records each call in a shared list.
 * Peer-to-peer calls share a single AVStreamer, which is fed camera frames through onPreviewFrame
 * and is torn down when the count of such calls drops to zero. Login and logout are requested
 * through SipUaService, and its callbacks update the login state before they are forwarded to the
 * app's listener.
 */
package com.ixlerex.vdrsdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceView;

import com.quaravia.sipua.SipUa;
import com.quaravia.sipua.SipUaService;
import com.quaravia.sipua.util.Preferences;
import com.ixlerex.media.AVStreamer;

import java.util.ArrayList;

import org.webrtc.videoengine.ViERenderer;
import org.webrtc.videoengine.VideoCaptureAndroid;

public final class MonetService extends Service implements SipUaService.OnLoginStateListener, SipUaService.SipUaServiceListener{

	private static final String TAG = "MonetService";
	
	public static final int LOGIN_STATE_NOT_LOGINED = 0;
	public static final int LOGIN_STATE_LOGINING = 1;
	public static final int LOGIN_STATE_LOGINED = 2;
	public static final int LOGIN_STATE_LOGOUTING = 3;

	/**
	 * Number of answered peer-to-peer calls that are still up; the shared streamer and SipUa frame
	 * buffers are released when it drops to zero.
	 */
	private static int mRunningP2pCallNum = 0;

	/**
	 * Created on the first peer-to-peer invite ack and kept after being stopped, so later calls
	 * restart the same streamer.
	 */
	private static AVStreamer mAVStreamer = null;

	/**
	 * Server settings are held here and also persisted through Preferences by start().
	 */
	private static String mServerAddr = "";
	private static int mServerPort = 0;

	private static String mWifiGatewayServerAddr = "";
	private static int mWifiGatewayServerPort = 0;

	private static MonetService mInstance = null;
	
	/**
	 * start() sets STARTING and stop() sets STOPPING; the platform's onCreate and onDestroy move
	 * the state to RUNNING and STOPPED.
	 */
	private static final int SERVICE_STATE_STOPPED = 0;
	private static final int SERVICE_STATE_STARTING = 1;
	private static final int SERVICE_STATE_RUNNING = 2;
	private static final int SERVICE_STATE_STOPPING = 3;

	private static int mServiceState = SERVICE_STATE_STOPPED;
	private static boolean mServiceIsRestarting = false;
	
	/**
	 * Static so that a listener set before the service is created still receives login results.
	 */
	private static OnLoginStateListener mOnLoginStateListener = null;

	private static OnCallStateListener mOnCallStateListener = null;	

	private String mUserName = "";
	private String mPassword = "";

	/**
	 * Created for the first call while no calls are tracked, then shared by every concurrent call.
	 */
	private SurfaceView mLocalSurfaceView = null;
	private SurfaceView mRemoteSurfaceView = null;
	
	private int mLoginState = LOGIN_STATE_NOT_LOGINED;

	public static MonetService getInstance(){
		return mInstance;
	}

	public SurfaceView getLocalVideoView(){
		return mLocalSurfaceView;
	}

	public int getLoginState(){
		return mLoginState;
	}

	/**
	 * Returns false while a start or stop is in progress. When RUNNING it does not restart; it
	 * saves the new settings and rebroadcasts the start notice, so listeners see the same event
	 * that onCreate sends.
	 */
	public static boolean start(Context context, 
								String hostAddr, 
								int hostPort, 
								String wifiGatewayServerAddr, 
								int wifiGatewayServerPort){

		boolean res = true;

		if(mServiceState == SERVICE_STATE_STOPPED){
			Preferences.putString(context, "host_address", hostAddr);
			Preferences.putInt(context, "host_port", hostPort);
			Preferences.putString(context, "wifi_ap_host_address", wifiGatewayServerAddr);
			Preferences.putInt(context, "wifi_ap_host_port", wifiGatewayServerPort);

			mServerAddr = hostAddr;
			mServerPort = hostPort;

			mWifiGatewayServerAddr = wifiGatewayServerAddr;
			mWifiGatewayServerPort = wifiGatewayServerPort;
			
			Intent intent = new Intent(context, MonetService.class);
			context.startService(intent);

			mServiceState = SERVICE_STATE_STARTING;
		}else if(mServiceState == SERVICE_STATE_STARTING
				|| mServiceState == SERVICE_STATE_STOPPING){

			res = false;			
		}else if(mServiceState == SERVICE_STATE_RUNNING){
			Preferences.putString(context, "host_address", hostAddr);
			Preferences.putInt(context, "host_port", hostPort);
			Preferences.putString(context, "wifi_ap_host_address", wifiGatewayServerAddr);
			Preferences.putInt(context, "wifi_ap_host_port", wifiGatewayServerPort);

			mServerAddr = hostAddr;
			mServerPort = hostPort;

			mWifiGatewayServerAddr = wifiGatewayServerAddr;
			mWifiGatewayServerPort = wifiGatewayServerPort;
			
			Intent intent = new Intent("action.notify.monet.service.start");
			context.sendBroadcast(intent);
		}else{
			res = false;
		}

		return res;
	}

	/**
	 * STOPPED only clears the instance and repeats the stop notice, using the SDKInitializer
	 * context rather than the argument. STARTING returns false, and STOPPING returns true without
	 * doing anything.
	 */
	public static boolean stop(Context context){
		boolean res = true;

		if(mServiceState == SERVICE_STATE_STOPPED){
			mInstance = null;

			Intent intent = new Intent("action.notify.monet.service.stop");
			SDKInitializer.getContext().sendBroadcast(intent);
		}else if(mServiceState == SERVICE_STATE_STARTING){
			res = false;
		}else if(mServiceState == SERVICE_STATE_STOPPING){
			
		}else if(mServiceState == SERVICE_STATE_RUNNING){
			Intent intent = new Intent(context, MonetService.class);
			context.stopService(intent);

			mServiceState = SERVICE_STATE_STOPPING;
		}else{
			res = false;
		}

		return res;
	}

	/**
	 * Registration is requested only from NOT_LOGINED. The return value is the state at the time
	 * of the call, and the outcome arrives later through onLoginResult.
	 */
	public int login(String userName, String passwd){
		mUserName = userName;

		if(mLoginState == LOGIN_STATE_NOT_LOGINED){
			SipUaService.getInstance().requestRegister(this, 
														userName,
														passwd);
		}		

		return mLoginState;
	}

	/**
	 * Hangs up every call before unregistering, and unregistering happens only when the state is
	 * LOGINED.
	 */
	public void logout(){
		stopAllCall();

		if(mLoginState == LOGIN_STATE_LOGINED){
			SipUaService.getInstance().requestUnregister(this);
		}
	}

	/**
	 * If the service already exists, it is hooked back in as SipUaService's login listener.
	 */
	public static void setOnLoginStateListener(OnLoginStateListener listener){
		mOnLoginStateListener = listener;

		if(mInstance != null){
			SipUaService.setOnLoginStateListener(mInstance);
		}
	}

	public static void setOnCallStateListener(OnCallStateListener listener){
		mOnCallStateListener = listener;
	}

	/**
	 * Hangs up locally but leaves the entry in mCallList; the caller has to remove it.
	 */
	private void stopCall(IncomingCall incomingCall){
		if(incomingCall != null && SipUa.getInstance() != null){
			SipUa.getInstance().HangupCall(incomingCall.mCallId);

			if(incomingCall.mIsP2pCall){
				Log.e(TAG, "stopCall, is P2P call, will decrease counter, mRunningP2pCallNum=" + mRunningP2pCallNum);

				mRunningP2pCallNum--;

				if(mRunningP2pCallNum == 0){
					if(mAVStreamer != null && mAVStreamer.isStreaming()){
						// Detaches the SipUa sender handles attached in onCallInviteAck before
						// stopping the stream.
						mAVStreamer.setVideoNaluHandler(0);
						mAVStreamer.setAudioPcmHandler(0);
						mAVStreamer.stop();
						Log.i(TAG, "AVStreamer stopped!");
					}

					SipUa.ClearAudioFrameBuffer();
					SipUa.ClearVideoFrameBuffer();
				}
			}

			if(mOnCallStateListener != null){
				mOnCallStateListener.onCallHanguped(incomingCall.mCallId);
			}
		}	
	}

	/**
	 * Because stopCall never removes entries, index iteration sees each call once, and the list is
	 * cleared afterwards in one step.
	 */
	public void stopAllCall(){
		for(int i = 0; i < mCallList.size(); i++){
			IncomingCall incomingCall = (IncomingCall)mCallList.get(i);
			stopCall(incomingCall);	
		}

		mCallList.clear();
	}

	/**
	 * Static entry for camera frames: it feeds the WebRTC capture instance if one exists, and the
	 * streamer only while it is streaming.
	 */
	public static void onPreviewFrame(int dataFormat, int videoWidth, int videoHeight, byte[] data){
		VideoCaptureAndroid vidCapture = VideoCaptureAndroid.getInstance();
		if (vidCapture != null) {
			vidCapture.onPreviewFrame(data, null);
		}

		if(mAVStreamer != null && mAVStreamer.isStreaming()){
			mAVStreamer.ProvideCameraFrame(dataFormat, videoWidth, videoHeight, data);				
		}
	}
	
	/**
	 * Catches the four call actions that mReceiver dispatches; it is undone in onDestroy.
	 */
	private void registerReceiver(){
		IntentFilter filter =new IntentFilter();
		filter.addAction("action.notify.callin");
		filter.addAction("action.notify.call.mediaUpdate");
		filter.addAction("action.notify.call.invite.ack");
		filter.addAction("action.notify.call.hangUp");
		
		// On Android 13 and later, the platform flag keeps the receiver closed to other apps.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			// Only senders that hold the app's own signature permission (SipUa, in the app) reach it.
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	
	private void unregisterReceiver(){
		unregisterReceiver(mReceiver);
	}
	
	/**
	 * Counts the tracked calls in the static list, so it works without a service instance.
	 */
	public static int getRunningCallNum(){
		return mCallList.size();
	}
	
	/**
	 * Ignored when SipUa has no instance. A missing "callID" extra becomes -1. Each call is
	 * tracked, counted if it is peer-to-peer, and answered at once, and then the listener receives
	 * the shared local view.
	 */
	private void onCallIn(Intent intent){
		if(SipUa.getInstance() != null){
			IncomingCall incomingCall = new IncomingCall();
								
			incomingCall.mCallId = intent.getIntExtra("callID", -1);
			incomingCall.mIsP2pCall = intent.getBooleanExtra("call_p2p", false);

			Log.e(TAG, "onCallIn: call id="+incomingCall.mCallId+", p2p: "+(incomingCall.mIsP2pCall ? "YES" : "NO"));

			if(mCallList.isEmpty()){
				mLocalSurfaceView = ViERenderer.CreateLocalRenderer(this);	
			}
			incomingCall.mLocalSurfaceView = mLocalSurfaceView;		

			mCallList.add(incomingCall);

			if(incomingCall.mIsP2pCall){				
				mRunningP2pCallNum++;
			}

			SipUa.getInstance().AnswerCall(incomingCall.mCallId);

			if(mOnCallStateListener != null){
				mOnCallStateListener.onCallStart(incomingCall.mCallId, incomingCall.mIsP2pCall, incomingCall.mLocalSurfaceView);
			}
		}		
	}

	/**
	 * Linear search that returns the first match, or null when the id is not tracked, for example
	 * -1.
	 */
	private IncomingCall getIncomingCallById(int callId){
		IncomingCall incomingCall = null;
		if(!mCallList.isEmpty()){
			for(int i = 0; i < mCallList.size(); i++){
				IncomingCall callItem = (IncomingCall)mCallList.get(i);
				if(callItem.mCallId == callId){
					incomingCall = callItem;
					break;
				}
			}
		}

		return incomingCall;
	}
	
	/**
	 * For peer-to-peer calls, the shared streamer is created with fixed video parameters if
	 * needed. It is started with SipUa's sender handles only if it is not already streaming, so a
	 * second peer-to-peer call reuses the running stream. The invite ack is then handled for any
	 * tracked call.
	 */
	private void onCallInviteAck(Intent intent){
		int callId = intent.getIntExtra("callID", -1);
		IncomingCall incomingCall = getIncomingCallById(callId);

		if(incomingCall != null){
			Log.e(TAG, "onCallInviteAck: call id="+incomingCall.mCallId+", p2p: "+(incomingCall.mIsP2pCall ? "YES" : "NO"));
		}

		if(incomingCall != null && SipUa.getInstance() != null){
			if(incomingCall.mIsP2pCall){				
				if(mAVStreamer == null){
					mAVStreamer = AVStreamer.getInstance();
					mAVStreamer.setVideoParam(320, 240, 30, 800);
					mAVStreamer.create();		
				}					

				if(!mAVStreamer.isStreaming()){
					long videoHandler = SipUa.GetVideoSender();
					long audioHandler = SipUa.GetAudioSender();
					mAVStreamer.setVideoNaluHandler(videoHandler);
					mAVStreamer.setAudioPcmHandler(audioHandler);
					mAVStreamer.start();
					Log.e(TAG, "AVStreamer started!");	
				}		
			}

			SipUa.getInstance().HandleInviteAck(callId);
		}
	}
	
	/**
	 * Handles a remote hang-up without calling HangupCall. The counter is not decremented below
	 * zero, and the call is removed from the list after the listener is notified. Untracked ids
	 * are ignored.
	 */
	private void onCallHangup(Intent intent){
		int callId = intent.getIntExtra("callID", -1);
		IncomingCall incomingCall = getIncomingCallById(callId);

		if(incomingCall != null){
			Log.e(TAG, "onCallHangup: call id="+incomingCall.mCallId+", p2p: "+(incomingCall.mIsP2pCall ? "YES" : "NO"));

			if(incomingCall.mIsP2pCall){				
				Log.e(TAG, "onCallHangup, is P2P call, will decrease counter, mRunningP2pCallNum="+mRunningP2pCallNum);

				if(mRunningP2pCallNum > 0){
					mRunningP2pCallNum--;
				}

				if(mRunningP2pCallNum == 0){
					if(mAVStreamer != null && mAVStreamer.isStreaming()){
						mAVStreamer.setVideoNaluHandler(0);
						mAVStreamer.setAudioPcmHandler(0);
						mAVStreamer.stop();
						Log.i(TAG, "AVStreamer stopped!");
					}

					SipUa.ClearAudioFrameBuffer();
					SipUa.ClearVideoFrameBuffer();
				}
			}	

			if(mOnCallStateListener != null && callId != -1){
				mOnCallStateListener.onCallHanguped(callId);
			}

			mCallList.remove(incomingCall);
		}
	}
	
	/**
	 * Each media update creates a new remote renderer, hands it to SipUa, and records the id under
	 * "last_call_id" before notifying the listener.
	 */
	private void onUpdateMedia(Intent intent){
		int callId = intent.getIntExtra("callID", -1);
		IncomingCall incomingCall = getIncomingCallById(callId);

		if(incomingCall != null && SipUa.getInstance() != null){
			incomingCall.mRemoteSurfaceView = ViERenderer.CreateRenderer(this, false);
			SipUa.getInstance().UpdateMedia(incomingCall.mCallId, incomingCall.mRemoteSurfaceView);

			Preferences.putInt(MonetService.this, "last_call_id", incomingCall.mCallId);

			if(mOnCallStateListener != null){
				mOnCallStateListener.onCallUpdateMedia(incomingCall.mCallId, incomingCall.mRemoteSurfaceView);
			}		
		}	
	}


	/**
	 * Matches actions case-insensitively and ignores any other action.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equalsIgnoreCase("action.notify.callin")) {
				onCallIn(intent);
			} else if (action.equalsIgnoreCase("action.notify.call.mediaUpdate")){
				onUpdateMedia(intent);
			}else if (action.equalsIgnoreCase("action.notify.call.invite.ack")){
				onCallInviteAck(intent);
			}else if (action.equalsIgnoreCase("action.notify.call.hangUp")) {
				onCallHangup(intent);
			}
		}
	};
	
	/**
	 * A result of 0 means logged in; any other value resets the state to NOT_LOGINED.
	 */
	@Override
	public void onLoginResult(int res, String reason){
		if(res == 0){
			mLoginState = LOGIN_STATE_LOGINED;
		}else{
			mLoginState = LOGIN_STATE_NOT_LOGINED;
		}	
		
		if(mOnLoginStateListener != null){
			mOnLoginStateListener.onLoginResult(res, reason);
		}
	}

	/**
	 * The state is reset whatever the result code is.
	 */
	@Override
	public void onLogoutResult(int res, String reason){
		mLoginState = LOGIN_STATE_NOT_LOGINED;
		
		if(mOnLoginStateListener != null){
			mOnLoginStateListener.onLogoutResult(res, reason);
		}
	}

	@Override
	public void onSipUaWillClose() {
		Log.i(TAG, "onSipUaWillClose()");

	}

	/**
	 * Hangs up and clears all calls before the user agent goes away.
	 */
	@Override
	public void onSipUaWillDestroy() {
		Log.i(TAG, "onSipUaWillDestroy()");

		stopAllCall();
	}

	/**
	 * Completes a start(): the receiver is registered before the state becomes RUNNING, so call
	 * broadcasts are caught from that point on.
	 */
	@Override
	public void onCreate(){
		Log.e(TAG, "onCreate()");
		registerReceiver();

		mInstance = this;

		mServiceState = SERVICE_STATE_RUNNING;
		
		SipUaService.setOnLoginStateListener(this);
		SipUaService.setSipUaServiceListener(this);

		Intent intent = new Intent("action.notify.monet.service.start");
		sendBroadcast(intent);
	}

	@Override
	public void onTrimMemory(int level){
		Log.e(TAG, "onTrimMemory()");
		super.onTrimMemory(level);
	}

	/**
	 * Reverses onCreate, setting STOPPED so that a later start() can launch the service again.
	 */
	@Override
	public void onDestroy(){
		Log.e(TAG, "onDestroy()");
		unregisterReceiver();

		mInstance = null;

		mServiceState = SERVICE_STATE_STOPPED;

		SipUaService.setOnLoginStateListener(null);
		SipUaService.setSipUaServiceListener(null);

		Intent intent = new Intent("action.notify.monet.service.stop");
		sendBroadcast(intent);
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
	 * again.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		Log.e(TAG, "onStartCommand()");
		super.onStartCommand(intent, flags, startId);	
		
		return START_STICKY;
	}

	/**
	 * Binding is not supported; clients reach the running service through getInstance().
	 */
	@Override
	public IBinder onBind(Intent intent){
		Log.e(TAG, "onBind()");
		return null;
	}

	public static interface OnCallStateListener{
		public void onCallStart(int callId, boolean isP2pCall, SurfaceView localView);
		public void onCallRinging(int callId);
		public void onCallAnswered(int callId);
		public void onCallUpdateMedia(int callId, SurfaceView remoteView);
		public void onCallHanguped(int callId);		
		public void onCallCanceled(int callId);		
	}

	public static interface OnLoginStateListener{
		public void onLoginResult(int res, String reason);
		public void onLogoutResult(int res, String reason);
	}

	/**
	 * Raw list of IncomingCall entries. Entries are added in onCallIn, removed in onCallHangup and
	 * cleared in stopAllCall.
	 */
	private static ArrayList mCallList = new ArrayList();

	/**
	 * Per-call record that pairs the SipUa call id and its peer-to-peer flag with the views handed
	 * to the listener.
	 */
	private class IncomingCall{
		public int mCallId = -1;
		public boolean mIsP2pCall = false;

		public SurfaceView mLocalSurfaceView = null;
		public SurfaceView mRemoteSurfaceView = null;
	}
}
