/*
 * Names new JPEG files from the current time in milliseconds, and asks the media scanner to index
 * a saved file by its path.
 */
package com.milalor.iwnfas.camera.util

import android.content.Context
import android.media.MediaScannerConnection

object ImageUtils {

    @JvmStatic
    fun getJpgName() = "IMG_${System.currentTimeMillis()}.jpg"

    // 通知相册扫描新图片
    @JvmStatic
    fun refreshSystemAlbum(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
