/*
 * Keeps an in-memory cache of bidding video ads in two lists, one for normal requests and one for
 * requests with the isFull flag, and decides at show time whether a cached bid ad beats the
 * waterfall ad. toGetGdtCache either serves the best cached ad or sends requests through
 * BiddingServiceDispatcher, counting callbacks so that a caller hears one success or one failure;
 * in the overload that allows a null callback, the loaded ads are stored through addTTVideo
 * instead. getMaxEcpmVideo purges expired or invalid entries, compares the waterfall ad from
 * AdCacheManagerV2 with the best cached bid ad, reports a bid win to its platform, delivers the
 * winner and puts the loser back at the head of its cache. Evictions for duplicates, overload and
 * timeouts send loss reports per platform. Both lists are shared by every caller through the
 * singleton; they are CopyOnWriteArrayList, so reads see snapshots while picks and removals change
 * them in place.
 */
package com.meltezo.adv2.model.cache.bidding;

import android.app.Activity;

import com.meltezo.adv2.AdSdkUtils;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.glob.PickAdManager;
import com.meltezo.adv2.glob.SkipAdManager;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.loader.AdVersionService;
import com.meltezo.adv2.mid.MidHitService;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.AdCachePointer;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.model.cache.bidding.ali.AliBidReqService;
import com.meltezo.adv2.model.cache.bidding.gdt.GDTRspService;
import com.meltezo.adv2.model.cache.bidding.gdt.GdtLoseType;
import com.meltezo.adv2.model.cache.bidding.ks.KSRspService;
import com.meltezo.adv2.model.cache.bidding.oppo.OppoBidReqService;
import com.meltezo.adv2.model.cache.bidding.sig.SegmbRspService;
import com.meltezo.adv2.model.cache.bidding.tt.TTLoseType;
import com.meltezo.adv2.model.cache.bidding.tt.TTRspService;
import com.meltezo.adv2.model.cache.bidding.vivo.VVRspService;
import com.meltezo.adv2.service.DebugHitReportService;
import com.meltezo.adv2.utils.AppUtils;
import com.meltezo.base.sdk.BuildConfigBase;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.log.AdSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton; the constructor is private, so callers go through getInstance.
 */
public class BiddingCacheService {
    /**
     * Cache for bid ads without the isFull flag; it is public, so outside code can read and change
     * it directly. Picks remove from it, readdToCacheListHead puts losers back at index 0, and its
     * entries also block repeat requests for the same posId in isCanReq.
     */
    public final List<CAdVideoData> bidDataList = new CopyOnWriteArrayList<>();
    /**
     * Counterpart of bidDataList for isFull requests; ads are added to it without the
     * AdCachePointer.pushAble check, and readdToCacheListHead never puts ads back into it.
     */
    private final List<CAdVideoData> fullDataList = new CopyOnWriteArrayList<>();
    /**
     * Set to true whenever a request round's callback counter drops to zero or below; nothing in
     * this class sets it back to false.
     */
    private final AtomicBoolean isFirstFinish = new AtomicBoolean(false);
    /**
     * Age limits in milliseconds, compared with currentTimeMillis differences in
     * removeTimeOutBidVideoFor; ttTimeOut applies to TT ads and gdtTimeOut to all others. Both are
     * read from the config once, when the singleton is built, so later config changes do not reach
     * them.
     */
    private final Long gdtTimeOut = AdConfigData.getInstance().getConfig().bidCacheTimeOut;
    private final Long ttTimeOut = AdConfigData.getInstance().getConfig().ttTimeOut;

    private BiddingCacheService() {
    }

    /**
     * Class initialisation of InnerHolder creates the single instance lazily and thread-safely on
     * the first call.
     */
    public static BiddingCacheService getInstance() {
        return InnerHolder.INSTANCE;
    }

    /**
     * Drops every cached ad in both lists without sending any loss report.
     */
    public void clearBiddMp() {
        bidDataList.clear();
        fullDataList.clear();
        ALog.d("adSdk bidding 缓存清除成功");
    }

    /**
     * Returns true when the waterfall ad is missing; otherwise it returns true only when the bid
     * ad exists and its coefEcpm is strictly higher. Equal prices go to the waterfall ad, so 20
     * against 20 returns false.
     */
    private boolean isBiddingMax(CAdVideoData caVideoData, CAdVideoData gkVideoData) {
        if (caVideoData == null) {
            return true;
        }
        return gkVideoData != null && gkVideoData.getConfig().getCoefEcpm() > caVideoData.getConfig().getCoefEcpm();
    }

    //去除空对象或无效的广告对象
    private List<CAdVideoData> removeNulObj(List<CAdVideoData> dataList) {
        // Works in place on the live list passed in and returns that same reference, so callers
        // keep changing the cache itself; an exception from removeIf is only logged.
        if (dataList.isEmpty()) return dataList;
        try {
            dataList.removeIf(d -> {
                boolean v = (d == null || !d.isAdEntityValid());
                if (v) {
                    ALog.d("adSdk 清理无效广告对象:" + getNullAdStr(d));
                }
                return v;
            });
        }catch(Exception e){
            ALog.d("adSdk err 清理无效广告异常了:" + e);
        }
        return dataList;
    }

    //获取竞价最高的ecpm
    private CAdVideoData getMaxEcpmData(boolean isFull, CAdVideoData spareData) {
        // Because removeNulObj returns the live list, the pick removal and the trimming below
        // change the cache directly.
        List<CAdVideoData> cList = removeNulObj(isFull ? fullDataList : bidDataList);
        //移除空对象
        CAdVideoData ccData;
        if (cList.isEmpty()) {
            ALog.d("adSdk bidding 没有缓存数据");
            ccData = spareData;
        } else {
            // 数组降序排序
            AdSdkUtils.sortCAdData(cList);
            // After the sort, index 0 is the default pick; the skip and pick managers may choose
            // another entry.
            ccData = getMaxEcpmAdFromListWithSkip(cList);
            // The spare ad is kept when there is no pick or its coefEcpm is strictly higher, and
            // the list then stays as it was; on a tie the cached ad wins and is removed as
            // consumed. Example: spare 30 and pick 25 return the spare; spare 25 and pick 25
            // return the pick.
            if (ccData == null || (spareData != null && spareData.getConfig().getCoefEcpm() > ccData.getConfig().getCoefEcpm())) {
                ccData = spareData;
            } else {
                //消耗使用
                cList.remove(ccData);
            }
        }
        //兜底：限制广告最大加载数量
        if (spareData != null) {
            // Trimming runs only when a spare ad was passed, as getMaxEcpmVideo does with the
            // waterfall ad, and the spare is named as the winner against each evicted entry.
            removeCcData(cList, spareData);
        }
        return ccData;
    }

