/*
 * Copies gesture settings from SharedPreferences onto g, with one method each for rotate, scale,
 * move and fling. Most features are guarded by a boolean key. When the key is true, values are
 * read with fallback defaults. When it is false, most features get zeros, nulls or off flags. The
 * methods share no state. Each reads only its own keys, so the call order does not matter to this
 * class.
 */
package com.syvavex.blend.typography_syvavex.utils;

import android.content.SharedPreferences;
import android.graphics.Point;

import com.SynoRo.HacerGestoV3.HacerGestoV3;

public class SetupBehaviours {
    public void setupRotate(HacerGestoV3 g, SharedPreferences sp) {
        // The else-if re-reads the same key with the same default, so it is taken whenever this
        // branch is not; disabled precision is sent as 1.0.
        if (sp.getBoolean("usePrecision",false) == true) {
            float precision = sp.getFloat("precision", 0.5f);
            g.setPrecisionRotation(precision);
        }
        else if (sp.getBoolean("usePrecision",false) == false) {
            g.setPrecisionRotation(1.0);
        }
        // Curve flags are read and passed only when the variable dial is on; with it off,
        // setUseVariableDialCurve is not called at all.
        if (sp.getBoolean("useVariableDial",false) == true) {
            float iPrecision = sp.getFloat("innerPrecision", 5.2f);
            float oPrecision = sp.getFloat("outerPrecision", 0.2f);
            g.setVariableDial(iPrecision, oPrecision, true);
            boolean vCurve = (sp.getBoolean("useVariableCurve", false));
            boolean pVCurve = (sp.getBoolean("usePositiveCurve", false));
            g.setUseVariableDialCurve(vCurve, pVCurve);

        } else if (sp.getBoolean("useVariableDial",false) == false) {
            g.setVariableDial(0, 0, false);
        }

        // Cumulative rotation defaults to on when the key is absent, while single-finger mode
        // defaults to off.
        boolean cumRotate = sp.getBoolean("cumulativeDial", true);
        g.setCumulativeRotate(cumRotate);

        boolean isSingleFinger = sp.getBoolean("isSingleFinger", false);
        g.setUseSingleFinger(isSingleFinger);

        // With no keys saved, g gets setAngleSnap(0.0, 0.0). Once enabled, an absent angleSnap
        // gives 0.125 with a proximity of 0.03125.
        if (sp.getBoolean("useAngleSnap", false) == true) {
            float a = (sp.getFloat("angleSnap", 0.125f));
            float s = (sp.getFloat("snapProximity", 0.03125f));
            g.setAngleSnap(a, s);
        } else if (sp.getBoolean("useAngleSnap", false) == false) {
            g.setAngleSnap(0.0, 0.0);
        }

        // When enabled, absent limits default to -2.45 and 2.88; the disabled branch passes 0, 0
        // and false.
        if (sp.getBoolean("useMinMax", false) == true) {
            float minA = (sp.getFloat("minRotation", -2.45f));
            float maxA = (sp.getFloat("maxRotation", 2.88f));
            g.setMinMaxDial(minA, maxA, true);
        } else if (sp.getBoolean("useMinMax", false) == false) {
            g.setMinMaxDial(0, 0, false);
        }

        if (sp.getBoolean("enableFlingToSpin", false) == true) {
            int fDistanceVToSpin = (sp.getInt("flingDistanceToSpin", 150));
            long fTimeVToSpin = (sp.getLong("flingTimeToSpin", 200));
            g.setSpinTolerance(fDistanceVToSpin, fTimeVToSpin);

            // 00f is zero, so without stored speeds the spin animates from 0 to 0 over 200 ms.
            float spinStart = (sp.getFloat("spinStartSpeed", 00f));
            float spinEnd = (sp.getFloat("spinEndSpeed", 00f));
            long spinDuration = (sp.getLong("spinDuration", 200));
            g.setSpinAnimation(spinStart, spinEnd, spinDuration);

            float slowDown = (sp.getFloat("slowFactor", 0.0f));
            g.setSlowFactor(slowDown);
            boolean chkSlowDown = (sp.getBoolean("chkSlowDown", true));
            g.setSlowDown(chkSlowDown);
            g.setFlingAngleTolerance(sp.getFloat("flingAngle", 0.0f));
        } else if (sp.getBoolean("enableFlingToSpin", false) == false) {
            // Turning spin off zeroes the tolerance, animation, slow factor and angle, but still
            // sends setSlowDown(true), the same as the chkSlowDown default.
            g.setSpinTolerance(0, 0);
            g.setSpinAnimation(0, 0, 0);
            g.setSlowFactor(0.0f);
            g.setSlowDown(true);
            g.setFlingAngleTolerance(0);
        }
    }

