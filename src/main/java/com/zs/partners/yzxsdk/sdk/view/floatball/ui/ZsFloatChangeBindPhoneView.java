/*
 * Lets a user replace the bound phone number from a float-ball page. Getting a code sends an SMS
 * request of type "bind" and, on success, starts a 60-second countdown on the label. Confirm sends
 * the trimmed phone and code to CommonPresenter.changeBindPhone. On success the new number goes
 * into the shared user info, the caller is notified, and the view removes itself; on failure only
 * a toast is shown. Each attach clears the inputs and, when user info holds a phone, builds a
 * two-line coloured tip that shows the masked current number. Detaching stops any countdown and
 * resets the label.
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
 *   更换手机号
 *
 */

@SuppressLint("ViewConstructor")
public class ZsFloatChangeBindPhoneView extends ZsFloatBaseView {

    private EditText etMobile;
    private EditText etCode;
    private TextView tvGetCode;
    private RelativeLayout backRL;
    private Button btnConfirm;
    private boolean hasMobile;//用户是否有手机号
    private int orientation;

    private CountDownTimer countDownTimer;
    /**
     * Caller's callback: gets an empty JSON object on back and a fixed success message after a
     * completed change.
     */
    private SdkCallback sdkCallback;


    public ZsFloatChangeBindPhoneView(Context context , SdkCallback sdkCallback){
        super(context);
        this.sdkCallback = sdkCallback;
        init(context);
    }


    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourcesUtil.getLayoutId(getContext(),"zs_float_change_bind_phone"), this);

        orientation = getContext().getResources().getConfiguration().orientation;

        etMobile = findViewById(ResourcesUtil.getViewId(getContext(),"et_mobile"));
        etCode = findViewById(ResourcesUtil.getViewId(getContext(),"et_code"));

        backRL = findViewById(ResourcesUtil.getViewId(getContext(),"rl_zs_float_navigation_back"));
        backRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is removed before the caller is notified with an empty JSON object.
                finish();
                sdkCallback.onSuccess(new JSONObject());
            }
        });

        tvGetCode = findViewById(ResourcesUtil.getViewId(getContext(),"tv_get_code"));
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        btnConfirm = findViewById(ResourcesUtil.getViewId(getContext(),"btn_confirm"));
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBindPhone();
            }
        });
    }

    private void changeBindPhone() {
        // Captured before the request so the success handler stores the number that was sent, not
        // whatever the field holds later.
        final String phone = etMobile.getText().toString().trim();
        CommonPresenter.changeBindPhone(getContext(), phone, etCode.getText().toString().trim(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Updating the shared user info means the next attach of either phone page shows
                // the new number.
                ZsSDK.getInstance().getUserInfo().setPhone(phone);
                ZsSDK.getInstance().getUserInfo().setBindPhone(1);

                ToastUtil.show(getContext(),"更换手机号成功");
                try {
                    // The literal always parses; the catch exists only because the constructor
                    // declares JSONException.
                    sdkCallback.onSuccess(new JSONObject("{\"message\":\"返回成功\"}"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Unlike the bind page, a failure stays on this page and sdkCallback is not called.
            @Override
            public void onFail(JSONObject jsonObject) {
                // Failure text is read from the "message" key, as in the SMS failure handler below.
                ToastUtil.show(getContext(),jsonObject.optString("message"));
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
        // 60 s countdown with 1 s ticks. E.g. 30000 ms left shows "30秒", and the label returns to
        // "重新获取" at the end. An earlier timer is cancelled first.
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
        // Recomputed on each attach from the shared user info; without a phone the tip keeps the
        // layout's own text.
        hasMobile = !TextUtils.isEmpty(userInfo.getPhone());

        TextView ivTips = findViewById(ResourcesUtil.getViewId(getContext(),"iv_tips"));

        if (hasMobile){//有手机号码
            String phone = userInfo.getPhone();
            //脱敏处理
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            // The prefix "已绑定手机号码:" is 8 characters, so with an 11-character masked number the
            // highlighted span below covers 19 characters from index.
            String boundPhone = "已绑定手机号码:" + phone;
            // The resource needs a format placeholder so boundPhone appears in the text and
            // indexOf finds it; the whole of boundPhone is coloured.
            String msgTip = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_bind_change_phone_msg_tips"), boundPhone);
            int index = msgTip.indexOf(boundPhone);
            SpannableString msgSpannable = new SpannableString(msgTip);
            msgSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E56")), index, index + boundPhone.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // "已通过" is formatted into the second tip, and its index anchors the fixed-length
            // colour ranges set below.
            String changeTip = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_bind_change_phone_tips"), "已通过");
            int changeIndex = changeTip.indexOf("已通过");

            SpannableString changeSpannable = new SpannableString(changeTip);
            // The spans after "已通过" assume fixed lengths in zs_bind_change_phone_tips: 3
            // highlighted, 4 plain, 5 highlighted. With changeIndex = 2 the ranges are 0–2, 2–5, 5–9
            // and 9–14, so the text must be at least changeIndex + 12 characters long.
            changeSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), 0, changeIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            changeSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E56")), changeIndex, changeIndex + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            changeSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), changeIndex + 3, changeIndex + 3 + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            changeSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E56")), changeIndex + 3 + 4, changeIndex + 3 + 4 + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            // TextUtils.concat keeps the spans of both parts, which gives a two-line tip.
            ivTips.setText(TextUtils.concat(msgSpannable,"\n",changeSpannable));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null){
            // cancel() does not call onFinish, so it is called by hand to make the label clickable
            // again with "重新获取" before the page is shown again.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
