/*
 * Routes ad scheme launches. adSchemeProcess walks a list of scheme call items in order, lets the
 * caller's SchemeCallback try each one first, and otherwise dispatches by item type to
 * SchemeHelper until one succeeds. The __start_activity_Adn* entry points each fix an ad network
 * id and funnel into startActivityInner. That method builds a stats map from the network's
 * adapter, tries a judged launch plan through SchemeChecker, falls back to a plain startActivity,
 * sets a result code on a monitor callback and passes the outcome to the rule engine. A
 * synchronized map keyed by uri lets a rule result be recorded and later taken back once.
 */
package com.elravo.sdk.util;

import android.content.Context;
import android.content.Intent;

import com.elravo.api.monitor.NoahMonitor;
import com.elravo.api.scheme.SchemeCallInfo;
import com.elravo.api.scheme.SchemeCallback;
import com.elravo.api.scheme.SchemeInvokeResult;
import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.ruleengine.SchemePlanJudge;
import com.elravo.sdk.business.ruleengine.SchemeRuleEngine;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.service.ServiceRegistry;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.sdk.util.monitor.MonitorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSchemeProxy {

    /**
     * scheme 执行方案
     */
    public static final int PLAN_SCHEME_OPT_NONE = 1;
    /**
     * Judge results 2 and 3 make startActivityInner launch through SchemeChecker.startSafely, with
     * the chooser flag true only for 2. Result 1, and the -1 returned for non-view or empty input,
     * fall through to the plain startActivity.
     */
    public static final int PLAN_SCHEME_OPT_ACTION_CHOOSER = 2;
    public static final int PLAN_SCHEME_OPT_ARRAY_INTENTS = 3;

    private static final String TAG = "AdSchemeTag";
    /**
     * Maps a scheme uri to the last rule result recorded for it. It is touched only inside the two
     * synchronized methods, so access is guarded by the class lock, and an entry lives until
     * removeSchemeCallWithRuleInfo takes it out.
     */
    private static final Map<String, Integer> sSchemeCallWithRuleInfo = new HashMap<>();

    /**
     * 依次执行 list 中的 scheme，通过 SchemeCallback 汇报每一项的处理结果，返回最终的 SchemeInvokeResult
     */
    public static SchemeInvokeResult adSchemeProcess(List<SchemeCallInfo> schemeCallInfoList, Map<String, String> callerInfo, SchemeCallback schemeCallback) {
        // Any Throwable is printed and turns into a null return, including the
        // NullPointerException that a null list raises. Callers must therefore handle null as well
        // as a result object.
        try {
            if (schemeCallInfoList.isEmpty()) {
                // An empty list yields code 2 with no item, the same as a list in which nothing
                // succeeded.
                return (SchemeInvokeResult) ReflectInvoker.newInstance(new Object[] {2, null}, "com.elravo.api.scheme.SchemeInvokeResult", "(ILcom/elravo/api/scheme/SchemeCallInfo;)V");
            } else {
                SchemeInvokeResult schemeInvokeResult = null;

                AdLog.i(TAG, "adSchemeProcess : total items = " + schemeCallInfoList.size());

                // Items are tried in list order and the loop breaks at the first one that ends the
                // process. Every item reached gets exactly one onProcess report.
                for (SchemeCallInfo item : schemeCallInfoList) {
                    // SchemeCallInfo fields and SchemeCallback methods are reached through
                    // ReflectInvoker with JVM type descriptors, so the compiler does not catch a
                    // renamed field or a changed signature. An item with an empty uri is reported
                    // with code 2 and skipped.
                    if (StringUtil.isEmpty((String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"))) {
                        Object[] params = new Object[]{
                                ((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), 2};

                        ReflectInvoker.invokeVirtual(schemeCallback, params, "com.elravo.api.scheme.SchemeCallback", "onProcess", "(ILjava/lang/String;I)V");
                    } else {
                        AdLog.i(TAG, "adSchemeProcess : try execute scheme item : type = " + ((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue() + ", uri = " + (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"));
                        // The caller is asked first: only the two CALLER_HANDLE_RESULT constants
                        // mean the caller took the item. Any other return value lets the
                        // type-based handling below run.
                        int schemeResult = ((Integer) ReflectInvoker.invokeVirtual(schemeCallback, new Object[] {((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;")}, "com.elravo.api.scheme.SchemeCallback", "preHandleScheme", "(ILjava/lang/String;)I")).intValue();
                        if (schemeResult == ((Integer) ReflectInvoker.getStaticField("com.elravo.api.scheme.SchemeCallback", "CALLER_HANDLE_RESULT_SUCCESS", "I")).intValue() || schemeResult == ((Integer) ReflectInvoker.getStaticField("com.elravo.api.scheme.SchemeCallback", "CALLER_HANDLE_RESULT_FAILED", "I")).intValue()) {
                            boolean isSuccess = schemeResult == ((Integer) ReflectInvoker.getStaticField("com.elravo.api.scheme.SchemeCallback", "CALLER_HANDLE_RESULT_SUCCESS", "I")).intValue();
                            // A caller-reported failure is passed on as 2, and the loop moves to
                            // the next item without trying the SDK's own handlers for this one.
                            ReflectInvoker.invokeVirtual(schemeCallback, new Object[] {((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), isSuccess ? 0 : 2}, "com.elravo.api.scheme.SchemeCallback", "onProcess", "(ILjava/lang/String;I)V");
                            if (isSuccess) {
                                schemeInvokeResult = (SchemeInvokeResult)ReflectInvoker.newInstance(new Object[] {0, item}, "com.elravo.api.scheme.SchemeInvokeResult", "(ILcom/elravo/api/scheme/SchemeCallInfo;)V");
                                break;
                            }
                        } else if (isDeeplinkTypeUri((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I"))) {
                            int deepLinkResult = SchemeHelper.handleDeeplink((String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), callerInfo);
                            ReflectInvoker.invokeVirtual(schemeCallback, new Object[] {((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), deepLinkResult}, "com.elravo.api.scheme.SchemeCallback", "onProcess", "(ILjava/lang/String;I)V");
                            // Type 10 ends the loop whatever handleDeeplink returned, so its code
                            // becomes the final result even when nonzero. Types 20 and 40 end it
                            // only on 0. For example, type 20 returning 2 moves on to the next
                            // item, while type 10 returning 2 returns 2 with that item.
                            if (((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue() == 10 || deepLinkResult == 0) {
                                schemeInvokeResult = (SchemeInvokeResult)ReflectInvoker.newInstance(new Object[] {deepLinkResult, item}, "com.elravo.api.scheme.SchemeInvokeResult", "(ILcom/elravo/api/scheme/SchemeCallInfo;)V");
                                break;
                            }
                        } else if (((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue() == 30) {
                            // Uses the application context; the returned code is reported as is,
                            // and only 0 stops the loop.
                            int handleIntentSchemeRet = SchemeHelper.handleIntentScheme(AdContext.getAppContext(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), callerInfo);

                            ReflectInvoker.invokeVirtual(schemeCallback, new Object[] {((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), handleIntentSchemeRet}, "com.elravo.api.scheme.SchemeCallback", "onProcess", "(ILjava/lang/String;I)V");
                            if (handleIntentSchemeRet == 0) {
                                schemeInvokeResult = (SchemeInvokeResult)ReflectInvoker.newInstance(new Object[] {0, item}, "com.elravo.api.scheme.SchemeInvokeResult", "(ILcom/elravo/api/scheme/SchemeCallInfo;)V");
                                break;
                            }
                        } else if (((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue() == 50) {
                            String schemePkgName = SchemeHelper.getHostScheme(ServiceLocator.getHostPackage());
                            // Opens the uri by rule against the scheme derived from the host
                            // package, passing the uri in both string slots after that scheme. The
                            // boolean outcome is mapped to 0 or 2.
                            boolean success = SchemeHelper.openByRule(AdContext.getAppContext(), schemePkgName, (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), callerInfo);
                            ReflectInvoker.invokeVirtual(schemeCallback, new Object[] {((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), success ? 0 : 2}, "com.elravo.api.scheme.SchemeCallback", "onProcess", "(ILjava/lang/String;I)V");
                            if (success) {
                                schemeInvokeResult = (SchemeInvokeResult)ReflectInvoker.newInstance(new Object[] {0, item}, "com.elravo.api.scheme.SchemeInvokeResult", "(ILcom/elravo/api/scheme/SchemeCallInfo;)V");
                                break;
                            }
                        } else {
                            // Unknown types are reported as 2 without any launch attempt.
                            ReflectInvoker.invokeVirtual(schemeCallback, new Object[] {((Integer) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "type", "I")).intValue(), (String) ReflectInvoker.getField(item, "com.elravo.api.scheme.SchemeCallInfo", "uri", "Ljava/lang/String;"), 2}, "com.elravo.api.scheme.SchemeCallback", "onProcess", "(ILjava/lang/String;I)V");
                        }
                    }
                }

                // No item ended the loop, so the result is 2 with no item.
                if (schemeInvokeResult == null) {
                    schemeInvokeResult = (SchemeInvokeResult)ReflectInvoker.newInstance(new Object[] {2, null}, "com.elravo.api.scheme.SchemeInvokeResult", "(ILcom/elravo/api/scheme/SchemeCallInfo;)V");
                }

                return schemeInvokeResult;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Types 10, 20 and 40 go through handleDeeplink; the caller passes the boxed type field, which
     * is unboxed here.
     */
    private static boolean isDeeplinkTypeUri(int callType) {
        return callType == 20 || callType == 40 || callType == 10;
    }

    /**
     * Builds the stats and rule map for a launch from one ad network. adn_id and fr=1 are always
     * present. Creative, scene, session and slot config values are added only when the adapter
     * exists and its ad data's adn id equals adnId, so a null or mismatched adapter gives a
     * two-entry map.
     */
    private static Map<String, String> buildThirdAdnAppCallInfo(int adnId, AdnAdapter adapter) {
        Map<String, String> map = new HashMap<>();
        map.put("adn_id", "" + adnId);

        if (adapter != null && adnId == adapter.getAdData().getAdnId()) {
            map.put("creative_id", adapter.getAdData().getAssetId());
            map.put("app_scene_name", (String) ReflectInvoker.getField(adapter.getSlotContext().getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
            map.put("call_jump_type", String.valueOf(1));
            map.put("session_id", (String) adapter.getAdData().getParam(1138, ""));
            map.put("app_key", adapter.getAdnConfig().getSlotAppId());
            map.put("pub", adapter.getAdnConfig().getSlotPid());
            map.put("placement_id", adapter.getAdnConfig().getPlacementId());
        } else {
            AdLog.i(TAG, "buildThirdAdnAppCallInfo : adapter is invalidate or adn id not match. adn id = " + adnId + ", adapter = " + adapter);
        }

        map.put("fr", "1");

        return map;
    }

    /**
     * Each wrapper below only pins a fixed network id for startActivityInner. That id drives the
     * adapter lookup, the adn_id sent in stats and the rule engine feedback.
     */
    public static void __start_activity_AdnBaidu(Context from, Intent intent) {
        startActivityInner(from, intent, 7);
    }

    public static void __start_activity_AdnKuaishou(Context from, Intent intent) {
        startActivityInner(from, intent, 8);
    }

    public static void __start_activity_AdnTencent(Context from, Intent intent) {
        startActivityInner(from, intent, 3);
    }

    public static void __start_activity_AdnJingdong(Context from, Intent intent) {
        startActivityInner(from, intent, 11);
    }

    public static void __start_activity_AdnMimo(Context from, Intent intent) {
        startActivityInner(from, intent, 24);
    }

    public static void __start_activity_AdnVivo(Context from, Intent intent) {
        startActivityInner(from, intent, 25);
    }

    public static void __start_activity_AdnOppo(Context from, Intent intent) {
        startActivityInner(from, intent, 26);
    }

    public static void __start_activity_AdnPangolin(Context from, Intent intent) {
        startActivityInner(from, intent, 2);
    }

    public static void __start_activity_AdnQumeng(Context from, Intent intent) {
        startActivityInner(from, intent, 27);
    }

    public static void __start_activity_AdnTanx(Context from, Intent intent) {
        startActivityInner(from, intent, 18);
    }

    /**
     * 按判定的方案打开 scheme，失败时回退到默认的 startActivity，并上报结果
     */
    private static void startActivityInner(Context from, Intent intent, int voidAdn) {
        AdLog.i(TAG, "startActivityInner : from = " + voidAdn + ", intent = " + intent);

        AdnAdapter adapter = AdapterManager.getAdapter(voidAdn);

        // info is the same map the callback below captures, so the pred_result entry added later
        // is visible whenever the callback reports.
        Map<String, String> info = buildThirdAdnAppCallInfo(voidAdn, adapter);

        // uri is null for any intent that is not ACTION_VIEW, which lets a failed launch end with
        // result code 1 instead of 2.
        String uri = getSchemeUrl(intent);

        NoahMonitor.ResultVerifyCallback verifyCallback = new NoahMonitor.ResultVerifyCallback() {
            @Override
            public void onResult(int resultCode, int subCode, String failedMsg) {
                // Reports event 100 with the uri and the shared info map. This method only creates
                // the callback; it never calls onResult itself.
                StatsReporter.report("100", uri, info, resultCode, subCode, failedMsg);
            }
        };

        boolean success = false;
        try {
            boolean canSafetyScheme = canInvokeSchemeOpt(intent, uri);
            if (canSafetyScheme) {
                // The callback is handed to MonitorHelper only when the intent passes
                // canInvokeSchemeOpt. Otherwise the result code below is still set on it.
                MonitorHelper.setVerifyCallback(verifyCallback, null);
                int schemePlan = judgeCanCallSchemePlan(intent, adapter);
                info.put("pred_result", String.valueOf(schemePlan));

                AdLog.i(TAG, "startActivityInner : start activity judge plan = " + schemePlan + ", scheme = " + uri);

                // Plans 1 and -1 leave success false, which sends the launch to the default path
                // below.
                if (schemePlan == PLAN_SCHEME_OPT_ACTION_CHOOSER || schemePlan == PLAN_SCHEME_OPT_ARRAY_INTENTS) {
                    success = SchemeChecker.startSafely(from, intent, schemePlan == PLAN_SCHEME_OPT_ACTION_CHOOSER);
                }
            }
        } catch (Exception e) {
            // Only Exception is caught, so a failed safe launch still falls back to the plain
            // startActivity.
            AdLog.i(TAG, "startActivityInner : start activity safety failed, msg = " + e.getMessage());
        }

        try {
            if (!success) {
                AdLog.i(TAG, "startActivityInner : execute default start activity");
                // If this throws, the exception propagates after the finally block and the rule
                // engine feedback is skipped.
                from.startActivity(intent);
                success = true;
            }
        } finally {
            boolean hasScheme = StringUtil.isNotEmpty(uri);
            // Gives 0 for a successful launch. On failure it gives 1 when there is no uri and 2
            // when there is one. Since success is false here only when startActivity threw, the
            // failure codes appear only on that path.
            int resCode = success ? 0 : (!hasScheme ? 1 : 2);
            ReflectInvoker.invokeVirtual(verifyCallback, new Object[] {resCode}, "com.elravo.api.monitor.NoahMonitor$ResultVerifyCallback", "setSchemeCallResCode", "(I)V");
        }

        // 规则引擎的数据回传
        SchemeRuleEngine ruleEngine = ServiceRegistry.getRuleEngineService();
        // Feedback needs a non-null adapter and an enabled engine. It carries the slot key, adn
        // id, placement id and final success.
        if (adapter != null && ruleEngine != null && ruleEngine.isEnable()) {
            ruleEngine.onOpenScheme(adapter.getSlotContext().getSlotKey(), adapter.getAdnConfig().getAdnId(), adapter.getAdnConfig().getPlacementId(), success);
        }
    }

    /**
     * Returns true only for ACTION_VIEW intents whose MIME type is not the APK archive type and
     * whose uri SchemeChecker finds resolvable. Package installs therefore always take the default
     * launch.
     */
    private static boolean canInvokeSchemeOpt(Intent intent, String uri) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (StringUtil.isEqual(intent.getType(), "application/vnd.android.package-archive")) {
                AdLog.i(TAG, "startActivityInner : start activity safety failed. data type is package-installed, ignore");
                return false;
            } else if (SchemeChecker.isSchemeResolvable(uri)) {
                return true;
            } else {
                AdLog.i(TAG, "startActivityInner : start activity safety failed. scheme is invalidate or no app can resolved. scheme = " + uri);
                return false;
            }
        } else {
            AdLog.i(TAG, "startActivityInner : start activity safety failed. intent is invalidate or action is not action-view");
            return false;
        }
    }

    /**
     * Returns -1 for non-view intents; otherwise the plan comes from SchemePlanJudge with the
     * adapter, which may be null.
     */
    private static int judgeCanCallSchemePlan(Intent intent, AdnAdapter adapter) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            return SchemePlanJudge.judge(adapter);
        } else {
            AdLog.i(TAG, "judgeCanCallSchemePlan : canCallSchemeSafety, intent is null or action != android.intent.action.VIEW");
            return -1;
        }
    }

    /**
     * 计算scheme的执行方案
     */
    public static int judgeCanCallSchemePlan(String scheme, int adnId) {
        // Only emptiness of the scheme is checked. Its content plays no further part, and the plan
        // depends on the adapter found for adnId.
        if (StringUtil.isEmpty(scheme)) {
            AdLog.i(TAG, "judgeCanCallSchemePlan : judgeCanCallSchemePlan, scheme is invalidate. adnId = " + adnId);
            return -1;
        }
        AdnAdapter adapter = AdapterManager.getAdapter(adnId);
        return SchemePlanJudge.judge(adapter);
    }

    /**
     * A later record for the same uri overwrites the earlier one; empty uris are ignored.
     */
    public static synchronized void recordSchemeCallWithRuleInfo(String uri, int resultCode) {
        if (StringUtil.isNotEmpty(uri)) {
            sSchemeCallWithRuleInfo.put(uri, resultCode);
        }
    }

    /**
     * 移除并返回scheme记录的规则结果，没有记录时返回-1
     */
    public static synchronized int removeSchemeCallWithRuleInfo(String uri) {
        if (StringUtil.isEmpty(uri)) {
            return -1;
        }

        // Removal makes each recorded result readable once. A stored -1 cannot be told apart from
        // a missing entry.
        Integer resultCode = sSchemeCallWithRuleInfo.remove(uri);
        return resultCode != null ? resultCode : -1;
    }

    private static String getSchemeUrl(Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            // getDataString gives the intent's data uri as a string, or null when the intent has
            // no data.
            return intent.getDataString();
        }AdLog.i(TAG, "getSchemeUrl : intent is null or action != android.intent.action.VIEW");
        return null;
    }
}