    public void setupScale(HacerGestoV3 g, SharedPreferences sp) {
        // Both branches read minScale and maxScale with defaults of 0.2 and 1.5; only the final
        // flag differs.
        if (sp.getBoolean("useMinMaxScale", false) == true) {
            float minS = (sp.getFloat("minScale", 0.2f));
            float maxS = sp.getFloat("maxScale", 1.5f);
            g.setUseMinMaxScale(minS, maxS, true);
        } else if (sp.getBoolean("useMinMaxScale", false) == false) {
            float minS = (sp.getFloat("minScale", 0.2f));
            float maxS = sp.getFloat("maxScale", 1.5f);
            g.setUseMinMaxScale(minS, maxS, false);
        }
        // Scale snapping is read whatever the min/max flag says, and is 0 when absent.
        g.setScaleSnapping(sp.getInt("scaleSnapping", 0));
    }

    public void setupMove(HacerGestoV3 g, SharedPreferences sp, Point [] snapPoints, int [] snapAtIndex) {
        boolean cumMove = sp.getBoolean("cumulativeMove", true);
        g.setCumulativeMove(cumMove);

        // snapPoints and snapAtIndex are forwarded only when moveSnapping is on. Otherwise g
        // receives null for both, whatever the caller passed.
        if (sp.getBoolean("moveSnapping", false) == true) {
            g.setMoveSnapping(snapPoints, snapAtIndex);
        } else if (sp.getBoolean("moveSnapping", false) == false) {
            Point [] nullPoints = null;
            int[] nulls = null;
            g.setMoveSnapping(nullPoints, nulls);
        }

        // Bounds l, t, r and b default to 0. toEdge defaults to true when enabled, but the
        // disabled branch passes false for both edge flags.
        if (sp.getBoolean("useMoveConstraint", false) == true) {
            int l = sp.getInt("l", 0);
            int t = sp.getInt("t", 0);
            int r = sp.getInt("r", 0);
            int b = sp.getInt("b", 0);
            boolean offEdge = sp.getBoolean("offEdge", false);
            boolean toEdge = sp.getBoolean("toEdge", true);
            g.setMoveConstraintObj(l, t, r, b, offEdge, toEdge, true);
        } else if (sp.getBoolean("useMoveConstraint", false) == false) {
            g.setMoveConstraintObj(0, 0, 0, 0, false, false, false);
        }

        // Both branches read the zoom options, so only the mode flag changes.
        if (sp.getBoolean("usePanZoomMode", false) == true) {
            boolean zCenterCrop = sp.getBoolean("zoomCenterCrop", true);
            boolean zWithRotation = sp.getBoolean("zoomWithRotation", false);
            g.setPanZoomMode(zCenterCrop, zWithRotation, true);
        } else if (sp.getBoolean("usePanZoomMode", false) == false) {
            boolean zCenterCrop = sp.getBoolean("zoomCenterCrop", true);
            boolean zWithRotation = sp.getBoolean("zoomWithRotation", false);
            g.setPanZoomMode(zCenterCrop, zWithRotation, false);
        }
    }

    /**
     * When flingToMove is off, a zero time window replaces the fling values set on g earlier, so no
     * swipe is fast enough to fling.
     */
    public void setupFling(HacerGestoV3 g, SharedPreferences sp)  {
        // Defaults are a distance of 150, a 250 ms window and a 250 ms animation. The edge,
        // corner, dynamic-animation, bounce and slide setters are called only in this branch.
        if (sp.getBoolean("flingToMove", false) == true) {
            int flingToMoveDistance = sp.getInt("flingToMoveDistance", 150);
            long flingToMoveTime = sp.getLong("flingToMoveTime", 250);
            long flingToMoveAnimation = sp.getLong("flingToMoveAnimation", 250);
            g.setMoveFlingTolerance(flingToMoveDistance, flingToMoveTime, flingToMoveAnimation);
            boolean flingOffEdge = sp.getBoolean("flingOffEdge", true);
            boolean flingToCorner = sp.getBoolean("flingToCorner", false);
            boolean flingToEdge = sp.getBoolean("flingToEdge", false);
            g.setMoveFlingBehaviours(flingOffEdge, flingToCorner, flingToEdge);
            boolean dynamicAnimation = sp.getBoolean("dynamicAnimation", false);
            g.setUseDynamicAnimation(dynamicAnimation);
            boolean bounceBack = sp.getBoolean("bounceBack", false);
            g.setBounceBack(bounceBack);
            boolean slideToCorner = sp.getBoolean("flingSlideToCorner", true);
            g.setFlingSlideToCorner(slideToCorner);
        } else if (sp.getBoolean("flingToMove", false) == false) {
            g.setMoveFlingTolerance(0, 0, 0);
        }
    }
}
