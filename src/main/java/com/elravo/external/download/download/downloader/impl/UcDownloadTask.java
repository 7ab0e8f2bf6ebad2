/*
 * Streams one HTTP response into a file. run reads the body into pooled buffers on the caller's
 * thread and passes them to an asynchronous writer. The class also implements the writer's
 * callbacks, which count written bytes, record IO errors and signal completion. The first recorded
 * error, or a cancel, stops the read loop, and onFinished reports success only if neither
 * occurred.
 */
package com.elravo.external.download.download.downloader.impl;

import com.elravo.external.download.download.downloader.CreateTaskInfo;
import com.elravo.external.download.download.downloader.DownloadLog;
import com.elravo.external.download.download.downloader.impl.data.Buffer;
import com.elravo.external.download.download.downloader.impl.data.BufferPool;
import com.elravo.external.download.download.downloader.impl.writer.AsyncFileWriter;
import com.elravo.external.download.download.downloader.impl.writer.IFileWriterCallback;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into directory/fileName: reads on the calling thread, writes through an
 * AsyncFileWriter on the shared IO thread. The listener hears the end once the file is closed.
 */
public class UcDownloadTask implements IFileWriterCallback {
    /**
     * File-writer codes arriving through onFileIoError share lastError with these.
     */
    public static final int ERROR_HTTP = 600;
    public static final int ERROR_NETWORK = 601;

    public interface Listener {
        void onStarted(UcDownloadTask task);

        void onFinished(UcDownloadTask task, boolean success);
    }

    private final CreateTaskInfo info;
    private final Listener listener;
    private final AsyncFileWriter writer = new AsyncFileWriter();
    /**
     * Volatile because cancel and the writer callbacks can run on threads other than the read
     * loop.
     */
    private volatile boolean cancelled;
    private volatile int lastError;
    private volatile String lastExceptionMessage;
    private long written;

    public UcDownloadTask(CreateTaskInfo info, Listener listener) {
        this.info = info;
        this.listener = listener;
    }

    public static void deleteTaskFile(String dir, String fileName) {
        new File(dir, fileName).delete();
    }

    public int getLastError() {
        return lastError;
    }

    public String getLastExceptionMessage() {
        return lastExceptionMessage;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the download on the calling thread. */
    public void run() {
        listener.onStarted(this);
        File file = new File(info.directory, info.fileName);
        file.getParentFile().mkdirs();
        int code = writer.init(file, 0, this);
        // A nonzero code means the file couldn't be opened; the failure is recorded and the writer
        // closed before any network access.
        if (code != 0) {
            fail(code, writer.getErrorMessage());
            writer.close();
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only 200 counts as success, so a 206 or a redirect is recorded as ERROR_HTTP.
            if (conn.getResponseCode() != 200) {
                fail(ERROR_HTTP, "http " + conn.getResponseCode());
            } else {
                try (InputStream in = conn.getInputStream()) {
                    // A disk error recorded by the writer also ends the loop early.
                    while (!cancelled && lastError == 0) {
                        Buffer buffer = BufferPool.obtain();
                        // A read may fill only part of the buffer, so length marks how many bytes
                        // are valid.
                        int n = in.read(buffer.data);
                        if (n < 0) {
                            // This buffer never reached the writer, so it is returned to the pool
                            // here.
                            BufferPool.recycle(buffer);
                            break;
                        }
                        buffer.length = n;
                        writer.write(buffer);
                    }
                }
            }
        } catch (Exception e) {
            // A bad URL, a connect failure or a read failure becomes ERROR_NETWORK, unless an
            // earlier error is already stored.
            fail(ERROR_NETWORK, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        writer.close();
    }

    private void fail(int code, String msg) {
        // The first error wins; later failures are logged but keep the stored code and message.
        if (lastError == 0) {
            lastError = code;
            lastExceptionMessage = msg;
        }
        DownloadLog.i("[UcDownloadTask][" + info.fileName + "] error " + code + ": " + msg);
    }

    @Override
    public void onBufferWrote(int bytes) {
        written += bytes;
    }

    @Override
    public void onFileIoError(int code, String msg) {
        fail(code, msg);
    }

    @Override
    public void onFileIoComplete() {
        // A cancelled download reports false even if every byte was written.
        listener.onFinished(this, !cancelled && lastError == 0);
    }
}
