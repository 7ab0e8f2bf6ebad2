/*
 * Toggles a sound on/off icon and reports the state to a listener. The constructor adds one
 * full-size ImageView and registers the button as its own click handler. Clicks flip muted,
 * setSoundDefaultMute sets it, and both redraw through updateIcon and pass soundOn, the inverse of
 * muted, to the listener. It starts muted.
 */
package com.elravo.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.sdk.util.ResourceUtils;

public class NoahSoundSwitchButton extends LinearLayout implements View.OnClickListener {

    public ImageView iconView;
    public boolean muted = true;
    public SoundSwitchListener listener;

    public NoahSoundSwitchButton(Context context) {
        this(context, null);
    }

    public NoahSoundSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconView.setLayoutParams(layoutParams);
        addView(iconView);
        iconView.setBackgroundResource(ResourceUtils.getDrawableId("noah_adn_shape_bg_hc_tip"));
        updateIcon();
        setOnClickListener(this);
    }

    public final void updateIcon() {
        iconView.setImageResource(muted ? ResourceUtils.getDrawableId("noah_adn_sound_close") : ResourceUtils.getDrawableId("noah_adn_sound_open"));
    }

    @Override
    public void onClick(final View v) {
        muted = !muted;
        updateIcon();
        if (listener != null) {
            listener.onSoundSwitchChanged(!muted);
        }
    }

    /**
     * Notifies the listener even when the value is unchanged; register the listener first, since
     * one set later won't get this initial state.
     */
    public void setSoundDefaultMute(boolean soundDefaultMute) {
        muted = soundDefaultMute;
        updateIcon();
        if (listener != null) {
            listener.onSoundSwitchChanged(!muted);
        }
    }

    public void setSoundSwitchStatusChangedListener(final SoundSwitchListener listener) {
        this.listener = listener;
    }

    public interface SoundSwitchListener {
        void onSoundSwitchChanged(boolean soundOn);
    }

}
