/*
 * Shows the app's settings screen. It copies a stored settings object into input widgets, lets the
 * user test a spoken phrase and a numbered tone, and writes the widget values back to storage when
 * the screen pauses. onCreateView inflates the layout, gets the settings object from LibOOO and
 * finds the five range editors. Each onResume calls initLCD, which binds the remaining widgets and
 * loads stored values into them. onPause copies the widgets back and saves them, so it relies on
 * initLCD having bound every widget in the preceding onResume.
 */
package com.lab.pingnet.fragments

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lab.pingnet.R
import com.lab.pingnet.activity.MainActivity
import com.lab.pingnet.models.Settings as Настройки
import com.lab.pingnet.models.RangeEntry as Диапазон
import com.lab.pingnet.models.RangeList as СписокДиапазоновКотлин
import com.lab.pingnet.other.LibOOO
import com.lab.pingnet.other.Mconst
import com.lab.pingnet.views.ViewItemSetting
import java.util.Locale

/**
 * Every widget field starts as null and is filled after inflation. Later code reads these fields
 * with !!, so each one must be bound before it is used.
 */
class FrSetting : FragmentBase() {
    var LOG_TAG = "FrSettingLT"
    private var viewMy: View? = null

    private var editTextTimeout: EditText? = null
    private var editTextФраза: EditText? = null
    private var editTextFontSize: EditText? = null
    private var editTextНомерЗвука: EditText? = null
    private var editTextЧислоПакетов: EditText? = null
    private var toneGenerator: ToneGenerator? = null


