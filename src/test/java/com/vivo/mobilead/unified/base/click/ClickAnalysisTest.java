/*
 * Robolectric tests that the click views report an Analysis carrying the touch-down and lift
 * points of a tap. Each test shows a view through Taps, attaches a Taps.Clicks recorder, sends
 * down, move and up events, and then reads the recorded list. Other tests check that a tap made
 * with no listener is dropped. They also check that SwipeAnalysisView and SlideTouchListener treat
 * a drag as a slide, or ignore it, according to its direction and distance.
 */
package com.vivo.mobilead.unified.base.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.info.AdConfig2;
import com.vivo.ad.info.LayoutRect;
import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.SlideConfig;
import com.vivo.mobilead.unified.base.gesture.SlideTouchListener;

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

        // Down at (10, 20) and up at (30, 40), in view-local coordinates, must reach the Analysis
        // unchanged.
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
        // Four view classes share one recorder, so entries follow tap order: 0 is the button, 1
        // the image, 2 the text and 3 the frame.
        NativeClickView button = Taps.show(activity, new NativeClickView(activity));
        button.setOnAWClickListener(clicks);
        Taps.tap(button, 5, 6, 50, 60);
        IndexedClickView image = Taps.show(activity, new IndexedClickView(activity, 4));
        image.setOnADWidgetClickListener(clicks);
        Taps.tap(image, 7, 8, 70, 80);
        AdClickView text = Taps.show(activity, new AdClickView(activity));
        text.setOnAWClickListener(clicks);
        Taps.tap(text, 1, 2, 3, 4);
        ClickAnalysisView frame = Taps.show(activity, new ClickAnalysisView(activity));
        frame.setOnADWidgetClickListener(clicks);
        Taps.tap(frame, 9, 9, 11, 12);

        assertEquals(4, clicks.analyses.size());
        assertEquals(1, clicks.analyses.get(2).downX);
        assertEquals(12, clicks.analyses.get(3).upY);
        assertEquals(5, clicks.analyses.get(0).downX);
        assertEquals(60, clicks.analyses.get(0).upY);
        assertEquals(7, clicks.analyses.get(1).downX);
        assertEquals(80, clicks.analyses.get(1).upY);
    }

    @Test
    public void withoutListenerATapIsDropped() {
        Activity activity = Taps.activity();
        NativeAreaClickView button = Taps.show(activity, new NativeAreaClickView(activity));
        // This tap happens before any listener is set. Only the second tap, made after
        // setOnAWClickListener, is counted.
        Taps.tap(button, 1, 1, 2, 2);
        Taps.Clicks clicks = new Taps.Clicks();
        button.setOnAWClickListener(clicks);
        Taps.tap(button, 1, 1, 2, 2);
        assertEquals(1, clicks.analyses.size());
    }

    @Test
    public void slideOnSwipeViewIsNotAClick() {
        Activity activity = Taps.activity();
        SwipeAnalysisView view = Taps.show(activity, new SwipeAnalysisView(activity));
        Taps.Clicks clicks = new Taps.Clicks();
        view.setOnADWidgetClickListener(clicks);
        view.setData(Taps.set(new AdData(), "actionInfo", new ActionInfo(0, false, new SlideConfig(20), null)));
        // An upward drag of 150 px (250 to 100) counts as a slide and gives no click, while the 5
        // px move below (100 to 105) still counts as a tap.
        Taps.tap(view, 10, 250, 12, 100);
        assertEquals(0, clicks.analyses.size());
        Taps.tap(view, 10, 100, 12, 105);
        assertEquals(1, clicks.analyses.size());
    }

    @Test
    public void upwardSlideOnTemplateIsReportedOthersAreNot() {
        Activity activity = Taps.activity();
        View target = Taps.show(activity, new View(activity));
        SlideTouchListener slide = new SlideTouchListener(null, target);
        LayoutRect free = new LayoutRect(0, 0, -1, -1);
        slide.setAdItem(new AdConfig2(1, free, free, false, false));
        slide.setSlideType(1);
        slide.setScale(1f);
        Taps.Clicks clicks = new Taps.Clicks();
        slide.setListener(clicks);

        // An upward drag of 250 px (290 to 40) with 10 px of sideways drift is reported once, as
        // SLIDE.
        swipe(target, 100, 290, 110, 40);
        assertEquals(1, clicks.analyses.size());
        assertEquals(ClickType.SLIDE, clicks.last().clickType);
        // A downward drag (290 to 200) and a horizontal drag (20 to 290 at y 150) must add
        // nothing.
        swipe(target, 100, 290, 110, 200);
        swipe(target, 20, 150, 290, 150);
        assertEquals(1, clicks.analyses.size());
    }

    /**
     * Unlike Taps.tap, the move event is placed at the midpoint and nothing idles afterwards, so
     * the listener has to report before this method returns.
     */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
