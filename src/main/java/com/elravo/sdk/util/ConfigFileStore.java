package com.elravo.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * One config file under files/noah_ads. Results: 0 ok, 1 no file, 2 read or write error.
 */
public class ConfigFileStore {
    private final File file;

    public ConfigFileStore(Context context, String name) {
        file = new File(context.getFilesDir() + File.separator + "noah_ads", name);
    }

    /** The file's text, or null; resultOut[0] gets the result code. */
    public synchronized String read(int[] resultOut) {
        if (!file.exists()) {
            resultOut[0] = 1;
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The whole file goes into one array; its length is cast to int.
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            resultOut[0] = 0;
            // Decoded as UTF-8, the same encoding write uses.
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            resultOut[0] = 2;
            return null;
        }
    }

    /** Writes through a temp file, so a crash never leaves half a config. */
    public synchronized int write(String content) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            // The mkdirs result is ignored; a missing directory shows up when the temp file fails
            // to open.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
                // Synced before the rename, so the renamed file has its bytes on disk and not only
                // in cache.
                out.getFD().sync();
            }
            // The rename replaces the old file in one step; a failed rename reports 2.
            return tmp.renameTo(file) ? 0 : 2;
        } catch (Exception e) {
            // Drops a partial temp file; the old config stays as it was.
            tmp.delete();
            return 2;
        }
    }

    public synchronized boolean delete() {
        return file.delete();
    }

    public long size() {
        // 0 when the file doesn't exist. Unlike the other methods, it takes no lock.
        return file.length();
    }

    /** Hex of len bytes from offset (a negative offset starts at 0), "" when unreadable. */
    public synchronized String toHex(int offset, int len) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            int start = Math.max(0, offset);
            // e.g. a 10-byte file with offset 8 and len 4 gives n = 2. An offset past the end
            // gives n = 0 and "".
            int n = (int) Math.max(0, Math.min(len, in.length() - start));
            byte[] bytes = new byte[n];
            in.seek(start);
            in.readFully(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff makes negative bytes print as two digits, e.g. -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
