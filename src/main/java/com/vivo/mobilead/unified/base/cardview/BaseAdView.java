/*
 * Builds the shared frame for express ad cards. bindData stores the ad through initDimensions,
 * reads the render style and clears all children. It then adds a white rounded vertical column
 * that fills the width, applies getMinSize as the minimum size and calls prepareLandingPage last,
 * so subclasses add their rows after bindData returns. Pixel sizes come from dp(), which
 * multiplies by scale before converting. Each touch is recorded into the shared clickInfo before
 * children see it, window visibility goes to onAdVisibilityChanged, image loads end in
 * onBitmapLoaded, and subclasses report drawing success through notifyRenderResult.
 */
package com.vivo.mobilead.unified.base.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.ActionViewManager;
import com.vivo.ad.widget.RoundCornerView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.click.InterstitialClickView;
import com.vivo.mobilead.unified.base.click.ClickListenerView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.video.AdVideoView;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.json.JSONArray;

/**
 * Frame of an express ad card: a vertical content column the cards fill, the material container
 * and video player, touch points for click reports, visibility tracking and the render result.
 */
public abstract class BaseAdView extends com.vivo.mobilead.baseview.BaseAdView {
    /**
     * Pixel sizes computed once in the constructor through dp(); they are final, so a later change
     * to scale never resizes them.
     */
    protected final int CONTENT_MARGIN;
    protected final int CONTENT_TOP_PADDING;
    protected final int CARD_HEIGHT;
    protected final int ICON_SIZE;
    protected final int CONTENT_HORIZONTAL_PADDING;
    protected final int TITLE_MAX_WIDTH;
    protected final int TITLE_TOP_MARGIN;
    protected final int COUNT_DOWN_TOP_MARGIN;
    protected final int EXPOSE_TOP_MARGIN;
    protected final int EXPOSE_Y_OFFSET;
    protected final int EXPOSE_X_OFFSET;
    protected final int DESC_MAX_WIDTH;
    protected final int TITLE_WITH_TAG_MAX_WIDTH;
    protected final int TITLE_LEFT_MARGIN;
    protected final int EXPOSE_VERTICAL_X;
    protected final int EXPOSE_VERTICAL_Y;

    protected Context context;
    /**
     * Multiplier for dp sizes and for the 9-unit text sizes. Field initializers run after super()
     * but before the constructor body, so every final size above is computed with scale 1.
     */
    protected float scale = 1f;
    protected AdConfig adConfig;
    protected boolean landscape;
    protected AdData adData;
    protected AdParams adParams;
    protected int countdownMillis;
    protected AdActionListener clickListener;
    protected View.OnClickListener closeClickListener;
    protected RelativeLayout closeContainer;
    protected ActionViewManager actionViewManager;
    protected boolean hasActivityBinder;
    protected boolean bigCardStyle;
    /**
     * Rebuilt by every bindData call; subclasses add their rows to it afterwards.
     */
    protected LinearLayout contentLayout;
    protected AdContainer adContainer;
    /**
     * The AdVideoView that pause, resume and destroy act on; it stays null until a subclass
     * assigns it, and those calls do nothing until then.
     */
    protected AdVideoView downloadBar;
    protected ImageView iconImage;
    protected View cornerView;
    /**
     * Set to 10 dp in the constructor and used for the content column's background in bindData.
     */
    protected float cornerRadius;
    protected View materialView;
    /**
     * Collects every touch dispatched to this view; getClickInfo hands out this same instance.
     */
    private final ViewClickInfo clickInfo = new ViewClickInfo();
    /**
     * Optional; notifyRenderResult does nothing while it is null.
     */
    private RenderCallback renderCallback;

