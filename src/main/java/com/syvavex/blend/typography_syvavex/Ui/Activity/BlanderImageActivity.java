/*
 * Builds a square blend editor that stacks a coloured background, a base photo and a movable
 * overlay, clips them with shared mask shapes, and saves the result as a JPEG. onCreate loads the
 * first mask and starts an interstitial ad request. setInIt binds the views and lists mask images
 * from assets, and setConnect then wires the sliders, the mask strip, the colour picker, the tool
 * tabs and the save and exit dialogs. The current mask is kept in the drawable field, and picking
 * a thumbnail or a rotation button applies it again to both inner maskable layouts. Saving draws
 * the whole frame into a bitmap, writes it to external storage, and then either finishes or passes
 * the file path to EditImageActivity.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.syvavex.blend.typography_syvavex.Adapter.ImageMaskingAdapter;
import com.syvavex.blend.typography_syvavex.Levi.MultiTouchListener;
import com.syvavex.blend.typography_syvavex.R;
import com.syvavex.blend.typography_syvavex.Views.BrushDrawingView;
import com.syvavex.blend.typography_syvavex.Views.MaskableFrameLayout;
import com.syvavex.blend.typography_syvavex.utils.PrefManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.toptas.fancyshowcase.DismissListener;
import me.toptas.fancyshowcase.FancyShowCaseView;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Is the click listener for the five tool tabs through onClick(View); every other control gets its
 * own anonymous listener in setConnect or angle.
 */
