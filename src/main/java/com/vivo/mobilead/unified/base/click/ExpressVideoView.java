package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

/**
 * Stands for the video as the source of a landing-page click.
 */
public class ExpressVideoView extends View {
    /**
     * An empty View that only marks the video as the click source.
     */
    public ExpressVideoView(Context context) {
        super(context);
    }
}
