/*
 * Keeps an in-memory list of favorite host entries and mirrors it to the app-private file
 * favorite.txt, one entry per line. The remove and add1 calls rewrite the whole file right after
 * changing the list. загрузить replaces the list with the file's contents, so it must run first
 * for saved entries to be seen. Each line is written in the entry's getText form and parsed back
 * through the entry's line constructor.
 */
package com.lab.pingnet.models

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class FavoriteList {
    protected var myList: ArrayList<ЭлементИзбранного> = ArrayList()
    private val LOG_TAG = "СписокИзбранного" + "LT"
    private val fileName = "favorite.txt"

    // Проверка что список пустой
    fun isПусто() : Boolean {
        return myList.size == 0
    }

    // Очистка списка
    fun clear() {
        myList.clear()
    }

    // Количество строк
    fun size() : Int {
        return myList.size
    }

    // Удаление записи из списка
    fun remove(mContext: Context, index: Int) {
        myList.removeAt(index)
        // Saving right after the change keeps the file in step with the list; an index outside 0
        // until size throws from removeAt before anything is written.
        сохранить(mContext)
    }

    fun add1(mContext: Context, a: ЭлементИзбранного) {
        myList.add(a)
        сохранить(mContext)
    }

    // Проверка на дубликат при добавлении в список избранных
    fun ужеЕстьВИзбранном(a: ЭлементИзбранного) : Boolean {
        var r = false
        for (i in 0 until size()) {
            // Only ipHostName is compared, so entries with different labels but the same host
            // count as duplicates.
            if (a.ipHostName == myList[i].ipHostName) r = true
        }
        return r
    }

    // Сохранение строк в файл
    fun сохранить(context: Context){
        try {
            // MODE_PRIVATE overwrites the file, so the whole list is rewritten each time; an empty
            // list leaves an empty file.
            val outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            OutputStreamWriter(outputStream).use { outputStreamWriter ->
                for (i in 0 until size()) {
                    outputStreamWriter.write(myList[i].getText() + "\n")
                }
            }
        }
        catch (e: IOException) {
            Log.e(LOG_TAG, "File write failed: $e")
        }
    }


    // Загрузка строк из файла
    fun загрузить(context: Context){
        // Clearing first means a missing or unreadable file leaves the list empty instead of
        // keeping stale entries.
        myList.clear()
        try {
            val inputStream = context.openFileInput(fileName)
            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String? = bufferedReader.readLine()
                while (receiveString != null) {
                    // A line with fewer than three ;-separated fields yields an entry whose fields
                    // stay empty; for example, "host" gives empty id, label and ipHostName.
                    val myElement = ЭлементИзбранного(0, receiveString)
                    myList.add(myElement)
                    receiveString = bufferedReader.readLine()
                }
                inputStream.close()
            }
        }
        catch (e: FileNotFoundException) {
            Log_e(LOG_TAG, "File not found: " + e.toString())
        }
        catch (e: IOException) {
            Log_e(LOG_TAG, "Can not read file: " + e.toString())
        }
    }

    // Получить элемент по номеру из текущего списка
    public operator fun get(position: Int) : ЭлементИзбранного? {
        // Out-of-range positions give null instead of throwing, unlike remove.
        return if (position >= myList.size || position < 0) {
            null
        }
        else {
            myList[position]
        }
    }

    fun Log_d(s1: String, s2: String){
        Log.d(LOG_TAG, LOG_TAG+" "+s2)
    }
    private fun Log_e(s1: String, s2: String){
        Log.e(LOG_TAG, LOG_TAG+" "+s2)
    }
    private fun Log_i(s1: String, s2: String){
        Log.i(LOG_TAG, LOG_TAG+" "+s2)
    }

}
