/*
 * Checks each row of the settings screen by tapping it and inspecting the intent the activity
 * records, without starting the target. Store-app and web addresses are compared with the two
 * constants. Which of them is started depends on the viewers TestSupport.installViewerFor has
 * added, since that helper also makes unresolvable intents throw. Screens reached from settings
 * are built from the recorded intents, then checked for their title text and for closing on back.
 */
package com.syvavex.blend.typography_syvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.syvavex.blend.typography_syvavex.Ui.Activity.AboutusActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.PrivacyPolicyActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Expected from the update and rate rows once a market viewer is installed. WEB is expected
     * while only http viewers exist.
     */
    private static final String STORE = "market://details?id=com.syvavex.blend.typography_syvavex";
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.syvavex.blend.typography_syvavex";

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Clicks a row and returns the next intent the activity recorded, or null if it started
     * nothing. Each call consumes one recorded start.
     */
    private static Intent tap(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aboutAndPrivacyScreensShowTheirTextAndCloseOnBack() {
        SettingsActivity settings = open();
        Intent about = tap(settings, R.id.aboutasLayout);
        assertEquals(AboutusActivity.class.getName(), about.getComponent().getClassName());
        AboutusActivity aboutUs = Robolectric.buildActivity(AboutusActivity.class, about).setup().get();
        // Searches the whole window for a TextView whose text is exactly About us.
        assertNotNull(TestSupport.withText(aboutUs.getWindow().getDecorView(), "About us"));
        aboutUs.onBackPressed();
        assertTrue(aboutUs.isFinishing());

        Intent privacy = tap(settings, R.id.ll_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertNotNull(TestSupport.withText(policy.getWindow().getDecorView(), "Privacy policy"));
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void updateAndRateOpenTheStoreAppOrElseTheWebAddress() {
        SettingsActivity settings = open();
        // Both viewers are needed because the more-apps row opens an https address, while update
        // and rate fall back to http.
        TestSupport.installViewerFor("https");
        TestSupport.installViewerFor("http");
        assertEquals(WEB, tap(settings, R.id.appUpdateLayout).getDataString());
        assertEquals(WEB, tap(settings, R.id.rateLayout).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio",
                tap(settings, R.id.moreAppsLayout).getDataString());

        // After a market viewer is added, the same two rows must switch to the store-app address.
        TestSupport.installViewerFor("market");
        assertEquals(STORE, tap(settings, R.id.appUpdateLayout).getDataString());
        assertEquals(STORE, tap(settings, R.id.rateLayout).getDataString());
    }

    @Test
    public void shareAndMailOpenChoosers() {
        SettingsActivity settings = open();
        // Share must wrap a plain-text intent in a chooser, and its message must contain the app
        // name and the web address.
        Intent share = tap(settings, R.id.shareLayout);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        String message = text.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.contains(settings.getString(R.string.app_name)));
        assertTrue(message.contains(WEB));

        // Both mail rows open choosers over a message/rfc822 intent and differ only in their
        // subject.
        Intent email = tap(settings, R.id.emailLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("Give your Feedback for Birthday Photo Frame Editor Pro", email.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent help = tap(settings, R.id.helpandfeedbaclLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Help or Feedback for Birthday Photo Frame Editor Pro", help.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void mailWithNoMailAppSaysSo() {
        SettingsActivity settings = open();
        // With activity checking on and no mail app installed, each mail row must show this toast
        // instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.emailLayout).performClick();
        assertEquals("There are no email clients installed!", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so that the second check cannot pass on the first row's toast.
        ShadowToast.reset();
        settings.findViewById(R.id.helpandfeedbaclLayout).performClick();
        assertEquals("There are no email clients installed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndTheBackIconCloseAtOnceWithTheBannerInPlace() {
        SettingsActivity settings = open();
        // The banner container's first child must be an AdView from the ad library.
        assertTrue(((ViewGroup) settings.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        SettingsActivity again = open();
        // The main looper is idled before the tap so that work posted during setup has run. The
        // back icon must then close the screen at once.
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.img_back).performClick();
        assertTrue(again.isFinishing());
    }
}
