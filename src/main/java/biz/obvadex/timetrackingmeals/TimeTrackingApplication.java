/*
 * Saves the application context when the process starts, so static code with no Activity at hand,
 * such as the request interceptor in RetrofitClient, can read preferences.
 */
package biz.obvadex.timetrackingmeals;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that runs outside a screen, such as TokenAuthenticator.
 */
public class TimeTrackingApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