    /**
     * Selection order: SkipAdManager when it needs a skip and returns an ad, then PickAdManager
     * when it needs a skip, and index 0 otherwise or when PickAdManager returns null. A null from
     * SkipAdManager falls through to the PickAdManager check.
     */
    private CAdVideoData getMaxEcpmAdFromListWithSkip(List<CAdVideoData> caVideoList) {
        if (caVideoList.isEmpty()) return null;
        if (SkipAdManager.getInstance().needSkipAd()) {
            CAdVideoData ccData = SkipAdManager.getInstance().selectAd(caVideoList);
            if (ccData != null) {
                return ccData;
            }
        }
        if (PickAdManager.getInstance().needSkipAd()) {
            CAdVideoData ccData = PickAdManager.getInstance().selectAd(caVideoList);
            //选广告失败
            if (ccData == null) {
                return caVideoList.get(0);
            } else {
                return ccData;
            }
        }
        return caVideoList.get(0);
    }

    /**
     * Evicts once the list is longer than maxBidCacheNum and has at least two entries. Every entry
     * from index size/2 to the end is reported lost to data, with isOverLoad false and tag bj, and
     * is then removed. Example: 7 entries with a limit of 5 give num 3, so indices 3 to 6 go and 3
     * remain, the ones later in the sort order from getMaxEcpmData.
     */
    private void removeCcData(List<CAdVideoData> cadvideoDatas, CAdVideoData data) {
        try {
            if (cadvideoDatas.size() > AdConfigData.getInstance().getConfig().maxBidCacheNum && cadvideoDatas.size() > 1) {
                ALog.d("adSdk [removeCcData] 当前缓存数量超过最大限制，开始移除低价广告");
                int num = cadvideoDatas.size() / 2;
                List<CAdVideoData> remove = new ArrayList<>();
                for (int i = num; i < cadvideoDatas.size(); i++) {
                    CAdVideoData CAdVideoData = cadvideoDatas.get(i);
                    if (CAdVideoData != null) {
                        remove.add(CAdVideoData);
                        lostWin(CAdVideoData, data, false, "bj");
                        if (CAdVideoData.getConfig() != null)
                            ALog.d("adSdk [removeCcData] 移除过载对象" + CAdVideoData.getConfig().getCoefEcpm() + " 竞胜方为：" + data.getConfig().getAdid() + "@" + data.getConfig().getCoefEcpm());
                    }
                }
                // Removal happens after the loop and matches by equals, so it does not shift the
                // indexed reads above.
                cadvideoDatas.removeAll(remove);
            }
        } catch (Exception e) {
            ALog.d("adSdk remove error obj " + e.getMessage());
        }
    }

    /**
     * Builds posId@adType@adid for logs and hit events; a null ad or null config returns an empty
     * string.
     */
    private String getNullAdStr(CAdVideoData d) {
        if (d == null || d.getConfig() == null) {
            return "";
        }
        return d.getConfig().getPosId() + "@" + d.getConfig().getAdType() + "@" + d.getConfig().getAdid();
    }

    //控制ecpm阈值
    public double getMaxEcpm() {
        CAdVideoData gkSdkVideoData = getMaxEcpmAd();
        if (gkSdkVideoData == null || gkSdkVideoData.getConfig() == null) {
            return 0;
        }
        return gkSdkVideoData.getConfig().getCoefEcpm();
    }

    /**
     * Linear scan of bidDataList only, keeping the first entry with the strictly highest coefEcpm,
     * so on a tie the earlier entry stays; unlike getMaxEcpmData it removes nothing. The memory
     * dump is logged only when the list holds two or more ads.
     */
    public CAdVideoData getMaxEcpmAd() {
        CAdVideoData max = null;
        if (!bidDataList.isEmpty()) {
            max = bidDataList.get(0);
            if (bidDataList.size() > 1) {
                for (int i = 1; i < bidDataList.size(); i++) {
                    CAdVideoData cur = bidDataList.get(i);
                    if (cur.getConfig().getCoefEcpm() > max.getConfig().getCoefEcpm()) {
                        max = cur;
                    }
                }
                ALog.d("adSdk bidding 内存信息为：" + DebugHitReportService.getBidCacheInfos(bidDataList));
            }
        }
        return max;
    }

    /**
     * Collects the coefEcpm of each bidding entry in current list order, skipping null entries and
     * null configs; the full list is not included.
     */
    public List<Double> getBidCoefEcpmList() {
        List<Double> list = new ArrayList<>();
        for (CAdVideoData gkSdkVideoData : bidDataList) {
            if (gkSdkVideoData != null && gkSdkVideoData.getConfig() != null) {
                list.add(gkSdkVideoData.getConfig().getCoefEcpm());
            }
        }
        return list;
    }

    //设置竞价成功获取最终价格
    private void setRealPrice(CAdVideoData caVideoData) {
        // Delegates to BiddingServiceDispatcher; it is applied to each freshly loaded ad before
        // the ad is cached or delivered.
        BiddingServiceDispatcher.getInstance().setRealPrice(caVideoData);
    }

