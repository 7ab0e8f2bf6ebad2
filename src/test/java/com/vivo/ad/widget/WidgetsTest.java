/*
 * Exercises the ad widgets in a Robolectric activity through the shared Taps helpers. The tests
 * cover tap analysis on a click view, a GIF view's drawable and running state, a jump dialog's
 * confirm and cancel paths, and asynchronous loading of a Lottie animation. They also check that a
 * phone shake turns into an ad click through ActionViewManager, and that a blank colour falls back
 * to the theme default.
 */
package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.theme.ThemeColors;
import com.vivo.ad.widget.gif.GifDrawable;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.unified.base.click.AdClickInfoView;
import com.vivo.mobilead.unified.base.click.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Bytes that the GIF view accepts as GIF data, as the first assertion of the GIF test shows.
     */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    @Test
    public void tapOnTrackedClickViewReachesListener() {
        Activity activity = Taps.activity();
        TrackedClickView view = Taps.show(activity, new TrackedClickView(activity));
        Taps.Clicks clicks = new Taps.Clicks();
        view.setOnADWidgetClickListener(clicks);
        // The analysis keeps the tap's down and up points: down x is 3 and up y is 40.
        Taps.tap(view, 3, 4, 30, 40);
        assertEquals(1, clicks.analyses.size());
        assertEquals(3, clicks.last().downX);
        assertEquals(40, clicks.last().upY);
    }

    @Test
    public void gifDataGivesAnimationThatStaysStoppedWhileHidden() {
        Activity activity = Taps.activity();
        GifImageView view = Taps.show(activity, new GifImageView(activity, 8));
        // The view is hidden before the data arrives, so the new animation must not start.
        view.setVisibility(View.GONE);
        view.setGifData(GIF, null);
        assertTrue(view.getDrawable() instanceof GifDrawable);
        assertFalse(((GifDrawable) view.getDrawable()).isRunning());
        // Bytes that are not a GIF replace the GIF drawable instead of keeping the old one.
        view.setGifData(new byte[]{1, 2, 3}, null);
        assertFalse(view.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void jumpDialogConfirmAndCancel() {
        Activity activity = Taps.activity();
        JumpTipDialog dialog = new JumpTipDialog(activity);
        Taps.Clicks clicks = new Taps.Clicks();
        // Empty content, with the click recorder as the listener for confirm.
        dialog.setContent("", clicks);
        dialog.show();
        Taps.idle();
        AdClickInfoView confirm = Taps.find(dialog.getWindow().getDecorView(), AdClickInfoView.class);
        assertNotNull(confirm);
        confirm.performClick();
        assertEquals(1, clicks.analyses.size());
        // Clicks made through this dialog are marked as coming from the jump dialog.
        assertTrue(clicks.last().fromJumpDialog);
        assertFalse(dialog.isCancelled());
        assertFalse(dialog.isShowing());

        JumpTipDialog second = new JumpTipDialog(activity);
        second.show();
        Taps.idle();
        // Cancelling is recorded separately from the dismiss that follows a confirm.
        second.cancel();
        assertTrue(second.isCancelled());
    }

    @Test
    public void shakeViewReportsWhetherItsAnimationLoaded() throws Exception {
        Activity activity = Taps.activity();
        LottieShakeView view = new LottieShakeView(activity);
        final List<Boolean> results = new ArrayList<>();
        view.setOnCompositionLoadedListener(new LottieShakeView.CompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(boolean success) {
                results.add(success);
            }
        });
        String name = "vivo_module_anim_press_big_card.json";
        // Loading from the asset runs off the main thread, so the result has to be awaited.
        view.setCompositionTask(LottieCompositionFactory.fromJsonInputStream(activity.getAssets().open(name), name));
        awaitResult(results, true);
        // The asset's composition is 93 px wide and has a single layer.
        assertEquals(93, view.getComposition().getBounds().width());
        assertEquals(1, view.getComposition().getLayers().size());
        // An input that is not JSON makes the view report a failed load.
        view.setCompositionTask(LottieCompositionFactory.fromJsonInputStream(
                new ByteArrayInputStream("not json".getBytes()), "b"));
        awaitResult(results, false);
    }

    @Test
    public void shakingThePhoneWhileTheActionViewIsShownClicksTheAdUnlessShakeIsOff() {
        Activity activity = Taps.activity();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before the view starts listening, or there is nothing to
        // register with.
        shadowOf(sensors).addSensor(accelerometer);
        Taps.Clicks clicks = new Taps.Clicks();
        LottieShakeView view = (LottieShakeView) new ActionViewManager(activity, new ActionInfo(4, false, null, null), 0, clicks, null).getActionView();
        // With shake enabled and the view visible, this registers the view's sensor listener.
        view.updateShake(View.VISIBLE, true);
        // The 30 m/s² on x exceeds gravity by more than the 15 m/s² threshold passed in by
        // ActionViewManager, so the event counts as a shake and reaches the click listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        assertEquals(1, clicks.analyses.size());
        // with its shake turned off the view does not listen
        view.setShakeEnabled(false);
        view.updateShake(View.VISIBLE, true);
        // The sensor manager is left with no listeners at all, so the earlier registration was
        // also removed.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    /** Lottie parses on its own thread and reports on the main looper. */
    private static void awaitResult(List<Boolean> results, boolean expected) throws InterruptedException {
        // Polls for up to 500 × 10 ms = 5 s. Results accumulate, so the second wait looks for the
        // expected value among all reports so far.
        for (int i = 0; i < 500 && !results.contains(expected); i++) {
            Thread.sleep(10);
            Taps.idle();
        }
        assertTrue(results.contains(expected));
    }

    @Test
    public void themeColoursLoadDespiteBlankValues() {
        // A blank colour string yields the default colour instead of failing to parse.
        assertEquals(ThemeColors.defaultColor, ThemeColors.parseColor(""));
    }
}
