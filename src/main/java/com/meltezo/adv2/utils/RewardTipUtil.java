package com.meltezo.adv2.utils;

import android.os.Handler;
import android.os.Looper;

import com.meltezo.adv2.helper.ALog;

/**
 * The "keep watching for the reward" tip: due a while after a reward video starts, dropped when
 * the video closes first.
 */
public class RewardTipUtil {

    private static final long DELAY_MS = 5000;
    private static RewardTipUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tip = () -> ALog.d("adSdk reward tip due");

    public static synchronized RewardTipUtil getInstance() {
        if (instance == null) instance = new RewardTipUtil();
        return instance;
    }

    public static void showDelay() {
        RewardTipUtil util = getInstance();
        // Drops a pending tip first, so a second start restarts the five-second wait instead of
        // queueing two tips.
        util.handler.removeCallbacks(util.tip);
        util.handler.postDelayed(util.tip, DELAY_MS);
    }

    /**
     * Call when the video closes before the tip is due.
     */
    public void cancel() {
        handler.removeCallbacks(tip);
    }
}
