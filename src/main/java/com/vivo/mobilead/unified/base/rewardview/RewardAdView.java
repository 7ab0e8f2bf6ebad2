/*
 * Builds and binds the bottom panel of a reward ad: a vertical stack of icon, title, optional
 * subtitle, rating row, dialog row and a RewardBigCard. All of these views are created once in the
 * constructor and filled later by bindAd. bindAd and updateRewardText read an AdData and push its
 * title, icon, score, download text and reward text into those views. They switch between an app
 * layout with ratings and a non-app layout with a description. For touches, dispatchTouchEvent
 * captures where the first pointer lifts, onTouchEvent records start and end points in touchInfo
 * and swallows slides, and the listener set by setOnAdWidgetClickListener reports the captured
 * coordinates.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.view.RatingStarView;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.RewardAdExtra;
import com.vivo.ad.widget.DialogView;
import com.vivo.ad.widget.GifImageView;
import com.vivo.ad.widget.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.click.PanelBaseView;
import com.vivo.mobilead.util.AdDataHelper;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ContextUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * The panel is itself the LinearLayout that holds every child, so every view reference below is
 * non-null once a constructor returns.
 */
public class RewardAdView extends PanelBaseView implements S1View {

    private DialogView dialogView;
    private GifImageView iconView;
    private AdData adData;

    private RewardBigCard bigCard;

    private TextView titleView;

    private TextView scoreView;

    private TextView subTitleView;

    private LinearLayout ratingLayout;

    private RatingStarView ratingBar;

    private TextView downloadView;

    private String pageSource;

    private String styleOne = "1";
    private String styleTwo = "2";
    private String styleFour = "4";

    /**
     * Set on ACTION_DOWN to the first pointer's id, so only that pointer's lift updates the up
     * coordinates.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private float touchDownY;

    /**
     * Receives start and end points and a touched flag from onTouchEvent.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Written by dispatchTouchEvent on lift and read by the panel click listener to build its
     * Analysis; they stay 0 until the first lift.
     */
    private int upX = 0, upY = 0, upRawX = 0, upRawY = 0;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int clickArea = 0;

    public RewardAdView(Context context) {
        this(context, null);
    }

