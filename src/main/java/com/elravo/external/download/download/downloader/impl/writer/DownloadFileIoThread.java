package com.elravo.external.download.download.downloader.impl.writer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A single thread shared by all writers, so tasks from every download run one at a time in FIFO
 * order.
 */
public class DownloadFileIoThread {

    public Thread thread;
    public static final DownloadFileIoThread instance = new DownloadFileIoThread();
    public LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();

    public Runnable ioLoop = new Runnable() {
        @Override
        public void run() {
            // Only an interrupt ends the loop; an exception thrown by a task is printed, and the
            // thread goes on with the next task of every writer.
            while (true) {
                try {
                    ((Runnable) taskQueue.take()).run();
                } catch (InterruptedException e) {
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    static {
        // Started when the class loads, so getInstance always returns a running thread.
        instance.startThread();
    }

    public static DownloadFileIoThread getInstance() {
        return instance;
    }

    public void postTask(Runnable task) throws InterruptedException {
        // The queue is unbounded, so put does not block for lack of space.
        taskQueue.put(task);
    }

    public final void startThread() {
        thread = new Thread(ioLoop, "DownloadFileIoThread");
        thread.start();
    }
}
