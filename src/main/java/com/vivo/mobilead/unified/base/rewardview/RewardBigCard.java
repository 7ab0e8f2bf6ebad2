/*
 * A RewardCardView subclass, used by RewardAdView as its big card, that also implements
 * View.OnClickListener and S2View; it adds only a context constructor and three string fields.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.card.RewardCardView;

public class RewardBigCard extends RewardCardView implements View.OnClickListener, S2View {

    private String styleOne = "1";

    private String styleFour = "4";

    private String styleFive = "5";

    public RewardBigCard(Context context) {
        super(context);
    }
}
