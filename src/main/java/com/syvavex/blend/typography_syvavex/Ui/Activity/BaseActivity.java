package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.syvavex.blend.typography_syvavex.R;

import java.io.File;

/**
 * Base of the app's screens. Holds the state that the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The folder MainActivity saves the cropped picture in.
     */
    public static File root;
    /**
     * Raised by CropImageActivity when it has left a painted mask in
     * BlanderImageActivity.mask_bitmap; BlanderImageActivity reads and clears it.
     */
    public static boolean Maskflag = false;
    /**
     * The masks of the exposure and picture layers, as the angle buttons last rotated them. Each
     * tap turns both from the current shape, or the exposure once from a new painted mask.
     */
    public Bitmap exposure, image;

    /**
     * Colours the status bar. Only sets window attributes, so it may run before
     * requestWindowFeature: it does not install the window's decor.
     */
    public void setStatusBarGradiant(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
    }
}
