/*
 * Handles the text response of an ad data request. A successful body is handed to
 * AdManagerMy.обработатьДанные for parsing. A failed request is logged, and only HTTP code 404
 * also deletes the stored ad image AdManagerMy.imageNameAd from AdManagerMy.getDir(context).
 */
package com.lib.admanager

import android.content.Context
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import java.io.File

internal class AdManagerMyStringListener(private val context: Context) : StringRequestListener {

    //ответ с сервера пришел, теперь парсим вытаскиваем данные
    override fun onResponse(данные: String) {

        AdManagerMy.обработатьДанные(context, данные)
    }

    /**
     * Every error code other than 404 is only logged and leaves stored files untouched.
     */
    override fun onError(error: ANError) {
        AdManagerMy.Log_d(
            AdManagerMy.LOG_TAG,
            "onError---001: ${error.errorCode} ${error.response} ${error.localizedMessage} ${error.errorDetail} ${error.errorBody}"
        )
        //если код запроса 404, то надо все стереть, все короче почистить
        if (error.errorCode == 404) {
            //нужно почистить
            val file = File(AdManagerMy.getDir(context), AdManagerMy.imageNameAd)

            AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onError---001 404: ")

            // The delete result is only logged; if it is false, the file stays in place.
            if (file.exists()) {
                val deleted = file.delete()
                AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onError---005 404: $file стираем $deleted")
            } else {
                AdManagerMy.Log_d(AdManagerMy.LOG_TAG, "onError---010 404: $file файла нет")
            }
        }
    }
}
