package com.elravo.sdk.util;

import android.content.Context;
import android.content.res.Resources;

import com.elravo.sdk.business.engine.AdContext;

/**
 * SDK resources looked up by name (the names of com.elravo.build.R) in the host app's resources.
 * An unknown name gives id 0.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int id(String name, String type) {
        Context ctx = AdContext.getAppContext();
        // The lookup uses the host's package, so the SDK's names must exist among the host's
        // merged resources. Before a context is set, every lookup gives 0.
        return ctx == null ? 0 : ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getId(String name) {
        return id(name, "id");
    }

    public static int getLayoutId(String name) {
        return id(name, "layout");
    }

    public static int getStringId(String name) {
        return id(name, "string");
    }

    public static int getDrawableId(String name) {
        return id(name, "drawable");
    }

    public static int getStyleId(String name) {
        return id(name, "style");
    }

    /** The string's text, or "" when there is no such string. */
    public static String getString(String name) {
        int id = getStringId(name);
        try {
            // With no context the id is already 0, so the context is not touched on that path.
            return id == 0 ? "" : AdContext.getAppContext().getString(id);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The named string formatted; a name that is no string resource is taken as the format itself. */
    public static String getFormattedString(String name, Object... args) {
        // A mismatch between the format and args throws IllegalFormatException. It is not caught
        // here.
        return String.format(getStringId(name) == 0 ? name : getString(name), args);
    }
}
