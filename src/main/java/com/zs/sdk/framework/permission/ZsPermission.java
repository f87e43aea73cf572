/*
 * Entry point for runtime permissions: checkPermissions filters out what is already granted, and
 * requestPermission hands a PermissionBuilder to a UI-less PermissionFragment on the activity,
 * which reports through PermissionCallback. The fragment is looked up by tag and reused, so
 * repeated requests on one activity go through the same instance.
 */
package com.zs.sdk.framework.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 *Android 针对6.0运行权限的处理
 */
public class ZsPermission {
	//检查单个权限是否已授予
	public static boolean checkPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	//返回尚未授予、需要申请的权限
	public static List<String> checkPermissions(Context context, String... permissions) {
		List<String> deniedList = new ArrayList<String>();
		// Runtime grants exist only from Android M, so on older versions the list is always empty
		// and nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (!checkPermission(context, permission)) {
					deniedList.add(permission);
				}
			}
		}
		return deniedList;
	}
	
	//申请权限
	public static void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
		// Not forced: permissions still denied after the first prompt are reported without asking
		// again.
		requestPermission(activity, false, callback, permissions);
	}
	
	public static void requestPermission(final Activity activity, boolean isForce, PermissionCallback callback, String... permissions) {
		final FragmentManager fm = activity.getFragmentManager();
		PermissionFragment f = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
		//已添加过的Fragment直接复用
		if (f == null) {
			f = PermissionFragment.newInstance();
			// The commit does not run immediately, so request below may reach the fragment before
			// onAttach; PermissionFragment waits for attachment in that case.
			fm.beginTransaction().add(f, FRAGMENT_TAG).commitAllowingStateLoss();
		}
		f.request(new PermissionBuilder().setActivity(activity)
									   .setIsForce(isForce)
									   .setPermissionCallback(callback)
									   .setPermissions(permissions));
	}
	
	public static interface PermissionCallback {
		/**
		 * isAllOpen is true exactly when deniedList is empty.
		 */
		void onResult(boolean isAllOpen, List<String> grantedList, List<String> deniedList);
	}
	
	public static class PermissionBuilder {
		/**
		 * Package-private so PermissionFragment reads these fields directly.
		 */
		String[] mPermissions;
		PermissionCallback mPermissionCallback;
		boolean mIsForce;
		Activity mActivity;
		
		public PermissionBuilder setActivity(Activity activity) {
			mActivity = activity;
			return this;
		}
		
		public PermissionBuilder setIsForce(boolean isForce) {
			mIsForce = isForce;
			return this;
		}
		public PermissionBuilder setPermissions(String[] permissions) {
			mPermissions = permissions;
			return this;
		}
		
		public PermissionBuilder setPermissionCallback(PermissionCallback callback) {
			mPermissionCallback = callback;
			return this;
		}
	}
	
	private static final String FRAGMENT_TAG = "PermissionFragment";
}
