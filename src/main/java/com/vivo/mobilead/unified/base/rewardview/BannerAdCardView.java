/*
 * Lays out a reward end screen: a 203dp background image under a translucent mask, an
 * AdInfoCardView with the ad details, a close bar and an ad label. Most S3View setters pass
 * straight through to the inner card, while updateAd places the close bar and the label in
 * opposite top corners according to the ad's close location. Click handlers on the card and on the
 * whole view build an Analysis from touch coordinates and NativeManager, and fall back to an empty
 * Analysis if that fails. The card sits centered in portrait and fills the right side in
 * landscape.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.endcard.view.DrawableUtils;
import com.vivo.ad.endcard.view.RewardEndingView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.RoundCornerView;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.io.File;

import org.json.JSONObject;

public class BannerAdCardView extends RewardEndingView implements S3View {

    private ImageView bgImage;

    private AdInfoCardView appInfoView;
    private RoundCornerView adLabel;
    private RelativeLayout.LayoutParams bgParams;
    private RelativeLayout.LayoutParams labelParams;

    private String TYPE_THREE = "3";
    private String TYPE_FOUR = "4";
    private String TYPE_FIVE = "5";

    private final Context viewContext;
    /**
     * The ad given at construction. The background click check keeps using it even after updateAd
     * receives other data.
     */
    private final AdData adItemData;

    public BannerAdCardView(final Context context, AdData adData) {
        super(context);
        viewContext = context;
        adItemData = adData;
        initLayout(context);
    }

    private void initLayout(final Context context) {
        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams bgBannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        bgBannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(bgImage, bgBannerParams);

        View mask = new View(context);
        // The mask has the same 203dp centered band as the background image, so it darkens exactly
        // that image.
        mask.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams maskBannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        maskBannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mask, maskBannerParams);

        appInfoView = new AdInfoCardView(context);
        appInfoView.setId(ViewIdUtils.generateId());
        appInfoView.setAdItemData(adItemData);

        RelativeLayout.LayoutParams appInfoParams;
        // In landscape the card is a 293dp column pinned to the right edge from top to bottom; in
        // portrait it is a 304dp card centered, with its height taken from its content.
        if (isLandscape()) {
            appInfoParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 293), LayoutParams.MATCH_PARENT);
            appInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            appInfoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            appInfoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            appInfoParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 304), LayoutParams.WRAP_CONTENT);
            appInfoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        addView(appInfoView, appInfoParams);

        // The close bar starts hidden. showCloseButton and hideClose toggle it later.
        closeComponent = new CloseBarView(context);

        // Kept as fields so updateAd can add margins and alignment rules once the close location
        // is known. Until then, both the close bar and the label sit at the top-left with no
        // margins.
        bgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        closeComponent.setBackground(DrawableUtils.createRoundRectDrawable(getContext(), 20, "#64000000", "#FFFFFF", 0.33f));
        closeComponent.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
        closeComponent.setLayoutParams(bgParams);
        closeComponent.hideCloseButton();

        addView(closeComponent);

        adLabel = new RoundCornerView(getContext());
        int padding = DensityUtils.dip2px(context, 4);
        adLabel.setPadding(padding, 0, padding, 0);
        // The label background depends on orientation, and every corner radius equals the 4dp
        // padding.
        int backGroundColor = Color.parseColor(isLandscape() ? "#80282828" : "#59FFFFFF");
        adLabel.setBgColor(backGroundColor, new float[]{padding, padding, padding, padding, padding, padding, padding, padding});
        adLabel.setTextStyle(12, Color.WHITE);
        labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        adLabel.setLayoutParams(labelParams);
        addView(adLabel);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void showRewardHint() {
        if (appInfoView != null) {
            appInfoView.showRewardText();
        }
    }

    @Override
    protected void bringOverlaysToFront() {
        appInfoView.bringToFront();
        super.bringOverlaysToFront();
        adLabel.bringToFront();
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        if (appInfoView != null) {
            return appInfoView.getBtnCompntInfo();
        }
        // Falls back to the base class only when the inner card is missing.
        return super.getBtnCompntInfo();
    }

    @Override
    public void setBottomCard(String src, String label1, String label2) {
        // The label icon is read from BitmapCache under src and shown with the two label texts.
        Bitmap iconBitmap = BitmapCache.getInstance().get(src);
        adLabel.setContent(iconBitmap, label1, label2, false);
    }

    @Override
    public void setPackageFile(byte[] gifData, File gifFile) {
        appInfoView.loadIconFile(gifData, gifFile);

    }

    @Override
    public void updateAd(AdData data, boolean log, String slotId) {
        super.updateAd(data, log, slotId);
        // The base update runs even for null data; only the card update and the corner placement
        // below are skipped.
        if (data == null) {
            return;
        }

        appInfoView.updateAdInfo(data, slotId);

        AdConfig adConfig = data.getAdConfig();
        boolean isRight = false;
        if (adConfig != null) {
            // Close location 1 puts the close bar at the top-left and the label at the top-right;
            // any other value, or a missing config, mirrors that. The close bar gets a 16dp side
            // margin and 20dp top margin, and the label a 16dp side margin and 25dp top margin.
            isRight = adConfig.getCloseLocation() == 1;
        }


        int margin = DensityUtils.dip2px(viewContext, 16);
        if (bgParams != null) {
            if (isRight) {
                bgParams.leftMargin = margin;
            } else {
                bgParams.rightMargin = margin;
            }
            bgParams.topMargin = DensityUtils.dip2px(viewContext, 20);
            bgParams.addRule(isRight ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            bgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        if (labelParams != null) {
            margin = DensityUtils.dip2px(getContext(), 16);
            if (isRight) {
                labelParams.rightMargin = margin;
            } else {
                labelParams.leftMargin = margin;
            }
            labelParams.topMargin = DensityUtils.dip2px(getContext(), 25);
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            labelParams.addRule(isRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setAppSize(long appSize) {
        appInfoView.setAppSize(appSize);

    }

    @Override
    public void setBannerClick(final AdActionListener actionListener) {
        // Replaces any click listener on the inner card. The Throwable catch means that if the
        // area or jump lookup fails, the click is still reported with an empty Analysis.
        appInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    Analysis analysis;
                    try{
                        analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                    }catch (Throwable throwable){
                        analysis = new Analysis();
                    }
                    actionListener.onWidgetClick(v, analysis);
                }
            }
        });
    }

    @Override
    public void setBg(Bitmap bg) {
        // A missing or recycled bitmap leaves the image empty on a black background instead of
        // drawing it.
        if (bg != null && !bg.isRecycled()) {
            bgImage.setImageBitmap(bg);
        } else {
            bgImage.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void setBgClick(final AdActionListener actionListener) {
        super.setBgClick(actionListener);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated by AdValidator.isBgClickable on the constructor's ad; the same
                // empty-Analysis fallback as the card click applies.
                if (actionListener != null && AdValidator.isBgClickable(adItemData)) {
                    Analysis analysis;
                    try{
                        analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                    }catch (Throwable throwable){
                        analysis = new Analysis();
                    }
                    actionListener.onWidgetClick(v, analysis);
                }
            }
        });
    }

    @Override
    public void setBtnClick(AdActionListener actionListener) {
        super.setBtnClick(actionListener);
        // The base class is wired first, then the inner card's download button gets the same
        // listener.
        appInfoView.setBtnClick(actionListener);
    }

    @Override
    public void setBtnText(AdData ad) {
        super.setBtnText(ad);
        if(ad != null){
            // The style argument is 4 when the ad style is 4 and 2 for every other style.
            appInfoView.showButtonText(AdInfoUtils.getButtonText(viewContext, ad),ad.getAdStyle()!=4?2:4);
        }
    }

    @Override
    public void setCloseClick(OnClickListener subscribeClick) {

        if (closeComponent != null) {
            closeComponent.setCloseListener(subscribeClick);
        }
    }

    @Override
    public void setDesc(String desc) {
        appInfoView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        appInfoView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap icon) {
        appInfoView.setIcon(icon);
    }

    @Override
    public void setRewardText(String text) {
        // Reward text is shown on the close bar, not on the inner card.
        if (closeComponent != null) {
            closeComponent.setRewardText(text);
        }
    }

    @Override
    public void setScore(float score) {
        appInfoView.setScore(score);

    }

    @Override
    public void setScoreState(boolean state) {
        appInfoView.setScoreState(state);

    }

    @Override
    public void setTitle(String text) {
        appInfoView.setTitle(text);

    }

    @Override
    public void hideClose() {
        if (closeComponent != null) {
            closeComponent.hideCloseButton();
        }
    }

    @Override
    public void showCloseButton() {
        if (closeComponent != null) {
            closeComponent.showCloseButton();
        }
    }
}
