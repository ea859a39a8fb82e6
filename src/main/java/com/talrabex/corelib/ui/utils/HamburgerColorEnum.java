/*
 * Maps three named menu-icon color states to Android color ints, with hidden mapped to fully
 * transparent.
 */
package com.talrabex.corelib.ui.utils;

import android.graphics.Color;

public enum HamburgerColorEnum {
    white(Color.WHITE),
    black(Color.BLACK),
    hidden(Color.TRANSPARENT);

    private int color;

    private HamburgerColorEnum(int value) {
        this.color = value;
    }

    public int getColor() {
        return color;
    }
}
