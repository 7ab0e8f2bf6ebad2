/*
 * The base loader hands each loaded ad to setListener, which builds a large card on the main
 * thread, binds the ad and waits for the render result. A successful render stores the card in
 * readyCard and fires onAdReady. showVideoAd then takes that card once and shows it in a Dialog.
 * loadAd and loadVideoAd start the same default load. Base-loader errors and render failures both
 * reach onAdFailed through AdErrorHelper.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.adbase.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.cardview.BaseAdView;
import com.vivo.mobilead.unified.base.cardview.LargeCard;
import com.vivo.mobilead.unified.base.helper.AdErrorHelper;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.JumpUtil;

/**
 * The built-in interstitial ad: loads one ad, renders it on the SDK's large express card, tells the
 * listener it is ready and shows the card over the Activity in a dialog. Show, click (which opens
 * what the ad points at) and close reach the listener.
 */
public class UnifiedVivoInterstitialAdPlugin extends BaseAdLoader {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    /**
     * Set on the main thread when a render succeeds and read in showVideoAd; volatile, so any
     * reading thread sees the write. Null means no card is waiting to be shown.
     */
    private volatile LargeCard readyCard;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        loadDefaultAd();
    }

    /**
     * Same default load as loadAd; this class has no separate video loading step.
     */
    public void loadVideoAd() {
        loadDefaultAd();
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Shows on the Activity given to the constructor.
     */
    public void showAd() {
        showVideoAd(activity);
    }

    /**
     * Does nothing until an ad is ready; shows its large express card in a dialog that the card's
     * close button dismisses.
     */
    public void showVideoAd(Activity host) {
        // Reads the volatile field once, so the null check and the later use see the same card.
        final LargeCard card = readyCard;
        if (card == null || host == null) {
            return;
        }
        // Cleared before showing, so each rendered card is shown at most once; a second call stops
        // at the null check until another render succeeds.
        readyCard = null;
        final Dialog dialog = new Dialog(host);
        dialog.setContentView(card);
        card.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any dismissal, whether from the card's close button or otherwise, reports onAdClose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
        // onAdShow fires right after dialog.show() returns, not when the card is first drawn.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void setListener(final AdData ad) {
        // Posted to the main looper because Android views must be created and bound on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final LargeCard card = new LargeCard(activity);
                card.setOnADWidgetClickListener(new AdActionListener() {
                    @Override
                    public void onWidgetClick(View clickView, Analysis analysis) {
                        // Opens the ad's target first, then reports the click, then tells the
                        // listener.
                        JumpUtil.dispatchClick(activity, ad, analysis);
                        AdClickReporter.reportClickEvent(ad, analysis);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                card.setRenderCallback(new BaseAdView.RenderCallback() {
                    @Override
                    public void onRenderResult(boolean success) {
                        // A failed render reports error 40214 and does not store this card, so
                        // showVideoAd has nothing new to show.
                        if (!success) {
                            AdErrorHelper.notifyInterstitialFailed(listener, new VivoAdError(40214, "广告素材加载失败"));
                            return;
                        }
                        // Stored before onAdReady, so a showVideoAd call made inside that callback
                        // finds the card.
                        readyCard = card;
                        if (listener != null) {
                            listener.onAdReady();
                        }
                    }
                });
                // Binding starts the render whose result reaches the callback set above; both
                // listeners are in place before it.
                card.bindData(ad, adParams);
            }
        });
    }

    @Override
    public void onError(AdError error) {
        // The base handling runs first, then the failure passes to the listener with the same code
        // and message.
        super.onError(error);
        AdErrorHelper.notifyInterstitialFailed(listener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    protected int getAdType() {
        // Type code 4, kept equal to the report source "4".
        return 4;
    }

    @Override
    protected String getReportSource() {
        return "4";
    }

    /**
     * Nothing is done when a bid is invalid.
     */
    @Override
    protected void onBidInvalid() {
    }
}
