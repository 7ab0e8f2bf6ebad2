/*
 * Keeps a process-wide, in-memory list of interstitial ads won through bidding, and at show time
 * decides whether the best cached bid beats an ad passed in by the caller. insertBidCache requests
 * every configured bid position at once. Each result either goes straight to a waiting callback,
 * where the first success wins, or is stored through addTTVideo, which drops same-position
 * duplicates. Both getMaxEcpmInsert variants first expire stale entries with checkVideoTimeOut,
 * pick the highest coefficient eCPM entry and compare it with the passed-in ad. They hand the
 * winner to the callback and report win or loss through InsertBidReport, while trimming helpers
 * drop low entries once the list grows past maxBidCacheNum.
 */
package com.meltezo.adv2.model.cache.bidding.insert;

import android.app.Activity;
import android.text.TextUtils;

import com.meltezo.adbase.helper.Pref;
import com.meltezo.adv2.AdSdkUtils;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.loader.AdVersionService;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.model.cache.IstImageAdCacheManager;
import com.meltezo.adv2.model.cache.bidding.gdt.GdtLoseType;
import com.meltezo.adv2.model.cache.bidding.tt.TTLoseType;
import com.meltezo.adv2.service.DebugHitReportService;
import com.meltezo.adv2.utils.AppUtils;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.util.GsonUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class InsertBiddingService {


    /**
     * Static and shared by every caller. It is copy-on-write, so for-each loops and removeAll work
     * on a snapshot and do not throw when another call adds entries meanwhile.
     */
    public static List<CAdData> bidDataList = new CopyOnWriteArrayList<>();
    //过期时间 广点通 25分钟 穿山甲 50分钟 (毫秒)
    private Long gdtTimeOut = 1500000L;
    private Long ttTimeOut = 3000000L;
    private static InsertBiddingService instance;

    /**
     * Created lazily on first use. The two timeouts are copied from config only at that moment, so
     * later config changes do not reach them.
     */
    public static InsertBiddingService getInstance() {
        if (instance == null) {
            instance = new InsertBiddingService();
            instance.init();
        }
        return instance;
    }

    private void init() {
        gdtTimeOut = AdConfigData.getInstance().getConfig().bidCacheTimeOut;
        ttTimeOut = AdConfigData.getInstance().getConfig().ttTimeOut;
    }

    /**
     * ecpm是否高于t的ecpm，t为空时返回true
     */
    private boolean isBiddingMax(CAdData t, double ecpm) {
        if (t == null) {
            return true;
        }
        if (ecpm > t.getConfig().getCoefEcpm()) {
            return true;
        } else { //没赢
            return false;
        }
    }

    /**
     * Returns the highest entry but leaves it in the list, and removes losers as a side effect.
     * The first pass uses >=, so on a tie the later index wins: [A 3, B 5, C 5] gives C. Because
     * ret is the maximum, the second pass matches every other entry. Matched entries are reported
     * lost against the stronger of the passed-in ad and ret, then removed. A single-entry list is
     * returned untouched, and an empty list gives null.
     */
    private CAdData getMaxEcpmData(CAdData max) {
        List<CAdData> list = bidDataList;
        if (list != null && list.size() > 0) {
            CAdData old = list.get(0);
            CAdData ret = list.get(0);
            List<CAdData> loseList = new ArrayList<>();//失败缓存
            // When the list is over the limit, TT and KS entries are dropped too. Otherwise only
            // entries of other types are pruned, and TT and KS entries stay cached.
            boolean removeAll = list.size() > AdConfigData.getInstance().getConfig().maxBidCacheNum;//list总个数高于内存限制 全部打底填充
            if (list.size() > 1) {
                //第一次遍历
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).getConfig().getCoefEcpm() >= old.getConfig().getCoefEcpm()) {
                        old = list.get(i);
                        ret = list.get(i);
                    }
                }
                //第2次遍历
                for (int i = 0; i < list.size(); i++) {
                    // Entries that tie with ret also count as losers here; ret itself is excluded
                    // by identity.
                    if (list.get(i) != ret && list.get(i).getConfig().getCoefEcpm() <= ret.getConfig().getCoefEcpm()) {
                        if (removeAll) {//list总个数高于内存限制 全部打底填充
                            loseList.add(list.get(i));
                        } else {//list总个数没达到达内存限制
                            if (!InsertUtils.isTT(list.get(i)) && !InsertUtils.isKs(list.get(i))) {//快手和穿山甲不在此处上报
                                ALog.d("adSdk ist istbid cache：" + list.get(i).getConfig().getCoefEcpm() + " 竞胜方为：" + ret.getConfig().getAdid() + "@" + ret.getConfig().getCoefEcpm());
                                loseList.add(list.get(i));
                            }
                        }
                    }
                }

                ALog.d("adSdk ist istbid 内存信息为：" + DebugHitReportService.getBidCCacheInfos(list));
                // Picks the winner named in loss reports. The passed-in ad counts only if strictly
                // higher, so with max 6.0 and ret 5.0 the reports name max, and on a tie they name
                // ret.
                max = max == null ? ret : max.getConfig().getCoefEcpm() > ret.getConfig().getCoefEcpm() ? max : ret;
                for (CAdData del : loseList) {
                    lostWin(del, max, false, "bj");
                    ALog.d("adSdk 多pos本次bidding cache：" + del.getConfig().getCoefEcpm() + " 竞胜方为：" + ret.getConfig().getAdid() + "@" + ret.getConfig().getCoefEcpm());
                    list.remove(del);
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * 从内存当中 获取最高ecpm对象
     */
    private CAdData getMaxEcpmDataV2() {
        if (bidDataList.isEmpty()) {
            return null;
        }
        List<CAdData> list = AdSdkUtils.sortIstCAdData(bidDataList);
        CAdData newData = list.get(0);
        return newData;
    }

    /**
     * 检查下 当前内存maxcache数量是否符合要求
     */
    private void removeByMaxBidCacheNum(CAdData max, CAdData max2) {
        if (bidDataList.isEmpty()) {
            return;
        }
        if (max == null) {
            return;
        }
        int size = bidDataList.size();
        int maxBidCacheNum = AdConfigData.getInstance().getConfig().maxBidCacheNum;
        if (size <= maxBidCacheNum) {
            return;
        }

        // A missing config counts as price 0 and adid 0, so only entries priced at or below 0 can
        // then be dropped.
        double ecpm = max.getConfig() == null ? 0 : max.getConfig().getCoefEcpm();
        int adid = max.getConfig() == null ? 0 : max.getConfig().getAdid();
        List<CAdData> lostList = new ArrayList<>();
        // Walks from the tail, so entries appended by addTTVideo go before those that
        // readdToCacheListHead put at the head. For example, with size 7 and a limit of 5, the
        // walk stops once two qualifying entries are collected.
        for (int i = size - 1; i >= 0; i--) {
            CAdData o = bidDataList.get(i);
            if (o.getConfig() != null && o.getConfig().getCoefEcpm() <= ecpm) {
                ALog.d("adSdk ist istbid cache：" + o.getConfig().getCoefEcpm() + " 竞胜方为：" + adid + "@" + ecpm);
                lostList.add(o);
            }
            //每次循环判断一下剩余数量是否已满足限制
            if (size - lostList.size() <= maxBidCacheNum) {
                break;
            }
        }

        ALog.d("adSdk ist istbid 内存信息为：" + DebugHitReportService.getBidCCacheInfos(bidDataList));
        max = max2 != null && max2.getConfig().getCoefEcpm() > ecpm ? max2 : max;
        for (CAdData del : lostList) {
            lostWin(del, max, false, "bj");
            ALog.d("adSdk 多pos本次bidding cache：" + del.getConfig().getCoefEcpm() + " 竞胜方为：" + adid + "@" + ecpm);
            bidDataList.remove(del);
        }
    }

    /**
     * 从内存当中 获取最高ecpm
     */
    public double getMaxEcpm() {
        List<CAdData> list = bidDataList;
        if (list != null && list.size() > 0) {
            CAdData ret = list.get(0);
            if (list.size() > 1) {
                //第一次遍历
                CAdData old = list.get(0);
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).getConfig().getCoefEcpm() > old.getConfig().getCoefEcpm()) {
                        old = list.get(i);
                        ret = list.get(i);
                    }
                }
                ALog.d("adSdk ist istbid 内存信息为：" + DebugHitReportService.getBidCCacheInfos(list));
            }
            return ret.getConfig().getCoefEcpm();
        }
        return 0;
    }


    /**
     * These are separate ifs, not else-if, so an entry that passes more than one type check gets
     * every matching price setter. The BD check tests the adType as a string.
     */
    private void setRealPrice(CAdData data) {
        if (InsertUtils.isTT(data)) {
            InsertRealPrice.setTTRealPrice(data);
        }
        if (InsertUtils.isKs(data)) {
            InsertRealPrice.setkSRealPrice(data);
        }
        if (InsertUtils.isBD(data.getAdType() + "")) {
            InsertRealPrice.setBDRealPrice(data);
        }
        if (InsertUtils.isGDT(data)) {
            InsertRealPrice.setGDTRealPrice(data);
        }
    }

    //调用对应的 win
    private void win(CAdData data) {
        try {
            if (InsertUtils.isTT(data)) {//头条win
                InsertBidReport.ttWin(data);
            } else if (InsertUtils.isKs(data)) {//快手win
                InsertBidReport.ksWin(data);
            } else if (InsertUtils.isGDT(data)) {//广点通win
                InsertBidReport.gdtWin(data);
            } else if (InsertUtils.isBD(data.getAdType() + "")) {//百度win
                InsertBidReport.bdWin(data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds data to bidDataList for every ad type. TT and GDT entries are first checked against
     * same-position duplicates; other types are appended as they are.
     */
    private void addTTVideo(CAdData data) {
        try {
            List<CAdData> clist = bidDataList;
            if (InsertUtils.isTT(data)) {
                List<CAdData> removeList = new ArrayList<>();
                boolean isAddList = true;
                try {
                    String req2 = AdSdkUtils.getTTReqId(data, "2");
                    for (int i = 0; i < clist.size(); i++) {
                        CAdData temp = clist.get(i);
                        if (!InsertUtils.isTT(temp)) {
                            continue;
                        }
                        //同一个广告位且request_id一致视为重复数据
                        if (temp.getConfig().getAdid() == data.getConfig().getAdid() && AdSdkUtils.getTTReqId(temp, "1").equalsIgnoreCase(req2)) {
                            ALog.d("移除csj bidding 重复数据 " + DebugHitReportService.getBidCCacheInfos(clist));
                            if (temp.getConfig().getCoefEcpm() <= data.getConfig().getCoefEcpm()) {
                                removeList.add(temp);
                                ALog.d("移除csj bidding 重复数据 " + i + " ecpm:" + temp.getConfig().getCoefEcpm() + DebugHitReportService.getBidCCacheInfos(clist));
                            } else {
                                isAddList = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    ALog.d("adSdk tt error" + e.getMessage());
                }
                if (!removeList.isEmpty()) {
                    clist.removeAll(removeList);
                }
                if (isAddList) {
                    clist.add(data);
                    ALog.d("adSdk add bidding 内存信息为：" + DebugHitReportService.getBidCCacheInfos(clist));
                }
                // The TT path ends here and skips the GDT dedupe below.
                return;
            } else if (InsertUtils.isGDT(data)) {
                List<CAdData> removeList = new ArrayList<>();
                boolean isAdd = true;
                for (int i = 0; i < clist.size(); i++) {
                    // GDT duplicates share a posId, compared case-insensitively. Whichever side
                    // loses is reported with isMustlose true. The new ad must be strictly higher
                    // to replace a cached one: a new 3.5 against a cached 4.0 is reported lost and
                    // not kept.
                    if (InsertUtils.isGDT(clist.get(i)) && data.getConfig().getPosId().equalsIgnoreCase(clist.get(i).getConfig().getPosId())) {
                        if (data.getConfig().getCoefEcpm() > clist.get(i).getConfig().getCoefEcpm()) {
                            removeList.add(clist.get(i));
                            String action = "add" + clist.get(i).getConfig().getPosId() + " ctime:" + clist.get(i).getCreateTime() + " ecpm:" + clist.get(i).getConfig().getCoefEcpm() + "@" + data.getConfig().getPosId() + " ecpm:" + data.getConfig().getCoefEcpm() + " ctime:" + data.getCreateTime();
                            lostWin(clist.get(i), data, true, action);
                            ALog.d("adSdk ist istbid 移除 gdt remove " + action);
                        } else {
                            isAdd = false;
                            String action = "add" + data.getConfig().getPosId() + " ctime:" + data.getCreateTime() + " ecpm:" + data.getConfig().getCoefEcpm() + "@" + clist.get(i).getConfig().getPosId() + " ecpm:" + clist.get(i).getConfig().getCoefEcpm() + " ctime:" + clist.get(i).getCreateTime();
                            lostWin(data, clist.get(i), true, action);
                            ALog.d("adSdk ist istbid gdt remove " + action);
                        }
                    }
                }
                if (isAdd) {
                    clist.add(data);
                } else {
                    removeList.add(data);
                }
                for (CAdData remove : removeList) {
                    clist.remove(remove);
                }
            } else {
                clist.add(data);
            }
        } catch (Exception e) {
            ALog.d("adSdk 添加对象异常 ");
        }
    }

    //lost win
    private void lostWin(CAdData lostOne, CAdData winOne, boolean isMustlose, String action) {
        if (InsertUtils.isTT(lostOne)) {//穿山甲上报lost
            InsertBidReport.ttLost(lostOne, winOne, TTLoseType.NOTWIN, winOne.getAdType());
        } else if (InsertUtils.isKs(lostOne)) {//快手上报lost
            InsertBidReport.ksLost(lostOne, winOne);
        } else if (InsertUtils.isGDT(lostOne)) {//广点通上报lost
            GdtLoseType lossType = GdtLoseType.NOTWIN;
            InsertBidReport.gdtLost(lostOne, winOne, lossType, winOne.getAdType(), isMustlose, action);
        } else if (InsertUtils.isBD(lostOne.getAdType() + "")) {//百度上报lost
            InsertBidReport.bdLost(lostOne, winOne, isMustlose, action);
        }
    }


    /**
     * When config has no istBidPos, the list is parsed from the JSON saved under the Pref key
     * "IST_IMG" and written back into config, so later calls skip the parse. If that pref is empty
     * too, the null or empty config value is returned.
     */
    private List<BidConfigObj> getEcpmBidCfg() {
        if (AdConfigData.getInstance().getConfig().istBidPos == null || AdConfigData.getInstance().getConfig().istBidPos.isEmpty()) {
            String sceneConfigCacheStr = Pref.get("IST_IMG");
            if (!TextUtils.isEmpty(sceneConfigCacheStr)) {
                AdConfigData.getInstance().getConfig().istBidPos = GsonUtils.parseArray(sceneConfigCacheStr, BidConfigObj.class);
                ALog.d("adSdk 缓存替换 istBidPost " + sceneConfigCacheStr);
            }
        }

        return AdConfigData.getInstance().getConfig().istBidPos;
    }


    /**
     * 插屏bidding加载 adCallBack不为空时回调结果，为空时加入缓存
     */
    public void insertBidCache(CacheEventType type, AdCallBack<CAdData> adCallBack) {
        if (AdConfigData.getInstance().getConfig().isBidCache != 1 || !AdConfigData.getInstance().getConfig().bidLoadTypeList.contains(type.getValue())) {
            return;
        }
        long time = System.currentTimeMillis();
        // A waiting caller gets the best cached entry at once, without a network request.
        // getMaxEcpmData also prunes the list and reports the losers.
        if (adCallBack != null && bidDataList != null && bidDataList.size() > 0) {
            adCallBack.onAdLoad(getMaxEcpmData(null));
            return;
        }
        List<BidConfigObj> bidConfigObjs = getEcpmBidCfg();
        if (bidConfigObjs == null || bidConfigObjs.isEmpty()) {
            if (adCallBack != null) {
                adCallBack.onAdFail("无bidConfigObj");
                // The version reload runs only when a caller is waiting. A background fill with no
                // config just returns.
                AdVersionService.reloadVersion(true);
            }
            return;
        }
        // The countdown starts at the full config size. Entries skipped below count down through
        // onAdFail too, so the final failure callback fires once every position is answered.
        AtomicInteger ling = new AtomicInteger(this.getFsize());
        if (ling.get() <= 0 & adCallBack != null) {
            adCallBack.onAdFail("无istbidConfigObj");
            return;
        }

        // Guards the caller's callback so it fires at most once across every success and failure
        // of this round.
        AtomicBoolean isCallAmic = new AtomicBoolean(false);
        long startTime = System.currentTimeMillis();
        AdCallBack<CAdData> callBck = new AdCallBack<CAdData>() {
            @Override
            public void onAdLoad(CAdData cAdData) {
                try {
                    ALog.d("adSdk **** 插屏bidding拉取对象成功开始缓存 posid：" + cAdData.getConfig().getPosId());
                    cAdData.setCache(true);
                    setRealPrice(cAdData);
                    cAdData.getConfig().setBidFlag(true);
                } catch (Exception e) {
                    ALog.d("adSdk biderror " + e.getMessage());
                }
                if (adCallBack != null) {
                    if (!isCallAmic.getAndSet(true)) {//已回调 后续不再回调
                        ALog.d("adSdk ist istbid 回调成功 " + isCallAmic.get());
                        cAdData.setCache(false);
                        adCallBack.onAdLoad(cAdData);
                    }
                } else {//无回调时加入缓存
                    addTTVideo(cAdData);
                    ALog.d("adSdk ist istbid cache size is " + bidDataList.size() + "@" + DebugHitReportService.getBidCCacheInfos(bidDataList));
                }
            }

            @Override
            public void onAdFail(String s) {
                ALog.d("adSdk ist istbid **** bidding 加载失败：" + s);
                // Successes do not count down, only failures do. For example, with 3 positions and
                // one skipped for lowReq, the counter runs 3→2→1→0 and the caller is failed with
                // the last message. If any success came first, getAndSet already returned true and
                // no failure is sent.
                if (ling.addAndGet(-1) <= 0) {
                    if (adCallBack != null && !isCallAmic.getAndSet(true)) {
                        adCallBack.onAdFail("" + s);
                        isCallAmic.set(true);//失败已回调 不需要再回调一次
                    }
                }
            }
        };

        Activity activity = getActivity();
        for (BidConfigObj bidConfigObj : bidConfigObjs) {
            // When a caller is waiting, only positions with lowReq == 1 are requested. Skipped
            // positions still count down through onAdFail.
            if (adCallBack != null && bidConfigObj.getLowReq() != 1) {
                callBck.onAdFail("skip lowReq " + bidConfigObj.getPosId());
                continue;
            }
            // Throttles each position by its most recent cached result; see isReq.
            if (!isReq(bidConfigObj)) {
                callBck.onAdFail("skip isReq " + bidConfigObj.getPosId());
                continue;
            }
            if (InsertUtils.isTT(bidConfigObj.getAdType() + "")) {//穿山甲
                InsertAdEnCs.csTTInsert(bidConfigObj, time, callBck, activity);
            } else if (InsertUtils.isKs(bidConfigObj.getAdType() + "")) {//快手
                InsertAdEnCs.sendKsInsert(bidConfigObj, time, callBck, activity);
            } else if (InsertUtils.isGDT(bidConfigObj.getAdType() + "")) {//广点通
                InsertAdEnCs.sendGdtInsert(bidConfigObj, time, callBck, activity);
            } else if (InsertUtils.isBD(bidConfigObj.getAdType() + "")) {//百度
                InsertAdEnCs.sendBdInsert(bidConfigObj, time, callBck, activity);
            } else {
                callBck.onAdFail("unsupported " + bidConfigObj.getAdType());
            }
        }
    }

    /**
     * Counts the configured positions, which is the same as their size(), and gives 0 when the
     * config is null.
     */
    public int getFsize() {
        List<BidConfigObj> bidConfigObjs = getEcpmBidCfg();
        if (bidConfigObjs == null) {
            return 0;
        }
        int ling = 0;
        for (BidConfigObj bidConfigObj : bidConfigObjs) {
            ling += 1;
        }
        return ling;
    }

    /**
     * bidConfigObj在reqFre秒内是否请求过，以最后一个同posId的缓存对象为准，请求过则不再请求
     */
    public boolean isReq(BidConfigObj bidConfigObj) {
        String uniqKey = bidConfigObj.getPosId();
        boolean isReq = true;
        for (CAdData data : new ArrayList<>(bidDataList)) {
            if (uniqKey.equalsIgnoreCase(data.getConfig().getPosId())) {
                if ((System.currentTimeMillis() - data.getCreateTime()) > AdConfigData.getInstance().getConfig().reqFre * 1000) {
                    isReq = true;
                    continue;
                }
                isReq = false;//请求过
            }
        }

        return isReq;
    }

    //无缓存时 按原逻辑请求
    private void getMaxEcpmVideoCache(final AdCallBack<CAdData> adCallBack, String adPage) {
        this.checkVideoTimeOut();
        CAdData maxCache = this.getMaxEcpmData(null);
        if (maxCache != null) {
            maxCache.getConfig().setAdPage(adPage);
            adCallBack.onAdLoad(maxCache);
            ALog.d("adSdk 本次bidding cache 打底填充 " + maxCache.getConfig().getCoefEcpm());
            //win 上报
            win(maxCache);
            sendBidSucPrice(maxCache, maxCache.getConfig().getCoefEcpm(), 0.0D);
            bidDataList.remove(maxCache);
        } else {//在请求
            //此处必然进行的是请求
            AdCallBack<CAdData> callBack = new AdCallBack<CAdData>() {
                @Override
                public void onAdLoad(CAdData cAdData) {
                    adCallBack.onAdLoad(cAdData);
                    ALog.d("adSdk 本次bidding cache request 打底填充 " + cAdData.getConfig().getCoefEcpm());
                    //win 上报
                    win(cAdData);
                    // In this path adPage is set after the caller already holds the ad, unlike the
                    // cached path above.
                    cAdData.getConfig().setAdPage(adPage);
                    sendBidSucPrice(cAdData, cAdData.getConfig().getCoefEcpm(), 0.0D);

                }

                @Override
                public void onAdFail(String s) {
                    adCallBack.onAdFail("adSdk istbid 未填充 " + s);
                    //没有对象了 往可缓存队列加对象
                    IstImageAdCacheManager.getInstance().checkCacheNeedLoad();
                    insertBidCache(CacheEventType.nocacheReload, null);//手动拿缓存
                }
            };
            this.insertBidCache(CacheEventType.requestBid, callBack);
        }
    }

    /**
     * 选取内部最高的且大于传入对象的信息 不匹配 则返回缓存bid最高值，匹配则返回传入的cadata
     * 插屏缓存数据 or err
     *
     * @param cAdData
     * @param adCallBack
     */
    public void getMaxEcpmInsert(CAdData cAdData, String adPage, AdCallBack<CAdData> adCallBack) {
        try {
            // When cAdData is null the business price is 0, and control moves to the request path
            // below.
            Double busCost = cAdData == null ? 0 : cAdData.getConfig().getCoefEcpm();
            this.checkVideoTimeOut();

            if (cAdData == null) {//无缓存时 按原逻辑请求
                getMaxEcpmVideoCache(adCallBack, adPage);
                return;
            }
            // Passing cAdData makes pruned losers report against it whenever it outprices the
            // cached maximum.
            CAdData maxEcpmData = this.getMaxEcpmData(cAdData);//此值用于判定是否比对方高
            if (maxEcpmData != null) {
                if (maxEcpmData.getConfig() != null && cAdData.getConfig() != null) {
                    maxEcpmData.getConfig().setAdPage(cAdData.getConfig().getAdPage());//补充中间层
                }
                boolean isMaxBidding = isBiddingMax(cAdData, maxEcpmData.getConfig().getCoefEcpm());
                // The cached ad must be strictly higher. The winner is delivered, reported and
                // removed, and the displaced cAdData goes back to the head of the image cache
                // manager's list.
                if (isMaxBidding) {
                    ALog.d("adSdk 本次bidding cache 竞胜 " + maxEcpmData.getConfig().getCoefEcpm());
                    adCallBack.onAdLoad(maxEcpmData);
                    //win 上报
                    win(maxEcpmData);
                    sendBidSucPrice(maxEcpmData, maxEcpmData.getConfig().getCoefEcpm(), busCost);
                    //删除
                    bidDataList.remove(maxEcpmData);
                    IstImageAdCacheManager.getInstance().readdToCacheListHead(cAdData);
                } else {
                    adCallBack.onAdLoad(cAdData);
                    lostWin(maxEcpmData, cAdData, false, "wf");
                    ALog.d("adSdk 本次bidding cache：" + maxEcpmData.getConfig().getCoefEcpm() + " 竞胜方为：" + cAdData.getConfig().getAdid() + "@" + cAdData.getConfig().getCoefEcpm());
                    // A cached ad that loses stays cached for later rounds unless notRecoverLossAd
                    // says otherwise.
                    if (AdConfigData.getInstance().notRecoverLossAd()) {
                        bidDataList.remove(maxEcpmData);
                    }
                }
            } else {
                adCallBack.onAdLoad(cAdData);
            }
        } catch (Exception e) {
            ALog.d("adSdk ist istbid " + e.getMessage());
            if (AdConfigData.getInstance().getConfig().isUploadErrorLog) {
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    String exceptionStr = sw.toString();
                    pw.close();
                } catch (Exception ignored) {
                }
            }
            // Any exception falls back to delivering cAdData if it exists, and to a failure
            // otherwise.
            callBck(cAdData, adCallBack, 1, e.getMessage());
        }
    }

    /**
     * 选取内部最高的且大于传入对象的信息 不匹配 则返回缓存bid最高值，匹配则返回传入的cadata
     * 插屏缓存数据 or err
     *
     * @param cAdData
     * @param adCallBack
     */
    public void getMaxEcpmInsertOnlyUseCache(CAdData cAdData, String adPage, AdCallBack<CAdData> adCallBack) {
        try {
            this.checkVideoTimeOut();
            if (cAdData != null) {
                cAdData.setBidModel(10);//渲染对象
            }

            CAdData maxEcpmData = this.getMaxEcpmDataV2();//此值用于判定是否比对方高
            if (maxEcpmData != null) {
                maxEcpmData.setBidModel(1);//有缓存对象 竞胜对象
            }

            if (maxEcpmData != null && cAdData != null) {
                if (maxEcpmData.getConfig() != null) {
                    maxEcpmData.getConfig().setAdPage(adPage);
                }
                if (cAdData.getConfig() != null) {
                    cAdData.getConfig().setAdPage(adPage);//补充中间层
                }
                double busCost = cAdData.getConfig().getCoefEcpm();
                double newEcpm = maxEcpmData.getConfig().getCoefEcpm();
                // A tie goes to the passed-in ad, as in isBiddingMax.
                if (newEcpm > busCost) {
                    ALog.d("adSdk 本次bidding cache 竞胜 " + newEcpm);
                    adCallBack.onAdLoad(maxEcpmData);
                    //win 上报
                    win(maxEcpmData);
                    sendBidSucPrice(maxEcpmData, newEcpm, busCost);
                    //删除
                    bidDataList.remove(maxEcpmData);
                    // The displaced ad carries bidModel 10, so it returns to the image cache
                    // manager rather than to bidDataList.
                    IstImageAdCacheManager.getInstance().readdToCacheListHead(cAdData);
                } else {
                    adCallBack.onAdLoad(cAdData);
                    lostWin(maxEcpmData, cAdData, false, "wf");
                    ALog.d("adSdk 本次bidding cache：" + newEcpm + " 竞胜方为：" + cAdData.getConfig().getAdid() + "@" + cAdData.getConfig().getCoefEcpm());
                }
                //保留bid个数
                this.removeByMaxBidCacheNum(maxEcpmData, cAdData);
            } else if (maxEcpmData != null) {//只有新数据
                if (maxEcpmData.getConfig() != null) {
                    maxEcpmData.getConfig().setAdPage(adPage);
                }
                ALog.d("adSdk 本次bidding cache 竞胜 " + maxEcpmData.getConfig().getCoefEcpm());
                adCallBack.onAdLoad(maxEcpmData);
                //win 上报
                win(maxEcpmData);
                sendBidSucPrice(maxEcpmData, maxEcpmData.getConfig().getCoefEcpm(), 0.0D);
                //删除
                bidDataList.remove(maxEcpmData);
                //保留bid个数
                this.removeByMaxBidCacheNum(maxEcpmData, null);
            } else if (cAdData != null) {
                if (cAdData.getConfig() != null) {
                    cAdData.getConfig().setAdPage(adPage);
                }
                adCallBack.onAdLoad(cAdData);
                ALog.d("adSdk 本次bidding cache：" + 0.0D + " 竞胜方为：" + cAdData.getConfig().getAdid() + "@" + cAdData.getConfig().getCoefEcpm());
            } else {//两者都为空时的处理
                callBck(null, adCallBack, 1, "无缓存数据");
            }
        } catch (Exception e) {
            ALog.d("adSdk ist istbid " + e.getMessage());
            callBck(cAdData, adCallBack, 1, e.getMessage());
        }
    }

    /**
     * code and msg appear only in the failure text. A non-null cAdData is always delivered as a
     * success.
     */
    private void callBck(CAdData cAdData, AdCallBack<CAdData> adCallBack, int code, String msg) {
        if (cAdData == null) {
            adCallBack.onAdFail("adSdk istbid 未填充 " + code + ",fail:" + msg);
        } else {
            adCallBack.onAdLoad(cAdData);
        }
    }

    /**
     * 竞胜价格处理 目前不做实际上报
     *
     * @param data
     * @param cpm
     * @param busCpm 业务的cpm
     */
    private static void sendBidSucPrice(CAdData data, double cpm, Double busCpm) {
        try {
            if (!InsertUtils.isTT(data) && !InsertUtils.isKs(data)) {
                InsertUtils.isGDT(data);
            }
        } catch (Exception e) {
        }
    }

    private Activity getActivity() {
        // The top activity is looked up on every call, so a later call gets the current one.
        return AppUtils.getTopActivityInstance();
    }

    /**
     * 缓存时间大于0才有效。否则无限制
     */
    private boolean isQueueCacheTimeOut(BaseAdRequestConfig baseAdRequestConfig, long createTime) {
        int time = baseAdRequestConfig == null ? 0 : baseAdRequestConfig.getQueueCacheTime();
        if (time > 0) {
            if (System.currentTimeMillis() - createTime > time * 1000L) {
                return true;
            }
        }
        return false;
    }

    //检查bid 是否需要清除
    private void checkVideoTimeOut() {
        List<CAdData> list = bidDataList;
        for (int i = 0; i < list.size(); i++) {
            CAdData model = list.get(i);
            if (model == null) {
                continue;
            }
            boolean isTimeOut = false;
            if (System.currentTimeMillis() - model.getCreateTime() > gdtTimeOut) {
                isTimeOut = true;
            }
            if (InsertUtils.isTT(model)) {
                isTimeOut = System.currentTimeMillis() - model.getCreateTime() > ttTimeOut;
            }
            if (!isTimeOut) {
                isTimeOut = this.isQueueCacheTimeOut(model.getConfig(), model.getCreateTime());
            }
            if (isTimeOut) {
                try {
                    if (InsertUtils.isTT(model)) {
                        InsertBidReport.ttLost(model, null, TTLoseType.TimeOut, 0);
                    } else if (!InsertUtils.isKs(model) && InsertUtils.isGDT(model)) {
                        if (model.getAdEntity() instanceof RewardVideoAD) {
                            ((RewardVideoAD) model.getAdEntity()).sendLossNotification(0, 10001, "1");
                        } else if (model.getAdEntity() instanceof UnifiedInterstitialAD) {
                            ((UnifiedInterstitialAD) model.getAdEntity()).sendLossNotification(0, 10001, "1");
                        }
                    }
                    // The removal sits inside the try, so an entry whose report throws stays
                    // cached. The i-- keeps the index on the element that shifted into slot i.
                    bidDataList.remove(i);
                    i--;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 添加缓存插屏广告对象
     */
    public void readdToCacheListHead(CAdData cAdData) {
        if (cAdData == null) {
            ALog.d("[readdToCacheListHead]adSdk ist istbid reAddToCacheList cAdData is null");
            return;
        }
        if (cAdData.getBidModel() == 1) {
            if (!bidDataList.contains(cAdData)) {
                bidDataList.add(0, cAdData);
                ALog.d("[readdToCacheListHead] after add size is " + bidDataList.size() + "@" + DebugHitReportService.getBidCCacheInfos(bidDataList));
            } else {
                ALog.d("[readdToCacheListHead] 已存在，无需重复添加");
            }
        } else {
            IstImageAdCacheManager.getInstance().readdToCacheListHead(cAdData);
        }
    }
}
