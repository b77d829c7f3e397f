/*
 * Collects route-failure details into a string map. Callers set a status and/or a bundle in
 * chained calls, then call fillAttributes to copy those values into attributes.
 */
package com.lanrovan.android.neutron.error;

import android.text.TextUtils;

import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.RouteStatus;

import java.util.HashMap;
import java.util.Map;

public class PointBuilder {
    Map<String, String> attributes = new HashMap<>();

    private RouteStatus status;
    private String source;
    private String parameters;

    public PointBuilder setStatus(RouteStatus status) {
        this.status = status;
        return this;
    }

    public PointBuilder setBundle(IBundle bundle) {
        source = bundle.getSource();
        parameters = bundle.getQS();
        return this;
    }


    /**
     * Copies only values that are present, so a null status or an empty source or query string
     * leaves its key out. Repeated calls overwrite the same keys.
     */
    public void fillAttributes() {
        if (status != null) {
            attributes.put("code", String.valueOf(status.getCode()));
            attributes.put("message", status.getMessage());
        }
        if (!TextUtils.isEmpty(source)) {
            attributes.put("source", source);
        }
        if (!TextUtils.isEmpty(parameters)) {
            attributes.put("parameters", parameters);
        }
    }
}
