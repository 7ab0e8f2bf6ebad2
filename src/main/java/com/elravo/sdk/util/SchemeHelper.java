package com.elravo.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.engine.AdContext;

import java.net.URISyntaxException;
import java.util.Map;

/** Opens ad schemes; int results are 0 opened, 2 failed. */
public final class SchemeHelper {
    private SchemeHelper() {
    }

    public static int handleDeeplink(String uri, Map callerInfo) {
        // Resolvability is checked first, so an unhandled uri gives 2 without an attempt to start
        // it.
        if (StringUtil.isEmpty(uri) || !SchemeChecker.isSchemeResolvable(uri)) {
            return 2;
        }
        // The application context is used, and start adds NEW_TASK so this works outside an
        // activity.
        return start(AdContext.getAppContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(uri))) ? 0 : 2;
    }

    /** Opens an "intent:" uri. */
    public static int handleIntentScheme(Context context, String uri, Map callerInfo) {
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // Clearing the selector keeps the intent resolving to the target checked below, not to
            // a component the selector names.
            intent.setSelector(null);
            // Grant flags are cleared so that the uri cannot pass the host's uri permissions on to
            // the app it opens.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // The host's own screens that it does not export are not for ads to open.
            ActivityInfo target = intent.resolveActivityInfo(context.getPackageManager(), 0);
            if (target != null && !target.exported && context.getPackageName().equals(target.packageName)) {
                return 2;
            }
            return start(context, intent) ? 0 : 2;
        } catch (URISyntaxException e) {
            return 2;
        }
    }

    /** The scheme the host app answers to: its package name. */
    public static String getHostScheme(String hostPackage) {
        return hostPackage;
    }

    /** Opens the uri in the app of schemePkg; falls back to any app for fallbackUri. */
    public static boolean openByRule(Context context, String schemePkg, String uri, String fallbackUri, Map callerInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (StringUtil.isNotEmpty(schemePkg)) {
            intent.setPackage(schemePkg);
        }
        // The fallback runs only when the first start throws. It carries no package, so any app
        // may take it.
        return start(context, intent) || (StringUtil.isNotEmpty(fallbackUri)
                && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri))));
    }

    private static boolean start(Context context, Intent intent) {
        try {
            // NEW_TASK is always added because the context may be the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