    public RewardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor funnels here, so the children exist before bindAd or any setter runs.
        initView();
    }

    private void initView() {
        setId(DrawableUtils.generateViewId());
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Bottom gravity packs the stack against the lower edge when the panel is taller than its
        // content.
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        setLayoutParams(linearParams);

        // The order of the addView calls sets the vertical order: the icon and text rows come
        // first, then the big card.
        addIconAndTexts(this);

        // Set background
        float radius = DensityUtils.dip2px(getContext(), 16);
        // Only the first two and last two of the eight entries are 16dp, so only the corners they
        // address are rounded and the rest stay square.
        float[] radiusArray = {radius, radius, 0f, 0f, 0f, 0f, radius, radius};
        Drawable drawable = DrawableUtils.createRoundRectDrawable(radiusArray, 0, Color.WHITE);
        setBackground(drawable);

        addBigCard(this);
    }

    /**
     * Holds the DialogView centred in a full-width row with a 34dp gap below it; updateDialog
     * later binds it or hides it.
     */
    private void addDialogRow(LinearLayout linearLayout) {
        LinearLayout dialogLine = new LinearLayout(getContext());
        dialogLine.setOrientation(LinearLayout.HORIZONTAL);
        dialogLine.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtils.dip2px(getContext(), 34);
        dialogLine.setLayoutParams(lp);

        dialogView = new DialogView(getContext());
        dialogView.setId(DrawableUtils.generateViewId());
        dialogLine.addView(dialogView);

        linearLayout.addView(dialogLine);
    }

    /**
     * Builds a row of stars, a score, a thin divider and download text; it starts GONE and is
     * shown only when bindAd finds AppInfo.
     */
    private void addRatingRow(LinearLayout linearLayout) {
        ratingLayout = new LinearLayout(getContext());
        ratingLayout.setVisibility(GONE);
        ratingLayout.setGravity(Gravity.CENTER);

        ratingBar = new RatingStarView(getContext());
        ratingBar.setFirstNoMargin(true);
        ratingBar.setStarSize(10, 10);
        ratingBar.setRating(0f);
        ratingLayout.addView(ratingBar);

        LayoutParams scLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor("#FDAB19"));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ratingLayout.addView(scoreView, scLayoutParams);

        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#999999"));
        int lineWithHeight = DensityUtils.dip2px(getContext(), 8);
        // The divider is 0.34dp wide and 8dp tall, with 8dp margins on both sides.
        LayoutParams vLayoutParams = new LayoutParams(DensityUtils.dip2px(getContext(), 0.34f), lineWithHeight);
        vLayoutParams.setMargins(lineWithHeight, 0, lineWithHeight, 0);
        ratingLayout.addView(view, vLayoutParams);

        downloadView = new TextView(getContext());
        downloadView.setTextColor(Color.parseColor("#b3999999"));
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadView.setLines(1);
        Drawable downloadIcon = AssetUtils.getAssetDrawable(getContext(), "vivo_module_biz_ui_download_gray.png");
        if (downloadIcon != null) {
            // The asset's intrinsic size is passed through dip2px, so its pixel size is treated as
            // dp and scaled by screen density.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(getContext(),downloadIcon.getMinimumWidth()),
                    DensityUtils.dip2px(getContext(), downloadIcon.getIntrinsicHeight()));
            downloadView.setCompoundDrawables(null, null, downloadIcon, null);
            downloadView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }
        ratingLayout.addView(downloadView);

        linearLayout.addView(ratingLayout);
    }

    private void addIconView(LinearLayout linearLayout) {
        iconView = new GifImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // setOnClickListener marks a view clickable, so setClickable(false) must come after it;
        // the icon then does not consume taps and they reach this panel's own touch handling.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);

        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.bottomMargin = DensityUtils.dip2px(getContext(), 10);
        linearLayout.addView(iconView, lp);
    }

    private void addIconAndTexts(LinearLayout linearLayout) {

        addIconView(linearLayout);
        addTextViews(linearLayout);
    }

    private void addTextViews(LinearLayout linearLayout) {

        titleView = new TextView(getContext());
        // A single line capped at 107dp with an END ellipsis keeps a long title from widening the
        // stack.
        titleView.setMaxWidth(DensityUtils.dip2px(getContext(), 107));
        titleView.setId(DrawableUtils.generateViewId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setTextColor(Color.BLACK);
        titleView.setIncludeFontPadding(false);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Set to single line
        titleView.setSingleLine();
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.addView(titleView, titleLayoutParams);

        subTitleView = new TextView(getContext());
        subTitleView.setVisibility(GONE);
        subTitleView.setId(DrawableUtils.generateViewId());
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setSingleLine();
        subTitleView.setTextColor(Color.parseColor("#999999"));
        LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 4);
        linearLayout.addView(subTitleView, descLayoutParams);

        addRatingRow(linearLayout);
        addDialogRow(linearLayout);
    }

    private void addBigCard(LinearLayout linearLayout) {
        bigCard = new RewardBigCard(getContext());
        // The card is 126dp tall and full width, on a 14dp-rounded, mostly transparent black
        // background.
        bigCard.setBigCardMode(3);

        float radius = DensityUtils.dip2px(getContext(), 14);
        Drawable drawable = DrawableUtils.createRoundRectDrawable(null, radius, 0x0D000000);
        bigCard.setBackground(drawable);

        LayoutParams cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 126));
        linearLayout.addView(bigCard, cardLayoutParams);
    }


    /**
     * When the app is already installed, sets interact type 2 and writes a fixed text back into
     * the extra, so later reads see it too. The two-character word 奖励 is appended if missing and
     * coloured red, with dark text before and after it. Example: text "AB" becomes "AB奖励" with
     * index 2, so the spans are [0,2) dark, [2,4) red and [4,4) dark. Empty text, a null ad or a
     * non-RewardAdExtra leaves the card's button text unchanged.
     */
    public void updateRewardText(AdData adItemData) {
        if (null != adItemData) {
            AdExtra extra = adItemData.getAdExtra();
            if (extra instanceof RewardAdExtra) {
                RewardAdExtra adExtra = (RewardAdExtra) extra;
                String rewardText = adExtra.getRewardText();

                if (adItemData.getAppInfo() != null && CommonHelper.isAppInstalled(getContext(), adItemData.getAppInfo().getPackageName())) {
                    adItemData.setInteractType(2);
                    rewardText = "点击按钮，立刻获得奖励";
                    adExtra.setRewardText(rewardText);
                }

                if (!TextUtils.isEmpty(rewardText)) {
                    if (!rewardText.contains("奖励")) {
                        rewardText = rewardText + "奖励";
                    }

                    SpannableStringBuilder spannableString = new SpannableStringBuilder(rewardText);
                    int index = rewardText.indexOf("奖励");
                    if (index != -1) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#171616")), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f3391c")), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#171616")), index + 2, rewardText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bigCard.setButtonTextReward(spannableString);
                    }
                }

            }
        }

    }


    /**
     * pageSource and adData are stored before the null check, so a null ad still replaces what the
     * click listener and updateDialog will later see.
     */
    public void bindAd(AdData adItemData, String pageSource) {
        this.pageSource = pageSource;
        this.adData = adItemData;
        if (null == adItemData) {
            return;
        }

        bigCard.setAdData(adItemData);
        String btnText = AdInfoUtils.getButtonText(getContext(), adItemData);
        // Interact type 4 selects widget style 3; every other type selects 1.
        int widgetStyle = adItemData.getInteractType() == 4 ? 3 :
                1;
        bigCard.setButtonTextWithTrack(btnText, widgetStyle);

        final String title = AdDataHelper.getTitle(adItemData);
        final String iconUrl = AdDataHelper.getIconUrl(adItemData);
        final AppInfo appItem = adItemData.getAppInfo();

        final boolean isApp = AdUtils.isAppAd(adItemData);

        // The icon loads asynchronously; each callback skips the update once the context is
        // destroyed.
        ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
            @Override
            public void onDataLoaded(String url, byte[] data, File gifFile) {
                if (!ContextUtils.isDestroyed(getContext())) {
                    iconView.loadImageData(data, gifFile);
                }
            }

            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                if (!ContextUtils.isDestroyed(getContext())) {
                    iconView.setImageBitmap(bitmap);
                }
            }
        });

        // Set title
        titleView.setText(AdUtils.isAppAd(adItemData) ? adItemData.getAppInfo().getName() : title);

        if (appItem != null) {
            ratingLayout.setVisibility(VISIBLE);
            if (ratingBar != null) {
                // Show at least four stars
                float rating = Math.max(appItem.getScore(), 4.0f);
                ratingBar.setRating(rating);
            }
            setAppTextScore(appItem.getScore());
            if (downloadView != null) {
                downloadView.setText(AdDataHelper.getDownloadText(appItem));
            }
        } else {
            // The non-app layout drops the rating row, enlarges the title to 16dp, shows the
            // description and adds a 5.3dp gap under the title.
            ratingLayout.setVisibility(GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(AdDataHelper.getDescription(adItemData));
            // The title sits in a LinearLayout, so its params are margin params.
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = DensityUtils.dip2px(getContext(), 5.3f);
            }
        }
        // isApp comes from AdUtils.isAppAd, not from whether AppInfo was present.
        updateDialog(adItemData, isApp);
    }

    /**
     * App ads bind the dialog with the pageSource stored by bindAd, so bindAd must run first;
     * non-app ads hide the dialog row.
     */
    public void updateDialog (AdData adItemData, boolean isApp) {
        if (isApp) {
            if (dialogView != null) {
                dialogView.bindData(adItemData, pageSource);
            }
        } else {
            dialogView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                try {
                    activePointerId = ev.getPointerId(0);
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                try {
                    final int pointerIndex = ev.getActionIndex();
                    if (activePointerId == ev.getPointerId(pointerIndex)) {
                        upX = (int) ev.getX(pointerIndex);
                        upY = (int) ev.getY(pointerIndex);
                        upRawX = (int) ev.getRawX();
                        upRawY = (int) ev.getRawY();
                    }
                } catch (Exception e) {
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    //按钮组件信息
    public JSONObject getBtnCompntInfo() {
        // Reports the big card's component info, not the whole panel's.
        return ViewPropertyUtil.getComponentInfo(bigCard);
    }

    public int getClickArea() {
        return clickArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY  = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                if (TouchJudge.isSlide(getContext(), adData, event.getY(), touchDownY)) return true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is still marked as touched, but without an end point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setAppTextScore(float score) {
        // Rounds to one decimal and floors at 4. Example: 4.46 becomes round(44.6) = 45, then 4.5;
        // 3.2 rounds to 3.2 and then becomes 4.0.
        score = Math.round(score * 10) / 10.0f;

        if (score < 4) {
            score = 4.0f;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }


    /**
     * This listener serves only the big card's button; taps on the panel itself go through
     * setOnAdWidgetClickListener.
     */
    public void setBtnClick(AdActionListener variableActionListener) {
        if (null != bigCard) {
            bigCard.setOnADWidgetClickListener(variableActionListener);
        }
    }

    public void setButtonText(String text) {
        if (bigCard != null) {
            bigCard.setButtonText(text);
        }
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setDialogListener(PermissionDialogListener listener) {
        if (dialogView != null) {
            dialogView.setDialogListener(listener);
        }
    }

    /**
     * Replaces any earlier click listener on the panel. A click reports the up coordinates
     * captured in dispatchTouchEvent and fires only when the listener is non-null and
     * AdValidator.canClick accepts the current adData.
     */
    public void setOnAdWidgetClickListener(final AdActionListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener && AdValidator.canClick(adData)) {
                    Analysis analysis = Analysis.create(upRawX, upRawY, upX, upY, false, ClickType.CLICK)
                            .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    listener.onWidgetClick(v, analysis);
                }
            }
        });
    }
}
