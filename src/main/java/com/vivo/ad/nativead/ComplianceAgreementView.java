/*
 * A FixedText whose delegate is a ComplianceAgreementTextView instead of the default
 * FixedTextView; the base constructor calls createDelegate, so this override picks what draws,
 * measures and handles touches.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ad.nativeview.ComplianceAgreementTextView;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;

public class ComplianceAgreementView extends FixedText {
    public ComplianceAgreementView(Context context) {
        this(context, null);
    }

    public ComplianceAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the FixedText constructor before this class's own initialisation, so it may use
     * only the given context and this view.
     */
    @Override
    protected ComplianceViewInterface createDelegate(Context context) {
        return new ComplianceAgreementTextView(this, context);
    }
}
