/*
 * Runs the ad manager against a local HTTP server. The ad server address comes from the system
 * property remoteconfig.ad_server. Each test starts a server on a free loopback port, points the
 * property at it and then starts the main activity. The first test serves the files of
 * stubs/adserver. It checks that the fetched image is saved, shown after a pause and resume, and
 * that a click opens a store link. The second test has no ad to serve and checks that a saved
 * image is deleted and the view hidden. tearDown clears the property and stops the server after
 * each test.
 */
package com.lib.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lab.pingnet.AppRun;
import com.lab.pingnet.R;
import com.lab.pingnet.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdManagerMyTest {

    private HttpServer server;
    private final File image = new File(AdManagerMy.Companion.getDir(RuntimeEnvironment.getApplication()), AdManagerMy.imageNameAd);

    /** The ad server on this machine: the files of a folder, 404 for any other path. */
    private ActivityController<MainActivity> startWithAdServer(String folder) throws IOException {
        // Port 0 lets the system pick a free port, read back below to build the URL; backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under the folder, so /name serves folder/name; anything
            // that is not a regular file, the folder itself included, gets 404 with no body
            // (length -1).
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // Set before the activity is built, so the app sees the address from its first start.
        System.setProperty("remoteconfig.ad_server", "http://localhost:" + server.getAddress().getPort() + "/");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.ad_server");
        server.stop(0);
    }

    @Test
    public void theFetchedAdShowsOnResumeAndItsClickOpensTheStore() throws Exception {
        ActivityController<MainActivity> controller = startWithAdServer("stubs/adserver");
        // The image file appears once the download has finished, and the pause and resume then
        // bring the activity to show it.
        AppRun.waitFor(image::exists);
        controller.pause().resume();

        ImageView ad = controller.get().findViewById(R.id.imageViewAdMy);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNotNull(ad.getDrawable());
        ad.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    @Test
    public void aMissingAdDeletesTheSavedImage() throws Exception {
        // A one-byte file plays the part of an earlier saved image, so the test can see it deleted
        // when the server has no ad to give.
        Files.write(Files.createDirectories(image.getParentFile().toPath()).resolve(image.getName()), new byte[] {1});
        ActivityController<MainActivity> controller = startWithAdServer("stubs/adserver/none");
        AppRun.waitFor(() -> !image.exists());
        controller.pause().resume();
        assertEquals(View.GONE, controller.get().findViewById(R.id.imageViewAdMy).getVisibility());
        assertFalse(image.exists());
    }
}
