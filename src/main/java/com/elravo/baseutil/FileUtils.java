/*
 * Reads, writes, deletes, renames and hashes files, turning each failure into a null or false
 * result. Deletion recurses through directories, and the file MD5 uses Md5Util's hex formatting.
 */
package com.elravo.baseutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers; failures are reported by the return value, never thrown.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path, String charset) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decodes all bytes at once, so a multi-byte character split across two reads stays
            // intact; an unknown charset name lands in the catch and gives null.
            return out.toString(charset);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeFile(File file, String content, boolean append, String charset) {
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created first; if that fails, opening the stream
            // throws and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file, append)) {
                // With append true the bytes go after the existing content, otherwise they replace
                // it; a null content throws and is answered with false.
                out.write(content.getBytes(charset));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes a file or a directory with its contents. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so only directories recurse; children are deleted
        // first because a directory must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deletePath(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean renameFile(String from, String to) {
        File target = new File(to);
        // An existing target is deleted first so the renamed file can take its place.
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    /** Lowercase hex MD5 of the file, or null when it can't be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            // Same lowercase two-digits-per-byte hex as Md5Util.md5, so file and string hashes
            // compare directly.
            return Md5Util.toHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
