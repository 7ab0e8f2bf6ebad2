package com.elravo.sdk.service;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.Display;

import com.elravo.sdk.business.engine.AdContext;

/** Default provider; every instance shares one frequency controller. */
public class DefaultAdServiceProvider implements AdServiceProvider {
    /**
     * Static, so show and request records span every provider and live as long as the class.
     */
    private static final FrequencyController FREQUENCY_CONTROLLER = new FrequencyController();

    @Override
    public FrequencyController getFrequencyController() {
        return FREQUENCY_CONTROLLER;
    }

    @Override
    public void filterByAudit() {
        // No candidates are handed over, so there is nothing to filter.
    }

    @Override
    public void filterByTemplate() {
        // No candidates are handed over, so there is nothing to filter.
    }

    @Override
    public float getFps() {
        // There is no frame counter here: the fps answer is the display's refresh rate, or 0
        // without a display.
        return getDeviceMaxRefreshRate();
    }

    @Override
    public float getDeviceMaxRefreshRate() {
        Context ctx = AdContext.getAppContext();
        Display display = ctx == null ? null : ((DisplayManager) ctx.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        // No app context or no default display gives 0.
        return display == null ? 0f : display.getRefreshRate();
    }

    /** Share of one core this process has used since it started, in percent. */
    @Override
    public float getCpuRate() {
        long alive = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        // e.g. 3000 ms of CPU over 60000 ms alive gives 5. It can pass 100 when several threads
        // run at once. The alive <= 0 guard avoids a division by zero.
        return alive <= 0 ? 0f : Process.getElapsedCpuTime() * 100f / alive;
    }
}
