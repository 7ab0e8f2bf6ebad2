/*
 * Toggles between a muted and an unmuted speaker icon, starting muted. Each click flips the state,
 * redraws the icon and tells the listener whether sound is now on; setSoundDefaultMute changes the
 * state without notifying anyone.
 */
package com.elravo.sdk.render.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.sdk.util.ResourceUtils;

/**
 * 默认静音
 */
public class NoahSoundSwitchButton extends LinearLayout implements View.OnClickListener {

    public interface SoundSwitchListener {
        void onSoundSwitched(boolean isEnabled);
    }

    public final ImageView icon;
    public SoundSwitchListener listener;
    public boolean muted = true;

    public NoahSoundSwitchButton(Context context) {
        this(context, null);
    }

    public NoahSoundSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        // -1 is MATCH_PARENT, so the icon fills the button in both directions.
        icon.setLayoutParams(new LayoutParams(-1, -1));
        addView(icon);
        icon.setBackgroundResource(ResourceUtils.getDrawableId("noah_adn_shape_bg_hc_tip"));
        updateIcon();
        setOnClickListener(this);
    }

    public final void updateIcon() {
        icon.setImageResource(muted ? ResourceUtils.getDrawableId("noah_adn_sound_close") : ResourceUtils.getDrawableId("noah_adn_sound_open"));
    }

    @Override
    public void onClick(View v) {
        muted = !muted;
        updateIcon();
        if (listener != null) {
            // The listener receives the opposite of muted, so true means sound was just switched
            // on.
            listener.onSoundSwitched(!muted);
        }
    }

    public void setSoundDefaultMute(boolean isEnabled) {
        // The argument is stored straight into muted, so passing true shows the closed-sound icon.
        muted = isEnabled;
        updateIcon();
    }

    public void setSoundSwitchStatusChangedListener(SoundSwitchListener listener) {
        this.listener = listener;
    }
}
