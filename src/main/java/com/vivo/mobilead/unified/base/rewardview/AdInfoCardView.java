/*
 * Builds an ad information card in code and fills it through the S15View callbacks. The card holds
 * an icon, a one-line title, either a two-line description or a row with star rating, score and
 * download count, an ad label, and a bottom reward card that hosts the action button. Every child
 * view is created once in the constructor, and its size, margins and corner shape are chosen from
 * the orientation at that moment, so a later rotation does not rebuild them. Callers push data in
 * through the setters. updateAdInfo decides whether the description or the rating row stays
 * visible, since both sit directly below the title.
 */
package com.vivo.mobilead.unified.base.rewardview;

import com.vivo.mobilead.model.constant.ClickType;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.view.RatingStarView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.AdLabelView;
import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.baseview.BaseClickLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ViewIdUtil;

import java.io.File;

import org.json.JSONObject;

public class AdInfoCardView extends BaseClickLayout implements S15View {
    private GifImageView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout ratingLayout;
    private RatingStarView ratingBar;
    private TextView scoreView;
    private TextView downloadCountView;
    private AdLabelView adLabelView;
    private AltRewardCard rewardCard;

    private String topLayoutType = "1";
    private String midLayoutType = "3";
    private String bottomLayoutType = "5";

    public AdInfoCardView(Context context) {
        this(context, null);
    }

    public AdInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdInfoCardView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Adds children in dependency order. Each BELOW rule refers to an anchor id, so every anchor
     * gets its id from ViewIdUtil before a later view's layout params name it. Every dimension is
     * converted from dp with DensityUtils; for example, the icon is 50dp square in landscape and
     * 60dp in portrait.
     */
    private void initViews() {
        Context mContext = getContext();
        GradientDrawable rootBg = createCardBackground(mContext);
        setBackground(rootBg);

        // 设置图标view(GifImageView)
        int iconSize = DensityUtils.dip2px(mContext, isLandscape() ? 50 : 60);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.topMargin = DensityUtils.dip2px(mContext, isLandscape() ? 78.66f : 24f);
        //居中
        iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView = new GifImageView(mContext, 14);
        // The icon has no listener and is not clickable, so it does not consume touches and they
        // reach this click layout instead.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        iconView.setId(ViewIdUtil.generateId());
        addView(iconView, iconLp);

        // 设置标题view
        LayoutParams titleLp = new LayoutParams(
                DensityUtils.dip2px(mContext, isLandscape() ? 152f : 184f),
                LayoutParams.WRAP_CONTENT);
        // In landscape the title is placed by fixed side margins inside its 152dp width. In
        // portrait it is 184dp wide and centred horizontally.
        if (isLandscape()) {
            titleLp.leftMargin = DensityUtils.dip2px(mContext, 72.33f);
            titleLp.rightMargin = DensityUtils.dip2px(mContext, 68.92f);
        } else {
            titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        titleLp.topMargin = DensityUtils.dip2px(mContext, isLandscape() ? 10 : 12.66f);
        titleLp.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(mContext);
        titleView.setId(ViewIdUtil.generateId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(0xFF000000);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleLp);

        // 设置描述view
        LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The chained assignment gives both side margins the same value: 25dp in landscape,
        // 17.33dp in portrait.
        descLp.leftMargin =
                descLp.rightMargin = DensityUtils.dip2px(mContext, isLandscape() ? 25 : 17.33f);
        descLp.topMargin = DensityUtils.dip2px(mContext, isLandscape() ? 4 : 7.33f);
        // The description and the rating row both anchor directly under the title, so they occupy
        // the same spot; updateAdInfo keeps only one of them visible for a given ad.
        descLp.addRule(RelativeLayout.BELOW, titleView.getId());
        descLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descView = new TextView(mContext);
        descView.setId(ViewIdUtil.generateId());
        descView.setMaxLines(2);
        // The first argument adds 10 extra pixels between lines, and the multiplier of 1 keeps the
        // normal line height.
        descView.setLineSpacing(10, 1);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(0xFF888888);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descLp);

        // 设置评分与下载次数父view(LinearLayout)
        LayoutParams ratingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingParams.topMargin = DensityUtils.dip2px(mContext, isLandscape() ? 4 : 3);
        ratingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ratingParams.addRule(RelativeLayout.BELOW, titleView.getId());
        ratingLayout = new LinearLayout(mContext);
        ratingLayout.setId(ViewIdUtil.generateId());
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingLayout.setLayoutParams(ratingParams);
        ratingBar = new RatingStarView(getContext());
        ratingBar.setFirstNoMargin(true);
        ratingBar.setStarSize(10, 10);
        // The stars start empty and are filled only when setScore is called.
        ratingBar.setRating(0);
        ratingLayout.addView(ratingBar);

        scoreView = new TextView(mContext);
        scoreView.setTextColor(Color.parseColor("#FDAB19"));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(mContext, 1), 0, 0, 0);
        ratingLayout.addView(scoreView, scoreParams);

