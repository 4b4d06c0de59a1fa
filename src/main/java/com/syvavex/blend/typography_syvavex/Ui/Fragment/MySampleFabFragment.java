package com.syvavex.blend.typography_syvavex.Ui.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.syvavex.blend.typography_syvavex.Adapter.ShapeToolAdapter;
import com.syvavex.blend.typography_syvavex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySampleFabFragment extends AAH_FabulousFragment {
    /**
     * Static, and must be set through setBtnClick before a tile is tapped, otherwise the click
     * throws.
     */
    public static BtnCLick btnCLick;
    ShapeToolAdapter shapeAdapter;
    List<String> ShapeList = new ArrayList<>();
    ScrollView shape_tool_ly;
    /**
     * Set by newInstance, and again from the fragment's own context when the dialog is built, so a
     * sheet that the system rebuilds without newInstance has it too.
     */
    public Context mContext;
    /**
     * Number of tiles per row in the grid.
     */
    int mNoOfColumns = 3;
    RecyclerView shape_tool;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        mContext = getContext();

        //get your custom view that you want to show inside the Fabulous Fragment
        View contentView = View.inflate(getContext(), R.layout.filter_shape_view, null);

        //This must be passed to the super class
        RelativeLayout rl_content = contentView.findViewById(R.id.rl_content);

        try {
            // On IOException, ShapeList stays the empty list it starts as, so the grid shows no
            // tiles.
            String[] fileList = mContext.getAssets().list("frames");

            ShapeList = new ArrayList<>(Arrays.asList(fileList));
        } catch (IOException e) {
            e.printStackTrace();
        }
        shape_tool = contentView.findViewById(R.id.shape_tool);
        shape_tool_ly = contentView.findViewById(R.id.shape_tool_ly);

        shapeAdapter = new ShapeToolAdapter(mContext, ShapeList, new ShapeToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, Drawable dp) {
                btnCLick.click(position, dp);
            }
        });
        shape_tool.setLayoutManager(new GridLayoutManager(mContext, mNoOfColumns));
        shape_tool.setAdapter(shapeAdapter);

        //params to set
        setAnimationDuration(200);
        setPeekHeight(300);
        // The hosting activity must implement Callbacks, or this cast throws ClassCastException.
        setCallbacks((Callbacks) getActivity());
        setViewMain(rl_content); // main bottomsheet content view
        setMainContentView(contentView); // call at end before super
        super.setupDialog(dialog, style); //call super at last

    }

    public static MySampleFabFragment newInstance(Context mContext) {

        MySampleFabFragment fragment = new MySampleFabFragment();
        fragment.mContext = mContext;
        return fragment;
    }

    public static void setBtnClick(BtnCLick btnCLick) {
        MySampleFabFragment.btnCLick = btnCLick;
    }

    public interface BtnCLick {
        void click(int pos, Drawable dp);
    }
}