    private var radioButton_no_sound: RadioButton? = null
    private var radioButton_sintezator1: RadioButton? = null
    private var radioButton_govor_frazy: RadioButton? = null
    private var radioButton_govor_vr_ping: RadioButton? = null
    private var editTextРазмерПакета: EditText? = null
    private var editTextТекстДляТайаута: EditText? = null
    private var checkBox_say_timeout: CheckBox? = null
    private var editTextИнтервалПосылкиПакетов: EditText? = null
    private var viewItemSetting1: ViewItemSetting? = null
    private var viewItemSetting2: ViewItemSetting? = null
    private var viewItemSetting3: ViewItemSetting? = null
    private var viewItemSetting4: ViewItemSetting? = null
    private var viewItemSetting5: ViewItemSetting? = null
    /**
     * This object is filled from storage in загрузитьНастройкивView, edited in
     * сохранитьНастройкиИзView and persisted there; onCreateView only obtains it.
     */
    private var настройки: Настройки? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TTS
        textToSpeech = TextToSpeech(context) { i ->
            if (i == TextToSpeech.SUCCESS) {
                // This runs once the engine reports its init result. The device's default locale
                // is applied only on SUCCESS; on any other result the language is left unset by
                // this code.
                val locale = Locale.getDefault()
                textToSpeech!!.language = locale
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate the fragment layout
        viewMy = inflater.inflate(
            R.layout.fr_setting, container,
            false
        )
        Log_d(LOG_TAG, "onCreateView---001 ")
        // The object is obtained here, but its values are loaded from storage only later, when
        // initLCD calls загрузитьНастройкивView.
        настройки = LibOOO.getНастройки()

        // These five editors map to range indexes 0–4 in both the load and the save step.
        viewItemSetting1 = viewMy!!.findViewById<ViewItemSetting>(R.id.viewItemSetting1)
        viewItemSetting2 = viewMy!!.findViewById<ViewItemSetting>(R.id.viewItemSetting2)
        viewItemSetting3 = viewMy!!.findViewById<ViewItemSetting>(R.id.viewItemSetting3)
        viewItemSetting4 = viewMy!!.findViewById<ViewItemSetting>(R.id.viewItemSetting4)
        viewItemSetting5 = viewMy!!.findViewById<ViewItemSetting>(R.id.viewItemSetting5)
        Log_d(LOG_TAG, "onCreateView---100 ")
        return viewMy
    }

    /**
     * This runs on every onResume, so the widgets are rebound and reloaded from storage each time.
     * The values just saved by onPause therefore come back unchanged.
     */
    fun initLCD(view: View?) {
        Log_d(LOG_TAG, "initLCD---001 ")
        checkBox_say_timeout = viewMy!!.findViewById<CheckBox>(R.id.checkBox_say_timeout)
        editTextFontSize = viewMy!!.findViewById<EditText>(R.id.editTextFontSize)
        editTextTimeout = viewMy!!.findViewById<EditText>(R.id.editTextTimeout)
        editTextЧислоПакетов = viewMy!!.findViewById<EditText>(R.id.editTextЧислоПакетов)
        editTextРазмерПакета = viewMy!!.findViewById<EditText>(R.id.editTextРазмерПакета)
        editTextИнтервалПосылкиПакетов = viewMy!!.findViewById<EditText>(R.id.editTextИнтервалПосылкиПакетов)
        editTextФраза = viewMy!!.findViewById<EditText>(R.id.editTextФраза1)
        editTextНомерЗвука = viewMy!!.findViewById<EditText>(R.id.editTextНомерЗвукаXML)
        editTextТекстДляТайаута = viewMy!!.findViewById<EditText>(R.id.editTextТекстДляТайаута)

        radioButton_no_sound = viewMy!!.findViewById<RadioButton>(R.id.radioButton_no_sound)
        radioButton_sintezator1 = viewMy!!.findViewById<RadioButton>(R.id.radioButton_sintezator)
        radioButton_govor_frazy = viewMy!!.findViewById<RadioButton>(R.id.radioButton_govor_frazy)
        radioButton_govor_vr_ping = viewMy!!.findViewById<RadioButton>(R.id.radioButton_govor_vr_ping)


        // The load has to follow the findViewById calls above because it dereferences those fields
        // with !!.
        загрузитьНастройкивView()

        val radioGroup =
            viewMy!!.findViewById<RadioGroup>(R.id.RadioGroup01)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val radioId = radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
        }
        val bTestAudioPhrase = viewMy!!.findViewById<Button>(R.id.buttonПроверкаФразы)
        val bTestAudioNumberDec = viewMy!!.findViewById<Button>(R.id.buttonDec)
        val bTestAudioNumberInc = viewMy!!.findViewById<Button>(R.id.buttonInc)
        val bTestAudioNumberSintez = viewMy!!.findViewById<Button>(R.id.buttonПроверкаСитнезатора)
        bTestAudioPhrase.setOnClickListener { view ->
            произнестиФразу1(editTextФраза!!.text.toString())
        }
        // Dec and Inc both adjust the number in the field by one, play the new tone and then write
        // it back. For example, a field holding 67 plays and shows 66 after Dec, or 68 after Inc.
        bTestAudioNumberDec.setOnClickListener { view ->
            val i = получитьНомерЗвукаИзView() - 1
            playTone(i)
            установитьНомерЗвукаВView(i)
        }
        bTestAudioNumberInc.setOnClickListener { view ->
            val i = получитьНомерЗвукаИзView() + 1
            playTone(i)
            установитьНомерЗвукаВView(i)
        }
        // This button replays the current number without changing it.
        bTestAudioNumberSintez.setOnClickListener { view ->
            playTone(получитьНомерЗвукаИзView())
        }
        Log_d(LOG_TAG, "initLCD---100 ")
    }

    /**
     * The field text is parsed as an Int. Empty or non-numeric text falls back to 67, which is
     * also written into the field, so the user sees the value that was played. For example, ""
     * gives 67 and "x5" gives 67.
     */
    private fun получитьНомерЗвукаИзView(): Int {
        var i : Int
        try {
            i = editTextНомерЗвука!!.text.toString().toInt()
        } catch (e: Exception) {
            i=67
            установитьНомерЗвукаВView(i)
        }
        return i
    }

    private fun установитьНомерЗвукаВView(i: Int) {
        // The number is shown as text and the field takes focus, so the user sees which value was
        // just played.
        editTextНомерЗвука!!.setText(i.toString())
        editTextНомерЗвука!!.requestFocus()
    }

