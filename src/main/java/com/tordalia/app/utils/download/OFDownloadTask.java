/*
 * Downloads a URL to a file on a background thread and reports the saved path on the main thread.
 * doInBackground opens the URL, copies it into the file in 8 KB chunks and returns the path, or
 * null after any IOException. onPostExecute then passes only a non-null path to the listener.
 */
package com.tordalia.app.utils.download;

import android.content.Context;
import android.os.AsyncTask;

import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.oxygen.download.OFDownloadListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * execute(url, fileName) downloads url into the app's download directory under fileName. On
 * success the listener gets the file's path; a failed download leaves no call.
 */
public class OFDownloadTask extends AsyncTask<String, Void, String> {

	private Context mContext;
	private OFDownloadListener mListener;

	public OFDownloadTask(Context context) {
		mContext = context.getApplicationContext();
	}

	public void setDownloadListener(OFDownloadListener listener) {
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		// params[1] is only the file name, placed in the download directory; FileOutputStream
		// replaces any existing file of that name.
		File file = new File(AndroidUtils.getDownLoadDir(mContext), params[1]);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(params[0]).openStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Closing inside the try means a failure while closing is caught and returns null, not
			// the path.
			out.close();
			in.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closes whichever streams were opened when an exception stopped the copy;
			// closeQuietly skips the ones still null.
			closeQuietly(out);
			closeQuietly(in);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (path != null && mListener != null) {
			mListener.onDownSucess(path);
		}
	}
}
