/*
 * Stand-in for ML Kit's BarcodeScanning entry point: hands out BarcodeScanner stand-ins, which decode with
 * ZXing (ML Kit's own engine is native Android code that can't run here).
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    /** A scanner for every format that ZXing reads. */
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
