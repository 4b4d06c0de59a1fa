/*
 * Starts the launcher activity through its whole lifecycle and checks that it reaches a resumed
 * home screen with its buttons wired.
 */
package com.syvavex.blend.typography_syvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syvavex.blend.typography_syvavex.Ui.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsToTheHomeScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The activity must run under the app's own application class, BlenderApplication.
        assertTrue(activity.getApplication() instanceof BlenderApplication);
        // setup() runs create, start and resume, so the lifecycle must report RESUMED.
        assertEquals(android.arch.lifecycle.Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // Each of these three views must have a click listener attached.
        for (int id : new int[]{R.id.img_settings, R.id.img_rate, R.id.ll_more_apps}) {
            assertTrue("bound by MainActivity_ViewBinding", activity.findViewById(id).hasOnClickListeners());
        }
        assertNotNull(activity.findViewById(R.id.btn_gallery));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_saved).getVisibility());
    }
}
