/*
 * Tests two jobs of PingHelper. makeLine turns one line of ping output into a stamped log line, or
 * an empty string for lines it drops. The handler_say handler voices a log line the way the
 * current sound mode asks. setUp installs this test's own Settings through LibOOO.setНастройки, so
 * tests change modes and texts on that object and the handler sees them without any save. heard
 * posts one line, runs pending work and returns what text-to-speech last spoke, or null.
 */
package com.lab.pingnet.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.lab.pingnet.AppRun;
import com.lab.pingnet.models.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class PingHelperTest {

    private static final String REPLY = "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=125.6 ms";
    private static final String LOSS = "1 packets transmitted, 0 received, 100% packet loss, time 0ms";

    private PingHelper pingHelper;
    private final Settings settings = new Settings();

    @Before
    public void setUp() {
        LibOOO.setНастройки(settings);
        pingHelper = new PingHelper(RuntimeEnvironment.getApplication());
        pingHelper.listen_log_say(RuntimeEnvironment.getApplication());
    }

    private String heard(String line) {
        // Clearing first makes a mode that speaks nothing give null instead of the text from the
        // step before.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        Message message = new Message();
        message.obj = line;
        PingHelper.handler_say.sendMessage(message);
        AppRun.idle();
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void makeLineStampsRepliesAndLossAndRejectsTheRest() {
        // A kept reply gets a stamp of year.month.day-hour:minute:second, two spaces, then the
        // line unchanged.
        assertTrue(pingHelper.makeLine(REPLY).matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d\\d:\\d\\d:\\d\\d  " + REPLY));
        assertTrue(pingHelper.makeLine(LOSS).endsWith(LOSS));
        assertEquals("", pingHelper.makeLine("From 10.0.0.1 icmp_seq=1 Destination Host Unreachable"));
        assertEquals("", pingHelper.makeLine("PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data."));
        // A summary line is kept only with 100% loss; unreachable lines, the header and a
        // loss-free summary all give an empty string.
        assertEquals("", pingHelper.makeLine("1 packets transmitted, 1 received, 0% packet loss, time 0ms"));
    }

    @Test
    public void eachSoundModeVoicesTheReplyByItsRange() {
        settings.setРежимВоспроизведенияЗвуков(Mconst.СИНТЕЗАТОР);
        heard(REPLY);
        // 125.6 ms falls in the second range, 51 to 150, tone 68
        assertEquals(68, ShadowToneGenerator.getPlayedTones().get(0).type());

        settings.setРежимВоспроизведенияЗвуков(Mconst.ГОВОРИТЬ_ФРАЗУ);
        assertEquals("two", heard(REPLY));

        settings.setРежимВоспроизведенияЗвуков(Mconst.ГОВОРИТЬ_ВРЕМЯ_ПИНГА);
        // The ping time is spoken as a whole number, 125.6 giving 126.
        assertEquals("126", heard(REPLY));

        settings.setРежимВоспроизведенияЗвуков(Mconst.БЕЗ_ЗВУКА);
        assertEquals(null, heard(REPLY));
    }

    @Test
    public void packetLossSpeaksTheTimeoutTextOnlyWhenAsked() {
        settings.setТекстДляТаймаута("lost");
        settings.setГоворитьТаймАут(true);
        // The handler takes a line that already carries makeLine's stamp, and it voices a loss
        // line with the timeout text only while speaking timeouts is on.
        assertEquals("lost", heard("2026.12.17-06:30:14  " + LOSS));
        settings.setГоворитьТаймАут(false);
        assertEquals(null, heard("2026.12.17-06:30:14  " + LOSS));
    }
}
