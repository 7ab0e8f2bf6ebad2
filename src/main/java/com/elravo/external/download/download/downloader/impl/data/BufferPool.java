/*
 * Keeps up to 16 spare 16 KiB Buffers in one shared deque, so downloads can reuse them. obtain
 * hands one out or makes a new one, and recycle gives it back.
 */
package com.elravo.external.download.download.downloader.impl.data;

import java.util.ArrayDeque;

/** Reuses download buffers of one size. */
public final class BufferPool {
    public static final int BUFFER_SIZE = 16 * 1024;
    private static final int MAX_POOLED = 16;
    private static final ArrayDeque<Buffer> POOL = new ArrayDeque<>();

    private BufferPool() {
    }

    public static Buffer obtain() {
        synchronized (POOL) {
            Buffer b = POOL.poll();
            if (b != null) {
                // A reused buffer still holds its last length, so it is reset here to read as
                // empty.
                b.length = 0;
                return b;
            }
        }
        return new Buffer(BUFFER_SIZE);
    }

    public static void recycle(Buffer buffer) {
        if (buffer == null) {
            return;
        }
        synchronized (POOL) {
            // The contains check keeps a buffer recycled twice from being handed out twice. A
            // buffer arriving when 16 are already pooled is dropped.
            if (POOL.size() < MAX_POOLED && !POOL.contains(buffer)) {
                POOL.push(buffer);
            }
        }
    }
}
