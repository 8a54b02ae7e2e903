/*
 * Drives the social login screen against the stub backend: Google and Facebook sign-in that
 * registers a new user, silent Google sign-in of a known user, cancelled or refused sign-ins, and
 * the privacy link. Each test picks the stubbed account through the system property
 * stub.google.account or stub.facebook.account, set before the click or, for silent sign-in,
 * before the screen opens. Success is checked through the restart at the splash screen, the
 * is_login flag and the profile values stored under keys prefixed with Host.USER.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.jaltenor.fullscreen.downloader.activities.SocialLoginActivity;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

/** Login with Google or Facebook, then UserLogin.php. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Before
    public void setUp() {
        // Each test gets a server and seeded store before it starts, and reads both through
        // Host.server.
        Host.startServer();
    }

    @After
    public void tearDown() {
        // System properties are process-wide and outlive the test instance, so an account set by
        // one test would otherwise reach the next one's silent sign-in.
        System.clearProperty("stub.google.account");
        System.clearProperty("stub.facebook.account");
    }

    /** As the login-first screens start it: an Intent with no extras. */
    private SocialLoginActivity open() {
        // setup() runs create, start and resume, so anything the screen starts on creation, such
        // as the silent Google sign-in, is already under way when this returns.
        return Robolectric.buildActivity(SocialLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class)).setup().get();
    }

    private static String pref(String key) {
        // For example, pref("id") reads the key Host.USER + "id".
        return PrefsHelper.getString(RuntimeEnvironment.getApplication(), Host.USER + key);
    }

    /** Waits for the app to be started again at its launcher screen, logged in. */
    private static void assertRestartedLoggedIn(Activity a) {
        Intent i = Host.waitStarted();
        // Compared by class name, as the restart intent carries it in its component.
        assertEquals("com.jaltenor.fullscreen.downloader.activities.SplashScreenActivity", i.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(PrefsHelper.getBoolean(a, "is_login"));
    }

    @Test
    public void googleButtonRegistersNewUser() {
        SocialLoginActivity a = open();
        // Fields are id|display name|email|photo URL; the assertions below find the email on the
        // stored user and the name and photo in the profile prefs.
        System.setProperty("stub.google.account", "g42|Ann Lee|ann@example.com|http://img.example/ann.png");
        a.findViewById(R.id.login_google).performClick();
        Intent signIn = Host.nextStarted();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // The result carries an empty Intent, so the account the screen ends up with can only come
        // from stub.google.account.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertRestartedLoggedIn(a);
        // The new registration is the last entry in the store's user list.
        StubServer.User u = Host.server.store().users.get(Host.server.store().users.size() - 1);
        assertEquals("ann@example.com", u.emailId);
        assertEquals(u.userId, pref("id"));
        // The username is stored as "annlee", the display name lower-cased without its space; the
        // empty bio leaves the string ending in "|".
        assertEquals("annlee|ann@example.com|Ann Lee|http://img.example/ann.png|", pref("name.id") + "|" + pref("email.id") + "|"
                + pref("profile_img.name.id") + "|" + pref("profile_img.image.id") + "|" + pref("profile_img.bio.id"));
    }

    @Test
    public void facebookButtonRegistersWithGraphPhoto() {
        SocialLoginActivity a = open();
        // The photo field is empty, so the expected image is the graph picture URL built from the
        // id fb7.
        System.setProperty("stub.facebook.account", "fb7|Bo Ray|bo@example.com|");
        a.findViewById(R.id.login_facebook).performClick();
        assertRestartedLoggedIn(a);
        assertEquals("bo@example.com", pref("email.id"));
        assertEquals("Bo Ray", pref("profile_img.name.id"));
        assertEquals("https://graph.facebook.com/fb7/picture?type=large", pref("profile_img.image.id"));
        assertEquals(pref("id"), Host.server.user(pref("id")).userId);
    }

    @Test
    public void silentGoogleSignInFindsKnownUser() {
        // Set before open() because the silent sign-in runs while the screen is created; g1 is
        // seeded user 1, asha.
        System.setProperty("stub.google.account", "g1|Asha|asha@example.com|");
        SocialLoginActivity a = open();
        assertRestartedLoggedIn(a);
        assertEquals("1", pref("id"));
        assertEquals("asha|Short clips every day", pref("name.id") + "|" + pref("profile_img.bio.id"));
    }

    @Test
    public void cancelledOrRefusedSignInKeepsScreenUsable() {
        SocialLoginActivity a = open();
        // No Facebook account is set, so this click must end in the cancellation toast.
        a.findViewById(R.id.login_facebook).performClick();
        assertTrue(Host.waitFor(() -> "Facebook login cancelled".equals(ShadowToast.getTextOfLatestToast())));
        a.findViewById(R.id.login_google).performClick();
        Intent signIn = Host.nextStarted();
        // With no Google account set, the screen must come back to its sign-in view with the
        // progress bar hidden and nobody logged in.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        Host.idle(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_sign_in).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(a.isFinishing());
        assertFalse(PrefsHelper.getBoolean(a, "is_login"));

        // An account with only an id makes the login fail, shown both as a toast and as text on
        // the screen.
        System.setProperty("stub.facebook.account", "fb9");
        a.findViewById(R.id.login_facebook).performClick();
        assertTrue(Host.waitFor(() -> "Login Failed".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.waitFor(() -> Host.texts(a).contains("Login Failed , Please try again")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_sign_in).getVisibility());
        assertFalse(a.isFinishing());
        assertFalse(PrefsHelper.getBoolean(a, "is_login"));
    }

    @Test
    public void privacyPolicyLinkOpensBrowser() {
        TextView t = open().findViewById(R.id.txtPrivacyPolicy);
        assertTrue(t.getText().toString().endsWith("Privacy Policy."));
        ((Spanned) t.getText()).getSpans(0, t.length(), URLSpan.class)[0].onClick(t);
        // Clicking the span directly starts a VIEW intent on the terms page.
        Intent i = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://app.example/terms.html", i.getDataString());
    }
}
