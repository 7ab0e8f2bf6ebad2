/*
 * Adds background colour, size-change and override-text calls to the compliance view contract for
 * buttons.
 */
package com.vivo.mobilead.unified.base.view;

public interface ComplianceButtonInterface extends ComplianceViewInterface {
    int getBgColor();

    void onSizeChanged(int w, int h, int oldW, int oldH);

    void setBackgroundColor(int color);

    void setOverrideText(String text);
}
