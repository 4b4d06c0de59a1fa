package com.syvavex.blend.typography_syvavex.Levi;

import android.annotation.SuppressLint;
import android.graphics.PointF;

@SuppressLint("ParcelCreator")
public class Vector2D extends PointF {
    public Vector2D(float x, float y) {
        super(x, y);
    }

    // Signed angle from a to b, in degrees; normalizes both points in place.
    public static float getAngle(Vector2D a, Vector2D b) {
        a.normalize();
        b.normalize();

        // Not wrapped to ±180: a at 170° and b at -170° give -340, not 20.
        double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
        return (float) (angle * 180 / Math.PI);
    }

    /**
     * A zero-length point divides by zero, leaving x and y NaN.
     */
    public void normalize() {
        float length = (float) Math.sqrt(x*x + y*y);
        x = x/length;
        y = y/length;
    }
}
