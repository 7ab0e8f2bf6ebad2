// Stand-in for the Android_CN_OAID library (com.github.gzuliyujiang.oaid): the OAID comes from the
// phone maker's system service. This stand-in answers with the id a device provider has set, and
// with an error when there is none, as on a phone without OAID support.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private static volatile String providerOaid;

    private DeviceID() {
    }

    /** What the device's OAID service would hold; null means the device has no OAID service. */
    public static void setProviderOaid(String oaid) {
        providerOaid = oaid;
    }

    public static void getOAID(Context context, IGetter getter) {
        String oaid = providerOaid;
        if (oaid == null) {
            getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
