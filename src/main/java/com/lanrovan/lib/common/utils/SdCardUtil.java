/*
 * Defines a mutable record of an SD card's presence and capacity, counted both in blocks and in
 * bytes, with a toString that lists every field.
 */
package com.lanrovan.lib.common.utils;

@SuppressWarnings("unused")
public class SdCardUtil {

    private static final String TAG = SdCardUtil.class.getSimpleName();

    public static class SDCardInfo {
        public boolean isExist;
        public long totalBlocks;
        public long freeBlocks;
        public long availableBlocks;
        /**
         * Size of one block in bytes; the block counts above and the byte totals below are
         * separate fields, so nothing here keeps them consistent.
         */
        public long blockByteSize;
        public long totalBytes;
        public long freeBytes;
        public long availableBytes;

        @Override
        public String toString() {
            return "SDCardInfo{" +
                    "isExist=" + isExist +
                    ", totalBlocks=" + totalBlocks +
                    ", freeBlocks=" + freeBlocks +
                    ", availableBlocks=" + availableBlocks +
                    ", blockByteSize=" + blockByteSize +
                    ", totalBytes=" + totalBytes +
                    ", freeBytes=" + freeBytes +
                    ", availableBytes=" + availableBytes +
                    '}';
        }
    }

}
