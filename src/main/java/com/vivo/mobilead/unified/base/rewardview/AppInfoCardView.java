/*
 * Builds a centered vertical card for an app or content ad. From top to bottom it holds an icon,
 * title, description, a reward tip that replaces the description when shown, a rating row with
 * score, download count and size, a download button and a privacy line. bindData fills every part
 * from one AdData and reports the button using the current scene, so setScene has to run before
 * it. Taps on the card reach the listener given to setBgClick only when AdValidator allows content
 * clicks, and a release that slid away from its press is swallowed before any click. After each
 * attach, the first pre-draw runs one exposure check over the title and button.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.view.DrawableUtils;
import com.vivo.ad.endcard.view.RatingStarView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdExtraText;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.dialog.PermissionDialogListener;
import com.vivo.mobilead.baseview.BaseClickLayout;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.card.PrivacyView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.NativeTouchView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ViewExposureUtils;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * The card is the click target for background taps because initViews ends by registering the card
 * as its own click listener. The icon and the download button get their own listeners through
 * setBgClick and setBtnClick.
 */
public class AppInfoCardView extends BaseClickLayout implements View.OnClickListener, S1View {

    private Context context;
    private LinearLayout contentLayout;
    private NativeTouchView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;


    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private RatingStarView ratingView;
    private TextView scoreText;
    private TextView downloadCountText;
    private TextView appSizeText;
    private TextView rewardView;
    private NativeAreaClickView downloadButton;

    private PrivacyView privacyView;

    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position to decide whether
     * the gesture was a slide.
     */
    private float touchDownY;

    /**
     * Scene code passed to AdReportUtils.reportButton in bindData; it stays 0 unless setScene is
     * called first.
     */
    private int scene;

    private AdActionListener bgClickListener;

    private String TYPE_ONE = "1";
    private String TYPE_TWO = "2";
    private String TYPE_FOUR = "4";

    /**
     * Two characters long, and setRewardTipText colors exactly two characters starting at its
     * index, so a word of another length would shift the colored range.
     */
    private String rewardWord = "奖励";
    /**
     * Title last bound, handed to the pre-draw exposure check together with titleView.
     */
    private String titleText = "";

    private AdData adData;
    private String slotId;

    public AppInfoCardView(Context context) {
        this(context, null);
    }

