/*
 * A card background with 16 dp corners holding three stacked children: an info block, an install
 * button row below it, and a compliance row below that. updateAd fills all three from AdData. The
 * setters forward to the info block or the button, and the getters expose the button and the rows
 * so callers can attach listeners or adjust them.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.unified.base.card.PrivacyView;
import com.vivo.mobilead.unified.base.click.ClickListenerView;
import com.vivo.mobilead.unified.base.click.NativeClickView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * The end card's install card: app info block, the install button row and the five-element
 * (compliance) row. A tap on the card itself is reported as a card click.
 */
public class InstallCardView extends ClickListenerView {
    private final AdInfoView infoView;
    private final LinearLayout btnLayout;
    private final NativeClickView installView;
    private final PrivacyView fiveElementView;

    public InstallCardView(Context context) {
        super(context);
        setBackground(DrawableUtils.createRoundRectDrawable(context, 16, "#FFFFFF"));
        // The 22 dp spacing is reused as the info block's top margin, the button row's side and
        // top margins, and all four margins of the compliance row.
        int padding = DensityUtils.dip2px(context, 22);
        infoView = new AdInfoView(context);
        // Generated ids let the rows below place themselves with BELOW rules.
        infoView.setId(generateViewId());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in these layout params.
        LayoutParams infoParams = new LayoutParams(-1, -2);
        infoParams.topMargin = padding;
        addView(infoView, infoParams);

        btnLayout = new LinearLayout(context);
        btnLayout.setId(generateViewId());
        btnLayout.setGravity(Gravity.CENTER);
        installView = new NativeClickView(context);
        installView.initStyle();
        // The button fills the row's width at a fixed height of 48 dp.
        btnLayout.addView(installView, new LinearLayout.LayoutParams(-1, DensityUtils.dip2px(context, 48)));
        LayoutParams btnParams = new LayoutParams(-1, -2);
        btnParams.addRule(BELOW, infoView.getId());
        btnParams.leftMargin = btnParams.rightMargin = btnParams.topMargin = padding;
        addView(btnLayout, btnParams);

        fiveElementView = new PrivacyView(context);
        fiveElementView.applyDefaultStyle();
        LayoutParams fiveParams = new LayoutParams(-2, -2);
        fiveParams.addRule(BELOW, btnLayout.getId());
        // The compliance row wraps its content and sits at the left instead of stretching.
        fiveParams.addRule(ALIGN_PARENT_LEFT);
        fiveParams.leftMargin = fiveParams.rightMargin = fiveParams.topMargin = fiveParams.bottomMargin = padding;
        addView(fiveElementView, fiveParams);
    }

    public void bindAd(AdData adData, String scene) {
        // Binding and updating do the same work.
        updateAd(adData, scene);
    }

    /**
     * Fills the block from the ad; the rating row shows only for ads with app info.
     */
    public void updateAd(AdData adData, String scene) {
        // Null ad data leaves the card as it was.
        if (adData == null) {
            return;
        }
        setTitle(AdInfoUtils.getTitle(adData));
        setDesc(AdInfoUtils.getDesc(adData));
        AppInfo appInfo = adData.getAppInfo();
        // Ads without app info hide the rating row and skip the three setters below, so earlier
        // values are not cleared here.
        setScoreState(appInfo != null);
        if (appInfo != null) {
            setScore(appInfo.getScore());
            setDownloadCount(AdInfoUtils.getDownloadCountText(appInfo));
            setAppSize(appInfo.getSize());
        }
        // Button text and the compliance row are refreshed on every update, with or without app
        // info.
        setBtnText(adData);
        fiveElementView.bindData(adData, true, scene);
    }

    public void release() {
        // release only reaches the install button.
        installView.release();
    }

    public void setIconFile(byte[] data, File file) {
        infoView.setIconFile(data, file);
    }

    public NativeClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public LinearLayout getEndingCardFiveElementView() {
        return fiveElementView;
    }

    public void setAppSize(long sizeKb) {
        infoView.setAppSize(sizeKb);
    }

    public void setCardClick(AdData adData, AdActionListener listener) {
        // Card taps go to a listener registered on the card view itself; button taps are wired
        // separately by setBtnClick.
        setOnADWidgetClickListener(listener);
    }

    public void setBtnClick(AdActionListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setBtnText(AdData adData) {
        // The button builds its label from the whole ad, not from a string.
        installView.setText(adData);
    }

    public void setDesc(String desc) {
        infoView.setDesc(desc);
    }

    public void setDownloadCount(String count) {
        infoView.setDownloadCount(count);
    }

    public void setIcon(Bitmap icon) {
        infoView.setIcon(icon);
    }

    public void setScore(float score) {
        infoView.setScore(score);
    }

    public void setScoreState(boolean show) {
        infoView.setLlScoreState(show);
    }

    public void setTitle(String title) {
        infoView.setTitle(title);
    }
}
