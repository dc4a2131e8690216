// Page side of the JsBridge stand-in (stubs/java/com/github/lzyzsd/jsbridge), injected by
// BridgeWebViewClient when a page finishes loading. Page -> app: messages are queued and the app
// is told by loading yy://__QUEUE_MESSAGE__/ in a hidden iframe; the app then calls _fetchQueue(),
// which hands the queue back as yy://return/_fetchQueue/<encodeURIComponent(JSON array)>.
// App -> page: the app calls _handleMessageFromNative(json); messages wait until the page calls
// WebViewJavascriptBridge.init(defaultHandler).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var iframe = document.createElement('iframe');
    iframe.style.display = 'none';
    document.documentElement.appendChild(iframe);

    var sendQueue = [];
    var receiveQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        iframe.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function dispatch(json) {
        setTimeout(function () {
            var message = JSON.parse(json);
            if (message.responseId) {
                var cb = callbacks[message.responseId];
                if (cb) {
                    delete callbacks[message.responseId];
                    cb(message.responseData);
                }
                return;
            }
            var respond;
            if (message.callbackId) {
                respond = function (data) {
                    doSend({responseId: message.callbackId, responseData: data});
                };
            }
            var handler = message.handlerName ? handlers[message.handlerName] : bridge._messageHandler;
            if (handler) {
                handler(message.data, respond);
            }
        });
    }

    var bridge = window.WebViewJavascriptBridge = {
        init: function (messageHandler) {
            bridge._messageHandler = messageHandler;
            var queued = receiveQueue;
            receiveQueue = null;
            for (var i = 0; i < queued.length; i++) {
                dispatch(queued[i]);
            }
        },
        send: function (data, responseCallback) {
            doSend({data: data}, responseCallback);
        },
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, responseCallback) {
            doSend({handlerName: name, data: data}, responseCallback);
        },
        _fetchQueue: function () {
            var json = JSON.stringify(sendQueue);
            sendQueue = [];
            iframe.src = 'yy://return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function (json) {
            if (receiveQueue) {
                receiveQueue.push(json);
            } else {
                dispatch(json);
            }
        }
    };

    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = bridge;
    document.dispatchEvent(event);
})();
