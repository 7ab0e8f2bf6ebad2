/*
 * Holds an aspect ratio, set through setAspectRatio, for a view built with a VafContext.
 */
package com.vivo.mobilead.model;

import android.view.View;
import com.vivo.advv.vaf.framework.VafContext;

public class DynamicViewHolder {
    private float aspectRatio;

    public DynamicViewHolder(VafContext vafContext, View view) {
    }

    public void setAspectRatio(float value) {
        this.aspectRatio = value;
    }
}
