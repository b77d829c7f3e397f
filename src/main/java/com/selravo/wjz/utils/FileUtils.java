/*
 * Holds file helpers behind one shared instance: deleting, copying, creating directories, storing
 * and loading serialized objects, and reading text from assets. Each stream on a file or asset is
 * opened in try-with-resources, so it is closed on success and on failure, and I/O errors come
 * back as return values or null rather than exceptions.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 文件读写：删除、复制、对象序列化、读 assets 文本
 */
public class FileUtils {

    private static final FileUtils instance = new FileUtils();

    public static FileUtils getInstance() {
        return instance;
    }

    /** 删除文件；路径为空或文件不存在时返回 false */
    public boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // exists is checked first, so a missing file gives false without an attempt to delete.
        return file.exists() && file.delete();
    }

    /** 复制文件，成功返回 0，失败返回 -1 */
    public int copyFiles(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.exists()) {
            return -1;
        }
        // Missing parent directories of the target are created; the result of mkdirs is not
        // checked, so a failure shows up as an IOException when the output is opened.
        File parent = new File(targetPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing target file is overwritten. Copying uses an 8 KB buffer and writes only the
        // n bytes each read returned.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(targetPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public File getOrCreateDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 把对象序列化写入文件，写成功返回 true */
    public boolean saveObject(Serializable object, File file) {
        // The object and everything it references must be serializable; otherwise writeObject
        // throws NotSerializableException, an IOException, and false is returned.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 读出 saveObject 写入的对象，读不出时返回 null */
    public Object readObject(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Data written by an incompatible class version throws InvalidClassException, an
            // IOException, so it also gives null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public String readAssetFile(String fileName) {
        return readAssetFile(MyApplication.getInstance().getAppContext(), fileName);
    }

    /** 读 assets 下的文本文件（UTF-8），读不出时返回 null */
    public String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected whole and decoded once, so multi-byte UTF-8 characters split
            // across buffer reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