    private val mToneGeneratorLock = Any()
    private val TONE_RELATIVE_VOLUME =
        100
    /**
     * The generator is created lazily on first use. If creation failed, toneGenerator stays null
     * and the safe call makes this a no-op.
     */
    fun playTone(tone: Int) {
        initToneGenerator()
        // In ToneGenerator.startTone the second argument is the duration in milliseconds, so each
        // tone plays for 100 ms.
        toneGenerator?.startTone(tone, TONE_RELATIVE_VOLUME)
    }

    private fun initToneGenerator() {
        // The lock covers both the null check and the creation, so two concurrent calls cannot
        // each build a generator.
        synchronized(mToneGeneratorLock) {
            if (toneGenerator == null) {
                try {
                    toneGenerator =
                        ToneGenerator(DIAL_TONE_STREAM_TYPE, TONE_RELATIVE_VOLUME)
                } catch (e: RuntimeException
                    // Don't crash if we can't create a Tone Generator.
                ) {
                    toneGenerator = null
                }
            }
        }
    }

    /**
     * Using STREAM_MUSIC means test tones follow the device's media volume.
     */
    private val DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_MUSIC

    private fun загрузитьНастройкивView() {
        // Stored values are read into the object first, so the widgets below show what was last
        // saved.
        настройки!!.загрузить(requireContext())
        checkBox_say_timeout!!.isChecked = настройки!!.isГоворитьТаймАут
        editTextFontSize!!.setText("" + настройки!!.fontSize)
        editTextTimeout!!.setText("" + настройки!!.timeoutВСек)
        editTextЧислоПакетов!!.setText("" + настройки!!.КоличествоПакетов)
        editTextРазмерПакета!!.setText("" + настройки!!.РазмерПакета)
        editTextИнтервалПосылкиПакетов!!.setText("" + настройки!!.ИнтервалМеждуОтправкойПакетовВСек1)
        editTextТекстДляТайаута!!.setText("" + настройки!!.ТекстДляТаймаута)
        Log_d(
            LOG_TAG,
            "загрузитьНастройкивView---001: настройки!!.РежимВоспроизведенияЗвуков=" + настройки!!.РежимВоспроизведенияЗвуков
        )
        // The four checks are independent. If the stored mode matches none of the constants, this
        // code checks no button and the group keeps whatever the layout set.
        if (настройки!!.РежимВоспроизведенияЗвуков == Mconst.БЕЗ_ЗВУКА) radioButton_no_sound!!.setChecked(true)
        if (настройки!!.РежимВоспроизведенияЗвуков == Mconst.СИНТЕЗАТОР) radioButton_sintezator1!!.setChecked(true)
        if (настройки!!.РежимВоспроизведенияЗвуков == Mconst.ГОВОРИТЬ_ФРАЗУ) radioButton_govor_frazy!!.setChecked(true)
        if (настройки!!.РежимВоспроизведенияЗвуков == Mconst.ГОВОРИТЬ_ВРЕМЯ_ПИНГА) radioButton_govor_vr_ping!!.setChecked(
            true
        )
        // Ranges 0–4 are handed one each to the five editors, in the same order the save step
        // reads them back.
        val списокДиапазонов: СписокДиапазоновКотлин = настройки!!.СписокДиапазонов
        viewItemSetting1!!.init(списокДиапазонов.getДиапозон(0))
        viewItemSetting2!!.init(списокДиапазонов.getДиапозон(1))
        viewItemSetting3!!.init(списокДиапазонов.getДиапозон(2))
        viewItemSetting4!!.init(списокДиапазонов.getДиапозон(3))
        viewItemSetting5!!.init(списокДиапазонов.getДиапозон(4))

    }

    private fun gotoMain() {
        requireActivity().onBackPressed()
    }

