/*
 * Result status inside an upload reply: field 0 is the numeric code and field 1 is optional text.
 * LogUploader logs responseInfo, with null shown as empty, whenever the code is not 200.
 */
package com.jalvotra.point.model.payload;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.NotNullable;
import org.msgpack.annotation.Optional;

@Message
public class ResponseStatus {

    @Index(0)
    @NotNullable
    public int responseCode;

    @Optional
    @Index(1)
    public String responseInfo;

    @Override
    public String toString() {
        return "ResponseStatus{" +
                "responseCode=" + responseCode +
                ", responseInfo='" + responseInfo + '\'' +
                '}';
    }
}
