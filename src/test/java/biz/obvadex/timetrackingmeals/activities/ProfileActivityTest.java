/*
 * Exercises the profile screen against the mock server with a fixed UserData in its Intent.
 * Replies are queued in the order the screen asks for them: the check on open, then the meal
 * request and the reload that follows a given meal. Tests check the JSON body of each request, the
 * text views, the image in the confirm dialog and which screen ends up on top.
 */
package biz.obvadex.timetrackingmeals.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.Server;
import biz.obvadex.timetrackingmeals.model.UserData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * A Check reply using the server's capitalised keys; the two %d placeholders take the meals
     * left and used, for example 3 and 1.
     */
    private static final String ANA = "{\"Name\":\"Ana Petrović\",\"UserName\":\"ana\",\"Meals\":%d,\"UsedMeals\":%d}";

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void setUp() throws Exception {
        Server.reset();
        host = new Host(true);
    }

    private Activity open() throws Exception {
        UserData userData = new UserData();
        userData.setPhone("+381641234567");
        userData.setTimeInMilliseconds(1765800000000L);
        userData.setCompanyId(7);
        userData.setCheckSumValue("f1");
        // The extra name must be "userData", the key ProfileActivity reads.
        return host.start(new Intent(app, ProfileActivity.class).putExtra("userData", userData));
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static void assertSentCode(RecordedRequest request, String path) {
        assertEquals(path, request.getPath());
        // Parsed as JSON so that key order does not matter; each value is compared by type, with
        // companyId read as a long.
        JsonObject json = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("+381641234567", json.get("phone").getAsString());
        assertEquals(1765800000000L, json.get("timeInMilliseconds").getAsLong());
        assertEquals(7, json.get("companyId").getAsLong());
        assertEquals("f1", json.get("checksum").getAsString());
    }

    private int shownImage() {
        // Reads which drawable resource the dialog's image was created from.
        return shadowOf(((ImageView) host.find("imageView")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePersonAndTheirMeals() throws Exception {
        Server.answer(200, String.format(ANA, 3, 1));

        open();

        assertSentCode(Server.sent(), "/api/Supplier/Check");
        assertEquals("Ana Petrović", text("tvName"));
        assertEquals("ana", text("tvUserName"));
        assertEquals("Meals left: 3", text("textview_meals"));
        assertEquals("Meals used: 1", text("textview_used_meals"));
    }

    @Test
    public void checkErrorShowsMessageAndCancelReturnsToScanner() throws Exception {
        Server.answer(400, "Bad Checksum.");
        open();

        // The dialog shows the text errorMessage produced for the body, not the body itself.
        assertEquals("Wrong QR code", text("text"));
        host.find("cancel_btn").performClick();

        assertTrue(host.settle() instanceof ScannerActivity);
    }

    @Test
    public void rejectedSessionOpensLogin() throws Exception {
        Server.answer(401, "");

        // A 401 on the first check replaces the profile with login straight away.
        assertTrue(open() instanceof MainActivity);
    }

    @Test
    public void backReturnsToScanner() throws Exception {
        Server.answer(200, String.format(ANA, 3, 1));
        open();

        host.find("checkBtn2").performClick();

        assertTrue(host.settle() instanceof ScannerActivity);
    }

    @Test
    public void givenMealShowsOkAndRefreshedCounts() throws Exception {
        // Three replies in call order: the first check, the meal request and the reload after it.
        Server.answer(200, String.format(ANA, 3, 1));
        Server.answer(200, "");
        Server.answer(200, String.format(ANA, 2, 2));
        open();

        host.find("checkBtn").performClick();
        host.settle();

        // Skips the first recorded request, the check on open, to reach the meal request.
        Server.sent();
        assertSentCode(Server.sent(), "/api/Supplier");
        assertEquals(R.drawable.ok, shownImage());
        assertEquals("Meals left: 2", text("textview_meals"));
        assertEquals("Meals used: 2", text("textview_used_meals"));
        host.find("imageX").performClick();
        host.find("ok_Btn").performClick();
        assertTrue(host.settle() instanceof ScannerActivity);
    }

    @Test
    public void refusedMealShowsServerMessageAndNoImage() throws Exception {
        Server.answer(200, String.format(ANA, 0, 5));
        // Only two replies, because a refusal triggers no reload, so the counts still show 0 left.
        Server.answer(400, "No meals left.");
        open();

        host.find("checkBtn").performClick();
        host.settle();

        assertEquals("No meals left.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.no, shownImage());
        assertEquals("Meals left: 0", text("textview_meals"));
    }
}
