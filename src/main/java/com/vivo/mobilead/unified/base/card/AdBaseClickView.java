package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The ad's action button: shows the action text of its ad, records the touch points and counts
 * the clicks it handled in clickState.
 */
public class AdBaseClickView extends TextView implements View.OnClickListener {
    /**
     * Raw screen coordinates, not view-relative ones, of the last press and release.
     */
    protected int downX, downY, upX, upY;
    protected AdData adData;
    protected AdActionListener clickListener;
    protected int clickState;
    private String installText;
    /**
     * Touches that moved count as clicks unless this is turned off.
     */
    private boolean scrollClickEnabled = true;

    public AdBaseClickView(Context context) {
        this(context, null, 0);
    }

    public AdBaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener. onClick is empty here, so a tap does nothing unless
        // a subclass acts on it.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnAWClickListener(AdActionListener listener) {
        clickListener = listener;
    }

    public void initStyle() {
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(0xFFFFFFFF);
        setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF0F77FF);
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 20));
        setBackground(background);
    }

    public void setLandscapeStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void setPortraitStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public void setInstallText(String installText) {
        this.installText = installText;
    }

    /**
     * Shows the install text when one was set, else the ad's button text.
     */
    public void setText(AdData adData) {
        this.adData = adData;
        // An empty install text counts as none, so the ad's button text shows instead.
        setText(TextUtils.isEmpty(installText) ? AdInfoUtils.getButtonText(getContext(), adData) : installText);
    }

    /**
     * Does nothing until an ad is set, or after release().
     */
    public void refreshState() {
        if (adData != null) {
            setText(adData);
        }
    }

    public void release() {
        adData = null;
    }

    public void updateClickState(int clickState) {
        this.clickState = clickState;
    }

    /**
     * The button handles the ad before the click is reported: it counts the click and refreshes
     * its text for the ad.
     */
    public void handleAdClick(AdData adData) {
        // Adds one to whatever value updateClickState last set.
        updateClickState(clickState + 1);
        if (adData != null) {
            setText(adData);
        }
    }

    /**
     * When off, a touch that moved (a scroll) is not taken as a click.
     */
    public void setScrollClcikEnable(boolean enabled) {
        scrollClickEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Positions are recorded whatever the scroll setting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
            // 10 dp of slop: at density 3, a move of more than 30 px on either axis counts as a
            // scroll.
            int slop = DensityUtils.dip2px(getContext(), 10);
            // Consuming the up event and clearing the pressed state keeps the click from firing.
            // Down and move events still pass through.
            if (!scrollClickEnabled && (Math.abs(upX - downX) > slop || Math.abs(upY - downY) > slop)) {
                cancelLongPress();
                setPressed(false);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
