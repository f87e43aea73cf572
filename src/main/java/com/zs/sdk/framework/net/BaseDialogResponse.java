/*
 * Wraps a JSON request listener with a loading dialog: onStart shows it after the parent hook
 * runs, onFinish dismisses it, and success or failure handling is left to subclasses.
 */
package com.zs.sdk.framework.net;

import android.app.Dialog;
import android.content.Context;

import com.zs.sdk.framework.ui.dialog.LoadingDialog;

public abstract class BaseDialogResponse extends BaseJsonResponse {
	protected Dialog mDialog;
	protected String mDialogText;
	protected Context mContext;
	
	public BaseDialogResponse(Context context, String dialogText) {
		mContext = context;
		mDialogText = dialogText;
		// Runs after both fields are set, so an overriding createDialog can use them; a null
		// dialog is skipped by the show and hide guards.
		mDialog = createDialog();
	}
	
	public Dialog createDialog() {
		return new LoadingDialog(mContext, mDialogText);
	}
	
	public void showDialog() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	public void hideDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		showDialog();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		hideDialog();
	}
}
