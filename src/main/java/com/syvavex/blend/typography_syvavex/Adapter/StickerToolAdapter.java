/*
 * Shows a list of images read from an app asset folder, one row per file name in the list, and
 * passes a newly decoded bitmap with its position to a callback when a row's image is tapped.
 * Binding a row opens the asset at folder_name + "/" + name, decodes it and sets it on the row's
 * ImageView. The tap handler reopens and decodes the same path. The shared bitmap field holds
 * whichever image was decoded last, by a bind or a tap.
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
import android.widget.ImageView;

import com.syvavex.blend.typography_syvavex.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StickerToolAdapter extends RecyclerView.Adapter<StickerToolAdapter.MyViewHolder> {

    Context context;
    private AssetManager assetManager;
    Bitmap bitmap;
    private BtnClickListener mClickListener = null;
    List<String> moviesList;
    String folder_name;

    public StickerToolAdapter(Context context, List<String> moviesList, String folder_name, BtnClickListener mClickListener) {
        this.context = context;
        this.moviesList = moviesList;
        this.folder_name = folder_name;
        this.mClickListener = mClickListener;
        // The AssetManager is fetched once so each bind and tap can open files by their path
        // relative to the assets root.
        assetManager = context.getAssets();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView edt_icon;

        public MyViewHolder(View view) {
            super(view);
            edt_icon = view.findViewById(R.id.edt_icon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // For example, folder "stickers" and name "a.png" give "stickers/a.png". If the file
            // is missing, an IOException skips the rest of the block, so a reused row keeps its
            // earlier image and click listener.
            InputStream ims = assetManager.open(folder_name + "/" + moviesList.get(position));
            BufferedInputStream bufferedInputStream = new BufferedInputStream(ims);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            // Closing the buffered stream also closes the asset stream it wraps.
            bufferedInputStream.close();
            holder.edt_icon.setImageBitmap(bitmap);

            holder.edt_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        try {

                            // The tap decodes the file again rather than reusing the bound bitmap,
                            // so the callback gets its own Bitmap. The position used is the one
                            // captured at bind time.
                            InputStream ims = assetManager.open(folder_name + "/" + moviesList.get(position));
                            BufferedInputStream stream = new BufferedInputStream(ims);
                            bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();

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
        // One row per name, so an empty list shows no rows.
        return moviesList.size();
    }

    public interface BtnClickListener {
        public void onBtnClick(int adapterPosition, Bitmap bitmap);
    }
}
