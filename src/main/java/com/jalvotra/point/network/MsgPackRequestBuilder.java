/*
 * Request builder that turns a message object into the byte body using the shared MessagePack
 * packer.
 */
package com.jalvotra.point.network;

import android.util.Log;

import com.lanrovan.lib.wacvolley.builder.ByteArrayRequestBuilder;

import java.io.IOException;

public class MsgPackRequestBuilder<T> extends ByteArrayRequestBuilder<T> {
    public MsgPackRequestBuilder<T> encodeBody(Object request) {
        Log.d("PointSDK HttpRequest", "request { " + (request != null ? request.toString() : "") + " }");
        // A null request leaves the body unset; an encoding error is printed and also leaves it
        // unset. The builder is returned either way for chaining.
        if (request == null) {
            return this;
        }
        try {
            byte[] bytes = MessagePackHolder.getPacker().write(request);
            this.setBody(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }
}
