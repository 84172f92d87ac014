package com.tordalia.app.utils.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions for a host that is an Activity or a support Fragment. The host forwards its
 * onRequestPermissionsResult here, and gets the outcome through PermissionCallbacks and its
 * AfterPermissionGranted methods.
 */
public class EasyPermissions {

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for perms. When the system advises explaining any of them first, rationale is shown
	 * before the request; declining it reports every perm as denied.
	 */
	public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
		boolean explain = false;
		for (String perm : perms) {
			explain |= shouldShowRationale(host, perm);
		}
		if (!explain) {
			request(host, requestCode, perms);
			return;
		}
		new AlertDialog.Builder(activityOf(host))
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request(host, requestCode, perms);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (host instanceof PermissionCallbacks) {
							((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
						}
					}
				})
				.show();
	}

	/**
	 * Splits the result into granted and denied perms and tells each receiver that is a
	 * PermissionCallbacks. When nothing was denied, the receivers' AfterPermissionGranted methods
	 * for requestCode run.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	/**
	 * Whether any of the (denied) perms is one the system will no longer ask for ("never ask
	 * again"), so only the app settings can grant it.
	 */
	public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
		for (String perm : perms) {
			if (!shouldShowRationale(host, perm)) {
				return true;
			}
		}
		return false;
	}

	static Activity activityOf(Object host) {
		return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
	}

	private static boolean shouldShowRationale(Object host, String perm) {
		if (host instanceof Fragment) {
			return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
		}
		return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
	}

	private static void request(Object host, int requestCode, String... perms) {
		if (host instanceof Fragment) {
			((Fragment) host).requestPermissions(perms, requestCode);
		} else {
			ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
		}
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		for (Method method : receiver.getClass().getDeclaredMethods()) {
			AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
			if (ann != null && ann.value() == requestCode) {
				try {
					method.setAccessible(true);
					method.invoke(receiver);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				}
			}
		}
	}
}
