/*
 * Builds an email send intent from an address, subject and body and lets the user choose a mail
 * app through a chooser. The log calls go to a Log_d whose body is empty, so they print nothing.
 */
package com.lab.pingnet.utils

import android.content.Intent

import androidx.fragment.app.FragmentActivity

class ОтправкаEmail {
        val LOG_TAG = "ОтправкаEmail" + "LT"
        fun обратнаяСвязь(activity: FragmentActivity?, emailЗаказчика: String, subject:String, text:String) {

            val i = Intent(Intent.ACTION_SEND)
            i.type = "vnd.android.cursor.dir/email"

            val to = arrayOf(emailЗаказчика, "", "")
            i.putExtra(Intent.EXTRA_EMAIL, to)
            Log_d(LOG_TAG, "отослатьНаПочтуЗаказ---001 " )

            i.putExtra(Intent.EXTRA_SUBJECT, subject)
            i.putExtra(Intent.EXTRA_TEXT, text);
            // A null activity throws here through !!, after the intent is already built.
            activity!!.startActivity(Intent.createChooser(i, "Email"));
            Log_d(LOG_TAG, "отослатьНаПочтуЗаказ---002 ")
        }


        // Отладочный вывод отключён
        internal fun Log_d(s1:String, s2:String) {
        }

}
