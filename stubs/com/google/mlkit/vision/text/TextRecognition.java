package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

/**
 * Stand-in for ML Kit's text recognition entry point: ML Kit is native Android code with Play
 * services and can't run here, so the recognizer runs Debian's tesseract program (package
 * tesseract-ocr).
 */
public final class TextRecognition {
  private TextRecognition() {
  }

  public static TextRecognizer getClient(TextRecognizerOptions options) {
    return new TextRecognizer();
  }
}
