/*
 * Wraps one ad returned by an ad network as a bag of int-keyed values held in a single Params
 * object. Nearly every method is a one-line reflective get or put on that bag. A get may pass a
 * second argument as the fallback, and callers must cope with null from the getters whose fallback
 * is null. Several getters derive their answer from other stored objects instead: the cache object
 * at key 1053, the touch service at key 1085, the touch-area service at key 1102, the fallback
 * link at key 528, or the debug delegator used by getPrice2. The only shared mutable state is
 * params, plus lock, which guards just the string map at key 1135.
 */
package com.elravo.sdk.business.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.elravo.adn.base.web.js.jssdk.JsSdkHelper;
import com.elravo.api.CustomizeVideo;
import com.elravo.api.ISdkExTouchAreaService;
import com.elravo.api.ISdkViewTouchService;
import com.elravo.api.SdkAdDetail;
import com.elravo.api.delegate.ISdkDebugDelegator;
import com.elravo.common.Image;
import com.elravo.common.LiveInfo;
import com.elravo.common.Params;
import com.elravo.common.VoucherInfo;
import com.elravo.remote.ShellAd;
import com.elravo.sdk.business.adn.AdnInfo;
import com.elravo.sdk.business.cache.CacheConfig;
import com.elravo.sdk.business.cache.ICompatAdCache;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.fetchad.FetchRequest;
import com.elravo.sdk.business.interact.InteractRuleResolver;
import com.elravo.sdk.business.interact.InteractStyleResolver;
import com.elravo.sdk.business.struct.StructInfo;
import com.elravo.sdk.business.tsl.TslConfig;
import com.elravo.sdk.common.glide.ImageLoader;
import com.elravo.sdk.constant.AdStyle;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.render.template.TemplateMeta;
import com.elravo.sdk.service.AdConfig;
import com.elravo.sdk.service.AdDelegate;
import com.elravo.sdk.service.AdExtService;
import com.elravo.sdk.service.CacheKey;
import com.elravo.sdk.service.RemoteInfo;
import com.elravo.sdk.service.RemoteViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShellAd.ShellAdProduct; the five overridden getters near the end read keys 118, 117,
 * 111, 110 and 115 from the same params bag as everything else.
 */
