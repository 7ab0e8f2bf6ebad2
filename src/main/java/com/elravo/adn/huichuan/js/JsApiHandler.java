/*
 * Serves the JavaScript API calls registered by JsApiBridge. execute matches the call name to a
 * handler and sends any non-null result at once through the JsApiResponder. The phone-login
 * handlers instead return null and answer later from the callbacks they pass to the login service,
 * while an unknown name gets no reply at all. Host services for login, sharing and UC parameters
 * come from the global config and are called reflectively by class, method and descriptor.
 * buildErrorResult wraps failures as an error_msg object.
 */
package com.elravo.adn.huichuan.js;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.elravo.adn.base.web.js.jssdk.JsApiCenter;
import com.elravo.adn.base.web.js.jssdk.JsApiManager;
import com.elravo.adn.base.web.js.jssdk.JsApiResponder;
import com.elravo.adn.base.web.js.jssdk.JsApiResult;
import com.elravo.adn.base.web.js.jssdk.handler.IJsApiHandler;
import com.elravo.api.ISdkLoginPhone;
import com.elravo.api.ISdkShareNotify;
import com.elravo.api.IUCParamsFetcher;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.service.ServiceRegistry;

import java.util.Map;

import org.json.JSONObject;

public class JsApiHandler implements IJsApiHandler {
    @Override
    public boolean isDirectApi(String jsApiName) {
        if ("biz.triggerSendBottomMarginUpdateEvent".equals(jsApiName)) {
            return true;
        }
        return false;
    }

    /** The clipboard copy may show a toast, so it runs on the UI thread. */
    @Override
    public boolean isUiApi(String jsApiName) {
        return "base.copyToClipboard".equals(jsApiName);
    }

    @Override
    public String execute(final String componentName, JSONObject jsonObject, final int componentId, String url, final JsApiResponder jsApiResponder) {
        // Stays null when no branch matches or when a handler replies asynchronously, which skips
        // the immediate send below.
        JsApiResult ca = null;
        RunLog.i("noah_js", "execute method = " + componentName);
        if ("biz.share".equals(componentName)) {
            ca = handleShare(jsonObject);
        } else if ("base.copyToClipboard".equals(componentName)) {
            ca = handleCopyToClipboard(jsonObject);
        } else if ("account.getLoginMaskPhone".equals(componentName)) {
            ca = handleGetLoginMaskPhone(jsApiResponder, jsonObject);
        } else if ("account.getPhoneLoginToken".equals(componentName)) {
            ca = handleGetPhoneLoginToken(jsApiResponder, jsonObject);
        } else if ("noah.notifyPhoneCommit".equals(componentName)) {
            ca = handleNotifyPhoneCommit(jsonObject);
        } else if ("biz.isSupportUCLink".equals(componentName)) {
            // biz.isSupportUCLink answers {"result":true} without reading its arguments.
            ca = new JsApiResult(JsApiResult.Status.OK, "{\"result\":true}");
        } else if ("biz.ucparams".equals(componentName)) {
            ca = handleUCParams(jsonObject, url);
        } else if ("noah.subscribeApp".equals(componentName)) {
            ca = handleSubscribe(jsonObject);
        } else if ("biz.triggerSendBottomMarginUpdateEvent".equals(componentName)) {
            ca = new JsApiResult(JsApiResult.Status.OK, "");
        } else if ("biz.acgServe".equals(componentName)) {
            ca = handleRewardWebIntercept(componentId, jsApiResponder, jsonObject);
        }

        if (ca != null) {
            jsApiResponder.sendResult(ca);
        }

        // The return string is always empty; replies travel only through jsApiResponder.
        return "";
    }

    @Override
    public boolean checkPermission(String componentId, String url, String accessStatus) {
        // Delegates to the checker that JsApiBridge installed on the center.
        return JsApiCenter.getInstance().checkPermission(componentId, url, accessStatus);
    }

