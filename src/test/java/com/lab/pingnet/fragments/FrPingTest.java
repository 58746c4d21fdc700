/*
 * Drives the ping screen under Robolectric. The first test enters a host and presses Start. It
 * then checks the built command, which buttons and panels show, and the foreground service the
 * activity asks for. It waits for the reply to reach both the on-screen log and a file named after
 * the host, then checks that Stop stops the service and restores the buttons. Robolectric only
 * records started and stopped services, so the test builds MyService from the recorded intent and
 * takes it through its lifecycle by hand. The second test checks that pausing and resuming the
 * main activity hides a soft keyboard shown for the host field.
 */
package com.lab.pingnet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lab.pingnet.AppRun;
import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.other.FileUtilLite;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.other.MyService;
import com.lab.pingnet.views.ViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class FrPingTest {

    @Test
    public void startPingsLocalhostIntoLogAndFileThenStopStops() throws Exception {
        MainActivity activity = AppRun.start();
        View ping = AppRun.fragment(activity, FrPing.class).getView();
        ((EditText) ping.findViewById(R.id.editViewIpHostName)).setText("127.0.0.1");
        ping.findViewById(R.id.buttonStart).performClick();

        // -c1 sends one packet per command run; with only the host typed, the size 56 and the
        // timeout 3 are what untouched settings give.
        assertEquals("ping -c1 -s 56 -W 3 127.0.0.1", LibOOO.строкаДляВыполнения);
        assertEquals(View.VISIBLE, ping.findViewById(R.id.buttonStop).getVisibility());
        assertEquals(View.GONE, ping.findViewById(R.id.buttonStart).getVisibility());
        assertEquals(View.INVISIBLE, ping.findViewById(R.id.buttonДобавитьВИзбранное).getVisibility());
        assertEquals(View.GONE, ping.findViewById(R.id.llPanelBottom).getVisibility());

        // the system's part: the started service runs
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // The service is built from the very intent the activity sent and run through onCreate and
        // onStartCommand with flags 0 and start id 1, as the system would do.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        ViewData viewData = ping.findViewById(R.id.viewData);
        AppRun.waitFor(() -> AppRun.log(viewData).contains("icmp_seq=1"));
        // Each reply is also appended to a file named after the host, which is read back as a list
        // of lines.
        AppRun.waitFor(() -> FileUtilLite.readFromFileToArray(activity, "127.0.0.1").toString().contains("icmp_seq=1"));

        ping.findViewById(R.id.buttonStop).performClick();
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Stopping is only recorded too, so onDestroy is run by hand; the next assertion expects
        // that to clear the running flag at index 0.
        service.destroy();
        assertFalse(LibOOO.isСервисЗапущен(0));
        assertEquals(View.VISIBLE, ping.findViewById(R.id.buttonStart).getVisibility());
        assertEquals(View.GONE, ping.findViewById(R.id.buttonStop).getVisibility());
        // A reply line holds time=, so the log keeps its contents after Stop.
        assertTrue(AppRun.log(viewData).contains("time="));
    }

    @Test
    public void resumeHidesTheKeyboardAndLeavesItHidden() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        InputMethodManager imm = app.get().getSystemService(InputMethodManager.class);
        ShadowInputMethodManager keyboard = shadowOf(imm);
        assertFalse(keyboard.isSoftInputVisible());
        // the user taps the host field
        View host = app.get().findViewById(R.id.editViewIpHostName);
        host.requestFocus();
        imm.showSoftInput(host, 0);
        // The keyboard was shown just before, so this pause and resume is what must hide it again.
        app.pause().resume();
        assertFalse(keyboard.isSoftInputVisible());
    }
}
