// Stand-in for the Pix image picker library (com.fxn.pix): not served by any package registry.
// Lists the pictures in the device's Pictures and DCIM folders; a tap returns that picture's path.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";

    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, Pix.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ArrayList<File> pictures = new ArrayList<>();
        // Only .jpg, .jpeg and .png files under the Pictures and DCIM folders are offered, and
        // there is no camera. The Pix library opens its picker on a live camera view beside the
        // gallery.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pictures);
        if (pictures.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No pictures found");
            list.addView(empty);
        }
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        for (final File picture : pictures) {
            ImageView thumbnail = new ImageView(this);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            thumbnail.setImageBitmap(BitmapFactory.decodeFile(picture.getAbsolutePath(), options));
            thumbnail.setContentDescription(picture.getName());
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(picture.getAbsolutePath());
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, result));
                    finish();
                }
            });
            list.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    private static void collect(File folder, ArrayList<File> pictures) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, pictures);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pictures.add(file);
            }
        }
    }
}
