/*
 * Holds one shared list of IExtra listeners and passes each onActivityResult to every listener in
 * the order they were added. add does not check for duplicates, so a listener added twice is
 * called twice. remove drops only the first matching entry.
 */
package com.zs.sdk.framework.proxy.extra;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ExtraImpl implements IExtra {
    private List<IExtra> extraList = new ArrayList<>();
    private static final ExtraImpl INSTANCE = new ExtraImpl();

    public static ExtraImpl getInstance() {
        return INSTANCE;
    }

    public void add(IExtra extra) {
        extraList.add(extra);
    }

    public void remove(IExtra extra) {
        extraList.remove(extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for(IExtra extra : extraList) {
            extra.onActivityResult(requestCode, resultCode, data);
        }
    }
}
