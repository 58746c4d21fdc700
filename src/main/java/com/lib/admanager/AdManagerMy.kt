/*
 * Works in three steps: загрузитьРекламуВДанные gets the server address from Remote Config and
 * requests the JSON, обработатьДанные saves the package and fetches the image only for a new id,
 * and отобразитьРекламуИзДанных shows whatever image is already on disk. адресДанных is set by the
 * first step and used by the second to resolve the image, and it is held in the companion, so
 * processing must follow a request in the same process.
 */
package com.lib.admanager

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.edit
import app.lib.log.LogMy
import com.androidnetworking.AndroidNetworking
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.URL

/**
 * The house ad. Its data ({"id", "image", "package"}) comes from the ad server, whose address is
 * the Remote Config value "ad_server"; the image is saved in getDir and shown in the ImageView,
 * and a click opens the advertised app's store page.
 */
class AdManagerMy(
    private val context: Context,
    private val imageView: ImageView,
    private val interfaceMyAd: InterfaceMyAd
) {

    fun отобразитьРекламуИзДанных() {
        val file = File(getDir(context), imageNameAd)
        // Without a saved image the view is hidden, so nothing shows until a download has finished
        // and this is called again.
        if (!file.exists()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
        imageView.visibility = View.VISIBLE
        imageView.setOnClickListener {
            // The package is read at click time, so the one saved by the latest обработатьДанные
            // is the one opened.
            val appPackageName = sp(context).getString("package", "")!!
            interfaceMyAd.clickAd("click", appPackageName)
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        }
    }

    companion object {
        const val LOG_TAG = "AdManagerMyLT"
        const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 3600L
        const val imageNameAd = "ad.png"

        // The id of the ad the server answered last; the image listener saves it with the image.
        var идентификаторИзСети: String? = null
        private var адресДанных = ""

        fun getDir(context: Context): File = context.getDir("ad", Context.MODE_PRIVATE)

        private fun sp(context: Context) = context.getSharedPreferences("sp", Context.MODE_PRIVATE)

        fun загрузитьРекламуВДанные(context: Context, appName: String) {
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings(AdManagerMyRemoteConfigSettings))
            // The listener runs on success and failure alike; an empty server address stops here.
            remoteConfig.fetchAndActivate().addOnCompleteListener {
                val адресСервера = remoteConfig.getString("ad_server")
                Log_d(LOG_TAG, "загрузитьРекламуВДанные---001: $адресСервера")
                if (адресСервера.isNotEmpty()) {
                    // This is plain concatenation, so a server value ending in "/" and appName "x"
                    // give x.json in that folder.
                    адресДанных = "$адресСервера$appName.json"
                    AndroidNetworking.get(адресДанных).build().getAsString(AdManagerMyStringListener(context))
                }
            }
        }

        fun обработатьДанные(context: Context, данные: String) {
            try {
                val json = JSONObject(данные)
                идентификаторИзСети = json.getString("id")
                // The package is saved before the id check, so it updates even when the image is
                // not fetched again.
                sp(context).edit { putString("package", json.getString("package")) }
                // A null stored id never equals a parsed id, so the first answer always fetches
                // the image.
                if (идентификаторИзСети != sp(context).getString("id", null)) {
                    val адресКартинки = URL(URL(адресДанных), json.getString("image")).toString()
                    AndroidNetworking.get(адресКартинки).build()
                        .getAsBitmap(AdManagerMyBitmapListener(getDir(context), imageNameAd, context))
                }
            } catch (e: JSONException) {
                // A missing key or bad JSON only logs; steps already done, such as setting the id,
                // stay applied.
                Log_d(LOG_TAG, "обработатьДанные---001: ERROR $e")
            }
        }

        fun Log_d(tag: String, msg: String) {
            LogMy.d(tag, msg)
        }
    }
}
