/*
 * After registration, shows the new user name and password. The enter-game button saves the shown
 * card as a gallery image, closes the dialog and reports success to the caller with an empty JSON
 * object. The base class makes the dialog non-cancelable, so the back key does not close it.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

/**
 * 注册成功后展示新帐号和密码，进入游戏时把这部分截图存入相册，然后回调成功
 */
public class ZsSavePwdImgDialog extends ZsBaseDialog {
    private final String mUsername;
    private final String mPassword;
    private final SdkCallback mCallback;

    public ZsSavePwdImgDialog(Context context, String username, String password, SdkCallback callback) {
        super(context);
        mUsername = username;
        mPassword = password;
        mCallback = callback;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_save_pwd_img";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById("tv_username")).setText(mUsername);
        ((TextView) findViewById("et_password")).setText(mPassword);

        findViewById("btn_enter_game").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot needs ll_root still laid out, so it is taken before dismiss.
                saveImage();
                dismiss();
                // Success is reported whether or not the image was saved.
                mCallback.onSuccess(new JSONObject());
            }
        });
    }

    /**
     * Draws the account card as it shows and puts it in the gallery. A failed save is told to the
     * player and does not stop the login.
     */
    private void saveImage() {
        View root = findViewById("ll_root");
        // The view must have a nonzero width and height, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // insertImage returns null on failure; for user "abc" the image is titled "zs_abc" with
        // "abc" as its description.
        String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                "zs_" + mUsername, mUsername);
        ToastUtil.show(getContext(), url != null ? "帐号密码已保存到相册" : "帐号密码保存失败，请截图保存");
    }
}
