package com.elravo.external.download.download.downloader.impl.writer;

import com.elravo.external.download.download.downloader.impl.data.Buffer;

import java.io.File;
import java.io.IOException;

/** Writes a download's buffers into its file from a start position. */
public interface IFileWriter {
    /** 0 when the file is open at the position, else an error code (703). */
    int init(File file, long startPosition, IFileWriterCallback callback);

    /**
     * Moves the write position. Throws IOException when the file cannot be positioned.
     */
    void seek(long position) throws IOException;

    /** Queues the buffer; false once closed. */
    boolean write(Buffer buffer);

    /**
     * Ends writing. The callback's onFileIoComplete is the last notice of the download.
     */
    void close();

    /**
     * Message for the error code init returned.
     */
    String getErrorMessage();
}
