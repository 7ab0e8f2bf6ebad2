package com.elravo.sdk.render.component.bean;

import com.elravo.sdk.util.RenderHelper;

/** Config of the reward card (21): stay time, counting mode (2 = only the latest stay) and CTA text. */
public class RewardCountDownBean extends ComponentBean {
    public int totalSeconds;
    public int mode;
    /** CTA text with a {time} placeholder; null when the card has none. */
    public String ctaFormat;

    public String formatCta(int seconds) {
        // Returns null when the card has no CTA text, so callers can keep their own text.
        return ctaFormat == null ? null : RenderHelper.formatTime(ctaFormat, seconds).toString();
    }
}
