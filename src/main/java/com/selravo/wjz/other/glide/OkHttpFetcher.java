/*
 * Glide data fetcher that downloads an image over OkHttp. loadData delegates to loadStream, which
 * builds a request from the GlideUrl's URL and headers, executes it synchronously and wraps the
 * response body. cleanup later closes the stream and body kept in the fields, so it has to follow
 * each load. getId supplies Glide's cache key.
 */
package com.selravo.wjz.other.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFetcher implements DataFetcher {
    private final OkHttpClient client;
    private final GlideUrl model;
    /**
     * Kept so that cleanup can close what loadStream opened; this field and the one below stay
     * null until a load reaches them.
     */
    private InputStream stream;
    private ResponseBody response;

    @Override
    public Object loadData(Priority priority) throws Exception {
        return loadStream(priority);
    }

    public OkHttpFetcher(OkHttpClient client, GlideUrl model) {
        this.client = client;
        this.model = model;
    }

    public InputStream loadStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(model.toStringUrl());
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // This is a blocking call: the calling thread waits until the response arrives.
        Response response = client.newCall(request).execute();
        // The body is stored before the status check, so cleanup can still close it after an
        // unsuccessful response throws below.
        this.response = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }
        long contentLength = this.response.contentLength();
        // Wraps the body stream with the length the response reports, which OkHttp gives as -1
        // when unknown.
        stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (response != null) {
            response.close();
        }
    }

    @Override
    public String getId() {
        return model.getCacheKey();
    }

    @Override
    public void cancel() {
        // Do nothing.
    }
}
