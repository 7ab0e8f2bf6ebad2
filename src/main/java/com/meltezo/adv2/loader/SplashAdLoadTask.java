/*
 * Merges the "maxLst" and "allLst" lists of the given map into one ordered list without
 * duplicates, then hands it to a SplashAdLoader marked as default. That loader tries the ids in
 * turn and reports to the same callback. Each start call builds a fresh list and a fresh loader.
 */
package com.meltezo.adv2.loader;

import android.app.Activity;

import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The retry after a failed splash chain: the "maxLst" id first, then the rest of "allLst".
 */
public class SplashAdLoadTask {

    private final Activity activity;
    private final BaseAdRequestConfig requestConfig;
    private final AdEntity entity;
    private final AdCallBack<CAdSplashData> callBack;
    private final HashMap<String, List<Integer>> lists;

    public SplashAdLoadTask(Activity activity, BaseAdRequestConfig requestConfig, AdEntity entity, AdCallBack<CAdSplashData> callBack, HashMap<String, List<Integer>> lists) {
        this.activity = activity;
        this.requestConfig = requestConfig;
        this.entity = entity;
        this.callBack = callBack;
        this.lists = lists;
    }

    public void start() {
        List<Integer> ids = new ArrayList<>();
        // Key order sets priority, and an id keeps its first place: maxLst [7] and allLst [3, 7,
        // 5] give [7, 3, 5].
        for (String key : new String[]{"maxLst", "allLst"}) {
            List<Integer> list = lists.get(key);
            // A missing key is skipped, so with neither key the loader gets an empty list and
            // fails at once.
            if (list == null) continue;
            for (Integer id : list) {
                if (id != null && !ids.contains(id)) ids.add(id);
            }
        }
        new SplashAdLoader(activity, callBack, entity, ids, requestConfig, true).load();
    }
}
