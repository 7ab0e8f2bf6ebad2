/*
 * Wraps a reward video ad behind one API for plugin mode on and off. It is built from a Context
 * rather than an Activity and needs an Activity only for showing. The constructor builds either
 * the plugin's class reflectively via LightApp or the bundled class directly. Each method forwards
 * to the direct instance first, else by reflection to the plugin instance. Failures are logged and
 * swallowed, giving no-ops or the defaults: -1001 for the price, an empty string for the price
 * level, and an empty map for extra info.
 */
package com.galbetec.plugin;

import android.app.Activity;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdWrapper {

    private static final String TAG = "h";
    /**
     * Non-null only outside plugin mode; checked first in every method.
     */
    private UnifiedVivoRewardVideoAdPlugin mPlugin;
    private Class<?> mPluginClass;
    /**
     * Null outside plugin mode or when construction failed. Most methods test only this field;
     * showAd, getAdExtraInfo and loadAd also test mPluginClass because they look up methods on it.
     */
    private Object mTargetObject;

    public RewardVideoAdWrapper(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        if (PluginLoader.isPluginModeEnabled()) {
            mPluginClass = LightApp.getInstance().loadPluginClass(context,
                "com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin");
            try {
                // Looks for a (Context, AdParams, listener) constructor. A null class or no such
                // constructor throws into the catch and leaves mTargetObject null.
                Constructor<?> constructor = mPluginClass.getConstructor(Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class);
                mTargetObject = constructor.newInstance(context, adParams, listener);
                VADLog.d(TAG, "UnifiedVivoRewardVideoAdPlugin create finish");
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            mPlugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, listener);
        }
    }

    public void destroy() {
        if (mPlugin != null) {
            mPlugin.destroy();
        } else if (mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "destroy", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int i) {
        if (mPlugin != null) {
            mPlugin.sendWinNotification(i);
        } else if (mTargetObject != null) {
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
        } else if (mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "sendLossNotification",
                    new Class[]{int.class, int.class, int.class, String.class},
                    new Object[]{i, i1, i2, s});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        if (mPlugin != null) {
            mPlugin.showAd(activity);
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                // getDeclaredMethod needs the exact Activity parameter type and finds only methods
                // declared on the loaded class itself.
                Method m = mPluginClass.getDeclaredMethod("showAd", Activity.class);
                m.invoke(mTargetObject, activity);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener listener) {
        if (mPlugin != null) {
            mPlugin.setMediaListener(listener);
        } else if (mTargetObject != null) {
            try {
                ReflectUtils.invokeMethod(mTargetObject, "setMediaListener",
                    new Class[]{MediaListener.class}, new Object[]{listener});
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
                Method m = mPluginClass.getDeclaredMethod("getAdExtraInfo");
                // An unchecked cast: the plugin's return value is used as the map without checking
                // its entry types.
                return (Map<String, Object>) m.invoke(mTargetObject);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return new HashMap<>();
    }

    public int getPrice() {
        if (mPlugin != null) {
            return mPlugin.getPrice();
        } else if (mTargetObject != null) {
            try {
                // The int cast unboxes the result, so a null return throws a NullPointerException,
                // which the catch turns into the -1001 default.
                return (int) ReflectUtils.invokeMethod(mTargetObject, "getPrice", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Default price when there is no instance or the call failed.
        return -1001;
    }

    public String getPriceLevel() {
        if (mPlugin != null) {
            return mPlugin.getPriceLevel();
        } else if (mTargetObject != null) {
            try {
                return (String) ReflectUtils.invokeMethod(mTargetObject, "getPriceLevel", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Empty-string default for the same cases.
        return "";
    }

    public void loadAd() {
        if (mPlugin != null) {
            mPlugin.loadAd();
        } else if (mPluginClass != null && mTargetObject != null) {
            try {
                // Resolved by name with no parameters, on the loaded class only.
                Method m = mPluginClass.getDeclaredMethod("loadAd");
                m.invoke(mTargetObject);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

}
