/*
 * A frame picker. It decodes the photo whose path arrives in the "picture" extra and lists frame
 * file names from the BDayFrames assets folder in a horizontal list. A tap keeps the bitmap the
 * adapter hands back as the current frame. The next button merges the photo and the last chosen
 * frame into a new bitmap. It passes that bitmap to BlanderImageActivity through its static
 * mainbitmap field, not through the intent.
 */
package com.syvavex.blend.typography_syvavex.ester;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvavex.blend.typography_syvavex.Adapter.PhotoFrameAdapter;
import com.syvavex.blend.typography_syvavex.R;
import com.syvavex.blend.typography_syvavex.Ui.Activity.BaseActivity;
import com.syvavex.blend.typography_syvavex.Ui.Activity.BlanderImageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Frame screen. Shows the cropped photo (extra "picture"), lays the tapped frame of assets
 * BDayFrames/ over it, and hands the framed photo on to the blend editor.
 */
public class EsterPhotoFrameActivity extends BaseActivity {
    ImageView img_picture, img_frame;
    RecyclerView rv_frames;
    Bitmap picture, frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ester_photo_frame);
        img_picture = findViewById(R.id.img_picture);
        img_frame = findViewById(R.id.img_frame);
        rv_frames = findViewById(R.id.rv_frames);

        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("picture"));
        img_picture.setImageBitmap(picture);

        // Stays empty if the assets can't be listed, so the list shows no frames instead of
        // failing.
        List<String> frameList = new ArrayList<>();
        try {
            frameList = new ArrayList<>(Arrays.asList(getAssets().list("BDayFrames")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        PhotoFrameAdapter photoFrameAdapter = new PhotoFrameAdapter(this, frameList, new PhotoFrameAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int pos, Bitmap bitmap) {
                frame = bitmap;
                img_frame.setImageBitmap(bitmap);
            }
        });
        rv_frames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_frames.setAdapter(photoFrameAdapter);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is stored before startActivity so the editor finds it when it starts.
                BlanderImageActivity.mainbitmap = framedPicture();
                startActivity(new Intent(EsterPhotoFrameActivity.this, BlanderImageActivity.class));
            }
        });
    }

    /**
     * The photo with the chosen frame stretched over it.
     */
    private Bitmap framedPicture() {
        // A mutable copy, because a Canvas draws only into a mutable bitmap; the shown photo stays
        // unframed, so another frame can later replace this one.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (frame != null) {
            // A null source rectangle takes the whole frame and stretches it to the photo: a 500
            // by 500 frame over a 1000 by 800 photo is scaled 2 times across and 1.6 times down.
            new Canvas(result).drawBitmap(frame, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }
}
