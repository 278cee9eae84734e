/*
 * Tests the Retrofit client's handling of authorization through the getCompanyName call. With only
 * the Basic credential stored, a 401 is expected to reach the caller untouched, with no further
 * request and no screen change. With a refresh token and an expired bearer token, the client is
 * expected to call the refresh endpoint, store the new token, its ValidTo and the new refresh
 * token, and retry the call with the new token. If the refresh fails, the caller gets the original
 * 401 and the login screen is started. The last test pins down when SyncUtils.isTokenExpired
 * reports expiry.
 */
package biz.obvadex.timetrackingmeals.retrofit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import biz.obvadex.timetrackingmeals.Server;
import biz.obvadex.timetrackingmeals.activities.MainActivity;
import biz.obvadex.timetrackingmeals.retrofit.endpoints.ApiService;
import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;
import biz.obvadex.timetrackingmeals.util.SharedPref;
import biz.obvadex.timetrackingmeals.util.SyncUtils;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Server.reset();
        // Every test starts with this Basic credential stored, and the first test shows that it is
        // what goes out when no refresh token exists.
        SharedPref.setBase64(app, "a2FudGluYTpvYnJvaw==");
    }

    private Response<String> companyName() throws Exception {
        // This goes through the app's own client, so its header and authenticator logic take part.
        // execute() is synchronous and returns only after any refresh and retry have finished.
        return RetrofitClient.getClient(app).create(ApiService.class).getCompanyName().execute();
    }

    @Test
    public void unauthorizedWithoutRefreshTokenReachesCaller() throws Exception {
        Server.answer(401, "");

        // Retrofit's execute() returns a non-2xx answer as a Response, not as an exception, so the
        // test can read the 401 code.
        assertEquals(401, companyName().code());
        assertEquals("Basic a2FudGluYTpvYnJvaw==", Server.sent().getHeader("Authorization"));
        // A second sent() giving null is the test's check that neither a refresh call nor a retry
        // followed the 401.
        assertNull(Server.sent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void expiredTokenIsRefreshedStoredAndRequestRetried() throws Exception {
        SharedPref.setRefreshToken(app, "refresh-1");
        SharedPref.setToken(app, "Bearer old");
        // A ValidTo in the past makes the stored token expired, as the last test confirms.
        SharedPref.setValidTo(app, "2000-01-01T00:00:00");
        Server.answer(401, "");
        // The refresh answer carries SecurityToken and RefreshToken objects, each with a Token and
        // a ValidTo. The stored token becomes "Bearer " + Token, so "new" turns into "Bearer new".
        Server.answer(200, "{\"SecurityToken\":{\"Token\":\"new\",\"ValidTo\":\"2099-01-01T00:00:00\"},"
                + "\"RefreshToken\":{\"Token\":\"refresh-2\",\"ValidTo\":\"2099-02-01T00:00:00\"}}");
        Server.answer(200, "Kantina Sava");

        assertEquals("Kantina Sava", companyName().body());

        // The first request is the original call that drew the 401, and it is skipped here.
        Server.sent();
        RecordedRequest refresh = Server.sent();
        assertEquals("/api/Account/RefreshToken", refresh.getPath());
        // The refresh call carries the old bearer token in its header and the refresh token in its
        // JSON body.
        assertEquals("Bearer old", refresh.getHeader("Authorization"));
        assertTrue(refresh.getBody().readUtf8().contains("\"refresh-1\""));
        // The third request is the retry of the original call, now carrying the new token.
        assertEquals("Bearer new", Server.sent().getHeader("Authorization"));
        assertEquals("Bearer new", SharedPref.getToken(app));
        // The stored ValidTo is the SecurityToken's "2099-01-01…", not the RefreshToken's
        // "2099-02-01…".
        assertEquals("2099-01-01T00:00:00", SharedPref.getValidTo(app));
        assertEquals("refresh-2", SharedPref.getRefreshToken(app));
    }

    @Test
    public void failedRefreshOpensLogin() throws Exception {
        SharedPref.setRefreshToken(app, "refresh-1");
        SharedPref.setToken(app, "Bearer old");
        Server.answer(401, "");
        Server.answer(500, "");

        // The caller sees the original 401, not the refresh call's 500.
        assertEquals(401, companyName().code());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenIsExpiredAfterItsValidToOrWithoutOne() {
        // No ValidTo is stored at this point, and a missing one counts as expired.
        assertTrue(SyncUtils.isTokenExpired(app));
        SharedPref.setValidTo(app, "2000-01-01T00:00:00");
        assertTrue(SyncUtils.isTokenExpired(app));
        SharedPref.setValidTo(app, "2099-01-01T00:00:00");
        assertFalse(SyncUtils.isTokenExpired(app));
    }
}
