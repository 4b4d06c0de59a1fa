// Stand-in for the HacerGestoV3 gesture library, around the project's FlingMetrics: the library is not served by any package registry.
// Where the content is, as an offset of its centre from the view's centre, and the move settings.
package com.SynoRo.HacerGestoV3;

class MoveMetrics {
    float xMove, yMove;
    boolean cumulativeMove = true;
    boolean usePanZoomMode = false;
    int rConstraint, bConstraint;
}
