package com.meltezo.adv2.model.cache;

import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * Gate before an ad enters the bidding cache: it must still be showable and inside its queue
 * time.
 */
public class AdCachePointer {

    public static boolean pushAble(CAdVideoData data) {
        // False for null, for an ad that is no longer showable, or for one past its queue time.
        return data != null && data.isAdEntityValid() && !data.isQueueCacheTimeout();
    }
}
