package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanning entry point: ML Kit is native Android code with Play
 * services and can't run here, so the scanner decodes QR codes with ZXing.
 */
public final class BarcodeScanning {
  private BarcodeScanning() {
  }

  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    return new BarcodeScanner();
  }
}
