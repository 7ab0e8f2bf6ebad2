/*
 * Contract an ad dialog keeps for one item type T. Callers bind the item and its listeners, set
 * the scene and title, and can refresh the description.
 */
package com.vivo.mobilead.unified.base.card.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.card.dialog.listener.AdClickListener;

/**
 * An ad dialog bound to one ad item.
 */
public interface AdDialogInterface<T> {
    void refreshDescription();

    void bindDismissListener(DialogInterface.OnDismissListener listener);

    void bindShowListener(DialogInterface.OnShowListener listener);

    void bindAdItem(T adItem);

    void setActionListener(AdClickListener listener);

    void setScene(int scene);

    void setTitle(String title);
}
