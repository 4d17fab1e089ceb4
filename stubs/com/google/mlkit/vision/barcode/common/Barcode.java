package com.google.mlkit.vision.barcode.common;

/**
 * Stand-in for ML Kit's barcode result (see com.google.mlkit.vision.barcode.BarcodeScanning).
 */
public final class Barcode {
  public static final int FORMAT_QR_CODE = 256;

  private final String displayValue;

  public Barcode(String displayValue) {
    this.displayValue = displayValue;
  }

  public String getDisplayValue() {
    return displayValue;
  }
}
