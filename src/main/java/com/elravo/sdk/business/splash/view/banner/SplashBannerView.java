/*
 * Builds a splash banner from an AdBannerStrategy: a ConstraintLayout container with a rounded,
 * optionally stroked background, icons pinned left, centre or right, a one- or two-line text
 * block, and side margins scaled to the screen width. bindStrategy runs createContainer, addIcons,
 * addTitle, layoutBorder and setupBorderAnimation in that order, and each later step reads fields
 * set by earlier ones (iconLeftSpace, iconRightSpace, textWidth, containerParams). An optional
 * ValueAnimator changes the container's background colour, alpha or size; it starts on attach and
 * is cancelled on detach. The container's tap area is widened through a TouchDelegate installed on
 * the parent view, recomputed on attach and while scaling, at most once per 100 ms.
 */
package com.elravo.sdk.business.splash.view.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elravo.adn.base.utils.DisplayUtils;
import com.elravo.adn.base.utils.ViewUtils;
import com.elravo.sdk.business.splash.strategy.AdBannerStrategy;
import com.elravo.sdk.business.splash.utils.ColorUtils;
import com.elravo.sdk.business.splash.utils.SplashLogger;
import com.elravo.sdk.business.splash.view.widget.BannerImageView;

import java.util.List;

public class SplashBannerView extends FrameLayout {

    public ConstraintLayout container;
    public AdBannerStrategy strategy;
    public int iconMaxHeight;
    /**
     * Id given to the container; icon and text constraints reference it through container.getId().
     */
    public int containerId = 1000;
    /**
     * Horizontal space in px reserved by left-pinned icons (margins plus width), kept as the
     * largest value over all icons; it becomes the text block's left margin and is subtracted in
     * layoutBorder and the scale minimum.
     */
    public int iconLeftSpace = 0;
    public int iconRightSpace = 0;
    public float marginLeft;
    public float marginRight;
    /**
     * Container height in px, from the border height in dp.
     */
    public int borderHeight;
    /**
     * Compared with iconMaxHeight in bindStrategy to decide the vertical padding of this view.
     */
    public int boxHeight;
    /**
     * Widest text line in px as measured by measureTextWidth, plus the text block's left and right
     * padding.
     */
    public float textWidth = 0;
    public LinearLayout textLayout;
    /**
     * The container's FrameLayout params; layoutBorder and setupBorderAnimation re-read them from
     * the container, and the scale animation edits this same object on every frame.
     */
    public FrameLayout.LayoutParams containerParams;
    public int startBgColor;
    public int endBgColor;
    /**
     * Scale endpoints are in dp and are converted to px per frame.
     */
    public int startWidth;
    public int endWidth;
    public int startHeight;
    public int endHeight;
    public float alphaFrom;
    public float alphaTo;
    public ValueAnimator borderAnimator;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public Runnable touchRectUpdater;
    public View parentView;
    public View.OnClickListener clickListener;
    public Rect touchRect;
    /**
     * Used directly as pixel offsets when widening the touch rect, without dp conversion.
     */
    public int clickExtendWidth;
    public int clickExtendHeight;

    /**
     * Time in ms of the last accepted updateTouchArea call, used for the throttle.
     */
    public long lastUpdateTime = 0;
    public long minUpdateInterval = 100; // 最小更新间隔100ms

