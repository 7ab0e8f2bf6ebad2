/*
 * The constructor builds one ellipsized info text and three underlined links whose taps call
 * showDialog with their index. bindData fills the text and stores the ad and slot that showDialog
 * later needs. The style methods apply one size to all four texts. Only one dialog at a time is
 * opened, and its show and dismiss events are forwarded to whatever listener is set.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.PrivacyDialog;
import com.vivo.ad.widget.dialog.PermissionDialogListener;
import com.vivo.mobilead.unified.base.helper.ActivityHelper;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The app's compliance row: name, version and developer, then the underlined permission, privacy
 * and introduction links, each opening that page of PrivacyDialog (0, 1, 2).
 */
public class PrivacyView extends LinearLayout {
    /**
     * The position of each label is the tab index passed to PrivacyDialog.show, so reordering them
     * changes which page each link opens.
     */
    private static final String[] LINKS = {"权限", "隐私", "介绍"};
    private final TextView infoView;
    /**
     * Sized to match LINKS; setTextSize and setTextColor go through every slot.
     */
    private final TextView[] linkViews = new TextView[3];
    private AdData adData;
    private String slotId;
    private PermissionDialogListener dialogListener;
    /**
     * Kept so a tap while the dialog is showing can be ignored.
     */
    private PrivacyDialog dialog;

    public PrivacyView(Context context) {
        this(context, false);
    }

    public PrivacyView(Context context, boolean lightText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        infoView = new TextView(context);
        infoView.setSingleLine();
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the info text whatever space the links leave. The name is
        // ellipsized rather than pushing the links off the row.
        addView(infoView, new LayoutParams(0, -2, 1f));
        for (int i = 0; i < LINKS.length; i++) {
            // The loop index is copied into a final local so each listener captures its own tab.
            final int tab = i;
            TextView link = new TextView(context);
            link.setText(LINKS[i]);
            link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            link.setPadding(DensityUtils.dip2px(context, 4), 0, 0, 0);
            link.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(tab);
                }
            });
            linkViews[i] = link;
            addView(link);
        }
        // White text on light-text rows, otherwise grey.
        setTextColor(lightText ? 0xFFFFFFFF : 0xFF888888);
    }

    public void applyDefaultStyle() {
        setTextSize(11);
    }

    public void setLandscapeStyle() {
        setTextSize(10);
    }

    public void setPortraitStyle() {
        setTextSize(11);
    }

    public void showCompactStyle() {
        setTextSize(10);
    }

    public void showLargeStyle() {
        setTextSize(12);
    }

    private void setTextSize(float sizeDp) {
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        for (TextView link : linkViews) {
            link.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        }
    }

    private void setTextColor(int color) {
        infoView.setTextColor(color);
        for (TextView link : linkViews) {
            link.setTextColor(color);
        }
    }

    public void setPrivacyPermissionDialogListener(PermissionDialogListener listener) {
        dialogListener = listener;
    }

    /**
     * Fills the row from the ad's app info; the developer is shown only when asked for.
     */
    public void bindData(AdData adData, boolean showDeveloper, String slotId) {
        this.adData = adData;
        this.slotId = slotId;
        // A null ad or missing app info leaves the text empty. The ad is still stored, and a null
        // ad disables the links.
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        StringBuilder info = new StringBuilder();
        if (appInfo != null) {
            append(info, appInfo.getName());
            // The version is shown with a V prefix; an empty version is left out entirely.
            append(info, TextUtils.isEmpty(appInfo.getVersionName()) ? null : "V" + appInfo.getVersionName());
            if (showDeveloper) {
                append(info, appInfo.getDeveloper());
            }
        }
        infoView.setText(info);
    }

    public void setAppInfo(AdData adData, String slotId) {
        bindData(adData, true, slotId);
    }

    /**
     * Empty parts are skipped without a separator. For example, name "Game", version "1.2" and
     * developer "Dev" give "Game | V1.2 | Dev".
     */
    private static void append(StringBuilder info, String part) {
        if (!TextUtils.isEmpty(part)) {
            info.append(info.length() == 0 ? "" : " | ").append(part);
        }
    }

    private void showDialog(int tab) {
        // Ignores taps before an ad is bound and while a dialog is already showing, so repeated
        // taps do not stack dialogs.
        if (adData == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new PrivacyDialog(ActivityHelper.unwrapContext(getContext()), adData, slotId);
        // dialogListener is read when each event fires, so a listener set after the dialog opened
        // still receives it.
        dialog.setListener(new PrivacyDialog.PermissionDialogListener() {
            @Override
            public void onShow() {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }

            @Override
            public void dismiss() {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
        dialog.show(tab);
    }
}
