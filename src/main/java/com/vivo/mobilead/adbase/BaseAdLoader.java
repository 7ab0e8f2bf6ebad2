/*
 * Runs one ad request for a subclass and renders the result. loadAdWithParams builds an
 * AdRequestTask with this loader as its listener, and onAdsLoaded passes the first returned ad to
 * prepareAd. prepareAd stores it in adData, feeds BidHelper, starts background preloads, and
 * schedules a MaterialLoadTask whose onSuccess or onFail ends the flow. Success sends a loaded
 * event and a positive LoadResult, then hands the ad to the setListener(AdData) hook; every
 * failure goes through onError. requestId, adData and the reportable and loaded flags are shared
 * across these steps, and subclasses may call waitForDynamicInfo to render a dynamic template.
 */
package com.vivo.mobilead.adbase;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.entity.AdImage;
import com.vivo.ad.entity.AdMaterials;
import com.vivo.ad.entity.AdMediaInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.entity.DynamicInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bid.constant.BidConstants;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.cache.MaterialDownloadCallback;
import com.vivo.mobilead.callback.LoadResultListener;
import com.vivo.mobilead.manager.AppInstallChecker;
import com.vivo.mobilead.manager.MaterialConfigManager;
import com.vivo.mobilead.manager.SdkPrefs;
import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.model.DynamicViewHolder;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.NetCallback;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.net.VideoRequest;
import com.vivo.mobilead.track.TrackScheduler;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestTask;
import com.vivo.mobilead.unified.base.MaterialLoadTask;
import com.vivo.mobilead.unified.base.listener.AdRequestListener;
import com.vivo.mobilead.unified.base.listener.AdLoadListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.dynamic.view.Ext8001View;
import com.vivo.mobilead.unified.base.dynamic.view.Ext8004View;
import com.vivo.mobilead.unified.base.dynamic.view.Ext8005View;
import com.vivo.mobilead.unified.base.dynamic.view.Ext8006View;
import com.vivo.mobilead.unified.base.dynamic.view.Ext8007View;
import com.vivo.mobilead.unified.base.dynamic.view.ext8002.Ext8002Builder;
import com.vivo.mobilead.unified.base.dynamic.view.ext8003.Ext8003Builder;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdDataRecorder;
import com.vivo.mobilead.util.AppLifecycleMonitor;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ErrorReportUtil;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SdkEnv;
import com.vivo.mobilead.util.SourceMapFactory;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.UiHandler;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.image.loader.ImageDownloader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.process.AdDataProcessor;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadDispatcher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Request and material tasks call back into this object because it passes itself to them through
 * setListener(this) and setCallback(this). The bidding methods delegate to bidHelper.
 */
public abstract class BaseAdLoader implements AdRequestListener,AdLoadListener,IBidding
{
  private static final String LOG_TAG = "a";
  /**
   * reportRequest reads this flag. The first call keeps the constructor's requestId and sets
   * requestType 1; every later call renews the id and sets requestType 2.
   */
  private volatile boolean firstRequest = true;

  /**
   * -1 means not computed yet. getOrientation fills it on first use and returns the cached value
   * afterwards.
   */
  private int orientation = -1;

  protected Context appContext;
  protected AdParams adParams;
  protected String requestId;

  /**
   * Set on each load and copied into the ad's report data in prepareAd, so reports carry the
   * source type of the latest request.
   */
  protected int sourceType;

  protected int subType;
  protected String token;
  protected int requestType;
  protected String sessionId;
  protected int loadMode;
  protected int adCount;
  /**
   * Set in prepareAd just before materials load; the material result reports measure their timing
   * from it.
   */
  protected long requestTime;
  protected BidHelper bidHelper;
  protected AdData adData;
  protected LoadResultListener listener;
  /**
   * Guards reportLoaded so the LOADED event goes out at most once per loader; no shown code resets
   * it.
   */
  protected volatile boolean loaded = false;
  protected HashMap<Integer, String> sourceMap;
  protected Future<Object> loadFuture;
  /**
   * When false, reportLoadFailed skips its report while onError still notifies the listener.
   * onFail clears it, and loadMaterial sets it back only on its no-material path.
   */
  private volatile boolean reportable = true;
  protected boolean preload = false;
  /**
   * Holds the price from the last sendWinNotification that bidHelper judged as state 2.
   */
  protected int winPrice;
  protected long createTime;
  /**
   * Returned by getAdExtraInfo; it gains a request_id entry from the ad's token.
   */
  private Map<String, Object> adExtraInfo = new HashMap();

  /**
   * loadMode starts at 1 and is sent with every request and report. Fresh request and session ids
   * are drawn here. The default listener forwards each LoadResult to ReportUtil.reportLoadResult
   * until setListener replaces it.
   */
  public BaseAdLoader(Context context, AdParams adParams) {
    this.loadMode = 1;

    this.appContext     = context;
    this.adParams       = adParams;
    this.requestId      = IdGenerator.newRequestId();
    this.sessionId      = IdGenerator.newSessionId();
    this.sourceMap      = SourceMapFactory.create();
    this.bidHelper      = new BidHelper();
    setListener(ReportUtil::reportLoadResult);
  }

  public void destroy() {
  }

  /**
   * This 10000 ms value is passed to the request task as its timeout; subclasses can override it.
   */
  protected long getTimeout() { return 10000L; }

  /**
   * Ad type 2 reads the stored splash orientation with a default of 1, and other types take
   * SdkEnv's orientation. Because the value is cached, a later change to either source is not seen
   * by this loader.
   */
  protected int getOrientation() {
    if (this.orientation != -1) {
      return this.orientation;
    }
    if (getAdType() == 2) {
      this.orientation = SdkPrefs.getPrefs().getInt("splash_orientation_key", 1);
    } else {
      this.orientation = SdkEnv.getOrientation();
    }
    return this.orientation;
  }

