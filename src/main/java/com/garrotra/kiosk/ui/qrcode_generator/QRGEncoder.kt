package com.garrotra.kiosk.ui.qrcode_generator

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws text (a payment or download link) as a square QR code bitmap of the given size; zxing does
 * the encoding. Only plain text is encoded, so the bundle and type are not read.
 */
class QRGEncoder(private val data: String, bundle: Bundle?, type: String, private val dimension: Int) {
    /**
     * A getter, so every read encodes and allocates a new bitmap. Read it once and keep the
     * result.
     */
    val bitmap: Bitmap?
        get() = try {
            val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension)
            // Pixels are row-major: x = it % dimension, y = it / dimension. With dimension 300,
            // index 301 is pixel (1, 1).
            val pixels = IntArray(dimension * dimension) { if (matrix[it % dimension, it / dimension]) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, dimension, dimension, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            // Text the writer cannot encode gives null rather than an exception.
            null
        }
}
