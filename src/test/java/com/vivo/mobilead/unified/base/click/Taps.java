/*
 * Shared by the view tests to mount views in a real Activity and drive them. Views are placed in a
 * fixed 400 by 300 frame, and touches are sent as down, move and up events, followed by running
 * the main looper. Model fields are filled by reflection, and the clicks a view reports are kept
 * in order for assertions. Work posted to the main looper runs when the looper is idled, which
 * show and tap do before they return.
 */
package com.vivo.mobilead.unified.base.click;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views in an activity and drives touches on them for the view tests.
 */
public final class Taps {
    private Taps() {
    }

    public static Activity activity() {
        // setup takes the activity through create, start and resume, so it is ready to hold
        // content views.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static <T extends View> T show(Activity activity, T view) {
        FrameLayout root = new FrameLayout(activity);
        // The fixed 400 by 300 size gives every view real bounds, so local tap points such as (10,
        // 20) land inside it.
        root.addView(view, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        // Idling for 50 ms lets layout and short delayed posts run before the test touches the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return view;
    }

    /** Finger down at (dx, dy) and lifted at (ux, uy), view-local, then the click is run. */
    public static void tap(View view, float dx, float dy, float ux, float uy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dx, dy, 0));
        // The move goes straight to the lift point, so a view that reads its last move sees the
        // same point as the up event.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, ux, uy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, ux, uy, 0));
        // Running the main looper delivers clicks that a view posts instead of running at once.
        idle();
    }

    /** Fills a model field the way the ad response would. */
    public static <T> T set(T target, String field, Object value) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses, so the
            // field must be declared there. A missing field fails the test as an AssertionError.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** First view of the type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root is checked first, so a match at the root wins over any match among its
        // children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view of the type exists, so a caller that calls a method on the
        // result fails with a NullPointerException.
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Listener that keeps every click it is given. */
    public static class Clicks implements AdActionListener {
        public final List<View> views = new ArrayList<>();
        public final List<Analysis> analyses = new ArrayList<>();

        @Override
        public void onWidgetClick(View clickView, Analysis analysis) {
            views.add(clickView);
            analyses.add(analysis);
        }

        public Analysis last() {
            // Throws IndexOutOfBoundsException if nothing has been recorded yet.
            return analyses.get(analyses.size() - 1);
        }
    }
}
