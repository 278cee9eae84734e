/*
 * Checks the scanner screen through what it shows and what it starts: the date and the fetched
 * company name, the no-internet state and recovery, a 401 sending the user to login, the flash
 * button's icon, and what happens when a code is read. Code reads are fed straight to
 * onQRCodeRead, so no camera is needed. setUp caches a company name first, so a fetched name can
 * be told apart from the saved one.
 */
package biz.obvadex.timetrackingmeals.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.Server;
import biz.obvadex.timetrackingmeals.model.UserData;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Server.reset();
        // A known cached value, so a failed fetch can be seen to leave it in place.
        SharedPref.setCompany(app, "Cached name");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDateAndFetchedCompany() throws Exception {
        Server.answer(200, "Kantina Sava");

        Activity screen = new Host(true).start(ScannerActivity.class);

        // Today's date with a two-digit day and month, formatted the same way the screen is
        // expected to show it.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), text(screen, R.id.textview_date));
        assertEquals("/api/Supplier/Company", Server.sent().getPath());
        assertEquals("Kantina Sava", text(screen, R.id.name_company));
        assertEquals("Kantina Sava", SharedPref.getCompany(app));
    }

    @Test
    public void offlineShowsNoInternetThenBuildsScannerBackOnline() throws Exception {
        Host host = new Host(false);
        Activity screen = host.start(ScannerActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_internet_connection_TV).getVisibility());
        assertFalse(screen.findViewById(R.id.scanner).isShown());

        // This 500 answers the company request sent once the network returns; the request fails,
        // so the cached name stays.
        Server.answer(500, "");
        host.setOnline(true);

        assertEquals(View.GONE, screen.findViewById(R.id.no_internet_connection_TV).getVisibility());
        assertTrue(screen.findViewById(R.id.scanner).isShown());
        assertEquals("Cached name", text(screen, R.id.name_company));
    }

    @Test
    public void rejectedSessionOpensLogin() throws Exception {
        Server.answer(401, "");

        // The 401 leads to the login screen with the same invalid-login toast the login screen
        // itself uses.
        assertTrue(new Host(true).start(ScannerActivity.class) instanceof MainActivity);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashTogglesIconAndCameraSwitches() throws Exception {
        Host host = new Host(true);
        host.start(ScannerActivity.class);
        View flash = host.find("flashBtn");

        flash.performClick();
        assertEquals(R.drawable.ic_baseline_flash_on_24, shadowOf(flash.getBackground()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.ic_baseline_flash_off_24, shadowOf(flash.getBackground()).getCreatedFromResId());
        // Switching twice only checks that each switch completes without error.
        host.find("switch_camera_btn").performClick();
        host.find("switch_camera_btn").performClick();
    }

    @Test
    public void validCodeOpensProfileWithItsData() throws Exception {
        ScannerActivity screen = (ScannerActivity) new Host(true).start(ScannerActivity.class);

        // The text is a JSON object with the four keys that ProfileActivity later sends back.
        screen.onQRCodeRead("{\"phone\":\"+381641234567\",\"timeInMilliseconds\":1765800000000,\"companyId\":7,\"checksum\":\"f1\"}", new PointF[0]);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        UserData userData = (UserData) next.getSerializableExtra("userData");
        assertEquals("+381641234567", userData.getPhone());
        assertEquals(1765800000000L, userData.getTimeInMilliseconds());
        assertEquals(7, userData.getCompanyId());
        assertEquals("f1", userData.getCheckSumValue());
        // The scanner finishes itself once it has handed the code on.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badCodeShowsErrorAndNoSecondScanIsTaken() throws Exception {
        ScannerActivity screen = (ScannerActivity) new Host(true).start(ScannerActivity.class);

        screen.onQRCodeRead("not a code", new PointF[0]);
        assertEquals("The QR code is not valid", ShadowToast.getTextOfLatestToast());
        // A second read after the bad one starts no activity, which the null next-started Intent
        // below confirms.
        screen.onQRCodeRead("{\"phone\":\"+381641234567\"}", new PointF[0]);

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
