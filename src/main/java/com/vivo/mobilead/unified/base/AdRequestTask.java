/*
 * Builds a map of string request parameters through chained setters, then posts it in one request
 * when run is called. run blocks on the calling thread through AdHttpExecutor, with the ad
 * response parser turning the JSON into a list of ads. The ads, together with the elapsed time, or
 * an error built from the NetException, go to the listener if one is set.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.unified.base.helper.AdErrorHelper;
import com.vivo.mobilead.unified.base.listener.AdRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request to the ad server; the ads or the error go to the listener.
 */
public class AdRequestTask implements Runnable {
    /**
     * Every value is stored as text. The same key set twice keeps the later value, so the order of
     * the setter calls matters.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private String requestId;
    private long timeout;
    private AdRequestListener listener;

    public static AdRequestTask create() {
        return new AdRequestTask();
    }

    private AdRequestTask put(String key, Object value) {
        // String.valueOf turns a null argument into the text "null", so setRequestId(null) sends
        // requestId=null.
        params.put(key, String.valueOf(value));
        return this;
    }

    public AdRequestTask setRequestId(String requestId) {
        // Kept apart from the map as well, because the error path needs the request id and the map
        // holds only strings.
        this.requestId = requestId;
        return put("requestId", requestId);
    }

    public AdRequestTask setAdType(int adType) {
        return put("adType", adType);
    }

    public AdRequestTask setCount(int count) {
        return put("count", count);
    }

    public AdRequestTask setPositionId(String positionId) {
        return put("positionId", positionId);
    }

    public AdRequestTask setPackageName(String packageName) {
        return put("packageName", packageName);
    }

    /**
     * Not sent to the server. It becomes the executor's connect and read timeout, and 0, the
     * default, keeps the executor's 10 s.
     */
    public AdRequestTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestTask setSubType(int subType) {
        return put("subType", subType);
    }

    public AdRequestTask setSourceAppend(String sourceAppend) {
        return put("sourceAppend", sourceAppend);
    }

    public AdRequestTask setSourceType(int sourceType) {
        return put("sourceType", sourceType);
    }

    public AdRequestTask setInitParams(String initParams) {
        return put("initParams", initParams);
    }

    public AdRequestTask setMedial(boolean medial) {
        return put("medial", medial);
    }

    public AdRequestTask setFloorPrice(int floorPrice) {
        return put("floorPrice", floorPrice);
    }

    public AdRequestTask setWxAppId(String wxAppId) {
        return put("wxAppId", wxAppId);
    }

    public AdRequestTask setWxInstalled(boolean installed) {
        return put("wxInstalled", installed);
    }

    public AdRequestTask setBrowserVersion(int version) {
        return put("browserVersion", version);
    }

    public AdRequestTask setExtraParams(Map<String, String> extraParams) {
        if (extraParams != null) {
            // Overwrites any key set earlier, and setters called afterwards overwrite these in
            // turn.
            params.putAll(extraParams);
        }
        return this;
    }

    public AdRequestTask setLoadMode(int loadMode) {
        return put("loadMode", loadMode);
    }

    public AdRequestTask setAdCount(int adCount) {
        return put("adCount", adCount);
    }

    public AdRequestTask setListener(AdRequestListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // The elapsed time reported to onAdsLoaded covers the whole network round trip and the
        // parsing.
        long start = System.currentTimeMillis();
        // Set at run time, so it overrides any mediaId passed in through setExtraParams.
        params.put("mediaId", String.valueOf(VivoAdHelper.from().getMediaId()));
        try {
            // Method 2 makes a form POST of the parameter map. The cast relies on AdResponseParser
            // returning a list of ads.
            List<AdData> ads = (List<AdData>) new AdHttpExecutor(
                    new EntityRequest(2, ConfigUrls.AD_REQUEST_URL, params, null, new AdResponseParser()).setTimeout(timeout)).execute();
            // Without a listener the request is still made, but its result is dropped.
            if (listener != null) {
                listener.onAdsLoaded(ads, System.currentTimeMillis() - start);
            }
        } catch (NetException e) {
            if (listener != null) {
                // The error carries this task's request id, so the caller can match it to the
                // request.
                AdError error = new AdError(e.getCode(), e.getErrorMsg(), requestId, null);
                // the server's own code (e.g. 4014: no ad for the slot) becomes the sub-code
                AdErrorHelper.setSubErrorInfo(error, e.getServerCode());
                listener.onError(error);
            }
        }
    }
}
