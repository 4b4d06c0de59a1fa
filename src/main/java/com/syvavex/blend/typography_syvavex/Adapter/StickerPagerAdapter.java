/*
 * Builds the pages of a sticker picker ViewPager, with one page per inner list in lists and each
 * page holding a three-column sticker grid. instantiateItem picks an asset folder name from the
 * page position: single-letter folders when the mode string equals "sticker" ignoring case, and
 * "_alpha" folders otherwise. It then gives that folder and the page's file list to a
 * StickerToolAdapter. Sticker taps from every page go to the static btnCLick, so the listener
 * passed to the most recently constructed pager receives them all.
 */
package com.syvavex.blend.typography_syvavex.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvavex.blend.typography_syvavex.R;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Static, so every page built by any instance calls whichever listener the latest constructor
     * stored; the grid's click handler reads it at tap time, not at page creation.
     */
    public static StickerBtnCLick btnCLick;
    /**
     * Mode string that is compared with "sticker" on each page creation; a null value throws a
     * NullPointerException there.
     */
    String sticker;
    /**
     * The outer index is the page position and each inner list holds that page's sticker file
     * names; the outer size is the page count.
     */
    ArrayList<List<String>> lists;
    /**
     * Scratch value rewritten by each instantiateItem call and read right away when that page's
     * grid adapter is built; it starts as "A".
     */
    String folder_name = "A";

    public StickerPagerAdapter(@NonNull Context context, String s, ArrayList<List<String>> lists, StickerBtnCLick stickerBtnCLick) {
        super();
        this.mContext = context;
        this.lists = lists;
        btnCLick = stickerBtnCLick;
        this.sticker = s;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added by hand, because instantiateItem must
        // put the page into the container itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.sticker_tool_list, container, false);
        container.addView(layout);


        // "Sticker" or "STICKER" also select this branch; any other string selects the alpha
        // folders.
        if (sticker.equalsIgnoreCase("sticker")) {
            // Positions 0 to 15 map to folders A through P, and 16 maps to R; a position with no
            // case leaves folder_name at its previous value.
            switch (position) {

                case 0:

                    folder_name = "A";
                    break;
                case 1:

                    folder_name = "B";
                    break;
                case 2:

                    folder_name = "C";
                    break;
                case 3:

                    folder_name = "D";
                    break;
                case 4:

                    folder_name = "E";
                    break;
                case 5:

                    folder_name = "F";
                    break;
                case 6:

                    folder_name = "G";
                    break;
                case 7:

                    folder_name = "H";
                    break;
                case 8:

                    folder_name = "I";
                    break;
                case 9:

                    folder_name = "J";
                    break;
                case 10:

                    folder_name = "K";
                    break;
                case 11:

                    folder_name = "L";
                    break;
                case 12:

                    folder_name = "M";
                    break;
                case 13:

                    folder_name = "N";
                    break;
                case 14:

                    folder_name = "O";
                    break;
                case 15:

                    folder_name = "P";
                    break;
                case 16:

                    folder_name = "R";
                    break;
            }
        } else {

            // Positions 0 to 25 map to a_alpha through z_alpha, and 26 to 34 map to aa_alpha
            // through ii_alpha; higher positions keep the previous folder name.
            switch (position) {

                case 0:

                    folder_name = "a_alpha";
                    break;
                case 1:

                    folder_name = "b_alpha";
                    break;
                case 2:

                    folder_name = "c_alpha";
                    break;
                case 3:

                    folder_name = "d_alpha";
                    break;
                case 4:

                    folder_name = "e_alpha";
                    break;
                case 5:

                    folder_name = "f_alpha";
                    break;
                case 6:

                    folder_name = "g_alpha";
                    break;
                case 7:

                    folder_name = "h_alpha";
                    break;
                case 8:

                    folder_name = "i_alpha";
                    break;
                case 9:

                    folder_name = "j_alpha";
                    break;
                case 10:

                    folder_name = "k_alpha";
                    break;
                case 11:

                    folder_name = "l_alpha";
                    break;
                case 12:

                    folder_name = "m_alpha";
                    break;
                case 13:

                    folder_name = "n_alpha";
                    break;
                case 14:

                    folder_name = "o_alpha";
                    break;
                case 15:

                    folder_name = "p_alpha";
                    break;
                case 16:

                    folder_name = "q_alpha";
                    break;
                case 17:

                    folder_name = "r_alpha";
                    break;
                case 18:

                    folder_name = "s_alpha";
                    break;
                case 19:

                    folder_name = "t_alpha";
                    break;
                case 20:

                    folder_name = "u_alpha";
                    break;
                case 21:

                    folder_name = "v_alpha";
                    break;
                case 22:

                    folder_name = "w_alpha";
                    break;
                case 23:

                    folder_name = "x_alpha";
                    break;
                case 24:

                    folder_name = "y_alpha";
                    break;
                case 25:

                    folder_name = "z_alpha";
                    break;
                case 26:

                    folder_name = "aa_alpha";
                    break;
                case 27:

                    folder_name = "bb_alpha";
                    break;
                case 28:

                    folder_name = "cc_alpha";
                    break;
                case 29:

                    folder_name = "dd_alpha";
                    break;
                case 30:

                    folder_name = "ee_alpha";
                    break;
                case 31:

                    folder_name = "ff_alpha";
                    break;
                case 32:

                    folder_name = "gg_alpha";
                    break;
                case 33:

                    folder_name = "hh_alpha";
                    break;
                case 34:

                    folder_name = "ii_alpha";
                    break;

            }
        }
        RecyclerView recyclerView = layout.findViewById(R.id.sticker_tool);
        // Nested scrolling is turned off so that the grid inside the page does not pass its
        // scrolls on to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // The grid adapter receives this page's own file list and folder. Each sticker tap is
        // forwarded through the static listener with the position inside this page, not the page
        // number.
        StickerToolAdapter adapter = new StickerToolAdapter(
                mContext, lists.get(position), folder_name, new StickerToolAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int pos, Bitmap bitmap) {

                btnCLick.stickerClick(pos, bitmap);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);


        return layout;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of sticker_tool_list to be a RelativeLayout; any other root
        // type throws ClassCastException when a page is destroyed.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches a view to its page.
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one, so position 0 is titled "1".
        return String.valueOf(position + 1);
    }

    /**
     * Receives taps relayed from every page, with the sticker's position within its page and the
     * bitmap the grid adapter supplies.
     */
    public interface StickerBtnCLick {
        void stickerClick(int pos, Bitmap bitmap);
    }
}
