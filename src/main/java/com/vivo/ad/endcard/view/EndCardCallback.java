/*
 * Contract a reward page uses to drive its end card. It covers binding or updating the ad for a
 * scene, wiring action handlers, and setting bottom-card and package-file data. It also controls
 * the close button, passes lifecycle calls through show, pause, resume and release, and reads back
 * views and component info as JSON.
 */
package com.vivo.ad.endcard.view;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.ActionViewManager;
import com.vivo.mobilead.unified.base.callback.AdActionController;
import com.vivo.mobilead.unified.base.card.action.ActionCallback;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a reward page drives on its end card.
 */
public interface EndCardCallback {
    void bindAd(AdData adData, String scene);

    void updateAd(AdData adData, boolean reattach, String scene);

    void setActionListeners(AdActionController controller, ActionCallback callback);

    void setBottomCard(String logoUrl, String markText, String source);

    void setPackageFile(byte[] data, File file);

    void setCloseClick(View.OnClickListener listener);

    void showCloseButton();

    void hideClose();

    void show();

    void pause();

    void resume();

    void release();

    JSONObject getBtnCompntInfo();

    JSONArray getCloseCompntInfos();

    View getRewardEndingCardActionButton();

    View getView();

    ActionViewManager getVivoActionViewManager();
}
