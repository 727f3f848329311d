package com.renratra.pnlclass_teacher.other.widgets.image_share.ext

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream

/**
 * Overwrites tempFile. PNG is lossless, so the quality value 90 has no effect.
 */
fun Bitmap.saveToLocal(tempFile: File) {
    val os = FileOutputStream(tempFile)
    try {
        // 将Bitmap压缩成PNG编码存储
        this.compress(Bitmap.CompressFormat.PNG, 90, os)
        os.flush()
    } finally {
        os.close()
    }
}

/**
 * Same as [Bitmap.saveToLocal], for callers that pass the bitmap as an argument. Both compile to
 * the same JVM signature, hence the separate JVM name.
 */
@JvmName("saveBitmapToLocal")
fun saveToLocal(bitmap: Bitmap, tempFile: File) {
    bitmap.saveToLocal(tempFile)
}
