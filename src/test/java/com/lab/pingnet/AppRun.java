/*
 * Tests reach the app through these helpers. Because Robolectric runs posted work only when the
 * main looper is idled, start and waitFor idle it, while fragment and log read what is on screen.
 */
package com.lab.pingnet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.views.ViewData;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and waits for what its threads post to the main looper. */
public final class AppRun {

    private AppRun() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds of 50 ms, about 10 seconds. Sleeping lets other threads
        // work and idling runs what they posted; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    public static String log(ViewData viewData) {
        // Depends on ViewData's layout: its only child is a LinearLayout whose second child is the
        // log TextView.
        return ((TextView) ((ViewGroup) viewData.getChildAt(0)).getChildAt(1)).getText().toString();
    }
}
