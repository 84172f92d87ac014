package com.tordalia.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves one marker along a path at constant speed over a total duration, on the main thread.
 * After each step the listener gets the distance left in metres; it gets 0 once, at the end.
 */
public class SmoothMoveMarker {

	public interface MoveListener {
		void move(double distance);
	}

	private static final long STEP_MS = 50;

	private AMap mAMap;
	private BitmapDescriptor mDescriptor;
	private Marker mMarker;
	private List<LatLng> mPoints = new ArrayList<LatLng>();
	// distance from the start to each point, in metres
	private double[] mDistances = new double[0];
	private long mDurationMs;
	private long mStartTime;
	private LatLng mPosition;
	private MoveListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mStep = new Runnable() {
		@Override
		public void run() {
			double total = mDistances[mDistances.length - 1];
			long elapsed = SystemClock.uptimeMillis() - mStartTime;
			double done = mDurationMs <= 0 || elapsed >= mDurationMs ? total : total * elapsed / mDurationMs;
			moveTo(positionAt(done));
			if (done < total) {
				mHandler.postDelayed(this, STEP_MS);
			}
			if (mListener != null) {
				mListener.move(total - done);
			}
		}
	};

	public SmoothMoveMarker(AMap aMap) {
		mAMap = aMap;
	}

	public void setDescriptor(BitmapDescriptor descriptor) {
		mDescriptor = descriptor;
	}

	/**
	 * Sets the path and puts the marker on its first point.
	 */
	public void setPoints(List<LatLng> points) {
		mPoints = new ArrayList<LatLng>(points);
		mDistances = new double[mPoints.size()];
		for (int i = 1; i < mPoints.size(); i++) {
			LatLng a = mPoints.get(i - 1);
			LatLng b = mPoints.get(i);
			mDistances[i] = mDistances[i - 1] + AndroidUtils.getDistance(a.longitude, a.latitude, b.longitude, b.latitude);
		}
		moveTo(mPoints.get(0));
	}

	/**
	 * The time for the whole path, in seconds.
	 */
	public void setTotalDuration(int seconds) {
		mDurationMs = seconds * 1000L;
	}

	public void startSmoothMove() {
		mHandler.removeCallbacks(mStep);
		mStartTime = SystemClock.uptimeMillis();
		mHandler.postDelayed(mStep, STEP_MS);
	}

	public void stopMove() {
		mHandler.removeCallbacks(mStep);
	}

	/**
	 * Stops and takes the marker off the map.
	 */
	public void destroy() {
		stopMove();
		if (mMarker != null) {
			mMarker.remove();
			mMarker = null;
		}
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setMoveListener(MoveListener listener) {
		mListener = listener;
	}

	private LatLng positionAt(double distance) {
		int i = 1;
		while (i < mPoints.size() - 1 && mDistances[i] < distance) {
			i++;
		}
		if (mPoints.size() == 1) {
			return mPoints.get(0);
		}
		LatLng a = mPoints.get(i - 1);
		LatLng b = mPoints.get(i);
		double span = mDistances[i] - mDistances[i - 1];
		double t = span == 0 ? 1 : Math.min(1, (distance - mDistances[i - 1]) / span);
		return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
	}

	// Each step puts a new marker in place of the last one.
	private void moveTo(LatLng position) {
		mPosition = position;
		if (mMarker != null) {
			mMarker.remove();
		}
		mMarker = mAMap.addMarker(new MarkerOptions().position(position).icon(mDescriptor));
	}
}
