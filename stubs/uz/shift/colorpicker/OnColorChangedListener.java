// Stand-in for the LineColorPicker library's listener: not served by any package registry.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
