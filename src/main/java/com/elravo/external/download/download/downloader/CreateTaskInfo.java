package com.elravo.external.download.download.downloader;

/** What to download and where to put it. */
public class CreateTaskInfo {
    /**
     * The task downloads url into new File(directory, fileName).
     */
    public final String url;
    public final String directory;
    public final String fileName;

    public CreateTaskInfo(String url, String directory, String fileName) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }
}
