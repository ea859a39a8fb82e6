/*
 * Five font styles, each holding the suffix that FontsManager joins to the lowercased family name,
 * as in roboto_bold.
 */
package com.talrabex.commons.ui.fonts;

public enum FontType {
    REGULAR("regular"), BOLD("bold"), ITALIC("italic"), MEDIUM("medium"), LIGHT("light");

    private String fontFileNameExtension;

    FontType(String fontFileNameExtension) {
        this.fontFileNameExtension = fontFileNameExtension;
    }

    public String getFontFileExtension() {
        return fontFileNameExtension;
    }
}
