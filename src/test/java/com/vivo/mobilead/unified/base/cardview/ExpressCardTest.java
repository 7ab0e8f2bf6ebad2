/*
 * Robolectric tests of the express cards LargeCard and SmallCard with a landing page that opens on
 * its own after a delay. landingAd builds an ad whose LandingInfo carries the URL and the delay.
 * After bindData the card holds a WebLandingView, and main-looper time drives the countdown. The
 * tests check when the page moves into the activity content, when it is dropped, that hiding the
 * card pauses the countdown, that a page click carries the card's last touch points, and which
 * dialog tab each app-info link opens.
 */
package com.vivo.mobilead.unified.base.cardview;

import static com.vivo.mobilead.unified.base.click.Taps.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.PrivacyDialog;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.JsBridge;
import com.vivo.ad.model.LandingInfo;
import com.vivo.mobilead.unified.base.click.Taps;
import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExpressCardTest {
    private static final String URL = "http://127.0.0.1/landing";

    private static AdData landingAd(int delaySeconds) {
        // Fields are set through reflection; delaySeconds is the countdown length that each test
        // either outruns or stops short of with idleFor.
        LandingInfo landing = set(set(set(new LandingInfo(), "autoJump", 1), "url", URL), "delaySeconds", delaySeconds);
        return set(set(new AdData(), "adStyle", 1), "landingInfo", landing);
    }

    @Test
    public void loadedLandingPageIsShownWhenCountdownEnds() {
        Activity activity = Taps.activity();
        LargeCard card = Taps.show(activity, new LargeCard(activity));
        card.bindData(landingAd(2), null);
        WebLandingView page = card.webLandingView;
        assertNotNull(page);
        // Reporting the page as finished marks it loaded, and only a loaded page is moved in when
        // the countdown ends.
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one of the two seconds, the page is still detached.
        assertNull(page.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // At two seconds the loaded page has a parent, and isInside shows it sits under the
        // activity's content view.
        assertNotNull(page.getParent());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(isInside(page, content));
        // The card keeps the same WebLandingView instance, now on screen, rather than building
        // another.
        assertSame(page, card.webLandingView);
    }

    @Test
    public void countdownEndingBeforeThePageLoadedClosesIt() {
        Activity activity = Taps.activity();
        SmallCard card = Taps.show(activity, new SmallCard(activity));
        card.bindData(landingAd(1), null);
        assertNotNull(card.webLandingView);
        // The page never reports finished, so when the one-second countdown runs out within two
        // idle seconds, the card drops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(card.webLandingView);
    }

    @Test
    public void hiddenCardPausesTheCountdown() {
        Activity activity = Taps.activity();
        LargeCard card = Taps.show(activity, new LargeCard(activity));
        card.bindData(landingAd(1), null);
        WebLandingView page = card.webLandingView;
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);
        // With the card GONE, three idle seconds leave the page detached and countdownMillis still
        // at the full 1000 ms of a one-second delay.
        card.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(page.getParent());
        assertEquals(1000, card.countdownMillis);
    }

    @Test
    public void pageClickReportsTouchDownAndUpPoints() throws Exception {
        Activity activity = Taps.activity();
        LargeCard card = Taps.show(activity, new LargeCard(activity));
        // A five-second delay keeps the page from opening during the test.
        card.bindData(landingAd(5), null);
        Taps.Clicks clicks = new Taps.Clicks();
        card.setOnADWidgetClickListener(clicks);
        long t = SystemClock.uptimeMillis();
        // The touches go to the card, not the page, so the click must take its points from what
        // the card recorded: down at (10, 20) and up at (30, 40).
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 30, 40, 0));
        ((JsBridge) shadowOf(card.webLandingView).getJavascriptInterface("JsBridge")).commonClick(1);
        Taps.idle();

        assertEquals(1, clicks.analyses.size());
        Analysis analysis = clicks.last();
        assertEquals(10, analysis.downX);
        assertEquals(20, analysis.downY);
        assertEquals(30, analysis.upX);
        assertEquals(40, analysis.upY);
        // After the click, the card no longer holds the page.
        assertNull(card.webLandingView);
    }

    @Test
    public void privacyAndPermissionLinksOpenTheirOwnPages() {
        Activity activity = Taps.activity();
        SmallCard card = Taps.show(activity, new SmallCard(activity));
        AppInfo app = set(set(new AppInfo(), "name", "App"), "versionName", "1.0");
        AdData ad = set(set(new AdData(), "appInfo", app), "appAd", true);
        card.bindData(ad, null);
        // createExposeView builds the row of app-info links. The loop below clicks each text view
        // whose label matches one of the two link texts.
        ViewGroup row = card.createExposeView(ad, true, "", 200, 100, 0xFF888888, false);
        String[] pages = new String[2];
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && ("隐私".contentEquals(((TextView) child).getText())
                    || "权限".contentEquals(((TextView) child).getText()))) {
                child.performClick();
                // Each click opens a PrivacyDialog, and its tab index records which page that
                // label opens. The dialog is dismissed so the next click produces a new latest
                // dialog.
                PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
                pages[dialog.getTab()] = ((TextView) child).getText().toString();
                dialog.dismiss();
            }
        }
        // Tab 0 belongs to the label 权限 and tab 1 to 隐私.
        assertEquals("权限", pages[0]);
        assertEquals("隐私", pages[1]);
    }

    private static boolean isInside(View view, ViewGroup root) {
        // Walks up the parent chain and stops at the first parent that is not a View, so it
        // returns true only when root is the view itself or one of its ancestors.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }
}
