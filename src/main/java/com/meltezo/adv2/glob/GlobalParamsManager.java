package com.meltezo.adv2.glob;

import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.loader.ResponseObserver;
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd;
import com.meltezo.adv2.loader.convert.BaseResponse;
import com.meltezo.adv2.model.task.GlobalParamsBean;
import com.meltezo.base.sdk.util.GsonUtils;

/**
 * Fetches the global parameters on every config load and copies them into the ad config; the last
 * answer is kept so that each config set later carries them too (syncToAdConfig).
 */
public class GlobalParamsManager {

    private static final GlobalParamsManager INSTANCE = new GlobalParamsManager();
    private volatile GlobalParamsBean bean;
    /**
     * Read and cleared when a fetch starts, so it marks only the next fetch.
     */
    private boolean commandReload;

    public static GlobalParamsManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        // Captured before the request so that the flag belongs to this fetch even if another fetch
        // starts meanwhile.
        final boolean fromCommand = commandReload;
        commandReload = false;
        ApiSdkLoaderAd.getInstance().getGlobalParams().subscribe(new ResponseObserver<BaseResponse>(null) {
            @Override
            public void onSuccess(BaseResponse response) {
                // A missing or unparsable result leaves the last bean and the config unchanged.
                if (response.result == null) return;
                GlobalParamsBean answer = GsonUtils.toModel(GsonUtils.toJson(response.result), GlobalParamsBean.class);
                if (answer == null) return;
                // Stored before syncing so that later syncToAdConfig calls reuse this answer.
                bean = answer;
                answer.syncToAdConfig();
                // A refresh reloads the config, which fetches these parameters again: that answer
                // starts no further reload.
                if (answer.adSdkControlCommands != null && answer.adSdkControlCommands.needRefreshAdConfig && !fromCommand) {
                    commandReload = true;
                    AdConfigData.getInstance().initConfig(true);
                }
            }
        });
    }

    /**
     * Copies the last parameters received into the config now in use.
     */
    public void syncToAdConfig() {
        GlobalParamsBean last = bean;
        if (last != null) last.syncToAdConfig();
    }
}
