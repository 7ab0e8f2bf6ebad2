/*
 * A BaseFrameView that implements S8View with no behavior of its own; the one- and two-argument
 * constructors fill in null attributes and a zero style attribute.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.baseview.BaseFrameView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class FrameContainerView extends BaseFrameView implements S8View {
    private String code1 = "1";
    private String code3 = "3";
    private String code5 = "5";

    public FrameContainerView(Context context) {
        this(context, null);
    }

    public FrameContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so any setup added to the class belongs in this one.
     */
    public FrameContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