        // These values describe a 1dp by 8dp grey line, with 6dp on each side, separating the
        // score from the download count.
        int dividerWidth = DensityUtils.dip2px(mContext, 1);
        int dividerWidthHeight = DensityUtils.dip2px(mContext, 8);
        int dividerPadding = DensityUtils.dip2px(mContext, 6);
        View diliver = new View(mContext);
        diliver.setBackgroundColor(Color.parseColor("#ECECEC"));
        LinearLayout.LayoutParams diliverParams =
                new LinearLayout.LayoutParams(dividerWidth, dividerWidthHeight);
        diliverParams.setMargins(dividerPadding, 0, dividerPadding, 0);
        ratingLayout.addView(diliver, diliverParams);

        downloadCountView = new TextView(mContext);
        downloadCountView.setTextColor(Color.parseColor("#888888"));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable downloadDrawable = DrawableUtils.getAssetDrawable(mContext, "vivo_module_biz_ui_download_gray" +
                ".png");
        if (null != downloadDrawable) {
            // The bounds are the asset's own size passed through dip2px, so an asset reporting 12
            // pixels is drawn at 12dp. setBounds is required because setCompoundDrawables uses the
            // drawable's bounds as given instead of its intrinsic size.
            downloadDrawable.setBounds(
                    0,
                    0,
                    DensityUtils.dip2px(mContext, downloadDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(mContext, downloadDrawable.getIntrinsicHeight()));

            downloadCountView.setCompoundDrawables(downloadDrawable, null,
                    null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 2));
        }
        ratingLayout.addView(downloadCountView);

        addView(ratingLayout);

        // 设置角标view
        adLabelView = new AdLabelView(mContext);
        adLabelView.setId(ViewIdUtil.generateId());
        LayoutParams adLabelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adLabelLp.topMargin = DensityUtils.dip2px(mContext, 4);
        // The ad label hangs below the rating row, not below the description.
        adLabelLp.addRule(RelativeLayout.BELOW, ratingLayout.getId());
        adLabelLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(adLabelView, adLabelLp);

        // 计算底部卡片宽高
        int cardWidth = DensityUtils.dip2px(mContext, isLandscape() ? 293f : 296f);
        int cardHeight = DensityUtils.dip2px(mContext, isLandscape() ? 139f : 103f);

        LayoutParams cardLp = new LayoutParams(cardWidth, cardHeight);
        // Landscape pins the reward card to the bottom edge of this layout. Portrait places it
        // 60.66dp below the title and centres it.
        if (isLandscape()) {
            //横板
            cardLp.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            //竖版
            cardLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cardLp.addRule(RelativeLayout.BELOW, titleView.getId());
            cardLp.topMargin = DensityUtils.dip2px(mContext, 60.66f);
        }

