package com.elravo.external.download.download.downloader.impl.data;

/**
 * A chunk of downloaded bytes; run() hands it to its consumer on the thread that runs it.
 */
public class Buffer implements Runnable {
    public final byte[] data;
    /**
     * Number of valid bytes at the start of data. It may be less than data.length.
     */
    public int length;
    private ProcessDataCallback callback;

    public Buffer(int capacity) {
        data = new byte[capacity];
    }

    public interface ProcessDataCallback {
        void onProcessData(Buffer buffer);
    }

    public void setProcessDataCallback(ProcessDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reads the callback once into a local, so it cannot change between the check and the
        // call. With no callback, run does nothing.
        ProcessDataCallback cb = callback;
        if (cb != null) {
            cb.onProcessData(this);
        }
    }
}
