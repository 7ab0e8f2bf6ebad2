package com.vivo.mobilead.util;

import android.app.Application;

public class AppLifecycleMonitor {
    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
