// Stand-in for the HacerGestoV3 gesture library, around the project's FlingMetrics: the library is not served by any package registry.
// Moves the content from startPosition to endPosition over the fling's animation time, and back
// again when bounceBack is set.
package com.SynoRo.HacerGestoV3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;

class MoveAnimationHandler {
    private final FlingMetrics flingMetrics;
    private final MoveMetrics moveMetrics;
    private final HacerGestoV3 hacerGestoV3;

    final Point startPosition = new Point();
    final Point endPosition = new Point();
    long moveEndTime;
    boolean flingTriggered, bounceBack, doManualFling;

    MoveAnimationHandler(FlingMetrics flingMetrics, MoveMetrics moveMetrics, HacerGestoV3 hacerGestoV3) {
        this.flingMetrics = flingMetrics;
        this.moveMetrics = moveMetrics;
        this.hacerGestoV3 = hacerGestoV3;
    }

    void startMoveAnim() {
        final int startX = startPosition.x, startY = startPosition.y;
        final int endX = endPosition.x, endY = endPosition.y;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, flingMetrics.flingToMoveAnimation));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                moveMetrics.xMove = startX + (endX - startX) * fraction;
                moveMetrics.yMove = startY + (endY - startY) * fraction;
                hacerGestoV3.applyMove();
            }
        });
        if (bounceBack) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    ((ValueAnimator) animation).reverse();
                }
            });
        }
        animator.start();
    }
}