  protected int getScreenWidth() { return DeviceInfo.getScreenWidth(this.appContext); }

  /**
   * Large screens get 2160 and others 1080; createDynamicView passes this value to setUedScreen.
   */
  protected int getScreenLevel() {
    if (DeviceInfo.isLargeScreen(this.appContext)) {
      return 2160;
    }
    return 1080;
  }

  protected boolean isPreload() { return this.preload; }

  /**
   * The default of 1.0 is passed to container creation and stored on the returned view holder;
   * subclasses override it to shape the template.
   */
  protected float getAspectRatio() {
    return 1.0F;
  }
  /**
   * request_id is written only when absent, so the first non-empty token seen stays even if a
   * later ad has another. The live map is returned, so callers see later additions.
   */
  public Map<String, Object> getAdExtraInfo() {
    if ((this.adData != null) && (!TextUtils.isEmpty(this.adData.getToken())))
    {
      if (!this.adExtraInfo.containsKey("request_id")) {
        this.adExtraInfo.put("request_id", this.adData.getToken());
      }
    }
    return this.adExtraInfo;
  }
  
  /**
   * Fills in defaults through a chain: loadAd4 adds source type 1, loadAd3 adds subtype -1, and
   * loadAd2 adds medial true and no extra params.
   */
  public void loadAd5(int count)
  {
    loadAd4(count, 1);
  }
  
  public void loadAd4(int count, int sourcetype)
  {
    loadAd3(count, sourcetype, -1);
  }
  
  public void loadAd3(int count, int sourcetype, int subtype)
  {
    loadAd2(count, sourcetype, subtype, true);
  }
  
  public void loadAd2(final int count, final int sourcetype, final int subtype, final boolean medial)
  {
    loadAdWithParams(count, sourcetype, subtype, medial, null);
  }

  /**
   * Stores count, source type and subtype for later reports, then builds and runs the request.
   * reportRequest must run before the task is built, because it may renew requestId and the task
   * must carry the renewed id.
   */
  public void loadAdWithParams(final int count, final int sourcetype, final int subtype, final boolean medial, Map<String, String> setRequestIdByServerParams) {
    this.sourceType = sourcetype;
    this.adCount = count;
    this.subType = subtype;
    // Only on a first load is the lifecycle monitor set up. That runs on the IO executor, and it
    // is skipped when the application context is not an Application.
    boolean bwrite = SdkEnv.isFirstLoad();
    HostInterface hostinterface = SdkEnv.getHostInterface();
    if (hostinterface != null) {
      hostinterface.touchUpdatePlugin();
    }
    if (bwrite) {
      TaskExecutor.executeIo(new SafeRunnable()
      {
        @Override
        public void safelyRun() {
          if ((BaseAdLoader.this.appContext.getApplicationContext() instanceof Application)) {
            AppLifecycleMonitor.getInstance().init((Application)BaseAdLoader.this.appContext.getApplicationContext());
          }
        }
      });
    }
    // Reports the request, possibly with a new id, then lets ReportUtil check its queued reports.
    reportRequest(count, sourcetype);
    ReportUtil.checkReportQueue();

    // The exit-float manager also loads, except for ad type 5 with subtype 43. For example, type 5
    // with subtype 1 still triggers it.
    if ((getAdType() != 5) || (subtype != 43)) {
      UnifiedVivoExitFloadAdManager.from().loadAd();
    }
    System.currentTimeMillis();

    // The request carries this loader as its listener, so onAdsLoaded or onError receive the
    // result.
    AdRequestTask iparams = AdRequestTask.create().setRequestId(this.requestId).setAdType(getAdType()).setCount(count).setPositionId(this.adParams.getPositionId()).setPackageName(this.appContext == null ? "" : this.appContext.getPackageName()).setTimeout(getTimeout()).setSubType(subtype).setSourceAppend(this.adParams.getSourceAppend()).setSourceType(sourcetype).setInitParams(SdkEnv.getInitParams()).setMedial(medial).setFloorPrice(this.adParams.getFloorPrice()).setWxAppId(this.adParams.getWxAppId()).setBrowserVersion(CommonHelper.getVersionCode(this.appContext, "com.vivo.browser", 0)).setExtraParams(setRequestIdByServerParams).setLoadMode(this.loadMode).setAdCount(this.adParams.getAdCount()).setListener(this);
    // When adParams carries a non-empty wx app id, the task records whether that package is
    // installed, using checkInstalled.
    if (!TextUtils.isEmpty(this.adParams.getWxAppId())) {
      iparams.setWxInstalled(checkInstalled(this.adParams.getWxAppId()));
    }

    VADLog.d(LOG_TAG, "request ad reqId:" + this.requestId + ", adType:" + getAdType() + ", positionId" + this.adParams.getPositionId());

    // The request runs on TaskExecutor, so this method returns before any result. The result
    // reaches onAdsLoaded or onError.
    TaskExecutor.execute(iparams);

    TrackScheduler.getInstance().start();
  }
  
  /**
   * The material task calls this on success. It reports material status 1, sends the one-time
   * LOADED event, gives the listener a positive result stamped with the current ad time, and
   * finally passes the ad to the subclass hook.
   */
  @Override
  public void onSuccess(AdData addata) {
    ReportUtil.reportMaterialResult(getReportSource(), addata, this.requestId, this.requestTime, 1);
    if (addata != null) {
      VADLog.d(LOG_TAG, "onMaterialSuccess, reqId:" + this.requestId + ", t :" + addata.getT() + ",positionId:" + addata.getPositionId() + ",adtype:" + addata.getAdType() + ",adStyle:" + addata.getAdStyle());
    }
    reportLoaded();
    reportAdComplete();
    setListener(addata);
  }

