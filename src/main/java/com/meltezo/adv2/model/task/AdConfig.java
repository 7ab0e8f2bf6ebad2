/*
 * Holds the ad SDK's full runtime configuration as public fields. It adds platform app ids,
 * bidding, caching and reporting switches on top of the shared fields in BaseAdConfigEntity. Each
 * field starts at the default shown and keeps it until something assigns it. The two helpers
 * produce debug output only: printFilterId logs the filter list and player version, and dump
 * serialises the whole object to JSON on a background disk executor.
 */
package com.meltezo.adv2.model.task;

import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.model.cache.AdCfVo;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.utils.TheadPoolExecutors;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.BaseEntity;
import com.meltezo.base.sdk.log.DLog;
import com.meltezo.base.sdk.util.GsonUtils;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfig extends BaseAdConfigEntity {
    public List<BidConfigObj> gdtBidPos;//优量竞价
    public List<BidConfigObj> istBidPos;//信息流竞价
    public List<BidConfigObj> renderBidPos;//渲染一体

    public List<Long> ttErrCodeUpd;
    public String bdAppid;
    public String juliangAppid;//巨林广告id

    public JsonObject userDiscountMap;

    /**
     * These four cache configs are kept as raw Gson JsonObject trees, not typed objects, so
     * readers must pull out and convert each key themselves. A missing key gives null from
     * JsonObject.get.
     */
    public JsonObject allScreenAdCacheConfig;
    public JsonObject splashAdCacheConfig;
    public JsonObject staticSubAdCacheConfig;
    public JsonObject thirdAdCacheConfig;

    public String aqyAppName;
    public String aqyAppid;
    public String gdtAppId;

    //oppo 广告appId
    public String oppoAppId;
    public String vivoMediaId;
    public String tanxAppId;//天谷id
    public String tanxAppKey;//天谷key
    public String huaId;//华为appid
    public String ip;//广告Ip
    public int reportNum;//填充率上报数量
    //7天缓存数据key hash
    public String resultHash;

    public String aliAppkey;
    public String simobKey;
    public String simobAppId;

    public List<Long> filterIdList;

    public String takuAppId;
    public String takuAppKey;

    public String ksAppId;//快手appId
    public String ksOcpcSdkAppId;//快手深融appId
    public String ksOcpcSdkAppName;//快手融合appName


    public String gdtDataNexusActionSetId;
    public String gdtDataNexusAppSecretKey;
    public int cacheDelayTime;
    //视频播放器版本
    public String playVersion;

    //大图id
    public Long primeRit = 0L;

    public String csjAppId;

    public boolean canExposure = true;

    public boolean isWfBid = true;//是否是稳分竞价，默认是

    public boolean refreshConfig;

    // 各平台单次加载的广告条数
    public int csjAdBeanCount = 1;
    public int gdtAdBeanCount = 1;
    public int ksAdBeanCount = 1;

    //是否上传日志信息
    public boolean isUploadErrorLog = false;
    //上传debug日志开关
    public int uploadDebug = 0;

    public int halfNum = 3;//同时虚窗的数量
    public int fullTnum = 8;//同时全屏虚窗的数量

    //竞价时间设置
    public int biddingTimeout=1000;
    public int loadStg=1;
    //缓存配置，一条封面广告对应的缓存时间
    public Long bidCacheTimeOut = 1500000L;

    public Long ttTimeOut = 3000000L;
    //竞价类型
    public Integer isBidCache = 1;
    //加载方式
    public List<Integer> loadTypeList = Arrays.asList(
            CacheEventType.init.getValue(),
            CacheEventType.exposure.getValue(),
            CacheEventType.resume.getValue(),
            CacheEventType.nocacheReload.getValue()
    );
    //竞价加载方式
    public List<Integer> bidLoadTypeList = Arrays.asList(
            CacheEventType.init.getValue(),
            CacheEventType.exposure.getValue(),
            CacheEventType.resume.getValue(),
            CacheEventType.requestBid.getValue(),
            CacheEventType.nocacheReload.getValue()
    );
    //竞价缓存广告
    public int maxBidCacheNum = 100;

    public int sigUpdIf = 2;
    //视频页开发配置
    public int delayLaMs = 1000;//电极页自动滑动时间
    public int delayFlMs = 3000;//等待播放广告

    /**
     * ConcurrentHashMap allows concurrent reads and writes but rejects null keys and values, so
     * putting a null stage key or a null list throws NullPointerException.
     */
    public Map<Float, List<AdCfVo>> adCfEcpmVoMap = new ConcurrentHashMap<>();//一个key对一个阶段；如0,60,80,100这种

    //限制slyd 视频播放器默认关闭--0 打开，  1 关闭
    public Integer vivoCloseFlag = 1;

    //穿山甲序列帧上报时间
    public Integer upCsjData = 1;

    public Integer ttSeqFlag=2;//穿山甲上报时的视频播放方式标识，默认为2 ，可由策略下发改变

    public int ccFlag = 1;//是否开启点击坐标切割
    public int ccFlag2 = 2;//点击坐标切割的策略，1： x/2, y/3  ， 2--- x/5 ,y/3

    /**
     * Describes one cache slot by ad id, position id, view size, ad type, a timeout in
     * milliseconds, a count, an ecpm and a queue time in minutes.
     */
    public static class CacheConfig extends BaseEntity {
        public int adId;
        public int width;//view width
        public float height;//view height
        public int type;//ad type
        public int timeout;//ms
        public int num;
        public String posId;
        /**
         * Starts at 0 so a fresh instance never holds a null ecpm unless one is assigned.
         */
        public Double ecpm = 0D;
        public int queueCacheTime;//分钟，   缓存的最大队列时间
    }

    public Integer isAllSub =2;

    //封面下载策略，
    public Integer bdDownP=3;//百度下载封面
    public Integer isRinit=1;//0 airpush初始化在首页，  1 ： 初始化在穿山甲， 默认为1   -》 控制airpush初始化时机
    public Integer gdtENum=2;//gdt信息流混出背景--INTERCEPTS
    public Integer csjENum=3;//同上csj ---- XT
    public Integer ksENum=1;//同上ks   --- KS

    public Integer reqFre=10;//http请求频次限制
    public Integer adUserTOut=300000;//用户操作超时阈值，默认值300000毫秒 （5分钟）
    public Integer ttEr=1;//穿山甲加载失败上报
    public Integer isReatMove=1; //0--上报试试滑动坐标，   1--服务端自行获取坐标
    public Integer ksDshow=1;//ks 广告为插件信息是否中插 1为优先游龙选择其他插屏广告  0 为不管那里选
    public Integer maxrSetNum=200;//msg 上报上限
    public Integer reqTai=2;//ecpm跌百分比阀值
    public Integer reqHgNum=3;//价格高广告扔次数阀值
    public Integer reqCsjNum=8;//穿山甲使用次数阀值
    public Integer reqKsNum=5;//快手广告使用次数阀值


    /**
     * Logs only when filterIdList is non-empty and either debug logging is on or uploadDebug
     * equals 1. Any Exception, for example from JSON conversion, is swallowed so a logging failure
     * does not reach the caller.
     */
    public void printFilterId() {
        try {
            if (filterIdList != null && filterIdList.size() > 0) {
                if (ALog.enableDebug || uploadDebug == 1) {
                    ALog.d("adSdk config version is " + GsonUtils.toJSONString(filterIdList) + " playVersion:" + playVersion);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns at once unless debug logging is enabled. Serialisation then runs on the disk
     * executor, so the JSON reflects field values at the time the task runs, not when dump was
     * called.
     */
    public void dump() {
        if (!ALog.enableDebug) return;
        // Catches Exceptions from obtaining the executor or submitting the task, so dump does not
        // throw them to its caller.
        try {
            TheadPoolExecutors.getInstance().diskIO().submit(new Runnable() {
                @Override
                public void run() {
                    DLog.json(GsonUtils.toJSONString(AdConfig.this));
                }
            });
        } catch (Exception e) {
        }

    }
}
