/*
 * Robolectric tests of the launch screen's routing. With a stored credential and a network, the
 * screen is expected to ask the server for the company name using that credential, store the
 * answer and move on to the scanner. With no stored credential, or with a credential the server
 * rejects, it is expected to end on the login screen. With no network it stays put, shows its
 * no-internet text and sends nothing. Each test builds a Host with the network state it needs and
 * starts the screen through it.
 */
package biz.obvadex.timetrackingmeals.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.Server;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Robolectric's application is the context the preferences are written through here, and the
     * activities started by Host run under the same application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Server.reset();
    }

    @Test
    public void savedLoginCachesCompanyAndOpensScanner() throws Exception {
        SharedPref.setBase64(app, "a2FudGluYTpvYnJvaw==");
        // An old name is stored first, so the later check proves the server's answer replaced it
        // rather than a leftover value passing.
        SharedPref.setCompany(app, "Old name");
        Server.answer(200, "Kantina Sava");
        Server.answer(200, "Kantina Sava");

        Activity screen = new Host(true).start(SplashScreen.class);

        // The header is "Basic " followed by the stored value unchanged, so what
        // SharedPref.setBase64 holds is already the encoded credential.
        assertEquals("Basic a2FudGluYTpvYnJvaw==", Server.sent().getHeader("Authorization"));
        assertEquals("Kantina Sava", SharedPref.getCompany(app));
        // Host.start returns the activity it ends on after following every activity started along
        // the way, so ScannerActivity here means the splash screen moved on by itself.
        assertTrue(screen instanceof ScannerActivity);
    }

    @Test
    public void withoutSavedLoginOpensLogin() throws Exception {
        assertTrue(new Host(true).start(SplashScreen.class) instanceof MainActivity);
        // With no stored credential, no request at all is expected to reach the server.
        assertNull(Server.sent());
    }

    @Test
    public void offlineShowsNoInternetText() throws Exception {
        SharedPref.setBase64(app, "a2FudGluYTpvYnJvaw==");
        // Host(false) sends the disconnected broadcast before the screen starts, so the screen
        // sees no network even though a credential is stored.
        Activity screen = new Host(false).start(SplashScreen.class);

        assertTrue(screen instanceof SplashScreen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView_no_internet).getVisibility());
        assertNull(Server.sent());
    }

    @Test
    public void rejectedLoginOpensLogin() throws Exception {
        // A cached company name does not keep the user in when the server answers 401 for the
        // stored credential.
        SharedPref.setBase64(app, "a2FudGluYTp3cm9uZw==");
        SharedPref.setCompany(app, "Kantina Sava");
        Server.answer(401, "");

        assertTrue(new Host(true).start(SplashScreen.class) instanceof MainActivity);
    }
}
