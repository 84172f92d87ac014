package evvirel.commons.telephony;

import android.os.Build;
import android.os.Environment;

/**
 * Facts about the device.
 */
public abstract class TelephonyMgr {

	/**
	 * @return the API level the device runs.
	 */
	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * @param allowReadOnly
	 *            true also accepts storage mounted read-only.
	 * @return true if the external storage is mounted (writable unless allowReadOnly).
	 */
	public static boolean isExternalStorageValid(boolean allowReadOnly) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return allowReadOnly && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
}
