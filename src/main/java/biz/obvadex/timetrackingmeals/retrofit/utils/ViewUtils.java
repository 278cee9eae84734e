/*
 * Static helpers shared by the screens. One app-wide progress dialog is shown and hidden through
 * mProgressDialog, and two readers turn a server error body into text.
 * displayMessageReceivedFromServer hides the progress dialog and toasts the result, while
 * errorMessage returns it. Both map three known server messages to localized strings.
 */
package biz.obvadex.timetrackingmeals.retrofit.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import biz.obvadex.timetrackingmeals.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ViewUtils {
    /**
     * Holds the only dialog these methods track; each new show dismisses and replaces the previous
     * one.
     */
    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context,context.getString(R.string.please_wait));
    }

    public static void showProgressDialog(Context context,String message) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(context);
        SpannableString spannableString = new SpannableString(message);
        // Both spans cover the whole message, making it black and 1.2 times the normal text size.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),0,message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0,message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mProgressDialog.setMessage(spannableString);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither Back nor a touch outside closes the dialog, so hideProgressDialog is the way to
        // close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void hideProgressDialog() {
        // Does nothing when no dialog was shown or when it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static void displayMessageReceivedFromServer(InputStream is, Activity context) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Rebuilds the body with a newline after each line. A read error keeps whatever was
            // read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(sb.length()>0) {
            // Drops the last newline, so a body of "Bad Checksum.\n" or "Bad Checksum." becomes
            // "Bad Checksum." either way.
            sb.delete(sb.length() - 1, sb.length());
        }
        hideProgressDialog();
        // A known message must match exactly, including case and the final period. Anything else
        // is shown as received in a long toast.
        if (!(String.valueOf(sb).equals(""))){
            if (String.valueOf(sb).equals("Person not found.")){
                Toast.makeText(context,context.getString(R.string.person_not_found),Toast.LENGTH_SHORT).show();
            }else if (String.valueOf(sb).equals("Not found in the supplier organization.")){
                Toast.makeText(context,context.getString(R.string.not_employee_in_company),Toast.LENGTH_SHORT).show();
            }else if (String.valueOf(sb).equals("Bad Checksum.")){
                Toast.makeText(context,context.getString(R.string.wrong_qr_code),Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,sb,Toast.LENGTH_LONG).show();
            }
        }
        else {
            // An empty body, or one that could not be read at all, gives the generic error toast.
            Toast.makeText(context,context.getString(R.string.error),Toast.LENGTH_SHORT).show();
        }
    }

    public static String errorMessage(InputStream is, Context context) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(sb.length()>0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        // Uses the same mapping as above, but an unknown message is returned unchanged. An empty
        // body returns an empty string, so callers must handle "".
        if (!(String.valueOf(sb).equals(""))){
            if (String.valueOf(sb).equals("Person not found.")){
                return context.getString(R.string.person_not_found);
            }else if (String.valueOf(sb).equals("Not found in the supplier organization.")){
                return context.getString(R.string.not_employee_in_company);
            }else if (String.valueOf(sb).equals("Bad Checksum.")){
                return context.getString(R.string.wrong_qr_code);
            }
        }
        return String.valueOf(sb);
    }
}
