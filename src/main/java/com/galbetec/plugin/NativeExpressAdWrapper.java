/*
 * Wraps a native express ad so callers can create it, load it and read its extra info the same way
 * with plugin mode on or off. The constructor builds either the plugin's class reflectively
 * through LightApp or the bundled class directly. Each method forwards to whichever instance
 * exists. Reflective failures are logged and swallowed, and getAdExtraInfo then returns an empty
 * map.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NativeExpressAdWrapper {
    private static final String TAG = "g";
    /**
     * Set only outside plugin mode, and then preferred over the reflective path.
     */
    private UnifiedVivoNativeExpressAdPlugin mPlugin;
    private Class<?> mPluginClass;
    private Object mTargetObject;

    public NativeExpressAdWrapper(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        if (PluginLoader.isPluginModeEnabled()) {
            mPluginClass = LightApp.getInstance().loadPluginClass(activity,
                "com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin");
            try {
                // A null class from loadPluginClass, or no matching constructor, throws here and
                // leaves mTargetObject null, so later calls do nothing.
                Constructor<?> constructor = mPluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class);
                mTargetObject = constructor.newInstance(activity, adParams, listener);
                VADLog.d(TAG, "UnifiedVivoBannerAdPlugin create finish");
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            mPlugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, listener);
        }
    }

    public Map<String, Object> getAdExtraInfo() {
        if (mPlugin != null) {
            return mPlugin.getAdExtraInfo();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                // Looks only at methods declared on the loaded class itself, not inherited ones.
                Method m = mPluginClass.getDeclaredMethod("getAdExtraInfo");
                return (Map<String, Object>) m.invoke(mTargetObject);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Fallback for a missing instance or a failed call, so this path returns an empty map
        // instead of null.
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
