/*
 * View callback for an ad card. Every method has a default that does nothing, and getBtnCompntInfo
 * returns null. An implementing view therefore overrides only the parts it shows, and calls to the
 * rest are quietly ignored.
 */
package com.vivo.mobilead.nnative.viewcallback;

import android.graphics.Bitmap;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import java.io.File;
import org.json.JSONObject;

public interface S15View {
    default void showRewardText() {
    }

    /**
     * The state number comes from the caller alongside the text; the default ignores both.
     */
    default void showButtonText(String btnText, int state) {
    }

    /**
     * Receives the icon both as bytes and as a file; either may be what the view uses.
     */
    default void loadIconFile(byte[] imageByte, File file) {
    }

    default void updateAdInfo(AdData data, String adTag) {
    }

    /**
     * A null result means the view reports no button component info.
     */
    default JSONObject getBtnCompntInfo() {
        return null;
    }

    default void setAdItemData(AdData adItem) {
    }

    default void setAppSize(long appSize) {
    }

    default void setBtnClick(AdActionListener listener) {
    }

    default void setDesc(String desc) {
    }

    default void setDownloadCount(String downloadCount) {
    }

    default void setIcon(Bitmap iconBitmap) {
    }

    default void setScore(float score) {
    }

    default void setScoreState(boolean hasScore) {
    }

    default void setTitle(String title) {
    }
}
