package com.vivo.mobilead.unified.base.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickAnalysisTest {

    @Test
    public void tapOnAdContainerReportsDownAndUpPoints() {
        Activity activity = Taps.activity();
        ClickListenerView container = Taps.show(activity, new ClickListenerView(activity));
        Taps.Clicks clicks = new Taps.Clicks();
        container.setOnADWidgetClickListener(clicks);

        Taps.tap(container, 10, 20, 30, 40);

        assertEquals(1, clicks.analyses.size());
        assertSame(container, clicks.views.get(0));
        Analysis analysis = clicks.last();
        assertEquals(10, analysis.downX);
        assertEquals(20, analysis.downY);
        assertEquals(30, analysis.upX);
        assertEquals(40, analysis.upY);
        assertEquals(ClickType.CLICK, analysis.clickType);
    }

    @Test
    public void everyClickViewFamilyKeepsTheTouchDownPoint() {
        Activity activity = Taps.activity();
        Taps.Clicks clicks = new Taps.Clicks();
        NativeClickView button = Taps.show(activity, new NativeClickView(activity));
        button.setOnAWClickListener(clicks);
        Taps.tap(button, 5, 6, 50, 60);
        IndexedClickView image = Taps.show(activity, new IndexedClickView(activity, 4));
        image.setOnADWidgetClickListener(clicks);
        Taps.tap(image, 7, 8, 70, 80);

        assertEquals(2, clicks.analyses.size());
        assertEquals(5, clicks.analyses.get(0).downX);
        assertEquals(60, clicks.analyses.get(0).upY);
        assertEquals(7, clicks.analyses.get(1).downX);
        assertEquals(80, clicks.analyses.get(1).upY);
    }

    @Test
    public void withoutListenerATapIsDropped() {
        Activity activity = Taps.activity();
        NativeAreaClickView button = Taps.show(activity, new NativeAreaClickView(activity));
        Taps.tap(button, 1, 1, 2, 2);
        Taps.Clicks clicks = new Taps.Clicks();
        button.setOnAWClickListener(clicks);
        Taps.tap(button, 1, 1, 2, 2);
        assertEquals(1, clicks.analyses.size());
    }
}
