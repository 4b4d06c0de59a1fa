// Stand-in for the HacerGestoV3 gesture library, around the project's FlingMetrics: the library is not served by any package registry.
// What the last gesture did.
package com.SynoRo.HacerGestoV3;

public class HGV3Info {
    boolean flingTriggered = false;

    void setFlingTriggered(boolean flingTriggered) {
        this.flingTriggered = flingTriggered;
    }
}
