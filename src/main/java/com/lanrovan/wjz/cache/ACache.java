/*
 * Stores string values as files in one cache directory, one file per key, and keeps total bytes
 * and file count under limits by evicting the least recently used file. Instances are shared per
 * directory and process through a static map, and each owns a DiskCache holding the running size,
 * the running count and a file-to-timestamp index used to pick what to evict. put deletes any old
 * file for the key, writes the new one and then admits it, evicting until the limits hold. get
 * refreshes the file's timestamp, reads the file back and deletes it if its expiry header has
 * passed. Counters start at zero and are filled in by a background scan of the directory.
 */
package com.lanrovan.wjz.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 轻量级磁盘缓存类.
 */

public class ACache {

    /**
     * Registry keyed by absolute directory path plus "_" and the process id, so each process keeps
     * one ACache per directory. It is a plain HashMap, read and written only inside the
     * synchronized getInstanceForFile.
     */
    private static Map<String, ACache> cacheInstances = new HashMap<>();

    public static ACache getInstance(Context context) {
        return getNamedInstance(context, "ACache");
    }

    /**
     * The named folder sits under the app cache directory, with a 50,000,000-byte size limit and a
     * count limit of Integer.MAX_VALUE, so in practice only bytes are limited.
     */
    public static ACache getNamedInstance(Context context, String name) {
        return getInstanceForFile(new File(context.getCacheDir(), name), 50000000L, Integer.MAX_VALUE);
    }

    /**
     * Returns the instance already made in this process for this directory, so maxSize and
     * maxCount take effect only on the first call for a directory; later calls with other limits
     * get that first instance unchanged.
     */
    public static synchronized ACache getInstanceForFile(File folder, final long maxSize, final int maxCount) {
        // A File concatenated into a string gives its path text, and getAbsoluteFile() makes that
        // the absolute path, so this lookup key matches the getAbsolutePath() key stored below;
        // e.g. directory P in process 1234 gives "P_1234".
        ACache imgCache = cacheInstances.get(folder.getAbsoluteFile() + getProcessSuffix());
        if (imgCache == null) {
            imgCache = new ACache(folder, maxSize, maxCount);
            cacheInstances.put(folder.getAbsolutePath() + getProcessSuffix(), imgCache);
        }
        return imgCache;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private DiskCache diskCache;

    /**
     * An existing directory is reused together with the files it already holds, which the
     * DiskCache scan then counts. A directory that is missing and can't be created fails with a
     * RuntimeException.
     */
    private ACache(File cacheDir, long maxSize, int maxCount) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskCache(cacheDir, maxSize, maxCount);
    }

    /**
     * 保存 String数据 到 缓存中
     *
     * @param key   保存的key
     * @param value 保存的String数据
     */
    public void put(String key, String value) {
        // Deleting first takes the old file's size and count off the counters and drops it from
        // the index, so admitFile counts the new file once and does not see it as an eviction
        // candidate.
        diskCache.deleteByKey(key);
        File file = diskCache.getFile(key);
        BufferedWriter out = null;
        try {
            // FileWriter truncates the file. The value is written as given, with no expiry header,
            // so get returns it whole unless the text itself starts with such a header.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
            // Runs in finally, so the file is admitted and counted however the write ended.
            diskCache.admitFile(file);
        }
    }

