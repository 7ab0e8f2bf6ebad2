package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vivo.ad.endcard.view.EndCardView;
import com.vivo.ad.endcard.view.RewardEndingView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.AdActionController;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

public class CornerUtils {
    public static View addCornerMarker(Context context, AdContainer adContainer, AdData adData, float value, float value4, float value5, int value6, View view, AdActionListener adActionListener) {
        return null;
    }

    public static View addTextCornerMarker(Context context, LinearLayout linearLayout, AdData adData, float value, int value4, View view, AdActionListener adActionListener) {
        return null;
    }

    public static TextView addTipView(Context context, boolean value, EndCardView endCardView, AdData adData, TextView textView, AdActionListener adActionListener) {
        return null;
    }

    public static TextView createCopywriterView(Context context, AdData adData, AdActionListener adActionListener, int value) {
        return null;
    }

    public static TextView updateTipView(Context context, boolean value, boolean value2, RewardEndingView rewardEndingView, AdData adData, TextView textView, AdActionController adActionController, AdActionListener adActionListener) {
        return null;
    }
}
