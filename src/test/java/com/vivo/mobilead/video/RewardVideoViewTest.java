/*
 * Drives a RewardVideoView with an image ad whose frame is served by a local AdServer. Binding the
 * ad starts a playback of 1 s that the PlaybackListener records as event strings. The test then
 * pauses, resumes and waits for completion. Last, it checks that the newest AdClickReporter report
 * in ReportStore carries the ad's id and token. Callbacks arrive asynchronously, so waitFor polls
 * while idling the main looper.
 */
package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.util.ReportStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    /**
     * Holds listener calls in arrival order as plain strings, such as "progress 0/1000", so tests
     * can match them with contains.
     */
    private final List<String> events = new ArrayList<>();

    private final PlaybackListener listener = new PlaybackListener() {
        @Override
        public void onVideoPrepare() {
            events.add("prepare");
        }

        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onProgress(long currentMs, long playMs) {
            events.add("progress " + currentMs + "/" + playMs);
        }

        @Override
        public void onVideoResume() {
            events.add("resume");
        }

        @Override
        public void onVideoPause() {
            events.add("pause");
        }

        @Override
        public void onVideoCompletion() {
            events.add("completion");
        }

        @Override
        public void onError(int code, int extra, String errorMsg) {
            events.add("error " + code);
        }

        @Override
        public void onBufferStart() {
        }

        @Override
        public void onBufferProgress(int percent) {
        }
    };

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper so posted callbacks
     * run. If the event never shows, the assertion message prints the events seen so far.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void imageAdPlaysPausesResumesAndCompletesWithItsReport() throws Exception {
        try (AdServer server = new AdServer()) {
            AdData ad = AdData.fromJson(new JSONObject()
                    .put("adId", "ad-42").put("token", "t-42")
                    .put("materials", new JSONArray().put(server.url("/img/frame.png")))
                    .put("video", new JSONObject().put("duration", 1)));
            RewardVideoView view = new RewardVideoView(RuntimeEnvironment.getApplication());
            view.setMediaCallback(listener);
            view.onAdBound(ad);
            // The JSON duration of 1 is read as seconds, and the view reports it as 1000 ms.
            assertEquals(1000, view.getDuration());

            waitFor("start");
            // Prepare has to be the first event, coming before start.
            assertEquals("prepare", events.get(0));
            assertTrue(view.isPlaying());
            view.pauseVideo();
            waitFor("pause");
            assertFalse(view.isPlaying());
            view.resumeVideo();
            waitFor("resume");
            waitFor("completion");

            // One progress callback reports 0 ms of the 1000 ms play time.
            assertTrue(events.contains("progress 0/1000"));
            assertFalse(view.isPlaying());
            List<List<Object>> reports = ReportStore.get("AdClickReporter.report");
            // Only the newest report is checked, and its first two values are the ad id and the
            // token.
            List<Object> report = reports.get(reports.size() - 1);
            assertEquals("ad-42", report.get(0));
            assertEquals("t-42", report.get(1));
        }
    }
}