public class BlanderImageActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Bottom layer of the stack; the colour picker listener replaces its image with a solid colour
     * bitmap.
     */
    public static ImageView main_background;
    /**
     * Overlay image inside maskableFrameLayout_mainexposure. It starts GONE in setInIt, receives
     * frame1 and a MultiTouchListener in setConnect, and its alpha follows seek_front.
     */
    public static ImageView main_exposure;
    RelativeLayout relativeLayout;
    ImageView main_mageview;
    /**
     * Outer maskable layout; setConnect gives it mask_bitmap as a mask only when Maskflag is set,
     * and nothing else in this class changes its mask.
     */
    public static MaskableFrameLayout maskableFrameLayout;
    /**
     * This layout and maskableFrameLayout_mainImage get the same drawable from setConnect and from
     * the thumbnail callback, so the overlay and the base photo share one shape there.
     */
    public static MaskableFrameLayout maskableFrameLayout_mainexposure;
    public static MaskableFrameLayout maskableFrameLayout_mainImage;
    /**
     * Opacity sliders. Their progress goes straight into ImageView.setAlpha(int), so the useful
     * range is 0 to 255.
     */
    SeekBar seek_front, seek_back;
    public static LinearLayout opacity_ly;
    LineColorPicker picker;
    /**
     * Asset file names under bg_image, passed unchanged to ImageMaskingAdapter; it stays an empty
     * list if the listing fails.
     */
    List<String> BackImgList = new ArrayList<>();
    RecyclerView back_mask_image;
    LinearLayout anglebar;
    LinearLayout ic_angle, ic_back_mask, ic_opacity, ic_bright, ic_background;
    ImageView ic_done, btn_back;
    ImageView ic_angle_icon, ic_back_mask_icon, ic_opacity_icon, ic_bright_icon, ic_background_icon;
    public static Context mContext;
    /**
     * Current mask shape. It starts as the frame1 resource and is replaced whenever a thumbnail is
     * picked. The angle handlers cast it to BitmapDrawable, so it must hold a bitmap-backed
     * drawable for rotation to work.
     */
    public Drawable drawable;
    /**
     * Read only once, in setConnect, to fill main_mageview, so it has to be assigned before this
     * activity is created.
     */
    public static Bitmap mainbitmap;
    private int screenSize;
    public static int brushsize = 20;
    /**
     * Used only while Maskflag is set: setConnect puts it on the outer layout, and an angle tap
     * uses it once as the overlay mask source.
     */
    public static Bitmap mask_bitmap;
    ImageView ic_angle1, ic_angle2, ic_angle3, ic_angle4;
    private static final String TAG = "BlanderImageActivity";
    private InterstitialAd interstitialAd;
    /**
     * True only between onResume and the next onPause or onStop, so the save dialog shows the ad
     * only while this screen is in the foreground.
     */
    private boolean isResume = false;
    private PrefManager prefManager;

    /**
     * The order of steps matters. frame1 must be in drawable before setConnect applies it as the
     * first mask, and setInIt must bind the views before setConnect attaches listeners to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blander_edite_activity);
        mContext = BlanderImageActivity.this;
        prefManager = new PrefManager(this);
        drawable = getResources().getDrawable(R.drawable.frame1);
        // Starts the ad request before the views are built, giving it the editing time to load
        // before the user saves.
        setAds();
        setInIt();
        setConnect();

    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 canvas. For the 1080×1080
     * frame on a 1080-pixel-wide screen, it returns a 1080×1080 bitmap. It must run after layout,
     * because Bitmap.createBitmap throws on a zero width or height.
     */
    public Bitmap viewToBitmap(View view)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Fills the asset list, binds every view by id, hides the overlay, and on first run chains a
     * three-step showcase tour.
     */
    private void setInIt()
    {
        try
        {
            // Returns bare file names, not paths; the adapter receives them exactly as listed.
            String[] imgList = getAssets().list("bg_image");
            BackImgList = new ArrayList<>(Arrays.asList(imgList));
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        main_background = findViewById(R.id.main_background);
        main_exposure = findViewById(R.id.main_exposure);
        relativeLayout = findViewById(R.id.Rl_imageFrame);

        main_mageview = findViewById(R.id.main_mageview);
        maskableFrameLayout = findViewById(R.id.maskablelayout);
        maskableFrameLayout_mainexposure = findViewById(R.id.maskablelayout_mainexposure);
        maskableFrameLayout_mainImage = findViewById(R.id.maskablelayout_mainImage);
        seek_front = findViewById(R.id.seek_front);
        seek_back = findViewById(R.id.seek_back);
        opacity_ly = findViewById(R.id.opacity_ly);
        picker = findViewById(R.id.picker);
        back_mask_image = findViewById(R.id.back_mask_image);
        anglebar = findViewById(R.id.anglebar);
        ic_angle = findViewById(R.id.ic_angle);
        ic_back_mask = findViewById(R.id.ic_back_mask);
        ic_opacity = findViewById(R.id.ic_opacity);
        ic_bright = findViewById(R.id.ic_bright);
        ic_background = findViewById(R.id.ic_background);
        ic_done = findViewById(R.id.ic_done);
        btn_back = findViewById(R.id.btn_back);
        ic_angle_icon = findViewById(R.id.ic_angle_icon);
        ic_back_mask_icon = findViewById(R.id.ic_back_mask_icon);
        ic_opacity_icon = findViewById(R.id.ic_opacity_icon);
        ic_bright_icon = findViewById(R.id.ic_bright_icon);
        ic_background_icon = findViewById(R.id.ic_background_icon);
        // The overlay layer starts hidden even though setConnect later gives it an image, alpha
        // and touch handling.
        main_exposure.setVisibility(View.GONE);

        ic_angle1 = findViewById(R.id.angle_1);
        ic_angle2 = findViewById(R.id.angle_2);
        ic_angle3 = findViewById(R.id.angle_3);
        ic_angle4 = findViewById(R.id.angle_4);
        // First-run walkthrough: mask image, opacity, then background colour
        if (prefManager.isFirstTime()) {
            // Each step's onDismiss opens the next one, so the tour order is mask strip, opacity,
            // then background colour. Every onSkipped body is empty, so skipping a step neither
            // continues the tour nor clears the first-time flag. Only dismissing the third step
            // does that.
            new FancyShowCaseView
                    .Builder(this)
                    .focusOn(ic_back_mask_icon)
                    .title("Select Typography Image")
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {
                            new FancyShowCaseView.Builder(BlanderImageActivity.this)
                                    .focusOn(ic_opacity_icon)
                                    .title("Set Opacity")
                                    .dismissListener(new DismissListener() {
                                        @Override
                                        public void onDismiss(String id) {
                                            new FancyShowCaseView.Builder(BlanderImageActivity.this)
                                                    .focusOn(ic_background_icon)
                                                    .title("Set Background Color")
                                                    .dismissListener(new DismissListener() {
                                                        @Override
                                                        public void onDismiss(String id) {
                                                            // Stored through PrefManager, so the tour does not
                                                            // run again on later launches.
                                                            prefManager.setFirstTime(false);
                                                        }
                                                        @Override
                                                        public void onSkipped(String id) { }
                                                    })
                                                    .build()
                                                    .show();
                                        }
                                        @Override
                                        public void onSkipped(String id) { }
                                    })
                                    .build()
                                    .show();
                        }
                        @Override
                        public void onSkipped(String id) { }
                    })
                    .build()
                    .show();

        }
    }

    /**
     * Sizes the frame, applies the starting masks, fills the mask strip, and attaches all
     * listeners. It depends on setInIt having bound every view first.
     */
    private void setConnect()
    {
        // Only registers the four rotation click listeners; the scaling and rotating happen later,
        // on each tap.
        angle();
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = display.getWidth();

        // Makes the editing frame a square as wide as the screen, for example 1080×1080 on a
        // 1080-pixel display. That is also the size viewToBitmap later saves.
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(screenSize, screenSize));

        back_mask_image.setNestedScrollingEnabled(true);

        // When Maskflag is set, the outer layout is clipped to mask_bitmap as well and the flag is
        // cleared here. After this, the angle handlers use mask_bitmap only if the flag is set
        // again.
        if (Maskflag) {
            maskableFrameLayout_mainImage.setMask(drawable);
            maskableFrameLayout_mainexposure.setMask(drawable);

            maskableFrameLayout.setMask(new BitmapDrawable(getResources(), mask_bitmap));
            Maskflag = false;

        } else {
            maskableFrameLayout_mainImage.setMask(drawable);
            maskableFrameLayout_mainexposure.setMask(drawable);
        }

        main_mageview.setImageBitmap(mainbitmap);

        // The overlay starts as frame1 at alpha 255 (fully opaque on the 0..255 scale) and can be
        // dragged and resized through MultiTouchListener.
        main_exposure.setImageDrawable(getResources().getDrawable(R.drawable.frame1));
        main_exposure.setAlpha(255);
        main_exposure.setOnTouchListener(new MultiTouchListener());

        // A thumbnail tap replaces drawable and applies it, unrotated, to both inner layouts.
        // Later angle taps therefore rotate the newly chosen shape.
        ImageMaskingAdapter image_mask_adapter = new ImageMaskingAdapter(this, BackImgList, new ImageMaskingAdapter.BtnClickListener() {
                    @Override
                    public void onBtnClick(int position, Bitmap map_bitmap12)
                    {
                        drawable = new BitmapDrawable(getResources(), map_bitmap12);
                        BlanderImageActivity.maskableFrameLayout_mainImage.setMask(drawable);
                        BlanderImageActivity.maskableFrameLayout_mainexposure.setMask(drawable);
                    }
                }
        );

        // A horizontal strip of thumbnails; nested scrolling is enabled above so it scrolls inside
        // its parent.
        back_mask_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        back_mask_image.setAdapter(image_mask_adapter);

        // These five tabs share the switch in onClick(View); ic_done and btn_back get their own
        // listeners below.
        ic_angle.setOnClickListener(this);
        ic_back_mask.setOnClickListener(this);
        ic_opacity.setOnClickListener(this);
        ic_bright.setOnClickListener(this);
        ic_background.setOnClickListener(this);

        seek_front.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
            {
                // Progress is used directly as the overlay's image alpha: 0 hides it and 255 shows
                // it fully.
                main_exposure.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek)
            {

            }
        });

        seek_back.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
            {
                // Same mapping as seek_front, applied to the base photo instead of the overlay.
                main_mageview.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seek)
            {

            }
        });
        // Opens the save dialog. Its negative button is labelled Save and only saves; its positive
        // button is labelled Exit Photo, saves, and then moves on to EditImageActivity.
        ic_done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                new FancyGifDialog.Builder(BlanderImageActivity.this)
                        .setTitle("Create a copy of your Photo")
                        .setMessage("Save and Export Image")
                        .setNegativeBtnText("Save")
                        .setPositiveBtnBackground("#FF4081")
                        .setPositiveBtnText("Exit Photo")
                        .setNegativeBtnBackground("#FFA9A7A8")
                        .setGifResource(R.drawable.ic_edit_image)
                        .isCancellable(true)
                        .OnPositiveClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                                // The ad appears only if this screen is resumed and the ad has
                                // finished loading. Saving goes ahead in either case.
                                if (isResume && interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                }
                                // Flattens the square frame and writes it to disk. An empty path
                                // means the write failed, so the method returns and the editor
                                // stays open.
                                String imagePath = saveBitmap(viewToBitmap(relativeLayout));
                                if (imagePath.isEmpty()) return;
                                // Closes this editor and starts EditImageActivity, passing the
                                // saved file's absolute path under the extra imagePath.
                                finish();
                                Intent intent = new Intent(BlanderImageActivity.this,EditImageActivity.class);
                                intent.putExtra("imagePath",imagePath);
                                startActivity(intent);
                            }
                        }).OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        if (isResume && interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                        // Finishes only after a successful write, so a failed save leaves the user
                        // in the editor with the current edits.
                        if (!saveBitmap(viewToBitmap(relativeLayout)).isEmpty())
                            finish();
                    }
                }).build();
            }
        });
        // The exit dialog's EXIT button calls finish() directly and does not run the reset in
        // onBackPressed. CANCEL does nothing beyond closing the dialog.
        btn_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                new FancyGifDialog.Builder(BlanderImageActivity.this)
                        .setTitle("All changes will be lost!")
                        .setMessage("Exit from Editing Image")
                        .setNegativeBtnText("CANCEL")
                        .setPositiveBtnBackground("#FF4081")
                        .setPositiveBtnText("EXIT")
                        .setNegativeBtnBackground("#FFA9A7A8")
                        .setGifResource(R.drawable.ic_exit)
                        .isCancellable(true)
                        .OnPositiveClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                                finish();
                            }
                        })
                        .OnNegativeClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
            }
        });
        picker.setOnColorChangedListener(new OnColorChangedListener()
        {
            @Override
            public void onColorChanged(int c)
            {
                // Each colour change builds a new 500×500 bitmap filled with that colour and sets
                // it as the background image, replacing the previous one.
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(c);
                main_background.setImageBitmap(bitmap);

            }
        });
    }

    /**
     * Attaches a listener whose callbacks only log, then starts loading. Whether the ad is shown
     * is decided only by isResume and isAdLoaded in the save dialog.
     */
    private void setAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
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
        // Loads asynchronously. Until onAdLoaded fires, isAdLoaded stays false and the save paths
        // skip the ad.
        interstitialAd.loadAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here as well as in onPause, so the flag is false whenever the screen is not in
        // the foreground.
        isResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every return to the foreground, which lets the save dialog show the ad again.
        isResume = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down; the null check covers a destroy that
        // happens before setAds has assigned it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * super finishes the activity first. Then the static stroke and undo lists in BrushDrawingView
     * and Maskflag are reset, so the next session starts with no paths, no undo history and no
     * pending custom mask.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BrushDrawingView.paths.clear();
        BrushDrawingView.undonePaths.clear();
        Maskflag = false;
    }

    /**
     * The tool tabs work as a toggle that keeps at most one panel open. Each case hides the other
     * three panels and paints their tabs accent-on-white. It then flips its own panel, painting
     * its tab white-on-accent when opening and accent-on-white when closing. ic_bright leaves
     * every panel as it is.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ic_angle:
                back_mask_image.setVisibility(View.GONE);
                ic_back_mask_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_back_mask.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                picker.setVisibility(View.GONE);
                ic_background_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_background.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                opacity_ly.setVisibility(View.GONE);
                ic_opacity_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_opacity.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                // Tapping the tab of an open panel closes it, so all panels can end up hidden at
                // once.
                if (anglebar.getVisibility() == View.GONE) {
                    ic_angle_icon.setColorFilter(getResources().getColor(R.color.colorWhite));
                    ic_angle.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    anglebar.setVisibility(View.VISIBLE);
                } else {
                    anglebar.setVisibility(View.GONE);
                    ic_angle_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    ic_angle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case R.id.ic_back_mask:
                anglebar.setVisibility(View.GONE);
                ic_angle_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_angle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                picker.setVisibility(View.GONE);
                ic_background_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_background.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                opacity_ly.setVisibility(View.GONE);
                ic_opacity_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_opacity.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if (back_mask_image.getVisibility() == View.GONE) {
                    ic_back_mask_icon.setColorFilter(getResources().getColor(R.color.colorWhite));
                    ic_back_mask.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    back_mask_image.setVisibility(View.VISIBLE);
                } else {
                    back_mask_image.setVisibility(View.GONE);
                    ic_back_mask_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    ic_back_mask.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case R.id.ic_opacity:
                anglebar.setVisibility(View.GONE);
                ic_angle_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_angle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                back_mask_image.setVisibility(View.GONE);
                ic_back_mask_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_back_mask.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                picker.setVisibility(View.GONE);
                ic_background_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_background.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if (opacity_ly.getVisibility() == View.GONE) { 
                    ic_opacity_icon.setColorFilter(getResources().getColor(R.color.colorWhite));
                    ic_opacity.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    opacity_ly.setVisibility(View.VISIBLE);
                } else {
                    opacity_ly.setVisibility(View.GONE);
                    ic_opacity_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    ic_opacity.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case R.id.ic_bright:

                // Opens CropImageActivity on top of this one without finishing it, so the editor's
                // state is still there when the user returns.
                startActivity(new Intent(this,CropImageActivity.class));
                break;
            case R.id.ic_background:
                anglebar.setVisibility(View.GONE);
                ic_angle_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_angle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                back_mask_image.setVisibility(View.GONE);
                ic_back_mask_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_back_mask.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                opacity_ly.setVisibility(View.GONE);
                ic_opacity_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ic_opacity.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if (picker.getVisibility() == View.GONE) { 
                    ic_background_icon.setColorFilter(getResources().getColor(R.color.colorWhite));
                    ic_background.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    picker.setVisibility(View.VISIBLE);
                } else {
                    picker.setVisibility(View.GONE);
                    ic_background_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    ic_background.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes bm as a quality-100 JPEG into the EditorPro folder on external storage. It returns
     * the file's absolute path, or an empty string if any step fails. Callers treat the empty
     * string as failure.
     */
    private String saveBitmap(Bitmap bm) {
        String resultMsg = "";

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The pattern yyyyMMdd_HHmmss gives names with one-second resolution, such as EditorPro_
        // followed by the date, an underscore and the time, then .jpeg.
        String formattedDate = formatter.format(currentTime);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/EditorPro";
        File myDir = new File(root);
        if (!myDir.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be made, the
            // FileOutputStream constructor throws, the catch logs it, and the empty string is
            // returned.
            myDir.mkdirs();
        }

        String fname = "/EditorPro" + "_" + formattedDate + ".jpeg";
        File file = new File(myDir, fname);
        // Two saves in the same second get the same name, so the earlier file is deleted and
        // replaced.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);

            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Set only after compress, flush and close have all succeeded, so a non-empty result
            // always refers to a fully written file.
            resultMsg = file.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMsg;
    }

    /**
     * Rotates about the origin, and createBitmap shifts the rotated pixels into their bounding box
     * with filtering enabled. A 90° or 270° turn swaps the dimensions, so 1080×540 becomes
     * 540×1080; 180° keeps them.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Wires the four rotation buttons. Every tap rebuilds both masks from their unrotated sources,
     * so turns do not add up: angle_1 gives 90°, angle_2 a full 360°, angle_3 270° and angle_4
     * 180°.
     */
    private void angle() {
        ic_angle1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                try
                {
                    // Chooses the overlay mask source. If Maskflag is set, it takes mask_bitmap
                    // once and clears the flag; otherwise it takes the current drawable's bitmap.
                    if (Maskflag)
                    {
                        exposure = mask_bitmap;
                        Maskflag = false;
                    } else {
                        // If drawable is not a BitmapDrawable, this cast throws
                        // ClassCastException. The outer catch logs it and neither mask changes.
                        exposure = ((BitmapDrawable) drawable).getBitmap();
                    }
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        // Fits the bitmap inside the display while keeping its aspect ratio,
                        // checking the longer side first. On a 1080×1920 display, 2000×1000 is
                        // wider, so it becomes 1080 wide and 1000*1080/2000 = 540 high, and the
                        // height check then passes. 1000×3000 becomes 1000*1920/3000 = 640 by
                        // 1920. Integer division truncates, and bitmaps that already fit are left
                        // unchanged.
                        if (exposure.getHeight() > exposure.getWidth()) {
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                        } else {
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Turns the scaled overlay mask a quarter turn; a 1080×540 source becomes
                    // 540×1080.
                    exposure = RotateBitmap(exposure, 90f);

                    // The base-photo mask always comes from drawable and never from mask_bitmap,
                    // so after a Maskflag tap the two layouts can carry different shapes.
                    image = ((BitmapDrawable) drawable).getBitmap();
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (image.getHeight() > image.getWidth()) {
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                        } else {
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    image = RotateBitmap(image, 90f);
                    // Fresh BitmapDrawables replace the masks on both inner layouts; the outer
                    // maskableFrameLayout keeps whatever setConnect gave it.
                    maskableFrameLayout_mainexposure.setMask(new BitmapDrawable(getResources(), exposure));
                    maskableFrameLayout_mainImage.setMask(new BitmapDrawable(getResources(), image));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Runs the same pipeline as angle_1 but with a full 360° turn, which gives back the
        // upright, screen-fitted masks after another angle was chosen.
        ic_angle2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try
                {
                    if (Maskflag)
                    {
                        exposure = mask_bitmap;
                        Maskflag = false;
                    } else {
                        exposure = ((BitmapDrawable) drawable).getBitmap();
                    }
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (exposure.getHeight() > exposure.getWidth()) {
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                        } else {
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A full turn leaves the orientation unchanged, so the result keeps the scaled
                    // width and height.
                    exposure = RotateBitmap(exposure, 360f);

                    image = ((BitmapDrawable) drawable).getBitmap();
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (image.getHeight() > image.getWidth()) {
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                        } else {
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    image = RotateBitmap(image, 360f);
                    maskableFrameLayout_mainexposure.setMask(new BitmapDrawable(getResources(), exposure));
                    maskableFrameLayout_mainImage.setMask(new BitmapDrawable(getResources(), image));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Runs the same pipeline as angle_1 but with a 270° turn, a quarter turn the other way
        // from angle_1.
        ic_angle3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try
                {
                    if (Maskflag)
                    {
                        exposure = mask_bitmap;
                        Maskflag = false;
                    } else {
                        exposure = ((BitmapDrawable) drawable).getBitmap();
                    }
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (exposure.getHeight() > exposure.getWidth()) {
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                        } else {
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Swaps width and height like the 90° case, but the shape ends up facing the
                    // opposite direction.
                    exposure = RotateBitmap(exposure, 270f);


                    image = ((BitmapDrawable) drawable).getBitmap();
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (image.getHeight() > image.getWidth()) {
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                        } else {
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    image = RotateBitmap(image, 270f);
                    maskableFrameLayout_mainexposure.setMask(new BitmapDrawable(getResources(), exposure));
                    maskableFrameLayout_mainImage.setMask(new BitmapDrawable(getResources(), image));

                } catch (Exception e) {


                    e.printStackTrace();
                }


            }
        });
        // Runs the same pipeline as angle_1 but with a 180° turn, which flips both masks upside
        // down.
        ic_angle4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try
                {
                    if (Maskflag)
                    {
                        exposure = mask_bitmap;
                        Maskflag = false;
                    } else {
                        exposure = ((BitmapDrawable) drawable).getBitmap();
                    }
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (exposure.getHeight() > exposure.getWidth()) {
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                        } else {
                            if (exposure.getWidth() > depwidth)
                                exposure = Bitmap.createScaledBitmap(exposure, depwidth, exposure.getHeight() * depwidth / exposure.getWidth(),
                                        false);
                            if (exposure.getHeight() > depheight)
                                exposure = Bitmap.createScaledBitmap(exposure, exposure.getWidth() * depheight / exposure.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A half turn keeps the dimensions, so a 1080×540 mask stays 1080×540.
                    exposure = RotateBitmap(exposure, 180f);

                    image = ((BitmapDrawable) drawable).getBitmap();
                    try {
                        Display display = getWindowManager().getDefaultDisplay();
                        int depwidth = display.getWidth();
                        int depheight = display.getHeight();

                        if (image.getHeight() > image.getWidth()) {
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                        } else {
                            if (image.getWidth() > depwidth)
                                image = Bitmap.createScaledBitmap(image, depwidth, image.getHeight() * depwidth / image.getWidth(),
                                        false);
                            if (image.getHeight() > depheight)
                                image = Bitmap.createScaledBitmap(image, image.getWidth() * depheight / image.getHeight(), depheight,
                                        false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The base-photo mask gets the same half turn, so both inner layouts stay
                    // aligned when the overlay also came from drawable.
                    image = RotateBitmap(image, 180f);
                    maskableFrameLayout_mainexposure.setMask(new BitmapDrawable(getResources(), exposure));
                    maskableFrameLayout_mainImage.setMask(new BitmapDrawable(getResources(), image));

                } catch (Exception e) {


                    e.printStackTrace();
                }
            }
        });

    }
}
