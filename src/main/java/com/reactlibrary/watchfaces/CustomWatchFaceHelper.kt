/*
 * Decodes an image file, scales it to a requested size, and can also redraw it into a new bitmap
 * with rounded corners.
 */
package com.reactlibrary.watchfaces

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import java.io.File

object CustomWatchFaceHelper {
  fun getBitmapFromFile(file: File, targetWidth: Int, targetHeight: Int): Bitmap? {
    // A missing or undecodable file makes decodeFile return null, so both methods return null
    // instead of throwing.
    val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
    return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
  }

  fun getRoundedCornerBitmap(file: File, width: Int, height: Int, radius: Float = 16f): Bitmap? {
    val bitmap = getBitmapFromFile(file, width, height) ?: return null
    // ARGB_8888 keeps alpha, so the corners cut off by the round rect stay transparent.
    val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint().apply {
      // The shader fills the round rect with the scaled image's own pixels; the rect is exactly
      // the bitmap's size, so CLAMP is never reached.
      shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
      isAntiAlias = true
    }

    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    canvas.drawRoundRect(rect, radius, radius, paint)
    return output
  }
}