  /**
   * Receives the ad once its materials are loaded; subclasses build their view here.
   */
  protected void setListener(AdData addata) {
  }

  /**
   * A load error for subclasses that show the ad to handle; the base only reports errors, in
   * onError.
   */
  public void onAdError(AdError error) {
  }
  
  /**
   * Bidding results are recorded by bidHelper, which prepareAd fed with the current ad.
   */
  protected final void reportBidResult(AdData addata, boolean isWin, int price, int actualPrice, int width, String priceLevel)
  {
    this.bidHelper.reportBidResult(addata, isWin, price, actualPrice, width, priceLevel);
  }
  
  /**
   * Every failure path ends here. The load-failed report is sent only while reportable is true,
   * but the listener always gets a negative LoadResult.
   */
  @Override
  public void onError(AdError error) {
    reportLoadFailed(error);
    reportError(error);
  }

  public void setListener(LoadResultListener l) {
    this.listener = l;
  }

  private boolean checkInstalled(String packageName) { return AppInstallChecker.getInstance(this.appContext).isInstalled(packageName); }

  /**
   * For example, the first load reports type 1 with the constructor's id, and a second load on the
   * same loader reports type 2 with a freshly generated id.
   */
  private void reportRequest(int count, int sourcetype) {
    if (this.firstRequest) {
      this.firstRequest = false;
      this.requestType = 1;
    } else {
      renewRequestId();
      this.requestType = 2;
    }

    ReportUtil.reportRequest(getReportSource(), this.requestId, this.adParams.getPositionId(), this.adParams.getSourceAppend(), getOrientation(), count, this.requestType, this.loadMode, sourcetype, this.subType, this.adParams.getFloorPrice(), BidConstants.MEDIA_SOURCE.intValue(), isPreload());
  }

  private void renewRequestId()
  {
    this.requestId = IdGenerator.newRequestId();
  }

  /**
   * An id set here is used as is by the first load only, because later loads replace it in
   * reportRequest.
   */
  public void setRequestId(String request_id) {
    this.requestId = request_id;
  }
  public void setSessionId(String session_id) { this.sessionId = session_id; }

  public void setPreload(boolean preload)
  {
    this.preload = preload;
  }

  /**
   * A null ad reports empty strings for style, id and token. The video flag is 1 only when the
   * media info has media type 1.
   */
  private void reportAdInfo(AdData data)
  {
    String adStyle = data == null ? "" : String.valueOf(data.getAdStyle());
    String adId = data == null ? "" : data.getAdId();
    String token = data == null ? "" : data.getToken();
    String model = DeviceInfo.getModel();
    String positionId = this.adParams != null ? this.adParams.getPositionId() : "";
    AdMediaInfo video = data == null ? null : data.getMediaInfo();
    boolean isVideo = (video != null) && (1 == video.getMediaType());

    ErrorReportUtil.reportMaterialFailed(token, positionId, model, adStyle, String.valueOf(isVideo ? 1 : 0), this.requestId, String.valueOf(this.adCount), adId, "3001000", String.valueOf(this.sourceType), String.valueOf(this.loadMode), String.valueOf(getAdType()));
  }

  /**
   * The debug log is written even when reportable is false and the report itself is skipped.
   */
  private void reportLoadFailed(AdError error)
  {
    if (error != null) {
      VADLog.d(LOG_TAG, "adload failrequestId:" + this.requestId + ",subcode" + error.getSubCode() + ",submsg" + error.getSubMsg());
    }
    
    if (!this.reportable) {
      return;
    }

    ReportUtil.reportLoadFailed(error, this.adParams.getPositionId(), this.adParams.getSourceAppend(), getReportSource(), getOrientation(), this.requestType, this.loadMode, this.sourceType, BidConstants.MEDIA_SOURCE.intValue(), this.adCount, isPreload());
  }

  /**
   * Called from onAdsLoaded only after prepareAd succeeded, with the full list returned by the
   * request.
   */
  protected void reportAdList(List<AdData> data)
  {
    ReportUtil.reportLoadSuccess(data, getReportSource(), this.adParams.getSourceAppend(), getOrientation(), this.requestType, this.loadMode, BidConstants.MEDIA_SOURCE.intValue(), this.adCount, isPreload());
  }

  /**
   * Only the first ad is used. An empty list, or a null first element, becomes error 40218 through
   * onError. The success report for the list is sent only when prepareAd managed to start the
   * material load.
   */
  @Override
  public void onAdsLoaded(List<AdData> data, long duration) {
    if ((data.size() == 0) || (data.get(0) == null)) {
      onError(new AdError(40218, "没有广告，建议过一会儿重试", this.requestId, null, null));
      return;
    }
    AdData addata = (AdData)data.get(0);
    VADLog.d(LOG_TAG, "getAd onSuccess: reqId:" + addata.getRequestId() + ",adType:" + addata.getAdType() + "positionId:" + addata.getPositionId() + ", t:" + addata.getT() + ", adStyle:" + addata.getAdStyle());
    if (prepareAd(addata, duration)) {
      reportAdList(data);
    }
  }

  public void setToken(String token) { this.token = token; }

  /**
   * Has no effect before prepareAd has stored an ad.
   */
  public void setAdTime(long adTime)
  {
    if (this.adData != null)
      this.adData.setAdTime(adTime);
  }

