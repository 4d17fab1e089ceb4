package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for ML Kit's text recognizer (see TextRecognition): runs `tesseract IMAGE stdout tsv`
 * on the image, off the main thread, and returns tesseract's blocks, each with the words it found
 * in it, lines joined by a line break, and the block's box. The task's listeners run on the main
 * thread.
 */
public final class TextRecognizer {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  // Columns of tesseract's TSV output
  private static final int LEVEL = 0;
  private static final int BLOCK = 2;
  private static final int LINE = 4;
  private static final int LEFT = 6;
  private static final int TEXT = 11;
  private static final int BLOCK_LEVEL = 2;
  private static final int WORD_LEVEL = 5;

  TextRecognizer() {
  }

  /** A client holds nothing of its own (the executor is shared), so there is nothing to release. */
  public void close() {
  }

  public Task<Text> process(InputImage image) {
    Bitmap bitmap = image.getBitmapInternal();
    return Tasks.call(EXECUTOR, () -> recognize(bitmap));
  }

  private static Text recognize(Bitmap bitmap) throws IOException, InterruptedException {
    File png = File.createTempFile("text-recognition", ".png");
    try {
      try (OutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv")
          .redirectError(ProcessBuilder.Redirect.DISCARD)
          .start();
      String tsv = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      if (tesseract.waitFor() != 0) {
        throw new IOException("tesseract failed with exit code " + tesseract.exitValue());
      }
      return parse(tsv);
    } finally {
      png.delete();
    }
  }

  private static Text parse(String tsv) {
    Map<String, Rect> boxes = new LinkedHashMap<>();
    Map<String, StringBuilder> texts = new LinkedHashMap<>();
    String lastLine = null;
    for (String row : tsv.split("\n")) {
      String[] cells = row.split("\t", -1);
      if (cells.length <= TEXT || !cells[LEVEL].matches("\\d+")) {
        continue;
      }
      String block = cells[BLOCK];
      int level = Integer.parseInt(cells[LEVEL]);
      if (level == BLOCK_LEVEL) {
        int left = Integer.parseInt(cells[LEFT]);
        int top = Integer.parseInt(cells[LEFT + 1]);
        boxes.put(block, new Rect(left, top, left + Integer.parseInt(cells[LEFT + 2]), top + Integer.parseInt(cells[LEFT + 3])));
        texts.put(block, new StringBuilder());
      } else if (level == WORD_LEVEL && !cells[TEXT].trim().isEmpty()) {
        StringBuilder text = texts.get(block);
        String line = block + "/" + cells[BLOCK + 1] + "/" + cells[LINE];
        if (text.length() > 0) {
          text.append(line.equals(lastLine) ? " " : "\n");
        }
        text.append(cells[TEXT].trim());
        lastLine = line;
      }
    }
    List<Text.TextBlock> blocks = new ArrayList<>();
    for (Map.Entry<String, Rect> box : boxes.entrySet()) {
      String text = texts.get(box.getKey()).toString();
      if (!text.isEmpty()) {
        blocks.add(new Text.TextBlock(text, box.getValue()));
      }
    }
    return new Text(blocks);
  }
}
