/*
 * Builds a request whose default parser saves the raw response bytes to the target file and
 * delivers the target path; a parser set with setParser replaces this. The target must be set
 * before build, because defaultParser captures it at that point.
 */
package com.lanrovan.lib.wacvolley.builder;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GETs a file and writes it to the target path; the response is that path.
 */
public class DownloadRequestBuilder extends AbsRequestBuilder<String, DownloadRequestBuilder> {
    private String target;

    public DownloadRequestBuilder setTarget(String path) {
        this.target = path;
        return this;
    }

    @Override
    protected ResponseParser<String> defaultParser() {
        // Captured once, so a setTarget call after build does not move a request already built.
        final String path = target;
        return new ResponseParser<String>() {
            @Override
            public Response<String> parse(NetworkResponse response) {
                File file = new File(path);
                File parent = file.getParentFile();
                // Missing parent folders are created first; an existing file at the path is
                // overwritten.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.data);
                } catch (IOException e) {
                    // A write failure becomes a ParseError, so the error listener receives it.
                    return Response.error(new ParseError(e));
                }
                return Response.success(path, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
    }
}
