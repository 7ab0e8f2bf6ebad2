/*
 * When setListener is given an ad, the plugin builds a SmallCard on the main thread and wires it
 * so each user action goes to the listener. Clicks open the ad's target and are reported, close
 * removes the card from its parent, and attaching the card to a window counts as a show. Once the
 * card finishes rendering, the listener gets either the card through onAdReady or a failure. Load
 * errors that reach onError are turned into a VivoAdError for the same listener.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.adbase.BaseAdLoader;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.cardview.BaseAdView;
import com.vivo.mobilead.unified.base.cardview.BaseCard;
import com.vivo.mobilead.unified.base.cardview.SmallCard;
import com.vivo.mobilead.unified.base.helper.AdErrorHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.JumpUtil;

/**
 * The built-in banner ad: loads one ad, renders it on the SDK's small express card (material,
 * texts, action button and close) and hands the listener the card once it is drawn. Show, click
 * (which opens what the ad points at) and close reach the listener.
 */
public class UnifiedVivoBannerAdPlugin extends BaseAdLoader {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        loadDefaultAd();
    }

    @Override
    protected void setListener(final AdData ad) {
        // Android views may only be touched on the main thread. Posting here builds and binds the
        // card there, whatever thread setListener runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final BaseCard card = new SmallCard(activity);
                card.setOnADWidgetClickListener(new AdActionListener() {
                    @Override
                    public void onWidgetClick(View clickView, Analysis analysis) {
                        // Opens the ad's target first, then reports the click with the same
                        // Analysis, and only then tells the media.
                        JumpUtil.dispatchClick(activity, ad, analysis);
                        AdClickReporter.reportClickEvent(ad, analysis);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                card.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card leaves whatever ViewGroup holds it. The listener hears
                        // onAdClose even when the card had no parent.
                        if (card.getParent() instanceof ViewGroup) {
                            ((ViewGroup) card.getParent()).removeView(card);
                        }
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                });
                card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) {
                            // This fires on every attach, so a card the media detaches and adds
                            // back reports a second show.
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                card.setRenderCallback(new BaseAdView.RenderCallback() {
                    @Override
                    public void onRenderResult(boolean success) {
                        if (!success) {
                            // A failed render goes through AdErrorHelper with code 40214. The
                            // listener is handed over even when null, and onAdReady is never
                            // called for this card.
                            AdErrorHelper.notifyBannerFailed(listener, new VivoAdError(40214, "广告素材加载失败"));
                        } else if (listener != null) {
                            listener.onAdReady(card);
                        }
                    }
                });
                // Binding comes last, so every callback above is in place before the card starts
                // rendering the ad.
                card.bindData(ad, adParams);
            }
        });
    }

    @Override
    public void onError(AdError error) {
        // The base loader handles the error first; the media then gets the same code and message
        // as a VivoAdError.
        super.onError(error);
        AdErrorHelper.notifyBannerFailed(listener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected String getReportSource() {
        return "3";
    }

    @Override
    protected void onBidInvalid() {
    }
}