    public final JsApiResult handleSubscribe(JSONObject jsonObject) {
        // A null or empty object is rejected before ServiceRegistry.subscribeApp is tried, and a
        // false result from it maps to UNKNOWN_ERROR.
        if (jsonObject == null || jsonObject.length() == 0) {
            return new JsApiResult(JsApiResult.Status.INVALID_PARAM, "");
        }
        if (ServiceRegistry.subscribeApp()) {
            return new JsApiResult(JsApiResult.Status.OK, "");
        }
        return new JsApiResult(JsApiResult.Status.UNKNOWN_ERROR, "save local fail");
    }

    public final JsApiResult handleRewardWebIntercept(int componentId, JsApiResponder jsApiResponder, JSONObject jsonObject) {
        if (jsApiResponder == null || jsonObject == null) {
            return new JsApiResult(JsApiResult.Status.INVALID_PARAM, "");
        }

        // The event payload must sit under a "data" object; a missing or non-object data field is
        // an invalid parameter.
        JSONObject dataContent = jsonObject.optJSONObject("data");
        if (dataContent == null) {
            return new JsApiResult(JsApiResult.Status.INVALID_PARAM, "");
        }
        // optInt gives 0 when eventType is missing or not numeric, so such a request fails the
        // check below.
        int eventType = dataContent.optInt("eventType");

        RunLog.i("noah_js", "handleRewardWebIntercept : eventType = " + eventType);

        if (eventType != 1 && eventType != 2) {
            return new JsApiResult(JsApiResult.Status.INVALID_PARAM, "invalid eventType");
        }
        //拿到对应的jsApiManager
        JsApiManager jsApiManager = JsApiCenter.getInstance().getManagerRegistry().getManager(componentId);

        if (jsApiManager == null) {
            return new JsApiResult(JsApiResult.Status.UNKNOWN_ERROR, "jsApiManager is null");
        }
        try {
            JSONObject sendTOJS = new JSONObject();
            sendTOJS.put("eventType", eventType);

            if (eventType == 1) { // 激励次数
                // The manager must answer get_reward_count with an Integer. For a result of 3 the
                // reply is {"eventType":1,"syceeCount":3}, and any other type ends the call with
                // an error.
                Object result = jsApiManager.dispatchEvent("get_reward_count", (Map) null);
                if (result instanceof Integer) {
                    sendTOJS.put("syceeCount", ((Integer) result).intValue());
                } else {
                    return new JsApiResult(JsApiResult.Status.UNKNOWN_ERROR, "rewardCount is not Integer");
                }
            } else { // 激励完成回调
                // Event 2 only notifies the manager, so its reply carries just {"eventType":2}.
                jsApiManager.dispatchEvent("notify_reward_user", (Map) null);
            }

            RunLog.i("noah_js", "handleRewardWebIntercept success: " + sendTOJS);
            return new JsApiResult(JsApiResult.Status.OK, sendTOJS);

        } catch (Exception e) {
            // JSONObject.put or the manager's dispatch may throw; the message is returned as
            // error_msg.
            return buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, e.getMessage());
        }
    }


    public final JsApiResult handleUCParams(JSONObject jsonObject, String url) {
        // optString and optBoolean give an empty string and false when the keys are missing.
        String keys = jsonObject.optString("params");
        boolean isHttps = jsonObject.optBoolean("isHttps");

        JSONObject jsonData = new JSONObject();
        // A null fetcher from the global config leaves jsonData empty, so the reply is still OK
        // with {}.
        IUCParamsFetcher fetcher = (IUCParamsFetcher) ReflectInvoker.invokeVirtual(AdContext.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getUCParamsFetcher", "()Lcom/elravo/api/IUCParamsFetcher;");
        if (fetcher != null) {
            String result = (String) ReflectInvoker.invokeVirtual(fetcher, new Object[]{url, keys, Boolean.valueOf(isHttps)}, "com.elravo.api.IUCParamsFetcher", "getUCParams", "(Ljava/lang/String;Ljava/lang/String;Z)Ljava/lang/String;");
            if (!StringUtil.isEmpty(result)) {
                try {
                    // The fetcher's string is read as query-style pairs. "a=1&&b=2&c=x=y" yields
                    // {"a":"1","b":"2"}, because the empty entry is skipped and "c=x=y" splits
                    // into three parts and is dropped.
                    String[] entryArray = result.split("&");
                    for (String entry : entryArray) {
                        if (StringUtil.isEmpty(entry)) {
                            continue;
                        }

                        String[] splitArray = entry.split("=");
                        if (splitArray.length == 2) {
                            // putOpt overwrites, so a repeated key keeps its last value. An entry
                            // such as "d=" splits into one part, since split drops trailing empty
                            // strings, and is skipped.
                            jsonData.putOpt(splitArray[0], splitArray[1]);
                        }
                    }
                } catch (Exception e) {
                    return new JsApiResult(JsApiResult.Status.UNKNOWN_ERROR, "");
                }
            }
        }

        return new JsApiResult(JsApiResult.Status.OK, jsonData.toString());
    }

    public final JsApiResult handleNotifyPhoneCommit(JSONObject jsonObject) {
        if (jsonObject != null) {
            jsonObject.optBoolean("success");
        }

        return new JsApiResult(JsApiResult.Status.OK, "");
    }

    public final JsApiResult handleGetLoginMaskPhone(final JsApiResponder jsApiResponder, JSONObject jsonObject) {
        // Missing auth_key and time_out become an empty string and 0. Unlike the token call, this
        // one does not reject an empty key.
        final String authKey = jsonObject.optString("auth_key");
        final int timeOut = jsonObject.optInt("time_out");
        // Without a responder the callback would have nowhere to send, so nothing is requested and
        // execute sends nothing.
        if (jsApiResponder == null) {
            return null;
        }

        ISdkLoginPhone sdkLoginPhone = (ISdkLoginPhone) ReflectInvoker.invokeVirtual(AdContext.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getSdkLoginPhone", "()Lcom/elravo/api/ISdkLoginPhone;");
        if (sdkLoginPhone != null) {
            // The login service gets the key, the timeout and a callback. onSuccess or onFail
            // later sends the reply through the captured responder, which is why the method
            // returns null after this call.
            ReflectInvoker.invokeVirtual(sdkLoginPhone, new Object[]{authKey, timeOut, new ISdkLoginPhone.ISdkLoginPhoneGetCallback() {
                /**
                 * 获取号码成功
                 * @param phoneNumber 手机号
                 * @param vendor 运营商
                 * @param protocolName 协议名称
                 * @param protocolUrl 协议 url
                 */
                @Override
                public void onSuccess(String phoneNumber, String vendor, String protocolName, String protocolUrl) {
                    try {
                        // The reply object carries phone_number, vendor, protocol_name and
                        // protocol_url; a JSON failure is sent as an error_msg reply instead.
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("phone_number", phoneNumber);
                        jsonData.put("vendor", vendor);
                        jsonData.put("protocol_name", protocolName);
                        jsonData.put("protocol_url", protocolUrl);
                        RunLog.i("noah_js", "phoneNumber = " + phoneNumber);

                        jsApiResponder.sendResult(new JsApiResult(JsApiResult.Status.OK, jsonData));
                        RunLog.i("noah_js", "handleGetLoginMaskPhone success: " + phoneNumber + " authKey = " + authKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsApiResponder.sendResult(buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, e.getMessage()));
                    }
                }

                @Override
                public void onFail(String error) {
                    RunLog.i("noah_js", "handleGetLoginMaskPhone fail: " + error + " authKey = " + authKey);
                    // The service's error text is forwarded as error_msg with UNKNOWN_ERROR.
                    jsApiResponder.sendResult(buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, error));
                }
            }}, "com.elravo.api.ISdkLoginPhone", "getLoginPhoneFromApp", "(Ljava/lang/String;ILcom/elravo/api/ISdkLoginPhone$ISdkLoginPhoneGetCallback;)V");
        } else {
            return buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, "sdk login phone is null");
        }
        return null;
    }

    public final JsApiResult handleGetPhoneLoginToken(final JsApiResponder jsApiResponder, JSONObject jsonObject) {
        final String authKey = jsonObject.optString("auth_key");
        final int timeOut = jsonObject.optInt("time_out");
        // An empty auth_key is rejected before the responder is checked, so execute sends this
        // error right away.
        if (StringUtil.isEmpty(authKey)) {
            return buildErrorResult(JsApiResult.Status.INVALID_PARAM, "auth key is empty");
        }
        if (jsApiResponder == null) {
            return null;
        }

        ISdkLoginPhone sdkLoginPhone = (ISdkLoginPhone) ReflectInvoker.invokeVirtual(AdContext.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getSdkLoginPhone", "()Lcom/elravo/api/ISdkLoginPhone;");
        if (sdkLoginPhone != null) {
            // As with the masked-phone call, the reply comes later from the callback. It carries
            // vendor and phone_token on success, or error_msg on failure.
            ReflectInvoker.invokeVirtual(sdkLoginPhone, new Object[]{authKey, timeOut, new ISdkLoginPhone.IPhoneTokenGetCallback() {
                /**
                 * 获取 token 成功
                 * @param vendor  运营商
                 * @param token 手机号的 token
                 */
                @Override
                public void onSuccess(String vendor, String token) {
                    try {
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("vendor", vendor);
                        jsonData.put("phone_token", token);
                        jsApiResponder.sendResult(new JsApiResult(JsApiResult.Status.OK, jsonData));
                        RunLog.i("noah_js", "handleGetLoginMaskPhone success, authKey = " + authKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsApiResponder.sendResult(buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, e.getMessage()));
                    }
                }

                @Override
                public void onFail(String error) {
                    RunLog.i("noah_js", "handleGetPhoneLoginToken fail: " + error + " authKey = " + authKey);
                    jsApiResponder.sendResult(buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, error));
                }
            }}, "com.elravo.api.ISdkLoginPhone", "getPhoneTokenFromApp", "(Ljava/lang/String;ILcom/elravo/api/ISdkLoginPhone$IPhoneTokenGetCallback;)V");
        } else {
            return buildErrorResult(JsApiResult.Status.UNKNOWN_ERROR, "sdk login phone is null");
        }
        return null;
    }


    public final JsApiResult handleCopyToClipboard(JSONObject jsonObject) {
        String content = "";
        boolean needToast = true;
        if (jsonObject != null) {
            content = jsonObject.optString("text");
            String doToast = jsonObject.optString("toast");
            // Only a toast value of exactly "0" suppresses the toast. A missing key reads as ""
            // and still shows it, as does a null jsonObject.
            needToast = !doToast.equals("0");
        }

        // Empty text skips both the copy and the toast, but the call still answers OK.
        if (StringUtil.isNotEmpty(content)) {
            // Text is capped at 102400 characters (100 * 1024), so a 150000-character string is
            // cut to its first 102400.
            if (content.length() > 100 * 1024) {
                content = content.substring(0, 100 * 1024);
            }
            Context context = AdContext.getAppContext();
            if (context != null) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // A failure from setText is printed and swallowed, so the toast can still show
                    // and the reply is still OK.
                    try {
                        cmb.setText(content);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (needToast) {
                Toast.makeText(AdContext.getAppContext(), "已复制，长按输入框即可粘贴", Toast.LENGTH_LONG).show();
            }
        }
        return new JsApiResult(JsApiResult.Status.OK, "");
    }

    public static JsApiResult handleShare(JSONObject jsonObject) {
        // Null or empty input is rejected. Otherwise the whole object goes to the share service,
        // and the reply is OK even when no share service is configured.
        if (jsonObject == null || jsonObject.length() == 0) {
            return new JsApiResult(JsApiResult.Status.INVALID_PARAM, "");
        }
        ISdkShareNotify shareNotify = (ISdkShareNotify) ReflectInvoker.invokeVirtual(AdContext.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getSdkShareNotify", "()Lcom/elravo/api/ISdkShareNotify;");
        if (shareNotify != null) {
            ReflectInvoker.invokeVirtual(shareNotify, new Object[]{jsonObject}, "com.elravo.api.ISdkShareNotify", "notifyShareWeiXin", "(Lorg/json/JSONObject;)V");
        }
        return new JsApiResult(JsApiResult.Status.OK, "");
    }

    public final JsApiResult buildErrorResult(JsApiResult.Status code, String errorMsg) {
        // JSONObject.put can throw JSONException, so the fallback returns the same status with
        // empty data.
        try {
            JSONObject data = new JSONObject();
            data.put("error_msg", errorMsg);
            return new JsApiResult(code, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JsApiResult(code, "");
    }
}
