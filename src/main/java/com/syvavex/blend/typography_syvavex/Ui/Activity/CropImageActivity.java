/*
 * Lets the user paint a mask over the shared source image and hands a blurred copy of that mask to
 * BlanderImageActivity through its static fields. onCreate binds the views and shows a three-step
 * tutorial on first use. It then installs a fresh BrushDrawingView as the only child of fl_Editor,
 * using the brush size stored in BlanderImageActivity.brushsize. Toolbar listeners switch between
 * painting, erasing and pointer-move modes and run undo and redo. The confirm button captures
 * fl_Editor's drawing cache, scales it to fit the display, blurs it with blur() and finishes.
 * Stroke history lives in BrushDrawingView's static paths and undonePaths lists, and whether they
 * hold anything decides what confirm and back do.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.syvavex.blend.typography_syvavex.R;
import com.syvavex.blend.typography_syvavex.Views.BrushDrawingView;
import com.syvavex.blend.typography_syvavex.utils.PrefManager;

import me.toptas.fancyshowcase.DismissListener;
import me.toptas.fancyshowcase.FancyShowCaseView;

public class CropImageActivity extends BaseActivity {
    SeekBar seek_Bsize, seek_Bmove;
    GestureImageView main_mageview;
    ImageView ic_ok, ic_close;
    BrushDrawingView brushDrawingView;
    FrameLayout fl_Editor;
    LinearLayout ic_brush, ic_redo, ic_undo, ic_brush_move,ic_eraser;
    /**
     * Static so that the static blur() can create a RenderScript context. It is set in onCreate to
     * the application context, so blur() must not run before an instance of this activity has been
     * created.
     */
    static Context mContext;
    /**
     * Display width in pixels, used in onCreate to make Rl_Size a square.
     */
    int screenWidth;
    RelativeLayout Rl_Size;
    private PrefManager prefManager;



    /**
     * Looks up every view, loads BlanderImageActivity's shared mainbitmap into the gesture image
     * view and, on first use, starts the tutorial; onCreate must call it before using any of these
     * fields.
     */
    private void bindID() {
        prefManager = new PrefManager(this);
        main_mageview = findViewById(R.id.main_mageview);
        ic_ok = findViewById(R.id.ic_ok);
        seek_Bsize = findViewById(R.id.seek_Bsize);
        seek_Bmove = findViewById(R.id.seek_Bmove);
        Rl_Size = findViewById(R.id.Rl_Size);
        ic_brush = findViewById(R.id.ic_brush);
        ic_brush_move = findViewById(R.id.ic_brush_move);
        ic_redo = findViewById(R.id.ic_redo);
        ic_undo = findViewById(R.id.ic_undo);
        ic_eraser=findViewById(R.id.ic_eraser);
        ic_close = findViewById(R.id.ic_close);
        main_mageview.setImageBitmap(BlanderImageActivity.mainbitmap);
        fl_Editor = findViewById(R.id.fl_Editor);

        // The three showcases are chained through their dismiss callbacks, so each one appears
        // only after the previous one is dismissed. The first-time flag is cleared only when the
        // third is dismissed; skipping any step leaves it set, so the tutorial runs again on the
        // next visit.
        if (prefManager.isFirstTimeCrop()) {
            new FancyShowCaseView.Builder(this)
                    .focusOn(ic_brush)
                    .title("Set Brush Size")
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String s) {
                            new FancyShowCaseView.Builder(CropImageActivity.this)
                                    .focusOn(ic_eraser)
                                    .title("Set Erase Brush Size")
                                    .dismissListener(new DismissListener() {
                                        @Override
                                        public void onDismiss(String s) {
                                            new FancyShowCaseView.Builder(CropImageActivity.this)
                                                    .focusOn(ic_brush_move)
                                                    .title("Set pointer Move")
                                                    .dismissListener(new DismissListener() {
                                                        @Override
                                                        public void onDismiss(String s) {
                                                            prefManager.setFirstTimeCrop(false);
                                                        }

                                                        @Override
                                                        public void onSkipped(String s) {

                                                        }
                                                    }).build().show();
                                        }

                                        @Override
                                        public void onSkipped(String s) {
                                        }
                                    }).build()
                                    .show();
                        }

                        @Override
                        public void onSkipped(String s) {
                        }
                    }).build()

                    .show();
        }

    }

    /**
     * Runs RenderScript's intrinsic Gaussian blur over bitmap and returns the result in the bitmap
     * obtained from Bitmap.createBitmap(bitmap); a new RenderScript context is created and
     * destroyed on every call. ScriptIntrinsicBlur accepts radii above 0 up to 25, so the 25 used
     * on confirm is its strongest setting, and values outside that range throw. The U8_4 element
     * describes four 8-bit channels per pixel, as in ARGB_8888 bitmaps.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        Bitmap out = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(mContext);
        Allocation allocationIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation allocationOut = Allocation.createFromBitmap(renderScript, out);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(allocationIn);
        scriptIntrinsicBlur.forEach(allocationOut);
        // forEach writes only into the output allocation; copyTo brings those pixels back into the
        // out bitmap.
        allocationOut.copyTo(out);
        renderScript.destroy();
        return out;
    }


    /**
     * Both branches finish this activity. With strokes recorded it just closes; with none it also
     * clears the undo and redo history and opens BlanderImageActivity again. okBtnClick reaches
     * the second branch when the user confirms without painting.
     */
    @Override
    public void onBackPressed() {
        if (BrushDrawingView.paths.size() > 0) {
            finish();
        } else {
            finish();
            BrushDrawingView.paths.clear();
            BrushDrawingView.undonePaths.clear();
            startActivity(new Intent(CropImageActivity.this, BlanderImageActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        mContext = getApplicationContext();
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        bindID();
        // Rl_Size becomes a square whose side is the screen width, for example 1080 x 1080 on a
        // display 1080 pixels wide.
        Rl_Size.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
        // A new BrushDrawingView is created on every launch; clearDrawing resets it, and touch
        // starts in painting mode.
        brushDrawingView = new BrushDrawingView(this);
        brushDrawingView.clearDrawing();
        brushDrawingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        brushDrawingView.setTouchable(true);
        // Turning the cache off discards any earlier cached bitmap, so re-enabling and building it
        // starts fresh.
        fl_Editor.setDrawingCacheEnabled(false);
        fl_Editor.setDrawingCacheEnabled(true);
        fl_Editor.buildDrawingCache();
        fl_Editor.removeView(brushDrawingView);
        // After this, fl_Editor holds only brushDrawingView, so the captured cache contains just the painted
        // layer.
        fl_Editor.removeAllViews();
        fl_Editor.addView(brushDrawingView);
        // The brush size carries over between launches through the static
        // BlanderImageActivity.brushsize, which the size seek bar updates.
        brushDrawingView.setBrushSize(BlanderImageActivity.brushsize);
        ic_ok.setOnClickListener(new okBtnClick(this));

        ic_brush.setOnClickListener(new BrushClick(this));
        ic_brush_move.setOnClickListener(new BrushMoveClick(this));
        ic_close.setOnClickListener(new CloseClick(this));
        ic_eraser.setOnClickListener(new EraserClick(this));
        ic_redo.setOnClickListener(new RedoBtnClick(this));
        ic_undo.setOnClickListener(new UndoBtnClick(this));
    }


    /**
     * Confirms the mask. With at least one stroke it stores fl_Editor's drawing cache as
     * BlanderImageActivity.mask_bitmap, fits it to the display, blurs it and finishes; with no
     * strokes it behaves like the back button.
     */
    class okBtnClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        okBtnClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        public void onClick(View view) {
            if (BrushDrawingView.paths.size() > 0) {
                brushDrawingView.finishDrawing();
                BlanderImageActivity.mask_bitmap = fl_Editor.getDrawingCache();
                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();

                    // Scale the mask down to fit the screen, keeping its aspect ratio;
                    // the longer side is checked first.

                    if (BlanderImageActivity.mask_bitmap.getHeight() > BlanderImageActivity.mask_bitmap.getWidth()) {
                        // Worked example on a 720 x 1280 display: a 1080 x 1920 mask is taller
                        // than wide and taller than 1280, so it becomes (1080*1280)/1920 = 720 by
                        // 1280. Its width of 720 is not above 720, so the second check leaves it
                        // as is. Integer division truncates, so a side can end up one pixel short
                        // of the exact ratio.
                        if (BlanderImageActivity.mask_bitmap.getHeight() > height) {
                            BlanderImageActivity.mask_bitmap = Bitmap.createScaledBitmap(BlanderImageActivity.mask_bitmap, (BlanderImageActivity.mask_bitmap.getWidth() * height) / BlanderImageActivity.mask_bitmap.getHeight(), height, false);
                        }
                        if (BlanderImageActivity.mask_bitmap.getWidth() > width) {
                            BlanderImageActivity.mask_bitmap = Bitmap.createScaledBitmap(BlanderImageActivity.mask_bitmap, width, (BlanderImageActivity.mask_bitmap.getHeight() * width) / BlanderImageActivity.mask_bitmap.getWidth(), false);
                        }

                    } else {
                        // Wider or square masks: the width is fitted first, then the height, with
                        // the same truncating ratio arithmetic.
                        if (BlanderImageActivity.mask_bitmap.getWidth() > width) {
                            BlanderImageActivity.mask_bitmap = Bitmap.createScaledBitmap(BlanderImageActivity.mask_bitmap, width, (BlanderImageActivity.mask_bitmap.getHeight() * width) / BlanderImageActivity.mask_bitmap.getWidth(), false);
                        }
                        if (BlanderImageActivity.mask_bitmap.getHeight() > height) {
                            BlanderImageActivity.mask_bitmap = Bitmap.createScaledBitmap(BlanderImageActivity.mask_bitmap, (BlanderImageActivity.mask_bitmap.getWidth() * height) / BlanderImageActivity.mask_bitmap.getHeight(), height, false);
                        }

                    }
                } catch (Exception e) {
                    // A failure while scaling is only logged; the mask keeps whatever size it had
                    // reached and is still blurred below.
                    e.printStackTrace();
                }

                // The blurred copy replaces the scaled mask in the shared field; Maskflag is set
                // right after, before the activity finishes.
                BlanderImageActivity.mask_bitmap = blur(BlanderImageActivity.mask_bitmap, 25);
                Maskflag = true;
                CropImageActivity.this.finish();

            } else {
                // No strokes, so onBackPressed takes its empty-history branch and reopens
                // BlanderImageActivity.
                CropImageActivity.this.onBackPressed();
            }
        }

    }

    /**
     * Undo and redo delegate to BrushDrawingView, whose history is kept in the static paths and
     * undonePaths lists.
     */
    class UndoBtnClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        UndoBtnClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        public void onClick(View view) {
            cropImageActivity.brushDrawingView.onClickUndo();
        }
    }


    class RedoBtnClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        RedoBtnClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        public void onClick(View view) {
            cropImageActivity.brushDrawingView.onClickRedo();
        }
    }

    /**
     * Erase mode shows the size bar without installing a listener; if BrushClick installed one
     * earlier, that one still updates the brush size and BlanderImageActivity.brushsize.
     */
    class EraserClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        EraserClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        public void onClick(View view) {
            cropImageActivity.seek_Bsize.setVisibility(View.VISIBLE);
            cropImageActivity.seek_Bmove.setVisibility(View.GONE);
            cropImageActivity.brushDrawingView.setTouchableeraser(true);
        }
    }

    class CloseClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        CloseClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        /**
         * Starts BlanderImageActivity without finishing this activity or clearing the stroke
         * history.
         */
        public void onClick(View view) {
            cropImageActivity.startActivity(new Intent(cropImageActivity.getApplicationContext(),BlanderImageActivity.class));
        }
    }

    class BrushClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        BrushClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        /**
         * On every click, paint mode shows the size bar, sets its position from the shared
         * brushsize and installs a new size listener, which replaces any earlier one.
         */
        public void onClick(View view) {

            cropImageActivity.seek_Bsize.setVisibility(View.VISIBLE);
            cropImageActivity.seek_Bmove.setVisibility(View.GONE);
            cropImageActivity.brushDrawingView.setTouchable(true);
            cropImageActivity.seek_Bsize.setProgress(BlanderImageActivity.brushsize);

            cropImageActivity.seek_Bsize.setOnSeekBarChangeListener(new BrushSizeSeekBar(this));
        }


        class BrushSizeSeekBar implements SeekBar.OnSeekBarChangeListener {
            final BrushClick brushClick;


            BrushSizeSeekBar(BrushClick brushClick) {
                this.brushClick = brushClick;
            }

            /**
             * Runs for programmatic and user changes alike; each one updates the live brush and
             * the shared size used on the next launch.
             */
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CropImageActivity.this.brushDrawingView.setBrushSize(progress);
                BlanderImageActivity.brushsize = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }


    }

    class BrushMoveClick implements View.OnClickListener {
        final CropImageActivity cropImageActivity;


        BrushMoveClick(CropImageActivity cropImageActivity) {
            this.cropImageActivity = cropImageActivity;
        }

        /**
         * Pointer-move mode hides the size bar and sends the move bar's progress to
         * BrushDrawingView.brushMove; unlike BrushClick, it does not set the bar's position from a
         * stored value.
         */
        public void onClick(View view) {
            cropImageActivity.seek_Bsize.setVisibility(View.GONE);
            cropImageActivity.seek_Bmove.setVisibility(View.VISIBLE);

            cropImageActivity.seek_Bmove.setOnSeekBarChangeListener(new BrushMoveSeekBar(this));

        }

        class BrushMoveSeekBar implements SeekBar.OnSeekBarChangeListener {
            final BrushMoveClick brushMoveClick;


            BrushMoveSeekBar(BrushMoveClick brushMoveClick) {
                this.brushMoveClick = brushMoveClick;
            }


            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The raw progress value is written straight into brushDrawingView's brushMove field.
                brushMoveClick.cropImageActivity.brushDrawingView.brushMove = progress;

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }
    }

}
