package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.R;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.card.CloseRewardDialog;
import com.vivo.mobilead.unified.base.card.dialog.listener.AdClickListener;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickPosition;
import com.vivo.mobilead.unified.base.listener.RetainClickListener;
import com.vivo.mobilead.unified.base.listener.VideoStateListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import org.json.JSONObject;

/**
 * The overlay of an interactive reward page: mute and pause switches, the countdown, a tip, the ad
 * label and the close button, and the retain dialog asked before leaving without the reward. Its
 * background lets touches through to the page below.
 */
public class ControlView extends RelativeLayout {

    private ImageView muteView;
    private ImageView pauseView;
    private TextView countdownView;
    private TextView tipView;
    private TextView adLabel;
    private ImageView closeView;
    private AdData adData;
    private VideoStateListener listener;
    private RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private String positionId;
    private boolean muted;
    private boolean paused;
    private boolean rewardShown;

    public ControlView(Context context) {
        super(context);
    }

    /** Builds the child views. */
    public void attachContext(Context context) {
        muteView = new ImageView(context);
        pauseView = new ImageView(context);
        countdownView = new TextView(context);
        tipView = new TextView(context);
        adLabel = new TextView(context);
        adLabel.setVisibility(GONE);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(GONE);
        pauseView.setImageResource(android.R.drawable.ic_media_pause);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and flag flip before the listener is told. The listener gets no value,
                // so the page must track the state itself.
                setMuteUi(!muted);
                if (listener != null) {
                    listener.onMuteToggle();
                }
            }
        });
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause state is kept only here. The icon shows play while paused and pause
                // while playing.
                paused = !paused;
                pauseView.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
                if (listener == null) {
                    return;
                }
                if (paused) {
                    listener.onUserPause();
                } else {
                    listener.onUserResume();
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the reward shows, the close button closes; before that the page decides.
                if (listener == null) {
                    return;
                }
                // The close button closes only after showRewardState has run. Before that, a tap
                // is passed on as an action click instead.
                if (rewardShown) {
                    listener.onCloseClick();
                } else {
                    listener.onActionClick();
                }
            }
        });
    }

    /** Lays the views out along the top edge, with the tip under them. */
    public void setup(Context context, int style) {
        LinearLayout bar = new LinearLayout(context);
        // The bar needs an id so the tip can be placed BELOW it.
        bar.setId(generateViewId());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(muteView);
        bar.addView(pauseView);
        bar.addView(countdownView);
        bar.addView(adLabel);
        bar.addView(closeView);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_TOP);
        addView(bar, barParams);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(BELOW, bar.getId());
        tipParams.addRule(CENTER_HORIZONTAL);
        addView(tipView, tipParams);
    }

    public void setMuteUi(boolean muted) {
        this.muted = muted;
        muteView.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void bindAd(AdData adData, VideoStateListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    /** Shows the ad label of the position. */
    public void setAdLabel(String positionId) {
        // The position id is kept as the label's tag, not as its text.
        adLabel.setTag(positionId);
        adLabel.setVisibility(VISIBLE);
    }

    /** The task is done: the countdown gives way to the close button. */
    public void showRewardState() {
        rewardShown = true;
        countdownView.setVisibility(GONE);
        closeView.setVisibility(VISIBLE);
    }

    /** Seconds left until the reward. */
    public void updateCountdown(int total, int elapsed) {
        // Negative values are clamped, so the text never goes below zero: total 30, elapsed 12
        // gives "18", and elapsed 32 gives "0".
        countdownView.setText(String.valueOf(Math.max(total - elapsed, 0)));
    }

    /** Brings the tip (interact to get the reward) back into view. */
    public void showInteractHint() {
        tipView.setVisibility(VISIBLE);
        // This moves the tip to the end of the child order, so it draws over the bar wherever they
        // overlap.
        tipView.bringToFront();
    }

    public void showCloseButton() {
        closeView.setVisibility(VISIBLE);
    }

    public boolean isCloseButtonShown() {
        // Only VISIBLE counts as shown; both GONE and INVISIBLE give false.
        return closeView.getVisibility() == VISIBLE;
    }

    /**
     * Asks before leaving on the retain card: its install button (503) and its ad (505) go to the
     * ad, its action text (504) closes; dismissing it otherwise asks the page to resume.
     */
    public void showRetainDialog() {
        showRetainDialog(getContext(), adData, retainClickListener, retainShowListener, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResumeRequest();
                }
            }
        });
    }

    /** Shows the retain card for the ad; unanswered runs when it goes without an answer. */
    static CloseRewardDialog showRetainDialog(Context context, AdData adData, final RetainClickListener retainListener,
                                              DialogInterface.OnShowListener showListener, final Runnable unanswered) {
        // Landscape or portrait is read once, from the configuration at the moment the card is
        // built.
        CloseRewardDialog dialog = new CloseRewardDialog(context,
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // The flag lives in a one-element array because the anonymous listeners can only capture
        // final locals. Each call gets its own flag.
        final boolean[] answered = new boolean[1];
        dialog.setActionListener(new AdClickListener() {
            @Override
            public void onClick(View view, int area, ClickPosition position, ClickType clickType) {
                // Any click on the card counts as an answer, even when no retain listener is set,
                // so the unanswered callback is then skipped.
                answered[0] = true;
                if (retainListener != null) {
                    Analysis analysis = new Analysis();
                    analysis.upX = position.x;
                    analysis.upY = position.y;
                    analysis.area = position.area;
                    analysis.url = position.url;
                    analysis.clickType = clickType;
                    retainListener.onRetainClick(analysis, area);
                }
            }
        });
        dialog.bindAdItem(adData);
        dialog.bindShowListener(showListener);
        dialog.bindDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // This only tells answered from unanswered if the card's click reaches its
                // listener before the dismissal does.
                if (!answered[0] && unanswered != null) {
                    unanswered.run();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** 1 while the sound is off, 0 while it is on. */
    public int getIconStatus() {
        return muted ? 1 : 0;
    }

    /** The key of the deferred show check, kept with this view like the page keeps it. */
    public void setDSPLongKey(long key) {
        // The key is stored as a boxed Long under that id, separate from the view's plain tag.
        setTag(R.id.vivo_ad_user_click_long_key, key);
    }

    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.getViewInfo(closeView);
    }

    public void setInteractiveRetainClickListener(RetainClickListener listener) {
        this.retainClickListener = listener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }
}