  /**
   * The replacement error 40214 keeps the failing error's request id, token and show priority,
   * while the log and reports use this.adData.
   */
  @Override
  public void onFail(AdError error)
  {
    // A material failure is reported once here, and reportable is then cleared so that the
    // onError below does not also send a load-failed report.
    ReportUtil.reportMaterialResult(getReportSource(), this.adData, this.requestId, this.requestTime, 0);
    reportAdInfo(this.adData);
    this.reportable = false;
    if (this.adData != null) {
      VADLog.d(LOG_TAG, "onMaterialFailed, reqId:" + error.getRequestId() + ", t :" + this.adData.getT() + ",positionId:" + this.adData.getPositionId() + ",adtype:" + this.adData.getAdType() + ",adStyle:" + this.adData.getAdStyle());
    }

    onError(new AdError(40214, "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限", error.getRequestId(), error.getToken(), error.getShowPriority()));
  }

  /**
   * Preloading is scheduled before the material check, so it runs even when the material list
   * turns out empty. A true return means only that the MaterialLoadTask was scheduled; its outcome
   * arrives later in onSuccess or onFail.
   */
  protected boolean loadMaterial(long duration) {
    if (this.adData == null) {
      return false;
    }
    preloadMaterials();
    AdMaterials materials = this.adData.getMaterials();
    if ((materials == null) || (materials.getMaterialList() == null) || (materials.getMaterialList().size() <= 0)) {
      // This is reset so the 40219 failure is reported even if an earlier onFail on this loader
      // cleared the flag.
      this.reportable = true;
      onError(new AdError(40219, "没有广告素材，建议重试", this.adData.getRequestId(), this.adData.getToken(), this.adData.getShowPriority()));
      return false;
    }
    // The material task reports back to this loader: onSuccess on success and onFail on failure.
    TaskExecutor.execute(MaterialLoadTask.create().setAdData(this.adData).setDuration(duration).setCallback(this));
    return true;
  }

  protected boolean checkAdValid(AdData addata, int type)
  {
    return this.bidHelper.checkAdValid(addata, type);
  }

  /**
   * adData is assigned first because loadMaterial and the background preload read the field and
   * not the parameter. AdDataRecorder records the ad whether the material load started or not, and
   * the return value tells onAdsLoaded whether to send the success report.
   */
  public boolean prepareAd(AdData adData, long duration)
  {
    this.adData = adData;
    String sourceAppend = this.adParams == null ? "" : this.adParams.getSourceAppend();
    this.bidHelper.setAdData(adData, sourceAppend);
    AdDataProcessor.process(adData);

    adData.getReportData().setSourceType(this.sourceType);
    adData.setWxAppId(this.adParams.getWxAppId());
    // This starts the material timing that onSuccess and onFail report.
    this.requestTime = System.currentTimeMillis();

    boolean result = true;
    // When loadMaterial returns false, onError has already run; this step only adds the
    // no-material error report.
    if (!loadMaterial(duration))
    {
      // The video flag stays 0 unless the media info has type 1; adId stays empty when there is no
      // ad.
      String model = DeviceInfo.getModel();
      String adStyle = adData == null ? "" : String.valueOf(adData.getAdStyle());
      String isVideo = String.valueOf(0);
      String adId = "";

      AdMediaInfo video = adData == null ? null : adData.getMediaInfo();
      if ((video != null) && (1 == video.getMediaType())) {
        isVideo = String.valueOf(1);
      }
      if (adData != null) {
        adId = adData.getAdId();
      }

      ErrorReportUtil.reportNoMaterial(this.adParams.getPositionId(), model, adStyle, isVideo, this.requestId, adId, "3000005", String.valueOf(this.sourceType), String.valueOf(this.loadMode), String.valueOf(getAdType()));

      result = false;
    }

    AdDataRecorder.record(adData);
    return result;
  }

  protected abstract int getAdType();

  protected abstract String getReportSource();

  /**
   * bidHelper rates the price. State 2 stores it as winPrice, state 3 logs a warning and calls
   * onBidInvalid, and any other state is ignored.
   */
  @Override
  public void sendWinNotification(int price) {
    int state = this.bidHelper.checkWinPrice(price);
    if (state == 2) {
      this.winPrice = price;
    } else if (state == 3) {
      VOpenLog.w(LOG_TAG, "Invalid value for parameter 'price'. Current is " + price + ".");
      onBidInvalid();
    }
  }

  @Override
  public void sendLossNotification(int price, int lossReason, int actualPrice, String priceLevel) {
    this.bidHelper.sendLossNotification(price, lossReason, actualPrice, priceLevel);
  }

  protected abstract void onBidInvalid();

  @Override
  public String getPriceLevel() { return this.bidHelper.getPriceLevel(); }

  @Override
  public int getPrice() {
    return this.bidHelper.getPrice();
  }

  /**
   * adTime is stamped before the listener is notified. The LoadResult is built from adData, so
   * this expects an ad to be stored, as it is on the onSuccess path.
   */
  protected void reportAdComplete() {
    setAdTime(System.currentTimeMillis());
    if (this.listener != null)
      this.listener.onResult(new LoadResult().setSource(BidConstants.MEDIA_SOURCE).setSuccess(true).setAdId(this.adData.getAdId()).setToken(this.adData.getToken()).setShowPriority(this.adData.getShowPriority()).setRequestId(this.adData.getRequestId()));
  }

