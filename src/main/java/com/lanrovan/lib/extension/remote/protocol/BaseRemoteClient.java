/*
 * Adapts Volley request callbacks to RxJava subscribers for remote calls. A parser turns a raw
 * response into a typed object through the shared MsgPack serialization when the status is 200,
 * and into an error otherwise. The response listener then emits that object and completes its
 * subscriber, while the error listener converts a WacError into a Throwable for onError.
 * Subclasses may supply request headers by overriding getHeaders.
 */
package com.lanrovan.lib.extension.remote.protocol;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanrovan.lib.extension.remote.protocol.msgpack.MsgPackSerialization;
import com.lanrovan.lib.extension.remote.protocol.msgpack.ResultHelper;
import com.lanrovan.lib.extension.util.LogEx;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import java.util.Map;

import rx.Subscriber;

public class BaseRemoteClient {
    /**
     * Shared by every InternalResponseParser created from this client, since the inner classes
     * read it from the enclosing instance.
     */
    ISerialization serialization = new MsgPackSerialization();

    public class InternalResponseParser<RESPONSE> implements ResponseParser {
        private Class<RESPONSE> responseClass;

        public InternalResponseParser(Class<RESPONSE> responseClass) {
            this.responseClass = responseClass;
        }

        @Override
        public Response<RESPONSE> parse(NetworkResponse response) {
            if (LogEx.enabled) {
                // Runs only when LogEx.enabled is set; the bytes are decoded with the platform
                // default charset.
                LogEx.log(BaseRemoteClient.class.getSimpleName(), "response body:" + new String(response.data));
            }

            // Only exactly 200 is decoded; other 2xx codes such as 204 fall through to the error
            // below.
            if (response.statusCode == 200) {
                try {
                    RESPONSE result = serialization.deSerialize(response.data, responseClass);
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Throwable t) {
                    return Response.error(new ParseError(t));
                }
            }

            return Response.error(new VolleyError("服务器返回未知状态码 " + response.statusCode + " ，无法解析！"));

        }
    }


    public class RxResponseListener<T> implements com.android.volley.Response.Listener<T> {
        private final Subscriber<? super T> subscriber;

        public RxResponseListener(Subscriber<? super T> subscriber) {
            super();
            this.subscriber = subscriber;
        }

        @Override
        public void onResponse(T response) {
            if (LogEx.enabled) {
                LogEx.log(BaseRemoteClient.class.getSimpleName(), "response obj:" + response);
            }
            // onNext then onCompleted: one value per call, followed by completion.
            subscriber.onNext(response);
            subscriber.onCompleted();
        }
    }

    public class RxErrorListener extends WacErrorListener {
        private final Subscriber subscriber;


        public RxErrorListener(Subscriber subscriber) {
            super();
            this.subscriber = subscriber;
        }


        @Override
        public void onErrorResponse(WacError error) {
            if (LogEx.enabled) {
                LogEx.log(BaseRemoteClient.class.getSimpleName(), "request failed", error);
            }
            subscriber.onError(ResultHelper.toThrowable(error.getVolleyError()));
        }
    }

    protected Map<String, String> getHeaders() {
        return null;
    }

}
