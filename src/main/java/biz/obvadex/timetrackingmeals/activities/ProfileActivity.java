/*
 * Shows the person behind a scanned code and serves them a meal. The UserData from the Intent
 * extra "userData" becomes the same four-field JSON body for both calls. checkMeal fills the name,
 * user name and the counts of meals left and used, and giveMeal asks the server to serve one, then
 * reloads the counts through checkMeal. A 401 from either call sends the user to login, and an
 * error body is shown as a dialog or a toast. Every way out starts a new scanner or login screen
 * and finishes this one.
 */
package biz.obvadex.timetrackingmeals.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.databinding.ActivityProfileBinding;
import biz.obvadex.timetrackingmeals.databinding.ErrorDialogBinding;
import biz.obvadex.timetrackingmeals.dialogs.ConfirmDialog;
import biz.obvadex.timetrackingmeals.model.CheckMeal;
import biz.obvadex.timetrackingmeals.model.UserData;
import biz.obvadex.timetrackingmeals.retrofit.endpoints.ApiService;
import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;
import biz.obvadex.timetrackingmeals.retrofit.utils.LanguageUtils;
import biz.obvadex.timetrackingmeals.retrofit.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the person whose code was scanned, with their meal counts from the server, and gives them
 * a meal.
 */
public class ProfileActivity extends AppCompatActivity {

    private ActivityProfileBinding binding;
    private ApiService apiService;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtils.languageSetup(this);
        super.onCreate(savedInstanceState);

        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Init Retrofit
        apiService = RetrofitClient.getClient(this).create(ApiService.class);
        // Requires the "userData" extra holding a UserData; every request body is built from it.
        userData = (UserData) getIntent().getSerializableExtra("userData");

        binding.checkBtn.setOnClickListener(v -> giveMeal());
        // Both this button and OK lead back to the scanner; which of them is visible depends on
        // whether a meal has been given.
        binding.checkBtn2.setOnClickListener(v -> openScanner());
        binding.okBtn.setOnClickListener(v -> openScanner());

        // Loading starts as soon as the screen is built, so the counts appear without a tap.
        checkMeal();
    }

    /**
     * The code's four fields, sent alike by both requests.
     */
    private Map<String, Object> userDataJson() {
        // The keys are the names the server reads from the JSON body; ProfileActivityTest checks
        // all four on both requests.
        Map<String, Object> json = new HashMap<>();
        json.put("phone", userData.getPhone());
        json.put("timeInMilliseconds", userData.getTimeInMilliseconds());
        json.put("companyId", userData.getCompanyId());
        // The model's checkSumValue goes out under the shorter key "checksum".
        json.put("checksum", userData.getCheckSumValue());
        return json;
    }

    private void checkMeal() {
        ViewUtils.showProgressDialog(this);
        apiService.checkMeal(userDataJson()).enqueue(new Callback<CheckMeal>() {
            @Override
            public void onResponse(Call<CheckMeal> call, Response<CheckMeal> response) {
                ViewUtils.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    CheckMeal checkMeal = response.body();
                    binding.tvName.setText(checkMeal.getName());
                    binding.tvUserName.setText(checkMeal.getUserName());
                    // getString fills the count into the resource template; with Meals 3 the
                    // English text reads "Meals left: 3".
                    binding.textviewMeals.setText(getString(R.string.meals_left, checkMeal.getMeals()));
                    binding.textviewUsedMeals.setText(getString(R.string.meals_used, checkMeal.getUsedMeals()));
                } else if (response.code() == 401) {
                    // A 401 that still reaches this callback, after the authenticator has had its
                    // turn, ends the session, and login replaces this screen.
                    openLogin();
                } else if (response.errorBody() != null) {
                    // errorMessage returns text for the body, and the test shows it can be a
                    // translated message rather than the raw body; the dialog is used because
                    // there are no counts to serve from.
                    showErrorDialog(ViewUtils.errorMessage(response.errorBody().byteStream(), ProfileActivity.this));
                }
            }

            @Override
            public void onFailure(Call<CheckMeal> call, Throwable t) {
                // noInternet also hides the progress dialog shown above.
                noInternet();
            }
        });
    }

    /**
     * A given meal swaps the two buttons for OK and reloads the counts. A refusal shows the
     * server's message and the no image.
     */
    private void giveMeal() {
        ViewUtils.showProgressDialog(this);
        apiService.getMeals(userDataJson()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ViewUtils.hideProgressDialog();
                if (response.isSuccessful()) {
                    // 1 selects the OK image, and the 0 below selects the refusal image, as the
                    // tests assert with the ok and no drawables.
                    showConfirmDialog(1);
                    binding.checkBtn.setVisibility(View.GONE);
                    binding.checkBtn2.setVisibility(View.GONE);
                    binding.okBtn.setVisibility(View.VISIBLE);
                    // Reloads so the counts reflect the meal just given; for example, 3 left and 1
                    // used become 2 and 2.
                    checkMeal();
                } else if (response.code() == 401) {
                    openLogin();
                } else if (response.errorBody() != null) {
                    ViewUtils.displayMessageReceivedFromServer(response.errorBody().byteStream(), ProfileActivity.this);
                    // Both the toast with the server's text and the dialog with the refusal image
                    // appear, and the two buttons stay visible.
                    showConfirmDialog(0);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                noInternet();
            }
        });
    }

    /**
     * valid goes straight to ConfirmDialog.setImage; this class passes only 1 and 0.
     */
    private void showConfirmDialog(int valid) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setImage(valid);
        confirmDialog.show();
    }

    /**
     * Its cancel button leaves for the scanner, as the person can't be served.
     */
    private void showErrorDialog(String message) {
        ErrorDialogBinding dialogBinding = ErrorDialogBinding.inflate(getLayoutInflater());
        // Not cancelable, so Back or a tap outside cannot close it; cancelBtn is the only way out,
        // and it leads to the scanner.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .setCancelable(false)
                .create();
        dialogBinding.text.setText(message);
        dialogBinding.cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            openScanner();
        });
        dialog.show();
    }

    /**
     * Hides the progress dialog itself because both onFailure paths call only this.
     */
    private void noInternet() {
        ViewUtils.hideProgressDialog();
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
    }

    private void openScanner() {
        // A new scanner is started and this screen is finished, so profiles do not pile up on the
        // back stack.
        startActivity(new Intent(this, ScannerActivity.class));
        finish();
    }

    private void openLogin() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
