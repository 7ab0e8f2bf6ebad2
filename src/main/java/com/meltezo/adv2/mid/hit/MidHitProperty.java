/*
 * Collects the properties of one analytics event in a JSONObject and records it through
 * SensorsDataAPI. Callers chain hit(name), several put() calls and then send(). send() runs on the
 * sensor hit thread, adds common device and user fields through putDefault() and tracks the event.
 * It flushes at once only when the app is debuggable, which is decided when the event is created.
 */
package com.meltezo.adv2.mid.hit;

import android.app.Application;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.loader.HttpManager;
import com.meltezo.adv2.mid.ApiMidServiceV2;
import com.meltezo.adv2.utils.MAdStatUtil;
import com.meltezo.base.sdk.util.ContextUtils;
import com.meltezo.base.sdk.util.ThreadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one event; hit() is the only way to create one, and every call returns a
 * new, empty property set.
 */
public class MidHitProperty {
    private final String eventName;
    private final JSONObject propertyObj;
    private final boolean isDebug;

    private MidHitProperty(String eventName) {
        this.eventName = eventName;
        this.propertyObj = new JSONObject();
        // Checked once per event at construction, and later decides whether send() flushes at
        // once.
        this.isDebug = HttpManager.isDebugable(ContextUtils.getContext());
    }

    public static MidHitProperty hit(String event) {
        return new MidHitProperty(event);
    }

    /**
     * A JSONException from any put overload is printed and the chain goes on, so a bad value only
     * drops that one key.
     */
    public MidHitProperty put(String key, String value) {
        try {
            propertyObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MidHitProperty put(String key, int value) {
        try {
            propertyObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MidHitProperty put(String key, long value) {
        try {
            propertyObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MidHitProperty put(String key, short value) {
        try {
            propertyObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * org.json rejects NaN or infinite doubles with a JSONException, so such a value leaves the
     * key unset.
     */
    public MidHitProperty put(String key, double value) {
        try {
            propertyObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * With Android's JSONObject, a null value removes the key instead of storing null.
     */
    public MidHitProperty put(String key, Object value) {
        try {
            propertyObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    // needFlush 为 true 时立即上传
    public void send(boolean needFlush) {
        // Common fields are added after the caller's fields, so any caller key with the same name,
        // such as extend8, is overwritten; extend7 keeps a value the caller put.
        putDefault();
        // If no shared instance is returned, the event is dropped after the defaults were added.
        SensorsDataAPI sensorsdata = SensorsDataAPI.sharedInstance(ContextUtils.getContext());
        if (sensorsdata == null) {
            ALog.d("adSdk 空 ");
            return;
        }
        sensorsdata.track(eventName, propertyObj);
        if (needFlush) {
            sensorsdata.flush();
        }
    }

    // needFlush 为 true 时立即上传
    public void send(boolean needFlush, Application application) {
        putDefault();
        // Same as send(boolean) but takes the SensorsDataAPI instance from the given Application
        // instead of the global context.
        SensorsDataAPI sensorsdata = SensorsDataAPI.sharedInstance(application);
        if (sensorsdata == null) {
            return;
        }
        sensorsdata.track(eventName, propertyObj);
        if (needFlush) {
            sensorsdata.flush();
        }
    }

    // 所有的埋点都会加公共属性
    private void putDefault() {
        // One JSONException stops the rest of the common fields from being added, but the event is
        // still tracked.
        try {
            propertyObj.put("userId",
                    ApiMidServiceV2.getInstance().userId);
            propertyObj.put("os", "android");// os
            propertyObj.put("appId",
                    ApiMidServiceV2.getInstance().appId);
            propertyObj.put("os_version",
                    ApiMidServiceV2.getInstance().osVersion);// osVersion
            propertyObj.put("app_version",
                    ApiMidServiceV2.getInstance().appVersion);
            propertyObj.put("channel",
                    ApiMidServiceV2.getInstance().channel);
            propertyObj.put("product",
                    ApiMidServiceV2.getInstance().product);
            propertyObj.put("oaid",
                    ApiMidServiceV2.getInstance().oaid);

            propertyObj.put("android_id",
                    ApiMidServiceV2.getInstance().androidId);
            propertyObj.put("sdk_version", AdSdkV2.instance().
                    getSdkVersion());
            propertyObj.put("timestampClient", MAdStatUtil.getCurrentServerTimeMillis());

            // A new random id for each event, so every tracked event can be told apart even when
            // all other fields match.
            propertyObj.put("itemTraceId", UUID.randomUUID().toString());

            // extend7 is filled with the formatted server time only when the caller has not set
            // it.
            if (!propertyObj.has("extend7")) propertyObj.put("extend7", MAdStatUtil.getCurrentServerTimeFormated());
            propertyObj.put("extend8", MAdStatUtil.statTraceID);
        } catch (JSONException e) {
            ALog.d("adSdk 错误 [putDefault]" + e.getMessage());
        }
    }

    /**
     * Posts the work to the sensor hit thread and returns before tracking; isDebug decides whether
     * the event is flushed at once.
     */
    public void send() {
        // 在埋点线程中发送
        ThreadUtils.runInSensorHitThread(new Runnable() {
            @Override
            public void run() {
                MidHitProperty.this.send(isDebug);
            }
        });
    }
}
