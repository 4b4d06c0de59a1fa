/*
 * Turns touch events into transform changes on the view that receives them. Each gesture's
 * baseline is captured when it starts: translation and raw finger position on the first down, and
 * scale, rotation and finger vector when the second finger lands. Each move then sets the
 * transform from that baseline plus the change so far, instead of adding per-event deltas. The
 * twoFingers flag picks which mode a move applies, and only a new first-finger down clears it.
 */
package com.syvavex.blend.typography_syvavex.Levi;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags, pinch-scales and rotates the view it is set on: one finger moves it, two fingers scale
 * it by the change of their distance and rotate it by the change of their angle (Vector2D.getAngle).
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates are used because the view's own coordinates shift as the view is
     * translated, which would feed the drag back into itself.
     */
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    private float startDistance, startScale, startRotation;
    private Vector2D startVector;
    /**
     * Stays true after a finger lifts, until the next ACTION_DOWN, so a pinch that drops to one
     * finger neither scales nor drags.
     */
    private boolean twoFingers = false;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = view.getTranslationX();
                downTranslationY = view.getTranslationY();
                twoFingers = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startVector = vector(event);
                    startDistance = length(startVector);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    twoFingers = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (twoFingers && event.getPointerCount() >= 2) {
                    Vector2D vector = vector(event);
                    float distance = length(vector);
                    if (startDistance > 0) {
                        // For example, fingers 100 px apart at the start and 150 px apart now turn
                        // a start scale of 1 into 1.5.
                        float scale = startScale * distance / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // getAngle normalizes its arguments, so it gets copies.
                    view.setRotation(startRotation + Vector2D.getAngle(new Vector2D(startVector.x, startVector.y), vector));
                } else if (!twoFingers) {
                    view.setTranslationX(downTranslationX + event.getRawX() - downRawX);
                    view.setTranslationY(downTranslationY + event.getRawY() - downRawY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static Vector2D vector(MotionEvent event) {
        return new Vector2D(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float length(Vector2D vector) {
        return (float) Math.hypot(vector.x, vector.y);
    }
}
