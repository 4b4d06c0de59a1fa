/*
 * Lists every entry of the EditorPro folder on external storage once, in onCreate. It sorts them
 * by modification time, newest first, and shows them as a two-column grid of square thumbnails.
 * The list is fixed after onCreate, so pictures saved while the screen is open appear only when it
 * is recreated. Thumbnails are decoded again each time a tile is bound.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvavex.blend.typography_syvavex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The pictures saved in the EditorPro folder, newest first.
 */
public class SaveImageViewActivity extends AppCompatActivity {
    final List<File> savedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image_view);

        // listFiles returns null when the folder is missing or unreadable, hence the check;
        // subfolders are listed too.
        File[] files = new File(Environment.getExternalStorageDirectory(), "EditorPro").listFiles();
        if (files != null) {
            savedList.addAll(Arrays.asList(files));
        }
        Collections.sort(savedList, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts descending: files changed at 2000 and 1000 ms come
                // out with 2000 first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.tv_empty).setVisibility(savedList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView rv_saved = findViewById(R.id.rv_saved);
        rv_saved.setLayoutManager(new GridLayoutManager(this, 2));
        rv_saved.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Each side is half the screen width, so two columns fill a full-width list with
                // square tiles.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 2;
                imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes every fourth pixel in each direction, a sixteenth of the pixels: a 4000
                // by 3000 file becomes 1000 by 750.
                options.inSampleSize = 4;
                ((ImageView) holder.itemView).setImageBitmap(
                        BitmapFactory.decodeFile(savedList.get(position).getAbsolutePath(), options));
            }

            @Override
            public int getItemCount() {
                return savedList.size();
            }
        });
    }
}
