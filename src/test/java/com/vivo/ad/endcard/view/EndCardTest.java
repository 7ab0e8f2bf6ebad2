/*
 * Builds an EndCardView from an AdData filled in field by field, attaches listeners, shows it in
 * an activity, and checks where taps end up. A tap on the install button's NativeClickView reports
 * one click with that view. A click on the card background counts only when adExtra has
 * cardClickable true. A horizontal wipe reaches the AdActionController and hides the wipe view.
 * ClickableAdView reports where the finger lifted. Taps.Clicks collects reported analyses and
 * views, and Handled collects the views passed to handleClick.
 */
package com.vivo.ad.endcard.view;

import static com.vivo.mobilead.unified.base.click.Taps.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.SlideConfig;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.AdActionController;
import com.vivo.mobilead.unified.base.click.Taps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndCardTest {

    /**
     * Records each view passed to handleClick instead of acting on it, so a test can count wipes.
     */
    private static final class Handled extends AdActionController {
        final List<View> views = new ArrayList<>();

        @Override
        public void handleClick(View view, Analysis analysis) {
            views.add(view);
        }
    }

    /**
     * The wipe flag goes into ActionInfo; the wipe test builds its ad with true to get a wipe
     * view.
     */
    private static AdData ad(boolean wipe) {
        // Taps.set returns the object it was given, so calls nest to set several named fields in
        // one expression.
        AppInfo app = set(set(new AppInfo(), "title", "App"), "score", 4.5f);
        ActionInfo action = new ActionInfo(4, wipe, new SlideConfig(5f), null);
        return set(set(set(new AdData(), "appInfo", app), "appAd", true), "actionInfo", action);
    }

    /**
     * Binds and updates the ad before the listeners are set, then attaches the card to the
     * activity, shows it, and calls Taps.idle before the tests tap it.
     */
    private static EndCardView shown(Activity activity, AdData ad, Handled handled, Taps.Clicks clicks) {
        EndCardView card = new EndCardView(activity, ad);
        card.bindAd(ad, "1");
        card.updateAd(ad, false, "1");
        card.setActionListeners(handled, null);
        card.setBtnClick(clicks);
        card.setBgClick(clicks);
        Taps.show(activity, card);
        card.show();
        Taps.idle();
        return card;
    }

    @Test
    public void installButtonTapReachesListener() {
        Activity activity = Taps.activity();
        Taps.Clicks clicks = new Taps.Clicks();
        EndCardView card = shown(activity, ad(false), new Handled(), clicks);
        View button = card.getRewardEndingCardActionButton();
        assertNotNull(button);
        View install = Taps.find(card, com.vivo.mobilead.unified.base.click.NativeClickView.class);
        // The coordinates are down x, down y, up x, up y; the last test confirms that the fourth
        // value comes back as upY.
        Taps.tap(install, 4, 4, 8, 8);
        assertEquals(1, clicks.analyses.size());
        assertSame(install, clicks.views.get(0));
    }

    @Test
    public void theAdsSettingsDecideWhetherTheBackgroundCounts() throws Exception {
        Activity activity = Taps.activity();
        for (boolean clickable : new boolean[]{false, true}) {
            Taps.Clicks clicks = new Taps.Clicks();
            AdData ad = set(ad(false), "adExtra", AdExtra.fromJson(new JSONObject().put("cardClickable", clickable)));
            // The same ad is shown with cardClickable false and then true, and a click on the card
            // body yields 0 and then 1 reported clicks.
            shown(activity, ad, new Handled(), clicks).performClick();
            assertEquals(clickable ? 1 : 0, clicks.analyses.size());
        }
    }

    @Test
    public void wipeOnTheCardGoesToTheClickHandler() {
        Activity activity = Taps.activity();
        Handled handled = new Handled();
        EndCardView card = shown(activity, ad(true), handled, new Taps.Clicks());
        View wipe = card.getWipeView();
        assertNotNull(wipe);
        long t = SystemClock.uptimeMillis();
        // Down at (10,10), then a move to (200,10) 50 ms later, a 190-pixel horizontal drag with
        // no UP, is enough to reach the handler once and hide the wipe view.
        wipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 10, 0));
        assertEquals(1, handled.views.size());
        assertTrue(wipe.getVisibility() != View.VISIBLE);
    }

    @Test
    public void clickableAdViewReportsWhereTheFingerLifted() {
        Activity activity = Taps.activity();
        // The empty anonymous subclass lets the view be created directly and attached through
        // Taps.show.
        ClickableAdView view = Taps.show(activity, new ClickableAdView(activity) {
        });
        Taps.Clicks clicks = new Taps.Clicks();
        view.setOnAWClickListener(clicks);
        Taps.tap(view, 5, 5, 25, 35);
        assertEquals(1, clicks.analyses.size());
        // upY is 35, the lift point, not the down point of 5.
        assertEquals(35, clicks.last().upY);
    }
}
