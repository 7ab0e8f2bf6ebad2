package com.meltezo.adv2.glob;

import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.loader.ResponseObserver;
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd;
import com.meltezo.adv2.loader.convert.BaseResponse;
import com.meltezo.adv2.model.task.GlobalParamsBean;
import com.meltezo.base.sdk.util.GsonUtils;

/**
 * Fetches the global parameters once per process and copies them into the ad config.
 */
public class GlobalParamsManager {

    private static final GlobalParamsManager INSTANCE = new GlobalParamsManager();
    private boolean registered;

    public static GlobalParamsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (registered) return;
        registered = true;
        ApiSdkLoaderAd.getInstance().getGlobalParams().subscribe(new ResponseObserver<BaseResponse>(null) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.result == null) return;
                GlobalParamsBean bean = GsonUtils.toModel(GsonUtils.toJson(response.result), GlobalParamsBean.class);
                if (bean == null) return;
                bean.syncToAdConfig();
                if (bean.adSdkControlCommands != null && bean.adSdkControlCommands.needRefreshAdConfig) {
                    AdConfigData.getInstance().initConfig(true);
                }
            }
        });
    }
}
