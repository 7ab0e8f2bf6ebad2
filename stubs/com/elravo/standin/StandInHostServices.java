// Stand-in for the host app's services that the web-page JS bridge calls (the host app and the
// operator one-tap login SDK are not available): the app's URL parameters, the phone login of the
// SIM operator, and the WeChat share. Phone login answers on a background thread, from the number
// the host's user would have on the SIM; without one it fails.
package com.elravo.standin;

import com.elravo.api.ISdkLoginPhone;
import com.elravo.api.ISdkShareNotify;
import com.elravo.api.IUCParamsFetcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInHostServices implements IUCParamsFetcher, ISdkLoginPhone, ISdkShareNotify {
    public final Map<String, String> urlParams = new LinkedHashMap<>();
    public final List<JSONObject> shared = new ArrayList<>();
    public String simPhoneNumber;
    public String simVendor;

    @Override
    public String getUCParams(String url, String keys, boolean isHttps) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys.split(",")) {
            String value = urlParams.get(key.trim());
            if (value != null) {
                sb.append(sb.length() == 0 ? "" : "&").append(key.trim()).append('=').append(value);
            }
        }
        return sb.toString();
    }

    @Override
    public void getLoginPhoneFromApp(final String authKey, int timeOut, final ISdkLoginPhoneGetCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (simPhoneNumber == null) {
                    callback.onFail("no sim");
                } else {
                    String masked = simPhoneNumber.substring(0, 3) + "****" + simPhoneNumber.substring(7);
                    callback.onSuccess(masked, simVendor, simVendor + " terms", "");
                }
            }
        }).start();
    }

    @Override
    public void getPhoneTokenFromApp(final String authKey, int timeOut, final IPhoneTokenGetCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (simPhoneNumber == null) {
                    callback.onFail("no sim");
                } else {
                    callback.onSuccess(simVendor, Integer.toHexString((authKey + simPhoneNumber).hashCode()));
                }
            }
        }).start();
    }

    @Override
    public void notifyShareWeiXin(JSONObject shareData) {
        shared.add(shareData);
    }
}
