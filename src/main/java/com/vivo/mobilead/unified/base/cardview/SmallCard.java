/*
 * Builds the small ad card: a horizontal row with a material container at left and a text column
 * at right, then a full-width download bar below. The download bar holds a click-track button and
 * a close control. bindData creates the video or image material and overlays a round-cornered
 * count-down view. It fills the text column with title, optional info tag, description, a text
 * corner marker and, when enabled, an expose view, and finally requests the material image.
 * onBitmapLoaded shows the bitmap and inserts a blurred, scaled-down copy behind the container's
 * other children before reporting the render result.
 */
package com.vivo.mobilead.unified.base.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CornerUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ImageUtils;

public class SmallCard extends BaseCard {
    /**
     * Only assigned for non-video material; onBitmapLoaded checks it for null before use.
     */
    private ImageView mainImage;

    public SmallCard(Context context) {
        this(context, null);
    }

    public SmallCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(AdData adData, AdParams adParams) {
        super.bindData(adData, adParams);
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        // 主布局
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(layout, layoutParams);

        // 广告类型不同 materialContainer不同
        if (AdInfoUtils.getMaterialType(adData) == 4) {
            adContainer = createVideoContainer();
            downloadBar = createVideoView();
            adContainer.addView(downloadBar, new LinearLayout.LayoutParams(downloadBar.getLayoutParams()));
            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }
            downloadBar.setData(adData, adParams != null ? adParams.getSourceAppend() : "", "4", audioFocus);
        } else {
            adContainer = createImageContainer();
            mainImage = createMainImageView();
            adContainer.addView(mainImage, new LinearLayout.LayoutParams(-1, -1));
        }

        // materialContainer监听
        adContainer.setOnADWidgetClickListener(clickListener);

        int materialContainerWidth = getMaterialContainerWidth();
        int materialContainerHeight = getMaterialContainerHeight();
        LinearLayout.LayoutParams materialContainerLp = new LinearLayout.LayoutParams(materialContainerWidth, materialContainerHeight);
        layout.addView(adContainer, materialContainerLp);

        // 圆角半径
        final float adiconRadius = DensityUtils.dip2px(getContext(), 4);
        // Eight values in four x/y pairs, the form Android corner-radius arrays use. The first
        // pair is 10dp, the third pair 4dp and the rest zero, and neither radius is multiplied by
        // scale.
        float big = DensityUtils.dip2px(getContext(), 10);
        float[] radius = {big, big, 0, 0, adiconRadius, adiconRadius, 0, 0};

        // Added without layout params, so the container's defaults decide the count-down view's
        // size and place.
        adContainer.addView(createRoundCountDownView(adData, adParams, false, radius));

