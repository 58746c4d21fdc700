/*
 * A mutable record of four Int fields and one String. The setters that take a String parse text
 * into three of the Int fields and keep the given default when parsing fails.
 */
package com.lab.pingnet.models

class RangeEntry(var НомерДиапазона: Int,
                 var НачалоДиапазона: Int,
                 var КонецДиапазона: Int,
                 var Фраза: String,
                 var НомерЗвука: Int) {


    // Parses the string, falling back to defaultValue when it is not a number
    private fun stringToInt(s: String, defaultValue: Int): Int {
        var result = defaultValue
        try {
            // Integer.valueOf rejects blanks, spaces and values outside the Int range, so "12a"
            // and "3000000000" both leave defaultValue.
            result = Integer.valueOf(s)
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }

        return result
    }

    fun setНачалоДиапазона(s: String, defaultValue: Int) {
        НачалоДиапазона = stringToInt(s, defaultValue)
    }

    fun setКонецДиапазона(s: String, defaultValue: Int) {
        КонецДиапазона = stringToInt(s, defaultValue)
    }

    fun setНомерЗвука(s: String, defaultValue: Int) {
        НомерЗвука = stringToInt(s, defaultValue)
    }
}
