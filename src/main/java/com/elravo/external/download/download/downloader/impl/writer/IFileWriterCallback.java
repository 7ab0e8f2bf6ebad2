package com.elravo.external.download.download.downloader.impl.writer;

public interface IFileWriterCallback {
    /**
     * Reports the size of one buffer after it is written to the file.
     */
    void onBufferWrote(int bytes);

    /** 701 no space left, 705 any other IO error. */
    void onFileIoError(int code, String msg);

    void onFileIoComplete();
}
