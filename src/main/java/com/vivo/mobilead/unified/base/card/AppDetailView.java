package com.vivo.mobilead.unified.base.card;

import android.content.Context;

import com.vivo.ad.widget.dialog.PermissionDialogListener;

/**
 * The compliance row under the name the reward card uses.
 */
public class AppDetailView extends PrivacyView {
    public AppDetailView(Context context) {
        super(context);
    }

    /**
     * Sets the same listener as PrivacyView's own setter.
     */
    public void setDialogListener(PermissionDialogListener listener) {
        setPrivacyPermissionDialogListener(listener);
    }
}
