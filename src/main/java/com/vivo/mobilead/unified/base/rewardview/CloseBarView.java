package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.listener.RetainClickListener;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import org.json.JSONObject;

/**
 * The bar over a reward page: mute switch, reward/countdown text, ad tag and close button. The
 * close button stays hidden until the page allows closing.
 */
public class CloseBarView extends LinearLayout {

    private final ImageView muteView;
    private final TextView rewardText;
    private final TextView adTag;
    private final ImageView closeView;
    private boolean muted;
    private AdData adData;
    private RetainClickListener retainClickListener;

    public CloseBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        muteView = new ImageView(context);
        addView(muteView);
        rewardText = new TextView(context);
        rewardText.setVisibility(GONE);
        addView(rewardText);
        adTag = new TextView(context);
        adTag.setVisibility(GONE);
        addView(adTag);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(GONE);
        addView(closeView);
        // Starts the flag and the icon in the sound-on state, so getIconStatus reports 0 until
        // setMuteUi is called with true.
        setMuteUi(false);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setMuteListener(View.OnClickListener listener) {
        muteView.setOnClickListener(listener);
    }

    /** The ad the retain card shows. */
    public void bindAd(AdData adData) {
        this.adData = adData;
    }

    /** Gets the retain card's answer: 503 and 505 for its ad, 504 to leave without the reward. */
    public void setRetainClickListener(RetainClickListener listener) {
        retainClickListener = listener;
    }

    public void showCloseButton() {
        closeView.setVisibility(VISIBLE);
    }

    public void hideCloseButton() {
        closeView.setVisibility(GONE);
    }

    public void setCloseClickable(boolean clickable) {
        // Both flags change together, so a blocked close button neither takes clicks nor shows a
        // pressed state.
        closeView.setClickable(clickable);
        closeView.setEnabled(clickable);
    }

    public void setCloseTextColor(String color) {
        closeView.setColorFilter(ColorUtils.parseColor(color));
    }

    public void setRewardText(String text) {
        rewardText.setText(text);
    }

    public void showRewardTip() {
        rewardText.setVisibility(VISIBLE);
    }

    public void setMuteUi(boolean muted) {
        this.muted = muted;
        muteView.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void setMuteClickable(boolean clickable) {
        muteView.setClickable(clickable);
        muteView.setEnabled(clickable);
    }

    /** Shows (0) or hides the mute switch, as View visibility values. */
    public void setMute(int visibility) {
        muteView.setVisibility(visibility);
    }

    /** 1 while the sound is off, 0 while it is on. */
    public int getIconStatus() {
        return muted ? 1 : 0;
    }

    public void showAdTag(String requestId) {
        // The request id is kept as the view's tag, not shown as text.
        adTag.setTag(requestId);
        adTag.setVisibility(VISIBLE);
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void setGradientColors(String start, String center, String end) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                ColorUtils.parseColor(start), ColorUtils.parseColor(center), ColorUtils.parseColor(end)}));
    }

    public void setRewardCloseBg(Drawable background) {
        closeView.setBackground(background);
    }

    /**
     * In landscape the bar sits at the top, offset by px; in portrait it sits at the bottom, px
     * above it (just inside the top of a docked card).
     */
    public void updatePosition(Context context, float px) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Nothing changes unless the parent is a RelativeLayout. This includes the time before the
        // bar is attached, when there are no layout params.
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The opposite rule has to go first. With both ALIGN_PARENT_TOP and
            // ALIGN_PARENT_BOTTOM set, the bar would stretch between both edges.
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The cast truncates, so 12.9 gives a 12 px margin. Only the margin on the anchored
            // side is written; the other keeps its earlier value.
            lp.topMargin = (int) px;
        } else {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = (int) px;
        }
        // Passing the params back is what triggers a new layout. Editing lp in place would not.
        setLayoutParams(lp);
    }

    /** Asks on the retain card whether to leave before the reward. */
    public void showCloseConfirm() {
        // There is no show listener and no unanswered callback, so a dismissal without an answer
        // does nothing here. If no retain listener is set, answers are dropped.
        ControlView.showRetainDialog(getContext(), adData, retainClickListener, null, null);
    }

    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.getViewInfo(closeView);
    }
}
