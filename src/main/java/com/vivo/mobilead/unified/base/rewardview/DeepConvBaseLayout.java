/*
 * A vertical, centred LinearLayout that stacks a star-flanked title above a rounded, shadowed
 * card. The card's background is a warm gradient under a partly transparent bitmap, and a close
 * icon sits in the card's top-right corner. The constructor adds the title, then the card, then
 * the close button. initCloseButton adds into containerView, so initContainer has to run before
 * it. Subclasses can resize the card through the three getContainer methods and can reuse
 * createBackground and createDivider. bindAd only shows or hides the close button.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.widget.PrivacyDialog;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.card.ShadowLayout;
import com.vivo.mobilead.unified.base.click.TouchTrackingView;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.text.ShadowTextSpan;

import org.json.JSONObject;

public class DeepConvBaseLayout extends LinearLayout {

    /**
     * Fixed at construction; it picks the shorter card height (276.33 dp versus 340 dp) and the
     * smaller bitmap bottom inset.
     */
    protected final boolean isLandscape;
    protected AdData adModel;
    protected AdActionListener widgetClickListener;

    /**
     * Holds the close button and anything subclasses add; it stays null until initContainer runs,
     * so any code adding to it must run after that.
     */
    protected TouchTrackingView containerView;
    private ImageView closeView;
    private TextView topTitleView;
    protected String slotId;

    public DeepConvBaseLayout(Context context, boolean isLandscape) {
        super(context);

        this.isLandscape = isLandscape;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The title is added to this layout first, so it sits above the card in the vertical
        // stack.
        initTopTitle();
        initContainer();
        initCloseButton();
    }

    // 关闭按钮
    private void initCloseButton() {
        closeView = new ImageView(getContext());
        closeView.setImageBitmap(ResourceUtils.loadAssetBitmap(getContext(), "vivo_module_reward_deep_conv_close.png"));
        int buttonSize = DensityUtils.dip2px(getContext(), 18);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        // Pins the 18 dp square icon to the card's top-right corner, 16.33 dp in from both edges.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        params.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        containerView.addView(closeView, params);
    }

    /**
     * 背景
     */
    protected LayerDrawable createBackground() {
        // Four colours are spread evenly from top to bottom, so the peach fades to off-white
        // within the first third of the height and stays off-white below.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xffffd2ad, 0xfffffbf6, 0xfffffbf6, 0xfffffbf6});
        BitmapDrawable bg = new BitmapDrawable(getResources(), ResourceUtils.loadAssetBitmap(getContext(), "vivo_module_deep_conv_reward_bg.png"));
        // 178 of 255 is about 70% opacity, which lets the gradient show through the bitmap.
        bg.setAlpha(178);
        bg.setBounds(0, 0, bg.getIntrinsicWidth(), bg.getIntrinsicHeight());
        // The gradient at index 0 is drawn first and the bitmap at index 1 on top; the inset call
        // below targets index 1.
        LayerDrawable ld = new LayerDrawable(new Drawable[]{gd, bg});
        // The bottom inset keeps the bitmap layer off the lower 124.33 dp (isLandscape) or 188 dp.
        ld.setLayerInset(1, 0, 0, 0,
                DensityUtils.dip2px(getContext(), isLandscape ? 124.33f : 188));
        return ld;
    }

    protected void initContainer() {
        LayerDrawable background = createBackground();
        int radius = getContainerRadius();
        int shadow = DensityUtils.dip2px(getContext(), 10);
        ShadowLayout shadowLayout = new ShadowLayout(getContext());
        shadowLayout.setCornerRadius(radius);
        shadowLayout.setShadowRadius(shadow);
        shadowLayout.setShadowColor(ColorUtils.parseColor("#26000000"));
        shadowLayout.setShadowOffset(0, 0);
        containerView = new TouchTrackingView(getContext());
        containerView.setRadius(radius);
        containerView.setBackground(background);

        int width = getContainerWidth();
        int height = getContainerHeight();
        shadowLayout.addView(containerView, width, height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Subtracting the shadow radius pulls the shadow wrapper up by the shadow's extent. For
        // example, at density 3 this gives 33 px minus 30 px, a 3 px top margin.
        params.topMargin = DensityUtils.dip2px(getContext(), 11) - shadow;
        addView(shadowLayout, params);
    }

    /**
     * Default card size; subclasses override these three getters to change the card's width,
     * height or corner radius.
     */
    protected int getContainerWidth() {
        return DensityUtils.dip2px(getContext(), 330);
    }

    protected int getContainerHeight() {
        return DensityUtils.dip2px(getContext(), isLandscape ? 276.33f : 340);
    }

    protected int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 15);
    }

    protected void initTopTitle() {
        topTitleView = new TextView(getContext());
        topTitleView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        topTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        topTitleView.setIncludeFontPadding(false);
        BitmapDrawable star = new BitmapDrawable(getResources(), ResourceUtils.loadAssetBitmap(getContext(), "vivo_module_reward_deep_conv_star.png"));
        int starSize = DensityUtils.dip2px(getContext(), 13.33f);
        // setCompoundDrawables uses each drawable's own bounds, so the star must be sized here
        // (13.33 dp square) or it would not show at that size.
        star.setBounds(0, 0, starSize, starSize);
        topTitleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        topTitleView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3));
        // The same star instance is drawn on both the left and the right of the text.
        topTitleView.setCompoundDrawables(star, null, star, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        topTitleView.setLayoutParams(params);
        addView(topTitleView);
    }

    /**
     * A thin vertical bar 0.67 dp wide and 10 dp tall. Its bounds are set to its intrinsic size so
     * that callers can place it directly, for example as a compound drawable.
     */
    protected Drawable createDivider() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(DensityUtils.dip2px(getContext(), 0.67f),
                DensityUtils.dip2px(getContext(), 10));
        // The alpha byte 0x15 is 21 of 255, which gives a very faint black.
        gradientDrawable.setColor(0x15000000);
        gradientDrawable.setBounds(0, 0, gradientDrawable.getIntrinsicWidth(), gradientDrawable.getIntrinsicHeight());
        return gradientDrawable;
    }

    /**
     * Returns early when there is no ad or no config. The close button's visibility changes only
     * when the extra carries a close setting; otherwise it stays as it was.
     */
    public void bindAd(AdData adModel, String slotId) {
        if (adModel == null || adModel.getAdConfig() == null) {
            return;
        }
        AdExtra extra = adModel.getAdExtra();
        if (extra != null && extra.hasCloseSetting()) {
            if (closeView != null) {
                closeView.setVisibility(extra.isCloseVisible() ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The base layout has no button component, so it reports none; subclasses can return real
     * info.
     */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    public void onStateChanged(int visibility, boolean switchTab) {

    }

    public void setOnAdWidgetClickListener(AdActionListener listener) {
        this.widgetClickListener = listener;
    }

    /**
     * 设置关闭按钮
     */
    public void setOnCloseClick(View.OnClickListener listener) {
        if (this.closeView != null) {
            this.closeView.setOnClickListener(listener);
        }
    }

    /**
     * Shows the privacy dialog only for app ads. The dialog is built on the unwrapped host
     * context, and scene is passed through to show.
     */
    protected void reportAction(int scene) {
        if (adModel != null && AdUtils.isAppAd(adModel)) {
            PrivacyDialog pd = new PrivacyDialog(ActivityHelper.unwrapContext(getContext()), adModel, slotId);
            pd.show(scene);
        }
    }

    public void onShow() {

    }

    /**
     * Styles the whole string with one ShadowTextSpan: bold cream text with a half-transparent
     * black shadow of radius 5, offset 1.33 dp downward. Nothing happens if the title view does
     * not exist.
     */
    public void setTopTitleText(String text) {
        if (topTitleView != null) {
            int color = ColorUtils.parseColor("#FFFDEB");
            int shadowColor = ColorUtils.parseColor("#80000000");
            int shadowWidth = DensityUtils.dip2px(getContext(), 1.33f);
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ShadowTextSpan().setBold(true).setTextColor(color)
                    .setShadowLayer(5, 0, shadowWidth, shadowColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topTitleView.setText(ss);
        }
    }
}
