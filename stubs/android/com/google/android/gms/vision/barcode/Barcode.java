/*
 * Stand-in for the camera barcode library's result (not served by Maven Central): a read code
 * with its text.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
