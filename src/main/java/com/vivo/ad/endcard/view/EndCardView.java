/*
 * Lays out an ad end card over a black screen: a 203 dp background image under a dark mask, an
 * install card, a close bar, a rounded badge, an optional wipe overlay and a privacy footer. The
 * install card is centered in portrait and is a 360 dp strip on the right in landscape. Most data
 * setters just forward to the install card, while updateAd places the close bar and badge
 * according to the ad's orientation and shows the footer only in portrait. onTouchEvent records
 * where the tracked pointer was lifted, and the background click listener packs those coordinates
 * into an Analysis. onDelayedShow later lifts the install button, and in landscape the card's
 * five-element view, out of the card into this view, and bringOverlaysToFront re-adds the close
 * bar and badge so they stay on top.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.SlideConfig;
import com.vivo.ad.widget.RoundCornerView;
import com.vivo.ad.widget.SlideHintView;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.card.PrivacyView;
import com.vivo.mobilead.unified.base.rewardview.CloseBarView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.CornerUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class EndCardView extends RewardEndingView implements EndCardCallback, S3View {
    /**
     * Holds the constructor's context and is used for dp conversions in updateAd and
     * onDelayedShow.
     */
    private Context context2;
    private ImageView bgImage;
    private View bgMask;
    private InstallCardView installCard;
    private RoundCornerView roundLayout;
    private RelativeLayout.LayoutParams topParams;
    private RelativeLayout.LayoutParams bottomParams;
    private AdData adModel;
    /**
     * Filled in when the tracked pointer is lifted in onTouchEvent. downX and downY hold its
     * position relative to this view, and upX and upY hold its raw screen position. All four feed
     * the Analysis built in setBgClick.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private String cardP = "3";
    private String cardI = "4";
    private String cardVideo = "5";
    private RelativeLayout slideContainer;
    /**
     * Pointer ID taken from the first pointer of the current gesture. It stays -1 until the first
     * ACTION_DOWN.
     */
    private int pointerId = -1;

    /**
     * adModel is stored before initViews runs and is later checked by the click gates in
     * setBgClick.
     */
    public EndCardView(Context context, AdData adModel) {
        super(context);
        this.adModel = adModel;
        initViews(context);
    }

    private void initViews(Context context) {
        context2 = context;
        bgImage = new ImageView(context);
        // The background image and the roughly 60% black mask share the same centered 203 dp band.
        // The mask is added second, so it draws over the image.
        RelativeLayout.LayoutParams bglp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        bglp.addRule(CENTER_IN_PARENT);
        bgImage.setLayoutParams(bglp);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(bgImage);
        bgMask = new View(context);
        bgMask.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        rlp.addRule(CENTER_IN_PARENT);
        bgMask.setLayoutParams(rlp);
        this.addView(bgMask);
        installCard = new InstallCardView(context);

        // The generated ID lets onDelayedShow align the five-element view to this card with an
        // ALIGN_LEFT rule.
        installCard.setId(ViewIdUtils.generateId());
        closeComponent = new CloseBarView(context);
        topParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // closeComponent is an inherited field. Its close button stays hidden until
        // showCloseButton, and its params get their alignment rules later in updateAd.
        closeComponent.setBackground(DrawableUtils.createRoundRectDrawable(getContext(), 20, "#64000000", "#FFFFFF", 0.33f));
        closeComponent.setPadding(
                DensityUtils.dip2px(getContext(), 13),
                DensityUtils.dip2px(getContext(), 4),
                DensityUtils.dip2px(getContext(), 13),
                DensityUtils.dip2px(getContext(), 4));
        closeComponent.setLayoutParams(topParams);
        closeComponent.hideCloseButton();

        roundLayout = new RoundCornerView(getContext());
        int margin4dp = DensityUtils.dip2px(context, 4);
        roundLayout.setPadding(margin4dp, 0, margin4dp, 0);
        // The badge is darker in landscape and lighter in portrait, and all eight radius values
        // are 4 dp.
        roundLayout.setBgColor(Color.parseColor(isLandscape() ? "#80282828" : "#59FFFFFF"),
                new float[]{margin4dp, margin4dp, margin4dp,
                        margin4dp, margin4dp, margin4dp,
                        margin4dp, margin4dp});
        roundLayout.setTextStyle(12, Color.WHITE);
        bottomParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        roundLayout.setLayoutParams(bottomParams);


        // Added before the install card, close bar and badge, so a wipe view that initWipeView
        // places here draws beneath them.
        slideContainer = new RelativeLayout(context);
        this.addView(slideContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams cardParams;
        // Landscape pins the card to the right edge at full height and 360 dp wide. Portrait
        // centers it with 28 dp on each side.
        if (isLandscape()) {
            cardParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context2, 360), LayoutParams.MATCH_PARENT);
            cardParams.addRule(ALIGN_PARENT_BOTTOM);
            cardParams.addRule(ALIGN_PARENT_TOP);
            cardParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            cardParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            cardParams.leftMargin = DensityUtils.dip2px(context, 28);
            cardParams.rightMargin = DensityUtils.dip2px(context, 28);
            cardParams.addRule(CENTER_IN_PARENT);
        }
        this.addView(installCard, cardParams);
        this.addView(closeComponent);
        this.addView(roundLayout);
        int paddingBottom24dp = DensityUtils.dip2px(getContext(), 24);
        // bottomLayout is inherited. The footer sits 24 dp above the bottom edge and 24 dp in from
        // each side, and updateAd decides whether it is shown.
        bottomLayout = new PrivacyView(getContext(), true);
        bottomLayout.applyDefaultStyle();
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        privacyParams.leftMargin = paddingBottom24dp;
        privacyParams.rightMargin = paddingBottom24dp;
        privacyParams.bottomMargin = paddingBottom24dp;
        privacyParams.addRule(ALIGN_PARENT_BOTTOM);
        privacyParams.addRule(CENTER_HORIZONTAL);
        this.addView(bottomLayout, privacyParams);

        setBackgroundColor(0xff000000);
    }

    /**
     * Releases only the install card. The other children are left as they are.
     */
    @Override
    public void release() {
        if (installCard != null) {
            installCard.release();
        }
    }

    @Override
    public void bindAd(AdData adModel, String scene) {
        super.bindAd(adModel, scene);

        installCard.bindAd(adModel, scene);

    }

    @Override
    public void updateAd(AdData adModel, boolean reattach, String scene) {
        super.updateAd(adModel, reattach, scene);
        int privacyVisibility = View.GONE;
        // The footer becomes visible only when the ad has privacy info and the screen is portrait.
        // In every other case it ends up GONE.
        if (bottomLayout != null && AdUtils.hasPrivacyInfo(adModel)) {
            bottomLayout.bindData(adModel, reattach, scene);
            if (!isLandscape()) {
                privacyVisibility = View.VISIBLE;
            }
        }
        bottomLayout.setVisibility(privacyVisibility);
        // The returned tip view is stored back, so the next call passes in the current one.
        tipView = CornerUtils.addTipView(getContext(), true, this, adModel, tipView, btnClickListener);
        installCard.updateAd(adModel, scene);
        AdConfig ad = adModel.getAdConfig();
        boolean isVertical = false;
        // Orientation 1 puts the close bar at the top left and the badge at the top right. Any
        // other value, or a missing config, swaps the two.
        if (ad != null && ad.getOrientation() == 1) {
            isVertical = true;
        }
        int margin16dp = DensityUtils.dip2px(context2, 16);
        // topParams and bottomParams are already attached to the close bar and badge, so these
        // changes are picked up the next time those views are laid out.
        if (isVertical) {
            topParams.leftMargin = margin16dp;
        } else {
            topParams.rightMargin = margin16dp;
        }

        topParams.topMargin = DensityUtils.dip2px(context2, 20);
        topParams.addRule(isVertical ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        topParams.addRule(ALIGN_PARENT_TOP);

        int bottom16dp = DensityUtils.dip2px(getContext(), 16);
        if (isVertical) {
            bottomParams.rightMargin = bottom16dp;
        } else {
            bottomParams.leftMargin = bottom16dp;
        }
        bottomParams.topMargin = DensityUtils.dip2px(getContext(), 25);
        bottomParams.addRule(ALIGN_PARENT_TOP);
        bottomParams.addRule(isVertical ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
    }

    /**
     * Looks up the badge image in the image cache by cardLoc. The cardP and cardI parameters hide
     * the fields of the same names.
     */
    @Override
    public void setBottomCard(String cardLoc, String cardP, String cardI) {
        roundLayout.setContent(ImageCache.getInstance().get(cardLoc), cardP, cardI, false);
    }

    @Override
    public void setPackageFile(byte[] data, File file) {
        installCard.setIconFile(data, file);
    }

    @Override
    public void hideClose() {
        if (closeComponent != null) {
            closeComponent.hideCloseButton();
        }
    }

    /**
     * Runs as a posted task on the UI thread. Removing each overlay from its parent and adding it
     * again puts it last among this view's children, so it draws above views added since, such as
     * the button moved by onDelayedShow. addView reuses each view's existing params, so the
     * positions set in updateAd are kept.
     */
    @Override
    public void bringOverlaysToFront() {
        final EndCardView endCardView = this;
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (closeComponent != null) {
                    if (closeComponent.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeComponent.getParent()).removeView(closeComponent);
                    }
                    endCardView.addView(closeComponent);
                }
                if (roundLayout != null) {
                    if (roundLayout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roundLayout.getParent()).removeView(roundLayout);
                    }
                    endCardView.addView(roundLayout);
                }
            }
        });
    }

    @Override
    public void showCloseButton() {
        if (closeComponent != null) {
            closeComponent.showCloseButton();
        }
    }

    /**
     * Returns property info about the install button for reporting, or null when the card or its
     * button is missing.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        if (installCard != null && installCard.getAdInstallView() != null) {
            return ViewPropertyUtil.getViewInfo(installCard.getAdInstallView());
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void initWipeView() {
        // Does nothing unless the ad's action info enables wiping.
        if (adData == null
                || adData.getActionInfo() == null
                || !adData.getActionInfo().isWipeEnabled()) {
            return;
        }
        // The overlay is built only once. Later calls only reset its translucent color.
        if (wipeView == null) {
            wipeView = new SlideHintView(getContext(), adData.getActionInfo());
            wipeView.setTag(9);
            wipeView.setOnADWidgetClickListener(new AdActionListener() {
                @Override
                public void onWidgetClick(View view, Analysis analysis) {
                    // A wipe hides the overlay and reports the click with both offsets set to
                    // zero. The click is dropped if the ad data, the analysis or the click
                    // listener is missing.
                    wipeView.setVisibility(GONE);
                    if (adData != null && analysis != null && adClickListener != null) {
                        analysis.setOffsetY(0.0).setOffsetX(0.0);
                        adClickListener.handleClick(view, analysis);
                    }
                }
            });
            SlideConfig slideConfig = adData.getActionInfo().getSlideConfig();
            // Without a slide config, the distance threshold falls back to 10.
            if (slideConfig != null) {
                wipeView.setDistanceThreshold(slideConfig.getDistanceThreshold());
            } else {
                wipeView.setDistanceThreshold(10);
            }
            wipeView.setSlideArea(adData.getActionInfo().getSlideArea());
            slideContainer.addView(wipeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        wipeView.setImageDrawable(new ColorDrawable(0x66333333));
    }

    @Override
    public void onDelayedShow() {
        // Must run after the card has been laid out, because the button's new top margin is read
        // from getTop of the card and of the button's container.
        LinearLayout endingCardBtnLayout = installCard.getEndingCardBtnLayout();

        // 把按钮从原容器移除，用占位View保留原位置，再把按钮添加到外层
        endingCardBtnLayout.removeView(installCard.getAdInstallView());

        // The placeholder reuses the button's own params object, so the card keeps the same gap
        // and its other children stay where they were. The button has to leave its old parent
        // first so that addView can place it in this view.
        View tempView = new View(getContext());
        LinearLayout.LayoutParams originParams = (LinearLayout.LayoutParams)
                installCard.getAdInstallView().getLayoutParams();
        endingCardBtnLayout.addView(tempView, originParams);
        RelativeLayout.LayoutParams containerLayout = (RelativeLayout.LayoutParams)
                installCard.getEndingCardBtnLayout().getLayoutParams();
        RelativeLayout.LayoutParams params;
        // Landscape gives the button a fixed 286 by 48 dp box on the right. It keeps the
        // container's right margin, or uses 37 dp when the container has no RelativeLayout params.
        if (isLandscape()) {
            params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context2, 286),
                    DensityUtils.dip2px(context2, 48));
            params.topMargin = installCard.getTop() + endingCardBtnLayout.getTop();
            params.rightMargin = containerLayout != null ? containerLayout.rightMargin :
                    DensityUtils.dip2px(getContext(), 37);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Portrait keeps the button's original width and centers it. Each side margin is 28
            // dp, the card's own side margin, plus the container's margin. With no container
            // params, each side is 28 + 22 = 50 dp.
            params = new RelativeLayout.LayoutParams(originParams.width,
                    DensityUtils.dip2px(context2, 48));
            params.topMargin = installCard.getTop() + endingCardBtnLayout.getTop();
            if (containerLayout != null) {
                params.leftMargin = DensityUtils.dip2px(getContext(), 28)
                        + containerLayout.leftMargin;
                params.rightMargin = DensityUtils.dip2px(getContext(), 28)
                        + containerLayout.rightMargin;
            } else {
                params.leftMargin = DensityUtils.dip2px(getContext(), 28)
                        + DensityUtils.dip2px(getContext(), 22);
                params.rightMargin = DensityUtils.dip2px(getContext(), 28)
                        + DensityUtils.dip2px(getContext(), 22);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        addView(installCard.getAdInstallView(), params);
        // In landscape, the five-element view also moves out of the card, drops its
        // ALIGN_PARENT_LEFT rule and is aligned to the card's left edge by the ID set in
        // initViews. If it had no params, new ones give it 22 dp margins and pin it to the right.
        if (isLandscape()) {
            LinearLayout fiveElementView = installCard.getEndingCardFiveElementView();
            if (fiveElementView != null) {
                RelativeLayout.LayoutParams fivelParams =
                        (RelativeLayout.LayoutParams) fiveElementView.getLayoutParams();
                if (fivelParams != null) {
                    fivelParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    fivelParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    fivelParams.bottomMargin = DensityUtils.dip2px(getContext(), 22);
                    fivelParams.leftMargin = DensityUtils.dip2px(getContext(), 22);
                    fivelParams.rightMargin = DensityUtils.dip2px(getContext(), 22);
                    fivelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                fivelParams.addRule(RelativeLayout.ALIGN_LEFT, installCard.getId());
                installCard.removeView(fiveElementView);
                addView(fiveElementView, fivelParams);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        switch (arg0.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer of a gesture is tracked. A failed pointer lookup is
                // ignored and leaves the previous values in place.
                try {
                    pointerId = arg0.getPointerId(0);
                } catch (Exception ignored) {
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    int index = arg0.getActionIndex();
                    // Coordinates are stored only when the lifted pointer is the one seen at
                    // ACTION_DOWN, so another finger lifting does not overwrite them.
                    if (pointerId == arg0.getPointerId(index)) {
                        downX = (int) arg0.getX(index);
                        downY = (int) arg0.getY(index);
                        upX = (int) arg0.getRawX();
                        upY = (int) arg0.getRawY();
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
        // The coordinates are stored before super handles the event, so they are ready when the
        // click listener reads them.
        return super.onTouchEvent(arg0);
    }

    @Override
    public void setAppSize(long arg0) {
        installCard.setAppSize(arg0);
    }

    @Override
    public void setBg(Bitmap arg0) {
        // A null or recycled bitmap is never drawn, and the image falls back to a black background
        // instead.
        if (arg0 != null && !arg0.isRecycled()) {
            bgImage.setImageBitmap(arg0);
        } else {
            bgImage.setBackgroundColor(0xFF000000);
        }
    }

    @Override
    public void setBgClick(final AdActionListener clickListener) {
        if (installCard != null) {
            // Card taps go through only when AdValidator allows install-card clicks for this ad.
            installCard.setCardClick(adModel, new AdActionListener() {

                @Override
                public void onWidgetClick(View widget, Analysis analysis) {
                    if (clickListener != null && AdValidator.canClickInstallCard(adModel)) {
                        clickListener.onWidgetClick(widget, analysis);
                    }
                }
            });
        }
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background taps need their own AdValidator check. The Analysis is built from the
                // coordinates recorded in onTouchEvent, and if building it throws, an empty
                // Analysis is sent instead.
                if (clickListener != null && AdValidator.canClickBackground(adModel)) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.create(upX, upY, downX, downY, false, ClickType.CLICK).setArea(
                                NativeManager.getInstance().getArea(v)).setJump(
                                NativeManager.getInstance().handlerJump(v));
                    } catch (Throwable throwable) {
                    }
                    clickListener.onWidgetClick(v, analysis);
                }
            }
        });

    }

    @Override
    public void setBtnClick(AdActionListener clickListener) {
        super.setBtnClick(clickListener);
        installCard.setBtnClick(clickListener);
        // Taps on the privacy footer become a click on this whole view, so they run through the
        // background listener and its canClickBackground check.
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EndCardView.this.performClick();
            }
        });
    }

    @Override
    public void setBtnText(AdData adModel) {
        super.setBtnText(adModel);
        installCard.setBtnText(adModel);
        // Binds the install button for reporting after its text has been set, using the inherited
        // scene.
        AdReportUtils.bindInstallView(getContext(), scene, adModel, installCard.getAdInstallView());
    }

    @Override
    public void setCloseClick(OnClickListener arg0) {
        if (closeComponent != null) {
            closeComponent.setCloseListener(arg0);
        }
    }

    @Override
    public void setDesc(String arg0) {
        installCard.setDesc(arg0);
    }

    @Override
    public void setDownloadCount(String arg0) {
        installCard.setDownloadCount(arg0);
    }

    @Override
    public void setIcon(Bitmap arg0) {
        installCard.setIcon(arg0);
    }

    @Override
    public void setRewardText(String text) {
        if (closeComponent != null) {
            closeComponent.setRewardText(text);
        }
    }

    @Override
    public void setScore(float arg0) {
        installCard.setScore(arg0);
    }

    @Override
    public void setScoreState(boolean arg0) {
        installCard.setScoreState(arg0);
    }

    @Override
    public void setTitle(String arg0) {
        installCard.setTitle(arg0);
    }
}