    public AppInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCardView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Builds the whole view tree once and adds it as a single child. Orientation-dependent choices
     * (description width, button style) are fixed at this point and do not follow a later
     * rotation.
     */
    private void initViews(Context context) {
        this.context = context;

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        iconView = new NativeTouchView(context, DensityUtils.dip2px(context, 16));

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f),
                DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParams);
        contentLayout.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        contentLayout.addView(titleView);

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // The size is set in pixels from a dp value, so it scales with screen density but ignores
        // the user's font scale, unlike the sp-sized texts around it.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // Maximum width is 480dp in landscape and 300dp in portrait, chosen from the orientation
        // at construction.
        descView.setMaxWidth(DensityUtils.dip2px(context, DeviceInfo.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor("#999999"));
        contentLayout.addView(descView);

        rewardView = new TextView(getContext());
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rewardParams.gravity = Gravity.CENTER;
        rewardParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        rewardParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        rewardView.setLayoutParams(rewardParams);
        rewardView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rewardView.setLines(1);
        rewardView.setEllipsize(TextUtils.TruncateAt.END);
        rewardView.setTypeface(Typeface.DEFAULT_BOLD);
        rewardView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Starts hidden. showClickRewardTip and setRewardTipText show it and hide descView, and
        // showDescription swaps them back.
        rewardView.setVisibility(GONE);
        contentLayout.addView(rewardView, rewardParams);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreParams);
        contentLayout.addView(scoreLayout, scoreParams);

        ratingView = new RatingStarView(context);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params0.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreText = new TextView(getContext());
        scoreText.setTextColor(Color.parseColor("#FDAB19"));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        scoreLayout.addView(ratingView);
        scoreLayout.addView(scoreText, params0);

        View downloadCountDivider = new View(context);
        View appSizeDivider = new View(context);
        // One LayoutParams object is shared by both dividers: 1dp by 8dp lines with 5dp on each
        // side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px
                (context, 1), DensityUtils.dip2px(context, 8));
        params.leftMargin = DensityUtils.dip2px(context, 5);
        params.rightMargin = DensityUtils.dip2px(context, 5);
        downloadCountDivider.setLayoutParams(params);
        downloadCountDivider.setBackgroundColor(Color.parseColor("#33999999"));
        appSizeDivider.setLayoutParams(params);
        appSizeDivider.setBackgroundColor(Color.parseColor("#33999999"));

        downloadCountText = new TextView(context);
        downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        downloadCountText.setTextColor(Color.parseColor("#999999"));
        Drawable down = AssetUtils.getDrawable(context, "vivo_module_biz_ui_download_gray.png");
        if (down != null) {
            // The drawable's minimum width and intrinsic height go through dip2px as if they were
            // dp values, so the icon is scaled by density once more before it is placed left of
            // the count.
            down.setBounds(0, 0, DensityUtils.dip2px(context, down.getMinimumWidth()), DensityUtils.dip2px(context, down.getIntrinsicHeight()));
            downloadCountText.setCompoundDrawables(down, null, null, null);
            downloadCountText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }


        scoreLayout.addView(downloadCountDivider);
        scoreLayout.addView(downloadCountText);
        appSizeText = new TextView(context);
        appSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        appSizeText.setTextColor(Color.parseColor("#999999"));

        scoreLayout.addView(appSizeDivider);
        scoreLayout.addView(appSizeText);

        downloadButton = new NativeAreaClickView(context);

        // The button style is fixed by orientation at construction, like the description width.
        if (DeviceInfo.isLandscape(context)) {
            downloadButton.setLandscapeStyle();
        } else {
            downloadButton.setPortraitStyle();
        }
        downloadButton.setScrollClcikEnable(false);

        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        btnLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        contentLayout.addView(downloadButton, btnLayoutParams);

        privacyView = new PrivacyView(context);
        contentLayout.addView(privacyView);

        // Content spans the parent's width and is centered in both directions.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(contentLayout, rp);

        setOnClickListener(this);
    }

    /**
     * Rounds to one decimal and never shows less than 4.0, while the star bar receives the raw
     * score in bindData. Example: 4.26 gives round(42.6)=43, so 4.3 is shown; 3.46 gives 3.5,
     * which is raised to 4.0.
     */
    private void setAppTextScore(float score) {
        float realScore = (float) Math.round(score * 10) / 10;
        if (realScore < 4.0f) {
            realScore = 4.0f;
        }
        if (scoreText != null) {
            scoreText.setText(String.valueOf(realScore));
        }

    }

    private void setLlScoreState(boolean state) {
        // INVISIBLE rather than GONE keeps the row's height, so the button below does not move up
        // when the row is hidden.
        scoreLayout.setVisibility(state ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach. Because the listener removes itself on its first pre-draw,
        // the exposure check runs once per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removed here, for the case where the view is detached before it ever draws.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first limits the check to one run; returning true lets the frame
            // draw normally.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            ViewExposureUtils.checkViews(getContext(), adData, titleView, titleText, downloadButton,
                    AppInfoCardView.this);
            return true;
        }
    };

    /**
     * Fixed tip with the reward word highlighted, shown in place of the description.
     */
    public void showClickRewardTip() {
        rewardView.setText(TextFormatUtils.highlight("点击广告获得奖励", "奖励", "#000000", "#FF0000"));
        rewardView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Uses only AdExtraText extras. Null data, another extra type, or a null or empty reward text
     * leave the view as it is.
     */
    protected void setRewardTipText(AdData adItemData) {
        if (adItemData == null) {
            return;
        }
        AdExtra adExtra = adItemData.getAdExtra();
        if (adExtra instanceof AdExtraText) {
            AdExtraText adExtraText = (AdExtraText) adExtra;
            String txt = adExtraText.getRewardText();
            if (txt == null || txt.isEmpty()) {
                return;
            }
            // When the advertised package is already installed, the text becomes a fixed button
            // prompt and the ad is set to reward task type 2. The new text is also written back
            // into the extra, so later reads of the extra see it.
            if (adItemData.getAppInfo() != null && adItemData.getAdConfig() != null && CommonHelper.isAppInstalled(getContext(), adItemData.getAppInfo().getPackageName())) {
                txt = "点击按钮，立刻获得奖励";
                adItemData.setRewardTaskType(2);
                adExtraText.setRewardText(txt);
            }
            // Appending the word means indexOf below always finds it, so the spans are always
            // applied. Example: a 5-character text without the word becomes 7 characters, and the
            // spans cover 0–5, 5–7 and 7–7.
            if (!txt.contains(rewardWord)) {
                txt = txt + rewardWord;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(txt);
            int rewardIndex = txt.indexOf(rewardWord);
            if (rewardIndex != -1) {

                ForegroundColorSpan fcsGray = new ForegroundColorSpan(Color.parseColor("#171616"));
                spannableStringBuilder.setSpan(fcsGray, 0, rewardIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#F3391C"));
                spannableStringBuilder.setSpan(fcs, rewardIndex, rewardIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#171616"));
                spannableStringBuilder.setSpan(fcsRed, rewardIndex + 2, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                rewardView.setText(spannableStringBuilder);
                rewardView.setVisibility(VISIBLE);
                descView.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the ad and slot for the click, exposure and privacy views, then fills each part in
     * layout order. The adData argument must be non-null, because it is read directly for app
     * info.
     */
    public void bindData(AdData adData, String slotId, PermissionDialogListener listener) {
        this.adData = adData;
        this.slotId = slotId;
        Bitmap iconBitmap = null;

        String iconUrl = AdInfoUtils.getIconUrl(adData);
        // A GIF icon loads asynchronously, and its bytes and file are posted to iconView on the UI
        // thread. Meanwhile iconBitmap stays null, so setImageBitmap below clears any earlier
        // icon. Other icons are only read from BitmapCache, with no load started here.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(".gif")) {
            ImageLoader.getInstance().load(iconUrl,
                    new ImageLoadCallback() {
                        @Override
                        public void onSuccess(String imageUrl, byte[] imageData, final File imageFile) {
                            super.onSuccess(imageUrl, imageData, imageFile);
                            final byte[] gifData = imageData;
                            post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    iconView.setGifData(gifData, imageFile);
                                }
                            });
                        }
                    });
        } else {
            iconBitmap = BitmapCache.getInstance().get(iconUrl);
        }
        iconView.setImageBitmap(iconBitmap);

        titleText = AdInfoUtils.getTitle(adData);

        // App ads show the app name instead of the generic title when AppInfo is present.
        if (AdUtils.isAppAd(adData)) {
            AppInfo appInfo = adData.getAppInfo();
            if (appInfo != null) {
                titleText = appInfo.getName();
            }
        }
        titleView.setText(titleText);
        descView.setText(AdInfoUtils.getDesc(adData));

        // -1 marks missing AppInfo. With that value, or for a non-app ad, the rating row is hidden
        // and its texts keep their earlier contents.
        float score = -1;
        String downCount = "";
        long appSize = 0;
        if (adData.getAppInfo() != null) {
            AppInfo appInfo = adData.getAppInfo();
            score = appInfo.getScore();
            downCount = appInfo.getDownloadCount();
            appSize = appInfo.getSize();
        }

        if (!AdUtils.isAppAd(adData)
                || score == -1) {//不满足条件隐藏复合组件
            setLlScoreState(false);
        } else {
            setLlScoreState(true);
            ratingView.setRating(score);
            setAppTextScore(score);

            downloadCountText.setText(downCount);
            try {
                // Integer division truncates, e.g. 52,000 becomes 50 and the text reads "50MB".
                // The empty catch keeps a failure here from stopping the rest of the binding.
                appSizeText.setText((appSize / 1024) + "MB");
            } catch (Exception e) {
            }
        }
        downloadButton.setText(adData);
        // Reported after setText, so the button already shows its label when it is reported.
        AdReportUtils.reportButton(getContext(), scene, adData, downloadButton);

        privacyView.bindData(this.adData, true, slotId);
        privacyView.setAppInfo(this.adData, slotId);
        privacyView.setPrivacyPermissionDialogListener(listener);

        // Privacy style follows the orientation at bind time, unlike the button, whose style is
        // fixed at construction.
        if (DeviceInfo.isLandscape(context)) {
            privacyView.setLandscapeStyle();
        } else {
            privacyView.setPortraitStyle();
        }
    }

    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.getViewInfo(downloadButton);
    }

    /**
     * Null checks only matter before initViews has run; afterwards both views always exist.
     */
    public void showDescription() {
        if (rewardView != null) {
            rewardView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards a click only when a background listener is set and AdValidator allows content
        // clicks. The coordinates come from fields held by the base class.
        if (bgClickListener != null && AdValidator.isContentClickable(adData)) {
            Analysis analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK).bindView(v);
            bgClickListener.onWidgetClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a slide between down and up is consumed, not clicked
                if (TouchJudge.isSlide(getContext(), adData, event.getY(), touchDownY)) {
                    return true;
                }
                break;
        }
        // Presses, non-slide releases and all other actions go to the base handler.
        return super.onTouchEvent(event);
    }

    /**
     * One listener serves both the card background and the icon.
     */
    public void setBgClick(AdActionListener actionListener) {
        this.bgClickListener = actionListener;
        iconView.setOnADWidgetClickListener(actionListener);
    }

    /**
     * Only the download button gets this listener, and the null check guards calls made before
     * initViews.
     */
    public void setBtnClick(AdActionListener actionListener) {
        if (downloadButton != null) {
            downloadButton.setOnAWClickListener(actionListener);
        }
    }

    public void setDialogListener(final PermissionDialogListener listener) {
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
