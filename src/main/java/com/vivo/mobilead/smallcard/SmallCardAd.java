/*
 * Public entry for a small-card ad. It validates the activity and params, reports setup errors
 * through ErrorReporter, and creates a NativeSmallCardAd only when the SDK is initialized. show()
 * starts the load once; a second call only reports an error. Without a created loader, show()
 * loads nothing and destroy() does nothing.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.VOpenLog;

public class SmallCardAd {

    private NativeSmallCardAd adImpl;

    private String positionId;

    private String deviceId;

    private volatile boolean shown = false;


    public SmallCardAd(Activity activity, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardCallback cardCallback) {
        // Read before validation so error reports carry the position id, which is empty when
        // params are null.
        this.positionId = adParams == null ? "" : adParams.getPositionId();
        this.deviceId = DeviceInfo.getDeviceId();

        // A present activity and params with an empty position id return without any error report.
        // The two null cases report separately, and both can fire.
        if (activity == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            VOpenLog.e("SmallCardAd", "context or adParams cannot null");
            if (activity == null) {
                ErrorReporter.report(positionId, deviceId, "1000000", String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            if (adParams == null) {
                ErrorReporter.report(positionId, deviceId, "1000002", String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            return;
        }

        if (!VivoAdHelper.from().isInitialized()) {
            ErrorReporter.report(positionId, deviceId, "1000004", String.valueOf(1), String.valueOf(1), String.valueOf(5));
        } else {
            adImpl = new NativeSmallCardAd(activity, adParams, listener, cardCallback);
        }

    }

    public void destroy() {
        if (adImpl != null) {
            adImpl.destroy();
        }
    }

    public void show() {

        // The repeat report comes before the flag check. shown is set before loading, so a failed
        // load does not allow another show.
        if (shown) {
            ErrorReporter.report(positionId, deviceId, "1000003", String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }
        if (!shown) {
            shown = true;
            if (adImpl != null) {
                VivoAdHelper.from().setCurrentAdType(2);
                adImpl.loadDefaultAd();
            }
        }

    }

}
