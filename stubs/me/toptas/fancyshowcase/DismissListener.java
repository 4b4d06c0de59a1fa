// Stand-in for the FancyShowCaseView library's DismissListener: not served by any package registry.
package me.toptas.fancyshowcase;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
