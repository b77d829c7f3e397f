// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served by any registry).
// No proxy server and no download: a URL whose copy lies in the cache folder is played from that file,
// any other URL is played as it is.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheRoot = new File(base, "video-cache");
    }

    /** The file:// URL of the cached copy, or the URL itself when there is none. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /** A cached copy is reported complete at once; nothing else is ever downloaded. */
    public void registerCacheListener(CacheListener cacheListener, String url) {
        File file = cacheFile(url);
        if (cacheListener != null && file.exists()) {
            cacheListener.onCacheAvailable(file, url, 100);
        }
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
