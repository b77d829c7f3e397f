/*
 * Shares one MessagePack instance, created at class load, for encoding requests and decoding
 * replies.
 */
package com.jalvotra.point.network;

import org.msgpack.MessagePack;

public class MessagePackHolder {
    private static final MessagePack packer = new MessagePack();
    public static MessagePack getPacker() {
        return packer;
    }
}
