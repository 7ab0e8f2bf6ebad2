/*
 * Result of a dislike choice: the picked position and its text, or a cancel.
 */
package com.meltezo.base.sdk.ad.callback;

public interface DislikeListener {

    void onSelected(int position, String value);

    void onCancel();
}
