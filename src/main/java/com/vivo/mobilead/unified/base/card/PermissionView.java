/*
 * A PrivacyView whose two methods forward to bindData and setPrivacyPermissionDialogListener under
 * other names.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.dialog.PermissionDialogListener;

/**
 * The compliance row under the name the native ad card uses.
 */
public class PermissionView extends PrivacyView {
    public PermissionView(Context context) {
        super(context);
    }

    /**
     * showDeveloper decides whether the developer joins the info text. slotId is kept for the
     * dialog the links open.
     */
    public void setData(AdData adData, boolean showDeveloper, String slotId) {
        bindData(adData, showDeveloper, slotId);
    }

    public void setPermissionDialogListener(PermissionDialogListener listener) {
        setPrivacyPermissionDialogListener(listener);
    }
}
