// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served): a Java handler the page can call.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     页面传来的数据
     * @param function 回给页面的应答，页面没要应答时为 null
     */
    void handler(String data, CallBackFunction function);
}