  /**
   * Null images, images not marked for preload, and images whose URL is already cached are
   * skipped. A NetException from the download is reported as image load status 0 with this call's
   * start time; adData is read once into a local so the null check and the report use the same
   * object.
   */
  private void preloadImage(AdImage image) {
    if (image != null && image.isPreload() && !MaterialCache.getInstance().isCached(image.getUrl())) {
      long startTime = System.currentTimeMillis();
      String url = image.getUrl();
      DownloadRequest request = new DownloadRequest(url, new MaterialDownloadCallback(this.adData, url));
      AdHttpExecutor executor = new AdHttpExecutor(request);
      try {
        executor.execute();
      } catch (NetException ex) {
        AdData data = this.adData;
        if (data != null) {
          ReportUtil.reportImageLoad(data.getSourceTag(), data, data.getRequestId(), startTime, 0, url, 0L);
        }
      }
    }
  }

  /**
   * One IO task preloads in a fixed order: main image, icon, the two dynamic images, video,
   * content cover, the ad's image URL list, the dynamic image URLs, and then the extra image. Each
   * download failure is reported and the sequence continues.
   */
  protected void preloadMaterials() {
    TaskExecutor.executeIo(new SafeRunnable()
    {
      @Override
      public void safelyRun() {
        if ((BaseAdLoader.this.adData != null)) {
          preloadImage(BaseAdLoader.this.adData.getImageInfo());

          preloadImage(BaseAdLoader.this.adData.getIconInfo());

          DynamicInfo adDynamicInfo = BaseAdLoader.this.adData.getDynamicInfo();
          if (adDynamicInfo != null) {
            preloadImage(adDynamicInfo.getFirstImage());
            preloadImage(adDynamicInfo.getSecondImage());
          }

          // This one timestamp is the start time for every cover and URL-list failure report
          // below.
          long loadTime = System.currentTimeMillis();

          Video video = BaseAdLoader.this.adData.getVideo();
          if ((video != null) && (video.preloadEnabled)) {
            String videoUrl = video.getUrl();

            // A non-empty cached path counts as a hit. onMaterialPreloaded is then posted to the
            // main thread with an empty Result, and the task returns at once.
            String loadUrl = MaterialCache.getInstance().getVideoPath(videoUrl);
            if (!TextUtils.isEmpty(loadUrl)) {
              ThreadDispatcher.runOnMain(new SafeRunnable()
              {
                @Override
                public void safelyRun() {
                  BaseAdLoader.this.onMaterialPreloaded(new VideoRequest.Result());
                }
              });
              return;
            }
            final long start = System.currentTimeMillis();
            // On success the subclass hook receives the result, and the video load report carries
            // its size and the time in ms since start.
            VideoRequest request = new VideoRequest(videoUrl, new NetCallback<VideoRequest.Result>()
            {
              @Override
              public void onSuccess(final VideoRequest.Result value) {
                BaseAdLoader.this.onMaterialPreloaded(value);
                long duration = System.currentTimeMillis() - start;
                ReportUtil.reportVideoLoad(BaseAdLoader.this.adData, BaseAdLoader.this.getReportSource(), BaseAdLoader.this.sessionId, value.size, duration, "2", 1);
              }
            });

            AdHttpExecutor executor = new AdHttpExecutor(request);
            try {
              executor.execute();
            } catch (final NetException ex) {
              // Failure is handled on the main thread: onNetError first, then a video load report
              // with zero size and duration.
              ThreadDispatcher.runOnMain(new SafeRunnable()
              {
                @Override
                public void safelyRun() {
                  BaseAdLoader.this.onNetError(ex);
                  ReportUtil.reportVideoLoad(BaseAdLoader.this.adData, BaseAdLoader.this.getReportSource(), BaseAdLoader.this.sessionId, 0L, 0L, "2", 0);
                }
              });
            }
          }

          // The cover is fetched only when it exists, is marked for preload, has a non-empty URL,
          // and is not cached yet.
          if ((adData.getContent() != null) && (adData.getContent().getCoverImage() != null) && (adData.getContent().getCoverImage().isPreload()) && (!TextUtils.isEmpty(adData.getContent().getCoverImage().getUrl())) && (!MaterialCache.getInstance().isCached(adData.getContent().getCoverImage().getUrl()))) {
            DownloadRequest request = new DownloadRequest(adData.getContent().getCoverImage().getUrl(), new MaterialDownloadCallback(adData, adData.getContent().getCoverImage().getUrl()));
            
            AdHttpExecutor executor = new AdHttpExecutor(request);
            try {
              executor.execute();
            } catch (NetException ex) {
              ReportUtil.reportImageLoad(adData.getSourceTag(), adData, adData.getRequestId(), loadTime, 0, adData.getContent().getCoverImage().getUrl(), 0L);
            }
          }

          // Every non-empty, uncached URL is fetched in turn; one failed URL is reported and does
          // not stop the others.
          List<String> photoUrls = adData.getImageUrls();
          if ((photoUrls != null) && (photoUrls.size() > 0)) {
            for (String url : photoUrls) {
              if ((!TextUtils.isEmpty(url)) && (!MaterialCache.getInstance().isCached(url))) {
                DownloadRequest request = new DownloadRequest(url, new MaterialDownloadCallback(adData, url));
                
                AdHttpExecutor executor = new AdHttpExecutor(request);
                try {
                  executor.execute();
                } catch (NetException ex) {
                  ReportUtil.reportImageLoad(adData.getSourceTag(), adData, adData.getRequestId(), loadTime, 0, url, 0L);
                }
              }
            }
          }

          if (BaseAdLoader.this.adData.getDynamicInfo() != null) {
            List<String> iconUrls = BaseAdLoader.this.adData.getDynamicInfo().getImageUrls();
            if ((iconUrls != null) && (iconUrls.size() > 0))
              for (String url : iconUrls) {
                if ((!TextUtils.isEmpty(url)) && (!MaterialCache.getInstance().isCached(url))) {
                  DownloadRequest request = new DownloadRequest(url, new MaterialDownloadCallback(adData, url));
                  
                  AdHttpExecutor executor = new AdHttpExecutor(request);
                  try {
                    executor.execute();
                  } catch (NetException ex) {
                    ReportUtil.reportImageLoad(adData.getSourceTag(), adData, adData.getRequestId(), loadTime, 0, url, 0L);
                  }
                }
              }
          }
          // The extra image is preloaded only when MaterialConfigManager approves it for this ad.
          if (MaterialConfigManager.getInstance().shouldPreloadExtra(BaseAdLoader.this.adData)) {
            preloadImage(BaseAdLoader.this.adData.getExtraImageInfo());
          }
        }
      }
    });
  }

