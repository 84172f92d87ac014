/*
 * Java side of a native SIP user agent: the constructor loads the two native libraries, and the
 * native methods drive registration, calls, media, codecs, messaging and conferences. The Recv*
 * methods turn stack events into broadcast intents, each with a fixed action string, that the rest
 * of the app can receive through the stored Context. One shared instance is kept. createInstance
 * sets it up and getInstance returns null until that has run. The registration flag is only
 * changed through setIsRegistered; nothing else in the class updates it.
 */
package com.quaravia.sipua;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;

import com.quaravia.sipua.entity.AudioCodec;
import com.quaravia.sipua.entity.VideoCodec;

import java.util.ArrayList;

public class SipUa {

	private static final String TAG = "SipUa";

	/**
	 * Transport selector codes.
	 */
	public static final int     TRANS_UDP       = 0;
	public static final int     TRANS_TCP       = 1;
	public static final int     TRANS_TLS       = 2;

	/**
	 * Codec type codes for audio and the two video formats.
	 */
	public static final int     CODEC_TYPE_AUDIO      = 0;
	public static final int     CODEC_TYPE_VIDEO_H264 = 1;
	public static final int     CODEC_TYPE_VIDEO_VP8  = 2;

	public static final int     CALL_TYPE_VOICE  = 0;
	public static final int     CALL_TYPE_VIDEO  = 1;

	/**
	 * Media direction codes.
	 */
	public static final int     MEDIA_DIRECT_SENDRECV = 0;
	public static final int     MEDIA_DIRECT_RECVONLY = 1;
	public static final int     MEDIA_DIRECT_SENDONLY = 2;

	private static SipUa sip;
	private Context mContext = null;
	private String mDefaultPath = null;
	private boolean mIsRegistered = false;

	/**
	 * Only the first call builds the instance; the context and path passed on any later call are
	 * ignored.
	 */
	public static SipUa createInstance(Context context, String fileMountPath) {
		if (sip == null) {
			sip = new SipUa(context, fileMountPath);
		}

		return sip;
	}

	public static SipUa getInstance () {
		return sip;
	}

	public SipUa(Context context, String fileMountPath) {
		// Native methods of this class fail with UnsatisfiedLinkError until these libraries are
		// loaded.
		System.loadLibrary("webrtcMedia");
		System.loadLibrary("sip_ua");
		mContext = context;
		mDefaultPath = fileMountPath;
	}

	public boolean isRegistered() {
		return mIsRegistered;
	}

	public void setIsRegistered(boolean bRegistered) {
		mIsRegistered = bRegistered;
	}
	
	// MediaUpdate message handling
	public void RecvMediaUpdate(int callId) {
		// Receivers match on the action string and read the call from the "callID" int extra, the
		// same key every call event here uses.
		Intent intent = new Intent("action.notify.call.mediaUpdate");
		intent.putExtra("callID", callId);
		mContext.sendBroadcast(intent);

		Log.e(TAG, "RecvMediaUpdate callID=>>>" + callId);
	}

	// Sip ua invite status
	public void RecvInviteAck(int callId) {
		Intent intent = new Intent("action.notify.call.invite.ack");
		intent.putExtra("callID", callId);
		mContext.sendBroadcast(intent);

		Log.e(TAG, "RecvInviteAck callID=>>>" + callId);
	}
	
	// Sip ua register status
	public void RecvRegisterResult(int iRes) {
		Log.i(TAG, "sip ua recv register result:" + iRes);

		Intent intent = new Intent("action.notify.sipua.register.result");
		// Unlike the call events, the register result is stored under the "Result" extra key.
		intent.putExtra("Result", iRes);
		mContext.sendBroadcast(intent);
	}

	// Ringing
	public void RecvCallRing(int callId) {
		Log.e(TAG, "RecvCallRing(), callID=>>>" + callId);

		Intent intent = new Intent("action.notify.call.ringing");
		intent.putExtra("callID", callId);
		mContext.sendBroadcast(intent);
	}

	// Call established(answered)
	public void RecvCallAnswer(int callId) {
		Log.e(TAG, "RecvCallAnswer(), callID=>>>" + callId);

		Intent intent = new Intent("action.notify.call.answer");
		intent.putExtra("callID", callId);
		mContext.sendBroadcast(intent);
	}

	// Hung up(BYE message)
	public void RecvCallHungup(int id) {
		Log.i(TAG, "sip_ua recv callee hung up:" + id);

		Intent intent = new Intent("action.notify.call.hangUp");
		intent.putExtra("callID", id);
		mContext.sendBroadcast(intent);
	}
	
	// Receive incoming call(invite)
	public void RecvIncomingCall(String callId, int id, int callType, int isP2P) {
		// The string argument is stored under "callee" and the int id under "callID", matching the
		// key the other call events use.
		Intent intent = new Intent("action.notify.callin");
		intent.putExtra("callID", id);
		intent.putExtra("call_type", callType);
		intent.putExtra("callee", callId);
		// A nonzero isP2P becomes true; zero becomes false.
		intent.putExtra("call_p2p", isP2P != 0 ? true : false);
		mContext.sendBroadcast(intent);

		Log.i(TAG, "sip ua recv call:" + id);
	}
	
	/**
	 * Incoming instant messages are only logged; no broadcast is sent for them.
	 */
	public void RecvIncomingIM(String from, String msg) {
		Log.i(TAG, "sip ua recv incoming InstantMessage from " + from + ", msg: " + msg);
	}

	/**
	 * Log lines handed in here are discarded.
	 */
	public void RecvLog(final String log) {
	}

	public static native void SendVideoFrame(int type, byte[] input, int len, long h);
	public static native void SendAudioFrame(byte[] input, int len, long h);
	public static native long GetAudioSender();
	public static native long GetVideoSender();
	public static native void ClearAudioFrameBuffer();
	public static native void ClearVideoFrameBuffer();
	
	public native void Destroy();
	// Init the stack
	public native int Init(int fpsRatio, int spsRatio, Context context, Camera.CameraInfo info, Camera.Parameters param);
	// Not implemented currently.
	public int StartCamera(int index) {
		return 0;
	}
	// Not implemented currently.
	public void StopCamera(int index) {
		
	}

	// Initialize local module
	public native int InitLocalModule(String curDbPath);

	public native void DestroyLocalModule();

	// Initialize remote module
	public native int InitRemoteModule(String code, String phone, String uid, String imsi, int accountid);

	public native void DestroyRemoteModule();

	public native int MakeRegister();

	public native int CancelRegister();

	/**
	 * isP2P is an int flag here, the same form RecvIncomingCall receives and turns into a boolean.
	 */
	public native int MakeCall(boolean enableMediaDirect, String callId, int callType, int isP2P);
	public native int HangupCall(int id);
	public native int AnswerCall(int callId);
    public native int UpdateMedia(int id, Object oRet);
	public native int HandleInviteAck(int id);
	public native int SetVideoParam(int type, int frameRate, int bitRate, int gof);

	public native ArrayList<AudioCodec> EnumAudioCodec();
	public native ArrayList<VideoCodec> EnumVideoCodec();

	// Set codec priority
	public native int SetAudioCodecPriority(int codecId, int level);
	public native int SetVideoCodecPriority(int codecId, int level);

	// im stuff
	public native int SendIM(String userName, String msg);

	// message stuff
	public native int SendMessage(String userName, String jsMsg, int msgType, boolean bEnableLog);
	
	// conference stuff
	public native int createConference(String userName, int isPublicRoom);
	public native int exitConference(int confID);
	public native int joinConference(String userName, int confID);
}
