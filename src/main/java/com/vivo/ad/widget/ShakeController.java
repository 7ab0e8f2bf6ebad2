/*
 * Accelerometer listener gated by the enabled and listening flags. start registers only when
 * enabled, not already listening and a sensor manager exists, and stop unregisters. Each reading
 * is turned into its magnitude minus gravity. The first reading that reaches the threshold stops
 * listening and runs onShake once, so start must be called again to catch another shake.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while enabled and started, and reports a shake once the
 * acceleration beyond gravity passes the threshold.
 */
public class ShakeController implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Runnable onShake;
    private final float threshold;
    private boolean enabled;
    private boolean listening;

    public ShakeController(Context context, float threshold, Runnable onShake) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.threshold = threshold;
        this.onShake = onShake;
    }

    public void setEnabled(boolean enabled) {
        // Disabling does not unregister by itself; readings still arrive until stop but are
        // ignored.
        this.enabled = enabled;
    }

    public void start() {
        if (enabled && !listening && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // listening becomes true only when the device has an accelerometer and registration
            // succeeds.
            listening = sensor != null
                    && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        // Does nothing when not listening; listening being true also means sensorManager was
        // non-null at start.
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: the reading (0, 0, 25) gives 25 − 9.81 ≈ 15.19, which passes a threshold of 15;
        // a phone at rest gives about 0.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (enabled && force >= threshold) {
            // Stopping before the callback means one shake triggers one call, even if more
            // readings above the threshold are already queued.
            stop();
            onShake.run();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
