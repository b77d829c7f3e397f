package com.selravo.wjz;

import java.io.IOException;
import java.net.URI;
import stubserver.ApiServer;

/**
 * The stand-in API server (stubs/server) for the tests and the launcher: started once, on the port of
 * the host that the app reads from the system property wjz.api.host (surefire sets it before the JVM
 * starts, so every app class sees it, whenever it loads).
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                server = ApiServer.start(URI.create(System.getProperty("wjz.api.host")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in API server could not start", e);
            }
        }
        return server;
    }
}
