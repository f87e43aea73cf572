/*
 * Shows the floating-ball user center: a panel with the user name, user id and SDK version, and
 * rows that open account sub-views (bind ID, bind phone, change bound phone, change password by
 * password or by mobile). Each sub-view is built once, cached in a field, and placed in the single
 * FrameLayout host by showView. While a sub-view is shown, the user-center panel is hidden. Each
 * sub-view's success callback makes the panel visible again, and its failure callback only logs.
 * The password and mobile sub-views can hand control to each other, or to the bind-phone row,
 * through their Callback interfaces.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.ZS;
import com.zs.partners.yzxsdk.sdk.view.floatball.FloatView;
import com.zs.partners.yzxsdk.sdk.view.floatball.activity.ZsCustomerActivity;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import org.json.JSONObject;

public class ZsFloatRootDialog extends ZsBaseDialog {

    private View rootView;
    private FrameLayout fragment;
    private View userCenter;
    private String TAG = "ZsFloatRootDialog";
    /**
     * Read from the current configuration in onCreate to choose the window size and gravity.
     */
    private int orientation;

    public ZsFloatRootDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // The cancel listener runs on a back press or a cancelling touch, not on dismiss(), so the
        // float ball's click flag is cleared only on that path.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FloatView.setClick(false);
            }
        });

        Window window = getWindow();
        orientation = getContext().getResources().getConfiguration().orientation;
        // Landscape gives a full-height panel that wraps its width and sits on the left edge; any
        // other orientation gives a full-width panel that wraps its height at the bottom.
        if (orientation==Configuration.ORIENTATION_LANDSCAPE) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.LEFT);
        }else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        // Resources are looked up by name: the animation style through ResourcesUtil, and the
        // views through the base dialog's string-based findViewById.
        window.setWindowAnimations(ResourcesUtil.getStyleId(getContext(),"dialog_float_animation"));
        rootView = findViewById("root");
        fragment = findViewById("fragment");
        userCenter = findViewById("user_center");

        // The first stored user record from DbHelper decides which rows are offered below, so it
        // must exist when the dialog is created.
        UserData first = DbHelper.getInstance().getFirst();
        ((TextView) findViewById("tv_username")).setText(ZsSDK.getInstance().getUserInfo().getUserName());
        ((TextView) findViewById("tv_extension")).setText(ZsSDK.getInstance().getUserInfo().getUserId());
        ((TextView) findViewById("sdkversion")).setText(ZsSDKConfig.SDK_VERSION);

        // When the record's type is the string "5", the bind-phone and modify-password rows are
        // hidden, so their listeners below cannot be reached by a tap.
        if (first.type.equals("5")) {
            RelativeLayout bind_phone_rl = findViewById("bind_phone_rl");
            RelativeLayout modify_psw_rl = findViewById("modify_psw_rl");

            bind_phone_rl.setVisibility(View.GONE);
            modify_psw_rl.setVisibility(View.GONE);

        }
        // Copies the user name, not the user id shown next to it, as plain text, then confirms
        // with a toast.
        findViewById("tv_float_copy").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", ZsSDK.getInstance().getUserInfo().getUserName());
                myClipboard.setPrimaryClip(myClip);

                // Reads the copied text back; the result is not used
                if (myClipboard.hasPrimaryClip()) {
                    myClipboard.getPrimaryClip().getItemAt(0).getText();
                }
                ToastUtil.show(getContext(), "复制成功");
            }

        });

        findViewById("switch_account_rl").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed with dismiss() before ZS.logout runs with this dialog's
                // context.
                dismiss();
                ZS.logout(getContext());
            }
        });

        findViewById("bind_id_rl").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-ID view is created on the first tap only and reused afterwards, so its
                // state carries over between taps for the life of this dialog.
                if (zsFloatBindIdView == null) {
                    zsFloatBindIdView = new ZsFloatBindIdView(getContext(), new SdkCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            userCenter.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail(JSONObject object) {
                            ZsLogUtil.e(TAG,object.toString());
                        }
                    });
                }

                // The panel is hidden before the sub-view goes into the host; the sub-view's
                // onSuccess makes it visible again.
                userCenter.setVisibility(View.GONE);
                showView(zsFloatBindIdView);
            }
        });

        findViewById("bind_phone_rl").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zsFloatBindPhoneView == null) {
                    // Two callbacks go in: Callback.changeView swaps to the change-bound-phone
                    // view, and the SdkCallback restores the panel on success.
                    zsFloatBindPhoneView = new ZsFloatBindPhoneView(getContext(), new ZsFloatBindPhoneView.Callback() {
                        @Override
                        public void changeView() {
                            // The change-bound-phone view is also created lazily, on the first
                            // changeView call, and then cached.
                            if (zsFloatChangeBindPhoneView == null) {
                                zsFloatChangeBindPhoneView = new ZsFloatChangeBindPhoneView(getContext(), new SdkCallback() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        userCenter.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onFail(JSONObject object) {
                                        ZsLogUtil.e(TAG,object.toString());
                                    }
                                });
                            }

                            userCenter.setVisibility(View.GONE);
                            showView(zsFloatChangeBindPhoneView);
                        }
                    }, new SdkCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            userCenter.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail(JSONObject object) {
                            ZsLogUtil.e(TAG,object.toString());
                        }
                    });
                }

                userCenter.setVisibility(View.GONE);
                showView(zsFloatBindPhoneView);
            }
        });

        findViewById("modify_psw_rl").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user has no phone (null or empty), the change-password-by-password view
                // opens; otherwise the change-by-mobile view opens.
                if(TextUtils.isEmpty(ZsSDK.getInstance().getUserInfo().getPhone())){
                    changePwdByPwdView();
                }else {
                    changePwdByMobileView();
                }
            }
        });
    }

    /**
     * Starts ZsCustomerActivity with the given address under the "weburl" extra, using the
     * dialog's context.
     */
    public void openWebView(String weburl) {
        Intent intent = new Intent(getContext(), ZsCustomerActivity.class);
        intent.putExtra("weburl", weburl);
        getContext().startActivity(intent);
    }

    private ZsFloatChangePwdView zsFloatChangePwdView;

    /**
     * Its changeView jumps to the mobile flow, and the mobile view's changePwdView jumps back
     * here, so the two views swap in the same host.
     */
    private void changePwdByPwdView() {
        if (zsFloatChangePwdView == null) {
            zsFloatChangePwdView = new ZsFloatChangePwdView(getContext(), new ZsFloatChangePwdView.Callback() {
                @Override
                public void changeView() {
                    changePwdByMobileView();
                }
            }, new SdkCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    userCenter.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(JSONObject object) {
                    ZsLogUtil.e(TAG,object.toString());
                }
            });
        }
        userCenter.setVisibility(View.GONE);
        showView(zsFloatChangePwdView);
    }

    private ZsFloatChangePwdMobileView zsFloatChangePwdMobileView;

    private void changePwdByMobileView() {
        if (zsFloatChangePwdMobileView == null) {
            zsFloatChangePwdMobileView = new ZsFloatChangePwdMobileView(getContext(), new ZsFloatChangePwdMobileView.Callback() {
                @Override
                public void changeMobileView() {
                    // Simulates a tap on the bind-phone row, so that row's lazy creation and
                    // showView logic is reused instead of duplicated.
                    findViewById("bind_phone_rl").performClick();
                }

                @Override
                public void changePwdView() {
                    changePwdByPwdView();
                }
            }, new SdkCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    userCenter.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(JSONObject object) {
                    ZsLogUtil.e(TAG,object.toString());
                }
            });
        }

        userCenter.setVisibility(View.GONE);
        showView(zsFloatChangePwdMobileView);
    }

    /**
     * The host holds at most one child. Empty host, show A: A is added. Host holds A, show B: A is
     * removed and B is added. Host holds A, show A: nothing happens, which avoids addView throwing
     * because A already has a parent.
     */
    private void showView(View view) {
        if (fragment.getChildCount() == 0) {
            fragment.addView(view);
        } else {
            if (fragment.getChildAt(0) != view) {
                fragment.removeAllViews();
                fragment.addView(view);
            }
        }
    }


    @Override
    protected String getLayoutName() {
        // The base dialog inflates this layout by name.
        return "zs_float_root";
    }

    /**
     * The cached sub-views live as long as this dialog instance, and each is created on its first
     * use.
     */
    private ZsFloatBindIdView zsFloatBindIdView;
    private ZsFloatBindPhoneView zsFloatBindPhoneView;
    private ZsFloatChangeBindPhoneView zsFloatChangeBindPhoneView;
}
