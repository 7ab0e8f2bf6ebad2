package com.elravo.sdk.dg;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elravo.api.delegate.ISdkDebugDelegator;
import com.elravo.remote.ShellAdContext;

/**
 * The debug module, found by name by ServiceRegistry. Debugging is on in debuggable host builds;
 * the win-price override of an ADN is set in SharedPreferences "noah_sdk_debug",
 * "win_adn_set_price_<adnId>" = true.
 */
public final class SdkDebugEnvoyImp implements ISdkDebugDelegator {
    /**
     * One instance for the process; ServiceRegistry finds the module by name, so init must be
     * called on this object.
     */
    private static final SdkDebugEnvoyImp INSTANCE = new SdkDebugEnvoyImp();
    /**
     * Volatile because init and the checks can run on different threads; each check reads it once
     * into a local.
     */
    private volatile Context context;

    public static SdkDebugEnvoyImp getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(ShellAdContext shellAdContext) {
        context = shellAdContext.getContext();
    }

    @Override
    public boolean isDebugEnable() {
        // Debugging is off until init has set a context.
        Context ctx = context;
        return ctx != null && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isWinAdnSetPrice(int adnId) {
        Context ctx = context;
        // Reads the preference only when debugging is on; the key is per ADN, e.g.
        // "win_adn_set_price_7".
        return isDebugEnable() && ctx.getSharedPreferences("noah_sdk_debug", Context.MODE_PRIVATE)
                .getBoolean("win_adn_set_price_" + adnId, false);
    }
}
