/*
 * Writes download buffers into one file from a single shared background I/O thread. init opens the
 * file for read and write and seeks to the start position. write queues each buffer on that thread
 * with this writer as its process-data callback. onProcessData then appends the bytes, reports
 * progress and recycles the buffer. The errorOccurred and closed flags are set on the I/O thread.
 * close queues a task behind any pending buffers, so those buffers are written before the file is
 * closed and completion is reported.
 */
package com.elravo.external.download.download.downloader.impl.writer;

import android.system.ErrnoException;
import android.text.TextUtils;

import com.elravo.external.download.download.downloader.DownloadLog;
import com.elravo.external.download.download.downloader.impl.data.Buffer;
import com.elravo.external.download.download.downloader.impl.data.BufferPool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AsyncFileWriter implements IFileWriter, Buffer.ProcessDataCallback {

    public DownloadFileIoThread ioThread = DownloadFileIoThread.getInstance();
    /**
     * Set on the I/O thread when a write fails; after that, onProcessData drops every buffer until
     * init clears the flag again.
     */
    public boolean errorOccurred;
    public IFileWriterCallback callback;
    /**
     * Set by the close task only when a file was open; once set, write recycles new buffers
     * instead of queuing them.
     */
    public boolean closed;
    public String errorMessage = "";
    public RandomAccessFile randomAccessFile;
    public String fileName;

    @Override
    public int init(File file, long startPosition, IFileWriterCallback callback) {
        this.callback = callback;
        try {
            fileName = file.getName();
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(startPosition);
            logi("init", "seek to :" + startPosition);
            errorOccurred = false;
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = "AFW init:" + e.getMessage();
            logi("init", "ioe:" + e.getMessage());
            // Returns 703 for an open or seek failure and 0 for success; errorMessage keeps the
            // reason.
            return 703;
        }
    }

    @Override
    public void seek(long position) throws IOException {
        randomAccessFile.seek(position);
    }

    @Override
    public boolean write(Buffer buffer) {
        if (closed) {
            logi("write", "already closed");
            BufferPool.recycle(buffer);
            return false;
        }
        // This callback is cleared again in recycleBuffer before the buffer goes back to the pool.
        buffer.setProcessDataCallback(this);
        try {
            ioThread.postTask(buffer);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }

    @Override
    public void onProcessData(Buffer buffer) {
        try {
            if (!errorOccurred && !closed) {
                int length = buffer.length;
                if (length > 0) {
                    // Writes at the current file pointer, so buffers land one after another from
                    // startPosition in queue order.
                    randomAccessFile.write(buffer.data, 0, length);
                    callback.onBufferWrote(length);
                }
            } else {
                logi("onProcessData", "errorOccurred " + errorOccurred + " or closed:" + closed);
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorOccurred = true;
            int errorCode = getIoExceptionErrorCode(e);
            errorMessage = "onPrcData:" + e.getMessage();
            callback.onFileIoError(errorCode, errorMessage);
        } finally {
            // Runs after a write, a failure or a skipped write alike, so the pool gets back every
            // buffer that reaches this method.
            recycleBuffer(buffer);
        }
    }

    @Override
    public void close() {
        scheduleClose();
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public final void recycleBuffer(Buffer buffer) {
        buffer.setProcessDataCallback(null);
        BufferPool.recycle(buffer);
    }

    /**
     * Returns 701 only when the cause is an ErrnoException with errno 28. For example, errno 5 or
     * a null exception gives 705.
     */
    public static int getIoExceptionErrorCode(IOException e) {
        if (e == null) return 705;
        Throwable cause = e.getCause();
        // errno 28: no space left on device
        if ((cause instanceof ErrnoException) && ((ErrnoException) cause).errno == 28) {
            return 701;
        }
        return 705;
    }

    public final void scheduleClose() {
        try {
            // If closing the file fails, the error is only logged, and onFileIoComplete is still
            // called; it is also called when no file was opened.
            ioThread.postTask(new Runnable() {
                @Override
                public void run() {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e) {
                            logi("closeInIoThread", "raf close ioe:" + e.getMessage());
                            e.printStackTrace();
                        }
                        closed = true;
                    }
                    logi("closeInIoThread", "callback fileIOComplete");
                    callback.onFileIoComplete();
                }
            });
        } catch (InterruptedException e) {
            // If the wait to queue is interrupted, completion is reported at once on the calling
            // thread and the file stays open.
            Thread.currentThread().interrupt();
            logi("closeInIoThread", "callback fileIoComplete in interrupted");
            callback.onFileIoComplete();
        }
    }

    public void logi(String method, String msg) {
        StringBuilder s = new StringBuilder();
        // The file name reads null in logs written before init.
        s.append("[Writer][").append(method).append("][").append(fileName).append("]");
        if (!TextUtils.isEmpty(msg)) {
            s.append(msg);
        }
        DownloadLog.i(s.toString());
    }
}
