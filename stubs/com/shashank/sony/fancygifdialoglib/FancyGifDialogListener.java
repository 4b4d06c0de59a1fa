// Stand-in for the FancyGifDialog library's listener: not served by any package registry.
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
