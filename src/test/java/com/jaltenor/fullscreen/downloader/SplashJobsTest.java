/*
 * Robolectric tests for the splash screen: each test starts the stub server, may change its
 * settings, then builds SplashScreenActivity and checks which activity or intent the splash
 * launches and whether it finishes. The tests cover five outcomes of the splash checks: normal
 * continue to MainActivity, the update panel, a suspended user's message, a redirect, and the
 * offline retry dialog. Host helpers do the waiting, since the checks complete after setup()
 * returns.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.SplashScreenActivity;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * The server's settings and data; the tests lock it with synchronized while changing fields,
     * before the splash is started.
     */
    StubServer.Store store;

    @Before
    public void setUp() {
        // Runs before every test, so each test edits the store of the server it has just started.
        store = Host.startServer().store();
    }

    /**
     * setup() takes the activity through create, start and resume, so its checks are already
     * running when this returns.
     */
    SplashScreenActivity start() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void opensMainAfterTheChecks() {
        SplashScreenActivity a = start();
        assertEquals(MainActivity.class.getName(), Host.waitStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void olderVersionShowsTheUpdatePanel() {
        // Per this test's name, a server version code of 2 puts the installed app behind, which
        // should show the update panel instead of moving on.
        synchronized (store) { store.settings.versionCode = 2; }
        SplashScreenActivity a = start();
        View panel = a.findViewById(R.id.relativeUpdate);
        assertTrue(Host.waitFor(() -> panel.getVisibility() == View.VISIBLE));
        a.findViewById(R.id.btnUpdate).performClick();
        // This local Intent hides the store field for the rest of the method.
        Intent store = Host.nextStarted();
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        // Dismissing the panel must still continue to MainActivity and hide the panel.
        a.findViewById(R.id.btnNotnow).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void suspendedUserSeesTheServerMessageAndStays() {
        Host.login("4");
        SplashScreenActivity a = start();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog d = ShadowDialog.getLatestDialog();
        // The expected text is read from the same server user record, so the test holds whatever
        // message user "4" carries.
        assertEquals(Host.server.user("4").suspendMsg, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // After five idle seconds, no further activity may start and the splash must not finish.
        Host.idle(5000);
        assertNull(Host.nextStarted());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void redirectOpensTheUrlAndStays() {
        synchronized (store) { store.settings.redirect = true; store.settings.redirectUrl = "https://example.org/new-app"; }
        SplashScreenActivity a = start();
        Intent i = Host.waitStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.org/new-app", i.getDataString());
        Host.idle(5000);
        assertNull(Host.nextStarted());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void offlineAsksToRetryOrCancel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in this test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity a = start();
        // Retrying while still offline must bring the dialog back rather than continue.
        Host.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), Host.waitStarted().getComponent().getClassName());

        // Second run in the same test: offline again, and cancel must close the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity b = start();
        Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertTrue(b.isFinishing());
    }
}