        // Text布局
        final LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textFrameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin, 13.33dp at scale = 1, separates the text column from the material
        // container.
        textFrameLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 13.33F * scale), 0, 0, 0);
        layout.addView(textLayout, textFrameLayoutParams);

        // 标题
        LinearLayout titleLayout = createTitleLayout();
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        textLayout.addView(titleLayout, titleLayoutParams);

        // 描述
        TextView descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * scale);
        descText.setTextColor(0xFF888888);
        descText.setGravity(Gravity.LEFT);
        descText.setText(AdInfoUtils.getDescription(adData));
        descText.setIncludeFontPadding(false);
        // Capped at DESC_MAX_WIDTH on one ellipsized line. Font padding is dropped so
        // TITLE_TOP_MARGIN alone sets the gap below the title.
        descText.setMaxWidth(DESC_MAX_WIDTH);
        descText.setSingleLine(true);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams customDescParams = new LinearLayout.LayoutParams(-2, -2);
        customDescParams.topMargin = TITLE_TOP_MARGIN;
        textLayout.addView(descText, customDescParams);

        // marker
        cornerView = CornerUtils.addTextCornerMarker(context, textLayout, adData, scale * 3.0F, (int) (scale * 9.0F), cornerView, clickListener);

        // When enabled, the expose view joins the text column under the description in gray text,
        // with false passed as its video flag.
        if (AdUtils.isExposeEnabled(adData)) {
            LinearLayout.LayoutParams exposeParams = new LinearLayout.LayoutParams(-2, -2);
            exposeParams.topMargin = TITLE_TOP_MARGIN;
            textLayout.addView(createExposeView(adData, false, sourceAppend, EXPOSE_VERTICAL_X, EXPOSE_VERTICAL_Y, 0xFF888888, false), exposeParams);
        }

        // 下载按钮布局
        LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), scale * 28.0F));
        // The bar goes into contentLayout, not the row, so it spans below both material and text.
        // At scale = 1 it is 28dp tall with a 12.67dp top margin.
        downloadParams.setMargins(0, DensityUtils.dip2px(getContext(), 12.67F * scale), 0, 0);
        contentLayout.addView(createDownloadBar(), downloadParams);

        loadMaterialImage(AdInfoUtils.getImageUrl(adData));
    }


    /**
     * Builds the bottom bar: a 20dp close control pinned right and vertically centred, with the
     * click-track button filling the width to its left.
     */
    private RelativeLayout createDownloadBar() {
        RelativeLayout downloadBar = new RelativeLayout(context);
        downloadBar.setGravity(Gravity.CENTER_VERTICAL);
        // 右侧按钮
        int dimension = DensityUtils.dp2px(getContext(), 20.0F);
        RelativeLayout iconLayout = createCloseLayout(false);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dimension, dimension);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.setMargins(CONTENT_HORIZONTAL_PADDING, 0, 0, 0);
        // The generated id must be set before the LEFT_OF rule below reads getId, otherwise that
        // rule would have no anchor view.
        iconLayout.setId(DrawableUtils.generateViewId());
        downloadBar.addView(iconLayout, iconParams);

        // 下载文案
        clickTrackView = new AdClickTrackView(getContext());
        clickTrackView.initStyle();
        clickTrackView.setText(adData);
        // The button text is fixed at 13sp and does not scale with scale, unlike the other text on
        // this card.
        clickTrackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        clickTrackView.setOnAWClickListener(clickListener);
        AdReportUtils.bindWidget(getContext(), 5, adData, clickTrackView);
        // The button is 28dp tall, not scaled, and stretches from the bar's left edge to the close
        // control.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 28.0F));
        buttonParams.addRule(RelativeLayout.LEFT_OF, iconLayout.getId());
        downloadBar.addView(clickTrackView, buttonParams);
        return downloadBar;
    }

    /**
     * Builds the title row: one-line, end-ellipsized title text and, when hasInfoTag is true and
     * the tag is non-null, an info tag to its right at TITLE_LEFT_MARGIN, vertically centred.
     */
    private LinearLayout createTitleLayout() {
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        // title
        TextView title = new TextView(context);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
        title.setSingleLine();
        // With a tag present, TITLE_WITH_TAG_MAX_WIDTH limits the title so the tag shares the row.
        // The same two-part check guards adding the tag below.
        title.setMaxWidth(adData.hasInfoTag() && adData.getInfoTag() != null ? TITLE_WITH_TAG_MAX_WIDTH : TITLE_MAX_WIDTH);
        title.setEllipsize(TextUtils.TruncateAt.END);

        title.setText(getTitle(adData));
        titleLayout.addView(title);

        if (adData.hasInfoTag() && adData.getInfoTag() != null) {
            LinearLayout.LayoutParams infoTagParams = new LinearLayout.LayoutParams(-2, -2);
            infoTagParams.leftMargin = TITLE_LEFT_MARGIN;
            infoTagParams.gravity = Gravity.CENTER_VERTICAL;
            titleLayout.addView(createInfoTagView(adData.getInfoTag()), infoTagParams);
        }

        return titleLayout;
    }

    @Override
    protected int getMaterialContainerWidth() {
        // At scale = 1 the container is 109.33×82dp, roughly 4:3.
        return DensityUtils.dip2px(getContext(), scale * 109.33F);
    }

    @Override
    protected int getMaterialContainerHeight() {
        // Both this and the width are divided by 3 in onBitmapLoaded to size the blur source.
        return DensityUtils.dip2px(getContext(), scale * 82.0F);
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // A null or recycled bitmap skips both image and background and reports at once, passing
        // whether the material is video.
        if (bitmap == null || bitmap.isRecycled()) {
            notifyRenderResult(AdInfoUtils.getMaterialType(adData) == 4);
            return;
        }

        // 主图
        if (mainImage != null) {
            // mainImage is null on the video path, so for video material only the blurred
            // background is added.
            mainImage.setImageBitmap(bitmap);
        }

        // The bitmap is scaled to a third of the container before blurring. At scale = 1 that is about
        // 36×27dp.
        Bitmap backgroundSrc = ImageUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        // 背景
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
                    // Index 0 places the blurred image beneath mainImage or the video view and
                    // beneath the count-down overlay already in the container.
                    adContainer.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
                }
                notifyRenderResult(true);
            }
        });
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 100};
    }
}