    /**
     * 读取 String数据
     *
     * @return String 数据
     */
    public String get(String key) {
        // touch stamps the file with the current time before it is read, so a read counts as a use
        // and delays eviction.
        File file = diskCache.touch(key);
        if (!file.exists())
            return null;

        String json = "";
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            char[] buffer = new char[1024];
            int readCount;
            // Reads raw characters, so line breaks in the value are kept.
            while ((readCount = in.read(buffer)) != -1) {
                // Chunks are appended in order. Text that does not match the expiry header format
                // passes the checks below unchanged.
                json += new String(buffer, 0, readCount);
            }
            // Unexpired content and content without a header return here, and the finally block
            // still closes the reader. Only expired content falls through to the removal below.
            if (!ExpiryUtil.isExpired(json)) {
                return ExpiryUtil.extractValue(json);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns null and leaves the file in place.
            return null;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 数据过期移除缓存
        remove(key);
        return null;
    }

    /**
     * 移除某个key
     */
    public boolean remove(String key) {
        // False when no file existed for the key or the delete failed.
        return diskCache.deleteByKey(key);
    }

    /**
     * Parses an optional header at the start of a stored string: a 13-character save time in
     * milliseconds, '-' at index 13, the lifetime in seconds, then a space before the value. For
     * example, "0000000001000-60 abc" has save time 1000, lifetime 60 and value "abc", and it
     * expires once the clock passes 1000 + 60 * 1000 = 61000 ms.
     */
    private static class ExpiryUtil {

        private static boolean isExpired(String value) {
            // String.getBytes uses the platform default charset, and every header check runs on
            // those bytes.
            return isExpired(value.getBytes());
        }

        private static boolean isExpired(byte[] sharedPrefsStr) {
            String[] saveTimeAndExpiry = splitFields(sharedPrefsStr);
            // Content without a valid header never counts as expired.
            if (null != saveTimeAndExpiry && saveTimeAndExpiry.length == 2) {
                String saveTimeStr = saveTimeAndExpiry[0];
                // Strips leading zeros from the 13-character field; e.g. "0000000001000" becomes
                // "1000".
                while (saveTimeStr.startsWith("0")) {
                    saveTimeStr = saveTimeStr.substring(1, saveTimeStr.length());
                }
                long saveTime;
                long expiry;
                try {
                    saveTime = Long.valueOf(saveTimeStr);
                    expiry = Long.valueOf(saveTimeAndExpiry[1]);
                } catch (NumberFormatException e) {
                    return false;
                }
                // The lifetime is in seconds and the save time in milliseconds, hence the * 1000.
                // The entry is still valid at exactly the expiry millisecond and expires one
                // millisecond later.
                return (System.currentTimeMillis() > saveTime
                        + (expiry * 1000));
            } else {
                return false;
            }
        }

        /**
         * Returns the text after the first space when the header is valid, and otherwise the input
         * itself, null included.
         */
        private static String extractValue(String sharedPrefStr) {
            if (sharedPrefStr != null) {
                byte[] sharePrefBytes = sharedPrefStr.getBytes();
                if (isValid(sharePrefBytes)) {
                    return sharedPrefStr.substring(
                            sharedPrefStr.indexOf(' ') + 1,
                            sharedPrefStr.length());
                } else {
                    return sharedPrefStr;
                }
            } else {
                return sharedPrefStr;
            }
        }


        /**
         * Valid means more than 15 bytes, '-' at index 13, and the first space after index 14, so
         * the lifetime field holds at least one byte. Digits are not checked here; isExpired
         * parses them and handles any failure.
         */
        private static boolean isValid(byte[] sharedPref) {
            return (null != sharedPref) && (sharedPref.length > 15)
                    && (sharedPref[13] == '-') && (indexOf(sharedPref, ' ') > 14);
        }

        /**
         * Splits into the save-time bytes [0, 13) and the lifetime bytes [14, first space), or
         * returns null when the header is invalid.
         */
        private static String[] splitFields(byte[] sharedPrefsStr) {
            if (isValid(sharedPrefsStr)) {
                return new String[]{
                        new String(copyRange(sharedPrefsStr, 0, 13)),
                        new String(copyRange(sharedPrefsStr, 14,
                                indexOf(sharedPrefsStr, ' ')))};

            } else {
                return null;
            }
        }

        /**
         * Linear scan for the first match, comparing the char with each byte's signed value; -1 if
         * there is none.
         */
        private static int indexOf(byte[] chunk, char valueToFind) {
            int index = -1;
            for (int i = 0; i < chunk.length; ++i) {
                if (chunk[i] == valueToFind) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Copies original[from, to) into a new array; if to runs past the end, the missing tail
         * stays zero. Throws IllegalArgumentException when to < from.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }
    }

    /**
     * Keeps files under one directory in step with a running byte total, a running file count and
     * a map from each file to its last use time. admitFile evicts oldest-first to keep both
     * limits, touch refreshes use times, and deleteByKey keeps the map and counters matched to the
     * disk.
     */
    public class DiskCache {
        protected File cacheDir; // 缓存目录
        private final AtomicLong currentSize; // 当前所有存单文件大小
        private final AtomicInteger currentCount;// 当前所有文件个数
        private final long maxSize; // 文件总大小
        private final int maxFileCount; // 文件最大个数
        private final Map<File, Long> fileTimestamps = Collections.synchronizedMap(
                new HashMap<File, Long>());// 记录文件修改时间,Map 是线程同步的

        private DiskCache(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.maxSize = sizeLimit;
            this.maxFileCount = countLimit;
            this.currentSize = new AtomicLong();
            this.currentCount = new AtomicInteger();
            indexExistingFiles();
        }

        /**
         * 索引现有文件
         */
        private void indexExistingFiles() {
            // Scans on a background thread. Until it finishes the counters hold only what was
            // admitted meanwhile, and then the scan totals are added to them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // listFiles returns null when the path is not a readable directory, and then
                    // nothing is added.
                    File[] suspects = cacheDir.listFiles();
                    if (suspects != null) {
                        int calculatedSize = 0;
                        int calculatedCount = 0;
                        for (File file : suspects) {
                            long cursize = sizeOf(file);
                            calculatedSize += cursize;
                            ++calculatedCount;
                            // Each file's last-modified time becomes its eviction timestamp, so
                            // files from earlier runs are evicted oldest first.
                            fileTimestamps.put(file, file.lastModified());
                        }
                        currentSize.addAndGet(calculatedSize);
                        currentCount.addAndGet(calculatedCount);
                    }
                }
            }).start();
        }

