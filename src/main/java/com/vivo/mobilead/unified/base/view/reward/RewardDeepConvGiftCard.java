/*
 * Builds a reward card that anchors most children to one another by view id in a RelativeLayout
 * container, with different rules for landscape and portrait. The constructor lays out every child
 * once through initViews. The order of those steps matters, because each view must exist before
 * another view's rule points at its id. bindAd then fills the views from the ad, shows or hides
 * the app-info row and the hint, and sets the first count through onStateChanged. It also tags
 * button and container clicks with different click areas before passing them to the shared
 * widgetClickListener. The two looping animators start on construction and on window focus gain,
 * are cancelled on focus loss, and are discarded in onShow, after which the next focus gain builds
 * fresh ones.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.RewardStyleConfig;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.TouchTrackingView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.rewardview.DeepConvBaseLayout;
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
 * Reward deep-conversion gift card. A gift box image sits above a rounded container that shows,
 * from top to bottom:
 * <ul>
 *      <li>The reward count text</li>
 *      <li>The app icon and app name</li>
 *      <li>An app information row: developer, package size, version, permissions, privacy
 *      and functions</li>
 *      <li>The action button with a ripple and a tapping hand animation</li>
 *      <li>A tip: (if the app is not installed, jump and download automatically)</li>
 * </ul>
 */
public class RewardDeepConvGiftCard extends DeepConvBaseLayout {


    /**
     * Rounded 60dp app icon; its id is the anchor for the title in both layouts and for the action
     * button and its shadow.
     */
    private RoundImageView iconView;

    private TextView titleView;

    private TextView countView;

    private TextView developerView;

    private TextView packageSizeView;

    /**
     * Gradient action button; its id anchors the ripple and the hint, and getBtnCompntInfo reports
     * on it.
     */
    private NativeAreaClickView actionButton;

    private ImageView rippleView;

    private ImageView handView;

    /**
     * Null until startAnimations builds it, and null again after onShow discards it;
     * startAnimations only builds a new one when this is null.
     */
    private ValueAnimator handAnimator;

    private ValueAnimator rippleAnimator;

    /**
     * Download hint below the button; bindAd shows it only for app ads that pass
     * AdExposureUtils.shouldShowDownloadHint.
     */
    private TextView hintView;

    private TextView versionView;

    private TextView permissionView;

    private TextView privacyView;

    private TextView functionView;

    /**
     * initViews reads containerView and isLandscape, so both must already be set when the super
     * constructor returns.
     */
    public RewardDeepConvGiftCard(Context context, boolean isLargeLayout) {
        super(context, isLargeLayout);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Adds, in drawing order, the shadow, the pill button, the ripple and the hand; the ripple and
     * hand are placed relative to the button's edges, so they follow it if its size or margin
     * changes.
     */
    private void addActionViews(RelativeLayout rootView) {
        int actionWidth = DensityUtils.dip2px(getContext(), isLandscape ? 240 : 206.67f);
        int actionHeight = DensityUtils.dip2px(getContext(), 46);
        int actionHorizontalMargin = DensityUtils.dip2px(getContext(), isLandscape ? 21.33f : 80);
        int actionId = DrawableUtils.generateViewId();

        // Horizontal orange gradient, left colour to right colour, used as the button background.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                0xFFFF9950,
                0xFFFF644D
        });
        // A radius of half the height rounds both ends fully: with a 46dp height the radius is
        // 23dp, giving a pill shape.
        background.setCornerRadius(actionHeight / 2f);

        // Added before the button, so RelativeLayout draws the shadow underneath it.
        addDividerView(rootView,actionWidth,actionHeight,actionHorizontalMargin);

        actionButton = new NativeAreaClickView(getContext());
        actionButton.setId(actionId);
        actionButton.setIncludeFontPadding(false);
        actionButton.setBackground(background);
        actionButton.setTypeface(Typeface.MONOSPACE);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText("");
        actionButton.setTag(2);
        RelativeLayout.LayoutParams actionLayParams = new RelativeLayout.LayoutParams(actionWidth, actionHeight);
        actionLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionLayParams.addRule(RelativeLayout.BELOW, iconView.getId());
        // The same value that feeds the shadow offset sets the gap below the icon: 21.33dp in
        // landscape and 80dp in portrait.
        actionLayParams.topMargin = actionHorizontalMargin;
        rootView.addView(actionButton, actionLayParams);

