/*
 * Checks that ViewUtils.errorMessage turns known server error bodies into the app's own wording
 * and returns unknown ones unchanged.
 */
package biz.obvadex.timetrackingmeals.retrofit.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String errorMessage(String body) {
        // The body is wrapped as a UTF-8 stream, the form errorMessage reads. app supplies the
        // string resources for the app's wording.
        return ViewUtils.errorMessage(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), app);
    }

    @Test
    public void serverMessagesAreShownInTheAppsWords() {
        // The trailing period and newline do not stop a match: "Person not found.\n" becomes
        // "Person not found".
        assertEquals("Person not found", errorMessage("Person not found.\n"));
        assertEquals("This person is not an employee of your company", errorMessage("Not found in the supplier organization."));
        assertEquals("Wrong QR code", errorMessage("Bad Checksum."));
        // An unknown message comes back as sent, period included.
        assertEquals("Closed today.", errorMessage("Closed today."));
    }
}
