package com.lanrovan.wjz.http.interceptor;

import com.lanrovan.wjz.http.HeaderHolder;

import java.util.Map;

import okhttp3.Request;
import okhttp3.o;

/**
 * 请求拦截器：请求体为 okhttp3.o 类型时，把公共参数追加到请求体中
 */
public class HeaderInterceptor extends com.lanrovan.wjz.http.base.HeaderInterceptor {

    @Override
    protected Request applyHeaders(Request original) {
        Map<String, String> headers = getHeaders();
        Request.Builder requestBuilder = original.e();
        if (original.d() instanceof o) {
            o body = (o) original.d();
            o.a requestBodyBuilder = new o.a();

            for (int k = 0; k < body.a(); k++) { //这里是body原来的数据
                requestBodyBuilder.a(body.a(k));
            }
            if (headers != null)
                for (Map.Entry<String, String> keyEntry : headers.entrySet()) { //这里是要添加的数据
                    requestBodyBuilder.a(keyEntry.getKey(), keyEntry.getValue());
                }
            requestBuilder.a(original.b(), requestBodyBuilder.a());
        }
        original = requestBuilder.c();
        return original;
    }

    public void setCommonParams(HeaderHolder commonParams) {
        if (commonParams != null)
            addHeaders(commonParams.getHeaders());
    }
}
