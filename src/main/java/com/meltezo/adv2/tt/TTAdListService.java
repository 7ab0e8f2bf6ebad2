/*
 * Detects TT full-screen ads delivered more than once for the same slot, by keeping every slot and
 * request-id pair it has seen.
 */
package com.meltezo.adv2.tt;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * TT ads already seen, by request id.
 */
public class TTAdListService {

    /**
     * Shared by all callers and never cleared; the synchronized set allows checks from several
     * threads.
     */
    private static final Set<String> SEEN = Collections.synchronizedSet(new HashSet<>());

    public static boolean isTTRepeat(TTFullScreenVideoAd ad, BaseAdRequestConfig config) {
        Object rid = ad.getMediaExtraInfo() == null ? null : ad.getMediaExtraInfo().get("request_id");
        // Key "p1@r7" is new the first time, so add returns true and this returns false; a second
        // delivery returns true. An ad with no request id never counts as a repeat.
        return rid != null && !SEEN.add(config.getPosId() + "@" + rid);
    }
}
