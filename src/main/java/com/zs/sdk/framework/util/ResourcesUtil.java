/*
 * Resolves Android resource ids by type and name at runtime instead of through compiled R
 * constants. The typed getters go through getIdentifier against the context's package name.
 * Styleable values are read by reflection from the R$styleable class named after that package.
 */
package com.zs.sdk.framework.util;

import android.content.Context;

import java.lang.reflect.Field;

public final class ResourcesUtil {

    /**
     * Each typed getter passes its resource type, so getLayoutId(ctx, "zs_dialog_auth") looks up
     * layout/zs_dialog_auth and returns 0 when it is absent.
     */
    public static int getLayoutId(Context context, String name) {
        return getResourcesId(context, "layout", name);
    }

    public static int getViewId(Context context, String name) {
        return getResourcesId(context, "id", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourcesId(context, "drawable", name);
    }

    public static int getColorId(Context context, String name) {
        return getResourcesId(context, "color", name);
    }

    public static int getStringId(Context context, String name) {
        return getResourcesId(context, "string", name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourcesId(context, "anim", name);
    }

    public static int getAttrId(Context context, String name) {
        return getResourcesId(context, "attr", name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourcesId(context, "style", name);
    }

    /**
     * Styleable arrays are static int[] fields on the generated class, so they are read by
     * reflection. Any failure, such as a missing class or a field that is not public, returns an
     * empty array.
     */
    public static int[] getStyleableId(Context context, String name) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = clazz.getField(name);
            return (int[]) field.get(null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ZsLogUtil.e("资源文件读取不到！尝试通过R：" + context.getPackageName() + ".R$styleable");
        }
        return new int[0];
    }

    /**
     * Reads a styleable index field, which unboxes to an int. Failure returns -1, so callers must
     * check for -1 rather than 0.
     */
    public static int getStyleableFieldId(Context context, String name) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = clazz.getField(name);
            return (Integer) field.get(null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ZsLogUtil.e("资源文件读取不到！：" + context.getPackageName() + ".R$styleable");
        }
        return -1;
    }

    private static int getResourcesId(Context context, String type, String name) {
        // getIdentifier returns 0 for unknown names; the miss is logged and 0 is still returned.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            ZsLogUtil.e("资源文件读取不到！：" + name);
        }
        return id;
    }
}
