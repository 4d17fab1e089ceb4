package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's scanner options (see BarcodeScanning): the stand-in reads QR codes alone,
 * so the formats asked for change nothing.
 */
public final class BarcodeScannerOptions {
  public static final class Builder {
    public Builder setBarcodeFormats(int format, int... moreFormats) {
      return this;
    }

    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions();
    }
  }
}
