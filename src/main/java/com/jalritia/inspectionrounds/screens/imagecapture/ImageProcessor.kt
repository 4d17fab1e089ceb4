/*
 * Turns one camera frame into an Inspection record through a chain of asynchronous steps: it scans
 * for a QR code with ML Kit, finds a "reading" region with a TFLite object detector, and then
 * recognizes digits in that cropped region with ML Kit text recognition. process starts the chain,
 * and each stage calls the next one only when it succeeds. A failure clears the shared fields and
 * reports a message through onError. Fields such as cl, loc, equip, ds, detectedText,
 * detectedObjectBitmap and confidence carry results between stages until createInspection builds
 * the record and passes it to onSuccess. The scanner, detector and recognizer are created for each
 * frame and closed after use.
 */
package com.jalritia.inspectionrounds.screens.imagecapture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.jalritia.inspectionrounds.base.Consts
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.utils.BitmapExt.cropByRect
import com.jalritia.inspectionrounds.utils.BitmapExt.rotate
import com.jalritia.inspectionrounds.utils.BitmapExt.toByteArray
import com.jalritia.inspectionrounds.utils.DateTimeUtils
import com.jalritia.inspectionrounds.utils.ImageProxyExt.toBitmap
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.task.vision.detector.ObjectDetector

class ImageProcessor(
    private val context: Context,
    private val onSuccess: (inspection: Inspection) -> Unit,
    private val onError: (text: String) -> Unit
) {
    // ML Kit
    private var barcodeScanner: BarcodeScanner? = null

    // TFLite
    private var objectDetector: ObjectDetector? = null

    private var cl: String? = null
    /**
     * "0001" is the default for loc and equip; clearProcessor restores it, and parseQrCodeValue
     * falls back to it when the QR code has no loc or eq field.
     */
    private var loc: String = "0001"
    private var ds: String? = null
    private var equip: String = "0001"
    private var detectedText: String? = null
    private var detectedObjectBitmap: Bitmap? = null
    private var textRecognizer: TextRecognizer? = null
    private var confidence: Float? = null

    /**
     * Reads the preference again on every detection, so a changed threshold applies to the next
     * frame; Consts.DEFAULT_THRESHOLD is used when nothing is stored.
     */
    private fun getThreshold(): Float {
        val sharedPref =
            context.getSharedPreferences(Consts.PREFS, Context.MODE_PRIVATE)
        val threshold = sharedPref.getFloat(Consts.THRESHOLD_PREF, Consts.DEFAULT_THRESHOLD)
        Log.i(DEBUG_TAG, "threshold: $threshold")
        return threshold
    }

    private fun getObjectDetectorOptions(): ObjectDetector.ObjectDetectorOptions {
        return ObjectDetector.ObjectDetectorOptions.builder().setScoreThreshold(getThreshold())
            .build()
    }

    fun process(imageProxy: ImageProxy) {
        // Every later stage works on this rotated bitmap, while the scanner is also given the
        // frame's own rotationDegrees.
        val bitmap = imageProxy.toBitmap().rotate(90f)
        scanQrCode(bitmap, imageProxy.imageInfo.rotationDegrees)
        // The proxy is closed once scanning has started; the asynchronous stages use only the
        // bitmap.
        imageProxy.close()
    }

    private fun clearProcessor() {
        cl = null
        ds = null
        loc = "0001"
        equip = "0001"
        detectedText = null
        detectedObjectBitmap = null
    }

    private fun scanQrCode(bitmap: Bitmap, rotation: Int) {
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        // A new client is built for each frame and closed in the completion listener below.
        barcodeScanner = BarcodeScanning.getClient(options)
        val image = InputImage.fromBitmap(bitmap, rotation)
        barcodeScanner?.process(image)?.addOnSuccessListener { barcodes ->

            if (barcodes.isNotEmpty()) {
                // Barcode found
                val qrCodeString = barcodes[0].displayValue
                Log.d(DEBUG_TAG, "QR CODE: $qrCodeString")
                // Only the first barcode is used. When parsing fails, parseQrCodeValue has already
                // cleared state and reported the error, so nothing more happens here.
                if (parseQrCodeValue(qrCodeString)) {
                    findObjectOnBitmap(bitmap)
                }
            } else {
                // QR code not found
                clearProcessor()
                onError.invoke("QR code not found")
            }
        }?.addOnFailureListener { e ->
            e.printStackTrace()
            clearProcessor()
            onError.invoke("QR scanning error")
        }?.addOnCompleteListener { barcodeScanner?.close() }
    }

    private fun findObjectOnBitmap(bitmap: Bitmap) {
        // The model file is mapped from the app assets on every call. The detector is closed right
        // after detect, because the returned results are all that later steps use.
        val model = FileUtil.loadMappedFile(context, MODEL_NAME)
        objectDetector = ObjectDetector.createFromBufferAndOptions(model, getObjectDetectorOptions())
        val tensorImage = TensorImage.fromBitmap(bitmap)
        val results = objectDetector?.detect(tensorImage)
        objectDetector?.close()
        // A non-empty result with no "reading" label as its top category leaves bestResult null,
        // and the null check below reports the same error.
        val bestResult = if (results.isNullOrEmpty()) {
            // Reading not found
            Log.e(DEBUG_TAG, "Output is null")
            clearProcessor()
            onError.invoke("QR code found. No reading detected")
            return
        } else {
            // Object found
            results.find { it.categories[0].label == "reading" }
        }
        // Confidence is the score of the top category of the chosen detection.
        confidence = bestResult?.categories?.get(0)?.score
        val boundingBox = bestResult?.boundingBox
        detectedObjectBitmap = if (bestResult == null || boundingBox == null) {
            Log.e(DEBUG_TAG, "Bitmap is null")
            clearProcessor()
            onError.invoke("QR code found. No reading detected")
            null
        } else {
            val rect = Rect()
            // roundOut grows the float box to the enclosing integer rectangle, so (10.2, 5.7,
            // 40.1, 30.3) becomes (10, 5, 41, 31).
            boundingBox.roundOut(rect)
            bitmap.cropByRect(rect)
        }
        detectedObjectBitmap?.let {
            findTextOnBitmap(it)
        }
    }

    private fun findTextOnBitmap(bitmap: Bitmap) {
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        // Rotation is 0 because the crop comes from the bitmap that process already rotated.
        val image = InputImage.fromBitmap(bitmap, 0)
        textRecognizer?.process(image)?.addOnSuccessListener { visionText ->

            // Get text from bounding box
            val blocks = visionText.textBlocks
            // Finds the tallest text block so that smaller surrounding text can be dropped.
            var maxBoxHeight = 0
            for (block in blocks) {
                val blockHeight = block.boundingBox?.height()
                if (blockHeight != null) {
                    if (blockHeight > maxBoxHeight)
                        maxBoxHeight = blockHeight
                }
            }
            // Keeps the blocks within 50 px of the tallest one and keeps only their digits. For
            // heights 120, 90 and 40 the cutoff is 70, so the first two are kept. The ", "
            // separator from joinToString is removed by the digit filter.
            detectedText = blocks.filter { it.boundingBox!!.height() > (maxBoxHeight - 50) }
                .joinToString { it.text }.filter { it.isDigit() }
            if (detectedText.isNullOrEmpty()) {
                // Text not found
                clearProcessor()
                onError.invoke("Empty text")
                return@addOnSuccessListener
            }
            // Strips leading zeros but always keeps at least one character, so "00420" becomes
            // "420" and "000" becomes "0".
            while (detectedText!!.length > 1 && detectedText!![0] == '0') {
                detectedText = detectedText!!.substring(1, detectedText!!.length)
            }
            createInspection()

        }?.addOnFailureListener { e ->
            e.printStackTrace()
            clearProcessor()
            onError.invoke("Text detector error")
        }?.addOnCompleteListener { textRecognizer?.close() }
    }

    /**
     * Builds the record only when both the crop and the text are set. The manual and final values
     * start out equal to the recognized text.
     */
    private fun createInspection() {
        if (detectedObjectBitmap != null && detectedText != null) {
            val inspection = Inspection().apply {
                date = DateTimeUtils.currentStringDate
                time = DateTimeUtils.currentStringTime
                cl = this@ImageProcessor.cl
                loc = this@ImageProcessor.loc
                equip = this@ImageProcessor.equip
                ds = this@ImageProcessor.ds
                text = detectedText
                image = detectedObjectBitmap?.toByteArray()
                lastUpdated = null
                synced = false
                confidence = this@ImageProcessor.confidence
                valueManual = detectedText
                valueFinal = detectedText
            }
            onSuccess.invoke(inspection)
        }
    }

    /**
     * Accepts strings such as "fs-cl0012-loc0003", which give cl "0012" and loc "0003" while equip
     * stays "0001".
     */
    private fun parseQrCodeValue(qrCodeString: String?): Boolean {
        if (qrCodeString == null) {
            // Bad string
            clearProcessor()
            onError.invoke("QR code not valid")
            return false
        }
        var cl: String? = null
        var loc: String? = null
        var eq: String? = null
        var ds: String? = null
        if (qrCodeString.startsWith("fs")) {
            val words = qrCodeString.split('-').toMutableList()
            // Only the first element equal to "fs" is removed, so "fsx-cl0012" keeps "fsx", which
            // has no known type and is rejected.
            words.remove("fs")
            for (word in words) {
                // The last four characters are always taken as the value, and whatever comes
                // before them is the type; a shorter field has no type and is not valid.
                val type = word.dropLast(4)
                val value = word.takeLast(4)
                // When a type repeats, the later field overwrites the earlier one. Any unknown
                // type rejects the whole code.
                when (type) {
                    "cl" -> {
                        cl = value
                    }
                    "loc" -> {
                        loc = value
                    }
                    "eq" -> {
                        eq = value
                    }
                    "ds" -> {
                        ds = value
                    }
                    else -> {
                        // Bad string
                        clearProcessor()
                        onError.invoke("QR code not valid")
                        return false
                    }
                }
            }
        } else {
            // Bad string
            clearProcessor()
            onError.invoke("QR code not valid")
            return false
        }
        // A bare "fs" yields no fields, so the method returns true and the previous values of
        // these fields stay in place.
        if (cl != null || loc != null || eq != null || ds != null) {
            this.cl = cl
            this.loc = loc ?: "0001"
            this.equip = eq ?: "0001"
            this.ds = ds
        }
        return true
    }

    companion object {
        private const val DEBUG_TAG = "ImageProcessor"
        /**
         * Loaded from the app assets through FileUtil.loadMappedFile in findObjectOnBitmap.
         */
        private const val MODEL_NAME = "detect.tflite"
    }
}