public final class AdnProduct implements ShellAd.ShellAdProduct {
    /**
     * Set once by the constructor and only handed back by getServerConfig; no other method here
     * reads it.
     */
    public final ServerAdnConfig serverConfig;
    /**
     * Built by a reflective static call to Params.create, whose JVM descriptor is a no-argument
     * method returning Params. The field is final, so the bag is never replaced, only mutated
     * through get and put. Every getter and setter in the class goes through this one instance.
     */
    public final Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
            "()Lcom/elravo/common/Params;");
    /**
     * Monitor for the map at key 1135 only: addSyncStringExtra and getTemplateDataCopy synchronize
     * on it, and no other key access takes it.
     */
    public final Object lock = new Object();

    /**
     * Only stores the config; params already exists at this point because its field initializer
     * runs before the constructor body.
     */
    public AdnProduct(ServerAdnConfig serverAdnConfig) {
        serverConfig = serverAdnConfig;
    }

    /**
     * Stores the given map under key 1128, replacing any earlier value; getServerExtras reads the
     * same key back with a null fallback.
     */
    public void setServerExtras(Map extras) {
        // The descriptor "(ILjava/lang/Object;)Lcom/elravo/common/Params;" selects put(int,
        // Object), the same overload every setter in this class uses.
        ReflectInvoker.invokeVirtual(params, new Object[]{1128, extras}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Adds one entry to the map at key 1173, creating that map on first use. For example, a first
     * call with ("a", x) finds no map, stores a new HashMap and puts a=x. A second call with ("b",
     * y) reuses the map read through getExtraMap. The parameter name aside, any object can be
     * stored.
     */
    public void putExtraObject(String key, Object view) {
        // Reads key 1173 with a null fallback, so null here means no map has been stored yet.
        Map jsonMap = getExtraMap();
        if (jsonMap == null) {
            jsonMap = new HashMap<>();
            // The new map is put into params before the entry is added to the local reference.
            ReflectInvoker.invokeVirtual(params, new Object[]{1173, jsonMap}, "com.elravo.common.Params", "put",
                    "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        }
        // HashMap semantics apply: a repeated key overwrites its earlier value. No lock is taken,
        // unlike addSyncStringExtra.
        jsonMap.put(key, view);
    }

    /**
     * Same lazy-create pattern as putExtraObject but for key 1041, and it re-reads the key after
     * creating the map instead of using a local reference. No lock is taken, so concurrent first
     * calls can each store a fresh map.
     */
    public void addStringExtra(String key, String value) {
        // The one-argument get form is used here, with no fallback value passed.
        Object mapObj = ReflectInvoker.invokeVirtual(params, new Object[]{1041}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
        if (mapObj == null) {
            ReflectInvoker.invokeVirtual(params, new Object[]{1041, new HashMap<>()}, "com.elravo.common.Params", "put",
                    "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        }

        // The cast requires the value at 1041 to be a HashMap; a different Map stored there
        // through putParam would make this throw ClassCastException.
        HashMap map = (HashMap) ReflectInvoker.invokeVirtual(params, new Object[]{1041}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
        // A repeated key replaces the old value; getStringExtras returns this same map.
        map.put(key, value);
    }

    /**
     * Same read, create and put sequence as addStringExtra, but for key 1135 and entirely inside
     * synchronized(lock). Two threads therefore cannot both see no map and overwrite each other's
     * new map. getTemplateDataCopy copies this map under the same lock.
     */
    public void addSyncStringExtra(String key, String value) {
        synchronized (lock) {
            if (ReflectInvoker.invokeVirtual(params, new Object[]{1135}, "com.elravo.common.Params", "get",
                    "(I)Ljava/lang/Object;") == null) {
                ReflectInvoker.invokeVirtual(params, new Object[]{1135, new HashMap<>()}, "com.elravo.common.Params", "put",
                        "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
            }

            // Read again after the possible put so the entry always lands in whichever map is now
            // stored at 1135.
            HashMap extraParams = (HashMap) ReflectInvoker.invokeVirtual(params, new Object[]{1135},
                    "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
            extraParams.put(key, value);
        }
    }

    /**
     * The fallback passed is null, so callers may receive null here, unlike getters such as
     * getCoverUrl that pass "".
     */
    public String getSlotId() {
        // The descriptor "(ILjava/lang/Object;)Ljava/lang/Object;" selects the two-argument
        // get(int, Object); the second array element is the fallback.
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1132, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getLandingUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1094, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Falls back to "" rather than null, so a caller can test emptiness without a null check.
     */
    public String getCoverUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1180, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getIconUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1117, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getBrandName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{527, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Uses the one-argument get with no fallback; the result is cast to JSONObject and may be
     * null.
     */
    public JSONObject getExtraJson() {
        return (JSONObject) ReflectInvoker.invokeVirtual(params, new Object[]{1183}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getDownloadUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1058, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The touch service stored at key 1085; isClickable, hasTouchView and getTouchClickType all
     * start from this value and treat null as no service.
     */
    public ISdkViewTouchService getViewTouchService() {
        return (ISdkViewTouchService) ReflectInvoker.invokeVirtual(params, new Object[]{1085}, "com.elravo.common.Params",
                "get", "(I)Ljava/lang/Object;");
    }

    public String getAppName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1153, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The flag is stored as an int, and only exactly 1 counts as true; the fallback -1, 0 or any
     * other number gives false. The (int) cast unboxes an Integer, so a stored Boolean or null
     * would throw instead. setAutoPlay writes this key.
     */
    public boolean isAutoPlay() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1178, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    /**
     * False when no touch service is stored. Otherwise it returns the negation of the service's
     * isAlreadyClicked, called reflectively through the interface with descriptor "()Z", a
     * no-argument boolean method.
     */
    public boolean isClickable() {
        ISdkViewTouchService iSdkViewTouchService = getViewTouchService();
        return iSdkViewTouchService != null && !(boolean) ReflectInvoker.invokeInterface(iSdkViewTouchService,
                new Object[0], "com.elravo.api.ISdkViewTouchService", "isAlreadyClicked", "()Z");
    }

    public String getSourceName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1210, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getShareUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1189, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * A stored cache object takes precedence: its bid type is returned whenever one is present,
     * loaded or not. Only without a cache object is key 1169 read, with fallback 1.
     */
    public int getBidType() {
        ICompatAdCache adCache = getCacheInfo();
        if (adCache != null) {
            return adCache.getBidType();
        }

        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1169, 1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The (boolean) cast on an Object unboxes a Boolean, so the value at key 1027 must be a
     * Boolean; Boolean.FALSE is the fallback.
     */
    public boolean isSkipAllowed() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1027, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Returns a boxed Boolean with a null fallback, giving three states: true, false or unset.
     * setIsCompliant writes the same key 1131.
     */
    public Boolean getIsCompliant() {
        return (Boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1131, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getDetailUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1195, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Returns -1 both when no cache object exists and when it exists but isLoaded is false. Only a
     * loaded cache yields its sourceType field.
     */
    public int getCacheSourceType() {
        ICompatAdCache adCache = getCacheInfo();
        if (adCache != null && adCache.isLoaded()) {
            return adCache.sourceType;
        }
        return -1;
    }

    /**
     * True only when a touch-area service exists and reports a height above zero; without the
     * service getExtendHeight returns 0, so this is false.
     */
    public boolean hasExtendHeight() {
        return getExtendHeight() > 0;
    }

    /**
     * The (long) cast needs a Long at key 513; an Integer stored there would throw
     * ClassCastException rather than widen.
     */
    public long getTimestamp() {
        return (long) ReflectInvoker.invokeVirtual(params, new Object[]{513, -1L}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getPriority() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1188, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public AdConfig getAdConfig() {
        return (AdConfig) ReflectInvoker.invokeVirtual(params, new Object[]{1148, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Same rule as getCacheSourceType: -1 unless a cache object is present and loaded, otherwise
     * its cacheType field.
     */
    public int getCacheType() {
        ICompatAdCache adCache = getCacheInfo();
        if (adCache != null && adCache.isLoaded()) {
            return adCache.cacheType;
        }
        return -1;
    }

    /**
     * Alias of hasTouchView; both test only that a touch service object is stored at key 1085.
     */
    public boolean hasTouchService() {
        return hasTouchView();
    }

    public boolean hasTouchView() {
        return getViewTouchService() != null;
    }

    public String getTemplateUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1208, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * One-argument get with no fallback, so this returns null when key 1009 is empty.
     */
    public AdnInfo getAdnInfo() {
        return (AdnInfo) ReflectInvoker.invokeVirtual(params, new Object[]{1009}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getPackageName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1021}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    /**
     * False when no cache object is stored; otherwise delegates to the cache's own
     * isTemplateCache.
     */
    public boolean isTemplateCache() {
        ICompatAdCache adCache = getCacheInfo();
        return adCache != null && adCache.isTemplateCache();
    }

    /** Bought on the qwen (hybrid page) budget: key 1239 holds 1. */
    public boolean isQwenBudget() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1239, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    /**
     * The fallback is -1.0d; the cast requires a Double, so an integer stored at key 1122 would
     * throw.
     */
    public double getScore() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1122, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Image getLogoImage() {
        return (Image) ReflectInvoker.invokeVirtual(params, new Object[]{201}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getMarkText() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1221, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isDynamicCache() {
        ICompatAdCache adCache = getCacheInfo();
        return adCache != null && adCache.isDynamicCache();
    }

    /**
     * Unlike most int getters here, the fallback is 2, not -1 or 0.
     */
    public int getSortOrder() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{529, 2}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getVersionName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1091, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Falls back to the string "0", not to "" or null.
     */
    public String getUserId() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1146, "0"}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * False without a cache object; otherwise the cache's isPreloadCache decides.
     */
    public boolean isPreloadCache() {
        ICompatAdCache adCache = getCacheInfo();
        return adCache != null && adCache.isPreloadCache();
    }

    public String getBackupUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1163, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Boolean getEnableFlag() {
        return (Boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1126, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getAuthorName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1220, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * False without a cache object; this check also feeds getAdTypeCode, which tests it last.
     */
    public boolean isStreamCache() {
        ICompatAdCache adCache = getCacheInfo();
        return adCache != null && adCache.isStreamCache();
    }

    /**
     * One-argument get: returns null when key 1151 is absent, with no fallback object.
     */
    public AdStyle getAdStyle() {
        return (AdStyle) ReflectInvoker.invokeVirtual(params, new Object[]{1151}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public ImageLoader getImageLoader() {
        return (ImageLoader) ReflectInvoker.invokeVirtual(params, new Object[]{1025, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getLayoutType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1222, 1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Int flag at key 1014; true only for exactly 1.
     */
    public boolean isCounted() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1014, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    /**
     * Width falls back to 0 while getHeight falls back to -1, so the two need different unset
     * checks.
     */
    public int getWidth() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1030, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getHeight() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1072, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Duration and getPlayCount fall back to 0 when their keys are empty.
     */
    public int getDuration() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1218, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getPlayCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1201, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The CacheKey object stored at key 1150; this is separate from getCacheKey, which builds a
     * string from expire time and sequence number.
     */
    public CacheKey getCacheKeyObject() {
        return (CacheKey) ReflectInvoker.invokeVirtual(params, new Object[]{1150}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getSplashUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1231}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getExposureUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1219, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Int flag at key 1209 with fallback 0; true only when the stored value is exactly 1.
     */
    public boolean isMuted() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1209, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    public FetchRequest getFetchRequest() {
        return (FetchRequest) ReflectInvoker.invokeVirtual(params, new Object[]{1066, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getDelayTime() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1186, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public long getStartTime() {
        return (long) ReflectInvoker.invokeVirtual(params, new Object[]{1133, -1L}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isNoWarning() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1191, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The status and getErrorCode both use -1 as their fallback.
     */
    public int getStatus() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1162, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getRetryCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1187, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getErrorCode() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1156, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isSkipVideo() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1093, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Falls back to the string "-1"; getCountryCode, getCampaignId and getChannelId follow the
     * same pattern.
     */
    public String getPlatform() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1174, "-1"}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getFrameCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1185, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getCountryCode() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1118, "-1"}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isPrefetch() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1029, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Same key 1042 that getTemplateId reads and parses for its "template_id" field.
     */
    public JSONObject getTemplateJson() {
        return (JSONObject) ReflectInvoker.invokeVirtual(params, new Object[]{1042, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getCampaignId() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1147, "-1"}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getChannelId() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1119, "-1"}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * getTemplateLevel falls back to 0, so an unset level is never primary; only a stored level of
     * exactly 1 is.
     */
    public boolean isPrimaryTemplate() {
        return getTemplateLevel() == 1;
    }

    /**
     * Null when the list at key 301 is absent or empty. Otherwise the element at index 0 is
     * returned, which itself can be null since the list is not filtered.
     */
    public Image getFirstImage() {
        List<Image> images = getImageList();
        if (images == null || images.isEmpty()) {
            return null;
        }
        return images.get(0);
    }

    public String getSign() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1098, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * One-argument get; null when key 1172 is empty.
     */
    public RemoteInfo getRemoteInfo() {
        return (RemoteInfo) ReflectInvoker.invokeVirtual(params, new Object[]{1172}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    /**
     * Int flag at key 1202; true only for exactly 1, and setSecure writes an int to this same key.
     */
    public boolean isSecure() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1202, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    public int getOrientation() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1074, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getLoadType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1164, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Int flag at key 1064 with fallback -1; true only for exactly 1.
     */
    public boolean isFullScreen() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1064, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    /**
     * Unchecked cast of the raw value at key 301; element types are not checked until an element
     * is read.
     */
    public List<Image> getImageList() {
        return (List<Image>) ReflectInvoker.invokeVirtual(params, new Object[]{301}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public int getImageCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1165, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Returns 0 without a touch service; otherwise the service's getClickType result, called
     * reflectively with descriptor "()I".
     */
    public int getTouchClickType() {
        ISdkViewTouchService iSdkViewTouchService = getViewTouchService();
        if (iSdkViewTouchService != null) {
            return (int) ReflectInvoker.invokeInterface(iSdkViewTouchService, new Object[0],
                    "com.elravo.api.ISdkViewTouchService", "getClickType", "()I");
        }
        return 0;
    }

    public boolean isDeepLinkEnabled() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1226, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Joins the URL of each non-null image at key 301, with a ";" after every one, including the
     * last. For example, images [A, null, B] give "urlA;urlB;". A missing list gives "".
     */
    public String getImageUrls() {
        StringBuilder urls = new StringBuilder();
        List<Image> images = (List<Image>) ReflectInvoker.invokeVirtual(params, new Object[]{301},
                "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
        if (images != null) {
            for (int index = 0; index < images.size(); index++) {
                if (images.get(index) != null) {
                    // String concatenation turns a null URL into the text "null;", so a null
                    // getUrl result still adds a segment.
                    urls.append((String) ReflectInvoker.invokeVirtual(images.get(index), new Object[0],
                            "com.elravo.common.Image", "getUrl", "()Ljava/lang/String;") + ";");
                }
            }
        }
        return urls.toString();
    }

    public String getJsTag() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{504, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getTrackingUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{112, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isAutoDownload() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1043, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Generic read used when no named getter exists; the caller picks both the key and the
     * fallback passed to the two-argument get.
     */
    public Object getParam(int key, Object fail) {
        return ReflectInvoker.invokeVirtual(params, new Object[]{key, fail}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getRequestType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1010, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public LiveInfo getLiveInfo() {
        return (LiveInfo) ReflectInvoker.invokeVirtual(params, new Object[]{1057, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getSceneType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1088, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isRewarded() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1008, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Generic write to any key; it can replace values that named getters expect to have a specific
     * type, so a mismatched type later makes their casts throw.
     */
    public void putParam(int key, Object value) {
        ReflectInvoker.invokeVirtual(params, new Object[]{key, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    public int getFlowType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1073, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getBidPrice() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1108, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * A non-empty cacheUrl on the cache object wins. When the cache is absent, or its cacheUrl is
     * null or empty, key 116 is read with fallback "". For example, a cache with cacheUrl "" still
     * falls through to key 116.
     */
    public String getCacheUrl() {
        ICompatAdCache adCache = getCacheInfo();
        String cacheUrl = "";
        if (adCache != null && !TextUtils.isEmpty(adCache.cacheUrl)) {
            cacheUrl = adCache.cacheUrl;
        } else {
            cacheUrl = (String) ReflectInvoker.invokeVirtual(params, new Object[]{116, ""}, "com.elravo.common.Params",
                    "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        }
        return cacheUrl;
    }

    /**
     * Boxed Boolean with null fallback, so unset is distinguishable from false; setCloseButtonFlag
     * writes the same key 1139.
     */
    public Boolean getCloseButtonFlag() {
        return (Boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1139, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public void setCloseButtonFlag(boolean isShow) {
        ReflectInvoker.invokeVirtual(params, new Object[]{1139, isShow}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Key 1048, a different map from getExtraMap at key 1173 and getStringExtras at key 1041.
     */
    public Map getExtras() {
        return (Map) ReflectInvoker.invokeVirtual(params, new Object[]{1048}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    /**
     * The map that putExtraObject creates and fills; null until the first putExtraObject call.
     */
    public Map getExtraMap() {
        return (Map) ReflectInvoker.invokeVirtual(params, new Object[]{1173, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getDisplayType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1149, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isHidden() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1123, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public long getCreateTime() {
        return (long) ReflectInvoker.invokeVirtual(params, new Object[]{119, -1L}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public CustomizeVideo getCustomVideo() {
        return (CustomizeVideo) ReflectInvoker.invokeVirtual(params, new Object[]{1096}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public int getVideoType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1177, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * A stored value other than -1 is returned as is. When key 1124 is absent or explicitly holds
     * -1, the style is resolved from getFallbackUrl.
     */
    public int getInteractionStyle() {
        int style = (int) ReflectInvoker.invokeVirtual(params, new Object[]{1124, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (style == -1) {
            // 未设置时根据回退链接推断
            style = InteractStyleResolver.resolve(getFallbackUrl());
        }
        return style;
    }

    public boolean isCachedOnly() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1136, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Int flag at key 401; true only for exactly 1.
     */
    public boolean isClosable() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{401, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    public Image getCoverImage() {
        return (Image) ReflectInvoker.invokeVirtual(params, new Object[]{501}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    /**
     * The order of the checks decides the result when a cache reports more than one kind: template
     * gives 1 before dynamic (2) and stream (3) are tested. No cache object, or none of the three
     * kinds, gives -1. Each is* call fetches the cache object again.
     */
    public int getAdTypeCode() {
        if (isTemplateCache()) {
            return 1;
        } else if (isDynamicCache()) {
            return 2;
        } else if (isStreamCache()) {
            return 3;
        }

        return -1;
    }

    public String getDeepLink() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{505, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isInteractive() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{526, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Traces the cache kind. A dynamic cache yields its display type when it has one, else falls
     * through to 1. A template or stream cache yields its display type when it has one, else 3 if
     * loaded, else 1. No cache or another kind gives 1. For example, a loaded stream cache without
     * a display type returns 3; the same cache unloaded returns 1.
     */
    public int getCacheDisplayType() {
        ICompatAdCache adCache = getCacheInfo();
        if (adCache != null) {
            if (adCache.isDynamicCache()) {
                if (adCache.hasDisplayType()) {
                    return adCache.getDisplayType();
                }
            } else if (adCache.isTemplateCache() || adCache.isStreamCache()) {
                if (adCache.hasDisplayType()) {
                    return adCache.getDisplayType();
                }
                if (adCache.isLoaded()) {
                    return 3;
                }
            }
        }

        return 1;
    }

    public String getTitleText() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1022, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Key 1120 with a null fallback; distinct from getExtraJson at key 1183 and getMediaExtraInfo
     * at key 1192.
     */
    public JSONObject getExtraInfo() {
        return (JSONObject) ReflectInvoker.invokeVirtual(params, new Object[]{1120, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getPackageUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1127, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isEnableDebug() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1216, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public CacheConfig getCacheConfig() {
        return (CacheConfig) ReflectInvoker.invokeVirtual(params, new Object[]{1155, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getDescription() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{101, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Parses the same JSON that getTemplateJson returns. optInt returns -1 when "template_id" is
     * missing or cannot be read as a number, and a missing JSON object also gives -1.
     */
    public int getTemplateId() {
        JSONObject extras = (JSONObject) ReflectInvoker.invokeVirtual(params, new Object[]{1042, null},
                "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");

        if (extras != null) {
            return extras.optInt("template_id", -1);
        }
        return -1;
    }

    /**
     * Key 528 with fallback ""; getInteractionStyle and getInteractionRule pass this value to
     * their resolvers when no usable value is stored.
     */
    public String getFallbackUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{528, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getTagText() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1233, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Prefers key 121 and falls back to key 1022, the key getTitleText reads, when the first is
     * null or empty. For example, key 121 empty with key 1022 holding "Shop" returns "Shop"; both
     * empty returns "".
     */
    public String getTitleOrDefault() {
        String title = (String) ReflectInvoker.invokeVirtual(params, new Object[]{121, ""}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (TextUtils.isEmpty(title)) {
            title = (String) ReflectInvoker.invokeVirtual(params, new Object[]{1022, ""}, "com.elravo.common.Params",
                    "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        }
        return title;
    }

    public String getImageUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1056, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getRenderMode() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1204, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getOpenType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1081, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Passes the raw value at key 1110, fetched with no fallback, to JsSdkHelper.process; the
     * method then returns null on every path that returns normally.
     */
    public StructInfo getStructInfo() {
        JsSdkHelper.process(ReflectInvoker.invokeVirtual(params, new Object[]{1110}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;"));
        return null;
    }

    public int getRenderType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1111, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Returns 0 when no touch-area service is stored at key 1102. Otherwise it calls the service's
     * getExtendHeight reflectively with descriptor "()D", a no-argument double method.
     */
    public double getExtendHeight() {
        ISdkExTouchAreaService iSdkExTouchAreaService = getExTouchAreaService();
        if (iSdkExTouchAreaService != null) {
            return (double) ReflectInvoker.invokeInterface(iSdkExTouchAreaService, new Object[0],
                    "com.elravo.api.ISdkExTouchAreaService", "getExtendHeight", "()D");
        }
        return 0;
    }

    public int getSequenceNumber() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1090, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getTargetUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1129, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Null without a touch-area service; otherwise the service's getRemoteConfig result, fetched
     * reflectively.
     */
    public JSONObject getRemoteConfig() {
        ISdkExTouchAreaService iSdkExTouchAreaService = getExTouchAreaService();
        if (iSdkExTouchAreaService != null) {
            return (JSONObject) ReflectInvoker.invokeInterface(iSdkExTouchAreaService, new Object[0],
                    "com.elravo.api.ISdkExTouchAreaService", "getRemoteConfig", "()Lorg/json/JSONObject;");
        }
        return null;
    }

    public int getPriceType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1175, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Joins getExpireTime and getSequenceNumber with "_". For example, an expire time of 5000 and
     * sequence 3 give "5000_3". With no cache and neither key set it gives "-1_-1".
     */
    public String getCacheKey() {
        return getExpireTime() + "_" + getSequenceNumber();
    }

    /**
     * The touch-area service at key 1102, read with no fallback; getExtendHeight, getRemoteConfig
     * and getExtendHeightInfo all return their empty value when it is null.
     */
    public ISdkExTouchAreaService getExTouchAreaService() {
        return (ISdkExTouchAreaService) ReflectInvoker.invokeVirtual(params, new Object[]{1102},
                "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
    }

    @Override
    public String toString() {
        // Calls getPrice2, which can write key 105 when the debug delegator says so, so turning
        // the product into a string can change its stored price.
        return "AdnProduct" + ": getTitle:" + getTitle() + " getPrice():" + getPrice2() + " getDescription:" + getDescription()
                + " getIsJsTagValue:" + getJsTag() + " getDeepLink:" + getDeepLink();

    }

    /**
     * Returns null when no map is stored at key 1135. Otherwise it returns a new HashMap copied
     * inside synchronized(lock), so the copy does not interleave with an addSyncStringExtra write.
     * The caller can change the copy without touching params.
     */
    public Map<String, String> getTemplateDataCopy() {
        // The map reference itself is read before the lock is taken; only the copy step is
        // guarded.
        Map<String, String> data = (Map<String, String>) ReflectInvoker.invokeVirtual(params, new Object[]{1135, null},
                "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (data != null) {
            synchronized (lock) {
                return new HashMap<>(data);
            }
        }
        return null;
    }

    public int getSdkVersion() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1086, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Falls back to 5000L; as with the other long getters, the stored value must be a Long for the
     * cast to succeed.
     */
    public long getTimeout() {
        return (long) ReflectInvoker.invokeVirtual(params, new Object[]{1028, 5000L}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getAssetUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1036, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isAdValid() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1039, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    public double getScaleFactor() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1105, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getButtonColor() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1193, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getShowCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1015, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Raw Pair from the touch-area service, fetched reflectively with descriptor
     * "()Landroid/util/Pair;"; null when no service is stored.
     */
    public Pair getExtendHeightInfo() {
        ISdkExTouchAreaService iSdkExTouchAreaService = getExTouchAreaService();
        if (iSdkExTouchAreaService != null) {
            return (Pair) ReflectInvoker.invokeInterface(iSdkExTouchAreaService, new Object[0],
                    "com.elravo.api.ISdkExTouchAreaService", "getExtendHeightInfo", "()Landroid/util/Pair;");
        }
        return null;
    }

    public Object getRawValue() {
        return ReflectInvoker.invokeVirtual(params, new Object[]{1181, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public View getAdView() {
        return (View) ReflectInvoker.invokeVirtual(params, new Object[]{1109}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getExpressParams() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1079, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getClickRatio() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1034, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The fallback argument is evaluated before the call, so a new TslConfig is constructed on
     * every call even when key 1092 already holds one.
     */
    public TslConfig getTslConfig() {
        return (TslConfig) ReflectInvoker.invokeVirtual(params, new Object[]{1092, new TslConfig()},
                "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getAdCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1075, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Checks instanceof instead of casting, so a missing value or a non-Integer at key 113 gives
     * -1 rather than throwing, unlike the other int getters.
     */
    public int getPosition() {
        Object posObj = ReflectInvoker.invokeVirtual(params, new Object[]{113}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
        if (posObj instanceof Integer) {
            return (int) posObj;
        }
        return -1;
    }

    public int getPageNo() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1223, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getSlotTitle() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1044, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getBannerUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1184, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getReportRatio() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1060, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Returns the template at key 1182 only when its type equals templateType; a missing template
     * or a type mismatch both give null.
     */
    public TemplateMeta findTemplateByType(int templateType) {
        TemplateMeta templateMeta = getTemplateInfo();
        if (templateMeta != null && templateType == templateMeta.getTemplateType()) {
            return templateMeta;
        }
        return null;
    }

    public ServerAdnConfig getServerConfig() {
        return serverConfig;
    }

    public String getNoticeText() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1194, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getMaterialCount() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1106, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getCreativeId() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1084, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getSourceVersion() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1234, 1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Bitmap getBitmap() {
        return (Bitmap) ReflectInvoker.invokeVirtual(params, new Object[]{1012}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public int getMaterialType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1080, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getSubTitle() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{102, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getTargetPage() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1190, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getCreativeTag() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1143, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * One-argument get; null when key 1116 is empty.
     */
    public Drawable getDrawable() {
        return (Drawable) ReflectInvoker.invokeVirtual(params, new Object[]{1116}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public Image getIconImage() {
        return (Image) ReflectInvoker.invokeVirtual(params, new Object[]{1070}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public String getCategory() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1125, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getFormatKey() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1104, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public AdDelegate getAdDelegate() {
        return (AdDelegate) ReflectInvoker.invokeVirtual(params, new Object[]{1214}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public int getAdIndex() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1121, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The cache's expireTime wins only when it is above 0. Otherwise key 1005 is read with
     * fallback -1L. For example, a cache with expireTime 0 and key 1005 holding 900 returns 900.
     */
    public long getExpireTime() {
        ICompatAdCache cache = getCacheInfo();
        if (cache != null && cache.expireTime > 0) {
            return cache.expireTime;
        }
        return (long) ReflectInvoker.invokeVirtual(params, new Object[]{1005, -1L}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getCustomData() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1232, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Returns a boxed Double with fallback 0D, so an unset floor reads as 0.0 rather than null.
     */
    public Double getBidFloor() {
        return (Double) ReflectInvoker.invokeVirtual(params, new Object[]{104, 0D}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public RemoteViewInfo getRemoteViewInfo() {
        return (RemoteViewInfo) ReflectInvoker.invokeVirtual(params, new Object[]{1068}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public int getBidSource() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1145, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getPosterUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1152, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public VoucherInfo getVoucherInfo() {
        return (VoucherInfo) ReflectInvoker.invokeVirtual(params, new Object[]{1160, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getPlaybackRatio() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1047, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Map getExtraHeaders() {
        return (Map) ReflectInvoker.invokeVirtual(params, new Object[]{1099, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Integer getCountdown() {
        return (Integer) ReflectInvoker.invokeVirtual(params, new Object[]{1101, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getSecondaryUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1097, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Looks up the debug delegator on each call through the static SdkDebugEnvoy.getInstance, then
     * asks isWinAdnSetPrice about this product's getAdnId value via descriptor "(I)Z".
     */
    public double getPrice2() {
        // 调试模式下设置竞胜的adn赢价
        boolean winAdnSetPrice = (boolean) ReflectInvoker.invokeInterface(
                (ISdkDebugDelegator) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.api.SdkDebugEnvoy",
                        "getInstance", "()Lcom/elravo/api/delegate/ISdkDebugDelegator;"),
                new Object[]{getAdnId()}, "com.elravo.api.delegate.ISdkDebugDelegator", "isWinAdnSetPrice", "(I)Z");
        // When the debug check passes, 2000.0 is written into key 105 itself, so the overwrite
        // persists for every later read of that key, not just this call.
        if (winAdnSetPrice) {
            ReflectInvoker.invokeVirtual(params, new Object[]{105, 2000D}, "com.elravo.common.Params", "put",
                    "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        }
        // The price read from key 105 with fallback -1D; the cast requires a Double in that slot.
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{105, -1D}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getButtonText() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{109, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getSourceTag() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{107, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getDisplayTitle() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1229, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Int at key 106 with fallback 0.
     */
    public int getRequestId() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{106, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Int flag at key 1176; true only for exactly 1.
     */
    public boolean isReady() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1176, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    /**
     * Key 1161, next to getVoucherInfo at key 1160; both return a VoucherInfo with a null
     * fallback.
     */
    public VoucherInfo getCouponInfo() {
        return (VoucherInfo) ReflectInvoker.invokeVirtual(params, new Object[]{1161, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getRating() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1166, -1D}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getMaterialRatio() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1235, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getSecondaryTitle() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1217, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getTitle() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{100, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getAdSlotType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1076, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getAuthToken() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1024, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Template object at key 1182 with a null fallback; findTemplateByType filters it by type.
     */
    public TemplateMeta getTemplateInfo() {
        return (TemplateMeta) ReflectInvoker.invokeVirtual(params, new Object[]{1182, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getAdMaterialType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1082, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getInteractionType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1171, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getCreativeType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1167, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Mirrors getInteractionStyle: a stored rule other than -1 is returned. Key 1137 absent or
     * holding -1 makes InteractRuleResolver derive it from getFallbackUrl.
     */
    public int getInteractionRule() {
        int rule = (int) ReflectInvoker.invokeVirtual(params, new Object[]{1137, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (rule == -1) {
            // 未设置时根据回退链接推断
            rule = InteractRuleResolver.resolve(getFallbackUrl());
        }
        return rule;
    }

    /**
     * Int flag at key 1203 with fallback 0; true only for exactly 1.
     */
    public boolean isDownloadable() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1203, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    public String getButtonLabel() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1049, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The cache object at key 1053, with null when unset. getBidType, the cache-type checks,
     * getCacheUrl, getCacheDisplayType and getExpireTime all consult it first and treat null as no
     * cache.
     */
    public ICompatAdCache getCacheInfo() {
        return (ICompatAdCache) ReflectInvoker.invokeVirtual(params, new Object[]{1053, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getDiscount() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1083, -1D}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The raw list at key 1199 that addComponent fills; null until the first addComponent call.
     */
    public List getComponents() {
        return (List) ReflectInvoker.invokeVirtual(params, new Object[]{1199}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    /**
     * Linear scan of getComponents that returns the first element whose componentId matches; with
     * duplicate ids, later ones are unreachable. Null entries are skipped. No list or no match
     * gives null.
     */
    public NoahRenderBean.ComponentsDTO findComponentById(int componentId) {
        List list = getComponents();
        if (list != null) {
            for (Object object : list) {
                // Every element is cast, so a non-ComponentsDTO object placed at key 1199 through
                // putParam throws ClassCastException here.
                NoahRenderBean.ComponentsDTO com = (NoahRenderBean.ComponentsDTO) object;
                if (com != null && com.componentId == componentId) {
                    return com;
                }
            }
        }

        return null;
    }

    /**
     * Returns the type of the RemoteViewInfo at key 1068, or -1 when none is stored.
     */
    public int getCardType() {
        RemoteViewInfo remoteView = getRemoteViewInfo();
        if (remoteView != null) {
            return remoteView.getType();
        }
        return -1;
    }

    /**
     * Falls back to 1, not -1 like getOrientation.
     */
    public int getVideoOrientation() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1023, 1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public boolean isLandingEnabled() {
        return (boolean) ReflectInvoker.invokeVirtual(params, new Object[]{1134, Boolean.FALSE}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    @Override
    public int getAdType() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{118, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    @Override
    public int getAdnId() {
        // The ad network id; getPrice2 passes it to the debug delegator's isWinAdnSetPrice check.
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{117, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    @Override
    public String getAdnName() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{111, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    @Override
    public String getAssetId() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{110, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    @Override
    public String getPlacementId() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{115, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public AdExtService getExtService() {
        return (AdExtService) ReflectInvoker.invokeVirtual(params, new Object[]{1089}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    public boolean isBrandAd() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1045, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;") == 1;
    }

    public double getBasePrice() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1238, 0.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getPriceFactor() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1062, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public int getTemplateLevel() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1236, 0}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public SdkAdDetail getSdkAdDetail() {
        return (SdkAdDetail) ReflectInvoker.invokeVirtual(params, new Object[]{1033}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
    }

    /**
     * Another AdnProduct stored at key 1237, or null; nothing in this class writes that key except
     * putParam.
     */
    public AdnProduct getOriginProduct() {
        return (AdnProduct) ReflectInvoker.invokeVirtual(params, new Object[]{1237, null}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public long getFetchTime() {
        return (long) ReflectInvoker.invokeVirtual(params, new Object[]{1077, -1L}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Map getServerExtras() {
        return (Map) ReflectInvoker.invokeVirtual(params, new Object[]{1128, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public Map getStringExtras() {
        return (Map) ReflectInvoker.invokeVirtual(params, new Object[]{1041, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public double getAdjustFactor() {
        return (double) ReflectInvoker.invokeVirtual(params, new Object[]{1065, -1.0d}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Always returns a non-null JSONObject: an empty one when key 1192 is unset, otherwise one
     * that nests the stored object under "mediaExtraInfo".
     */
    public JSONObject getMediaExtraInfo() {
        JSONObject result = new JSONObject();
        JSONObject mediaExtraInfo = (JSONObject) ReflectInvoker.invokeVirtual(params, new Object[]{1192, null},
                "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (mediaExtraInfo != null) {
            // With a literal key and a JSONObject value, put does not hit the conditions that
            // raise JSONException, so the empty catch is there only because put declares that
            // checked exception.
            try {
                result.put("mediaExtraInfo", mediaExtraInfo);
            } catch (JSONException e) {}
        }
        return result;
    }

    public String getReportTag() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1157, null}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * The stored value is cast to int, then widened to the double return type; a Double stored at
     * key 1067 would throw ClassCastException.
     */
    public double getRankValue() {
        return (int) ReflectInvoker.invokeVirtual(params, new Object[]{1067, -1}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getExtraText() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1196, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    public String getClickUrl() {
        return (String) ReflectInvoker.invokeVirtual(params, new Object[]{1179, ""}, "com.elravo.common.Params", "get",
                "(ILjava/lang/Object;)Ljava/lang/Object;");
    }

    /**
     * Writes key 1171, which getInteractionType reads back with fallback 0.
     */
    public void setInteractionType(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1171, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Storing any value other than -1 stops getInteractionStyle from consulting
     * InteractStyleResolver; storing -1 leaves resolution active.
     */
    public void setInteractionStyle(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1124, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Boxed boolean at key 1123, read back by isHidden.
     */
    public void setHidden(boolean value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1123, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Boxed boolean at key 1136, read back by isCachedOnly.
     */
    public void setCachedOnly(boolean value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1136, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Storing any value other than -1 stops getInteractionRule from resolving a rule from the
     * fallback link.
     */
    public void setInteractionRule(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1137, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    public void setVideoType(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1177, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    public void setCreativeType(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1167, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Stores an int; isAutoPlay reports true only when this value is 1.
     */
    public void setAutoPlay(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1178, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Writes a boxed boolean to key 1126; getEnableFlag returns it as a Boolean, null until this
     * is called.
     */
    public void setEnableFlag(boolean value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1126, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Writes key 1127, the same key getPackageUrl reads.
     */
    public void setPackagePath(String value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1127, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Key 1170 has no named reader in this class; getParam(1170, ...) retrieves it.
     */
    public void setPendingList(ArrayList value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1170, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Key 1138 has no named reader in this class; getParam(1138, ...) retrieves it.
     */
    public void setSessionId(String value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1138, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Once called, getIsCompliant returns true or false rather than its null fallback.
     */
    public void setIsCompliant(boolean value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1131, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Stores an int; isSecure is true only when this value is 1.
     */
    public void setSecure(int value) {
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1202, value}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Appends to the list at key 1198, creating an ArrayList when none exists, then stores the
     * list back so a newly created list is kept. Duplicates are appended, not merged, and no lock
     * is taken.
     */
    public void addComponentId(int componentId) {
        List list = (List) ReflectInvoker.invokeVirtual(this.params, new Object[]{1198}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(Integer.valueOf(componentId));
        // Putting the list back is required on the first call, when the list exists only as the
        // local variable.
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1198, list}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

    /**
     * Same append-and-store pattern as addComponentId for key 1199, the list getComponents and
     * findComponentById read. A null component is appended as is and later skipped by
     * findComponentById.
     */
    public void addComponent(NoahRenderBean.ComponentsDTO component) {
        List list = (List) ReflectInvoker.invokeVirtual(this.params, new Object[]{1199}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(component);
        ReflectInvoker.invokeVirtual(this.params, new Object[]{1199, list}, "com.elravo.common.Params", "put",
                "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
    }

}
