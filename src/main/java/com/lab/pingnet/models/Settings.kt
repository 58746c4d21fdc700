/*
 * Keeps settings in memory with starting values and stores them in the private SharedPreferences
 * file "ACCOUNT". загрузить and сохранить only call loadSetting and saveSetting. Saving writes
 * every field plus the five entries of СписокДиапазонов, under keys made of a name and an index
 * 0–4. Loading replaces each field with its stored value or a literal default. It changes the
 * RangeEntry objects inside СписокДиапазонов rather than replacing them, so anyone holding those
 * entries sees the loaded values.
 */
package com.lab.pingnet.models

import android.content.Context

import com.lab.pingnet.R

class Settings {
    var timeoutВСек: Int = 3
    var isГоворитьТаймАут: Boolean = true
    var КоличествоПакетов: Int = 100000
    var РазмерПакета: Int = 56
    var ИнтервалМеждуОтправкойПакетовВСек1: Int = 3
    var fontSize: Int = 7

    var РежимВоспроизведенияЗвуков: Int = 1
    private var фразаДляПроверки: String? = "one"
    private var номерЗвукаДляпроверки: Int = 67
    var ТекстДляТаймаута: String? = "timeout"

    var СписокДиапазонов:RangeList = RangeList()

    fun загрузить(mContext: Context) {

        loadSetting(mContext)
    }

    fun сохранить(mContext: Context) {
        saveSetting(mContext)
    }

    companion object {
        private val LOG_TAG = "Настройки" + "LT"
    }

    fun saveSetting(mContext: Context) {

        // The file name must match the one in loadSetting, or values saved here are never read
        // back.
        val sPref = mContext.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE)
        val ed = sPref.edit()
        ed.putInt("timeoutВСек", this.timeoutВСек)
        ed.putBoolean("говоритьТаймАут", this.isГоворитьТаймАут)
        ed.putInt("количествоПакетов", this.КоличествоПакетов)
        ed.putInt("размерПакета", this.РазмерПакета)
        ed.putInt(
            "интервалМеждуОтправкойПакетовВСек",
            this.ИнтервалМеждуОтправкойПакетовВСек1
        )
        ed.putInt("fontSize", this.fontSize)

        ed.putInt("режимВоспроизведенияЗвуков", this.РежимВоспроизведенияЗвуков)
        // A null фразаДляПроверки passed to putString removes the key, so the next load returns
        // "one".
        ed.putString("фразаДляПроверки", this.фразаДляПроверки)
        ed.putInt("номерЗвукаДляпроверки", this.номерЗвукаДляпроверки)
        ed.putString("текстДляТаймаута", this.ТекстДляТаймаута)

        // Relies on the list holding at least five entries. Keys are a name plus the index, so the
        // third entry's end is stored as "КонецДиапазона2".
        for (i in 0 until 5) {
            ed.putInt("НомерДиапазона" + i, СписокДиапазонов.getДиапозон(i).НомерДиапазона)
            ed.putInt("НачалоДиапазона" + i, СписокДиапазонов.getДиапозон(i).НачалоДиапазона)
            ed.putInt("КонецДиапазона" + i, СписокДиапазонов.getДиапозон(i).КонецДиапазона)
            ed.putInt("НомерЗвука" + i, СписокДиапазонов.getДиапозон(i).НомерЗвука)
            ed.putString("Фраза" + i, СписокДиапазонов.getДиапозон(i).Фраза)
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate loadSetting already sees these values.
        ed.apply()
    }

    fun loadSetting(mContext: Context) {

        val sPref = mContext.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE)

        this.timeoutВСек = sPref.getInt("timeoutВСек", 3)
        this.isГоворитьТаймАут = sPref.getBoolean("говоритьТаймАут", true)
        this.КоличествоПакетов = sPref.getInt("количествоПакетов", 100000)
        this.РазмерПакета = sPref.getInt("размерПакета", 56)
        this.ИнтервалМеждуОтправкойПакетовВСек1 =
            sPref.getInt("интервалМеждуОтправкойПакетовВСек", 3)
        this.fontSize = sPref.getInt("fontSize", 7)

        this.РежимВоспроизведенияЗвуков = sPref.getInt("режимВоспроизведенияЗвуков", 3)
        this.фразаДляПроверки = sPref.getString("фразаДляПроверки", "one")
        this.номерЗвукаДляпроверки = sPref.getInt("номерЗвукаДляпроверки", 67)
        // With no stored value, the timeout text comes from the string resource, not from the
        // field's starting value "timeout".
        this.ТекстДляТаймаута = sPref.getString(
            "текстДляТаймаута",
            mContext.resources.getString(R.string.текстДляТаймАута)
        )

        // A range field is overwritten only when its key exists. A missing key keeps the RangeList
        // default, so the fallbacks 3 and "3" are not what a missing key yields.
        for (i in 0 until 5) {
            if (sPref.contains("НомерДиапазона" + i))
                this.СписокДиапазонов.getДиапозон(i).НомерДиапазона = sPref.getInt("НомерДиапазона" + i, 3);
            if (sPref.contains("НачалоДиапазона" + i))
                this.СписокДиапазонов.getДиапозон(i).НачалоДиапазона = sPref.getInt("НачалоДиапазона" + i, 3);
            if (sPref.contains("КонецДиапазона" + i))
                this.СписокДиапазонов.getДиапозон(i).КонецДиапазона = sPref.getInt("КонецДиапазона" + i, 3);
            if (sPref.contains("НомерЗвука" + i))
                this.СписокДиапазонов.getДиапозон(i).НомерЗвука = sPref.getInt("НомерЗвука" + i, 3);
            if (sPref.contains("Фраза" + i))
                this.СписокДиапазонов.getДиапозон(i).Фраза = sPref.getString("Фраза" + i, "3")!!
        }
    }

    // Parses the string, falling back to defaultValue when it is not a number
    private fun stringToInt(s: String, defaultValue: Int): Int {
        var result = defaultValue
        try {
            // Text such as "" or "7.5" throws NumberFormatException here, so default is returned.
            result = Integer.valueOf(s)
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }

        return result
    }

    /**
     * Meant for text input; for example, setTimeoutВСек("", 3) leaves timeoutВСек at 3.
     */
    fun setTimeoutВСек(s: String, default: Int) {
        timeoutВСек = stringToInt(s, default)
    }

    fun setКоличествоПакетов(s: String, default: Int) {
        КоличествоПакетов = stringToInt(s, default)
    }

    fun setРазмерПакета(s: String, default: Int) {
        РазмерПакета = stringToInt(s, default)
    }

    fun setИнтервалМеждуОтправкойПакетовВСек1(s: String, default: Int) {
        ИнтервалМеждуОтправкойПакетовВСек1 = stringToInt(s, default)
    }

    fun setFontSize(s: String, default: Int) {
        fontSize = stringToInt(s, default)
    }
}
