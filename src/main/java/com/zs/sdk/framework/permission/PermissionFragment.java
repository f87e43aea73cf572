/*
 * Runs the runtime-permission flow from a UI-less fragment and reports the outcome through the
 * builder's callback. request records which permissions are still missing and starts asking once
 * the fragment is attached, whether that happens before or after the call. Missing permissions are
 * first asked for together; if any stay denied and the builder is not forced, the result is
 * reported, otherwise they are asked for again one at a time, or the app settings page is opened
 * when the system will no longer prompt. deniedList and grantedList are shared by these callbacks
 * and hold the final outcome.
 */
package com.zs.sdk.framework.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends Fragment {
	private ZsPermission.PermissionBuilder mBuilder;
	private List<String> deniedList;
	private List<String> grantedList;
	/**
	 * Set in onAttach; lets request start at once when the fragment was already attached, as when
	 * ZsPermission reuses it.
	 */
	private boolean isAttach;
	private Activity mActivity;
	private String[] mDeniedArray;
	
	public static PermissionFragment newInstance() {
		return new PermissionFragment();
	}
	
	public void request(ZsPermission.PermissionBuilder builder) {
		mBuilder = builder;
		mActivity = mBuilder.mActivity;
		grantedList = new ArrayList<String>();
		deniedList = ZsPermission.checkPermissions(mActivity, mBuilder.mPermissions);
		// Kept as an array for requestPermissions and for rechecking the same set after the
		// settings page.
		mDeniedArray = deniedList.toArray(new String[0]);
		if (isAttach) {
			requestNow();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isAttach = true;
		requestNow();
	}
	
	private void requestNow() {
		// Null when onAttach runs before request; request then starts the flow itself.
		if (deniedList != null) {
			// Below Android M checkPermissions returns an empty list, so the callback fires at
			// once with isAllOpen true and both lists empty.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && deniedList.size() > 0) {
				requestPermissions(mDeniedArray, REQUEST_PERMISSION_CODE);
			} else {
				onFinish();
			}
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZsLogUtil.v("onActivityResult    requestCode:" + requestCode + "    resultCode:" + resultCode + "     data:" + data);
        if (requestCode == REQUEST_SETTING) {
			// Rechecks the whole original denied set, since any of them may have been changed in
			// settings; the contains check keeps grantedList free of duplicates.
			deniedList = ZsPermission.checkPermissions(mActivity, mDeniedArray);
			for (String permission : mDeniedArray) {
				if (!deniedList.contains(permission) && !grantedList.contains(permission)) {
					grantedList.add(permission);
				}
			}
			if (deniedList.size() > 0) {
				requestPermissions(new String[] { deniedList.get(0) }, REQUEST_PERMISSION_SINGLE_CODE);
			} else {
				onFinish();
			}
		}
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZsLogUtil.v("申请权限结果：requestCode:" + requestCode + " permissions:" + Arrays.toString(permissions) + " grantResults:" + Arrays.toString(grantResults));
        if (requestCode == REQUEST_PERMISSION_CODE) {
			// grantResults is parallel to permissions, so index i names the permission it answers.
			for (int i = 0, length = grantResults.length; i < length; i++) {
				if (grantResults[i] ==  PackageManager.PERMISSION_GRANTED) {
					String permission = permissions[i];
					grantedList.add(permission);
					deniedList.remove(permission);
				}
			}
			if (deniedList.size() > 0) {
				showDialog();
			} else {
				onFinish();
			}
		} else if (requestCode == REQUEST_PERMISSION_SINGLE_CODE) {
			// An empty result means the request was interrupted, and it is treated like a denial.
			if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
				showDialog();
			} else {
				// The single request always targets deniedList.get(0), so removing index 0 moves
				// exactly that permission to the granted list.
				grantedList.add(deniedList.remove(0));
				if (deniedList.size() > 0) {
					requestPermissions(new String[] { deniedList.get(0) }, REQUEST_PERMISSION_SINGLE_CODE);
				} else {
					onFinish();
				}
			}
		}
    }
	
	private void showDialog() {
		if (!mBuilder.mIsForce) {
			onFinish();
		} else {
			ToastUtil.show(mActivity, "亲爱的玩家，强烈建议您打开权限！否则会出现无法登陆游戏的问题！");
			// A false rationale after a denial means the system will not show the prompt again, so
			// only the settings page can grant it.
			if (!shouldShowRequestPermissionRationale(deniedList.get(0))) {//用户选择了不再询问，跳转到应用设置页
				try {
					Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
					Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
					startActivityForResult(intent, REQUEST_SETTING);
				} catch (Exception e) {
					e.printStackTrace();
					onFinish();
				}
			} else {
				requestPermissions(new String[] { deniedList.get(0) }, REQUEST_PERMISSION_SINGLE_CODE);
			}
		}
	}
	
	private void onFinish() {
		// isAllOpen is true only when nothing is left in deniedList.
		mBuilder.mPermissionCallback.onResult(deniedList.size() == 0, grantedList, deniedList);
	}
	
	/**
	 * Distinct codes separate the batch request, the one-at-a-time follow-ups and the return from
	 * the settings page.
	 */
	private static final int REQUEST_PERMISSION_CODE = 2;
	private static final int REQUEST_PERMISSION_SINGLE_CODE = 3;
	private static final int REQUEST_SETTING = 110;
}