  /**
   * Hook for subclasses, run after a video preload; the default does nothing.
   */
  protected void onMaterialPreloaded(VideoRequest.Result value)
  {
  }

  /**
   * Hook for subclasses, run on the main thread when the video download fails; the default does
   * nothing.
   */
  protected void onNetError(NetException ex)
  {
  }

  /**
   * The error is read only when a listener is set, and then it must be non-null. Its ad id, token,
   * priority, code and message go into a negative LoadResult.
   */
  protected void reportError(AdError error) {
    if (this.listener != null) {
      this.listener.onResult(new LoadResult().setSource(BidConstants.MEDIA_SOURCE).setSuccess(false).setAdId(error.getADID()).setToken(error.getToken()).setShowPriority(error.getShowPriority()).setErrorCode(error.getErrorCode()).setErrorMsg(error.getErrorMsg()));
    }
  }

  /**
   * Because the flag is never cleared in this code, a second successful material load on the same
   * loader sends no further LOADED event.
   */
  protected void reportLoaded()
  {
    if (!this.loaded) {
      this.loaded = true;

      ReportUtil.reportAdEvent(this.adData, AdEvent.State.LOADED, this.adParams.getSourceAppend(), null);
    }
  }

  // Waits (at most the dynamic info's wait time, bounded by the remaining timeout) for the template download, then builds the view.
  protected DynamicViewHolder waitForDynamicInfo(final boolean needContainer, Future future, final long timeout, long currentTime) {
    // Both the ad's dynamic info and the template future are needed; without either, nothing is
    // rendered and the rendered flag is left untouched.
    DynamicInfo adDynamicInfo = this.adData.getDynamicInfo();
    if ((adDynamicInfo == null) || (future == null)) {
      return null;
    }
    // Orientation 1 is passed through; any other value, including an unknown one, is stored as 2.
    if (getOrientation() == 1) {
      adDynamicInfo.setOrientation(1);
    } else {
      adDynamicInfo.setOrientation(2);
    }

    // A wait happens only for a positive wait time, and it lasts the lesser of that time and the
    // timeout budget left. For example, with timeout 3000 and 1000 ms spent, a wait time of 500
    // waits 500 ms, while 5000 waits 2000 ms.
    long first = adDynamicInfo.getWaitTime();
    if (first > 0L) {
      long waitTime = timeout - (System.currentTimeMillis() - currentTime);
      try {
        if (waitTime > first) {
          waitTime = first;
        }
        future.get(waitTime, TimeUnit.MILLISECONDS);
      } catch (TimeoutException ex) {
        ReportUtil.reportDynamicWait(getReportSource(), this.adData, 0, 1, "");
        VOpenLog.w(LOG_TAG, "waitDynamicInfo1::" + ex.getMessage());
      } catch (Throwable ex) {
        String msg = ex.getMessage();
        if (!TextUtils.isEmpty(msg)) {
          if (msg.length() > 108) {
            msg = msg.substring(0, 108);
          }
        } else {
          msg = "";
        }
        ReportUtil.reportDynamicWait(getReportSource(), this.adData, 0, 2, msg);
        VOpenLog.w(LOG_TAG, "waitDynamicInfo2::" + ex.getMessage());
      }
    }
    String zipPath = adDynamicInfo.getZipPath();
    String styleName = adDynamicInfo.getStyleName();

    // Rendering is tried only when both the cached bin file path and the style name are non-empty;
    // the attempt is reported with status 1 before the view is built.
    String binFile = MaterialCache.getInstance().getBinFilePath(this.appContext, zipPath);
    DynamicViewHolder result = null;
    if ((!TextUtils.isEmpty(binFile)) && (!TextUtils.isEmpty(styleName))) {
      ReportUtil.reportDynamicWait(getReportSource(), this.adData, 1, -1, "");
      result = createDynamicView(needContainer, binFile, styleName);
    }
    // The rendered flag records the outcome, so a null return always leaves it false.
    if (result == null) {
      adDynamicInfo.setRendered(false);
    } else {
      adDynamicInfo.setRendered(true);
      ReportUtil.reportDynamicRender(getReportSource(), this.adData, 1, 1, "");
    }
    return result;
  }

  /**
   * The condition carries the ad, plus the dynamic info's condition data when there is any; with
   * no ad or no dynamic info, only the ad field is set.
   */
  private DynamicCondition buildCondition() {
    DynamicCondition condition = new DynamicCondition();
    condition.setAdData(this.adData);
    if (this.adData != null) {
      DynamicInfo adDynamicInfo = this.adData.getDynamicInfo();
      if (adDynamicInfo != null) {
        condition.setConditionData(adDynamicInfo.getConditionData());
      }
    }
    return condition;
  }

