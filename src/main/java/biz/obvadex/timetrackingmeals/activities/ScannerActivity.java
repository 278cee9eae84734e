/*
 * Shows a QR scanner for the logged-in company and hands the first valid scan to the profile
 * screen. onCreate asks for camera access and builds the scanner only if the network is up and
 * permission is already held. Otherwise a connectivity broadcast that reports CONNECTED while the
 * screen is resumed builds it later. initializeScanner shows the cached company name, then
 * getCompanyName refreshes it from the server or returns to login on a 401. A decoded code is
 * parsed as JSON into UserData and passed as the "userData" extra to ProfileActivity, after which
 * this activity finishes.
 */
package biz.obvadex.timetrackingmeals.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.databinding.ActivityScannerBinding;
import biz.obvadex.timetrackingmeals.model.UserData;
import biz.obvadex.timetrackingmeals.retrofit.endpoints.ApiService;
import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;
import biz.obvadex.timetrackingmeals.retrofit.utils.LanguageUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.NetworkUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.ViewUtils;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScannerActivity extends AppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener {

    /**
     * Tags the camera permission request made in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 100;

    private QRCodeReaderView qrCodeReaderView;
    private ConnectivityManager connectivityManager;
    /**
     * Reset to false on every resume; while it is true the receiver ignores broadcasts.
     */
    private boolean connected;
    /**
     * Latches after the first read, so repeated reader callbacks for a code still in view are
     * handled at most once.
     */
    private boolean alreadyScanned;

    private ApiService apiService;

    private Button flashBtn;
    private boolean isFlash;

    private ActivityScannerBinding  binding;
    private TextView name_company;

    /**
     * 0 while the back camera is active and 1 after switching to the front one, as toggled by
     * switchCamera.
     */
    private int cameraId = 0;

    /**
     * Returns true and swaps the scanner group for the offline message when there is no network.
     * setContentView is needed here because onCreate returns early in that case without attaching
     * the binding's root anywhere else.
     */
    private boolean noInternet(){
        if (!NetworkUtils.hasNetwork(connectivityManager)){
            binding.group.setVisibility(View.GONE);
            binding.noInternetConnectionTV.setVisibility(View.VISIBLE);
            setContentView(binding.getRoot());
            return true;
        }
        return false;
    }

    /**
     * Reacts to CONNECTIVITY_ACTION broadcasts by reading the NetworkInfo extra. A missing extra
     * or info leaves state null, which is handled like a disconnect and shows the offline view. On
     * CONNECTED it restores the scanner group and builds the scanner only if it does not exist
     * yet, since qrCodeReaderView stays set afterwards.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(connected)
                return;

            Bundle extras = intent.getExtras();
            NetworkInfo info = null;
            if (extras != null)
                info = extras.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);

            NetworkInfo.State state = null;
            if (info != null)
                state = info.getState();

            if (state == NetworkInfo.State.CONNECTED){
                binding.noInternetConnectionTV.setVisibility(View.GONE);
                binding.group.setVisibility(View.VISIBLE);
                if(qrCodeReaderView == null)
                    initializeScanner();
            }else {
                noInternet();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtils.languageSetup(this);
        super.onCreate(savedInstanceState);

        // The permission is requested on every creation, before the check below; when it is not
        // yet granted, the scanner is not built here and waits for the connectivity receiver path.
        requestPermission();
        binding = ActivityScannerBinding.inflate(getLayoutInflater());

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (noInternet())
            return;

        if (checkPermission())
            initializeScanner();
    }

    private void initializeScanner(){

        // Init QR
        qrCodeReaderView = binding.scanner;
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setOnQRCodeReadListener(this);

        // Init Buttons
        flashBtn = binding.flashBtn;

        // Init Views
        TextView date = binding.textviewDate;
        name_company = binding.nameCompany;

        // Date Formatter
        Date currentTime = new Date();
        // Formats today as a two-digit day, a two-digit month and a four-digit year separated by
        // dots, in the device's default locale.
        String nowDate = new SimpleDateFormat("dd.MM.yyyy")
                .format(currentTime);
        date.setText(nowDate);

        // Init Retrofit
        apiService = RetrofitClient.getClient(this).create(ApiService.class);

        // The content is attached only after the views are filled in. The cached company name set
        // next shows at once and is replaced when the request below answers.
        setContentView(binding.getRoot());
        name_company.setText(SharedPref.getCompany(this));
        getCompanyName();
    }
    private void getCompanyName(){
        if(NetworkUtils.hasNetwork(connectivityManager)){
            Call<String> getCompanyName = apiService.getCompanyName();
            getCompanyName.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // On success the server's name replaces the cached one and is stored for the
                    // next launch. The 401 check is separate: it opens MainActivity with an
                    // invalid-login toast and finishes this screen.
                    if(response.isSuccessful() && response.body() != null) {
                        ViewUtils.hideProgressDialog();
                        name_company.setText(response.body());
                        SharedPref.setCompany(ScannerActivity.this, response.body());
                    }
                    if(response.code() == 401){
                        Intent intent = new Intent(ScannerActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(ScannerActivity.this, R.string.invalid_login, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed request only logs and shows a toast; the cached name stays on
                    // screen.
                    ViewUtils.hideProgressDialog();
                    Log.e(ScannerActivity.class.getSimpleName(), t.getMessage() != null ? t.getMessage() : "Reason unknown");
                    Toast.makeText(ScannerActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles between the back and front camera, tracking the choice in cameraId; the View
     * parameter lets it serve as a click handler and is not used.
     */
    public void switchCamera(View view) {
        if(cameraId != 0){
            cameraId = 0;
            qrCodeReaderView.setBackCamera();
        } else{
            cameraId = 1;
            qrCodeReaderView.setFrontCamera();
        }
    }

    /**
     * Toggles the torch and swaps the button icon so that it matches isFlash.
     */
    public void turnOnFlash(View view) {
        if(isFlash){
            isFlash = false;
            qrCodeReaderView.setTorchEnabled(false);
            flashBtn.setBackgroundResource(R.drawable.ic_baseline_flash_off_24);
        } else {
            isFlash = true;
            qrCodeReaderView.setTorchEnabled(true);
            flashBtn.setBackgroundResource(R.drawable.ic_baseline_flash_on_24);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is null until initializeScanner runs, so the camera is started only once the
        // reader exists.
        if(qrCodeReaderView != null)
            qrCodeReaderView.startCamera();

        // Connectivity receiver
        connected = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onPause, so broadcasts are handled only while this
        // screen is in the foreground.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
        }
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // The flag is set before parsing and is not reset in this class. A code that fails to
        // parse therefore also ends scanning here, with only the error toast shown.
        if(alreadyScanned) return;
        alreadyScanned = true;

        UserData userData = null;

        try {
            Gson gson = new Gson();
            // Malformed text throws JsonSyntaxException; the catch leaves userData null, and the
            // check below turns that into the error toast.
            userData = gson.fromJson(text, UserData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if(userData == null) {
            Toast.makeText(this, R.string.error_qr_code, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, ProfileActivity.class);
        // Putting UserData as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("userData", userData);
        startActivity(intent);
        finish();
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE_CAMERA);
    }

    private boolean checkPermission() {
        // Before Android 6.0 camera access is granted at install time, so only newer versions are
        // checked at runtime.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||  ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