    /**
     * Reports a bid win to the first platform that matches in this chain; branches with no body
     * send no report, and any other ad goes to BiddingResultService with its dplurl and its own
     * coefEcpm. Exceptions are swallowed, so a failed report does not stop delivery.
     */
    private void win(CAdVideoData caVideoData) {
        try {
            if (AdSdkUtils.isTT(caVideoData)) {
                TTRspService.ttWin(caVideoData);
            } else if (AdSdkUtils.isKs(caVideoData)) {
                KSRspService.ksWin(caVideoData);
            } else if (AdSdkUtils.isGDT(caVideoData)) {
                GDTRspService.gdtWin(caVideoData);
            } else if (AdSdkUtils.isVV(caVideoData)) {
                VVRspService.vvWin(caVideoData);
            } else if (AdSdkUtils.isOppo(caVideoData)) {
                OppoBidReqService.opWin(caVideoData);
            } else if (AdSdkUtils.isAqiyi(caVideoData)) {
                //爱奇艺不上报竞胜结果
            } else if (AdSdkUtils.isAli(caVideoData)) {
                //阿里媒体通信
                AliBidReqService.aliWin(caVideoData);
            } else if (AdSdkUtils.isSigmob(caVideoData)) {
                SegmbRspService.segWin(caVideoData);
            } else {
                BiddingResultService.reportCtsBidSucRst(caVideoData.getConfig().getAdExt().dplurl, caVideoData.getConfig().getCoefEcpm(), caVideoData.getConfig());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports that ccData lost to ks, the winner, whose adType and coefEcpm go into the report.
     * isOverLoad is true for same-posId GDT replacements in addTTVideo and false for trimming in
     * removeCcData, and appendInfo is passed through as a tag. Several branches read ks, so it
     * must be non-null here; a failure is only logged.
     */
    private void lostWin(CAdVideoData ccData, CAdVideoData ks, boolean isOverLoad, String appendInfo) {
        try {
            if (AdSdkUtils.isTT(ccData)) {
                TTRspService.ttLose(ccData, ks, TTLoseType.NOTWIN, ks.getAdType(), appendInfo);
            } else if (AdSdkUtils.isKs(ccData)) {
                KSRspService.ksLost(ccData, ks, appendInfo);
            } else if (AdSdkUtils.isGDT(ccData)) {
                GDTRspService.gdtLose(ccData, ks, GdtLoseType.NOTWIN, ks.getAdType(), isOverLoad, appendInfo);
            } else if (AdSdkUtils.isVV(ccData)) {
                VVRspService.vvLose(ccData, ks, TTLoseType.NOTWIN, appendInfo);
            } else if (AdSdkUtils.isOppo(ccData)) {
                OppoBidReqService.opLost(ccData, ks, isOverLoad, appendInfo);
            } else if (AdSdkUtils.isAqiyi(ccData)) {
                //爱奇艺不上报竞败结果
            } else if (AdSdkUtils.isAli(ccData)) {
                //阿里媒体通信
                AliBidReqService.aliLost(ccData, ks, isOverLoad, appendInfo);
            } else if (AdSdkUtils.isSigmob(ccData)) {
                //Sigmob不上报竞败结果
            } else {
                // Ads of other platforms report the loser's lpUrl together with the winner's price
                // and adType.
                BiddingResultService.reportCtsBidFalRst(ccData.getConfig().getAdExt().lpUrl, ks.getConfig().getCoefEcpm(), ks.getAdType(), isOverLoad);
            }
        } catch (Exception e) {
            ALog.d("adSdk " + e.getMessage());
        }
    }

    /**
     * Adds a loaded ad to the list chosen by isFull, with de-duplication for TT ads and for any
     * GDT ad; other ads are appended directly. Adds to bidDataList also need
     * AdCachePointer.pushAble, while the full list takes every ad. An exception is only logged.
     */
    private void addTTVideo(CAdVideoData caVideoData, boolean isFull) {
        try {
            List<CAdVideoData> cadvideoDatas = isFull ? fullDataList : bidDataList;
            if (AdSdkUtils.isTT(caVideoData)) {
                boolean l = true;

                CAdVideoData cc = null;
                // The new ad's TT request id is read with key 2 and compared, ignoring case, with
                // each cached TT ad's id read with key 1, and only for cached ads with the same
                // adid.
                String ttReqId = AdSdkUtils.getTTReqId(caVideoData, "2");
                try {
                    for (int i = 0; i < cadvideoDatas.size(); i++) {
                        CAdVideoData ccData = cadvideoDatas.get(i);
                        if (AdSdkUtils.isTT(ccData) && ccData.getConfig().getAdid() == caVideoData.getConfig().getAdid()) {
                            String REQID1 = AdSdkUtils.getTTReqId(ccData, "1");
                            //验证REQID和REQID2
                            if (REQID1 != null && REQID1.equalsIgnoreCase(ttReqId)) {
                                ALog.d("移除csj bidding 重复数据 " + DebugHitReportService.getBidCacheInfos(bidDataList));
                                //多次请求，只有ecpm更大，才使用
                                if (ccData.getConfig().getCoefEcpm() > caVideoData.getConfig().getCoefEcpm()) {
                                    l = false;
                                    continue;
                                }
                                cc = ccData;
                                ALog.d("移除csj bidding 重复数据 " + i + " ecpm:" + ccData.getConfig().getCoefEcpm() + DebugHitReportService.getBidCacheInfos(bidDataList));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    ALog.d("adSdk tt error" + e.getMessage());
                }
                // The old duplicate is removed before the pushAble check, so a refused push leaves
                // neither ad in bidDataList.
                if (cc != null) {
                    cadvideoDatas.remove(cc);
                }
                //添加到缓存列表
                if (l) {
                    if (isFull) {
                        fullDataList.add(caVideoData);
                    } else if (!AdCachePointer.pushAble(caVideoData)) {
                        return;
                    } else {
                        bidDataList.add(caVideoData);
                    }
                    ALog.d("adSdk add bidding 内存信息为：" + DebugHitReportService.getBidCacheInfos(bidDataList));
                }
            } else if (AdSdkUtils.isAnyGdt(caVideoData)) {
                // Keeps one GDT ad per posId, matched ignoring case. Each cached same-posId ad
                // priced below the new one is reported lost with isOverLoad true and queued in rt
                // for removal, while any cached one priced equal or higher makes the new ad lose
                // instead.
                boolean add = true;
                List<CAdVideoData> rt = new ArrayList<>();
                for (int i = 0; i < cadvideoDatas.size(); i++) {
                    if (AdSdkUtils.isAnyGdt(cadvideoDatas.get(i)) && caVideoData.getConfig().getPosId().equalsIgnoreCase(cadvideoDatas.get(i).getConfig().getPosId())) {
                        if (caVideoData.getConfig().getCoefEcpm() > cadvideoDatas.get(i).getConfig().getCoefEcpm()) {
                            rt.add(cadvideoDatas.get(i));
                            String d = "add" + cadvideoDatas.get(i).getConfig().getPosId() + " ctime:" + cadvideoDatas.get(i).getCreateTime() + " ecpm:" + cadvideoDatas.get(i).getConfig().getCoefEcpm() + "@" + caVideoData.getConfig().getPosId() + " ecpm:" + caVideoData.getConfig().getCoefEcpm() + " ctime:" + caVideoData.getCreateTime();
                            lostWin(cadvideoDatas.get(i), caVideoData, true, d);
                            ALog.d("adSdk bidding gdt remove " + d);
                        } else {
                            add = false;
                            String d = "add" + caVideoData.getConfig().getPosId() + " ctime:" + caVideoData.getCreateTime() + " ecpm:" + caVideoData.getConfig().getCoefEcpm() + "@" + cadvideoDatas.get(i).getConfig().getPosId() + " ecpm:" + cadvideoDatas.get(i).getConfig().getCoefEcpm() + " ctime:" + cadvideoDatas.get(i).getCreateTime();
                            lostWin(caVideoData, cadvideoDatas.get(i), true, d);
                            ALog.d("adSdk bidding gdt remove " + d);
                        }
                    }
                }
                // Cheaper cached ads in rt are removed even when the new ad also lost to another
                // entry. Example: cached 20 and 50 for one posId and new 30: the 20 entry is
                // reported lost and removed, the new ad is reported lost to 50 and not added, and
                // 50 stays.
                if (add) {
                    if (isFull) {
                        fullDataList.add(caVideoData);
                    } else if (AdCachePointer.pushAble(caVideoData)) {
                        bidDataList.add(caVideoData);
                    }
                } else {
                    rt.add(caVideoData);
                }
                for (CAdVideoData c : rt) {
                    removeBidVideo(c, isFull);
                }
            } else {
                if (isFull) {
                    fullDataList.add(caVideoData);
                } else if (!AdCachePointer.pushAble(caVideoData)) {
                    return;
                } else {
                    bidDataList.add(caVideoData);
                }
            }
        } catch (Exception e) {
            ALog.d("adSdk 添加对象异常 ");
        }
    }

    /**
     * Returns the configured bid positions unchanged unless isWfBid is on, gdtBidPos has at least
     * one entry with lowReq not 1 and startEcpm above 0, and DebugHitReportService reports a
     * positive max ecpm; a null gdtBidPos gives a new empty list.
     */
    private List<BidConfigObj> getEcpmBidCfg() {
        if (!AdConfigData.getInstance().getConfig().isWfBid || AdConfigData.getInstance().getConfig().gdtBidPos == null || AdConfigData.getInstance().getConfig().gdtBidPos.isEmpty()) {
            if (AdConfigData.getInstance().getConfig().gdtBidPos == null) {
                ALog.d("adSdk bidding 当前配置为空");
                return new ArrayList<>();
            }
            return AdConfigData.getInstance().getConfig().gdtBidPos;
        }
        boolean isPy = false;
        for (BidConfigObj gkBidConfigObj : AdConfigData.getInstance().getConfig().gdtBidPos) {
            if (gkBidConfigObj.getLowReq() == 1 || gkBidConfigObj.getStartEcpm() <= 0) {
                continue;
            }
            isPy = true;
        }
        if (!isPy) {
            if (AdConfigData.getInstance().getConfig().gdtBidPos == null) {
                ALog.d("adSdk bidding 当前配置为空");
                return new ArrayList<>();
            }
            return AdConfigData.getInstance().getConfig().gdtBidPos;
        }
        // With a positive max ecpm, only entries with lowReq not 1 and startEcpm at least that
        // value are kept. Example: max 50 with startEcpm 30, 60 and 80 keeps 60 and 80; max 90
        // keeps none, so the whole list is returned. A filtered result leaves out lowReq 1
        // entries, which are the only ones requested when a callback is given.
        double maxEcpm = DebugHitReportService.getMaxAdEcpm();
        if (maxEcpm <= 0) {
            if (AdConfigData.getInstance().getConfig().gdtBidPos == null) {
                ALog.d("adSdk bidding 当前配置为空");
                return new ArrayList<>();
            }
            return AdConfigData.getInstance().getConfig().gdtBidPos;
        }
        List<BidConfigObj> list = new ArrayList<>();
        for (BidConfigObj gkBidConfigObj : AdConfigData.getInstance().getConfig().gdtBidPos) {
            if (gkBidConfigObj.getLowReq() == 1 || gkBidConfigObj.getStartEcpm() < maxEcpm) {
                continue;
            }
            list.add(gkBidConfigObj);
        }
        if (list.isEmpty()) {
            if (AdConfigData.getInstance().getConfig().gdtBidPos == null) {
                ALog.d("adSdk bidding 当前配置为空");
                return new ArrayList<>();
            }
            return AdConfigData.getInstance().getConfig().gdtBidPos;
        }
        return list;
    }

    /**
     * Overload that accepts a null callback: with amic null, every loaded ad is cached through
     * addTTVideo; with amic set, a cached ad is returned at once when one exists, otherwise the
     * first ad loaded is delivered and later loads in that round go neither to amic nor to the
     * cache. Nothing runs unless isBidCache is 1 and bidLoadTypeList holds the event's value.
     */
    public void toGetGdtCache(CacheEventType cacheEventType, boolean isFull, AdCallBack<CAdVideoData> amic) {
        ALog.d("adSdk 开始拉取bidding广告 isFull=" + isFull + " cacheEventType=" + cacheEventType.getValue());
        if (AdConfigData.getInstance().getConfig().isBidCache == 1 && AdConfigData.getInstance().getConfig().bidLoadTypeList.contains(cacheEventType.getValue())) {
            // Taken before any request is sent and passed to every request in this round.
            long timeMillis = System.currentTimeMillis();
            //判断缓存
            if (amic != null) {
                List<CAdVideoData> dataList = isFull ? fullDataList : bidDataList;
                if (dataList != null && !dataList.isEmpty()) {
                    // getMaxEcpmData removes the returned ad from its list, so a cached hit uses
                    // up that entry.
                    CAdVideoData maxEcpmData = getMaxEcpmData(isFull, null);
                    if (maxEcpmData != null) {
                        amic.onAdLoad(maxEcpmData);
                        return;
                    }
                }
            }
            List<BidConfigObj> list = getEcpmBidCfg();
//            拉取广告
            if (null == list || list.isEmpty()) {
                // Without a caller, nothing is reported and no version reload starts; with one,
                // the failure goes out before the reload.
                if (null == amic) {
                    return;
                }
                amic.onAdFail("无bidConfigObj");
                ALog.d("adSdk 拉取bidding广告拉取错误 无配置bid广告位");
                AdVersionService.reloadVersion(true);
                return;
            }
            list = getEcpmBidCfg();
            // The counter starts at the number of requests the loop below sends (getSendSize).
            // Fail is reported only once it reaches zero or below, so the caller hears of failure
            // only after all expected callbacks arrived.
            AtomicInteger fsize = new AtomicInteger(getSendSize(amic, list));
            // Lets amic hear at most one outcome per round: a success, a failure, or the
            // no-request failure after the loop.
            AtomicBoolean isCallAmic = new AtomicBoolean(false);
            long startT = System.currentTimeMillis();
            AdCallBack<CAdVideoData> adCallBack = new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData gkSdkVideoData) {
                    MidHitService.onExposureReqOk();
                    try {
                        // Each loaded ad is marked as cached, priced through setRealPrice and
                        // flagged as bidding before it is stored or handed on; errors here are
                        // only logged, so the counter below still drops.
                        gkSdkVideoData.setCache(true);
                        setRealPrice(gkSdkVideoData);
                        gkSdkVideoData.setBiddingFlag(1);
                        ALog.d("adSdk **** 激励视频bidding拉取对象成功开始缓存 adType=" + gkSdkVideoData.getAdType() + " getOriginalEcpm=" + gkSdkVideoData.getConfig().getOriginalEcpm() + " posId：" + gkSdkVideoData.getConfig().getPosId());
                    } catch (Exception e) {
                        ALog.d("adSdk biderror " + e);
                    }
                    // Every callback, success or failure, lowers the shared counter by one.
                    int tempSize = fsize.addAndGet(-1);
                    if (tempSize <= 0) {
                        isFirstFinish.set(true);
                    }
                    if (amic != null) {
                        if (!isCallAmic.getAndSet(true)) {
                            ALog.d("adSdk bidding 回调成功 " + isCallAmic.get());
                            // The ad handed straight to the caller has its cache flag cleared and
                            // is stored in neither list.
                            gkSdkVideoData.setCache(false);
                            amic.onAdLoad(gkSdkVideoData);
                        }
                    } else {
                        addTTVideo(gkSdkVideoData, isFull);
                        ALog.d("adSdk bidding cache size is " + bidDataList.size() + "@" + DebugHitReportService.getBidCacheInfos(bidDataList));
                    }
                }

                @Override
                public void onAdFail(String msg) {
                    ALog.d("adSdk **** bidding 加载失败：" + msg);
                    MidHitService.onExposureReqFail();
                    int tempSize = fsize.addAndGet(-1);
                    if (tempSize <= 0) {
                        isFirstFinish.set(true);
                    }
                    // Failure is passed on only by the callback that takes the counter to zero or
                    // below, and only if no success reached amic first. Example: two requests, one
                    // load and then one fail: the load is delivered, and the fail finds isCallAmic
                    // already set.
                    if (tempSize <= 0) {
                        if (amic != null && !isCallAmic.getAndSet(true)) {
                            amic.onAdFail("" + msg);
                            isCallAmic.set(true);
                        }
                    }
                }
            };
            for (BidConfigObj bidConfigObj : list) {
                //有回调时只请求lowReq为1的广告位，且同一广告位需满足请求间隔
                if (null != amic && bidConfigObj.getLowReq() != 1 || !isCanReq(bidConfigObj)) {
                    continue;
                }
                Integer aType = bidConfigObj.getAdType();
                // Entries without an adType are skipped here, and getSendSize does not count them
                // either.
                if (aType == null) continue;
                Activity topActivity = AppUtils.getTopActivity();
                //激励和插屏视频
                BiddingServiceDispatcher.getInstance().sendVideoReward(isFull, aType, bidConfigObj, timeMillis, topActivity, adCallBack);
            }
            // Covers rounds in which no request was sent, since then no callback would lower the
            // counter. If the callbacks already ran during the loop and all failed, isCallAmic
            // prevents a second failure: with getSendSize 2 and both failing inside the loop, the
            // second fail calls onAdFail and this line finds the flag set.
            if (fsize.get() <= 0 && amic != null && !isCallAmic.getAndSet(true)) amic.onAdFail("无可请求bid广告位");
            // list.size() counts the configured entries, not the requests actually sent.
            ALog.d("adSdk 拉取bidding广告完成 总计拉取 " + list.size() + " 个");
        }
    }

    /**
     * Overload that logs each step to a session; adSession and amic must be non-null, because both
     * are used without checks. A cached hit is served only if still valid. Otherwise the first
     * loaded ad is delivered, later ones are only logged, and no loaded ad is added to the cache
     * in this overload.
     */
    public void toGetGdtCache(CacheEventType cacheEventType, boolean isFull, AdSession adSession, AdCallBack<CAdVideoData> amic) {
        ALog.d("adSdk 开始拉取bidding广告 isFull=" + isFull + " cacheEventType=" + cacheEventType.getValue());
        boolean isBidCache = AdConfigData.getInstance().getConfig().isBidCache == 1;
        boolean isCacheEventType = AdConfigData.getInstance().getConfig().bidLoadTypeList.contains(cacheEventType.getValue());
        if (isBidCache && isCacheEventType) {
            adSession.codeMsg(2100, "isBidCache && isCacheEventType").dumpAndReportLog();
            long timeMillis = System.currentTimeMillis();
            //判断缓存
            List<CAdVideoData> dataList = isFull ? fullDataList : bidDataList;
            if (dataList != null && !dataList.isEmpty()) {
                CAdVideoData maxEcpmData = getMaxEcpmData(isFull, null);
                // An invalid pick is already off the list, because getMaxEcpmData consumed it, so
                // it is dropped and a fresh request round follows.
                if (null != maxEcpmData && maxEcpmData.isAdEntityValid()) {

                    adSession.pathAppend("getMaxEcpmData(dfList.size=" + dataList.size() + ")").codeMsg(2101, "getMaxEcpmData(onAdLoad)").dumpAndReportLog();
                    amic.onAdLoad(maxEcpmData);
                    return;
                }
            }

            adSession.pathAppend("getMaxEcpmData(dfList.size=0 or invalid)");

            List<BidConfigObj> list = getEcpmBidCfg();
//            拉取广告
            if (null == list || list.isEmpty()) {
                // An empty config starts a version reload before the config is read a second time.
                adSession.pathAppend("getEcpmBidCfg").codeMsg(2201, "[1]getEcpmBidCfg==null,reload()").dumpAndReportLog();
                ALog.d("adSdk 拉取bidding广告拉取错误 无配置bid广告位[1]");
                AdVersionService.reloadVersion(true);
            }
            list = getEcpmBidCfg();
            // Unlike the other overload, this one stops here when the config is still empty after
            // the reload, and tells the caller once.
            if (list == null || list.isEmpty()) {
                adSession.pathAppend("getEcpmBidCfg").codeMsg(2202, "[2]getEcpmBidCfg==null,onAdFail()").dumpAndReportLog();
                amic.onAdFail("无bidConfigObj");
                ALog.d("adSdk 2次拉取bidding广告拉取错误 无配置bid广告位[2]");
                return;
            }
            adSession.pathAppend("getEcpmBidCfg").codeMsg(2300, "getEcpmBidCfg!=null").dumpAndReportLog();

            // getSendSize must keep the same filter as the loop below; a mismatch would report
            // failure too early or never.
            AtomicInteger fsize = new AtomicInteger(getSendSize(amic, list));
            AtomicBoolean isCallAmic = new AtomicBoolean(false);
            long startT = System.currentTimeMillis();
            AdCallBack<CAdVideoData> adCallBack = new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData gkSdkVideoData) {
                    // An ad without its own session takes the outer one, so the log entries below
                    // and later handling of the ad use it.
                    AdSession session = gkSdkVideoData.getAdSession();
                    if (null == session) {
                        session = adSession;
                        gkSdkVideoData.setAdSession(session);
                    }
                    try {
                        gkSdkVideoData.setCache(true);
                        setRealPrice(gkSdkVideoData);
                        gkSdkVideoData.setBiddingFlag(1);

                        ALog.d("adSdk **** 激励视频bidding拉取对象成功开始缓存 adType=" + gkSdkVideoData.getAdType() + " getOriginalEcpm=" + gkSdkVideoData.getConfig().getOriginalEcpm() + " posId：" + gkSdkVideoData.getConfig().getPosId());
                    } catch (Exception e) {
                        ALog.d("adSdk biderror " + e);
                    }
                    int tempSize = fsize.addAndGet(-1);
                    if (tempSize <= 0) {
                        isFirstFinish.set(true);
                    }
                    // Only the first loaded ad reaches amic, with its cache flag cleared; later
                    // ones are logged with code 2321 and kept nowhere.
                    if (!isCallAmic.getAndSet(true)) {
                        session.pathAppend("onAdLoad").codeMsg(2320, "onAdLoad(callback), isCallAmic=false").dumpAndReportLog();
                        ALog.d("adSdk bidding 回调成功 " + isCallAmic.get());
                        gkSdkVideoData.setCache(false);
                        amic.onAdLoad(gkSdkVideoData);
                    } else {
                        session.pathAppend("onAdLoad").codeMsg(2321, "onAdLoad(not callback), isCallAmic=true").dumpAndReportLog();
                    }
                }

                @Override
                public void onAdFail(String msg) {
                    ALog.d("adSdk **** bidding 加载失败：" + msg);
                    int tempSize = fsize.addAndGet(-1);
                    if (tempSize <= 0) {
                        isFirstFinish.set(true);
                    }
                    // As in the other overload, failure is passed on only by the callback that
                    // takes the counter to zero, and only if nothing was delivered before.
                    if (tempSize <= 0 && !isCallAmic.getAndSet(true)) {
                        adSession.pathAppend("onAdFail").codeMsg(2310, "onAdFail(callback), fail=" + msg).dumpAndReportLog();
                        amic.onAdFail(msg);
                        isCallAmic.set(true);
                    } else {
                        adSession.pathAppend("onAdFail(not callback)").codeMsg(2311, "onAdFail(not callback), fail=" + msg).dumpAndReportLog();
                    }
                }
            };

            for (BidConfigObj bidConfigObj : list) {
                //有回调时只请求lowReq为1的广告位，且同一广告位需满足请求间隔
                if (null != amic && bidConfigObj.getLowReq() != 1 || !isCanReq(bidConfigObj)) {
                    continue;
                }
                Integer aType = bidConfigObj.getAdType();
                if (aType == null) continue;
                Activity topActivity = AppUtils.getTopActivity();
                //激励和插屏视频
                BiddingServiceDispatcher.getInstance().sendVideoReward(isFull, aType, bidConfigObj, timeMillis, topActivity, adCallBack);
            }
            // In this overload amic is always present, so a round that sent no request fails
            // straight away here.
            if (fsize.get() <= 0 && !isCallAmic.getAndSet(true)) amic.onAdFail("无可请求bid广告位");
            ALog.d("adSdk 拉取bidding广告完成 总计拉取 " + list.size() + " 个");
            adSession.pathAppend("pullBidding").codeMsg(2330, "toGetGdtCache end, total=" + list.size()).dumpAndReportLog();
        } else {
            // When caching is off for this event, only the session log is written and amic is not
            // called.
            adSession.codeMsg(2050, "isBidCache=" + isBidCache + ", isCacheEventType=" + isCacheEventType).dumpAndReportLog();
        }
    }

    /**
     * Compares decimal text prefixes: 108301 starts with 1083 and gives true, while 10850 does not
     * start with 10085. A null adType turns into the text null and gives false.
     */
    private boolean isAdTypeStartsWith(Integer adType, int otype) {
        try {
            return String.valueOf(adType).startsWith(String.valueOf(otype));
        } catch (Exception e) {
            ALog.d("[isAdTypeStartsWith]adSdk bidding error" + e);
            return false;
        }
    }

    //统计本轮实际发出的请求数量（与下方循环的过滤条件一致）
    private int getSendSize(AdCallBack<CAdVideoData> amic, List<BidConfigObj> list) {
        // Example: a caller is present and three entries have lowReq 1, 0 and 1, one of the lowReq
        // 1 entries blocked by isCanReq; the lowReq 0 entry is skipped, so the count is 1.
        int n = 0;
        for (BidConfigObj o : list) {
            if (!(null != amic && o.getLowReq() != 1 || !isCanReq(o)) && o.getAdType() != null) n++;
        }
        return n;
    }

    //统计需要等待回调的视频类广告位数量
    private int getFsize(boolean isFull, List<BidConfigObj> list) {
        // Counts entries by adType prefix: with isFull only prefixes 1083, 1084 and 1019 count,
        // otherwise 1015, 1018, 1095 and 10085 count as well. Null adTypes are skipped, and a null
        // or empty list gives 0.
        int n = 0;
        if (list == null || list.isEmpty()) return n;
        for (BidConfigObj o : list) {
            Integer type = o.getAdType();
            if (type == null) {
                continue;
            }
            if (isFull) {
                if (isAdTypeStartsWith(type, 1083)
                        || isAdTypeStartsWith(type, 1084)
                        || isAdTypeStartsWith(type, 1019))
                    n++;
            } else if (isAdTypeStartsWith(type, 1015)
                    || isAdTypeStartsWith(type, 1018)
                    || isAdTypeStartsWith(type, 1095)
                    || isAdTypeStartsWith(type, 10085)
                    || isAdTypeStartsWith(type, 1083)
                    || isAdTypeStartsWith(type, 1084)
                    || isAdTypeStartsWith(type, 1019)) n++;
        }
        return n;
    }

    //判断这个广告与posId是否继续请求
    private boolean isCanReq(BidConfigObj bidConfigs) {
        // Blocks a request while a cached ad in either list has the same posId, ignoring case, and
        // was created within reqFre seconds. Example: reqFre 30 gives 30000 ms; a matching ad aged
        // 10 s returns false, while one aged 40 s is passed over and the scan goes on.
        String posId = bidConfigs.getPosId();
        // Scans a copy of both lists, so the check sees one combined snapshot.
        List<CAdVideoData> adlist = new ArrayList<>();
        adlist.addAll(bidDataList);
        adlist.addAll(fullDataList);
        int reqFreTimeLen = AdConfigData.getInstance().getConfig().reqFre * 1000;
        for (CAdVideoData data : adlist)
            if (posId.equalsIgnoreCase(data.getConfig().getPosId())) {
                if (System.currentTimeMillis() - data.getCreateTime() > reqFreTimeLen) {
                    continue;
                }
                return false;
            }
        return true;
    }

    /**
     * Runs when no waterfall ad exists: it serves the best cached bid ad without the isFull flag,
     * or starts a requestBid round whose result is reported as a win and then delivered.
     */
    private void getMaxEcpmVideoCache(AdSession adSession, String page, AdCallBack<CAdVideoData> adCallBack) {
        adSession.pathAppend("getMaxEcpmVideoCache");
        CAdVideoData biddingAdData = getMaxEcpmData(false, null);
        if (null != biddingAdData && biddingAdData.isAdEntityValid()) {
            adSession.pathAppend("biddingAdData@" + biddingAdData.hashCode() + ",valid=" + biddingAdData.isAdEntityValid() + ",afterSkip=" + (biddingAdData.getConfig() != null && biddingAdData.getConfig().isPickAfterSkipAd()))
                    .codeMsg(2031, "biddingAdData!=null,call onAdLoad").dumpAndReportLog();
            // bidModel 1 marks the ad as bidding; readdToCacheListHead depends on this mark to
            // send the ad back to bidDataList.
            biddingAdData.setBidModel(1);
            biddingAdData.getConfig().setAdPage(page);
            win(biddingAdData);
            sendBidSucPrice(biddingAdData, biddingAdData.getConfig().getCoefEcpm(), 0.0);
            adCallBack.onAdLoad(biddingAdData);
            ALog.d("adSdk 本次bidding cache 打底填充 " + biddingAdData.getConfig().getCoefEcpm());
            removeBidVideo(biddingAdData, false);
        } else {
            if (null != biddingAdData) {
                adSession.pathAppend("biddingAdData not valid").codeMsg(2032, "biddingAdData not valid").dumpAndReportLog();
            } else {
                adSession.pathAppend("biddingAdData==null").codeMsg(2040, "biddingAdData==null").dumpAndReportLog();
            }
            adSession.pathAppend("toGetGdtCache");
            // Wraps the caller's callback: a freshly requested ad is reported as won, marked as
            // bidding and given the page before delivery, and a failure also starts a no-cache
            // reload through AdCacheManagerV2.
            AdCallBack<CAdVideoData> adCallBack1 = new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData caVideoData) {
                    AdSession session = caVideoData.getAdSession();
                    if (null == session) {
                        session = adSession;
                    }
                    win(caVideoData);
                    caVideoData.setBidModel(1);
                    caVideoData.getConfig().setAdPage(page);
                    sendBidSucPrice(caVideoData, caVideoData.getConfig().getCoefEcpm(), 0.0);
                    session.codeMsg(2041, "toGetGdtCache(onAdLoad):biddingAdData@" + caVideoData.hashCode() + ",valid=" + caVideoData.isAdEntityValid() + ",afterSkip=" + (caVideoData.getConfig() != null && caVideoData.getConfig().isPickAfterSkipAd())).dumpAndReportLog();
                    adCallBack.onAdLoad(caVideoData);
                    ALog.d("adSdk 本次bidding cache request 打底填充 " + caVideoData.getConfig().getCoefEcpm());
                }

                @Override
                public void onAdFail(String msg) {
                    adSession.codeMsg(2042, "toGetGdtCache(onAdFail):" + msg).dumpAndReportLog();
                    adCallBack.onAdFail("adSdk bidding 未填充 " + msg);
                    AdCacheManagerV2.getInstance().startExpToLoad(CacheEventType.nocacheReload);
                }
            };
            // toGetGdtCache continues only when bid caching is enabled for the requestBid event;
            // otherwise it only writes the session log.
            toGetGdtCache(CacheEventType.requestBid, false, adSession, adCallBack1);

        }
    }

