/*
 * Decides where the app starts. Once a connectivity broadcast reports CONNECTED while the screen
 * is resumed, it checks the stored session. With no Base64 value or no company stored it opens
 * login (MainActivity); otherwise it asks the server for the company name. A successful answer
 * stores the name and leads to ScannerActivity, asking for camera permission first when needed,
 * while a 401 leads back to login. onCreate also logs the SHA digest of each signing certificate
 * of the app package.
 */
package biz.obvadex.timetrackingmeals.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.retrofit.endpoints.ApiService;
import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;
import biz.obvadex.timetrackingmeals.retrofit.utils.LanguageUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.NetworkUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.ViewUtils;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends Activity {

    private ApiService apiService;
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 100;

    private ConnectivityManager connectivityManager;
    private TextView noInternet;
    /**
     * Starts false and is only set to true in requestForCamera; from then on the receiver ignores
     * all further broadcasts.
     */
    private boolean connected;

    /**
     * Only reveals the offline text; the layout was already set in onCreate, so nothing else is
     * hidden.
     */
    private boolean noInternet(){
        if (!NetworkUtils.hasNetwork(connectivityManager)){
            noInternet.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * State comes from the NetworkInfo extra; a missing extra or info gives null, which is treated
     * as offline.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(connected){
                return;
            }

            Bundle extras = intent.getExtras();
            NetworkInfo info = null;
            if (extras != null)
                info = extras.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);

            NetworkInfo.State state = null;
            if (info != null)
                state = info.getState();

            if (state == NetworkInfo.State.CONNECTED){
                noInternet.setVisibility(View.GONE);

                // The null check runs first, so equals is never called on a null Base64 value. An
                // empty Base64 value or an empty stored company also sends the user to login.
                if(SharedPref.getBase64(SplashScreen.this) == null || SharedPref.getBase64(SplashScreen.this).equals("") || SharedPref.getCompany(SplashScreen.this).equals(""))
                    openLoginActivity();
                else
                    getCompanyName();

            } else {
                noInternet();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtils.languageSetup(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        // Init Retrofit
        apiService = RetrofitClient.getClient(this).create(ApiService.class);

        // Init Connectivity Checker
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        noInternet = findViewById(R.id.textView_no_internet);


        getKey();
    }

    /**
     * finish removes the splash, so going back from login does not return here.
     */
    private void openLoginActivity(){
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }

    private void getCompanyName() {

        if(NetworkUtils.hasNetwork(connectivityManager)){
            Call<String> getCompanyName = apiService.getCompanyName();
            getCompanyName.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Any other unsuccessful code leaves the splash on screen with no message.
                    if(response.isSuccessful() && response.body() != null) {
                        SharedPref.setCompany(SplashScreen.this, response.body());
                        requestForCamera();
                    }else if(response.code() == 401){
                        openLoginActivity();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failure only logs and shows a toast; the splash stays open, and a later
                    // CONNECTED broadcast runs the check again.
                    ViewUtils.hideProgressDialog();
                    Log.e(ScannerActivity.class.getSimpleName(), t.getMessage() != null ? t.getMessage() : "Reason unknown");
                    Toast.makeText(SplashScreen.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE_CAMERA);
    }

    private boolean checkPermission() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForCamera(){
        if(checkPermission()){
            startActivity(new Intent(this, ScannerActivity.class));
            finish();
        }else{
            // The permission dialog pauses this screen; connected keeps the resume after it from
            // checking the session and asking again.
            connected = true;
            requestPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connectivity receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request delivers an empty grantResults array, hence the length check. A
        // denial leaves the splash open with connected still true, so broadcasts stay ignored.
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, ScannerActivity.class));
                finish();
            }
        }
    }

    /**
     * Looks up this package's signing certificates and logs the SHA digest of each as
     * colon-separated hex. Any lookup or hashing failure is only logged.
     */
    private void getKey(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "biz.obvadex.timetrackingmeals",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] digest =  md.digest();
                StringBuilder stringBuilder = new StringBuilder();
                int i = 0;
                for(byte b : digest)
                {
                    // Colons go between bytes only, never before the first one.
                    if(i != 0)
                        stringBuilder.append(":");
                    // Masking with 0xFF gives the unsigned value: byte -1 becomes 255 and prints
                    // "ff" rather than "ffffffff". A byte of 10 prints "a" and is padded below to
                    // "0a", so every byte takes exactly two digits.
                    String s = Integer.toHexString(b & 0xFF);
                    if(s.length() == 1)
                    {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(s);

                    i++;
                }
                Log.e("SHA1", stringBuilder.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());

        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }
}
