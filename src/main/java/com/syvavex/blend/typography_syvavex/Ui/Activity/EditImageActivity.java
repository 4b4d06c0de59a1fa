/*
 * Hosts the image editor screen: a picked or cropped photo sits over a tinted or chosen background
 * and a frame overlay, with movable stickers and text on top. setInit finds the views, builds the
 * tool lists from asset folders, loads the incoming image and captures unfiltered copies of the
 * photo and background into the bitmap and blrBitmap fields. setContent then wires the bottom tool
 * bar, whose positions toggle the slider and list panels or open the frame, background, sticker
 * and text dialogs. Sliders read those saved copies, so each adjustment starts from the unedited
 * source and does not stack on earlier ones. Saving draws main_ly into a bitmap and writes it as
 * JPEG to the path held in imgUri.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.syvavex.blend.typography_syvavex.Adapter.BackgroundImgMaskAdapter;
import com.syvavex.blend.typography_syvavex.Adapter.EditToolAdapter;
import com.syvavex.blend.typography_syvavex.Adapter.EffectToolAdapter;
import com.syvavex.blend.typography_syvavex.Adapter.StickerPagerAdapter;
import com.syvavex.blend.typography_syvavex.Model.IconModel;
import com.syvavex.blend.typography_syvavex.R;
import com.syvavex.blend.typography_syvavex.Ui.Fragment.MySampleFabFragment;
import com.syvavex.blend.typography_syvavex.utils.Filter_util;
import com.syvavex.blend.typography_syvavex.utils.PrefManager;
import com.syvavex.blend.typography_syvavex.utils.TextViewOutline;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.infi.colorpickerslider.ColorPicker;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.wasabeef.blurry.Blurry;

import me.toptas.fancyshowcase.DismissListener;
import me.toptas.fancyshowcase.FancyShowCaseView;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Receives two kinds of callback from the frame picker fragment: onResult for its dismissal result
 * and click for the chosen frame drawable.
 */
public class EditImageActivity extends BaseActivity implements AAH_FabulousFragment.Callbacks, MySampleFabFragment.BtnCLick {
    private InterstitialAd interstitialAd;
    private static final String TAG = "SampleStickerView";
    /**
     * File name, inside the app cache directory, that startCrop gives UCrop for the cropped
     * output.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    ImageView btn_done, frame_ly;
    StickerView stickerView;
    private Filter_util filter_util;
    RecyclerView bottom_tool;

    EditToolAdapter editToolAdapter;
    MySampleFabFragment dialogFrag;

    GestureImageView main_imageView;
    FrameLayout main_ly;
    LinearLayout saturationProcess_ly, bg_tool;
    TextView tvProcess, tv_process_text;
    ImageView bg_image, back_image;

    LineColorPicker picker;
    /**
     * Order matters: the position of each entry here is the case number handled by the tool-bar
     * switch in setContent.
     */
    ArrayList<IconModel> IconList = new ArrayList<>();
    List<String> EffectList = new ArrayList<>();
    Uri imgUri;
    /**
     * bitmap holds the photo as loaded, before any blur, saturation or filter, and is the source
     * for saturation; blrBitmap holds the unblurred background and is the source every blur step
     * redraws from.
     */
    private Bitmap bitmap, blrBitmap;
    RecyclerView effect_tool;
    SeekBar seek_blr, seek_saturation, seek_brite, seekOpacity;

    /**
     * Reassigned to each asset folder's listing in setInit; Sticker_lists and Alpha_lists keep one
     * such list per folder, indexed by loop counter.
     */
    List<String> StickerList = new ArrayList<>();// single Sticker
    List<String> AlphaList = new ArrayList<>();//single Sticker
    List<String> BackImgList = new ArrayList<>();
    ArrayList<List<String>> Sticker_lists = new ArrayList<>();//multiple Sticker
    ArrayList<List<String>> Alpha_lists = new ArrayList<>();//multiple Sticker
    /**
     * Kept as a field so the sticker pick callbacks can dismiss the dialog that created them.
     */
    Dialog StickerDialog;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarGradiant(this);

