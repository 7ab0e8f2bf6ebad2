package com.galbetec;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.galbetec.plugin.GalbeTecInitializer;

public class AndroidUtil {

    /**
     * True when the host application is a debuggable build; false before init2 stored it.
     */
    public static boolean isDebug() {
        Application application = GalbeTecInitializer.getInstance().getApplication2();
        // This reads the host manifest's debuggable flag, not a build constant of this library.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
