/*
 * Builds and runs a floating small ad card. bindAd picks one of four content layouts from the
 * material type computed by getMaterialType and places it between a header bar (logo, title, close
 * button) and a bottom section (brand button and copywriter text). Every image load ends in
 * onImageLoaded, which fills the views and reports the outcome through the render callback. The
 * first pre-draw while the card is attached and visible fires exposure, slides the card in and
 * starts a once-per-second auto-close countdown on a main-thread Handler; close() stops the
 * countdown, slides the card out and removes it from its activity binder when the animation ends.
 * Video playback follows the shared flags attached, visible, windowFocused, dialogShowing and
 * popupShowing through updateVideoPlayback, and a one-time play report is sent when the video
 * errors or completes.
 */
package com.vivo.mobilead.smallcard;

import com.vivo.mobilead.model.constant.ClickType;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.tag.TagDialogBuilder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.Material;
import com.vivo.ad.model.SmallCardConfig;
import com.vivo.ad.model.Video;
import com.vivo.ad.theme.ThemeColors;
import com.vivo.ad.widget.BaseImageView;
import com.vivo.ad.widget.BasicClickView;
import com.vivo.ad.widget.PrivacyDialog;
import com.vivo.ad.widget.RoundCornerView;
import com.vivo.mobilead.baseview.BaseAdView;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.callback.ImageLoadListener;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.component.ComponentInfoProvider;
import com.vivo.mobilead.unified.base.listener.ExposureListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.ClickListenerView;
import com.vivo.mobilead.unified.base.click.ClickSimpleView;
import com.vivo.mobilead.unified.base.click.ExpressActionLayout;
import com.vivo.mobilead.unified.base.click.IconView;
import com.vivo.mobilead.unified.base.click.InterstitialClickView;
import com.vivo.mobilead.unified.base.click.TouchAreaView;
import com.vivo.mobilead.unified.base.view.video.AdVideoView;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.unified.nativead.VideoPolicyManager;
import com.vivo.mobilead.util.ActivityStateUtils;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdMaterialUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CornerUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.ImageUtils;
import com.vivo.mobilead.util.NumberUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.loader.file.FileImageLoader;
import com.vivo.mobilead.util.loader.file.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmallCardView extends BaseAdView implements ComponentInfoProvider, S8View, AdActionListener, ImageLoadListener {
    /**
     * Set on the first failed load in the three-image layout; from then on later loads are
     * ignored, so the render callback fires at most once with false.
     */
    private boolean imageFailed = false;
    /**
     * Number of bitmaps placed so far in imageViews; each successful load takes the next free slot
     * in arrival order, so the slot an image lands in depends on load order, not on its URL.
     */
    private int imageCount = 0;
    private View.OnClickListener closeClickListener;
    private TextView headlineView;
    /**
     * Cells of the three-image row, created by createImageRow and filled by onImageLoaded.
     */
    private ImageView[] imageViews = new ImageView[3];
    private RelativeLayout materialRow;
    private AdContainer mediaContainer;
    private IconView gifView;
    private ImageView imageView;
    private AdVideoView videoView;

    /**
     * True while the ad-tag dialog is on screen; together with popupShowing it makes isExposable
     * false, so a started video pauses.
     */
    private boolean dialogShowing = false;
    /**
     * Set by a card click or a video-button click; once set, reportClick sends no play report.
     */
    private boolean clicked;
    private boolean visible = false;
    private boolean attached = false;
    /**
     * Starts true so that a view which never gets a focus callback still counts as focused.
     */
    private boolean windowFocused = true;

    private boolean popupShowing = false;
    private PrivacyDialog appDialog;
    /**
     * Tab index for the privacy dialog, 0, 1 or 2, written by the three link views in
     * createAdTagRow just before they call showDialog.
     */
    private int clickArea;
    private AdActionListener widgetClickListener;


    private String sourceAppend;
    /**
     * Last progress position in milliseconds; reportClick turns it into whole seconds.
     */
    private long videoPosition;
    private long videoStartTime;
    private boolean videoStarted;
    /**
     * End-type code that onVideoError passes to reportClick; completion passes "2" directly.
     */
    private String codeError = "1";
    private String codeThree = "3";
    private String codeFive = "5";
    /**
     * Guards reportClick so the play report goes out at most once per view.
     */
    private boolean clickReported;
    /**
     * Seconds counted by the auto-close handler; pause keeps the value, so a resumed card
     * continues from where it stopped instead of starting over.
     */
    private int countdown = 0;

    private SmallCardRenderCallback renderCallback;
    private VivoNativeSmallCardListener listener;
    private ExposureListener exposureListener;
    private SmallCardContainer container;
    private RelativeLayout topLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout infoLayout;
    private AdData adData;
    private AdParams adParams;
    private IconView logoView;
    private TextView titleView;
    private ImageView closeView;
    private AdClickTrackView brandView;

    public SmallCardView(Context context) {
        this(context, null);
    }

    public SmallCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is assigned before initViews because initViews builds the container with it; the
     * field initializers such as handler have already run by then, since Java runs them right
     * after super returns.
     */
    public SmallCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Main-thread handler: message 1 is the auto-close tick, message 2 a deferred relayout queued
     * after the enter animation.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // auto-close countdown, one tick per second
                    if (null != adData) {
                        AdConfig adConfig = adData.getAdConfig();
                        if (null != adConfig) {
                            SmallCardConfig cardConfig = adConfig.getSmallCardConfig();
                            if (null != cardConfig) {
                                // Worked case with getAutoCloseSeconds() of 3: ticks at 1, 2 and 3
                                // seconds raise countdown to 1, 2 and 3, and the tick at about 4
                                // seconds finds 3 >= 3 and closes. A value of 0 closes on the
                                // first tick. If adData, its config or the card config is null, no
                                // new tick is queued and the countdown stops.
                                if (countdown >= cardConfig.getAutoCloseSeconds()) {
                                    close();
                                } else {
                                    countdown++;
                                    // Removing first keeps a single pending tick even if
                                    // scheduleCountdown queued one in the meantime.
                                    handler.removeMessages(1);
                                    handler.sendEmptyMessageDelayed(1, 1000);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // Relayout and redraw once the enter animation has finished;
                    // startEnterAnimation queues this 50 ms after its end.
                    requestLayout();
                    invalidate();
                    break;

            }
        }
    };

    /**
     * Feeds video state into this view: progress and start time are kept for reportClick, and an
     * error or completion triggers that report.
     */
    private MediaListener videoListener = new MediaListener() {
        @Override
        public void onProgress(long current, long total) {
            super.onProgress(current, total);
            videoPosition = current;
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            videoStarted = true;
            videoStartTime = System.currentTimeMillis();
            videoView.setVideoViewCallback(null);
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoError(VivoAdError error) {
            super.onVideoError(error);
            // The error path reports with end type "1", but reportClick still sends it only when
            // enough seconds were played.
            reportClick(codeError);
        }

        @Override
        public void onVideoCompletion() {
            reportClick("2");
        }

        @Override
        public void onVideoCached() {
        }
    };
    /**
     * Tag dialog show and dismiss flip dialogShowing and re-evaluate playback, so a started video
     * pauses while the dialog is open and can play again once it closes.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShowing = true;
            updateVideoPlayback(visible, windowFocused);
        }
    };
    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogShowing = false;
            updateVideoPlayback(visible, windowFocused);
        }
    };
    /**
     * Same pattern for the privacy dialog opened from the app-info links, tracked through
     * popupShowing.
     */
    private PrivacyDialog.PermissionDialogListener dialogCallback = new PrivacyDialog.PermissionDialogListener() {
        @Override
        public void dismiss() {
            popupShowing = false;
            updateVideoPlayback(visible, windowFocused);
        }

        @Override
        public void onShow() {
            popupShowing = true;
            updateVideoPlayback(visible, windowFocused);
        }


    };
    private Context context;

    /**
     * Layout for material type 5: a 176.67 dp headline on the left, a 90.67 x 68 dp media box to
     * its right, the ad tag in the top-right corner and an app-info row below the box.
     */
    private void buildGifOrImageLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(DrawableUtils.generateViewId());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Depends on topLayout's id, so addHeaderBar must have run first, as bindAd ensures.
        contentLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        contentLayoutParams.leftMargin = contentLayoutParams.rightMargin = DensityUtils.dp2px(context, 18);

        container.addView(contentLayout, contentLayoutParams);

        RelativeLayout.LayoutParams headlineViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 176.67f), LayoutParams.WRAP_CONTENT);
        headlineViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6);

        headlineView = new TextView(context);
        headlineView.setId(DrawableUtils.generateViewId());
        headlineView.setTextColor(ColorUtils.parseColor(""));
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        headlineView.setMaxLines(2);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        headlineView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headlineView.setText(getAdSummary(adData));
        contentLayout.addView(headlineView, headlineViewLayoutParams);

        mediaContainer = createRoundedContainer();

        String imageUrl = getImageUrl(adData);

        // GIF path only for plain material whose icon URL ends in .gif; the file bytes come from
        // FileImageLoader, and post hands them to the view on the view's own thread.
        if (isPlainMaterial(adData) && !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".gif")) {
            gifView = createGifView();

            // The inner view takes the type-5 size, 37.33 dp square, and is centred inside the
            // larger 90.67 x 68 dp box.
            RelativeLayout.LayoutParams gifViewLp = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            gifViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaContainer.addView(gifView, gifViewLp);
            FileImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                @Override
                public void onLoaded(String url, byte[] bytes, File imageFile) {
                    gifView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            gifView.setGifData(bytes, imageFile);
                        }
                    });
                }
            });
            gifView.setOnADWidgetClickListener(widgetClickListener);
        } else {
            // Non-GIF case shows the icon through imageView, which onImageLoaded fills.
            imageView = createImageView();

            RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            imageViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaContainer.addView(imageView, imageViewLp);
        }

        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        // The box size is fixed here rather than taken from getMaterialContainerWidth, which for
        // type 5 gives the smaller inner size.
        RelativeLayout.LayoutParams mediaContainerLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 90.67f),
                DensityUtils.dip2px(getContext(), 68f));
        mediaContainerLp.addRule(RelativeLayout.RIGHT_OF, headlineView.getId());
        mediaContainerLp.topMargin = DensityUtils.dip2px(getContext(), 6f);
        mediaContainerLp.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        mediaContainer.setId(DrawableUtils.generateViewId());
        contentLayout.addView(mediaContainer, mediaContainerLp);

        RelativeLayout.LayoutParams adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagLp.topMargin = DensityUtils.dp2px(context, 12.67f);
        adTagLp.rightMargin = DensityUtils.dp2px(context, 6.67f);
        LinearLayout adTagLayout = createDefaultTagLayout(adData, adParams);
        contentLayout.addView(adTagLayout, adTagLp);

        RelativeLayout.LayoutParams adInfoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 16));
        adInfoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adInfoLayoutParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adInfoLayout = null;
        // With app info the row is centred under the media box; otherwise an empty LinearLayout
        // still takes the 16 dp high slot.
        if (AdUtils.shouldShowAppInfo(adData)) {
            adInfoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createAdTagRow(adData, AdInfoUtils.getAdType(adData) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, adInfoLayoutParams);

        // Loads the icon URL straight from AdMaterialUtils, without getImageUrl's fallback; in the
        // GIF path imageView is null, so onImageLoaded only adds the blurred backdrop and reports
        // rendering.
        loadImage(AdMaterialUtils.getIconUrl(adData));
    }

    /**
     * Layout for type 4: same arrangement as the type-5 layout, but the image fills the 90.67 x 68
     * dp box that getMaterialContainerWidth and getMaterialContainerHeight give for this type.
     */
    private void buildSingleImageLayout() {

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(DrawableUtils.generateViewId());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        contentLayoutParams.leftMargin = contentLayoutParams.rightMargin = DensityUtils.dp2px(context, 18);

        container.addView(contentLayout, contentLayoutParams);

        RelativeLayout.LayoutParams headlineViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 176.67f), LayoutParams.WRAP_CONTENT);
        headlineViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6);

        headlineView = new TextView(context);
        headlineView.setId(DrawableUtils.generateViewId());
        headlineView.setTextColor(ColorUtils.parseColor(""));
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        headlineView.setMaxLines(2);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        headlineView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headlineView.setText(getAdSummary(adData));
        contentLayout.addView(headlineView, headlineViewLayoutParams);

        mediaContainer = createRoundedContainer();
        imageView = createImageView();

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mediaContainer.addView(imageView, imageLayoutParams);
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);

        RelativeLayout.LayoutParams mediaContainerLp = new RelativeLayout.LayoutParams(getMaterialContainerWidth(),
                getMaterialContainerHeight());
        mediaContainerLp.addRule(RelativeLayout.RIGHT_OF, headlineView.getId());
        mediaContainerLp.topMargin = DensityUtils.dip2px(getContext(), 6f);
        mediaContainerLp.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        mediaContainer.setId(DrawableUtils.generateViewId());
        contentLayout.addView(mediaContainer, mediaContainerLp);

        RelativeLayout.LayoutParams adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagLp.topMargin = DensityUtils.dp2px(context, 12.67f);
        adTagLp.rightMargin = DensityUtils.dp2px(context, 6.67f);
        LinearLayout adTagLayout = createDefaultTagLayout(adData, adParams);
        contentLayout.addView(adTagLayout, adTagLp);

        RelativeLayout.LayoutParams adInfoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 16));
        adInfoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adInfoLayoutParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adInfoLayout = null;
        if (AdUtils.shouldShowAppInfo(adData)) {
            adInfoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createAdTagRow(adData, AdInfoUtils.getAdType(adData) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, adInfoLayoutParams);

        // Loads the ad image URL; onImageLoaded puts it into imageView and inserts a blurred copy
        // behind it.
        loadImage(AdInfoUtils.getImageUrl(adData));
    }

    /**
     * Layout for type 2: a full-width headline with the three-image row beneath it and the ad tag
     * laid over the row's top-left corner.
     */
    private void buildMultiImageLayout() {

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(DrawableUtils.generateViewId());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        contentLayoutParams.leftMargin = contentLayoutParams.rightMargin = DensityUtils.dp2px(context, 18);

        container.addView(contentLayout, contentLayoutParams);

        RelativeLayout.LayoutParams headlineViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headlineViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6);

        headlineView = new TextView(context);
        headlineView.setId(DrawableUtils.generateViewId());
        headlineView.setTextColor(ColorUtils.parseColor(""));
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        headlineView.setMaxLines(2);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        headlineView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headlineView.setText(getAdSummary(adData));
        contentLayout.addView(headlineView, headlineViewLayoutParams);

        // createImageRow also starts the three image loads, so no loadImage call follows in this
        // method.
        materialRow = createImageRow();

        RelativeLayout.LayoutParams mediaContainerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getMaterialContainerHeight());
        mediaContainerLp.addRule(RelativeLayout.BELOW, headlineView.getId());
        mediaContainerLp.topMargin = DensityUtils.dip2px(getContext(), 8);
        materialRow.setId(DrawableUtils.generateViewId());
        contentLayout.addView(materialRow, mediaContainerLp);

        RelativeLayout.LayoutParams adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagLp.topMargin = DensityUtils.dp2px(context, 8);
        adTagLp.leftMargin = DensityUtils.dp2px(context, 8);
        LinearLayout adTagLayout = createDefaultTagLayout(adData, adParams);
        materialRow.addView(adTagLayout, adTagLp);

        RelativeLayout.LayoutParams adInfoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 16));
        adInfoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adInfoLayoutParams.addRule(RelativeLayout.BELOW, materialRow.getId());
        LinearLayout adInfoLayout = null;
        if (AdUtils.shouldShowAppInfo(adData)) {
            adInfoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createAdTagRow(adData, AdInfoUtils.getAdType(adData) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, adInfoLayoutParams);
    }

    /**
     * Layout for types 1 and 3: a full-width headline above a 276 x 118 dp media box holding a
     * video or an image, with the ad tag inside the box's top-left corner.
     */
    private void buildMediaLayout() {

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(DrawableUtils.generateViewId());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        contentLayoutParams.leftMargin = contentLayoutParams.rightMargin = DensityUtils.dp2px(context, 18);

        container.addView(contentLayout, contentLayoutParams);

        RelativeLayout.LayoutParams headlineViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headlineViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6);

        headlineView = new TextView(context);
        headlineView.setId(DrawableUtils.generateViewId());
        headlineView.setTextColor(ColorUtils.parseColor(""));
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        headlineView.setMaxLines(2);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        headlineView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headlineView.setText(getAdSummary(adData));
        contentLayout.addView(headlineView, headlineViewLayoutParams);


        // createMediaContainer chooses video or image by ad type 4 and also stores its result in
        // mediaContainer.
        mediaContainer = createMediaContainer();
        RelativeLayout.LayoutParams mediaContainerLp = new RelativeLayout.LayoutParams(getMaterialContainerWidth(),
                getMaterialContainerHeight());
        mediaContainerLp.addRule(RelativeLayout.BELOW, headlineView.getId());
        mediaContainerLp.topMargin = DensityUtils.dip2px(getContext(), 8);
        mediaContainer.setId(DrawableUtils.generateViewId());
        contentLayout.addView(mediaContainer, mediaContainerLp);

        RelativeLayout.LayoutParams adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagLp.topMargin = DensityUtils.dp2px(context, 8);
        adTagLp.leftMargin = DensityUtils.dp2px(context, 8);
        LinearLayout adTagLayout = createDefaultTagLayout(adData, adParams);
        mediaContainer.addView(adTagLayout, adTagLp);

        RelativeLayout.LayoutParams adInfoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 16));
        adInfoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adInfoLayoutParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adInfoLayout = null;
        if (AdUtils.shouldShowAppInfo(adData)) {
            adInfoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createAdTagRow(adData, AdInfoUtils.getAdType(adData) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, adInfoLayoutParams);


        // For types 1 and 3 isPlainMaterial is false in every case (a video URL, or at most two
        // image URLs with a W*H size), so this loads the image URL; for a video ad that load
        // supplies the blurred backdrop and the render signal.
        loadImage(isPlainMaterial(adData) ? AdMaterialUtils.getIconUrl(adData) : AdInfoUtils.getImageUrl(adData));


    }

    /**
     * Box width in dp by material type, converted to pixels: 276 for types 1 and 3, 90.67 for
     * types 2 and 4, 37.33 otherwise; getMaterialContainerHeight pairs these with 118, 68 and
     * 37.33.
     */
    private int getMaterialContainerWidth() {
        int materialType = getMaterialType(adData);
        float width;
        switch (materialType) {
            case 1:
            case 3:
                width = 276.0F;
                break;
            case 2:
            case 4:
                width = 90.67F;
                break;
            default:
                width = 37.33F;
        }

        return DensityUtils.dip2px(getContext(), width);
    }

    /**
     * For type 2 this 68 dp is also the height of each cell in the image row.
     */
    private int getMaterialContainerHeight() {
        int materialType = getMaterialType(adData);
        float height;
        switch (materialType) {
            case 1:
            case 3:
                height = 118.0F;
                break;
            case 2:
            case 4:
                height = 68.0F;
                break;
            default:
                height = 37.33F;
        }

        return DensityUtils.dip2px(getContext(), height);
    }

    /**
     * Picks a downscale factor as the cached source width divided by the box width, rounded down:
     * a 1080 px wide image in an 828 px box gives floor(1.30) = 1, in a 272 px box floor(3.97) =
     * 3. A source narrower than the box yields 0, and with no known size the factor stays 1. The
     * result arrives in onImageLoaded.
     */
    private void loadImage(String imageUrl) {
        int[] size = ImageCache.getInstance().getImageSize(imageUrl);
        int scale = 1;
        if (null != size && size.length == 2) {
            scale = (int) Math.floor((double) size[0] / getMaterialContainerWidth());
        }
        ImageCache.getInstance().load(imageUrl, scale, this);
    }

    /**
     * Single sink for every loadImage call, so it branches on material type rather than on the URL
     * it receives.
     */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        boolean featureMask = false;
        // Three-image case: reports false on the first failure, or true once all three slots are
        // filled; at most one of these fires for the three loads.
        if (getMaterialType(adData) == 2) {
            if (imageFailed) {
                return;
            }

            if (null != bitmap && !TextUtils.isEmpty(url)) {
                if (imageCount < imageViews.length) {
                    imageViews[imageCount].setImageBitmap(bitmap);
                    imageCount++;
                }
            } else {
                imageFailed = true;
                featureMask = false;
                notifyRenderCallback(featureMask);
            }
            if (imageCount == imageViews.length) {
                featureMask = true;
                notifyRenderCallback(featureMask);
            }

        } else {
            // A missing or recycled bitmap still reports true for ad type 4 and false for any
            // other ad type.
            if (bitmap == null || bitmap.isRecycled()) {
                featureMask = AdInfoUtils.getAdType(adData) == 4;
                notifyRenderCallback(featureMask);
                return;
            }
            if (null != imageView) {
                imageView.setImageBitmap(bitmap);
            }
            // Blurs a copy scaled to a third of the box, for example 828 x 354 px becomes 276 x
            // 118, and inserts it at index 0 so it sits behind the media; blur success and blur
            // failure both report true.
            int width = getMaterialContainerWidth() / 3;
            int height = getMaterialContainerHeight() / 3;
            ImageUtils.blur(ImageUtils.scale(bitmap, width, height), 3f, 50, new ImageUtils.BlurCallback() {
                @Override
                public void onFailed() {
                    notifyRenderCallback(true);
                }

                @Override
                public void onSuccess(Bitmap bmp) {
                    if (null != mediaContainer) {
                        ImageView smallImg = new ImageView(getContext());
                        smallImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        smallImg.setImageBitmap(bmp);
                        mediaContainer.addView(smallImg, 0, new RelativeLayout.LayoutParams(-1, -1));
                    }
                    notifyRenderCallback(true);
                }
            });
        }
    }

    /**
     * Reads the flags through isExposable; the two arguments are not consulted. A started video
     * pauses when the card is not exposable and plays otherwise; before its first start the video
     * plays whenever VideoPolicyManager allows auto-play, without an exposure check.
     */
    private void updateVideoPlayback(boolean visible, boolean windowFocused) {
        if (this.videoView != null) {
            if (this.videoStarted) {
                if (!this.isExposable()) {
                    this.videoView.pause();
                    return;
                }
            } else if (!VideoPolicyManager.getInstance().canAutoPlay()) {
                return;
            }

            this.videoView.play();
        }
    }

    /**
     * Icon URL from AdMaterialUtils, falling back to the first entry of the material's icon list
     * when that is empty; if the list is empty too, the helper's value is returned as it is.
     */
    private String getImageUrl(AdData adData) {
        String materialUrl = AdMaterialUtils.getIconUrl(adData);
        Material material = adData.getMaterial();
        if (TextUtils.isEmpty(materialUrl) && null != material && null != material.getIconUrls() && material.getIconUrls().size() > 0) {
            materialUrl = (String) material.getIconUrls().get(0);
        }
        return materialUrl;
    }

    /**
     * playSecond is the whole seconds played plus one, so 5400 ms gives 6; with
     * getValidPlaySeconds() of 5 that counts as valid, with 6 it does not, and a value of 0 never
     * does. Without video info nothing is valid. The report goes out at most once and never after
     * a click.
     */
    private void reportClick(String endType) {
        int playSecond = (int) (videoPosition / 1000L);
        boolean isValid = false;
        int effectiveTime = 0;
        Video videoInfo = adData.getVideo();
        if (videoInfo != null) {
            effectiveTime = adData.getVideo().getValidPlaySeconds();
            playSecond = playSecond + 1;
            if (playSecond > effectiveTime && effectiveTime != 0) {
                isValid = true;
            }
        }
        if (!clicked && isValid && !clickReported) {
            clickReported = true;
            EventReporter.reportVideoPlay(adData, ConfigUrls.ReportEvent.CLICK,
                    adParams.getSourceAppend(),
                    2,
                    String.valueOf(playSecond),
                    String.valueOf(videoStartTime),
                    String.valueOf(System.currentTimeMillis()),
                    endType,
                    null,
                    null);
        }
    }

    /**
     * Stops the auto-close countdown without resetting it and pauses a video only while it is
     * mid-play.
     */
    public void pause() {
        scheduleCountdown(false);
        if (videoView != null && videoView.isPlaying() && !videoView.isCompleted()) {
            videoView.pause();
        }
    }


    /**
     * Queues the next countdown tick a full second out and lets updateVideoPlayback decide whether
     * a stopped video should play.
     */
    public void resume() {
        scheduleCountdown(true);
        if (videoView != null && !videoView.isPlaying()) {
            updateVideoPlayback(true, true);
        }
    }

    /**
     * Forwards the flag chosen in onImageLoaded; does nothing when no render callback is set.
     */
    private void notifyRenderCallback(boolean featureMask) {
        if (null != renderCallback) {
            renderCallback.onRendered(featureMask);
        }
    }

    /**
     * Removing before sending keeps at most one pending tick, so repeated resume calls do not
     * speed up the countdown.
     */
    private void scheduleCountdown(boolean enable) {
        if (enable) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * True unless there is a video URL, or there are image URLs and either more than two of them
     * or an image size containing '*'; a null ad or a null material counts as plain. The GIF
     * layout and the media layout use this to choose the icon over the image.
     */
    private boolean isPlainMaterial(AdData adData) {
        if (null != adData) {
            Video videoInfo = adData.getVideo();
            if (null != videoInfo && !TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                return false;
            }
            Material material = adData.getMaterial();
            if (material == null) {
                return true;
            }
            List<String> urlList = material.getImageUrls();
            if (urlList != null && !urlList.isEmpty()) {
                if (urlList.size() > 2) {
                    return false;
                }
                String size = material.getImageSize();
                if (!TextUtils.isEmpty(size) && size.contains("*")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the 40 dp header: a 14 dp logo, a bold single-line title to its right and a 16 dp
     * close button on the right edge. It reads adData, so it runs from bindAd after the ad is
     * stored.
     */
    private void addHeaderBar() {
        topLayout = new RelativeLayout(context);
        topLayout.setId(DrawableUtils.generateViewId());
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 40));

        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayoutParams.leftMargin = topLayoutParams.rightMargin = DensityUtils.dp2px(context, 18);

        container.addView(topLayout, topLayoutParams);

        logoView = new IconView(context, DensityUtils.dip2px(context, 4));
        int logoSize = DensityUtils.dip2px(context, 14);
        RelativeLayout.LayoutParams logoViewLp = new RelativeLayout.LayoutParams(logoSize, logoSize);
        logoViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        logoView.setLayoutParams(logoViewLp);
        logoView.setId(DrawableUtils.generateViewId());
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoView.setOnADWidgetClickListener(widgetClickListener);
        topLayout.addView(logoView);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.leftMargin = DensityUtils.dip2px(context, 6);
        titleLp.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setId(DrawableUtils.generateViewId());
        titleView.setTextColor(ColorUtils.parseColor(""));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        topLayout.addView(titleView, titleLp);

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout
                .LayoutParams(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 16));
        closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView = new ImageView(getContext());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout
                .LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16));
        closeView.setLayoutParams(frameLayoutParams);
        closeView.setImageDrawable(ResourceUtils.getDrawable(getContext(), "vivo_module_small_card_close.png"));
        // The host's close listener runs before close(), so it is notified before the exit
        // animation starts.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != closeClickListener) {
                    closeClickListener.onClick(v);
                }
                close();
            }
        });
        topLayout.addView(closeView, closeLayoutParams);

        String logoUrl = getImageUrl(adData);
        Bitmap logoBmp = null;
        // A .gif logo is read as bytes and set through post; any other URL is only looked up in
        // ImageCache without starting a load here, and a null result leaves the logo empty.
        if (!TextUtils.isEmpty(logoUrl) && logoUrl.endsWith(".gif")) {
            FileImageLoader.getInstance().load(logoUrl, new ImageLoadCallback() {
                @Override
                public void onLoaded(String url, byte[] bytes, File imageFile) {
                    logoView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            logoView.setGifData(bytes, imageFile);
                        }
                    });
                }
            });
        } else {
            logoBmp = ImageCache.getInstance().getBitmap(logoUrl);
        }
        if (null != logoBmp) {
            logoView.setImageBitmap(logoBmp);
        }
        titleView.setText(AdMaterialUtils.getTitle(adData));
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    /**
     * Runs when the exit animation ends; removes this card from the binder of its hosting activity
     * and releases the binder, only when a binder exists and still holds a card.
     */
    private void unregisterFromActivity() {
        ActivityBinder binder = ActivityBinder.from(ActivityHelper.getActivityFromContext(context));
        if (binder != null && binder.hasCard()) {
            binder.removeCard(this);
            binder.release();
        }
    }

    /**
     * Slides from 306 dp above to 40 dp below the laid-out position over 300 ms, then queues
     * message 2 for a relayout 50 ms later.
     */
    private void startEnterAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY",
                new float[]{-DensityUtils.dip2px(context, 306), DensityUtils.dip2px(context, 40)});
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessageDelayed(2, 50);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Slides from translation 0 up by the view's full height over 300 ms; the card is removed
     * through unregisterFromActivity only when the animation ends.
     */
    private void startExitAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0F, -getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                unregisterFromActivity();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Stops the countdown first so no tick can call close again, then animates out; onAdClose
     * fires right away, before the animation has ended.
     */
    private void close() {
        handler.removeMessages(1);
        startExitAnimation();
        if (null != listener) {
            listener.onAdClose();
        }

    }

    /**
     * Exposure fires on the first pre-draw where the view is attached, visible and has an exposure
     * listener: the listener removes itself, then exposure, enter animation, countdown and show
     * report run in that order. Without an exposure listener none of these happen, so
     * setExposureListener must be called before the card draws. Returning true lets every frame
     * draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (attached && visible && null != exposureListener) {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                exposureListener.onExposure();
                startEnterAnimation();
                scheduleCountdown(true);
                AdClickReporter.reportShow(adData, 4);
            }
            return true;
        }
    };


    /**
     * Null ad data or params leave the card empty. Order matters: addHeaderBar creates topLayout,
     * which the content layout sits below, and addTitleSection sits below contentLayout. Click
     * listeners and the render callback should be set before this call, because views built here
     * copy widgetClickListener and image loads start here.
     */
    public void bindAd(AdData adData, AdParams params) {
        if (adData == null || params == null) {
            return;
        }
        this.adData = adData;
        this.adParams = params;
        sourceAppend = params.getSourceAppend();
        int videoPolicy = params.getVideoPolicy();
        // Applies the params' video policy through the shared VideoPolicyManager, which
        // updateVideoPlayback consults for auto-play.
        VideoPolicyManager.getInstance().setVideoPolicy(videoPolicy);
        addHeaderBar();

        int materialType = getMaterialType(adData);
        switch (materialType) {
            case 1:
            case 3:
                buildMediaLayout();
                break;
            case 2:
                buildMultiImageLayout();
                break;
            case 4:
                buildSingleImageLayout();
                break;
            case 5:
            default:
                buildGifOrImageLayout();
        }

        addTitleSection();

        AdReportUtils.registerAd(context, adData);
    }

    // 1: video, 2: more than two images, 3: image wider than 240, 4: other sized image, 5: anything else
    public int getMaterialType(AdData ad) {
        // Worked size cases: image size "320*180" with one or two image URLs gives width 320 and
        // type 3, "200*200" gives type 4, and image URLs with no '*' in the size fall through to
        // 5, as does icon-only material.
        if (ad != null) {
            Video videoInfo = ad.getVideo();
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                return 1;
            } else if (ad.getMaterial() != null && ad.getMaterial().getImageUrls() != null && !ad.getMaterial().getImageUrls().isEmpty()) {
                if (ad.getMaterial().getImageUrls().size() > 2) {
                    return 2;
                } else if (!TextUtils.isEmpty(ad.getMaterial().getImageSize()) && ad.getMaterial().getImageSize().contains("*")) {
                    String[] size = ad.getMaterial().getImageSize().split("\\*");
                    int width = NumberUtils.parseInt(size[0]);
                    if (width > 240) {
                        return 3;
                    } else {
                        return 4;
                    }
                }
            } else if (ad.getMaterial() != null && ad.getMaterial().getIconUrls() != null && !ad.getMaterial().getIconUrls().isEmpty() && !TextUtils.isEmpty(ad.getMaterial().getImageSize())) {
                ad.getMaterial().getImageSize().contains("*");
            }
        }
        return 5;
    }

    /**
     * Bottom section under contentLayout: the brand button at the top and the copywriter text
     * centred beneath it; contentLayout must already exist.
     */
    private void addTitleSection() {
        infoLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayoutParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        infoLayoutParams.leftMargin = infoLayoutParams.rightMargin = DensityUtils.dp2px(context, 18);

        container.addView(infoLayout, infoLayoutParams);

        RelativeLayout.LayoutParams brandLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        brandLp.topMargin = DensityUtils.dp2px(context, 8);

        brandView = new AdClickTrackView(getContext());
        brandView.setId(DrawableUtils.generateViewId());
        brandView.initStyle();
        brandView.setText(adData);
        // Reads widgetClickListener at click time, so a listener set after bindAd still reaches
        // this button.
        brandView.setOnAWClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View v, Analysis analysis) {
                if (null != widgetClickListener) {
                    widgetClickListener.onWidgetClick(v, analysis);
                }
            }
        });
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        infoLayout.addView(brandView, brandLp);

        RelativeLayout.LayoutParams adCopywriterLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 11.67f));
        adCopywriterLayoutParams.addRule(RelativeLayout.BELOW, brandView.getId());
        adCopywriterLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adCopywriterLayoutParams.topMargin = DensityUtils.dp2px(context, 8);
        adCopywriterLayoutParams.bottomMargin = DensityUtils.dp2px(context, 8.33f);
        // When the helper returns null, an empty TextView keeps the 11.67 dp high slot so the
        // bottom margin still applies.
        TextView buttonView = CornerUtils.createCopywriterView(context, adData, widgetClickListener, 0xFF929292);
        if (null == buttonView) {
            buttonView = new TextView(context);
        }

        infoLayout.addView(buttonView, adCopywriterLayoutParams);

        AdReportUtils.registerButton(context, 5, adData, brandView);
    }

    @Override
    public void onWidgetClick(View v, Analysis analysis) {
        if (null != widgetClickListener) {
            widgetClickListener.onWidgetClick(v, analysis);
        }
    }

    @Override
    public JSONObject getAdCompntInfo() {
        // Returns null while the view has no parent.
        ViewGroup parentView = (ViewGroup) getParent();
        return parentView != null ? ViewPropertyUtil.getComponentInfo(parentView) : null;
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Returns null rather than an empty array when the brand view yields no info.
        JSONArray jsonArray = new JSONArray();
        JSONObject brandCompntInfo = ViewPropertyUtil.getComponentInfo(this.brandView);
        if (brandCompntInfo != null) {
            jsonArray.put(brandCompntInfo);
            return jsonArray;
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.getComponentInfo(this.closeView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // isShown also checks the ancestors, so visible starts from the card's actual on-screen
        // state.
        visible = isShown();
        // Each attach registers the exposure listener again, so exposure can fire once per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        updateVideoPlayback(visible, windowFocused);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // attached is now false, so a started video pauses here.
        updateVideoPlayback(visible, windowFocused);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView can be an ancestor; visible simply follows the visibility reported for that
        // view.
        visible = (visibility == VISIBLE);
        updateVideoPlayback(visible, windowFocused);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
        updateVideoPlayback(visible, windowFocused);
    }

    /**
     * All five conditions must hold: attached, visible, window focused and neither dialog open.
     */
    protected boolean isExposable() {
        return attached && visible && windowFocused && !dialogShowing && !popupShowing;
    }

    /**
     * Two layers with 16 dp corners: the second is inset 1 dp on every side, so the first shows as
     * a 1 dp rim around it.
     */
    public Drawable createBackground(int bgColor) {
        GradientDrawable content = new GradientDrawable();

        content.setShape(GradientDrawable.RECTANGLE);
        content.setColor(bgColor);
        content.setCornerRadius(DensityUtils.dp2px(context, 16));


        GradientDrawable strokeShape = new GradientDrawable();
        strokeShape.setColor(ThemeColors.parseColor(""));
        strokeShape.setCornerRadius(DensityUtils.dp2px(context, 16));

        LayerDrawable backgroundLayer = new LayerDrawable(new Drawable[]{content, strokeShape});
        int inset = DensityUtils.dp2px(context, 1);
        backgroundLayer.setLayerInset(1, inset, inset, inset, inset);
        return backgroundLayer;
    }

    /**
     * Builds the 312 dp wide card container once, from the constructor; its content is added later
     * by bindAd.
     */
    private void initViews() {
        container = new SmallCardContainer(context);
        container.setBackground(createBackground(ColorUtils.parseColor("")));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the card sets clicked, which blocks the video play report, and passes
                // the touch coordinates held in the inherited fields on to the widget listener.
                clicked = true;
                Analysis analysis = Analysis.create(downX, downY, upX,
                        upY, false, ClickType.CLICK).bindView(view);
                onWidgetClick(view, analysis);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 312), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.topMargin = DensityUtils.dp2px(context, 24);
        addView(container, params);
    }

    /**
     * Opens the privacy dialog at the tab in clickArea, only when ad data exists and the host is
     * an Activity that is not finishing; every call creates a new dialog, and show failures are
     * logged instead of thrown.
     */
    private void showDialog() {
        if (null == adData) {
            return;
        }
        Context hostContext = ActivityHelper.unwrapContext(context);
        if (!(hostContext instanceof Activity) || ActivityStateUtils.isFinishing(hostContext)) {
            return;
        }
        appDialog = new PrivacyDialog(getContext(), adData, sourceAppend);
        appDialog.setListener(dialogCallback);
        if (null != appDialog && !appDialog.isShowing()) {
            try {
                this.appDialog.showTab(clickArea);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    private LinearLayout createDefaultTagLayout(final AdData adData, final AdParams adParams) {
        float radius = (float) DensityUtils.dip2px(getContext(), 4.0F);
        // Eight values because GradientDrawable takes an x and a y radius for each of the four
        // corners; all of them are 4 dp here.
        return createTagLayout(adData, adParams, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    private LinearLayout createTagLayout(final AdData ad, AdParams params, float[] cornerRadius) {
        GradientDrawable cornerDrawable = createCornerDrawable(cornerRadius);
        RoundCornerView cornerView = createTagView(getContext());
        cornerView.setTagBackground(cornerDrawable);
        // With ad data the tag shows the cached ad logo and mark text, using bindTagWithLogo when
        // an ad mark list exists, and a tap opens the tag dialog whose show and dismiss listeners
        // update video playback.
        if (null != ad) {
            Bitmap logo;
            if (ad.getAdMarkList() == null || ad.getAdMarkList().isEmpty()) {
                logo = ImageCache.getInstance().getBitmap(ad.getAdLogoUrl());
                cornerView.bindTag(logo, ad.getAdMarkText(), ad.getAdMarkSource());
            } else {
                logo = ImageCache.getInstance().getBitmap(ad.getAdLogoUrl());
                cornerView.bindTagWithLogo(logo, ad.getAdMarkText(), ad.getAdMarkSource(), true);
            }

            cornerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new TagDialogBuilder(getContext())).setAdData(ad).setSourceAppend(sourceAppend).setOnShowListener(dialogShowListener).setOnDismissListener(dialogDismissListener).show();
                }
            });
        } else {
            // Without an ad the tag is empty and gets no click handler.
            cornerView.bindTag(null, "", "");
        }

        return cornerView;
    }

    private GradientDrawable createCornerDrawable(float[] cornerRadius) {
        GradientDrawable cornerDrawable = new GradientDrawable();
        cornerDrawable.setColor(ColorUtils.parseColor(""));
        cornerDrawable.setCornerRadii(cornerRadius);
        return cornerDrawable;
    }

    private RoundCornerView createTagView(Context viewContext) {
        RoundCornerView view = new RoundCornerView(viewContext);
        // 5 dp horizontal and 2 dp vertical padding around the tag text.
        int paddingHorizontal = DensityUtils.dip2px(getContext(), 5.0F);
        int paddingVertical = DensityUtils.dip2px(getContext(), 2.0F);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        view.setTextStyle(10, -1);
        return view;

    }

    /**
     * Rounded container with a background color, a background child view and a 12 dp corner
     * radius; the image or GIF view is added later, on top of that child.
     */
    private ClickListenerView createRoundedContainer() {
        ClickListenerView roundedContainer = new ClickListenerView(getContext());
        roundedContainer.setBackgroundColor(-16777216);
        View bg = new View(getContext());
        bg.setBackground(new ColorDrawable(ColorUtils.parseColor("")));
        roundedContainer.addView(bg);
        roundedContainer.setRadius(DensityUtils.dip2px(context, 12));
        return roundedContainer;
    }

    /**
     * Uses the small-card config title when the title mode is 1 and the title is not empty,
     * otherwise the ad description; a null ad gives an empty string.
     */
    private String getAdSummary(AdData adData) {
        if (adData != null) {
            AdConfig adConfig = adData.getAdConfig();
            if (adConfig != null) {
                SmallCardConfig cardConfig = adConfig.getSmallCardConfig();
                if (null != cardConfig && cardConfig.getTitleMode() == 1 && !TextUtils.isEmpty(cardConfig.getTitle())) {
                    return cardConfig.getTitle();
                }
            }
            return AdInfoUtils.getDescription(adData);
        }
        return "";
    }

    private AdContainer createMediaContainer() {
        // Ad type 4 gets a video container whose video view already carries the size for its
        // material type; audio focus is passed as null when params are missing. Other ads get the
        // rounded container with an image view filling it.
        if (AdInfoUtils.getAdType(adData) == 4) {
            mediaContainer = createVideoContainer();
            AdVideoView video = videoView = createVideoView();
            mediaContainer.addView(video, new RelativeLayout.LayoutParams(videoView.getLayoutParams()));
            AdParams params = this.adParams;
            Boolean audioFocus = params != null ? params.getAudioFocus() : null;
            videoView.setData(adData, sourceAppend, "4", audioFocus);
        } else {
            mediaContainer = createRoundedContainer();
            ImageView view = imageView = createImageView();
            mediaContainer.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        }
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        return mediaContainer;
    }

    private InterstitialClickView createVideoContainer() {
        InterstitialClickView container = new InterstitialClickView(getContext());
        container.setBackgroundColor(-16777216);
        View bg = new View(getContext());
        bg.setBackground(new ColorDrawable(ColorUtils.parseColor("")));
        container.addView(bg);
        container.setId(DrawableUtils.generateViewId());
        container.setRadius(DensityUtils.dip2px(context, 12));
        return container;
    }

    /**
     * Video view with 12 dp corners and this view's media listener; its button handler sets
     * clicked only when a widget listener exists.
     */
    private AdVideoView createVideoView() {
        AdVideoView view = new AdVideoView(context, DensityUtils.dip2px(context, 12.0F));
        view.setMediaListener(videoListener);
        view.setBtnClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View v, Analysis analysis) {
                if (null != widgetClickListener) {
                    clicked = true;
                    widgetClickListener.onWidgetClick(v, analysis);
                }
            }
        });
        // Sized by material type, 276 x 118 dp for types 1 and 3; createMediaContainer copies
        // these params when it adds the view.
        view.setLayoutParams(new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        view.setShowSmallEndingCardStyle(true);
        return view;
    }

    protected ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Only reached for type 2, which guarantees more than two image URLs, so indexes 0 to 2 exist;
     * any further URLs are ignored.
     */
    private RelativeLayout createImageRow() {
        materialRow = new RelativeLayout(context);
        List<String> imageUrls = adData.getMaterial().getImageUrls();

        LinearLayout imageRowsContainer = new LinearLayout(getContext());
        imageRowsContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams imageRowsContainerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getMaterialContainerHeight());
        materialRow.addView(imageRowsContainer, imageRowsContainerLp);

        // Three equal-weight cells with a 3 dp gap before the second and the third; each loadImage
        // result is put by onImageLoaded into the next free slot.
        for (int i = 0; i < 3; i++) {
            BaseImageView imageView = createImageItem();
            imageViews[i] = imageView;
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(0,
                    getMaterialContainerHeight(), 1.0F);
            if (i > 0) {
                imageLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
            }

            imageRowsContainer.addView(imageView, imageLayoutParams);
            loadImage(imageUrls.get(i));
        }
        return materialRow;
    }

    private BaseImageView createImageItem() {
        // Row cell with 8 dp corners, stretched with FIT_XY, forwarding clicks to the widget
        // listener as it is at build time.
        TouchAreaView view = new TouchAreaView(context, DensityUtils.dip2px(context, 8));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnADWidgetClickListener(widgetClickListener);
        return view;
    }

    protected IconView createGifView() {
        // GIF holder with 8 dp corners; buildGifOrImageLayout gives it data once the file has
        // loaded.
        IconView view = new IconView(context, DensityUtils.dip2px(context, 8));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    /**
     * Views built in bindAd copy this value when they are built, so call this before bindAd.
     */
    public void setOnADWidgetItemClickListener(AdActionListener listener) {
        this.widgetClickListener = listener;
    }

    /**
     * Must be set before the first draw, because the pre-draw exposure check requires it.
     */
    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Receives the outcome computed in onImageLoaded; set it before bindAd, which starts the image
     * loads.
     */
    public void setSmallCardRenderCallback(SmallCardRenderCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * Only onAdClose is called on it, from close().
     */
    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener listener) {
        this.listener = listener;
    }

    protected LinearLayout createAdTagRow(final AdData ad, boolean isSmall) {
        // Returns null when the ad or its app info is missing. isSmall, true for ad type 4, picks
        // ClickSimpleView, otherwise ExpressActionLayout. Name, version and developer each appear
        // only when not empty and are each followed by a divider; three underlined links always
        // follow them.
        if (ad == null || ad.getAppInfo() == null) {
            return null;
        }

        BasicClickView logoLayout = null;
        if (isSmall) {
            logoLayout = new ClickSimpleView(context);
        } else {
            logoLayout = new ExpressActionLayout(context);
        }
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        AppInfo info = ad.getAppInfo();
        // One params object shared by every divider: a 0.5 dp wide, 10 dp high line with 4 dp
        // margins on both sides.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.height = DensityUtils.dip2px(context, 10f);
        textLayoutParams.width = DensityUtils.dip2px(context, 0.5f);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 4f);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 4f);
        if (!TextUtils.isEmpty(info.getName())) {
            TextView nameView = new TextView(context);
            nameView.setIncludeFontPadding(false);
            nameView.setSingleLine();
            nameView.setEllipsize(TextUtils.TruncateAt.END);// 尾部省略
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            nameView.setTextColor(ColorUtils.parseColor(""));
            // Name and developer are capped at 7 ems, the version at 4.
            nameView.setMaxEms(7);
            nameView.setText(info.getName());
            logoLayout.addView(nameView);
            View lineView = new View(context);
            lineView.setBackgroundColor(ColorUtils.parseColor(""));
            logoLayout.addView(lineView, textLayoutParams);
        }

        if (!TextUtils.isEmpty(info.getVersionName())) {
            TextView nameView = new TextView(context);
            nameView.setIncludeFontPadding(false);
            nameView.setSingleLine();
            nameView.setEllipsize(TextUtils.TruncateAt.END);// 尾部省略
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            nameView.setTextColor(ColorUtils.parseColor(""));
            nameView.setMaxEms(4);
            nameView.setText(info.getVersionName());
            logoLayout.addView(nameView);
            View lineView = new View(context);
            lineView.setBackgroundColor(ColorUtils.parseColor(""));
            logoLayout.addView(lineView, textLayoutParams);
        }

        if (!TextUtils.isEmpty(info.getDeveloper())) {
            TextView nameView = new TextView(context);
            nameView.setIncludeFontPadding(false);
            nameView.setSingleLine();
            nameView.setEllipsize(TextUtils.TruncateAt.END);// 尾部省略
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            nameView.setTextColor(ColorUtils.parseColor(""));
            nameView.setMaxEms(7);
            nameView.setText("" + info.getDeveloper());
            logoLayout.addView(nameView);
            View lineView = new View(context);
            lineView.setBackgroundColor(ColorUtils.parseColor(""));
            logoLayout.addView(lineView, textLayoutParams);
        }
        TextView firstUnderlineView = new TextView(context);
        firstUnderlineView.setIncludeFontPadding(false);
        firstUnderlineView.setSingleLine();
        firstUnderlineView.setEllipsize(TextUtils.TruncateAt.END);
        firstUnderlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        firstUnderlineView.setTextColor(ColorUtils.parseColor(""));
        firstUnderlineView.setText("");
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, added to the flags the view already has.
        firstUnderlineView.setPaintFlags(firstUnderlineView.getPaintFlags() | 8);
        firstUnderlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link stores its tab index, reports an app-info click and opens the privacy
                // dialog at that tab: 0 here, 1 and 2 for the next two links.
                clickArea = 0;
                AdClickReporter.reportAppInfoClick(ad, sourceAppend);
                showDialog();
            }
        });

        logoLayout.addView(firstUnderlineView);
        View lineView = new View(context);
        lineView.setBackgroundColor(ColorUtils.parseColor(""));
        logoLayout.addView(lineView, textLayoutParams);

        TextView secondUnderlineView = new TextView(context);
        secondUnderlineView.setIncludeFontPadding(false);
        secondUnderlineView.setSingleLine();
        secondUnderlineView.setEllipsize(TextUtils.TruncateAt.END);// 尾部省略
        secondUnderlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        secondUnderlineView.setTextColor(ColorUtils.parseColor(""));
        secondUnderlineView.setText("");
        secondUnderlineView.setPaintFlags(secondUnderlineView.getPaintFlags() | 8);
        secondUnderlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickArea = 1;
                AdClickReporter.reportAppInfoClick(ad, sourceAppend);
                showDialog();
            }
        });

        logoLayout.addView(secondUnderlineView);

        // Divider between the second and the third link; no divider follows the third.
        View lineView1 = new View(context);
        lineView1.setBackgroundColor(ColorUtils.parseColor(""));
        logoLayout.addView(lineView1, textLayoutParams);

        TextView thirdUnderlineView = new TextView(context);
        thirdUnderlineView.setIncludeFontPadding(false);
        thirdUnderlineView.setSingleLine();
        thirdUnderlineView.setEllipsize(TextUtils.TruncateAt.END);// 尾部省略
        thirdUnderlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        thirdUnderlineView.setTextColor(ColorUtils.parseColor(""));
        thirdUnderlineView.setText("");
        thirdUnderlineView.setPaintFlags(thirdUnderlineView.getPaintFlags() | 8);
        thirdUnderlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickArea = 2;
                AdClickReporter.reportAppInfoClick(ad, sourceAppend);
                showDialog();
            }

        });

        logoLayout.addView(thirdUnderlineView);
        // The row itself forwards clicks to the widget listener as it was when this row was built.
        logoLayout.setOnADWidgetClickListener(widgetClickListener);
        return logoLayout;
    }

}
