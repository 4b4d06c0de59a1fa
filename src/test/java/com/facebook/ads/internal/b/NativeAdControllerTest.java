/*
 * Drives the ad controller g with hand-made adapters and a recording listener, then plays each
 * adapter's answers by calling the listener the controller handed it. This checks which callbacks
 * are forwarded, which are dropped and which tracking pings go out. The @Before method builds a
 * controller and an ad that has its own URL for every event, and load() starts that ad on a
 * SilentAdapter. Pings land in the static list com.facebook.ads.internal.w.e.e.sent from other
 * threads, so pings() waits for them before a test reads the list. Timeouts are driven by moving
 * the main looper's clock forward with idleFor.
 */
package com.facebook.ads.internal.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.i;
import com.facebook.ads.internal.adapters.q;
import com.facebook.ads.internal.m.e;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.syvavex.blend.typography_syvavex.R;
import com.syvavex.blend.typography_syvavex.Ui.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {
    /**
     * An adapter that loads nothing by itself: the test answers for it through its listener.
     */
    static class SilentAdapter extends i {
        /**
         * The listener the controller passed in on load; tests call it to stand in for the
         * adapter's answers.
         */
        q listener;
        /**
         * Set by onDestroy, so tests can see whether the controller tore this adapter down.
         */
        boolean destroyed;

        @Override
        public boolean A() {
            return false;
        }

        @Override
        public void a(Context context, q listener, com.facebook.ads.internal.m.c placement,
                      Map<String, Object> buildHints, NativeAdBase.ViewTraversalPredicate predicate) {
            // Only keeps the listener, so no callback fires until a test makes one.
            this.listener = listener;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    /**
     * Records every callback the controller forwards, so tests can assert on their counts and
     * order.
     */
    static class Recorder extends b {
        final List<AdAdapter> loaded = new ArrayList<>();
        final List<com.facebook.ads.internal.protocol.a> errors = new ArrayList<>();
        int clicks;

        @Override
        public void a(AdAdapter adapter) {
            loaded.add(adapter);
        }

        @Override
        public void a(com.facebook.ads.internal.protocol.a error) {
            errors.add(error);
        }

        @Override
        public void a() {
            // Counted rather than listed; the callbacks test expects 2 after its repeated calls.
            clicks++;
        }
    }

    private final Recorder listener = new Recorder();
    private g controller;
    private com.facebook.ads.internal.m.a ad;

    @Before
    public void controllerWithTrackedAd() {
        // sent is static, so clearing it keeps pings left by an earlier test out of this test's
        // counts.
        com.facebook.ads.internal.w.e.e.sent.clear();
        controller = new g(RuntimeEnvironment.getApplication(), new a());
        controller.a(listener);
        Map<e, List<String>> urls = new HashMap<>();
        for (e event : e.values()) {
            // Each URL ends in its event's lowercased name, so a ping in sent can be matched to
            // its event by its path.
            urls.put(event, Arrays.asList("https://tracking.invalid/" + event.name().toLowerCase()));
        }
        // The 3000 matches the window the timeout test checks: the adapter is still alive at 2999
        // ms and destroyed by 3001 ms.
        ad = new com.facebook.ads.internal.m.a(3000, urls);
    }

    private SilentAdapter load() {
        SilentAdapter adapter = new SilentAdapter();
        // e_3 is set to the same adapter before loading; the timeout test clears it again before
        // its late callback.
        controller.e_3 = adapter;
        // The placement c wraps the same ad, and the build hints map is empty.
        controller.a(adapter, new com.facebook.ads.internal.m.c(ad), ad, new HashMap<String, Object>());
        return adapter;
    }

    /**
     * The tracking pings sent, once the background sends have run.
     */
    private static List<String> pings(int expected) throws InterruptedException {
        List<String> sent = com.facebook.ads.internal.w.e.e.sent;
        // Polls every 10 ms for up to 200 rounds, about 2 s, until at least the expected count has
        // arrived; after that it returns anyway, so a missing ping fails the size assertion
        // instead of hanging the test.
        for (int i = 0; i < 200 && sent.size() < expected; i++) {
            Thread.sleep(10);
        }
        // The extra 50 ms gives any ping beyond the expected count time to arrive, so a duplicate
        // would show up in the size check.
        Thread.sleep(50);
        // Runs work that the sends posted back to the main thread.
        ShadowLooper.idleMainLooper();
        // A copy, so sends that land later cannot change the list the test asserts on.
        return new ArrayList<>(sent);
    }

    @Test
    public void giftDialogsNativeAdReachesOnErrorThroughTheController() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showGiftDialog is private, so it is reached by reflection.
        Method showGiftDialog = MainActivity.class.getDeclaredMethod("showGiftDialog");
        showGiftDialog.setAccessible(true);
        showGiftDialog.invoke(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View progress = dialog.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Running the posted work delivers the native ad's error, which must hide the progress bar
        // and dismiss the dialog.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callbacksFromAnotherAdapterAreIgnoredAndTrackingIsSentOnce() throws Exception {
        SilentAdapter adapter = load();
        // A load reported for an adapter other than the one being loaded must not reach the
        // recorder.
        adapter.listener.a(new SilentAdapter());
        assertTrue(listener.loaded.isEmpty());

        adapter.listener.a(adapter);
        // Both calls are forwarded: the recorder lists the adapter twice.
        adapter.listener.a(adapter);
        assertEquals(Arrays.asList(adapter, adapter), listener.loaded);
        assertEquals(adapter, controller.f);
        adapter.listener.b(adapter);
        adapter.listener.b(adapter);
        adapter.listener.c(adapter);
        adapter.listener.c(adapter);
        // b and c are each called twice and the recorder's a() runs twice, yet the pings below
        // hold one impression and one click, so repeated callbacks are forwarded but tracked once.
        assertEquals(2, listener.clicks);

        // The load cancelled the timeout: it reports nothing later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Idling 5000 ms, well past the 3000 window, gives a timeout time to fire if one were
        // still pending; exactly three pings are expected, request, impression and click, in that
        // order.
        List<String> sent = pings(3);
        assertEquals(3, sent.size());
        // The request URL gains a delay query, so only its prefix is checked.
        assertTrue(sent.get(0).startsWith("https://tracking.invalid/request?delay="));
        assertEquals("https://tracking.invalid/impression", sent.get(1));
        assertEquals("https://tracking.invalid/click", sent.get(2));
        assertTrue(listener.errors.isEmpty());
    }

    @Test
    public void timeoutReportsTimeoutAndMovesOn() throws Exception {
        SilentAdapter adapter = load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(adapter.destroyed);
        // Crossing 3000 ms fires the timeout, which destroys the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertTrue(adapter.destroyed);
        List<String> sent = pings(1);
        assertEquals(1, sent.size());
        // The timeout ping carries the error code -1 and the message timeout in its query.
        assertTrue(sent.get(0).contains("error=-1"));
        assertTrue(sent.get(0).contains("msg=timeout"));
        // No adapter is left after it: the ad is told no fill.
        assertEquals(1, listener.errors.size());
        assertEquals(AdErrorType.NO_FILL, listener.errors.get(0).a());

        // A late answer from the timed-out adapter is no longer heard.
        controller.e_3 = null;
        // e_3 was cleared just above; load() had set it to this adapter.
        adapter.listener.a(adapter, new com.facebook.ads.internal.protocol.a(AdErrorType.NO_FILL, "late"));
        assertEquals(1, listener.errors.size());
    }

    @Test
    public void anAdapterErrorIsTrackedOnceAndTheWaterfallMovesOn() throws Exception {
        SilentAdapter first = new SilentAdapter();
        // A controller over two adapters in order: first, which stays silent, then a
        // NoFillNativeAdapter.
        controller = new g(RuntimeEnvironment.getApplication(), new a(first, new com.facebook.ads.internal.adapters.NoFillNativeAdapter()));
        controller.a(listener);
        // b() starts the load, which hands first its listener.
        controller.b();
        first.listener.a(first, new com.facebook.ads.internal.protocol.a(AdErrorType.NO_FILL, "No fill"));
        // The failing adapter is destroyed as soon as it reports.
        assertTrue(first.destroyed);
        // The second adapter answers no fill on the main thread; then none is left.
        ShadowLooper.idleMainLooper();
        assertEquals(1, listener.errors.size());
        // Only one error reaches the recorder, and it carries the message "No fill".
        assertEquals("No fill", listener.errors.get(0).b());
    }
}
