/*
 * Deserializes response bodies with one MessagePack instance per serializer. read maps the bytes
 * onto the given class, and any exception it throws passes to the caller.
 */
package com.lanrovan.lib.extension.remote.protocol.msgpack;

import com.lanrovan.lib.extension.remote.protocol.ISerialization;

import org.msgpack.MessagePack;

/**
 * MessagePack bodies.
 */
public class MsgPackSerialization implements ISerialization {
    private final MessagePack messagePack = new MessagePack();

    @Override
    public <T> T deSerialize(byte[] data, Class<T> type) throws Exception {
        return messagePack.read(data, type);
    }
}
