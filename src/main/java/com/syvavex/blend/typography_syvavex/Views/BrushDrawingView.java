package com.syvavex.blend.typography_syvavex.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * An ImageView the user paints a mask on. Each stroke lands brushMove px above the finger, and a
 * pointer circle shows where the finger is. Strokes are kept in the static paths list (with the
 * paint they were drawn with) so that other screens can tell whether anything was painted.
 */
@SuppressLint("AppCompatCustomView")
public class BrushDrawingView extends ImageView {
    public static ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
    public static ArrayList<Pair<Path, Paint>> undonePaths = new ArrayList<>();

    /**
     * How many px above the finger the brush draws.
     */
    public int brushMove = 0;

    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentPath;
    private float brushSize = 20;
    private boolean touchable = false;
    private boolean eraser = false;
    private float pointerX, pointerY;

    public BrushDrawingView(Context context) {
        super(context);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(3);
        pointerPaint.setColor(Color.WHITE);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /**
     * Touches paint.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        eraser = false;
    }

    /**
     * Touches erase.
     */
    public void setTouchableeraser(boolean touchable) {
        this.touchable = touchable;
        eraser = true;
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    /**
     * Finishes the drawing for capture: no stroke in progress and no pointer drawn.
     */
    public void finishDrawing() {
        currentPath = null;
        invalidate();
    }

    /**
     * Starts with an empty drawing.
     */
    public void clearDrawing() {
        paths.clear();
        undonePaths.clear();
        finishDrawing();
    }

    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setColor(Color.WHITE);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() - brushMove;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A tap paints a dot.
                currentPath.lineTo(x + 0.1f, y);
                paths.add(new Pair<>(currentPath, newStrokePaint()));
                undonePaths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
            default:
                return true;
        }
        pointerX = event.getX();
        pointerY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The eraser clears strokes only, so the strokes get a layer of their own.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Pair<Path, Paint> stroke : paths) {
            canvas.drawPath(stroke.first, stroke.second);
        }
        canvas.restoreToCount(layer);
        // The pointer shows while a stroke is being drawn.
        if (currentPath != null) {
            canvas.drawCircle(pointerX, pointerY, brushSize / 2 + 10, pointerPaint);
            canvas.drawLine(pointerX, pointerY, pointerX, pointerY - brushMove, pointerPaint);
        }
    }
}
