/*
 * Wraps one banner ad so callers use the same API whether plugin mode is on or off. The
 * constructor chooses the mode once. In plugin mode it loads the plugin's banner class through
 * LightApp and builds it reflectively; otherwise it creates the bundled class directly. Each later
 * call goes to the direct instance if there is one, else reflectively to the plugin instance. It
 * does nothing, or returns an empty map, when neither instance exists or the call throws.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BannerAdWrapper {

    private static final String TAG = "d";
    /**
     * Set only outside plugin mode; when non-null it is checked first in every method.
     */
    private UnifiedVivoBannerAdPlugin mPlugin;
    private Class<?> mPluginClass;
    /**
     * Plugin-built instance; it stays null if class loading or construction failed, which turns
     * later calls into no-ops.
     */
    private Object mTargetObject;

    public BannerAdWrapper(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        if (PluginLoader.isPluginModeEnabled()) {
            mPluginClass = LightApp.getInstance().loadPluginClass(activity,
                "com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin");
            try {
                mTargetObject = ReflectUtils.newInstance(mPluginClass,
                    new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class},
                    new Object[]{activity, adParams, listener});

                VADLog.d(TAG, "UnifiedVivoBannerAdPlugin create finish");
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            mPlugin = new UnifiedVivoBannerAdPlugin(activity,
                adParams, listener);
        }
    }

    public void destroy() {
        if (mPlugin != null) {
            mPlugin.destroy();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "destroy", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public Map<String, Object> getAdExtraInfo() {
        if (mPlugin != null) {
            return mPlugin.getAdExtraInfo();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                // getDeclaredMethod finds only methods declared on the loaded class itself, not
                // inherited ones.
                Method m = mPluginClass.getDeclaredMethod("getAdExtraInfo");
                return (Map<String, Object>) m.invoke(mTargetObject);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Reached when neither instance exists or the reflective call threw, so these cases give a
        // fresh empty map instead of null.
        return new HashMap<>();
    }

    public void loadAd() {
        if (mPlugin != null) {
            mPlugin.loadAd();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "loadAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
