/*
 * A RewardCardView subclass that also implements S4View; it adds only a context-taking constructor
 * and three string fields holding "1", "2" and "3".
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.card.RewardCardView;

public class AltRewardCard extends RewardCardView implements S4View {

    private String styleOne = "1";

    private String styleTwo = "2";

    private String styleThree = "3";

    public AltRewardCard(Context context) {
        super(context);
    }
}
