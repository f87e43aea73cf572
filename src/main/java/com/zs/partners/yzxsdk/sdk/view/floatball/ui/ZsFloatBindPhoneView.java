/*
 * Binds a phone number to the current user from a float-ball page. Each attach clears the inputs
 * and decides whether the user already has a phone. If so, it shows the masked number read-only,
 * hides the code row and confirm button, and shows a change button that calls Callback.changeView.
 * If not, it highlights the "未绑定手机" tip. Getting a code sends an SMS request and starts a
 * 60-second countdown on success. Confirm sends the trimmed phone and code to
 * CommonPresenter.bindPhone; success updates the shared user info, notifies the caller and removes
 * the view. hasMobile, set on attach, decides what confirm does. Detaching stops the countdown and
 * restores the label.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *   绑定手机号
 *
 */

@SuppressLint("ViewConstructor")
public class ZsFloatBindPhoneView extends ZsFloatBaseView{

    private EditText etMobile;
    private EditText etCode;
    private TextView tvGetCode;
    private RelativeLayout backRL;
    private Button changeMoblieBtn;
    private Button btnConfirm;

    private boolean hasMobile;//用户是否有手机号
    private int orientation;

    private CountDownTimer countDownTimer;

    private SdkCallback sdkCallback;
    /**
     * Set only by the three-argument constructor, and called when the change button is tapped. Use
     * that constructor wherever the change button can be shown.
     */
    private Callback mCallback;

    /**
     * Lets the host switch to another page when a user who already has a phone taps the change
     * button.
     */
    public interface Callback{
        void changeView();
    }

    public ZsFloatBindPhoneView(Context context , SdkCallback sdkCallback){
        super(context);
        this.sdkCallback = sdkCallback;
        init(context);
    }

    public ZsFloatBindPhoneView(Context context ,  Callback callback, SdkCallback sdkCallback) {
        super(context);
        mCallback = callback;
        this.sdkCallback = sdkCallback;
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourcesUtil.getLayoutId(getContext(),"zs_float_bind_phone"), this);

        orientation = getContext().getResources().getConfiguration().orientation;

        etMobile = findViewById(ResourcesUtil.getViewId(getContext(),"et_mobile"));
        etCode = findViewById(ResourcesUtil.getViewId(getContext(),"et_code"));

        backRL = findViewById(ResourcesUtil.getViewId(getContext(),"rl_zs_float_navigation_back"));
        backRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is notified before the view removes itself, with an empty JSON
                // object.
                sdkCallback.onSuccess(new JSONObject());
                finish();
            }
        });

        tvGetCode = findViewById(ResourcesUtil.getViewId(getContext(),"tv_get_code"));
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        // A user with a phone is offered the change-bound-phone page instead.
        changeMoblieBtn = findViewById(ResourcesUtil.getViewId(getContext(),"change_moblie"));
        changeMoblieBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.changeView();
            }
        });

        btnConfirm = findViewById(ResourcesUtil.getViewId(getContext(),"btn_confirm"));
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMobile){//已有手机号，直接关闭页面
                    finish();
                } else {//没手机号，走绑定
                    bindId();
                }

            }
        });
    }

    /**
     * Sends the trimmed phone and code to CommonPresenter.bindPhone. The phone is captured in a
     * final local before the request, so the success handler stores exactly the number that was
     * sent, even if the field changes meanwhile.
     */
    private void bindId() {
        final String phone = etMobile.getText().toString().trim();
        CommonPresenter.bindPhone(getContext(), phone, etCode.getText().toString().trim(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Writing into the shared user info makes the next onAttachedToWindow find a phone
                // and show the read-only state.
                ZsSDK.getInstance().getUserInfo().setPhone(phone);
                ZsSDK.getInstance().getUserInfo().setBindPhone(1);

                ToastUtil.show(getContext(),"绑定手机号成功");
                // The JSONObject constructor declares JSONException, so the catch is required;
                // finish() runs only after the callback returns normally.
                try {
                    sdkCallback.onSuccess(new JSONObject("{\"message\":\"返回成功\"}"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A failure both shows the server message and forwards the response to the caller,
                // and the view stays open for another try.
                ToastUtil.show(getContext(), jsonObject.optString("message"));
                sdkCallback.onFail(jsonObject);
            }
        });
    }

    private void getCode(){
        //获取验证码
        CommonPresenter.sendSms(getContext(), "", etMobile.getText().toString().trim(), "bind", new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                startTime();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                String msg = jsonObject.optString("message");
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    private void startTime(){
        // Runs 60 s with 1 s ticks. The label shows whole seconds left, e.g. 59000 ms becomes
        // "59秒". Clicks are blocked only from the first tick on. An earlier timer is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setClickable(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        etCode.setText("");//每次都清空一下，不然会显示上次存留的数据
        etMobile.setText("");
        tvGetCode.setText("获取验证码");
        //获取用户手机号状态
        ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
        // Recomputed on each attach, so a bind done elsewhere is picked up the next time the page
        // is shown.
        hasMobile = !TextUtils.isEmpty(userInfo.getPhone());

        TextView ivTips = findViewById(ResourcesUtil.getViewId(getContext(),"iv_tips"));

        if (hasMobile){//有手机号码
            findViewById(ResourcesUtil.getViewId(getContext(),"ll_code")).setVisibility(GONE);
            ivTips.setText("您已经绑定手机号码");
            String phone = userInfo.getPhone();
            //脱敏处理
            etMobile.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            etMobile.setFocusable(false);
            btnConfirm.setVisibility(GONE);
            changeMoblieBtn.setVisibility(VISIBLE);
        } else {
            changeMoblieBtn.setVisibility(GONE);
            // The resource must have a format placeholder so that "未绑定手机" appears in the text; its
            // index then starts a 5-character span, which is the phrase's length.
            String tip = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_bind_phone_tips"), "未绑定手机");
            int index = tip.indexOf("未绑定手机");
            SpannableString spannableString = new SpannableString(tip);
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the phrase would take the
            // red colour too.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec3447")), index, index + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ivTips.setText(spannableString);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel() does not call onFinish, so it is called by hand to make the label clickable
        // again and show "重新获取" the next time the page opens.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
