/*
 * Turns resource names into ids through Resources.getIdentifier in the app's own package, one
 * helper per resource type; the same name can give different ids for different types.
 */
package com.valdarix.common.managers;

import android.content.Context;

/**
 * 按名字查找应用资源的 id，找不到时为 0
 */
public class ResourceUtil {
    private static int getIdentifier(Context ctx, String name, String type) {
        // A name that is not found gives 0 rather than an exception, so callers must check for 0.
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getStyleId(Context ctx, String name) {
        return getIdentifier(ctx, name, "style");
    }

    public static int getLayoutId(Context ctx, String name) {
        return getIdentifier(ctx, name, "layout");
    }

    public static int getId(Context ctx, String name) {
        return getIdentifier(ctx, name, "id");
    }

    public static int getDrawableId(Context ctx, String name) {
        return getIdentifier(ctx, name, "drawable");
    }
}
