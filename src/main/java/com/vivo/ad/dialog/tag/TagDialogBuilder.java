/*
 * Fluent builder for an alert dialog titled with the ad's mark text and showing its mark source.
 * Each setter stores its value and returns the builder, and every call to show creates and shows a
 * new dialog.
 */
package com.vivo.ad.dialog.tag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.AdData;

/**
 * Builds the dialog opened from an ad's tag, about the ad and its source.
 */
public class TagDialogBuilder {
    private final Context context;
    private AdData adData;
    private String sourceAppend;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public TagDialogBuilder(Context context) {
        this.context = context;
    }

    public TagDialogBuilder setAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public TagDialogBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public TagDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public TagDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Shows the ad's mark text and source; returns the dialog shown. */
    public AlertDialog show() {
        // Without ad data, the dialog has no title or message.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(adData == null ? null : adData.getAdMarkText())
                .setMessage(adData == null ? null : adData.getAdMarkSource())
                .create();
        // The listeners are attached before show so that the show listener sees this showing; null
        // leaves none attached.
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        // The dialog is returned so the caller can dismiss it later.
        return dialog;
    }
}
