/*
 * Fills a RecyclerView with thumbnails of image files from the app's Background asset folder, one
 * row per file name in the supplied list. Each bind decodes the named asset into a bitmap for the
 * row's rounded image view and attaches a click handler. A click decodes the same asset again and
 * hands the listener the row position with that fresh bitmap. The bitmap field is shared by every
 * row and click, and holds whatever was decoded last.
 */
package com.syvavex.blend.typography_syvavex.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvavex.blend.typography_syvavex.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BackgroundImgMaskAdapter extends RecyclerView.Adapter<BackgroundImgMaskAdapter.MyViewHolder> {

    /**
     * Stays null unless the constructor is given a listener; while it is null, clicks do nothing.
     */
    private BtnClickListener mClickListener = null;
    Context context;
    List<String> moviesList;
    private AssetManager assetManager;
    Bitmap bitmap;

    public interface BtnClickListener {
        void onBtnClick(int pos, Bitmap bitmap);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView edt_icon;

        public MyViewHolder(View view) {
            super(view);

            edt_icon = view.findViewById(R.id.imageView1);
        }
    }


    /**
     * Caches the context's AssetManager so that binds and clicks can open asset files without
     * fetching it again.
     */
    public BackgroundImgMaskAdapter(Context context, List<String> moviesList, BtnClickListener btnClickListener) {
        this.context = context;
        this.moviesList = moviesList;
        this.mClickListener = btnClickListener;
        assetManager = context.getAssets();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.back_img_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // The list entry is a file name relative to the Background asset folder, so "x.png"
            // opens "Background/x.png". If opening fails, the exception is printed and this bind
            // sets neither an image nor a click handler.
            InputStream ims = assetManager.open("Background/" + moviesList.get(position));
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(ims));
            ims.close();
            holder.edt_icon.setImageBitmap(bitmap);

            holder.edt_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {

                        try {
                            // Decoding again on click gives the listener a bitmap separate from
                            // the thumbnail shown in the row; the position is the value captured
                            // at bind time.
                            InputStream ims = assetManager.open("Background/" + moviesList.get(position));
                            BufferedInputStream buf = new BufferedInputStream(ims);
                            bitmap = BitmapFactory.decodeStream(buf);
                            buf.close();

                            mClickListener.onBtnClick(position, bitmap);

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
