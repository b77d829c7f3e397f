/*
 * MessagePack message carrying a batch of user action logs as field 0; LogUploader fills it and
 * MsgPackRequestBuilder encodes it into the request body.
 */
package com.jalvotra.point.model;

import com.jalvotra.point.model.payload.UserActionLog;

import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.Optional;

@Message
public class UserActionRequest {

    @Index(0)
    @Optional
    public List<UserActionLog> logs;

    @Override
    public String toString() {
        return "UserActionRequest{" +
                "logs=" + logs +
                '}';
    }
}
