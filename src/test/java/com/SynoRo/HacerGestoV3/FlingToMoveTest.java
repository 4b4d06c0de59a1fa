/*
 * Robolectric tests of the HacerGestoV3 touch listener on a laid-out view. SetupBehaviours copies
 * settings from a SharedPreferences store into the listener's fields, and synthetic down, move and
 * up events then drive it. Each fling test stores its settings and reruns setupFling before
 * swiping. Translations are checked right after the up event and again after idling the main
 * looper past the animation time, to tell the drag apart from the fling animation.
 */
package com.SynoRo.HacerGestoV3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syvavex.blend.typography_syvavex.utils.SetupBehaviours;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlingToMoveTest {
    /**
     * Robolectric gives each test a fresh application, so the store starts empty and the first
     * checks in the setup test see default values.
     */
    private SharedPreferences prefs;
    /**
     * JUnit makes a new test object per test method, so each test has its own listener.
     */
    private final HacerGestoV3 gesture = new HacerGestoV3();
    private View view;

    /**
     * A 100 px view centred in a 400 px square, with the gesture listener on it.
     */
    @Before
    public void viewWithTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("gestures", Context.MODE_PRIVATE);
        FrameLayout parent = new FrameLayout(context);
        view = new View(context);
        parent.addView(view, new FrameLayout.LayoutParams(100, 100, Gravity.CENTER));
        // The parent must be measured and laid out for the child to get its size and position: the
        // view spans 150 to 250 on both axes.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        view.setOnTouchListener(gesture);
    }

    /**
     * Sends a down, one move at the midpoint, then an up: a swipe from 200 to 390 moves to 295.
     */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * All events share time 0 and go straight to the view, skipping the parent; recycle returns
     * each to the pool once handled.
     */
    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Fling-to-move on. FlingMetrics times a swipe by the wall clock, so the window for a fast
     * swipe is wide enough for a test machine.
     */
    private void flingToMove(boolean offEdge, boolean toCorner) {
        // commit writes synchronously, so setupFling reads the new values on the next line; the
        // 300 ms animation time is why the tests idle for 400 ms.
        prefs.edit().putBoolean("flingToMove", true).putLong("flingToMoveTime", 5000).putLong("flingToMoveAnimation", 300)
                .putBoolean("flingOffEdge", offEdge).putBoolean("flingToCorner", toCorner).commit();
        new SetupBehaviours().setupFling(gesture, prefs);
    }

    @Test
    public void setupCopiesTheStoredSettingsWithFlagsOffAndOn() {
        // This first pass runs on an empty store, so every field takes its default.
        SetupBehaviours setup = new SetupBehaviours();
        setup.setupRotate(gesture, prefs);
        setup.setupScale(gesture, prefs);
        // With moveSnapping absent, this first pass leaves snapPoints null.
        setup.setupMove(gesture, prefs, new Point[]{new Point(1, 2)}, new int[]{0});
        setup.setupFling(gesture, prefs);
        assertEquals(1.0, gesture.precisionRotation, 0);
        assertFalse(gesture.useVariableDial);
        assertTrue(gesture.cumulativeRotate);
        assertEquals(0, gesture.spinDistance);
        assertTrue(gesture.slowDown);
        assertFalse(gesture.useMinMaxScale);
        assertEquals(1.5f, gesture.maxScale, 0);
        assertNull(gesture.snapPoints);
        assertFalse(gesture.constraintToEdge);
        assertTrue(gesture.zoomCenterCrop);
        assertFalse(gesture.moveMetrics.usePanZoomMode);
        assertFalse(gesture.flingToMove);

        // The second pass turns the flags on and sets values, so each assertion below checks that
        // a stored key reaches its field.
        prefs.edit().putBoolean("usePrecision", true).putBoolean("useVariableDial", true)
                .putBoolean("useVariableCurve", true).putBoolean("useAngleSnap", true)
                .putBoolean("enableFlingToSpin", true).putBoolean("useMinMaxScale", true)
                .putFloat("maxScale", 3f).putBoolean("moveSnapping", true).putBoolean("cumulativeMove", false)
                .putBoolean("useMoveConstraint", true).putInt("r", 120).putInt("b", 80)
                .putBoolean("usePanZoomMode", true).putBoolean("flingToMove", true)
                .putInt("flingToMoveDistance", 90).putBoolean("flingToCorner", true).putBoolean("flingToEdge", true)
                .commit();
        setup.setupRotate(gesture, prefs);
        setup.setupScale(gesture, prefs);
        setup.setupMove(gesture, prefs, new Point[]{new Point(1, 2)}, new int[]{0});
        setup.setupFling(gesture, prefs);
        assertEquals(0.5, gesture.precisionRotation, 0);
        assertTrue(gesture.useVariableDial && gesture.useVariableCurve);
        assertEquals(5.2, gesture.innerPrecision, 1e-6);
        assertEquals(0.125, gesture.angleSnap, 0);
        assertEquals(150, gesture.spinDistance);
        assertTrue(gesture.useMinMaxScale);
        assertEquals(3f, gesture.maxScale, 0);
        // With moveSnapping on, the index array passed to setupMove is kept.
        assertArrayEquals(new int[]{0}, gesture.snapAtIndex);
        assertFalse(gesture.moveMetrics.cumulativeMove);
        assertTrue(gesture.useMoveConstraint && gesture.constraintToEdge);
        assertEquals(120, gesture.moveMetrics.rConstraint);
        assertEquals(80, gesture.moveMetrics.bConstraint);
        assertTrue(gesture.moveMetrics.usePanZoomMode);
        assertTrue(gesture.flingToMove);
        assertEquals(90, gesture.flingMetrics.getFlingDistance());
        // Corner wins over edge.
        assertTrue(gesture.flingMetrics.getFlingToCorner());
        assertFalse(gesture.flingMetrics.getFlingToEdge());
    }

    @Test
    public void aFastSwipeFlingsTheViewToTheEndPoint() {
        flingToMove(true, false);
        swipe(200, 200, 390, 200);
        assertTrue(gesture.hgv3Info.flingTriggered);
        // Off the edge: half the square plus half the view, straight along the swipe.
        assertEquals(new Point(250, 0), gesture.flingMetrics.getFlingEndPosition());
        // The view starts from where the finger left it and is moved over the animation time.
        assertEquals(95, view.getTranslationX(), 0.01);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(250, view.getTranslationX(), 0.01);
        assertEquals(0, view.getTranslationY(), 0.01);
    }

    @Test
    public void toCornerFlingsStopAtTheCornerInsideTheSquare() {
        flingToMove(false, true);
        swipe(200, 200, 380, 20);
        // A translation of 150 and -150 puts the view at 300 to 400 across and 0 to 100 down,
        // flush with the square's top-right corner.
        assertEquals(new Point(150, -150), gesture.flingMetrics.getFlingEndPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(150, view.getTranslationX(), 0.01);
        assertEquals(-150, view.getTranslationY(), 0.01);
    }

    @Test
    public void turningFlingToMoveOffLetsAFastSwipeOnlyDrag() {
        flingToMove(true, false);
        // Only the main switch is turned off; the other fling settings stay stored.
        prefs.edit().putBoolean("flingToMove", false).commit();
        new SetupBehaviours().setupFling(gesture, prefs);
        swipe(200, 200, 390, 200);
        assertFalse(gesture.hgv3Info.flingTriggered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Still just the 95 px drag to the midpoint: no animation was started.
        assertEquals(95, view.getTranslationX(), 0.01);
    }

    @Test
    public void aShortSwipeOnlyDragsTheView() {
        flingToMove(true, false);
        // A 100 px swipe, which these settings don't treat as a fling.
        swipe(200, 200, 300, 200);
        assertFalse(gesture.hgv3Info.flingTriggered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // 50 is the drag to the midpoint at 250.
        assertEquals(50, view.getTranslationX(), 0.01);
    }
}
