/*
 * Shows a quick-login dialog that signs in with an account stored on the device. On creation it
 * reads the show_privacy setting to decide whether a consent checkbox appears, wires links to the
 * mobile, account and register dialogs, and builds a dropdown PopupWindow listing accounts from
 * DbHelper. Choosing a row, deleting a row, or calling freshUserList or showList updates the
 * shared selection fields mSelectPosition and mUserData and the username label. The login button
 * passes mUserData to LoginPresenter.tokenLogin once consent, where it is shown, has been given.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.DisplayUtil;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class ZsFastLoginDialog extends ZsBaseDialog {
    public static final String TAG = "ZsFastLoginDialog";
    /**
     * Single shared dialog; it keeps the context of the first getInstance call.
     */
    private static ZsFastLoginDialog sInstance;
    /**
     * Zero-length array used only as the monitor for the double-checked creation in getInstance.
     */
    private static byte[] lock = new byte[0];
    private TextView tvUsername;
    private CheckBox checkAuth;
    /**
     * Arrow checkbox that opens the account dropdown; it is unchecked when the popup opens and
     * checked again by the popup's dismiss listener.
     */
    private CheckBox ivMore;
    private PopupWindow popView;
    /**
     * Index of the selected account in the account list; initPopView, row clicks, showList and
     * enterRemove keep it in step with mUserData.
     */
    private int mSelectPosition;
    /**
     * Account that login uses; null until an account is selected, and set back to null when the
     * last stored account is deleted, which makes login return without a request.
     */
    private UserData mUserData;
    /**
     * Raw show_privacy config value: "1" shows the consent box checked, "2" shows it unchecked,
     * and any other value hides it.
     */
    private String showAgreement;

    public ZsFastLoginDialog(Context context) {
        super(context);
    }

    /**
     * Returns the shared dialog and creates it on the first call; later calls ignore their context
     * argument.
     */
    public static ZsFastLoginDialog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ZsFastLoginDialog(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_fast_login";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvUsername = findViewById("tv_username");
        checkAuth = findViewById("check_auth");
        showAgreement = ZsSDKConfig.readSdkConfig("show_privacy");
        if (showAgreement.equals("1")) {
            checkAuth.setChecked(true);
        } else if (showAgreement.equals("2")) {
            checkAuth.setChecked(false);
        } else {
            // Any other value hides the consent row and gives the mobile-login link a bottom
            // margin of 20, in pixels because LayoutParams margins are pixels.
            findViewById("ll_auth").setVisibility(View.GONE);
            RelativeLayout tvMobileLogin = findViewById("tv_mobile_login");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMobileLogin.getLayoutParams();
            layoutParams.bottomMargin = 20;
            tvMobileLogin.setLayoutParams(layoutParams);
        }

        findViewById("btn_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById("tv_mobile_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation link dismisses this dialog and pushes TAG onto ZsSDKStack before
                // it shows the next dialog.
                dismiss();
                ZsSDKStack.getStack().push(TAG);
                ZsMobileLoginDialog.getInstance(getContext()).show();
            }
        });

        findViewById("tv_account_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsSDKStack.getStack().push(TAG);
                ZsLoginDialog.getInstance(getContext()).show();
            }
        });

        findViewById("tv_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsSDKStack.getStack().push(TAG);
                ZsRegisterDialog.getInstance(getContext()).show();
                // The register dialog is shown first and then set up through the same shared
                // instance.
                ZsRegisterDialog.getInstance(getContext()).setExitButton();
                ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
            }
        });

        // The three agreement links open ZsAuthDialog for "share", "user" or "privacy"; the result
        // chosen there is copied into the consent checkbox.
        findViewById("tv_auth3").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean isAuth) {
                        checkAuth.setChecked(isAuth);
                    }
                }).build(getContext(), "share").show();
            }
        });
        findViewById("tv_auth").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean isAuth) {
                        checkAuth.setChecked(isAuth);
                    }
                }).build(getContext(), "user").show();
            }
        });
        findViewById("tv_auth2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean isAuth) {
                        checkAuth.setChecked(isAuth);
                    }
                }).build(getContext(), "privacy").show();
            }
        });
        // Runs last, so tvUsername is already bound when the default account is written to it.
        initPopView();
    }

    private void initPopView() {
        List<UserData> userDataList = DbHelper.getInstance().getAllUser();

        // Default selection: with two or more accounts the entry at index 1 is chosen, and with
        // exactly one the entry at index 0; for example, three stored accounts select the second.
        // With none, the label and mUserData keep their values.
        if (userDataList.size() > 1) {
            mSelectPosition = 1;
            mUserData = userDataList.get(1);
            tvUsername.setText(mUserData.username);
        } else if (userDataList.size() == 1) {
            mSelectPosition = 0;
            mUserData = userDataList.get(0);
            tvUsername.setText(mUserData.username);
        }

        //初始化弹出窗口布局
        MyAdapter adapter = new MyAdapter(getContext(), userDataList);

        // The list sits in a FrameLayout with 1-pixel padding, which leaves a thin edge of the
        // popup background around it.
        FrameLayout fl = new FrameLayout(getContext());
        fl.setPadding(1, 1, 1, 1);

        ListView listView = new ListView(getContext());
        fl.addView(listView);

        listView.setCacheColorHint(0xf3f3f3);
        listView.setDivider(new ColorDrawable(Color.parseColor("#f3f3f3")));
        listView.setDividerHeight(1);
        listView.setFocusable(false);
        listView.setAdapter(adapter);

        // A row click makes that row the selection, shows its name and closes the popup, and the
        // dismiss listener then checks the arrow again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectPosition = position;
                mUserData = (UserData) parent.getAdapter().getItem(position);
                tvUsername.setText(mUserData.username);
                popView.dismiss();
            }
        });
        View userNameRow = findViewById("show_user_name_rl");
        // The popup takes the username row's width at this moment and is 100dp tall; it is
        // focusable and outside-touchable, so a tap elsewhere dismisses it.
        popView = new PopupWindow(fl, userNameRow.getWidth(), DisplayUtil.dp2px(getContext(), 100), true);
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);
        int bg = ResourcesUtil.getDrawableId(getContext(), "zs_pop_bg");
        Drawable drawable = getContext().getResources().getDrawable(bg);
        popView.setBackgroundDrawable(drawable);
        ivMore = findViewById("iv_more");
        // The arrow toggles the popup: when hidden, it is shown under the username row and resized
        // to the row's current width; otherwise it is dismissed.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popView != null) {
                    if (!popView.isShowing()) {
                        ivMore.setChecked(false);
                        popView.showAsDropDown(userNameRow);

                        //设置下拉菜单的显示大小。依次是宽度和高度。
                        popView.update(userNameRow.getWidth(), DisplayUtil.dp2px(getContext(), 100));
                    } else {
                        popView.dismiss();
                    }
                }
            }
        });

        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivMore.setChecked(true);
            }
        });

    }

    private void login() {
        // Only while the consent row is shown (show_privacy "1" or "2") is consent checked: an
        // unchecked box shows a toast, shakes the consent row and stops the login.
        if (showAgreement.equals("1") || showAgreement.equals("2")) {
            if (!checkAuth.isChecked()) {
                Toast.makeText(getContext(), "请同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                Animation animation = AnimationUtils.loadAnimation(getContext(), ResourcesUtil.getAnimId(getContext(), "translate_checkbox_shake"));
                findViewById("ll_auth").startAnimation(animation);
                return;
            }
        }

        // With no selected account (an empty store, or the last account deleted), login does
        // nothing.
        if(mUserData == null){
            return;
        }
        // Success only dismisses this dialog; failure shows the response's message field when it
        // is non-empty.
        LoginPresenter.tokenLogin(getContext(), mUserData, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismiss();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                String message = jsonObject.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(getContext(), message);
                }
            }
        });
    }

    /**
     * Rebuilds the adapter and popup from the database, which also resets the selection to
     * initPopView's default.
     */
    public void freshUserList() {
        initPopView();
    }

    /**
     * Shows the selected account (mSelectPosition, which initPopView sets to its default) again,
     * without rebuilding the popup.
     */
    public void showList() {
        List<UserData> userDataList = DbHelper.getInstance().getAllUser();

        // Guards against a list that shrank: with mSelectPosition 1 and a single stored account,
        // the label and mUserData keep their values.
        if (mSelectPosition < userDataList.size()) {
            mUserData = userDataList.get(mSelectPosition);
            tvUsername.setText(mUserData.username);
        }
    }

    /**
     * Adapter over the list read in initPopView; a deletion removes the account from both the
     * database and this same list object.
     */
    private class MyAdapter extends BaseAdapter {
        private List<UserData> mDataList;
        private Context mContext;

        MyAdapter(Context context, List<UserData> dataList) {
            this.mContext = context;
            this.mDataList = dataList;
        }

        @Override
        public int getCount() {
            // At most 10 rows are shown: fifteen stored accounts give ten rows, the first ten of
            // the list.
            if (mDataList.size() > 10) {
                return 10;
            } else {
                return mDataList.size();
            }
        }

        @Override
        public Object getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Each row is inflated fresh, and convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(ResourcesUtil.getLayoutId(mContext, "zs_list_login_item"), null);
            UserData userData = mDataList.get(i);
            ImageView loginLogo = view.findViewById(ResourcesUtil.getViewId(mContext, "iv_logo"));
            setLogo(loginLogo, userData.type);

            TextView tvUsername = view.findViewById(ResourcesUtil.getViewId(mContext, "tv_username"));
            // The account whose name matches the stored ZS_USER_NAME preference gets the
            // recent-login suffix at 0.7 size; every name is drawn in blue.
            String userName = SharedPreferencesUtil.getString(getContext(), SharedPreferencesUtil.ZS_USER_NAME);
            if (!TextUtils.isEmpty(userName) && userName != null && userName.equals(userData.username)) {
                SpannableString usernameSS = new SpannableString(userData.username);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF2196F3"));
                usernameSS.setSpan(colorSpan, 0, userData.username.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                SpannableString recentlySS = new SpannableString("（ 最近登录 ）");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                // The span covers all 8 characters of the suffix.
                recentlySS.setSpan(sizeSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // A carriage return separates the name from the suffix.
                CharSequence ss = TextUtils.concat(usernameSS, "\r", recentlySS);
                tvUsername.setText(ss);
            } else {
                SpannableString usernameSS = new SpannableString(userData.username);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF2196F3"));
                usernameSS.setSpan(colorSpan, 0, userData.username.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvUsername.setText(usernameSS);
            }
            view.findViewById(ResourcesUtil.getViewId(mContext, "iv_delete")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon captures this row's index i for the confirmation.
                    removeUser(i);
                }
            });
            return view;
        }

        /**
         * Type "1" gets the user icon, "2" the mobile icon, and any other type the guest icon.
         */
        private void setLogo(ImageView view, String type) {
            switch (type) {
                case "1":
                    view.setImageResource(ResourcesUtil.getDrawableId(mContext, "zs_icon_user"));
                    break;
                case "2":
                    view.setImageResource(ResourcesUtil.getDrawableId(mContext, "zs_icon_mobile"));
                    break;
                default:
                    view.setImageResource(ResourcesUtil.getDrawableId(mContext, "zs_icon_guest"));
                    break;
            }
            // Also applies the stored selection again through showList, so each row that is bound
            // reads the database again.
            showList();
        }

        /**
         * Asks for confirmation; only the positive button deletes the account.
         */
        private void removeUser(final int position) {
            final UserData userData = mDataList.get(position);
            new AlertDialog.Builder(mContext).setTitle("提示")
                    .setMessage("确认删除帐号" + userData.username + "及相关信息")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    enterRemove(userData, position);
                }
            }).show();
        }

        /**
         * Deletes from the database, then from the adapter list, then repairs the selection;
         * notifyDataSetChanged at the end redraws the rows.
         */
        private void enterRemove(UserData userData, int position) {
            DbHelper.getInstance().removeUser(userData);
            mDataList.remove(position);
            // When the last account is gone: placeholder label, arrow no longer clickable,
            // mUserData cleared so login stops, and popup closed.
            if (mDataList.size() == 0) {
                tvUsername.setText("暂无相关帐号记录");
                ivMore.setClickable(false);
                mUserData = null;
                popView.dismiss();
            } else {
                // For example, with [A, B, C] and B selected at 1, deleting A moves the index to 0
                // and B stays selected; deleting C leaves the index at 1.
                if (position != mSelectPosition) {
                    //不需要刷新, 保持原来选中
                    // A row removed above the selected one moves it up by one.
                    if (position < mSelectPosition) {
                        mSelectPosition--;
                    }
                } else {
                    // the following entry has moved into the removed slot; fall back to the previous one at the end
                    if (mSelectPosition == mDataList.size()) {
                        mSelectPosition--;
                    }
                    // For example, with [A, B, C] and B selected at 1, deleting B leaves [A, C]
                    // and selects C at 1; with C selected at 2, deleting C leaves size 2, so the
                    // index drops to 1 and B is chosen.
                    mUserData = mDataList.get(mSelectPosition);
                    tvUsername.setText(mUserData.username);
                }
            }
            notifyDataSetChanged();
        }
    }
}
