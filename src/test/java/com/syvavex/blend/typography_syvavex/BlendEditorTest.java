/*
 * Exercises the blend editor, its brush screen and the mask layout on a 200×200 two-colour picture
 * that is set as a static before each test. Results are checked by drawing views to bitmaps with
 * native graphics and reading pixels. The picture, the mask, the brush paths and the mask flag are
 * static fields shared between screens. Setup resets them, and the brush test reads what the brush
 * screen leaves for the editor. Helpers open a screen and drain its main looper, draw strokes,
 * build two-finger events and find first-run tips; the tour helpers are also used by the edit
 * screen test.
 */
package com.syvavex.blend.typography_syvavex;

import static com.syvavex.blend.typography_syvavex.TestSupport.draw;
import static com.syvavex.blend.typography_syvavex.TestSupport.near;
import static com.syvavex.blend.typography_syvavex.TestSupport.touch;
import static com.syvavex.blend.typography_syvavex.TestSupport.withText;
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
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syvavex.blend.typography_syvavex.Ui.Activity.BaseActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.BlanderImageActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.CropImageActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.EditImageActivity;
import com.syvavex.blend.typography_syvavex.Views.BrushDrawingView;
import com.syvavex.blend.typography_syvavex.Views.MaskableFrameLayout;
import com.syvavex.blend.typography_syvavex.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import me.toptas.fancyshowcase.FancyShowCaseView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendEditorTest {
    @Before
    public void pictureFromTheFrameScreen() {
        // The assertions below expect red on the left half of this picture and blue on the right.
        BlanderImageActivity.mainbitmap = TestSupport.redBlue(200, 200);
        // These statics outlive an activity, so resetting them keeps a mask or brush paths from an
        // earlier test out of this one.
        BaseActivity.Maskflag = false;
        BrushDrawingView.paths.clear();
        BrushDrawingView.undonePaths.clear();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Runs work posted during setup, so the views are ready before the test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Bitmap composed(Activity editor) {
        return draw(editor.findViewById(R.id.Rl_imageFrame));
    }

    @Test
    public void maskShapesMaskThePicture() {
        BlanderImageActivity editor = open(BlanderImageActivity.class);
        Bitmap start = composed(editor);
        // Points are taken as twentieths of the side, so they stay in a corner or a half whatever
        // size the frame lays out at: with side 400, side/20 is 20 and side*19/20 is 380.
        int side = start.getWidth();
        // frame1, a circle, is the mask at the start: the corners show the white background.
        assertEquals(Color.WHITE, start.getPixel(side / 20, side * 19 / 20));
        assertTrue(near(Color.RED, start.getPixel(side / 4, side / 2)));

        editor.findViewById(R.id.ic_back_mask).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView shapes = editor.findViewById(R.id.back_mask_image);
        // Three mask shapes are offered; an item is tapped through its imageView1 child, which
        // carries the click.
        assertEquals(3, shapes.getAdapter().getItemCount());
        // The third shape is a triangle standing on the bottom edge.
        shapes.getChildAt(2).findViewById(R.id.imageView1).performClick();
        Bitmap triangle = composed(editor);
        // Bottom-left now shows the picture and top-left the background, as a triangle on the
        // bottom edge gives.
        assertTrue(near(Color.RED, triangle.getPixel(side / 20, side * 19 / 20)));
        assertEquals(Color.WHITE, triangle.getPixel(side / 20, side / 20));

        // With no painted mask, the 90° button lays the triangle's base on the left edge.
        editor.findViewById(R.id.ic_angle).performClick();
        // angle_1 is the 90° button inside the bar that ic_angle opens.
        editor.findViewById(R.id.angle_1).performClick();
        Bitmap turned = composed(editor);
        // After the quarter turn, top-left shows the picture and top-right the background.
        assertTrue(near(Color.RED, turned.getPixel(side / 20, side / 20)));
        assertEquals(Color.WHITE, turned.getPixel(side * 19 / 20, side / 20));
        // A second tap turns both layers' masks from the chosen shape again, so they stay alike.
        editor.findViewById(R.id.angle_1).performClick();
        // sameAs compares every pixel, so the exposure and image masks must match exactly.
        assertTrue(editor.exposure.sameAs(editor.image));
    }

    @Test
    public void maskableFrameLayoutShowsChildrenOnlyWhereTheMaskIsOpaque() {
        MaskableFrameLayout layout = new MaskableFrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext());
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        // At 90×30, each of the mask's three pixels stretches over a 30-px band: x 0–29, 30–59 and
        // 60–89.
        layout.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 90, 30);
        // Before a mask is set, the child shows everywhere, even at x 80.
        assertEquals(Color.RED, draw(layout).getPixel(80, 15));

        Bitmap mask = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        mask.setPixel(0, 0, Color.BLACK);
        // The third mask pixel keeps a new bitmap's zero value, so it is fully transparent.
        mask.setPixel(1, 0, Color.argb(128, 0, 0, 0));
        layout.setMask(new BitmapDrawable(layout.getResources(), mask));
        Bitmap shown = draw(layout);
        assertEquals(Color.RED, shown.getPixel(10, 15));
        // At x 45, in the half-opaque band, alpha comes out near 128; the tolerance of 8 allows
        // for filtering as the mask is stretched.
        assertEquals(128, Color.alpha(shown.getPixel(45, 15)), 8);
        assertEquals(0, Color.alpha(shown.getPixel(80, 15)));
    }

    @Test
    public void toolsToggleTheirPanelsAndSetOpacityAndBackground() {
        BlanderImageActivity editor = open(BlanderImageActivity.class);
        // The selected tool is marked with this accent colour, and switching tools sets the old
        // one back to white.
        int accent = editor.getResources().getColor(R.color.colorAccent);
        View opacity = editor.findViewById(R.id.opacity_ly);
        editor.findViewById(R.id.ic_opacity).performClick();
        assertEquals(View.VISIBLE, opacity.getVisibility());
        assertEquals(accent, ((ColorDrawable) editor.findViewById(R.id.ic_opacity).getBackground()).getColor());
        ((SeekBar) editor.findViewById(R.id.seek_front)).setProgress(100);
        ((SeekBar) editor.findViewById(R.id.seek_back)).setProgress(50);
        // The front seek bar drives main_exposure's alpha and the back one drives main_mageview's,
        // with the progress used directly as alpha.
        assertEquals(100, ((ImageView) editor.findViewById(R.id.main_exposure)).getImageAlpha());
        assertEquals(50, ((ImageView) editor.findViewById(R.id.main_mageview)).getImageAlpha());

        editor.findViewById(R.id.ic_background).performClick();
        assertEquals(View.GONE, opacity.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) editor.findViewById(R.id.ic_opacity).getBackground()).getColor());
        View picker = editor.findViewById(R.id.picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Lets the picker lay out before it is touched, since the touch must land inside its
        // bounds.
        ShadowLooper.idleMainLooper();
        // A touch at (1, 5), at the picker's left end, picks the colour then read exactly at (10,
        // 10) of the background bitmap.
        touch(picker, MotionEvent.ACTION_DOWN, 1, 5);
        ImageView background = editor.findViewById(R.id.main_background);
        assertEquals(0xFFF44336, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(10, 10));
    }

    @Test
    public void exposureLayerDragsPinchScalesAndRotates() {
        View exposure = open(BlanderImageActivity.class).findViewById(R.id.main_exposure);
        touch(exposure, MotionEvent.ACTION_DOWN, 10, 10);
        touch(exposure, MotionEvent.ACTION_MOVE, 60, 40);
        touch(exposure, MotionEvent.ACTION_UP, 60, 40);
        // The drag from (10, 10) to (60, 40) moves the layer by the difference, 50 and 30.
        assertEquals(50, exposure.getTranslationX(), 0.01);
        assertEquals(30, exposure.getTranslationY(), 0.01);

        touch(exposure, MotionEvent.ACTION_DOWN, 0, 0);
        // The second finger goes down at (100, 0), with pointer index 1 packed into the action;
        // the first finger stays at (0, 0).
        exposure.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0));
        exposure.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 200));
        // Moving it to (0, 200) doubles the distance between the fingers from 100 to 200, giving
        // scale 2, and turns the line between them from 0° to 90°, giving rotation 90.
        assertEquals(2, exposure.getScaleX(), 0.01);
        assertEquals(2, exposure.getScaleY(), 0.01);
        assertEquals(90, exposure.getRotation(), 0.01);
    }

    /**
     * Two fingers, the first at (0, 0), the second at (x, y).
     */
    private static MotionEvent twoFingers(int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[1].x = x;
        coords[1].y = y;
        // Down and event time are both 0; the trailing arguments are meta state, button state, x
        // and y precision 1, then device, edge flags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static BrushDrawingView brushDrawingView(CropImageActivity brush) {
        // The brush view is the first child of the fl_Editor frame.
        return (BrushDrawingView) ((FrameLayout) brush.findViewById(R.id.fl_Editor)).getChildAt(0);
    }

    /**
     * A horizontal stroke: down at fromX, a single move to toX, and up there, all at height y.
     */
    private static void stroke(BrushDrawingView brushDrawingView, float fromX, float toX, float y) {
        touch(brushDrawingView, MotionEvent.ACTION_DOWN, fromX, y);
        touch(brushDrawingView, MotionEvent.ACTION_MOVE, toX, y);
        touch(brushDrawingView, MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void brushPaintsAMaskAboveTheFingerThatTheAngleButtonsRotate() {
        BlanderImageActivity editor = open(BlanderImageActivity.class);
        editor.findViewById(R.id.ic_bright).performClick();
        // The ic_bright tool starts CropImageActivity, the brush screen, and that same intent is
        // used to build it.
        Intent brushScreen = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), brushScreen.getComponent().getClassName());
        CropImageActivity brush = Robolectric.buildActivity(CropImageActivity.class, brushScreen).setup().get();
        ShadowLooper.idleMainLooper();
        BrushDrawingView brushDrawingView = brushDrawingView(brush);

        brush.findViewById(R.id.ic_brush).performClick();
        ((SeekBar) brush.findViewById(R.id.seek_Bsize)).setProgress(30);
        // The size seek bar writes its progress into the editor's static brushsize.
        assertEquals(30, BlanderImageActivity.brushsize);
        brush.findViewById(R.id.ic_brush_move).performClick();
        ((SeekBar) brush.findViewById(R.id.seek_Bmove)).setProgress(40);
        // The move seek bar sets how far above the finger the brush paints.
        assertEquals(40, brushDrawingView.brushMove);
        // The finger runs along y 200 from x 60 to 260; with brushMove 40, the paint falls on y
        // 160.
        stroke(brushDrawingView, 60, 260, 200);
        assertEquals(1, BrushDrawingView.paths.size());

        brush.findViewById(R.id.ic_ok).performClick();
        assertTrue(brush.isFinishing());
        // ok with a painted path raises Maskflag and leaves the mask in the editor's static
        // mask_bitmap.
        assertTrue(BaseActivity.Maskflag);
        Bitmap mask = BlanderImageActivity.mask_bitmap;
        assertTrue(Color.alpha(mask.getPixel(160, 160)) > 0);
        // Where the finger itself ran, at y 200, the mask stays clear.
        assertEquals(0, Color.alpha(mask.getPixel(160, 200)));

        // Back in the editor, the angle button turns the painted mask a quarter turn.
        editor.findViewById(R.id.ic_angle).performClick();
        // ic_angle opens the angle bar holding angle_1.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.anglebar).getVisibility());
        editor.findViewById(R.id.angle_1).performClick();
        // Turning uses up the painted mask, so the flag drops.
        assertFalse(BaseActivity.Maskflag);
        int last = editor.exposure.getWidth() - 1;
        // The checks fit a clockwise quarter turn, which sends (x, y) to (last − y, x): the paint
        // at (160, 160) lands at (last − 160, 160), while (100, 160) comes from outside the
        // painted band and stays clear.
        assertTrue(Color.alpha(editor.exposure.getPixel(last - 160, 160)) > 0);
        assertEquals(0, Color.alpha(editor.exposure.getPixel(100, 160)));
    }

    @Test
    public void brushUndoRedoEraserOkAndClose() {
        CropImageActivity brush = open(CropImageActivity.class);
        BrushDrawingView brushDrawingView = brushDrawingView(brush);
        stroke(brushDrawingView, 20, 100, 50);
        stroke(brushDrawingView, 20, 100, 150);
        // Both strokes are held, so redo can be checked to bring back the same path objects in
        // their order.
        Object first = BrushDrawingView.paths.get(0), second = BrushDrawingView.paths.get(1);
        brush.findViewById(R.id.ic_undo).performClick();
        brush.findViewById(R.id.ic_undo).performClick();
        // Two undos empty the path list.
        assertEquals(0, BrushDrawingView.paths.size());
        brush.findViewById(R.id.ic_redo).performClick();
        assertEquals(first, BrushDrawingView.paths.get(0));
        brush.findViewById(R.id.ic_redo).performClick();
        assertEquals(second, BrushDrawingView.paths.get(1));

        // The eraser clears what it passes over.
        brush.findViewById(R.id.ic_eraser).performClick();
        // The eraser stroke runs along y 50 over the first stroke; the second stroke, at y 150, is
        // untouched.
        stroke(brushDrawingView, 0, 200, 50);
        Bitmap painted = draw(brush.findViewById(R.id.fl_Editor));
        assertEquals(0, Color.alpha(painted.getPixel(60, 50)));
        assertTrue(Color.alpha(painted.getPixel(60, 150)) > 0);

        brush.findViewById(R.id.ic_close).performClick();
        // close does not finish the brush screen; it starts the editor again.
        assertFalse(brush.isFinishing());
        assertEquals(BlanderImageActivity.class.getName(), shadowOf(brush).getNextStartedActivity().getComponent().getClassName());

        // With nothing painted, ok acts as back: it closes and reopens the editor, raising no mask.
        BrushDrawingView.paths.clear();
        brush.findViewById(R.id.ic_ok).performClick();
        assertTrue(brush.isFinishing());
        assertFalse(BaseActivity.Maskflag);
        assertEquals(BlanderImageActivity.class.getName(), shadowOf(brush).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneSavesTheComposedPictureOrGoesOnToTheEditScreen() throws Exception {
        // Where the picture cannot be written, neither Save nor Exit Photo leaves the editor.
        File blocked = new File(Environment.getExternalStorageDirectory(), "EditorPro");
        // A plain file takes the EditorPro name, so that folder cannot be made and writing the
        // picture fails.
        assertTrue(blocked.createNewFile());
        BlanderImageActivity failed = open(BlanderImageActivity.class);
        // The done dialog is reopened for each button in turn.
        for (String button : new String[]{"Save", "Exit Photo"}) {
            failed.findViewById(R.id.ic_done).performClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        }
        assertFalse(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());
        // Removed so that the later saves can make the folder.
        blocked.delete();

        BlanderImageActivity editor = open(BlanderImageActivity.class);
        editor.findViewById(R.id.ic_done).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save").performClick();
        assertTrue(editor.isFinishing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "EditorPro").listFiles();
        // One save gives exactly one file, named EditorPro_ followed by eight digits, an
        // underscore, six digits and .jpeg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("EditorPro_\\d{8}_\\d{6}\\.jpeg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int side = picture.getWidth();
        // JPEG is lossy, so colours are compared with near rather than exactly: a white corner,
        // red on the left and blue on the right.
        assertTrue(near(Color.WHITE, picture.getPixel(side / 20, side / 20)));
        assertTrue(near(Color.RED, picture.getPixel(side / 4, side / 2)));
        assertTrue(near(Color.BLUE, picture.getPixel(side * 3 / 4, side / 2)));

        BlanderImageActivity again = open(BlanderImageActivity.class);
        again.findViewById(R.id.ic_done).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Exit Photo").performClick();
        Intent edit = shadowOf(again).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // Exit Photo writes the picture first and passes the written file's path as imagePath.
        assertTrue(new File(edit.getStringExtra("imagePath")).isFile());
    }

    @Test
    public void backDialogLeavesOnlyOnExit() {
        BlanderImageActivity editor = open(BlanderImageActivity.class);
        editor.findViewById(R.id.btn_back).performClick();
        // CANCEL only dismisses the dialog; EXIT finishes the editor.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CANCEL").performClick();
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.btn_back).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EXIT").performClick();
        assertTrue(editor.isFinishing());
    }

    /**
     * Tips are added straight to the decor view, so only its direct children are searched; null
     * means no tip is showing.
     */
    static FancyShowCaseView tip(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FancyShowCaseView) {
                return (FancyShowCaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Taps through a first-run tour: three tips in turn, then none.
     */
    static void tourShowsThreeTips(Activity activity) {
        for (int i = 0; i < 3; i++) {
            FancyShowCaseView tip = tip(activity);
            assertNotNull("tip " + (i + 1), tip);
            // A tap at (5, 5) dismisses the current tip so that the next one can appear.
            touch(tip, MotionEvent.ACTION_DOWN, 5, 5);
            touch(tip, MotionEvent.ACTION_UP, 5, 5);
        }
        assertNull(tip(activity));
    }

    @Test
    public void firstRunToursShowOnceEach() {
        BlanderImageActivity editor = open(BlanderImageActivity.class);
        tourShowsThreeTips(editor);
        // Finishing the tour clears the first-time flag, so a second open shows no tip.
        assertFalse(new PrefManager(editor).isFirstTime());
        assertNull(tip(open(BlanderImageActivity.class)));

        CropImageActivity brush = open(CropImageActivity.class);
        tourShowsThreeTips(brush);
        // The brush screen has its own flag, isFirstTimeCrop, apart from the editor's.
        assertFalse(new PrefManager(brush).isFirstTimeCrop());
        assertNull(tip(open(CropImageActivity.class)));
    }
}
