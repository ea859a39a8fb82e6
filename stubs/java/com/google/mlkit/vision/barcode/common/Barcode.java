/*
 * Stand-in for ML Kit's Barcode: one code that the BarcodeScanner stand-in decoded (through ZXing).
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String rawValue;

    /** Stand-in only: made by the scanner. */
    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The code's content as encoded, or null when it isn't text. */
    public String getRawValue() {
        return rawValue;
    }
}
