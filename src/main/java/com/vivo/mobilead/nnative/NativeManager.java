package com.vivo.mobilead.nnative;

import android.view.View;

/**
 * Reads what ad views record on themselves for click reports: the click area as the view's tag,
 * and the jump confirmation (tag 0x20131030, set when the jump dialog was confirmed).
 */
public class NativeManager {
    /**
     * The tag key under which the jump confirmation is read.
     */
    public static final int JUMP_TAG = 0x20131030;
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The view's area number, 0 when it has none. */
    public int getArea(View view) {
        // A null view or a non-Integer tag, e.g. the String "3", gives 0.
        Object tag = view == null ? null : view.getTag();
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    /** The jump confirmation recorded on the view, null when there is none. */
    public String handlerJump(View view) {
        Object jump = view == null ? null : view.getTag(JUMP_TAG);
        // Any non-null tag is turned into text, e.g. Boolean true gives "true".
        return jump == null ? null : String.valueOf(jump);
    }
}
