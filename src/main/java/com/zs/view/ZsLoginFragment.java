/*
 * Fragment whose view is the "fragment_login" layout, whose id is looked up by name at runtime.
 */
package com.zs.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zs.sdk.framework.util.ResourcesUtil;

/**
 * 登录前盖在游戏上的背景，由 ZsFragmentUtils 加入 fragment_container，登录成功后移除
 */
public class ZsLoginFragment extends Fragment {

    public static ZsLoginFragment newInstance() {
        return new ZsLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(ResourcesUtil.getLayoutId(getActivity(), "fragment_login"), container, false);
    }
}
