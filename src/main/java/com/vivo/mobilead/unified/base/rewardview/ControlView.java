package com.vivo.mobilead.unified.base.rewardview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.R;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.RetainClickListener;
import com.vivo.mobilead.unified.base.listener.VideoStateListener;
import com.vivo.mobilead.util.AdInfoUtils2;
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
                setMuteUi(!muted);
                if (listener != null) {
                    listener.onMuteToggle();
                }
            }
        });
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
        countdownView.setText(String.valueOf(Math.max(total - elapsed, 0)));
    }

    /** Brings the tip (interact to get the reward) back into view. */
    public void showInteractHint() {
        tipView.setVisibility(VISIBLE);
        tipView.bringToFront();
    }

    public void showCloseButton() {
        closeView.setVisibility(VISIBLE);
    }

    public boolean isCloseButtonShown() {
        return closeView.getVisibility() == VISIBLE;
    }

    /**
     * Asks before leaving: the positive button (503) and the ad's title (505) go to the ad, the
     * negative button closes (504); dismissing it otherwise asks the page to resume.
     */
    public void showRetainDialog() {
        TextView title = new TextView(getContext());
        title.setText(AdInfoUtils2.getTitle(adData));
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(title).create();
        final boolean[] answered = new boolean[1];
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                answered[0] = true;
                retainClick(which == DialogInterface.BUTTON_POSITIVE ? 503 : 504);
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), buttons);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), buttons);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answered[0] = true;
                dialog.dismiss();
                retainClick(505);
            }
        });
        dialog.setOnShowListener(retainShowListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0] && listener != null) {
                    listener.onResumeRequest();
                }
            }
        });
        dialog.show();
    }

    private void retainClick(int code) {
        if (retainClickListener != null) {
            retainClickListener.onRetainClick(new Analysis(), code);
        }
    }

    /** 1 while the sound is off, 0 while it is on. */
    public int getIconStatus() {
        return muted ? 1 : 0;
    }

    /** The key of the deferred show check, kept with this view like the page keeps it. */
    public void setDSPLongKey(long key) {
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
