/*
 * Edits one RangeEntry in four fields: init copies the range's values into them, and getДиапазон
 * writes the edited text back into the same object and returns it. init must run first, since the
 * range is lateinit and reading it earlier throws.
 */
package com.lab.pingnet.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.lab.pingnet.R
import com.lab.pingnet.models.RangeEntry

/**
 * One reply-time range of the settings screen: start and end in ms, the phrase and the tone
 * number.
 */
class ViewItemSetting(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Property initializers run in declaration order during construction, so the fields are added
     * as start, end, phrase, tone.
     */
    private val editTextНачало = поле(R.string.range_from, InputType.TYPE_CLASS_NUMBER)
    private val editTextКонец = поле(R.string.range_to, InputType.TYPE_CLASS_NUMBER)
    private val editTextФраза = поле(R.string.phrase, InputType.TYPE_CLASS_TEXT)
    private val editTextНомерЗвука = поле(R.string.tone, InputType.TYPE_CLASS_NUMBER)
    private lateinit var диапазон: RangeEntry

    private fun поле(hint: Int, inputType: Int): EditText {
        val editText = EditText(context)
        editText.setHint(hint)
        editText.inputType = inputType
        // Width 0 with weight 1 splits a horizontal row equally among the fields.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return editText
    }

    fun init(диапазон: RangeEntry) {
        this.диапазон = диапазон
        editTextНачало.setText("" + диапазон.НачалоДиапазона)
        editTextКонец.setText("" + диапазон.КонецДиапазона)
        editTextФраза.setText(диапазон.Фраза)
        editTextНомерЗвука.setText("" + диапазон.НомерЗвука)
    }

    // Text that is not a number keeps the range's value.
    fun getДиапазон(): RangeEntry {
        // The object is changed in place, so any caller holding it sees the edits.
        диапазон.setНачалоДиапазона(editTextНачало.text.toString(), диапазон.НачалоДиапазона)
        диапазон.setКонецДиапазона(editTextКонец.text.toString(), диапазон.КонецДиапазона)
        диапазон.Фраза = editTextФраза.text.toString()
        диапазон.setНомерЗвука(editTextНомерЗвука.text.toString(), диапазон.НомерЗвука)
        return диапазон
    }
}
