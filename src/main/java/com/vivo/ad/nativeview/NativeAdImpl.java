/*
 * load builds an AdRequestTask for this slot, with this object as its listener, and runs it
 * through TaskExecutor. Results come back through onAdsLoaded(List, long) or onError, and both
 * post their work to the main thread. There, a null or empty list becomes onNoAD with code 40218.
 * Otherwise each AdData is wrapped in its own response, and all of them are delivered in one
 * onADLoaded call. requestId, bidInfo, adParams, context and listener come from AbstractNativeAd.
 */
package com.vivo.ad.nativeview;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.AdRequestTask;
import com.vivo.mobilead.unified.base.listener.AdRequestListener;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.thread.ThreadDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests native ads for a slot and hands each one to the listener as a NativeResponse.
 */
class NativeAdImpl extends AbstractNativeAd implements AdRequestListener {

    NativeAdImpl(Context context, NativeAdParams nativeAdParams, NativeAdListener listener) {
        super(context, nativeAdParams, listener);
    }

    @Override
    public void load() {
        // Reuses a request id already set on the base class, else makes a new one. It asks for one
        // ad. getAdType must be numeric text, or parseInt throws NumberFormatException before
        // anything runs.
        AdRequestTask task = AdRequestTask.create()
                .setRequestId(requestId == null ? IdGenerator.newRequestId() : requestId)
                .setAdType(Integer.parseInt(getAdType()))
                .setCount(1)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context.getPackageName())
                .setListener(this);
        // A floor price is sent only when bid info is present.
        if (bidInfo != null) {
            task.setFloorPrice(bidInfo.getFloorPrice());
        }
        TaskExecutor.execute(task);
    }

    @Override
    public void onAdsLoaded(final List<AdData> ads, long requestTime) {
        // The request may answer on any thread; posting keeps every listener call on the main
        // thread. requestTime is dropped here.
        ThreadDispatcher.runOnMain(new Runnable() {
            @Override
            public void run() {
                onAdsLoaded(ads);
            }
        });
    }

    @Override
    public void onError(final AdError adError) {
        ThreadDispatcher.runOnMain(new Runnable() {
            @Override
            public void run() {
                // With no listener, the error is dropped.
                if (listener != null) {
                    listener.onNoAD(adError);
                }
            }
        });
    }

    @Override
    public void onAdsLoaded(List<AdData> ads) {
        if (listener == null) {
            return;
        }
        if (ads == null || ads.isEmpty()) {
            // Error 40218 carries the message "no ad, try again later" and the same requestId that
            // was sent.
            listener.onNoAD(new AdError(40218, "没有广告，建议过一会儿重试", requestId, null));
            return;
        }
        List<NativeResponse> responses = new ArrayList<>();
        for (AdData ad : ads) {
            // The empty braces make an anonymous subclass of BaseNativeResponse; each response
            // gets the shared listener.
            responses.add(new BaseNativeResponse(ad, listener) {
            });
        }
        listener.onADLoaded(responses);
    }
}
