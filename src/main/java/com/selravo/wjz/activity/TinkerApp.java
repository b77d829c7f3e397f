/*
 * Application entry class that hands TinkerApplication a flag value, the delegate class name, the
 * loader class name and a false verify flag.
 */
package com.selravo.wjz.activity;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerApp extends TinkerApplication {
    public TinkerApp() {
        super(7, "com.selravo.wjz.activity" +
                ".MyApplication",
                "com.tencent.tinker.loader" + ".TinkerLoader",
                false);
    }
}
