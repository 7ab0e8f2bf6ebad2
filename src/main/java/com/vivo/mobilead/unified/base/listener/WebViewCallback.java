/*
 * Adds the three events raised by JsBridge to the web callback base class; subclasses must
 * implement all three.
 */
package com.vivo.mobilead.unified.base.listener;

import com.vivo.ic.webview.WebCallBackImpl;
import com.vivo.mobilead.model.Analysis;

public abstract class WebViewCallback  extends WebCallBackImpl {

    public abstract void onCommonClick(int type, Analysis analysis);

    public abstract void onClose();

    public abstract void onLoadFinish();
}
