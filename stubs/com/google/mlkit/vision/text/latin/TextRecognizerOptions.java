package com.google.mlkit.vision.text.latin;

/**
 * Stand-in for ML Kit's Latin script options (see com.google.mlkit.vision.text.TextRecognition).
 */
public final class TextRecognizerOptions {
  public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

  private TextRecognizerOptions() {
  }
}
