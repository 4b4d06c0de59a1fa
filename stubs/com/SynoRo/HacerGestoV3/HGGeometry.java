// Stand-in for the HacerGestoV3 gesture library, around the project's FlingMetrics: the library is not served by any package registry.
package com.SynoRo.HacerGestoV3;

class HGGeometry {
    double getTwoFingerDistance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    double difference(int a, int b) {
        return Math.abs(a - b);
    }
}
