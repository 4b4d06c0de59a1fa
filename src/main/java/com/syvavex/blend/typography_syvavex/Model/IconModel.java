/*
 * Holds an int iconpath and a name, both set once in the constructor and only read afterwards,
 * since no setters exist.
 */
package com.syvavex.blend.typography_syvavex.Model;

public class IconModel {
    private int iconpath;
    private String iconName;

    public IconModel(int iconpath, String iconName) {
        this.iconpath = iconpath;
        this.iconName = iconName;
    }

    public int getIconpath() {
        return iconpath;
    }

    public String getIconName() {
        return iconName;
    }
}
