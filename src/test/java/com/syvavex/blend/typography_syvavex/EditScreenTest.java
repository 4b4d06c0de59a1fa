/*
 * Tests each tool of the edit screen on a red and blue JPEG written to the save folder, opening
 * the screen with that path as the blend editor does. Setup waits for the picture to load off the
 * main thread, then drains the main looper. tool() taps an item of the bottom tool list. Effects
 * are checked by drawing views and reading pixels, or through seek bar labels, colour filters and
 * stickers. Export writes over the same file, so the export test rereads it from disk.
 */
package com.syvavex.blend.typography_syvavex;

import static com.syvavex.blend.typography_syvavex.TestSupport.draw;
import static com.syvavex.blend.typography_syvavex.TestSupport.near;
import static com.syvavex.blend.typography_syvavex.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvavex.blend.typography_syvavex.Ui.Activity.EditImageActivity;
import com.syvavex.blend.typography_syvavex.Ui.Fragment.MySampleFabFragment;
import com.syvavex.blend.typography_syvavex.utils.PrefManager;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
    private File picture;
    private EditImageActivity edit;
    private ImageView image;

    /**
     * Opens the edit screen as the blend editor's Exit Photo does, on a saved red and blue picture.
     */
    @Before
    public void openFromTheBlendEditor() throws Exception {
        // Saved as a JPEG in the save folder, under a file name shaped like the editor's own
        // saves.
        picture = TestSupport.write(TestSupport.redBlue(200, 200),
                new File(Environment.getExternalStorageDirectory(), "EditorPro/EditorPro_20261218_120000.jpeg"));
        Intent intent = new Intent().putExtra("imagePath", picture.getAbsolutePath());
        // The path goes in the imagePath extra, the same one the blend editor's Exit Photo sends.
        edit = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        image = edit.findViewById(R.id.ucrop_view);
        // onCreate reads the picture on a thread of its own, then blurs it in on the main thread.
        final Field bitmap = EditImageActivity.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        // bitmap is private, so reflection reads it; waiting until it is set covers the background
        // read.
        TestSupport.await(() -> bitmap.get(edit) != null);
        ShadowLooper.idleMainLooper();
    }

    private void tool(int position) {
        RecyclerView tools = edit.findViewById(R.id.bottom_tool);
        // Scrolling first binds the item, since findViewHolderForAdapterPosition returns null for
        // a position that has no view.
        tools.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drains work the click posts, such as showing a dialog or sheet.
        ShadowLooper.idleMainLooper();
    }

    private static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drags the seek bar's thumb to the fraction of its track and lets go.
     */
    private static void drag(SeekBar seekBar, float fraction) {
        // The track runs between the paddings: with width 300 and paddings of 16, fraction 0.5
        // gives x = 16 + 0.5 × 268 = 150.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        touch(seekBar, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_MOVE, x, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f);
    }

    private int pictureCentre() {
        Bitmap shown = draw(image);
        // The point is a quarter across and halfway down, inside the red half.
        return shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2);
    }

    @Test
    public void framesLieOverThePictureAndTheFirstRemovesIt() {
        tool(0);
        // Tool 0 shows its frame list in a dialog fragment, the only fragment at that point.
        DialogFragment sheet = (DialogFragment) edit.getSupportFragmentManager().getFragments().get(0);
        RecyclerView frames = sheet.getDialog().findViewById(R.id.shape_tool);
        assertEquals(3, frames.getAdapter().getItemCount());
        ImageView frame = edit.findViewById(R.id.frame_ly);
        // Frame 1 shows on frame_ly over the picture, and frame 0 hides that view again.
        tap(frames, 1, R.id.edt_icon);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(frame.getDrawable());
        tap(frames, 0, R.id.edt_icon);
        assertEquals(View.GONE, frame.getVisibility());

        // A sheet that the system rebuilds without newInstance lists the frames too.
        MySampleFabFragment rebuilt = new MySampleFabFragment();
        // Built with the no-argument constructor, as the system does on restore, so it has no
        // arguments set.
        rebuilt.show(edit.getSupportFragmentManager(), "rebuilt");
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((RecyclerView) rebuilt.getDialog().findViewById(R.id.shape_tool)).getAdapter().getItemCount());
    }

    @Test
    public void backgroundTakesAPictureOrAColour() {
        tool(1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bg_tool).getVisibility());
        edit.findViewById(R.id.bg_image).performClick();
        ShadowLooper.idleMainLooper();
        Dialog pictures = ShadowDialog.getLatestDialog();
        // Choosing the first picture closes the dialog and sets a bitmap on back_image.
        tap((RecyclerView) pictures.findViewById(R.id.sticker_tool), 0, R.id.imageView1);
        assertFalse(pictures.isShowing());
        ImageView background = edit.findViewById(R.id.back_image);
        assertTrue(near(Color.parseColor("#26A69A"), ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(5, 5)));

        // Touching the picker's left end fills the background with that colour, read exactly at
        // (5, 5).
        touch(edit.findViewById(R.id.picker), MotionEvent.ACTION_DOWN, 1, 5);
        assertEquals(0xFFF44336, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void saturationBrightnessAndOpacityChangeThePicture() {
        tool(2);
        SeekBar saturation = edit.findViewById(R.id.seek_saturation);
        assertEquals(View.VISIBLE, saturation.getVisibility());
        // Dragging to the start of the track sets saturation to zero; after the finger lifts, the
        // label reads 0 and its panel is hidden.
        drag(saturation, 0f);
        assertEquals("0", ((TextView) edit.findViewById(R.id.tvProcess)).getText().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.saturationProcess_ly).getVisibility());
        int grey = pictureCentre();
        // Zero saturation leaves the red half grey, with equal channels.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        tool(3);
        // Switching tools hides the previous tool's seek bar.
        assertEquals(View.GONE, saturation.getVisibility());
        SeekBar brightness = edit.findViewById(R.id.seek_brite);
        // The brightness label shows (progress − 100) × 2, so 150 shows 100 and 50 shows −100, and
        // the red channel moves by that amount within 2.
        brightness.setProgress(150);
        assertEquals("100", ((TextView) edit.findViewById(R.id.tvProcess)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.saturationProcess_ly).getVisibility());
        assertEquals(Color.red(grey) + 100, Color.red(pictureCentre()), 2);
        brightness.setProgress(50);
        assertEquals("-100", ((TextView) edit.findViewById(R.id.tvProcess)).getText().toString());
        // Darkening stops at 0, hence the max.
        assertEquals(Math.max(0, Color.red(grey) - 100), Color.red(pictureCentre()), 2);

        tool(5);
        SeekBar opacity = edit.findViewById(R.id.seek_opacity);
        drag(opacity, 0.5f);
        // The seek bar's progress is used directly as image alpha; halfway lands between 100 and
        // 155, around the middle of 0–255.
        assertEquals(opacity.getProgress(), image.getImageAlpha());
        assertTrue(image.getImageAlpha() > 100 && image.getImageAlpha() < 155);
    }

    @Test
    public void filtersFollowTheirPositionsAndTheFirstClearsThem() {
        tool(4);
        RecyclerView effects = edit.findViewById(R.id.effect_tool);
        // Fourteen entries: position 0 clears the filter, and each of the other thirteen sets one.
        assertEquals(14, effects.getAdapter().getItemCount());
        assertTrue(near(Color.RED, pictureCentre()));
        // Filter 1 greys the picture.
        tap(effects, 1, R.id.edt_icon);
        int grey = pictureCentre();
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        tap(effects, 0, R.id.edt_icon);
        assertNull(image.getColorFilter());
        assertTrue(near(Color.RED, pictureCentre()));

        // Each position sets a colour matrix of its own.
        java.util.Set<String> matrices = new java.util.HashSet<>();
        for (int position = 1; position < 14; position++) {
            // changeFilter is called directly, without the list, to reach every position.
            edit.changeFilter(position);
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
            matrices.add(java.util.Arrays.toString(matrix.getArray()));
        }
        // Thirteen distinct arrays mean that no two positions share a matrix.
        assertEquals(13, matrices.size());
    }

    @Test
    public void blurRedrawsTheBackground() {
        tool(6);
        SeekBar blur = edit.findViewById(R.id.seek_brightness);
        assertEquals(View.VISIBLE, blur.getVisibility());
        // The blur radius runs from 0 to 25.
        assertEquals(25, blur.getMax());
        ImageView background = edit.findViewById(R.id.back_image);
        Drawable before = background.getDrawable();
        blur.setProgress(10);
        // A new blur gives back_image a new drawable, and its pixel at (5, 5) must be exactly this
        // colour.
        assertNotEquals(before, background.getDrawable());
        assertEquals(0xff1d83d5, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(5, 5));
    }

    private StickerView stickers() {
        return edit.findViewById(R.id.sticker_view);
    }

    @Test
    public void stickersAddDragRecolourAndDelete() {
        tool(7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = dialog.findViewById(R.id.view_pager_sticker);
        // Seventeen pages, titled from "1".
        assertEquals(17, pager.getAdapter().getCount());
        assertEquals("1", pager.getAdapter().getPageTitle(0));
        // Picking the first sticker of page one closes the dialog and makes it the current
        // sticker.
        tap((RecyclerView) pager.getChildAt(0).findViewById(R.id.sticker_tool), 0, R.id.edt_icon);
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        StickerView stickers = stickers();
        assertNotNull(stickers.getCurrentSticker());
        int side = stickers.getWidth();
        // Sticker A, a red circle, lies centred over the picture, whose right half is blue.
        int stickerRed = 0xFFF44336;
        // x at six tenths keeps the sample inside the sticker and on the blue half; y at a half is
        // the sticker's centre, and y at a sixth is above the sticker.
        assertTrue(near(stickerRed, draw(stickers).getPixel(side * 6 / 10, side / 2)));
        assertTrue(near(Color.BLUE, draw(stickers).getPixel(side * 6 / 10, side / 6)));

        // Dragging from the centre up by a third of the side moves the sticker's centre from
        // side/2 to side/6: with side 600, from 300 to 100, where the red is then found.
        touch(stickers, MotionEvent.ACTION_DOWN, side / 2f, side / 2f);
        touch(stickers, MotionEvent.ACTION_MOVE, side / 2f, side / 2f - side / 3f);
        touch(stickers, MotionEvent.ACTION_UP, side / 2f, side / 2f - side / 3f);
        assertTrue(near(Color.BLUE, draw(stickers).getPixel(side * 6 / 10, side / 2)));
        assertTrue(near(stickerRed, draw(stickers).getPixel(side * 6 / 10, side / 6)));

        // The fourth icon, at the left bottom corner, recolours the sticker.
        float left = side / 4f, bottom = side / 4f + side / 2f - side / 3f;
        // The corners assume the sticker spans the middle half of the view and has moved up
        // side/3: with side 600, left is 150 and bottom is 150 + 300 − 200 = 250.
        touch(stickers, MotionEvent.ACTION_DOWN, left, bottom);
        touch(stickers, MotionEvent.ACTION_UP, left, bottom);
        // The colour is random, so the sticker must show the colour its filter was given.
        PorterDuffColorFilter filter = (PorterDuffColorFilter) stickers.getCurrentSticker().getDrawable().getColorFilter();
        assertTrue(near(filter.getColor(), draw(stickers).getPixel(side * 6 / 10, side / 6)));

        // The first icon, at the left top corner, deletes it.
        float top = side / 4f - side / 3f;
        // With side 600, this is 150 − 200 = −50, above the view's top edge, and the delete icon
        // is still hit there.
        touch(stickers, MotionEvent.ACTION_DOWN, left, top);
        touch(stickers, MotionEvent.ACTION_UP, left, top);
        assertNull(stickers.getCurrentSticker());
        assertTrue(near(Color.BLUE, draw(stickers).getPixel(side * 6 / 10, side / 6)));
    }

    @Test
    public void textIsCountedToTwentyFiveAndDoneAddsItUnlessEmpty() {
        tool(8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.edt_txt);
        TextView count = dialog.findViewById(R.id.tv_show_count);
        input.setText("Hello");
        ShadowLooper.idleMainLooper();
        // Twenty-five minus the five letters of Hello leaves 20.
        assertEquals("20", count.getText().toString());
        // The preview shows the text with a space on each side.
        assertEquals(" Hello ", ((TextView) dialog.findViewById(R.id.et_bubble_input)).getText().toString());
        input.setText("abcdefghijklmnopqrstuvwxyz0123");
        ShadowLooper.idleMainLooper();
        // Thirty characters are cut to 25, the count drops to 0 in red and a toast names the
        // limit.
        assertEquals(25, input.getText().length());
        assertEquals("0", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());
        assertEquals("Text Limit 25 Character Only", ShadowToast.getTextOfLatestToast());

        TextView bubble = dialog.findViewById(R.id.et_bubble_input);
        // The colour picker's left end, at x 0, turns the letters red.
        touch(dialog.findViewById(R.id.color_picker), MotionEvent.ACTION_DOWN, 0, 5);
        assertEquals(Color.RED, bubble.getCurrentTextColor());
        // A third of the way along the slider is green: the letters get a green outline.
        View outline = dialog.findViewById(R.id.color_picker_out_line);
        touch(outline, MotionEvent.ACTION_DOWN, outline.getWidth() / 3f, 5);
        Bitmap letters = draw(bubble);
        int red = 0, green = 0;
        // Counts the pixels that are exactly red or exactly green; both must appear, from the fill
        // and from the outline.
        for (int x = 0; x < letters.getWidth(); x++) {
            for (int y = 0; y < letters.getHeight(); y++) {
                red += letters.getPixel(x, y) == Color.RED ? 1 : 0;
                green += letters.getPixel(x, y) == Color.GREEN ? 1 : 0;
            }
        }
        assertTrue(red > 0 && green > 0);
        dialog.findViewById(R.id.tv_action_done).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(stickers().getCurrentSticker());

        tool(8);
        Dialog empty = ShadowDialog.getLatestDialog();
        Object before = stickers().getCurrentSticker();
        // Done with no text adds nothing and only closes the dialog.
        empty.findViewById(R.id.tv_action_done).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(empty.isShowing());
        assertEquals(before, stickers().getCurrentSticker());
    }

    @Test
    public void doneExportsTheEditsOverThePictureOrCancels() {
        // Greys the picture before saving, so the export can be told apart from the original.
        edit.changeFilter(1);
        edit.findViewById(R.id.btn_done).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        // Cancel closes the save dialog without writing.
        save.findViewById(R.id.btn_cancel).performClick();
        assertFalse(save.isShowing());

        edit.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_export).performClick();
        assertEquals("Your Image has been saved Successfully ", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        int side = saved.getWidth();
        // The export is the laid-out size of main_ly, not the size of the original file.
        assertEquals(edit.findViewById(R.id.main_ly).getWidth(), side);
        int grey = saved.getPixel(side / 4, side / 2);
        // The left half is exported grey: red and blue lie within 8 of each other, and red is
        // above 40, so it is not near black.
        assertTrue(Math.abs(Color.red(grey) - Color.blue(grey)) < 8 && Color.red(grey) > 40);
        List<Intent> sent = shadowOf(edit.getApplication()).getBroadcastIntents();
        // The last broadcast sent names the saved file by its file URI.
        assertEquals(Uri.fromFile(picture), sent.get(sent.size() - 1).getData());

        // Where the picture cannot be written, no success is shown.
        assertTrue(picture.delete() && picture.mkdir());
        // The file was swapped for a directory of the same name, so the export's write fails; the
        // toast count taken here must not change.
        int toasts = ShadowToast.shownToastCount();
        edit.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_export).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void firstRunTourShowsOnce() {
        BlendEditorTest.tourShowsThreeTips(edit);
        // The tour clears the edit screen's own first-run flag, isFirstTimeLaunch.
        assertFalse(new PrefManager(edit).isFirstTimeLaunch());
        Intent again = new Intent().putExtra("imagePath", picture.getAbsolutePath());
        // A second instance built after the tour shows no tip.
        assertNull(BlendEditorTest.tip(Robolectric.buildActivity(EditImageActivity.class, again).setup().get()));
    }
}
