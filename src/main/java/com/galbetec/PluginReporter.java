/*
 * Builds string maps describing plugin loading, initialisation, pushes and downloads, and sends
 * them through a PluginInterface obtained from PluginLoader. There are two send paths.
 * reportPlugin and flushPendingReports pass the report code (cfrom) separately from the map, while
 * sendReport expects cfrom inside the map and takes its application from GalbeTecInitializer. Load
 * and init results can be held in pendingReports, keyed by report code, until flushPendingReports
 * sends them. Only the latest map per code survives. Exceptions while sending are swallowed
 * without logging.
 */
package com.galbetec;

import android.app.Application;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.adloadsdk.manager.entity.PluginReadyInfo;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.plugin.GalbeTecInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件信息上报 上报插件更新下载状态，上报push状态，上报插件加载结果,上报插件初始化结果
 */
public class PluginReporter {
    // 单例
    private static volatile PluginReporter instance;

    protected PluginReporter() {
    }

    public static PluginReporter getInstance() {
        // Double-checked locking; the volatile field makes the unsynchronized first check see a
        // fully built instance, so only one instance is ever created.
        if (instance == null) {
            synchronized (PluginReporter.class) {
                if (instance == null) {
                    instance = new PluginReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存数据
     */
    private HashMap<String, HashMap<String, String>> pendingReports = new HashMap<>();

    /**
     * 通过插件接口发送缓存的上报数据，发送后清空缓存
     *
     * @param application 上下文
     */
    public void flushPendingReports(Application application) {
        try {
            if (!pendingReports.isEmpty()) {
                // One interface instance serves every entry; if it is null nothing is sent but the
                // cache is still cleared below, so those reports are dropped. If an exception
                // occurs midway, clear is skipped and every entry stays, including any already
                // sent.
                PluginInterface pluginInterface = (PluginInterface) PluginLoader.createPluginInterface(application);
                for (String key : pendingReports.keySet()) {
                    if (pluginInterface != null) {
                        pluginInterface.reportPlugin(key, pendingReports.get(key));
                    }
                }
                pendingReports.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报vivo广告插件加载结果
     */
    public void reportLoadResult(Application application, String reason, long startLoadTime, int pluginLoadStatus, boolean hasInit) {
        HashMap<String, String> params = new HashMap<>();
        PluginInfo pt = LightApp.getInstance().getReadyPlugin();
        if (pt != null) {
            params.put("pluginSv", String.valueOf(pt.pluginSv));
            params.put("pluginSvN", String.valueOf(pt.pluginSvN));
            params.put("pluginApiVersion", String.valueOf(pt.pluginApiVersion));
            params.put("strategyId", String.valueOf(pt.pushId));
        }
        // Only status -1 adds a reason. loadTime is the milliseconds since startLoadTime; for
        // example, a start of 1000 and a current time of 1350 gives "350".
        if (pluginLoadStatus == -1) {
            params.put("reason", reason);
        }
        long costTime = System.currentTimeMillis() - startLoadTime;
        params.put("loadTime", String.valueOf(costTime));
        params.put("pluginLoadStatus", String.valueOf(pluginLoadStatus));
        // Before init, the map is cached under "244", replacing any earlier load report that has
        // not been flushed yet.
        if (hasInit) {
            PluginReporter.getInstance().reportPlugin(application, "244", params);
        } else {
            PluginReporter.getInstance().cachePendingReport("244", params);
        }
    }

    /**
     * 上报插件的行为
     *
     * @param application
     * @param cfrom
     * @param params
     */
    public void reportPlugin(Application application, String cfrom, HashMap<String, String> params) {
        try {
            PluginInterface impl = (PluginInterface) PluginLoader.createPluginInterface(application);
            if (impl != null) {
                impl.reportPlugin(cfrom, params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报插件初始化结果
     *
     * @param application
     * @param result
     * @param time
     * @param retryCount
     * @param error
     */
    public void reportInitResult(Application application, boolean result, long time, int retryCount, String error) {
        HashMap<String, String> data = new HashMap<>();
        PluginInfo pt = LightApp.getInstance().getReadyPlugin();
        if (pt != null) {
            data.put("pluginSv", String.valueOf(pt.pluginSv));
            data.put("pluginSvN", String.valueOf(pt.pluginSvN));
            data.put("pluginApiVersion", String.valueOf(pt.pluginApiVersion));
        }
        data.put("retryCount", String.valueOf(retryCount));
        data.put("initializationResult", result ? "1" : "0");
        data.put("initializationTime", String.valueOf(time));
        // A reason is added only for a failed initialisation, and it may be null.
        if (!result) {
            data.put("reason", error);
        }
        // Successful results are sent at once; a failure is sent at once only when plugin mode is
        // off, and otherwise is cached under "246" for a later flush.
        if (result || !PluginLoader.isPluginModeEnabled()) {
            PluginReporter.getInstance().reportPlugin(application, "246", data);
        } else {
            PluginReporter.getInstance().cachePendingReport("246", data);
        }
    }

    /**
     * 上报从后台拉取到的push数据
     *
     * @param info
     */
    public void reportPushStatus(PluginInfo info) {
        Map<String, String> params = new HashMap<>();
        // For push type 5, the downloaded version comes from the prepared plugin when its version
        // is positive, otherwise from info.basePlugin. If neither exists, no dl fields are sent.
        if (info.pushType == 5) {
            PluginReadyInfo prepareInfo = LightApp.getInstance().getPrePlugin();
            if (null != prepareInfo && prepareInfo.pluginSv > 0) {
                params.put("dlPluginSv", String.valueOf(prepareInfo.pluginSv));
                // Scans every loaded plugin for the prepared version; if several match, the last
                // one's API version wins, and if none match, dlPluginApiVersion is left out.
                for (PluginInfo request : LightApp.getInstance().getAllLoadedPluginInfo()) {
                    if (request.pluginSv == prepareInfo.pluginSv) {
                        params.put("dlPluginApiVersion", String.valueOf(request.pluginApiVersion));
                    }
                }
            } else if (info.basePlugin != null) {
                params.put("dlPluginSv", String.valueOf(info.basePlugin.pluginSv));
                params.put("dlPluginApiVersion", String.valueOf(info.basePlugin.pluginApiVersion));
            }
        } else {
            params.put("dlPluginSv", String.valueOf(info.pluginSv));
            params.put("dlPluginApiVersion", String.valueOf(info.pluginApiVersion));
        }
        PluginInfo pt = LightApp.getInstance().getReadyPlugin();
        if (pt != null) {
            params.put("pluginSv", String.valueOf(pt.pluginSv));
            // The version name is put as it is, without String.valueOf, so a null name stays null
            // in the map.
            params.put("pluginSvN", pt.pluginSvN);
            params.put("pluginApiVersion", String.valueOf(pt.pluginApiVersion));
        }
        // cfrom goes inside the map here because sendReport uses the single-argument reportPlugin.
        params.put("cfrom", "249");
        params.put("pushType", String.valueOf(info.pushType));
        params.put("strategyId", String.valueOf(info.pushId));
        sendReport(params);
    }

    /**
     * 上报插件下载状态
     *
     * @param dlPluginSv     插件的版本
     * @param dlPluginSvN    插件的版本名称
     * @param dlPluginApiVs  插件的Api版本
     * @param dlStatus       插件的下载状态  是否成功
     * @param errorStr       错误信息
     * @param strategyId     下载策略
     * @param hasLastDlCache 是否具有上次下载的缓存
     */
    public void reportDownloadStatus(String dlPluginSv, String dlPluginSvN, String dlPluginApiVs, int dlStatus, String errorStr, String strategyId, boolean hasLastDlCache) {
        Map<String, String> params = new HashMap<>();
        params.put("dlPluginSv", dlPluginSv);
        params.put("dlPluginSvN", dlPluginSvN);
        params.put("dlPluginApiVersion", dlPluginApiVs);
        params.put("cfrom", "242");
        params.put("pluginDlStatus", String.valueOf(dlStatus));
        PluginInfo pt = LightApp.getInstance().getReadyPlugin();
        if (pt != null) {
            params.put("pluginSv", String.valueOf(pt.pluginSv));
            params.put("pluginSvN", pt.pluginSvN);
            params.put("pluginApiVersion", String.valueOf(pt.pluginApiVersion));
        }
        if (dlStatus == 0) {
            // The error text is only included for a failed download (status 0).
            params.put("reason", errorStr);
        }
        // String.valueOf turns a null strategyId into the text "null" instead of leaving the value
        // null.
        params.put("strategyId", String.valueOf(strategyId));
        params.put("isBreakpointDl", hasLastDlCache ? "1" : "0");
        PluginReporter.getInstance().sendReport(params);
    }


    public void cachePendingReport(String reportType, HashMap<String, String> params) {
        // A map cached under an existing type replaces the earlier one.
        pendingReports.put(reportType, params);
    }

    /**
     * Sent only once GalbeTecInitializer has an application; until then the report is lost rather
     * than cached.
     */
    public void sendReport(Map<String, String> params) {
        try {
            Application application = GalbeTecInitializer.getInstance().getApplication2();
            if (null != application) {
                // A fresh interface object is created for every report sent.
                PluginInterface impl = (PluginInterface) PluginLoader.createPluginInterface(application);
                if (impl != null) {
                    impl.reportPlugin(params);
                }
            }
        } catch (Exception e) {
        }
    }
}
