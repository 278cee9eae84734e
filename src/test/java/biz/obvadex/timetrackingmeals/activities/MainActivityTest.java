/*
 * Drives the login screen under Robolectric against the mock server. Each test starts MainActivity
 * fresh, fills the two fields by view id name, taps login, and checks the request sent, what
 * SharedPref kept, the toast and the screen that results. The language tests work the radio
 * buttons and the confirmation dialog and read the login button's text in each language.
 */
package biz.obvadex.timetrackingmeals.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import biz.obvadex.timetrackingmeals.Server;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void setUp() throws Exception {
        Server.reset();
        host = new Host(true);
        host.start(MainActivity.class);
    }

    private Activity logIn(String userName, String password) {
        ((EditText) host.find("userName_editText")).setText(userName);
        ((EditText) host.find("password_editText")).setText(password);
        host.find("login_btn").performClick();
        return host.settle();
    }

    @Test
    public void loginSavesCredentialCachesCompanyAndOpensScanner() throws Exception {
        // The company request is the only call login makes, so a single queued reply is enough.
        Server.answer(200, "Kantina Sava");

        Activity screen = logIn("kantina", "obrok");

        RecordedRequest request = Server.sent();
        assertEquals("/api/Supplier/Company", request.getPath());
        // The header carries exactly the saved value after the Basic prefix, showing that the
        // interceptor read it from SharedPref.
        assertEquals("Basic a2FudGluYTpvYnJvaw==", request.getHeader("Authorization"));
        assertEquals("a2FudGluYTpvYnJvaw==", SharedPref.getBase64(app));
        assertEquals("Kantina Sava", SharedPref.getCompany(app));
        assertTrue(screen instanceof ScannerActivity);
    }

    @Test
    public void emptyFieldIsMarkedAndNothingSent() throws Exception {
        // With the name filled, only the password gets the error, and the null from sent shows
        // that no request went out.
        logIn("kantina", "");

        assertNull(((EditText) host.find("userName_editText")).getError());
        assertEquals("Required", ((EditText) host.find("password_editText")).getError().toString());
        assertNull(Server.sent());
    }

    @Test
    public void rejectedLoginShowsInvalidLoginAndKeepsNoCredential() {
        Server.answer(401, "");

        Activity screen = logIn("kantina", "wrong");

        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // The 401 branch stores null, so nothing is kept for later requests.
        assertNull(SharedPref.getBase64(app));
        assertTrue(screen instanceof MainActivity);
    }

    @Test
    public void otherErrorShowsServerMessage() {
        Server.answer(500, "Service is down.");

        logIn("kantina", "obrok");

        // For a 500, the body text itself comes out as the toast.
        assertEquals("Service is down.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() throws Exception {
        // Offline is caught before the credential is saved or anything is sent.
        host.setOnline(false);

        logIn("kantina", "obrok");

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(Server.sent());
    }

    @Test
    public void confirmedLanguageIsSavedAndScreenShownInIt() {
        host.find("serbian_btn").performClick();
        assertNotNull(Host.openDialog());
        host.find("confirm_textview").performClick();
        // Confirming recreates the activity, so the views found afterwards belong to the new
        // screen, built in Serbian.
        host.settle();

        assertEquals("sr", SharedPref.getLanguage(app));
        assertEquals("Prijava", ((TextView) host.find("login_btn")).getText().toString());
        assertTrue(((RadioButton) host.find("serbian_btn")).isChecked());
    }

    @Test
    public void cancelledLanguageRestoresSelection() {
        host.find("serbian_btn").performClick();
        // Cancel re-checks the English button from the saved language, with no recreate.
        host.find("cancel_textview").performClick();

        assertEquals("en", SharedPref.getLanguage(app));
        assertTrue(((RadioButton) host.find("english_btn")).isChecked());
        assertEquals("Log in", ((TextView) host.find("login_btn")).getText().toString());
    }
}
