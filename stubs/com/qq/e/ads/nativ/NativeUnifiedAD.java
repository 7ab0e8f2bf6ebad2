// Stand-in for the Tencent GDT self-render ad loader (com.qq.e.ads.nativ.NativeUnifiedAD): loadData
// answers on the main looper with up to count ads, the best bid at standInPriceFen and each next one
// a fen lower (0 or less: no fill), carrying the task standInTaskAction ("1" download, "2" install,
// "3" browse).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    public static volatile int standInPriceFen = 0;
    public static volatile String standInTaskAction = "1";

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        int price = standInPriceFen;
        String action = standInTaskAction;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count && price - i > 0; i++) {
                ads.add(new NativeUnifiedADData(posId + "#" + i, price - i, action));
            }
            listener.onADLoaded(ads);
        });
    }
}
