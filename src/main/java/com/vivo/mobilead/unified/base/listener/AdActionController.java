/*
 * Maps the plain and fixed-delay variants onto abstract delay-taking methods: onExposeArea and
 * onExposeNow pass 0, onExposeAreaDelayed passes 3, and onCloseDelayed passes -2. Subclasses
 * implement only the delay-taking versions. The value is passed through unchanged, and its meaning
 * is left to the implementation.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

public abstract class AdActionController implements AdInteractionListener {

    @Override
    public void onExposeArea(View view, Analysis analysis) {
        onExposeAreaDelay(view, analysis, 0);
    }

    public void onExposeNow(View clickView, Analysis analysis) {
        onExposeDelay(clickView, analysis, 0);
    }

    public void onCloseDelayed(View clickView, Analysis analysis){
        onCloseDelay(clickView, analysis, -2);
    }

    public void onExposeAreaDelayed(View view, Analysis analysis) {
        onExposeAreaDelay(view, analysis, 3);
    }

    public abstract void onExposeDelay(View clickView, Analysis analysis, int delay);

    public abstract void onClickDelay(View clickView, Analysis analysis, int delay);

    public abstract void onCloseDelay(View clickView, Analysis analysis, int delay);

    public abstract void onExposeAreaDelay(View clickView, Analysis analysis, int delay);
}
