// Stand-in for the FancyShowCaseView library: not served by any package registry.
// An overlay over the activity that frames the focused view and shows the title by it; a tap
// removes the overlay and tells the DismissListener.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final View focusView;
    private final String title;
    private final DismissListener dismissListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        focusView = builder.focusView;
        title = builder.title;
        dismissListener = builder.dismissListener;
        setWillNotDraw(false);
        setClickable(true);
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) {
                // The title is passed as the id here, whereas the library passes the id set by its
                // showOnce call, which this stub does not offer.
                dismissListener.onDismiss(title);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xCC000000);
        Rect focus = new Rect();
        if (focusView != null && focusView.getWidth() > 0) {
            int[] at = new int[2];
            int[] mine = new int[2];
            focusView.getLocationInWindow(at);
            getLocationInWindow(mine);
            focus.set(at[0] - mine[0], at[1] - mine[1],
                    at[0] - mine[0] + focusView.getWidth(), at[1] - mine[1] + focusView.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(Color.WHITE);
            // Only a rectangular outline is drawn over a uniformly dimmed screen, whereas the
            // library's default focus shape is a circle cut out of the dim overlay.
            canvas.drawRect(focus, paint);
        } else {
            focus.set(0, getHeight() / 2, getWidth(), getHeight() / 2);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDisplayMetrics().density * 22);
        paint.setTextAlign(Paint.Align.CENTER);
        // The title goes below the focused view, or above it when the view is in the lower half.
        float y = focus.centerY() < getHeight() / 2 ? focus.bottom + paint.getTextSize() * 2
                : focus.top - paint.getTextSize();
        canvas.drawText(title == null ? "" : title, getWidth() / 2f, y, paint);
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private String title;
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
