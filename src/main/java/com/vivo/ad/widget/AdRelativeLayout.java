package com.vivo.ad.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * A container of ad views. A card that has an action button reports it through getBtnCompntInfo.
 */
public class AdRelativeLayout extends RelativeLayout {

    public AdRelativeLayout(Context context) {
        super(context);
    }

    /** The action button's component info; a container without one has none. */
    public JSONObject getBtnCompntInfo() {
        // The base container always returns null; callers must handle null.
        return null;
    }
}
