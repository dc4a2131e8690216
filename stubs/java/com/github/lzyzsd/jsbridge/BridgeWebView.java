// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served): a WebView that exchanges messages
// with window.WebViewJavascriptBridge (assets/WebViewJavascriptBridge.js). App -> page: the message
// JSON is handed to WebViewJavascriptBridge._handleMessageFromNative; messages sent before the page
// has finished loading wait until the script is injected. Page -> app: the page loads
// yy://__QUEUE_MESSAGE__/, the app asks for WebViewJavascriptBridge._fetchQueue(), and the page
// answers with yy://return/_fetchQueue/<url-encoded JSON array of messages>, which
// handlerReturnData hands to the registered handlers. A message is {handlerName, data, callbackId}
// or, for an answer, {responseId, responseData}.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String YY_SCHEMA = "yy://";
    static final String YY_RETURN_DATA = "yy://return/";
    private static final String FETCH_QUEUE = "yy://return/_fetchQueue/";
    private static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * JsBridge starts this field as a DefaultHandler, so page messages that name no handler still
     * get its reply; this stub starts it as null and drops those messages until setDefaultHandler
     * is called.
     */
    private BridgeHandler defaultHandler;
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** 页面发来的消息没指定处理者时交给它 */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** 注册页面可以调用的处理者 */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /** 调用页面注册的处理者，页面应答后回调 callBack */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            m.put("callbackId", callbackId);
            m.put("handlerName", handlerName);
            m.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(m);
    }

    private void queueMessage(JSONObject m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(JSONObject m) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toString()) + ");", null);
    }

    /** 页面有消息排队（yy://__QUEUE_MESSAGE__/）：让页面把队列交出来 */
    void flushMessageQueue() {
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", null);
    }

    /** 页面加载完：注入桥脚本，再发出加载前排队的消息 */
    void onBridgePageFinished() {
        evaluateJavascript(readAsset(BRIDGE_JS), null);
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            startupMessages = null;
            for (JSONObject m : messages) {
                dispatchMessage(m);
            }
        }
    }

    /**
     * 处理页面交回的 yy://return/_fetchQueue/... 地址（已解码），带的是页面发来的消息数组
     * （桥脚本只用 yy://return/ 交回队列）
     */
    public void handlerReturnData(String url) {
        JSONArray list;
        try {
            list = new JSONArray(url.substring(FETCH_QUEUE.length()));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            String responseId = m.optString("responseId");
            if (responseId.length() > 0) {
                CallBackFunction f = responseCallbacks.remove(responseId);
                if (f != null) {
                    f.onCallBack(m.optString("responseData"));
                }
                continue;
            }
            final String callbackId = m.optString("callbackId");
            // When the page sent no callbackId, JsBridge hands the handler a callback that does
            // nothing; this stub hands it null, so a handler must check before answering.
            CallBackFunction responseFunction = null;
            if (callbackId.length() > 0) {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        JSONObject answer = new JSONObject();
                        try {
                            answer.put("responseId", callbackId);
                            answer.put("responseData", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        queueMessage(answer);
                    }
                };
            }
            String handlerName = m.optString("handlerName");
            BridgeHandler handler = handlerName.length() > 0 ? messageHandlers.get(handlerName) : defaultHandler;
            if (handler != null) {
                handler.handler(m.optString("data"), responseFunction);
            }
        }
    }

    private String readAsset(String name) {
        try {
            InputStream in = getContext().getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
