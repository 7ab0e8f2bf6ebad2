package com.vivo.ad.model;

/** The extra with its card text; its reward text is the RewardAdExtra's, so both readers see one value. */
public class AdExtraText extends RewardAdExtra {
    /**
     * A missing text key is stored as an empty string by AdExtra.fromJson.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
