// Stand-in for the HacerGestoV3 gesture library, around the project's FlingMetrics: the library is not served by any package registry.
// A touch listener that keeps the settings SetupBehaviours hands it, moves the view with one
// finger (its translation is the content's offset from where it is laid out, centred in its
// parent), and with flingToMove on hands each touch to FlingMetrics, which flings the view to its
// end point.
package com.SynoRo.HacerGestoV3;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public class HacerGestoV3 implements View.OnTouchListener {
    final HGV3Info hgv3Info = new HGV3Info();
    final MoveMetrics moveMetrics = new MoveMetrics();
    final FlingMetrics flingMetrics;
    private View view;

    // The first finger, in the parent's coordinates, and the sizes FlingMetrics reads.
    float firstTouchX, firstTouchY;
    int viewWidthOver2, viewHeightOver2, contentWidth, contentHeight;
    boolean secondFingerWasDown;
    private float downTouchX, downTouchY, downXMove, downYMove;
    private int[] parentOnScreen = new int[2];

    // Rotation settings.
    double precisionRotation = 1.0, innerPrecision, outerPrecision, angleSnap, angleSnapProximity, minDial, maxDial;
    boolean useVariableDial, useVariableCurve, usePositiveCurve, cumulativeRotate, useSingleFinger, useMinMaxDial;
    int spinDistance;
    long spinTime, spinDuration;
    float spinStartSpeed, spinEndSpeed, slowFactor, flingAngleTolerance;
    boolean slowDown;
    // Scale settings.
    float minScale, maxScale;
    boolean useMinMaxScale;
    int scaleSnapping;
    // Move settings.
    Point[] snapPoints;
    int[] snapAtIndex;
    int leftConstraint, topConstraint;
    boolean constraintOffEdge, constraintToEdge, useMoveConstraint;
    boolean zoomCenterCrop, zoomWithRotation;
    boolean flingToMove = false;

    public HacerGestoV3() {
        flingMetrics = new FlingMetrics(this, hgv3Info, new HGGeometry(), moveMetrics);
    }

    public void setPrecisionRotation(double precision) {
        precisionRotation = precision;
    }

    public void setVariableDial(double innerPrecision, double outerPrecision, boolean useVariableDial) {
        this.innerPrecision = innerPrecision;
        this.outerPrecision = outerPrecision;
        this.useVariableDial = useVariableDial;
    }

    public void setUseVariableDialCurve(boolean useVariableCurve, boolean usePositiveCurve) {
        this.useVariableCurve = useVariableCurve;
        this.usePositiveCurve = usePositiveCurve;
    }

    public void setCumulativeRotate(boolean cumulativeRotate) {
        this.cumulativeRotate = cumulativeRotate;
    }

    public void setUseSingleFinger(boolean useSingleFinger) {
        this.useSingleFinger = useSingleFinger;
    }

    public void setAngleSnap(double angleSnap, double proximity) {
        this.angleSnap = angleSnap;
        angleSnapProximity = proximity;
    }

    public void setMinMaxDial(double minDial, double maxDial, boolean useMinMaxDial) {
        this.minDial = minDial;
        this.maxDial = maxDial;
        this.useMinMaxDial = useMinMaxDial;
    }

    public void setSpinTolerance(int distance, long time) {
        spinDistance = distance;
        spinTime = time;
    }

    public void setSpinAnimation(float startSpeed, float endSpeed, long duration) {
        spinStartSpeed = startSpeed;
        spinEndSpeed = endSpeed;
        spinDuration = duration;
    }

    public void setSlowFactor(float slowFactor) {
        this.slowFactor = slowFactor;
    }

    public void setSlowDown(boolean slowDown) {
        this.slowDown = slowDown;
    }

    public void setFlingAngleTolerance(float tolerance) {
        flingAngleTolerance = tolerance;
    }

    public void setUseMinMaxScale(float minScale, float maxScale, boolean useMinMaxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.useMinMaxScale = useMinMaxScale;
    }

    public void setScaleSnapping(int scaleSnapping) {
        this.scaleSnapping = scaleSnapping;
    }

    public void setCumulativeMove(boolean cumulativeMove) {
        moveMetrics.cumulativeMove = cumulativeMove;
    }

    public void setMoveSnapping(Point[] snapPoints, int[] snapAtIndex) {
        this.snapPoints = snapPoints;
        this.snapAtIndex = snapAtIndex;
    }

    public void setMoveConstraintObj(int l, int t, int r, int b, boolean offEdge, boolean toEdge, boolean useMoveConstraint) {
        leftConstraint = l;
        topConstraint = t;
        moveMetrics.rConstraint = r;
        moveMetrics.bConstraint = b;
        constraintOffEdge = offEdge;
        constraintToEdge = toEdge;
        this.useMoveConstraint = useMoveConstraint;
    }

    public void setPanZoomMode(boolean zoomCenterCrop, boolean zoomWithRotation, boolean usePanZoomMode) {
        this.zoomCenterCrop = zoomCenterCrop;
        this.zoomWithRotation = zoomWithRotation;
        moveMetrics.usePanZoomMode = usePanZoomMode;
    }

    /**
     * Turns flingToMove on with these tolerances; a zero time window turns it off.
     */
    public void setMoveFlingTolerance(int flingDistance, long flingToMoveTime, long flingToMoveAnimation) {
        flingMetrics.setMoveFlingTolerance(flingDistance, flingToMoveTime, flingToMoveAnimation);
        flingToMove = flingToMoveTime > 0;
    }

    public void setMoveFlingBehaviours(boolean flingOffEdge, boolean flingToCorner, boolean flingToEdge) {
        flingMetrics.setMoveFlingBehaviours(flingOffEdge, flingToCorner, flingToEdge);
    }

    public void setUseDynamicAnimation(boolean useDynamicAnimation) {
        flingMetrics.setUseDynamicAnimation(useDynamicAnimation);
    }

    public void setBounceBack(boolean bounceBack) {
        flingMetrics.setBounceBack(bounceBack);
    }

    public void setFlingSlideToCorner(boolean flingSlideToCorner) {
        flingMetrics.setFlingSlideToCorner(flingSlideToCorner);
    }

    /**
     * Shows the content at moveMetrics' offset.
     */
    void applyMove() {
        if (view != null) {
            view.setTranslationX(moveMetrics.xMove);
            view.setTranslationY(moveMetrics.yMove);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        View parent = (View) v.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                parent.getLocationOnScreen(parentOnScreen);
                viewWidthOver2 = parent.getWidth() / 2;
                viewHeightOver2 = parent.getHeight() / 2;
                contentWidth = v.getWidth();
                contentHeight = v.getHeight();
                secondFingerWasDown = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                secondFingerWasDown = true;
                break;
            default:
                break;
        }
        firstTouchX = event.getRawX() - parentOnScreen[0];
        firstTouchY = event.getRawY() - parentOnScreen[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouchX = firstTouchX;
                downTouchY = firstTouchY;
                downXMove = moveMetrics.xMove;
                downYMove = moveMetrics.yMove;
                break;
            case MotionEvent.ACTION_MOVE:
                if (secondFingerWasDown) {
                    break;
                }
                if (moveMetrics.cumulativeMove) {
                    moveMetrics.xMove = downXMove + firstTouchX - downTouchX;
                    moveMetrics.yMove = downYMove + firstTouchY - downTouchY;
                } else {
                    moveMetrics.xMove = firstTouchX - viewWidthOver2;
                    moveMetrics.yMove = firstTouchY - viewHeightOver2;
                }
                applyMove();
                break;
            default:
                break;
        }
        if (flingToMove) {
            flingMetrics.setHgv3Info(event);
        }
        return true;
    }
}