    /**
     * Chains to the one-argument constructor, so all sizes exist before the ad fields are stored.
     */
    public BaseAdView(AdConfig adConfig, Context context, AdData adData, AdParams adParams, boolean landscape) {
        this(context);
        this.adConfig = adConfig;
        this.adData = adData;
        this.adParams = adParams;
        this.landscape = landscape;
    }

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // scale is still 1 here, so each size is dip2px of the plain dp value; cornerRadius is a
        // float but comes from the int-returning dp().
        CONTENT_MARGIN = dp(12);
        CONTENT_TOP_PADDING = dp(10);
        CARD_HEIGHT = dp(36);
        ICON_SIZE = dp(44);
        CONTENT_HORIZONTAL_PADDING = dp(8);
        TITLE_MAX_WIDTH = dp(212);
        TITLE_TOP_MARGIN = dp(4);
        COUNT_DOWN_TOP_MARGIN = dp(8);
        EXPOSE_TOP_MARGIN = dp(8);
        EXPOSE_Y_OFFSET = dp(100);
        EXPOSE_X_OFFSET = dp(60);
        DESC_MAX_WIDTH = dp(144);
        TITLE_WITH_TAG_MAX_WIDTH = dp(100);
        TITLE_LEFT_MARGIN = dp(4);
        EXPOSE_VERTICAL_X = dp(60);
        EXPOSE_VERTICAL_Y = dp(40);
        cornerRadius = dp(10);
    }

    /**
     * Scales before converting: dp(12) with scale 1.5 converts 18 dp through DensityUtils.dip2px.
     */
    private int dp(float value) {
        return DensityUtils.dip2px(getContext(), value * scale);
    }

    /**
     * Sets up the ad and the content column; subclasses call this first and then fill the column.
     */
    public void bindData(AdData adData, AdParams adParams) {
        // Runs first so every later step sees the new ad; a subclass override of initDimensions
        // runs here too. A null ad or a null config leaves bigCardStyle false.
        initDimensions(adData, adParams);
        // render style 2 asks for the large card with the big-card strip
        bigCardStyle = adData != null && adData.getAdConfig() != null && adData.getAdConfig().getRenderStyle() == 2;
        // Clearing all children lets bindData run again for another ad without stacking an old
        // column; the new one takes full width and wraps its height.
        removeAllViews();
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(createRoundDrawable(0xFFFFFFFF, cornerRadius));
        addView(contentLayout, new RelativeLayout.LayoutParams(-1, -2));
        // getMinSize gives dp values, converted here by dip2px without scale, unlike dp(); the
        // default 0 and 0 sets no real minimum.
        int[] minSize = getMinSize();
        setMinimumWidth(DensityUtils.dip2px(context, minSize[0]));
        setMinimumHeight(DensityUtils.dip2px(context, minSize[1]));
        // Runs last, once the column exists; the default does nothing.
        prepareLandingPage();
    }

    protected void initDimensions(AdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
    }

    public void prepareLandingPage() {
    }

    protected boolean supportsLandingPage(int adStyle) {
        // web (1) and app-download (2) styles open a page on click
        return adStyle == 1 || adStyle == 2;
    }

    /**
     * isShown is true only while this view and every ancestor are visible and it is attached to a
     * window.
     */
    public boolean isAdVisible() {
        return isShown();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts; INVISIBLE and GONE both report false to the hook.
        onAdVisibilityChanged(visibility == VISIBLE);
    }

    protected void onAdVisibilityChanged(boolean visible) {
    }

    public void pause() {
        if (downloadBar != null) {
            downloadBar.pause();
        }
    }

    public void resume() {
        if (downloadBar != null) {
            downloadBar.play();
        }
    }

    /**
     * Only pauses the video; listeners and views are kept.
     */
    public void destroy() {
        pause();
    }

    public void setOnADWidgetClickListener(AdActionListener listener) {
        clickListener = listener;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
    }

    /**
     * Calls the callback synchronously on the caller's thread, once per call.
     */
    protected void notifyRenderResult(boolean success) {
        if (renderCallback != null) {
            renderCallback.onRenderResult(success);
        }
    }

    /**
     * Minimum width at index 0 and height at index 1, both in dp; bindData reads it right after
     * building the column.
     */
    protected int[] getMinSize() {
        return new int[]{0, 0};
    }

    protected boolean isBigCardStyle() {
        return bigCardStyle;
    }

    protected abstract int getMaterialContainerWidth();

    protected abstract int getMaterialContainerHeight();

    /**
     * Only the corner radii are set; no color is given here.
     */
    protected GradientDrawable createCornerDrawable(float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    /**
     * Solid fill with the same radius on all four corners; bindData uses it for the white column.
     */
    protected Drawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    protected RoundCornerView createRoundCornerView(Context context) {
        return new RoundCornerView(context);
    }

    /**
     * The ad mark badge on a corner drawable with the given radii.
     */
    protected LinearLayout createAdLogoView(AdData adData, AdParams adParams, float[] radii) {
        RoundCornerView logoView = createRoundCornerView(getContext());
        logoView.setTagBackground(createCornerDrawable(radii));
        // The text size is 9 times scale cast to int, so scale 1.5 gives 13.
        logoView.setTextStyle((int) (9 * scale), 0xFFFFFFFF);
        // With a null ad the badge is styled but gets no text.
        if (adData != null) {
            logoView.bindTag(null, adData.getAdMarkText(), adData.getAdMarkSource());
        }
        return logoView;
    }

    /**
     * Video material goes in an InterstitialClickView and image material in a ClickListenerView,
     * both handed back as AdContainer.
     */
    protected AdContainer createVideoContainer() {
        return new InterstitialClickView(context);
    }

    protected AdContainer createImageContainer() {
        return new ClickListenerView(context);
    }

    protected AdVideoView createVideoView() {
        // The second argument is 12 dp in pixels without scale; the view fills its parent in a
        // LinearLayout.
        AdVideoView view = new AdVideoView(context, DensityUtils.dip2px(context, 12));
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        return view;
    }

    protected ImageView createMainImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Also kept in iconImage, so each call replaces the reference to the previous view.
        iconImage = imageView;
        return imageView;
    }

    protected void bindMaterialView(View view, AdData adData) {
        // The default only remembers the view in materialView.
        materialView = view;
    }

    /**
     * Adds the ad tag text at the bottom left of the material.
     */
    protected void addAdTag(AdData adData) {
        String tag = com.vivo.mobilead.util.AdInfoUtils.getAdTagText(context, adData);
        // Nothing is added when there is no container yet or the tag text is null or empty, so
        // call this after adContainer is set.
        if (adContainer == null || tag == null || tag.isEmpty()) {
            return;
        }
        TextView tagView = new TextView(context);
        tagView.setText(tag);
        tagView.setTextColor(0xFFFFFFFF);
        tagView.setTextSize(9 * scale);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adContainer.addView(tagView, params);
    }

    protected String getTitle(AdData adData) {
        return AdInfoUtils.getTitle(adData);
    }

    protected View createInfoTagView(Object infoTag) {
        TextView tagView = new TextView(context);
        // String.valueOf turns a null tag into the text null rather than failing.
        tagView.setText(String.valueOf(infoTag));
        tagView.setTextSize(9 * scale);
        return tagView;
    }

    /**
     * Loads the main picture; the bitmap, or null when the load fails, is handed to onBitmapLoaded
     * on the UI thread.
     */
    protected void loadMaterialImage(String url) {
        // the loader answers on the main thread, also while the card is not yet attached
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String loadedUrl, Bitmap bitmap) {
                BaseAdView.this.onBitmapLoaded(loadedUrl, bitmap);
            }

            @Override
            public void onFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
                // A failure reaches the same hook with both url and bitmap null, so overrides must
                // handle a null bitmap.
                BaseAdView.this.onBitmapLoaded(null, null);
            }
        });
    }

    /**
     * The default ignores the result; subclasses that load material override it.
     */
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    protected CharSequence formatDownloadCount(AppInfo appInfo) {
        return AdInfoUtils.getDownloadCountText(appInfo);
    }

    /**
     * Returns the live object that dispatchTouchEvent keeps updating, not a snapshot.
     */
    public ViewClickInfo getClickInfo() {
        return clickInfo;
    }

    /**
     * The default is an empty array, never null.
     */
    public JSONArray getBtnCompntInfos() {
        return new JSONArray();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before dispatch, so the event is captured even when a child consumes it or none
        // handles it.
        clickInfo.recordEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Told whether the card could be drawn with its material.
     */
    public interface RenderCallback {
        /**
         * Called once for each notifyRenderResult call, with its flag.
         */
        void onRenderResult(boolean success);
    }
}
