/*
 * Counts exposures since the last skip pick. When the rule is enabled and the count reaches
 * skipCount, selectAd looks for an ad off the skipped platforms that meets the eCPM floor, and
 * resets the count when it finds one. Every method holds the instance lock.
 */
package com.meltezo.adv2.glob;

import com.meltezo.adv2.AdTypeUtils;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

import java.util.List;

/**
 * Skip rule: after skipCount exposures, the next pick skips the platforms of skipPlatforms and
 * takes the best other ad at or above skipEcpm.
 */
public class SkipAdManager {

    private static final SkipAdManager INSTANCE = new SkipAdManager();
    private boolean enable;
    private int skipCount;
    private String skipPlatforms = "";
    private int skipEcpm;
    private int exposures;

    public static SkipAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(boolean enable, int skipCount, String skipPlatforms, int skipEcpm) {
        this.enable = enable;
        this.skipCount = skipCount;
        this.skipPlatforms = skipPlatforms == null ? "" : skipPlatforms;
        this.skipEcpm = skipEcpm;
    }

    public synchronized boolean needSkipAd() {
        // A skipCount of 0 or less turns the rule off even when enabled is true.
        return enable && skipCount > 0 && exposures >= skipCount;
    }

    public synchronized CAdVideoData selectAd(List<CAdVideoData> list) {
        for (CAdVideoData data : list) {
            if (data == null) continue;
            String platform = AdTypeUtils.getVideoAdTypeName(data.getAdType());
            // skipPlatforms is matched with contains. Example: with "csj,ks" and skipEcpm 30, csj
            // and ks ads are skipped, and a gdt ad at 30.0 is taken while one at 29.9 is not.
            if (!skipPlatforms.contains(platform) && data.getConfig().getCoefEcpm() >= skipEcpm) {
                // Only a successful pick resets the count; when no ad fits, needSkipAd stays true.
                exposures = 0;
                return data;
            }
        }
        return null;
    }

    public synchronized String getReportStr() {
        return "enable:" + enable + ",exposures:" + exposures + "/" + skipCount + ",platforms:" + skipPlatforms + ",ecpm:" + skipEcpm;
    }

    public synchronized void onAdExposure() {
        exposures++;
    }
}
