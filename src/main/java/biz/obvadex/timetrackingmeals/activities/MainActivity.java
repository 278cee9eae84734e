/*
 * Runs the login screen. It checks both fields and the network, saves the typed user name and
 * password as a Base64 credential, then asks the server for the company name. A successful answer
 * both proves the credential and caches the name before the scanner opens. The language radio
 * group asks for confirmation in a dialog, saves the choice and recreates the screen, so
 * languageSetup builds it again in the new language. Everything the other screens need from here
 * passes through SharedPref.
 */
package biz.obvadex.timetrackingmeals.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.databinding.ActivityMainBinding;
import biz.obvadex.timetrackingmeals.dialogs.ChangeLanguageDialog;
import biz.obvadex.timetrackingmeals.retrofit.endpoints.ApiService;
import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;
import biz.obvadex.timetrackingmeals.retrofit.utils.LanguageUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.NetworkUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.ViewUtils;
import biz.obvadex.timetrackingmeals.util.SharedPref;

import java.nio.charset.StandardCharsets;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. The user name and password become the saved Basic credential, which the company
 * name request checks before the scanner opens. The radio buttons change the app's language.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Codes stored in SharedPref and compared with getLanguage; SharedPref's default "en" means a
     * fresh install checks the English button.
     */
    private static final String ENGLISH = "en";
    private static final String SERBIAN = "sr";

    private ActivityMainBinding binding;
    private ApiService apiService;
    private ConnectivityManager connectivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtils.languageSetup(this);
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Init Retrofit
        apiService = RetrofitClient.getClient(this).create(ApiService.class);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Checked before the listener is attached; if it ever fired, changeLanguage would return
        // at once because the code equals the saved one.
        checkSavedLanguage();
        binding.languageRadiogroup.setOnCheckedChangeListener((group, checkedId) ->
                changeLanguage(checkedId == R.id.serbian_btn ? SERBIAN : ENGLISH));
        binding.loginBtn.setOnClickListener(v -> login());
    }

    /**
     * Also used after cancel: re-checking the saved button fires the listener, which returns early
     * in changeLanguage, so the dialog does not reopen.
     */
    private void checkSavedLanguage() {
        binding.languageRadiogroup.check(SERBIAN.equals(SharedPref.getLanguage(this)) ? R.id.serbian_btn : R.id.english_btn);
    }

    /**
     * Selecting the saved language again, as cancel does, asks nothing.
     */
    private void changeLanguage(String language) {
        if (language.equals(SharedPref.getLanguage(this)))
            return;
        ChangeLanguageDialog dialog = new ChangeLanguageDialog(this);
        dialog.setOnPositiveButtonClickListener(() -> {
            SharedPref.setLanguage(this, language);
            dialog.dismiss();
            // recreate rebuilds the Activity, so onCreate runs languageSetup again and the views
            // are inflated with the newly saved code.
            recreate();
        });
        dialog.setOnNegativeButtonClickListener(() -> {
            dialog.dismiss();
            checkSavedLanguage();
        });
        dialog.show();
    }

    private void login() {
        String userName = binding.userNameEditText.getText().toString();
        String password = binding.passwordEditText.getText().toString();
        // Only the first empty field is marked per tap; for example, a filled name and an empty
        // password mark only the password, and no request is sent.
        if (userName.isEmpty()) {
            binding.userNameEditText.setError(getString(R.string.empty_field));
            return;
        }
        if (password.isEmpty()) {
            binding.passwordEditText.setError(getString(R.string.empty_field));
            return;
        }
        // Checked before the credential is saved, so a tap while offline leaves any earlier saved
        // credential as it was.
        if (!NetworkUtils.hasNetwork(connectivityManager)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        // Every request sends this as "Basic <base64>"; the company name request checks it.
        SharedPref.setBase64(this, Base64.encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The interceptor reads the credential from SharedPref at send time, so it has to be saved
        // before getCompanyName is enqueued.
        ViewUtils.showProgressDialog(this);
        apiService.getCompanyName().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ViewUtils.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    SharedPref.setCompany(MainActivity.this, response.body());
                    startActivity(new Intent(MainActivity.this, ScannerActivity.class));
                    // finish removes login from the back stack, so Back from the scanner does not
                    // return here.
                    finish();
                } else if (response.code() == 401) {
                    // Storing null removes the key, so later requests carry no saved login from
                    // this attempt.
                    SharedPref.setBase64(MainActivity.this, null);
                    Toast.makeText(MainActivity.this, R.string.invalid_login, Toast.LENGTH_SHORT).show();
                } else if (response.errorBody() != null) {
                    ViewUtils.displayMessageReceivedFromServer(response.errorBody().byteStream(), MainActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ViewUtils.hideProgressDialog();
                // Any transport failure, not only a missing network, is reported as no internet.
                Toast.makeText(MainActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
