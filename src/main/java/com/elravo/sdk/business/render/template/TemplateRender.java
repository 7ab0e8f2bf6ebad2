/*
 * Builds an ad view from a template container and sizes it for the screen. The constructor creates
 * the template view, binds its style through a TemplateDelegate and may wrap it in a transparent
 * FrameLayout. It then sets the media container and root view sizes from the render type, the
 * creative type and caller overrides. The inner TemplateDelegate answers RenderDelegate queries
 * about the ad assets and fills each template sub-view by its numeric view type, storing the
 * media, ad and display containers in fields shared with the outer render. Asset and request data
 * is read through ReflectInvoker by class, member and descriptor strings. Day/night colours and
 * coupon colours are applied later, in bindView.
 */
package com.elravo.sdk.business.render.template;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elravo.api.AdRenderParam;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.RequestInfo;
import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.api.bean.TemplateExpand;
import com.elravo.api.bean.TemplateParameter;
import com.elravo.api.bean.TemplateStyleBean;
import com.elravo.common.INativeAssets;
import com.elravo.common.Image;
import com.elravo.common.LiveInfo;
import com.elravo.sdk.business.render.DynamicRenderService;
import com.elravo.sdk.business.render.RenderCache;
import com.elravo.sdk.business.render.RenderHelper;
import com.elravo.sdk.business.render.RenderResource;
import com.elravo.sdk.business.render.SdkBridgeHolder;
import com.elravo.sdk.business.render.SdkRenderUtil;
import com.elravo.sdk.business.render.container.TemplateContainer;
import com.elravo.sdk.business.render.delegate.RenderDelegate;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.List;
import java.util.Locale;

/**
 * Fields such as renderType, templateView, wrapperLayout, mediaContainer, containerView and
 * displayView are not declared here but are read and written by both this class and its inner
 * delegate, so the two share one set of view references per render.
 */
public class TemplateRender extends com.elravo.sdk.business.render.BaseRender {

    /**
     * Config key passed to getSdkConfigFromBridge in bindTemplateView's title case to fetch a
     * suffix appended to the title for render types 1 and 5; the bridge is given a fixed default
     * suffix to return when nothing is configured.
     */
    public final String titleSuffix = "template_title_sufixx";
    /**
     * Assigned in init from the container and read later by getTemplateId and by the day/night
     * styling in bindView, so both need init to have run.
     */
    public TemplateStyleBean templateStyle;

    /**
     * The order matters: init creates templateView and sets renderType and mediaContainer, and
     * updateLayoutParams reads all of them.
     */
    public TemplateRender(TemplateContainer templateContainer, SdkRenderRequestInfo sdkRenderRequestInfo, DownloadApkInfo downloadApkInfo) {
        // The delegate is built as an argument before init sets renderType, so it must not read
        // renderType in its constructor; its methods read the outer renderType each time they run.
        init(templateContainer, sdkRenderRequestInfo, new TemplateDelegate(sdkRenderRequestInfo, downloadApkInfo));
        // Runs after binding because the media-container sizing reads mediaContainer, which
        // bindTemplateView's case 604 assigns.
        updateLayoutParams(sdkRenderRequestInfo);
    }

    @Override
    public View getView() {
        // When the margin wrapper exists it is the outermost view, and the template sits inside
        // it, so callers must attach the wrapper rather than templateView.
        if (wrapperLayout != null) {
            return wrapperLayout;
        }
        return templateView;
    }

