/*
 * A click handler whose handleClick ignores the view and analysis it is given.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;
import com.vivo.mobilead.model.Analysis;

public class AdActionController {
    public void handleClick(View view, Analysis analysis) {
    }
}
