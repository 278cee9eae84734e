/*
 * Decides whether the saved access token has to be renewed by comparing its validTo with the
 * device clock.
 */
package biz.obvadex.timetrackingmeals.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SyncUtils {

    /**
     * The access token's validTo is an ISO date and time such as "2026-12-15T10:30:00". A missing
     * or unreadable value counts as expired.
     */
    public static boolean isTokenExpired(Context context) {
        String validTo = SharedPref.getValidTo(context);
        if (validTo == null)
            return true;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(validTo);
            // A time equal to now also counts as expired; the string is read in the device's
            // default time zone, since no zone is set on the format.
            return date == null || !date.after(new Date());
        } catch (ParseException e) {
            return true;
        }
    }
}
