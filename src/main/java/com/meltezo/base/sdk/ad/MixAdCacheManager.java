package com.meltezo.base.sdk.ad;

import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

import java.util.List;

/**
 * Facade over the video caches for the app layer.
 */
public class MixAdCacheManager {

    private static final MixAdCacheManager INSTANCE = new MixAdCacheManager();

    public static MixAdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Drops an ad that can no longer be shown from both video caches.
     */
    public void removeInvalidData(CAdVideoData data) {
        // Null is ignored.
        if (data == null) return;
        BiddingCacheService.getInstance().bidDataList.remove(data);
        // The ad may sit in the list of any key, so every list is searched. remove drops only the
        // first equal entry in each list.
        for (List<CAdVideoData> list : AdCacheManagerV2.getInstance().getVideoCacheMapList().values()) {
            list.remove(data);
        }
    }
}
