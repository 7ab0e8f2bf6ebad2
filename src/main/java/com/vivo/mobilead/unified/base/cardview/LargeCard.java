/*
 * Builds the large ad card inside contentLayout. It adds an info row with icon, title, optional
 * info tag and description, plus either a reward-card strip or a click-track button. It then adds
 * a material container holding a video view or main image, with a corner marker, a count-down view
 * and, when enabled, an expose view. bindData adds these views in order and ends by requesting the
 * material image. onBitmapLoaded then shows the bitmap, blurs a reduced copy into a background
 * layer behind the container's children and reports the render result.
 */
package com.vivo.mobilead.unified.base.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.card.RewardCardView;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.IconView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CornerUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;

public class LargeCard extends BaseCard {
    /**
     * Only assigned on the non-video path of bindData, so onBitmapLoaded checks it for null before
     * setting the main and icon bitmaps.
     */
    private ImageView mainImage;

    public LargeCard(Context context) {
        super(context);
    }

    @Override
    public void bindData(AdData adData, AdParams adParams) {
        super.bindData(adData, adParams);
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        LinearLayout.LayoutParams layoutParams;
        // Big-card style adds the reward-card strip first and the info row after it, with content
        // margins. The other style adds the info row first and a click-track button of CARD_HEIGHT
        // after it, so the order of addView calls sets their order in contentLayout.
        if (isBigCardStyle()) {
            RewardCardView bigCardView = new RewardCardView(context, scale);
            bigCardView.setBigCardMode(2);
            bigCardView.setBackgroundDrawable(createRoundDrawable(218103808, cornerRadius));
            // -1 is MATCH_PARENT. The height scales with scale, so at scale = 1 the strip is 103dp tall.
            layoutParams = new LinearLayout.LayoutParams(-1,
                    DensityUtils.dip2px(context, scale * 103.0F));
            // The 4dp margin is not multiplied by scale, unlike the strip height.
            int margin = DensityUtils.dip2px(context, 4.0F);
            layoutParams.setMargins(margin, margin, margin, margin);
            bigCardView.setOnADWidgetClickListener(clickListener);
            bigCardView.setAdData(adData);
            bigCardView.setButtonTextWithTrack(AdInfoUtils.getAdTagText(context, adData), 5);
            contentLayout.addView(bigCardView, layoutParams);

            layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(CONTENT_MARGIN, CONTENT_TOP_PADDING, CONTENT_MARGIN, CONTENT_MARGIN);
            contentLayout.addView(createInfoLayout(sourceAppend), layoutParams);
        } else {
            layoutParams = new LinearLayout.LayoutParams(-1, -2);
            contentLayout.addView(createInfoLayout(sourceAppend), layoutParams);

            clickTrackView = new AdClickTrackView(getContext());
            clickTrackView.initStyle();
            clickTrackView.setText(adData);
            clickTrackView.setOnAWClickListener(clickListener);
            // The text size follows scale, so at scale = 1 it is 16sp.
            clickTrackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * scale);
            AdReportUtils.bindWidget(getContext(), 5, adData, clickTrackView);

            layoutParams = new LinearLayout.LayoutParams(-1, CARD_HEIGHT);
            layoutParams.topMargin = layoutParams.bottomMargin = CONTENT_MARGIN;
            contentLayout.addView(clickTrackView, layoutParams);
        }

        // Material type 4 takes the video path: a video container and video view get the ad, the
        // source append and the audio-focus flag, which stays null when adParams is null. Any
        // other type gets an image container filled edge to edge by mainImage.
        if (AdInfoUtils.getMaterialType(adData) == 4) {
            adContainer = createVideoContainer();
            downloadBar = createVideoView();
            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }
            downloadBar.setData(adData, adParams != null ? adParams.getSourceAppend() : "", "4", audioFocus);
            adContainer.addView(downloadBar, new LinearLayout.LayoutParams(downloadBar.getLayoutParams()));

