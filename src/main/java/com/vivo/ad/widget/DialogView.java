/*
 * Horizontal row: a text of developer and version, then three icon entries built in the
 * constructor. Tapping entry i opens a new PrivacyDialog on tab i. bindData stores the ad data and
 * source that each dialog is built from, so it should run before any tap. The outer listener is
 * wrapped into PrivacyDialog's nested listener type.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.dialog.PermissionDialogListener;

/**
 * The app's compliance row: developer and version, then the permission (0), privacy (1) and
 * description (2) entries, each opening the privacy dialog on its tab.
 */
public class DialogView extends LinearLayout {

    private final TextView infoView;
    private AdData adData;
    private String sourceAppend;
    private PermissionDialogListener dialogListener;

    public DialogView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        infoView = new TextView(context);
        infoView.setTextSize(10);
        addView(infoView);
        // Array order fixes the tab index: lock is 0, secure is 1, info is 2.
        int[] icons = {android.R.drawable.ic_lock_lock, android.R.drawable.ic_secure, android.R.drawable.ic_menu_info_details};
        for (int tab = 0; tab < icons.length; tab++) {
            // Copied to a final local so each click listener keeps its own index.
            final int which = tab;
            ImageView entry = new ImageView(context);
            entry.setImageResource(icons[tab]);
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTab(which);
                }
            });
            addView(entry);
        }
    }

    public void bindData(AdData adData, String sourceAppend) {
        this.adData = adData;
        this.sourceAppend = sourceAppend;
        AppInfo appInfo = adData.getAppInfo();
        // No app info clears the text. Otherwise the developer and version name are joined by a
        // space, so developer X with version 1.2 shows "X 1.2"; a null field appears as "null".
        infoView.setText(appInfo == null ? null : appInfo.getDeveloper() + " " + appInfo.getVersionName());
        // Binding always makes the row visible.
        setVisibility(VISIBLE);
    }

    public void setDialogListener(PermissionDialogListener listener) {
        this.dialogListener = listener;
    }

    private void openTab(int tab) {
        PrivacyDialog dialog = new PrivacyDialog(getContext(), adData, sourceAppend);
        // A null outer listener gives the dialog a null listener. The adapter is needed because
        // setListener takes PrivacyDialog's nested subtype, and calls pass straight through to the
        // outer listener.
        dialog.setListener(dialogListener == null ? null : new PrivacyDialog.PermissionDialogListener() {
            @Override
            public void onShow() {
                dialogListener.onShow();
            }

            @Override
            public void dismiss() {
                dialogListener.dismiss();
            }
        });
        dialog.show(tab);
    }
}
