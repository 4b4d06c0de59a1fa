/*
 * Shows a RecyclerView of editing tools, each row built from an IconModel in the supplied list:
 * its drawable resource becomes the icon and its name becomes the label. Tapping a row's layout
 * reports the row position and that row's icon view to the listener given at construction.
 */
package com.syvavex.blend.typography_syvavex.Adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvavex.blend.typography_syvavex.Model.IconModel;
import com.syvavex.blend.typography_syvavex.R;

import java.util.ArrayList;

public class EditToolAdapter extends RecyclerView.Adapter<EditToolAdapter.MyViewHolder> {

    private BtnClickListener mClickListener = null;
    Context context;
    ArrayList<IconModel> moviesList;


    public interface BtnClickListener {
        void onBtnClick(int pos, ImageView icon);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView edt_icon;
        public AppCompatTextView edt_txt;
        public LinearLayout tool_ly;

        public MyViewHolder(View view) {
            super(view);

            edt_icon = view.findViewById(R.id.edt_icon);
            edt_txt = view.findViewById(R.id.edt_txt);
            tool_ly = view.findViewById(R.id.tool_ly);
        }
    }


    /**
     * The list is stored by reference, not copied, so later changes to it show only once the
     * adapter is notified.
     */
    public EditToolAdapter(Context context, ArrayList<IconModel> moviesList, BtnClickListener btnClickListener) {
        this.context = context;
        this.moviesList = moviesList;
        this.mClickListener = btnClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_tool_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getIconpath is used as a drawable resource id, so it must name an existing drawable or
        // the resource lookup throws.
        holder.edt_icon.setImageDrawable(context.getResources().getDrawable(moviesList.get(position).getIconpath()));
        holder.edt_txt.setText(moviesList.get(position).getIconName());

        holder.tool_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole row layout, not just the icon, is the tap target. The position
                // reported is the one captured when this row was bound, and the icon passed is the
                // holder's live view.
                if (mClickListener != null) {

                    mClickListener.onBtnClick(position, holder.edt_icon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