        rewardCard = new AltRewardCard(mContext);
        rewardCard.setId(ViewIdUtil.generateId());
        GradientDrawable rewardCardBackground = createBtnBackground(mContext);
        rewardCard.setBackground(rewardCardBackground);
        // Only landscape pads the reward card, by 7dp on the left and 14dp on top; portrait leaves
        // it unpadded.
        rewardCard.setPadding(DensityUtils.dip2px(mContext, isLandscape() ? 7 : 0),
                DensityUtils.dip2px(mContext, isLandscape() ? 14 : 0),
                0,
                0);
        addView(rewardCard, cardLp);
        //竖版时底部留出间距
        if (!isLandscape()) {
            // The 4dp bottom padding keeps the portrait reward card off the card's rounded lower
            // edge.
            setPadding(0, 0, 0,
                    DensityUtils.dip2px(mContext, 4));
        }
    }

    /**
     * Returns a white rectangle with 30dp corners. setCornerRadii takes x/y pairs in the order
     * top-left, top-right, bottom-right, bottom-left, so in landscape only the two left corners
     * are rounded and the right edge stays square.
     */
    private GradientDrawable createCardBackground(Context mContext) {
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setShape(GradientDrawable.RECTANGLE);
        rootBg.setColor(Color.WHITE);
        int cornerRadius = DensityUtils.dp2px(mContext, 30);
        if (isLandscape()) {
            rootBg.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0,
                    cornerRadius, cornerRadius});
        } else {
            rootBg.setCornerRadius(cornerRadius);
        }
        return rootBg;
    }

    /**
     * Returns a translucent black fill for the reward card. Using the same radii order, landscape
     * rounds top-left, top-right and bottom-left by 30dp and leaves bottom-right square; portrait
     * rounds all four corners by 26dp.
     */
    private GradientDrawable createBtnBackground(Context mContext) {
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setShape(GradientDrawable.RECTANGLE);
        cardBg.setColor(Color.parseColor("#0F000000"));
        if (isLandscape()) {
            float topLeftRadius = DensityUtils.dip2px(mContext, 30);
            float topLeftRadius1 = DensityUtils.dip2px(mContext, 30);
            float topRightRadius = DensityUtils.dip2px(mContext, 30);
            float topRightRadius1 = DensityUtils.dip2px(mContext, 30);

            float bottomRightRadius = 0;
            float bottomRightRadius1 = 0;

            float bottomLeftRadius = DensityUtils.dip2px(mContext, 30);
            float bottomLeftRadius1 = DensityUtils.dip2px(mContext, 30);
            cardBg.setCornerRadii(new float[]{topLeftRadius, topLeftRadius1,
                    topRightRadius, topRightRadius1,
                    bottomRightRadius, bottomRightRadius1,
                    bottomLeftRadius, bottomLeftRadius1});
        } else {
            cardBg.setCornerRadius(DensityUtils.dip2px(mContext, 26));
        }
        return cardBg;
    }

    /**
     * Reads the current configuration on each call. initViews calls it repeatedly, and every call
     * within one construction sees the same orientation.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void showRewardText() {
        // Passes fixed prompt text with state 2. showButtonText below forwards the caller's own
        // text and state unchanged.
        rewardCard.setButtonTextWithTrack("立即获得奖励", 2);
    }

    @Override
    public void showButtonText(String btnText, int state) {
        rewardCard.setButtonTextWithTrack(btnText, state);
    }

    @Override
    public void loadIconFile(byte[] imageByte, File file) {
        iconView.loadImageData(imageByte, file);
    }

    @Override
    public void updateAdInfo(AdData data, String adTag) {
        // Null data leaves every view as it was.
        if (null == data) {
            return;
        }
        // For app ads the description is hidden and the rating row keeps whatever visibility
        // setScoreState gave it. The label is bound and shown only when AdUtils.needShowAdTag
        // allows. Other ads hide the label and the rating row and show the description.
        if (data.isAppAd()) {
            if (AdUtils.needShowAdTag(data)) {
                adLabelView.bindData(data, adTag);
                adLabelView.setVisibility(VISIBLE);
            } else {
                adLabelView.setVisibility(GONE);
            }
            descView.setVisibility(GONE);
        } else {
            adLabelView.setVisibility(GONE);
            ratingLayout.setVisibility(GONE);
            descView.setVisibility(VISIBLE);
        }
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // The reward card is created in the constructor, so this normally delegates to it, and
        // null comes back only without a card.
        if (rewardCard != null) {
            return rewardCard.getBtnCompntInfo();
        }
        return null;
    }

    @Override
    public void setAdItemData(AdData adItem) {
        rewardCard.setAdData(adItem);
    }

    @Override
    public void setAppSize(long appSize) {

    }

    @Override
    public void setBtnClick(AdActionListener listener) {
        // Replaces any earlier click listener on the reward card. With a null listener, clicks do
        // nothing.
        rewardCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Analysis analysis;
                    try {
                        // Builds the click record from the inherited downX, downY, upX and upY
                        // values, plus the area and jump values that NativeManager derives from
                        // the clicked view.
                        analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                    } catch (Exception e) {
                        // If building the record throws, an empty Analysis is sent instead, so the
                        // click still reaches the listener.
                        analysis = new Analysis();
                    }

                    listener.onWidgetClick(v, analysis);
                }
            }
        });
    }

    @Override
    public void setDesc(String desc) {
        descView.setText(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    @Override
    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    @Override
    public void setScore(float score) {
        // Rounds to one decimal and raises anything lower to 4.0. For example, 4.46 becomes 44.6,
        // which rounds to 45 and gives 4.5, while 3.2 stays 3.2 after rounding and is then raised
        // to 4.0. The same value drives both the text and the stars.
        score = Math.max(Math.round(score * 10.0f) / 10.0f, 4.0f);
        scoreView.setText(String.valueOf(score));
        ratingBar.setRating(score);
    }

    @Override
    public void setScoreState(boolean hasScore) {
        // The whole row, including stars, score, divider and download count, is shown or removed
        // together.
        ratingLayout.setVisibility(hasScore ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
