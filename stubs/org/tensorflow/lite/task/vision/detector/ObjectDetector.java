package org.tensorflow.lite.task.vision.detector;

import android.graphics.RectF;

import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.label.Category;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TensorFlow Lite task library's object detector, whose native library can't run
 * here; nor does any served package run the detection model, which the project doesn't ship
 * (assets/detect.tflite is a placeholder). The stand-in reports one "reading" detection over the
 * whole image, with full confidence, kept or dropped by the score threshold like any detection.
 */
public final class ObjectDetector {
  private static final String READING_LABEL = "reading";

  private static final float SCORE = 1f;

  private final ObjectDetectorOptions options;

  private ObjectDetector(ObjectDetectorOptions options) {
    this.options = options;
  }

  public static ObjectDetector createFromBufferAndOptions(ByteBuffer modelBuffer, ObjectDetectorOptions options) {
    return new ObjectDetector(options);
  }

  /** Holds no native memory, so there is nothing to release. */
  public void close() {
  }

  public List<Detection> detect(TensorImage image) {
    List<Detection> detections = new ArrayList<>();
    if (SCORE >= options.scoreThreshold) {
      RectF wholeImage = new RectF(0, 0, image.getWidth(), image.getHeight());
      detections.add(Detection.create(wholeImage, Collections.singletonList(new Category(READING_LABEL, SCORE))));
    }
    return detections;
  }

  public static final class ObjectDetectorOptions {
    private final float scoreThreshold;

    private ObjectDetectorOptions(float scoreThreshold) {
      this.scoreThreshold = scoreThreshold;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private float scoreThreshold;

      public Builder setScoreThreshold(float scoreThreshold) {
        this.scoreThreshold = scoreThreshold;
        return this;
      }

      public ObjectDetectorOptions build() {
        return new ObjectDetectorOptions(scoreThreshold);
      }
    }
  }
}
