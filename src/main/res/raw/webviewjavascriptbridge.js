// page side of the finance web view's bridge: handlers the page registers, called by the app by name
(function () {
    if (window.WebViewJavascriptBridge) { return; }
    var handlers = {};
    window.WebViewJavascriptBridge = {
        registerHandler: function (name, fn) { handlers[name] = fn; },
        _handleMessageFromJava: function (json) {
            var msg = typeof json === 'string' ? JSON.parse(json) : json;
            var fn = handlers[msg.handlerName];
            if (fn) { fn(msg.data); }
        }
    };
    var ev = document.createEvent('Events');
    ev.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(ev);
})();
