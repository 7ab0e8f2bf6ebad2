package com.elravo.sdk.render.data;

import com.elravo.api.DownloadApkInfo;

/** Data of the download dialog (99): the app facts and the link the user picked. */
public class DialogRenderData {
    /**
     * The link the user picked; may be null when nothing was picked.
     */
    public String linkUrl;
    public String linkText;
    public DownloadApkInfo downloadApkInfo;
}