    /**
     * QUEUE_FLUSH drops any speech still playing or queued, so repeated taps restart the phrase.
     * If the engine was never created, nothing is spoken.
     */
    fun произнестиФразу1(ss: String?) {
        if (textToSpeech != null) {
            textToSpeech!!.speak(
                ss,
                TextToSpeech.QUEUE_FLUSH,
                null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        Log_d(LOG_TAG, "onResume BEGIN")
        // Widgets are bound and filled before the toolbar and menu are updated.
        initLCD(view)
        (activity as MainActivity).toolbar.setTitle(R.string.setting)
        // The icon flag is cleared before the menu refresh is requested, so the refresh runs with
        // icons off.
        LibOOO.показыватьИконки = false
        (activity as MainActivity).обновитьМеню()
        Log_d(LOG_TAG, "onResume END")
    }

    companion object {
        /**
         * As a companion member there is one engine reference per class, not per fragment. Each
         * onCreate replaces it with a new engine.
         */
        private var textToSpeech: TextToSpeech? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (textToSpeech != null) {
            // Speech is stopped and then the engine's resources are released.
            textToSpeech!!.stop()
            textToSpeech!!.shutdown()
        }
        // The same instance is shown again later; its next playTone makes a new generator.
        toneGenerator?.release()
        toneGenerator = null
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps edits when the user leaves the screen. This depends on
        // initLCD having bound the widgets in onResume.
        сохранитьНастройкиИзView()
    }

    /**
     * Each numeric setter receives the raw field text plus a number as a second argument. The text
     * field, checkbox and sound mode are then copied, and the five ranges are written to indexes
     * 0–4. сохранить runs last so that the persisted copy includes every change.
     */
    private fun сохранитьНастройкиИзView() {
        настройки!!.setFontSize(editTextFontSize!!.text.toString(), 7)
        настройки!!.setTimeoutВСек(editTextTimeout!!.text.toString(), 3)
        настройки!!.setКоличествоПакетов(editTextЧислоПакетов!!.text.toString(), 100000)
        настройки!!.setРазмерПакета(editTextРазмерПакета!!.text.toString(), 56)
        настройки!!.setИнтервалМеждуОтправкойПакетовВСек1(
            editTextИнтервалПосылкиПакетов!!.getText().toString(),
            1
        )
        настройки!!.ТекстДляТаймаута = editTextТекстДляТайаута!!.text.toString()
        настройки!!.isГоворитьТаймАут = checkBox_say_timeout!!.isChecked()
        // Only one button in the group can be checked, so at most one of these assignments runs.
        // If none is checked, the previous mode stays.
        if (radioButton_no_sound!!.isChecked()) настройки!!.РежимВоспроизведенияЗвуков = Mconst.БЕЗ_ЗВУКА
        if (radioButton_sintezator1!!.isChecked()) настройки!!.РежимВоспроизведенияЗвуков = Mconst.СИНТЕЗАТОР
        if (radioButton_govor_frazy!!.isChecked) настройки!!.РежимВоспроизведенияЗвуков = Mconst.ГОВОРИТЬ_ФРАЗУ
        if (radioButton_govor_vr_ping!!.isChecked) настройки!!.РежимВоспроизведенияЗвуков = Mconst.ГОВОРИТЬ_ВРЕМЯ_ПИНГА
        val списокДиапазонов: СписокДиапазоновКотлин = настройки!!.СписокДиапазонов
        var диапазон: Диапазон = viewItemSetting1!!.getДиапазон()
        списокДиапазонов.setДиапозон(0, диапазон)
        диапазон = viewItemSetting2!!.getДиапазон()
        списокДиапазонов.setДиапозон(1, диапазон)
        диапазон = viewItemSetting3!!.getДиапазон()
        списокДиапазонов.setДиапозон(2, диапазон)
        диапазон = viewItemSetting4!!.getДиапазон()
        списокДиапазонов.setДиапозон(3, диапазон)
        диапазон = viewItemSetting5!!.getДиапазон()
        списокДиапазонов.setДиапозон(4, диапазон)

        настройки!!.сохранить(requireContext())
    }
}
