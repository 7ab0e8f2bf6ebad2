/*
 * Static helpers over ad data. The network tests turn the int ad type into its decimal string and
 * compare leading digits. The two sorts order ads by their config's coefficient eCPM, highest
 * first. The TT request id is read from the media extra of a TT reward or full-screen video
 * entity.
 */
package com.meltezo.adv2;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.api.ICAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Network of a video ad by its type's first four digits, sorting by coefficient eCPM, TT ids.
 */
public class AdSdkUtils {

    /**
     * Null data matches no code. Example: type 10151234 becomes "10151234", which starts with
     * "1015", so isTT is true; type 1015 itself also matches.
     */
    private static boolean prefix(ICAdData data, String... codes) {
        if (data == null) return false;
        String s = String.valueOf(data.getAdType());
        for (String c : codes) {
            if (s.startsWith(c)) return true;
        }
        return false;
    }

    public static boolean isTT(CAdVideoData d) { return prefix(d, "1015", "1083"); }

    public static boolean isKs(CAdVideoData d) { return prefix(d, "1018", "1019"); }

    public static boolean isGDT(CAdVideoData d) { return prefix(d, "1008"); }

    /**
     * Unlike isGDT, this also accepts the 1084 prefix.
     */
    public static boolean isAnyGdt(CAdVideoData d) { return prefix(d, "1008", "1084"); }

    public static boolean isVV(CAdVideoData d) { return prefix(d, "1095"); }

    public static boolean isOppo(CAdVideoData d) { return prefix(d, "1093"); }

    public static boolean isAqiyi(CAdVideoData d) { return prefix(d, "1200"); }

    public static boolean isAli(CAdVideoData d) { return prefix(d, "1104"); }

    public static boolean isSigmob(CAdVideoData d) { return prefix(d, "1094"); }

    public static boolean isBD(CAdVideoData d) { return prefix(d, "1099"); }

    /**
     * Descending by coefficient eCPM, in place.
     */
    public static void sortCAdData(List<CAdVideoData> list) {
        // Sorts the caller's own list, and every element needs a config. Comparing b before a
        // gives descending order: coefficient eCPMs 3.0, 8.5 and 5.0 come out as 8.5, 5.0, 3.0.
        Collections.sort(list, (a, b) -> Double.compare(b.getConfig().getCoefEcpm(), a.getConfig().getCoefEcpm()));
    }

    public static List<CAdData> sortIstCAdData(List<CAdData> list) {
        // Unlike sortCAdData, this sorts a copy and leaves the given list in its order.
        List<CAdData> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Double.compare(b.getConfig().getCoefEcpm(), a.getConfig().getCoefEcpm()));
        return sorted;
    }

    public static String getTTReqId(CAdVideoData data, String key) {
        return reqId(data.getAdEntity(), key);
    }

    public static String getTTReqId(CAdData data, String key) {
        return reqId(data.getAdEntity(), key);
    }

    /**
     * The request id TT puts in the ad's media extra; key only labels which ad is asked.
     */
    private static String reqId(Object entity, String key) {
        Map<String, Object> extra = null;
        // A null entity, or one of neither TT type, leaves extra null, and the result is an empty
        // string.
        if (entity instanceof TTRewardVideoAd) extra = ((TTRewardVideoAd) entity).getMediaExtraInfo();
        if (entity instanceof TTFullScreenVideoAd) extra = ((TTFullScreenVideoAd) entity).getMediaExtraInfo();
        Object id = extra == null ? null : extra.get("request_id");
        // A request id that is not a string is turned into text with String.valueOf.
        return id == null ? "" : String.valueOf(id);
    }
}
