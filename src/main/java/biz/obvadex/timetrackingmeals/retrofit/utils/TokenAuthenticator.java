/*
 * OkHttp authenticator that reacts to HTTP 401 replies. It renews the access token with the stored
 * refresh token and retries the failed request with the new Authorization header. Tokens live in
 * SharedPref and are read and written through the application context. The renewal runs inside a
 * lock on this instance, so concurrent 401s are handled one after another. When renewal is
 * impossible or fails, goToLogin opens MainActivity and the method returns null, which tells
 * OkHttp to stop and pass the 401 response to the caller.
 */
package biz.obvadex.timetrackingmeals.retrofit.utils;

import android.content.Intent;
import android.util.Log;

import biz.obvadex.timetrackingmeals.TimeTrackingApplication;
import biz.obvadex.timetrackingmeals.activities.MainActivity;
import biz.obvadex.timetrackingmeals.model.TokensFromServer;
import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;
import biz.obvadex.timetrackingmeals.util.SharedPref;
import biz.obvadex.timetrackingmeals.util.SyncUtils;

import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.Authenticator;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCESS_TOKEN_PREFIX = "Bearer ";
    private static final String BASE_URL = RetrofitClient.BASE_URL;
    private static final String LOGIN_REFRESH = "/api/Account/RefreshToken";

    @Override
    public Request authenticate(Route route, Response response) {
        // Any other challenge code, such as a 407 from a proxy, returns null without a retry.
        if (response.code()==401){
            // With no stored refresh token, or an empty one, nothing can be renewed. The 401 is
            // returned unchanged and no login screen is opened.
            if (SharedPref.getRefreshToken(TimeTrackingApplication.getAppContext())==null||SharedPref.getRefreshToken(TimeTrackingApplication.getAppContext()).equalsIgnoreCase("")){
                return null;
            }
            // This separate client has no authenticator set, so a 401 on the refresh call itself
            // does not come back into this method.
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            synchronized (this) {
                Log.e("RefreshToken", "is expired check");
                // The expiry is checked only after the lock is held, so at most one refresh
                // request per instance is in flight at a time.
                if (SyncUtils.isTokenExpired(TimeTrackingApplication.getAppContext())){
                Log.e("RefreshToken", "expired");
                String url = BASE_URL + LOGIN_REFRESH;

                String refreshTokenJson = "{\n" +
                        "\"refreshToken\": \"" + SharedPref.getRefreshToken(TimeTrackingApplication.getAppContext()) + "\"\n" +
                        "}";
                MediaType mediaType = MediaType.parse("application/json");
                RequestBody body = RequestBody.create(mediaType, refreshTokenJson);

                // Tokens stored by this class already carry the Bearer prefix, so the stored value
                // is used as the header unchanged.
                Request requestNetworkCall = new Request.Builder()
                        .url(url)
                        .post(body)
                        .addHeader("content-type", "application/json")
                        .addHeader("cache-control", "no-cache")
                        .addHeader(AUTHORIZATION, SharedPref.getToken(TimeTrackingApplication.getAppContext()))
                        .build();
                try{
                Response responseNetworkCall = client.newCall(requestNetworkCall).execute();
                    if(responseNetworkCall.code()==200){
                        String jsonNetworkCall = Objects.requireNonNull(responseNetworkCall.body()).string();
                        // A 200 reply whose body is the JSON literal null carries no tokens, so it
                        // is treated as a failed renewal.
                        if (jsonNetworkCall.equals("null")){
                            Log.d("RefreshToken","null");
                            goToLogin();
                            return null;
                        }
                        Gson gson = new Gson();
                        TokensFromServer token = gson.fromJson(jsonNetworkCall,TokensFromServer.class);
                        SharedPref.setRefreshToken(TimeTrackingApplication.getAppContext(),token.getRefreshToken().getToken());
                        SharedPref.setRefreshValidTo(TimeTrackingApplication.getAppContext(),token.getRefreshToken().getValidTo());
                        // The token is stored with the Bearer prefix so later reads can serve as
                        // the header value directly; for example, a token abc is saved as "Bearer
                        // abc".
                        SharedPref.setToken(TimeTrackingApplication.getAppContext(),ACCESS_TOKEN_PREFIX+token.getSecurityToken().getToken());
                        SharedPref.setValidTo(TimeTrackingApplication.getAppContext(),token.getSecurityToken().getValidTo());
                        Log.d("RefreshToken","Success");
                        return response.request()
                                .newBuilder()
                                .header("Content-Type", "application/json")
                                .header(AUTHORIZATION, SharedPref.getToken(TimeTrackingApplication.getAppContext()))
                                .build();
                    }else {
                        // The response is closed here because its body is not read on this path.
                        // Any code other than 200 ends in the login screen.
                        responseNetworkCall.close();
                        goToLogin();
                        return null;
                    }

                } catch (Exception e) {
                    // Network errors, a missing body, and a reply lacking either token all land
                    // here and end in the login screen.
                    e.printStackTrace();
                    Log.e("RefreshToken",e.toString()+"  "+e.getCause());
                    goToLogin();
                    return null;
                }
                }else {
                    Log.e("RefreshToken","not expired");
                    // When the token is not expired, the request is retried with the stored token,
                    // unless that token is the one just rejected: then MainActivity opens.
                    if (Objects.equals(response.request().header(AUTHORIZATION), SharedPref.getToken(TimeTrackingApplication.getAppContext()))){
                        goToLogin();
                        return null;
                    }
                    return response.request()
                            .newBuilder()
                            .header("Content-Type", "application/json")
                            .header(AUTHORIZATION, SharedPref.getToken(TimeTrackingApplication.getAppContext()))
                            .build();
                }


            }
        }else {
            return null;
        }
    }

    private void goToLogin(){
        Intent i = new Intent(TimeTrackingApplication.getAppContext(), MainActivity.class);
        // The application context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TimeTrackingApplication.getAppContext().startActivity(i);
    }
}
