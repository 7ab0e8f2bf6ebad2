/*
 * View whose click listener is itself: each click flips isOpen and copies it into the selected
 * state, which the constructor seeds from its argument.
 */
package com.vivo.mobilead.baseview;

import android.content.Context;
import android.view.View;

public class BaseToggleView extends View implements View.OnClickListener {
    protected boolean isOpen;

    public BaseToggleView(Context context, boolean isOpen) {
        super(context);
        this.isOpen = isOpen;
        setSelected(isOpen);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isOpen = !isOpen;
        setSelected(isOpen);
    }
}
