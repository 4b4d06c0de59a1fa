/*
 * Lists effect thumbnails in a RecyclerView, loading each one from the effects asset folder by the
 * file name at that position in the supplied list. Binding turns the asset into a Drawable for the
 * row's image view. A tap reports only the row position, so the listener must look up which effect
 * that is.
 */
package com.syvavex.blend.typography_syvavex.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvavex.blend.typography_syvavex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EffectToolAdapter extends RecyclerView.Adapter<EffectToolAdapter.MyViewHolder> {

    private BtnClickListener mClickListener = null;
    Context context;
    List<String> moviesList;
    private AssetManager assetManager;


    public interface BtnClickListener {
        void onBtnClick(int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView edt_icon;

        public MyViewHolder(View view) {
            super(view);

            edt_icon = view.findViewById(R.id.edt_icon);

        }
    }


    public EffectToolAdapter(Context context, List<String> moviesList, BtnClickListener btnClickListener) {
        this.context = context;
        this.moviesList = moviesList;
        this.mClickListener = btnClickListener;
        // Every bind reads its asset through this cached AssetManager.
        assetManager = context.getAssets();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.effect_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // For example, the entry "e1.png" opens "effects/e1.png". An IOException is printed
            // and leaves this row's image and click handler as they were before the bind.
            InputStream ims = assetManager.open("effects/" + moviesList.get(position));
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            holder.edt_icon.setImageDrawable(d);
            holder.edt_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, taps are ignored; the position sent is the one captured
                    // at bind time.
                    if (mClickListener != null) {
                        mClickListener.onBtnClick(position);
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
