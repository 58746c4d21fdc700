/*
 * Checks the settings screen end to end. Values typed into its fields are read back through a
 * fresh Settings.загрузить and then shape the ping command and the log's text size. Fields that do
 * not parse fall back to defaults, and the screen's check buttons speak a phrase and play tones.
 * Each test opens the screen through the toolbar menu and leaves it with Back. Every stored-value
 * check comes after leaving, so the assertions rely on Back saving the screen.
 */
package com.lab.pingnet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lab.pingnet.AppRun;
import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.models.RangeEntry;
import com.lab.pingnet.models.Settings;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.Mconst;
import com.lab.pingnet.views.ViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class FrSettingTest {

    private static View openSettings(MainActivity activity) {
        // Menu.FIRST + 2 is the settings item of the toolbar menu; AppRun.idle is called so the
        // fragment it opens is in place before its view is fetched.
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(Menu.FIRST + 2));
        AppRun.idle();
        return AppRun.fragment(activity, FrSetting.class).getView();
    }

    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    private static EditText rangeField(View settings, int row, int field) {
        // A range row is a ViewGroup whose children are its fields in order; these tests use child
        // 1 as the range end, 2 as the phrase and 3 as the tone number.
        return (EditText) ((ViewGroup) settings.findViewById(row)).getChildAt(field);
    }

    /**
     * Leaves the settings screen with Back and lets pending work run, so the saved values can be
     * read right after.
     */
    private static MainActivity leave(MainActivity activity) {
        activity.onBackPressed();
        AppRun.idle();
        return activity;
    }

    @Test
    public void editedSettingsAreStoredAndTakeEffect() {
        MainActivity activity = AppRun.start();
        View settings = openSettings(activity);
        type(settings, R.id.editTextTimeout, "2");
        type(settings, R.id.editTextРазмерПакета, "100");
        type(settings, R.id.editTextИнтервалПосылкиПакетов, "5");
        type(settings, R.id.editTextЧислоПакетов, "10");
        type(settings, R.id.editTextFontSize, "12");
        settings.findViewById(R.id.radioButton_govor_vr_ping).performClick();
        rangeField(settings, R.id.viewItemSetting3, 2).setText("slow");
        rangeField(settings, R.id.viewItemSetting3, 3).setText("80");
        leave(activity);

        Settings stored = new Settings();
        // A new Settings loaded from the activity shows the values were persisted, not just kept
        // in the open fragment.
        stored.загрузить(activity);
        assertEquals(2, stored.getTimeoutВСек());
        assertEquals(5, stored.getИнтервалМеждуОтправкойПакетовВСек1());
        assertEquals(10, stored.getКоличествоПакетов());
        assertEquals(Mconst.ГОВОРИТЬ_ВРЕМЯ_ПИНГА, stored.getРежимВоспроизведенияЗвуков());
        // Index 2 is the third range, the row edited through viewItemSetting3.
        RangeEntry third = stored.getСписокДиапазонов().getДиапозон(2);
        assertEquals("slow", third.getФраза());
        assertEquals(80, third.getНомерЗвука());

        View ping = AppRun.fragment(activity, FrPing.class).getView();
        type(ping, R.id.editViewIpHostName, "127.0.0.1");
        ping.findViewById(R.id.buttonStart).performClick();
        // The typed size 100 and timeout 2 replace the 56 and 3 of untouched settings; the
        // interval and the packet count do not appear in the command.
        assertEquals("ping -c1 -s 100 -W 2 127.0.0.1", LibOOO.строкаДляВыполнения);
        ping.findViewById(R.id.buttonStop).performClick();
        ViewData viewData = ping.findViewById(R.id.viewData);
        // The log's text view is the second child of the ViewData's first child; its size in
        // pixels must equal 12 sp converted with the display's metrics.
        TextView log = (TextView) ((ViewGroup) viewData.getChildAt(0)).getChildAt(1);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, activity.getResources().getDisplayMetrics()), log.getTextSize(), 0.01);

        settings = openSettings(activity);
        assertEquals("slow", rangeField(settings, R.id.viewItemSetting3, 2).getText().toString());
        // The second range's phrase is still the default two, so the edit to the third row left
        // the other rows alone.
        assertEquals("two", rangeField(settings, R.id.viewItemSetting2, 2).getText().toString());
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radioButton_govor_vr_ping)).isChecked());
    }

    @Test
    public void textThatIsNotANumberFallsBack() {
        MainActivity activity = AppRun.start();
        View settings = openSettings(activity);
        type(settings, R.id.editTextTimeout, "abc");
        type(settings, R.id.editTextРазмерПакета, "");
        type(settings, R.id.editTextFontSize, "big");
        rangeField(settings, R.id.viewItemSetting1, 1).setText("x");
        leave(activity);

        Settings stored = new Settings();
        stored.загрузить(activity);
        // abc, an empty field and big give timeout 3, packet size 56 and font size 7, and x as the
        // first range's end leaves it at 50.
        assertEquals(3, stored.getTimeoutВСек());
        assertEquals(56, stored.getРазмерПакета());
        assertEquals(7, stored.getFontSize());
        assertEquals(50, stored.getСписокДиапазонов().getДиапозон(0).getКонецДиапазона());
    }

    @Test
    public void triesSpeakThePhraseAndPlayTheTone() {
        MainActivity activity = AppRun.start();
        View settings = openSettings(activity);
        type(settings, R.id.editTextФраза1, "hello");
        settings.findViewById(R.id.buttonПроверкаФразы).performClick();
        // The check button speaks what the phrase field holds at the click, before any Back.
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        EditText tone = settings.findViewById(R.id.editTextНомерЗвукаXML);
        tone.setText("20");
        settings.findViewById(R.id.buttonInc).performClick();
        settings.findViewById(R.id.buttonDec).performClick();
        settings.findViewById(R.id.buttonDec).performClick();
        // 20 goes up to 21, then down to 20 and to 19; each click plays the tone it lands on,
        // which gives the first three played tones.
        assertEquals("19", tone.getText().toString());
        tone.setText("no");
        settings.findViewById(R.id.buttonПроверкаСитнезатора).performClick();
        // Text that is not a number is replaced by 67, and that tone is played as the fourth and
        // last.
        assertEquals("67", tone.getText().toString());

        int[] played = ShadowToneGenerator.getPlayedTones().stream().mapToInt(ShadowToneGenerator.Tone::type).toArray();
        assertEquals("[21, 20, 19, 67]", java.util.Arrays.toString(played));
    }
}