  /**
   * Builds a VafContext with a condition and an image loader that reads from MaterialCache,
   * registers the custom view builders, loads the bin file, creates the container for styleName,
   * and binds the JSON config to it. Each failed check reports a render failure and returns null.
   */
  private DynamicViewHolder createDynamicView(boolean needContainer, String binFile, final String styleName)
  {
    try {
      final VafContext vafContext = new VafContext(this.appContext);
      vafContext.setDynamicCondition(buildCondition());
      // Set when a needed image is missing: a non-asset URL not found in the cache, or a
      // synchronous load that misses. It is checked after data binding, so any such miss aborts
      // the whole render.
      final AtomicBoolean imageFailed = new AtomicBoolean(false);

      vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter()
      {

        @Override
        public boolean checkExist(String url, ViewBase view) {
          if (TextUtils.isEmpty(url)) {
            return false;
          }

          // Asset URLs count as present without a cache lookup.
          if (url.startsWith("@assets/")) {
            return true;
          }

          if (MaterialCache.getInstance().getCacheEntry(url) == null) {
            imageFailed.set(true);
            return false;
          }

          return true;
        }

        @Override
        public void getBitmap(boolean sync, String url, ViewBase viewBase, int w, int h, final ImageLoader.Listener listener)
        {
          if (TextUtils.isEmpty(url)) {
            return;
          }
          // The prefix is stripped and the rest is loaded from the app's assets. Success or
          // failure is posted to the UI handler, and a null drawable counts as failure.
          if (url.startsWith("@assets/"))
          {
            try {
              final Drawable drawable = DrawableUtils.loadAssetDrawable(BaseAdLoader.this.appContext, url.substring("@assets/".length()));
              if (drawable != null) {
                if (listener != null) {
                  UiHandler.getInstance().post(new Runnable()
                  {
                    @Override
                    public void run() {
                      listener.onImageLoadSuccess(drawable);
                    }
                  });
                }
              }
              else if (listener != null)
                UiHandler.getInstance().post(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    listener.onImageLoadFailed();
                  }
                });
            }
            catch (Exception e) {
              VADLog.w(LOG_TAG, "" + e.getMessage());
              if (listener != null) {
                UiHandler.getInstance().post(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    listener.onImageLoadFailed();
                  }
                });
              }
            }
            return;
          }
          try
          {
            boolean isGif = false;
            // GIFs are passed on as raw bytes and/or a file. If neither is cached, the code falls
            // through to the failure or network step below.
            if ((!TextUtils.isEmpty(url)) && (url.endsWith(".gif"))) {
              isGif = true;
            }
            if (isGif) {
              final byte[] byteArray = MaterialCache.getInstance().getBytes(url);
              final File file = MaterialCache.getInstance().getFile(url);
              if ((byteArray != null) || (file != null)) {
                if (listener != null) {
                  UiHandler.getInstance().post(new SafeRunnable()
                  {
                    @Override
                    public void safelyRun() {
                      listener.onImageLoadSuccess(byteArray, file);
                    }
                  });
                }
                return;
              }
            } else {
              // Downsampling is used only when both target sizes are positive; otherwise the
              // sample size is 1, which means full size. A decoded bitmap's size becomes the
              // view's auto dimensions before the listener is called.
              int sampleSize = 1;
              if ((w > 0) && (h > 0)) {
                sampleSize = MaterialCache.getInstance().calculateSampleSize(url, w, h);
              }
              final Bitmap bitmap = MaterialCache.getInstance().getBitmap(url, sampleSize);
              if (bitmap != null) {
                viewBase.setAutoDimX(bitmap.getWidth());
                viewBase.setAutoDimY(bitmap.getHeight());
                if (listener != null) {
                  UiHandler.getInstance().post(new Runnable()
                  {
                    @Override
                    public void run() {
                      listener.onImageLoadSuccess(bitmap);
                    }
                  });
                }
                return;
              }
            }

            // In synchronous mode a cache miss fails the image and marks the render as failed; in
            // asynchronous mode the image is downloaded instead.
            if (sync) {
              imageFailed.set(true);
              if (listener != null) {
                UiHandler.getInstance().post(new Runnable()
                {
                  @Override
                  public void run() {
                    listener.onImageLoadFailed();
                  }
                });
              }
            } else { loadImageFromNetwork(url, listener);
            }
          }
          catch (Exception e) {
            // Exceptions follow the same rule as a cache miss: synchronous mode fails, and
            // asynchronous mode falls back to the network.
            if (sync) {
              imageFailed.set(true);
              if (listener != null) {
                UiHandler.getInstance().post(new Runnable()
                {
                  @Override
                  public void run() {
                    listener.onImageLoadFailed();
                  }
                });
              }
            } else {
              loadImageFromNetwork(url, listener);
            }
            VADLog.w(LOG_TAG, "" + e.getMessage());
          }
        }

        // The downloader's results go straight to the listener with no UI post, unlike the cache
        // paths above.
        void loadImageFromNetwork(String imgUrl, final ImageLoader.Listener listener)
        {
          ImageDownloader.getInstance().load(imgUrl, new ImageLoadCallback()
          {
            @Override
            public void onFailed(VivoAdError error) {
              super.onFailed(error);
              if (listener != null) {
                listener.onImageLoadFailed();
              }
            }

            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap)
            {
              super.onBitmapLoaded(url, bitmap);
              if (listener != null)
                listener.onImageLoadSuccess(bitmap);
            }

            @Override
            public void onDataLoaded(String url, byte[] data, File file)
            {
              super.onDataLoaded(url, data, file);
              if (listener != null)
                listener.onImageLoadSuccess(data, file);
            }
          });
        }

        @Override
        public void getBlurBitmap(Bitmap bitmap, ViewBase vb, float p, int lv, final ImageLoader.Listener listener)
        {
          // The blur gets scale 1/p, so p = 4 blurs at 0.25. When p is 0, blurring is skipped and
          // the listener is never called.
          if (p != 0.0F)
            ImageUtils.blur(bitmap, 1.0F / p, lv, new ImageUtils.BlurCallback()
            {
              @Override
              public void onFailed()
              {
                if (listener != null)
                  listener.onImageLoadFailed();
              }

              @Override
              public void onSuccess(Bitmap bitmap) {
                if (listener != null)
                  listener.onImageLoadSuccess(bitmap);
              }
            });
        }
      });
      final AtomicReference containerAtomicReference;
      ViewManager viewManager = vafContext.getViewManager();
      viewManager.init(this.appContext, getScreenWidth());
      viewManager.setUedScreen(getScreenLevel());
      // Template type ids 8001 to 8007 are mapped to custom builders; 8005 is registered only when
      // a container is requested.
      viewManager.getViewFactory().registerBuilder(8001, new Ext8001View.Builder());
      viewManager.getViewFactory().registerBuilder(8002, new Ext8002Builder());
      viewManager.getViewFactory().registerBuilder(8003, new Ext8003Builder());
      viewManager.getViewFactory().registerBuilder(8004, new Ext8004View.Builder());
      if (needContainer) {
        viewManager.getViewFactory().registerBuilder(8005, new Ext8005View.Builder());
      }
      viewManager.getViewFactory().registerBuilder(8006, new Ext8006View.Builder());
      viewManager.getViewFactory().registerBuilder(8007, new Ext8007View.Builder());

      // The template must be loaded before getContainer can find styleName in it.
      viewManager.loadBinFileSync(binFile);

      final float aspectRatio = getAspectRatio();
      View convertView = null;
      // With a container, the view is created on the main thread while this thread blocks on the
      // latch. countDown sits in finally so an exception in creation still releases the wait and
      // leaves a null view.
      if (needContainer)
      {
        containerAtomicReference = new AtomicReference();
        final CountDownLatch downLatch = new CountDownLatch(1);
        ThreadDispatcher.runOnMain(new SafeRunnable()
        {
          @Override
          public void safelyRun() {
            try {
              View view = vafContext.getContainerService().getContainer(styleName, true, aspectRatio);
              containerAtomicReference.set(view);
            } finally {
              downLatch.countDown();
            }
          }
        });
        try {
          downLatch.await();
        } catch (Exception e) {
        }
        convertView = (View)containerAtomicReference.get();
      } else {
        // a failure here leaves the view empty, which is reported below
        try {
          // Without a container, the view is created on the calling thread.
          convertView = vafContext.getContainerService().getContainer(styleName, true, aspectRatio);
        } catch (Throwable e) {
        }
      }
      if (convertView == null) {
        ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 1, "");
        return null;
      }

      // A ViewGroup with no children is rejected as a wrong view type.
      if (((convertView instanceof ViewGroup)) && (((ViewGroup)convertView).getChildCount() == 0))
      {

        ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 1, "viewType error");
        return null;
      }

      DynamicInfo adDynamicInfo = this.adData.getDynamicInfo();
      if ((adDynamicInfo == null) || (adDynamicInfo.getStyleData() == null)) {
        ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 1, "styleData null");
        return null;
      }
      String result = adDynamicInfo.getConfigValue();
      if (TextUtils.isEmpty(result)) {
        ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 1, "dynamicConfigValue empty");
        return null;
      }
      // The config value is parsed as JSON and bound to the container's virtual view. Invalid
      // JSON, or a view that is not an IContainer, ends in the Throwable handler with code 4.
      JSONObject json = new JSONObject(result);
      ((IContainer)convertView).getVirtualView().setVData(json);
      if (imageFailed.get()) {
        ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 3, "getImage null");
        return null;
      }

      // The virtual view's size and margins are copied into FrameLayout params, so the holder's
      // view arrives ready for a FrameLayout parent.
      Layout.Params params = ((IContainer)convertView).getVirtualView().getComLayoutParams();
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params.mLayoutWidth, params.mLayoutHeight);
      layoutParams.leftMargin = params.mLayoutMarginLeft;
      layoutParams.topMargin = params.mLayoutMarginTop;
      layoutParams.rightMargin = params.mLayoutMarginRight;
      layoutParams.bottomMargin = params.mLayoutMarginBottom;

      convertView.setLayoutParams(layoutParams);

      DynamicViewHolder viewHolder = new DynamicViewHolder(vafContext, convertView);

      viewHolder.setAspectRatio(aspectRatio);
      return viewHolder;
    } catch (ELIllegalArgumentException t) {
      String msg = t.getMessage();
      if (!TextUtils.isEmpty(msg)) {
        if (msg.length() > 108) {
          msg = msg.substring(0, 108);
        }
      } else {
        msg = "";
      }
      ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 2, msg);
      VOpenLog.w(LOG_TAG, "getDynamicInfo1-->" + t.getMessage());
      return null;
    } catch (Throwable e) {
      String msg = e.getMessage();
      if (!TextUtils.isEmpty(msg)) {
        if (msg.length() > 108) {
          msg = msg.substring(0, 108);
        }
      } else {
        msg = "";
      }
      ReportUtil.reportDynamicRender(getReportSource(), this.adData, 0, 4, msg);
      VOpenLog.w(LOG_TAG, "getDynamicInfo2-->" + e.getMessage());
    }
    return null;
  }

  /**
   * Requests one ad through the default chain of loadAd5.
   */
  public void loadDefaultAd() {
    loadAd5(1);

  }

}
