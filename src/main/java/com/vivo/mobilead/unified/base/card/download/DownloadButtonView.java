/*
 * dispatchTouchEvent records the raw screen points of each press and release. The click listener
 * installed by setDownloadListener packs those points into a CLICK Analysis for the listener. Taps
 * before bindData are ignored.
 */
package com.vivo.mobilead.unified.base.card.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * The small download button at the bottom right of a reward page. A tap hands the touch points
 * to the download listener.
 */
@SuppressLint("AppCompatCustomView")
public class DownloadButtonView extends ImageView {

    private AdData adData;
    /**
     * Raw screen coordinates of the last press and release.
     */
    private int downX, downY, upX, upY;

    public DownloadButtonView(Context context) {
        super(context);
    }

    public void bindData(AdData adData, Context context) {
        this.adData = adData;
        // The image is the platform's download icon, whatever the ad.
        setImageResource(android.R.drawable.stat_sys_download);
    }

    public void setDownloadListener(final AdActionListener listener) {
        // Each call replaces the view's click listener, so only the last download listener is
        // told.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before bindData, or with no listener, is dropped.
                if (listener != null && adData != null) {
                    // The up point is already set, because ACTION_UP passes through
                    // dispatchTouchEvent before the click fires.
                    listener.onWidgetClick(v, Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // The touch always continues to the ImageView, which is what turns it into a click.
        return super.dispatchTouchEvent(event);
    }
}
