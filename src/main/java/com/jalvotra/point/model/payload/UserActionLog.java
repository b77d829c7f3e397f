/*
 * One user action as sent to the server; LogUploader copies it field by field from a stored
 * UserActionRecord, with key becoming type and parameter becoming info.
 */
package com.jalvotra.point.model.payload;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.NotNullable;
import org.msgpack.annotation.Optional;

@Message
public class UserActionLog {

    @Index(0)
    @NotNullable
    public int type;

    @NotNullable
    @Index(1)
    public long time;

    /**
     * Boxed so it may be absent on the wire; LogUploader fills it from a primitive long, so
     * uploads always carry a value.
     */
    @Optional
    @Index(2)
    public Long    uid;

    @Optional
    @Index(3)
    public String  info;

    @Override
    public String toString() {
        return "UserActionLog{" +
                "type=" + type +
                ", time=" + time +
                ", uid=" + uid +
                ", info='" + info + '\'' +
                '}';
    }
}
