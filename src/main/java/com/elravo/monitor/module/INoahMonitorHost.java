/*
 * Contract the embedding host implements for the monitor: levelled logging with format arguments,
 * event and custom statistics, file or content upload reported through UploadCallback, and typed
 * lookups of global SDK configuration that fall back to the given default. It also supplies the
 * application Context and two switches for intercepting ad network events and responses.
 */
package com.elravo.monitor.module;

import android.content.Context;

import java.util.Map;

public interface INoahMonitorHost {

    /**
     * Upload progress is reported to this callback: onStart first, then either onSuc or onError
     * with a message.
     */
    interface UploadCallback {

        void onStart();

        void onSuc();

        void onError(String errMsg);

    }

    boolean isAdnEventsInterceptEnable();

    boolean isAdnRespInterceptEnable();

    void statEventsForExternal(Object extrEvt, String evtType, Map<String, String> props);

    void logD(String tag, String msg, Object... args);

    void logI(String tag, String msg, Object... args);

    void logW(String tag, String msg, Object... args);

    void logE(String tag, String msg, Object... args);

    void logE(String tag, String msg, Throwable throwable, Object... args);

    void statMonitor(String event, Map<String, String> props);

    void customStat(String code, Map<String, String> props);

    void uploadMonitorData(String bizTag, String bizId, String filePath, String content, int retryCount, int connectTimeout, INoahMonitorHost.UploadCallback uploadCallback);

    Context getApplicationContext();

    String getGlobalSdkConfigString(String key, String defaultValue);

    int getGlobalSdkConfigInt(String key, int defaultValue);

    long getGlobalSdkConfigLong(String key, long defaultValue);
}