        setContentView(R.layout.activity_edite_image);
        prefManager = new PrefManager(EditImageActivity.this);
        // setInit must run first, because setContent attaches listeners to the views it finds and
        // builds adapters from the IconList and EffectList it fills.
        setInit();
        setContent();
    }

    private void setInit() {

        main_imageView = findViewById(R.id.ucrop_view);
        main_ly = findViewById(R.id.main_ly);

        saturationProcess_ly = findViewById(R.id.saturationProcess_ly);
        tvProcess = findViewById(R.id.tvProcess);
        btn_done = findViewById(R.id.btn_done);
        picker = findViewById(R.id.picker);
        bg_image = findViewById(R.id.bg_image);
        back_image = findViewById(R.id.back_image);
        tv_process_text = findViewById(R.id.tv_process_text);
        frame_ly = findViewById(R.id.frame_ly);
        bottom_tool = findViewById(R.id.bottom_tool);
        effect_tool = findViewById(R.id.effect_tool);
        bg_tool = findViewById(R.id.bg_tool);
        seek_blr = findViewById(R.id.seek_brightness);
        seek_saturation = findViewById(R.id.seek_saturation);
        seek_brite = findViewById(R.id.seek_brite);
        seekOpacity = findViewById(R.id.seek_opacity);

        stickerView = findViewById(R.id.sticker_view);
        // Any touch on the sticker area unlocks it, which lifts the lock set by the done button;
        // returning false lets StickerView still handle the touch itself.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setLocked(false);
                return false;
            }
        });

        // The three showcase steps are chained through dismiss callbacks, so each appears only
        // after the previous one is dismissed; skipping any step ends the chain without clearing
        // the first-launch flag, so the tour runs again on the next launch.
        if (prefManager.isFirstTimeLaunch()) {
            new FancyShowCaseView.Builder(this)
                    .focusOn(bottom_tool)
                    .title("Tools")
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String dismissListener) {
                            new FancyShowCaseView.Builder(EditImageActivity.this)
                                    .focusOn(bg_image)
                                    .title("Set Background")
                                    .dismissListener(new DismissListener() {
                                        @Override
                                        public void onDismiss(String dismissListener) {

                                            new FancyShowCaseView.Builder(EditImageActivity.this)
                                                    .focusOn(btn_done)
                                                    .title("Save Image")
                                                    .dismissListener(new DismissListener() {
                                                        @Override
                                                        public void onSkipped(String dismissListener) {

                                                        }

                                                        @Override
                                                        public void onDismiss(String dismissListener) {

                                                            // This is the only place the first-launch flag is
                                                            // cleared, and it is reached only when all three
                                                            // steps are dismissed in turn.
                                                            prefManager.setFirstTimeLaunch(false);
                                                        }
                                                    }).build().show();
                                        }

                                        @Override
                                        public void onSkipped(String dismissListener) {

                                        }
                                    }).build().show();
                        }

                        @Override
                        public void onSkipped(String dismissListener) {
                        }
                    })
                    .build().show();
        }

        // A 500x500 solid bitmap gives back_image a BitmapDrawable from the start, so the
        // background thread below can cast its drawable and blur has a source before any
        // background is chosen.
        Bitmap bitmapDefect = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapDefect);
        canvas.drawColor(0xff1d83d5);

        back_image.setImageBitmap(bitmapDefect);
        // Each icon is pinned to one corner of the selected sticker and bound to the event that
        // runs when it is touched.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon colorIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_color_picker), BitmapStickerIcon.LEFT_BOTTOM);
        colorIcon.setIconEvent(new StickerIconEvent() {
            @Override
            public void onActionDown(StickerView stickerView, MotionEvent event) {
            }

            @Override
            public void onActionMove(StickerView stickerView, MotionEvent event) {
            }

            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {

                // Picks a fully opaque color with each channel drawn uniformly from 0 to 255, for
                // example (255, 12, 200, 77).
                Random rnd = new Random();
                int colorCode = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                Sticker sticker = stickerView.getCurrentSticker();
                // SRC_IN keeps the drawable's own alpha and replaces its colors, so the sticker
                // shape stays the same but is filled with one flat color.
                sticker.getDrawable().setColorFilter(colorCode, PorterDuff.Mode.SRC_IN);
                // Handing the same sticker back to replace makes the view take the recolored
                // drawable and redraw it.
                stickerView.replace(sticker);
            }
        });
        //first folder Name
        String alpha = "a_alpha";
        // Walks 35 asset folders named a_alpha through ii_alpha; Alpha_lists ends with one
        // file-name list per folder, in that order.
        for (int i = 0; i <= 34; i++) {
            switch (i) {
                case 0:
                    alpha = "a_alpha";
                    break;
                case 1:
                    alpha = "b_alpha";
                    break;
                case 2:
                    alpha = "c_alpha";
                    break;
                case 3:
                    alpha = "d_alpha";
                    break;
                case 4:
                    alpha = "e_alpha";
                    break;
                case 5:
                    alpha = "f_alpha";
                    break;
                case 6:
                    alpha = "g_alpha";
                    break;
                case 7:
                    alpha = "h_alpha";
                    break;
                case 8:
                    alpha = "i_alpha";
                    break;
                case 9:
                    alpha = "j_alpha";
                    break;
                case 10:
                    alpha = "k_alpha";
                    break;
                case 11:
                    alpha = "l_alpha";
                    break;
                case 12:
                    alpha = "m_alpha";
                    break;
                case 13:
                    alpha = "n_alpha";
                    break;
                case 14:
                    alpha = "o_alpha";
                    break;
                case 15:
                    alpha = "p_alpha";
                    break;
                case 16:
                    alpha = "q_alpha";
                    break;
                case 17:
                    alpha = "r_alpha";
                    break;
                case 18:
                    alpha = "s_alpha";
                    break;
                case 19:
                    alpha = "t_alpha";
                    break;
                case 20:
                    alpha = "u_alpha";
                    break;
                case 21:
                    alpha = "v_alpha";
                    break;
                case 22:
                    alpha = "w_alpha";
                    break;
                case 23:
                    alpha = "x_alpha";
                    break;
                case 24:
                    alpha = "y_alpha";
                    break;
                case 25:
                    alpha = "z_alpha";
                    break;
                case 26:
                    alpha = "aa_alpha";
                    break;
                case 27:
                    alpha = "bb_alpha";
                    break;
                case 28:
                    alpha = "cc_alpha";
                    break;
                case 29:
                    alpha = "dd_alpha";
                    break;
                case 30:
                    alpha = "ee_alpha";
                    break;
                case 31:
                    alpha = "ff_alpha";
                    break;
                case 32:
                    alpha = "gg_alpha";
                    break;
                case 33:
                    alpha = "hh_alpha";
                    break;
                case 34:
                    alpha = "ii_alpha";
                    break;
            }
            try {
                String[] data = getAssets().list(alpha);
                // If listing a folder throws, AlphaList keeps its previous value and that list is
                // added again in this slot, so Alpha_lists still ends with 35 entries.
                AlphaList = new ArrayList<>(Arrays.asList(data));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Alpha_lists.add(AlphaList);
        }
        String sticker = "A";
        // Walks 17 sticker folders, A through P and then R; as above, a folder that fails to list
        // repeats the prior list, keeping Sticker_lists at 17 entries.
        for (int i = 0; i <= 16; i++) {
            switch (i) {
                case 0:
                    sticker = "A";
                    break;
                case 1:
                    sticker = "B";
                    break;
                case 2:
                    sticker = "C";
                    break;
                case 3:
                    sticker = "D";
                    break;
                case 4:
                    sticker = "E";
                    break;
                case 5:
                    sticker = "F";
                    break;
                case 6:
                    sticker = "G";
                    break;
                case 7:
                    sticker = "H";
                    break;
                case 8:
                    sticker = "I";
                    break;
                case 9:
                    sticker = "J";
                    break;
                case 10:
                    sticker = "K";
                    break;
                case 11:
                    sticker = "L";
                    break;
                case 12:
                    sticker = "M";
                    break;
                case 13:
                    sticker = "N";
                    break;
                case 14:
                    sticker = "O";
                    break;
                case 15:
                    sticker = "P";
                    break;
                case 16:
                    sticker = "R";
                    break;
            }
            try {
                String[] data = getAssets().list(sticker);
                StickerList = new ArrayList<>(Arrays.asList(data));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Sticker_lists.add(StickerList);
        }

        // Registers the four corner icons built above as the controls drawn on the current
        // sticker.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, colorIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the sticker view for the duration of the save dialog, starts loading a
                // fresh interstitial so one may be ready when export is tapped, then opens the
                // dialog.
                stickerView.setLocked(true);
                setAds();
                saveImageAlertDialog();
            }
        });

