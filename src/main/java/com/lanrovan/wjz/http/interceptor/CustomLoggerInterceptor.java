/*
 * An OkHttp interceptor that writes each call to the supplied Logger as separate lines. The level
 * is read once per call, and at NONE the interceptor only proceeds. Otherwise it writes request
 * and response start lines, with method, URL, status and elapsed time, plus end lines. Headers and
 * bodies are added at the higher levels.
 */
package com.lanrovan.wjz.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response through the Logger, in the detail the Level asks for.
 */
public class CustomLoggerInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        /** request and response lines */
        BASIC,
        /** and their headers */
        HEADERS,
        /** and their bodies */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile, so a setLevel call from another thread applies from the next call onward.
     */
    private volatile Level level = Level.NONE;

    public CustomLoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    public CustomLoggerInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean body = level == Level.BODY;

        logger.log("--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        if (body && requestBody != null) {
            Buffer buffer = new Buffer();
            // Copies the request body into a buffer so it can be printed as text.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Measures from sending the request until the response headers arrive; reading the body is
        // not counted.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (body && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole response body. Reading a clone of the buffer leaves the bytes in
            // place, so the caller can still read the body.
            source.request(Long.MAX_VALUE);
            logger.log(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // Uses the content type's charset parameter, or UTF-8 when the type or the parameter is
        // missing. For example, text/plain; charset=ISO-8859-1 gives ISO-8859-1.
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
