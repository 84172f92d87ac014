package com.tordalia.oxygen.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the callbacks of a request thread to the main thread. M is the message object the thread
 * fills in; OFNetHandler (oxygen) and NetHandler (myy) differ only in that type.
 */
public abstract class OFBaseNetHandler<M> extends Handler {
	private static final int START = 0;
	private static final int SUCCESS = 1;
	private static final int FAILURE = 2;
	private static final int FINISH = 3;

	public OFBaseNetHandler() {
		super(Looper.getMainLooper());
	}

	public void sendStartMessage(M msg) {
		obtainMessage(START, msg).sendToTarget();
	}

	public void sendSuccessMessage(M msg) {
		obtainMessage(SUCCESS, msg).sendToTarget();
	}

	public void sendFailureMessage(M msg) {
		obtainMessage(FAILURE, msg).sendToTarget();
	}

	public void sendFinishMessage(M msg) {
		obtainMessage(FINISH, msg).sendToTarget();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		M msg = (M) message.obj;
		switch (message.what) {
		case START:
			onStart(msg);
			break;
		case SUCCESS:
			onSuccess(msg);
			break;
		case FAILURE:
			onFailure(msg);
			break;
		case FINISH:
			onFinish(msg);
			break;
		}
	}

	/**
	 * The request has begun; nothing to do unless overridden.
	 */
	public void onStart(M msg) {
	}

	public abstract void onSuccess(M msg);

	public abstract void onFailure(M msg);

	public abstract void onFinish(M msg);
}
