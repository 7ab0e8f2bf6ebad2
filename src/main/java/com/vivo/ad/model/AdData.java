package com.vivo.ad.model;

import com.vivo.ad.data.AdMaterial;
import com.vivo.ad.data.MaterialInfo;
import com.vivo.ad.entity.AdContent;
import com.vivo.ad.entity.AdImage;
import com.vivo.ad.entity.AdMaterials;
import com.vivo.ad.entity.AdMediaInfo;
import com.vivo.ad.entity.DynamicInfo;
import com.vivo.ad.entity.ReportData;
import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.FullViewConfig;
import com.vivo.ad.model.LandingInfo;
import com.vivo.ad.model.LinkInfo;
import com.vivo.ad.model.Material;
import com.vivo.ad.model.ReportState;
import com.vivo.ad.model.SwitchConfig;
import com.vivo.ad.model.Video;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdData {
    private ActionInfo actionInfo;
    private AdConfig adConfig;
    private AdExtra adExtra;
    private String adId;
    private AdInfo adInfo;
    private String adLogoUrl;
    private List<String> adMarkList;
    private String adMarkSource;
    private String adMarkText;
    private AdMaterial adMaterial;
    private LinkInfo adPlan;
    private int adStyle;
    private int adType;
    private AppInfo appInfo;
    private int bidMode;
    private AdContent content;
    private String deeplink;
    private Object downloadInfo;
    private DynamicInfo dynamicInfo;
    private AdExtra extra;
    private AdImage extraImageInfo;
    private FullViewConfig fullViewConfig;
    private Video hybridMedia;
    private AdImage iconInfo;
    private AdImage imageInfo;
    private String imageUrl;
    private List<String> imageUrls;
    private String infoTag;
    private int interactType;
    private LandingInfo landingInfo;
    private LinkInfo linkInfo;
    private Material material;
    private MaterialInfo materialInfo;
    private int materialMode;
    private AdMaterials materials;
    private AdMediaInfo mediaInfo;
    private AppInfo normalAppInfo;
    private String positionId;
    private Video preloadVideo;
    private int price;
    private String priceLevel;
    private int priority;
    private AppInfo quickAppInfo;
    private ReportData reportData;
    private String reportId;
    private ReportState reportState;
    private String requestId;
    private int showPriority;
    private String sourceTag;
    private AdStyleConfig styleConfig;
    private SwitchConfig switchConfig;
    private String t;
    private String token;
    private Video video;
    private boolean appAd;
    private boolean deepLinkAd;
    private boolean deepLinkMode;
    private boolean downloadAd;
    private boolean linkAd;
    private boolean quickApp;
    private boolean showAppScore;
    private boolean videoAd;
    private boolean webAd;
    private int actionType;
    private long adTime;
    private int clickArea;
    private int clickMode;
    private int clickPosition;
    private int downloadType;
    private long dspLongKey;
    private long exposeTime;
    private int rewardTaskType;
    private int sceneType;
    private long showTime;
    private int winPrice;
    private String wxAppId;
    private boolean clicked;
    private int clickCount;
    private int reportType;

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdExtra getAdExtra() {
        return adExtra;
    }

    public String getAdId() {
        return adId;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public List<String> getAdMarkList() {
        return adMarkList;
    }

    public String getAdMarkSource() {
        return adMarkSource;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public LinkInfo getAdPlan() {
        return adPlan;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getBidMode() {
        return bidMode;
    }

    public AdContent getContent() {
        return content;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public Object getDownloadInfo() {
        return downloadInfo;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public AdExtra getExtra() {
        return extra;
    }

    public AdImage getExtraImageInfo() {
        return extraImageInfo;
    }

    public FullViewConfig getFullViewConfig() {
        return fullViewConfig;
    }

    public Video getHybridMedia() {
        return hybridMedia;
    }

    public AdImage getIconInfo() {
        return iconInfo;
    }

    public AdImage getImageInfo() {
        return imageInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public int getInteractType() {
        return interactType;
    }

    public LandingInfo getLandingInfo() {
        return landingInfo;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public Material getMaterial() {
        return material;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public AdMaterials getMaterials() {
        return materials;
    }

    public AdMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public AppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public String getPositionId() {
        return positionId;
    }

    public Video getPreloadVideo() {
        return preloadVideo;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public AppInfo getQuickAppInfo() {
        return quickAppInfo;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public String getReportId() {
        return reportId;
    }

    public ReportState getReportState() {
        return reportState;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getShowPriority() {
        return showPriority;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public AdStyleConfig getStyleConfig() {
        return styleConfig;
    }

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public String getT() {
        return t;
    }

    public String getToken() {
        return token;
    }

    public Video getVideo() {
        return video;
    }

    public boolean hasInfoTag() {
        return infoTag != null && !infoTag.isEmpty();
    }

    public boolean isAppAd() {
        return appAd;
    }

    public boolean isDeepLinkAd() {
        return deepLinkAd;
    }

    public boolean isDeepLinkMode() {
        return deepLinkMode;
    }

    public boolean isDownloadAd() {
        return downloadAd;
    }

    public boolean isLinkAd() {
        return linkAd;
    }

    public boolean isQuickApp() {
        return quickApp;
    }

    public boolean isShowAppScore() {
        return showAppScore;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public boolean isWebAd() {
        return webAd;
    }

    public void markClicked() {
        clicked = true;
    }

    public void recordClick() {
        clickCount++;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setActionType(int value) {
        this.actionType = value;
    }

    public void setAdTime(long value) {
        this.adTime = value;
    }

    public void setClickArea(int value) {
        this.clickArea = value;
    }

    public void setClickMode(int value) {
        this.clickMode = value;
    }

    public void setClickPosition(int value) {
        this.clickPosition = value;
    }

    public void setDownloadType(int value) {
        this.downloadType = value;
    }

    public void setDspLongKey(long value) {
        this.dspLongKey = value;
    }

    public void setExposeTime(long value) {
        this.exposeTime = value;
    }

    public void setInteractType(int value) {
        this.interactType = value;
    }

    public void setRewardTaskType(int value) {
        this.rewardTaskType = value;
    }

    public void setSceneType(int value) {
        this.sceneType = value;
    }

    public void setShowTime(long value) {
        this.showTime = value;
    }

    public void setWinPrice(int value) {
        this.winPrice = value;
    }

    public void setWxAppId(String text) {
        this.wxAppId = text;
    }

    /** Later clicks of an ad already clicked are reported as repeat clicks (type 2). */
    public void updateReportClickEventType() {
        reportType = clickCount > 1 ? 2 : 1;
    }

    public boolean hasPrice() {
        return price > 0;
    }

    /**
     * One ad of the server's answer.
     */
    public static AdData fromJson(JSONObject json) {
        AdData ad = new AdData();
        ad.adId = json.optString("adId");
        ad.token = json.optString("token");
        ad.positionId = json.optString("positionId");
        ad.adType = json.optInt("adType");
        ad.adStyle = json.optInt("adStyle");
        ad.requestId = json.optString("requestId");
        ad.sourceTag = json.optString("sourceTag");
        ad.t = json.optString("t");
        ad.showPriority = json.optInt("showPriority");
        ad.priority = ad.showPriority;
        ad.price = json.optInt("price");
        ad.bidMode = json.optInt("bidMode");
        ad.priceLevel = json.optString("priceLevel");
        ad.materialMode = json.optInt("materialMode");
        ad.imageInfo = AdImage.fromJson(json.optJSONObject("image"));
        ad.iconInfo = AdImage.fromJson(json.optJSONObject("icon"));
        ad.video = Video.fromJson(json.optJSONObject("video"));
        ad.preloadVideo = ad.video;
        ad.appInfo = AppInfo.fromJson(json.optJSONObject("appInfo"));
        ad.adMaterial = AdMaterial.fromJson(json.optJSONObject("adMaterial"));
        JSONArray images = json.optJSONArray("materials");
        ad.materials = AdMaterials.fromJson(images);
        ad.imageUrls = new ArrayList<>(ad.materials.getMaterialList());
        ad.imageUrl = ad.imageUrls.isEmpty() ? null : ad.imageUrls.get(0);
        ad.material = Material.of(ad.imageUrls, new ArrayList<String>(), json.optString("imageSize"));
        ad.reportData = new ReportData();
        ad.adConfig = AdConfig.fromJson(json.optJSONObject("adConfig"));
        ad.adInfo = AdInfo.fromJson(json.optJSONObject("adInfo"));
        ad.adExtra = AdExtra.fromJson(json.optJSONObject("adExtra"));
        ad.extra = ad.adExtra;
        ad.fullViewConfig = FullViewConfig.fromJson(json.optJSONObject("fullViewConfig"));
        ad.actionInfo = ActionInfo.fromJson(json.optJSONObject("actionInfo"));
        ad.styleConfig = AdStyleConfig.fromJson(json.optJSONObject("styleConfig"));
        ad.switchConfig = SwitchConfig.fromJson(json.optJSONObject("switchConfig"));
        ad.landingInfo = LandingInfo.fromJson(json.optJSONObject("landingInfo"));
        ad.dynamicInfo = DynamicInfo.fromJson(json.optJSONObject("dynamicInfo"));
        ad.appAd = json.optBoolean("appAd");
        ad.deeplink = json.optString("deeplink", null);
        return ad;
    }
}