            adContainer.setOnADWidgetClickListener(clickListener);
            bindMaterialView(downloadBar, adData);
        } else {
            adContainer = createImageContainer();
            mainImage = createMainImageView();
            adContainer.addView(mainImage, new LinearLayout.LayoutParams(-1, -1));

            adContainer.setOnADWidgetClickListener(clickListener);
            bindMaterialView(adContainer, adData);
        }

        // Both sizes come from the overrides below. At scale = 1 the big-card container is
        // 334×187.5dp, a ratio of about 1.78, close to 16:9.
        int materialContainerWidth = getMaterialContainerWidth();
        int materialContainerHeight = getMaterialContainerHeight();
        layoutParams = new LinearLayout.LayoutParams(materialContainerWidth,
                materialContainerHeight);
        contentLayout.addView(adContainer, layoutParams);

        // Tag
        addAdTag(adData);

        // Marker
        cornerView = CornerUtils.addCornerMarker(context, adContainer, adData, scale * 10.0F, scale * 11.0F, scale * 11.0F, scale >= 1.0F ? 18 : 16, cornerView, clickListener);
        // 右上角
        RelativeLayout.LayoutParams countDownParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 10 are RelativeLayout's ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP, so the
        // count-down view is pinned there and pushed down by COUNT_DOWN_TOP_MARGIN.
        countDownParams.addRule(11);
        countDownParams.addRule(10);
        countDownParams.topMargin = COUNT_DOWN_TOP_MARGIN;
        adContainer.addView(createCountDownView(adData, adParams, true), countDownParams);

        if (AdUtils.isExposeEnabled(adData)) {
            RelativeLayout.LayoutParams exposeParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 12 and 14 are ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, so the expose view
            // sits bottom-centre, lifted by EXPOSE_TOP_MARGIN. Its video flag repeats the
            // material-type check.
            exposeParams.addRule(12);
            exposeParams.addRule(14);
            exposeParams.bottomMargin = EXPOSE_TOP_MARGIN;
            adContainer.addView(createExposeView(adData, AdInfoUtils.getMaterialType(adData) == 4, sourceAppend, EXPOSE_Y_OFFSET, EXPOSE_X_OFFSET, -1, true), exposeParams);
        }

        // Called last, once adContainer and mainImage exist, since onBitmapLoaded writes into
        // both.
        loadMaterialImage(AdInfoUtils.getImageUrl(adData));
    }

    /**
     * Builds the horizontal info row: a clickable icon of ICON_SIZE, then a vertical column. The
     * column holds a single-line title, an info tag only when hasInfoTag is true and the tag is
     * non-null, and a single-line description. Title and description are both capped at
     * TITLE_MAX_WIDTH and ellipsized at the end.
     */
    private LinearLayout createInfoLayout(String sourceAppend) {
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 图标控件
        IconView iconView = new IconView(context, DensityUtils.dip2px(context, scale * 14.0F));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
        iconParams.rightMargin = CONTENT_HORIZONTAL_PADDING;
        iconView.setLayoutParams(iconParams);
        iconView.setOnADWidgetClickListener(clickListener);
        loadIcon(iconView, AdInfoUtils.getIconUrl(adData));
        infoLayout.addView(iconView);

        // 描述controller
        LinearLayout descController = new LinearLayout(context);
        descController.setOrientation(LinearLayout.VERTICAL);

        // 标题
        TextView adTag = new TextView(context);
        adTag.setTextColor(0xFF333333);
        // At scale = 1 the title is 14sp and the description below is 10sp.
        adTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
        adTag.setSingleLine(true);
        AdTextUtils.setTitleText(context, adData, adTag, getTitle(adData), scale);
        adTag.setMaxWidth(TITLE_MAX_WIDTH);
        adTag.setEllipsize(TextUtils.TruncateAt.END);
        descController.addView(adTag);

        LinearLayout.LayoutParams layoutParams;
        if (adData.hasInfoTag() && adData.getInfoTag() != null) {
            layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = TITLE_TOP_MARGIN;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            descController.addView(createInfoTagView(adData.getInfoTag()), layoutParams);
        }

        // 描述
        TextView descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * scale);
        descText.setTextColor(0xFF888888);
        descText.setMaxWidth(TITLE_MAX_WIDTH);
        descText.setSingleLine(true);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setText(AdInfoUtils.getDescription(adData));
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = TITLE_TOP_MARGIN;
        descController.addView(descText, layoutParams);

        // 把描述信息的容器加入infoLayout里边
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        infoLayout.addView(descController, layoutParams);

        return infoLayout;
    }

    @Override
    protected int getMaterialContainerWidth() {
        // Big-card style is 334dp wide at scale = 1, and the other style is 333.33dp, which rounds to
        // about the same pixel width.
        return DensityUtils.dip2px(getContext(), isBigCardStyle() ? 334 * scale : 333.33F * scale);
    }

    @Override
    protected int getMaterialContainerHeight() {
        // 187.5dp at scale = 1. Both this and the width are divided by 3 in onBitmapLoaded to size
        // the blur source.
        return DensityUtils.dip2px(getContext(), scale * 187.5F);
    }

    @Override
    public void onBitmapLoaded(String url, final Bitmap b) {
        // A null or recycled bitmap reports at once, passing whether the material is video, and no
        // blurred background is added.
        if (b == null || b.isRecycled()) {
            notifyRenderResult(AdInfoUtils.getMaterialType(adData) == 4);
            return;
        }

        if (mainImage != null) {
            mainImage.setImageBitmap(b);
            // iconImage receives the same bitmap, but only when mainImage exists, that is on the
            // image path.
            if (iconImage != null) {
                iconImage.setImageBitmap(b);
            }
        }

        // 背景
        Bitmap backgroundSrc = ImageUtils.scale(b, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        // The blur source is a third of the container on each axis with integer division. For
        // example, a 1002×562px container gives 334×187px, so the blur works on about a ninth of
        // the pixels.
        ImageUtils.blur(backgroundSrc, 3.0F, 50, new ImageUtils.BlurCallback() {
            @Override
            public void onFailed() {
                // Failure reports the same result as success, only without adding a background.
                notifyRenderResult(true);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (adContainer != null) {
                    ImageView view = new ImageView(getContext());
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(bitmap);
                    // Index 0 puts the blurred view behind every child already in the container:
                    // the media view, marker, count-down and expose view.
                    adContainer.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
                }
                notifyRenderResult(true);
            }
        });
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 228};
    }
}
