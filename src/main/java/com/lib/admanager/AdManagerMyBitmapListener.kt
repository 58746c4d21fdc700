/*
 * Saves a downloaded bitmap as a PNG file at directory/imageName, then stores
 * AdManagerMy.идентификаторИзСети under key "id" in the private "sp" preferences. The id is
 * written only if opening and writing the file throws no IOException. On an IOException the error
 * is only logged and the id is left unchanged. The stream is closed in every case.
 */
package com.lib.admanager

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.edit
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.BitmapRequestListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class AdManagerMyBitmapListener(
    private val directory: File,
    private val imageName: String,
    private val context: Context
) : BitmapRequestListener {

    override fun onResponse(bitmap: Bitmap?) {
        AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onResponse---030: bitmap=$bitmap")

        // FileOutputStream creates the file or truncates an existing one, so a null bitmap still
        // leaves an empty file here and still stores the id.
        val file = File(directory, imageName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
            AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onResponse---040: записали удачно")

            // Remember which network id the saved image belongs to
            context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit {
                putString("id", AdManagerMy.идентификаторИзСети)
            }
        } catch (e: IOException) {
            AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onResponse---045: ERROR $e")
            e.printStackTrace()
        } finally {
            // Closing in finally releases the file handle on both paths; a failing close is only
            // logged.
            try {
                fos?.close()
            } catch (e: IOException) {
                AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onResponse---050: ERROR $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * A failed download changes neither the file nor the stored id.
     */
    override fun onError(error: ANError?) {
        AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onError---060: $error")
    }
}
