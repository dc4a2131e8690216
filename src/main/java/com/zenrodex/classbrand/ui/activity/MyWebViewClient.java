/*
 * Adds no behavior; it only hands the BridgeWebView to the jsbridge client's constructor.
 */
package com.zenrodex.classbrand.ui.activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class MyWebViewClient extends BridgeWebViewClient {

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