        rippleView = new ImageView(getContext());
        // The ripple needs an id because the hand view's rules point at it.
        rippleView.setId(DrawableUtils.generateViewId());
        rippleView.setImageBitmap(ResourceUtils.getBitmap(getContext(), "vivo_module_anim_deep_conv_ripple.png"));
        int size = DensityUtils.dip2px(getContext(), 22);
        RelativeLayout.LayoutParams rippleLayParams = new RelativeLayout.LayoutParams(size, size);
        // A 22dp square pinned 18dp in from the button's right edge and 12dp down from its top, so
        // it pulses over the button's right side.
        rippleLayParams.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
        rippleLayParams.rightMargin = DensityUtils.dip2px(getContext(), 18);
        rippleLayParams.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
        rippleLayParams.topMargin = DensityUtils.dip2px(getContext(), 12);
        rootView.addView(rippleView, rippleLayParams);

        handView = new ImageView(getContext());
        handView.setImageBitmap(ResourceUtils.getBitmap(getContext(), "vivo_module_anim_deep_conv_hand.png"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 56), DensityUtils.dip2px(getContext(), 48));
        // The hand's top-left corner sits 4dp right and 4dp below the ripple's top-left corner, so
        // the fingertip lands on the ripple.
        lp.addRule(RelativeLayout.ALIGN_LEFT, rippleView.getId());
        lp.leftMargin = DensityUtils.dip2px(getContext(), 4);
        lp.addRule(RelativeLayout.ALIGN_TOP, rippleView.getId());
        lp.topMargin = DensityUtils.dip2px(getContext(), 4);
        handView.setLayoutParams(lp);
        rootView.addView(handView, lp);
    }

    /**
     * Shadow is 10dp narrower than the button and 15dp lower. In portrait it is 196.67dp wide,
     * with a top margin of 80 + 15 = 95dp, so only its lower 15dp shows below the button.
     */
    private void addDividerView(RelativeLayout rootView, int actionWidth, int actionHeight,int actionHorizontalMargin){
        RelativeLayout.LayoutParams dividerLayParams = new RelativeLayout.LayoutParams(actionWidth - DensityUtils.dip2px(getContext(), 10), actionHeight);
        dividerLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dividerLayParams.addRule(RelativeLayout.BELOW, iconView.getId());
        dividerLayParams.topMargin = actionHorizontalMargin + DensityUtils.dip2px(getContext(), 15);
        rootView.addView(new ButtonShadowView(getContext(), 30f), dividerLayParams);
    }

    /**
     * The hint depends on actionButton's id, so it has to be added after addActionViews.
     */
    private void addTipText(TouchTrackingView rootView) {

        hintView = new TextView(getContext());
        hintView.setIncludeFontPadding(false);
        hintView.setText("（若未安装应用则跳转自动下载）");
        // ARGB colour with alpha 0x59 (89 of 255), roughly 35% opaque black, the same grey used by
        // the info row.
        hintView.setTextColor(0x59000000);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layParams.addRule(RelativeLayout.BELOW, actionButton.getId());
        layParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        rootView.addView(hintView, layParams);
    }

    /**
     * Builds the icon and adds it to containerView; the title, button and shadow rules all depend
     * on its id.
     */
    private void initIconView() {
        int iconSize = DensityUtils.dip2px(getContext(), 60);
        iconView = new RoundImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setId(DrawableUtils.generateViewId());
        // setOnClickListener marks a view clickable even with a null listener, so clickable is
        // cleared afterwards to let taps on the icon reach the container.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // The icon sits 99.33dp from the container top in landscape and 105.33dp in portrait,
        // below the count view.
        layParams.topMargin = DensityUtils.dip2px(getContext(),isLandscape ? 99.33f : 105.33f);
        // Landscape puts the icon at a 45dp left margin with the title and info to its right;
        // portrait centres the icon and stacks everything beneath it.
        if (isLandscape) {
            layParams.leftMargin = DensityUtils.dip2px(getContext(), 45);
        } else {
            layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        containerView.addView(iconView, layParams);
    }

    private void initTitleView() {
        titleView = new TextView(getContext());
        titleView.setId(DrawableUtils.generateViewId());
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        // Limits the single-line title to about 8 ems in landscape or 11 in portrait, and cuts the
        // rest with a trailing ellipsis.
        titleView.setMaxEms(isLandscape ? 8 : 11);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In landscape the title starts level with the icon's top, 8dp to its right; in portrait
        // it is centred 16dp below the icon.
        if (isLandscape) {
            layParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            layParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            layParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        } else {
            layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layParams.addRule(RelativeLayout.BELOW, iconView.getId());
            layParams.topMargin = DensityUtils.dip2px(getContext(), 16);
        }
        containerView.addView(titleView, layParams);
    }

    /**
     * The count view has no anchor rule; it is centred horizontally at a fixed top margin, 55dp in
     * landscape and 57dp in portrait, above the icon.
     */
    private void initCountView() {
        countView = new TextView(getContext());
        countView.setId(DrawableUtils.generateViewId());
        countView.setIncludeFontPadding(false);
        countView.setTypeface(null, Typeface.BOLD);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        countView.setTextColor(ColorUtils.parseColor(""));
        countView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layParams.topMargin = DensityUtils.dip2px(getContext(), isLandscape ? 55 : 57);
        containerView.addView(countView, layParams);
    }

    /**
     * Builds six small info labels and places them in one of two ways. Landscape uses two rows
     * aligned to the title: developer, size and version, then permission, privacy and function.
     * Portrait uses a single centred horizontal LinearLayout below the title.
     */
    private void initInfoViews() {
        developerView = new TextView(getContext());
        developerView.setId(DrawableUtils.generateViewId());
        developerView.setIncludeFontPadding(false);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerView.setTextColor(0x59000000);
        developerView.setSingleLine(true);
        developerView.setMaxEms(5);
        developerView.setEllipsize(TextUtils.TruncateAt.END);
        // The divider is drawn after the text, 4dp away, so it separates this label from the next
        // one.
        developerView.setCompoundDrawables(null, null, createDivider(), null);
        developerView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));


        packageSizeView = new TextView(getContext());
        packageSizeView.setId(DrawableUtils.generateViewId());
        packageSizeView.setIncludeFontPadding(false);
        packageSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        packageSizeView.setTextColor(0x59000000);
        packageSizeView.setMaxLines(1);
        packageSizeView.setGravity(Gravity.CENTER);
        packageSizeView.setMaxEms(4);
        // A middle ellipsis keeps both ends of the size text visible when it exceeds 4 ems.
        packageSizeView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        packageSizeView.setCompoundDrawables(null, null, createDivider(), null);
        packageSizeView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        versionView = new TextView(getContext());
        versionView.setId(DrawableUtils.generateViewId());
        versionView.setIncludeFontPadding(false);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        versionView.setTextColor(0x59000000);
        versionView.setSingleLine(true);
        versionView.setMaxEms(4);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        // In landscape the version label ends its row, so only portrait, where permission follows
        // it on the same line, gives it a trailing divider.
        if (!isLandscape) {
            versionView.setCompoundDrawables(null, null, createDivider(), null);
            versionView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        permissionView = new TextView(getContext());
        permissionView.setId(DrawableUtils.generateViewId());
        permissionView.setIncludeFontPadding(false);
        permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        permissionView.setTextColor(0x59000000);
        permissionView.setText("");
        permissionView.setCompoundDrawables(null, null, createDivider(), null);
        permissionView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        // Each of the three text links reports an ad click first and then calls reportAction with
        // its own index: 0 for permission, 1 for privacy and 2 for function.
        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickReporter.reportClick(adModel, slotId);
                reportAction(0);
            }
        });

        privacyView = new TextView(getContext());
        privacyView.setId(DrawableUtils.generateViewId());
        privacyView.setIncludeFontPadding(false);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        privacyView.setTextColor(0x59000000);
        privacyView.setText("");
        privacyView.setCompoundDrawables(null, null, createDivider(), null);
        privacyView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickReporter.reportClick(adModel, slotId);
                reportAction(1);
            }
        });

        // No id is needed, because no layout rule points at the function label; as the last item
        // it has no trailing divider.
        functionView = new TextView(getContext());
        functionView.setIncludeFontPadding(false);
        functionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        functionView.setTextColor(0x59000000);
        functionView.setText("");
        functionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickReporter.reportClick(adModel, slotId);
                reportAction(2);
            }
        });

        // div and layParams hold the one view still to be added at the end and its params:
        // functionView in landscape, or the whole horizontal row in portrait.
        View div = null;
        RelativeLayout.LayoutParams layParams = null;
        if (isLandscape) {
            RelativeLayout.LayoutParams layParamSource = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layParamSource.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
            layParamSource.addRule(RelativeLayout.BELOW, titleView.getId());
            layParamSource.topMargin = DensityUtils.dip2px(getContext(), 4);
            containerView.addView(developerView, layParamSource);

            layParamSource = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layParamSource.addRule(RelativeLayout.ALIGN_TOP, developerView.getId());
            layParamSource.addRule(RelativeLayout.RIGHT_OF, developerView.getId());
            layParamSource.leftMargin = DensityUtils.dip2px(getContext(), 4);
            containerView.addView(packageSizeView, layParamSource);

            layParamSource = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layParamSource.addRule(RelativeLayout.ALIGN_TOP, developerView.getId());
            layParamSource.addRule(RelativeLayout.RIGHT_OF, packageSizeView.getId());
            layParamSource.leftMargin =DensityUtils.dip2px(getContext(), 4);
            containerView.addView(versionView, layParamSource);

            layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layParams.addRule(RelativeLayout.ALIGN_LEFT, developerView.getId());
            layParams.addRule(RelativeLayout.BELOW, developerView.getId());
            layParams.topMargin = DensityUtils.dip2px(getContext(), 4);
            containerView.addView(permissionView, layParams);

            layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layParams.addRule(RelativeLayout.RIGHT_OF, permissionView.getId());
            layParams.addRule(RelativeLayout.ALIGN_TOP, permissionView.getId());
            layParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            containerView.addView(privacyView, layParams);

            layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layParams.addRule(RelativeLayout.RIGHT_OF, privacyView.getId());
            layParams.addRule(RelativeLayout.ALIGN_TOP, privacyView.getId());
            layParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            // The params built just above are applied to functionView by the shared addView call
            // after the branch.
            div = functionView;
        } else {
            LinearLayout.LayoutParams layParamSource = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // One params object is shared by the five labels after developer, giving each a 4dp
            // gap from the previous one; developer keeps default params as the first item.
            layParamSource.leftMargin = DensityUtils.dip2px(getContext(), 4);

            LinearLayout linear = new LinearLayout(getContext());
            linear.setOrientation(LinearLayout.HORIZONTAL);
            div = linear;
            linear.addView(developerView);
            linear.addView(packageSizeView, layParamSource);
            linear.addView(versionView, layParamSource);
            linear.addView(permissionView, layParamSource);
            linear.addView(privacyView, layParamSource);
            linear.addView(functionView, layParamSource);

            layParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The portrait row is centred 8dp below the title.
            layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layParams.addRule(RelativeLayout.BELOW, titleView.getId());
            layParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        }
        containerView.addView(div, layParams);
    }

    /**
     * The order is fixed by id dependencies. The icon comes before the title, the title before the
     * info views, the icon before the button, and the button before the hint. Moving a step
     * earlier would make its anchor getId() call hit a null field.
     */
    private void initViews() {

        initCountView();

        initIconView();

        initTitleView();

        initInfoViews();

        // The cast requires containerView to be a RelativeLayout; the children here all use
        // RelativeLayout.LayoutParams.
        RelativeLayout rootView = (RelativeLayout) containerView;
        addActionViews(rootView);

        addTipText(containerView);

        startAnimations();
    }

    /**
     * Each animator is built only while its field is null, so repeated calls reuse the same
     * animators. The repeated calls come from the constructor and from every focus gain, and both
     * animators are then started.
     */
    private void startAnimations() {
        if (handAnimator == null) {
            handAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            handAnimator.setDuration(500);
            handAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();

                    // With the pivot at the top-left corner, scaling grows the hand down and
                    // right, together with the translation, like a pressing motion.
                    handView.setPivotX(0);
                    handView.setPivotY(0);
                    // At full progress the hand is 1.1 times its size and shifted 10 pixels (not
                    // dp) right and down. REVERSE mode then moves it back over the next 500ms, so
                    // one press-and-release cycle takes 1s.
                    handView.setScaleX(1f + 0.1f * animatedValue);
                    handView.setScaleY(1f + 0.1f * animatedValue);

                    handView.setTranslationX(10 * animatedValue);
                    handView.setTranslationY(10 * animatedValue);
                }
            });
            handAnimator.setRepeatMode(ValueAnimator.REVERSE);
            handAnimator.setRepeatCount(ValueAnimator.INFINITE);
            handAnimator.setInterpolator(new LinearInterpolator());
        }

        if (rippleAnimator == null) {
            rippleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            rippleAnimator.setDuration(1000);
            rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    // Each 1s pass fades the ripple from opaque to clear while it doubles in size
                    // about its centre. At progress 0.5 it is half transparent and scaled 1.5
                    // times.
                    rippleView.setAlpha(1 - animatedValue);
                    rippleView.setPivotX(rippleView.getWidth() / 2f);
                    rippleView.setPivotY(rippleView.getHeight() / 2f);
                    rippleView.setScaleX(1f + animatedValue);
                    rippleView.setScaleY(1f + animatedValue);
                }

            });
            // RESTART jumps back to a small opaque ripple after each pass, so the ripple
            // repeatedly expands outward rather than pulsing in and out.
            rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
            rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rippleAnimator.setInterpolator(new LinearInterpolator());
        }

        handAnimator.start();
        rippleAnimator.start();
    }

    /**
     * Only cancels; the animator objects and listeners are kept, so the next startAnimations
     * reuses them.
     */
    private void cancelAnimations() {
        if (handAnimator != null) {
            handAnimator.cancel();
        }
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
    }

    /**
     * LayerDrawable draws its layers in array order, so the PNG background is painted over the
     * gradient layer.
     */
    @Override
    protected LayerDrawable createBackground() {
        GradientDrawable linear = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);

        Drawable bgDrawable = ResourceUtils.getDrawable(getContext(), "vivo_module_reawrd_deep_conv_bg.png");
        return new LayerDrawable(new Drawable[]{linear, bgDrawable});
    }

    @Override
    protected void initTopTitle() {

    }


    /**
     * Builds the count text as prefix + count + suffix, with the prefix chosen by isFinished.
     * Colour and size spans plus a bold span cover the count and at most one character after it.
     * countView stays untouched if it was never created.
     */
    @Override
    public void onStateChanged(int newTimes, boolean isFinished) {
        if (countView != null) {
            String timesText = String.valueOf(newTimes);
            String completeText = "";
            String notCompleteText = "";
            String text = isFinished ? completeText + timesText + "" : notCompleteText + timesText + "";
            // the count and the one-character label after it, within the text (the label may be blank)
            int timesEnd = Math.min((isFinished ? completeText : notCompleteText).length() + timesText.length() + 1, text.length());
            SpannableString spannable = new SpannableString(text);
            // Pixel sizes of 6dp and 24dp are passed to ColorSpanMaker along with the two colours.
            int smallTextSize = DensityUtils.dip2px(getContext(), 6);
            int largeTextSize = DensityUtils.dip2px(getContext(), 24);
            spannable.setSpan(new ColorSpanMaker(ColorUtils.parseColor(""), smallTextSize, ColorUtils.parseColor(""), largeTextSize, true), (isFinished ? completeText : notCompleteText).length(), timesEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), (isFinished ? completeText : notCompleteText).length(), timesEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countView.setText(spannable);
        }
    }

    @Override
    public void setOnCloseClick(OnClickListener listener) {

    }

    /**
     * Fills the card from the ad. It returns early, leaving the views as built, when the ad or its
     * material is null or the style config is missing or disabled.
     */
    @Override
    public void bindAd(final AdData adItem, final String slotId) {
        // The super call runs before the null checks, so the base class sees the ad even when this
        // method returns early.
        super.bindAd(adItem, slotId);
        if (adItem == null || adItem.getMaterial() == null) {
            return;
        }

        AdStyleConfig adConfig = adItem.getStyleConfig();
        if (adConfig == null || !adConfig.isEnabled()) {
            return;
        }
        this.slotId = slotId;
        this.adModel = adItem;
        String iconUrl = AdInfoUtils.getIconUrl(adItem);
        if (!TextUtils.isEmpty(iconUrl)) {
            // Loading is asynchronous; the icon is filled either from a decoded bitmap or from raw
            // data and a file, depending on which callback the loader uses.
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onDataLoaded(String key, byte[] data, File file) {
                    iconView.loadImageData(data, file);
                }
            });
        }

        // Only ads whose style value is 1 get the button text set here; others keep the text set
        // in addActionViews.
        if (adItem.getAdStyle() == 1) {
            actionButton.setText("");
        }
        titleView.setText(AdInfoUtils.getAppName(adItem));
        AppInfo appInfo = adItem.getAppInfo();
        // The info row appears only for app ads that have AppInfo and pass AdUtils.hasAppInfo;
        // otherwise all six labels are hidden.
        if (adItem.isAppAd() && appInfo != null && AdUtils.hasAppInfo(adItem)) {
            developerView.setText(appInfo.getDeveloper());
            // Size is divided by 1024 with integer division, so 20480 shows as "20" and any size
            // under 1024 shows as "0".
            packageSizeView.setText(appInfo.getSize() / 1024L + "");
            versionView.setText(appInfo.getVersionName() + "");
            permissionView.setVisibility(VISIBLE);
            privacyView.setVisibility(VISIBLE);
            functionView.setVisibility(VISIBLE);
        } else {
            developerView.setVisibility(GONE);
            packageSizeView.setVisibility(GONE);
            versionView.setVisibility(GONE);
            permissionView.setVisibility(GONE);
            privacyView.setVisibility(GONE);
            functionView.setVisibility(GONE);
        }

        hintView.setVisibility(adItem.isAppAd() && AdExposureUtils.shouldShowDownloadHint(adItem) ? VISIBLE : GONE);

        // The first count comes from the reward times in a RewardStyleConfig, shown as not
        // finished; other config types leave the count text empty.
        if (adConfig instanceof RewardStyleConfig) {
            int times = ((RewardStyleConfig) adConfig).getRewardTimes();
            onStateChanged(times, false);
        }

        actionButton.setOnAWClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View v, Analysis extra) {
                if (extra != null) {
                    // Button clicks are tagged with click area 1002, and container clicks below
                    // with 1001, so the handler can tell them apart.
                    extra.setClickArea(1002);
                }

                // widgetClickListener is read at click time, so a listener set after bindAd still
                // receives clicks; with none set, the click is dropped.
                AdActionListener actionListener = widgetClickListener;
                if (actionListener != null) {
                    actionListener.onWidgetClick(v, extra);
                }
            }
        });
        // Without this flag no widget listener is set on the container, so only the button and the
        // three text links report clicks.
        if (adConfig.isContainerClickable()) {
            containerView.setOnADWidgetClickListener(new AdActionListener() {
                @Override
                public void onWidgetClick(View v, Analysis extra) {
                    if (extra != null) {
                        extra.setClickArea(1001);
                    }

                    AdActionListener actionListener = widgetClickListener;
                    if (actionListener != null) {
                        actionListener.onWidgetClick(v, extra);
                    }
                }
            });
        }
    }

    /**
     * Builds a FrameLayout holding the rounded container and, added after it so it draws on top,
     * the gift box image at the top centre.
     */
    @Override
    protected void initContainer() {
        FrameLayout rootView = new FrameLayout(getContext());
        addView(rootView);
        int radius = getContainerRadius();
        int width = getContainerWidth();
        int height = getContainerHeight();
        containerView = new TouchTrackingView(getContext());
        containerView.setRadius(radius);
        containerView.setBackground(createBackground());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // The container starts 67.34dp down, while the 105dp-tall gift image starts at the top, so
        // about 37.66dp of the gift overlaps the container's upper edge.
        lp.topMargin = DensityUtils.dip2px(getContext(), 67.34f);

        rootView.addView(containerView, lp);

        ImageView giftView = new ImageView(getContext());
        giftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        giftView.setImageBitmap(ResourceUtils.getBitmap(getContext(), "vivo_module_reward_deep_conv_gift_box.png"));
        FrameLayout.LayoutParams giftLp = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 207.33f),
                DensityUtils.dip2px(getContext(), 105f));
        giftLp.gravity = Gravity.CENTER_HORIZONTAL;
        rootView.addView(giftView, giftLp);
    }

    /**
     * Besides cancelling, this removes the listeners and nulls both fields, so a later focus gain
     * builds brand-new animators through startAnimations.
     */
    @Override
    public void onShow() {
        //释放动画
        if (null != handAnimator) {
            handAnimator.cancel();
            handAnimator.removeAllUpdateListeners();
            handAnimator = null;
        }
        if (null != rippleAnimator) {
            rippleAnimator.cancel();
            rippleAnimator.removeAllUpdateListeners();
            rippleAnimator = null;
        }
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Returns the layout and property info of the action button as JSON, through
        // ViewPropertyUtil.
        return ViewPropertyUtil.getComponentInfo(actionButton);
    }

    @Override
    protected int getContainerHeight() {
        // The heights are given as values divided by 1.5: 399 / 1.5 = 266dp in landscape and 504 /
        // 1.5 = 336dp in portrait.
        return DensityUtils.dip2px(getContext(), isLandscape ?  399 / 1.5f : 504 / 1.5f);
    }

    @Override
    protected int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 16);
    }

    /**
     * Animations run only while the window has focus: gaining focus starts them, building them
     * again if onShow discarded them, and losing focus cancels them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            startAnimations();
        } else {
            cancelAnimations();
        }
    }
}
