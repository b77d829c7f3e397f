package com.lanrovan.lib.extension.remote.protocol;

/**
 * Turns a response body into an object of the given class.
 */
public interface ISerialization {
    <T> T deSerialize(byte[] data, Class<T> type) throws Exception;
}
