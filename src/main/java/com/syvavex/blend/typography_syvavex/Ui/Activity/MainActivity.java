/*
 * Home screen that starts the photo flow: openGallery launches the Pix picker with request code
 * 100, the first picked file goes to a square UCrop, and the cropped result is re-encoded as PNG
 * bytes in arrBites. SaveImage then writes those bytes to getEasterPicture() under root, which
 * init prepares, and opens EsterPhotoFrameActivity with that path. Back opens AppExitActivity for
 * result code 1110, and a "finish" reply closes this screen. ButterKnife.bind wires the settings,
 * rating and more-apps clicks.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvavex.blend.typography_syvavex.R;
import com.syvavex.blend.typography_syvavex.ester.EsterPhotoFrameActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.fxn.pix.Pix;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Holds the cropped image's PNG bytes between onActivityResult and SaveImage; it is set before
     * the task is executed.
     */
    byte[] arrBites = null;
    static final int OPEN_MEDIA_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // ButterKnife.bind attaches the @OnClick methods below through MainActivity_ViewBinding.
        ButterKnife.bind(this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        init();
    }

    private void init() {
        // root is a shared static directory that the static getEasterPicture also uses; mkdirs
        // creates it if absent, and if that fails, SaveImage cannot open the file and its task
        // cancels.
        root = new File(Environment.getExternalStorageDirectory() + File.separator
                + "tempEaster" + File.separator);
        root.mkdirs();
    }

    /**
     * Writes arrBites off the UI thread, then opens the frame screen from onPostExecute on the UI
     * thread. A failed write cancels the task, so onPostExecute does not run.
     */
    private class SaveImage extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            FileOutputStream fileOutputStream = null;

            try {
                // If the file cannot be opened, the stream stays null. The write below then throws
                // and is caught there.
                fileOutputStream = new FileOutputStream(getEasterPicture());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                fileOutputStream.write(arrBites);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("TAG_SAVE", "Image Saved!");
            Intent i = new Intent(MainActivity.this, EsterPhotoFrameActivity.class);
            // The frame screen receives the absolute file path under the "picture" extra, not the
            // bytes.
            i.putExtra("picture", getEasterPicture().getAbsoluteFile().toString());
            startActivity(i);
        }
    }

    /**
     * Always the same file name, so each save overwrites the previous picture.
     */
    public static File getEasterPicture() {
        return new File(root, "easter_picture" + ".jpeg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches its launch: 1110 from onBackPressed, 100 from openGallery
        // through Pix.start, and UCrop.REQUEST_CROP from UCrop's start(this).
        switch (requestCode) {
            case 1110:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // Only a "finish" result closes this screen; any other string keeps it open.
                    if (!result.equalsIgnoreCase("finish"))
                        return;
                    finish();
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                    // Only the first selected path is cropped, with a forced 1:1 aspect ratio; the
                    // output always goes to the same cache file, which is replaced each time.
                    UCrop.of(Uri.fromFile(new File(returnValue.get(0))), Uri.fromFile(new File(MainActivity.this.getCacheDir(), "BlanderImage")))
                            .withAspectRatio(1.0f, 1.0f)
                            .start(this);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                        // Convert bitmap to byte array
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        arrBites = bos.toByteArray();

                        // If decoding the cropped image fails, the IOException is logged and
                        // nothing is saved or opened.
                        new SaveImage().execute();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @OnClick(R.id.img_settings)
    public void settings(View view) {
        startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
    }

    @OnClick(R.id.img_rate)
    public void appRatting(View view) {
        try {
            // Tries the store app's market: link first; if no activity handles it, the same
            // package page opens in a browser instead. Any other failure is only logged.
            final String appPackageName = getApplication().getPackageName();
            try {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_more_apps)
    public void moreApps(View view) {
        startActivity(new Intent(getApplicationContext(), MoreAppsActivity.class));
    }

    public void openGallery(View view) {
        Pix.start(this, 100);
    }

    public void openSaveImage(View view) {
        startActivity(new Intent(this, SaveImageViewActivity.class));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AppExitActivity.class);
        startActivityForResult(intent, 1110);
    }

    /**
     * Shows the dialog at once with its progress bar, then loads a native ad. When the ad loads,
     * the bar hides and the ad, rendered with the HEIGHT_300 template, goes into ll_nativeAd; on
     * error the dialog closes.
     */
    private void showGiftDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_ads_app, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.show();

        final LinearLayout llNativeAds = v.findViewById(R.id.ll_nativeAd);
        final ProgressBar progressBar = v.findViewById(R.id.progressBar);
        AppCompatImageView imgClose = v.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final NativeAd nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                progressBar.setVisibility(View.GONE);
                dialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBar.setVisibility(View.GONE);
                View adView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                llNativeAds.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
}
