/*
 * Mirrors a system log-control property into the SDK's log classes. registerLogReceiver attaches a
 * receiver for the log-changed broadcast to the application context. When that broadcast arrives,
 * onReceive re-reads the property through isLogCtrlOpen and passes the flag to both VADLog and
 * VOpenLog. Both the read and the registration return false without acting unless the SystemUtils
 * device check passes.
 */
package com.vivo.mobilead.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.util.ThrowableUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class LogSwitchReceiver extends BroadcastReceiver {
    private final static String TAG = "BBKLogSwitchReceiver";
    private final static String ACTION_LOG_CHANGED = "android.vivo.bbklog.action.CHANGED";

    public static boolean isLogCtrlOpen() {
        boolean logCtrlOpen = false;
        try {
            if (!SystemUtils.isVivoPhone()) {
                return logCtrlOpen;
            }
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class, String.class);
            // Reflection reaches the hidden SystemProperties.get(key, default), so an unset
            // property yields the default "no" and only the exact value "yes" turns log control
            // on.
            String result = (String) method.invoke(null, "persist.sys.log.ctrl", "no");
            logCtrlOpen = TextUtils.equals("yes", result);
        } catch (Throwable e) {
            VLog.e(TAG, "isLogCtrlOpen " + ThrowableUtil.getStackTraceString(e));
        }
        return logCtrlOpen;
    }

    public static boolean registerLogReceiver(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            if (!SystemUtils.isVivoPhone()) {
                return result;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_LOG_CHANGED);
            // Each call registers a new receiver instance. Any failure, including a missing
            // three-argument registerReceiver overload on older platforms, is caught and reported
            // as false.
            context.getApplicationContext().registerReceiver(new LogSwitchReceiver(),
                    filter, Context.RECEIVER_EXPORTED);
            result = true;
        } catch (Throwable e) {
            result = false;
            VLog.e(TAG, "isLogCtrlOpen " + ThrowableUtil.getStackTraceString(e));
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            boolean isOpenLogCtrl = false;
            if (TextUtils.equals(ACTION_LOG_CHANGED, intent.getAction())) {
                // The flag comes from re-reading the property rather than from intent extras, so
                // the broadcast only serves as a trigger.
                isOpenLogCtrl = isLogCtrlOpen();
                VADLog.i(TAG, ACTION_LOG_CHANGED + " onReceived! logCtrlOpen:" + isOpenLogCtrl);
                VADLog.setLogCtrlOpen(isOpenLogCtrl);
                VOpenLog.setLogCtrlOpen(isOpenLogCtrl);
                VADLog.i(TAG, ACTION_LOG_CHANGED + " onReceived! logCtrlOpen:" + isOpenLogCtrl);
            }
        } catch (Throwable ignored) {

        }
    }
}