    /**
     * Entry point for showing an ad: fetches the waterfall ad from AdCacheManagerV2, purges
     * expired bid ads, then lets the best bid ad without the isFull flag compete with the
     * waterfall ad.
     */
    public void getMaxEcpmVideo(String page, AdSession adSession, AdCallBack<CAdVideoData> adCallBack) {
        // Fetched outside the try, so the exception path can still fall back to it.
        CAdVideoData waterFallAdData = AdCacheManagerV2.getInstance().getMaxEcpmDa(adSession);
        try {
            // Purging runs before any pick, so timed-out ads are dropped and reported before the
            // comparison.
            removeTimeOutBidVideo();
            if (null == waterFallAdData) {
                adSession.pathAppend("getMaxEcpmVideo(waterFallAdData@null)").codeMsg(2030, "waterFallAdData=null").dumpAndReportLog();
                getMaxEcpmVideoCache(adSession, page, adCallBack);
            } else {
                // bidModel 10 marks the waterfall ad, so if it is later passed to
                // readdToCacheListHead it goes back to AdCacheManagerV2 rather than to
                // bidDataList.
                waterFallAdData.setBidModel(10);
                adSession.pathAppend("getMaxEcpmVideo(waterFallAdData@" + waterFallAdData.hashCode() + ",valid=" + waterFallAdData.isAdEntityValid() + ",afterSkip=" + waterFallAdData.getConfig().isPickAfterSkipAd() + ")");
                // Passing the waterfall ad as the spare lets getMaxEcpmData compare prices and
                // also trim an oversized bidding list, reporting the evicted ads as lost to the
                // waterfall ad.
                CAdVideoData biddingAdData = getMaxEcpmData(false, waterFallAdData);
                // getMaxEcpmData returns the waterfall ad itself when no cached bid ad beats it;
                // that ad is delivered as it is, still marked as waterfall.
                if (biddingAdData != null && biddingAdData != waterFallAdData) {
                    adSession.pathAppend("biddingAdData@" + biddingAdData.hashCode() + ",valid=" + biddingAdData.isAdEntityValid() + ",afterSkip=" + (biddingAdData.getConfig() != null && biddingAdData.getConfig().isPickAfterSkipAd()));
                    biddingAdData.setBidModel(1);
                    // The bid ad takes over the waterfall ad's page, and if pickAfterSkipAd is set
                    // on either ad, it is set on both.
                    if (biddingAdData.getConfig() != null && waterFallAdData.getConfig() != null) {
                        biddingAdData.getConfig().setAdPage(waterFallAdData.getConfig().getAdPage());
                        if (biddingAdData.getConfig().isPickAfterSkipAd() || waterFallAdData.getConfig().isPickAfterSkipAd()) {
                            waterFallAdData.getConfig().setPickAfterSkipAd(true);
                            biddingAdData.getConfig().setPickAfterSkipAd(true);
                        }
                    }
//                    判断当前对象是否符合要求
                    if (biddingAdData.isAdEntityValid() && isBiddingMax(waterFallAdData, biddingAdData)) {
                        //win
                        ALog.d("adSdk 本次bidding cache 竞胜：" + biddingAdData.getConfig().getCoefEcpm());
                        double eCpm = (double) (waterFallAdData.getConfig() == null ? 0 : waterFallAdData.getConfig().getCoefEcpm());
                        // On a win the bid ad is reported, delivered and dropped from the cache,
                        // and the waterfall ad goes back to the head of its own cache for a later
                        // show.
                        win(biddingAdData);
                        sendBidSucPrice(biddingAdData, biddingAdData.getConfig().getCoefEcpm(), eCpm);
                        adSession.codeMsg(2020, "win:biddingAdData").dumpAndReportLog();
                        adCallBack.onAdLoad(biddingAdData);
                        removeBidVideo(biddingAdData, false);
                        //win后挂载对象重新添加到缓存队列
                        AdCacheManagerV2.getInstance().readdToCacheListHead(waterFallAdData);
                    } else {
                        //lost
                        adSession.codeMsg(2020, "win:waterFallAdData").dumpAndReportLog();
                        // On a loss the bid ad, already taken from the list by getMaxEcpmData,
                        // goes back to the head of the bidding cache.
                        adCallBack.onAdLoad(waterFallAdData);
                        // Equal prices also end here: getMaxEcpmData keeps the bid ad on a tie,
                        // but isBiddingMax needs it to be strictly higher, so for 20 against 20
                        // the waterfall ad is shown and the bid ad returns to index 0 of
                        // bidDataList.
                        readdToCacheListHead(biddingAdData);
                        ALog.d("adSdk 本次bidding 竞败：" + biddingAdData.getConfig().getCoefEcpm() + " 竞胜方为：" + waterFallAdData.getConfig().getAdid() + "@" + waterFallAdData.getConfig().getCoefEcpm());
                    }
                } else {
                    adSession.pathAppend("biddingAdData@null").codeMsg(2020, "win:waterFallAdData").dumpAndReportLog();
                    adCallBack.onAdLoad(waterFallAdData);
                }
            }
        } catch (Exception e) {
            ALog.d("adSdk bidding ", e);
            // The full stack trace goes into the session log with code 2011; the caller still gets
            // the waterfall ad when there is one, or otherwise a failure and a no-cache reload.
            String exToStr = getStackTrace(e);
            adSession.pathAppend("getMaxEcpmVideo(Exception)").codeMsg(2011, "bidding 异常:" + exToStr).dumpAndReportLog();
            callBck(waterFallAdData, adCallBack, 1, exToStr);
        }
    }

