/*
 * Covers favorites. A host from the ping tab can be added once only. favorite.txt keeps one entry
 * per line as number;label;host. A list row shows the favorite, and its Start button pings it. The
 * detail screen shows the host's ping log and saves an edited label on Back. Tests seed
 * favorite.txt and host-named log files through FileUtilLite before starting the app, and check
 * results by reading favorite.txt back.
 */
package com.lab.pingnet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lab.pingnet.AppRun;
import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.lab.pingnet.models.FavoriteList;
import com.lab.pingnet.models.HostEntry;
import com.lab.pingnet.other.FileUtilLite;
import com.lab.pingnet.other.LibOOO;
import com.lab.pingnet.views.ViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FragmentFavoritesTest {

    private static ArrayList<String> favoriteFile() {
        // Each element is one line of favorite.txt.
        return FileUtilLite.readFromFileToArray(RuntimeEnvironment.getApplication(), "favorite.txt");
    }

    private static MainActivity startWithFavorite() {
        FileUtilLite.saveToFileFromArray(RuntimeEnvironment.getApplication(), "favorite.txt",
                new ArrayList<>(Arrays.asList("7;Home;127.0.0.1")));
        return AppRun.start();
    }

    private static View row(MainActivity activity) {
        RecyclerView list = AppRun.fragment(activity, FragmentFavorites.class).getView().findViewById(R.id.recyclerView_prodavec_list);
        // Row 0 is the single seeded favorite; findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, so callers need the list drawn first.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void addFromPingTabOnceThenRefused() {
        MainActivity activity = AppRun.start();
        View ping = AppRun.fragment(activity, FrPing.class).getView();
        ((EditText) ping.findViewById(R.id.editViewIpHostName)).setText("localhost");
        ping.findViewById(R.id.buttonДобавитьВИзбранное).performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        ping.findViewById(R.id.buttonДобавитьВИзбранное).performClick();
        assertEquals("Already in favorites", ShadowToast.getTextOfLatestToast());
        // The second click wrote nothing; with no label typed, the host fills both the label and
        // the host, and the number is left empty.
        assertEquals(Arrays.asList(";localhost;localhost"), favoriteFile());
    }

    @Test
    public void saveThenReloadKeepsEachLineAndParsesItsFields() {
        FavoriteList list = new FavoriteList();
        list.add1(RuntimeEnvironment.getApplication(), new HostEntry(0, "98;Gateway;host2.example"));
        list.add1(RuntimeEnvironment.getApplication(), new HostEntry(0, "no fields"));
        // A line with fields is saved as given, while one without semicolons is saved as ;; with
        // empty number, label and host.
        assertEquals(Arrays.asList("98;Gateway;host2.example", ";;"), favoriteFile());

        list.загрузить(RuntimeEnvironment.getApplication());
        assertEquals(2, list.size());
        assertEquals("Gateway", list.get(0).getLabel());
        assertEquals("host2.example", list.get(0).getIpHostName());
        assertEquals("", list.get(1).getIpHostName());
        // Asking past the last of the two entries gives null rather than an exception.
        assertEquals(null, list.get(2));
    }

    @Test
    public void rowShowsTheFavoriteAndItsStartPingsIt() {
        MainActivity activity = startWithFavorite();
        // Pager item 1 is the favorites tab, and 0 is the ping tab that Start switches back to.
        activity.mViewPager.setCurrentItem(1);
        View row = row(activity);
        assertEquals("Home", ((TextView) row.findViewById(R.id.textViewLabel)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.textViewIpHostName)).getText().toString());

        row.findViewById(R.id.buttonStart).performClick();
        assertEquals(0, activity.mViewPager.getCurrentItem());
        // The favorite's host gets the same default command as a host typed on the ping tab.
        assertEquals("ping -c1 -s 56 -W 3 127.0.0.1", LibOOO.строкаДляВыполнения);
    }

    @Test
    public void detailShowsTheLogAndSavesTheEditOnBack() {
        // Two log lines for the host's file, three seconds apart and written oldest first.
        FileUtilLite.addToFile(RuntimeEnvironment.getApplication(), "127.0.0.1", "2026.12.17-06:30:14  64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.1 ms");
        FileUtilLite.addToFile(RuntimeEnvironment.getApplication(), "127.0.0.1", "2026.12.17-06:30:17  64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.2 ms");
        MainActivity activity = startWithFavorite();
        row(activity).performClick();
        AppRun.idle();

        View detail = AppRun.fragment(activity, FrItemDetal.class).getView();
        EditText label = detail.findViewById(R.id.editLabel);
        assertEquals("Home", label.getText().toString());
        assertEquals("127.0.0.1", ((EditText) detail.findViewById(R.id.editTextIpHostName)).getText().toString());
        // newest on top
        assertTrue(AppRun.log((ViewData) detail.findViewById(R.id.viewData)).matches("2026.12.17-06:30:17 .*\n2026.12.17-06:30:14 .*"));

        label.setText("Loopback");
        activity.onBackPressed();
        AppRun.idle();
        // Back writes the new label into favorite.txt and keeps number 7 and the host; the row
        // shows the label once the list is drawn again.
        assertEquals(Arrays.asList("7;Loopback;127.0.0.1"), favoriteFile());
        assertEquals("Loopback", ((TextView) row(activity).findViewById(R.id.textViewLabel)).getText().toString());
    }
}
