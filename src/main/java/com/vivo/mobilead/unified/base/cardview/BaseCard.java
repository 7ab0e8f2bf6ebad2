/*
 * Provides the shared base for ad card views: it computes scaled pixel sizes and builds common
 * pieces such as the ad logo with close button, the app name, version and privacy link row, the
 * score, download and size row, and icon loading. It also runs an optional landing page that opens
 * on its own: prepareLandingPage creates a WebLandingView and starts a main-thread timer that
 * ticks once per second while the ad is visible, and onAdVisibilityChanged stops and restarts that
 * timer. When the countdown reaches zero and the page has finished loading, the page is attached
 * to the hosting Activity through an ActivityBinder; otherwise the jump is reported and the page
 * is discarded. Clicks and closes inside the page arrive through webViewCallback, which forwards
 * clicks to clickListener and then removes the page with closeLandingPage. initDimensions must run
 * before the layout builders, because they read the static sizes it fills in.
 */
package com.vivo.mobilead.unified.base.cardview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.LandingInfo;
import com.vivo.ad.widget.BasicClickView;
import com.vivo.ad.widget.GifImageView;
import com.vivo.ad.widget.PrivacyDialog;
import com.vivo.ad.widget.RoundCornerView;
import com.vivo.mobilead.manager.VideoStateManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.smallcard.ActivityBinder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.WebViewCallback;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.ClickSimpleView;
import com.vivo.mobilead.unified.base.click.ContainerView;
import com.vivo.mobilead.unified.base.click.ExpressActionLayout;
import com.vivo.mobilead.unified.base.click.ExpressVideoView;
import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCard extends BaseAdView {
    /**
     * These pixel sizes are static, so every BaseCard instance shares them, and each
     * initDimensions call overwrites them with values for that card's context and scale.
     */
    protected static int dip3; //3
    protected static int dip4; //4
    protected static int dip5; //5
    protected static int dip6; //6
    protected static int dip8; //8
    protected static int dip8_67; //8.67
    protected static int dip10; //10
    protected static int dip12; //12
    protected static int dip13; //13
    protected static int dip14; //14
    protected static int dip37; //37
    protected static int dip44; //44
    protected static int dip50; //50
    protected static int dip53; //53
    protected static int dip60; //60
    protected static int dip66; //66
    protected static int dip71; //71
    protected static int dip98; //98
    protected static int dip100; //100
    protected static int dip144; //144
    protected static int dip212; //212
    protected static int dip783; //783
    /**
     * A new dialog is created on every showPrivacyDialog call, so this holds only the most recent
     * one.
     */
    private PrivacyDialog privacyDialog;
    /**
     * Copied from the landing info's delay and used only to seed countdownMillis in
     * prepareLandingPage.
     */
    private int remainingSeconds;
    /**
     * True only when the landing info asks for an automatic jump and has a non-empty URL; the
     * timer branch and onAdVisibilityChanged both depend on it.
     */
    protected boolean useLandingPage;
    /**
     * Null until prepareLandingPage creates it and null again after closeLandingPage, which is why
     * every use checks it first.
     */
    protected WebLandingView webLandingView;
    /**
     * When non-null, its component info is appended in getBtnCompntInfos.
     */
    protected AdClickTrackView clickTrackView;
    private int privacyType;
    /**
     * Set by onLoadFinish and never reset in this class; when the countdown reaches zero without
     * it, the jump is reported and the page is dropped instead of shown.
     */
    private boolean landingLoaded;
    // Counts down once per second until the landing page is opened automatically
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 is used; prepareLandingPage and onAdVisibilityChanged post it,
            // and destroy removes it.
            if (msg.what == 0) {
                // While the ad is hidden, the tick is consumed without being re-posted, so the
                // countdown freezes until onAdVisibilityChanged posts a new tick.
                if (isAdVisible()) {
                    // Clears any other queued tick so that only one chain of one-second messages
                    // runs; without this, a tick posted by onAdVisibilityChanged could make the
                    // count drop twice per second.
                    timerHandler.removeMessages(0);
                    // With a delay of 3 seconds, countdownMillis starts at 3000 and becomes 2000,
                    // 1000 and then 0, so the jump happens on the third tick that arrives while
                    // the ad is visible.
                    countdownMillis = countdownMillis - 1000;
                    if (countdownMillis == 0) {
                        if (useLandingPage && landingLoaded) {
                            if (webLandingView != null) {
                                // Material type 4 with a video view gets paused here; onClose
                                // resumes it when the page is closed.
                                if (4 == AdInfoUtils.getMaterialType(adData) && hasVideoView()) {//如果是广告视频 在自动跳转到落地页时暂停视频播放
                                    pause();
                                }
                                if (ActivityUtils.isActivityValid(context)) {
                                    showLandingPage((Activity) context);
                                    setLandingJump(true);
                                }
                            }
                        } else {
                            // The page was not ready or auto jump is off, so the failed jump is
                            // reported with the codes passed and the page is discarded.
                            AdClickReporter.reportLandingJump(adData, adParams == null ? "" : adParams.getSourceAppend(), 2, 1);
                            closeLandingPage();
                        }
                    } else if (countdownMillis > 0) {
                        // Still time left, so the next tick is scheduled one second later.
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        timerHandler.removeMessages(0);
                    }
                }
            }
        }
    };
    private final WebViewCallback webViewCallback = new WebViewCallback() {
        @Override
        public void onCommonClick(final int clickType, final Analysis analysis) {
            // Posted so that the click handling runs through the view's message queue rather than
            // directly inside the web callback.
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Marks the click as coming from the landing page area with no specific
                    // position before the click is forwarded.
                    adData.setClickArea(1);
                    adData.setClickPosition(-1);
                    View actionView;
                    Analysis analysis1;
                    // Click type 1 is forwarded as a plain container click; any other type is
                    // forwarded as a video click with progress and duration of 0.
                    if (clickType == 1) {
                        if (clickListener != null) {
                            actionView = new ContainerView(context);
                            analysis1 = analysis.setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY).setVideoClick(false);
                        } else {
                            // Without a listener there is nowhere to send the click, so the page
                            // is just closed.
                            closeLandingPage();
                            return;
                        }
                    } else {
                        if (clickListener != null) {
                            actionView = new ExpressVideoView(context);
                            analysis1 = analysis.setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY).setVideoClick(true).setVideoProgress(0.0).setVideoDuration(0.0);
                        } else {
                            closeLandingPage();
                            return;
                        }
                    }
                    analysis1.setClickView(actionView).setClickType(ClickType.CLICK).setUserClick(true);
                    ViewPropertyUtil.fillClickInfo(getClickInfo(), analysis);
                    clickListener.onWidgetClick(actionView, analysis);
                    // Resets the stored touch coordinates after they have been copied into the
                    // analysis, so a later click does not reuse them.
                    resetClickPoints();
                    // Every path through this handler ends with the landing page removed.
                    closeLandingPage();
                }
            });
        }

        @Override
        public void onProgressChanged(int progress) {

        }

        @Override
        public void onClose() {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    closeLandingPage();
                    if (4 == AdInfoUtils.getMaterialType(adData) && hasVideoView()) {//如果是广告视频 在落地页关闭时恢复视频播放
                        // Resumes only when the shared video state is not paused, so a video the
                        // user paused stays paused.
                        if (!VideoStateManager.getInstance().isPaused()) {
                            resume();
                        }
                    }
                }
            });
        }

        @Override
        public void onLoadFinish() {
            // Read by the timer when the countdown reaches zero to decide between showing the page
            // and reporting a failed jump.
            landingLoaded = true;
        }
    };

    public BaseCard(AdConfig adConfig, Context context, AdData adData, AdParams adParams, boolean landscape) {
        super(adConfig, context, adData, adParams, landscape);
    }

    public BaseCard(Context context) {
        super(context);
    }

    public BaseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets all four coordinates to -999, the value this class uses after a click has been
     * consumed.
     */
    private void resetClickPoints() {
        downX = -999;
        downY = -999;
        upX = -999;
        upY = -999;
    }

    @Override
    protected GradientDrawable createCornerDrawable(float[] cornerRadii) {
        GradientDrawable gradientDrawable = super.createCornerDrawable(cornerRadii);
        // Replaces the base fill color with translucent black; in ARGB, an alpha of 0x78 is about
        // 47 percent opacity.
        gradientDrawable.setColor(Color.parseColor("#78000000"));
        return gradientDrawable;
    }

    @Override
    public void prepareLandingPage() {
        if (adData == null) {
            return;
        }

        // Landing info is used only when the ad style supports a landing page; otherwise the
        // method does nothing beyond the null check.
        LandingInfo landingInfo = supportsLandingPage(adData.getAdStyle()) ? adData.getLandingInfo() : null;
        if (landingInfo != null) {
            useLandingPage = landingInfo.getAutoJump() == 1 && !TextUtils.isEmpty(landingInfo.getUrl());
            remainingSeconds = landingInfo.getDelaySeconds();
            if (useLandingPage) {
                // The page is created now, not at jump time, so it can load during the countdown
                // and set landingLoaded through webViewCallback.
                webLandingView = (WebLandingView) DrawableUtils.createLandingView(context, adData, landingInfo.getUrl(), adParams == null ? "" : adParams.getSourceAppend(), webViewCallback);
                webLandingView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String s, String s1, String s2, long l) {
                        // Reports a download started from the page, passing 1 when the page has
                        // not been clicked and 0 when it has.
                        AdClickReporter.reportLandingDownload(adData, adParams == null ? "" : adParams.getSourceAppend(), !webLandingView.isClick() ? 1 : 0);
                    }
                });

                webLandingView.setWebCallBack(webViewCallback);

                // countdownMillis must be set before the first tick is posted, because the handler
                // subtracts from it one second later.
                countdownMillis = remainingSeconds * 1000;
                timerHandler.sendEmptyMessageDelayed(0, 1000);
                adData.setClickArea(1);
            }
        }
    }

    @Override
    protected void initDimensions(AdData adData, AdParams adParams) {
        // Stores the ad data and params first so that later builder methods see the same objects
        // these sizes were computed for.
        this.adData = adData;
        this.adParams = adParams;

        // Each size is a dp value multiplied by scale before conversion; with scale 1.5, dip10
        // holds the pixel size of 15 dp.
        dip3 = DensityUtils.dip2px(context, 3 * scale);
        dip4 = DensityUtils.dip2px(context, 4 * scale);
        dip5 = DensityUtils.dip2px(context, 5 * scale);
        dip6 = DensityUtils.dip2px(context, 6 * scale);
        dip8 = DensityUtils.dip2px(context, 8 * scale);
        dip8_67 = DensityUtils.dip2px(context, 8.67f * scale);
        dip10 = DensityUtils.dip2px(context, 10 * scale);
        dip12 = DensityUtils.dip2px(context, 12 * scale);
        dip13 = DensityUtils.dip2px(context, 13 * scale);
        dip14 = DensityUtils.dip2px(context, 14 * scale);
        DensityUtils.dip2px(context, 16 * scale);
        dip37 = DensityUtils.dip2px(context, 37 * scale);
        dip44 = DensityUtils.dip2px(context, 44 * scale);
        dip50 = DensityUtils.dip2px(context, 50 * scale);
        dip53 = DensityUtils.dip2px(context, 53 * scale);
        dip60 = DensityUtils.dip2px(context, 60 * scale);
        dip66 = DensityUtils.dip2px(context, 66 * scale);
        dip71 = DensityUtils.dip2px(context, 71 * scale);
        dip98 = DensityUtils.dip2px(context, 98 * scale);
        dip100 = DensityUtils.dip2px(context, 100 * scale);
        dip144 = DensityUtils.dip2px(context, 144 * scale);
        dip212 = DensityUtils.dip2px(context, 212 * scale);
        dip783 = DensityUtils.dip2px(context, 783 * scale);
    }

    @Override
    protected RoundCornerView createRoundCornerView(Context context) {
        // Uses the view's own context rather than the context argument; the corner radius 10 *
        // scale is truncated to an int.
        RoundCornerView roundCornerView = new RoundCornerView(getContext());
        roundCornerView.setCorner((int) (10 * scale), Color.WHITE);

        int padding = DensityUtils.dip2px(getContext(), 4 * scale);
        roundCornerView.setPadding(padding, 0, padding, 0);

        return roundCornerView;
    }

    protected LinearLayout createCountDownView(final AdData adData, final AdParams adParams, boolean showCloseBtn) {
        // Passes a null radius, which makes createRoundCountDownView use the default logo with 4
        // dp corners.
        return createRoundCountDownView(adData, adParams, showCloseBtn, null);
    }

    protected LinearLayout createRoundCountDownView(final AdData adData, final AdParams adParams, boolean showCloseBtn, float[] radius) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        // The logo is fixed at 15 dp tall, without scale, and centered in the horizontal row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));
        params.gravity = Gravity.CENTER;
        // A null or empty radius array selects the default logo; otherwise the given radii are
        // used.
        container.addView(radius == null || radius.length == 0 ? createDefaultAdLogoView(adData, adParams) : createAdLogoView(adData, adParams, radius), params);

        if (showCloseBtn) {
            // Despite its name, this value is the close button's left margin, 7 dp times scale;
            // the right margin is 13.67 dp times scale.
            int padding = DensityUtils.dip2px(getContext(), 7 * scale);
            int margin = DensityUtils.dip2px(getContext(), 13.67f * scale);
            RelativeLayout closeContainer = createCloseLayout(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(padding, 0, margin, 0);
            container.addView(closeContainer, layoutParams);

        }

        return container;
    }

    protected LinearLayout createDefaultAdLogoView(final AdData adData, AdParams adParams) {
        float radius = DensityUtils.dip2px(getContext(), 4);
        // Eight equal values give one x and y radius for each of the four corners, the same layout
        // as the radius array in createCloseLayout.
        return createAdLogoView(adData, adParams, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    protected LinearLayout createExposeView(final AdData adData, boolean isSmallCard, final String sourceAppend, int maxWidthForName, int maxWidthForVersion, int color, boolean showShadow) {
        // Returns null when there is no app info, so callers must handle a missing row.
        if (adData == null || adData.getAppInfo() == null) {
            return null;
        }

        BasicClickView container;
        // Small cards use ClickSimpleView and the rest use ExpressActionLayout; both are
        // BasicClickView, so they take the same widget click listener set below.
        if (isSmallCard) {
            container = new ClickSimpleView(context);
        } else {
            container = new ExpressActionLayout(context);
        }
        container.setOrientation(LinearLayout.HORIZONTAL);

        AppInfo appInfo = adData.getAppInfo();

        // One params object is shared by every divider: 0.5 dp wide, 10 dp times scale tall, with
        // dip4 on each side.
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.height = DensityUtils.dip2px(context, 10 * scale);
        lineLayoutParams.width = DensityUtils.dip2px(context, 0.5f);
        lineLayoutParams.leftMargin = lineLayoutParams.rightMargin = dip4;
        // Truncated to an int, so with scale 1.5 the 13.5 becomes 13 dp.
        int textSize = (int) (9 * scale);

        // Name and version are shown only when non-empty, and each is followed by its own divider,
        // so the fixed links that follow are always separated from them.
        if (!TextUtils.isEmpty(appInfo.getName())) {//应用名称
            TextView tvName = new TextView(context);
            tvName.setIncludeFontPadding(false);
            tvName.setSingleLine();
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tvName.setTextColor(color);
            tvName.setMaxWidth(maxWidthForName);
            tvName.setText(appInfo.getName());
            container.addView(tvName);
            if (showShadow) {
                // Shadow with radius 4 and a 4 px downward offset, in black at alpha 0x4D, which
                // is about 30 percent.
                tvName.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View divider1 = new View(context);
            divider1.setBackgroundColor(color);
            container.addView(divider1, lineLayoutParams);
        }

        if (!TextUtils.isEmpty(appInfo.getVersionName())) {//应用版本
            TextView tvVersion = new TextView(context);
            tvVersion.setIncludeFontPadding(false);
            tvVersion.setSingleLine();
            tvVersion.setEllipsize(TextUtils.TruncateAt.END);
            tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tvVersion.setTextColor(color);
            tvVersion.setMaxWidth(maxWidthForVersion);
            // The version is shown with a leading "V".
            tvVersion.setText("V" + appInfo.getVersionName());
            container.addView(tvVersion);
            if (showShadow) {
                tvVersion.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View divider1 = new View(context);
            divider1.setBackgroundColor(color);
            container.addView(divider1, lineLayoutParams);
        }

        TextView tvPrivacy = new TextView(context);//应用隐私政策
        tvPrivacy.setIncludeFontPadding(false);
        tvPrivacy.setSingleLine();
        tvPrivacy.setEllipsize(TextUtils.TruncateAt.END);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvPrivacy.setTextColor(color);
        tvPrivacy.setText("隐私");
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // privacyType selects the dialog content: 0 for permissions, 1 for privacy, 2 for
                // the app introduction. It must be set before showPrivacyDialog reads it.
                privacyType = 1;
                // Each link records its dialog type first, then reports the click, then opens the
                // dialog, which reads privacyType.
                AdClickReporter.reportPrivacyClick(adData, sourceAppend);
                showPrivacyDialog();
            }
        });
        container.addView(tvPrivacy);

        View divider1 = new View(context);
        divider1.setBackgroundColor(color);
        container.addView(divider1, lineLayoutParams);

        TextView tvPermission = new TextView(context);//应用授权列表
        tvPermission.setIncludeFontPadding(false);
        tvPermission.setSingleLine();
        tvPermission.setEllipsize(TextUtils.TruncateAt.END);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvPermission.setTextColor(color);
        tvPermission.setText("权限");
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyType = 0;
                AdClickReporter.reportPrivacyClick(adData, sourceAppend);
                showPrivacyDialog();
            }
        });
        container.addView(tvPermission);

        View divider2 = new View(context);
        divider2.setBackgroundColor(color);
        container.addView(divider2, lineLayoutParams);

        TextView tvAppDesc = new TextView(context);//应用功能介绍
        tvAppDesc.setIncludeFontPadding(false);
        tvAppDesc.setSingleLine();
        tvAppDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvAppDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvAppDesc.setTextColor(color);
        tvAppDesc.setText("介绍");
        tvAppDesc.setPaintFlags(tvAppDesc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvAppDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyType = 2;
                AdClickReporter.reportPrivacyClick(adData, sourceAppend);
                showPrivacyDialog();
            }
        });
        // The description link is the last item, so no divider follows it.
        container.addView(tvAppDesc);
        // Uses the clickListener value current at build time for clicks on the row outside the
        // three links.
        container.setOnADWidgetClickListener(clickListener);

        if (showShadow) {
            tvAppDesc.setShadowLayer(4, 0, 4, 0x4D000000);
            tvPermission.setShadowLayer(4, 0, 4, 0x4D000000);
            tvPrivacy.setShadowLayer(4, 0, 4, 0x4D000000);
        }

        return container;
    }

    protected RelativeLayout createCloseLayout(boolean showBackground) {
        // With a background the padding is 2 dp around the larger icon; without one it is 6 dp
        // around the smaller icon.
        int padding = DensityUtils.dip2px(getContext(), showBackground ? 2 : 6);

        // Also stored in the closeContainer field, so each call replaces the field's previous
        // view.
        closeContainer = new RelativeLayout(getContext());
        if (showBackground) {
            float corner = DensityUtils.dip2px(getContext(), 4);
            float[] cornerRadii = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(Color.parseColor("#78000000"));
            backgroundDrawable.setCornerRadii(cornerRadii);
            // Same translucent black with 4 dp corners as the card's corner drawable.
            closeContainer.setBackgroundDrawable(backgroundDrawable);
        }
        closeContainer.setPadding(padding, padding, padding, padding);
        closeContainer.setContentDescription("closeContainer");
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), showBackground ? "vivo_module_express_close_new.png" : "vivo_module_express_close.png"));
        // The icon is 11.3 dp square with a background and 8 dp square without.
        int dp = DensityUtils.dp2px(getContext(), showBackground ? 11.3f : 8);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp, dp);
        closeContainer.addView(imageView, layoutParams);
        closeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClickListener is read at click time, so it can be assigned after this
                // layout is built.
                closeClickListener.onClick(v);
            }
        });

        return closeContainer;
    }

    protected void loadIcon(final GifImageView imageView, String imgUrl) {
        // Bitmap and GIF results are both applied through post, so the image view is updated from
        // the view's message queue.
        ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap result) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] result, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // Sets a white overlay color for the rounded GIF before the data is
                            // applied.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor("#FFFFFF"));
                            imageView.setGifData(result, file);
                        }
                    }
                });
            }
        });
    }

    protected LinearLayout createAppScoreLayout(AppInfo appInfo) {
        // Returns null for missing app info; note that the size text below also needs appInfo.
        if (appInfo == null) {
            return null;
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
		// The star, score, download count and their dividers appear only when the ad enables the
		// app score; the size text is added in either case.
		if (adData.isShowAppScore()) {
				if (appInfo != null) {
						Bitmap bmp = ResourceUtils.getBitmap(context, "vivo_module_biz_ui_rating_press.png");
						ImageView star = new ImageView(context);
						int size = DensityUtils.dp2px(context, 9 * scale);
						LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(size, size);
						star.setImageBitmap(bmp);
						layout.addView(star, slp);
						TextView scoreTv = new TextView(getContext());
						scoreTv.setTextColor(Color.parseColor("#FDAB19"));
						scoreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (10 * scale));
						// Rounds to one decimal place: a score of 4.26 becomes 42.6, rounds to 43
						// and is shown as "4.3".
						String score = String.valueOf(Math.round(appInfo.getScore() * 10f) / 10f);
						scoreTv.setText(score);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
						int leftMargin = DensityUtils.dip2px(getContext(), 1 * scale);
						lp.setMargins(leftMargin, 0, 0, 0);
						layout.addView(scoreTv, lp);

						View twoTextDivider = new View(getContext());
						twoTextDivider.setBackgroundColor(Color.parseColor("#ECECEC"));
						LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dip6);
						tlp.setMargins(dip6, 0, dip6, 0);
						layout.addView(twoTextDivider, tlp);

						TextView downloadTv = new TextView(getContext());
						downloadTv.setTextColor(Color.parseColor("#888888"));
						downloadTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (10 * scale));
						downloadTv.setText(formatDownloadCount(appInfo));
						downloadTv.setLines(1);

						Drawable drawable = ResourceUtils.getDrawable(context, "vivo_module_biz_ui_download_gray.png");
						if (drawable != null) {
								// The drawable's intrinsic width and height are passed through
								// dip2px as if they were dp values to size the left icon.
								drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), drawable.getMinimumWidth()), DensityUtils.dip2px(getContext(), drawable.getIntrinsicHeight()));
								downloadTv.setCompoundDrawables(drawable, null, null, null); //设置左图标
								downloadTv.setCompoundDrawablePadding(dip4);
						}
						layout.addView(downloadTv);

						View threeTextDivider = new View(getContext());
						threeTextDivider.setBackgroundColor(Color.parseColor("#ECECEC"));
						LinearLayout.LayoutParams thlp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dip6);
						thlp.setMargins(dip6, 0, dip6, 0);
						layout.addView(threeTextDivider, thlp);
				}
		}

		TextView desc = new TextView(context);
		desc.setTextColor(Color.parseColor("#888888"));
		desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (10 * scale));
		// Uses integer division, so a size of 52300 is shown as "51M".
		desc.setText((appInfo.getSize() / 1024L) + "M");
		desc.setLines(1);
		layout.addView(desc);
        return layout;
    }

    @Override
    public void destroy() {
        super.destroy();

		// Timer and page cleanup are needed only when a landing page was created and not yet
		// closed.
		if (webLandingView != null) {
				timerHandler.removeMessages(0);
				closeLandingPage();
		}
    }

    @Override
    protected void onAdVisibilityChanged(boolean visible) {
        // Only Activity-hosted cards with an auto-jump landing page take part in the countdown.
        if (!(context instanceof Activity)) {
            return;
        }
        if (!useLandingPage) {
            return;
        }
        // Restarts ticking only when time remains; the handler clears any duplicate tick before it
        // counts down.
        if (visible && countdownMillis > 0) {
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            timerHandler.removeMessages(0);
        }
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray btnCompntInfos = super.getBtnCompntInfos();
        // The base list can be null, so a new array is started before the click track view's info
        // is appended.
        if (btnCompntInfos == null) {
            btnCompntInfos = new JSONArray();
        }
        JSONObject jsonObject = ViewPropertyUtil.getComponentInfo(clickTrackView);
        if (jsonObject != null) {
            btnCompntInfos.put(jsonObject);
        }
        return btnCompntInfos;
    }

    public void showLandingPage(Activity activity) {
        // An ActivityBinder already attached to this Activity is reused; otherwise a new one is
        // created and added below.
        ActivityBinder activityBinder = ActivityBinder.from(activity);

        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        if (activityBinder == null) {
            activityBinder = new ActivityBinder(activity);
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    ViewGroup content = decorView.findViewById(android.R.id.content);
                    if (content != null) {
                        // The new binder fills the Activity's content view so the landing page
                        // covers the screen.
                        content.addView(activityBinder, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    } else {
                        // The binder could not be attached because the window, decor view or
                        // content view is missing, so the failed jump is reported with the codes
                        // passed.
                        AdClickReporter.reportLandingJump(adData, adParams == null ? "" : adParams.getSourceAppend(), 6, 1);
                        return;
                    }
                } else {
                    AdClickReporter.reportLandingJump(adData, adParams == null ? "" : adParams.getSourceAppend(), 6, 1);
                    return;
                }
            } else {
                AdClickReporter.reportLandingJump(adData, adParams == null ? "" : adParams.getSourceAppend(), 6, 1);
                return;
            }
        } else {
            if (activityBinder.isShowing()) {
                // A binder that is already showing a page is left alone, and the jump is reported
                // as not done, so a second page is never stacked.
                AdClickReporter.reportLandingJump(adData, adParams == null ? "" : adParams.getSourceAppend(), 9, 1);
                return;
            }
        }
        activityBinder.addLandingView(webLandingView);
        // Records that this card has placed a page in a binder; closeLandingPage resets it.
        hasActivityBinder = true;
    }

    public void setLandingJump(boolean useJump) {
        // Forwards the jumping state to actionViewManager when there is one; a null manager is
        // ignored.
        if (actionViewManager != null) {
            actionViewManager.setJumping(useJump);
        }
    }

    public boolean hasVideoView() {
        // Returns true when downloadBar is set; the pause and resume paths for video material use
        // this as their video check.
        return downloadBar != null;
    }

    /**
     * A context that is not an Activity has no binder to dismiss. After the first call webLandingView is null, so
     * repeated calls do nothing.
     */
    public void closeLandingPage() {
        if (webLandingView != null) {
            // A context that is not an Activity gives no binder, so only the web view itself is
            // released.
            ActivityBinder activityBinder = context instanceof Activity ? ActivityBinder.from((Activity) context) : null;
            if (activityBinder != null && activityBinder.isShowing()) {
                // The page is removed from the binder before the binder is dismissed.
                activityBinder.removeLandingView(webLandingView);
                activityBinder.dismiss();
            }
            setLandingJump(false);
            webLandingView.removeAllViews();
            webLandingView.destroy();
            // Clearing the reference makes destroy and later timer ticks skip the landing page.
            webLandingView = null;
            hasActivityBinder = false;
        }
    }

    public String getIconUrl(AdData adData) {
        if (adData != null) {
            // App ads take the icon from the app info; other ads try the quick app info first,
            // then the material.
            if (AdUtils.isAppAd(adData)) {
                return adData.getAppInfo().getIconUrl();
            } else {
                if (adData.getQuickAppInfo() != null) {
                    return adData.getQuickAppInfo().getIconUrl();
                }
                if (adData.getMaterial() != null) {
                    return adData.getMaterial().getIconUrl();
                }
            }
        }
        // Returns an empty string when adData is null or no source provides an icon.
        return "";
    }

    private void showPrivacyDialog() {
        if (adData == null) {
            return;
        }
        // No dialog is shown unless the context is a usable Activity.
        if (ActivityUtils.isActivityInvalid(context)) {
            return;
        }
        // Built with the unwrapped context and the source append, or an empty string when adParams
        // is null.
        privacyDialog = new PrivacyDialog(ActivityHelper.unwrapContext(getContext()), adData, adParams == null ? "" : adParams.getSourceAppend());
        if (!privacyDialog.isShowing()) {
            // An exception while showing is logged rather than thrown, so a failed dialog does not
            // break the click handler.
            try {
                privacyDialog.show(privacyType);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
