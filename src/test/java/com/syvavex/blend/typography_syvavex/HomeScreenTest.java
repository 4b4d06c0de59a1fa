/*
 * Drives the home screen end to end under Robolectric, with native graphics so that real pixels
 * can be read back, and with the AndroidMediaStore shadow registered for the gallery picker. Each
 * test builds MainActivity and taps a view. It then takes the intent that the shadow recorded.
 * Where the flow goes on, it builds the target activity from that intent and hands that activity's
 * result back with receiveResult, so the screens are chained by hand. Background work is either
 * polled for with TestSupport.await, which idles the main looper between checks, or run inline by
 * overriding the AsyncTask executor.
 */
package com.syvavex.blend.typography_syvavex;

import static com.syvavex.blend.typography_syvavex.TestSupport.await;
import static com.syvavex.blend.typography_syvavex.TestSupport.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fxn.pix.Pix;
import com.syvavex.blend.typography_syvavex.Ui.Activity.AppExitActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.BlanderImageActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.MainActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.MoreAppsActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.SaveImageViewActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.SettingsActivity;
import com.syvavex.blend.typography_syvavex.ester.EsterPhotoFrameActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidMediaStore.class)
public class HomeScreenTest {
    @Test
    public void galleryPicksCropsAndFramesAPhoto() throws Exception {
        // A 300x200 picture, red on the left half and blue on the right, is written into the
        // camera folder under DCIM. Because it is wider than tall, the test can check later that
        // the picture handed to the frame screen has become square.
        File photo = TestSupport.write(TestSupport.redBlue(300, 200),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/photo.jpg"));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_gallery).performClick();
        // The gallery button must start the picker for a result with request code 100. The
        // recorded intent is reused to build Pix and to route its result back to MainActivity.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        Pix pix = Robolectric.buildActivity(Pix.class, pick.intent).setup().get();
        // The first child of the ScrollView's first child is expected to be the first thumbnail,
        // and the written photo is expected to be listed there.
        ScrollView scroll = (ScrollView) ((ViewGroup) pix.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(0).performClick();
        // Tapping that thumbnail must finish Pix with RESULT_OK and with the photo's absolute path
        // as the first entry of IMAGE_RESULTS.
        assertEquals(Activity.RESULT_OK, shadowOf(pix).getResultCode());
        assertEquals(photo.getAbsolutePath(),
                shadowOf(pix).getResultIntent().getStringArrayListExtra(Pix.IMAGE_RESULTS).get(0));
        // Handing Pix's result to MainActivity must make it start the UCrop screen next, with
        // UCrop.REQUEST_CROP.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(pix).getResultIntent());

        final ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Clears every recorded start, so the poll for the frame screen further down can only
        // return an activity started after the crop result.
        shadowOf(main).clearNextStartedActivities();
        final UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // The crop action posts its result from background work, so the test polls for it; await
        // fails after 20 seconds.
        await(() -> shadowOf(cropper).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        final Intent[] frameScreen = new Intent[1];
        await(() -> (frameScreen[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(EsterPhotoFrameActivity.class.getName(), frameScreen[0].getComponent().getClassName());
        String saved = frameScreen[0].getStringExtra("picture");
        // The frame screen must receive the path of MainActivity.getEasterPicture(), and the file
        // at that path must decode to a square picture.
        assertEquals(MainActivity.getEasterPicture().getAbsolutePath(), saved);
        Bitmap square = BitmapFactory.decodeFile(saved);
        assertEquals(square.getWidth(), square.getHeight());
        // A quarter of the way across lies in the red half of the source photo. near accepts each
        // colour channel within 40 of red, which allows for JPEG error.
        assertTrue(near(Color.RED, square.getPixel(square.getWidth() / 4, square.getHeight() / 2)));

        EsterPhotoFrameActivity frames = Robolectric.buildActivity(EsterPhotoFrameActivity.class, frameScreen[0]).setup().get();
        RecyclerView frameList = frames.findViewById(R.id.rv_frames);
        // At least two frames must be listed, because the second one is tapped.
        assertTrue(frameList.getAdapter().getItemCount() >= 2);
        // Child 1 is the second row that is laid out, so the second frame is picked.
        frameList.getChildAt(1).findViewById(R.id.img_frame).performClick();
        frames.findViewById(R.id.btn_next).performClick();
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(BlanderImageActivity.class.getName(), editor.getComponent().getClassName());
        // The framed picture is read from the static field BlanderImageActivity.mainbitmap, not
        // from the intent. It must therefore be set by the time the Next button starts the editor.
        Bitmap framed = BlanderImageActivity.mainbitmap;
        assertNotNull(framed);
        // The second frame's ring is on the edge; the photo shows inside it.
        assertTrue(near(Color.parseColor("#00ACC1"), framed.getPixel(2, framed.getHeight() / 2)));
        // Three quarters of the way across falls in the blue half of the photo, so the photo keeps
        // its left-to-right order inside the frame.
        assertTrue(near(Color.BLUE, framed.getPixel(framed.getWidth() * 3 / 4, framed.getHeight() / 2)));
    }

    @Test
    public void aCropThatCannotBeWrittenOpensNoFrameScreen() throws Exception {
        // A 100x100 picture is written for the crop result to point at, so that only saving the
        // cropped picture can fail.
        File cropped = TestSupport.write(TestSupport.redBlue(100, 100),
                new File(Environment.getExternalStorageDirectory(), "cropped.jpg"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A folder stands where the picture goes, so it cannot be opened for writing.
        assertTrue(MainActivity.getEasterPicture().mkdirs());
        // Runs AsyncTask work inline on the calling thread. The save attempt therefore runs during
        // receiveResult, and only results posted to the main looper are left for idleMainLooper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent crop = new Intent();
        // An empty intent is started with REQUEST_CROP only to give receiveResult a pending
        // request to answer. The UCrop screen is never built.
        main.startActivityForResult(crop, UCrop.REQUEST_CROP);
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        ShadowLooper.idleMainLooper();
        // When the picture cannot be written, no frame screen or other activity may be started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only an http viewer is installed, and unresolvable intents now throw. The store-app
        // intent fails, and the rate view must fall back to the web address.
        TestSupport.installViewerFor("http");
        click(main.findViewById(R.id.img_rate));
        assertEquals("http://play.google.com/store/apps/details?id=com.syvavex.blend.typography_syvavex",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Once a market viewer is also installed, the store-app address resolves and is the one
        // started.
        TestSupport.installViewerFor("market");
        click(main.findViewById(R.id.img_rate));
        assertEquals("market://details?id=com.syvavex.blend.typography_syvavex",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsAndSettingsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_more_apps));
        Intent moreApps = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), moreApps.getComponent().getClassName());
        // The more-apps screen is built from the recorded intent, and its store-page button must
        // open the developer page over https.
        MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class, moreApps).setup().get();
        more.findViewById(R.id.btn_store_page).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio",
                shadowOf(more).getNextStartedActivity().getDataString());

        click(main.findViewById(R.id.img_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedPicturesShowNewestFirstOrSayThereAreNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_saved).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveImageViewActivity.class.getName(), open.getComponent().getClassName());
        SaveImageViewActivity none = Robolectric.buildActivity(SaveImageViewActivity.class, open).setup().get();
        // With no saved pictures yet, the empty message is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());

        // Two pictures are written into the EditorPro folder on external storage. The first is
        // dated a minute back, so the green one is the newest by modification time.
        File folder = new File(Environment.getExternalStorageDirectory(), "EditorPro");
        File older = TestSupport.write(TestSupport.redBlue(100, 100), new File(folder, "EditorPro_1.jpeg"));
        older.setLastModified(System.currentTimeMillis() - 60000);
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        TestSupport.write(green, new File(folder, "EditorPro_2.jpeg"));
        // A second activity is built so that the list is loaded while both files exist. The main
        // looper is idled so that work posted during setup has run before the list is checked.
        SaveImageViewActivity saved = Robolectric.buildActivity(SaveImageViewActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, saved.findViewById(R.id.tv_empty).getVisibility());
        RecyclerView list = saved.findViewById(R.id.rv_saved);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row is expected to be an ImageView that holds a BitmapDrawable. A green first row
        // shows that the newest picture comes first.
        Bitmap first = ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(near(Color.GREEN, first.getPixel(5, 5)));
    }

    @Test
    public void backAsksAndOnlyYesClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Back does not finish the screen at once. It starts AppExitActivity for a result with
        // request code 1110.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1110, ask.requestCode);

        AppExitActivity no = Robolectric.buildActivity(AppExitActivity.class, ask.intent).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        // Whatever result code and intent the No button leaves, passing them back must keep
        // MainActivity running.
        shadowOf(main).receiveResult(ask.intent, shadowOf(no).getResultCode(), shadowOf(no).getResultIntent());
        assertFalse(main.isFinishing());

        AppExitActivity yes = Robolectric.buildActivity(AppExitActivity.class, ask.intent).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        // Yes finishes with the extra result set to finish, and MainActivity must answer that by
        // finishing.
        assertEquals("finish", shadowOf(yes).getResultIntent().getStringExtra("result"));
        shadowOf(main).receiveResult(ask.intent, shadowOf(yes).getResultCode(), shadowOf(yes).getResultIntent());
        assertTrue(main.isFinishing());
    }

    /**
     * A tap on a view that ButterKnife bound: its debouncing listener takes the next tap only
     * after the main looper has run.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
