/*
 * Mutable per-tile view state holding an icon and the selected and visible flags.
 */
package com.torleto.ludonight;

import android.graphics.drawable.Drawable;

public class TileState {
    private Integer index = 1;
    private Boolean enabled = false;
    /**
     * visible and selected take the value of enabled when the object is created, so both start
     * false; their setters then change each flag separately.
     */
    private Boolean visible = enabled;
    private Boolean selected = enabled;
    private Drawable icon = null;

    TileState(){

    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getVisible() {
        return visible;
    }
}