    /**
     * Renders a throwable's stack trace as text; closing the PrintWriter in finally also closes
     * the StringWriter, which does not affect the text already returned.
     */
    private static String getStackTrace(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * Fallback delivery: the given ad when present, otherwise a failure that carries the task
     * number, together with a no-cache reload request.
     */
    private void callBck(CAdVideoData ks, AdCallBack<CAdVideoData> adCallBack, int task, String msg) {
        if (ks != null) {
            adCallBack.onAdLoad(ks);
        } else {
            adCallBack.onAdFail("adSdk bidding 未填充 " + task);
            AdCacheManagerV2.getInstance().startExpToLoad(CacheEventType.nocacheReload);
        }
    }

    /**
     * Removes in one pass each ad that is older than its platform limit, past its queue timeout or
     * no longer valid, and sends a hit event and a platform loss notice for each one removed.
     * Example: with gdtTimeOut 60000, a non-TT ad created 61000 ms ago is removed even while still
     * valid.
     */
    private void removeTimeOutBidVideoFor(List<CAdVideoData> caVideos, String debugTag) {
        if (caVideos.isEmpty()) return;
        try {
            long curTime = System.currentTimeMillis();
            caVideos.removeIf(d -> {
                boolean isRemove = (curTime - d.getCreateTime()) > gdtTimeOut;
                if (AdSdkUtils.isTT(d)) {
                    isRemove = (curTime - d.getCreateTime()) > ttTimeOut;
                }
                if (!isRemove) {
                    // The queue timeout is checked only for ads still within the platform age
                    // limit, while validity is checked for every ad.
                    isRemove = d.isQueueCacheTimeout();
                }
                boolean isCanShow = d.isAdEntityValid();
                isRemove = isRemove || !isCanShow;
                if (isRemove) {
                    String pIds = getNullAdStr(d);
                    MidHitProperty.hit("AdData").put("ad_action", "queueCacheTimeout").put("extend1", "bidding").put("extend2", pIds).send();
                    if (BuildConfigBase.DEBUG) {
                        ALog.d(debugTag + "-checkVideoTimeOut isRemove:" + pIds);
                    }
                    // The loss notice runs inside the removeIf predicate, so it goes out once for
                    // each removed ad while the list is filtered.
                    notifyAdLoss(debugTag, d);
                }
                return isRemove;
            });
        } catch (Exception e) {
            if (BuildConfigBase.DEBUG) {
                e.printStackTrace();
            }
            ALog.e(debugTag + "-checkVideoTimeOut Err:" + e);
        }
    }

    /**
     * Timeout loss notices carry a null winner and go only to TT, KS, VV and GDT ads; other
     * platforms get none.
     */
    private static void notifyAdLoss(String debugTag, CAdVideoData data) {
        try {
            if (AdSdkUtils.isTT(data)) {
                TTRspService.ttLose(data, null, TTLoseType.TimeOut, 0, "tmout");
            } else if (AdSdkUtils.isKs(data)) {
                KSRspService.ksLost(data, null, "tmout");
            } else if (AdSdkUtils.isVV(data)) {
                VVRspService.vvLose(data, null, TTLoseType.TimeOut, "tmout");
            } else if (AdSdkUtils.isGDT(data)) {
                GDTRspService.sendLoss(data);
            }
        } catch (Exception e) {
            if (BuildConfigBase.DEBUG) {
                e.printStackTrace();
            }
            ALog.e(debugTag + "-checkVideoTimeOut notifyAdLoss Err:" + e);
        }
    }

    /**
     * Purges the bidding list first and then the full list; getMaxEcpmVideo calls it before each
     * pick.
     */
    private void removeTimeOutBidVideo() {
        removeTimeOutBidVideoFor(bidDataList, "bid");
        removeTimeOutBidVideoFor(fullDataList, "bidFull");
    }

    /**
     * 按广告平台类型移除缓存广告
     *
     * @param types 平台类型
     * @return 移除的数量
     */
    private int removeBidVideoByType(List<CAdVideoData> caVideos, String types) {
        // Removes one platform's entries without any loss report and returns how many went, by
        // comparing sizes. Only ks, csj, gdt and baidu match anything; any other text removes
        // nothing and returns 0.
        if (caVideos.isEmpty()) return 0;
        int size = caVideos.size();
        try {
            caVideos.removeIf(d -> {
                switch (types) {
                    case "ks":
                        return AdSdkUtils.isKs(d);
                    case "csj":
                        return AdSdkUtils.isTT(d);
                    case "gdt":
                        return AdSdkUtils.isAnyGdt(d);
                    case "baidu":
                        return AdSdkUtils.isBD(d);
                }
                return false;
            });
        } catch (Exception e) {
            if (BuildConfigBase.DEBUG) {
                e.printStackTrace();
            }
        }
        return size - caVideos.size();
    }

    /**
     * Sum of the removals from the bidding list and the full list for the same platform key.
     */
    public int removeBidVideoByType(String types) {
        return removeBidVideoByType(bidDataList, types) + removeBidVideoByType(fullDataList, types);
    }

    //广告对象展示后移除对象操作
    private void removeBidVideo(CAdVideoData caDvideo, boolean isFull) {
        // Removes by equals from the list chosen by isFull; a null ad, or one not in the list,
        // changes nothing.
        if (caDvideo == null) {
            return;
        }
        if (isFull) {
            fullDataList.remove(caDvideo);
        } else {
            bidDataList.remove(caDvideo);
        }
    }

    /**
     * Only ads with bidModel 1 go back to bidDataList, inserted at index 0 unless already present;
     * any other ad, such as a waterfall ad marked 10, is handed to AdCacheManagerV2. The full list
     * is never refilled here.
     */
    public void readdToCacheListHead(CAdVideoData ad) {
        if (ad == null) return;
        if (ad.getBidModel() == 1) {
            if (!bidDataList.contains(ad))
                bidDataList.add(0, ad);
        } else {
            AdCacheManagerV2.getInstance().readdToCacheListHead(ad);
        }
    }

    private static void sendBidSucPrice(CAdVideoData caVideoData, double ecpm, Double waterFallAd) {
    }

    /**
     * Holder class whose static field holds the lazily created singleton instance.
     */
    private static final class InnerHolder {
        private static final BiddingCacheService INSTANCE = new BiddingCacheService();
    }

}