//-----------Array Preparation
        IconModel icon = new IconModel(R.drawable.ic_menu_frame, "Frames");
        // Nine tools in this order: Frames 0, Background 1, Saturation 2, Brightness 3, Filter 4,
        // Opacity 5, Blur 6, Sticker 7, Text 8.
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_background, "Background");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_saturation, "Saturation");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_brightness, "Brightness");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_filter, "Filter");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_opacity, "Opacity");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_blur, "Blur");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_stickers, "Sticker");
        IconList.add(icon);
        icon = new IconModel(R.drawable.ic_menu_text, "Text");
        IconList.add(icon);

        try {
            // File names in the effects asset folder feed the filter strip; on failure EffectList
            // stays empty and the strip shows nothing.
            String[] data = getAssets().list("effects");
            EffectList = new ArrayList<>(Arrays.asList(data));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // File names in the Background asset folder feed the background picker grid; on
            // failure the grid is empty.
            String[] data = getAssets().list("Background");
            BackImgList = new ArrayList<>(Arrays.asList(data));
        } catch (IOException e) {
            e.printStackTrace();
        }

        filter_util = new Filter_util(this);
        // One fragment instance is created here and reused every time the Frames tool is tapped.
        dialogFrag = MySampleFabFragment.newInstance(this);

        Intent intent = getIntent();
        // The path is made absolute and parsed as a Uri without a scheme, so imgUri.getPath()
        // later returns the same file path and saveBitmap writes the result there.
        if (intent.hasExtra("imagePath")) {

            String myuri = new File(intent.getStringExtra("imagePath")).getAbsolutePath();

            if (myuri != null) {
                imgUri = Uri.parse(myuri);
                setUpImage(imgUri);
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        }

        // Captures the freshly loaded photo and background off the UI thread; if either drawable
        // is not a BitmapDrawable the cast throws, the exception is printed, and the fields keep
        // their previous values.
        new Thread(new Runnable() {
            public void run() {
                try {

                    bitmap = ((BitmapDrawable) main_imageView.getDrawable()).getBitmap();
                    blrBitmap = ((BitmapDrawable) back_image.getDrawable()).getBitmap();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // View updates must run on the UI thread, so the radius-1 blur of the
                            // photo is posted back; the bitmap field keeps the copy from before
                            // this blur.
                            Blurry.with(EditImageActivity.this).radius(1)
                                    .from(bitmap)
                                    .into(main_imageView);
                        }
                    });

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }).start();
    }

    private void setContent() {

        // Tapping the background button opens the grid of asset backgrounds.
        bg_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpBackgroundDlg();
            }
        });
        picker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                // Each color pick replaces the background with a new 500x500 solid bitmap and
                // makes it the blur source; an earlier blur is not reapplied until the blur slider
                // moves again.
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(i);
                back_image.setImageBitmap(bitmap);

                blrBitmap = bitmap;

            }
        });

        editToolAdapter = new EditToolAdapter(this, IconList, new EditToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int pos, ImageView imageView) {
                switch (pos) {
                    case 0:
                        // Frames opens the fragment anchored on the tapped icon; the chosen frame
                        // comes back through click.
                        dialogFrag.setBtnClick(EditImageActivity.this);
                        dialogFrag.setParentFab(imageView);
                        dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
                        setVisible(pos);
                        break;
                    case 1:
                        // Cases 1 to 6 share one toggle: tapping a tool whose panel is visible
                        // hides just that panel; otherwise setVisible hides all panels and this
                        // one is shown, so at most one panel is open.
                        if (bg_tool.getVisibility() == View.VISIBLE) {
                            bg_tool.setVisibility(View.GONE);
                        } else {
                            setVisible(pos);
                            bg_tool.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (seek_saturation.getVisibility() == View.VISIBLE) {
                            seek_saturation.setVisibility(View.GONE);
                        } else {
                            setVisible(pos);
                            seek_saturation.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (seek_brite.getVisibility() == View.VISIBLE) {
                            seek_brite.setVisibility(View.GONE);
                        } else {
                            setVisible(pos);
                            seek_brite.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        if (effect_tool.getVisibility() == View.VISIBLE) {
                            effect_tool.setVisibility(View.GONE);
                        } else {
                            setVisible(pos);
                            effect_tool.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        if (seekOpacity.getVisibility() == View.VISIBLE) {
                            seekOpacity.setVisibility(View.GONE);
                        } else {
                            setVisible(pos);
                            seekOpacity.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:
                        if (seek_blr.getVisibility() == View.VISIBLE) {
                            seek_blr.setVisibility(View.GONE);
                        } else {
                            setVisible(pos);
                            seek_blr.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Sticker and Text always close the open panel and open a fresh dialog; they
                    // have no visible state to toggle.
                    case 7://sticker
                        setVisible(pos);
                        setUpStickerDlg();

                        break;
                    case 8:
                        setVisible(pos);
                        setUpTextDialog();
                        break;
                }
            }
        });
        // Filter strip positions go straight to changeFilter, so position 0 of EffectList must be
        // the reset entry and positions 1 to 13 the filters in changeFilter's order.
        EffectToolAdapter effectToolAdapter = new EffectToolAdapter(this, EffectList, new EffectToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int pos) {
                changeFilter(pos);
            }
        });
        bottom_tool.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bottom_tool.setAdapter(editToolAdapter);
        effect_tool.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        effect_tool.setAdapter(effectToolAdapter);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }

            // Tapping outside every sticker forces a redraw of the sticker view; the other
            // callbacks only log.
            @Override
            public void onStickerNotClicked(@NonNull Sticker sticker) {

                stickerView.invalidate();

            }
        });

        seek_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // While dragging, only the overlay label and number update; the costly bitmap
                // redraw waits until the finger lifts.
                tv_process_text.setText("Saturation");
                saturationProcess_ly.setVisibility(View.VISIBLE);
                tvProcess.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is divided by 256, so 256 gives 1.0 and leaves colors unchanged, 128
                // gives 0.5 for half saturation, and 0 gives grayscale.
                float s = (float) seekBar.getProgress() / 256;
                if (bitmap != null) {
                    // Recolors the stored source bitmap rather than the current drawable, so
                    // repeated adjustments do not compound; the result replaces the drawable, and
                    // a view color filter such as brightness still applies on top.
                    main_imageView.setImageBitmap(updateSat(bitmap, s));
                }

                saturationProcess_ly.setVisibility(View.GONE);
            }
        });
        seek_brite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 100 is neutral, and each step away from it moves brightness by 2:
                // progress 150 gives (150 - 100) * 200 / 100 = 100, progress 40 gives (100 - 40) *
                // 200 / 100 = 120, applied as -120.
                if (i >= 100) {
                    int value = (i - 100) * 200 / 100;
                    tv_process_text.setText("Brightness");
                    saturationProcess_ly.setVisibility(View.VISIBLE);
                    tvProcess.setText(String.valueOf(value));
                    if (bitmap != null) {
                        // Brightness is a color filter on the view, so it updates live while
                        // dragging and is not baked into the bitmap.
                        main_imageView.setColorFilter(brightIt(value));
                    }
                } else {
                    int value = (100 - i) * 200 / 100;
                    tv_process_text.setText("Brightness");
                    saturationProcess_ly.setVisibility(View.VISIBLE);
                    tvProcess.setText(String.valueOf(-value));
                    if (bitmap != null) {
                        main_imageView.setColorFilter(brightIt(-value));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saturationProcess_ly.setVisibility(View.GONE);
            }
        });

        seek_blr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 or 1 draws no blur; from 2 up, the background is redrawn from the
                // unblurred blrBitmap with the progress as radius, so moving the slider back down
                // lowers the blur.
                if (i >= 2) {
                    Blurry.with(EditImageActivity.this).radius(i)
                            .from(blrBitmap)
                            .into(back_image);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Like saturation, dragging only updates the overlay; the alpha is applied when
                // the finger lifts.
                tv_process_text.setText("Opacity");
                saturationProcess_ly.setVisibility(View.VISIBLE);
                tvProcess.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saturationProcess_ly.setVisibility(View.GONE);
                // setImageAlpha takes 0 for fully transparent up to 255 for opaque, and the
                // progress is passed through unscaled.
                main_imageView.setImageAlpha(seekBar.getProgress());

            }
        });

        // Starts loading an interstitial as soon as the screen is ready, so one can be shown on
        // back press.
        setAds();
    }

    private void setAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");


        // Each call replaces the field with a new ad object and listener; only the one held at the
        // time is shown or destroyed.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

                Log.d(TAG, "Interstitial ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        // Loading is asynchronous; the listener only logs, and showing happens later, guarded by
        // isAdLoaded.
        interstitialAd.loadAd();
    }

    private void saveImageAlertDialog() {

        // The dialog cannot be cancelled by back or outside touch, so it closes only through its
        // two buttons.
        final Dialog dialog = new Dialog(EditImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_image);
        dialog.setTitle("");
        dialog.setCancelable(false);

        AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btn_export = dialog.findViewById(R.id.btn_export);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel undoes the lock taken when the done button opened this dialog.
                stickerView.setLocked(false);
            }
        });

        btn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Renders whatever main_ly currently draws and saves it; the toast appears only
                // when saveBitmap returns true, while the ad and dismissal happen either way.
                if (saveBitmap(viewToBitmap(main_ly)))
                    Toast.makeText(EditImageActivity.this, "Your Image has been saved Successfully ", Toast.LENGTH_SHORT).show();

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                // After export the sticker view stays locked until the next touch unlocks it
                // through the listener set in setInit.
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private boolean isResume = false;

    @Override
    protected void onResume() {
        super.onResume();

        isResume = true;

    }

    @Override
    protected void onStart() {
        super.onStart();

        isResume = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad held in the field before the activity goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    public Bitmap viewToBitmap(View view) {

        // The bitmap matches the view's current size, so the view must already be laid out; a
        // width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG to the path held in imgUri and asks the media scanner to index
     * it; returns true on success and false if any step throws. imgUri must be set before this is
     * called.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate = df.format(c);
        File file = new File(imgUri.getPath());

        // Makes sure the parent folders exist when the target file is not there yet, so the output
        // stream can be opened.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the format itself is still lossy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

            outStream.flush();
            outStream.close();

            // From KitKat on, a scan request for the single file is broadcast; older versions get
            // a mounted broadcast for all of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);

            } else {

                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void setUpStickerDlg() {
        // Builds a full-screen, untitled dialog with a see-through window and two pagers, one for
        // sticker sets and one for the alpha sets, toggled by two tab buttons.
        StickerDialog = new Dialog(this, R.style.DialogTheme);
        StickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        StickerDialog.setContentView(R.layout.dlg_sticker);

        Window window = StickerDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind flag and leaves the other window flags as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        StickerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final ViewPager sticker_view_pager = StickerDialog.findViewById(R.id.view_pager_sticker);
        final ViewPager sticker_view_pager1 = StickerDialog.findViewById(R.id.view_pager_alpha);
        LinearLayout btn_alpha = StickerDialog.findViewById(R.id.btn_alpha);
        LinearLayout btn_sticker = StickerDialog.findViewById(R.id.btn_sticker);
        final ImageView img_sticker = StickerDialog.findViewById(R.id.img_sticker);
        final TextView txt_sticker = StickerDialog.findViewById(R.id.txt_sticker);
        final ImageView img_alpha = StickerDialog.findViewById(R.id.img_alpha);
        final TextView txt_alpha = StickerDialog.findViewById(R.id.txt_alpha);

        // The sticker tab starts highlighted, matching the pager that the layout shows first.
        img_sticker.setColorFilter(Color.parseColor("#00b0ff"));
        txt_sticker.setTextColor(Color.parseColor("#00b0ff"));

        btn_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab shows its own pager, hides the other and swaps the highlight color
                // between the two tab labels.
                sticker_view_pager1.setVisibility(View.GONE);
                sticker_view_pager.setVisibility(View.VISIBLE);

                img_sticker.setColorFilter(Color.parseColor("#00b0ff"));
                txt_sticker.setTextColor(Color.parseColor("#00b0ff"));
                img_alpha.setColorFilter(Color.parseColor("#ffffff"));
                txt_alpha.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        btn_alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_view_pager1.setVisibility(View.VISIBLE);
                sticker_view_pager.setVisibility(View.GONE);

                img_sticker.setColorFilter(Color.parseColor("#ffffff"));
                txt_sticker.setTextColor(Color.parseColor("#ffffff"));
                img_alpha.setColorFilter(Color.parseColor("#00b0ff"));
                txt_alpha.setTextColor(Color.parseColor("#00b0ff"));
            }
        });

        // Both pagers hand a tapped image back as a Bitmap; it becomes a new sticker and the
        // dialog closes.
        sticker_view_pager1.setAdapter(new StickerPagerAdapter(this,
                "alpha", Alpha_lists, new StickerPagerAdapter.StickerBtnCLick() {
            @Override
            public void stickerClick(int pos, Bitmap bitmap) {
                addStickerView(bitmap);
                if (StickerDialog.isShowing()) {
                    StickerDialog.dismiss();
                }
            }
        }));

        sticker_view_pager.setAdapter(new StickerPagerAdapter(this,
                "sticker", Sticker_lists, new StickerPagerAdapter.StickerBtnCLick() {
            @Override
            public void stickerClick(int pos, Bitmap bitmap) {
                addStickerView(bitmap);
                if (StickerDialog.isShowing()) {
                    StickerDialog.dismiss();
                }
            }
        }));

        // The check avoids calling show on a dialog that is already showing.
        if (!StickerDialog.isShowing()) {
            StickerDialog.show();
        }
    }
    private void setUpBackgroundDlg() {

        // Builds a full-screen dialog with a 4-column grid of the asset backgrounds listed in
        // BackImgList.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sticker_tool_list);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        RecyclerView sticker_tool = dialog.findViewById(R.id.sticker_tool);
        sticker_tool.setBackgroundColor(Color.parseColor("#e1000000"));
        sticker_tool.setNestedScrollingEnabled(true);

        // A pick becomes both the shown background and the new blur source, then the dialog
        // closes.
        BackgroundImgMaskAdapter backgroundImgMaskAdapter = new BackgroundImgMaskAdapter(this, BackImgList, new BackgroundImgMaskAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int pos, Bitmap bitmap) {
                back_image.setImageBitmap(bitmap);
                blrBitmap = bitmap;
                dialog.dismiss();
            }
        });
        sticker_tool.setLayoutManager(new GridLayoutManager(this, 4));
        sticker_tool.setAdapter(backgroundImgMaskAdapter);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    private void setUpTextDialog() {
        // Builds the text-entry dialog: typing updates a styled preview, two pickers set its text
        // and outline colors, and Done turns the preview into a sticker.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.textview_input_dialog);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // This assigns rather than clears, so the window flags become FLAG_BLUR_BEHIND alone and
        // any others in the default attributes are dropped.
        wlp.flags = WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final TextViewOutline et_bubble_input = dialog.findViewById(R.id.et_bubble_input);
        final EditText edt_txt = dialog.findViewById(R.id.edt_txt);
        final TextView tv_show_count = dialog.findViewById(R.id.tv_show_count);
        TextView tv_action_done = dialog.findViewById(R.id.tv_action_done);
        final ColorPicker color_picker = dialog.findViewById(R.id.color_picker);
        final ColorPicker color_picker_out_line = dialog.findViewById(R.id.color_picker_out_line);

        // Keeping the drawing cache on lets Done read the rendered preview with getDrawingCache.
        et_bubble_input.setDrawingCacheEnabled(true);

        // Loads the preview font from the assets folder each time the dialog opens.
        Typeface font = Typeface.createFromAsset(getAssets(), "auto_text/Bushcraft.otf");
        et_bubble_input.setTypeface(font);

        edt_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The counter shows characters left out of 25: 20 typed shows 5; reaching exactly
                // 25 hides the keyboard, shows the limit toast and turns the counter red,
                // otherwise it stays gray.
                long length = edt_txt.getText().toString().length();
                tv_show_count.setText(String.valueOf(25 - length));
                if (length == 25) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_txt.getWindowToken(), 0);
                    Toast.makeText(EditImageActivity.this, "Text Limit 25 Character Only", Toast.LENGTH_SHORT).show();
                    tv_show_count.setTextColor(Color.RED);

                } else tv_show_count.setTextColor(Color.GRAY);

                // The preview gets one space on each side of the typed text, so "hi" is shown as "
                // hi ".
                et_bubble_input.setText(" " + edt_txt.getText().toString() + " ");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Returning true marks the Done key handled, so the TextView's own default
                // handling for it does not run.
                return actionId == EditorInfo.IME_ACTION_DONE;
            }
        });

        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first; a sticker is made only when the field is non-empty.
                dialog.dismiss();
                if (!edt_txt.getText().toString().equalsIgnoreCase("")) {

                    // Copies the preview's drawing cache into a new bitmap, so the sticker keeps
                    // the text, font and colors as shown at this moment.
                    Bitmap bitmap = Bitmap.createBitmap(et_bubble_input.getDrawingCache());

                    addStickerView(bitmap);
                }
            }
        });

        color_picker.setColorPickerListener(new ColorPicker.ColorPickerListener() {
            @Override

            public void onColorValueChanged(int color) {
                // The fill color changes live as the picker moves; the other picker callbacks do
                // nothing.
                et_bubble_input.setTextColor(color);
            }

            @Override
            public void onBeganColorPicking() {

            }

            @Override
            public void onFinishedColorPicking(int pickedColor) {

            }

            @Override
            public void onSettingsPressed() {

            }
        });
        color_picker_out_line.setColorPickerListener(new ColorPicker.ColorPickerListener() {
            @Override
            public void onColorValueChanged(int i) {
                // The outline color of the preview follows this second picker the same way.
                et_bubble_input.setOutlineColor(i);
            }

            @Override
            public void onBeganColorPicking() {

            }

            @Override
            public void onFinishedColorPicking(int i) {

            }

            @Override
            public void onSettingsPressed() {

            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Wraps the bitmap in a drawable sticker, adds it to the view and unlocks the view so the new
     * sticker can be moved at once.
     */
    private void addStickerView(Bitmap bitmap) {
        Drawable mDrawable = new BitmapDrawable(bitmap);
        DrawableSticker stick = new DrawableSticker(mDrawable);
        stickerView.addSticker(stick);
        stickerView.setLocked(false);
    }

    /**
     * Draws the source into a new bitmap of the same size through a saturation color matrix and
     * returns the copy, leaving the source unchanged.
     */
    private Bitmap updateSat(Bitmap bitmap, float s) {
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(s);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bmp;
    }

    /**
     * Adds i to the red, green and blue of every pixel and leaves alpha as is, with results
     * clamped to 0 to 255: with i = 100, (50, 120, 200) becomes (150, 220, 255).
     */
    public static ColorMatrixColorFilter brightIt(int i) {
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[]{
                1, 0, 0, 0, i,
                0, 1, 0, 0, i,
                0, 0, 1, 0, i,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Hides all six tool panels so the caller can show exactly one.
     */
    public void setVisible(int pos) {
        seek_saturation.setVisibility(View.GONE);
        seek_blr.setVisibility(View.GONE);
        seek_brite.setVisibility(View.GONE);
        seekOpacity.setVisibility(View.GONE);
        effect_tool.setVisibility(View.GONE);
        bg_tool.setVisibility(View.GONE);
    }

    /**
     * Position 0 resets and 1 to 13 each pass the photo view to one Filter_util method, keeping
     * the view it returns; any other position does nothing.
     */
    public void changeFilter(int pos) {
        switch (pos) {
            case 0:
                main_imageView = filter_util.resetFilter(main_imageView);

                break;
            case 1:
                main_imageView = filter_util.applyGrayscale(main_imageView);
                break;
            case 2:
                main_imageView = filter_util.applyGrayTint(main_imageView);
                break;
            case 3:
                main_imageView = filter_util.applyHighContrast(main_imageView);
                break;
            case 4:
                main_imageView = filter_util.applyFadeFilter(main_imageView);
                break;
            case 5:
                main_imageView = filter_util.applyVividFilter(main_imageView);
                break;
            case 6:
                main_imageView = filter_util.applyDarkenFilter(main_imageView);
                break;
            case 7:
                main_imageView = filter_util.applyMutedFilter(main_imageView);
                break;
            case 8:
                main_imageView = filter_util.applyWarmFilter(main_imageView);
                break;
            case 9:
                main_imageView = filter_util.applyVintageFilter(main_imageView);
                break;
            case 10:
                main_imageView = filter_util.applyFadedFilter(main_imageView);
                break;
            case 11:
                main_imageView = filter_util.applyCrossProcessFilter(main_imageView);
                break;
            case 12:
                main_imageView = filter_util.applyColdFilter(main_imageView);
                break;
            case 13:
                main_imageView = filter_util.applyNightFilter(main_imageView);
                break;
        }
    }

    /**
     * Request code for a media picker result, handled in onActivityResult next to the UCrop
     * request code.
     */
    static final int OPEN_MEDIA_PICKER = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful crop replaces imgUri, so a later save writes to the cropped output file.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            imgUri = UCrop.getOutput(data);
            setUpImage(imgUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The crop error is read out of the result intent only.
            final Throwable cropError = UCrop.getError(data);
        }

        if ((resultCode == RESULT_OK) && (requestCode == OPEN_MEDIA_PICKER)) {

            // The result must carry a "result" list with at least one path; every path is logged
            // and only the first is loaded.
            if (data.hasExtra("result")) {

                ArrayList<String> result = data.getStringArrayListExtra("result");
                for (int i = 0; i < result.size(); i++) {
                    Log.e("ResultData", result.get(i));
                }
                Uri myuri = Uri.fromFile(new File(result.get(0)));

                setUpImage(myuri);

                // Repeats the capture done in setInit, so bitmap and blrBitmap hold the newly
                // loaded photo and the current background before the radius-1 blur.
                new Thread(new Runnable() {
                    public void run() {
                        try {

                            bitmap = ((BitmapDrawable) main_imageView.getDrawable()).getBitmap();
                            blrBitmap = ((BitmapDrawable) back_image.getDrawable()).getBitmap();

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Blurry.with(EditImageActivity.this).radius(1)
                                            .from(bitmap)
                                            .into(main_imageView);
                                }
                            });

                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * Crops into the cache file; useSourceImageAspectRatio comes after the 16:9 setting and
     * replaces it, so the source keeps its proportions, and the result is capped at 500x560 and
     * returns through onActivityResult.
     */
    private void startCrop(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));
        uCrop = uCrop.withAspectRatio(16, 9);
        uCrop = uCrop.useSourceImageAspectRatio();
        uCrop = uCrop.withMaxResultSize(500, 560);
        uCrop.start(EditImageActivity.this);
    }

    /**
     * Returns the display width in pixels; the height is only logged.
     */
    public int getViewWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.e("Width", "" + width);
        Log.e("height", "" + height);
        return width;
    }

    /**
     * If the frame picker is attached when the configuration changes, it is dismissed and shown
     * again with the same tag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }


    /**
     * The activity starts finishing first; a loaded interstitial is then shown on the way out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Sizes the photo, frame and background views as squares whose side is the screen width, for
     * example 1080x1080 on a 1080-pixel-wide display, so the three layers line up; any exception
     * is printed and ignored.
     */
    public void setUpImage(Uri uri) {
        try {

            main_imageView.getLayoutParams().height = getViewWidth();
            main_imageView.getLayoutParams().width = getViewWidth();

            frame_ly.getLayoutParams().height = getViewWidth();
            frame_ly.getLayoutParams().width = getViewWidth();

            back_image.getLayoutParams().height = getViewWidth();
            back_image.getLayoutParams().width = getViewWidth();

            frame_ly.setScaleType(ImageView.ScaleType.FIT_XY);
            back_image.setScaleType(ImageView.ScaleType.FIT_XY);
            main_imageView.setImageURI(uri);

            // Progress 1 is below the blur threshold of 2, so a new image starts with the
            // background unblurred.
            seek_blr.setProgress(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the fragment's result; the swiped_down case has no action attached.
     */
    @Override
    public void onResult(Object result) {
        Log.d("k9res", "onResult: " + result.toString());
        if (result.toString().equalsIgnoreCase("swiped_down")) {

        }
    }

    /**
     * Position 0 of the frame list means no frame, so the overlay is hidden; any other position
     * shows the overlay with the chosen drawable.
     */
    @Override
    public void click(int pos, Drawable drawable) {
        if (pos == 0) {
            frame_ly.setVisibility(View.GONE);
        } else {
            frame_ly.setVisibility(View.VISIBLE);
            frame_ly.setImageDrawable(drawable);
        }

    }
}
