/*
 * Copies one file's bytes into another through NIO channels, chunk by chunk, forcing each chunk to
 * storage. The String overload wraps both paths as File objects for the File overload, which
 * returns true once every byte is handled, or false after printing an IOException, closing any
 * opened channel in finally.
 */
package com.lanrovan.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 文件复制工具类。
 */

public class FileCopier {

    public static boolean copyFile(String sourceFileName, String destFileName) {
        return FileCopier.copyFile(new File(sourceFileName), new File(destFileName));
    }

    /**
     * Copy the file to the destination.
     *
     * @param fromFile
     *            The source file.
     * @param toFile
     *            The destination.
     */
    public static boolean copyFile(File fromFile, File toFile) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(fromFile).getChannel();
            out = new FileOutputStream(toFile).getChannel();
            int maxcount = 1048891;
            int readcount = maxcount;
            while (in.position() < in.size())
            {
                // The last chunk shrinks to the bytes left: a 3,000,000-byte file reads 1048891,
                // 1048891, then 902218.
                if (in.size() - in.position() < maxcount)
                {
                    readcount = (int) (in.size() - in.position());
                } else
                {
                    readcount = maxcount;
                }

                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(readcount);
                in.read(byteBuffer);
                // flip sets the limit to the bytes actually read, so write sends only those.
                byteBuffer.flip();
                out.write(byteBuffer);
                // force(false) flushes the data but not the metadata after each chunk.
                out.force(false);
            }


            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {

                if (in != null && in.isOpen()) {
                    in.close();
                }
                if (out != null && out.isOpen()) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
