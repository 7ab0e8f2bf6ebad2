/*
 * Robolectric tests for AsyncFileWriter: pooled buffers are queued with write and close ends the
 * queue. Completion arrives through onFileIoComplete, which the tests await on a latch before
 * checking the file in the app's files directory. The tests also check that a writer whose init
 * fails does not stop a later writer, and that IOExceptions map to numeric error codes.
 */
package com.elravo.external.download.download.downloader.impl.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.system.ErrnoException;

import com.elravo.baseutil.FileUtils;
import com.elravo.external.download.download.downloader.impl.data.Buffer;
import com.elravo.external.download.download.downloader.impl.data.BufferPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncFileWriterTest {
    /**
     * Records callbacks: the latch is released on completion, and wrote is read only after
     * awaiting it, which orders the read after the callback writes.
     */
    static class Events implements IFileWriterCallback {
        final CountDownLatch complete = new CountDownLatch(1);
        int wrote;
        int errorCode;

        public void onBufferWrote(int bytes) {
            wrote += bytes;
        }

        public void onFileIoError(int code, String msg) {
            errorCode = code;
        }

        public void onFileIoComplete() {
            complete.countDown();
        }
    }

    private static Buffer buffer(String text) {
        // The pooled buffer's data array must hold the whole text, or arraycopy throws.
        Buffer b = BufferPool.obtain();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, b.data, 0, bytes.length);
        // length, not the array size, sets how many bytes count: the first test expects 6 plus 5.
        b.length = bytes.length;
        return b;
    }

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    @Test
    public void buffersAreWrittenInOrderAndTheFileCloses() throws Exception {
        AsyncFileWriter writer = new AsyncFileWriter();
        Events events = new Events();
        // init returns 0 on success and 703 for an unusable path, as the second test shows.
        assertEquals(0, writer.init(file("dl.bin"), 0, events));
        assertTrue(writer.write(buffer("hello ")));
        assertTrue(writer.write(buffer("world")));
        // close is called right after queuing, so completion and the byte count must be awaited
        // through the callback.
        writer.close();

        assertTrue(events.complete.await(5, TimeUnit.SECONDS));
        // The 6 bytes of "hello " and the 5 of "world" give 11, written in queue order.
        assertEquals(11, events.wrote);
        assertEquals("hello world", FileUtils.readFile(file("dl.bin").getPath(), "utf-8"));
        // After close, write refuses a buffer by returning false.
        assertFalse(writer.write(buffer("late")));
    }

    @Test
    public void failedWriterDoesNotStopTheSharedIoThread() throws Exception {
        AsyncFileWriter broken = new AsyncFileWriter();
        // Passing a directory in place of a file makes init fail, and the buffer written next has
        // its result ignored.
        assertEquals(703, broken.init(RuntimeEnvironment.getApplication().getFilesDir(), 0, new Events()));
        broken.write(buffer("lost"));

        AsyncFileWriter writer = new AsyncFileWriter();
        Events events = new Events();
        writer.init(file("after.bin"), 0, events);
        writer.write(buffer("still written"));
        writer.close();

        // The second writer still completes and writes its text, so the earlier failure stalled
        // nothing they share.
        assertTrue(events.complete.await(5, TimeUnit.SECONDS));
        assertEquals("still written", FileUtils.readFile(file("after.bin").getPath(), "utf-8"));
    }

    @Test
    public void ioErrorCodes() {
        // An ErrnoException cause with errno 28 maps to 701; any other IOException, and null, map
        // to 705.
        assertEquals(701, AsyncFileWriter.getIoExceptionErrorCode(new IOException(new ErrnoException("write", 28))));
        assertEquals(705, AsyncFileWriter.getIoExceptionErrorCode(new IOException("disk")));
        assertEquals(705, AsyncFileWriter.getIoExceptionErrorCode(null));
    }
}