    /**
     * Sets renderType, creates the template view with the service context, binds the style through
     * the given delegate, and then registers exactly one root: the wrapper if the margin wrapper
     * is enabled, otherwise the template view.
     */
    public void init(TemplateContainer templateContainer, SdkRenderRequestInfo sdkRenderRequestInfo, RenderDelegate adDelegate) {
        renderType = templateContainer.getRenderType();
        templateView = templateContainer.createView(DynamicRenderService.getContext());
        templateStyle = templateContainer.getStyle();
        // Binding runs before the wrapper check so that delegate callbacks such as
        // bindTemplateView can fill the container fields first.
        bindStyle(templateStyle, adDelegate);
        if (isMarginWrapperEnabled((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;"))) {
            wrapperLayout = new FrameLayout(DynamicRenderService.getContext());
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the wrapper takes the full
            // parent width and only the height of its child.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            wrapperLayout.setLayoutParams(layoutParams);
            wrapperLayout.setBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(-1, -2);
            // Centring the template lets the equal top and bottom margins set in
            // updateLayoutParams show as transparent bands above and below it.
            layoutParams1.gravity = Gravity.CENTER;
            wrapperLayout.addView(templateView, layoutParams1);
            registerView(wrapperLayout);
        } else {
            registerView(templateView);
        }
    }

    /**
     * True only when the request's enableMarginWrapper flag is set and renderType is 1, 9 or 10;
     * for any other type the wrapper is never created, even if the flag is on.
     */
    public final boolean isMarginWrapperEnabled(RequestInfo requestInfo) {
        return (boolean) ReflectInvoker.getField(requestInfo, "com.elravo.api.RequestInfo", "enableMarginWrapper", "Z") && (renderType == 1 || renderType == 9 || renderType == 10);
    }

    /**
     * Hands the style, the template view and the delegate to RenderHelper.bindTemplate; the
     * delegate is what fills the template's sub-views.
     */
    public void bindStyle(TemplateStyleBean tsb, RenderDelegate adDelegate) {
        RenderHelper.bindTemplate(tsb, templateView, adDelegate);
    }

    /**
     * 根据渲染类型调整媒体容器与模板根视图的尺寸和边距
     *
     * @param sdkRenderRequestInfo sdkRenderRequestInfo
     */
    public void updateLayoutParams(SdkRenderRequestInfo sdkRenderRequestInfo) {

        // The assets give the creative type, which decides whether the media box uses the 16:9
        // rule or a configured vertical height.
        INativeAssets assets = (INativeAssets) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "assets", "Lcom/elravo/common/INativeAssets;");

        Context context = DynamicRenderService.getContext();
        AdRenderParam adRenderParam = (AdRenderParam) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "renderParam", "Lcom/elravo/api/AdRenderParam;");
        int createtype = (int) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getCreateType", "()I");

        // One value serves two roles: it is the default side margin in dp (24 in the listen-book
        // scene, 12 otherwise), and later the check listenBook == 24 is used as a flag for that
        // scene.
        int listenBook = SdkRenderUtil.isListenBookScene((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;")) ? 24 : 12;

        // Example: 12 dp on a screen with density 3 gives margin = 36 px.
        int margin = RenderHelper.dip2px(context, listenBook);

        // Only these three render types resize the media container; for other types mediaContainer
        // is left as bound and may never be read here.
        if (renderType == 1 || renderType == 9 || renderType == 10) {
            // Creative types 5, 9, 13 and 14 take the else branch, which uses a configured height;
            // every other creative type gets a height derived from the width.
            ViewGroup.LayoutParams lp_vg = mediaContainer.getLayoutParams();
            // 媒体容器高度按 16:9 计算，竖版等创意类型使用配置的高度
            if (5 != createtype
                    && 9 != createtype
                    && 13 != createtype
                    && 14 != createtype) {
                // Starts from the full device width; a nonzero width in the render params replaces
                // it, and a leftMargin other than -1 replaces the default margin.
                int width = SdkRenderUtil.getDeviceWidth(context);
                if (adRenderParam != null) {
                    if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "width", "I") != 0) {
                        width = (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "width", "I");
                    }
                    if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "leftMargin", "I") != -1) {
                        // The overridden margin is kept in the same variable, so it also becomes
                        // the root view's side margin further down for these render types.
                        margin = (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "leftMargin", "I");
                    }
                }

                // Example: width 1080 px and margin 36 px give w = 1008 and h = 1008 / 1.777 ≈
                // 567, so the media box is about 16:9 inside the margins.
                float w = width - margin * 2f;
                float h = w / 1.777f;
                lp_vg.height = (int) h;

                // For creative type 3 the 16:9 height stays; for other types a cover whose scale
                // is above 1.2 sets the height to w / scale, e.g. scale 1.5 with w = 1008 gives
                // 672.
                if (createtype != 3) {
                    Image cover = (Image) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getCover", "()Lcom/elravo/common/Image;");
                    if (cover != null) {
                        double scale = (double) ReflectInvoker.invokeVirtual(cover, new Object[0], "com.elravo.common.Image", "calucuteScale", "()D");
                        if (scale > 1.2) {
                            lp_vg.height = (int) (w / scale);
                        }
                    }
                }
            }
            else {
                // A vertical creative keeps the container's existing height unless
                // verticalAdMediaHeight is positive; that value is in dp and is converted to
                // pixels.
                if (adRenderParam != null) {
                    if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "verticalAdMediaHeight", "I") > 0) {
                        lp_vg.height = RenderHelper.dip2px(context, (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "verticalAdMediaHeight", "I"));
                    }
                }
            }
            // The params object was changed in place, but it is set again so that the view lays
            // itself out anew.
            mediaContainer.setLayoutParams(lp_vg);
        }


        // 设置模板根视图的宽高和边距
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // The root width is derived from the device width, not from the caller's width;
        // applyRenderParam may replace it at the end.
        int device_width = SdkRenderUtil.getDeviceWidth(context);

        // Types 1, 9 and 10 share the same rule: side margins equal to margin, width = device
        // width − 2 × margin, and equal top and bottom margins only when the wrapper exists.
        // Example: 1080 − 2 × 36 = 1008.
        if (renderType == 1) {
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            if (isMarginWrapperEnabled((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;"))) {
                // Top and bottom margins are copied from leftMargin only with the wrapper, since
                // only then does a transparent parent exist to show them.
                layoutParams.topMargin = layoutParams.leftMargin;
                layoutParams.bottomMargin = layoutParams.leftMargin;
            }
            layoutParams.width = device_width - layoutParams.leftMargin * 2;
        } else if (renderType == 9 || renderType == 10) {
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            if (isMarginWrapperEnabled((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;"))) {
                layoutParams.topMargin = layoutParams.leftMargin;
                layoutParams.bottomMargin = layoutParams.leftMargin;
            }
            layoutParams.width = device_width - layoutParams.leftMargin * 2;
        }
        else if (renderType == 5) {
            // A side margin of 38 dp when getDeviceDpi is above 2.25, otherwise 76 dp. Example:
            // density 3 gives 114 px, so width = 1080 − 228 = 852.
            int margin_new = RenderHelper.dip2px(context, (SdkRenderUtil.getDeviceDpi(context) > 2.25 ? 38 : 76));
            layoutParams.leftMargin = margin_new;
            layoutParams.rightMargin = margin_new;
            layoutParams.width = device_width - margin_new * 2;
            // A portrait box: height is width × 1.777, e.g. 852 gives 1514.
            layoutParams.height = (int) (layoutParams.width * 1.777f);
        } else if (renderType == 15) {
            // A fixed 20 dp side margin with a landscape height of width / 1.777, e.g. width 960
            // gives 540.
            int margin_new = RenderHelper.dip2px(context, 20);
            layoutParams.leftMargin = margin_new;
            layoutParams.rightMargin = margin_new;
            layoutParams.width = device_width - margin_new * 2;
            layoutParams.height = (int) (layoutParams.width / 1.777f);

            if (createtype != 3) {
                Image cover = (Image) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getCover", "()Lcom/elravo/common/Image;");
                if (cover != null) {
                    double scale = (double) ReflectInvoker.invokeVirtual(cover, new Object[0], "com.elravo.common.Image", "calucuteScale", "()D");
                    // For a cover, the scale is held to at least 1.25 so the box is never taller
                    // than width / 1.25. Example: a scale of 1.0 becomes 1.25, giving 960 / 1.25 =
                    // 768; a scale of 2.0 gives 480.
                    double cover_scale = Math.max(1.25, scale);
                    layoutParams.height = (int) (layoutParams.width / cover_scale);
                }
            }
        } else if (SdkRenderUtil.isTvTemplate(renderType)) {
            // The listen-book scene uses 56 dp side margins, and the others use 12 dp.
            int margin_new = RenderHelper.dip2px(context, listenBook == 24 ? 56 : 12);
            layoutParams.leftMargin = margin_new;
            layoutParams.rightMargin = margin_new;
            layoutParams.width = device_width - margin_new * 2;
            // -1 makes the root fill the parent's height instead of wrapping its content.
            layoutParams.height = -1;
            // 听书场景不设置上下padding
            int listenBook16 = listenBook == 24 ? 0 : SdkRenderUtil.parseInt((String) ReflectInvoker.invokeInterface(SdkBridgeHolder.getBridge(),
                    new Object[]{(String) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "slotKey", "Ljava/lang/String;"), "sdk_tv_template_vel_pad", "5"}, "com.elravo.api.ISdkBridge", "getSdkConfigFromBridge", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), 5);
            // The dp value comes from the slot's sdk_tv_template_vel_pad config, with "5" as the
            // default and 5 as the parseInt fallback; it is 0 in the listen-book scene. Example:
            // "8" gives 8 dp of top and bottom padding.
            int margin_new_h = RenderHelper.dip2px(context, listenBook16);
            // This is padding on the template itself, not a margin, so it stays inside the
            // template's background.
            templateView.setPadding(0, margin_new_h, 0, margin_new_h);
        } else if (SdkRenderUtil.isThreeAreaCombine(renderType)) {
            // Side margins only; the width stays MATCH_PARENT, and the height fills the parent.
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.height = -1;
        }

        // Any other render type keeps MATCH_PARENT width, WRAP_CONTENT height and no margins, and
        // is only centred.
        layoutParams.gravity = Gravity.CENTER;

        // Caller overrides are applied last so they win over every value computed above, and the
        // params are set on the view only after that.
        applyRenderParam(adRenderParam, layoutParams);
        templateView.setLayoutParams(layoutParams);
    }

    /**
     * Copies explicit overrides onto the params: a width or height of 0 means "not set", and a
     * margin of -1 means "not set". Example: width 600, height 0 and leftMargin -1 change only the
     * width. Does nothing when adRenderParam is null.
     */
    public static void applyRenderParam(AdRenderParam adRenderParam, FrameLayout.LayoutParams layoutParams) {
        if (adRenderParam != null) {
            if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "width", "I") != 0) {
                layoutParams.width = (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "width", "I");
            }
            if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "height", "I") != 0) {
                layoutParams.height = (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "height", "I");
            }
            if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "leftMargin", "I") != -1) {
                layoutParams.leftMargin = (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "leftMargin", "I");
            }
            if ((int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "rightMargin", "I") != -1) {
                layoutParams.rightMargin = (int) ReflectInvoker.getField(adRenderParam, "com.elravo.api.AdRenderParam", "rightMargin", "I");
            }
        }
    }

    /**
     * Forwards the context, title, URL and optional HTML body to the bridge's openWebPage; used by
     * the agreement and function links in bindTemplateView.
     */
    public void openWebPage(Context context, String title, String url, String data) {
        ReflectInvoker.invokeInterface(SdkBridgeHolder.getBridge(), new Object[]{
                context, title, url, data
        }, "com.elravo.api.ISdkBridge", "openWebPage", "(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    }

    /**
     * Non-static so it can read the outer renderType and templateStyle and write the outer
     * container fields. The constructor copies request values once, so later changes to the
     * request do not reach an existing delegate.
     */
    public class TemplateDelegate implements RenderDelegate {
        public final int defaultType = 10000;
        public SdkRenderRequestInfo requestInfo;
        public INativeAssets assets;
        public String assetId;
        public boolean needRegistView;
        public LiveInfo liveInfo;
        public DownloadApkInfo apkInfo;
        public View replaceCtaView;
        public boolean enableRootViewClickable;
        public boolean enableTitleLonger;
        public Runnable showCouponRunnable;
        public boolean titleLongerThanDescription;

        /**
         * Reads assets, asset id, live info, replacement CTA view and three request flags; the
         * slot key decides titleLongerThanDescription. All of these are fixed for the delegate's
         * lifetime.
         */
        public TemplateDelegate(SdkRenderRequestInfo sdkRenderRequestInfo, DownloadApkInfo downloadApkInfo) {
            requestInfo = sdkRenderRequestInfo;
            assets = (INativeAssets) ReflectInvoker.getField(requestInfo, "com.elravo.api.SdkRenderRequestInfo", "assets", "Lcom/elravo/common/INativeAssets;");
            assetId = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getAssetId", "()Ljava/lang/String;");
            needRegistView = (boolean) ReflectInvoker.getField((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;"), "com.elravo.api.RequestInfo", "needRegistView", "Z");
            liveInfo = (LiveInfo) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getLiveInfo", "()Lcom/elravo/common/LiveInfo;");
            apkInfo = downloadApkInfo;
            replaceCtaView = (View) ReflectInvoker.getField(requestInfo, "com.elravo.api.SdkRenderRequestInfo", "replaceCtaView", "Landroid/view/View;");
            enableRootViewClickable = (boolean) ReflectInvoker.getField((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;"), "com.elravo.api.RequestInfo", "enableRootViewClickable", "Z");
            titleLongerThanDescription = SdkRenderUtil.enableTitleLongerThanDescription((String) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "slotKey", "Ljava/lang/String;"));
            enableTitleLonger = (boolean) ReflectInvoker.getField((RequestInfo) ReflectInvoker.getField(sdkRenderRequestInfo, "com.elravo.api.SdkRenderRequestInfo", "adRequestInfo", "Lcom/elravo/api/RequestInfo;"), "com.elravo.api.RequestInfo", "enableTitleLonger", "Z");
        }

        @Override
        public boolean isCouponAd() {
            // A coupon ad here means render type 3 with download info present; without apkInfo it
            // is never treated as a coupon, whatever the layout.
            return renderType == 3 && apkInfo != null;
        }

        @Override
        public int getTemplateId() {
            // Reads templateStyle from the outer render, so it depends on init having assigned the
            // style.
            return (int) ReflectInvoker.invokeVirtual(templateStyle, new Object[0], "com.elravo.api.bean.TemplateStyleBean", "getTemplateId", "()I");
        }

        @Override
        public Image getBusinessWidget() {
            return (Image) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getBusinessWidget", "()Lcom/elravo/common/Image;");
        }

        @Override
        public boolean hasIcon() {
            // True only when the icon exists and its URL is non-empty; the icon is fetched twice,
            // once for the null check and once for the URL.
            return !(((Image)ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getIcon", "()Lcom/elravo/common/Image;")) == null ||
                    SdkRenderUtil.isEmpty((String) ReflectInvoker.invokeVirtual((Image) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getIcon", "()Lcom/elravo/common/Image;"), new Object[0], "com.elravo.common.Image", "getUrl", "()Ljava/lang/String;")));
        }

        @Override
        public boolean isNeedRegistView() {
            return needRegistView;
        }

        @Override
        public int getAdnId() {
            return (int) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getAdnId", "()I");
        }

        @Override
        public int getCreateType() {
            return (int) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getCreateType", "()I");
        }

        @Override
        public boolean isOpenSdkSlideTouch() {
            return (boolean) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "openSdkSlideTouch", "()Z");
        }

        /**
         * When both title flags are on, title and description can trade places. If the title is
         * the longer one, only type 1 shows the title in the description slot. If it is not, every
         * type except 1 shows the title there. With either flag off, the title is used only when
         * the description is empty.
         */
        public final String getDescriptionText() {
            String description = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getDescription", "()Ljava/lang/String;");
            if (titleLongerThanDescription && enableTitleLonger) {
                if (SdkRenderUtil.isTitleLonger(assets)) {
                    if (renderType == 1) {
                        description = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getTitle", "()Ljava/lang/String;");
                    }
                } else {
                    if (renderType != 1) {
                        description = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getTitle", "()Ljava/lang/String;");
                    }
                }
            } else {
                if (SdkRenderUtil.isEmpty(description)) {
                    description = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getTitle", "()Ljava/lang/String;");
                }
            }
            return description;
        }

        /**
         * Mirrors getDescriptionText: under the same flags and conditions it returns the
         * description, so the two slots always swap together and never show the same text because
         * of this rule. With either flag off it returns the raw title.
         */
        public final String getTitleText() {
            String title = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getTitle", "()Ljava/lang/String;");
            if (titleLongerThanDescription && enableTitleLonger) {
                if (SdkRenderUtil.isTitleLonger(assets)) {
                    if (renderType == 1) {
                        title = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getDescription", "()Ljava/lang/String;");
                    }
                } else {
                    if (renderType != 1) {
                        title = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getDescription", "()Ljava/lang/String;");
                    }
                }
            }
            return title;
        }

        /**
         * The coupon style follows isCouponAd, so it also needs render type 3 and download info.
         */
        public final boolean isCouponStyle() {
            return isCouponAd();
        }

        /**
         * Fills or records one template sub-view selected by viewType, then registers it with the
         * outer render unless enableRootViewClickable is set. Case 609 returns before
         * registration, so displayView is never registered here. Early breaks inside cases still
         * reach registration.
         */
        @Override
        public void bindTemplateView(int viewType, View view, TemplateParameter templateParameter) {
            String text;
            switch (viewType) {
                // 媒体容器
                case 604:
                    // Stored for updateLayoutParams, which sizes this container for render types
                    // 1, 9 and 10.
                    mediaContainer = (ViewGroup) view;
                    break;
                // 广告容器
                case 601:
                    containerView = (ViewGroup) view;
                    break;
                // 仅记录视图，不注册
                case 609:
                    displayView = view;
                    return;
                // 行动按钮文案
                case 600:
                    if (view instanceof TextView) {
                        // The origin call-to-action is preferred when it is non-empty; otherwise
                        // the regular one is used. The view is filled only if it is a TextView.
                        String cta = !TextUtils.isEmpty((String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getOriginCallToAction", "()Ljava/lang/String;")) ?
                                (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getOriginCallToAction", "()Ljava/lang/String;") :
                                (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getCallToAction", "()Ljava/lang/String;");
                        ((TextView) view).setText(cta);
                    }
                    break;
                // 广告来源
                case 610:
                case 625:
                    // The ad's own name is used when present, otherwise a fixed default name.
                    // Short-source render types append a suffix to the name, and the others put a
                    // label in front of it.
                    if (SdkRenderUtil.isNotEmpty((String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getAdChineseName", "()Ljava/lang/String;"))) {
                        text = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getAdChineseName", "()Ljava/lang/String;");
                    } else {
                        text = "汇川";
                    }
                    TextView avatar_view = (TextView) view;
                    if (SdkRenderUtil.isShortSource(renderType)) {
                        avatar_view.setText(text + "广告");
                    } else {
                        avatar_view.setText("广告来源: " + text);
                    }
                    break;
                // 标题
                case 602: {
                    TextView title = ((TextView) view);
                    String name = null;
                    // Live templates show the author's nickname and skip the title logic; when
                    // liveInfo is null the text is left unchanged.
                    if (SdkRenderUtil.isLiveTemplate(renderType)) {
                        if (liveInfo == null) {
                            break;
                        }
                        title.setText((String) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getAuthorNickName", "()Ljava/lang/String;"));
                        break;
                    }

                    // The check is on the raw title, but the text shown comes from getTitleText,
                    // which may be the description after a swap.
                    if (SdkRenderUtil.isNotEmpty((String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getTitle", "()Ljava/lang/String;"))) {
                        if (renderType == 1 || renderType == 5) {
                            // The suffix is looked up per slot with the titleSuffix key, so each
                            // slot can have its own suffix or none.
                            String serWord = (String) ReflectInvoker.invokeInterface(SdkBridgeHolder.getBridge(),
                                    new Object[]{(String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getSlotKey", "()Ljava/lang/String;"), titleSuffix, " 赞助正版章节"}, "com.elravo.api.ISdkBridge", "getSdkConfigFromBridge", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
                            name = getTitleText() + serWord;
                        } else {
                            name = getTitleText();
                        }
                    } else if (SdkRenderUtil.isNotEmpty((String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getDescription", "()Ljava/lang/String;"))) {
                        name = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getDescription", "()Ljava/lang/String;");
                    }

                    // If both title and description are empty, name stays null and the view keeps
                    // whatever text it already had.
                    if (name != null) {
                        title.setText(name);
                    }
                    // Marquee scrolling is switched on per slot key, after the text is set.
                    if (SdkRenderUtil.enableMarquee((String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getSlotKey", "()Ljava/lang/String;"))) {
                        SdkRenderUtil.setMarquee(title);
                    }
                    break;
                }
                // 描述
                case 603:
                    // The text comes from the swap rules in getDescriptionText and can be null if
                    // the chosen field is null.
                    String description = getDescriptionText();
                    ((TextView) view).setText(description);
                    break;
                // 直播粉丝数与观看数
                case 612:
                    if (liveInfo == null) {
                        break;
                    }
                    TextView fans_view = (TextView) view;
                    // Counts above 10000 are shown in whole ten-thousands with a "W" suffix, using
                    // integer division: 25000 gives "2W" and 19999 gives "1W". Exactly 10000 stays
                    // "10000".
                    int fans_count = (int) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getFollowerCount", "()I");
                    String fans = String.valueOf(fans_count);
                    if (fans_count > 10000) {
                        fans = fans_count / 10000 + "W";
                    }

                    int watch_count = (int) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getWatchCount", "()I");

                    String watch = String.valueOf(watch_count);
                    if (watch_count > 10000) {
                        watch = watch_count / 10000 + "W";
                    }
                    String finalText = "";
                    // For render types that show only the watch count, a positive watch count uses
                    // the watching format. Otherwise the text has both counts, the one that is
                    // positive, or stays empty when both are zero; empty text leaves the view
                    // unchanged.
                    if (SdkRenderUtil.isOnlyShowWatchOut(renderType) && watch_count > 0) {
                        finalText = String.format("%s人正在观看", watch);
                    } else {
                        if (fans_count > 0 && watch_count > 0) {
                            finalText = String.format("粉丝%s·观看%s", fans, watch);
                        } else if (fans_count > 0) {
                            finalText = String.format("粉丝%s", fans);
                        } else if (watch_count > 0) {
                            finalText = String.format("观看%s", watch);
                        }
                    }
                    if (!TextUtils.isEmpty(finalText)) {
                        SpannableString string = new SpannableString(finalText);
                        // The highlight colour covers the leading count only when the text starts
                        // with it, which holds only for the watching format, since the other
                        // formats start with a label.
                        if(SdkRenderUtil.isSpanWatchOutColor(renderType) && finalText.startsWith(watch)) {
                            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ed6d46")), 0, watch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        fans_view.setText(string);
                    }
                    break;
                // 互动数据文案
                case 614:
                    // Without a template parameter or its expand data, the view is hidden (GONE).
                    if (templateParameter != null && (TemplateExpand) ReflectInvoker.invokeVirtual(templateParameter, new Object[0], "com.elravo.api.bean.TemplateParameter", "getExpand", "()Lcom/elravo/api/bean/TemplateExpand;") != null) {
                        TemplateExpand expand = (TemplateExpand) ReflectInvoker.invokeVirtual(templateParameter, new Object[0], "com.elravo.api.bean.TemplateParameter", "getExpand", "()Lcom/elravo/api/bean/TemplateExpand;");
                        String desc = null;
                        TextView rate_view = (TextView) view;
                        // 按素材 ID 缓存，同一素材复用同一份数据
                        InteractionInfo source = (InteractionInfo) RenderCache.getInstance().get(assetId);
                        // The first bind for an asset id builds the InteractionInfo from this
                        // expand and caches it; later binds with the same id reuse the cached one,
                        // so the numbers shown for that asset stay the same.
                        if (source == null) {
                            source = new InteractionInfo(expand);
                            RenderCache.getInstance().put(assetId, source);
                        }
                        // App ads use the download template with placeholders for star rate,
                        // download count and reader count; other ads use the no-download template
                        // with a click-count placeholder.
                        if ((boolean) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "isAppAd", "()Z")) {
                            String desc_install = (String) ReflectInvoker.invokeVirtual(expand, new Object[0], "com.elravo.api.bean.TemplateExpand", "getAdInterDownload", "()Ljava/lang/String;");
                            if (SdkRenderUtil.isNotEmpty(desc_install)) {
                                // Example: "${star_rate} stars" with starRate "4.8" becomes "4.8
                                // stars". Placeholders that are not in the template are left as
                                // they are.
                                desc = desc_install.replace("${star_rate}", source.starRate)
                                        .replace("${download_count}", source.downloadCount)
                                        .replace("${reader_count}", source.readerCount);
                            }
                        } else {
                            String desc_no_install = (String) ReflectInvoker.invokeVirtual(expand, new Object[0], "com.elravo.api.bean.TemplateExpand", "getAdInterNoDownload", "()Ljava/lang/String;");
                            if (SdkRenderUtil.isNotEmpty(desc_no_install)) {
                                desc = desc_no_install.replace("${click_count}", source.clickCount);
                            }
                        }
                        // An empty template, or one that leaves desc null, hides the view instead
                        // of showing blank text.
                        if (SdkRenderUtil.isNotEmpty(desc)) {
                            rate_view.setText(desc);
                        } else {
                            rate_view.setVisibility(View.GONE);
                        }
                    } else {
                        ((TextView) view).setVisibility(View.GONE);
                    }
                    break;
                // 优惠券
                case 613:
                    // Visibility and scheduling are handled inside bindCouponView.
                    bindCouponView(view);
                    break;
                // 应用版本
                case 620:
                    // The coupon style drops the colon from the label. Without download info the
                    // view becomes INVISIBLE, so it keeps its space in the layout, unlike the GONE
                    // used for the interaction text.
                    if (apkInfo != null) {
                        ((TextView) view).setText((isCouponStyle() ? "版本" : "版本:") + (String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "versionName", "Ljava/lang/String;"));
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                // 开发者
                case 623: {
                    if (apkInfo != null) {
                        // The coupon style shows the bare author name with no label; the app-name
                        // case below follows the same pattern.
                        String str = "开发者:";
                        if (isCouponStyle()) {
                            str = "";
                        }
                        ((TextView) view).setText(str + (String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "authorName", "Ljava/lang/String;"));
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                // 应用名称
                case 624: {
                    if (apkInfo != null) {
                        String str = "软件名称:";
                        if (isCouponStyle()) {
                            str = "";
                        }
                        ((TextView) view).setText(str + (String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "appName", "Ljava/lang/String;"));
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                // 隐私协议
                case 621:
                    if (apkInfo != null) {
                        ((TextView) view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The URL is read when clicked, not when bound, so the value in
                                // apkInfo at click time is the one used.
                                openWebPage(view.getContext(), "隐私协议", (String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "privacyAgreementUrl", "Ljava/lang/String;"), null);
                            }
                        });
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                // 权限协议
                case 622:
                    if (apkInfo != null) {
                        ((TextView) view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String htmlData = null;
                                // HTML is built only when there is no permission URL and the
                                // description list is non-empty; otherwise htmlData stays null and
                                // only the URL is passed.
                                if (SdkRenderUtil.isEmpty((String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "permissionUrl", "Ljava/lang/String;"))) {
                                    if ((List) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "permissionDescriptions", "Ljava/util/List;") != null && ((List) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "permissionDescriptions", "Ljava/util/List;")).size() > 0) {
                                        StringBuffer buffer = new StringBuffer();
                                        int index = 0;
                                        for (String str : (List<String>) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "permissionDescriptions", "Ljava/util/List;")) {
                                            // Entries are numbered from 1, e.g. ["a", "b"] gives
                                            // "<p>1.a</p><p>2.b</p>".
                                            buffer.append("<p>").append(++index).append(".").append(str).append("</p>");
                                        }
                                        htmlData = new StringBuffer("<html><head><meta http-equiv='content-type' content='text/html; charset=utf-8'>")
                                                .append("<meta charset='utf-8'  content='1'></head>")
                                                .append("<body style='color: black;font-size:34px;'><p></p>")
                                                .append(buffer)
                                                .append("</body></html>").toString();
                                    }
                                }

                                // The permission URL is passed even when empty, together with the
                                // built HTML, so the bridge receives both.
                                openWebPage(view.getContext(), "权限协议", (String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "permissionUrl", "Ljava/lang/String;"), htmlData);
                            }
                        });
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                // 产品功能
                case 626:
                    if (apkInfo != null) {
                        ((TextView) view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openWebPage(view.getContext(), "产品功能", (String) ReflectInvoker.getField(apkInfo, "com.elravo.api.DownloadApkInfo", "functionDescUrl", "Ljava/lang/String;"), null);
                            }
                        });
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;

            }
            // With a clickable root, no sub-view is registered through this method.
            if (enableRootViewClickable) {
                return;
            }
            TemplateRender.this.registerView(view);
        }

        @Override
        public View getReplaceCtaView() {
            return replaceCtaView;
        }

        @Override
        public void setCoverAnimStyle(int uiCoverAnim) {
            ReflectInvoker.invokeInterface(assets, new Object[]{
                    uiCoverAnim
            }, "com.elravo.common.INativeAssets", "setCoverAnimStyle", "(I)V");
        }

        /**
         * Shows coupon details only when liveInfo exists and reports a coupon; otherwise the
         * coupon view is hidden (GONE). Child views are looked up by resource id, and any missing
         * one is skipped.
         */
        public final void bindCouponView(View view) {
            if (liveInfo != null && (boolean) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "isHasCoupon", "()Z")) {
                TextView price_simple = view.findViewById(RenderResource.getId("noah_tv_stencil_native_voucher_price"));
                TextView valid = view.findViewById(RenderResource.getId("noah_tv_stencil_native_voucher_time"));
                // For render types 3, 6 and 14 the banner fields are filled only if the coupon is
                // open. The view is not made visible here; scheduleCouponShow shows it later.
                if (renderType == 3 || renderType == 6 || renderType == 14) {
                    if ((boolean) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "isCouponOpen", "()Z")) {
                        if (price_simple != null) {
                            price_simple.setText((String) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getCouponContentForBanner", "()Ljava/lang/String;"));
                        }
                        TextView price_original = view.findViewById(RenderResource.getId("noah_tv_stencil_native_voucher_price_total"));
                        if (price_original != null) {
                            // The amount is formatted as an integer with the currency sign after
                            // it, e.g. 20 gives "20¥".
                            price_original.setText(String.format(Locale.getDefault(), "%d¥", (int) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getAmount", "()I")));
                        }
                        if (valid != null) {
                            valid.setText(String.format("有效期至：%s", (String) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getExpireTime", "()Ljava/lang/String;")));
                        }
                        TextView source = view.findViewById(RenderResource.getId("noah_stencil_native_coupon_source"));
                        if (source != null) {
                            String text = null;
                            if (SdkRenderUtil.isNotEmpty((String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getAdChineseName", "()Ljava/lang/String;"))) {
                                text = (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getAdChineseName", "()Ljava/lang/String;");
                            } else {
                                text = "汇川";
                            }
                            if (SdkRenderUtil.isShortSource(renderType)) {
                                source.setText(text + "广告");
                            } else {
                                source.setText("广告来源: " + text);
                            }
                        }

                        // Showing is delayed; a closed coupon is neither filled nor scheduled, so
                        // its visibility stays as bound.
                        scheduleCouponShow(view);

                    }
                } else {
                    if (price_simple != null) {
                        price_simple.setText((String) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getCouponContent", "()Ljava/lang/String;"));
                    }
                    if (valid != null) {
                        valid.setText(String.format("有效期：%s~%s",
                                (String) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getStartTime", "()Ljava/lang/String;"),
                                (String) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getExpireTime", "()Ljava/lang/String;")));
                    }
                    // Other render types show the coupon at once, with a start~expire validity
                    // range.
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * Posts one shared runnable on the root view after the coupon start delay in milliseconds.
         * A repeat call removes any pending run before posting again, so at most one run is
         * pending. The runnable is created once, so it uses the couponView from the first call.
         */
        public final void scheduleCouponShow(final View couponView) {
            if (showCouponRunnable == null) {
                showCouponRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (couponView != null) {
                            // When it runs, the runnable shows the coupon and hides the content
                            // layout (INVISIBLE) so the coupon takes its place.
                            couponView.setVisibility(View.VISIBLE);
                            View sdkLayout = TemplateRender.this.getView().findViewById(RenderResource.getId("noah_sdk_content_layout"));
                            if (sdkLayout != null) {
                                sdkLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                };
            } else {
                // getView returns the wrapper when one exists, so posting and removal use the same
                // view as long as the wrapper choice is unchanged.
                TemplateRender.this.getView().removeCallbacks(showCouponRunnable);
            }
            TemplateRender.this.getView().postDelayed(showCouponRunnable, (long) ReflectInvoker.invokeVirtual(liveInfo, new Object[0], "com.elravo.common.LiveInfo", "getCouponStartShowTime", "()J"));
        }

        @Override
        public String getSlotKey() {
            return (String) ReflectInvoker.invokeInterface(assets, new Object[0], "com.elravo.common.INativeAssets", "getSlotKey", "()Ljava/lang/String;");
        }

        @Override
        public void setCtaAnimStyle(int uiCtaAnim) {
            ReflectInvoker.invokeInterface(assets, new Object[]{
                    uiCtaAnim
            }, "com.elravo.common.INativeAssets", "setCtaAnimStyle", "(I)V");
        }
    }

    /**
     * Styles a child root view if the layout has one, otherwise the given view. Night or day
     * colours are applied first, and the coupon overrides are applied afterwards so they take
     * precedence.
     */
    @Override
    public void bindView(boolean isNightOptimizeTypeOpen, String config, View view, int backgroundColor) {
        View root_view = view.findViewById(RenderResource.getId("noah_native_layout_root_view"));
        if (root_view != null) {
            view = root_view;
        }
        if (isNightOptimizeTypeOpen) {
            RenderHelper.applyNightStyle(config, renderType, templateStyle, view, backgroundColor);
        } else {
            RenderHelper.applyDayStyle(templateStyle, view);
        }
        applyCouponStyle(view, isNightOptimizeTypeOpen);
    }

    /**
     * Applies to render types 3, 6 and 14 only. It sets the day or night background and text
     * colours on the coupon views that exist; missing views are skipped.
     */
    public final void applyCouponStyle(View view, boolean isNightOptimizeTypeOpen) {
        if (renderType == 3 || renderType == 6 || renderType == 14) {
            View rootCoupon = view.findViewById(RenderResource.getId("noah_stencil_native_coupon_layout"));
            if (rootCoupon != null) {
                // A failing drawable lookup is caught and printed so that the text colours below
                // are still applied.
                try {
                    rootCoupon.setBackground(RenderResource.getDrawable(isNightOptimizeTypeOpen ? "noah_voucher_v2_night_bg" : "noah_voucher_v2_bg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 金额字体
            TextView indicator = view.findViewById(RenderResource.getId("noah_tv_stencil_native_voucher_price_total"));
            if (indicator != null) {
                indicator.setTextColor(isNightOptimizeTypeOpen ? Color.parseColor("#854531") : Color.parseColor("#ED6D46"));
            }

            // 满减
            TextView subTitle = view.findViewById(RenderResource.getId("noah_tv_stencil_native_voucher_price"));
            if (subTitle != null) {
                subTitle.setTextColor(isNightOptimizeTypeOpen ? Color.parseColor("#A6A6A6") : Color.parseColor("#666666"));
            }

            // 有效期
            TextView valid = view.findViewById(RenderResource.getId("noah_tv_stencil_native_voucher_time"));
            if (valid != null) {
                valid.setTextColor(isNightOptimizeTypeOpen ? Color.parseColor("#8C8C8C") : Color.parseColor("#999999"));
            }

            // 广告来源
            TextView source = view.findViewById(RenderResource.getId("noah_stencil_native_coupon_source"));
            if (source != null) {
                source.setTextColor(isNightOptimizeTypeOpen ? Color.parseColor("#A6999999") : Color.parseColor("#59999999"));
            }

            // 领劵入口
            TextView action = view.findViewById(RenderResource.getId("noah_stencil_native_coupon_action"));
            if (action != null) {
                action.setTextColor(isNightOptimizeTypeOpen ? Color.parseColor("#854531") : Color.parseColor("#ED6D46"));
                String bg = isNightOptimizeTypeOpen ? "noah_voucher_radius_shape_night_bg" : "noah_voucher_radius_shape_bg";
                // This background lookup is also guarded, so a failure here leaves only the
                // action's text colour changed.
                try {
                    action.setBackground(RenderResource.getDrawable(bg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
