/*
 * Drives AlarmManagerBroadcastReceiver under Robolectric's shadow alarm manager. setUp fills
 * LibOOO's static state with fresh Settings, a running flag, zero packets sent and a one-packet
 * ping command, and it replaces the handler with one that collects each message object in shown.
 * One test follows a whole alarm round; the other starts at the packet limit and checks that
 * everything stops.
 */
package com.lab.pingnet.BroadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lab.pingnet.AppRun;
import com.lab.pingnet.models.Settings;
import com.lab.pingnet.other.FileUtilLite;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.MyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerBroadcastReceiverTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Object> shown = new ArrayList<>();
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        LibOOO.setНастройки(new Settings());
        LibOOO.setСервисЗапущен(0, true);
        LibOOO.количествоОтосланныхПакетов = 0;
        LibOOO.последнийIP = "127.0.0.1";
        LibOOO.строкаДляВыполнения = "ping -c1 -s 56 -W 3 127.0.0.1";
        // The handler runs on the main looper, so messages reach shown only when AppRun idles it.
        LibOOO.handler_testping = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                shown.add(msg.obj);
            }
        };
        alarms = shadowOf(context.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        // LibOOO is static and outlives each test, so the flag is cleared for later tests.
        LibOOO.setСервисЗапущен(0, false);
    }

    /** What the system does when the alarm is due: takes it off and delivers its intent. */
    private void fire() {
        // getNextScheduledAlarm also removes the alarm, so afterward only alarms the receiver sets
        // remain.
        Intent intent = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmManagerBroadcastReceiver().onReceive(context, intent);
    }

    @Test
    public void anAlarmPingsLogsTheReplyAndSetsTheNext() throws Exception {
        long now = System.currentTimeMillis();
        new AlarmManagerBroadcastReceiver().setAlarm(context, 2);
        // setAlarm with 2 must trigger 2000 to under 3000 ms after now, which allows for time
        // passing before scheduling.
        long due = alarms.peekNextScheduledAlarm().getTriggerAtMs() - now;
        assertTrue(due >= 2000 && due < 3000);

        fire();
        // The reply arrives asynchronously, so the test polls until a message holding icmp_seq=1
        // has come in.
        AppRun.waitFor(() -> shown.toString().contains("icmp_seq=1"));
        assertTrue(FileUtilLite.readFromFileToArray(context, "127.0.0.1").toString().contains("icmp_seq=1"));
        assertEquals(1, LibOOO.количествоОтосланныхПакетов);
        // Exactly one alarm is pending: the fired one was removed and the receiver set the next.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // the ping service is started under a wake lock
        assertEquals(MyService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theLastPacketCancels() {
        new AlarmManagerBroadcastReceiver().setAlarm(context, 2);
        // Starting at the configured packet count makes this alarm the last one.
        LibOOO.количествоОтосланныхПакетов = LibOOO.getНастройки().getКоличествоПакетов();
        fire();
        assertFalse(LibOOO.isСервисЗапущен(0));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
