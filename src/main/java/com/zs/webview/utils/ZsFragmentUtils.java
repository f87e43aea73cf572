/*
 * Shows and removes the login fragment inside the view whose resource name is fragment_container,
 * making that container visible on add and hiding it on remove. addFragment stores the activity's
 * FragmentManager in a static field and removeFragment reads it back, so removeFragment must
 * follow an addFragment call. The fragment is found again by the tag "fragment".
 */
package com.zs.webview.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.view.ZsH5SdkActivity;
import com.zs.view.ZsLoginFragment;

public class ZsFragmentUtils {
    private static FragmentManager fragmentManager;
    private static FragmentTransaction transaction;

    public static void addFragment(Activity activity) {

        activity.findViewById(ResourcesUtil.getViewId(activity, "fragment_container")).setVisibility(View.VISIBLE);
        fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //创建对应fragment
        ZsLoginFragment zsLoginFragment = ZsLoginFragment.newInstance();
        transaction.add(ResourcesUtil.getViewId(activity, "fragment_container"), zsLoginFragment, "fragment");
        transaction.commit();
    }

    /**
     * 移除当前的fragment
     */
    public static void removeFragment(Activity activity) {


        activity.findViewById(ResourcesUtil.getViewId(ZsH5SdkActivity.getInstance(), "fragment_container")).setVisibility(View.GONE);
        Fragment fragment = fragmentManager.findFragmentByTag("fragment");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // If no fragment carries the tag, an empty transaction is still committed, and the
        // container has already been hidden either way.
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.commit();
    }
}
