/*
 * Builds a white ad card from an AdData in one of three arrangements: a full vertical stack, a
 * horizontal row, or a compact row with a fixed click hint underneath. populate and
 * populateCompact first set the shared sizing fields (topGap, leftGap, imageSize, titleTextSize),
 * then call the builders, which read those fields, so the fields must be set before any builder
 * runs. Each builder creates a fresh adImage and requests the icon from ImageLoader, posting the
 * loaded result back onto this view. Each builder then stacks title, description and rating rows
 * beside or below the icon. Taps on the icon and on the card are forwarded to the inherited
 * clickListener with an Analysis, and getBtnCompntInfos reports the icon's view info as the only
 * button component.
 */
package com.vivo.mobilead.unified.base.card;

import com.vivo.mobilead.model.constant.ClickType;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.component.ComponentInfoProvider;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.click.NativeIndexView;
import com.vivo.mobilead.unified.base.click.NativeTouchView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for whole-card taps and reports the icon view as a button
 * component through ComponentInfoProvider.
 */
public class AdCardView extends AdContainer implements View.OnClickListener, ComponentInfoProvider {
    /**
     * Vertical spacing in pixels: 12dp from populate or 11dp from populateCompact, used as the
     * icon's top margin and as the base of the text block's top margin.
     */
    private int topGap;
    private Context context;
    /**
     * Chooses the icon view class in buildHorizontalLayout. Only populate sets it (to true), so a
     * card built only through populateCompact keeps the default false.
     */
    private boolean isVertical;
    /**
     * Read only by createClickHintText; it is 14 on large screens and 16 otherwise.
     */
    private float titleTextSize;
    /**
     * Left inset of the horizontal icon: 0 from populate, equal to topGap from populateCompact.
     */
    private int leftGap;
    private int imageSize;
    /**
     * The current icon view, replaced by every builder call, so component info and click
     * forwarding refer to the most recently built icon.
     */
    private GifImageView adImage;
    /**
     * 16dp in pixels, computed during field initialisation after the superclass constructor, so
     * getContext() is already available. It serves as the card's corner radius and as the hint
     * text's top margin.
     */
    private final int cornerRadius = DensityUtils.dip2px(getContext(), 16);


    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the cached context field is set before any populate method builds
        // children.
        initView();

    }

    /**
     * Stacks the icon centred above a centred text block. isVertical is ignored here because the
     * icon is always a NativeIndexView.
     */
    private LinearLayout buildVerticalLayout(final AdData adInfo) {

        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layout.setLayoutParams(layoutParams);
        layout.setId(DrawableUtils.generateViewId());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        adImage = new NativeIndexView(context,
                DensityUtils.dip2px(context, 14));

        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageLayoutParams.topMargin = DensityUtils.dip2px(context, 18);
        adImage.setLayoutParams(imageLayoutParams);
        // Forwards icon clicks unchanged, unlike the horizontal builder, which also flags
        // analysis.iconClicked.
        adImage.setOnADWidgetClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis analysis) {
                if (clickListener != null) {
                    clickListener.onWidgetClick(view, analysis);
                }
            }
        });

        String url = AdInfoUtils.getIconUrl(adInfo);
        // The load callbacks may arrive off the UI thread, so both success paths post to this view
        // before touching adImage. On failure the icon becomes INVISIBLE rather than GONE, so it
        // keeps its space and the text below does not shift up.
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onFail(VivoAdError error) {
                super.onFail(error);
                adImage.setVisibility(INVISIBLE);
            }

            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adImage.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onDataLoaded(String url, final byte[] data, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adImage.loadImageData(data, file);
                    }
                });
            }

        });
        layout.addView(adImage);


        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        int titleMargin = 0;

        final TextView title = new TextView(context);
        title.setEnabled(false);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(Color.BLACK);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(AdInfoUtils.getTitle(adInfo));

        final TextView subtitle = new TextView(context);
        subtitle.setEnabled(false);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitle.setTextColor(ColorUtils.parseColor(""));
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setText(AdInfoUtils.getDesc(adInfo));

        // Non-app ads show the description at 11dp with up to two lines. If they also have no icon
        // URL, the title gets a 42.7dp top margin in place of the icon height. App ads hide the
        // description and rely on the rating row instead.
        if (!adInfo.isAppAd()) {
            titleMargin = TextUtils.isEmpty(url) ? DensityUtils.dip2px(context, 42.7F) : 0;
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            subtitle.setVisibility(VISIBLE);
            subtitle.setMaxLines(2);
        } else {
            subtitle.setVisibility(GONE);
        }

        LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(-2, -2);
        titleLayout.topMargin = titleMargin;
        textContainer.addView(title, titleLayout);

        LinearLayout.LayoutParams subtitleLayout = new LinearLayout.LayoutParams(-2, -2);
        subtitleLayout.topMargin = DensityUtils.dip2px(context, 4);
        textContainer.addView(subtitle, subtitleLayout);

        // createRatingLayout returns null only when there is no AppInfo. A non-app ad with AppInfo
        // adds an empty row.
        LinearLayout ratingLayout = createRatingLayout(adInfo, adInfo.getAppInfo());
        if (ratingLayout != null) {
            textContainer.addView(ratingLayout, new LinearLayout.LayoutParams(-2, -2));
        }

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
        // Puts the text block topGap plus 1dp below the icon; with populate's topGap of 12dp that
        // is 13dp.
        containerParams.topMargin = topGap + DensityUtils.dip2px(context, 1f);
        layout.addView(textContainer, containerParams);

        return layout;
    }


    /**
     * Builds the bold fixed hint line placed BELOW the given layout by its id, so that layout must
     * already have a generated id, which both builders assign.
     */
    private TextView createClickHintText(LinearLayout layout) {
        TextView title2 = new TextView(context);
        title2.setEnabled(false);
        title2.setTypeface(Typeface.DEFAULT_BOLD);
        title2.setId(DrawableUtils.generateViewId());
        title2.setTextColor(Color.BLACK);//#000000
        title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        title2.setText("点击卡片  打开详情页或其他应用");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = (DensityUtils.dip2px(context, 11f));
        layoutParams.topMargin = (cornerRadius);
        layoutParams.addRule(RelativeLayout.BELOW, layout.getId());
        title2.setLayoutParams(layoutParams);
        return title2;
    }


    /**
     * Places the icon on the left and a left-aligned text block to its right. The icon is a
     * NativeIndexView when isVertical is set and a NativeTouchView otherwise.
     */
    private LinearLayout buildHorizontalLayout(final AdData adInfo) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setId(DrawableUtils.generateViewId());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        if (isVertical) {
            adImage = new NativeIndexView(context,
                    DensityUtils.dip2px(context, 14));
        } else {
            adImage = new NativeTouchView(context,
                    DensityUtils.dip2px(context, 14));
        }
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);

        // topGap and leftGap come from the populate method that called this builder, so changing
        // their order there changes the icon insets.
        imageLayoutParams.topMargin = topGap;
        imageLayoutParams.leftMargin = leftGap;
        imageLayoutParams.rightMargin = DensityUtils.dip2px(context, 10.7F);

        adImage.setLayoutParams(imageLayoutParams);
        adImage.setOnADWidgetClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis analysis) {
                // Marks the Analysis as an icon click before forwarding. Nothing is marked when no
                // listener is attached.
                if (clickListener != null) {
                    analysis.iconClicked = true;
                    clickListener.onWidgetClick(view, analysis);
                }
            }
        });

        String url = AdInfoUtils.getIconUrl(adInfo);

        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onFail(VivoAdError error) {
                super.onFail(error);
                adImage.setVisibility(INVISIBLE);
            }

            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adImage.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onDataLoaded(String url, final byte[] data, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adImage.loadImageData(data, file);
                    }
                });
            }

        });
        layout.addView(adImage);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(context);
        title.setEnabled(false);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(Color.BLACK);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(AdInfoUtils.getTitle(adInfo));
        textContainer.addView(title);

        final TextView subtitle = new TextView(context);
        subtitle.setEnabled(false);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitle.setTextColor(ColorUtils.parseColor(""));
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setText(AdInfoUtils.getDesc(adInfo));
        // Unlike the vertical layout, the description here stays single-line at 14dp and is simply
        // hidden for app ads.
        subtitle.setVisibility(adInfo.isAppAd() ? GONE : VISIBLE);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.topMargin = DensityUtils.dip2px(context, 4);
        textContainer.addView(subtitle, textParams);

        LinearLayout ratingLayout = createRatingLayout(adInfo, adInfo.getAppInfo());
        if (ratingLayout != null) {
            textContainer.addView(ratingLayout, new LinearLayout.LayoutParams(-2, -2));
        }

        // The text block wraps its width, so long titles are limited by the row width and
        // ellipsized at the end.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
        containerParams.topMargin = topGap + DensityUtils.dip2px(context, 1f);
        layout.addView(textContainer, containerParams);

        return layout;
    }

    /**
     * Rounds the corners with cornerRadius, gives the card an id so siblings can position relative
     * to it, and caches the context used by the builders.
     */
    private void initView() {
        setRadius(cornerRadius);
        setId(DrawableUtils.generateViewId());
        setBackgroundColor(Color.WHITE);
        context = getContext();
    }

    /**
     * Returns null without AppInfo and an empty horizontal row for non-app ads. For app ads it
     * builds star icon, rounded score, divider and download count in that order. Subclasses may
     * override it, since both builders call it.
     */
    protected LinearLayout createRatingLayout(AdData adInfo, AppInfo appInfo) {
        if (appInfo == null) return null;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        if (!adInfo.isAppAd() || appInfo == null) return layout;

        Bitmap ratingIcon = ResourceUtils.getBitmap(context, "vivo_module_biz_ui_rating_press.png");
        ImageView starIcon = new ImageView(context);
        int starSize = DensityUtils.dp2px(context, 10);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(starSize, starSize);
        starIcon.setImageBitmap(ratingIcon);
        layout.addView(starIcon, starParams);

        TextView scoreText = new TextView(getContext());
        scoreText.setTextColor(Color.parseColor("#FDAB19"));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        float rating = appInfo.getScore();
        // Rounds the score to one decimal: 4.36 becomes 43.6, rounds to 44, and 44 / 10.0f gives
        // 4.4.
        float roundedRating = Math.round(rating * 10) / 10.0f;
        scoreText.setText(String.valueOf(roundedRating));

        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(-2, -2);
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 2), 0, 0, 0);
        layout.addView(scoreText, scoreParams);

        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#ECECEC"));
        int dividerMargin = DensityUtils.dip2px(getContext(), 6);
        // The divider is 1dp wide and 6dp tall, with 6dp gaps on both sides that separate the
        // score from the download count.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dividerMargin);
        dividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        layout.addView(divider, dividerParams);

        TextView downloadText = new TextView(getContext());
        downloadText.setTextColor(ColorUtils.parseColor(""));
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadText.setText(AdInfoUtils.getDownloadCountText(appInfo));
        downloadText.setLines(1);

        // The download icon is optional; without it the count text is shown alone. Bounds must be
        // set because setCompoundDrawables draws using the drawable's own bounds.
        Drawable downloadIcon = ResourceUtils.getDrawable(context, "vivo_module_biz_ui_download_gray.png");
        if (downloadIcon != null) {
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(getContext(), 10), DensityUtils.dip2px(getContext(), 10));
            downloadText.setCompoundDrawables(downloadIcon, null, null, null);
            downloadText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        layout.addView(downloadText);

        return layout;
    }

    /**
     * Fixes isVertical to true and drops the corner radius set in initView. isFull chooses the
     * vertical or horizontal builder. A large screen gives a 14 title size and a 50dp icon,
     * otherwise 16 and 41.6dp. Each call adds new children, so calling it twice stacks a second
     * copy.
     */
    public void populate(AdData adInfo, boolean isFull) {
        isVertical = true;
        setRadius(0);
        topGap = DensityUtils.dip2px(context, 12F);
        leftGap = 0;
        if (DeviceInfo.isLargeScreen(getContext())){
            titleTextSize = 14f;
            imageSize=DensityUtils.dip2px(context, 50F);
        }else{
            titleTextSize = 16f;
            imageSize=DensityUtils.dip2px(context, 41.6F);
        }
        LinearLayout contentLayout;
        if (isFull) {
            contentLayout = buildVerticalLayout(adInfo);
        } else {
            contentLayout = buildHorizontalLayout(adInfo);
        }
        // The content must be added before the title row, whose BELOW rule refers to the content
        // layout's id.
        addView(contentLayout);
        LinearLayout titleLayout = createTitleLayout(adInfo);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        titleParams.topMargin=DensityUtils.dip2px(context,22);
        // Only the full layout centres the title row; otherwise it sits at the start edge.
        if (isFull) {
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        addView(titleLayout, titleParams);


    }

    /**
     * Builds a row of a bold ad-mark label, set to empty text here and capped at 4 ems, followed
     * by the bold action text capped at 8 ems. Both are single-line and ellipsized at the end.
     */
    public LinearLayout createTitleLayout(AdData adItemData) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        TextView tvAdMark = new TextView(context);
        tvAdMark.setId(View.generateViewId());
        tvAdMark.setTextColor(Color.BLACK);
        tvAdMark.setText("");
        tvAdMark.setSingleLine();
        tvAdMark.setEllipsize(TextUtils.TruncateAt.END);
        tvAdMark.setMaxEms(4);
        tvAdMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvAdMark.setTypeface(Typeface.DEFAULT_BOLD);

        RelativeLayout.LayoutParams adMarkParams = new RelativeLayout.LayoutParams(-2, -2);
        adMarkParams.rightMargin = DensityUtils.dip2px(context, 10F);
        layout.addView(tvAdMark,adMarkParams);

        TextView tvAdTitle = new TextView(context);
        tvAdTitle.setId(View.generateViewId());
        // The action text comes from AdInfoUtils.getActionText for this ad.
        tvAdTitle.setText(AdInfoUtils.getActionText(context, adItemData));
        tvAdTitle.setTextColor(-15763457);
        tvAdTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvAdTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvAdTitle.setSingleLine();
        tvAdTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvAdTitle.setMaxEms(8);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.RIGHT_OF, tvAdMark.getId());
        titleParams.addRule(RelativeLayout.ALIGN_BASELINE, tvAdMark.getId());
        layout.addView(tvAdTitle, titleParams);

        // Registers the action text view with AdReportUtils for this ad before the row is
        // returned.
        AdReportUtils.bindView(getContext(), 6, adItemData, tvAdTitle);
        return layout;
    }


    /**
     * Builds the horizontal row with an 11dp inset on top and left, keeps the rounded corners from
     * initView, and adds the click hint below it. Sizing follows populate: a 14 title size and a
     * 50dp icon on large screens, otherwise 16 and 41.6dp.
     */
    public void populateCompact(AdData adInfo) {
        topGap = DensityUtils.dip2px(context, 11F);
        if (DeviceInfo.isLargeScreen(getContext())){
            titleTextSize = 14f;
            imageSize=DensityUtils.dip2px(context, 50F);
        }else{
            titleTextSize = 16f;
            imageSize=DensityUtils.dip2px(context, 41.6F);
        }
        leftGap = topGap;
        LinearLayout layout = buildHorizontalLayout(adInfo);
        // The hint must be created after the row exists because it is anchored BELOW the row's id.
        TextView title = createClickHintText(layout);
        addView(layout);
        addView(title);

    }


    @Override
    public JSONObject getAdCompntInfo() {
        return null;
    }

    /**
     * Returns the icon's view info as the only entry. It returns null rather than an empty array
     * when there is no icon yet or ViewPropertyUtil yields nothing.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        if (adImage != null && (jsonObject = ViewPropertyUtil.getViewInfo(adImage)) != null) {
            jsonArray.put(jsonObject);
        }
        return jsonArray.length() > 0 ? jsonArray : null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return null;
    }

    /**
     * Taps on the card itself build an Analysis from the inherited touch coordinates, jump flag
     * and area, then forward it.
     */
    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        Analysis analysis = new Analysis();
        // If any step of building the Analysis throws, the blank Analysis created above is kept,
        // so the click is still forwarded.
        try {
            analysis = Analysis.create(downX, downY, upX,
                    upY, true, ClickType.CLICK)
                    .setRawX(-999.0).setRawY(-999.0).setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable ignored) { }
        clickListener.onWidgetClick(v, analysis);

    }
}
