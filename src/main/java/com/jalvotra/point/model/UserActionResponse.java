/*
 * MessagePack message decoded from the upload reply; LogUploader treats an upload as accepted only
 * when status is present and its responseCode is 200.
 */
package com.jalvotra.point.model;

import com.jalvotra.point.model.payload.ResponseStatus;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.NotNullable;

@Message
public class UserActionResponse {

    @Index(0)
    @NotNullable
    public ResponseStatus status;

    @Override
    public String toString() {
        return "UserActionResponse{" +
                "status=" + status +
                '}';
    }
}
