/*
 * Builds a reward-ad card. An outer frame holds a rounded container with a gift-box image drawn
 * over its top edge. The container holds a count label, app icon, title, star rating, a row of app
 * details with three tappable items, a download hint and an embedded RewardBigCard. The
 * constructor builds every view at once, choosing positions and sizes by isLandscape, and bindAd
 * then fills them from AdData and decides which to show. onStateChanged keeps the big card's
 * countdown and the count label on the same number, and the widget click listener is forwarded to
 * the big card and, when the ad allows, to the whole container.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.view.RatingStarView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.RewardMaterial;
import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.click.TouchTrackingView;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.span.ColorSpanMaker;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * The visible card is containerView, whose children are placed with RelativeLayout rules anchored
 * mostly to the icon's id, or to the title's id for the landscape detail rows.
 */
public class RewardDeepConvCard extends DeepConvBaseLayout {

    private GifImageView iconView;
    private TextView titleText;
    private LinearLayout ratingLayout;
    private RatingStarView ratingStarView;
    private TextView downloadHintText;
    private TextView ratingText;
    private TextView developerText;
    private TextView versionText;
    private TextView sizeText;
    private TextView permissionText;
    private TextView privacyText;
    private TextView descriptionText;
    /**
     * Embedded card that shares the countdown value, receives the bound ad and the widget click
     * listener, and supplies the button component info.
     */
    private RewardBigCard bigCard;
    /**
     * Shown only in portrait; it always carries the same number as the big card's countdown.
     */
    private TextView countText;

