/*
 * Drives several UI widgets inside a Robolectric activity and records what they report. Dialog and
 * component callbacks are appended as strings, in the order they arrive, to one list, and that
 * order is asserted. The list is an instance field, and JUnit creates a new test instance for each
 * method, so every test starts with an empty list. The tests cover the close dialogs of two
 * components, a countdown view, a sound switch, and a layout that caps its height.
 */
package com.elravo.sdk.ui;

import static com.elravo.ElravoTestSupport.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elravo.sdk.render.component.BaseComponent;
import com.elravo.sdk.render.component.DownloadDialogComponent;
import com.elravo.sdk.render.component.RewardComponent21;
import com.elravo.sdk.ui.dialog.HCAlertDialog;
import com.elravo.sdk.ui.dialog.HCDialogHelper;
import com.elravo.sdk.ui.dialog.HCMaxHeightLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiWidgetsTest {
    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each activity is built, using the shared test-support helper with these
        // arguments.
        engine("slot_u", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null and 0 for the title, text and background, so the dialog shows whatever the
     * component supplies. The callbacks record "show", "cancel" and "close:<fromCloseBtn>".
     */
    private HCDialogHelper.DialogListener recorder() {
        return new HCDialogHelper.DialogListener() {
            public String getTitle() { return null; }
            public String getConfirmText() { return null; }
            public int getConfirmButtonBg() { return 0; }
            public void onShow() { answers.add("show"); }
            public void onCancel() { answers.add("cancel"); }
            public void onClose(boolean fromCloseBtn) { answers.add("close:" + fromCloseBtn); }
        };
    }

    /**
     * Records component events as "event:<component>:<event>" and closes as
     * "closed:<component>:<closeType>".
     */
    private BaseComponent.ComponentEventListener events() {
        return new BaseComponent.ComponentEventListener() {
            public void onComponentEvent(int componentId, int eventId) { answers.add("event:" + componentId + ":" + eventId); }
            public void onComponentClose(int componentId, int closeType) { answers.add("closed:" + componentId + ":" + closeType); }
        };
    }

    /**
     * Resolves the view id from its resource name at run time, so the test needs no compiled id
     * constants.
     */
    private TextView text(HCAlertDialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void closeDialogShowsTextsAndButtonsAndReportsTheAnswer() {
        DownloadDialogComponent component = new DownloadDialogComponent(activity);
        component.eventListener = events();
        HCAlertDialog dialog = component.createCloseDialog(activity, recorder());
        // The dialog is already showing after the looper drains, without any show() call here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("安装应用即可领取奖励", text(dialog, "noah_dialog_title").getText().toString());
        assertEquals("安装", text(dialog, "noah_dialogRightBtn").getText().toString());
        assertEquals("继续观看", text(dialog, "noah_dialogLeftBtn").getText().toString());

        // The right-hand button is the confirm button: it dismisses the dialog before the answers
        // are checked.
        text(dialog, "noah_dialogRightBtn").performClick();
        assertFalse(dialog.isShowing());
        // The close callback, which is not from the close button, comes before the component's
        // event. "show" never appears, because onShow was not called.
        assertEquals("[close:false, event:99:192]", answers.toString());
    }

    @Test
    public void rewardCardDialogCancelKeepsCardAndConfirmClosesIt() {
        RewardComponent21 card = new RewardComponent21(activity);
        card.eventListener = events();
        card.render();
        // Once rendered, the card intercepts close, which is why a dialog is asked for.
        assertTrue(card.shouldInterceptClose());
        HCAlertDialog dialog = card.createCloseDialog(activity, recorder());
        // The left button cancels: the card stays visible, and only "cancel" is recorded.
        text(dialog, "noah_dialogLeftBtn").performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        dialog = card.createCloseDialog(activity, recorder());
        // The second dialog is closed through its close icon, which reports close:true and then
        // the component's close event.
        dialog.findViewById(activity.getResources().getIdentifier("noah_dialog_close", "id", activity.getPackageName())).performClick();
        assertEquals(View.GONE, card.getVisibility());
        // Holds the answers from both dialogs, in order, since the list is not cleared between
        // them.
        assertEquals("[cancel, close:true, closed:21:192]", answers.toString());
    }

    @Test
    public void countDownViewTicksAndShowsFinishText() throws Exception {
        NoahCountDownView view = new NoahCountDownView(activity);
        final List<String> ticks = new ArrayList<>();
        view.setCountDownListener(new NoahCountDownView.CountDownListener() {
            public void onCountDownTick(int secondsRemaining, int totalSeconds) { ticks.add(secondsRemaining + "/" + totalSeconds); }
            public void onCountDownFinish() { ticks.add("finish"); }
            public void onDelayShowReached() { ticks.add("delay"); }
        });
        // Sets a 1000 ms mark for the delay callback within the 2000 ms total.
        view.setTimeForDelayShowBn(1000);
        view.setTotalTime(2000);
        // Before starting, the view already shows the total, 2 seconds, in its text.
        assertEquals("2秒后获得奖励", view.getText().toString());
        view.startCountDown(20f, 2000);
        // Polls for up to 250 × 20 ms = 5 s, draining the main looper each time so posted ticks
        // run. It stops as soon as "finish" is seen.
        for (int i = 0; i < 250 && !ticks.contains("finish"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The delay mark fires first, then the single tick at 1 of 2 seconds left, then finish.
        assertEquals("[delay, 1/2, finish]", ticks.toString());
        assertEquals("已获得奖励", view.getText().toString());
    }

    @Test
    public void soundSwitchFlipsAndReportsSoundOn() {
        NoahSoundSwitchButton button = new NoahSoundSwitchButton(activity);
        final List<Boolean> states = new ArrayList<>();
        button.setSoundSwitchStatusChangedListener(new NoahSoundSwitchButton.SoundSwitchListener() {
            public void onSoundSwitchChanged(boolean soundOn) { states.add(soundOn); }
        });
        button.performClick();
        button.performClick();
        // The first click reports sound on and the second reports sound off, so after two clicks
        // the button is muted again.
        assertEquals("[true, false]", states.toString());
        assertTrue(button.muted);
    }

    @Test
    public void maxHeightFollowsLaterChanges() {
        HCMaxHeightLinearLayout layout = new HCMaxHeightLinearLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setMinimumHeight(500);
        layout.addView(child);
        layout.setMaxHeight(300);
        // The unspecified height leaves the 300 cap as the only limit on the 500 px child.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, layout.getMeasuredHeight());
        // A lower cap set after the first measure is applied on the next measure.
        layout.setMaxHeight(200);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, layout.getMeasuredHeight());
    }
}
