/*
 * One request part: it exposes its headers and writes its body to a given stream.
 */
package com.selravo.wjz.basiclib.api.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * OkHttp的part
 */
public interface Part {
    Map<String, String> getHeaders();

    void writeBodyTo(OutputStream out) throws IOException;
}
