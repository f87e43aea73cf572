/*
 * Shows a real-name registration form inside a float-ball page. zsUserInfo is read once during
 * construction, and both the submit path and the attach path share it. On attach, a stored ID
 * number makes the form read-only: the name and ID are masked and the confirm button is hidden.
 * Otherwise confirm sends the trimmed name and ID, with the user id and token, to
 * CommonPresenter.bindId. On success the local user info is updated, the caller's callback gets
 * the server response, and the view removes itself. The back control removes the view and reports
 * success with an empty JSON object.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

/**
 *
 *   实名认证登记
 *
 */

@SuppressLint("ViewConstructor")
public class ZsFloatBindIdView extends ZsFloatBaseView {

    private EditText etRealName;
    private EditText etIdCard;
    private Button btnConfirm;
    /**
     * Snapshot of the SDK's user info taken in init; a successful bind writes the new name, ID and
     * check flag back into this same object.
     */
    private ZsUserInfo zsUserInfo;

    /**
     * Caller's callback: gets an empty JSON object when the user goes back and the server response
     * after a successful bind.
     */
    private SdkCallback sdkCallback;

    public ZsFloatBindIdView(Context context ,SdkCallback sdkCallback) {
        super(context);
        this.sdkCallback = sdkCallback;
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root adds the layout's children here, so the findViewById
        // calls below can find them.
        inflater.inflate(ResourcesUtil.getLayoutId(getContext(),"zs_float_bind_id"), this);

        findViewById(ResourcesUtil.getViewId(getContext(),"rl_zs_float_navigation_back")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is removed before the caller hears about it, so the caller sees it
                // already detached.
                finish();
                sdkCallback.onSuccess(new JSONObject());
            }
        });
        etRealName = findViewById(ResourcesUtil.getViewId(getContext(),"et_real_name"));
        etIdCard = findViewById(ResourcesUtil.getViewId(getContext(),"et_id_card"));

        zsUserInfo = ZsSDK.getInstance().getUserInfo();

        btnConfirm = findViewById(ResourcesUtil.getViewId(getContext(),"btn_confirm"));
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bindId();
            }
        });
    }

    private void bindId(){
        // Both inputs are trimmed, and the user id and token come from the snapshot taken in init.
        CommonPresenter.bindId(getContext(), zsUserInfo.getUserId(), zsUserInfo.getSdkToken(), etRealName.getText().toString().trim(), etIdCard.getText().toString().trim(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.show(getContext(), "登记成功");
                //更新本地用户信息
                zsUserInfo.setIdCheck(1);
                zsUserInfo.setTrueName(etRealName.getText().toString().trim());
                zsUserInfo.setIdNo(etIdCard.getText().toString().trim());
                // The caller is told before the view removes itself.
                sdkCallback.onSuccess(jsonObject);
                finish();

            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // The failure toast appears only when a non-null response has a non-empty
                // "message"; otherwise the failure is silent and the form stays open.
                if (jsonObject != null){
                    String msg = jsonObject.optString("message");
                    if (!TextUtils.isEmpty(msg)){
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A stored ID number means registration is done. The true name must then be non-empty,
        // because replace(1, …) needs at least one character.
        if (!TextUtils.isEmpty(zsUserInfo.getIdNo())){
            // Hiding confirm stops an existing registration from being submitted again.
            findViewById(ResourcesUtil.getViewId(getContext(),"btn_confirm")).setVisibility(GONE);
            EditText etRealName = findViewById(ResourcesUtil.getViewId(getContext(),"et_real_name"));
            String trueName = zsUserInfo.getTrueName();
            // Keeps the first character and replaces the rest with one star each, e.g. a
            // 3-character name gives 2 stars: first char + "**".
            StringBuilder maskedName = new StringBuilder(trueName);
            StringBuilder stars = new StringBuilder();
            for (int i = 0; i < trueName.length() - 1 ; i++) {
                stars.append("*");
            }
            maskedName.replace(1,trueName.length(),stars.toString());
            etRealName.setText(maskedName);
            // Turning off focus stops editing of the masked values.
            etRealName.setFocusable(false);
            EditText etIdCard = findViewById(ResourcesUtil.getViewId(getContext(),"et_id_card"));
            etIdCard.setText(replaceId(zsUserInfo.getIdNo()));
            etIdCard.setFocusable(false);
            findViewById(ResourcesUtil.getViewId(getContext(),"tv_real_name")).setVisibility(View.VISIBLE);
        }
    }

    private String replaceId(String idCard) {
        // A 15-character value keeps 5 leading and 3 trailing digits, e.g. "123456789012345"
        // becomes "12345*******345". Any other length uses the 18-character pattern, whose last
        // character may be the check letter X, and masks the middle 10. Text that does not match
        // is returned unchanged.
        if (idCard.length() == 15) {
            idCard = idCard.replaceAll("(\\d{5})\\d{7}(\\d{3})", "$1*******$2");
        }else{
            idCard = idCard.replaceAll("(\\d{5})\\d{10}(\\d{2}[\\dXx])", "$1**********$2");
        }
        return idCard;
    }
}
