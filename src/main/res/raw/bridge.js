// page side of the web-view bridge: the app calls window.web.callHandler(name, data) on handlers the page registers
(function () {
    var web = window.web = window.web || {};
    web.handlers = web.handlers || {};
    web.registerHandler = function (name, fn) { web.handlers[name] = fn; };
    web.callHandler = function (name, data) {
        var fn = web.handlers[name];
        if (fn) { try { fn(data ? JSON.parse(data) : null); } catch (e) { fn(data); } }
    };
})();
