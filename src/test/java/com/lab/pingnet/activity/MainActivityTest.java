/*
 * UI tests of MainActivity, each on a fresh activity from AppRun.start. They cover the toolbar,
 * tabs and gear at launch, the drawer's feedback, rate and settings items, the version in the open
 * drawer, back handling from settings, favorites over the pager, the watch-ad dialog and the
 * storage permission answer. Drawer items are run by calling onNavigationItemSelected directly,
 * and the looper is idled after each action so posted work is done before the asserts.
 */
package com.lab.pingnet.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lab.pingnet.AppRun;
import com.lab.pingnet.R;
import com.lab.pingnet.fragments.FrSetting;
import com.lab.pingnet.fragments.FragmentFavorites;
import com.lab.pingnet.other.LibOOO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // MainActivity.ID_НАСТРОЙКИ
    static final int GEAR = Menu.FIRST + 2;

    private static void drawerItem(MainActivity activity, int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view111);
        // Calls the selection handler directly with the menu item, so no tap, click dispatch or
        // drawer animation is involved.
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(id));
        AppRun.idle();
    }

    private static void openDrawer(MainActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The open is immediate because animation is off, and idling runs the work it posted
        // before the test reads views.
        AppRun.idle();
    }

    @Test
    public void startShowsToolbarTabsAndGear() {
        MainActivity activity = AppRun.start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("PingNet", toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Ping", tabs.getTabAt(0).getText().toString());
        assertEquals("Favorites", tabs.getTabAt(1).getText().toString());
        assertNotNull(toolbar.getMenu().findItem(GEAR).getIcon());
    }

    @Test
    public void feedbackOpensAnEmailChooserWithAppAndVersion() {
        MainActivity activity = AppRun.start();
        drawerItem(activity, R.id.nav_feedback);
        // Feedback starts a chooser, and the email intent it offers is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is the app name, a comma, the version name and a trailing space.
        assertEquals("PingNet, 1.13g ", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStorePageAndFallsBackToTheWeb() {
        MainActivity activity = AppRun.start();
        drawerItem(activity, R.id.navОценить);
        // Nothing checks resolution yet, so the first rate request goes to the market URI as is.
        assertEquals(Uri.parse("market://details?id=com.lab.pingnet"), shadowOf(activity).getNextStartedActivity().getData());

        // no store app: only a browser takes the page
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.lab.pingnet");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // market intent fails and the activity must fall back to the web page, which only the fake
        // browser entry resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        drawerItem(activity, R.id.navОценить);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void openingTheDrawerShowsTheVersion() {
        MainActivity activity = AppRun.start();
        openDrawer(activity);
        assertEquals("version 1.13g", ((TextView) activity.findViewById(R.id.drawer_textViewВерсия1)).getText().toString());
    }

    @Test
    public void backFromSettingsShowsThePagerTitleAndGear() {
        MainActivity activity = AppRun.start();
        drawerItem(activity, R.id.nav_setting);
        assertEquals(View.GONE, activity.findViewById(R.id.llContainer).getVisibility());
        assertEquals("Settings", activity.toolbar.getTitle().toString());
        assertNull(activity.toolbar.getMenu().findItem(GEAR));

        // with the drawer open, back only closes it
        openDrawer(activity);
        // Back with the drawer open must keep FrSetting, and fragment() throws if it is gone.
        activity.onBackPressed();
        AppRun.idle();
        AppRun.fragment(activity, FrSetting.class);
        assertEquals(View.GONE, activity.findViewById(R.id.llContainer).getVisibility());
        // the closing slide needs frames that are not drawn here
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

        // With the drawer closed, back removes the settings fragment from frgmCont and restores
        // the container, title and gear.
        activity.onBackPressed();
        AppRun.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llContainer).getVisibility());
        assertEquals("PingNet", activity.toolbar.getTitle().toString());
        assertNotNull(activity.toolbar.getMenu().findItem(GEAR));
        // No fragment is left in frgmCont, so the pager is what shows.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frgmCont));
    }

    @Test
    public void favoritesShowOverThePager() {
        MainActivity activity = AppRun.start();
        // Favorites go into frgmCont and hide llContainer, the same container swap that settings
        // use.
        activity.показатьФрагментИзбранного();
        AppRun.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frgmCont) instanceof FragmentFavorites);
        assertEquals(View.GONE, activity.findViewById(R.id.llContainer).getVisibility());
    }

    @Test
    public void watchAdDialogShowsItsCaptionAndYesOrNoCloseIt() {
        MainActivity activity = AppRun.start();
        // The dialog is reopened for each button, so both Yes and No are shown to dismiss it.
        for (int button : new int[] {R.id.buttonYes, R.id.buttonNo}) {
            activity.показатьДиалогПосмотретьРекламу();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("To turn on the sound functions, watch an ad",
                    ((TextView) dialog.findViewById(R.id.dialogTextViewCaption)).getText().toString());
            // performClick runs the listener synchronously, so the dialog is closed by the next
            // line without idling.
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void storagePermissionAnswerSetsTheFlag() {
        MainActivity activity = AppRun.start();
        // The request code of this request is reused for the answers below.
        activity.запросПрав();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(asked, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(LibOOO.праваЕсть);
        // Denial clears the flag that the grant set.
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(LibOOO.праваЕсть);
        // The flag is set true by hand so the empty answer, as for a cancelled request, is shown
        // to clear it rather than leave it false.
        LibOOO.праваЕсть = true;
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(LibOOO.праваЕсть);
    }
}
