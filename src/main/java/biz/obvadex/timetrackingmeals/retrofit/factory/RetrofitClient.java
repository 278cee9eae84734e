/*
 * Builds the shared Retrofit lazily on first use and hands out the same instance afterwards. Each
 * request passes through an interceptor that reads the saved credential at send time, so a login
 * saved later still applies without rebuilding the client. 401 answers then go to
 * TokenAuthenticator. Callbacks are posted to the main thread, so activities can touch their views
 * inside them.
 */
package biz.obvadex.timetrackingmeals.retrofit.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import biz.obvadex.timetrackingmeals.TimeTrackingApplication;
import biz.obvadex.timetrackingmeals.retrofit.utils.TokenAuthenticator;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit instance. Every request carries the saved login as a Basic credential, and
 * TokenAuthenticator answers 401 responses.
 */
public class RetrofitClient {

    /**
     * The server address; the system property "timetracking.url" points it elsewhere.
     */
    public static final String BASE_URL = System.getProperty("timetracking.url", "https://timetracking-api.example");

    private static Retrofit retrofit;

    /**
     * synchronized so that concurrent first calls build only one client.
     */
    public static synchronized Retrofit getClient(Context context) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Basic " + SharedPref.getBase64(TimeTrackingApplication.getAppContext()))
                            .build()))
                    .authenticator(new TokenAuthenticator())
                    .build();
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL + "/")
                    .client(client)
                    // Scalars first, so Call<String> gets the plain body.
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
