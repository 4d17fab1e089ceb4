package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for ML Kit's recognised text (see TextRecognition): its blocks, each with its text and
 * bounding box in the image.
 */
public final class Text {
  private final List<TextBlock> textBlocks;

  Text(List<TextBlock> textBlocks) {
    this.textBlocks = textBlocks;
  }

  public List<TextBlock> getTextBlocks() {
    return textBlocks;
  }

  public static final class TextBlock {
    private final String text;

    private final Rect boundingBox;

    TextBlock(String text, Rect boundingBox) {
      this.text = text;
      this.boundingBox = boundingBox;
    }

    public String getText() {
      return text;
    }

    public Rect getBoundingBox() {
      return boundingBox;
    }
  }
}
