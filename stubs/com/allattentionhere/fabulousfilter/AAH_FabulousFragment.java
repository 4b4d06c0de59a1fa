// Stand-in for the FabulousFilter library's AAH_FabulousFragment: not served by any package registry.
// A support BottomSheetDialogFragment that shows the main content view that its subclass hands it.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {
    private int animationDuration = 300;
    private int peekHeight = 400;
    private Callbacks callbacks;
    private View viewMain;
    private View mainContentView;
    private View parentFab;

    public interface Callbacks {
        void onResult(Object result);
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setViewMain(View viewMain) {
        this.viewMain = viewMain;
    }

    public void setMainContentView(View contentView) {
        mainContentView = contentView;
    }

    /**
     * The button the sheet opens from.
     */
    public void setParentFab(View parentFab) {
        // The stub stores the button but never uses it, unlike the library, which animates the
        // floating action button into the bottom sheet and back.
        this.parentFab = parentFab;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(mainContentView);
        View sheet = (View) mainContentView.getParent();
        if (sheet != null && sheet.getLayoutParams() instanceof android.support.design.widget.CoordinatorLayout.LayoutParams) {
            BottomSheetBehavior.from(sheet).setPeekHeight(peekHeight);
        }
        if (viewMain != null) {
            viewMain.setAlpha(0f);
            viewMain.animate().alpha(1f).setDuration(animationDuration).start();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callbacks != null) {
            callbacks.onResult("swiped_down");
        }
    }
}
