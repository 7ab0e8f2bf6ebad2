/*
 * Builds the file paths for extended resources from a config's name and update time, under the
 * app's files directory. A resource counts as ready once its final file exists.
 */
package com.elravo.sdk.business.extendres;

import com.elravo.sdk.business.engine.AdContext;

import java.io.File;

/**
 * Files of the extended resources: files/noah_ext_res/<name>_<updateTime>, downloaded first to the
 * same name plus ".tmp".
 */
public final class ExtResPathHelper {
    private ExtResPathHelper() {
    }

    public static String getDownloadDir() {
        return AdContext.getAppContext().getFilesDir() + File.separator + "noah_ext_res";
    }

    public static String getResPath(SdkExtendResConfig config) {
        return getDownloadDir() + File.separator + config.name + "_" + config.updateTime;
    }

    public static String getDownloadFileName(SdkExtendResConfig config) {
        return config.name + "_" + config.updateTime + ".tmp";
    }

    public static String getDownloadFilePath(SdkExtendResConfig config) {
        return getDownloadDir() + File.separator + getDownloadFileName(config);
    }

    /**
     * Only the final file counts, not the .tmp one, and its md5 is not checked here.
     */
    public static boolean isResReady(SdkExtendResConfig config) {
        return new File(getResPath(config)).exists();
    }
}
