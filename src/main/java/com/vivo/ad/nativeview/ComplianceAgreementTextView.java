/*
 * Underlined FixedTextView variant that starts with its own fixed color, then lets the base view's
 * positive size and non-zero color override that styling.
 */
package com.vivo.ad.nativeview;

import android.content.Context;

import com.vivo.ad.nativead.ComplianceAgreementView;

public class ComplianceAgreementTextView extends FixedTextView {

    public ComplianceAgreementTextView(ComplianceAgreementView base, Context context) {
        super(base, context);

        setTextColorRaw(0xFF5C81FF);

        textPaint.setUnderlineText(true);

        base.setClickable(true);
        base.setLongClickable(true);

        if(base.size > 0){
            setTextSize(base.size);
        }

        if(base.color != 0){
            setTextColorRaw(base.color);
        }
    }
}
