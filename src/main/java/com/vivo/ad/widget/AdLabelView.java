package com.vivo.ad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

/**
 * The ad-source label of an ad: its mark text, else its mark source.
 */
public class AdLabelView extends TextView {

    public AdLabelView(Context context) {
        super(context);
        setTextSize(10);
    }

    public void bindData(AdData adData, String adTag) {
        setTag(adTag);
        // An empty or null mark text falls back to the mark source. adData must not be null.
        setText(TextUtils.isEmpty(adData.getAdMarkText()) ? adData.getAdMarkSource() : adData.getAdMarkText());
    }
}
