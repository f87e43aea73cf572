/*
 * Statistics plugin that keeps the Application given to onApplicationCreate and, during
 * initChannel, gets a device OAID through the Mdid SDK and caches it in shared preferences under
 * "zsSdkOaid". initChannel needs onApplicationCreate to have run first; otherwise it returns
 * without doing anything. Once a non-empty OAID is stored, later initChannel calls skip both SDK
 * calls.
 */
package com.zs.oaid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.proxy.statistics.StatisticsProxy;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import org.json.JSONObject;

public class OaidPlugin extends StatisticsProxy {

    private Activity mActivity;
    private Application mApplication;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onApplicationCreate(Application application) {
        mApplication = application;
    }

    @Override
    public void initChannel(Context context, JSONObject jsonObject) {
        mContext = context;
        // Held in a final local so the anonymous listener below can read it.
        final Application application = mApplication;
        if(application == null)
            return;

        //如果获取到了oaid 不执行方法
        String oaid = SharedPreferencesUtil.getString(application, "zsSdkOaid", "");
        // A non-empty cached value means an earlier call already stored an OAID, so neither SDK
        // call runs again.
        if (!oaid.equals("")) {
            return;
        }

        // A failure here is only logged; InitSdk below is still attempted.
        try{
            JLibrary.InitEntry(application);
        }catch (Exception e) {
            ZsLogUtil.d("获取设备参数oaid 初始化oaid异常="+e.getMessage());
            e.printStackTrace();
        }

        try {
            //get oaid
            MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        return;
                    }
                    ZsLogUtil.d("获取设备参数oaid 是否支持 ==>", "" + idSupplier.isSupported());
                    // When the OAID is not supported nothing is written, so the next initChannel
                    // call tries the SDK again.
                    if (idSupplier.isSupported())
                    {
                        ZsLogUtil.d("获取设备参数oaid idSupplier.getOAID()=", idSupplier.getOAID());
                        SharedPreferencesUtil.putValue(application, "zsSdkOaid", idSupplier.getOAID());
                    }else {
                        ZsLogUtil.d("获取设备参数oaid为空 不赋值");
                    }
                }
            });
        }catch (Exception e) {
            ZsLogUtil.d("获取设备参数oaid 异常");
            e.printStackTrace();
        }
    }

    /**
     * This override and the three after it have empty bodies, so this plugin reports no account,
     * login, game or payment events.
     */
    @Override
    public void setRegisterAccountID(String accountId) {

    }

    @Override
    public void setLoginSuccess(String accountId) {

    }

    @Override
    public void setGameEvent(ZsRoleParam roleParam, String eventId) {

    }

    @Override
    public void setGamePayment(ZsRoleParam roleParam, ZsPayParam payParam, String orderId, float currencyAmount, int payType, boolean payStatus) {

    }
}
