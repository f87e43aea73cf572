/*
 * Lets the player pick a payment channel for an order, then hands the order on to the web payment
 * dialog. newInstance fills the fields before the dialog is shown. onCreate then fills the labels,
 * reconciles the remembered channel with this order's list and binds the list. The adapter and the
 * click handlers share the static PAY_TYPE: getView defaults it to row 0 when nothing is chosen, a
 * row click replaces it, and the pay button sends it as pay_channel in the URL that ZsPayWebView
 * loads. The exit icon dismisses and sends result 13 with an empty object.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.ui.widget.NetImageView;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZsPayDialog extends ZsBaseDialog {
    private String mPrice;//钱
    /**
     * Channel rows, each read with optJSONObject: "pay" is the channel key, "name" the label and
     * "ico_url" the icon address.
     */
    private JSONArray mData;
    private String mOrderId;
    private String mRoleName;
    private ZsPayParam mZsPayParam;
    /**
     * Static, so it is kept across dialog instances. A later dialog preselects the earlier choice
     * instead of the first row, when its list still offers that channel.
     */
    private static String PAY_TYPE;//已选的支付类型

    /**
     * The constructor is private, so this is the only way to build the dialog, and it sets mData
     * and mZsPayParam before onCreate and the adapter read them.
     */
    public static ZsPayDialog newInstance(Context context, String price, String orderId, String roleName, JSONArray data, ZsPayParam zsPayParam) {
        ZsPayDialog dialog = new ZsPayDialog(context);
        dialog.mPrice = price;
        dialog.mOrderId = orderId;
        dialog.mRoleName = roleName;
        dialog.mData = data;
        dialog.mZsPayParam = zsPayParam;
        return dialog;
    }

    private ZsPayDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_pay";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager manager = getContext().getPackageManager();
        try {
            manager.getApplicationInfo( getContext().getPackageName(), 0);

        } catch (final PackageManager.NameNotFoundException e) {
        }

        //显示游戏中的角色名称
        ((TextView) findViewById("tv_role_name")).setText(mRoleName);

        //显示商品名称
        ((TextView) findViewById("tv_goods_name")).setText(mZsPayParam.getProductName());

        //显示商品价格
        ((TextView) findViewById("tv_money")).setText(mPrice + "元");

        //显示游戏折扣减免的金额
        TextView tvGameDiscount = findViewById("tv_game_discount");
        // The discount is a factor in (0,1), and the line shows price minus price×factor. Price
        // "100" with discount 0.8 gives 100 − 80 = 20, shown as "(-20.0元)". The subtraction stays
        // in BigDecimal, so price 6 with 0.9 shows "(-0.6元)".
        if (mZsPayParam.getGame_discount() > 0 && mZsPayParam.getGame_discount() < 1) {
            BigDecimal price = new BigDecimal(mPrice);
            // The factor passes through its decimal string, so 0.8 enters BigDecimal as exactly
            // 0.8 rather than the nearest binary double. mPrice must parse as a decimal number in
            // this branch.
            BigDecimal discount = new BigDecimal("" + mZsPayParam.getGame_discount());
            BigDecimal multiply = price.multiply(discount);
            double dValue = price.subtract(multiply).doubleValue();
            tvGameDiscount.setText("(-" + dValue + "元)");
            tvGameDiscount.setVisibility(View.VISIBLE);
        } else {
            tvGameDiscount.setVisibility(View.GONE);
        }

        // An earlier choice that this list does not offer is dropped, so row 0 is preselected.
        String chosen = PAY_TYPE;
        PAY_TYPE = null;
        // The loop does not stop at a match; a match only restores the saved value, so duplicate
        // rows change nothing.
        for (int i = 0; i < mData.length(); i++) {
            if (mData.optJSONObject(i).optString("pay").equals(chosen)) {
                PAY_TYPE = chosen;
            }
        }

        final ListView listView = findViewById("listView");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int viewId = ResourcesUtil.getViewId(getContext(), "radio");
                // Makes the row radios act as a single-choice group. Child i shows the row at
                // the first visible position plus i.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    RadioButton radio = parent.getChildAt(i).findViewById(viewId);
                    // Example: with first visible position 4, a click on position 6 checks only
                    // child 2. Rows off screen get their state from PAY_TYPE when getView rebuilds
                    // them.
                    radio.setChecked(position == parent.getFirstVisiblePosition() + i);
                }
                // Stored in the static field, so it also carries over to the next pay dialog.
                PAY_TYPE = ((JSONObject) parent.getAdapter().getItem(position)).optString("pay");
            }
        });
        listView.setAdapter(adapter);

        findViewById("ll_pay").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty when no row supplied a channel, as with an empty list.
                if (TextUtils.isEmpty(PAY_TYPE)) {
                    ToastUtil.show(getContext(), "请选择支付方式");
                    return;
                }

                // This dialog closes before the web dialog opens, so the two are not on screen
                // together.
                dismiss();

                String url = Http.url(HttpContract.SDK_PAY_URL)
                        .param("order_id", mOrderId)
                        .param("pay_channel", PAY_TYPE)
                        .buildUrl();

                ZsPayWebView.newInstance(getContext(), url, mOrderId, PAY_TYPE, mZsPayParam).show();
            }
        });

        findViewById("iv_exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsSDK.getInstance().sendResult(13, new JSONObject());
            }
        });

    }

    /**
     * Reads mData on every call, so the list always reflects the array set by newInstance.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.length();
        }

        @Override
        public Object getItem(int position) {
            return mData.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not reused. Every row
            // therefore starts from the layout's radio state, and below only a matching row is set
            // to checked.
            View view = LayoutInflater.from(getContext()).inflate(ResourcesUtil.getLayoutId(getContext(), "zs_list_pay_item"), null);
            JSONObject jsonObject = (JSONObject) getItem(position);
            ((TextView) view.findViewById(ResourcesUtil.getViewId(getContext(), "tv_desc"))).setText(jsonObject.optString("name"));
            RadioButton radio = view.findViewById(ResourcesUtil.getViewId(getContext(), "radio"));

            NetImageView imageView = view.findViewById(ResourcesUtil.getViewId(getContext(), "imageView"));

            String ico_url = jsonObject.optString("ico_url");
            String pay = jsonObject.optString("pay");
            // Only these two channels get a built-in icon. Other channels show the layout's
            // placeholder until their ico_url is fetched.
            if (pay.equals("wechath5pay")) {
                imageView.setImageResource(ResourcesUtil.getDrawableId(getContext(), "zs_icon_wechat"));
            } else if (pay.equals("alipaywap")) {
                imageView.setImageResource(ResourcesUtil.getDrawableId(getContext(), "zs_icon_alipay"));
            } else {
                imageView.setImageUrl(ico_url);
            }

            boolean check = false;
            // Row 0 sets the default channel the first time it is drawn with nothing chosen, and
            // later rows match against that value. Example: rows alipaywap and wechath5pay with
            // nothing saved give PAY_TYPE "alipaywap", with only row 0 checked.
            if (PAY_TYPE == null && position == 0) {
                PAY_TYPE = jsonObject.optString("pay");
                check = true;
            } else if (PAY_TYPE != null && jsonObject.optString("pay").equals(PAY_TYPE)) {
                check = true;
            }
            if (check) {
                radio.setChecked(true);
            }

            return view;
        }
    };

}
