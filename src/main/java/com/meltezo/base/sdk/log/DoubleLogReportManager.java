/*
 * Reports events to an Aliyun SLS log store through one lazily created instance. init, run on the
 * main thread, builds the LogProducerClient and fills the common app and device fields. Each later
 * log call builds one Log from the caller's map, the common fields, any extra fields and the event
 * names, and queues it on the client. Until init succeeds the client is null and every log call
 * returns without sending anything. The extra-info map is replaced wholesale by updateExtInfo and
 * is shared by all later logs.
 */
package com.meltezo.base.sdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.meltezo.base.sdk.BuildConfigBase;

import java.util.HashMap;
import java.util.Map;

public class DoubleLogReportManager {

    /**
     * Set only after the client and common info are ready, so a failed init leaves it false and a
     * later call can try again.
     */
    private volatile boolean initialized = false;
    private LogProducerClient client = null;
    private final HashMap<String, String> extInfo = new HashMap<>(); //额外信息
    private final HashMap<String, String> commonInfo = new HashMap<>(); //公共信息

    private DoubleLogReportManager() {
    }

    public static DoubleLogReportManager getInstance() {
        return DoubleLogReportManager.Holder.INSTANCE;
    }

    private static final class Holder {
        private static final DoubleLogReportManager INSTANCE = new DoubleLogReportManager();
    }

    public void init(Context context, String accessKeyId, String accessKeySecret) {
        // Calls from any thread other than the main one return without doing anything, so init
        // must run on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        if (initialized) {
            return;
        }
        try {
            final LogProducerClient logClient = initLogClient(context, accessKeyId, accessKeySecret);
            client = logClient;
            initCommonInfo();
            initialized = true;
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    //初始化日志配置
    private LogProducerClient initLogClient(Context context, String accessKeyId, String accessKeySecret) throws LogProducerException {
        // Endpoint, project and store are fixed here; only the access keys come from the caller.
        LogProducerConfig config = new LogProducerConfig(context,
                "https://cn-beijing.log.aliyuncs.com",
                "shinet-client",
                "shinet-client",
                accessKeyId,
                accessKeySecret);
        config.setSource(BuildConfigBase.APP_PRODUCT);
        config.addTag("version", BuildConfigBase.VERSION_NAME);
        config.setConnectTimeoutSec(20);
        config.setSendTimeoutSec(20);
        config.setDropDelayLog(0);
        config.setDropUnauthorizedLog(0);
        return new LogProducerClient(config);
    }

    /**
     * Clears and then copies the given map, so keys absent from the new map vanish from later
     * logs; a null map throws from putAll after the old entries are already cleared.
     */
    public void updateExtInfo(Map<String, String> map) {
        extInfo.clear();
        extInfo.putAll(map);
    }

    /**
     * 刷新上传公共参数
     */
    public void updateCommonInfo() {
        initCommonInfo();
    }

    /**
     * 初始化上传公共参数
     */
    private void initCommonInfo() {
        commonInfo.put("app_name", BuildConfigBase.APP_NAME);
        commonInfo.put("app_group", BuildConfigBase.PROJECT_GROUP);
        commonInfo.put("app_pkg_id", BuildConfigBase.PKG_ID);
        commonInfo.put("flavor", BuildConfigBase.FLAVOR);
        commonInfo.put("device_brand", Build.BRAND);
        commonInfo.put("device_manufacturer", Build.MANUFACTURER);
        commonInfo.put("device_model", Build.MODEL);
    }

    private void logInner(LogProducerClient client, boolean flushImmediately,
                          String event_action, String event_name, Map<String, String> msg) {
        if (null == client) {
            return;
        }
        // Content is added in a fixed order: the caller's map, the common fields, any extra
        // fields, then event_name and event_action.
        Log log = new Log();
        log.putContents(msg);
        log.putContents(commonInfo);
        if (!extInfo.isEmpty()) {
            log.putContents(extInfo);
        }
        log.putContent("event_name", event_name);
        log.putContent("event_action", event_action);
        // flushImmediately is passed as 1 or 0 in addLog's flush argument, which is the only
        // difference between logImmediately and log.
        client.addLog(log, flushImmediately ? 1 : 0);
    }

    private Map<String, String> getLogMap(String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msg", msg);
        return map;
    }

    /**
     * type is stored as event_action and event as event_name; msg is wrapped in a one-entry map
     * under the key "msg".
     */
    public void log(String type, String event, String msg) {
        log(type, event, getLogMap(msg));
    }

    public void log(String type, String event, Map<String, String> params) {
        logInner(client, false, type, event, params);
    }

    public void logImmediately(String type, String event, String msg) {
        logImmediately(type, event, getLogMap(msg));
    }

    public void logImmediately(String type, String event, Map<String, String> params) {
        logInner(client, true, type, event, params);
    }
}
