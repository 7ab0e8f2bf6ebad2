package com.vivo.ic.webview;

public class WebCallBackImpl {
}
