/*
 * Robolectric tests of the retention and close-prompt views: CloseRewardDialog, CloseConfirmView
 * and CountdownView. Each test builds its view in an activity from Taps and wires a listener that
 * records what it is told. It then drives the view with clicks, taps or main-looper time and
 * checks the recorded answers and visibility. The dialog test shares one Answers listener across
 * two dialogs, so both click areas land in one ordered list.
 */
package com.vivo.mobilead.unified.base.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.card.dialog.listener.AdClickListener;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickPosition;
import com.vivo.mobilead.unified.base.click.NativeClickView;
import com.vivo.mobilead.unified.base.click.PanelView;
import com.vivo.mobilead.unified.base.click.Taps;
import com.vivo.mobilead.unified.base.listener.ButtonClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RetentionTest {

    /**
     * Keeps only the area code of each click, in the order the clicks arrive.
     */
    private static final class Answers implements AdClickListener {
        final List<Integer> areas = new ArrayList<>();

        @Override
        public void onClick(View view, int area, ClickPosition position, ClickType type) {
            areas.add(area);
        }
    }

    /**
     * Builds an app ad by setting private fields through reflection; the title and description
     * give the dialog text to show.
     */
    private static AdData appAd() {
        AppInfo app = Taps.set(Taps.set(new AppInfo(), "title", "App"), "description", "An app");
        return Taps.set(Taps.set(new AdData(), "appInfo", app), "appAd", true);
    }

    @Test
    public void leaveDialogAnsweredBothWays() {
        Activity activity = Taps.activity();
        // The boolean selects the layout. With false the answer control is a NativeClickView; with
        // true it is the last child of a PanelView.
        CloseRewardDialog dialog = new CloseRewardDialog(activity, false);
        Answers answers = new Answers();
        dialog.setActionListener(answers);
        dialog.bindAdItem(appAd());
        dialog.show();
        Taps.idle();
        // The control clicked is the first NativeClickView found depth-first under the decor view.
        Taps.find(dialog.getWindow().getDecorView(), NativeClickView.class).performClick();
        Taps.idle();
        assertFalse(dialog.isShowing());

        CloseRewardDialog again = new CloseRewardDialog(activity, true);
        again.setActionListener(answers);
        again.bindAdItem(appAd());
        again.show();
        Taps.idle();
        PanelView panel = Taps.find(again.getWindow().getDecorView(), PanelView.class);
        // In the second layout, the panel's last child is the answer control.
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        Taps.idle();

        // 503 comes from the first dialog and 504 from the second, so the list proves each dialog
        // reported exactly one click, in order.
        assertEquals(Arrays.asList(503, 504), answers.areas);
        assertFalse(again.isShowing());
    }

    @Test
    public void closeConfirmAnsweredBothWaysWithTapPosition() {
        Activity activity = Taps.activity();
        CloseConfirmView view = Taps.show(activity, new CloseConfirmView(activity));
        final List<String> answers = new ArrayList<>();
        final List<ClickPosition> positions = new ArrayList<>();
        view.setActionClickListener(new ButtonClickListener() {
            @Override
            public void onLeftClick(View v, ClickPosition position, ClickType type) {
                answers.add("left");
                positions.add(position);
            }

            @Override
            public void onRightClick(View v, ClickPosition position, ClickType type) {
                answers.add("right");
                positions.add(position);
            }
        });
        // The button row is the view's last child, with the left button at index 0 and the right
        // button at index 1.
        ViewGroup buttons = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
        TextView left = (TextView) buttons.getChildAt(0);
        TextView right = (TextView) buttons.getChildAt(1);
        // Measuring and laying out at 400 by 300 gives the children real positions, and the tap
        // coordinates below are computed from those positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        // Tap points are local to the view, not to the row, so each x adds the row's left edge to
        // the button's. Each tap goes down 1 px below the row top and lifts a few pixels further
        // in.
        Taps.tap(view, left.getLeft() + buttons.getLeft() + 2, buttons.getTop() + 1,
                left.getLeft() + buttons.getLeft() + 5, buttons.getTop() + 3);
        Taps.tap(view, right.getLeft() + buttons.getLeft() + 2, buttons.getTop() + 1,
                right.getLeft() + buttons.getLeft() + 7, buttons.getTop() + 3);

        assertEquals(2, answers.size());
        assertEquals("left", answers.get(0));
        assertEquals("right", answers.get(1));
        // The reported x is the lift point: the right tap ends 7 px into the button, and that x
        // reaches the listener.
        assertEquals(right.getLeft() + buttons.getLeft() + 7, positions.get(1).x);
    }

    @Test
    public void countdownRunsToItsEndOnlyWhileActive() {
        Activity activity = Taps.activity();
        // The countdown argument of 2 is short enough that three seconds of idling reaches the end
        // once the view is active.
        CountdownView view = new CountdownView(activity, "", "App", 2, "");
        final List<String> events = new ArrayList<>();
        view.setOnCountdownFinishListener(new CountdownView.OnCountdownFinishListener() {
            @Override
            public void onCountdownFinish() {
                events.add("finish");
            }
        });
        // The view is made inactive before it is shown, so the countdown cannot advance once it
        // starts.
        view.setActive(false);
        Taps.show(activity, view);
        // Pre-draw is dispatched by hand, so the view gets its drawing signal without relying on a
        // real draw pass.
        view.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three idle seconds while inactive produce no finish.
        assertTrue(events.isEmpty());

        view.setActive(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Exactly one finish is recorded, so the listener fires once at the end rather than on
        // each tick.
        assertEquals(1, events.size());
    }

    @Test
    public void countdownHintAndCancel() {
        Activity activity = Taps.activity();
        // Even with a count of 0, the hint below is still built, and the third argument, 100%,
        // appears quoted on its second line.
        CountdownView view = Taps.show(activity, new CountdownView(activity, "", "100%", 0, ""));
        final boolean[] cancelled = {false};
        view.setOnCancelClickListener(new CountdownView.OnCancelClickListener() {
            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        ViewGroup card = (ViewGroup) view.getChildAt(0);
        // The hint is the first child of the card's second child.
        TextView hint = (TextView) ((ViewGroup) card.getChildAt(1)).getChildAt(0);
        assertEquals("5s后为您自动打开\n\"100%\"", hint.getText().toString());
        // The card's last child is the cancel control.
        card.getChildAt(card.getChildCount() - 1).performClick();
        assertTrue(cancelled[0]);
    }
}
