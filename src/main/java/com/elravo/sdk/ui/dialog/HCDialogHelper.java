package com.elravo.sdk.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.elravo.sdk.util.ResourceUtils;

/** Builds the SDK's styled confirm dialogs. */
public final class HCDialogHelper {
    private HCDialogHelper() {
    }

    /** What a confirm dialog shows and whom it tells of the answer. */
    public interface DialogListener {
        String getTitle();

        String getConfirmText();

        /** Drawable id of the confirm button's background; 0 keeps the layout's. */
        int getConfirmButtonBg();

        void onShow();

        /** The user stays (cancel button, back key, outside tap). */
        void onCancel();

        /** The user confirms closing: with the confirm button, or with the close icon (fromCloseBtn). */
        void onClose(boolean fromCloseBtn);
    }

    /** Shows a confirm dialog: title, cancel and confirm buttons, close icon. */
    public static HCAlertDialog createConfirmDialog(Activity activity, final DialogListener listener) {
        HCAlertDialog.Builder builder = new HCAlertDialog.Builder(activity);
        builder.title = listener.getTitle();
        builder.closeButtonVisible = true;
        // The close icon also confirms closing, with true telling it apart from the confirm
        // button.
        builder.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose(true);
            }
        };
        // The cancel text comes from the SDK's resources; the title and confirm text come from the
        // listener.
        builder.setLeftButton(ResourceUtils.getString("noah_hc_reward_video_dialog_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        builder.setRightButton(listener.getConfirmText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClose(false);
            }
        });
        // The back key or an outside tap reports the same onCancel as the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        builder.build();
        // 0 keeps the layout's background. The listener is asked twice here, so it must give the
        // same id both times.
        if (listener.getConfirmButtonBg() != 0) {
            builder.rightButton.setBackgroundResource(listener.getConfirmButtonBg());
        }
        return builder.show2();
    }
}
