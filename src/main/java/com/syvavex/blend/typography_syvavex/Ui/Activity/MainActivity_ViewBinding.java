/*
 * Connects three MainActivity views to click methods: img_settings to settings, img_rate to
 * appRatting and ll_more_apps to moreApps. Each view is kept in a field so that unbind can detach
 * its listener. The one-argument constructor uses the window's decor view as the root for the
 * lookups.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvavex.blend.typography_syvavex.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View settingsView;
    private View rateView;

    private View moreAppsView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, naming the bound method in its message.
        // DebouncingOnClickListener drops clicks that arrive before its reset is posted, so a
        // quick double tap calls the method once.
        view = Utils.findRequiredView(source, R.id.img_settings, "method 'settings'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.settings(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_rate, "method 'appRatting'");
        rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.appRatting(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more_apps, "method 'moreApps'");
        moreAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreApps(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: it is set to null first, so a second unbind throws
        // instead of detaching the listeners twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        settingsView.setOnClickListener(null);
        settingsView = null;
        rateView.setOnClickListener(null);
        rateView = null;
        moreAppsView.setOnClickListener(null);
        moreAppsView = null;
    }
}