        /**
         * 保存文件后调用 添加新文件到 Diskcache
         */
        private void admitFile(File file) {

            // 从缓存移除文件，直到到达总数上限
            for (int count = this.currentCount.get(); count + 1 > maxFileCount; count = this.currentCount.addAndGet(-1)) {
                // Runs while adding one more file would exceed maxFileCount, evicting one file and
                // lowering the count on each pass. With a limit of 3 and a count of 3, one file is
                // evicted (count 2), then the increment below brings the count back to 3.
                long evictedBytes = evictOldest();
                this.currentSize.addAndGet(-evictedBytes);
            }
            this.currentCount.addAndGet(1);


            // put has already closed the writer, so this is the new file's full length.
            long fileSize = sizeOf(file);

            // 从缓存移除文件，直到到达容量上限
            long removedBytes;
            // The loop stops once nothing is indexed, since nothing is left to evict.
            for (long totalSize = this.currentSize.get(); totalSize + fileSize > maxSize && !fileTimestamps.isEmpty(); totalSize = this.currentSize.addAndGet(-removedBytes)) {
                // Same idea for bytes. With maxSize 100, a total of 90 and a 30-byte file,
                // evicting a 25-byte file leaves 65; 65 + 30 = 95 fits, so the loop stops and the
                // line below adds 30, giving 95.
                removedBytes = evictOldest();
            }
            this.currentSize.addAndGet(fileSize);

            Long currentTime = System.currentTimeMillis();
            // The disk and the index get the same time, making this file the newest candidate for
            // eviction.
            file.setLastModified(currentTime);
            fileTimestamps.put(file, currentTime);
        }

        /**
         * 获取文件并更新其使用时间
         */
        private File touch(String key) {
            // Returns the file whether or not it exists. Only an existing file gets a new
            // timestamp, so a miss adds no index entry.
            File file = getFile(key);
            if (file.exists()) {
                Long currentTime = System.currentTimeMillis();
                file.setLastModified(currentTime);
                fileTimestamps.put(file, currentTime);
            }
            return file;
        }

        /**
         * 获取文件 不判断是否存在
         */
        private File getFile(String key) {
            // The file name is the key's String.hashCode in decimal, so keys with equal hash codes
            // share one file, and negative hashes give names starting with '-'.
            return new File(cacheDir, key.hashCode() + "");
        }

        /**
         * 删除某个key对应的文件
         */
        private boolean deleteByKey(String key) {
            File file = getFile(key);
            // Length is read before the delete because File.length returns 0 once the file is
            // gone.
            long fileSize = sizeOf(file);
            boolean deleted = file.delete();
            if (deleted) {
                currentSize.addAndGet(-fileSize);
                currentCount.addAndGet(-1);
            }
            // The index entry is removed even when there was no file or the delete failed.
            fileTimestamps.remove(file);
            return deleted;
        }

        /**
         * 移除某一个缓存文件, 返回文件大小
         */
        private long evictOldest() {
            // With nothing indexed, nothing is deleted and 0 is returned.
            if (fileTimestamps.isEmpty())
                return 0;

            Set<Map.Entry<File, Long>> entries;

            entries = fileTimestamps.entrySet();
            File eldestFile = null;
            Long eldestTime = null;
            // Iterating a Collections.synchronizedMap view requires holding the map's lock, so
            // puts and removes from other threads can't change the map during the scan.
            synchronized (fileTimestamps) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (eldestFile == null) {
                        eldestFile = entry.getKey();
                        eldestTime = entry.getValue();
                    } else {
                        Long lastModifyTime = entry.getValue();
                        // Only a strictly older entry replaces the current pick, so among equal
                        // timestamps the first one met in HashMap order is evicted.
                        if (lastModifyTime < eldestTime) {
                            eldestFile = entry.getKey();
                            eldestTime = lastModifyTime;
                        }
                    }
                }
            }

            long removedFileSize = sizeOf(eldestFile);
            // The index entry is dropped whether or not the delete succeeded; the size is returned
            // either way.
            eldestFile.delete();
            fileTimestamps.remove(eldestFile);
            return removedFileSize;
        }

        /**
         * 获取文件大小
         */
        private long sizeOf(File file) {
            // File.length is 0 for a missing file, so a missing file adds nothing to or removes
            // nothing from the byte total.
            return file.length();
        }
    }
}
