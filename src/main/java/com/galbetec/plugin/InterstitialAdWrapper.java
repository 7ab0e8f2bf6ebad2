/*
 * Gives callers one interstitial ad API that works with plugin mode on or off. The constructor
 * chooses once. In plugin mode it loads the plugin's interstitial class through LightApp and calls
 * its (Activity, AdParams, listener) constructor reflectively; otherwise it creates the bundled
 * class directly. Each method then forwards to the direct instance if there is one, else
 * reflectively by name and parameter types to the plugin instance. Reflective failures are logged
 * and swallowed, so callers see no-ops or defaults: an empty map, -1001 for the price, and an
 * empty string for the price level.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InterstitialAdWrapper {

    private static final String TAG = "f";
    /**
     * Non-null only outside plugin mode; checked first in every method.
     */
    private UnifiedVivoInterstitialAdPlugin mPlugin;
    private Class<?> mPluginClass;
    /**
     * Null when plugin mode is off or when reflective construction failed; then every method falls
     * through to its no-op or default.
     */
    private Object mTargetObject;

    public InterstitialAdWrapper(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        if (PluginLoader.isPluginModeEnabled()) {
            mPluginClass = LightApp.getInstance().loadPluginClass(activity,
                "com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin");
            try {
                // If loadPluginClass returned null, this throws a NullPointerException, which the
                // catch below absorbs, leaving mTargetObject null.
                Constructor<?> constructor = mPluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class);
                mTargetObject = constructor.newInstance(activity, adParams, listener);
                VADLog.d(TAG, "UnifiedVivoBannerAdPlugin create finish");
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            mPlugin = new UnifiedVivoInterstitialAdPlugin(activity,
                adParams, listener);
        }
    }

    public Map<String, Object> getAdExtraInfo() {
        if (mPlugin != null) {
            return mPlugin.getAdExtraInfo();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                Method m = mPluginClass.getDeclaredMethod("getAdExtraInfo");
                // getDeclaredMethod looks only at methods declared on the loaded class, not
                // inherited ones.
                return (Map<String, Object>) m.invoke(mTargetObject);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return new HashMap<>();
    }

    public void sendWinNotification(int i) {
        if (mPlugin != null) {
            mPlugin.sendWinNotification(i);
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "sendWinNotification", new Class[]{int.class}, new Object[]{i});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int i, int i1, int i2, String s) {
        if (mPlugin != null) {
            mPlugin.sendLossNotification(i, i1, i2, s);
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "sendLossNotification",
                    new Class[]{int.class, int.class, int.class, String.class},
                    new Object[]{i, i1, i2, s});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Takes the Activity to show in at call time; showAd takes no argument.
     */
    public void showVideoAd(Activity activity) {
        if (mPlugin != null) {
            mPlugin.showVideoAd(activity);
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "showVideoAd",
                    new Class[]{Activity.class},
                    new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener listener) {
        if (mPlugin != null) {
            mPlugin.setMediaListener(listener);
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "setMediaListener",
                    new Class[]{MediaListener.class},
                    new Object[]{listener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (mPlugin != null) {
            return mPlugin.getPrice();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                // The int cast unboxes the result, so a null return throws into the catch. The
                // catch takes any Throwable, so errors are absorbed as well.
                return (int) ReflectUtils.invokeMethod(mTargetObject, "getPrice", null, null);
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        }
        // Default price when there is no instance or the reflective call failed.
        return -1001;
    }

    public String getPriceLevel() {
        if (mPlugin != null) {
            return mPlugin.getPriceLevel();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                return (String) ReflectUtils.invokeMethod(mTargetObject, "getPriceLevel", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Empty-string default for the same cases, so this path never yields null.
        return "";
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

    /**
     * The wrapper enforces no order between the load and show methods; each call is forwarded as
     * is.
     */
    public void loadVideoAd() {
        if (mPlugin != null) {
            mPlugin.loadVideoAd();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "loadVideoAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        if (mPlugin != null) {
            mPlugin.showAd();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "showAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

}