    public SplashBannerView(Context context) {
        super(context);
        setupView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        SplashLogger.log("onAttachedToWindow");
        // The animator exists only after bindStrategy built one; its 1000 ms start delay postpones
        // the first visible change. Detach sets it to null, so a reattach without a new bind plays
        // no animation.
        if (borderAnimator != null) {
            borderAnimator.start();
            SplashLogger.log("mBorderAnimator start");
        }

        updateTouchArea();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        SplashLogger.log("onDetachedFromWindow");

        // 取消动画
        if (borderAnimator != null) {
            borderAnimator.cancel();
            borderAnimator = null;
            SplashLogger.log("mBorderAnimator cancel");
        }

        // 移除子View
        if (container != null) {
            container.removeAllViews();
        }

        // Drops a touch-rect update still queued on the parent, so it cannot install a delegate
        // after detach.
        if (touchRectUpdater != null && parentView != null) {
            parentView.removeCallbacks(touchRectUpdater);
            parentView = null;
        }

        // 取消动画监听
        if (borderAnimator != null && updateListener != null) {
            borderAnimator.removeUpdateListener(updateListener);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setupView() {
        // Turning clipping off lets content drawn past its parent's bounds, such as icons taller
        // than the container, stay visible.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Click listeners go to the container when one exists, because the TouchDelegate forwards
        // extended touches to the container; a later bind hands it to the new container. A
        // listener set before bindStrategy lands on this view instead, and it is not moved to the
        // container later.
        if (container != null) {
            container.setOnClickListener(clickListener = listener);
        } else {
            super.setOnClickListener(listener);
        }
    }

    public void bindStrategy(AdBannerStrategy strategy, Object target, String title) {
        // Drops the previous container, so every bind builds the banner from scratch. The build
        // steps below must run in this order because each reads values the previous ones computed.
        removeAllViews();

        this.strategy = strategy;
        iconMaxHeight = 0;
        boxHeight = 0;
        createContainer(target);
        addIcons();
        addTitle(title);
        layoutBorder();
        setupBorderAnimation();

        // Pads this view so its height covers the tallest icon centred on the container. For
        // example, at density 2 an icon 72 dp high is 144 px and a 56 dp box is 112 px, giving
        // (144 - 112) / 2 = 16 px top and bottom. With no border, boxHeight stays 0 and the
        // padding is half the icon height.
        if (iconMaxHeight > boxHeight) {
            int padding = (iconMaxHeight - boxHeight) / 2;
            setPadding(0, padding, 0, padding);
        }
    }

    public final void createContainer(Object target) {
        containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container = new ConstraintLayout(getContext());
        container.setId(containerId);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        // Reapplies a listener that setOnClickListener stored while an earlier container existed.
        if (clickListener != null) {
            container.setOnClickListener(clickListener);
        }
        if (target != null) {
            container.setTag(target);
        }

        AdBannerStrategy.Border border = strategy.border;
        // Without a border the method returns before addView, so the container is built but not
        // attached to this view here; layoutBorder and setupBorderAnimation also do nothing in
        // that case.
        if (border == null) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        if (!TextUtils.isEmpty(border.bgColor)) {
            // White is passed as the fallback colour for a value ColorUtils cannot parse.
            drawable.setColor(ColorUtils.parseColor(border.bgColor, Color.WHITE));
        }
        if (border.cornerRadius > 0) {
            // The radius is cut to whole dp before conversion, so 8.7 becomes 8 dp.
            drawable.setCornerRadius(ViewUtils.dip2px(getContext(), (int) border.cornerRadius));
        }
        if (!TextUtils.isEmpty(border.sideColor)) {
            drawable.setStroke(ViewUtils.dip2px(getContext(), 1.0f), ColorUtils.parseColor(border.sideColor, Color.WHITE));
        }
        container.setBackground(drawable);

        // Negative extensions are clamped to 0 so the touch rect is never smaller than the
        // container.
        clickExtendHeight = Math.max(border.clickHeightExtend, 0);
        clickExtendWidth = Math.max(border.clickWidthExtend, 0);

        int height = border.height;
        // A missing or non-positive height falls back to 56 dp and is written back into the
        // strategy's border object.
        if (height <= 0) {
            height = 56;
            border.height = height;
        }
        int heightPx = ViewUtils.dip2px(getContext(), height);
        borderHeight = heightPx;
        containerParams.height = heightPx;
        boxHeight = Math.max(0, borderHeight);
        container.setLayoutParams(containerParams);

        addView(container, containerParams);
    }

    public final void addIcons() {
        List<AdBannerStrategy.Icon> icons = strategy.icons;
        if (icons == null || icons.size() == 0) {
            return;
        }

        if (container == null) {
            return;
        }

        for (AdBannerStrategy.Icon omIcon : icons) {
            // Each icon is at least 20 dp wide and high; smaller or missing sizes are raised to
            // 20.
            int width = ViewUtils.dip2px(getContext(), Math.max(omIcon.width, 20));
            int height = ViewUtils.dip2px(getContext(), Math.max(omIcon.height, 20));

            iconMaxHeight = Math.max(iconMaxHeight, height);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            // Negative spaces become 0 and fractional dp values are truncated before conversion.
            int leftSpace = ViewUtils.dip2px(getContext(), omIcon.leftSpace > 0 ? (int) omIcon.leftSpace : 0f);
            int rightSpace = ViewUtils.dip2px(getContext(), omIcon.rightSpace > 0 ? (int) omIcon.rightSpace : 0f);
            int iconLeftSpace = 0;
            int iconRightSpace = 0;
            // posStyle 0 pins the icon left, 1 centres it horizontally and reserves no space, 2
            // pins it right; any other value adds no horizontal constraint. A left icon 24 dp wide
            // with spaces 8 and 4 at density 2 reserves 48 + 16 + 8 = 72 px.
            switch (omIcon.posStyle) {
                case 0: {
                    params.leftToLeft = container.getId();
                    iconLeftSpace = leftSpace + rightSpace + width;
                    break;
                }
                case 1:
                    params.leftToLeft = container.getId();
                    params.rightToRight = container.getId();
                    break;
                case 2: {
                    params.rightToRight = container.getId();
                    iconRightSpace = leftSpace + rightSpace + width;
                    break;
                }
                default:
                    break;
            }
            params.topToTop = container.getId();
            params.bottomToBottom = container.getId();
            params.leftMargin = leftSpace;
            params.rightMargin = rightSpace;

            // Only the largest reservation is kept, not a sum, so several icons on one side all
            // measure from the same edge.
            this.iconLeftSpace = Math.max(this.iconLeftSpace, iconLeftSpace);
            this.iconRightSpace = Math.max(this.iconRightSpace, iconRightSpace);

            String iconUrl = omIcon.imageUrl;

            BannerImageView imageView = new BannerImageView(getContext());
            // imageStyle 0 or 1 picks the boolean passed to setImage. Any other value returns from
            // the whole method, so that icon and every later one are not added, although this
            // icon's height and spaces are already recorded.
            switch (omIcon.imageStyle) {
                case 0: {
                    imageView.setImage(iconUrl, false);
                    break;
                }
                case 1: {
                    imageView.setImage(iconUrl, true);
                    break;
                }
                default:
                    return;
            }
            container.addView(imageView, params);
        }

    }

    public final void addTitle(String title) {
        List<AdBannerStrategy.Content> contents = strategy.contents;
        if (contents == null || contents.size() == 0) {
            return;
        }

        if (container == null) {
            return;
        }

        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);

        ConstraintLayout.LayoutParams textLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first content entry always drives the top line and the text block's padding.
        AdBannerStrategy.Content topContent = contents.get(0);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-empty title argument replaces the strategy's own top title.
        String titleStr = TextUtils.isEmpty(title) ? topContent.title : title;
        TextView topTextView = ViewUtils.createTextView(getContext(), topContent.font, ColorUtils.parseColor(topContent.color, Color.BLACK), titleStr, topContent.textAlignment);
        textLayout.addView(topTextView, topParams);
        topTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Measured after the bold typeface is set, because measureTextWidth uses the view's
        // current paint.
        textWidth = measureTextWidth(topTextView);

        // A second line is added only when there are exactly two entries; with three or more, only
        // the first is shown.
        if (contents.size() == 2) {
            AdBannerStrategy.Content bottomContent = contents.get(1);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView bottomTextView = ViewUtils.createTextView(getContext(), bottomContent.font, ColorUtils.parseColor(bottomContent.color, Color.BLACK), bottomContent.title, bottomContent.textAlignment);
            textLayout.addView(bottomTextView, bottomParams);
            // The line with the larger textAlignment value is bold and the other normal; for
            // example, top 2 and bottom 1 makes the top bold. Equal values make both bold.
            if (topContent.textAlignment > bottomContent.textAlignment) {
                topTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bottomTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (topContent.textAlignment < bottomContent.textAlignment) {
                topTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                bottomTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                topTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bottomTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            textWidth = Math.max(measureTextWidth(topTextView), measureTextWidth(bottomTextView));
        }

        // Non-positive paddings default to 20 dp; 20 and 20 at density 3 add 120 px to textWidth.
        float leftSpace = topContent.leftSpace > 0 ? topContent.leftSpace : 20;
        float rightSpace = topContent.rightSpace > 0 ? topContent.rightSpace : 20;
        int left = ViewUtils.dip2px(getContext(), leftSpace);
        int right = ViewUtils.dip2px(getContext(), rightSpace);
        textLayout.setPadding(left, 0, right, 0);
        textWidth += (left + right);
        textLayoutParams.leftToLeft = container.getId();
        textLayoutParams.rightToRight = container.getId();
        textLayoutParams.topToTop = container.getId();
        textLayoutParams.bottomToBottom = container.getId();
        // Side margins keep the text clear of left and right icons; centred icons reserve nothing,
        // so text may overlap them.
        textLayoutParams.leftMargin = this.iconLeftSpace;
        textLayoutParams.rightMargin = this.iconRightSpace;
        container.addView(textLayout, textLayoutParams);
    }

    public final float measureTextWidth(TextView textView) {
        if (textView == null || textView.getText() == null || textView.getPaint() == null) {
            return 0;
        }

        // Width of the text in px from the view's paint, plus 1 px.
        return textView.getPaint().measureText(textView.getText().toString()) + 1;
    }

    public final void layoutBorder() {
        AdBannerStrategy.Border border = strategy.border;
        if (border == null) {
            return;
        }
        if (container == null) {
            return;
        }

        int screenW = DisplayUtils.getScreenWidth(getContext());
        if (screenW <= 0) {
            return;
        }

        // Free width in px left on screen after the text and the icon reservations.
        int left = (int) (screenW - textWidth - (iconLeftSpace) - (iconRightSpace));

        // Border spaces are in units of a 375-wide layout scaled to the real screen, so 16 on a
        // 1080 px screen becomes 16 * 1080 / 375 = 46 px.
        int leftSpace = (int) (border.leftSpace > 0 ? border.leftSpace * screenW / 375 : 0);
        int rightSpace = (int) (border.rightSpace > 0 ? border.rightSpace * screenW / 375 : 0);

        int compareLen = leftSpace + rightSpace;
        // When the margins exceed the free width, both shrink by half the excess. For example, 46
        // + 46 = 92 against 60 gives reduceLen 16 and margins of 30 each. Truncation can leave the
        // total 1 px over when the excess is odd.
        if (left > 0) {
            if (compareLen > left) {
                //左右两边等比例收缩
                int reduceLen = (int) ((compareLen - left) / 2.0);
                leftSpace -= reduceLen;
                rightSpace -= reduceLen;

            }
        } else {
            //容器区域被全占了，此时不做边距处理
            leftSpace = 0;
            rightSpace = 0;
        }

        marginLeft = leftSpace;
        marginRight = rightSpace;
        // The cast relies on the container having been added to this FrameLayout with FrameLayout
        // params in createContainer.
        containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerParams.leftMargin = (int) marginLeft;
        containerParams.rightMargin = (int) marginRight;
        container.setLayoutParams(containerParams);
    }

    public final void setupBorderAnimation() {
        AdBannerStrategy.Border border = strategy.border;
        if (container == null || border == null || border.animation == null || TextUtils.isEmpty(border.animation.style)) {
            return;
        }

        AdBannerStrategy.Animation animation = border.animation;
        // An isRepeat value of 0 makes the animator reverse back and forth forever; any other
        // value plays it once.
        boolean isRepeat = animation.isRepeat == 0;

        // The animated value runs as a fraction from 0 to 1, and each style interpolates its own
        // endpoints with it.
        borderAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The time value is in seconds and is converted to milliseconds, so 1.5 becomes 1500 ms.
        borderAnimator.setDuration((long) (animation.time * 1000));
        if (isRepeat) {
            borderAnimator.setRepeatCount(ValueAnimator.INFINITE);
            borderAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // Re-reads the shared params so that per-frame edits and layoutBorder's margins act on the
        // same object.
        containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();

        // 支持动画是背景色、缩放、透明度动画
        final GradientDrawable bgDrawable = (GradientDrawable) container.getBackground();

        switch (border.animation.style) {
            case "color": {
                startBgColor = ColorUtils.parseColor(animation.propFrom, Color.WHITE);
                endBgColor = ColorUtils.parseColor(animation.propTo, Color.WHITE);
                break;
            }
            case "alpha": {
                // propFrom and propTo must be numeric strings; Float.parseFloat throws on
                // malformed or null input, and the exception leaves bindStrategy.
                alphaFrom = Float.parseFloat(animation.propFrom);
                alphaTo = Float.parseFloat(animation.propTo);
                break;
            }
            case "scale": {
                // Sizes are written as "width*height" in dp, such as "300*50". A value without
                // both parts leaves the previous field values, which start at 0.
                if (animation.propFrom != null && animation.propFrom.split("\\*").length >= 2) {
                    startWidth = Integer.parseInt(animation.propFrom.split("\\*")[0]);
                    startHeight = Integer.parseInt(animation.propFrom.split("\\*")[1]);
                }

                if (animation.propTo != null && animation.propTo.split("\\*").length >= 2) {
                    endWidth = Integer.parseInt(animation.propTo.split("\\*")[0]);
                    endHeight = Integer.parseInt(animation.propTo.split("\\*")[1]);
                }

                // Raises the end width to at least the content width in dp plus 1 so the last
                // frame fits the text and icons; 400 px of content at density 2 gives 201 dp.
                int minWidth = DisplayUtils.px2dip(getContext(), textWidth + (iconLeftSpace) + (iconRightSpace)) + 1;
                if (endWidth < minWidth) {
                    endWidth = minWidth;
                }
                // The container starts at the start size, centred, with the layoutBorder margins
                // cleared because its width is now set explicitly.
                containerParams.width = ViewUtils.dip2px(getContext(), startWidth);
                containerParams.height = ViewUtils.dip2px(getContext(), startHeight);
                containerParams.gravity = Gravity.CENTER;

                containerParams.leftMargin = 0;
                containerParams.rightMargin = 0;
                container.setLayoutParams(containerParams);
                break;
            }
            default:
                break;
        }

        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Runs from 0 to 1, and back again when the animator reverses.
                float ratio = (float) valueAnimator.getAnimatedValue();

                switch (border.animation.style) {
                    case "color": {
                        if (bgDrawable != null) {
                            // Blends the two colours by the ratio and sets the drawable again so
                            // the change shows.
                            bgDrawable.setColor(ColorUtils.blendColors(startBgColor, endBgColor, ratio));
                            container.setBackground(bgDrawable);
                        }
                        break;
                    }
                    case "alpha": {
                        // Linear interpolation: from 0.5 to 1 at ratio 0.5 gives 0.75.
                        float alpha = alphaFrom + (alphaTo - alphaFrom) * ratio;
                        container.setAlpha(alpha);
                        break;
                    }
                    case "scale": {
                        // Interpolates in dp before converting; 300 to 350 dp at ratio 0.5 gives
                        // 325 dp.
                        int width = (int) (startWidth + (endWidth - startWidth) * ratio);
                        int height = (int) (startHeight + (endHeight - startHeight) * ratio);
                        containerParams.width = ViewUtils.dip2px(getContext(), width);
                        containerParams.height = ViewUtils.dip2px(getContext(), height);
                        container.setLayoutParams(containerParams);

                        // 缩放时更新点击区域
                        updateTouchArea();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        borderAnimator.addUpdateListener(updateListener);
        // The delay applies before the first run; reverse repeats follow without it.
        borderAnimator.setStartDelay(1000);
    }

    public final void updateTouchArea() {
        long currentTime = System.currentTimeMillis();
        // A call within 100 ms of the last accepted one is dropped; calls at 1000 and 1050 ms keep
        // only the first, and a call at 1100 ms runs again. The time is recorded before the parent
        // check, so a call made without a parent still uses up the window.
        if (currentTime - lastUpdateTime < minUpdateInterval) {
            return;
        }
        lastUpdateTime = currentTime;

        parentView = (View) this.getParent();

        if (parentView == null || container == null) {
            return;
        }

        // 扩大点击区域
        touchRectUpdater = new Runnable() {
            @Override
            public void run() {
                touchRect = new Rect();
                // Every side of the hit rect is overwritten just below.
                getHitRect(touchRect);
                // TouchDelegate bounds are in the parent's coordinates: the container's position
                // inside this view plus this view's offset, widened by the extension. A container
                // left of 30, view left of 0 and extension of 10 give a left edge of 20.
                touchRect.left = container.getLeft() + SplashBannerView.this.getLeft() - clickExtendWidth;
                touchRect.right = container.getRight() + SplashBannerView.this.getLeft() + clickExtendWidth;
                touchRect.top = container.getTop() + SplashBannerView.this.getTop() - clickExtendHeight;
                touchRect.bottom = container.getBottom() + SplashBannerView.this.getTop() + clickExtendHeight;
                SplashLogger.log("add 区域 Rect " + touchRect.toString());

                // The rect is stored as this view's tag; the container keeps the ad target as its
                // own tag.
                setTag(touchRect);
                TouchDelegate touchDelegate = new TouchDelegate(touchRect, container);
                // A view holds only one TouchDelegate, so this replaces any delegate already set
                // on the parent.
                parentView.setTouchDelegate(touchDelegate);
            }
        };
        parentView.post(touchRectUpdater);
    }
}
