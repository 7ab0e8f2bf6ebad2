/*
 * Wraps one AdData for the publisher and carries its bidding state. getPrice exposes the bid price
 * or a negative reason code. The win or loss notification sends one result through
 * AdClickReporter, after which the shared notified flag turns every later notification into a
 * no-op. When the remote AdConfig enables it, a close button can also be added to a
 * VivoNativeAdContainer. The button and its layout params are kept so updateCloseButtonPosition
 * can move it, and that method has no effect before addCloseButton has run.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNativeResponse implements NativeResponse {

    protected boolean hasPrice;
    /**
     * Returned directly by getAdExtraInfo, so every caller sees and shares the same map.
     */
    private Map<String,Object> extraInfo = new HashMap<>();
    /**
     * Created once and reused when the button is re-added, so a position set by
     * updateCloseButtonPosition carries over.
     */
    private FrameLayout.LayoutParams closeLayoutParams;
    private ImageView closeButton;

    public BaseNativeResponse(AdData ad, NativeAdListener listener) {
        this.listener = listener;
        this.ad = ad;
        this.hasPrice = ad != null && ad.hasPrice();
    }

    private volatile boolean notified;
    protected com.vivo.ad.nativead.NativeAdListener listener;
    protected AdData ad;

    protected void reportBidResult(AdData adData, boolean success, int winnerPrice, int lossReason, int subLossReason, String winUrl){
        // The flag is set before either reporter runs; notifyBidResult gets no sub-reason or win
        // URL, reportBidResult gets all of them.
        if(!notified) {
            notified = true;
            AdClickReporter.notifyBidResult(adData, success, winnerPrice, lossReason, null);
            AdClickReporter.reportBidResult(adData, success, winnerPrice, lossReason, subLossReason, winUrl, null);
        }
    }

    protected void updateCloseButtonPosition(ClosePosition closePositionEnum){
        AdConfig adConfig = ConfigManager.getInstance().getAdConfig();
        if (adConfig != null && adConfig.isCloseButtonEnabled()) {

            if(closeButton!=null && closeLayoutParams!=null){

                int margin = DensityUtils.dip2px(closeButton.getContext(), 8);

                // Only the named side's margin is written; a null or unmatched position leaves
                // gravity as it was and just reapplies the current params.
                if(closePositionEnum == ClosePosition.LEFT_TOP){
                    closeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    closeLayoutParams.leftMargin = margin;
                }else if(closePositionEnum == ClosePosition.RIGHT_TOP){
                    closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    closeLayoutParams.rightMargin = margin;
                }else if(closePositionEnum == ClosePosition.LEFT_BOTTOM){
                    closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    closeLayoutParams.leftMargin = margin;
                }else if(closePositionEnum == ClosePosition.RIGHT_BOTTOM){
                    closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    closeLayoutParams.rightMargin = margin;
                }

                closeButton.setLayoutParams(closeLayoutParams);
            }

        }
    }

    protected void addCloseButton(VivoNativeAdContainer container, View.OnClickListener onClickListener){
        if(container == null) return;

        Context context = container.getContext();
        AdConfig adConfig = ConfigManager.getInstance().getAdConfig();
        if (adConfig == null || !adConfig.isCloseButtonEnabled()) return;

        // Removes the button from an earlier call from this container before creating a new one;
        // closeButton stays null if the context below is null.
        if (closeButton != null) {
            container.removeView(closeButton);
            closeButton = null;
        }

        if(context != null) {
            closeButton = new ImageView(context);
            Bitmap closeBitmap = ResourceUtils.getBitmap(context,
                    "vivo_module_biz_ui_banner_close_bg_normal.png");
            closeButton.setImageBitmap(closeBitmap);

            if(closeLayoutParams == null){
                int dp16 = DensityUtils.dip2px(context, 16);
                int dp8 = DensityUtils.dip2px(context, 8);

                closeLayoutParams = new FrameLayout.LayoutParams(dp16, dp16);
                closeLayoutParams.rightMargin = dp8;
                closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            }

            closeButton.setLayoutParams(closeLayoutParams);
            closeButton.setOnClickListener(onClickListener);
            container.addView(closeButton);
        }
    }

    @Override
    public Map<String, Object> getAdExtraInfo(){
        // Adds request_id lazily on the first call that has a non-empty id; an entry already
        // present is never overwritten.
        if(ad!=null && !TextUtils.isEmpty(ad.getRequestId()) && !extraInfo.containsKey("request_id")){
            extraInfo.put("request_id", ad.getRequestId());
        }
        return extraInfo;
    }

    @Override
    public int getPrice() {
        // Negative codes say why no price exists: -2001 no ad, -2002 bid mode 0, -2003 negative ad
        // price; e.g. bid mode 1 with price 500 returns 500.
        if(ad==null) return -2001;
        if(ad.getBidMode() == 0) return -2002;
        if(ad.getPrice()<0) return -2003;
        return ad.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if(ad != null && ad.getPriceLevel() != null){
            return ad.getPriceLevel();
        }
        return "";
    }

    @Override
    public void sendLossNotification(int price, int lossReason, int subLossReason, String winUrl){
        // Ignored when there is no ad, bid mode is 0, or any win or loss was already reported.
        if (ad == null || ad.getBidMode() == 0 || notified){
            return;
        }

        reportBidResult(ad, false, price, lossReason, subLossReason, winUrl);
    }

    @Override
    public void sendWinNotification(int secondPrice){
        if (ad == null || ad.getBidMode() == 0 || notified){
            return;
        }

        // Bid mode 2 keeps the caller's second price, bid mode 1 swaps in the ad's own price, and
        // other non-zero modes report the given price without setting a win price.
        int bidPrice = secondPrice;

        if (ad.getBidMode() == 2) {
            // Valid only in (0, ad price]: with ad price 500, 450 sets win price 450, while 0 or
            // 600 logs a warning and calls onNoAD with code 402136; the report below still goes
            // out with the given value.
            if (secondPrice > 0 && secondPrice <= ad.getPrice())
            {
                ad.setWinPrice(secondPrice);
            }
            else
            {
                VOpenLog.w("NativeResponse", "Invalid value for parameter 'price'. Current is " + secondPrice + ".");
                if (listener != null) {
                    listener.onNoAD(new AdError(402136, "二价计费广告位，未传入价格或传入值无效", null, null));
                }
            }
        } else if (ad.getBidMode() == 1) {
            secondPrice = ad.getPrice();
            ad.setWinPrice(ad.getPrice());
            bidPrice = secondPrice;
        }

        reportBidResult(ad, true, bidPrice,0,0,null);
    }
}
