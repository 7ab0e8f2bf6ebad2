/*
 * Dialog with a title and a content text built in the constructor. show(int) records the tab,
 * fills the title from TITLES and the content, then shows the dialog. Show and dismiss events go
 * to the listener field, which is read when each event fires, so setListener may be called any
 * time before then.
 */
package com.vivo.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Shows one page about the advertised app: 0 its permissions, 1 its privacy policy, 2 its
 * function introduction.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Titles by tab index: permissions, privacy, introduction.
     */
    private static final String[] TITLES = {"权限", "隐私", "介绍"};
    private final AdData adData;
    private final String sourceAppend;
    private final TextView titleView;
    private final TextView contentView;
    private PermissionDialogListener listener;
    /**
     * -1 until show(int) is called.
     */
    private int tab = -1;

    public PrivacyDialog(Context context, AdData adData, String sourceAppend) {
        super(context);
        this.adData = adData;
        this.sourceAppend = sourceAppend;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dip2px(context, 16);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setTextSize(13);
        root.addView(contentView);
        setContentView(root);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each listener is optional, and both are checked when the event fires.
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    public void show(int tab) {
        this.tab = tab;
        // A tab out of range, for example -1 or 3, gets an empty title.
        titleView.setText(tab >= 0 && tab < TITLES.length ? TITLES[tab] : "");
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        // Tabs 0 and 1 get empty content here; tab 2 shows the app description when app info
        // exists.
        contentView.setText(tab == 2 && appInfo != null ? appInfo.getDescription() : "");
        show();
    }

    /**
     * Another name for show(int).
     */
    public void showTab(int tab) {
        show(tab);
    }

    public int getTab() {
        return tab;
    }

    /**
     * Same listener under the name SmallCardView uses.
     */
    public interface PermissionDialogListener extends com.vivo.ad.widget.dialog.PermissionDialogListener {
    }
}