    /**
     * Builds the whole view tree before returning, so every view field is non-null by the time
     * bindAd, onStateChanged or setOnAdWidgetClickListener can run.
     */
    public RewardDeepConvCard(Context context, boolean z) {
        super(context, z);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Does nothing if the count view has not been created yet; otherwise rewrites the whole text
     * on every call.
     */
    private void setCountText(int i, boolean z) {
        if (this.countText != null) {
            String valueOf = String.valueOf(i);
            String str = z ? "" : "";
            String str2 = str + valueOf + "";
            // The span starts right after the prefix. With a prefix of length p and a count of 15,
            // it covers p up to min(p + 3, total length), so the clamp stops it running past the
            // text when nothing follows the number.
            int length = str.length();
            // the number and the one-character label after it, within the text (the label may be blank)
            int length2 = Math.min(valueOf.length() + length + 1, str2.length());
            SpannableString spannableString = new SpannableString(str2);
            // Highlights the number with a rounded colored background and bold text
            spannableString.setSpan(new ColorSpanMaker(ColorUtils.parseColor(""), DensityUtils.dip2px(getContext(), 6.0f), ColorUtils.parseColor(""), DensityUtils.dip2px(getContext(), 24.0f), true), length, length2, 33);
            // StyleSpan(1) is bold, and flag 33 is exclusive-exclusive, so text inserted at either
            // edge of the number stays outside both spans.
            spannableString.setSpan(new StyleSpan(1), length, length2, 33);
            this.countText.setText(spannableString);
        }
    }

    /**
     * The icon is 60dp square. Landscape places it top-left of the container and portrait centres
     * it horizontally lower down. Most other children anchor to its id, so it must be created
     * before them.
     */
    private void initIcon() {
        int dip2px = DensityUtils.dip2px(getContext(), 60.0f);
        this.iconView = new GifImageView(getContext(), DensityUtils.dip2px(getContext(), 12.0f));
        this.iconView.setId(DrawableUtils.generateViewId());
        // Clearing the listener and the clickable flag keeps the icon from consuming taps, so they
        // reach the container instead.
        this.iconView.setOnClickListener(null);
        this.iconView.setClickable(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        if (this.isLandscape) {
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 32.0f);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 18.0f);
        } else {
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 105.33f);
            layoutParams.addRule(14);
        }
        this.containerView.addView(this.iconView, layoutParams);
    }

    /**
     * Anchors to the icon: to its right and top-aligned in landscape (rules 1 and 6 are RIGHT_OF
     * and ALIGN_TOP), centred below it in portrait (14 and 3 are CENTER_HORIZONTAL and BELOW). It
     * reads iconView's id, so it must follow initIcon.
     */
    private void initTitle() {
        this.titleText = new TextView(getContext());
        this.titleText.setId(DrawableUtils.generateViewId());
        this.titleText.setIncludeFontPadding(false);
        this.titleText.setTextSize(1, 19.0f);
        this.titleText.setTextColor(-13421773);
        this.titleText.setSingleLine(true);
        // Width is capped at 6 ems in landscape, where the title shares a row with the icon, and
        // 11 in portrait; longer titles end in an ellipsis.
        this.titleText.setMaxEms(this.isLandscape ? 6 : 11);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (this.isLandscape) {
            layoutParams.addRule(6, this.iconView.getId());
            layoutParams.addRule(1, this.iconView.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        } else {
            layoutParams.addRule(14);
            layoutParams.addRule(3, this.iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15.66f);
        }
        this.containerView.addView(this.titleText, layoutParams);
    }

    /**
     * The fixed hint text is shown or hidden per ad in bindAd. It is centred below the icon in
     * both orientations, and only the top margin differs.
     */
    private void initDownloadHint() {
        this.downloadHintText = new TextView(getContext());
        this.downloadHintText.setId(DrawableUtils.generateViewId());
        this.downloadHintText.setIncludeFontPadding(false);
        this.downloadHintText.setText("若未安装应用则跳转自动下载");
        this.downloadHintText.setTextColor(-6710887);
        this.downloadHintText.setTextSize(1, 13.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        if (this.isLandscape) {
            layoutParams.addRule(3, this.iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15.33f);
        } else {
            layoutParams.addRule(3, this.iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 80.66f);
        }
        this.containerView.addView(this.downloadHintText, layoutParams);
    }

    /**
     * A full-width card below the icon, 123.67dp tall in landscape and 103dp in portrait, drawn on
     * a rounded background with a 14dp radius.
     */
    private void initBigCard() {
        this.bigCard = new RewardBigCard(getContext());
        this.bigCard.setBigCardMode(1);
        this.bigCard.setBackground(DrawableUtils.createRoundRectDrawable((float[]) null, (float) DensityUtils.dp2px(getContext(), 14.0f), 218103808));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, isLandscape ? DensityUtils.dip2px(getContext(), 123.67f) : DensityUtils.dip2px(getContext(), 103.0f));
        int dip2px = DensityUtils.dip2px(getContext(), 4.0f);
        layoutParams.setMargins(dip2px, dip2px, dip2px, dip2px);
        layoutParams.addRule(3, this.iconView.getId());
        // setMargins first sets all four sides to 4dp, and this assignment then overrides only the
        // top; swapping the two steps would reset the top margin to 4dp.
        layoutParams.topMargin = isLandscape ? DensityUtils.dip2px(getContext(), 45.33f) : DensityUtils.dip2px(getContext(), 120.33f);
        this.containerView.addView(this.bigCard, layoutParams);
    }

    /**
     * A row of stars plus the numeric score. It starts at rating 0 and INVISIBLE, and bindAd makes
     * it visible only when the ad has app info.
     */
    private void initRating() {
        this.ratingLayout = new LinearLayout(getContext());
        this.ratingLayout.setOrientation(HORIZONTAL);
        this.ratingLayout.setGravity(Gravity.CENTER);
        this.ratingLayout.setId(DrawableUtils.generateViewId());
        this.ratingStarView = new RatingStarView(getContext());
        this.ratingStarView.setFirstNoMargin(true);
        this.ratingStarView.setStarSize(10, 10);
        this.ratingStarView.setRating(0.0f);
        this.ratingLayout.addView(this.ratingStarView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
        this.ratingText = new TextView(getContext());
        this.ratingText.setIncludeFontPadding(false);
        this.ratingText.setTextColor(Color.parseColor("#FDAB19"));
        this.ratingText.setTextSize(1, 12.0f);
        this.ratingLayout.addView(this.ratingText, layoutParams);
        // In portrait the row spans the full width and its centre gravity centres the stars. In
        // landscape it wraps its content and sits right of the icon, pinned to the container top
        // (rule 10) 55dp down.
        RelativeLayout.LayoutParams layoutParams2 = !this.isLandscape ? new RelativeLayout.LayoutParams(-1, -2) : new RelativeLayout.LayoutParams(-2, -2);
        if (this.isLandscape) {
            layoutParams2.addRule(1, this.iconView.getId());
            layoutParams2.leftMargin = DensityUtils.dip2px(getContext(), 9.0f);
            layoutParams2.addRule(10);
            layoutParams2.topMargin = DensityUtils.dip2px(getContext(), 55.0f);
        } else {
            layoutParams2.addRule(14);
            layoutParams2.addRule(3, this.iconView.getId());
            layoutParams2.topMargin = DensityUtils.dip2px(getContext(), 42.66f);
        }
        this.containerView.addView(this.ratingLayout, layoutParams2);
        this.ratingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Created first because it anchors to no other view. Landscape hides it with GONE, though
     * setCountText still updates its text there.
     */
    private void initCountText() {
        this.countText = new TextView(getContext());
        this.countText.setId(DrawableUtils.generateViewId());
        this.countText.setIncludeFontPadding(false);
        this.countText.setTypeface(null, 1);
        this.countText.setTextSize(1, 19.0f);
        this.countText.setTextColor(ColorUtils.parseColor(""));
        // Gravity 17 is CENTER.
        this.countText.setGravity(17);
        this.countText.setVisibility(this.isLandscape ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), this.isLandscape ? 55.0f : 57.0f);
        this.containerView.addView(this.countText, layoutParams);
    }

    /**
     * Order matters. initIcon must precede every method that reads iconView.getId(), and initTitle
     * must precede initAppInfo, whose landscape rules align with the title. All children go into
     * containerView, which must already be non-null here; in this class it is assigned only in
     * initContainer.
     */
    private void initViews() {
        initCountText();
        initIcon();
        initTitle();
        initRating();
        initAppInfo();
        initDownloadHint();
        initBigCard();
    }

    /**
     * Two layers: a top-to-bottom GradientDrawable created with no colours, and the bundled
     * background image drawn over it. initContainer uses this as the container's background.
     */
    @Override
    protected LayerDrawable createBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
        return new LayerDrawable(new Drawable[]{gradientDrawable, ResourceUtils.getAssetDrawable(getContext(), "vivo_module_reawrd_deep_conv_bg.png")});
    }

    /**
     * Sends one value to both the big card's countdown and the count label, with the flag passed
     * unchanged, so the two always match. bindAd also calls this once to seed the starting count.
     */
    @Override
    public void onStateChanged(int i2, boolean z) {
        this.bigCard.setCountdownText(i2, z);
        setCountText(i2, z);
    }

    /**
     * After the base class binds, the rest is skipped when the ad, its material or its extra is
     * missing, or the extra is not enabled. The views then keep their construction-time state, so
     * the rating row stays invisible.
     */
    @Override
    public void bindAd(AdData adData, String str) {
        super.bindAd(adData, str);
        if (adData != null && adData.getAdMaterial() != null) {
            AdExtra adExtra = adData.getAdExtra();
            if (adExtra != null && adExtra.isEnabled()) {
                // These are stored because the permission, privacy and description click handlers
                // read them later.
                this.slotId = str;
                this.adModel = adData;
                String iconUrl = AdInfoUtils.getIconUrl(adData);
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The icon loads asynchronously. One callback hands over a decoded bitmap, the
                    // other raw bytes plus a file that GifImageView decodes itself.
                    ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                        @Override
                        public void onLoaded(String str, final Bitmap bitmap) {
                            RewardDeepConvCard.this.iconView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFileLoaded(String str, byte[] bArr, File file) {
                            RewardDeepConvCard.this.iconView.loadImageData(bArr, file);
                        }
                    });
                }
                // The hint appears only for app ads that AdExposureUtils allows. In every other
                // case it is hidden with INVISIBLE, which keeps its slot in the layout.
                if (!this.adModel.isAppAd() || !AdExposureUtils.shouldShowDownloadHint(adData)) {
                    this.downloadHintText.setVisibility(View.INVISIBLE);
                } else {
                    this.downloadHintText.setVisibility(View.VISIBLE);
                }
                this.titleText.setText(AdInfoUtils.getTitle(adData));
                AppInfo appInfo = this.adModel.getAppInfo();
                LinearLayout linearLayout = this.ratingLayout;
                if (appInfo != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // The score is shown both as stars and as text; String.valueOf on a float
                    // renders 4.5f as "4.5".
                    float score = appInfo.getScore();
                    this.ratingStarView.setRating(score);
                    this.ratingText.setText(String.valueOf(score));
                } else {
                    linearLayout.setVisibility(View.INVISIBLE);
                }
                // App details need an app ad, app info and approval from AdUtils; failing any one
                // of these hides all six detail views.
                if (!this.adModel.isAppAd() || appInfo == null || !AdUtils.shouldShowAppInfo(adData)) {
                    this.developerText.setVisibility(View.INVISIBLE);
                    this.sizeText.setVisibility(View.INVISIBLE);
                    this.versionText.setVisibility(View.INVISIBLE);
                    this.permissionText.setVisibility(View.INVISIBLE);
                    this.privacyText.setVisibility(View.INVISIBLE);
                    this.descriptionText.setVisibility(View.INVISIBLE);
                } else {
                    this.developerText.setText(appInfo.getDeveloper());
                    TextView textView = this.sizeText;
                    // Integer division by 1024 drops the remainder, so 52428800 becomes 51200 and
                    // 1500 becomes 1.
                    textView.setText(appInfo.getSize() / 1024L + "");
                    this.versionText.setText("" + appInfo.getVersionName());
                    this.permissionText.setVisibility(View.VISIBLE);
                    this.privacyText.setVisibility(View.VISIBLE);
                    this.descriptionText.setVisibility(View.VISIBLE);
                }
                this.bigCard.setAdData(this.adModel);
                // Only a RewardMaterial extra carries a count, which seeds the countdown with flag
                // false. For any other extra both count displays keep their current text.
                if (adExtra instanceof RewardMaterial) {
                    onStateChanged(((RewardMaterial) adExtra).getCount(), false);
                }
                if (adExtra.isCardClickable()) {
                    // Whole card is clickable; tag the click before forwarding it
                    this.containerView.setOnADWidgetClickListener(new AdActionListener() {

                        @Override
                        public void onWidgetClick(View view, Analysis analysis) {
                            // A null analysis is forwarded untagged. If no outer listener is set,
                            // the click is dropped.
                            if (analysis != null) {
                                analysis.setClickScene(1001);
                            }
                            if (RewardDeepConvCard.this.widgetClickListener != null) {
                                RewardDeepConvCard.this.widgetClickListener.onWidgetClick(view, analysis);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The outer FrameLayout holds the card container and then the gift-box image. A FrameLayout
     * draws later children on top, so the image overlaps the card.
     */
    @Override
    protected void initContainer() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout);
        int containerRadius = getContainerRadius();
        int containerWidth = getContainerWidth();
        int containerHeight = getContainerHeight();
        this.containerView = new TouchTrackingView(getContext());
        this.containerView.setRadius(containerRadius);
        this.containerView.setBackground(createBackground());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(containerWidth, containerHeight);
        // The top margin pushes the card down so the gift box, 104dp tall in landscape and 142dp
        // in portrait, overlaps its upper edge. Portrait also reserves a bottom margin of the same
        // 85.67dp.
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), this.isLandscape ? 51.0f : 85.67f);
        if (!this.isLandscape) {
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 85.67f);
        }
        frameLayout.addView(this.containerView, layoutParams);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(ResourceUtils.getAssetBitmap(getContext(), "vivo_module_reward_deep_conv_gift_box.png"));
        int dip2px = DensityUtils.dip2px(getContext(), 207.33f);
        int dip2px2 = DensityUtils.dip2px(getContext(), this.isLandscape ? 104.0f : 142.0f);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dip2px, dip2px2);
        // Landscape pins the box to the start edge, 136dp in; portrait centres it.
        if (this.isLandscape) {
            layoutParams2.gravity = Gravity.START;
            layoutParams2.leftMargin = DensityUtils.dip2px(getContext(), 136.0f);
        } else {
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        }
        frameLayout.addView(imageView, layoutParams2);
    }

    /**
     * Left empty, so this card adds no top title.
     */
    @Override
    protected void initTopTitle() {
    }

    /**
     * Reports the big card's view properties as this card's button component info.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.getViewInfo(this.bigCard);
    }

    /**
     * -2 is WRAP_CONTENT, so the container's height follows its children.
     */
    @Override
    protected int getContainerHeight() {
        return -2;
    }

    @Override
    protected int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 18.0f);
    }

    /**
     * Creates six small detail views, all 9dp in one colour. Landscape lays them out in two rows
     * of RelativeLayout rules, and portrait in one horizontal LinearLayout centred below the icon.
     * Each view except description gets a divider drawable on its right edge, and versionText gets
     * one only in portrait, because in landscape it ends the first row.
     */
    protected void initAppInfo() {
        this.developerText = new TextView(getContext());
        this.developerText.setId(DrawableUtils.generateViewId());
        this.developerText.setIncludeFontPadding(false);
        this.developerText.setTextSize(1, 9.0f);
        this.developerText.setTextColor(1493172224);
        this.developerText.setSingleLine(true);
        this.developerText.setMaxEms(this.isLandscape ? 8 : 5);
        this.developerText.setEllipsize(TextUtils.TruncateAt.END);
        this.developerText.setCompoundDrawables(null, null, createDivider(), null);
        this.developerText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        this.sizeText = new TextView(getContext());
        this.sizeText.setId(DrawableUtils.generateViewId());
        this.sizeText.setIncludeFontPadding(false);
        this.sizeText.setTextSize(1, 9.0f);
        this.sizeText.setTextColor(1493172224);
        this.sizeText.setMaxLines(1);
        this.sizeText.setGravity(17);
        this.sizeText.setMaxEms(4);
        this.sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.sizeText.setCompoundDrawables(null, null, createDivider(), null);
        this.sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        this.versionText = new TextView(getContext());
        this.versionText.setId(DrawableUtils.generateViewId());
        this.versionText.setIncludeFontPadding(false);
        this.versionText.setTextSize(1, 9.0f);
        this.versionText.setTextColor(1493172224);
        this.versionText.setSingleLine(true);
        this.versionText.setMaxEms(4);
        this.versionText.setEllipsize(TextUtils.TruncateAt.END);
        if (!this.isLandscape) {
            this.versionText.setCompoundDrawables(null, null, createDivider(), null);
            this.versionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        }
        this.permissionText = new TextView(getContext());
        this.permissionText.setId(DrawableUtils.generateViewId());
        this.permissionText.setIncludeFontPadding(false);
        this.permissionText.setTextSize(1, 9.0f);
        this.permissionText.setTextColor(1493172224);
        this.permissionText.setText("");
        this.permissionText.setCompoundDrawables(null, null, createDivider(), null);
        this.permissionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        // Each of the three tappable views reports a click for the stored ad and slot, then calls
        // reportAction with its own index: 0, 1 or 2. Both values are set in bindAd, so a tap
        // before binding passes whatever they held before.
        this.permissionText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AdClickReporter.reportClick(RewardDeepConvCard.this.adModel, RewardDeepConvCard.this.slotId);
                RewardDeepConvCard.this.reportAction(0);
            }
        });
        this.privacyText = new TextView(getContext());
        this.privacyText.setId(DrawableUtils.generateViewId());
        this.privacyText.setIncludeFontPadding(false);
        this.privacyText.setTextSize(1, 9.0f);
        this.privacyText.setTextColor(1493172224);
        this.privacyText.setText("");
        this.privacyText.setCompoundDrawables(null, null, createDivider(), null);
        this.privacyText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        this.privacyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AdClickReporter.reportClick(RewardDeepConvCard.this.adModel, RewardDeepConvCard.this.slotId);
                RewardDeepConvCard.this.reportAction(1);
            }
        });
        // No id is assigned because no layout rule anchors to this view.
        this.descriptionText = new TextView(getContext());
        this.descriptionText.setIncludeFontPadding(false);
        this.descriptionText.setTextSize(1, 9.0f);
        this.descriptionText.setTextColor(1493172224);
        this.descriptionText.setText("");
        this.descriptionText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AdClickReporter.reportClick(RewardDeepConvCard.this.adModel, RewardDeepConvCard.this.slotId);
                RewardDeepConvCard.this.reportAction(2);
            }
        });
        RelativeLayout.LayoutParams layoutParams;
        // First row in landscape: developer aligned to the title's left edge, 74dp from the
        // container top, then size and version to its right, top-aligned with developer. Second
        // row: permission below developer, with privacy and description following to its right.
        if (this.isLandscape) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.addRule(5, this.titleText.getId());
            layoutParams2.addRule(10);
            layoutParams2.topMargin = DensityUtils.dip2px(getContext(), 74.0f);
            this.containerView.addView(this.developerText, layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams3.addRule(6, this.developerText.getId());
            layoutParams3.addRule(1, this.developerText.getId());
            layoutParams3.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
            this.containerView.addView(this.sizeText, layoutParams3);
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams4.addRule(6, this.developerText.getId());
            layoutParams4.addRule(1, this.sizeText.getId());
            layoutParams4.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
            this.containerView.addView(this.versionText, layoutParams4);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams5.addRule(5, this.developerText.getId());
            layoutParams5.addRule(3, this.developerText.getId());
            this.containerView.addView(this.permissionText, layoutParams5);
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams6.addRule(1, this.permissionText.getId());
            layoutParams6.addRule(6, this.permissionText.getId());
            layoutParams6.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
            this.containerView.addView(this.privacyText, layoutParams6);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(1, this.privacyText.getId());
            layoutParams.addRule(6, this.privacyText.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
            this.containerView.addView(this.descriptionText, layoutParams);
            // Returns early so the portrait row below is not built.
            return;
        }
        // In portrait, one shared params object gives each view after developer a 4dp left gap.
        // The row is centred 62dp below the icon.
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams7.leftMargin = DensityUtils.dip2px(getContext(), 4.0f);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setId(DrawableUtils.generateViewId());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.addView(this.developerText);
        linearLayout.addView(this.sizeText, layoutParams7);
        linearLayout.addView(this.versionText, layoutParams7);
        linearLayout.addView(this.permissionText, layoutParams7);
        linearLayout.addView(this.privacyText, layoutParams7);
        linearLayout.addView(this.descriptionText, layoutParams7);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        layoutParams.addRule(3, this.iconView.getId());
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 62.0f);
        this.containerView.addView(linearLayout, layoutParams);
    }

    /**
     * Calls the base first, then hands widgetClickListener, as it stands after that call, to the
     * big card. Taps on the big card therefore reach the same listener as whole-card taps set up
     * in bindAd.
     */
    @Override
    public void setOnAdWidgetClickListener(AdActionListener adActionListener) {
        super.setOnAdWidgetClickListener(adActionListener);
        this.bigCard.setOnADWidgetClickListener(this.widgetClickListener);
    }
}
